/*
 * Acts as an AfterLoginIntentParams that carries no data. Parceling writes one int, and
 * unparceling reads that int back and returns the same singleton instance, so identity survives a
 * round trip.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

import android.os.Parcel
import android.os.Parcelable

import com.peldenia.android_apps.keeper.loginapi.AfterLoginIntentParams

object CreatePublicKeyCredentialBeginRequestAfterLoginIntentParams : AfterLoginIntentParams {
    @JvmField
    val CREATOR: Parcelable.Creator<CreatePublicKeyCredentialBeginRequestAfterLoginIntentParams> = object : Parcelable.Creator<CreatePublicKeyCredentialBeginRequestAfterLoginIntentParams> {
        override fun createFromParcel(parcel: Parcel): CreatePublicKeyCredentialBeginRequestAfterLoginIntentParams {
            // Reads the int that writeToParcel wrote so later reads from the parcel stay aligned.
            // The value is ignored.
            parcel.readInt()

            return CreatePublicKeyCredentialBeginRequestAfterLoginIntentParams
        }

        override fun newArray(size: Int): Array<CreatePublicKeyCredentialBeginRequestAfterLoginIntentParams?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the presence of this int matters, because createFromParcel reads exactly one int
        // and never checks its value.
        parcel.writeInt(1)
    }
}
