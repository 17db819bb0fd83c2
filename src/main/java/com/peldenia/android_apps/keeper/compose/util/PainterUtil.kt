package com.peldenia.android_apps.keeper.compose.util

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

/**
 * Painters for AsyncImage's placeholder and error slots, which take a bare painter with no tint.
 */
object PainterUtil {

    /** Draws [painter] at its own size with [colorFilter] applied (a tinted resource icon). */
    fun forwardingPainter(painter: Painter, colorFilter: ColorFilter? = null): Painter =
        object : Painter() {
            override val intrinsicSize: Size get() = painter.intrinsicSize

            override fun DrawScope.onDraw() {
                with(painter) { draw(size, colorFilter = colorFilter) }
            }
        }
}
