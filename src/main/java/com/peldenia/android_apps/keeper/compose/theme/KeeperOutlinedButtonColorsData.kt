/*
 * Pairs a Material 3 ButtonColors set with a separate border colour for outlined buttons.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.material3.ButtonColors
import androidx.compose.ui.graphics.Color

data class KeeperOutlinedButtonColorsData(val buttonColors: ButtonColors, val borderColor: Color)
