/*
 * Renders the recent-activity list in Compose. RecentActivityScreen draws a padded box that holds
 * an error dialog when needed and a lazy list with one ActivityLogItem per log in the given state.
 * The screen keeps no state of its own: it only shows RecentActivityUiState and reports dismissal
 * through onDismissError, so the caller must clear errorMessage for the dialog to go away.
 */
package com.peldenia.android_apps.keeper.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialog
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialogState

@Composable
fun RecentActivityScreen(
    state: RecentActivityUiState,
    onDismissError: () -> Unit
) {
    Box(
        modifier = Modifier.padding(horizontal = KeeperPadding.fromTheme(MaterialTheme).horizontalPadding),
        contentAlignment = Alignment.TopStart
    ) {
        // Null, empty and whitespace-only messages show no dialog, and the list is drawn beneath
        // the dialog either way.
        if (!state.errorMessage.isNullOrBlank()) {
            ErrorTypeDialog(
                dialogState = ErrorTypeDialogState(
                    title = stringResource(id = R.string.Error),
                    text = state.errorMessage,
                    actionButton = stringResource(id = R.string.OK)
                ),
                onDismiss = onDismissError
            )
        }
        LazyColumn {
            recentActivityItems(state)
        }
    }
}

private fun LazyListScope.recentActivityItems(
    state: RecentActivityUiState
) {
    // Items are given no explicit key, so they are tracked by position.
    items(state.activityLogs) { activityLog ->
        ActivityLogItem(log = activityLog)
    }
}

@Composable
private fun ActivityLogItem(log: RecentActivityLog) {
    // Each entry stacks device name, elapsed-time text and location above a divider, with theme
    // vertical padding above the text and above the divider.
    Column(
        modifier = Modifier.padding(top = KeeperPadding.fromTheme(MaterialTheme).verticalPadding),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = log.deviceName,
            color = MaterialTheme.colorScheme.I(),
            style = MaterialTheme.typography.s()
        )
        Text(
            text = log.secondsAgoText,
            color = MaterialTheme.colorScheme.J(),
            style = MaterialTheme.typography.s()
        )
        Text(
            text = log.location,
            color = MaterialTheme.colorScheme.J(),
            style = MaterialTheme.typography.s()
        )
        KeeperRowDivider(
            modifier = Modifier.padding(
                top = KeeperPadding.fromTheme(MaterialTheme).verticalPadding
            )
        )
    }
}
