/*
 * Supplies navigation drawer item colors from the current Material scheme: a selected item sits on
 * primary and an unselected one on surface.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationDrawerItemColors
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.runtime.Composable

object KeeperNavDrawerItemColors {
    val default: NavigationDrawerItemColors
        @Composable
        get() {
            // Selected items use onSurfaceVariant for both icon and text, and unselected items use
            // onSurface for both. Colors not named here keep the library defaults.
            return NavigationDrawerItemDefaults.colors(
                selectedContainerColor = MaterialTheme.colorScheme.primary,
                unselectedContainerColor = MaterialTheme.colorScheme.surface,
                selectedIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
                unselectedIconColor = MaterialTheme.colorScheme.onSurface,
                selectedTextColor = MaterialTheme.colorScheme.onSurfaceVariant,
                unselectedTextColor = MaterialTheme.colorScheme.onSurface,
            )
        }
}
