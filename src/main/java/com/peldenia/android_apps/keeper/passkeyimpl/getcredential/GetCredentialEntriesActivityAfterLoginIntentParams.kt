/*
 * Stateless singleton Parcelable that marks this activity as the target after login. It writes a
 * single placeholder int. On reading, it consumes that int and returns the same object, so the
 * unparceled value stays identical to the original.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.getcredential

import android.os.Parcel
import android.os.Parcelable
import com.peldenia.android_apps.keeper.loginapi.AfterLoginIntentParams

object GetCredentialEntriesActivityAfterLoginIntentParams : AfterLoginIntentParams {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<GetCredentialEntriesActivityAfterLoginIntentParams> = object :
        Parcelable.Creator<GetCredentialEntriesActivityAfterLoginIntentParams> {
        override fun createFromParcel(parcel: Parcel): GetCredentialEntriesActivityAfterLoginIntentParams {
            // Reads the int that writeToParcel wrote so the parcel position stays aligned for any
            // data that follows.
            parcel.readInt()
            return GetCredentialEntriesActivityAfterLoginIntentParams
        }

        override fun newArray(size: Int): Array<GetCredentialEntriesActivityAfterLoginIntentParams?> {
            // Array slots start null, as the Parcelable.Creator contract expects.
            return arrayOfNulls(size)
        }
    }
}
