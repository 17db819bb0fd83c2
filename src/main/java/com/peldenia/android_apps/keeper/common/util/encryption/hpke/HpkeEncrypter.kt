package com.peldenia.android_apps.keeper.common.util.encryption.hpke

import com.peldenia.android_apps.keeper.encryption.Aes256GcmEncrypter
import com.peldenia.android_apps.keeper.encryption.EcKeyPair
import com.peldenia.android_apps.keeper.encryption.EcKeyPairRaw
import com.peldenia.android_apps.keeper.encryption.HkdfSha256
import com.peldenia.android_apps.keeper.encryption.HpkeCipherSuite
import com.peldenia.android_apps.keeper.encryption.MLKEMKeyPair
import com.peldenia.android_apps.keeper.utils.extensions.wipe
import java.security.PrivateKey
import java.security.SecureRandom
import java.security.interfaces.ECPublicKey
import javax.crypto.KeyAgreement
import org.bouncycastle.pqc.crypto.mlkem.MLKEMGenerator
import org.bouncycastle.pqc.crypto.mlkem.MLKEMParameters
import org.bouncycastle.pqc.crypto.mlkem.MLKEMPublicKeyParameters

/**
 * Hybrid HPKE encryption combining an ephemeral ECDH key agreement with an ML-KEM encapsulation.
 */
class HpkeEncrypter(
        val cipherSuite: HpkeCipherSuite,
        val secureRandom: SecureRandom,
        val aesEncrypter: Aes256GcmEncrypter,
        val hkdfSha256: HkdfSha256,
        val hkdfBindingInfoFactory: HkdfBindingInfoFactory
) {

    companion object {

        /**
         * Empty salt passed to every HKDF extract.
         */
        private val emptyBytes = byteArrayOf()

        fun create(cipherSuite: HpkeCipherSuite): HpkeEncrypter {

            return HpkeEncrypter(

                    cipherSuite,

                    secureRandom = SecureRandom(),

                    Aes256GcmEncrypter(),

                    HkdfSha256(),

                    HkdfBindingInfoFactory()
            )
        }
    }

    /**
     * Encrypt [clearTextBytes] to produce an [HpkeEnvelope] that can only be decrypted by someone who possesses the private keys corresponding to the public keys provided.
     *
     * @param recipientKyberPublicKeyBytes The recipient's Kyber public key. This key is used for the ML-KEM encapsulation of one shared secret.
     *
     * @param recipientEcPublicKeyBytes The recipient's EC public key. This key is used perform an ephemeral-to-static Diffie-Hellman key agreement to derive another shared secret.
     *
     * @param hkdfContextBytes Context bytes bound into the HKDF key derivation.
     */
    fun seal(
            clearTextBytes: ByteArray,
            recipientKyberPublicKeyBytes: ByteArray,
            recipientEcPublicKeyBytes: ByteArray,
            hkdfContextBytes: ByteArray
    ): HpkeEnvelope {

        val kyberParameter = cipherSuite.mlkemParams

        val recipientKyberPublicKeyParams = decodeKyberPublicKey(recipientKyberPublicKeyBytes, kyberParameter)

        // Generate new random EC keypair
        val senderEcKeyPair = EcKeyPairRaw.generate(secureRandom)

        // Instantiate the OO keypair object
        val senderEcKeyPairObject = EcKeyPair.fromRaw(senderEcKeyPair)

        // Resolve the second KEM shared secret
        var ecdhSharedSecretBytes: ByteArray? = null

        // Resolve the first KEM shared secret
        var kemSharedSecret: ByteArray? = null

        // Secrets are declared outside the try so the finally block can wipe whatever was created
        // before a failure.
        var fullIkm: ByteArray? = null

        var prk: ByteArray? = null

        var aesKey: ByteArray? = null

        try {

            // Decoding inside the try means a bad EC key still leads to the ephemeral scalar being
            // wiped.
            val recipientEcPublicKeyObject = decodeEcPublicKey(recipientEcPublicKeyBytes)

            ecdhSharedSecretBytes = deriveEcdhSecret(senderEcKeyPairObject.private, recipientEcPublicKeyObject)

            // Perform the first KEM session key agreement
            val kemGen = MLKEMGenerator(secureRandom)

            // A fresh encapsulation per call means two seals of the same input never share a KEM
            // secret.
            val kemEncapsulated = kemGen.generateEncapsulated(recipientKyberPublicKeyParams)

            val kemCtBytes = kemEncapsulated.encapsulation

            kemSharedSecret = kemEncapsulated.secret

            // ECDH secret first, ML-KEM secret second. Swapping them changes the derived key.
            fullIkm = ecdhSharedSecretBytes.concat(kemSharedSecret)

            // messageVersion 1 must agree with the protocolVersion written into the envelope
            // below.
            val bindingInfo = hkdfBindingInfoFactory.buildBindingInfo(
                    optionalDataBytes = hkdfContextBytes,
                    cipherSuite = cipherSuite,
                    senderEphemeralEcPublicKeyBytes = senderEcKeyPair.publicKeyBytes,
                    recipientEcPublicKeyBytes = recipientEcPublicKeyBytes,
                    kyberEncapsulationBytes = kemCtBytes,
                    messageVersion = 1
            )
            // Derive the symmetric AEAD key with the spec-derived context
            prk = hkdfSha256.extract(emptyBytes, fullIkm)

            // 32 bytes gives the AES-256 key for the GCM encrypter.
            aesKey = hkdfSha256.expand(prk, bindingInfo, 32)

            val aesCiphertext = aesEncrypter.encrypt(clearTextBytes, aesKey, secureRandom)

            return HpkeEnvelope(

                    protocolVersion = 1,

                    senderEcPublicKeyBytes = senderEcKeyPair.publicKeyBytes,

                    kyberEncapsulationBytes = kemCtBytes,

                    aesCiphertextBytes = aesCiphertext,
            )
        } finally {

            // Wipes run on success and on failure. The returned envelope keeps only public keys,
            // the encapsulation and the ciphertext.
            senderEcKeyPair.privateKeyBytes.wipe()

            ecdhSharedSecretBytes?.wipe()

            kemSharedSecret?.wipe()

            fullIkm?.wipe()

            prk?.wipe()

            aesKey?.wipe()
        }
    }

    /**
     * This member extension has the same layout as HkdfBindingInfoFactory.concat, with the
     * receiver first. Sizes 32 and 32 give 64 bytes.
     */
    fun ByteArray.concat(vararg arrays: ByteArray): ByteArray {

        val length = this.size + arrays.sumOf { it.size }

        val output = ByteArray(length)

        var offset = 0

        this.copyInto(output, offset)

        offset += this.size

        for (array in arrays) {

            array.copyInto(output, offset)

            offset += array.size
        }

        return output
    }
    /**
     * @param mlkemPublicKeyBytes Encoded ML-KEM public key bytes.
     */
    fun decodeKyberPublicKey(mlkemPublicKeyBytes: ByteArray, mlkemParams: MLKEMParameters): MLKEMPublicKeyParameters {

        return MLKEMKeyPair.decodePublicKey(mlkemPublicKeyBytes, mlkemParams)
    }

    fun decodeEcPublicKey(ecPublicKeyBytes: ByteArray): ECPublicKey {

        return EcKeyPair.decodePublicKey(ecPublicKeyBytes)
    }

    /**
     * Performs an ECDH key agreement and returns the raw shared secret.
     */
    fun deriveEcdhSecret(ecPrivateKey: PrivateKey, ecPublicKey: ECPublicKey): ByteArray {

        // The private key passed in is the ephemeral one, so each seal yields a new ECDH secret.
        val keyAgreement = KeyAgreement.getInstance("ECDH")

        keyAgreement.init(ecPrivateKey)
        keyAgreement.doPhase(ecPublicKey, true)
        // The raw agreement output is only fed into HKDF and never used as a key directly.
        val secret = keyAgreement.generateSecret()

        return secret
    }
}
