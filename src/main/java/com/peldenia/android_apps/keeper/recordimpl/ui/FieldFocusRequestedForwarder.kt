/*
 * Reports a focus request to RecordEditViewModel.onFieldFocusChanged as focus gained, passing
 * true.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FocusRequestableEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FocusableEditFieldState

private class FieldFocusRequestedForwarder(
    private val viewModel: RecordEditViewModel,
) : (FocusRequestableEditFieldState) -> Unit {

    /**
     * Because of the safe cast, a state that is not also a FocusableEditFieldState makes this call
     * do nothing.
     */
    override fun invoke(fieldState: FocusRequestableEditFieldState) {
        (fieldState as? FocusableEditFieldState)?.let { viewModel.onFieldFocusChanged(it, true) }
    }
}
