/*
 * Stores each new tuner state on the view model, then saves the password-masked state when the
 * seek bar starts a drag or the change is a toggle or length change.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordViewModel.PasswordTunerStateChange

class PasswordTunerChangeHandler(private val viewModel: CreateRecordViewModel) {
    suspend operator fun invoke(passwordTunerStateChange: PasswordTunerStateChange) {
        viewModel.passwordTunerState = passwordTunerStateChange.passwordTunerState
        val seekBarStartedTracking = passwordTunerStateChange
            .passwordTunerState.seekBarState == SeekBarEvent.SeekBarState.StartTrackingTouch
        // A None change that is not a drag start only stores the state, and the masking is not
        // saved.
        if (seekBarStartedTracking ||
            passwordTunerStateChange.typeOfChange.isTunerToggleChange() ||
            passwordTunerStateChange.typeOfChange.isPasswordLengthChange()
        ) {
            viewModel.savePasswordMaskedState()
        }
    }
}
