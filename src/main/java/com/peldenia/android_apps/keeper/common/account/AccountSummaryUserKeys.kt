/*
 * Holds the key material for an account in one of three shapes named for how it was obtained
 * (password, biometrics, public key), or a failure carrying a JSON response. Every shape exposes
 * the same four keys through the abstract properties, so callers can read them without checking
 * which shape they hold. Only KeysByPassword also keeps the client key and encryption parameters.
 * A data class's generated equals compares arrays by reference, so each of the three key shapes
 * overrides equals and hashCode to use array contents instead.
 */
package com.peldenia.android_apps.keeper.common.account

import com.peldenia.android_apps.keeper.common.util.encryption.ClientKey
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionParams
import org.json.JSONObject

sealed class AccountSummaryUserKeys {
    /**
     * The RSA and ECC private keys are nullable, while the data key and client key are non-null in
     * every shape.
     */
    abstract val rsaPrivateKey: ByteArray?
    abstract val decryptedEccPrivateKey: ByteArray?
    abstract val decryptedDataKey: ByteArray
    abstract val decryptedClientKey: ByteArray

    data class KeysByPassword(
            val clientKey: ClientKey,
            val encryptionParams: EncryptionParams,
            override val rsaPrivateKey: ByteArray?,
            override val decryptedEccPrivateKey: ByteArray?,
            override val decryptedDataKey: ByteArray,
            override val decryptedClientKey: ByteArray
    ) : AccountSummaryUserKeys() {

        // Key arrays are compared by content.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Data classes are final, so comparing javaClass rejects every other shape, and the
            // cast below cannot then fail.
            if (javaClass != other?.javaClass) return false

            other as KeysByPassword

            if (clientKey != other.clientKey) return false
            if (encryptionParams != other.encryptionParams) return false
            // A nullable key matches only if both sides are null, or both are non-null with the
            // same bytes, so null and an empty array are unequal.
            if (rsaPrivateKey != null) {
                if (other.rsaPrivateKey == null) return false
                if (!rsaPrivateKey.contentEquals(other.rsaPrivateKey)) return false
            } else if (other.rsaPrivateKey != null) return false
            if (decryptedEccPrivateKey != null) {
                if (other.decryptedEccPrivateKey == null) return false
                if (!decryptedEccPrivateKey.contentEquals(other.decryptedEccPrivateKey)) return false
            } else if (other.decryptedEccPrivateKey != null) return false
            if (!decryptedDataKey.contentEquals(other.decryptedDataKey)) return false
            if (!decryptedClientKey.contentEquals(other.decryptedClientKey)) return false

            return true
        }

        override fun hashCode(): Int {
            // Folds the field hashes in declaration order with multiplier 31, using content hashes
            // so that equal objects hash alike. A null key adds 0 while an empty array adds 1:
            // with running value h, a null rsaPrivateKey gives 31*h + 0 but an empty one gives
            // 31*h + 1.
            var result = clientKey.hashCode()
            result = 31 * result + encryptionParams.hashCode()
            result = 31 * result + (rsaPrivateKey?.contentHashCode() ?: 0)
            result = 31 * result + (decryptedEccPrivateKey?.contentHashCode() ?: 0)
            result = 31 * result + decryptedDataKey.contentHashCode()
            result = 31 * result + decryptedClientKey.contentHashCode()
            return result
        }
    }

    /**
     * Carries the four common keys without a client key object or encryption parameters, and
     * follows the same null and content rules in equals and hashCode.
     */
    data class KeysByBiometrics(
            override val rsaPrivateKey: ByteArray?,
            override val decryptedDataKey: ByteArray,
            override val decryptedEccPrivateKey: ByteArray?,
            override val decryptedClientKey: ByteArray
    ) : AccountSummaryUserKeys() {

        // Key arrays are compared by content.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as KeysByBiometrics

            if (rsaPrivateKey != null) {
                if (other.rsaPrivateKey == null) return false
                if (!rsaPrivateKey.contentEquals(other.rsaPrivateKey)) return false
            } else if (other.rsaPrivateKey != null) return false
            if (!decryptedDataKey.contentEquals(other.decryptedDataKey)) return false
            if (decryptedEccPrivateKey != null) {
                if (other.decryptedEccPrivateKey == null) return false
                if (!decryptedEccPrivateKey.contentEquals(other.decryptedEccPrivateKey)) return false
            } else if (other.decryptedEccPrivateKey != null) return false
            if (!decryptedClientKey.contentEquals(other.decryptedClientKey)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = rsaPrivateKey?.contentHashCode() ?: 0
            result = 31 * result + decryptedDataKey.contentHashCode()
            result = 31 * result + (decryptedEccPrivateKey?.contentHashCode() ?: 0)
            result = 31 * result + decryptedClientKey.contentHashCode()
            return result
        }
    }

    /**
     * Carries only the four common keys. Its hashCode starts from the data key and otherwise
     * follows the same pattern as the other shapes.
     */
    data class KeysByPublicKey(
            override val decryptedDataKey: ByteArray,
            override val decryptedClientKey: ByteArray,
            override val decryptedEccPrivateKey: ByteArray?,
            override val rsaPrivateKey: ByteArray?
    ) : AccountSummaryUserKeys() {

        // Key arrays are compared by content.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as KeysByPublicKey

            if (!decryptedDataKey.contentEquals(other.decryptedDataKey)) return false
            if (!decryptedClientKey.contentEquals(other.decryptedClientKey)) return false
            if (decryptedEccPrivateKey != null) {
                if (other.decryptedEccPrivateKey == null) return false
                if (!decryptedEccPrivateKey.contentEquals(other.decryptedEccPrivateKey)) return false
            } else if (other.decryptedEccPrivateKey != null) return false
            if (rsaPrivateKey != null) {
                if (other.rsaPrivateKey == null) return false
                if (!rsaPrivateKey.contentEquals(other.rsaPrivateKey)) return false
            } else if (other.rsaPrivateKey != null) return false

            return true
        }

        override fun hashCode(): Int {
            var result = decryptedDataKey.contentHashCode()
            result = 31 * result + decryptedClientKey.contentHashCode()
            result = 31 * result + (decryptedEccPrivateKey?.contentHashCode() ?: 0)
            result = 31 * result + (rsaPrivateKey?.contentHashCode() ?: 0)
            return result
        }
    }

    /**
     * Carries the error response. The keys are empty arrays rather than null, so reading any key
     * from a failure yields zero bytes.
     */
    data class Failure(val response: JSONObject) : AccountSummaryUserKeys() {
        /**
         * Properties declared in the body are not part of the generated equals and hashCode, so
         * two failures compare only by their response.
         */
        override val rsaPrivateKey: ByteArray? = byteArrayOf()
        override val decryptedEccPrivateKey: ByteArray? = byteArrayOf()
        override val decryptedDataKey: ByteArray = byteArrayOf()
        override val decryptedClientKey: ByteArray = byteArrayOf()
    }
}
