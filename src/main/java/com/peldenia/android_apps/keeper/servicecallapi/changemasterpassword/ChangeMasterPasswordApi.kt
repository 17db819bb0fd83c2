/*
 * Declares the contract for changing the master password. A caller builds a
 * ChangeMasterPasswordRequest, passes it to changeMasterPassword and gets back either Success,
 * wrapping the protobuf response, or Failure, carrying a JSON object. The request overrides
 * equality and hashing so that requests with equal bytes and flags match.
 */
package com.peldenia.android_apps.keeper.servicecallapi.changemasterpassword

import com.veltalix.proto.Authentication
import org.json.JSONObject

interface ChangeMasterPasswordApi {

    /**
     * Sealed, so a when over the result can cover Success and Failure without an else branch.
     */
    sealed class ChangeMasterPasswordApiResponse {
        data class Success(val response: Authentication.ChangeMasterPasswordResponse) : ChangeMasterPasswordApiResponse()
        data class Failure(val response: JSONObject) : ChangeMasterPasswordApiResponse()
    }

    fun changeMasterPassword(request: ChangeMasterPasswordRequest): ChangeMasterPasswordApiResponse

    data class ChangeMasterPasswordRequest(
        val authVerifier: ByteArray,
        val encryptionParams: ByteArray,
        val fromServiceProvider: Boolean,
        val iterationsChange: Boolean
    ) {
        // Byte arrays are compared by content rather than by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Null or an object of another class returns false here, so the cast below cannot
            // fail.
            if (javaClass != other?.javaClass) return false

            other as ChangeMasterPasswordRequest

            if (!authVerifier.contentEquals(other.authVerifier)) return false
            if (!encryptionParams.contentEquals(other.encryptionParams)) return false
            if (fromServiceProvider != other.fromServiceProvider) return false
            return iterationsChange == other.iterationsChange
        }

        override fun hashCode(): Int {
            // Fields are mixed in the same order that equals compares them, multiplying by 31 at
            // each step, so requests that are equal hash alike.
            var result = authVerifier.contentHashCode()
            result = 31 * result + encryptionParams.contentHashCode()
            result = 31 * result + fromServiceProvider.hashCode()
            result = 31 * result + iterationsChange.hashCode()
            return result
        }
    }
}
