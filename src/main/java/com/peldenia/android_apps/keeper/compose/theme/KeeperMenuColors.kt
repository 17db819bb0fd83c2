/*
 * Builds default menu colors from the current Material color scheme in layers: the item colors
 * feed the dropdown menu colors, and those feed the exposed dropdown colors together with the
 * outlined text field colors.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.MenuItemColors
import androidx.compose.runtime.Composable

object KeeperMenuColors {

    /**
     * Only the leading and trailing icon colors are set to onSurface; the other item colors keep
     * the library defaults.
     */
    val defaultMenuItem: MenuItemColors
        @Composable
        get() {
            return MenuDefaults.itemColors(
                leadingIconColor = MaterialTheme.colorScheme.onSurface,
                trailingIconColor = MaterialTheme.colorScheme.onSurface
            )
        }

    /**
     * Puts the menu container on surface.
     */
    val defaultMenu: KeeperDropdownMenuColors
        @Composable
        get() = KeeperDropdownMenuColors(
            containerColor = MaterialTheme.colorScheme.surface,
            menuItemColors = defaultMenuItem
        )

    /**
     * Reuses defaultMenu, so plain menus and exposed dropdowns share the same container and item
     * colors.
     */
    val defaultExposedDropdownMenu: KeeperExposedDropdownMenuColors
        @Composable
        get() = KeeperExposedDropdownMenuColors(
            textFieldColors = KeeperTextFieldColors.defaultOutlined,
            menuColors = defaultMenu
        )
}
