package com.peldenia.android_apps.keeper.passkeyimpl.util

import com.peldenia.android_apps.keeper.encryption.EncryptionConstants

import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Signature

import javax.inject.Inject

import org.spongycastle.jce.ECNamedCurveTable

class EcdsaHelper @Inject constructor() {

    /**
     * Generate ECDSA keys with the given default NIST parameters: B-571
     */
    fun generateEcdsaKeys(): KeyPair {
        // The curve comes from the SpongyCastle named-curve table, not from a JCA
        // ECGenParameterSpec.
        val parameterSpec = ECNamedCurveTable.getParameterSpec("B-571")

        // Throws NoSuchProviderException if EncryptionConstants.PROVIDER_NAME is not registered.
        // The same provider is used for signing and verifying.
        val keyPairGenerator = KeyPairGenerator.getInstance("ECDSA", EncryptionConstants.PROVIDER_NAME)
        keyPairGenerator.initialize(parameterSpec, SecureRandom())

        return keyPairGenerator.generateKeyPair()
    }

    /**
     * Sign the given data with the given private key using the SHA256withECDSA algorithm.
     *
     * @param data The data to sign
     * @param privateKey The private key to use to sign the data
     * @return The signature
     */
    fun sign(data: ByteArray, privateKey: PrivateKey): ByteArray {
        // A new Signature is made per call because Signature instances hold state between update
        // and sign.
        val signer = Signature.getInstance("SHA256withECDSA", EncryptionConstants.PROVIDER_NAME)
        signer.initSign(privateKey)
        signer.update(data)

        // JCA SHA256withECDSA returns an ASN.1 DER-encoded signature, not a raw r||s pair.
        return signer.sign()
    }

    /**
     * Verify the given signature with the given data and public key using the SHA256withECDSA algorithm.
     *
     * @param data The data to verify
     * @param publicKey The public key to use to verify the data
     * @param signature The signature to verify
     * @return True if the signature is valid, false otherwise
     */
    fun verify(data: ByteArray, publicKey: PublicKey, signature: ByteArray): Boolean {
        val verifier = Signature.getInstance("SHA256withECDSA", EncryptionConstants.PROVIDER_NAME)
        verifier.initVerify(publicKey)
        verifier.update(data)

        // Returns false on a mismatch, but throws SignatureException when the signature bytes are
        // not validly encoded.
        return verifier.verify(signature)
    }
}
