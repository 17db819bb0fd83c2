/*
 * Supplies the enterprise public keys for BreachWatch, preferring the two keys cached in settings
 * and falling back to a REST call. When both cached keys are present the result is emitted at
 * once. Otherwise the request is deferred until subscription, its protobuf body is parsed, and
 * each key found is saved so later calls can use the cache. A parse failure or a missing main key
 * becomes a Failure with an empty JSON object, while REST failures pass their data through.
 */
package com.peldenia.android_apps.keeper.common.breachwatch.domain

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.breachwatch.data.BreachWatchEnterprisePublicKeyResponse
import com.peldenia.android_apps.keeper.common.breachwatch.data.EnterprisePublicKeys
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi.RestResponse
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.google.protobuf.InvalidProtocolBufferException
import com.veltalix.proto.BreachWatch.EnterprisePublicKeyResponse
import io.reactivex.Observable
import org.json.JSONObject

@Deprecated("use GetEnterprisePublicKeyApi instead")
class BreachWatchEnterprisePublicKeyProcessor(
    private val api: API,
    private val settings: Settings
) {

    fun getEnterprisePublicKey(): Observable<BreachWatchEnterprisePublicKeyResponse> {
        val localPublicKey = getLocalPublicKey()
        val localEccPublicKey = getLocalEccPublicKey()

        // The cache is used only when both keys are stored and non-empty; if either one is
        // missing, both are fetched again.
        return if (localPublicKey != null && localPublicKey.isValid() && localEccPublicKey != null && localEccPublicKey.isValid()) {
            val publicKeys = EnterprisePublicKeys(localPublicKey, localEccPublicKey)
            Observable.just(BreachWatchEnterprisePublicKeyResponse.Success(publicKeys))
        } else {
            // fromCallable runs the request only when the Observable is subscribed to, not when
            // this method is called.
            Observable.fromCallable { sendEnterprisePublicKeyRequest() }
                .map { createEnterprisePublicKeyResponse(it) }
                .doOnNext { }
        }
    }

    private fun ByteArray.isValid(): Boolean = this.isNotEmpty()

    /**
     * The endpoint is called with an empty request body.
     */
    private fun sendEnterprisePublicKeyRequest() =
        api.getRestApiResponseFor(ByteArray(0), RestEndpoint.BW_GET_ENTERPRISE_PUBLIC_KEY)

    private fun createEnterprisePublicKeyResponse(response: RestResponse): BreachWatchEnterprisePublicKeyResponse =
        when (response) {
            is RestResponse.Success ->
                parseRestSuccessResponse(response)
            is RestResponse.Failure ->
                BreachWatchEnterprisePublicKeyResponse.Failure(response.data)
        }

    private fun parseRestSuccessResponse(response: RestResponse.Success): BreachWatchEnterprisePublicKeyResponse {
        // An unparseable body ends in Failure without saving anything.
        val encryptedResponse = response.data.let(::parseEnterprisePublicKeyResponse)
            ?: return BreachWatchEnterprisePublicKeyResponse.Failure(JSONObject())

        val publicKey = encryptedResponse.enterprisePublicKey
        val enterpriseEccPublicKey = encryptedResponse.enterpriseECCPublicKey
        // The ECC key is stored before the main key is checked, so it can be saved even when the
        // result is Failure.
        enterpriseEccPublicKey?.let { eccPublicKey ->
            saveEccPublicKeyLocally(eccPublicKey.toByteArray())
        }

        return if (publicKey == null) {
            BreachWatchEnterprisePublicKeyResponse.Failure(JSONObject())
        } else {
            savePublicKeyLocally(publicKey.toByteArray())
            BreachWatchEnterprisePublicKeyResponse.Success(
                EnterprisePublicKeys(
                    publicKey.toByteArray(),
                    enterpriseEccPublicKey.toByteArray()
                )
            )
        }
    }

    private fun parseEnterprisePublicKeyResponse(publicKey: ByteArray): EnterprisePublicKeyResponse? {
        return try {
            EnterprisePublicKeyResponse.parseFrom(publicKey)
        } catch (e: InvalidProtocolBufferException) {
            null
        }
    }

    private fun savePublicKeyLocally(publicKey: ByteArray) {
        // Stored under the same name that getLocalPublicKey reads, which links saving to the
        // cached path.
        settings.save(BREACH_WATCH_PUBLIC_KEY, publicKey)
    }

    private fun saveEccPublicKeyLocally(enterpriseECCPublicKey: ByteArray) {
        settings.save("enterprise_ecc_public_key", enterpriseECCPublicKey)
    }

    private fun getLocalPublicKey(): ByteArray? = getLocalKey(BREACH_WATCH_PUBLIC_KEY)

    private fun getLocalEccPublicKey(): ByteArray? = getLocalKey("enterprise_ecc_public_key")

    /**
     * Arrays of length 0 or 1 count as absent, so a stored empty key sends the next
     * getEnterprisePublicKey call back to the network.
     */
    private fun getLocalKey(name: String): ByteArray? {
        val value = settings.getByteArray(name)
        return if (value.size > 1) {
            value
        } else {
            null
        }
    }

    private companion object {
        const val BREACH_WATCH_PUBLIC_KEY = "breach_watch_public_key"
    }
}
