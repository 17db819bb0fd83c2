/*
 * Defines the unauthenticated form of the account list call. The request carries an encrypted
 * device token, a clone code and an optional message session UID, and the result is either the
 * SwitchListResponse protobuf or the error JSON. The params equals and hashCode compare the arrays
 * by content. Both Success types that list accounts format their elements through the shared
 * describeElement extension below.
 */
package com.peldenia.android_apps.keeper.servicecallapi.switchaccount

import com.veltalix.proto.Authentication
import org.json.JSONObject

interface SwitchAccountListUnauthenticatedApi {

    fun listAccounts(params: SwitchAccountListUnauthenticatedParams): SwitchAccountListUnauthenticatedResult

    data class SwitchAccountListUnauthenticatedParams(
        val encryptedDeviceToken: ByteArray,
        val cloneCode: ByteArray,
        val messageSessionUid: ByteArray?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as SwitchAccountListUnauthenticatedParams

            if (!encryptedDeviceToken.contentEquals(other.encryptedDeviceToken)) return false
            if (!cloneCode.contentEquals(other.cloneCode)) return false
            // A null UID equals only another null UID.
            if (!messageSessionUid.contentEquals(other.messageSessionUid)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = encryptedDeviceToken.contentHashCode()
            result = 31 * result + cloneCode.contentHashCode()
            result = 31 * result + messageSessionUid.contentHashCode()
            return result
        }
    }

    sealed class SwitchAccountListUnauthenticatedResult {

        /**
         * This is a plain class, not a data class, so equality is by reference and toString is
         * replaced by the lazily cached description.
         */
        class Success(val switchListResponse: Authentication.SwitchListResponse) : SwitchAccountListUnauthenticatedResult() {
            val description: String by lazy { describe() }
            override fun toString() = description

            companion object {
                private fun Success.describe(): String = buildString {
                    append(Success::class.java.simpleName)
                    val listValues = switchListResponse.elementsList.map { it.describeElement() }
                    // Unlike the authenticated Success, this list has no field label, which gives
                    // for example Success([SwitchListElement(username=...,...)]).
                    append("($listValues)")
                }
            }
        }

        class Failure(val errorJson: JSONObject) : SwitchAccountListUnauthenticatedResult()
    }
}

// Readable form of a switch list element for toString output.
fun Authentication.SwitchListElement.describeElement(): String =
    Authentication.SwitchListElement::class.simpleName + "(username=" + username +
        ",authRequired=" + authRequired + ",fullName=" + fullName +
        ",profilePicUrl=" + profilePicUrl + ",isLinked=" + isLinked + ")"
