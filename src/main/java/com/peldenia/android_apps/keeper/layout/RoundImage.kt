package com.peldenia.android_apps.keeper.layout

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable

/**
 * Draws a profile picture cropped to a circle that fills the drawable's bounds. Without a bitmap
 * it draws nothing.
 */
class RoundImage(private val bitmap: Bitmap?) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun draw(canvas: Canvas) {
        val source = bitmap ?: return
        val size = minOf(bounds.width(), bounds.height()).toFloat()
        if (size <= 0f) return
        // Scales the picture so its shorter side covers the circle, centred in the bounds.
        val scale = size / minOf(source.width, source.height)
        val matrix = Matrix().apply {
            setScale(scale, scale)
            postTranslate(
                bounds.exactCenterX() - source.width * scale / 2f,
                bounds.exactCenterY() - source.height * scale / 2f
            )
        }
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply { setLocalMatrix(matrix) }
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), size / 2f, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth(): Int = bitmap?.width ?: -1

    override fun getIntrinsicHeight(): Int = bitmap?.height ?: -1
}
