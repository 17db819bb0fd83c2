/*
 * Carries the inputs for switching accounts across Android Parcels in two shapes. The
 * unauthenticated shape holds username, TLD, encrypted device token and clone code; the
 * authenticated shape holds a username and an optional session-token login. Each variant's
 * writeToParcel writes its fields in a fixed order, and its CREATOR must read them back in that
 * same order, so the two always change together.
 */
package com.peldenia.android_apps.keeper.loginapi.switchaccount

import android.os.Parcel
import android.os.Parcelable
import com.peldenia.android_apps.keeper.servicecallapi.TLD

sealed class SwitchAccountLoginParams : Parcelable {

    data class SwitchAccountUnauthenticated(
        val username: String, val tld: TLD, val encryptedDeviceToken: ByteArray, val cloneCode: ByteArray
    ) : SwitchAccountLoginParams(
    ) {
        init {
            // Throws IllegalArgumentException for TLD.NONE. createFromParcel also builds through
            // this constructor, so a parcel carrying NONE fails to unparcel rather than yielding
            // an invalid object.
            require(tld != TLD.NONE) { "invalid TLD $tld" }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(username)
            // The TLD is stored by enum name and restored with TLD.valueOf, so the stored name
            // must still match a constant when read, or valueOf throws.
            dest.writeString(tld.name)
            dest.writeByteArray(encryptedDeviceToken)
            dest.writeByteArray(cloneCode)
        }

        /**
         * Compares the byte arrays by content; the generated data-class equals would compare array
         * references, and two parcel round trips would then never be equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as SwitchAccountUnauthenticated

            if (username != other.username) return false
            if (tld != other.tld) return false
            if (!encryptedDeviceToken.contentEquals(other.encryptedDeviceToken)) return false
            if (!cloneCode.contentEquals(other.cloneCode)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = username.hashCode()
            result = 31 * result + tld.hashCode()
            result = 31 * result + encryptedDeviceToken.contentHashCode()
            result = 31 * result + cloneCode.contentHashCode()
            return result
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SwitchAccountUnauthenticated> {
                override fun createFromParcel(parcel: Parcel) = SwitchAccountUnauthenticated(
                    parcel.readString()!!, TLD.valueOf(parcel.readString()!!), parcel.createByteArray()!!, parcel.createByteArray()!!
                )

                override fun newArray(size: Int): Array<SwitchAccountUnauthenticated?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
    
    data class SwitchAccountAuthenticated(
        val username: String, val fromSessionToken: com.peldenia.android_apps.keeper.loginapi.LoginFromSessionToken?
    ) : SwitchAccountLoginParams() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(username)
            // Writes a presence flag before the nested object: 1 followed by its fields, or 0
            // alone when it is null. createFromParcel reads this int first to decide whether to
            // parse the nested object.
            fromSessionToken?.let {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: dest.writeInt(0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SwitchAccountAuthenticated> {
                override fun createFromParcel(parcel: Parcel) = SwitchAccountAuthenticated(
                    parcel.readString()!!, if (parcel.readInt() == 0) {
                        null
                    } else {
                        com.peldenia.android_apps.keeper.loginapi.LoginFromSessionToken.CREATOR.createFromParcel(parcel)
                    }
                )

                override fun newArray(size: Int): Array<SwitchAccountAuthenticated?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
