/*
 * Wraps a downstream collector and raises every tuner state's length to at least 8 before
 * forwarding it, so 5 becomes 8 and 12 passes unchanged.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordViewModel.PasswordTunerState
import kotlinx.coroutines.flow.FlowCollector

class PasswordTunerLengthCollector(
    private val collector: FlowCollector<PasswordTunerState>
): FlowCollector<PasswordTunerState> {
    override suspend fun emit(value: PasswordTunerState) {
        collector.emit(value.copy(length = value.length.coerceAtLeast(8)))
    }
}
