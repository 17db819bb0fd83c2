/*
 * A Parcelable value holding an SSO provider's name, URL, cloud flag and optional client version.
 * It has field-by-field equals and hashCode so that two descriptions with the same four values
 * compare equal.
 */
package com.peldenia.android_apps.keeper.common.enterprise

import android.os.Parcel
import android.os.Parcelable

class SsoProviderDescription(
        val name: String,
        val url: String,
        val cloudSso: Boolean,
        val clientVersion: String?
) : Parcelable {

    /**
     * The read order must mirror writeToParcel: name, url, flag byte, then version. A null name or
     * url makes the "!!" throw.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readByte() != 0.toByte(),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(url)
        // The flag is written as 1 or 0. On reading, any non-zero byte counts as true.
        parcel.writeByte(if (cloudSso) 1 else 0)
        parcel.writeString(clientVersion)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "SsoProviderDescription(name='$name', url='$url', cloudSso=$cloudSso, clientVersion=$clientVersion)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rejects null and any other type before the cast.
        if (javaClass != other?.javaClass) return false

        other as SsoProviderDescription

        if (name != other.name) return false
        if (url != other.url) return false
        if (cloudSso != other.cloudSso) return false
        if (clientVersion != other.clientVersion) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + cloudSso.hashCode()
        // A null clientVersion contributes 0, so null and non-null versions usually hash
        // differently.
        result = 31 * result + (clientVersion?.hashCode() ?: 0)
        return result
    }

    companion object CREATOR : Parcelable.Creator<SsoProviderDescription> {
        override fun createFromParcel(parcel: Parcel): SsoProviderDescription {
            return SsoProviderDescription(parcel)
        }

        override fun newArray(size: Int): Array<SsoProviderDescription?> {
            return arrayOfNulls(size)
        }

        /**
         * This returns null as soon as the name or url reads as null, leaving the parcel
         * positioned after that read instead of throwing like the constructor does.
         */
        fun fromParcelNullSafe(parcel: Parcel): SsoProviderDescription? {
            return SsoProviderDescription(
                    parcel.readString() ?: return null,
                    parcel.readString() ?: return null,
                    parcel.readByte() != 0.toByte(),
                    parcel.readString())
        }
    }
}
