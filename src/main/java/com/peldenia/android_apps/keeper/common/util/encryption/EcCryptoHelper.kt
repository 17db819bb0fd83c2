/*
 * Wraps the static EC key helpers of EcKeyPairRaw and EcKeyPair in an instance that callers can
 * hold and pass around. Creating an instance first loads EncryptionConstants, whose provider name
 * the key factories look up.
 */
package com.peldenia.android_apps.keeper.common.util.encryption

import com.peldenia.android_apps.keeper.encryption.EncryptionConstants

import java.security.PrivateKey
import java.security.interfaces.ECPublicKey

class EcCryptoHelper {
    init {
        // Reads the provider name so EncryptionConstants is loaded
        EncryptionConstants.PROVIDER_NAME
    }

    fun createRawEcKeyPair(): EcKeyPairRaw {
        return EcKeyPairRaw.createRawEcKeyPair()
    }

    fun generateP256PublicKeyFromUncompressedW(w: ByteArray): ECPublicKey {
        return EcKeyPair.generateP256PublicKeyFromUncompressedW(w)
    }

    fun getPrivateKeyFromECBigIntAndCurve(privateKeyBytes: ByteArray): PrivateKey {
        return EcKeyPair.getPrivateKeyFromECBigIntAndCurve(privateKeyBytes)
    }
}
