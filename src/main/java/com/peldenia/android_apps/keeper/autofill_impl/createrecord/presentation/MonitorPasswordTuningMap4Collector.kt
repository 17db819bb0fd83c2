/*
 * Turns seek bar progress values into StopTrackingTouch events, holding them at or above the
 * fragment's enforced minimum password length.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlin.ranges.coerceAtLeast

class MonitorPasswordTuningMap4Collector(
    private val downstream: FlowCollector<SeekBarEvent>,
    private val fragment: CreateRecordDialogFragment
) : FlowCollector<Number> {
    override suspend fun emit(value: Number) {
        // Any fractional part of the number is truncated here.
        val progress = value.toInt()
        // With no enforced minimum, progress serves as its own floor, so nothing is clamped.
        val minLength = fragment.enforcedMinPasswordLength ?: progress
        val clampedProgress = progress.coerceAtLeast(minLength)
        // For example, with a minimum of 8 and progress 5, the bar is reset to 8 and the event
        // carries 8.
        if (progress < minLength) {
            fragment.binding.characterCountSeekBar.setProgress(clampedProgress)
        }
        val event = SeekBarEvent(SeekBarEvent.SeekBarState.StopTrackingTouch, clampedProgress)
        downstream.emit(event)
    }
}
