package com.peldenia.android_apps.keeper.getstartedimpl.taskcard

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.getstartedimpl.R

@Composable
fun FillTaskCard(state: FillTaskCardState, onPrimary: () -> Unit, onSecondary: () -> Unit, onTertiary: () -> Unit) {
    val icon = TaskCardStartIconState(icon = R.drawable.ic_fill_lock_black_24dp)
    val title = stringResource(id = R.string.get_started_setup_autofill_title)
    val description = stringResource(id = R.string.get_started_setup_autofill_message)
    val primaryButtonLabel = stringResource(id = R.string.set_up)

    val taskCardState = when (state.taskCardStatus) {
        is GetStartedTaskCardStatus.Todo -> {
            val tertiaryButtonLabel = stringResource(id = R.string.Ignore)
            TaskCardState.Todo(icon, title, description, primaryButtonLabel, tertiaryButtonLabel, state.taskCardStatus.expanded)
        }
        is GetStartedTaskCardStatus.Ignored -> TaskCardState.Ignored(icon, title, description, primaryButtonLabel, state.taskCardStatus.expanded)
        is GetStartedTaskCardStatus.Completed -> TaskCardState.Completed(icon, title)
    }
    // Body tap goes to onSecondary, first button to onPrimary, second button to onTertiary,
    // matching the account-recovery card.
    TaskCard(taskCardState, onClick = onSecondary, onFirstButtonClick = onPrimary, onSecondButtonClick = onTertiary)
}
