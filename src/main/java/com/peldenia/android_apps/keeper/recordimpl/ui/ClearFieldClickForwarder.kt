/*
 * Turns a RecordEditViewModel into a callback taking a ClearableEditFieldState, so a caller
 * holding only a function can hand that field to clearField.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ClearableEditFieldState

private class ClearFieldClickForwarder(private val viewModel: RecordEditViewModel) :
    (ClearableEditFieldState) -> Unit {

    override fun invoke(fieldState: ClearableEditFieldState) {
        viewModel.clearField(fieldState)
    }
}
