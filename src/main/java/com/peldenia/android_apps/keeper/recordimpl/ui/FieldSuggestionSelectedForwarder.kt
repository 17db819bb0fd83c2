/*
 * Passes a chosen suggestion to RecordEditViewModel.onSuggestionSelected; the callback receives
 * the field's SuggestionActionEditFieldState and the suggestion text, and forwards both unchanged
 * in the same order.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SuggestionActionEditFieldState

private class FieldSuggestionSelectedForwarder(
    private val viewModel: RecordEditViewModel,
) : (SuggestionActionEditFieldState, String) -> Unit {

    override fun invoke(fieldState: SuggestionActionEditFieldState, suggestion: String) {
        viewModel.onSuggestionSelected(fieldState, suggestion)
    }
}
