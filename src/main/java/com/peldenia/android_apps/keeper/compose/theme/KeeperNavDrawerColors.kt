/*
 * Supplies two navigation drawer item colour sets read from the current Material 3 colour scheme,
 * a default one and a destructive one. Both use primary with onPrimary when selected and a surface
 * container when unselected. They differ only in the unselected icon and text colours, onSurface
 * versus error.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationDrawerItemColors
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.runtime.Composable

object KeeperNavDrawerColors {
    val default: NavigationDrawerItemColors
        @Composable
        get() = NavigationDrawerItemDefaults.colors(
            selectedContainerColor = MaterialTheme.colorScheme.primary,
            selectedIconColor = MaterialTheme.colorScheme.onPrimary,
            selectedTextColor = MaterialTheme.colorScheme.onPrimary,
            unselectedContainerColor = MaterialTheme.colorScheme.surface,
            unselectedIconColor = MaterialTheme.colorScheme.onSurface,
            unselectedTextColor = MaterialTheme.colorScheme.onSurface
        )

    /**
     * Only unselected items show the error colour; a selected destructive item looks the same as a
     * selected default one.
     */
    val destructive: NavigationDrawerItemColors
        @Composable
        get() = NavigationDrawerItemDefaults.colors(
            selectedContainerColor = MaterialTheme.colorScheme.primary,
            selectedIconColor = MaterialTheme.colorScheme.onPrimary,
            selectedTextColor = MaterialTheme.colorScheme.onPrimary,
            unselectedContainerColor = MaterialTheme.colorScheme.surface,
            unselectedIconColor = MaterialTheme.colorScheme.error,
            unselectedTextColor = MaterialTheme.colorScheme.error
        )
}
