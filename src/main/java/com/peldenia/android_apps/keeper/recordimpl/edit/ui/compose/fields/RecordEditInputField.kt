package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState

import com.peldenia.android_apps.keeper.compose.horizontalSpacerSmall
import com.peldenia.android_apps.keeper.compose.outlinedTextFieldOffsetTop
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.generatePasswordIcon
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditFieldScaffoldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.recordEditFieldScaffold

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
    onFocusChanged: (FocusState) -> Unit,
    onDragStop: () -> Unit = {},

    ) {
    // The label's top offset sizes the scaffold container and is added to the generate-password
    // icon's top padding, so the icon lines up with the field box rather than the label.
    val offsetTop = state.textFieldState.label.outlinedTextFieldOffsetTop()
    recordEditFieldScaffold(
        modifier = modifier,
        containerHeight = offsetTop,
        state = RecordEditFieldScaffoldState(
            outerTitle = state.outerTitle,
            fieldLabel = state.textFieldState.label,
            showDragHandle = state.showDragHandle,
            fieldActions = state.fieldActions,
        ),
        onClick = onClick,
        onDuplicate = onDuplicate,
        onDelete = onDelete,
        onDragStop = onDragStop,
    ) {
        // weight(1f) lets the text field take the row width left over after the optional spacer
        // and icon.
        BaseRecordEditTextField(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            state = state.textFieldState,
            onTextChange = onTextChange,
            onEndIconClick = onEndIconClick,
            onTrailingIconClick = onTrailingIconClick,
            onReadOnlyClick = if (state.clickReadOnly) {
                onReadOnlyClick
            } else {
                null
            },
            onFocusChanged = onFocusChanged,
        )

        // The spacer is drawn only together with the icon, so a field without it gets no trailing
        // gap.
        if (state.showGeneratePasswordIcon) {
            horizontalSpacerSmall()
            generatePasswordIcon(
                modifier = Modifier.padding(top = KeeperPadding.padding(MaterialTheme).large + offsetTop),
                onGeneratePasswordClick = onGeneratePasswordClick
            )
        }
    }
}
