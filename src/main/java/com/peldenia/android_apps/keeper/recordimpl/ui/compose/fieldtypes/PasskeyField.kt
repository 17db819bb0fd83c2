/*
 * Renders passkey fields by copying the detail or edit state into the shared passkey composables
 * and translating their clicks. In detail view, a click reporting false calls onCollapse and a
 * click reporting true does nothing here. In edit view, the delete click is reported through
 * onEdit with the current state.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailPasskeyField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailPasskeyFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditPasskeyField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditPasskeyFieldState

@Composable
fun PasskeyDetailField(
    state: PasskeyDetailFieldState,
    onCollapse: (PasskeyDetailFieldState) -> Unit
) {
    RecordDetailPasskeyField(
        state = RecordDetailPasskeyFieldState(state.expanded, state.createdDate, state.username, state.relyingParty),
        onClick = { onPasskeyDetailCollapse(onCollapse, state, it) }
    )
}

/**
 * The click's boolean is read as the new expanded value. For example, false from an expanded row
 * calls onCollapse, and true is ignored.
 */
private fun onPasskeyDetailCollapse(
    onCollapse: (PasskeyDetailFieldState) -> Unit,
    state: PasskeyDetailFieldState,
    expand: Boolean
) {
    if (expand.not()) onCollapse.invoke(state)
}

@Composable
fun PasskeyEditField(
    state: PasskeyEditFieldState,
    onEdit: (PasskeyEditFieldState) -> Unit
) {
    RecordEditPasskeyField(
        state = RecordEditPasskeyFieldState(state.createdDate, state.username, state.relyingParty),
        onDeleteClick = { onPasskeyEditClick(onEdit, state) }
    )
}

private fun onPasskeyEditClick(
    onEdit: (PasskeyEditFieldState) -> Unit,
    state: PasskeyEditFieldState
) {
    onEdit(state)
}
