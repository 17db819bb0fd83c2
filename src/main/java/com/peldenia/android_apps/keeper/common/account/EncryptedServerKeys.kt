/*
 * Holds three encrypted byte arrays that every variant shares, plus one more array that each
 * variant adds, so callers can branch over the variants with an exhaustive when. Each variant
 * overrides equals and hashCode to compare array contents. Without these, the generated data-class
 * versions would compare arrays by reference, so two copies of the same bytes would be unequal.
 */
package com.peldenia.android_apps.keeper.common.account

/**
 * Only the three nested variants extend this class here. Callers can read the shared arrays
 * without knowing which variant they hold.
 */
sealed class EncryptedServerKeys {
    abstract val encryptedClientKey: ByteArray
    abstract val encryptedRsaPrivateKey: ByteArray
    abstract val encryptedEccPrivateKey: ByteArray

    /**
     * This variant has the same field layout as KeysByPublicKey, but the javaClass check in equals
     * keeps the two variants unequal even when their bytes are identical.
     */
    data class KeysByBiometricKey(
        override val encryptedClientKey: ByteArray,
        override val encryptedRsaPrivateKey: ByteArray,
        override val encryptedEccPrivateKey: ByteArray,
        val encryptedDataKey: ByteArray
    ) : EncryptedServerKeys() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // A null or any other variant fails here before the cast below, so the cast cannot
            // throw.
            if (javaClass != other?.javaClass) return false

            other as KeysByBiometricKey

            // Fields are compared in declaration order, and the first mismatch returns false at
            // once.
            if (!encryptedClientKey.contentEquals(other.encryptedClientKey)) return false
            if (!encryptedRsaPrivateKey.contentEquals(other.encryptedRsaPrivateKey)) return false
            if (!encryptedEccPrivateKey.contentEquals(other.encryptedEccPrivateKey)) return false
            if (!encryptedDataKey.contentEquals(other.encryptedDataKey)) return false

            return true
        }

        /**
         * Folds the content hashes in the same order that equals checks them, so equal contents
         * give equal hashes. For example, hashes 1, 2, 3 and 4 give 1, then 33, then 1026, then
         * 31810, with Int overflow wrapping silently on larger values.
         */
        override fun hashCode(): Int {
            var result = encryptedClientKey.contentHashCode()
            result = 31 * result + encryptedRsaPrivateKey.contentHashCode()
            result = 31 * result + encryptedEccPrivateKey.contentHashCode()
            result = 31 * result + encryptedDataKey.contentHashCode()
            return result
        }
    }

    data class KeysByPassword(
        override val encryptedClientKey: ByteArray,
        override val encryptedRsaPrivateKey: ByteArray,
        override val encryptedEccPrivateKey: ByteArray,
        val encryptedEncryptionParams: ByteArray
    ) : EncryptedServerKeys() {
        /**
         * Same content-based comparison, using encryptedEncryptionParams as the fourth field.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as KeysByPassword

            if (!encryptedClientKey.contentEquals(other.encryptedClientKey)) return false
            if (!encryptedRsaPrivateKey.contentEquals(other.encryptedRsaPrivateKey)) return false
            if (!encryptedEccPrivateKey.contentEquals(other.encryptedEccPrivateKey)) return false
            if (!encryptedEncryptionParams.contentEquals(other.encryptedEncryptionParams)) return false

            return true
        }

        /**
         * Uses the same 31-multiplier fold, with encryptedEncryptionParams hashed last.
         */
        override fun hashCode(): Int {
            var result = encryptedClientKey.contentHashCode()
            result = 31 * result + encryptedRsaPrivateKey.contentHashCode()
            result = 31 * result + encryptedEccPrivateKey.contentHashCode()
            result = 31 * result + encryptedEncryptionParams.contentHashCode()
            return result
        }
    }

    data class KeysByPublicKey(
        override val encryptedClientKey: ByteArray,
        override val encryptedRsaPrivateKey: ByteArray,
        override val encryptedEccPrivateKey: ByteArray,
        val encryptedDataKey: ByteArray
    ) : EncryptedServerKeys() {
        /**
         * Mirrors the biometric variant, and the class check keeps the two variants apart.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as KeysByPublicKey

            if (!encryptedClientKey.contentEquals(other.encryptedClientKey)) return false
            if (!encryptedRsaPrivateKey.contentEquals(other.encryptedRsaPrivateKey)) return false
            if (!encryptedEccPrivateKey.contentEquals(other.encryptedEccPrivateKey)) return false
            if (!encryptedDataKey.contentEquals(other.encryptedDataKey)) return false

            return true
        }

        /**
         * Same 31-multiplier fold as the other variants.
         */
        override fun hashCode(): Int {
            var result = encryptedClientKey.contentHashCode()
            result = 31 * result + encryptedRsaPrivateKey.contentHashCode()
            result = 31 * result + encryptedEccPrivateKey.contentHashCode()
            result = 31 * result + encryptedDataKey.contentHashCode()
            return result
        }
    }
}
