/*
 * Builds one password tuner state from a single set of combined values and emits it downstream.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import kotlinx.coroutines.flow.FlowCollector

// Expects three toggle states followed by the seek bar event, in that order.
internal suspend fun FlowCollector<CreateRecordViewModel.PasswordTunerState>.emitTunerState(values: Array<out Any?>) {
    // If a value has the wrong type or position, a cast throws ClassCastException, and fewer than
    // four values throws an index error; entries beyond the fourth are ignored.
    val firstToggle = values[0] as CreateRecordViewModel.ToggleState
    val secondToggle = values[1] as CreateRecordViewModel.ToggleState
    val thirdToggle = values[2] as CreateRecordViewModel.ToggleState
    // The single seek bar event supplies two fields, its progress and its seekBarState.
    val seekBarEvent = values[3] as SeekBarEvent
    val tunerState =
        CreateRecordViewModel.PasswordTunerState(
            firstToggle,
            secondToggle,
            thirdToggle,
            seekBarEvent.progress,
            seekBarEvent.seekBarState,
        )
    emit(tunerState)
}
