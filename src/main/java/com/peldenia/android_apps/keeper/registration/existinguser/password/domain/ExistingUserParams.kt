/*
 * Holds the inputs carried into the existing-user password step: a login token, an optional
 * enterprise verification code, an EU domain flag, an optional SSO provider description and the
 * encrypted login token bytes. Equality and hashing work on the byte array's contents, so two
 * instances with equal fields and the same bytes match. writeToParcel and CREATOR.createFromParcel
 * must handle the five fields in the same order, or reading shifts every later field.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.password.domain

import android.os.Parcel
import android.os.Parcelable
import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.login.LoginToken

data class ExistingUserParams(
    val token: LoginToken,
    val enterpriseVerificationCode: String?,
    val forceEuTld: Boolean,
    val ssoProviderDescription: SsoProviderDescription?,
    val encryptedLoginToken: ByteArray
) : Parcelable {

    // Compares the login token bytes by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ExistingUserParams

        if (token != other.token) return false
        if (enterpriseVerificationCode != other.enterpriseVerificationCode) return false
        if (forceEuTld != other.forceEuTld) return false
        if (ssoProviderDescription != other.ssoProviderDescription) return false
        if (!encryptedLoginToken.contentEquals(other.encryptedLoginToken)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = token.hashCode()
        // A null code or provider description adds 0 to the running hash, so both null cases hash
        // alike.
        result = 31 * result + (enterpriseVerificationCode?.hashCode() ?: 0)
        result = 31 * result + forceEuTld.hashCode()
        result = 31 * result + (ssoProviderDescription?.hashCode() ?: 0)
        // contentHashCode keeps hashing in step with contentEquals, so equal byte contents give
        // equal hashes.
        result = 31 * result + encryptedLoginToken.contentHashCode()
        return result
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(token, flags)
        parcel.writeString(enterpriseVerificationCode)
        // The flag goes out as 1 or 0, and the reader treats any non-zero value as true.
        parcel.writeInt(if (forceEuTld) 1 else 0)
        parcel.writeParcelable(ssoProviderDescription, flags)
        parcel.writeByteArray(encryptedLoginToken)
    }

    companion object CREATOR : Parcelable.Creator<ExistingUserParams> {
        override fun createFromParcel(parcel: Parcel): ExistingUserParams {
            return ExistingUserParams(
                token = parcel.readParcelable(ExistingUserParams::class.java.classLoader)!!,
                enterpriseVerificationCode = parcel.readString(),
                forceEuTld = parcel.readInt() != 0,
                ssoProviderDescription = parcel.readParcelable(ExistingUserParams::class.java.classLoader),
                encryptedLoginToken = parcel.createByteArray()!!
            )
        }

        override fun newArray(size: Int): Array<ExistingUserParams?> {
            return arrayOfNulls(size)
        }
    }
}
