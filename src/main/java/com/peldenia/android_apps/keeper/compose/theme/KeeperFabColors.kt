/*
 * Builds the default floating action button colours from user theme colours derived from the
 * current Material 3 colour scheme, using the secondary pair for container and content.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

object KeeperFabColors {

    val default: KeeperFabColorsData
        @Composable
        get() = KeeperFabColorsData(
            containerColor = KeeperColors.getUserThemeColors(MaterialTheme.colorScheme).userSecondary,
            contentColor = KeeperColors.getUserThemeColors(MaterialTheme.colorScheme).onUserSecondary
        )
}
