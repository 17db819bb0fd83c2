/*
 * Models the outcome of a create-user request: raw bytes on success or a JSON response on error.
 */
package com.peldenia.android_apps.keeper.servicecallapi.registration

import org.json.JSONObject

sealed class RequestCreateUserResult {
    data class Success(val data: ByteArray) : RequestCreateUserResult() {
        // Arrays are compared by content, not by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Success

            return data.contentEquals(other.data)
        }

        /**
         * Hashes the array contents so that it agrees with equals; two Success values with equal
         * bytes give equal hashes.
         */
        override fun hashCode(): Int {
            return data.contentHashCode()
        }
    }
    data class Error(val response: JSONObject) : RequestCreateUserResult()
}
