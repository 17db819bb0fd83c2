/*
 * Keeps the four password character-class switches consistent as the user flips them, and sets the
 * two passphrase switches. Each password switch carries two flags in the UI state: on, its chosen
 * value, and enabled, which these methods set false for the only switch that is on. applySwitch
 * first sets the new on value with updateSwitch. Then disableSoleSwitch disables the switch when
 * it is the only one on, and disableUnusableSwitches enables disabled switches again once two or
 * more are on, except those that a usable-domain PasswordConfig requires. Every change builds a
 * new PasswordGeneratorUiState with copy.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation

import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordConfig
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation.GeneratorSwitchType.PassphraseGeneratorSwitch
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation.GeneratorSwitchType.PassphraseGeneratorSwitch.CapitalizeSwitch
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation.GeneratorSwitchType.PasswordGeneratorSwitch
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation.GeneratorSwitchType.PasswordGeneratorSwitch.LowercaseSwitch
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation.GeneratorSwitchType.PasswordGeneratorSwitch.NumberSwitch
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation.GeneratorSwitchType.PasswordGeneratorSwitch.SpecialCharSwitch
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation.GeneratorSwitchType.PasswordGeneratorSwitch.UppercaseSwitch

class SwitchStateHelper() {
        /**
         * The four password switches, walked in this listed order by the loops below; passphrase
         * switches are not included, so those loops never touch them.
         */
        private val defaultSwitches = setOf(
            GeneratorSwitchType.PasswordGeneratorSwitch.LowercaseSwitch,
            GeneratorSwitchType.PasswordGeneratorSwitch.UppercaseSwitch,
            GeneratorSwitchType.PasswordGeneratorSwitch.NumberSwitch,
            GeneratorSwitchType.PasswordGeneratorSwitch.SpecialCharSwitch
        )


        /**
         * Inside with, the bare copy and the state names refer to passwordToggleState, while
         * uiState.copy builds the outer state; only the enabled flag changes and on is kept.
         */
        private fun setSwitchEnabled(
            uiState: PasswordGeneratorUiState,
            passwordGeneratorSwitch: PasswordGeneratorSwitch,
            enabled: Boolean
        ): PasswordGeneratorUiState = with(uiState.passwordToggleState) {
            when (passwordGeneratorSwitch) {
                LowercaseSwitch -> uiState.copy(
                    passwordToggleState = copy(
                        lowerCaseState = lowerCaseState.copy(
                            enabled = enabled
                        )
                    )
                )

                UppercaseSwitch -> uiState.copy(
                    passwordToggleState = copy(
                        upperCaseState = upperCaseState.copy(
                            enabled = enabled
                        )
                    )
                )

                NumberSwitch -> uiState.copy(
                    passwordToggleState = copy(
                        numbersState = numbersState.copy(
                            enabled = enabled
                        )
                    )
                )

                SpecialCharSwitch -> uiState.copy(
                    passwordToggleState = copy(
                        specialCharState = specialCharState.copy(
                            enabled = enabled
                        )
                    )
                )
            }
        }

        private fun enableSwitch(
            uiState: PasswordGeneratorUiState,
            passwordGeneratorSwitch: PasswordGeneratorSwitch,
        ): PasswordGeneratorUiState = setSwitchEnabled(uiState, passwordGeneratorSwitch, true)

        private fun disableSwitch(
            uiState: PasswordGeneratorUiState,
            passwordGeneratorSwitch: PasswordGeneratorSwitch,
        ): PasswordGeneratorUiState = setSwitchEnabled(uiState, passwordGeneratorSwitch, false)

        /**
         * Changes anything only when exactly one switch is on; with zero, or two or more, the
         * state comes back unchanged. Example: with only numbers on, numbers gets enabled = false
         * and the other switches are untouched.
         */
        fun disableSoleSwitch(uiState: PasswordGeneratorUiState): PasswordGeneratorUiState {
            var newUiState = uiState

            if (getEnabledSwitches(uiState).size != 1)
                return newUiState

            // Since exactly one switch is on here, this loop disables just that one.
            defaultSwitches.forEach {
                if (isSwitchEnabled(newUiState, it))
                    newUiState = disableSwitch(newUiState, it)
            }

            return newUiState;
        }

        /**
         * Returns early when one or no switch is on, so within applySwitch it never undoes what
         * disableSoleSwitch just did. Otherwise every disabled switch that isSwitchSupported
         * rejects is enabled, and one whose config minimum is above zero stays disabled. Example:
         * lowercase is on and disabled, the user turns uppercase on, and the config has no usable
         * domain, so lowercase is enabled.
         */
        fun disableUnusableSwitches(uiState: PasswordGeneratorUiState, passwordConfig: PasswordConfig): PasswordGeneratorUiState {
            var newUiState = uiState
            if (getEnabledSwitches(uiState).size <= 1)
                return newUiState

            defaultSwitches.forEach {
                if (isSwitchDisabled(newUiState, it) && !isSwitchSupported(it, passwordConfig))
                    newUiState = enableSwitch(newUiState, it)
            }

            return newUiState;
        }

        /**
         * Counts switches by their on flag, not enabled, so a disabled switch that is on still
         * counts.
         */
        private fun getEnabledSwitches(uiState: PasswordGeneratorUiState): Set<PasswordGeneratorSwitch> {
            val enabledSwitches = mutableSetOf<PasswordGeneratorSwitch>()
            with(uiState.passwordToggleState) {
                if (lowerCaseState.on) enabledSwitches.add(LowercaseSwitch)
                if (upperCaseState.on) enabledSwitches.add(UppercaseSwitch)
                if (numbersState.on) enabledSwitches.add(NumberSwitch)
                if (specialCharState.on) enabledSwitches.add(SpecialCharSwitch)
            }
            return enabledSwitches.toSet()
        }

        /**
         * Reads the enabled flag, while isSwitchEnabled below reads on; the two names do not test
         * the same field.
         */
        private fun isSwitchDisabled(
            uiState: PasswordGeneratorUiState,
            passwordGeneratorSwitch: PasswordGeneratorSwitch
        ): Boolean = with(uiState.passwordToggleState) {
            when (passwordGeneratorSwitch) {
                LowercaseSwitch -> !lowerCaseState.enabled

                UppercaseSwitch -> !upperCaseState.enabled

                NumberSwitch -> !numbersState.enabled

                SpecialCharSwitch -> !specialCharState.enabled
            }
        }

        private fun isSwitchEnabled(
            uiState: PasswordGeneratorUiState,
            passwordGeneratorSwitch: PasswordGeneratorSwitch
        ): Boolean = with(uiState.passwordToggleState) {
            when (passwordGeneratorSwitch) {
                LowercaseSwitch -> lowerCaseState.on

                UppercaseSwitch -> upperCaseState.on

                NumberSwitch -> numbersState.on

                SpecialCharSwitch -> specialCharState.on
            }
        }

        /**
         * With no usable domain every switch gives false, so disableUnusableSwitches enables every
         * disabled switch; with one, a switch counts only when its minimum is above zero.
         */
        private fun isSwitchSupported(switch: PasswordGeneratorSwitch, passwordConfig: PasswordConfig): Boolean {
            if (!passwordConfig.hasUsableDomain()) return false
            return when (switch) {
                LowercaseSwitch -> passwordConfig.useLowerCaseMin > 0

                UppercaseSwitch -> passwordConfig.useUpperCaseMin > 0

                NumberSwitch -> passwordConfig.useDigitsMin > 0

                SpecialCharSwitch -> passwordConfig.useSpecialMin > 0
            }
        }

        /**
         * Sets only the on flag; this path has no enabled handling and no one-switch-left check.
         */
        fun setPassphraseSwitch(uiState: PasswordGeneratorUiState, passphraseGeneratorSwitch: PassphraseGeneratorSwitch, on: Boolean): PasswordGeneratorUiState {
            val newPassphraseUiState = uiState.copy(passphraseToggleState = with(uiState.passphraseToggleState) {
              when(passphraseGeneratorSwitch) {
                  CapitalizeSwitch -> copy(capitalizeState = capitalizeState.copy(on = on))
                  // Qualified because the imported NumberSwitch is the password one, and the bare
                  // name would not match this type.
                  PassphraseGeneratorSwitch.NumberSwitch -> copy(numbersState = numbersState.copy(on = on))
              }
            })
            return newPassphraseUiState
        }

        /**
         * Sets only on and leaves enabled as it was, so it can change a disabled switch; callers
         * that need the enabled rules go through applySwitch.
         */
        fun updateSwitch(uiState: PasswordGeneratorUiState, passwordGeneratorSwitch: PasswordGeneratorSwitch, on: Boolean): PasswordGeneratorUiState {
            return with(uiState.passwordToggleState) {
                when(passwordGeneratorSwitch) {
                    LowercaseSwitch -> uiState.copy(
                        passwordToggleState = copy(
                            lowerCaseState = lowerCaseState.copy(
                                on = on
                            )
                        )
                    )

                    UppercaseSwitch -> uiState.copy(
                        passwordToggleState = copy(
                            upperCaseState = upperCaseState.copy(
                                on = on
                            )
                        )
                    )

                    NumberSwitch -> uiState.copy(
                        passwordToggleState = copy(
                            numbersState = numbersState.copy(
                                on = on
                            )
                        )
                    )

                    SpecialCharSwitch -> uiState.copy(
                        passwordToggleState = copy(
                            specialCharState = specialCharState.copy(
                                on = on
                            )
                        )
                    )
                }
            }
        }

        /**
         * Applies switch changes.
         *
         * For a password switch, sets the switch on or off in the uiState. If only one switch is then on, that
         * switch is disabled; if more than one is on, disabled switches that the password config doesn't
         * require are enabled again.
         * For a passphrase switch, only sets the switch on or off.
         */
        fun applySwitch(uiState: PasswordGeneratorUiState, generatorSwitchType: GeneratorSwitchType, on: Boolean, passwordConfig: PasswordConfig): PasswordGeneratorUiState {
            // The order matters. updateSwitch runs first so the counts see the new value, and
            // disableSoleSwitch runs before disableUnusableSwitches so the latter's early return
            // keeps a fresh disable. Example: with lowercase and numbers on, turning numbers off
            // leaves one switch on, so lowercase is disabled and the second step returns
            // unchanged.
            return when(generatorSwitchType) {
                is GeneratorSwitchType.PasswordGeneratorSwitch -> {
                    var newUiState = updateSwitch(uiState, generatorSwitchType, on)
                    newUiState = disableSoleSwitch(newUiState)
                    return disableUnusableSwitches(newUiState, passwordConfig)
                }
                is GeneratorSwitchType.PassphraseGeneratorSwitch -> {
                    setPassphraseSwitch(uiState, generatorSwitchType, on)
                }
            }
        }
    }
