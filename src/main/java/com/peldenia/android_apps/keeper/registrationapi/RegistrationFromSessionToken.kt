/*
 * Holds a session token's raw bytes together with a TLD value and passes them between Android
 * components as a Parcelable. Equality and hashing use the array's contents rather than its
 * reference, so two instances with equal bytes and an equal TLD match. The parcel stores the byte
 * array first and the TLD's name second, and the Creator reads them back in that order.
 */
package com.peldenia.android_apps.keeper.registrationapi

import android.os.Parcel
import android.os.Parcelable
import com.peldenia.android_apps.keeper.servicecallapi.TLD
import com.peldenia.android_apps.keeper.utils.extensions.bytesToString

class RegistrationFromSessionToken(val fromSessionToken: ByteArray, val tld: TLD) : Parcelable {
    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RegistrationFromSessionToken

        // contentEquals compares the arrays element by element; != on arrays would compare
        // references and make separate copies unequal.
        if (!fromSessionToken.contentEquals(other.fromSessionToken)) return false
        if (tld != other.tld) return false

        return true
    }

    override fun hashCode(): Int {
        var result = fromSessionToken.contentHashCode()
        result = 31 * result + tld.hashCode()
        return result
    }

    override fun toString() =
        "${javaClass.simpleName}(fromSessionToken=${fromSessionToken.bytesToString()}, tld=$tld)"

    override fun writeToParcel(destination: Parcel, flags: Int) {
        destination.writeByteArray(fromSessionToken)
        // The TLD is written by its name, so TLD.valueOf in the Creator fails if that name is not
        // among the reader's values.
        destination.writeString(tld.name)
    }

    class Creator : Parcelable.Creator<RegistrationFromSessionToken> {
        override fun createFromParcel(parcel: Parcel) = RegistrationFromSessionToken(
            parcel.createByteArray()!!,
            TLD.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int) = arrayOfNulls<RegistrationFromSessionToken?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegistrationFromSessionToken> = Creator()
    }
}
