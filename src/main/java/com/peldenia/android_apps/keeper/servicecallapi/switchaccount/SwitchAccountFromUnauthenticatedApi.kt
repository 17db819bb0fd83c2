/*
 * Defines the call that switches to an account before the user is authenticated. It sends an
 * encrypted device token, a username, a clone code and an optional message session UID, and
 * returns either a LoginResponse protobuf or the error JSON. The params type overrides equals and
 * hashCode so that its byte arrays compare by content rather than by reference.
 */
package com.peldenia.android_apps.keeper.servicecallapi.switchaccount

import com.veltalix.proto.Authentication
import org.json.JSONObject

interface SwitchAccountFromUnauthenticatedApi {

    fun switchAccount(params: SwitchAccountFromUnauthenticatedParams): SwitchAccountFromUnauthenticatedResult

    data class SwitchAccountFromUnauthenticatedParams(
        val encryptedDeviceToken: ByteArray,
        val username: String,
        val cloneCode: ByteArray,
        val messageSessionUid: ByteArray?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as SwitchAccountFromUnauthenticatedParams

            if (!encryptedDeviceToken.contentEquals(other.encryptedDeviceToken)) return false
            if (username != other.username) return false
            if (!cloneCode.contentEquals(other.cloneCode)) return false
            // messageSessionUid may be null, and the nullable contentEquals treats two nulls as
            // equal and a null against an array as unequal.
            if (!messageSessionUid.contentEquals(other.messageSessionUid)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = encryptedDeviceToken.contentHashCode()
            result = 31 * result + username.hashCode()
            result = 31 * result + cloneCode.contentHashCode()
            // contentHashCode gives 0 for a null array, so equal params, including two with null
            // UIDs, hash to the same value.
            result = 31 * result + messageSessionUid.contentHashCode()
            return result
        }
    }

    sealed class SwitchAccountFromUnauthenticatedResult {

        data class Success(val loginResponse: Authentication.LoginResponse) : SwitchAccountFromUnauthenticatedResult()

        data class Failure(val errorJson: JSONObject) : SwitchAccountFromUnauthenticatedResult()
    }
}
