/*
 * Sends a keep-alive request to the server in the background, and ends the local session when the
 * server says the keep-alive has expired. performKeepAlive launches a coroutine on the main
 * context and first checks isOnline. It then runs sendKeepAlive on the io context and reads the
 * result back on main to decide whether to log out and close all activities.
 */
package com.peldenia.android_apps.keeper.common.session

import android.app.Application

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.Utils
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts

import java.util.NoSuchElementException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ServerKeepAliveProcessor(
    private val contextProvider: CoroutineContextProvider = getDefaultCoroutineContextProvider(),
    private val api: API,
    private val networkStatus: NetworkStatus,
) {
    //Coroutine scope and needed child classes for running in the background
    private val job = Job()
    // Exceptions from the keep-alive coroutine are swallowed
    private val exceptionHandler = CoroutineExceptionHandler { _: CoroutineContext, _: Throwable ->
    }
    /**
     * Each processor owns its own Job, so the coroutines launched here are not tied to any
     * caller's lifecycle.
     */
    private val coroutineScope = CoroutineScope(contextProvider.main + job + exceptionHandler)

    fun performKeepAlive(application: Application) {
        coroutineScope.launch {
            if (!isOnline())
                return@launch
            val response = sendKeepAlive()
            // A null result (from NoSuchElementException) and any non-Failure response skip this
            // branch, so only a Failure whose data keepAliveExpired accepts ends the session.
            if (response is KeeperRestApi.RestResponse.Failure) {
                if (ApiExts.keepAliveExpired(response.data)) {
                    // Logout runs before the activities are finished, and both run on the main
                    // context the coroutine was launched on.
                    LoginStatus.INSTANCE.logout(application)
                    Utils.finishAllWithoutExiting(application)
                }
            }
        }
    }

    private suspend fun sendKeepAlive(): KeeperRestApi.RestResponse? =
        withContext(contextProvider.io) {
            try {
                // The keep-alive sends an empty request body, so only the endpoint identifies the
                // request.
                api.getRestApiResponseFor(ByteArray(0), RestEndpoint.KEEP_ALIVE)
            } catch (ex: NoSuchElementException) {
                null
            }
        }

    private fun isOnline(): Boolean {
        // All three conditions must hold: the device is online, the user is logged in, and the key
        // manager is not in offline mode.
        return networkStatus.isOnline() && LoginStatus.INSTANCE.isLoggedIn() && !KeyManager.getInstance().isOfflineMode
    }

    companion object {
        private const val TAG = "ServerKeepAliveProcessor"
    }
}
