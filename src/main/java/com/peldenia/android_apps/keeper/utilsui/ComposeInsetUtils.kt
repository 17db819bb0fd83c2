package com.peldenia.android_apps.keeper.utilsui

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.max

/**
 * Applies the larger of the bottom insets of WindowInsets.systemBars and WindowInsets.ime as bottom padding.
 *
 * @return An updated Modifier with the appropriate bottom padding value.
 */
fun Modifier.customBottomInsetsAndImePadding(): Modifier = this.composed {
    // Read the current density from the composition.
    val density = LocalDensity.current

    // Get the bottom inset value from systemBars.
    val systemBarHeightPaddingDp = WindowInsets.systemBars.asPaddingValues().calculateBottomPadding()

    // Get the bottom inset value from the IME.
    val imeHeightPaddingDp = WindowInsets.ime.asPaddingValues().calculateBottomPadding()

    // The larger value is used instead of the sum so both insets don't stack. For example, bars
    // 48dp and keyboard 300dp give 300dp, not 348dp. It is recomputed only when either input
    // changes.
    val calculatedBottomInset = remember(systemBarHeightPaddingDp, imeHeightPaddingDp) {
        max(systemBarHeightPaddingDp, imeHeightPaddingDp)
    }

    // Apply the bottom padding to the Modifier.
    padding(bottom = calculatedBottomInset)
}

/**
 * The bottom side is left out so the app bar takes only top and horizontal insets, leaving bottom
 * insets to the content below.
 */
@Composable
fun WindowInsets.Companion.topAppBarSafeDrawing(): WindowInsets =
    safeDrawing.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Top)
