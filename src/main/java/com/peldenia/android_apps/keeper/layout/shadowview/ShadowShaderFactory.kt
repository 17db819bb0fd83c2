/*
 * Builds a clamped linear gradient for a ShapeDrawable, with endpoints given as fractions of the
 * shape's size.
 */
package com.peldenia.android_apps.keeper.layout.shadowview

import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable

class ShadowShaderFactory(
    private val x0: Float,
    private val y0: Float,
    private val x1: Float,
    private val y1: Float,
    private val stopColors: IntArray
) : ShapeDrawable.ShaderFactory() {

    override fun resize(width: Int, height: Int): LinearGradient {
        // Endpoints scale with the current size, so x0 = 0.5 on a 200-pixel-wide shape starts at x
        // = 100.
        return LinearGradient(x0 * width, y0 * height, x1 * width, y1 * height,
                stopColors, null, Shader.TileMode.CLAMP)
    }
}
