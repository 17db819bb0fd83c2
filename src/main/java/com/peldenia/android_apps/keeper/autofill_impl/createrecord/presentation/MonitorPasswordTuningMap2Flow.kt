/*
 * Collecting wraps the caller's collector in a fresh Map2Collector and runs upstream through it,
 * so every collection starts upstream anew and no state is shared between collections.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each Boolean to ToggleState.On or ToggleState.Off.
 */
class MonitorPasswordTuningMap2Flow(
    private val upstream: Flow<Boolean>
) : Flow<CreateRecordViewModel.ToggleState> {
    override suspend fun collect(collector: FlowCollector<CreateRecordViewModel.ToggleState>) {
        upstream.collect(MonitorPasswordTuningMap2Collector(collector))
    }
}
