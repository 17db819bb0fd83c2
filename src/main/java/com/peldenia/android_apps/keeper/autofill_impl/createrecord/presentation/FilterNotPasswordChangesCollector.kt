package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import kotlinx.coroutines.flow.FlowCollector

// Drops password edits made while the fragment is rendering state.
internal class FilterNotPasswordChangesCollector(
    private val collector: FlowCollector<CharSequence>,
    private val fragment: CreateRecordDialogFragment,
) : FlowCollector<CharSequence> {
    override suspend fun emit(value: CharSequence) {
        // The flag is read on each value, so edits skipped during rendering are lost, not
        // replayed.
        if (!fragment.renderInProgress.get()) {
            collector.emit(value)
        }
    }
}
