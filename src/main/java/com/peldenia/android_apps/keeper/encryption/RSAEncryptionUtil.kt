/*
 * Converts RSA keys between PKCS#1 byte encodings and JCA key objects, and encrypts or decrypts
 * with PKCS#1 v1.5 padding. The public entry points parse bytes into key specs, build keys with a
 * KeyFactory and pass them to the private cipher helpers. generateKeyPair runs the other way: it
 * turns a fresh key pair into specs and then into encoded bytes. Caught failures are logged and
 * returned as null rather than thrown.
 */
package com.peldenia.android_apps.keeper.encryption

import java.io.IOException
import java.security.GeneralSecurityException
import java.security.Key
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.spec.RSAPrivateCrtKeySpec
import java.security.spec.RSAPublicKeySpec

import javax.crypto.Cipher

import org.bouncycastle.asn1.pkcs.RSAPrivateKey
import org.bouncycastle.asn1.pkcs.RSAPublicKey

object RSAEncryptionUtil {

    @JvmStatic
    fun decryptWithPrivateKey(privKeyBytes: ByteArray?, data: ByteArray): ByteArray? {
        // Parsing runs before the try, so failures from malformed key bytes escape instead of
        // producing null.
        val privateKeySpec = parsePrivateKeySpec(privKeyBytes)
        return try {
            val keyFactory = KeyFactory.getInstance("RSA")
            val privateKey = keyFactory.generatePrivate(privateKeySpec)
            decryptRsa(privateKey, data)
        } catch (e: GeneralSecurityException) {
            ErrorLogger.logException("RSA", e)
            null
        }
    }

    @JvmStatic
    fun encryptWithPublicKey(publicKeyBytes: ByteArray, data: ByteArray): ByteArray? {
        val publicKeySpec = parsePublicKeySpec(publicKeyBytes)
        return try {
            val keyFactory = KeyFactory.getInstance("RSA")
            val publicKey = keyFactory.generatePublic(publicKeySpec)
            encryptRsa(publicKey, data)
        } catch (e: GeneralSecurityException) {
            ErrorLogger.logException("RSA", e)
            null
        }
    }

    private fun parsePrivateKeySpec(privateKeyBytes: ByteArray?): RSAPrivateCrtKeySpec {
        // Expects a PKCS#1 RSAPrivateKey structure carrying the CRT fields, which map one to one
        // onto RSAPrivateCrtKeySpec.
        val privateKeyDER = RSAPrivateKey.getInstance(privateKeyBytes)
        return RSAPrivateCrtKeySpec(
            privateKeyDER.modulus, privateKeyDER.publicExponent,
            privateKeyDER.privateExponent, privateKeyDER.prime1, privateKeyDER.prime2,
            privateKeyDER.exponent1, privateKeyDER.exponent2, privateKeyDER.coefficient
        )
    }

    private fun parsePublicKeySpec(publicKeyBytes: ByteArray): RSAPublicKeySpec {
        val publicKeyDER = RSAPublicKey.getInstance(publicKeyBytes)
        return RSAPublicKeySpec(publicKeyDER.modulus, publicKeyDER.publicExponent)
    }

    /**
     * Returns public and private RSA key pair bytes.
     */
    fun generateKeyPair(): KeyBytesPair? {
        return try {
            // Generation uses the configured provider and a 2048-bit modulus, while spec
            // extraction below uses the default RSA KeyFactory.
            val keyPairGenerator = KeyPairGenerator.getInstance("RSA", EncryptionConstants.securityProvider)
            keyPairGenerator.initialize(2048)
            val pair = keyPairGenerator.genKeyPair()

            val keyFactory = KeyFactory.getInstance("RSA")

            // Going through key specs yields the raw numbers. These are re-encoded as PKCS#1 so
            // that parsePrivateKeySpec and parsePublicKeySpec can read them back.
            val rsaPubKeySpec = keyFactory.getKeySpec(pair.public, RSAPublicKeySpec::class.java)
            val publicKeyBytes = encodePublicKey(rsaPubKeySpec)

            val rsaPrivKeySpec =
                keyFactory.getKeySpec(pair.private, RSAPrivateCrtKeySpec::class.java)
            val privKeyBytes = encodePrivateKey(rsaPrivKeySpec)

            KeyBytesPair(publicKeyBytes!!, privKeyBytes!!)
        } catch (e: GeneralSecurityException) {
            ErrorLogger.logException("RSA", e)
            null
        }
    }

    private fun encodePrivateKey(priv: RSAPrivateCrtKeySpec): ByteArray? {
        return try {
            RSAPrivateKey(
                priv.modulus, priv.publicExponent,
                priv.privateExponent, priv.primeP, priv.primeQ,
                priv.primeExponentP, priv.primeExponentQ, priv.crtCoefficient
            ).encoded
        } catch (e: IOException) {
            ErrorLogger.logException("RSA", e)
            null
        }
    }

    private fun encodePublicKey(pub: RSAPublicKeySpec): ByteArray? {
        return try {
            RSAPublicKey(pub.modulus, pub.publicExponent).encoded
        } catch (e: IOException) {
            ErrorLogger.logException("RSA", e)
            null
        }
    }

    /**
     * Needs no extra input, because a PKCS#1 private key already stores the modulus and public
     * exponent. Returns null only if encoding fails.
     */
    fun derivePublicKey(privateKeyBytes: ByteArray): ByteArray? {
        val privateKeySpec = parsePrivateKeySpec(privateKeyBytes)
        val publicKeySpec =
            RSAPublicKeySpec(privateKeySpec.modulus, privateKeySpec.publicExponent)
        return encodePublicKey(publicKeySpec)
    }

    private fun decryptRsa(key: Key, plaintext: ByteArray): ByteArray {
        // Handles one RSA block per call. A wrong key or a padding mismatch raises a
        // GeneralSecurityException, which the public caller logs.
        val cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding")
        cipher.init(Cipher.DECRYPT_MODE, key)
        return cipher.doFinal(plaintext)
    }

    private fun encryptRsa(key: Key, plaintext: ByteArray): ByteArray {
        // PKCS#1 v1.5 padding limits the input per call to the modulus length minus 11 bytes, for
        // example 256 - 11 = 245 bytes with a 2048-bit key.
        val cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return cipher.doFinal(plaintext)
    }
}
