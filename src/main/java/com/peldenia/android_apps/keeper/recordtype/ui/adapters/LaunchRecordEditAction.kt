/*
 * Adapts the adapter into a no-argument callback that opens the record edit fragment.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.adapters

import com.peldenia.android_apps.keeper.record.edit.presentation.RecordEditViewModel

/**
 * Callback to launch the record edit fragment.
 */
internal class LaunchRecordEditAction(
    private val adapter: RecordTypeFieldsAdapter
) : () -> Unit {
    override fun invoke() {
        // Does nothing while the adapter's editViewModel is null.
        adapter.editViewModel?.launchRecordEditFragment()
    }
}
