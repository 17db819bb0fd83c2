/*
 * Declares a blocking call that stores an ECC key pair, given as an encrypted private key and a
 * public key, and returns either Success or a Failure carrying an error status string.
 */
package com.peldenia.android_apps.keeper.servicecallapi.ecc_key_pair

interface SetEccKeyPairApi {
    sealed class SetEccKeyPairResponse {
        object Success : SetEccKeyPairResponse()
        class Failure(val errorStatus: String) : SetEccKeyPairResponse()
    }

    /**
     * equals and hashCode are overridden because data-class defaults compare ByteArray fields by
     * reference; these compare them by content, so two params holding equal bytes are equal.
     */
    data class SetEccKeyPairParams(val encryptedEccPrivateKey: ByteArray, val eccPublicKey: ByteArray) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as SetEccKeyPairParams

            if (!encryptedEccPrivateKey.contentEquals(other.encryptedEccPrivateKey)) return false
            if (!eccPublicKey.contentEquals(other.eccPublicKey)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = encryptedEccPrivateKey.contentHashCode()
            result = 31 * result + eccPublicKey.contentHashCode()
            return result
        }
    }

    fun setEccKeyPair(eccKeyParam: SetEccKeyPairParams): SetEccKeyPairResponse
}
