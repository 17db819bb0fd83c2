/*
 * Combines the given flows into password tuner states: nothing is emitted until every flow has
 * produced a value, and then any change re-emits using the latest values.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform

internal class TunerStateFlow(
    private val flows: Array<Flow<Any>>,
) : Flow<CreateRecordViewModel.PasswordTunerState> {
    /**
     * The array order becomes the values order, so it must match the three-toggles-then-seek-bar
     * order that emitTunerState casts.
     */
    override suspend fun collect(collector: FlowCollector<CreateRecordViewModel.PasswordTunerState>) =
        combineTransform<Any, CreateRecordViewModel.PasswordTunerState>(
            *flows,
        ) { values -> emitTunerState(values) }.collect(collector)
}
