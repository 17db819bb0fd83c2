package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.ui.graphics.Color

/**
 * The colours of a gradient, in gradient order.
 */
data class KeeperGradientColorsData(val colors: List<Color>)
