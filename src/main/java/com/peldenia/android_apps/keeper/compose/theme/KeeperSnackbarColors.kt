package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * Object to hold custom colors for snackbars based on the Material 3 color scheme.
 */
object KeeperSnackbarColors {
    /**
     * Surface colors are swapped, with onSurface as container and surface as content, so the
     * snackbar stands out against the screen.
     */
    val default: KeeperSnackbarColorsData
        @Composable get() = KeeperSnackbarColorsData(
            containerColor = MaterialTheme.colorScheme.onSurface,
            contentColor = MaterialTheme.colorScheme.surface,
            actionColor = MaterialTheme.colorScheme.inversePrimary,
            actionContentColor = MaterialTheme.colorScheme.inversePrimary,
        )
}
