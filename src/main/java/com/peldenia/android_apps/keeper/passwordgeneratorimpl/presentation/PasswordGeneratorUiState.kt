/*
 * Holds the password generator screen's full state as one value, with defaults for a first launch:
 * password mode, all character switches on, hyphen separator and length 20. The two `var`
 * properties are the only members meant to change in place. Everything else is replaced by
 * building a new instance.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordRating

/**
 * Each default switch is both enabled and on, so every character class is used until the user
 * turns one off. The menu starts with only `passwordMenuItem`, selected at index 0.
 * `passwordLengthSliderState` and `mostRecentPasswordLength` both default to 20, so the slider
 * opens at the last-used password length. `passwordVisible` is a Compose `MutableState`, so
 * flipping its value triggers recomposition without building a new state. The data class `copy()`
 * is shallow, so copies share that same `MutableState` instance and see each other's toggles.
 */
data class PasswordGeneratorUiState(
    val error: PasswordGeneratorError? = null,
    val password: String = "",
    val passwordToggleState: PasswordToggleState = PasswordToggleState(
        lowerCaseState = GeneratorSwitchState(
            generatorSwitchType = GeneratorSwitchType.PasswordGeneratorSwitch.LowercaseSwitch,
            enabled = true,
            on = true,
        ),
        upperCaseState = GeneratorSwitchState(
            generatorSwitchType = GeneratorSwitchType.PasswordGeneratorSwitch.UppercaseSwitch,
            enabled = true,
            on = true,
        ),
        numbersState = GeneratorSwitchState(
            generatorSwitchType = GeneratorSwitchType.PasswordGeneratorSwitch.NumberSwitch,
            enabled = true,
            on = true,
        ),
        specialCharState = GeneratorSwitchState(
            generatorSwitchType = GeneratorSwitchType.PasswordGeneratorSwitch.SpecialCharSwitch,
            enabled = true,
            on = true,
        ),
    ),
    val passphraseToggleState: PassphraseToggleState = PassphraseToggleState(
        capitalizeState = GeneratorSwitchState(
            generatorSwitchType = GeneratorSwitchType.PassphraseGeneratorSwitch.CapitalizeSwitch,
            enabled = true,
            on = true,
        ),
        numbersState = GeneratorSwitchState(
            generatorSwitchType = GeneratorSwitchType.PassphraseGeneratorSwitch.NumberSwitch,
            enabled = true,
            on = true,
        ),
    ),
    val sliderRange: ClosedFloatingPointRange<Float> = PasswordGeneratorViewModel.passwordLengthRange,
    val passwordScoreRating: PasswordRating = PasswordRating.NONE,
    val generatorType: GeneratorType = GeneratorType.Password,
    val generatorMenuData: GeneratorMenuData = GeneratorMenuData(
        displayMenu = true,
        generatorTypes = listOf(PasswordGeneratorViewModel.passwordMenuItem),
        selectedIndex = 0,
        enabled = true,
    ),
    val passwordSpecialChars: List<PasswordSpecialCharState> = specialCharStates,
    val passphraseSeparatorState: PassphraseSeparatorState =
        PassphraseSeparatorState(
            passphraseSeparatorSwitches,
            PassphraseSeparatorSwitch(PassphraseSeparator.Hyphen, true),
        ),
    val privacyScreenOn: Boolean = true,
    val useAsDefaultChecked: Boolean = false,
    val mostRecentPasswordLength: Int = 20,
    val mostRecentPassphraseLength: Int = 5,
    val mostRecentPinLength: Int = 4,
    val showUseAsDefaultCheckbox: Boolean = true,
    var passwordLengthSliderState: Int = 20,
    var passwordVisible: MutableState<Boolean> = mutableStateOf(false),
)
