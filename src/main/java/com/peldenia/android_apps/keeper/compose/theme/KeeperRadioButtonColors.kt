/*
 * Supplies radio button colors from the Material defaults, changing only the selected-but-disabled
 * color to the theme's secondary color at 38% opacity.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable

object KeeperRadioButtonColors {

    val default: RadioButtonColors
        @Composable
        get() = RadioButtonDefaults.colors(
            disabledSelectedColor = MaterialTheme.colorScheme.secondary.copy(alpha = 0.38f)
        )
}
