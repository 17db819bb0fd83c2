/*
 * Forwards title text changes downstream unless the fragment's renderInProgress flag is set at
 * that moment; blocked values are dropped, not queued.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import kotlinx.coroutines.flow.FlowCollector

class MonitorTitleChangesFilterCollector(
    private val downstream: FlowCollector<CharSequence>,
    private val fragment: CreateRecordDialogFragment
) : FlowCollector<CharSequence> {
    override suspend fun emit(value: CharSequence) {
        if (!fragment.renderInProgress.get()) {
            downstream.emit(value)
        }
    }
}
