/*
 * Three sealed variants each carry one screen fact: a size class name, dp dimensions, or dpi.
 */
package com.peldenia.android_apps.keeper.importerimpl.ui

import androidx.compose.ui.unit.Dp

sealed class ScreenInfo {
    data class SizeClassInfo(val sizeClass: String) : ScreenInfo()
    data class DimensionsInfo(val width: Dp, val height: Dp) : ScreenInfo()
    data class DensityInfo(val dpi: Int) : ScreenInfo()
}
