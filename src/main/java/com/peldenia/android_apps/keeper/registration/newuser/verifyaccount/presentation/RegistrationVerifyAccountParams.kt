/*
 * Carries the outcome of new-user registration (identity, key material, master password and
 * optional enterprise or SSO details) to the account-verification step as a Parcelable. The
 * companion factory copies every field from a RegisterNewUserResult.Success. writeToParcel
 * flattens the fields in a fixed sequence, and the private parcel constructor reads them back in
 * exactly that sequence. Parcel stores no field names, so adding or reordering a field means
 * changing both sides together. Each key pair travels as two separate byte arrays, public part
 * first.
 */
package com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.presentation

import android.os.Parcel
import android.os.Parcelable

import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.util.encryption.AuthVerifier
import com.peldenia.android_apps.keeper.common.util.encryption.ClientKey
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionParams
import com.peldenia.android_apps.keeper.encryption.EcKeyPairRaw
import com.peldenia.android_apps.keeper.encryption.KeyBytesPair
import com.peldenia.android_apps.keeper.registration.newuser.password.domain.RegisterNewUserResult

import kotlin.jvm.JvmStatic

data class RegistrationVerifyAccountParams(
    val ssoUser: Boolean,
    val emailAddress: String,
    val authVerifier: AuthVerifier,
    val clientKey: ClientKey,
    val encryptionParams: EncryptionParams,
    val rawEcKeyPair: EcKeyPairRaw,
    val masterPassword: String,
    val rsaKeyPair: KeyBytesPair,
    val enterpriseVerificationCode: String?,
    val ssoProviderDescription: SsoProviderDescription?,
    val ssoSessionId: String?
) : Parcelable {
    /**
     * Reads in the same order that writeToParcel writes. The !! calls make a missing value for a
     * required field throw here rather than produce a half-built object. The Boolean comes back as
     * any non-zero byte, so a written 1 yields true.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString()!!,
        AuthVerifier(parcel.createByteArray()),
        ClientKey(parcel.createByteArray()!!),
        EncryptionParams(parcel.createByteArray()),
        EcKeyPairRaw(parcel.createByteArray()!!, parcel.createByteArray()!!),
        parcel.readString()!!,
        KeyBytesPair(parcel.createByteArray()!!, parcel.createByteArray()!!),
        parcel.readString(),
        SsoProviderDescription.CREATOR.fromParcelNullSafe(parcel),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel has no Boolean writer used here, so the flag travels as one byte: 1 for true, 0
        // for false.
        parcel.writeByte(if (ssoUser) 1 else 0)
        parcel.writeString(emailAddress)
        parcel.writeByteArray(authVerifier.encoded)
        parcel.writeByteArray(clientKey.encoded)
        parcel.writeByteArray(encryptionParams.encoded)
        // The public key goes before the private key, matching the argument order the constructor
        // passes to EcKeyPairRaw.
        parcel.writeByteArray(rawEcKeyPair.publicKeyBytes)
        parcel.writeByteArray(rawEcKeyPair.privateKeyBytes)
        parcel.writeString(masterPassword)
        // Same public-then-private order as the EC pair, which the constructor relies on when
        // rebuilding KeyBytesPair.
        parcel.writeByteArray(rsaKeyPair.publicKey)
        parcel.writeByteArray(rsaKeyPair.privateKey)
        // writeString accepts null, and the constructor reads this field with a plain readString,
        // so a missing enterprise code survives the round trip as null.
        parcel.writeString(enterpriseVerificationCode)
        // Read back through SsoProviderDescription.CREATOR.fromParcelNullSafe, so the read and
        // write sides of this field must stay in step.
        parcel.writeParcelable(ssoProviderDescription, flags)
        parcel.writeString(ssoSessionId)
    }

    /**
     * Returns 0 because none of the fields hold file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to recreate Parcelables.
     */
    companion object CREATOR : Parcelable.Creator<RegistrationVerifyAccountParams> {
        @JvmStatic
        fun fromRegistrationVerifyAccountParams(registerNewUserResult: RegisterNewUserResult.Success) =
            RegistrationVerifyAccountParams(
                ssoUser = registerNewUserResult.isSsoUser,
                emailAddress = registerNewUserResult.emailAddress,
                authVerifier = registerNewUserResult.authVerifier,
                clientKey = registerNewUserResult.clientKey,
                encryptionParams = registerNewUserResult.encryptionParams,
                rawEcKeyPair = registerNewUserResult.rawEcKeyPair,
                masterPassword = registerNewUserResult.masterPassword,
                rsaKeyPair = registerNewUserResult.rsaKeyPair,
                enterpriseVerificationCode = registerNewUserResult.enterpriseVerificationCode,
                ssoProviderDescription = registerNewUserResult.ssoProviderDescription,
                ssoSessionId = registerNewUserResult.ssoSessionId,
            )

        override fun createFromParcel(parcel: Parcel): RegistrationVerifyAccountParams {
            return RegistrationVerifyAccountParams(parcel)
        }

        /**
         * Android uses this to size arrays when unparcelling lists; the slots start as null.
         */
        override fun newArray(size: Int): Array<RegistrationVerifyAccountParams?> {
            return arrayOfNulls(size)
        }
    }
}
