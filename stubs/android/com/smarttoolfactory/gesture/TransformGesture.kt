// Stand-in for the Compose gesture extensions of com.smarttoolfactory (JitPack only, not served):
// reports pan, zoom and rotation of each pointer event of a gesture, built on Compose's own
// gesture calculations, then tells when the last pointer is up.
package com.smarttoolfactory.gesture

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChanged

suspend fun PointerInputScope.detectTransformGestures(
    consume: Boolean = true,
    pass: PointerEventPass = PointerEventPass.Main,
    onGesture: (centroid: Offset, pan: Offset, zoom: Float, rotation: Float, mainPointer: PointerInputChange, changes: List<PointerInputChange>) -> Unit,
    onGestureEnd: () -> Unit = {},
) {
    awaitEachGesture {
        var mainPointer = awaitFirstDown(requireUnconsumed = false, pass = pass)
        while (true) {
            val event = awaitPointerEvent(pass)
            val pressed = event.changes.filter { it.pressed }
            if (pressed.isEmpty()) break
            mainPointer = pressed.firstOrNull { it.id == mainPointer.id } ?: pressed.first()
            val zoom = event.calculateZoom()
            val rotation = event.calculateRotation()
            val pan = event.calculatePan()
            if (zoom != 1f || rotation != 0f || pan != Offset.Zero) {
                onGesture(event.calculateCentroid(useCurrent = false), pan, zoom, rotation, mainPointer, event.changes)
                if (consume) event.changes.forEach { if (it.positionChanged()) it.consume() }
            }
        }
        onGestureEnd()
    }
}
