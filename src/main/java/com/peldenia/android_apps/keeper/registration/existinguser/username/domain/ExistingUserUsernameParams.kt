/*
 * Carries the login token, an optional TLD, the force-EU flag and a login response between Android
 * components as a Parcelable. Fields are written and read one by one in a fixed order.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.username.domain

import android.os.Parcel
import android.os.Parcelable
import com.peldenia.android_apps.keeper.common.login.LoginToken
import com.veltalix.proto.Authentication

data class ExistingUserUsernameParams(
    val loginToken: LoginToken?,
    val topLevelDomain: String? = null,
    val forceEuTld: Boolean,
    val loginResponse: Authentication.LoginResponse?
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. The flag comes back true
     * for any nonzero int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ExistingUserUsernameParams::class.java.classLoader),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readSerializable() as Authentication.LoginResponse?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(loginToken, flags)
        parcel.writeString(topLevelDomain)
        // A Boolean is written as 1 or 0 because it is stored as an int.
        parcel.writeInt(if (forceEuTld) 1 else 0)
        // The proto goes through Java serialization, and the constructor casts it back; a null
        // written here reads back as null.
        parcel.writeSerializable(loginResponse)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExistingUserUsernameParams> {
        override fun createFromParcel(parcel: Parcel): ExistingUserUsernameParams {
            return ExistingUserUsernameParams(parcel)
        }

        override fun newArray(size: Int): Array<ExistingUserUsernameParams?> {
            return arrayOfNulls(size)
        }
    }
}
