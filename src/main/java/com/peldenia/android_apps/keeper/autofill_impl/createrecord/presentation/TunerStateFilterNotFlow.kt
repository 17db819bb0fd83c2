/*
 * Wraps a tuner state flow so that each collection routes upstream values through
 * TunerStateFilterNotCollector, which discards states that arrive while the fragment is rendering.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TunerStateFilterNotFlow(
    private val upstream: Flow<CreateRecordViewModel.PasswordTunerState>,
    private val fragment: CreateRecordDialogFragment,
) : Flow<CreateRecordViewModel.PasswordTunerState> {
    override suspend fun collect(collector: FlowCollector<CreateRecordViewModel.PasswordTunerState>) =
        upstream.collect(TunerStateFilterNotCollector(collector, fragment))
}
