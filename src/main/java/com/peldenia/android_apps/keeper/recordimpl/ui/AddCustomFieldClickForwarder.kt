/*
 * Wraps a RecordEditViewModel as a no-argument callback, and each call runs showCustomFieldPicker
 * on that view model.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel

private class AddCustomFieldClickForwarder(
    private val viewModel: RecordEditViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.showCustomFieldPicker()
    }
}
