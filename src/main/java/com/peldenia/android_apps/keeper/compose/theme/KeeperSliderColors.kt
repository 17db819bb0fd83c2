/*
 * Supplies slider colors from the Material defaults, except that the inactive track takes the
 * theme's primary color; each read builds them from the current theme.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable

object KeeperSliderColors {

    val default: SliderColors
        @Composable
        get() = SliderDefaults.colors(
            inactiveTrackColor = MaterialTheme.colorScheme.primary
        )
}
