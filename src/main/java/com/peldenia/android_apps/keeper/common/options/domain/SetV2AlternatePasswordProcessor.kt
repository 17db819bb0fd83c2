/*
 * Sends a protobuf `UserAuthRequest` to the `SET_V2_ALTERNATE_PASSWORD` endpoint and reports
 * whether the server answered with `Success`. There are two kinds of request. One is a biometric
 * request that carries the decoded auth hash and the data key encrypted with the biometric key.
 * The other is a bare request with login type `ALTERNATE`. Both public methods check connectivity
 * and login state before building anything, and the network call then runs on the IO context.
 */
package com.peldenia.android_apps.keeper.common.options.domain

import android.util.Base64
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication
import java.util.NoSuchElementException
import kotlinx.coroutines.withContext

class SetV2AlternatePasswordProcessor(
        private val contextProvider: CoroutineContextProvider = getDefaultCoroutineContextProvider(),
        private val api: API,
        private val networkStatus: NetworkStatus
) {

    companion object {
        private const val TAG = "SetV2AlternatePasswordProcessor"
    }

    /**
     * Returns false without contacting the server when `isOnline` fails or when encrypting the
     * data key gives null. It returns true only for a `Success` response.
     */
    suspend fun sendServerBiometricKey(authHash: String, biometricKey: ByteArray): Boolean {
        if (!isOnline()) return false

        val request = buildBiometricPasswordRequest(authHash, biometricKey) ?: return false
        return setAlternatePassword(request) is KeeperRestApi.RestResponse.Success
    }

    suspend fun sendAlternatePassword(): Boolean {
        if (!isOnline()) return false

        val request = buildAlternatePasswordRequest()
        return setAlternatePassword(request) is KeeperRestApi.RestResponse.Success
    }

    /**
     * The auth hash arrives as URL-safe Base64 without padding or line wrapping and is decoded to
     * raw bytes before it goes into the request. The data key from `KeyManager` is encrypted under
     * the biometric key.
     */
    private fun buildBiometricPasswordRequest(authHash: String, biometricKey: ByteArray): Authentication.UserAuthRequest? {
        val encryptedDataKey = getEncryptedDataKey(biometricKey) ?: return null
        val encryptedDataKeyString = encryptedDataKey.toByteString()
        return Authentication.UserAuthRequest.newBuilder()
                .setAuthHash(Base64.decode(authHash, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING).toByteString())
                .setEncryptedDataKey(encryptedDataKeyString)
                .setLoginType(Authentication.LoginType.BIO)
                .build()
    }

    private fun buildAlternatePasswordRequest(): Authentication.UserAuthRequest {
        return Authentication.UserAuthRequest.newBuilder()
                .setLoginType(Authentication.LoginType.ALTERNATE)
                .build()
    }

    /**
     * A `NoSuchElementException` from the API becomes null, which the callers treat as failure,
     * just like any response other than `Success`.
     */
    private suspend fun setAlternatePassword(authRequest: Authentication.UserAuthRequest): KeeperRestApi.RestResponse? {
        return withContext(contextProvider.io) {
            try {
                api.getRestApiResponseFor(authRequest.toByteArray(), RestEndpoint.SET_V2_ALTERNATE_PASSWORD)
            } catch (e: NoSuchElementException) {
                null
            }
        }
    }

    private fun getEncryptedDataKey(biometricKey: ByteArray): ByteArray? =
            EncrypterFactory.getGCMEncrypter(biometricKey).encrypt(KeyManager.getInstance().getDataKey())

    private fun ByteArray.toByteString(): ByteString = ByteString.copyFrom(this)

    /**
     * All three must hold: the network is available, the user is logged in, and the key manager is
     * not in offline mode.
     */
    private fun isOnline(): Boolean = networkStatus.isOnline() && LoginStatus.INSTANCE.isLoggedIn() && !KeyManager.getInstance().isOfflineMode
}
