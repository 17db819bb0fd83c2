/*
 * Provides two bottom sheet color sets from the current Material color scheme. They differ only in
 * container color: low versus standard surface container.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

object KeeperBottomSheetColors {
    /**
     * The getter is composable because it reads MaterialTheme.colorScheme. It works only during
     * composition and reflects the theme in effect there.
     */
    @get:Composable
    val default: KeeperBottomSheetColorsData
        get() =
            KeeperBottomSheetColorsData(
                containerColor = MaterialTheme.colorScheme.surfaceContainerLow,
                contentColor = MaterialTheme.colorScheme.onSurface,
                dragHandleColor = MaterialTheme.colorScheme.onSurfaceVariant,
            )

    @get:Composable
    val surface: KeeperBottomSheetColorsData
        get() =
            KeeperBottomSheetColorsData(
                containerColor = MaterialTheme.colorScheme.surfaceContainer,
                contentColor = MaterialTheme.colorScheme.onSurface,
                dragHandleColor = MaterialTheme.colorScheme.onSurfaceVariant,
            )
}
