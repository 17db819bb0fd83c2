/*
 * Exposes RecordEditViewModel.onFieldDeleted as a function of one DeletableEditFieldState; the
 * state passes through unchanged, and the forwarder keeps nothing beyond its view model reference.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.DeletableEditFieldState

private class DeleteFieldClickForwarder(
    private val viewModel: RecordEditViewModel,
) : (DeletableEditFieldState) -> Unit {

    override fun invoke(fieldState: DeletableEditFieldState) {
        viewModel.onFieldDeleted(fieldState)
    }
}
