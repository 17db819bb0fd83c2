package com.peldenia.android_apps.keeper.layout.shadowview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.AttributeSet
import android.view.View

/**
 * A strip that fades from [shadowColor] at its bottom edge to transparent at its top, laid over
 * the top of a footer to show that content scrolls beneath it.
 */
class ShadowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var shadowColor: Int = DEFAULT_SHADOW_COLOR
        set(value) {
            field = value
            updateBackground()
        }

    init {
        updateBackground()
    }

    private fun updateBackground() {
        background = PaintDrawable().apply {
            shape = RectShape()
            shaderFactory = ShadowShaderFactory(0f, 1f, 0f, 0f, intArrayOf(shadowColor, Color.TRANSPARENT))
        }
    }

    companion object {
        const val DEFAULT_SHADOW_COLOR = 0x33000000
    }
}
