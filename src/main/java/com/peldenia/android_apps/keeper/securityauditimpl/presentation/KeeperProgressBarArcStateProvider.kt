/*
 * Supplies five sample states for the arc preview. The percent steps from 0 to 100 by 25, and each
 * step has its own strength color resource. All five share one locale, so the label format stays
 * the same across previews.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.presentation

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.peldenia.android_apps.keeper.securityauditimpl.R
import java.util.Locale

class KeeperProgressBarArcStateProvider : PreviewParameterProvider<KeeperProgressBarArcState> {
    /**
     * With Locale.US the sign follows the number with no space, so 25 is shown as "25%".
     */
    private val locale = Locale.US

    override val values: Sequence<KeeperProgressBarArcState> =
        sequenceOf(
            KeeperProgressBarArcState(
                locale = locale,
                percent = 0,
                progressColor = R.color.psm_very_weak
            ),
            KeeperProgressBarArcState(
                locale = locale,
                percent = 25,
                progressColor = R.color.psm_weak
            ),
            KeeperProgressBarArcState(
                locale = locale,
                percent = 50,
                progressColor = R.color.psm_good
            ),
            KeeperProgressBarArcState(
                locale = locale,
                percent = 75,
                progressColor = R.color.psm_strong
            ),
            KeeperProgressBarArcState(
                locale = locale,
                percent = 100,
                progressColor = R.color.psm_very_strong
            )
        )
}
