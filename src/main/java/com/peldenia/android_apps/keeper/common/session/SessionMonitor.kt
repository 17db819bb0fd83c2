/*
 * Runs the session's two timers: a server keep-alive timer and a client idle-logout timer. Both
 * are built through KeeperTimer on the given scope, with durations taken from the timeout_secs
 * setting. When the idle timer fires, one of three things happens. The session may be extended,
 * logged out silently while in the background, or handed to the logout-and-login runnable. The
 * keep-alive timer starts a new ServerKeepAliveProcessor on each firing. A single shared instance
 * is kept in the companion and is created lazily by the three-argument getInstance.
 */
package com.peldenia.android_apps.keeper.common.session

import android.app.Application

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.database.DefaultSettingsProvider
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.database.SettingsProvider
import com.peldenia.android_apps.keeper.common.login.ExtendLogoutHelper
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class SessionMonitor(
    private val logoutAndLaunchLoginRunnable: Runnable,
    private val application: Application,
    private val api: API,
    private val loginStatus: LoginStatus,
    private val keyManager: KeyManager,
    private val settingsProvider: SettingsProvider,
    private val coroutineScope: CoroutineScope,
    private val contextProvider: CoroutineContextProvider,
    private val extendLogoutHelper: ExtendLogoutHelper,
) {
    /**
     * True only when the last idle logout happened while the app was backgrounded. It is cleared
     * when the idle timer is restarted while logged in.
     */
    var loggedOutInBackground: Boolean = false
        private set

    /**
     * Durations are read from settings here and again on every restart, so a changed timeout_secs
     * takes effect at the next restart.
     */
    private val serverKeepAliveTimer: KeeperTimer = KeeperTimer.getTimer(SERVER_KEEP_ALIVE_TIMER, getKeepAliveTimerSeconds(), true, coroutineScope, contextProvider) { actionKeepAlive() }
    private val idleLogoutTimer: KeeperTimer = KeeperTimer.getTimer(CLIENT_INACTIVITY_TIMER, getLogoutTimerSeconds(), false, coroutineScope, contextProvider) { actionLogOut() }

    fun setIdleLogoutTimer() {
        if (loginStatus.isLoggedIn()) {
            // When logged out, nothing happens: the timer is not restarted and
            // loggedOutInBackground keeps its value.
            idleLogoutTimer.restart(getLogoutTimerSeconds())
            loggedOutInBackground = false
        }
    }

    fun cancelIdleLogoutTimer() {
        idleLogoutTimer.cancelTimer()
    }

    fun setServerKeepAliveTimer() {
        if (keyManager.haveKeys()) {
            // The keep-alive is only scheduled once the key manager holds keys.
            serverKeepAliveTimer.restart(getKeepAliveTimerSeconds(), true)
        }
    }

    fun cancelServerKeepAliveTimer() {
        serverKeepAliveTimer.cancelTimer()
    }

    fun cancelAllTimers() {
        cancelIdleLogoutTimer()
        cancelServerKeepAliveTimer()
    }

    private fun actionKeepAlive() {
        // ServerKeepAliveProcessor.isOnline checks these conditions again. A new processor, with
        // its own coroutine scope, is created every time this action runs.
        if (loginStatus.isLoggedIn() && !keyManager.isOfflineMode) {
            val networkStatus = NetworkStatus(application.applicationContext)
            val serverKeepAliveProcessor = ServerKeepAliveProcessor(
                api = api,
                networkStatus = networkStatus,
            )
            serverKeepAliveProcessor.performKeepAlive(application)
        }
    }

    private fun actionLogOut() {
        // When extendTimeout returns true, the idle timer restarts for a full timeout instead of
        // logging out.
        if (cannotLogOut()) {
            setIdleLogoutTimer()
            return
        }

        // In the background, logout runs directly and no login screen is launched. In the
        // foreground, the runnable handles logging out and launching login.
        loggedOutInBackground = loginStatus.isBackgrounded()
        if (loggedOutInBackground) {
            loginStatus.logout(application)
        } else {
            logoutAndLaunchLoginRunnable.run()
        }
    }

    private fun getLogoutTimerSeconds(): Long = settings().getInt("timeout_secs", DEFAULT_TIMEOUT_SECS).toLong()

    private fun settings(): Settings = settingsProvider.getSettings()

    /**
     * Keep-alive fires at one third of the idle timeout, never below 60 s. The default 600 gives
     * 200; a timeout of 120 gives 40, which is raised to 60.
     */
    private fun getKeepAliveTimerSeconds() = (getLogoutTimerSeconds() / 3).let { interval ->
        if (interval <= keepAliveTimerFloorSeconds) keepAliveTimerFloorSeconds else interval
    }

    private fun cannotLogOut(): Boolean = (extendLogoutHelper.extendTimeout())

    companion object {
        private const val TAG = "SessionMonitor"
        const val DEFAULT_TIMEOUT_SECS = 600
        const val MIN_TIMEOUT_SECS = 60
        private var instance: SessionMonitor? = null
        private const val CLIENT_INACTIVITY_TIMER = "inactivity_timer"
        private const val SERVER_KEEP_ALIVE_TIMER = "keep_alive_timer"
        private const val keepAliveTimerFloorSeconds: Long = 60L

        @JvmStatic
        fun getInstance(): SessionMonitor? {
            return instance
        }

        @JvmStatic
        fun setInstance(instance: SessionMonitor?) {
            this.instance = instance
        }

        @JvmStatic
        fun getInstance(
            logoutAndLaunchLoginRunnable: Runnable,
            application: Application,
            api: API,
        ): SessionMonitor? {
            // The instance is checked once without the lock and again inside it, so concurrent
            // first callers get the same instance. Defaults for login status, key manager,
            // settings, MainScope, context provider and extend helper are wired in here.
            var localInstance = getInstance()
            if (localInstance == null) {
                synchronized(this) {
                    localInstance = getInstance()
                    if (localInstance == null) {
                        localInstance = SessionMonitor(
                            logoutAndLaunchLoginRunnable = logoutAndLaunchLoginRunnable,
                            application = application,
                            api = api,
                            loginStatus = LoginStatus.INSTANCE,
                            keyManager = KeyManager.getInstance(),
                            settingsProvider = DefaultSettingsProvider(application),
                            coroutineScope = MainScope(),
                            contextProvider = getDefaultCoroutineContextProvider(),
                            extendLogoutHelper = ExtendLogoutHelper()
                        )
                        setInstance(localInstance)
                        localInstance!!.loggedOutInBackground = false
                    }
                }
            }
            return localInstance
        }
    }
}
