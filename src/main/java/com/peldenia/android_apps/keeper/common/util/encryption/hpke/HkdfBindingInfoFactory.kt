package com.peldenia.android_apps.keeper.common.util.encryption.hpke

import com.peldenia.android_apps.keeper.encryption.HpkeCipherSuite
import java.security.MessageDigest

/**
 * Factory for building bindingInfo for the HKDF key derivation function in the hybrid HPKE scheme.
 */
class HkdfBindingInfoFactory {

    companion object

    /**
     * Build bindingInfo from the provided [optionalDataBytes], cipher suite, keys, and metadata. bindingInfo cryptographically binds these elements to the ciphertext.
     *
     * The [optionalDataBytes] further bind the ciphertext to a particular context.
     *
     * The result is optionalDataBytes || suiteId || recipientEcPublicKeyBytes || senderEphemeralEcPublicKeyBytes || SHA-256(kyberEncapsulationBytes) || messageVersion.
     *
     * @param optionalDataBytes The optional context bytes.
     *
     * @param senderEphemeralEcPublicKeyBytes The sender's ephemeral EC public key.
     */
    fun buildBindingInfo(
            optionalDataBytes: ByteArray,
            cipherSuite: HpkeCipherSuite,
            recipientEcPublicKeyBytes: ByteArray,
            senderEphemeralEcPublicKeyBytes: ByteArray,
            kyberEncapsulationBytes: ByteArray,
            messageVersion: Int
    ): ByteArray {

        // Hashing fixes this field at 32 bytes whatever the encapsulation length.
        val kemCtHash = MessageDigest.getInstance("SHA-256").digest(kyberEncapsulationBytes)

        val cipherSuitePrivateKeyBytes = cipherSuite.suiteId.toByteArray()

        // toByte keeps only the low 8 bits, so version 257 encodes the same as 1.
        val protocolVersionBytes = byteArrayOf(messageVersion.toByte())

        // Fields are joined without length prefixes or separators, so this order must match the
        // side that derives the same key.
        val combined = concat(
                optionalDataBytes,
                cipherSuitePrivateKeyBytes,
                recipientEcPublicKeyBytes,
                senderEphemeralEcPublicKeyBytes,
                kemCtHash,
                protocolVersionBytes
        )

        return combined
    }

    /**
     * Helper to concatenate Arrays of ByteArrays
     */
    fun concat(vararg arrays: ByteArray): ByteArray {

        // Input sizes 3, 0 and 5 give an 8-byte output, and no inputs give an empty array.
        val length = arrays.sumOf { it.size }

        val output = ByteArray(length)

        var offset = 0

        for (array in arrays) {

            array.copyInto(output, offset)

            offset += array.size
        }

        return output
    }
}
