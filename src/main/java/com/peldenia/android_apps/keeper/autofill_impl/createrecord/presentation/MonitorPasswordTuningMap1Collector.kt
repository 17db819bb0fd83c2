/*
 * Adapts a Boolean stream onto a ToggleState collector: true becomes On, false becomes Off, with
 * one output for each input.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import kotlinx.coroutines.flow.FlowCollector

class MonitorPasswordTuningMap1Collector(
    private val downstream: FlowCollector<CreateRecordViewModel.ToggleState>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val mapped = if (value)
            CreateRecordViewModel.ToggleState.On
        else
            CreateRecordViewModel.ToggleState.Off
        // Suspends until the downstream collector has accepted the mapped value.
        downstream.emit(mapped)
    }
}
