package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import com.peldenia.android_apps.keeper.compose.outlinedTextFieldOffsetTop
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditDropdownField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditFieldScaffold
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditFieldScaffoldState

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
    onFocusChanged: (FocusState) -> Unit
) {
    // Top spacing is derived from the field label, so it changes with whether a label is set;
    // bottom spacing is always the theme's small padding.
    RecordEditFieldScaffold(
        top = outlinedTextFieldOffsetTop(state.dropdownFieldState.label),
        bottom = with(KeeperPadding) { MaterialTheme.keeperPadding }.small,
        scaffoldState = RecordEditFieldScaffoldState(
            outerTitle = state.outerTitle,
            fieldLabel = state.dropdownFieldState.label,
            showDragHandle = state.showDragHandle,
            fieldActions = state.fieldActions,
            tooltipState = state.tooltipState
        ),
        onFirstAction = onFirstAction,
        onSecondAction = onSecondAction,
        onThirdAction = onThirdAction,
        onFourthAction = onFourthAction,
        onFifthAction = onFifthAction,
        content = {
            BaseRecordEditDropdownField(
                modifier = Modifier.fillMaxWidth().weight(1f),
                state = state.dropdownFieldState,
                onItemSelected = onItemSelected,
                onFocusChanged = onFocusChanged
            )
        }
    )
}

/**
 * Named no-ops act as defaults, so any action slot a caller leaves out does nothing. They are
 * private to this file; the same names in the file field are separate functions.
 */
private fun ignoreFirstAction() {}
private fun ignoreSecondAction() {}
private fun ignoreThirdAction() {}
private fun ignoreFourthAction() {}
private fun ignoreFifthAction() {}
