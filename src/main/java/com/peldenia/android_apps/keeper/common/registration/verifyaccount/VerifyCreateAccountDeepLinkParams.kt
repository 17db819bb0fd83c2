/*
 * Holds the token and the raw deep link Uri for verifying a newly created account, and makes them
 * Parcelable so they can be passed inside an Intent or Bundle. The parcel constructor must read
 * the fields in the same order writeToParcel writes them: the string first, then the Uri.
 */
package com.peldenia.android_apps.keeper.common.registration.verifyaccount

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class VerifyCreateAccountDeepLinkParams(
    val verifyCreateAccountToken: String,
    val unsanitizedUri: Uri
) : Parcelable {
    /**
     * Both casts throw if the parcel holds null, so the type accepts only a non-null token and
     * Uri.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() as String,
        parcel.readParcelable<Parcelable>(Uri::class.java.classLoader) as Uri
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(verifyCreateAccountToken)
        parcel.writeParcelable(unsanitizedUri, flags)
    }

    override fun describeContents(): Int {
        // Zero marks that the parcel holds no file descriptors.
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static field Android looks up when it rebuilds the
     * object from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<VerifyCreateAccountDeepLinkParams> {
        override fun createFromParcel(parcel: Parcel): VerifyCreateAccountDeepLinkParams {
            return VerifyCreateAccountDeepLinkParams(parcel)
        }

        override fun newArray(size: Int): Array<VerifyCreateAccountDeepLinkParams?> {
            return arrayOfNulls(size)
        }
    }
}
