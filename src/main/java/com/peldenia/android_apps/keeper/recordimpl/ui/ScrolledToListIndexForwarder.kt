/*
 * No-argument callback bound to a RecordEditViewModel; every call runs clearDialog on it and takes
 * no list index.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel

private class ScrolledToListIndexForwarder(
    private val viewModel: RecordEditViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.clearDialog()
    }
}
