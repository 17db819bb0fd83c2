/*
 * Draws a radial gradient behind a composable, sized from that composable's own measured bounds.
 * After layout, the position callback stores the width and height in remembered state. That state
 * change recomposes the modifier, and the brush is then rebuilt with the real size. Until a height
 * above zero has been recorded, no background is added.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.onGloballyPositioned
import com.peldenia.android_apps.keeper.compose.theme.RadialGradientPosition.BottomLeft
import kotlin.math.hypot

/**
 * @param position Supports only [BottomLeft] at the moment
 */
@Composable
fun Modifier.radialGradientBackground(
    data: KeeperGradientColorsData = KeeperGradientColors.blueDarkBlue,
    position: RadialGradientPosition = BottomLeft
): Modifier {
    // Both sizes start at zero, so the first frame draws no gradient until layout reports a size.
    var height by remember { mutableStateOf(0) }
    var width by remember { mutableStateOf(0) }

    return when (position) {
        BottomLeft -> {
            // The gradient starts at the bottom-left corner and reaches the opposite corner
            val center = Offset(x = 0F, y = height.toFloat())
            // The radius is the diagonal, so the gradient reaches the top-right corner. For
            // example, 300 wide by 400 high gives center (0, 400) and radius 500.
            val radius = hypot(width.toDouble(), height.toDouble()).toFloat()
            val brushModifier = Modifier.background(
                brush = Brush.radialGradient(
                    colors = data.colors,
                    center = center,
                    radius = radius
                )
            )
            // Sizes written in the callback trigger recomposition. While the height is zero or
            // less, the brush is left out.
            this
                .onGloballyPositioned {
                    height = it.size.height
                    width = it.size.width
                }
                .then(if (height <= 0) Modifier else brushModifier)
        }
    }
}
