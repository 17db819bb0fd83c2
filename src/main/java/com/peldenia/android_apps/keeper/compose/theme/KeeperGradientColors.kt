/*
 * Supplies a two-stop gradient, blue then dark blue, read from color resources each time it is
 * accessed during composition.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.res.colorResource
import com.peldenia.android_apps.keeper.compose.R

object KeeperGradientColors {
    /**
     * The list order is the gradient order, so the first color is the first stop.
     */
    val blueDarkBlue: KeeperGradientColorsData
        @Composable
        @ReadOnlyComposable
        get() {
            return KeeperGradientColorsData(
                listOf(
                    colorResource(R.color.keeper_blue),
                    colorResource(R.color.keeper_dark_blue)
                )
            )
        }
}
