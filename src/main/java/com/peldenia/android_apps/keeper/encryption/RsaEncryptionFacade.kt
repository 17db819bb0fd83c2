/*
 * Instance wrapper that forwards each RSA call unchanged to SpongyRSAEncryptionUtil. It has no
 * state, and its empty injected constructor lets it be provided without any bindings.
 */
package com.peldenia.android_apps.keeper.encryption

import java.security.spec.RSAPrivateCrtKeySpec
import javax.inject.Inject

/**
 * Injectable facade over the static SpongyRSAEncryptionUtil class.
 */
class RsaEncryptionFacade @Inject constructor() {

    /**
     * See [SpongyRSAEncryptionUtil.generateKeyPair]
     */
    fun generateKeyPair(): KeyBytesPair {
        // Returns whatever key pair the util produces, with no further checks.
        return SpongyRSAEncryptionUtil.generateKeyPair()
    }

    /**
     * See [SpongyRSAEncryptionUtil.convertToPrivateKey]
     */
    fun convertToPrivateKey(privateKeyBytes: ByteArray): RSAPrivateCrtKeySpec {
        // The key spec comes straight from the util, and any parsing failure in it propagates to
        // the caller.
        return SpongyRSAEncryptionUtil.convertToPrivateKey(privateKeyBytes)
    }

    /**
     * See [SpongyRSAEncryptionUtil.decryptWithPrivateKey]
     */
    fun decrypt(privateKeyBytes: ByteArray, data: ByteArray): ByteArray? =
        SpongyRSAEncryptionUtil.decryptWithPrivateKey(privateKeyBytes, data)

    /**
     * See [SpongyRSAEncryptionUtil.encryptWithPublicKey]
     */
    fun encrypt(publicKeyBytes: ByteArray, data: ByteArray): ByteArray =
        SpongyRSAEncryptionUtil.encryptWithPublicKey(publicKeyBytes, data)
}
