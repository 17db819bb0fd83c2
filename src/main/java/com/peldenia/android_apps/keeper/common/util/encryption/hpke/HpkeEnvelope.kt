package com.peldenia.android_apps.keeper.common.util.encryption.hpke

/**
 * Result of a hybrid HPKE encryption.
 */
class HpkeEnvelope(

        /** Version of the envelope protocol. */
        val protocolVersion: Int,

        /**
         * The sender's ephemeral EC public key bytes.
         *
         * A fresh EC keypair is generated on every message encryption; this keypair's public key is used to perform an EC Diffie-Hellman key agreement with the recipient's EC public key to generate a shared secret.
         */
        val senderEcPublicKeyBytes: ByteArray,

        /**
         * Kyber key encapsulation bytes.
         *
         * Produced by the ML-KEM encapsulation against the recipient's Kyber public key.
         */
        val kyberEncapsulationBytes: ByteArray,

        /**
         * The AEAD ciphertext bytes encrypted with the symmetric key derived from the ECDH and ML-KEM shared secrets.
         */
        val aesCiphertextBytes: ByteArray,
) {

    /**
     * Arrays compare by content, so envelopes holding equal bytes in distinct array objects are
     * equal.
     */
    override fun equals(other: Any?): Boolean {

        if (this === other) return true

        if (javaClass != other?.javaClass) return false

        other as HpkeEnvelope

        if (protocolVersion != other.protocolVersion) return false

        if (!senderEcPublicKeyBytes.contentEquals(other.senderEcPublicKeyBytes)) return false

        if (!kyberEncapsulationBytes.contentEquals(other.kyberEncapsulationBytes)) return false

        if (!aesCiphertextBytes.contentEquals(other.aesCiphertextBytes)) return false

        return true
    }

    /**
     * contentHashCode keeps this consistent with equals. Changing an array after using the
     * envelope as a map key changes its hash.
     */
    override fun hashCode(): Int {

        var result = protocolVersion

        result = 31 * result + senderEcPublicKeyBytes.contentHashCode()

        result = 31 * result + kyberEncapsulationBytes.contentHashCode()

        result = 31 * result + aesCiphertextBytes.contentHashCode()

        return result
    }

    /**
     * Every byte of all three arrays is printed, so the output grows with the ciphertext length.
     */
    override fun toString(): String {

        return "HpkeEnvelope(" +

                "protocolVersion=$protocolVersion, " +

                "senderEcPublicKeyBytes=${senderEcPublicKeyBytes.contentToString()}, " +

                "kyberEncapsulationBytes=${kyberEncapsulationBytes.contentToString()}, " +

                "aesCiphertextBytes=${aesCiphertextBytes.contentToString()}" +
                ")"
    }
}
