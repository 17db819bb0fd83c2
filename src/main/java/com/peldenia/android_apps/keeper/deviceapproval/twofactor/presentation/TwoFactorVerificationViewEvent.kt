/*
 * Defines the events the two-factor view model sends to its screen: success with the encrypted
 * token, a progress toggle, and an error flagged to exit device approval.
 */
package com.peldenia.android_apps.keeper.deviceapproval.twofactor.presentation

import java.util.Arrays

sealed class TwoFactorVerificationViewEvent{
    data class VerificationSuccessful(val encryptedLoginToken: ByteArray) : TwoFactorVerificationViewEvent() {
        /**
         * The generated equals would compare the ByteArray by reference; Arrays.equals compares
         * its contents instead.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as VerificationSuccessful

            if (!Arrays.equals(encryptedLoginToken, other.encryptedLoginToken)) return false

            return true
        }

        override fun hashCode(): Int {
            // A content-based hash keeps this consistent with equals.
            return Arrays.hashCode(encryptedLoginToken)
        }
    }

    data class ShowProgress(val showProgress: Boolean) : TwoFactorVerificationViewEvent()

    data class ShowError(val errorMessage: String, val exitDeviceApprovalAfter: Boolean) : TwoFactorVerificationViewEvent()
}
