/*
 * Renders the get-started screen from an immutable GetStartedScreenState: a top bar with a close
 * button, a status line, and a lazily built list of task cards. GetStartedScreen hosts a Scaffold
 * whose bar comes from AppBar and whose body comes from Content, and it may also emit a progress
 * indicator. Each card's three button taps go to the caller with that card's state attached, so
 * the caller decides what every action does.
 */
package com.peldenia.android_apps.keeper.getstartedimpl

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperTopAppBar
import com.peldenia.android_apps.keeper.compose.Progress
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.getstartedimpl.taskcard.GetStartedTaskCard
import com.peldenia.android_apps.keeper.getstartedimpl.taskcard.GetStartedTaskCardState

@Composable
fun GetStartedScreen(
    state: GetStartedScreenState,
    onBack: () -> Unit,
    onPrimaryAction: (GetStartedTaskCardState) -> Unit,
    onSecondaryAction: (GetStartedTaskCardState) -> Unit,
    onTertiaryAction: (GetStartedTaskCardState) -> Unit,
) {
    // The indicator is emitted next to the Scaffold rather than instead of it, so the list stays
    // composed while showProgress is true.
    with(state) {
        if (showProgress) Progress()
    }

    // paddingValues reserves the top bar's space; if Content ignored it, the status line would
    // slide under the bar.
    Scaffold(
        topBar = { AppBar(onBack) },
    ) { paddingValues ->
        Content(
            Modifier.padding(paddingValues),
            state,
            onPrimaryAction,
            onSecondaryAction,
            onTertiaryAction,
        )
    }
}

@Composable
private fun AppBar(
    onBack: () -> Unit,
) {
    // The close icon's tap goes straight to onBack; this screen does no navigation of its own.
    KeeperTopAppBar(
        title = { Text(stringResource(R.string.get_started)) },
        navigationIcon = {
            IconButton(
                onClick = onBack,
                content = {
                    Icon(
                        Icons.Default.Close,
                        contentDescription = null,
                    )
                },
            )
        },
    )
}

@Composable
private fun Content(
    modifier: Modifier,
    state: GetStartedScreenState,
    onPrimaryAction: (GetStartedTaskCardState) -> Unit,
    onSecondaryAction: (GetStartedTaskCardState) -> Unit,
    onTertiaryAction: (GetStartedTaskCardState) -> Unit,
) {
    with(state) {
        Column(
            modifier = modifier.padding(
                horizontal = KeeperPadding.padding(MaterialTheme).contentPadding,
            ),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            // The top gap and the gap before the list both reuse contentPadding, matching the
            // horizontal inset set on the Column.
            Spacer(modifier = Modifier.height(KeeperPadding.padding(MaterialTheme).contentPadding))
            Text(
                text = taskCompletionStatus,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge,
            )

            Spacer(modifier = Modifier.height(KeeperPadding.padding(MaterialTheme).contentPadding))
            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(KeeperPadding.padding(MaterialTheme).itemSpacing),
            ) {
                // Rows are addressed by index into taskCardStates, and the key lets Compose keep
                // each card's state with that card when the list is reordered or shrinks.
                items(
                    count = taskCardStates.size,
                    key = { index ->
                        taskCardKey(taskCardStates[index])
                    },
                ) { index ->
                    val taskCardState = taskCardStates[index]
                    // Each lambda captures this row's taskCardState, so a handler receives the
                    // card that was tapped; for example, the second card's tertiary button calls
                    // onTertiaryAction(taskCardStates[1]).
                    GetStartedTaskCard(
                        state = taskCardState,
                        onPrimary = { onPrimaryAction(taskCardState) },
                        onSecondary = { onSecondaryAction(taskCardState) },
                        onTertiary = { onTertiaryAction(taskCardState) },
                    )
                }
            }
        }
    }
}

// Cards are keyed by the simple name of their state class.
private fun taskCardKey(state: GetStartedTaskCardState): String {
    // LazyColumn keys must be unique, so the list may hold at most one state of each class.
    return state::class.java.simpleName
}
