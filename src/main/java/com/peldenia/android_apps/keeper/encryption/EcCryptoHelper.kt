/*
 * Instance wrapper over the static P-256 key helpers in EcKeyPair and EcKeyPairRaw, so callers can
 * hold or inject an object; every method forwards its arguments unchanged and returns the helper's
 * result.
 */
package com.peldenia.android_apps.keeper.encryption

import java.security.PrivateKey
import java.security.interfaces.ECPublicKey

class EcCryptoHelper {

    init {
        // Touches EncryptionConstants so it is initialised before any key work
        EncryptionConstants.PROVIDER_NAME
    }

    fun createRawEcKeyPair(): EcKeyPairRaw{
        return EcKeyPairRaw.createRawEcKeyPair()
    }

    /**
     * Input must start with the 0x04 format byte followed by the coordinates; any other first byte
     * makes EcKeyPair throw InvalidKeySpecException.
     */
    fun generateP256PublicKeyFromUncompressedW(w: ByteArray): ECPublicKey {
        return EcKeyPair.generateP256PublicKeyFromUncompressedW(w)
    }

    fun getPrivateKeyFromECBigIntAndCurve(privateKeyBytes: ByteArray): PrivateKey {
        return EcKeyPair.getPrivateKeyFromECBigIntAndCurve(privateKeyBytes)
    }
}
