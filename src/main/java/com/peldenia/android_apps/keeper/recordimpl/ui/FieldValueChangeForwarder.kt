/*
 * Routes text edits to RecordEditViewModel.onFieldValueChanged; each call carries the field's
 * UpdatableValueEditFieldState and the new value as a String, passed on as is with no validation
 * here.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.UpdatableValueEditFieldState

private class FieldValueChangeForwarder(
    private val viewModel: RecordEditViewModel,
) : (UpdatableValueEditFieldState, String) -> Unit {

    override fun invoke(fieldState: UpdatableValueEditFieldState, value: String) {
        viewModel.onFieldValueChanged(fieldState, value)
    }
}
