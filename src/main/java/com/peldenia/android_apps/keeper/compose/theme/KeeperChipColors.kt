/*
 * Supplies the default filter chip styling by reading MaterialTheme.colorScheme and KeeperColors
 * extensions in a @Composable getter.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object KeeperChipColors {
    val default
        @Composable
        get() = with(KeeperColors) {
            // Only the label and selected colors override the defaults; a transparent selected
            // border hides the outline once the chip is selected.
            KeeperChipColorsData(
                chipColors = FilterChipDefaults.filterChipColors().copy(
                    labelColor = MaterialTheme.colorScheme.onSurfaceVariant,
                    selectedContainerColor = MaterialTheme.colorScheme.chipSelectedContainer,
                    selectedLabelColor = MaterialTheme.colorScheme.chipSelectedLabel,
                ),
                borderColor = MaterialTheme.colorScheme.outlineVariant,
                selectedBorderColor = Color.Transparent
            )
        }
}
