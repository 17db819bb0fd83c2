/*
 * Callback over an EditableLabelEditFieldState that hands the field to
 * RecordEditViewModel.onLabelEdited; the forwarder itself opens no dialog and changes no label
 * text.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.EditableLabelEditFieldState

private class FieldEditLabelClickForwarder(
    private val viewModel: RecordEditViewModel,
) : (EditableLabelEditFieldState) -> Unit {

    override fun invoke(fieldState: EditableLabelEditFieldState) {
        viewModel.onLabelEdited(fieldState)
    }
}
