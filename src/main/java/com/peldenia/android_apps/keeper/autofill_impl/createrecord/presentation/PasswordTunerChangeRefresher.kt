/*
 * After each tuner change, gets a fresh random password, rates its strength and pushes both into
 * the view state with the save button enabled.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordViewModel.PasswordTunerStateChange
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordViewModel.SaveButtonState
import com.peldenia.android_apps.keeper.common.password.Score

class PasswordTunerChangeRefresher(private val viewModel: CreateRecordViewModel) {
    suspend operator fun invoke(passwordTunerStateChange: PasswordTunerStateChange) {
        val password = viewModel.getRandomPassword()
        val rating: Score.Rating = viewModel.getPasswordStrength(password)
        // A drag stop, a toggle change or a length change passes the masking kept in
        // prePasswordGenerationPasswordMasked. Any other change, such as a drag still in progress,
        // passes false for the masked flag. The handler reacts to a drag start, but this check
        // reacts to a drag stop.
        val updatePasswordMaskedState = when {
            passwordTunerStateChange.passwordTunerState.seekBarState == SeekBarEvent.SeekBarState.StopTrackingTouch -> true
            passwordTunerStateChange.typeOfChange.isTunerToggleChange() -> true
            passwordTunerStateChange.typeOfChange.isPasswordLengthChange() -> true
            else -> false
        }
        viewModel.updateViewStatePassword(
            password,
            SaveButtonState.Enabled,
            rating,
            if (updatePasswordMaskedState) viewModel.prePasswordGenerationPasswordMasked else false
        )
    }
}
