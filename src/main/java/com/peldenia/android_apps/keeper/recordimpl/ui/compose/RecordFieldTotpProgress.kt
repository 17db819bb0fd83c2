/*
 * Draws a circular ring filled to state.progress with state.secondsLeft centered inside it, and
 * takes every value from the given state, so the caller must supply a fresh state for the ring and
 * number to change.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.KeeperCircularProgressIndicator
import com.peldenia.android_apps.keeper.compose.theme.KeeperProgressIndicatorColors

@Composable
fun RecordFieldTotpProgress(state: RecordFieldTotpProgressState) {
    Box(contentAlignment = Alignment.Center) {
        // The negative scaleX mirrors only the ring's drawing because it sits on the indicator's
        // modifier, so the digits in the sibling Text are not flipped.
        KeeperCircularProgressIndicator(
            progress = { state.progress },
            // mirrored horizontally
            modifier = Modifier
                .size(40.dp)
                .scale(scaleX = -1f, scaleY = 1f),
            colorsData = KeeperProgressIndicatorColors.circularDefault,
            strokeWidth = 5.dp
        )
        // The count is shown as a bare integer with no padding, so 7 renders as "7".
        Text(
            text = state.secondsLeft.toString(),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
