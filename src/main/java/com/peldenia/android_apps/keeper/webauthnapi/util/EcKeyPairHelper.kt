/*
 * Creates a fresh EC key pair for a requested COSE algorithm and returns it tagged with that
 * algorithm. Only ES256 is handled: it yields a secp256r1 pair from the EC KeyPairGenerator. The
 * public key is cast to ECPublicKey and wrapped together with the private key in an EcKeyPair.
 */
package com.peldenia.android_apps.keeper.webauthnapi.util

import com.peldenia.android_apps.keeper.encryption.EcKeyPair
import com.peldenia.android_apps.keeper.webauthnapi.CoseAlgorithm
import java.security.KeyPairGenerator
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec

class EcKeyPairHelper {

    fun generateKeyPair(algorithm: CoseAlgorithm): KeyPairAndAlgorithm? {
        if (algorithm == CoseAlgorithm.ES256) {
            val curve = "secp256r1"
            val ecGenParameterSpec = ECGenParameterSpec(curve)
            val keyPairGenerator = KeyPairGenerator.getInstance("EC")
            keyPairGenerator.initialize(ecGenParameterSpec)
            val keyPair = keyPairGenerator.genKeyPair()
            val ecKeyPair   = EcKeyPair(keyPair.public as ECPublicKey, keyPair.private)
            return KeyPairAndAlgorithm(ecKeyPair, algorithm)
        }
        // Every other algorithm returns null, so callers must check for null before using a key.
        return null
    }

    data class KeyPairAndAlgorithm(val ecKeyPair: EcKeyPair, val algorithm: CoseAlgorithm)
}
