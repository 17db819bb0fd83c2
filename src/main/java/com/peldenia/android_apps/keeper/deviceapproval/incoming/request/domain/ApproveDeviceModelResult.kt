/*
 * Outcome of a device approval request: Success, or Failure carrying the server's message and an
 * Error matched by its error key.
 */
package com.peldenia.android_apps.keeper.deviceapproval.incoming.request.domain

sealed class ApproveDeviceModelResult {

    object Success : ApproveDeviceModelResult()

    data class Failure(val error: Error, val errorMessage: String) : ApproveDeviceModelResult() {
        enum class Error(private val errorKey: String) {
            INVALID_VERIFICATION_CODE("invalid_validation_code"),
            UNKNOWN("");

            companion object {
                /**
                 * Any key with no matching entry falls back to UNKNOWN.
                 */
                fun fromErrorKey(errorKey: String): Error =
                    values().find { it.errorKey == errorKey } ?: UNKNOWN
            }
        }
    }
}
