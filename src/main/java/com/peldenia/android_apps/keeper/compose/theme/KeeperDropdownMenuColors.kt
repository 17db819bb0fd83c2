/*
 * Pairs a dropdown menu's container color with Material 3 item colors as one immutable value.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.material3.MenuItemColors
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class KeeperDropdownMenuColors(
    val containerColor: Color,
    val menuItemColors: MenuItemColors
)
