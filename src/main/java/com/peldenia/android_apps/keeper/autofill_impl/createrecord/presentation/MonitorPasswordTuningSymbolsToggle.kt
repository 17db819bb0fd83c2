/*
 * Stateless function object that yields ToggleState.On whenever it is invoked, independent of any
 * input.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

internal object MonitorPasswordTuningSymbolsToggle : () -> CreateRecordViewModel.ToggleState {
    override fun invoke(): CreateRecordViewModel.ToggleState = CreateRecordViewModel.ToggleState.On
}
