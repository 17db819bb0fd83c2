package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * Centralized checkbox colors for Compose.
 *
 * Uses the theme's `outline` color for the unchecked box outline.
 */
object KeeperCheckboxColors {
    /**
     * Each read of this composable getter rebuilds the colors from the current theme, so read it
     * only during composition.
     */
    val default: CheckboxColors
        @Composable get() = CheckboxDefaults.colors(
            uncheckedColor = MaterialTheme.colorScheme.outline
        )
}
