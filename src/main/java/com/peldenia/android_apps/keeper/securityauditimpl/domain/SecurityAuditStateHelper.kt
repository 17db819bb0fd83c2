/*
 * Converts audit numbers into display pieces: an arc progress state with a rating color and
 * percentage text in the user's locale, and a localized count of required updates.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.domain

import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.password.PasswordStrengthMeter
import com.peldenia.android_apps.keeper.common.password.Score
import com.peldenia.android_apps.keeper.compose.ArcContent
import com.peldenia.android_apps.keeper.compose.KeeperProgressBarArcState
import com.peldenia.android_apps.keeper.securityauditimpl.R
import com.peldenia.android_apps.keeper.utils.UserLocale

import javax.inject.Inject

class SecurityAuditStateHelper @Inject constructor(
    private val userLocale: UserLocale,
    private val passwordStrengthMeter: PasswordStrengthMeter,
    private val resourceProvider: AndroidResourceProvider
) {
    fun createProgressBarArcState(scorePercentage: Int): KeeperProgressBarArcState {
        val color = getScoreColor(scorePercentage)
        // The percentage text carries the user's locale so it is formatted for that user.
        val content = ArcContent.PercentageText(scorePercentage, userLocale.locale)
        return KeeperProgressBarArcState(scorePercentage, color, content)
    }

    private fun getScoreColor(scorePercentage: Int): Int {
        // Reuses the password Score type to map a percentage to a rating, then asks the strength
        // meter for that rating's theme color attribute. This way the arc color follows the same
        // bands as individual password ratings.
        val score = Score()
        score.passwordScore = scorePercentage
        val rating = score.rating
        return passwordStrengthMeter.getM3ThemeColorAttr(rating)
    }

    /**
     * Replaces the XXX placeholder in the string resource with the count; for example, 3 puts the
     * digit 3 into the text.
     */
    fun createRequiredUpdatesText(updatesRequired: Int): String =
        resourceProvider.getString(R.string.require_updates_xxx).replace("XXX", updatesRequired.toString())
}
