/*
 * Outcome of an approval request: either the server accepted it and reported whether the device
 * was already approved, or it failed with a message.
 */
package com.peldenia.android_apps.keeper.deviceapproval.admin.domain

sealed class RequestDeviceAdminApprovalModelResult {
    data class Success(val deviceAlreadyApproved: Boolean) :
        RequestDeviceAdminApprovalModelResult()

    data class Failure(val errorMessage: String) : RequestDeviceAdminApprovalModelResult()
}
