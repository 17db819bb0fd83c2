/*
 * Gives composables read access to the layout type and tablet flag held in LocalKeeperLayout and
 * LocalIsTablet, so each value is whatever the nearest provider supplied.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object KeeperTheme {
    val layoutType: LayoutType
        @Composable @ReadOnlyComposable get() = LocalKeeperLayout.current

    val isTablet: Boolean
        @Composable @ReadOnlyComposable get() = LocalIsTablet.current
}
