/*
 * Converts each incoming Boolean to On or Off and hands it to the wrapped collector in arrival
 * order, one value per emission.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import kotlinx.coroutines.flow.FlowCollector

class MonitorPasswordTuningMap2Collector(
    private val downstream: FlowCollector<CreateRecordViewModel.ToggleState>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val mapped = if (value)
            CreateRecordViewModel.ToggleState.On
        else
            CreateRecordViewModel.ToggleState.Off
        // Backpressure carries through, because this suspends until downstream finishes.
        downstream.emit(mapped)
    }
}
