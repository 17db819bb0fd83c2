package com.peldenia.android_apps.keeper.registration.newuser.password.domain

import org.json.JSONObject

/** Represents the result of a request to create a user. */
sealed class RequestCreateUserResult {
    /** Represents a success response. */
    internal data class Success(
        val data: ByteArray
    ) : RequestCreateUserResult() {

        /**
         * A data class would compare the ByteArray by reference, so equality is overridden to
         * compare the bytes instead.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Success

            if (!data.contentEquals(other.data)) return false

            return true
        }

        /**
         * Hashes the byte contents, so results that are equal by equals always have the same hash.
         */
        override fun hashCode(): Int {
            return data.contentHashCode()
        }
    }

    /** Represents an error response. */
    internal data class Error(
        val response: JSONObject
    ) : RequestCreateUserResult()
}
