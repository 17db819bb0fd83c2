/*
 * Turns touch gestures on the wrapped view into camera actions. A long, fast vertical fling asks
 * the callback to switch cameras. A confirmed single tap is handed back to the view's own touch
 * handling.
 */
package com.peldenia.android_apps.keeper.common.camera

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

class CameraGestureListener(
    private val view: View,
    private val callback: KeeperCameraUtil.CameraGestureCallback,
) : GestureDetector.SimpleOnGestureListener() {

    private val TAG = CameraGestureListener::class.java.getSimpleName()

    companion object {
        private const val SWIPE_MIN_DISTANCE = 300
        private const val SWIPE_THRESHOLD_VELOCITY = 800
    }

    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float,
    ): Boolean {
        if (e1 == null) {
            return false
        } else if (abs(e1.rawY - e2.rawY) > SWIPE_MIN_DISTANCE && abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
            callback.onChangeCamera()
            return true
        }
        return false
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        view.onTouchEvent(e)
        return true
    }
}
