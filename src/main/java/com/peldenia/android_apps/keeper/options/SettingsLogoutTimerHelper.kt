/*
 * Builds the logout timeout choices in seconds, caps them at the enforced maximum, and turns
 * seconds into display labels. getLogoutTimerChoices merges the fixed presets with the enforced
 * maximum and the saved timeout, sorts them and drops any above the maximum.
 * formatLogoutTimerOptions then maps each value to a string. The saved timeout is read and written
 * through settings under the key timeout_secs.
 */
package com.peldenia.android_apps.keeper.options

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcementapi.EnforcementHelper
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import java.util.concurrent.TimeUnit

class SettingsLogoutTimerHelper(
    private val enforcementHelper: EnforcementHelper,
    private val settings: SettingsInterface,
    private val resourceProvider: ResourceProvider
) {

    companion object {

        // Values in seconds
        private val LOGOUT_TIMER_OPTIONS = listOf(
            60,               //1 minute
            120,              //2 minutes
            300,              //5 minutes
            600,              //10 minutes
            1800,             //30 minutes
            3600,             //1 hour
            14400,            //4 hours
            28800,            //8 hours
            86400,            //24 hours
            604800,           //1 week
            1209600           //2 weeks
        )
    }

    /**
     * Maps each seconds value, in order, to a label in one unit: minutes below 3600, hours below
     * 86400, days below 604800, and weeks otherwise. Counts are truncated, so 5400 gives 1 hour
     * and 90 gives 1 minute. A count of 1 uses the singular resource and any other count uses the
     * plural one.
     */
    fun formatLogoutTimerOptions(logoutTimerOptions: List<Int>): List<String> {
        val logoutTimerOptionsStr = ArrayList<String>(logoutTimerOptions.size)
        logoutTimerOptions.forEach {
            val timeValue: Int

            logoutTimerOptionsStr.add(
                when {
                    // Values under 60, such as 30, give a count of 0 and so use the plural string.
                    it < 3600 -> {
                        timeValue = it.secondsToMinutes()
                        val timeString = if (timeValue == 1) {
                            resourceProvider.getString(R.string.time_one_minute)
                        } else {
                            resourceProvider.getString(R.string.time_minutes_ago)
                        }
                        "$timeValue $timeString"
                    }

                    it < 86400 -> {
                        timeValue = it.secondsToHours()
                        val timeString = if (timeValue == 1) {
                            resourceProvider.getString(R.string.time_one_hour)
                        } else {
                            resourceProvider.getString(R.string.time_hours_ago)
                        }
                        "$timeValue $timeString"
                    }

                    it < 604800 -> {
                        timeValue = it.secondsToDays()
                        val timeString = if (timeValue == 1) {
                            resourceProvider.getString(R.string.time_one_day)
                        } else {
                            resourceProvider.getString(R.string.time_days_ago)
                        }
                        "$timeValue $timeString"
                    }

                    else -> {
                        // Weeks come from whole days divided by 7, so 1209600 gives 14 days and 2
                        // weeks, and 864000 (10 days) gives 1 week.
                        timeValue = it.secondsToWeeks()
                        val timeString = if (timeValue == 1) {
                            resourceProvider.getString(R.string.time_one_week)
                        } else {
                            resourceProvider.getString(R.string.time_weeks_ago)
                        }
                        "$timeValue $timeString"
                    }
                }
            )
        }
        return logoutTimerOptionsStr
    }

    fun getTimeoutSeconds(): Int = settings.getInt("timeout_secs")

    /**
     * The enforced maximum is read in minutes and converted to seconds; a value of 0 or less means
     * no cap and no filtering.
     */
    fun getLogoutTimerChoices(): List<Int> {
        val maxLogoutTime = enforcementHelper.getLongValue(Enforcement.logoutTimerMax)
            .toInt().minutesToSeconds()
        val options = LOGOUT_TIMER_OPTIONS.toMutableList()
        val timeoutSecs = settings.getInt("timeout_secs", 0)
        // An enforced maximum that matches no preset, such as 45 minutes = 2700 s, is added so it
        // can be chosen.
        if (maxLogoutTime > 0 && maxLogoutTime !in options) {
            options.add(maxLogoutTime)
        }
        // A saved timeout outside the presets is added so it stays selectable, but the filter
        // below still drops it if it exceeds the cap: with a 2700 s cap, a saved 5000 is added and
        // then removed.
        if (timeoutSecs != maxLogoutTime && timeoutSecs > 0 && timeoutSecs !in options) {
            options.add(timeoutSecs)
        }
        // Sorting is needed because added values were appended at the end.
        options.sort()
        return if (maxLogoutTime > 0) {
            options.toList().filter {
                it <= maxLogoutTime
            }
        } else options.toList()
    }

    fun setTimeoutSeconds(logoutSeconds: Int) = settings.save("timeout_secs", logoutSeconds)

    private fun Int.secondsToDays(): Int = (this / (86400L)).toInt()

    private fun Int.secondsToHours(): Int = (this / 3600L).toInt()

    private fun Int.secondsToMinutes(): Int = (this / 60L).toInt()

    private fun Int.secondsToWeeks(): Int = (this / (86400L)).toInt() / 7

    private fun Int.minutesToSeconds(): Int = TimeUnit.MINUTES.toSeconds(this.toLong()).toInt()

}
