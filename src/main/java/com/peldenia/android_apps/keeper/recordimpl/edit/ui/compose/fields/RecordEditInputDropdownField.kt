package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditDropdownTextField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditFieldScaffold
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditFieldScaffoldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.outlinedTextFieldLabelPaddingTop

/**
 * Actions are split by owner. The second and third go to the dropdown text field, and the others
 * go to the scaffold. Only onSecondAction has no default.
 */
@Composable
fun RecordEditInputDropdownField(
    state: RecordEditInputDropdownFieldState,
    onFocusChanged: (isFocused: Boolean) -> Unit,
    onFirstAction: () -> Unit = {},
    onSecondAction: () -> Unit,
    onThirdAction: () -> Unit = {},
    onFourthAction: () -> Unit = {},
    onFifthAction: () -> Unit = {},
    onValueChange: (String) -> Unit,
) {
    // The side icons move down with the field's label, so the indent follows the same label that
    // is passed to the scaffold below.
    val offsetTop = if (state.dropdownTextFieldState.label != null) outlinedTextFieldLabelPaddingTop else 0.dp
    // weight(1f) compiles only because content runs in a Row or Column scope. It makes the field
    // take the space left in that scope. The scaffold's actions are, in order: edit label (first),
    // delete (fourth) and clear (fifth); the second and third are the mask and arrow icons.
    RecordEditFieldScaffold(
        indent = offsetTop,
        state = RecordEditFieldScaffoldState(
            outerTitle = state.outerTitle,
            fieldLabel = state.dropdownTextFieldState.label,
            showDragHandle = state.showDragHandle,
            fieldActions = state.fieldActions,
        ),
        onEditFieldLabel = onFirstAction,
        onDeleteField = onFourthAction,
        onClearField = onFifthAction,
        content = {
            BaseRecordEditDropdownTextField(
                modifier = Modifier.fillMaxWidth().weight(1f),
                state = state.dropdownTextFieldState,
                onFocusChanged = onFocusChanged,
                onMaskIconClick = onSecondAction,
                onEndIconClick = onThirdAction,
                onValueChanged = onValueChange,
            )
        }
    )
}
