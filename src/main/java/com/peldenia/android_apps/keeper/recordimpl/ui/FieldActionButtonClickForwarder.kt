/*
 * Adapts RecordEditViewModel.onActionButtonClicked to a callback taking an
 * ActionButtonEditFieldState, so UI code can report a field's action button press through a plain
 * function reference.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ActionButtonEditFieldState

private class FieldActionButtonClickForwarder(
    private val viewModel: RecordEditViewModel,
) : (ActionButtonEditFieldState) -> Unit {

    override fun invoke(fieldState: ActionButtonEditFieldState) {
        viewModel.onActionButtonClicked(fieldState)
    }
}
