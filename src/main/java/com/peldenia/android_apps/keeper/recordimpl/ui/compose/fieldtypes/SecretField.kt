package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.runtime.Composable
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditAutocompleteField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.RecordEditAutocompleteFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditAutocompleteFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.rememberFieldActions

/**
 * Read-only view of a secret field. It is drawn by the shared text field, built fresh from title,
 * secretText and maskState on every recomposition.
 */
@Composable
fun SecretDetailField(
    state: SecretDetailFieldState,
    onMaskChanged: (RecordUiFieldClickParams) -> Unit,
    onFieldClick: (SecretDetailFieldState) -> Unit
) {
    // The show flag becomes click params tied to this field, so the caller knows which field's
    // mask changed.
    RecordDetailTextField(
        state = RecordDetailTextFieldState(
            title = state.title,
            text = state.secretText,
            maskState = state.maskState
        ),
        onMaskChanged = { show -> onMaskChanged.invoke(state.toClickParams(show)) },
        onFieldClick = { onFieldClick(state) }
    )
}

@Composable
fun SecretEditField(
    state: SecretEditFieldState,
    onValueChanged: (SecretEditFieldState, String) -> Unit,
    onFieldClick: (SecretEditFieldState) -> Unit,
    onFieldDrag: (SecretEditFieldState) -> Unit,
    onFieldDelete: (SecretEditFieldState) -> Unit,
    onFieldRequire: (SecretEditFieldState) -> Unit,
    onMaskChanged: (SecretEditFieldState, Boolean) -> Unit
) {
    // Each callback is wrapped to pass this field's state with the new value or mask flag, so one
    // handler can serve every field. The drag handle and delete action follow draggable and
    // deletable.
    RecordEditAutocompleteField(
        state = RecordEditAutocompleteFieldState(
            autocompleteTextFieldState = BaseRecordEditAutocompleteFieldState(
                value = state.secretText,
                label = state.label,
                suggestions = state.secretTextSuggestions,
                maskState = state.maskState,
                error = state.error
            ),
            showDragHandle = state.draggable,
            fieldActions = rememberFieldActions(
                canDelete = state.deletable,
                editableLabel = state.editableLabel
            )
        ),
        onValueChange = { value -> onValueChanged(state, value) },
        onFieldClick = { onFieldClick(state) },
        onFieldDrag = { onFieldDrag(state) },
        onFieldDelete = { onFieldDelete(state) },
        onFieldRequire = { onFieldRequire(state) },
        onMaskChanged = { mask -> onMaskChanged(state, mask) }
    )
}
