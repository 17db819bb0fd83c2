/*
 * Logs the user out on the server in the background, then publishes a logout event and clears the
 * session token. logoutFromServer takes a lock, checks a shared timestamp and the token, and
 * launches a coroutine on the main context that calls the logout endpoint on the IO context only
 * when online. The event and token clearing happen even when offline. The timestamp and lock live
 * in the companion object, so every instance shares the throttle.
 */
package com.peldenia.android_apps.keeper.common.logout

import android.content.Context
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.sync.Bus
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import java.util.NoSuchElementException
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ServerLogoutProcessor(
    private val appAuthenticationParams: AppAuthenticationParams,
    private val contextProvider: CoroutineContextProvider = defaultCoroutineContextProvider,
    private val api: API,
    private val networkStatus: NetworkStatus,
    private val eventVBus: Bus
) {

    private val job: CompletableJob = SupervisorJob()
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        //Errors are ignored.
    }
    private val coroutineScope: CoroutineScope = CoroutineScope(contextProvider.main + job + exceptionHandler)

    fun logoutFromServer() {
        synchronized(lock) {
            // The time check runs first and stamps the clock even when no token is set, so a call
            // without a token still blocks calls for the next 10 seconds.
            if (!didThisRunInTheLastNSeconds() && sessionTokenSet()) {
                performLogout()
            }
        }
    }

    private fun performLogout() {
        // The lock is released once this coroutine is launched; the network call, event and token
        // clearing all happen later.
        coroutineScope.launch {
            if (isOnline()) {
                callLogoutApi()
            }
            publishLoggedOutEvent()
            clearSessionToken()
        }
    }

    private fun isOnline() = networkStatus.isOnline

    private fun publishLoggedOutEvent() {
        eventVBus.publish(Bus.Event(Bus.EventType.LOGOUT))
    }

    /**
     * Only NoSuchElementException is caught here; any other exception ends the launched coroutine
     * before the event is published and the token cleared, and the exception handler swallows it.
     */
    private suspend fun callLogoutApi() = withContext(contextProvider.io) {

        var response: KeeperRestApi.RestResponse? = null

        try {
            response = api.getRestApiResponseFor(ByteArray(0), RestEndpoint.LOGOUT_V3)
        } catch (ex: NoSuchElementException) {
            //treated as no response
        }
        return@withContext response
    }

    private fun sessionTokenSet(): Boolean {
        return !appAuthenticationParams.sessionToken.isNullOrBlank()
    }

    private fun clearSessionToken() {
        appAuthenticationParams.clearSessionToken()
    }

    private fun didThisRunInTheLastNSeconds(): Boolean {
        val currentTime: Long = System.currentTimeMillis()
        // With lastRuntime at 0, any real clock gives now - 10000 > 0, so the first call runs. A
        // call 4000 ms later gives now - 10000 <= now - 4000, so it is skipped, and getAndSet
        // moves the stamp forward on every call, so steady calls keep extending the window.
        return currentTime - (minimumSecondsBetweenRuns * 1000) <= lastRuntime.getAndSet(currentTime)
    }

    companion object {

        private const val minimumSecondsBetweenRuns = 10
        private const val TAG = "ServerLogoutProcessor"

        private val lastRuntime: AtomicLong = AtomicLong(0)
        private val lock: Any = Any()

        @JvmStatic
        fun create(context: Context): ServerLogoutProcessor {

            val applicationContext = context.applicationContext

            return ServerLogoutProcessor(
                api = API(applicationContext, API.ProgressType.NONE),
                appAuthenticationParams = AppAuthenticationParams.INSTANCE,
                networkStatus = NetworkStatus(applicationContext),
                eventVBus = Bus.get()
            )
        }
    }

}
