/*
 * Groups the capitalize and numbers switch states for the passphrase toggles.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation

data class PassphraseToggleState(val capitalizeState: GeneratorSwitchState,
                                 val numbersState: GeneratorSwitchState)
