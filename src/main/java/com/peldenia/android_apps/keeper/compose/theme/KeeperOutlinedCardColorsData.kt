/*
 * Pairs Material 3 card colors with a separate border color for outlined cards, as one immutable
 * value.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.material3.CardColors
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class KeeperOutlinedCardColorsData(
    val cardColors: CardColors,
    val borderColor: Color
)
