package com.peldenia.android_apps.keeper.compose

import androidx.compose.ui.graphics.Color

/**
 * How an intro showcase step is drawn: the backdrop colour and its alpha, the colour of the circle
 * around the target, and whether the tablet layout is used.
 */
data class ShowcaseStyle(
    val backgroundColor: Color = Color.Black,
    val backgroundAlpha: Float = 0.9f,
    val targetCircleColor: Color = Color.White,
    val isTablet: Boolean = false
) {
    companion object {
        val default = ShowcaseStyle()
    }
}
