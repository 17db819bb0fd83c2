/*
 * Turns a pinch gesture over this scroll view into a single callback to the registered
 * OnScaleListener. Every touch event goes to a ScaleGestureDetector whose ScaleListener watches
 * the scale factor. While a pinch is in progress, scrolling is skipped.
 */
package com.peldenia.android_apps.keeper.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ScrollView
import kotlin.math.abs

class ScaleGestureRecognizingScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ScrollView(context, attrs) {
    private val scaleGestureDetector = ScaleGestureDetector(context, ScaleListener())
    private var onScaleListener: OnScaleListener? = null

    interface OnScaleListener {
        fun onScale()
    }

    fun setOnScaleListener(listener: OnScaleListener) {
        onScaleListener = listener
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        scaleGestureDetector.onTouchEvent(ev)

        // Don't consume the event if the ScrollView is rescaling
        return if (scaleGestureDetector.isInProgress) {
            // Returning without calling super keeps the ScrollView from scrolling on pinch
            // movement.
            false
        } else {
            super.onTouchEvent(ev)
        }
    }

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        private var firstScaleFactor: Float? = null
        private var isHandlerCalled = false

        override fun onScale(detector: ScaleGestureDetector?): Boolean {
            detector?.let {
                if (firstScaleFactor == null) {
                    firstScaleFactor = detector.scaleFactor
                } else {
                    val scaleFactor = detector.scaleFactor
                    // For example, first 1.02 and now 1.15 differ by 0.13, which is over 0.1, so
                    // the callback fires, and only once per gesture.
                    if (abs(firstScaleFactor!! - scaleFactor) > 0.1 && !isHandlerCalled) {
                        isHandlerCalled = true
                        onScaleListener?.onScale()
                    }
                }
            }
            // Returning false makes the detector keep accumulating, so scaleFactor measures change
            // from the gesture's start.
            return false
        }

        override fun onScaleEnd(detector: ScaleGestureDetector?) {
            // Resetting lets the next pinch fire the callback again.
            firstScaleFactor = null
            isHandlerCalled = false
        }
    }
}
