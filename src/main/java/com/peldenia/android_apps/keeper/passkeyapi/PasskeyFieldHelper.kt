package com.peldenia.android_apps.keeper.passkeyapi

import com.peldenia.android_apps.keeper.encryption.EcKeyPair
import com.nimbusds.jose.jwk.JWK

/**
 * PasskeyFieldHelper is a mutating class that populates and retrieves values from the declared passkey fields.
 */
interface PasskeyFieldHelper {

    /**
     * [isPasskeyPopulated] returns true if all the passkey fields have values.
     */
    fun isPasskeyPopulated(): Boolean

    /**
     * Returns the [PasskeyData] for all the fields.
     */
    fun getPasskeyData(): PasskeyData?

    /**
     * Field Getters
     */

    /**
     * Returns the private key for the declared passkey.
     */
    fun privateKey(): JWK?
    fun credentialId(): ByteArray?
    fun relyingParty(): String?
    fun username(): String?
    fun userId(): ByteArray?
    fun createdDate(): Long?

    data class PublicKeyCredentialParams(
        val ecKeyPair: EcKeyPair,
        val algorithm: CoseAlgorithm,
        val credentialId: ByteArray,
        val signCount: Int = 0,

        val userId: ByteArray,
        val relyingParty: String,
        val username: String,
        val createdDate: Long
    ) {
        // Byte arrays are compared by content
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as PublicKeyCredentialParams

            if (ecKeyPair != other.ecKeyPair) return false
            if (algorithm != other.algorithm) return false
            // Separately built credential ids holding the same bytes count as equal.
            if (!credentialId.contentEquals(other.credentialId)) return false
            // signCount is part of equality, so params differing only in count are unequal.
            if (signCount != other.signCount) return false
            if (!userId.contentEquals(other.userId)) return false
            if (relyingParty != other.relyingParty) return false
            if (username != other.username) return false
            return createdDate == other.createdDate
        }

        // Mirrors equals field for field; changing one without the other breaks hash-based
        // collections.
        override fun hashCode(): Int {
            var result = ecKeyPair.hashCode()
            result = 31 * result + algorithm.hashCode()
            result = 31 * result + credentialId.contentHashCode()
            // signCount is already an Int, so it is folded in directly.
            result = 31 * result + signCount
            result = 31 * result + userId.contentHashCode()
            result = 31 * result + relyingParty.hashCode()
            result = 31 * result + username.hashCode()
            // Long.hashCode folds the high and low 32 bits together.
            result = 31 * result + createdDate.hashCode()
            return result
        }
    }

    /**
     * [setPasskeyFieldData] sets the keys, id, and rp parameters of a public key credential.
     * @param publicKeyCredentialParams the params required to set the passkey field data.
     */
    fun setPasskeyFieldData(publicKeyCredentialParams: PublicKeyCredentialParams): Boolean
}
