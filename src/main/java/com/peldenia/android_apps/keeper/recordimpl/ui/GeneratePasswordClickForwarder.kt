/*
 * Callback taking a GeneratablePasswordEditFieldState that asks
 * RecordEditViewModel.onGeneratePassword to act on that field; the forwarder itself builds and
 * returns no password.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.GeneratablePasswordEditFieldState

private class GeneratePasswordClickForwarder(
    private val viewModel: RecordEditViewModel,
) : (GeneratablePasswordEditFieldState) -> Unit {

    override fun invoke(fieldState: GeneratablePasswordEditFieldState) {
        viewModel.onGeneratePassword(fieldState)
    }
}
