/*
 * Binds RecordEditViewModel.onFieldLabelChanged to a two-argument callback taking a
 * RecordUiFieldId for the field and the new label text, passed on in that order with no checks or
 * trimming.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel

private class EditLabelDialogSubmittedForwarder(
    private val viewModel: RecordEditViewModel,
) : (RecordUiFieldId, String) -> Unit {

    override fun invoke(fieldId: RecordUiFieldId, label: String) {
        viewModel.onFieldLabelChanged(fieldId, label)
    }
}
