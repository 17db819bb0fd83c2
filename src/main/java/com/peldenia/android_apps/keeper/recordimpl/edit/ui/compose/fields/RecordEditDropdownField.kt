/*
 * Shows a record's drop-down field inside the shared field scaffold. RecordEditDropdownFieldState
 * is split in two: its inner dropdown state goes to BaseRecordEditDropdownField, and the title,
 * drag handle, actions and tooltip go to the scaffold. The dropdown's label is read twice, once as
 * the scaffold's field label and once to pick the indent, so both always agree. Item selection and
 * focus changes pass straight to the dropdown. The five action callbacks each map to one scaffold
 * slot. Inside the scaffold content the dropdown fills the width and takes the leftover space
 * through weight(1f).
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditDropdownField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditFieldScaffold
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditFieldScaffoldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.outlinedTextFieldLabelPaddingTop

/**
 * Drop-down field with various record specific drawables and texts.
 */
@Composable
fun RecordEditDropdownField(
    state: RecordEditDropdownFieldState,
    onItemSelected: (String) -> Unit,
    onFirstAction: () -> Unit = ::ignoreFirstAction,
    onSecondAction: () -> Unit = ::ignoreSecondAction,
    onThirdAction: () -> Unit = ::ignoreThirdAction,
    onFourthAction: () -> Unit = ::ignoreFourthAction,
    onFifthAction: () -> Unit = ::ignoreFifthAction,
    onFocusChanged: (Boolean) -> Unit
) {
    // The side icons move down with the field's label, so the indent depends on whether a label
    // is set; bottom spacing is always the theme's small padding. The five actions are, in order:
    // edit label, drag, delete, clear and the action button.
    RecordEditFieldScaffold(
        modifier = Modifier.padding(bottom = with(KeeperPadding) { MaterialTheme.keeperPadding }.small),
        indent = if (state.dropdownFieldState.label != null) outlinedTextFieldLabelPaddingTop else 0.dp,
        state = RecordEditFieldScaffoldState(
            outerTitle = state.outerTitle,
            fieldLabel = state.dropdownFieldState.label,
            showDragHandle = state.showDragHandle,
            fieldActions = state.fieldActions,
            tooltipState = state.tooltipState
        ),
        onEditFieldLabel = onFirstAction,
        onDragHandleClick = onSecondAction,
        onDeleteField = onThirdAction,
        onClearField = onFourthAction,
        onActionButtonClick = onFifthAction,
        content = {
            BaseRecordEditDropdownField(
                modifier = Modifier.fillMaxWidth().weight(1f),
                state = state.dropdownFieldState,
                onDropdownMenuItemSelected = onItemSelected,
                onFocusChanged = onFocusChanged
            )
        }
    )
}

/**
 * No-op defaults for the five optional action handlers, so a caller may leave out any of them and
 * that action then does nothing when triggered.
 */
private fun ignoreFirstAction() {}
private fun ignoreSecondAction() {}
private fun ignoreThirdAction() {}
private fun ignoreFourthAction() {}
private fun ignoreFifthAction() {}
