/*
 * One-off events for the change-master-password screen. Because the class is sealed, a when over
 * these events must cover all four cases.
 */
package com.peldenia.android_apps.keeper.login

sealed class ChangeMasterPasswordViewEvent {
    data class Toast(val message: String) : ChangeMasterPasswordViewEvent()
    data object Offline : ChangeMasterPasswordViewEvent()
    data class DisplayValidationError(val sessionExpired: Boolean) : ChangeMasterPasswordViewEvent()
    data class PasswordChangeCompleted(
        val email: String,
        val newMasterPassword: String,
        val dataKey: ByteArray
    ) : ChangeMasterPasswordViewEvent() {
        /**
         * Overridden because a data class compares a ByteArray by reference. contentEquals makes
         * two events with equal key bytes equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as PasswordChangeCompleted

            if (email != other.email) return false
            if (newMasterPassword != other.newMasterPassword) return false
            if (!dataKey.contentEquals(other.dataKey)) return false

            return true
        }

        /**
         * Uses contentHashCode so that equal events hash alike, which keeps the equals contract.
         */
        override fun hashCode(): Int {
            var result = email.hashCode()
            result = 31 * result + newMasterPassword.hashCode()
            result = 31 * result + dataKey.contentHashCode()
            return result
        }
    }
}
