/*
 * Lets a scroll view report pinch gestures. Every touch event goes to a ScaleGestureDetector
 * first, and while a pinch is in progress the event is not passed on to scrolling. The inner
 * listener turns each pinch into at most one onScale callback, and onScaleEnd resets its state.
 */
package com.peldenia.android_apps.keeper.layout.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ScrollView
import kotlin.math.abs

/**
 * Scroll view which passes scale gestures onto the attached OnScaleListener.
 * While a scale gesture is in progress, touch events are not handled as scrolling.
 */
class ScaleGestureRecognizingScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ScrollView(context, attrs) {

    private var onScaleListener: OnScaleListener? = null

    private val scaleGestureDetector = ScaleGestureDetector(
        context,
        ScaleListener()
    )

    fun setOnScaleListener(listener: OnScaleListener) {
        onScaleListener = listener
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        scaleGestureDetector.onTouchEvent(ev)
        // Returning false during a pinch stops the ScrollView from scrolling while two fingers
        // change their span.
        return if (scaleGestureDetector.isInProgress) false else super.onTouchEvent(ev)
    }

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {

        private var firstScaleFactor: Float? = null

        // Ensures the listener is notified only once per scale gesture.
        private var isHandlerCalled = false

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            if (firstScaleFactor == null) {
                firstScaleFactor = detector.scaleFactor
            } else {
                val scaleFactor = detector.scaleFactor
                // onScale below returns false, so the detector keeps accumulating and the factor
                // is measured from the start of the gesture. For example, a first factor of 1.0
                // and a later 1.15 differ by 0.15, which is over 0.1, so the listener fires once.
                if (abs(firstScaleFactor!! - scaleFactor) > .1
                    && !isHandlerCalled
                ) {
                    isHandlerCalled = true
                    onScaleListener?.onScale()
                }
            }
            return false
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            firstScaleFactor = null
            isHandlerCalled = false
        }
    }

    interface OnScaleListener {

        fun onScale()
    }
}
