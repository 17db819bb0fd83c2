/*
 * Handles P-256 keys and a hybrid encryption scheme built on them, sending every JCA lookup to
 * EncryptionConstants.provider. encrypt creates a fresh ephemeral key pair and derives a key by
 * ECDH with the recipient's public key, hashed with SHA-256. It encrypts with GCMEncrypter and
 * puts the ephemeral public point in front of the result. decrypt splits that point off, repeats
 * the derivation with the recipient's private key and decrypts the rest. The decode helpers turn
 * X.509, PKCS#8 or bare point bytes into key objects.
 */
package com.peldenia.android_apps.keeper.encryption

import com.peldenia.android_apps.keeper.common.util.encryption.GCMEncrypter

import java.security.AlgorithmParameters
import java.security.Key
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.PublicKey
import java.security.interfaces.ECPrivateKey
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECParameterSpec
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

import javax.crypto.KeyAgreement

import org.bouncycastle.asn1.ASN1Sequence
import org.bouncycastle.asn1.DERBitString
import org.bouncycastle.asn1.x9.ECNamedCurveTable
import org.bouncycastle.jcajce.provider.asymmetric.util.EC5Util

object EcEncryptionUtil {
    fun decodePublicKey(encryptionKeyBytes: ByteArray): PublicKey {
        val publicKeySpec = X509EncodedKeySpec(encryptionKeyBytes)
        return KeyFactory.getInstance("ECDSA", EncryptionConstants.provider).generatePublic(publicKeySpec)
    }
    
    fun decodePkcs8PrivateKey(pkcs8DerBlob: ByteArray): PrivateKey {
        val encodedKeySpec = PKCS8EncodedKeySpec(pkcs8DerBlob)
        return KeyFactory.getInstance("ECDSA", EncryptionConstants.provider).generatePrivate(encodedKeySpec)
    }

    /**
     * Computes the public point Q = G·s on the key's own curve, normalizes it to affine
     * coordinates and turns it back into a JCA ECPoint with the original parameters.
     */
    fun derivePublicKey(privateKey: ECPrivateKey): ECPublicKey {
        val ecParameterSpec = privateKey.params
        val ecSpec = EC5Util.convertSpec(ecParameterSpec)
        val q = ecSpec.g.multiply(privateKey.s)
        val ecPublicKeySpec = ECPublicKeySpec(EC5Util.convertPoint(q.normalize()), ecParameterSpec);
        val keyFactory = KeyFactory.getInstance("EC", EncryptionConstants.provider);
        return keyFactory.generatePublic(ecPublicKeySpec) as ECPublicKey;
    }
    
    fun encrypt(publicKey: PublicKey, data: ByteArray): ByteArray {
        val generator = KeyPairGenerator.getInstance("EC", EncryptionConstants.provider)
        generator.initialize(ECGenParameterSpec("secp256r1"))
        val ephemeralKeyPair = generator.generateKeyPair()
        val sharedSecret = deriveSharedSecret(ephemeralKeyPair.private, publicKey)
        val encrypted = GCMEncrypter(sharedSecret).encrypt(data)
        // Output is the ephemeral point bytes followed by the ciphertext. An uncompressed P-256
        // point is 65 bytes, and decrypt depends on that fixed length.
        return getEcPointBytes(ephemeralKeyPair.public as ECPublicKey) + encrypted
    }

    fun decrypt(privateKey: PrivateKey, data: ByteArray): ByteArray {
        // The first 65 bytes are the sender's ephemeral point. Input shorter than 65 bytes makes
        // copyOfRange throw.
        val ephemeralKey = decodeEcPublicKey(data.copyOfRange(0, 65))
        val sharedSecret = deriveSharedSecret(privateKey, ephemeralKey)
        return GCMEncrypter(sharedSecret).decrypt(data.copyOfRange(65, data.size))
    }

    fun generateKeyPair(): KeyPair {
        val generator = KeyPairGenerator.getInstance("EC", EncryptionConstants.provider)
        generator.initialize(ECGenParameterSpec("secp256r1"))
        return generator.generateKeyPair()
    }

    fun getP256Spec(): ECParameterSpec {
        val parameters = AlgorithmParameters.getInstance("EC", EncryptionConstants.provider)
        parameters.init(ECGenParameterSpec("secp256r1"))
        return parameters.getParameterSpec(ECParameterSpec::class.java)
    }

    fun getEcPointBytes(publicKey: ECPublicKey): ByteArray {
        val encoded = publicKey.encoded
        val seq = ASN1Sequence.getInstance(encoded)
        // An X.509 SubjectPublicKeyInfo is a sequence of an algorithm identifier and a bit string,
        // so element 1 holds the encoded point: 0x04 followed by X and Y.
        return (seq.getObjectAt(1) as DERBitString).bytes
    }

    fun deriveSharedSecret(privateKey: Key, publicKey: Key): ByteArray {
        val dhAgreement = KeyAgreement.getInstance("ECDH", EncryptionConstants.provider)
        dhAgreement.init(privateKey)
        dhAgreement.doPhase(publicKey, true)
        val secretBytes = dhAgreement.generateSecret()
        // Hashing the raw ECDH secret with SHA-256 always yields a 32-byte key, whatever the
        // agreement output is.
        val messageDigest = MessageDigest.getInstance("SHA-256", EncryptionConstants.provider)
        return messageDigest.digest(secretBytes)
    }

    fun decodeEcPublicKey(rawBytes: ByteArray): ECPublicKey {
        // A 91-byte input is treated as a full X.509 encoding of a P-256 key. Any other length is
        // read as a bare point encoding.
        if (rawBytes.size == 91){
            return decodePublicKey(rawBytes) as ECPublicKey
        }
        val params = ECNamedCurveTable.getByName("secp256r1")
        val ellipticCurve = params.curve
        val point = ellipticCurve.decodePoint(rawBytes)
        val pubSpec = ECPublicKeySpec(
            ECPoint(
                point.xCoord.toBigInteger(),
                point.yCoord.toBigInteger()
            ), getP256Spec()
        )
        val keyFactory = KeyFactory.getInstance("EC", EncryptionConstants.provider)
        return keyFactory.generatePublic(pubSpec) as ECPublicKey
    }
}
