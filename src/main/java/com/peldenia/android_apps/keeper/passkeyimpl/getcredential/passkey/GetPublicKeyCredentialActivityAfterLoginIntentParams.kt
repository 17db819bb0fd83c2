/*
 * Carries the request state through login as a Parcelable: the record params, the optional
 * credential request and the auto-selection flag. The parcel stores no field names, so
 * writeToParcel and createFromParcel must handle the fields in the same order.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey

import android.os.Parcel
import android.os.Parcelable
import android.service.credentials.GetCredentialRequest
import com.peldenia.android_apps.keeper.loginapi.AfterLoginIntentParams

data class GetPublicKeyCredentialActivityAfterLoginIntentParams(
    val getPublicKeyCredentialActivityParams: GetPublicKeyCredentialActivityParams,
    val getCredentialRequest: GetCredentialRequest?,
    val isAutoSelected: Boolean
) : AfterLoginIntentParams {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The nested params are written inline rather than as a Parcelable, so createFromParcel
        // reads them with their CREATOR directly.
        getPublicKeyCredentialActivityParams.writeToParcel(parcel, flags)
        parcel.writeParcelable(getCredentialRequest, flags)
        // The Boolean is stored as an int, 1 for true and 0 for false; any nonzero value reads
        // back as true.
        parcel.writeInt(if (isAutoSelected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GetPublicKeyCredentialActivityAfterLoginIntentParams> {
        /**
         * Suppresses the deprecation warning for the readParcelable overload that takes only a
         * class loader.
         */
        @Suppress("DEPRECATION")
        override fun createFromParcel(parcel: Parcel): GetPublicKeyCredentialActivityAfterLoginIntentParams =
            GetPublicKeyCredentialActivityAfterLoginIntentParams(
                getPublicKeyCredentialActivityParams = GetPublicKeyCredentialActivityParams.CREATOR.createFromParcel(parcel),
                getCredentialRequest = parcel.readParcelable(GetPublicKeyCredentialActivityAfterLoginIntentParams::class.java.classLoader),
                isAutoSelected = parcel.readInt() != 0
            )

        override fun newArray(size: Int): Array<GetPublicKeyCredentialActivityAfterLoginIntentParams?> =
            arrayOfNulls(size)
    }
}
