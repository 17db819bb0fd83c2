/*
 * Supplies the BreachWatch token, either from local settings or by asking the server to initialize
 * one. When the server sends it client-encrypted, the token is decrypted with the account data key
 * and cached locally. Otherwise the plain token is encrypted with the data key and saved to the
 * server, then cached. The local cache is under the "breach_watch_token" settings key, so a cached
 * token stops any further initialize requests.
 */
package com.peldenia.android_apps.keeper.common.breachwatch.domain

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.breachwatch.data.BreachWatchTokenApiResponse
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi.RestResponse
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi.RestResponse.Failure
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi.RestResponse.Success
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.google.protobuf.ByteString
import com.google.protobuf.InvalidProtocolBufferException
import com.veltalix.proto.BreachWatch.BreachWatchTokenRequest
import com.veltalix.proto.BreachWatch.BreachWatchTokenResponse
import io.reactivex.Observable

class BreachWatchTokenProcessor(
    private val api: API,
    private val settings: Settings,
    private val encrypterCreator: EncrypterCreator,
    private val keyManager: KeyManager
) {

    /**
     * A usable cached token is emitted at once with no network call. Otherwise the initialize
     * request runs only when the Observable is subscribed, on the subscriber's scheduler, and
     * emits exactly one Success or Failure.
     */
    fun getBreachWatchToken(): Observable<BreachWatchTokenApiResponse> {
        val localToken = getLocalToken()

        return if (localToken != null && localToken.isNotEmpty()) {
            Observable.just(BreachWatchTokenApiResponse.Success(localToken))
        } else {
            Observable.fromCallable(::sendInitializeRequest)
                .map(::createBreachWatchTokenResponse)
                .doOnNext {  }
        }
    }

    private fun sendInitializeRequest(): RestResponse {
        return api.getRestApiResponseFor(
            byteArrayOf(),
            RestEndpoint.BREACH_WATCH_INITIALIZE
        )
    }

    /**
     * Failure comes from a failed request, an unparsable body or a token that cannot be decrypted;
     * each of these leaves nothing cached.
     */
    private fun createBreachWatchTokenResponse(restResponse: RestResponse): BreachWatchTokenApiResponse {
        return when (restResponse) {
            is Failure -> BreachWatchTokenApiResponse.Failure()
            is Success -> {
                parseInitializeResponse(restResponse.data)?.let { initializeResponse ->
                    getDecryptedBreachWatchToken(initializeResponse)?.let { decryptedToken ->
                        if (initializeResponse.clientEncrypted) {
                            saveTokenLocally(decryptedToken)
                        } else {
                            saveTokenToServer(decryptedToken)
                        }
                        // Success is returned even when the later server save fails or there is no
                        // data key to encrypt with, in which case nothing is cached.
                        BreachWatchTokenApiResponse.Success(decryptedToken)
                    } ?: BreachWatchTokenApiResponse.Failure()
                } ?: BreachWatchTokenApiResponse.Failure()
            }
        }
    }

    /**
     * Returns null when no data key is available or when decryption throws a RuntimeException; a
     * plain token is passed through unchanged.
     */
    private fun getDecryptedBreachWatchToken(initializeResponse: BreachWatchTokenResponse): ByteArray? {
        return if (initializeResponse.clientEncrypted) {
            try {
                getDataKeyEncrypter()?.decrypt(initializeResponse.breachWatchToken.toByteArray())
            } catch (e: RuntimeException) {
                null
            }
        } else {
            initializeResponse.breachWatchToken.toByteArray()
        }
    }

    private fun parseInitializeResponse(initializeResponse: ByteArray): BreachWatchTokenResponse? {
        return try {
            BreachWatchTokenResponse.parseFrom(initializeResponse)
        } catch (e: InvalidProtocolBufferException) {
            null
        }
    }

    /**
     * The token is cached only after the server accepts it. If the data key is missing or the save
     * fails, nothing is stored, so the next getBreachWatchToken call sends initialize again.
     */
    private fun saveTokenToServer(breachWatchToken: ByteArray) {
        getDataKeyEncrypter()?.encrypt(breachWatchToken)?.let { encryptedBreachWatchToken ->
            when (sendSaveTokenRequest(encryptedBreachWatchToken)) {
                is Success -> {
                    saveTokenLocally(breachWatchToken)
                }
                is Failure -> {
                }
            }
        }
    }

    private fun sendSaveTokenRequest(encryptedBreachWatchToken: ByteArray): RestResponse {
        // The server receives only the data-key-encrypted token, wrapped in a protobuf request.
        val saveTokenRequest = BreachWatchTokenRequest.newBuilder()
            .setBreachWatchToken(ByteString.copyFrom(encryptedBreachWatchToken))
            .build()
        return api.getRestApiResponseFor(
            saveTokenRequest.toByteArray(),
            RestEndpoint.BREACH_WATCH_SAVE_TOKEN
        )
    }

    private fun saveTokenLocally(breachWatchToken: ByteArray) {
        settings.save("breach_watch_token", breachWatchToken)
    }

    /**
     * A stored value of 0 or 1 bytes counts as no token.
     */
    private fun getLocalToken(): ByteArray? {
        return settings.getByteArray("breach_watch_token").let { localToken ->
            if (localToken.size > 1) localToken else null
        }
    }

    /**
     * Builds a new Encrypter on each call; returns null while the key manager holds no data key,
     * which makes both the decrypt and the server-save paths give up.
     */
    private fun getDataKeyEncrypter(): Encrypter? {
        val dataKey = keyManager.getDataKey()
        return if (dataKey != null) {
            encrypterCreator.createEncrypter(dataKey)
        } else {
            null
        }
    }

    companion object {
        private const val TAG = "BreachWatchTokenProcessor"
    }
}
