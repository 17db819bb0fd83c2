/*
 * Pairs a chip's SelectableChipColors with separate border colors for its unselected and selected
 * states.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.material3.SelectableChipColors
import androidx.compose.ui.graphics.Color

data class KeeperChipColorsData(
    val chipColors: SelectableChipColors,
    val borderColor: Color,
    val selectedBorderColor: Color
)
