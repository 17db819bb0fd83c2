/*
 * Holds the container and content colour pair for a floating action button.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.ui.graphics.Color

data class KeeperFabColorsData(val containerColor: Color, val contentColor: Color)
