/*
 * Defines progress indicator color sets from the current theme. Each linear variant copies
 * linearDefault and replaces only the indicator color, so all of them share its surfaceVariant
 * track. The circular variants start from a transparent track, and circularTrack adds a visible
 * one. Green and orange come from theme attributes; the other colors come from the Material color
 * scheme.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import com.peldenia.android_apps.keeper.compose.R
import com.peldenia.android_apps.keeper.compose.util.themeColorResource

object KeeperProgressIndicatorColors {

    /**
     * Primary indicator on a surfaceVariant track; the green, orange and error variants are built
     * from this.
     */
    val linearDefault: KeeperProgressIndicatorColorsData
        @Composable
        @ReadOnlyComposable
        get() {
            return KeeperProgressIndicatorColorsData(
                color = MaterialTheme.colorScheme.primary,
                trackColor = MaterialTheme.colorScheme.surfaceVariant
            )
        }

    val linearGreen: KeeperProgressIndicatorColorsData
        @Composable
        @ReadOnlyComposable
        get() {
            // Keeps linearDefault's track and swaps the indicator color for the theme's green
            // attribute.
            return linearDefault.copy(color = themeColorResource(R.attr.colorKeeperGreen))
        }

    val linearOrange: KeeperProgressIndicatorColorsData
        @Composable
        @ReadOnlyComposable
        get() {
            // Same as linearGreen, but uses the theme's orange attribute.
            return linearDefault.copy(color = themeColorResource(R.attr.colorKeeperOrange))
        }

    val linearError: KeeperProgressIndicatorColorsData
        @Composable
        @ReadOnlyComposable
        get() {
            // Uses the scheme's error color for the indicator.
            return linearDefault.copy(color = MaterialTheme.colorScheme.error)
        }

    val circularDefault: KeeperProgressIndicatorColorsData
        @Composable
        @ReadOnlyComposable
        get() {
            // The track is transparent, so only the moving indicator is visible.
            return KeeperProgressIndicatorColorsData(
                color = MaterialTheme.colorScheme.primary,
                trackColor = Color.Transparent
            )
        }

    val circularTrack: KeeperProgressIndicatorColorsData
        @Composable
        @ReadOnlyComposable
        get() {
            // Keeps circularDefault's primary indicator; only the track becomes surfaceVariant,
            // matching the linear track color.
            return circularDefault.copy(trackColor = MaterialTheme.colorScheme.surfaceVariant)
        }
}
