/*
 * Carries an optional RegistrationFromSessionToken between Android components as a Parcelable.
 * writeToParcel stores the token with its own parcelable writer, and CREATOR reads it back with
 * this class's class loader, so a null token comes back as null.
 */
package com.peldenia.android_apps.keeper.registration.sso

import android.os.Parcel
import android.os.Parcelable
import com.peldenia.android_apps.keeper.registrationapi.RegistrationFromSessionToken

data class SsoProvidersParams(
    val fromSessionToken: RegistrationFromSessionToken?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(destination: Parcel, flags: Int) {
        destination.writeParcelable(fromSessionToken, flags)
    }

    class Creator : Parcelable.Creator<SsoProvidersParams> {
        /**
         * Reads the single field that writeToParcel wrote; the class loader lets the nested
         * token's CREATOR be found.
         */
        override fun createFromParcel(parcel: Parcel) = SsoProvidersParams(
            parcel.readParcelable(SsoProvidersParams::class.java.classLoader)
        )

        override fun newArray(size: Int) = arrayOfNulls<SsoProvidersParams?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SsoProvidersParams> = Creator()
    }
}
