/*
 * Holds the inputs for one login attempt and lets them pass between Android components as a
 * Parcelable. writeToParcel writes every field in a fixed order and Creator reads them back in
 * that same order. Enums travel as their names and are restored with valueOf.
 * createServerLoginParams copies out the subset the server call needs and leaves out
 * validationType, biometricKey and accountRecoveryOption. toString hides the secret values so the
 * object can appear in logs.
 */
package com.peldenia.android_apps.keeper.common.api.serverlogin

import android.os.Parcel
import android.os.Parcelable
import com.peldenia.android_apps.keeper.common.login.AccountRecoveryOption
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.veltalix.proto.Authentication
import java.util.Arrays

/**
 * Because of the defaults, a caller must supply only username, password and accountUid.
 * encryptedLoginToken is a var, so it can be set after the object is built.
 */
class AttemptLoginParams(
    val username: String,
    val validationType: LoginStatus.LoginValidationType = LoginStatus.LoginValidationType.MANUAL,
    val loginType:Authentication.LoginType = Authentication.LoginType.NORMAL,
    val loginMethod:Authentication.LoginMethod = Authentication.LoginMethod.EXISTING_ACCOUNT,
    val passwordMethod:Authentication.PasswordMethod = Authentication.PasswordMethod.ENTERED,
    val forceNewLogin:Boolean = false,
    val password:String?,
    var encryptedLoginToken:ByteArray? = null,
    val biometricKey:ByteArray? = null,
    val accountRecoveryOption: AccountRecoveryOption = AccountRecoveryOption.Unavailable,
    val accountUid:ByteArray?
) : Parcelable {

    /**
     * Password and encryptedLoginToken print as "***" when present and as null when absent, so a
     * log shows whether they exist but not their contents. biometricKey and accountRecoveryOption
     * are left out, and accountUid is printed in full as a list of bytes.
     */
    override fun toString(): String {
        return "AttemptLoginParams(username='$username', validationType=$validationType, loginType=$loginType, loginMethod=$loginMethod, passwordMethod=$passwordMethod, forceNewLogin=$forceNewLogin, password=${password?.let { "***" }}, encryptedLoginToken=${
            encryptedLoginToken?.let {
                "***"
            }
        }) accountUid=${accountUid?.let { Arrays.toString(it) }})"
    }

    companion object {
        /**
         * The ByteArray fields are passed by reference, so the returned ServerLoginParams shares
         * encryptedLoginToken and accountUid with the source object.
         */
        fun createServerLoginParams (attemptLoginParams: AttemptLoginParams): ServerLoginParams {
            return ServerLoginParams(
                loginType = attemptLoginParams.loginType,
                loginMethod = attemptLoginParams.loginMethod,
                passwordMethod = attemptLoginParams.passwordMethod,
                forceNewLogin = attemptLoginParams.forceNewLogin,
                username = attemptLoginParams.username,
                password = attemptLoginParams.password,
                encryptedLoginToken = attemptLoginParams.encryptedLoginToken,
                accountUid = attemptLoginParams.accountUid
            )
        }

        @JvmField val CREATOR: Parcelable.Creator<AttemptLoginParams> = Creator()
    }

    class Creator : Parcelable.Creator<AttemptLoginParams> {
        // Reads the fields in the order written by writeToParcel
        override fun createFromParcel(parcel: Parcel): AttemptLoginParams {
            // The !! calls throw if a required string is missing. valueOf throws
            // IllegalArgumentException if a stored name no longer matches an enum constant, for
            // example after a constant is renamed. The nullable fields come back as null when null
            // was written.
            return AttemptLoginParams(
                    username = parcel.readString()!!,
                    validationType = LoginStatus.LoginValidationType.valueOf(parcel.readString()!!),
                    loginType = Authentication.LoginType.valueOf(parcel.readString()!!),
                    loginMethod = Authentication.LoginMethod.valueOf(parcel.readString()!!),
                    passwordMethod = Authentication.PasswordMethod.valueOf(parcel.readString()!!),
                    forceNewLogin = parcel.readInt() != 0,
                    password = parcel.readString(),
                    encryptedLoginToken = parcel.createByteArray(),
                    biometricKey = parcel.createByteArray(),
                    accountRecoveryOption = AccountRecoveryOption.valueOf(parcel.readString()!!),
                    accountUid = parcel.createByteArray()
            )
        }

        override fun newArray(size: Int): Array<AttemptLoginParams?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel exactly. A new field must be added at the same
     * position in both, or every later field is read wrongly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(username)
        out.writeString(validationType.name)
        out.writeString(loginType.name)
        out.writeString(loginMethod.name)
        out.writeString(passwordMethod.name)
        // The Boolean is stored as 1 or 0. The reader treats any nonzero value as true.
        out.writeInt(if (forceNewLogin) 1 else 0)
        out.writeString(password)
        // A null array is written with a marker that createByteArray turns back into null.
        out.writeByteArray(encryptedLoginToken)
        out.writeByteArray(biometricKey)
        out.writeString(accountRecoveryOption.name)
        out.writeByteArray(accountUid)

    }

}
