/*
 * Generates a fresh elliptic-curve key pair for a COSE algorithm and returns it together with that
 * algorithm.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.util

import com.peldenia.android_apps.keeper.encryption.EcKeyPair
import com.peldenia.android_apps.keeper.passkeyapi.CoseAlgorithm

import java.security.KeyPairGenerator
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec

import javax.inject.Inject

class EcKeyPairHelper @Inject constructor() {

    data class KeyPairAndAlgorithm(
        val ecKeyPair: EcKeyPair,
        val algorithm: CoseAlgorithm,
    )

    /**
     * Creates a new key pair for the given cose algorithm.
     */
    fun createKeyPair(algorithm: CoseAlgorithm): KeyPairAndAlgorithm? {
        /**
         * Only ES256 is handled, and any other algorithm yields null, so callers must treat null
         * as unsupported.
         */
        return when (algorithm) {
            CoseAlgorithm.ES256 -> {
                // ES256 uses the secp256r1 named curve, generated here by the platform's default
                // EC KeyPairGenerator.
                val ecSpec = ECGenParameterSpec("secp256r1")
                val keyGen = KeyPairGenerator.getInstance("EC")

                keyGen.initialize(ecSpec)
                val keyPair = keyGen.genKeyPair()
                // The public key is cast to ECPublicKey, the type an EC generator produces,
                // because EcKeyPair takes it in that form.
                KeyPairAndAlgorithm(EcKeyPair(keyPair.public as ECPublicKey, keyPair.private), algorithm)
            }
            else -> null
        }
    }
}
