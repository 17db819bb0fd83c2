package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import com.peldenia.android_apps.keeper.compose.outlinedTextFieldOffsetTop
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditDropdownTextField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditFieldScaffold
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditFieldScaffoldState

/**
 * Actions are split by owner. The second and third go to the dropdown text field, and the others
 * go to the scaffold. Only onSecondAction has no default.
 */
@Composable
fun RecordEditInputDropdownField(
    state: RecordEditInputDropdownFieldState,
    onFocusChanged: (focusState: FocusState) -> Unit,
    onFirstAction: () -> Unit = {},
    onSecondAction: () -> Unit,
    onThirdAction: () -> Unit = {},
    onFourthAction: () -> Unit = {},
    onFifthAction: () -> Unit = {},
    onValueChange: (String) -> Unit,
) {
    // Computed from the same label passed to the scaffold below. Both must keep using one label
    // source.
    val offsetTop = outlinedTextFieldOffsetTop(label = state.dropdownTextFieldState.label)
    // weight(1f) compiles only because content runs in a Row or Column scope. It makes the field
    // take the space left in that scope.
    RecordEditFieldScaffold(
        offsetTop = offsetTop,
        fieldState = RecordEditFieldScaffoldState(
            outerTitle = state.outerTitle,
            fieldLabel = state.dropdownTextFieldState.label,
            showDragHandle = state.showDragHandle,
            fieldActions = state.fieldActions,
        ),
        onFirstAction = onFirstAction,
        onFourthAction = onFourthAction,
        onFifthAction = onFifthAction,
        content = {
            BaseRecordEditDropdownTextField(
                modifier = Modifier.fillMaxWidth().weight(1f),
                state = state.dropdownTextFieldState,
                onFocusChanged = onFocusChanged,
                onSecondAction = onSecondAction,
                onThirdAction = onThirdAction,
                onValueChange = onValueChange,
            )
        }
    )
}
