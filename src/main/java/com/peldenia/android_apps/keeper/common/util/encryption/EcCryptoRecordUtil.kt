/*
 * Wraps a record key for a recipient's P-256 public key and unwraps it with the matching private
 * key. Encryption makes a fresh ephemeral key pair and derives an ECDH secret with the recipient's
 * key. It hashes that secret with SHA-256 and uses the digest as the GCM key. The output is the
 * ephemeral public key bytes followed by the GCM output. Decryption splits this layout at byte 65,
 * rebuilds the ephemeral key and repeats the agreement and the hash, so both sides reach the same
 * GCM key.
 */
package com.peldenia.android_apps.keeper.common.util.encryption

import com.peldenia.android_apps.keeper.encryption.EcCryptoHelper
import com.peldenia.android_apps.keeper.encryption.EncryptionConstants
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.interfaces.ECPublicKey
import org.spongycastle.crypto.agreement.ECDHBasicAgreement
import org.spongycastle.crypto.params.ECPrivateKeyParameters
import org.spongycastle.crypto.params.ECPublicKeyParameters
import org.spongycastle.jcajce.provider.asymmetric.util.ECUtil
import org.spongycastle.util.BigIntegers

class EcCryptoRecordUtil {

    private val provider = EncryptionConstants.PROVIDER_NAME

    fun encryptRecordKey(recordKey: ByteArray, recipientsPublicKey: ByteArray): ByteArray {

        val ecCryptoHelper = EcCryptoHelper()

        // Create ephemeral key pair
        val rawKeyPair = ecCryptoHelper.createRawEcKeyPair()
        // The JCA form supplies the private key for the agreement, while the raw public bytes are
        // what the recipient receives in the output.
        val ephemeralKeyPair = rawKeyPair.toEcKeyPair()

        // Generate shared secret using recipient public key and ephemeral private key
        val sharedSecret = generateSharedSecret(ecCryptoHelper.generateP256PublicKeyFromUncompressedW(recipientsPublicKey), ephemeralKeyPair.private)

        // Encrypted record key with shared secret
        val encryptedRecordKey = gcmEncrypt(sha256(sharedSecret), recordKey)

        // Concatenate public ephemeral key and encrypted record key
        val retVal = concatenate(rawKeyPair.publicKeyBytes, encryptedRecordKey)
        // Layout example: a 65-byte ephemeral key plus an n-byte GCM output gives 65 + n bytes.
        return retVal
    }

    fun decryptRecordKey(publicKeyAndEncryptedRecordKey: ByteArray, privateKeyBytes: ByteArray): ByteArray {

        val ecCryptoHelper = EcCryptoHelper()

        // Extract ephemeral public key from publicKeyAndEncryptedRecordKey
        val publicKeyBytes = ByteArray(65)
        // An input shorter than 65 bytes makes this copy throw; an input of exactly 65 bytes
        // passes an empty cipher text on to gcmDecrypt.
        System.arraycopy(publicKeyAndEncryptedRecordKey, 0, publicKeyBytes, 0, 65)

        // Extract cipherText from publicKeyAndEncryptedRecordKey
        val cipherText = ByteArray(publicKeyAndEncryptedRecordKey.size - 65)
        System.arraycopy(publicKeyAndEncryptedRecordKey, 65, cipherText, 0, cipherText.size)

        // Get public key from uncompressed w coordinate
        val ephemeralPublicKey = ecCryptoHelper.generateP256PublicKeyFromUncompressedW(publicKeyBytes)

        // Get private key from big int byte array and curve
        val myPrivateKey = ecCryptoHelper.getPrivateKeyFromECBigIntAndCurve(privateKeyBytes)

        // Generate shared secret using ephemeral public key and my private key
        val sharedSecret = generateSharedSecret(ephemeralPublicKey, myPrivateKey)

        // Decrypt cipher text using shared secret
        val recordKey = gcmDecrypt(sha256(sharedSecret), cipherText)

        return recordKey
    }

    private fun generateSharedSecret(publicKey: ECPublicKey, privateKey: PrivateKey): ByteArray {

        val privateKeyParameter = ECUtil.generatePrivateKeyParameter(privateKey) as ECPrivateKeyParameters
        val publicKeyParameter = (ECUtil.generatePublicKeyParameter(publicKey)) as ECPublicKeyParameters

        val keyAgreement = ECDHBasicAgreement()
        keyAgreement.init(privateKeyParameter)
        val agreement = keyAgreement.calculateAgreement(publicKeyParameter)

        // Pads the agreement value to the field size in bytes (32 on P-256), so a secret with
        // leading zero bytes still hashes as a fixed-length input.
        val sharedSecret = BigIntegers.asUnsignedByteArray(keyAgreement.fieldSize, agreement)
        return sharedSecret
    }

    private fun sha256(input: ByteArray): ByteArray {
        // The 32-byte digest, not the raw ECDH secret, becomes the GCM key on both sides.
        val messageDigest = MessageDigest.getInstance("SHA-256")
        val hashedBytes = messageDigest.digest(input)
        return hashedBytes
    }

    private fun gcmEncrypt(key: ByteArray, plainText: ByteArray): ByteArray {
        // Each call builds a new encrypter from the derived key; nothing is cached between
        // records.
        val encrypter = GCMEncrypterCreator().createEncrypter(key)
        val encryptedData = encrypter.encrypt(plainText)
        return encryptedData
    }

    /**
     * Receives the bytes after the 65-byte key, and only the same derived key reverses gcmEncrypt.
     */
    private fun gcmDecrypt(key: ByteArray, plainText: ByteArray): ByteArray {
        val encrypter = GCMEncrypterCreator().createEncrypter(key)
        val decryptedData = encrypter.decrypt(plainText)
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
