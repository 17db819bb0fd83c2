/*
 * Holds the parameters for a master password change as Parcelable values that can travel in an
 * Intent or Bundle. Each subclass carries a change type plus either a decrypted biometric data key
 * or encrypted server encryption parameters with a registration flag and session token type. Every
 * subclass hand-writes its Parcelable code, so the write order in writeToParcel must match the
 * read order in createFromParcel. Enums travel by name and are restored with valueOf. Every
 * subclass overrides equals and hashCode so byte arrays are compared by content.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import android.os.Parcel
import android.os.Parcelable

import com.veltalix.proto.Authentication

sealed class ChangeMasterPasswordParams : Parcelable {

    /**
     * Every subclass writes this first in its parcel, as the enum constant's name.
     */
    abstract val changeType: ChangeMasterPasswordActivityReference.ChangeType

    data class DecryptedBiometricDataKey(
        override val changeType: ChangeMasterPasswordActivityReference.ChangeType,
        val decryptedBiometricDataKey: ByteArray
    ) : ChangeMasterPasswordParams() {
        /**
         * Returning 0 declares that the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Overridden because the generated equals would compare the ByteArray by reference. The
         * change type and the key bytes are both compared, the bytes by content.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as DecryptedBiometricDataKey

            if (changeType != other.changeType) return false
            return decryptedBiometricDataKey.contentEquals(other.decryptedBiometricDataKey)
        }

        /**
         * Uses contentHashCode to match the content-based equals, so two instances with equal
         * bytes hash the same.
         */
        override fun hashCode(): Int {
            var result = changeType.hashCode()
            result = 31 * result + decryptedBiometricDataKey.contentHashCode()
            return result
        }

        /**
         * The string is written before the bytes, and createFromParcel reads them in that same
         * order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(changeType.name)
            parcel.writeByteArray(decryptedBiometricDataKey)
        }

        companion object CREATOR : Parcelable.Creator<DecryptedBiometricDataKey> {
            override fun createFromParcel(parcel: Parcel): DecryptedBiometricDataKey {
                // readString()!! and createByteArray()!! throw a NullPointerException if the
                // parcel holds null at that position. valueOf throws IllegalArgumentException for
                // a name that is not a ChangeType constant.
                return DecryptedBiometricDataKey(
                    changeType = ChangeMasterPasswordActivityReference.ChangeType.valueOf(parcel.readString()!!),
                    decryptedBiometricDataKey = parcel.createByteArray()!!
                )
            }

            /**
             * Returns an array of nulls of the requested size, as Parcelable.Creator expects.
             */
            override fun newArray(size: Int): Array<DecryptedBiometricDataKey?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Has the same four fields as ServerEncryptionParamsByPublicKey, and only the class tells them
     * apart. Because equals checks javaClass, one never equals the other even when every field
     * matches.
     */
    data class ServerEncryptionParamsByPassword(
        override val changeType: ChangeMasterPasswordActivityReference.ChangeType,
        val encryptedServerEncryptionParams: ByteArray,
        val registrationInProgress: Boolean,
        val sessionTokenType: Authentication.SessionTokenType
    ) : ChangeMasterPasswordParams() {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * All four fields must match, and the encrypted params are compared by content.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ServerEncryptionParamsByPassword

            if (registrationInProgress != other.registrationInProgress) return false
            if (changeType != other.changeType) return false
            if (!encryptedServerEncryptionParams.contentEquals(other.encryptedServerEncryptionParams)) return false
            if (sessionTokenType != other.sessionTokenType) return false

            return true
        }

        /**
         * Folds in the fields in the same order as equals checks them, multiplying by 31 each
         * step.
         */
        override fun hashCode(): Int {
            var result = registrationInProgress.hashCode()
            result = 31 * result + changeType.hashCode()
            result = 31 * result + encryptedServerEncryptionParams.contentHashCode()
            result = 31 * result + sessionTokenType.hashCode()
            return result
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(changeType.name)
            parcel.writeByteArray(encryptedServerEncryptionParams)
            // The Boolean is written as an Int, 1 or 0. On reading, any non-zero value means true.
            parcel.writeInt(if (registrationInProgress) 1 else 0)
            // The session token type goes last, by name, and createFromParcel reads it back last
            // with valueOf.
            parcel.writeString(sessionTokenType.name)
        }

        companion object CREATOR : Parcelable.Creator<ServerEncryptionParamsByPassword> {
            /**
             * The reads follow the exact write order: change type, bytes, flag, token type.
             */
            override fun createFromParcel(parcel: Parcel): ServerEncryptionParamsByPassword {
                return ServerEncryptionParamsByPassword(
                    changeType = ChangeMasterPasswordActivityReference.ChangeType.valueOf(parcel.readString()!!),
                    encryptedServerEncryptionParams = parcel.createByteArray()!!,
                    registrationInProgress = parcel.readInt() != 0,
                    sessionTokenType = Authentication.SessionTokenType.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<ServerEncryptionParamsByPassword?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same layout and parcel format as ServerEncryptionParamsByPassword; only the class type
     * differs.
     */
    data class ServerEncryptionParamsByPublicKey(
        override val changeType: ChangeMasterPasswordActivityReference.ChangeType,
        val encryptedServerEncryptionParams: ByteArray,
        val registrationInProgress: Boolean,
        val sessionTokenType: Authentication.SessionTokenType
    ) : ChangeMasterPasswordParams() {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Compares the same four fields as the password variant, with the bytes compared by
         * content.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ServerEncryptionParamsByPublicKey

            if (registrationInProgress != other.registrationInProgress) return false
            if (changeType != other.changeType) return false
            if (!encryptedServerEncryptionParams.contentEquals(other.encryptedServerEncryptionParams)) return false
            if (sessionTokenType != other.sessionTokenType) return false

            return true
        }

        override fun hashCode(): Int {
            var result = registrationInProgress.hashCode()
            result = 31 * result + changeType.hashCode()
            result = 31 * result + encryptedServerEncryptionParams.contentHashCode()
            result = 31 * result + sessionTokenType.hashCode()
            return result
        }

        /**
         * The field order here must stay in step with createFromParcel below.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(changeType.name)
            parcel.writeByteArray(encryptedServerEncryptionParams)
            parcel.writeInt(if (registrationInProgress) 1 else 0)
            parcel.writeString(sessionTokenType.name)
        }

        companion object CREATOR : Parcelable.Creator<ServerEncryptionParamsByPublicKey> {
            /**
             * As in the password variant, a null string or byte array throws, and so does an
             * unknown enum name.
             */
            override fun createFromParcel(parcel: Parcel): ServerEncryptionParamsByPublicKey {
                return ServerEncryptionParamsByPublicKey(
                    changeType = ChangeMasterPasswordActivityReference.ChangeType.valueOf(parcel.readString()!!),
                    encryptedServerEncryptionParams = parcel.createByteArray()!!,
                    registrationInProgress = parcel.readInt() != 0,
                    sessionTokenType = Authentication.SessionTokenType.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<ServerEncryptionParamsByPublicKey?> {
                return arrayOfNulls(size)
            }
        }
    }
}
