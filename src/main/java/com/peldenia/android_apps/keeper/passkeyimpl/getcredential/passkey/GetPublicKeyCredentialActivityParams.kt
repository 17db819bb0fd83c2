/*
 * Wraps one record UID as a Parcelable whose parcel form is that single string.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey

import android.os.Parcel
import android.os.Parcelable

data class GetPublicKeyCredentialActivityParams(val recordUid: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(recordUid)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GetPublicKeyCredentialActivityParams> {
        override fun createFromParcel(parcel: Parcel): GetPublicKeyCredentialActivityParams =
            GetPublicKeyCredentialActivityParams(parcel.readString()!!)

        override fun newArray(size: Int): Array<GetPublicKeyCredentialActivityParams?> =
            arrayOfNulls(size)
    }
}
