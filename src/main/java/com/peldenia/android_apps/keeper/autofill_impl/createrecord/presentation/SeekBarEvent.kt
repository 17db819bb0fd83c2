/*
 * Carries one seek bar callback, as its SeekBarState kind plus the progress value.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

data class SeekBarEvent(
    val seekBarState: SeekBarState,
    val progress: Int,
) {
    enum class SeekBarState {
        ProgressChanged,
        StartTrackingTouch,
        StopTrackingTouch,
    }
}
