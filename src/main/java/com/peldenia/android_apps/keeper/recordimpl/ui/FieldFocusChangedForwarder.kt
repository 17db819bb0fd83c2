/*
 * Relays focus changes: given a FocusableEditFieldState and a Boolean, it calls
 * RecordEditViewModel.onFieldFocusChanged with both, so gaining and losing focus go through the
 * same view model method.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FocusableEditFieldState

private class FieldFocusChangedForwarder(
    private val viewModel: RecordEditViewModel,
) : (FocusableEditFieldState, Boolean) -> Unit {

    override fun invoke(fieldState: FocusableEditFieldState, focused: Boolean) {
        viewModel.onFieldFocusChanged(fieldState, focused)
    }
}
