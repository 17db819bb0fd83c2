/*
 * Holds the two colors a progress indicator draws: its indicator and its track.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.ui.graphics.Color

data class KeeperProgressIndicatorColorsData(
    val color: Color,
    val trackColor: Color
)
