/*
 * Holds one composable lambda that draws a drawer section title with the fixed text "Title".
 */
package com.peldenia.android_apps.keeper.navdrawerimpl.compose

import androidx.compose.runtime.Composable

object `ComposableSingletons$DrawerSectionTitleKt` {
    internal var `lambda-1`: @Composable () -> Unit = {
        DrawerSectionTitle(
            "Title",
        )
    }
}
