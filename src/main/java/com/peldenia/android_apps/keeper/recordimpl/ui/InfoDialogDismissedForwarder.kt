/*
 * No-argument callback that calls onDialogDismissed on its RecordEditViewModel, the same path the
 * error and edit-label dialog forwarders use.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel

private class InfoDialogDismissedForwarder(
    private val viewModel: RecordEditViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.onDialogDismissed()
    }
}
