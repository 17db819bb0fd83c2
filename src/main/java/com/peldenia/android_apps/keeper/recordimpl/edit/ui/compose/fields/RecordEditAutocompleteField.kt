/*
 * Renders an autocomplete record field inside the shared edit-field scaffold. It copies the title,
 * label, drag handle, actions and tooltip from the field state into a scaffold state, and passes
 * the inner autocomplete text state to the base field. Callbacks are split between the scaffold
 * and the base field. Every callback except onValueChange and onFocusChanged defaults to a no-op.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditAutocompleteField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditFieldScaffold
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditFieldScaffoldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.outlinedTextFieldLabelPaddingTop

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
    onDelete: () -> Unit = {},
    onDragStop: () -> Unit = {},
    onFocusChanged: (Boolean) -> Unit,
) {
    // Aligns the scaffold's side icons with the text field, which is shifted down when it shows a
    // label.
    val textFieldOffsetTop = if (state.autocompleteTextFieldState.label != null) outlinedTextFieldLabelPaddingTop else 0.dp
    // A new scaffold state is built on each recomposition. The label is taken from the inner text
    // field state, because RecordEditAutocompleteFieldState has no label of its own.
    val fieldScaffoldState = RecordEditFieldScaffoldState(
        outerTitle = state.outerTitle,
        fieldLabel = state.autocompleteTextFieldState.label,
        showDragHandle = state.showDragHandle,
        fieldActions = state.fieldActions,
        tooltipState = state.tooltipState
    )
    // The action button calls onAddField and label submission calls onLabelSubmitted. A tooltip
    // tap calls onInformationClicked first and then onDismissTooltip.
    RecordEditFieldScaffold(
        indent = textFieldOffsetTop,
        state = fieldScaffoldState,
        onActionButtonClick = onAddField,
        onEditFieldLabel = onLabelSubmitted,
        onDeleteField = onDelete,
        onDragHandleClick = onDragStop,
        onTooltipClick = {
            onInformationClicked()
            onDismissTooltip()
        },
    ) {
        // weight(1f) gives the text field the space left over by the scaffold's side elements. Its
        // icon click goes to onEditGeneratorField and its long click goes to onEditLabel.
        BaseRecordEditAutocompleteField(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            state = state.autocompleteTextFieldState,
            onValueChange = onValueChange,
            onIconClick = onEditGeneratorField,
            onIconLongClick = onEditLabel,
            onFocusChanged = onFocusChanged,
        )
    }
}
