/*
 * Deletes an alternate password on the server through the DELETE_V2_ALTERNATE_PASSWORD REST
 * endpoint and reports the outcome as a Boolean. Both public suspend methods first check
 * connectivity and login state, and return false without a network call when the check fails. A
 * uid string is URL-safe Base64 decoded into a single-entry UidRequest protobuf. With no uid, an
 * empty body is sent instead. The request runs on the IO context, and only a RestResponse.Success
 * counts as true.
 */
package com.peldenia.android_apps.keeper.common.options.domain

import android.util.Base64

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication

import java.util.NoSuchElementException

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class DeleteV2AlternatePasswordProcessor(
    private val contextProvider: CoroutineContextProvider = getDefaultCoroutineContextProvider(),
    val api: API,
    private val networkStatus: NetworkStatus
) {

    companion object {
        private const val TAG = "DeleteV2AlternatePasswordProcessor"
    }

    private val job = Job()
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
    }
    private val coroutineScope = CoroutineScope(contextProvider.main + job + exceptionHandler)


    /**
     * Sends no uid, so the request body is a zero-length byte array.
     */
    suspend fun deleteBiometricPassword(): Boolean {
        if (!isOnline()) {
            return false
        }
        val response = sendDeleteAlternatePassword(null)
        return response is KeeperRestApi.RestResponse.Success
    }

    suspend fun deleteAlternatePassword(uid: String?): Boolean {
        if (!isOnline()) {
            return false
        }

        // A null uid gives a null request, so this call then sends the same empty body as
        // deleteBiometricPassword.
        val uidRequest = buildUidRequest(uid)
        val response = sendDeleteAlternatePassword(uidRequest)

        return response is KeeperRestApi.RestResponse.Success
    }

    private suspend fun sendDeleteAlternatePassword(uidRequest: Authentication.UidRequest?): KeeperRestApi.RestResponse? {
        return withContext(contextProvider.io) {
            // This is the serialized protobuf, or an empty array when there is no request.
            val byteRequest = uidRequest?.toByteArray() ?: ByteArray(0)
            try {
                api.getRestApiResponseFor(
                    byteRequest,
                    RestEndpoint.DELETE_V2_ALTERNATE_PASSWORD
                )
            } catch (e: NoSuchElementException) {
                // A NoSuchElementException from the API becomes a null response, which callers
                // report as false. Other exceptions are not caught here.
                null
            }
        }
    }

    private fun buildUidRequest(apValueOrUid: String?): Authentication.UidRequest? {
        val uidRequest = apValueOrUid ?: return null
        val uidRequestBytes: ByteArray =
            Base64.decode(uidRequest, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        return Authentication.UidRequest.newBuilder().addUid(ByteString.copyFrom(uidRequestBytes)).build()
    }

    /**
     * All three must hold: the network is up, a user is logged in, and KeyManager is not in
     * offline mode.
     */
    private fun isOnline() = networkStatus.isOnline() && LoginStatus.INSTANCE.isLoggedIn() && !KeyManager.getInstance().isOfflineMode
}
