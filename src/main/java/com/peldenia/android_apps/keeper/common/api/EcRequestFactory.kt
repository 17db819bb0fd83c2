/*
 * Prepares an EC-encrypted API request. A supplied or generated transmission key is encrypted for
 * the server with ECIES, and the protobuf payload is encrypted under that same key. Both go into
 * one ApiRequest, and the returned EcPreparedRequest keeps the payload encrypter that holds this
 * request's key.
 */
package com.peldenia.android_apps.keeper.common.api

import com.peldenia.android_apps.keeper.common.util.encryption.EciesCryptoHelper
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil
import com.peldenia.android_apps.keeper.common.util.encryption.GCMEncrypterCreator
import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator
import com.peldenia.android_apps.keeper.utils.extensions.decodeBase64
import com.google.protobuf.kotlin.toByteString
import com.veltalix.proto.Authentication.ApiRequest
import com.veltalix.proto.Authentication.ApiRequestPayload

/**
 * Builds an API request whose transmission key is encrypted with the server's EC key.
 */
class EcRequestFactory(
    private val eciesCryptoHelper: EciesCryptoHelper,
    private val payloadEncrypterCreator: EncrypterCreator,
) {

    data class EcPreparedRequest(
        val request: ApiRequest,
        val payloadEncrypter: Encrypter,
    )

    fun createPreparedRequest(
        payload: ByteArray,
        encryptedSessionToken: ByteArray?,
        serverEcKey: String,
        serverEcKeyId: Int,
        locale: String,
        externalTransmissionKey: ByteArray? = null,
    ): EcPreparedRequest {
        /**
         * A non-null externalTransmissionKey is reused as given; otherwise each call gets a key
         * from EncryptionUtil.generateKey.
         */
        val transmissionKey = externalTransmissionKey ?: EncryptionUtil.generateKey()
        val serverKeyBytes = serverEcKey.decodeBase64()
        val encryptedTransmissionKey = eciesCryptoHelper.eciesEncrypt(transmissionKey, serverKeyBytes)

        val payloadBuilder = ApiRequestPayload.newBuilder()
            .setPayload(payload.toByteString())
            .setApiVersion(0)
        /**
         * A null or zero-length token leaves the field unset, so an empty array is treated the
         * same as having no session.
         */
        if (encryptedSessionToken != null && encryptedSessionToken.isNotEmpty()) {
            payloadBuilder.setEncryptedSessionToken(encryptedSessionToken.toByteString())
        }
        val apiPayload = payloadBuilder.build()

        /**
         * The encrypter is built from the same transmission key that the server receives in
         * encrypted form, which ties the encrypted payload to the encrypted key.
         */
        val payloadEncrypter = payloadEncrypterCreator.createEncrypter(transmissionKey)
        val encryptedPayload = payloadEncrypter.encrypt(apiPayload.toByteArray())

        val request = ApiRequest.newBuilder()
            .setEncryptedTransmissionKey(encryptedTransmissionKey.toByteString())
            .setPublicKeyId(serverEcKeyId)
            .setLocale(locale)
            .setEncryptedPayload(encryptedPayload.toByteString())
            .setEncryptionType(1)
            .build()

        return EcPreparedRequest(request, payloadEncrypter)
    }

    companion object {
        /**
         * Default wiring with an ECIES helper and GCM payload encryption.
         */
        fun create(): EcRequestFactory = EcRequestFactory(
            EciesCryptoHelper(),
            GCMEncrypterCreator(),
        )
    }
}
