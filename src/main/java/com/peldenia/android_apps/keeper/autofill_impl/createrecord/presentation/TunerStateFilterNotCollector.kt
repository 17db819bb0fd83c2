/*
 * Passes a tuner state downstream only while the fragment's renderInProgress flag is unset.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import kotlinx.coroutines.flow.FlowCollector

// Drops tuner changes made while the fragment is rendering state.
internal class TunerStateFilterNotCollector(
    private val collector: FlowCollector<CreateRecordViewModel.PasswordTunerState>,
    private val fragment: CreateRecordDialogFragment,
) : FlowCollector<CreateRecordViewModel.PasswordTunerState> {
    override suspend fun emit(value: CreateRecordViewModel.PasswordTunerState) {
        // The flag is read at every emission, and a dropped state is never buffered or replayed
        // later.
        if (!fragment.renderInProgress.get()) {
            collector.emit(value)
        }
    }
}
