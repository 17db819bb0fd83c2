/*
 * Limits the notification-permission prompt to once every 14 days, using a timestamp stored in
 * settings that updatePromptDate sets to the current time.
 */
package com.peldenia.android_apps.keeper.login

import com.peldenia.android_apps.keeper.settings.SettingsInterface

import java.time.Instant
import java.time.temporal.ChronoUnit

class NotificationPermissionPromptDateHelper(
    private val settings: SettingsInterface
) {

    fun shouldShowPrompt(): Boolean {
        val lastPromptDate = Instant.ofEpochMilli(settings.getLong("notification_permission_last_prompt_date_millis"))
        // DAYS.between counts only whole days, so 13 days 23 hours gives 13 and returns false, and
        // a stored time in the future gives a negative count.
        val daysSinceLastPrompt = ChronoUnit.DAYS.between(lastPromptDate, Instant.now())
        return daysSinceLastPrompt >= DAYS_BETWEEN_PROMPT
    }

    fun updatePromptDate() {
        settings.save("notification_permission_last_prompt_date_millis", System.currentTimeMillis())
    }

    companion object {
        private const val DAYS_BETWEEN_PROMPT = 14
    }
}
