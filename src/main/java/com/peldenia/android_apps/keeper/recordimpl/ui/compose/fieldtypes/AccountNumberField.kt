package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.compose.util.TextContentWrapper
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailTextProperties
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditTextProperties
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditInputFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.recordEditInputField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions

/**
 * Copy taps are turned into ClickParams built from this state, while plain taps hand back the
 * whole state so the caller knows which field was hit.
 */
@Composable
fun AccountNumberDetailField(
    state: AccountNumberDetailFieldState,
    onFieldClick: (ClickParams) -> Unit,
    onClick: (AccountNumberDetailFieldState) -> Unit
) {
    // Monospace applies only to the visible, unmasked text, matching the edit field so both modes
    // show the number alike.
    RecordDetailTextField(
        textFieldState = RecordDetailTextFieldState(
            title = state.title,
            text = state.accountNumber,
            maskState = state.maskState,
            visibleTextProperties = RecordDetailTextProperties.Visible(mono = true)
        ),
        onCopyClick = { onFieldClick(state.toClickParams(it)) },
        onClick = { onClick(state) }
    )
}

@Composable
fun AccountNumberEditField(
    state: AccountNumberEditFieldState,
    onTextChanged: (AccountNumberEditFieldState, text: String) -> Unit,
    onClick: (AccountNumberEditFieldState) -> Unit,
    onDelete: (AccountNumberEditFieldState) -> Unit,
    onDrag: (AccountNumberEditFieldState) -> Unit,
    onLabelClick: (AccountNumberEditFieldState) -> Unit,
    onFocusChanged: (AccountNumberEditFieldState, isFocused: Boolean) -> Unit
) {
    // Only deletable and editableLabel shape the field actions; the drag handle is set separately
    // through showDragHandle.
    val fieldActions = rememberFieldActions(
        deletable = state.deletable,
        editableLabel = state.editableLabel
    )
    val recordEditInputFieldState = RecordEditInputFieldState(
        textFieldState = BaseRecordEditTextFieldState(
            label = state.label,
            value = state.accountNumber,
            maskState = state.maskState,
            visibleTextProperties = RecordEditTextProperties.Visible(mono = true),
            error = state.error
        ),
        fieldActions = fieldActions,
        showDragHandle = state.draggable
    )
    TextContentWrapper {
        // Each callback captures the state from this composition, so handlers get the field as it
        // was drawn rather than a later copy.
        recordEditInputField(
            recordEditInputFieldState = recordEditInputFieldState,
            onValueChange = { onTextChanged(state, it) },
            onClick = { onClick(state) },
            onDelete = { onDelete(state) },
            onDrag = { onDrag(state) },
            onLabelClick = { onLabelClick(state) },
            onFocusChanged = { onFocusChanged(state, it) }
        )
    }
}
