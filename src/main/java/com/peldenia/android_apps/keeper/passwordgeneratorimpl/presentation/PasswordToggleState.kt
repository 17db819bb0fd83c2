/*
 * Groups the generator switch states for lower case, upper case, numbers and special characters.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation

data class PasswordToggleState(
    val lowerCaseState: GeneratorSwitchState,
    val upperCaseState: GeneratorSwitchState,
    val numbersState: GeneratorSwitchState,
    val specialCharState: GeneratorSwitchState,
)
