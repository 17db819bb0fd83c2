/*
 * Supplies top app bar colors from the Material defaults, changing only action icons to onSurface;
 * as a composable getter, each read follows the current theme.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable

object KeeperTopAppBarColors {

    val default: TopAppBarColors
        @Composable
        get() = TopAppBarDefaults.topAppBarColors(
            actionIconContentColor = MaterialTheme.colorScheme.onSurface
        )
}
