/*
 * Holds a modal drawer sheet's background and foreground colors as one immutable value.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class KeeperModalDrawerSheetColorsData(
    val containerColor: Color,
    val contentColor: Color
)
