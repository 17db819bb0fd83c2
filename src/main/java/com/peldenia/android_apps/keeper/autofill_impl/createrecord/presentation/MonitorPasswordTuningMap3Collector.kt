/*
 * Maps true to ToggleState.On and false to ToggleState.Off, forwarding each result to the
 * downstream collector as soon as it arrives.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import kotlinx.coroutines.flow.FlowCollector

class MonitorPasswordTuningMap3Collector(
    private val downstream: FlowCollector<CreateRecordViewModel.ToggleState>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val mapped = if (value)
            CreateRecordViewModel.ToggleState.On
        else
            CreateRecordViewModel.ToggleState.Off
        // Returns only after downstream has accepted the value.
        downstream.emit(mapped)
    }
}
