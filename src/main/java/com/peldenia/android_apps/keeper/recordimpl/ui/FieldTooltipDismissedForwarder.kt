/*
 * Callback for a dismissed field tooltip that hands the TooltipEditFieldState to
 * RecordEditViewModel.onTooltipDismissed, unlike AddCustomFieldTooltipDismissedForwarder, which
 * calls resetScreenState instead.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TooltipEditFieldState

private class FieldTooltipDismissedForwarder(
    private val viewModel: RecordEditViewModel,
) : (TooltipEditFieldState) -> Unit {

    override fun invoke(fieldState: TooltipEditFieldState) {
        viewModel.onTooltipDismissed(fieldState)
    }
}
