/*
 * On each collect, upstream is collected through a new Map3Collector that wraps the given
 * collector, so this flow keeps no state of its own and restarts upstream on every collection.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each Boolean to ToggleState.On or ToggleState.Off.
 */
class MonitorPasswordTuningMap3Flow(
    private val upstream: Flow<Boolean>
) : Flow<CreateRecordViewModel.ToggleState> {
    override suspend fun collect(collector: FlowCollector<CreateRecordViewModel.ToggleState>) {
        upstream.collect(MonitorPasswordTuningMap3Collector(collector))
    }
}
