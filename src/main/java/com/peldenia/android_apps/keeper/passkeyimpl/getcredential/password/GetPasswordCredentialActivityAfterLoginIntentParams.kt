/*
 * Carries the record UID, the optional framework credential request and the auto-selection flag
 * across the login flow as a Parcelable. writeToParcel and createFromParcel must keep the same
 * field order: string, then parcelable, then int.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.getcredential.password

import android.os.Parcel
import android.os.Parcelable
import android.service.credentials.GetCredentialRequest
import androidx.annotation.RequiresApi

import com.peldenia.android_apps.keeper.loginapi.AfterLoginIntentParams

@RequiresApi(34)
data class GetPasswordCredentialActivityAfterLoginIntentParams(
    val recordUid: String,
    val frameworkReq: GetCredentialRequest?,
    val isAutoSelected : Boolean
) : AfterLoginIntentParams, Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(recordUid)
        dest.writeParcelable(frameworkReq, flags)
        // The Boolean is stored as 1 or 0, and reading treats any non-zero int as true.
        dest.writeInt(if (isAutoSelected) 1 else 0)
    }
    companion object CREATOR : Parcelable.Creator<GetPasswordCredentialActivityAfterLoginIntentParams> {
        /**
         * Reads fields in write order. The !! throws if recordUid came back null, and this class's
         * loader resolves the nullable GetCredentialRequest.
         */
        override fun createFromParcel(parcel: Parcel) = GetPasswordCredentialActivityAfterLoginIntentParams(
            parcel.readString()!!,
            parcel.readParcelable(GetPasswordCredentialActivityAfterLoginIntentParams::class.java.classLoader),
            parcel.readInt() != 0
        )
        override fun newArray(size: Int): Array<GetPasswordCredentialActivityAfterLoginIntentParams?> = arrayOfNulls(size)
    }
}
