/*
 * Makes a stateless singleton usable as AfterLoginIntentParams: it writes a single int and reads
 * it back, and unparceling always returns the same shared instance rather than a new object.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password

import android.os.Parcel
import android.os.Parcelable

import com.peldenia.android_apps.keeper.loginapi.AfterLoginIntentParams

object CreatePasswordCredentialBeginRequestAfterLoginIntentParams : AfterLoginIntentParams {
    @JvmField
    val CREATOR: Parcelable.Creator<CreatePasswordCredentialBeginRequestAfterLoginIntentParams> = Creator()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<CreatePasswordCredentialBeginRequestAfterLoginIntentParams> {
        override fun createFromParcel(source: Parcel): CreatePasswordCredentialBeginRequestAfterLoginIntentParams {
            // This must consume exactly the one int written in writeToParcel so that any values
            // parceled after this one stay aligned; the value itself is ignored.
            source.readInt()
            return CreatePasswordCredentialBeginRequestAfterLoginIntentParams
        }

        override fun newArray(size: Int): Array<CreatePasswordCredentialBeginRequestAfterLoginIntentParams?> =
            arrayOfNulls(size)
    }
}
