/*
 * Renders the import-passwords task card. It maps the caller's GetStartedTaskCardStatus onto a
 * TaskCardState that carries this card's icon and strings, then hands that state to TaskCard. The
 * three callbacks pass straight through: a card click toggles expansion, the first button runs the
 * action and the second button runs the negative action.
 */
package com.peldenia.android_apps.keeper.getstartedimpl.taskcard

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.getstartedimpl.R

@Composable
fun ImportTaskCard(
    state: ImportTaskCardState,
    onAction: () -> Unit,
    onNegativeAction: () -> Unit,
    onExpandToggle: () -> Unit
) {
    val startIconState = TaskCardStartIconState(icon = R.drawable.ic_move_to_inbox_black_24dp)
    val title = stringResource(R.string.import_passwords)
    val description = stringResource(R.string.get_started_import_passwords_message)
    val actionButton = stringResource(R.string.Import)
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

        // Completed keeps just the icon and title, so its description and button labels fall back
        // to empty strings.
        GetStartedTaskCardStatus.Completed ->
            TaskCardState.Completed(
                startIconState = startIconState,
                title = title
            )
    }
    TaskCard(taskCardState, onClick = onExpandToggle, onFirstButtonClick = onAction, onSecondButtonClick = onNegativeAction)
}
