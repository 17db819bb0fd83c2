package com.peldenia.android_apps.keeper.importerimpl.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Centralized dimensions and constants for the Import file feature.
 */
object ImportDimens {
    /**
     * Size for the import section icon.
     */
    @Composable
    fun getImportIconSize(): Dp = 32.dp

    /**
     * Size for the import progress indicator.
     */
    val com.peldenia.android_apps.keeper.compose.theme.KeeperDimens.progressSize: Dp
        @Composable get() = 20.dp

    /**
     * Stroke width for the import progress indicator.
     */
    val com.peldenia.android_apps.keeper.compose.theme.KeeperDimens.progressStrokeWidth: Dp
        @Composable get() = 2.dp

    /**
     * Size for file icons in the file selection area.
     */
    val com.peldenia.android_apps.keeper.compose.theme.KeeperDimens.fileIcon: Dp
        @Composable get() = 18.dp
}
