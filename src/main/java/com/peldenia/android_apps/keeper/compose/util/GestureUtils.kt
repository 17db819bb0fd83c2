package com.peldenia.android_apps.keeper.compose.util

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import com.smarttoolfactory.gesture.detectTransformGestures
import kotlin.math.abs

/** Calls [onThreshold] once per gesture when a pinch zoom changes by at least the threshold. */
fun Modifier.onZoomThreshold(onThreshold: () -> Unit): Modifier {
    // Lives per modifier instance and is reset on gesture end, so each pinch fires at most once.
    var triggered = false
    return pointerInput(Unit) {
        // Observes on the Initial pass without consuming, so children still receive the pinch.
        detectTransformGestures(
            consume = false,
            pass = PointerEventPass.Initial,
            onGesture = { _, _, zoom, _, _, _ ->
                // Minimum zoom change, relative to 1, that counts as a pinch
                if (!triggered && abs(1f - zoom) >= 0.07f) {
                    // A zoom of 1.08 or 0.93 crosses the threshold; 1.05 does not.
                    triggered = true
                    onThreshold()
                }
            },
            onGestureEnd = { triggered = false }
        )
    }
}
