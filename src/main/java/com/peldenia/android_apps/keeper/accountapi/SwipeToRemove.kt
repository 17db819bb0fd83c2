/*
 * Builds a row that the user can drag sideways to reveal a remove button placed behind the row's
 * end. The caller creates the state with rememberSwipeToConfirmState and passes it to
 * SwipeToRemove. The state's anchored-draggable state drives both the drag gesture on the outer
 * box and the horizontal offset of the content box, so the content slides aside to uncover the
 * button. Only tapping the button calls onRemove; the swipe itself does not.
 */
package com.peldenia.android_apps.keeper.accountapi

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.AnchoredDraggableDefaults
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

@Composable
private fun removeIconContent() {
    Icon(
        painter = painterResource(id = R.drawable.ic_baseline_remove_circle_outline_24),
        contentDescription = stringResource(id = R.string.remove_user)
    )
}

@Composable
private fun textRowContent() {
    Row(
        modifier = Modifier
            .padding(KeeperPadding.fromTheme(MaterialTheme).contentPadding)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = "Some Text")
    }
}

/**
 * The state is remembered once, with no keys, so the scope, density and width captured on first
 * composition stay fixed for its lifetime even if the density later changes.
 */
@Composable
fun rememberSwipeToConfirmState(): SwipeToConfirmState {
    val coroutineScope = rememberCoroutineScope()
    val density = LocalDensity.current
    return remember {
        SwipeToConfirmState(coroutineScope, density, DraggableWidth)
    }
}

@Composable
fun SwipeToRemove(
    state: SwipeToConfirmState,
    onRemove: () -> Unit,
    modifier: Modifier = Modifier,
    draggableWidth: Dp = DraggableWidth,
    content: @Composable (() -> Unit),
) {
    // The fling settles on the next anchor only once the drag has covered 80 percent of the
    // distance between anchors. For example, with anchors 100 px apart, a release before 80 px
    // snaps back to the starting anchor. The row height comes from draggableWidth, so with the
    // defaults the button area is 52 dp square.
    Box(
        modifier =
        modifier
            .height(draggableWidth)
            .anchoredDraggable(
                state = state.anchoredState,
                orientation = Orientation.Horizontal,
                flingBehavior = AnchoredDraggableDefaults.flingBehavior(state = state.anchoredState, positionalThreshold = {
                    it * .8f
                })
            )
    ) {
        // This box is drawn first, so the content box below paints over it until the offset moves
        // the content aside.
        Box(
            modifier =
            Modifier
                .align(Alignment.CenterEnd)
                .fillMaxHeight()
                .width(state.draggableWidth),
            contentAlignment = Alignment.Center
        ) {
            DeleteRowButton(onClick = onRemove)
        }

        Box(
            modifier =
            Modifier
                .fillMaxSize()
                .offset { IntOffset(state.anchoredState.requireOffset().roundToInt(), 0) }
        ) {
            content()
        }
    }
}

@Composable
fun DeleteRowButton(onClick: () -> Unit) {
    IconButton(
        onClick = onClick,
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.error),
        colors = IconButtonDefaults.iconButtonColors(
            contentColor = MaterialTheme.colorScheme.onError
        )
    ) {
        Icon(
            imageVector = Icons.Default.Remove,
            contentDescription = "Remove account"
        )
    }
}

/**
 * This is the shared default for the row height and for the width of the revealed button area
 * passed to the state.
 */
private val DraggableWidth = 52.dp
