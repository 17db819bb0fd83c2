/*
 * Supplies sample ReusedPasswordRow values for Compose previews through PreviewParameterProvider,
 * which renders one preview per value in the sequence. The five rows step through ratings from
 * VERY_WEAK to VERY_STRONG. They mix filled and empty usernames and use reuse counts of 3 and 2,
 * so the previews cover both the blank-username case and each rating's styling.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.reusedpasswords

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.peldenia.android_apps.keeper.common.password.Score
import com.peldenia.android_apps.keeper.securityauditimpl.R

/**
 * Internal, so only previews within this module can reference it.
 */
internal class ReusedPasswordRowProvider : PreviewParameterProvider<ReusedPasswordRow> {
    /**
     * Colors are theme attribute ids from R.attr, not resolved color values. VERY_WEAK and WEAK
     * use colorError, GOOD and STRONG use colorKeeperOrange, and VERY_STRONG uses
     * colorKeeperGreen.
     */
    override val values =
        sequenceOf(
            ReusedPasswordRow(
                recordUid = "1",
                title = "Amazon",
                username = "user@example.com",
                passwordScoreRating = Score.Rating.VERY_WEAK,
                passwordScoreRatingColor = R.attr.colorError,
                numOfPasswordReuse = 3,
            ),
            ReusedPasswordRow(
                recordUid = "2",
                title = "Chase",
                username = "",
                passwordScoreRating = Score.Rating.WEAK,
                passwordScoreRatingColor = R.attr.colorError,
                numOfPasswordReuse = 3,
            ),
            ReusedPasswordRow(
                recordUid = "3",
                title = "Facebook",
                username = "",
                passwordScoreRating = Score.Rating.GOOD,
                passwordScoreRatingColor = R.attr.colorKeeperOrange,
                numOfPasswordReuse = 3,
            ),
            ReusedPasswordRow(
                recordUid = "4",
                title = "LinkedIn",
                username = "user@example.com",
                passwordScoreRating = Score.Rating.STRONG,
                passwordScoreRatingColor = R.attr.colorKeeperOrange,
                numOfPasswordReuse = 2,
            ),
            ReusedPasswordRow(
                recordUid = "5",
                title = "Youtube",
                username = "user@example.com",
                passwordScoreRating = Score.Rating.VERY_STRONG,
                passwordScoreRatingColor = R.attr.colorKeeperGreen,
                numOfPasswordReuse = 2,
            ),
        )
}
