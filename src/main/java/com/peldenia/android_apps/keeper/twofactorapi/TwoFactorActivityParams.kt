/*
 * Defines two parameter shapes for a two-factor screen: one for signing in with an encrypted login
 * token and one for setup. Each shape writes itself to an Android Parcel and reads itself back by
 * hand. The channel list is written as a count followed by each element serialized. Each CREATOR
 * must read the fields back in exactly the order writeToParcel wrote them.
 */
package com.peldenia.android_apps.keeper.twofactorapi

import android.os.Parcel
import android.os.Parcelable
import com.veltalix.proto.Authentication

sealed class TwoFactorActivityParams : Parcelable {
    data class TwoFactorAuth(
        val showMessage: String?,
        val twoFactorChannelInfo: List<Authentication.TwoFactorChannelInfo>,
        val encryptedLoginToken: ByteArray
    ) : TwoFactorActivityParams() {
        // The token is compared by content, not by array identity.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as TwoFactorAuth
            if (showMessage != other.showMessage) return false
            if (twoFactorChannelInfo != other.twoFactorChannelInfo) return false
            if (!encryptedLoginToken.contentEquals(other.encryptedLoginToken)) return false
            return true
        }

        /**
         * Uses contentHashCode for the token, so objects that are equal under equals above also
         * share a hash.
         */
        override fun hashCode(): Int {
            var result = showMessage?.hashCode() ?: 0
            result = 31 * result + twoFactorChannelInfo.hashCode()
            result = 31 * result + encryptedLoginToken.contentHashCode()
            return result
        }

        override fun toString(): String {
            // contentToString prints the token's bytes rather than the array's identity hash.
            return "TwoFactorAuth(showMessage=" + showMessage + ", twoFactorChannelInfo=" + twoFactorChannelInfo +
                ", encryptedLoginToken=" + encryptedLoginToken.contentToString() + ")"
        }

        /**
         * Order: message, channel count, each channel, then token; createFromParcel below reads in
         * the same order, so changing one requires changing the other.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(showMessage)
            parcel.writeInt(twoFactorChannelInfo.size)
            twoFactorChannelInfo.forEach { info -> parcel.writeSerializable(info) }
            parcel.writeByteArray(encryptedLoginToken)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so the companion compiles to the static CREATOR field that Android looks
         * up when unparcelling.
         */
        companion object CREATOR : Parcelable.Creator<TwoFactorAuth> {
            override fun createFromParcel(parcel: Parcel): TwoFactorAuth {
                val message = parcel.readString()
                val size = parcel.readInt()
                // Reads back as many channels as the written count; the cast requires each stored
                // object to be a TwoFactorChannelInfo.
                val channels: List<Authentication.TwoFactorChannelInfo> = (0 until size).map {
                    parcel.readSerializable() as Authentication.TwoFactorChannelInfo
                }
                // writeToParcel always writes a non-null token array, so this assertion holds for
                // parcels it produced.
                val loginToken = parcel.createByteArray()!!

                return TwoFactorAuth(message, channels, loginToken)
            }

            override fun newArray(size: Int): Array<TwoFactorAuth?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Relies on the generated data-class equals and hashCode, since it has no array field.
     */
    data class TwoFactorSetup(
        val twoFactorChannelInfo: List<Authentication.TwoFactorChannelInfo>,
        val resultMessage: String? = null
    ) : TwoFactorActivityParams() {
        /**
         * Order differs from TwoFactorAuth: count, channels, then the nullable result message,
         * matching createFromParcel below.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(twoFactorChannelInfo.size)
            twoFactorChannelInfo.forEach { info -> parcel.writeSerializable(info) }
            parcel.writeString(resultMessage)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<TwoFactorSetup> {
            override fun createFromParcel(parcel: Parcel): TwoFactorSetup {
                val size = parcel.readInt()
                val channels: List<Authentication.TwoFactorChannelInfo> = (0 until size).map {
                    parcel.readSerializable() as Authentication.TwoFactorChannelInfo
                }
                // A null resultMessage is written by writeString and read back as null here.
                val resultMessage: String? = parcel.readString()

                return TwoFactorSetup(channels, resultMessage)
            }

            override fun newArray(size: Int): Array<TwoFactorSetup?> {
                return arrayOfNulls(size)
            }
        }
    }
}
