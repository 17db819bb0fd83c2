/*
 * Models the outcome of registering a new user as one of three cases, so callers can branch on it
 * with an exhaustive when. Success holds the key material and the master password, and writes
 * itself to an Android Parcel by hand. Its writeToParcel and Creator must write and read the
 * fields in the same order. SuccessCloudSso holds decrypted keys as raw byte arrays and is not
 * Parcelable. Both success types override equals and hashCode so that their ByteArray fields are
 * compared by content rather than by reference.
 */
package com.peldenia.android_apps.keeper.registration.newuser.password.domain

import android.os.Parcel
import android.os.Parcelable
import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.util.encryption.AuthVerifier
import com.peldenia.android_apps.keeper.common.util.encryption.ClientKey
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionParams
import com.peldenia.android_apps.keeper.encryption.EcKeyPairRaw
import com.peldenia.android_apps.keeper.encryption.KeyBytesPair

sealed class RegisterNewUserResult {
    /**
     * Success is the only case that implements Parcelable, so it is the only one that can be put
     * into a Bundle or Intent.
     */
    data class Success(
            val restResponse: ByteArray,
            val isSsoUser: Boolean,
            val emailAddress: String,
            val authVerifier: AuthVerifier,
            val clientKey: ClientKey,
            val encryptionParams: EncryptionParams,
            val rawEcKeyPair: EcKeyPairRaw,
            val rsaKeyPair: KeyBytesPair,
            val masterPassword: String,
            val enterpriseVerificationCode: String?,
            val ssoProviderDescription: SsoProviderDescription?,
            val ssoSessionId: String?
    ) : RegisterNewUserResult(), Parcelable {
        /**
         * The javaClass check rejects any other type, including other RegisterNewUserResult cases,
         * before the cast below. restResponse is compared with contentEquals, because == on a
         * ByteArray compares only references.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Success

            if (!restResponse.contentEquals(other.restResponse)) return false
            if (isSsoUser != other.isSsoUser) return false
            if (emailAddress != other.emailAddress) return false
            if (authVerifier != other.authVerifier) return false
            if (clientKey != other.clientKey) return false
            if (encryptionParams != other.encryptionParams) return false
            if (rawEcKeyPair != other.rawEcKeyPair) return false
            if (rsaKeyPair != other.rsaKeyPair) return false
            if (masterPassword != other.masterPassword) return false
            if (enterpriseVerificationCode != other.enterpriseVerificationCode) return false
            if (ssoProviderDescription != other.ssoProviderDescription) return false
            if (ssoSessionId != other.ssoSessionId) return false

            return true
        }

        /**
         * Uses the same fields as equals, and contentHashCode for restResponse, so equal instances
         * hash alike. Kotlin's hashCode on a null value returns 0, so the three nullable fields
         * add 0 when they are absent.
         */
        override fun hashCode(): Int {
            var result = restResponse.contentHashCode()
            result = 31 * result + isSsoUser.hashCode()
            result = 31 * result + emailAddress.hashCode()
            result = 31 * result + authVerifier.hashCode()
            result = 31 * result + clientKey.hashCode()
            result = 31 * result + encryptionParams.hashCode()
            result = 31 * result + rawEcKeyPair.hashCode()
            result = 31 * result + rsaKeyPair.hashCode()
            result = 31 * result + masterPassword.hashCode()
            result = 31 * result + enterpriseVerificationCode.hashCode()
            result = 31 * result + ssoProviderDescription.hashCode()
            result = 31 * result + ssoSessionId.hashCode()
            return result
        }

        /**
         * Returning 0 means no CONTENTS_FILE_DESCRIPTOR flag is reported.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order must match the read order in Creator.createFromParcel exactly, or later
         * fields are read from the wrong bytes. isSsoUser is stored as an int: true is written as
         * 1 and read back as true because 1 != 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeByteArray(restResponse)
            parcel.writeInt(if (isSsoUser) 1 else 0)
            parcel.writeString(emailAddress)
            parcel.writeParcelable(authVerifier, flags)
            parcel.writeParcelable(clientKey, flags)
            parcel.writeParcelable(encryptionParams, flags)
            parcel.writeParcelable(rawEcKeyPair, flags)
            parcel.writeParcelable(rsaKeyPair, flags)
            parcel.writeString(masterPassword)
            parcel.writeString(enterpriseVerificationCode)
            parcel.writeParcelable(ssoProviderDescription, flags)
            parcel.writeString(ssoSessionId)
        }

        /**
         * Reads the fields in the order writeToParcel wrote them. The !! on each non-null field
         * throws NullPointerException if the parcel held null there. The last three fields stay
         * nullable and have no !!. Every nested Parcelable is loaded with Success's own class
         * loader.
         */
        class Creator : Parcelable.Creator<Success> {
            override fun createFromParcel(parcel: Parcel): Success {
                return Success(
                        parcel.createByteArray()!!,
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readParcelable(Success::class.java.classLoader)!!,
                        parcel.readParcelable(Success::class.java.classLoader)!!,
                        parcel.readParcelable(Success::class.java.classLoader)!!,
                        parcel.readParcelable(Success::class.java.classLoader)!!,
                        parcel.readParcelable(Success::class.java.classLoader)!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readParcelable(Success::class.java.classLoader),
                        parcel.readString())
            }

            /**
             * Returns an array of the requested size with every slot null, as Parcelable.Creator
             * requires.
             */
            override fun newArray(size: Int): Array<Success?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Success> = Creator()
        }
    }

    /**
     * SuccessCloudSso carries the data and client keys already decrypted, with no master password
     * or encryption params. It does not implement Parcelable, so it cannot be passed through a
     * Parcel.
     */
    data class SuccessCloudSso(
            val restResponse: ByteArray,
            val emailAddress: String,
            val decryptedDataKey: ByteArray,
            val decryptedClientKey: ByteArray,
            val rawEcKeyPair: EcKeyPairRaw,
            val rsaKeyPair: KeyBytesPair,
            val ssoProviderDescription: SsoProviderDescription?
    ) : RegisterNewUserResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The is check also handles null, returning false without needing a cast. All three
            // ByteArray fields are compared by content.
            if (other !is SuccessCloudSso) return false

            if (!restResponse.contentEquals(other.restResponse)) return false
            if (emailAddress != other.emailAddress) return false
            if (!decryptedDataKey.contentEquals(other.decryptedDataKey)) return false
            if (!decryptedClientKey.contentEquals(other.decryptedClientKey)) return false
            if (rawEcKeyPair != other.rawEcKeyPair) return false
            if (rsaKeyPair != other.rsaKeyPair) return false
            if (ssoProviderDescription != other.ssoProviderDescription) return false

            return true
        }

        /**
         * Uses contentHashCode for each ByteArray so the hash agrees with equals. A null
         * ssoProviderDescription adds 0.
         */
        override fun hashCode(): Int {
            var result = restResponse.contentHashCode()
            result = 31 * result + emailAddress.hashCode()
            result = 31 * result + decryptedDataKey.contentHashCode()
            result = 31 * result + decryptedClientKey.contentHashCode()
            result = 31 * result + rawEcKeyPair.hashCode()
            result = 31 * result + rsaKeyPair.hashCode()
            result = 31 * result + ssoProviderDescription.hashCode()
            return result
        }
    }

    /**
     * The message is nullable, so consumers need their own fallback text when it is null.
     */
    data class Error(
            val message: String?
    ) : RegisterNewUserResult()
}
