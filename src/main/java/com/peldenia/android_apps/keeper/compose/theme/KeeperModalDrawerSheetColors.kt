/*
 * Exposes a modal drawer sheet's default colors, taken from the surface and onSurface colors of
 * the current Material color scheme.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object KeeperModalDrawerSheetColors {
    val default: KeeperModalDrawerSheetColorsData
        @Composable
        @ReadOnlyComposable
        get() {
            // The arguments are positional: container color first, content color second.
            return KeeperModalDrawerSheetColorsData(
                MaterialTheme.colorScheme.surface,
                MaterialTheme.colorScheme.onSurface
            )
        }
}
