/*
 * Names where a radial gradient is anchored, and bottom-left is the only choice.
 */
package com.peldenia.android_apps.keeper.compose.theme

enum class RadialGradientPosition {
    BottomLeft,
}
