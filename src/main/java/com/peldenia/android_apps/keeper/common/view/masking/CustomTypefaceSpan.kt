/*
 * Applies a given typeface to spanned text while both drawing and measuring, so measured width
 * matches what is drawn. When the paint's current typeface is bold or italic and the new one is
 * not, the missing style is faked with fake-bold text and a negative skew before the new typeface
 * is set.
 */
package com.peldenia.android_apps.keeper.common.view.masking

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/**
 * Custom style span for setting custom font on a TextView text.
 */
class CustomTypefaceSpan(family: String?, type: Typeface) : TypefaceSpan(family) {

    private val newType = type

    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeFace(ds, newType)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFace(paint, newType)
    }

    private fun applyCustomTypeFace(paint: Paint, tf: Typeface) {
        val oldStyle: Int
        val old = paint.typeface
        oldStyle = old.style
        // Style bits the old typeface has and the new one lacks. For example, an old bold-italic
        // style over a normal typeface leaves both bits set, so both fake bold and skew are
        // applied.
        val fake = oldStyle and tf.style.inv()
        if (fake and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }
        if (fake and Typeface.ITALIC != 0) {
            paint.textSkewX = -0.25f
        }
        paint.setTypeface(tf)
    }
}
