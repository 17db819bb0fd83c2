/*
 * Reports the whole days elapsed since the last security-answer verification prompt. It reads the
 * stored epoch millis on each access through an injectable reader.
 */
package com.peldenia.android_apps.keeper.common.login

import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

class VerifySecurityAnswerPromptDateHelper(
    private val settingReader: () -> Long = defaultVerifySecurityAnswerSettingReader
) {

    private val lastPromptedToVerifySecurityAnswerMillis get() = settingReader()

    val daysSinceLastPromptToVerifySecurityAnswer: Long
        get() {
            val lastPromptForLocalDate = Instant.ofEpochMilli(lastPromptedToVerifySecurityAnswerMillis)
            // ChronoUnit.DAYS.between truncates partial days, so 47 hours counts as 1.
            return ChronoUnit.DAYS.between(lastPromptForLocalDate, Instant.now())
        }
}
