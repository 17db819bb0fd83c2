/*
 * Each collect call wraps the caller's collector in a new Map1Collector and collects upstream
 * through it, so the flow holds no state and restarts upstream on every collection.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each Boolean to ToggleState.On or ToggleState.Off.
 */
class MonitorPasswordTuningMap1Flow(
    private val upstream: Flow<Boolean>
) : Flow<CreateRecordViewModel.ToggleState> {
    override suspend fun collect(collector: FlowCollector<CreateRecordViewModel.ToggleState>) {
        upstream.collect(MonitorPasswordTuningMap1Collector(collector))
    }
}
