package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import com.peldenia.android_apps.keeper.compose.outlinedTextFieldOffsetTop
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditFieldScaffoldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.drawAutocompleteField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.recordEditFieldScaffold

@Composable
fun RecordEditAutocompleteField(
    state: RecordEditAutocompleteFieldState,
    onValueChange: (String) -> Unit,
    onAddField: () -> Unit = {},
    onEditGeneratorField: () -> Unit = {},
    onEditLabel: () -> Unit = {},
    onLabelSubmitted: () -> Unit = {},
    onInformationClicked: () -> Unit = {},
    onDismissTooltip: () -> Unit = {},
    onFocusChanged: (FocusState) -> Unit,
) {
    // Aligns the scaffold with the text field, which is shifted down when it shows a label
    val textFieldOffsetTop = outlinedTextFieldOffsetTop(state.autocompleteTextFieldState.label)
    // The scaffold gets the same label that the offset above is computed from, so the two stay in
    // step.
    val fieldScaffoldState = RecordEditFieldScaffoldState(
        outerTitle = state.outerTitle,
        fieldLabel = state.autocompleteTextFieldState.label,
        showDragHandle = state.showDragHandle,
        fieldActions = state.fieldActions,
        tooltipState = state.tooltipState
    )
    // onEditGeneratorField, onEditLabel and onFocusChanged go to the text field below, not to the
    // scaffold.
    recordEditFieldScaffold(
        textFieldOffsetTop = textFieldOffsetTop,
        state = fieldScaffoldState,
        onAddField = onAddField,
        onLabelSubmitted = onLabelSubmitted,
        onInformationClicked = onInformationClicked,
        onDismissTooltip = onDismissTooltip
    ) {
        // weight(1f) lets the field take the space the scaffold's other children leave free, and
        // fillMaxHeight stretches it to the scaffold's height.
        drawAutocompleteField(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            autocompleteTextFieldState = state.autocompleteTextFieldState,
            onValueChange = onValueChange,
            onEditGeneratorField = onEditGeneratorField,
            onEditLabel = onEditLabel,
            onFocusChanged = onFocusChanged,
        )
    }
}
