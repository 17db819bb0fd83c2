package com.peldenia.android_apps.keeper.common.util.encryption

import com.peldenia.android_apps.keeper.encryption.EcCryptoHelper
import com.peldenia.android_apps.keeper.encryption.EncryptionConstants
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.interfaces.ECPublicKey
import javax.inject.Inject
import org.spongycastle.crypto.agreement.ECDHBasicAgreement
import org.spongycastle.crypto.params.ECPrivateKeyParameters
import org.spongycastle.crypto.params.ECPublicKeyParameters
import org.spongycastle.jcajce.provider.asymmetric.util.ECUtil
import org.spongycastle.util.BigIntegers

/**
 * Stateless apart from constants, so one injected instance can serve any number of calls.
 */
class EciesCryptoHelper @Inject constructor() {

    private val provider = EncryptionConstants.PROVIDER_NAME

    /**
     * Result is the 65-byte uncompressed ephemeral public key followed by the GCM cipher text.
     * eciesDecrypt relies on exactly this split.
     */
    fun eciesEncrypt(plainText: ByteArray, publicKey: ByteArray): ByteArray {
        val ecCryptoHelper = EcCryptoHelper()

        // Create ephemeral key pair
        val rawKeyPair = ecCryptoHelper.createRawEcKeyPair()
        // A new ephemeral pair per call, so equal plain texts never produce equal output.
        val ephemeralKeyPair = rawKeyPair.toEcKeyPair()

        // Generate shared secret using recipient public key and ephemeral private key
        val sharedSecret = generateSharedSecret(ecCryptoHelper.generateP256PublicKeyFromUncompressedW(publicKey), ephemeralKeyPair.private)

        // Encrypted plain text with shared secret
        val cipherText = gcmEncrypt(sha256(sharedSecret), plainText)

        // Concatenate public ephemeral key and cipher text
        val retVal = concatenate(rawKeyPair.publicKeyBytes, cipherText)

        return retVal
    }

    /** [eciesEncrypt] under the name that EcAwareCryptoManager calls. */
    fun encrypt(plainText: ByteArray, publicKey: ByteArray): ByteArray = eciesEncrypt(plainText, publicKey)

    /** [eciesDecrypt] under the name that EcAwareCryptoManager calls. */
    fun decrypt(publicKeyAndCipherText: ByteArray, privateKeyBytes: ByteArray): ByteArray =
        eciesDecrypt(publicKeyAndCipherText, privateKeyBytes)

    fun eciesDecrypt(publicKeyAndCipherText: ByteArray, privateKeyBytes: ByteArray): ByteArray {
        val ecCryptoHelper = EcCryptoHelper()

        // Extract ephemeral public key from publicKeyAndCipherText
        val publicKeyBytes = ByteArray(65)
        // Fixed 65-byte prefix: a 0x04 byte plus 32-byte X and 32-byte Y of a P-256 point. Shorter
        // input throws here.
        System.arraycopy(publicKeyAndCipherText, 0, publicKeyBytes, 0, 65)

        // Extract cipherText from publicKeyAndCipherText
        val cipherText = ByteArray(publicKeyAndCipherText.size - 65)
        System.arraycopy(publicKeyAndCipherText, 65, cipherText, 0, cipherText.size)

        // Get public key from uncompressed w coordinate
        val ephemeralPublicKey = ecCryptoHelper.generateP256PublicKeyFromUncompressedW(publicKeyBytes)

        // Get private key from big int byte array and curve
        val myPrivateKey = ecCryptoHelper.getPrivateKeyFromECBigIntAndCurve(privateKeyBytes)

        // Generate shared secret using ephemeral public key and my private key
        val sharedSecret = generateSharedSecret(ephemeralPublicKey, myPrivateKey)

        // Decrypt cipher text using shared secret
        val plainText = gcmDecrypt(sha256(sharedSecret), cipherText)

        // GCM authentication makes a wrong key or tampered input throw rather than return wrong
        // plain text.
        return plainText
    }

    private fun generateSharedSecret(publicKey: ECPublicKey, privateKey: PrivateKey): ByteArray {

        val privateKeyParameter = ECUtil.generatePrivateKeyParameter(privateKey) as ECPrivateKeyParameters
        val publicKeyParameter = (ECUtil.generatePublicKeyParameter(publicKey)) as ECPublicKeyParameters

        val keyAgreement = ECDHBasicAgreement()
        keyAgreement.init(privateKeyParameter)
        val agreement = keyAgreement.calculateAgreement(publicKeyParameter)

        // Left-padding to the field size (32 bytes) keeps the hash input the same length on both
        // ends, even when the agreement value has leading zeros.
        val sharedSecret = BigIntegers.asUnsignedByteArray(keyAgreement.fieldSize, agreement)
        return sharedSecret
    }

    /**
     * The SHA-256 digest of the shared secret is the 32-byte GCM key.
     */
    private fun sha256(input: ByteArray): ByteArray {
        val messageDigest = MessageDigest.getInstance("SHA-256")
        val hashedBytes = messageDigest.digest(input)
        return hashedBytes
    }

    private fun gcmEncrypt(key: ByteArray, plainText: ByteArray): ByteArray {
        val encrypter = GCMEncrypterCreator().createEncrypter(key)
        val encryptedData = encrypter.encrypt(plainText)
        return encryptedData
    }

    private fun gcmDecrypt(key: ByteArray, cipherText: ByteArray): ByteArray {
        val encrypter = GCMEncrypterCreator().createEncrypter(key)
        val decryptedData = encrypter.decrypt(cipherText)
        return decryptedData
    }

    private fun concatenate(a: ByteArray, b: ByteArray): ByteArray {
        val lenA = a.size
        val lenB = b.size
        val c = ByteArray(lenA + lenB)
        System.arraycopy(a, 0, c, 0, lenA)
        System.arraycopy(b, 0, c, lenA, lenB)
        return c
    }
}
