/*
 * Builds the encrypted ApiRequest for a cloud SSO call. The caller's transmission key does two
 * jobs: an Encrypter made from it encrypts the serialized ApiRequestPayload wrapping an
 * SsoCloudRequest. eciesEncrypt also seals the key itself with the server public key found by the
 * provider's current key id. The result carries that key id, the locale and both ciphertexts.
 */
package com.peldenia.android_apps.keeper.common.sso

import com.peldenia.android_apps.keeper.common.api.RestTransmissionKeyProvider
import com.peldenia.android_apps.keeper.common.enterprise.SsoHelper
import com.peldenia.android_apps.keeper.common.util.encryption.EciesCryptoHelper
import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator
import com.peldenia.android_apps.keeper.servicecallapi.ApiUtils
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication
import com.veltalix.proto.SsoCloud

/**
 * userLocale defaults to the UserLocale object and is read only to fill the request's locale
 * string.
 */
class CloudSsoRestPayloadBuilder constructor(
    private val restTransmissionKeyProvider: RestTransmissionKeyProvider,
    private val encrypterCreator: EncrypterCreator,
    private val eciesCryptoHelper: EciesCryptoHelper,
    private val userLocale: UserLocale = UserLocale,
) {
    fun createEncryptedSsoCloudRequest(
        ssoLoginUseCase: SsoHelper.SsoLoginUseCase,
        transmissionKey: ByteArray,
        idpSessionId: String?,
        username: String?,
    ): Authentication.ApiRequest {
        val encrypter = encrypterCreator.createEncrypter(transmissionKey)
        // The key id is read once and used both to fetch the public key and as publicKeyId in the
        // request, so within one call the two refer to the same key.
        val transmissionPublicKeyId =
            restTransmissionKeyProvider.transmissionPublicKeyId
        val transmissionPublicKey = getTransmissionPubKey(transmissionPublicKeyId)

        val ssoCloudRequest =
            createSsoCloudRequest(ssoLoginUseCase, idpSessionId, username)

        return createApiRequest(
            encrypter, eciesCryptoHelper, transmissionKey, transmissionPublicKey,
            transmissionPublicKeyId, ssoCloudRequest.toByteArray()
        )
    }

    private fun getTransmissionPubKey(pubKeyId: Int): ByteArray {
        return restTransmissionKeyProvider.getTransmissionPubKey(pubKeyId)
    }

    private fun createSsoCloudRequest(
        ssoLoginUseCase: SsoHelper.SsoLoginUseCase,
        idpSessionId: String?,
        username: String?,
    ): SsoCloud.SsoCloudRequest {
        // Every request goes out with embedded, forceLogin and json set to false, and the
        // destination is chosen by SsoHelper from the use case.
        val requestBuilder = SsoCloud.SsoCloudRequest.newBuilder()
            .setClientVersion(ApiUtils.clientVersion())
            .setDest(SsoHelper.getSsoDestForUseCase(ssoLoginUseCase))
            .setEmbedded(false)
            .setForceLogin(false)
            .setJson(false)
        // Optional fields are set only when present, since protobuf builder setters do not accept
        // null.
        if (idpSessionId != null) {
            requestBuilder.setIdpSessionId(idpSessionId)
        }
        if (username != null) {
            requestBuilder.setUsername(username)
        }
        return requestBuilder.build()
    }

    private fun createApiRequest(transmissionKeyEncrypter: Encrypter,
                                 eciesCryptoHelper: EciesCryptoHelper,
                                 transmissionKey: ByteArray,
                                 transmissionPublicKey: ByteArray,
                                 transmissionPublicKeyId: Int,
                                 payload: ByteArray? ): Authentication.ApiRequest {
        // The SSO request bytes are wrapped in an ApiRequestPayload with apiVersion 0 before
        // encryption, so the encrypted blob is this wrapper, not the raw request.
        val payloadBuilder = Authentication.ApiRequestPayload.newBuilder()
            .setPayload(ByteString.copyFrom(payload))
            .setApiVersion(0)

        // The transmission key is sealed with the server public key, while the payload is
        // encrypted with the transmission key itself; the receiver needs both to read the request.
        val encryptedKeyForEcies = eciesCryptoHelper
            .eciesEncrypt(transmissionKey, transmissionPublicKey)
        val encryptedPayload = transmissionKeyEncrypter.encrypt(payloadBuilder.build().toByteArray())

        return Authentication.ApiRequest.newBuilder()
            .setPublicKeyId(transmissionPublicKeyId)
            .setLocale(userLocale.getLocale().toString())
            .setEncryptedTransmissionKey(ByteString.copyFrom(encryptedKeyForEcies))
            .setEncryptedPayload(ByteString.copyFrom(encryptedPayload))
            .build()
    }

    companion object {
        private const val TAG = "CloudSsoRestPayloadBuilder"
    }
}
