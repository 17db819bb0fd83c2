/*
 * Texture view that shrinks its measured size to the aspect ratio set by setAspectRatio, while
 * still fitting inside the space its parent offers.
 */
package com.peldenia.android_apps.keeper.camera.ui

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

class CameraTextureView constructor(
        context: Context,
        attrs: AttributeSet? = null
) : TextureView(context, attrs, 0) {
    private var ratioWidth: Int = 0

    private var ratioHeight: Int = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        when {
            // Until a ratio is set, the view takes the full offered size. For example, a 4:3 ratio
            // in 1080x1920 gives 1080 < 1920*4/3 = 2560, so it measures 1080x810 using integer
            // division.
            ratioWidth == 0 || ratioHeight == 0 -> setMeasuredDimension(width, height)
            width < height * ratioWidth / ratioHeight -> setMeasuredDimension(width, width * ratioHeight / ratioWidth)
            else -> setMeasuredDimension(height * ratioWidth / ratioHeight, height)
        }
    }

    /**
     * Set the view's aspect ratio based on its size (aspectWidth/aspectHeight)
     *
     * @param width The width
     * @param height The height
     */
    fun setAspectRatio(width: Int, height: Int) {
        // Non-positive sizes are ignored so onMeasure never divides by zero.
        if (width <= 0 || height <= 0) {
            return
        }
        ratioWidth = width
        ratioHeight = height
        requestLayout()
    }
}
