/*
 * Prepares a post-quantum API request. A transmission key is sealed with HPKE for the server's
 * ML-KEM and EC public keys, and the protobuf payload is encrypted under that same key. The
 * envelope's parts go into a QrcMessageKey carrying the EC key id, while the ApiRequest's public
 * key id is the ML-KEM key id. The cipher suite follows from the decoded ML-KEM key length, and
 * the returned HpkePreparedRequest keeps the payload encrypter tied to this request's key.
 */
package com.peldenia.android_apps.keeper.common.api

import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil
import com.peldenia.android_apps.keeper.common.util.encryption.GCMEncrypterCreator
import com.peldenia.android_apps.keeper.common.util.encryption.hpke.HpkeEncrypter
import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator
import com.peldenia.android_apps.keeper.encryption.HpkeCipherSuite
import com.peldenia.android_apps.keeper.utils.extensions.decodeBase64
import com.google.protobuf.kotlin.toByteString
import com.veltalix.proto.Authentication.ApiRequest
import com.veltalix.proto.Authentication.ApiRequestPayload
import com.veltalix.proto.Authentication.QrcMessageKey

class HpkeRequestFactory(
    private val payloadEncrypterCreator: EncrypterCreator = GCMEncrypterCreator(),
) {

    companion object {
        /**
         * Shared empty default for optionalData: it is passed to the seal as empty HKDF context
         * bytes, and it leaves the encrypted transmission key field unset.
         */
        private val emptyBytes = ByteArray(0)
    }

    fun createPreparedRequest(
        payload: ByteArray,
        encryptedSessionToken: ByteArray?,
        serverMlkemKey: String,
        serverMlkemKeyId: Int,
        serverEcKey: String,
        serverEcKeyId: Int,
        locale: String,
        optionalData: ByteArray = emptyBytes,
        externalTransmissionKey: ByteArray? = null
    ): HpkePreparedRequest {
        // A supplied key is reused as given; otherwise one is generated on each call.
        val transmissionKey = externalTransmissionKey ?: EncryptionUtil.generateKey()
        val mlkemPublicKey = serverMlkemKey.decodeBase64()

        // Select cipher suite based on ML-KEM key size
        val cipherSuite = cipherSuiteFor(mlkemPublicKey)
        val hpkeEncrypter = HpkeEncrypter.create(cipherSuite)

        // Create the HPKE envelope
        val hpkeEnvelope = hpkeEncrypter.seal(
            clearTextBytes = transmissionKey,
            recipientKyberPublicKeyBytes = mlkemPublicKey,
            recipientEcPublicKeyBytes = serverEcKey.decodeBase64(),
            hkdfContextBytes = optionalData
        )

        // Build QrcMessageKey from HPKE envelope
        val qrcMessageKey = QrcMessageKey.newBuilder()
            .setClientEcPublicKey(hpkeEnvelope.senderEcPublicKeyBytes.toByteString())
            .setMlKemEncapsulatedKey(hpkeEnvelope.kyberEncapsulationBytes.toByteString())
            .setData(hpkeEnvelope.aesCiphertextBytes.toByteString())
            .setMsgVersion(hpkeEnvelope.protocolVersion)
            .setEcKeyId(serverEcKeyId)
            .build()

        // Create ApiRequestPayload
        val payloadBuilder = ApiRequestPayload.newBuilder()
            .setPayload(payload.toByteString())
            .setApiVersion(0)
        // A null or zero-length token leaves the field unset.
        if (encryptedSessionToken != null && encryptedSessionToken.isNotEmpty()) {
            payloadBuilder.setEncryptedSessionToken(encryptedSessionToken.toByteString())
        }
        val apiPayload = payloadBuilder.build()

        // Encrypt the payload with the transmission key
        val payloadEncrypter = payloadEncrypterCreator.createEncrypter(transmissionKey)
        val encryptedPayload = payloadEncrypter.encrypt(apiPayload.toByteArray())

        // Build final ApiRequest
        val request = ApiRequest.newBuilder()
            .setPublicKeyId(serverMlkemKeyId)
            .setLocale(locale)
            .setEncryptedPayload(encryptedPayload.toByteString())
            .setEncryptionType(2)
            .setQrcMessageKey(qrcMessageKey)
            .apply {
                // optionalData serves twice, as the HKDF context of the seal and, when non-empty,
                // as the raw encryptedTransmissionKey field, so the request carries the same bytes
                // that went into key derivation.
                if (optionalData.isNotEmpty()) {
                    setEncryptedTransmissionKey(optionalData.toByteString())
                }
            }
            .build()

        return HpkePreparedRequest(
            request = request,
            payloadEncrypter = payloadEncrypter,
        )
    }

    /**
     * Maps the ML-KEM public key length in bytes to a suite: 800 gives ML-KEM-512, 1184 gives
     * ML-KEM-768 and 1568 gives ML-KEM-1024, each with P-256, HKDF-SHA256 and AES-GCM-256. Any
     * other length, such as an empty or truncated key, throws IllegalStateException through error
     * before the seal runs.
     */
    fun cipherSuiteFor(mlkemPublicKey: ByteArray): HpkeCipherSuite {
        return when (mlkemPublicKey.size) {
            800 -> HpkeCipherSuite.HPKE_MLKEM512_ECDHP256_HKDFSHA256_AESGCM256
            1184 -> HpkeCipherSuite.HPKE_MLKEM768_ECDHP256_HKDFSHA256_AESGCM256
            1568 -> HpkeCipherSuite.HPKE_MLKEM1024_ECDHP256_HKDFSHA256_AESGCM256
            else -> error("Unsupported MLKEM public key size: ${mlkemPublicKey.size}")
        }
    }

    /**
     * Bundles the built request with the encrypter that holds its transmission key.
     */
    data class HpkePreparedRequest(
        val request: ApiRequest,
        val payloadEncrypter: Encrypter,
    )
}
