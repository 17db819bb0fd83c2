/*
 * Extends outlined card colors with separate icon and button colors for an alert-style card, as
 * one immutable value.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class KeeperOutlinedCardAlertColorsData(
    val outlinedCardColors: KeeperOutlinedCardColorsData,
    val iconColor: Color,
    val buttonColor: Color
)
