/*
 * Supplies five sample rows to Compose previews through PreviewParameterProvider, covering ratings
 * from VERY_WEAK to VERY_STRONG.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.passwordsstrength

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.peldenia.android_apps.keeper.common.password.Score
import com.peldenia.android_apps.keeper.securityauditimpl.R

class PasswordStrengthRowProvider : PreviewParameterProvider<PasswordStrengthRow> {
    /**
     * Each rating is paired with a theme color attribute: both weak ratings use colorError, GOOD
     * and STRONG use colorKeeperOrange, and VERY_STRONG uses colorKeeperGreen. Two rows have empty
     * usernames so previews show that case.
     */
    override val values: Sequence<PasswordStrengthRow> = sequenceOf(
        PasswordStrengthRow("1", "Amazon", "user@mail.example", Score.Rating.VERY_WEAK, R.attr.colorError),
        PasswordStrengthRow("2", "Chase","", Score.Rating.WEAK, R.attr.colorError),
        PasswordStrengthRow("3", "Facebook","", Score.Rating.GOOD, R.attr.colorKeeperOrange),
        PasswordStrengthRow("4", "LinkedIn","user@mail.example", Score.Rating.STRONG, R.attr.colorKeeperOrange),
        PasswordStrengthRow("5", "Youtube","user@mail.example", Score.Rating.VERY_STRONG, R.attr.colorKeeperGreen)
    )
}
