/*
 * Wraps a platform CreateCredentialRequest so it can be passed as AfterLoginIntentParams through a
 * Parcel. writeToParcel stores the request as one parcelable, and the nested Creator reads it back
 * with this class's class loader to rebuild the data class.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

import android.os.Parcel
import android.os.Parcelable
import android.service.credentials.CreateCredentialRequest

import com.peldenia.android_apps.keeper.loginapi.AfterLoginIntentParams

data class CreatePublicKeyCredentialFromActivityAfterLoginIntentParams(
    val createCredentialRequest: CreateCredentialRequest
) : AfterLoginIntentParams {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Passes the caller's flags through unchanged to the request's own parceling.
        dest.writeParcelable(createCredentialRequest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreatePublicKeyCredentialFromActivityAfterLoginIntentParams> = Creator()
    }

    class Creator : Parcelable.Creator<CreatePublicKeyCredentialFromActivityAfterLoginIntentParams> {
        override fun createFromParcel(source: Parcel): CreatePublicKeyCredentialFromActivityAfterLoginIntentParams {
            // The !! throws a NullPointerException if the parcel holds null here, so this read
            // must match what writeToParcel wrote.
            return CreatePublicKeyCredentialFromActivityAfterLoginIntentParams(
                createCredentialRequest = source.readParcelable<CreateCredentialRequest>(CreatePublicKeyCredentialFromActivityAfterLoginIntentParams::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<CreatePublicKeyCredentialFromActivityAfterLoginIntentParams?> = arrayOfNulls(size)
    }
}
