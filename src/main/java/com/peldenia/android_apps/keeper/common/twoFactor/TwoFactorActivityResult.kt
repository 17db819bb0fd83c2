/*
 * Carries the outcome of a two-factor step as a Parcelable value that is either Success, holding
 * an encrypted login token, or Failure, holding error JSON. Success is parcelled by @Parcelize,
 * while Failure parcels itself by writing its JSON as one string and parsing it back when
 * recreated.
 */
package com.peldenia.android_apps.keeper.common.twoFactor

import android.os.Parcel
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

import org.json.JSONObject

sealed class TwoFactorActivityResult : Parcelable {
    @Parcelize
    data class Success(val encryptedLoginToken: ByteArray): TwoFactorActivityResult() {
        // Arrays are compared and hashed by content, not by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Success

            if (!encryptedLoginToken.contentEquals(other.encryptedLoginToken)) return false

            return true
        }

        override fun hashCode(): Int {
            return encryptedLoginToken.contentHashCode()
        }
    }

    data class Failure(val errorJson: JSONObject): TwoFactorActivityResult() {
        /**
         * Reads the single string that writeToParcel writes; the two must stay in step, and `!!`
         * throws if that string slot holds null.
         */
        constructor(parcel: Parcel) : this(JSONObject(parcel.readString()!!))

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The JSON travels as text, so the recreated Failure holds a newly parsed JSONObject
            // rather than the same instance.
            parcel.writeString(errorJson.toString(0))
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android finds the CREATOR field by name to rebuild Failure from a Parcel.
         */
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
