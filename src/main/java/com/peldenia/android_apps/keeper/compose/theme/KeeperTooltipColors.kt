/*
 * Gives plain tooltips their colors: the container uses the tooltipContainer color that
 * KeeperColors defines on the color scheme, and the content uses inverseOnSurface.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

object KeeperTooltipColors {

    val defaultPlain: KeeperPlainTooltipColors
        @Composable
        get() = KeeperPlainTooltipColors(
            containerColor = with(KeeperColors) { MaterialTheme.colorScheme.tooltipContainer },
            contentColor = MaterialTheme.colorScheme.inverseOnSurface
        )
}
