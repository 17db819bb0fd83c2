/*
 * Generates a secp256r1 key pair, stores it as raw byte arrays so it can be serialized, and
 * rebuilds EcKeyPair objects from those bytes. createRawEcKeyPair produces the bytes, while
 * toEcKeyPair and validate turn them back into key objects. validate also checks the pair with an
 * ECIES round trip. equals, hashCode and toString work on array contents, and toString keeps the
 * private bytes out of its output.
 */
package com.peldenia.android_apps.keeper.common.util.encryption

import com.peldenia.android_apps.keeper.encryption.EncryptionConstants

import kotlinx.serialization.Serializable
import org.spongycastle.asn1.sec.SECNamedCurves
import org.spongycastle.crypto.generators.ECKeyPairGenerator
import org.spongycastle.crypto.params.ECDomainParameters
import org.spongycastle.crypto.params.ECKeyGenerationParameters
import org.spongycastle.crypto.params.ECPrivateKeyParameters
import org.spongycastle.crypto.params.ECPublicKeyParameters
import org.spongycastle.util.BigIntegers
import java.security.SecureRandom
import javax.crypto.Cipher

@Serializable
class EcKeyPairRaw(val publicKeyBytes: ByteArray, val privateKeyBytes: ByteArray) {

    fun toEcKeyPair(): EcKeyPair {
        val publicKey = EcKeyPair.generateP256PublicKeyFromUncompressedW(this.publicKeyBytes)
        val privateKey = EcKeyPair.getPrivateKeyFromECBigIntAndCurve(this.privateKeyBytes)

        return EcKeyPair(publicKey, privateKey)
    }

    // Round-trips known text through ECIES; any failure counts as an invalid pair.
    fun validate(): Boolean {
        return runCatching {
            val keyPair = EcKeyPair.createFromRawKeyPair(this)

            // If the named provider is not registered, getInstance throws, and runCatching turns
            // that into false.
            val cipherEc = Cipher.getInstance("ECIES", EncryptionConstants.PROVIDER_NAME)
            cipherEc.init(Cipher.ENCRYPT_MODE, keyPair.public)

            val testString = "this is some known text we will encrypt and then decrypt"
            val testData = testString.toByteArray()
            val testDataEncrypted = cipherEc.doFinal(testData)

            val decryptionCipher = Cipher.getInstance("ECIES", EncryptionConstants.PROVIDER_NAME)
            decryptionCipher.init(Cipher.DECRYPT_MODE, keyPair.private)

            val testDataDecrypted = decryptionCipher.doFinal(testDataEncrypted)
            testData.contentEquals(testDataDecrypted)
        }.getOrDefault(false)

    }

    /**
     * Arrays compare by reference by default, so contentEquals makes two pairs with equal bytes
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EcKeyPairRaw

        if (!publicKeyBytes.contentEquals(other.publicKeyBytes)) return false
        if (!privateKeyBytes.contentEquals(other.privateKeyBytes)) return false

        return true
    }

    override fun hashCode(): Int {
        // Content hashes keep hashCode consistent with the content-based equals.
        var result = publicKeyBytes.contentHashCode()
        result = 31 * result + privateKeyBytes.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "EcKeyPairRaw(publicKeyBytes=" + publicKeyBytes.contentToString() +
            ", privateKeyBytes=[hidden])"
    }

    companion object {
        private val TAG = EcKeyPairRaw::class.java.simpleName

        fun createRawEcKeyPair(): EcKeyPairRaw {
            val curve = SECNamedCurves.getByName("secp256r1")
            val domainParams = ECDomainParameters(curve.curve, curve.g, curve.n, curve.h, curve.seed)
            // SecureRandom supplies the randomness for the private scalar.
            val keygenParams = ECKeyGenerationParameters(domainParams, SecureRandom())
            val generator = ECKeyPairGenerator()
            generator.init(keygenParams)
            val primaryKeyPair = generator.generateKeyPair()

            val privateKey = primaryKeyPair.private as ECPrivateKeyParameters
            val publicKey = primaryKeyPair.public as ECPublicKeyParameters

            // Passing false selects the uncompressed form, which toEcKeyPair reads back.
            val encodedPublicKeyBytes = publicKey.q.getEncoded(false)

            // Fixes the length at 32 bytes, so a scalar with only 31 significant bytes gets a
            // leading zero, and no sign byte is added.
            val privKeyUnsignedBytes = BigIntegers.asUnsignedByteArray(32, privateKey.d)

            return EcKeyPairRaw(encodedPublicKeyBytes, privKeyUnsignedBytes)
        }
    }
}
