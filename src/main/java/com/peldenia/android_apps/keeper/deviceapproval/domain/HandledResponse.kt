/*
 * Pairs a device verification result with the response's text.
 */
package com.peldenia.android_apps.keeper.deviceapproval.domain

internal data class HandledResponse(
    val result: RequestDeviceVerificationModelResult,
    val responseString: String
)
