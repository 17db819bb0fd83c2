/*
 * Draws one editable record field: a scaffold holding the outer title, the field label, an
 * optional drag handle and the field actions, with the text field and an optional
 * generate-password button inside it. One RecordEditInputFieldState is split into a
 * RecordEditFieldScaffoldState for the frame and its textFieldState for the input. Every user
 * event leaves through a callback: label, delete and drag-handle events go to the scaffold, and
 * text, icon, mask, focus and read-only clicks go to the text field.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.peldenia.android_apps.keeper.compose.horizontalSpacerSmall
import com.peldenia.android_apps.keeper.compose.outlinedTextFieldOffsetTop
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.GeneratePasswordIcon
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditFieldScaffoldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditFieldScaffold

@Composable
fun RecordEditInputField(
    modifier: Modifier = Modifier,
    state: RecordEditInputFieldState,
    onTextChange: (String) -> Unit,
    onClick: () -> Unit = {},
    onEndIconClick: () -> Unit = {},
    onGeneratePasswordClick: () -> Unit = {},
    onTrailingIconClick: () -> Unit = {},
    onReadOnlyClick: () -> Unit = {},
    onDuplicate: () -> Unit = {},
    onDelete: () -> Unit = {},
    onFocusChanged: (Boolean) -> Unit,
    onDragStop: () -> Unit = {},
    onLabelClick: () -> Unit = {},

    ) {
    // The label's top offset is added to the generate-password icon's top padding, so the icon
    // lines up with the field box rather than the label.
    val offsetTop = outlinedTextFieldOffsetTop(state.textFieldState.label)
    // The scaffold state is rebuilt from the input state on each recomposition, and fieldLabel
    // reuses the text field's label, so the frame and the input always show the same label.
    RecordEditFieldScaffold(
        modifier = modifier,
        state = RecordEditFieldScaffoldState(
            outerTitle = state.outerTitle,
            fieldLabel = state.textFieldState.label,
            showDragHandle = state.showDragHandle,
            fieldActions = state.fieldActions,
        ),
        onEditFieldLabel = onLabelClick,
        onDeleteField = onDelete,
        onDragHandleClick = onDragStop,
    ) {
        // fillMaxHeight with weight(1f) lets the text field take the row width left over after the
        // optional spacer and password icon.
        BaseRecordEditTextField(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            state = state.textFieldState,
            onValueChange = onTextChange,
            onIconClick = onEndIconClick,
            onMaskClick = onTrailingIconClick,
            onClick = if (state.clickReadOnly) {
                // The read-only click handler is passed only when clickReadOnly is true; otherwise
                // onClick is null.
                onReadOnlyClick
            } else {
                null
            },
            onFocusChange = onFocusChanged,
        )

        // When this flag is false, neither the spacer nor the icon is composed.
        if (state.showGeneratePasswordIcon) {
            horizontalSpacerSmall()
            GeneratePasswordIcon(
                modifier = Modifier.padding(top = KeeperPadding.padding(MaterialTheme).large + offsetTop),
                onClick = onGeneratePasswordClick
            )
        }
    }
}
