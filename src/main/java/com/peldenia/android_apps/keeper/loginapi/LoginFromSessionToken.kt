/*
 * Carries a session token's bytes together with a TLD as a Parcelable value. writeToParcel and
 * CREATOR must handle the same fields in the same order. equals, hashCode and toString are
 * overridden so the array property is compared by content and printed through encode, not by
 * reference.
 */
package com.peldenia.android_apps.keeper.loginapi

import android.os.Parcel
import android.os.Parcelable
import com.peldenia.android_apps.keeper.servicecallapi.TLD
import com.peldenia.android_apps.keeper.utils.extensions.encode

data class LoginFromSessionToken(
    val fromSessionToken: ByteArray,
    val tld: TLD
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the byte array first, then the TLD's name; createFromParcel reads them back in
        // exactly this order.
        parcel.writeByteArray(fromSessionToken)
        parcel.writeString(tld.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        other as LoginFromSessionToken
        if (!fromSessionToken.contentEquals(other.fromSessionToken)) {
            return false
        }
        return tld == other.tld
    }

    override fun hashCode(): Int {
        // Uses the array's content hash, so instances with equal bytes and TLD hash alike,
        // matching equals.
        return fromSessionToken.contentHashCode() * 31 + tld.hashCode()
    }

    override fun toString(): String {
        return ("${LoginFromSessionToken::class.java.simpleName}(fromSessionToken=${fromSessionToken.encode()}" +
                ", tld=$tld)")
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LoginFromSessionToken> {
            override fun createFromParcel(parcel: Parcel): LoginFromSessionToken {
                return LoginFromSessionToken(
                    parcel.createByteArray()!!,
                    TLD.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<LoginFromSessionToken?> {
                return arrayOfNulls(size)
            }
        }
    }
}
