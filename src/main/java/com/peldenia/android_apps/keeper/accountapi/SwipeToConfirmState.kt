/*
 * Holds the drag state for a row swiped left to confirm, with two anchors: Settled at offset zero
 * and Confirming at minus draggableWidth in pixels.
 */
package com.peldenia.android_apps.keeper.accountapi

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SwipeToConfirmState(private val scope: CoroutineScope, private val density: Density, val draggableWidth: Dp) {
    val anchoredState = AnchoredDraggableState(
        initialValue = SwipeState.Settled,
        anchors =
            DraggableAnchors {
                SwipeState.Settled at 0f
                // Swiping left by the draggable width reveals the confirm area
                SwipeState.Confirming at -with(density) { draggableWidth.toPx() }
            }
        )

    val swipeState: SwipeState
        get() = anchoredState.currentValue

    /**
     * Launches the animation back to Settled on the given scope, so this returns at once and needs
     * no suspending caller.
     */
    fun reset() {
        scope.launch {
            anchoredState.animateTo(SwipeState.Settled)
        }
    }
}
