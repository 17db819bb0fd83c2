/*
 * Groups the container, content and drag handle colors used to style a bottom sheet.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.ui.graphics.Color

data class KeeperBottomSheetColorsData(
    val containerColor: Color,
    val contentColor: Color,
    val dragHandleColor: Color,
)
