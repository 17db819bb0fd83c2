/*
 * Draws a full-width action button for a record edit field, made of a bordered start icon, the
 * label text, an optional end icon with a tooltip, and an optional error message below the button.
 * RecordEditFieldActionButtonState supplies everything that is displayed, and the button only
 * passes its clicks to onClick. The end icon keeps its own tooltip state and coroutine scope, so
 * its tooltip is shown through a click handler of its own that is separate from onClick.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.compose.KeeperPlainTooltip
import com.peldenia.android_apps.keeper.compose.KeeperTooltipText
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import kotlinx.coroutines.launch

@Composable
internal fun RecordEditFieldActionButton(
    state: RecordEditFieldActionButtonState,
    onClick: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // An empty PaddingValues drops the button's default inner padding, so the row's contents
        // start right at the button's edges.
        KeeperButton(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(),
            content = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // A fixed 32dp bordered frame with the start icon centred inside it at the
                    // theme's icon size.
                    Box(
                        modifier = Modifier
                            .border(
                                width = KeeperDimens.current.iconBorderWidth,
                                color = MaterialTheme.colorScheme.primary,
                                shape = MaterialTheme.shapes.small,
                            )
                            .size(32.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            painter = painterResource(id = state.startIcon),
                            contentDescription = null,
                            modifier = Modifier.size(KeeperDimens.current.iconSize),
                        )
                    }
                    Spacer(modifier = Modifier.size(ButtonDefaults.IconSpacing))
                    KeeperButtonText(state.text)
                    // The end icon and the spacer before it are drawn only when the state supplies
                    // one. When it is null, the row holds just the start icon and the text.
                    state.endTooltipIconState?.let {
                        Spacer(modifier = Modifier.size(ButtonDefaults.IconSpacing))
                        RecordEditFieldActionButtonEndTooltipIcon(it)
                    }
                }
            },
        )

        // The error sits in the column below the button rather than inside it. A null error draws
        // nothing.
        if (state.error != null) {
            Box(
                modifier = Modifier.padding(
                    start = KeeperPadding.current.xs
                ),
                contentAlignment = Alignment.CenterStart,
            ) {
                Text(
                    text = state.error,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

@Composable
private fun RecordEditFieldActionButtonEndTooltipIcon(state: ActionButtonEndTooltipIconState) {
    // A persistent tooltip stays open until it is dismissed instead of timing out.
    val tooltipState = rememberTooltipState(
        isPersistent = true
    )
    // show() and dismiss() suspend, so they need a scope that is tied to this composable.
    val coroutineScope = rememberCoroutineScope()
    TooltipBox(
        positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
        tooltip = { KeeperPlainTooltip { KeeperTooltipText(state.tooltip) } },
        state = tooltipState,
        onDismissRequest = {
            coroutineScope.launch {
                // Closes the tooltip when the box asks for it to be dismissed.
                tooltipState.dismiss()
            }
        },
    ) {
        // The tooltip text also serves as the icon's accessibility description.
        Icon(
            painter = painterResource(id = state.endIcon),
            contentDescription = state.tooltip,
            modifier = Modifier
                .size(KeeperDimens.current.iconSize)
                .clickable(
                    role = Role.Button,
                    onClick = {
                        coroutineScope.launch {
                            // Tapping the icon opens the tooltip directly.
                            tooltipState.show()
                        }
                    },
                ),
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }
}
