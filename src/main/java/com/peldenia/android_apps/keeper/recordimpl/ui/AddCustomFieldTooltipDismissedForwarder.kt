/*
 * Wraps a RecordEditViewModel as a no-argument callback; each call runs resetScreenState on it and
 * passes no field or other data.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel

private class AddCustomFieldTooltipDismissedForwarder(
    private val viewModel: RecordEditViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.resetScreenState()
    }
}
