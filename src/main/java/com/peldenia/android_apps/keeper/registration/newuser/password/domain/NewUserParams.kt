/*
 * Carries a login token, an optional enterprise verification code, an EU-domain flag and an
 * optional SSO provider description between Android components through a `Parcel`. `writeToParcel`
 * and `Creator.createFromParcel` must handle the same fields in the same order with matching
 * types, or reading will fail or misassign values.
 */
package com.peldenia.android_apps.keeper.registration.newuser.password.domain

import android.os.Parcel
import android.os.Parcelable
import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.login.LoginToken

data class NewUserParams(
    val token: LoginToken,
    val enterpriseVerificationCode: String?,
    val forceEuTld: Boolean,
    val ssoProviderDescription: SsoProviderDescription?
) : Parcelable {

    class Creator : Parcelable.Creator<NewUserParams> {

        /**
         * The token read uses `!!`, so a parcel holding a null token throws here. The flag is read
         * back true for any non-zero int.
         */
        override fun createFromParcel(parcel: Parcel) = NewUserParams(
            parcel.readParcelable(NewUserParams::class.java.classLoader)!!,
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readParcelable(NewUserParams::class.java.classLoader)
        )

        override fun newArray(count: Int) = arrayOfNulls<NewUserParams>(count)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewUserParams> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(token, flags)
        out.writeString(enterpriseVerificationCode)
        // Parcels have no boolean writer here, so the flag is stored as 1 or 0.
        out.writeInt(if (forceEuTld) 1 else 0)
        out.writeParcelable(ssoProviderDescription, flags)
    }
}
