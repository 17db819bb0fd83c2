/*
 * Declares the call that adds a two-factor channel, taking its uid, type, name and an optional
 * phone number or push type. It returns either backup keys with a challenge string or an error as
 * JSON. The params class overrides equality, hashing and printing so its uid array acts by
 * content.
 */
package com.peldenia.android_apps.keeper.servicecallapi.twofactoradd

import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication

import org.json.JSONObject

interface TwoFactorAddApi {
    fun twoFactorAdd(params: TwoFactorAddApiParams) : TwoFactorAddApiResult

    sealed class TwoFactorAddApiResult {
        /**
         * As data classes, both results compare by value, and the key list compares element by
         * element.
         */
        data class Success(val backupKeyList: List<ByteString>, val challenge: String) : TwoFactorAddApiResult()
        data class Failure(val errorJson: JSONObject) : TwoFactorAddApiResult()
    }

    data class TwoFactorAddApiParams(
        val channelUid: ByteArray,
        val channelType: Authentication.TwoFactorChannelType,
        val channelName: String,
        val phoneNumber: String? = null,
        val duoPushType: Authentication.TwoFactorPushType? = null) {

        // The channel uid is compared, hashed and printed by content.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as TwoFactorAddApiParams

            // The uid is compared byte by byte; the other fields use plain equality, where two
            // nulls match.
            if (!channelUid.contentEquals(other.channelUid)) return false
            if (channelType != other.channelType) return false
            if (channelName != other.channelName) return false
            if (phoneNumber != other.phoneNumber) return false
            return duoPushType == other.duoPushType
        }

        override fun hashCode(): Int {
            // Hashes the same fields as equals, with absent optional fields adding 0.
            var result = channelUid.contentHashCode()
            result = 31 * result + channelType.hashCode()
            result = 31 * result + channelName.hashCode()
            result = 31 * result + (phoneNumber?.hashCode() ?: 0)
            result = 31 * result + (duoPushType?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // Every field prints unmasked, with the uid shown as its byte values.
            return "TwoFactorAddApiParams(channelUid=" + channelUid.contentToString() +
                ", channelType=" + channelType + ", channelName=" + channelName +
                ", phoneNumber=" + phoneNumber + ", duoPushType=" + duoPushType + ")"
        }
    }
}
