/*
 * A sealed Parcelable result with two outcomes: Success carries the encrypted login token bytes
 * and Failure carries an error JSONObject. Success is parceled by @Parcelize and overrides equals
 * and hashCode so two results with the same token bytes compare equal. Failure parcels itself by
 * hand: it writes the JSON as a single string, and CREATOR rebuilds it from that string.
 */
package com.peldenia.android_apps.keeper.twofactorapi

import android.os.Parcel
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import org.json.JSONObject

sealed class TwoFactorActivityResult : Parcelable {

    @Parcelize
    data class Success(val encryptedLoginToken: ByteArray) : TwoFactorActivityResult() {
        // compare the token by content, not by array identity
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Success

            if (!encryptedLoginToken.contentEquals(other.encryptedLoginToken)) return false

            return true
        }

        /**
         * The hash is built from the array contents so that it agrees with the content-based
         * equals above.
         */
        override fun hashCode(): Int {
            return encryptedLoginToken.contentHashCode()
        }
    }

    data class Failure(val errorJson: JSONObject) : TwoFactorActivityResult() {
        /**
         * This read must mirror writeToParcel, which writes one string; the !! throws if the
         * parcel holds null there.
         */
        constructor(parcel: Parcel) : this(JSONObject(parcel.readString()!!)) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // An indent of 0 writes the JSON as compact text without pretty-print line breaks.
            parcel.writeString(errorJson.toString(0))
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Failure> {
            override fun createFromParcel(parcel: Parcel): Failure {
                return Failure(parcel)
            }

            override fun newArray(size: Int): Array<Failure?> {
                return arrayOfNulls(size)
            }
        }
    }
}
