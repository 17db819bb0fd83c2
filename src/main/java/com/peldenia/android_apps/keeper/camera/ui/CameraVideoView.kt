/*
 * Video view whose measured size is whatever setVideoSize last stored, ignoring the parent's
 * measure specs.
 */
package com.peldenia.android_apps.keeper.camera.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

class CameraVideoView constructor(
        context: Context,
        attrs: AttributeSet? = null
) : VideoView(context, attrs, 0) {
    private var videoHeight: Int = 0

    private var videoWidth: Int = 0
    private val TAG: String = CameraVideoView::class.java.simpleName

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Replaces the size super just computed; before setVideoSize is called this is 0x0.
        setMeasuredDimension(videoWidth, videoHeight)
    }

    /**
     * Set the view's size based on preview size
     *
     * @param width The width
     * @param height The height
     */
    fun setVideoSize(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
        // requestLayout makes the new size take effect through onMeasure, and invalidate redraws
        // the view.
        requestLayout()
        invalidate()
    }
}
