/*
 * Renders the two-factor setup task card. The caller's GetStartedTaskCardStatus becomes a
 * TaskCardState that carries the two-factor icon, title, message and Set up label, and TaskCard
 * then draws it.
 */
package com.peldenia.android_apps.keeper.getstartedimpl.taskcard

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.getstartedimpl.R

@Composable
fun TwoFactorTaskCard(
    state: TwoFactorTaskCardState,
    onAction: () -> Unit,
    onNegativeAction: () -> Unit,
    onExpandToggle: () -> Unit
) {
    val startIconState = TaskCardStartIconState(icon = R.drawable.ic_ico_twofactor)
    val title = stringResource(R.string.get_started_setup_twofa_title)
    val description = stringResource(R.string.get_started_setup_twofa_message)
    val actionButton = stringResource(R.string.set_up)
    val taskCardState = when (val status = state.status) {
        is GetStartedTaskCardStatus.Ignored ->
            TaskCardState.Ignored(
                startIconState = startIconState,
                title = title,
                description = description,
                actionButton = actionButton,
                expanded = status.expanded
            )

        is GetStartedTaskCardStatus.Todo ->
            TaskCardState.Todo(
                startIconState = startIconState,
                title = title,
                description = description,
                actionButton = actionButton,
                negativeActionButton = stringResource(R.string.Ignore),
                expanded = status.expanded
            )

        // A completed card carries only its icon and title.
        GetStartedTaskCardStatus.Completed ->
            TaskCardState.Completed(
                startIconState = startIconState,
                title = title
            )
    }
    // A card click toggles expansion, the first button runs the setup action and the second button
    // runs the negative action.
    TaskCard(taskCardState, onClick = onExpandToggle, onFirstButtonClick = onAction, onSecondButtonClick = onNegativeAction)
}
