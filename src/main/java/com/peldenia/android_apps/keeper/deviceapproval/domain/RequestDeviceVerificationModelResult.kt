/*
 * Outcome of a device verification request: a failure with the server's message, or success
 * telling whether the device is already approved.
 */
package com.peldenia.android_apps.keeper.deviceapproval.domain

sealed class RequestDeviceVerificationModelResult {

    data class Failure(val errorMessage: String) : RequestDeviceVerificationModelResult()
    data class Success(val deviceAlreadyApproved: Boolean) : RequestDeviceVerificationModelResult()

}
