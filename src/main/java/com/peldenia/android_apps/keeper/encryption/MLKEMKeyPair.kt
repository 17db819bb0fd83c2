package com.peldenia.android_apps.keeper.encryption

import org.bouncycastle.pqc.crypto.mlkem.MLKEMParameters
import org.bouncycastle.pqc.crypto.mlkem.MLKEMPublicKeyParameters

import errors.ErrorReporter

/**
 * Utilities for handling Key Encapsulation Mechanism Module-Lattice-Based Cryptography.
 */
abstract class MLKEMKeyPair {
    companion object {
        /**
         * Determine the lengths in bytes of the public and private keys of the given KEM type.
         */
        private fun getKeySizes(params: MLKEMParameters): Pair<Int, Int>? {
            // Pairs are (public, private) key lengths in bytes. For example, ml_kem_768 gives a
            // 1184-byte public key and a 2400-byte private key.
            return when {
                params == MLKEMParameters.ml_kem_512 -> Pair(800, 1632)
                params == MLKEMParameters.ml_kem_768 -> Pair(1184, 2400)
                params == MLKEMParameters.ml_kem_1024 -> Pair(1568, 3168)
                else -> {
                    // Unknown parameter sets are reported and yield null rather than throwing.
                    ErrorReporter.report("Unsupported MLKEMParameters: ", params)
                    null
                }
            }
        }

        /**
         * Parse the given public key to ensure that it is of the correct length for the given
         * MLKEMParameters.
         *
         * Throws:
         *     IllegalArgumentException if the given array does not have the public key length of the
         *     given type.
         */
        /** [parsePublicKey] under the name that the HPKE code calls. */
        fun decodePublicKey(publicKeyBytes: ByteArray, params: MLKEMParameters): MLKEMPublicKeyParameters =
            parsePublicKey(publicKeyBytes, params)

        fun parsePublicKey(publicKeyBytes: ByteArray, params: MLKEMParameters): MLKEMPublicKeyParameters {
            // For an unsupported parameter set getKeySizes returns null, so this throws
            // NullPointerException, not IllegalArgumentException.
            val expectedSize = getKeySizes(params)!!.first
            // Length is the only check done here before building the key parameters.
            return if (publicKeyBytes.size != expectedSize) {
                throw IllegalArgumentException(
                    "Public key size ${publicKeyBytes.size} doesn't match ${params.name} length $expectedSize"
                )
            } else {
                MLKEMPublicKeyParameters(params, publicKeyBytes)
            }
        }
    }
}
