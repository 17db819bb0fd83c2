/*
 * Holds a P-256 key pair as raw bytes that can be parcelled or serialized, and turns it back into
 * an EcKeyPair on demand. New pairs come from the companion, which builds secp256r1 domain
 * parameters, runs SpongyCastle's EC key generator and writes the public point in uncompressed
 * form and the private scalar as 32 bytes. validate rebuilds real keys from these bytes and checks
 * that an ECIES encrypt-then-decrypt round trip returns the original text. equals and hashCode
 * work on array content, and toString keeps the private bytes out of logs.
 */
package com.peldenia.android_apps.keeper.encryption

import android.os.Parcelable
import com.peldenia.android_apps.keeper.utils.extensions.ByteArrayExts
import java.security.SecureRandom
import javax.crypto.Cipher
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import org.spongycastle.asn1.sec.SECNamedCurves
import org.spongycastle.asn1.x9.X9ECParameters
import org.spongycastle.crypto.generators.ECKeyPairGenerator
import org.spongycastle.crypto.params.ECDomainParameters
import org.spongycastle.crypto.params.ECKeyGenerationParameters
import org.spongycastle.crypto.params.ECPrivateKeyParameters
import org.spongycastle.crypto.params.ECPublicKeyParameters
import org.spongycastle.util.BigIntegers

/**
 * Both the parcel and serialized forms are derived from the two constructor properties, so
 * changing them changes what is stored and sent.
 */
@Parcelize
@Serializable
data class EcKeyPairRaw(
    val publicKeyBytes: ByteArray,
    val privateKeyBytes: ByteArray
) : Parcelable {

    /**
     * Passes each array to an EcKeyPair helper, which should match the layout generate writes: an
     * uncompressed public point and a 32-byte private scalar.
     */
    fun toEcKeyPair(): EcKeyPair {
        val ecPublicKey = EcKeyPair.generateP256PublicKeyFromUncompressedW(publicKeyBytes)
        val privateKey = EcKeyPair.getPrivateKeyFromECBigIntAndCurve(privateKeyBytes)
        return EcKeyPair(ecPublicKey, privateKey)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EcKeyPairRaw

        // Arrays need contentEquals because the data class default compares array references, so
        // two pairs with identical bytes would otherwise be unequal.
        if (!publicKeyBytes.contentEquals(other.publicKeyBytes)) return false
        if (!privateKeyBytes.contentEquals(other.privateKeyBytes)) return false

        return true
    }

    /**
     * Round-trips a known message through ECIES with this key pair; any failure counts as invalid.
     */
    fun validate(): Boolean {
        try {
            // Any failure, whether rebuilding the keys, looking up the provider or running the
            // cipher, ends in the catch below and yields false.
            val keyPair = EcKeyPair.createFromRawKeyPair(this)
            val cipher = Cipher.getInstance("ECIES", EncryptionConstants.PROVIDER_NAME)
            cipher.init(Cipher.ENCRYPT_MODE, keyPair.public)
            val msg = "this is some known text we will encrypt and then decrypt".toByteArray()
            val msgEncrypted = cipher.doFinal(msg)

            // A second instance is set up with the private key, so the decryption only succeeds
            // when the private key belongs to the public key used above.
            val cipherDecrypt = Cipher.getInstance("ECIES", EncryptionConstants.PROVIDER_NAME)
            cipherDecrypt.init(Cipher.DECRYPT_MODE, keyPair.private)
            val decrypted = cipherDecrypt.doFinal(msgEncrypted)

            // Compares the bytes rather than the references, so a decryption that runs but returns
            // altered data still fails the check.
            return msg contentEquals decrypted
        } catch (e: Throwable) {
            return false
        }
    }

    override fun hashCode(): Int {
        // The hash is built from content to match equals, so equal pairs land in the same hash
        // bucket; the factor 31 mixes in the second array.
        var result = publicKeyBytes.contentHashCode()
        result = 31 * result + privateKeyBytes.contentHashCode()
        return result
    }

    override fun toString(): String {
        // The public key is trimmed to 16 bytes; the private key bytes are not shown.
        return "EcKeyPairRaw(publicKeyBytes=" + ByteArrayExts.contentToStringTrimmed(publicKeyBytes, 16) +
            " privateKeyBytes=[hidden])"
    }

    companion object {
        /**
         * Uses a new SecureRandom; callers that need their own source of randomness call generate
         * directly.
         */
        fun createRawEcKeyPair(): EcKeyPairRaw = generate(SecureRandom())

        /** A fresh P-256 key pair drawn from the given source of randomness. */
        fun generate(secureRandom: SecureRandom): EcKeyPairRaw {
            // secp256r1 is the SEC name for the NIST P-256 curve.
            val ecSpec: X9ECParameters = SECNamedCurves.getByName("secp256r1")
            val domainParameters = ECDomainParameters(ecSpec.getCurve(), ecSpec.getG(), ecSpec.getN(), ecSpec.getH(), ecSpec.getSeed())
            val keyGenerationParams = ECKeyGenerationParameters(domainParameters, secureRandom)
            val generator = ECKeyPairGenerator()
            generator.init(keyGenerationParams)
            val keyPair = generator.generateKeyPair()
            val secret = keyPair.private as ECPrivateKeyParameters
            val publicKey = keyPair.public as ECPublicKeyParameters
            // Uncompressed encoding gives 65 bytes: a 0x04 prefix, then the 32-byte X and the
            // 32-byte Y coordinate.
            val publicKeyBytes = publicKey.q.getEncoded(false)
            // Left-pads d with zeros to exactly 32 bytes. For example, a d whose top byte is zero
            // has 31 significant bytes and gets one leading zero, so the stored length never
            // varies.
            val privateKeyBytes = BigIntegers.asUnsignedByteArray(32, secret.d)
            return EcKeyPairRaw(publicKeyBytes, privateKeyBytes)
        }
    }
}
