/*
 * Declares a check for whether a login can resume an existing session. Callers pass a username and
 * an optional switch-list response, and get back Available with a clone code and account UID,
 * NotAvailable, or null. Available overrides equals and hashCode so that its two byte arrays are
 * compared by content rather than by reference.
 */
package com.peldenia.android_apps.keeper.loginapi.sessionresumption

import com.veltalix.proto.Authentication

interface SessionResumptionAvailable {

    fun isAvailable(): Boolean

    fun checkAvailability(params: SessionResumptionAvailableParams): SessionResumptionAvailableResult?

    data class SessionResumptionAvailableParams(
        val username: String,
        val switchListResponse: Authentication.SwitchListResponse?
    )

    sealed class SessionResumptionAvailableResult {
        data class Available(val cloneCode: ByteArray, val accountUid: ByteArray) : SessionResumptionAvailableResult() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as Available

                if (!cloneCode.contentEquals(other.cloneCode)) return false
                if (!accountUid.contentEquals(other.accountUid)) return false

                return true
            }

            override fun hashCode(): Int {
                var result = cloneCode.contentHashCode()
                // Yields 31*h(cloneCode)+h(accountUid), so swapping the two arrays generally
                // changes the hash.
                result = 31 * result + accountUid.contentHashCode()
                return result
            }
        }

        data object NotAvailable : SessionResumptionAvailableResult()
    }
}
