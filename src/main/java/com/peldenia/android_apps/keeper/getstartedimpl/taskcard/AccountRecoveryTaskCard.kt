package com.peldenia.android_apps.keeper.getstartedimpl.taskcard

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.getstartedimpl.R

@Composable
fun AccountRecoveryTaskCard(state: AccountRecoveryTaskCardState, onPrimary: () -> Unit, onSecondary: () -> Unit, onTertiary: () -> Unit) {
    val icon = TaskCardStartIconState(icon = R.drawable.ic_shield_question_black_24dp)
    val title = stringResource(id = R.string.set_up_account_recovery)
    val description = stringResource(id = R.string.get_started_setup_account_recovery_message)
    val primaryButtonLabel = stringResource(id = R.string.set_up)

    val taskCardState = when (state.taskCardStatus) {
        is GetStartedTaskCardStatus.Todo -> {
            val tertiaryButtonLabel = stringResource(id = R.string.later)
            TaskCardState.Todo(icon, title, description, primaryButtonLabel, tertiaryButtonLabel, state.taskCardStatus.expanded)
        }
        is GetStartedTaskCardStatus.Completed -> TaskCardState.Completed(icon, title)
    }
    // A tap on the card body reports onSecondary, the first button onPrimary and the second button
    // onTertiary.
    TaskCard(taskCardState, onClick = onSecondary, onFirstButtonClick = onPrimary, onSecondButtonClick = onTertiary)
}
