package com.peldenia.android_apps.keeper.compose

import androidx.compose.animation.core.tween
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.DraggableAnchorsConfig
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.gestures.snapTo
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * Box that can be dragged horizontally between [DragAnchors.Start] and [DragAnchors.End].
 * A drag settles on the next anchor once it passes half of the distance, or when its velocity
 * exceeds the value given by [hundredDpInPixels], which converts 100 dp based on the device's density.
 *
 * When [enabled] is or becomes true, the state snaps to [DragAnchors.End] and [onSwiped] is called.
 * [content] is placed inside the box.
 */
@Composable
fun KeeperAnchorDraggableBox(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    onSwiped: () -> Unit,
    content: @Composable () -> Unit
) {
    val density = LocalDensity.current

    val decayAnimationSpec = rememberSplineBasedDecay<Float>()

    // Without keys, the state and its velocity threshold keep the density from the first
    // composition.
    val state = remember {
        AnchoredDraggableState(
            initialValue = DragAnchors.End,
            positionalThreshold = ::scaleToHalf,
            velocityThreshold = { hundredDpInPixels(density) },
            snapAnimationSpec = tween(),
            decayAnimationSpec = decayAnimationSpec
        ).also {
            it.updateAnchors(
                newAnchors = DraggableAnchors { configureAnchors() }
            )
        }
    }

    // Keyed on enabled, so the effect runs again only when enabled changes; setting it to false
    // does nothing.
    LaunchedEffect(enabled) {
        if (enabled) {
            state.snapTo(DragAnchors.End)
            onSwiped()
        }
    }

    Box(
        modifier = modifier
            .offset {
                state.offsetForState()
            }
            .anchoredDraggable(
                state = state,
                orientation = Orientation.Horizontal
            )
    ) {
        content()
    }
}

/**
 * Receives the distance between anchors; from -400 to 0 that gives 200, so a drag must pass 200 px
 * to settle on the other anchor.
 */
private fun scaleToHalf(speed: Float): Float = speed * 0.5f

/**
 * At density 2.0 this gives 200 px per second.
 */
private fun hundredDpInPixels(density: Density) = with(density) { 100.dp.toPx() }

fun DraggableAnchorsConfig<DragAnchors>.configureAnchors() {
    // Offsets are in pixels, not dp, so Start's on-screen distance changes with screen density.
    DragAnchors.Start at -400f
    DragAnchors.End at 0f
}

/**
 * requireOffset throws until anchors are set; they are set when the state is created.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun AnchoredDraggableState<DragAnchors>.offsetForState(): IntOffset =
    IntOffset(
        x = this.requireOffset().roundToInt(),
        y = 0
    )
