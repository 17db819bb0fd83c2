/*
 * Decides whether the app should log out when it returns to the foreground. It compares the
 * timeout setting with the stored background timestamp and with the local user's last interaction
 * time. setTimeWhenMovedToBackground records that timestamp for hasLogoutTimerExpired to read.
 * Clearing the timestamp to zero makes the check report not expired, provided the timeout setting
 * is valid. The timeout and the timestamp live in DatabaseFacade settings, while the interaction
 * time lives in the local user's settings.
 */
package com.peldenia.android_apps.keeper.common.login

import android.content.Context
import com.peldenia.android_apps.keeper.common.database.DatabaseFacade
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor
import kotlin.jvm.JvmStatic

class LogoutExpirationDelegate(
    private val extendLogoutHelper: ExtendLogoutHelper,
    private val databaseFacade: DatabaseFacade,
    private val loginStatus: LoginStatus,
    private val localUserProcessor: LocalUserProcessor
) {

    /**
     * Returns true when the timeout is invalid, when background or idle time is over the limit, or
     * when the clock reads earlier than the background time. For example, a timeout of 300 s that
     * is extended becomes 360 s, so a background 400 s ago expires.
     */
    fun hasLogoutTimerExpired(): Boolean {
        val timoutSetting = getTimeoutSetting()
        // Values under 60 s are invalid; the setting is reset to 600 s and the user is logged out.
        if (!isValidLogoutTimerValue(timoutSetting)) {
            initializeTimeoutSettingToDefault()
            return true
        }

        // No recorded background time means the app has not been backgrounded, so it doesn't log out.
        val backgroundTimeMillis = getWhenMovedToBackgroundMillis()
        if (backgroundTimeMillis / 1000L == 0L) {
            return false
        }

        val foregroundTimeSeconds = System.currentTimeMillis() / 1000L
        val backgroundTimeSeconds = backgroundTimeMillis / 1000L
        // This is zero when there is no local user or no stored time, and then the idle check
        // below is skipped.
        val lastInteractionSeconds = getLastInteractionTimeMillis() / 1000L
        val elapsedTimeSinceMovedToBackground = foregroundTimeSeconds - backgroundTimeSeconds

        // When the timeout is extended, one extra minute is added to the timer.
        val timeToExpireSeconds = if (extendTimeout()) {
            timoutSetting + 1 * 60.toLong()
        } else {
            timoutSetting.toLong()
        }

        val elapsedTimeSinceLastInteraction =
            foregroundTimeSeconds - lastInteractionSeconds
        if (elapsedTimeSinceMovedToBackground > timeToExpireSeconds) {
            return true
        }

        if (lastInteractionSeconds > 0 && elapsedTimeSinceLastInteraction > timeToExpireSeconds) {
            return true
        }

        // A current time earlier than the stored background time means the clock moved backwards,
        // and that is treated as expired.
        return foregroundTimeSeconds < backgroundTimeSeconds
    }

    private fun getTimeoutSetting(): Int {
        return databaseFacade.getIntSetting("timeout_secs")
    }

    private fun initializeTimeoutSettingToDefault() {
        databaseFacade.setNumericSetting(
            "timeout_secs",
            600
        )
    }

    private fun getWhenMovedToBackgroundMillis(): Long {
        return databaseFacade.getNumericSetting("time_moved_to_background_millis", 0L).toLong()
    }

    private fun extendTimeout(): Boolean {
        return extendLogoutHelper.extendTimeout()
    }

    fun setTimeWhenMovedToBackground() {
        setMovedToBackgroundMillis(System.currentTimeMillis())
    }

    fun clearTimeWhenMovedToBackground() {
        setMovedToBackgroundMillis(0L)
    }

    /**
     * Writes zero to the stored user and refreshes the cached loginStatus.localUser; it does
     * nothing if there is no email or no stored user.
     */
    fun clearLastInteractionTime() {
        val email = loginStatus.localUser?.primaryEmail ?: return
        val localUser = localUserProcessor.getLocalUser(email) ?: return
        localUser.userSettings.lastInteractionTime = 0L
        localUserProcessor.updateLocalUser(localUser)
        loginStatus.localUser = localUser
    }

    private fun getLastInteractionTimeMillis(): Long =
        with(loginStatus.localUser?.primaryEmail) {
            this?.let {
                localUserProcessor.getLocalUser(it)?.userSettings?.lastInteractionTime ?: 0L
            } ?: 0L
        }

    private fun setMovedToBackgroundMillis(millis: Long) {
        databaseFacade.setNumericSetting("time_moved_to_background_millis", millis)
    }

    private fun isValidLogoutTimerValue(timeoutSetting: Int): Boolean {
        return timeoutSetting >= 60
    }

    companion object {
        /**
         * Builds the delegate with new helpers and the shared LoginStatus; the processor is given
         * the application context.
         */
        @JvmStatic
        fun newInstance(context: Context) = LogoutExpirationDelegate(
            ExtendLogoutHelper(),
            DatabaseFacade(),
            LoginStatus.INSTANCE,
            LocalUserProcessor(context.applicationContext)
        )
    }
}
