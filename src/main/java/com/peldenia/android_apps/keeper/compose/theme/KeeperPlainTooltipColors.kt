/*
 * Holds a plain tooltip's background and text colors as one immutable value.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class KeeperPlainTooltipColors(
    val containerColor: Color,
    val contentColor: Color
)
