/*
 * Shows a persistent, clickable text tooltip attached to a near-invisible anchor in a full-width
 * row. RecordFieldTooltipRow maps the state's gravity to a row arrangement and passes everything
 * to RecordFieldTooltip, which wraps the anchor in a Material TooltipBox. Tapping the tooltip and
 * dismissing it both call onClick, so the caller decides when it goes away.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TooltipAnchorPosition
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.TooltipState
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupPositionProvider
import com.peldenia.android_apps.keeper.compose.KeeperPlainTooltip
import com.peldenia.android_apps.keeper.compose.KeeperTooltipText
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding

/**
 * The default state starts visible and persistent, so the tooltip shows without any gesture and
 * does not time out; a caller-supplied state drops this.
 */
@Composable
fun RecordFieldTooltipRow(
    state: RecordFieldTooltipState,
    tooltipState: TooltipState = rememberTooltipState(initialIsVisible = true, isPersistent = true),
    provider: PopupPositionProvider = TooltipDefaults.rememberTooltipPositionProvider(TooltipAnchorPosition.Above),
    onClick: () -> Unit,
) {
    // Start puts the anchor, and with it the tooltip, at the row's leading edge, and End at its
    // trailing edge.
    val horizontalArrangement = when (state.gravity) {
        RecordFieldTooltipGravity.Start -> Arrangement.Start
        RecordFieldTooltipGravity.End -> Arrangement.End
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RecordFieldTooltip(tooltipState, state.tooltip, provider, onClick) { RecordFieldTooltipDummyView() }
    }
}

// Small invisible anchor the tooltip is attached to
@Composable
private fun RecordFieldTooltipDummyView() {
    // It is 1 dp tall, so the row stays almost flat, while the 48 dp width still gives the tooltip
    // something to be placed against.
    Spacer(modifier = Modifier.size(width = 48.dp, height = 1.dp))
}


@Composable
fun RecordFieldTooltip(
    tooltipState: TooltipState,
    tooltipText: String,
    provider: PopupPositionProvider = TooltipDefaults.rememberTooltipPositionProvider(TooltipAnchorPosition.Above),
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    // With user input off, gestures on the anchor cannot toggle the tooltip, so tooltipState
    // drives its visibility.
    TooltipBox(
        positionProvider = provider,
        tooltip = {
            KeeperPlainTooltip(
                modifier = Modifier.clickable { onClick() },
            ) {
                Box(modifier = Modifier.padding(KeeperPadding.forTheme(MaterialTheme).tooltipSpacing)) {
                    KeeperTooltipText(tooltipText)
                }
            }
        },
        state = tooltipState,
        onDismissRequest = onClick,
        focusable = true,
        enableUserInput = false,
        content = content
    )
}
