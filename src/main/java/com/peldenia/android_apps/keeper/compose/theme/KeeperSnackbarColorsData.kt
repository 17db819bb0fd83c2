package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.ui.graphics.Color

/**
 * Data class representing the colors used in Keeper snackbars.
 *
 * @property containerColor The background color of the snackbar container.
 * @property contentColor The color used for the content within the snackbar.
 * @property actionColor The color for the action or button elements within the snackbar.
 * @property actionContentColor The color for the content of the action or button in the snackbar.
 */
data class KeeperSnackbarColorsData(
    val containerColor: Color,
    val contentColor: Color,
    val actionColor: Color,
    val actionContentColor: Color,
)
