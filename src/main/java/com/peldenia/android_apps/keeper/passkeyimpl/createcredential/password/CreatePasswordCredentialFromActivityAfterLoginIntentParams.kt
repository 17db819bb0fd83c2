/*
 * Wraps the framework's CreateCredentialRequest so it can travel as AfterLoginIntentParams.
 * writeToParcel nests the request as a Parcelable, and the Creator reads it back with this class's
 * class loader to rebuild the wrapper.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password

import android.os.Parcel
import android.os.Parcelable
import android.service.credentials.CreateCredentialRequest

import com.peldenia.android_apps.keeper.loginapi.AfterLoginIntentParams

data class CreatePasswordCredentialFromActivityAfterLoginIntentParams(val frameworkReq: CreateCredentialRequest) :
    AfterLoginIntentParams {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flags are passed through so the nested request is written with the same write mode
        // as the outer parcel.
        dest.writeParcelable(frameworkReq, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreatePasswordCredentialFromActivityAfterLoginIntentParams> = Creator()
    }

    class Creator : Parcelable.Creator<CreatePasswordCredentialFromActivityAfterLoginIntentParams> {
        override fun createFromParcel(source: Parcel): CreatePasswordCredentialFromActivityAfterLoginIntentParams {
            // The class loader is needed to instantiate the nested Parcelable. The !! makes a
            // parcel holding a null request throw instead of producing a wrapper with no request.
            return CreatePasswordCredentialFromActivityAfterLoginIntentParams(
                source.readParcelable<CreateCredentialRequest>(
                    CreatePasswordCredentialFromActivityAfterLoginIntentParams::class.java.classLoader
                )!!
            )
        }

        override fun newArray(size: Int): Array<CreatePasswordCredentialFromActivityAfterLoginIntentParams?> {
            return arrayOfNulls(size)
        }
    }
}
