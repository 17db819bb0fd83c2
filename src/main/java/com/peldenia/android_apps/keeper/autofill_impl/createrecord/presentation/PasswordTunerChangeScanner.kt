/*
 * Compares a tuner state with the previous one and builds the change record that the scan in
 * PasswordTunerObserver carries forward as its accumulator.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordViewModel.PasswordTunerState
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordViewModel.PasswordTunerStateChange
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordViewModel.PasswordTunerStateChange.TypeOfChange

class PasswordTunerChangeScanner(private val viewModel: CreateRecordViewModel) {
    operator fun invoke(
        previous: PasswordTunerStateChange,
        current: PasswordTunerState,
    ): PasswordTunerStateChange {
        val isToggleChange = viewModel.togglesDifferFrom(previous.passwordTunerState, current)
        val isLengthChange = previous.passwordTunerState.length != current.length
        // A toggle difference wins over a length difference. If a toggle flips and the length goes
        // from 12 to 16, the result is TunerToggle. Identical states give None.
        val changeType = when {
            isToggleChange -> TypeOfChange.TunerToggle
            isLengthChange -> TypeOfChange.PasswordLength
            else -> TypeOfChange.None
        }
        return PasswordTunerStateChange(current, changeType)
    }
}
