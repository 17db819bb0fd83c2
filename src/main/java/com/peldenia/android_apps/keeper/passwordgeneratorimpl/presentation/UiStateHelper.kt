/*
 * Builds the first UI state for the password generator screen, and converts that state back into
 * saved default settings. createInitialUiState first narrows the requested generator type through
 * allowedPasswordGeneratorTypeLogic. createInitialState then derives password, passphrase or PIN
 * props from the PasswordConfig policy, merges any saved PasswordGeneratorLocalDefaultSettings,
 * and picks a slider range. A matching build function generates the first value through
 * randomValueGenerator and copies everything into the incoming PasswordGeneratorUiState.
 * updateDefaultSettings works the other way, reading toggles and length from a UI state into
 * settings to persist.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation

import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordConfig
import com.peldenia.android_apps.keeper.passwordgeneratorapi.AllowedPasswordGeneratorTypeLogic
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorType
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.domain.PasswordGeneratorLocalDefaultSettings
import kotlin.math.max

/**
 * Holds no fields beyond its three constructor dependencies. Each call works only on its
 * arguments, so one instance can serve repeated calls in any order.
 */
class UiStateHelper(
    private val allowedPasswordGeneratorTypeLogic: AllowedPasswordGeneratorTypeLogic,
    private val randomValueGenerator: RandomValueGenerator,
    private val switchStateHelper: SwitchStateHelper,
) {

    /**
     * Fallbacks and limits supplied by the caller. The slider ranges are used as-is when the
     * config has no usable domain, and act as bounds otherwise. maxPasswordLength caps a policy
     * password length. The special-char and separator lists are the full catalogues that policy
     * filtering narrows.
     */
    data class DefaultUiStateValues(
        val passwordSliderRange: ClosedFloatingPointRange<Float>,
        val pinSliderRange: ClosedFloatingPointRange<Float>,
        val passphraseSliderRange: ClosedFloatingPointRange<Float>,
        val initialPinLength: Int,
        val allPossiblePasswordSpecialChars: List<PasswordSpecialCharState>,
        val defaultPasswordLength: Int,
        val allPossiblePassphraseSeparators: List<PassphraseSeparatorSwitch>,
        val defaultPassphraseSeparator: PassphraseSeparator,
        val maxPasswordLength: Int,
    )

    /**
     * Result of createInitialUiState. It is InvalidPasswordConfigOptions when no generator type is
     * allowed for the request and config; otherwise it carries the finished UI state.
     */
    sealed class InitialUiStateResult {
        data object InvalidPasswordConfigOptions : InitialUiStateResult()
        data class Success(val uiState: PasswordGeneratorUiState) : InitialUiStateResult()
    }

    /**
     * Generator-specific description of the first screen. createInitialState produces it and both
     * when blocks in createInitialUiState consume it. Each variant carries the slider range and
     * privacy flag alongside the props of the generators it shows.
     */
    private sealed class InitialState {
        data class PasswordOnlyInitialState(
            val passwordInitialSetupProps: PasswordInitialSetupProps,
            val privacyScreenOn: Boolean,
            val initialSliderRange: ClosedFloatingPointRange<Float>,
        ) : InitialState()

        data class PassphraseOnlyInitialState(
            val passphraseInitialSetupProps: PassphraseInitialSetupProps,
            val privacyScreenOn: Boolean,
            val initialSliderRange: ClosedFloatingPointRange<Float>,
        ) : InitialState()

        /**
         * PIN carries only a length, taken from the defaults; neither policy nor saved settings
         * feed into it.
         */
        data class PinOnlyInitialState(
            val pinInitialSetupProps: PinInitialSetupProps,
            val privacyScreenOn: Boolean,
            val initialSliderRange: ClosedFloatingPointRange<Float>,
        ) : InitialState()

        /**
         * Used when both generators are offered. displayPasswordGeneratorOnStartup decides which
         * generator produces the first value and the slider position. createInitialState only ever
         * constructs this variant with true.
         */
        data class PasswordAndPassphraseInitialState(
            val passwordInitialSetupProps: PasswordInitialSetupProps,
            val passphraseInitialSetupProps: PassphraseInitialSetupProps,
            val privacyScreenOn: Boolean,
            val initialSliderRange: ClosedFloatingPointRange<Float>,
            val displayPasswordGeneratorOnStartup: Boolean,
        ) : InitialState()
    }

    private data class PinInitialSetupProps(
        val initialPinLength: Int,
    )

    /**
     * The Required flags come from policy minimums and disable the matching toggle. The On flags
     * are the toggle positions. applyPasswordDefaults may change an On flag from saved settings,
     * but always keeps it on while its Required flag is true.
     */
    data class PasswordInitialSetupProps(
        val passwordLowerCaseRequired: Boolean,
        val passwordUpperCaseRequired: Boolean,
        val passwordNumbersRequired: Boolean,
        val passwordSpecialCharRequired: Boolean,
        val passwordLowerCaseOn: Boolean,
        val passwordUpperCaseOn: Boolean,
        val passwordNumbersOn: Boolean,
        val passwordSpecialCharOn: Boolean,
        val passwordSpecialChars: List<PasswordSpecialCharState>,
        val initialPasswordLength: Int,
    )

    /**
     * Same split as the password props: the Required flags mirror the config's passphrase rules,
     * and the On flags hold the toggle positions after saved defaults are merged.
     */
    data class PassphraseInitialSetupProps(
        val passphraseSeparatorState: PassphraseSeparatorState,
        val passphraseCapitalizeRequired: Boolean,
        val passphraseNumberRequired: Boolean,
        val passphraseCapitalizeOn: Boolean,
        val passphraseNumberOn: Boolean,
        val initialPassphraseLength: Int,
    )

    /**
     * Returns InvalidPasswordConfigOptions, without building anything, when the requested type is
     * not allowed. Otherwise it builds the per-generator state and sets the slider to that
     * generator's initial length. The incoming uiState supplies every field the build functions do
     * not overwrite.
     */
    fun createInitialUiState(
        uiState: PasswordGeneratorUiState,
        requestedPasswordGeneratorType: PasswordGeneratorType,
        defaults: DefaultUiStateValues,
        passwordConfig: PasswordConfig,
        defaultSettings: PasswordGeneratorLocalDefaultSettings?,
        domainPrivacyEnforced: Boolean,
    ): InitialUiStateResult {
        val allowedType = allowedPasswordGeneratorTypeLogic.determineAllowedType(requestedPasswordGeneratorType, passwordConfig) ?: return InitialUiStateResult.InvalidPasswordConfigOptions
        /**
         * The allowed type, not the requested one, drives the props. The requested type is still
         * passed to the build functions to decide menu visibility and the checkbox.
         */
        val initialState = createInitialState(allowedType, defaults, passwordConfig, defaultSettings, domainPrivacyEnforced)

        /**
         * Each branch fills the generated value, menu and remembered lengths for the generators it
         * contains. Toggle groups belonging to absent generators keep their incoming values.
         */
        val updatedUiState = when (initialState) {
            is InitialState.PassphraseOnlyInitialState -> {
                buildPassphraseOnlyState(uiState, initialState, requestedPasswordGeneratorType)
            }
            is InitialState.PasswordOnlyInitialState -> {
                buildPasswordOnlyState(uiState, initialState, passwordConfig, requestedPasswordGeneratorType)
            }
            is InitialState.PinOnlyInitialState -> {
                buildPinOnlyState(uiState, initialState)
            }
            is InitialState.PasswordAndPassphraseInitialState ->
                buildPasswordAndPassphraseState(uiState, initialState, passwordConfig)
        }

        /**
         * The slider starts at the same length used to generate the first value, so the two agree.
         * For the combined state this is the password length, because that state opens on the
         * password generator.
         */
        val initialSliderValue = when (initialState) {
            is InitialState.PasswordOnlyInitialState -> initialState.passwordInitialSetupProps.initialPasswordLength
            is InitialState.PassphraseOnlyInitialState -> initialState.passphraseInitialSetupProps.initialPassphraseLength
            is InitialState.PinOnlyInitialState -> initialState.pinInitialSetupProps.initialPinLength
            is InitialState.PasswordAndPassphraseInitialState -> {
                if (initialState.displayPasswordGeneratorOnStartup) {
                    initialState.passwordInitialSetupProps.initialPasswordLength
                } else {
                    initialState.passphraseInitialSetupProps.initialPassphraseLength
                }
            }
        }
        return InitialUiStateResult.Success(uiState = updatedUiState.copy(passwordLengthSliderState = initialSliderValue))
    }

    /**
     * Generates a password from the merged props, and records the initial length as the most
     * recent password length.
     */
    private fun buildPasswordOnlyState(
        uiState: PasswordGeneratorUiState,
        initialState: InitialState.PasswordOnlyInitialState,
        passwordConfig: PasswordConfig,
        requestedPasswordGeneratorType: PasswordGeneratorType,
    ): PasswordGeneratorUiState {
        val generatedPassword = generatePassword(initialState.passwordInitialSetupProps, passwordConfig)
        // The menu is shown only when the request was a PasswordField with PasswordAndPassphrase
        // options but the allowed type narrowed to password only. It then lists a single item and
        // is disabled.
        val hasPasswordMainRequested = requestedPasswordGeneratorType is PasswordGeneratorType.PasswordField &&
            requestedPasswordGeneratorType.options.isPasswordAndPassphrase()

        val updatedState = uiState.copy(
            password = generatedPassword.value,
            passwordToggleState = createPasswordToggleState(uiState, initialState.passwordInitialSetupProps),
            sliderRange = initialState.initialSliderRange,
            passwordScoreRating = generatedPassword.rating,
            generatorType = GeneratorType.Password,
            generatorMenuData = GeneratorMenuData(
                displayMenu = hasPasswordMainRequested,
                generatorTypes = listOf(PasswordGeneratorViewModel.passwordMenuItem),
                selectedIndex = 0,
                enabled = false,
            ),
            passwordSpecialChars = initialState.passwordInitialSetupProps.passwordSpecialChars,
            privacyScreenOn = initialState.privacyScreenOn,
            mostRecentPasswordLength = initialState.passwordInitialSetupProps.initialPasswordLength,
        )
        // The assembled state is passed through switchStateHelper.disableSoleSwitch as the last
        // step, after every toggle has been set.
        return switchStateHelper.disableSoleSwitch(updatedState)
    }

    /**
     * Unlike the two password builders, this result is returned without passing through
     * switchStateHelper.
     */
    private fun buildPassphraseOnlyState(
        uiState: PasswordGeneratorUiState,
        initialState: InitialState.PassphraseOnlyInitialState,
        requestedPasswordGeneratorType: PasswordGeneratorType,
    ): PasswordGeneratorUiState {
        val generatedPassphrase = generatePassphrase(initialState.passphraseInitialSetupProps)
        val hasPasswordMainRequested = requestedPasswordGeneratorType is PasswordGeneratorType.PasswordField &&
            requestedPasswordGeneratorType.options.isPasswordAndPassphrase()

        // showUseAsDefaultCheckbox is set false for security-question requests, whose passphrase
        // settings are fixed and never merged with saved defaults. For every other request it is
        // set true.
        return uiState.copy(
            password = generatedPassphrase.value,
            passphraseToggleState = createPassphraseToggleState(uiState, initialState.passphraseInitialSetupProps),
            sliderRange = initialState.initialSliderRange,
            passwordScoreRating = generatedPassphrase.rating,
            generatorType = GeneratorType.Passphrase,
            generatorMenuData = GeneratorMenuData(
                displayMenu = hasPasswordMainRequested,
                generatorTypes = listOf(PasswordGeneratorViewModel.passphraseMenuItem),
                selectedIndex = 0,
                enabled = false,
            ),
            passphraseSeparatorState = initialState.passphraseInitialSetupProps.passphraseSeparatorState,
            privacyScreenOn = initialState.privacyScreenOn,
            mostRecentPassphraseLength = initialState.passphraseInitialSetupProps.initialPassphraseLength,
            showUseAsDefaultCheckbox = requestedPasswordGeneratorType !is PasswordGeneratorType.SecurityQAField,
        )
    }

    /**
     * The PIN state leaves both toggle groups untouched, never shows the menu and always hides the
     * use-as-default checkbox. This matches updateDefaultSettings, which throws for Pin.
     */
    private fun buildPinOnlyState(
        uiState: PasswordGeneratorUiState,
        initialState: InitialState.PinOnlyInitialState,
    ): PasswordGeneratorUiState {
        val generatedPin = generatePin(initialState.pinInitialSetupProps)
        return uiState.copy(
            password = generatedPin.value,
            sliderRange = initialState.initialSliderRange,
            passwordScoreRating = generatedPin.rating,
            generatorType = GeneratorType.Pin,
            generatorMenuData = GeneratorMenuData(
                displayMenu = false,
                generatorTypes = listOf(PasswordGeneratorViewModel.pinMenuItem),
                selectedIndex = 0,
                enabled = false,
            ),
            privacyScreenOn = initialState.privacyScreenOn,
            mostRecentPinLength = initialState.pinInitialSetupProps.initialPinLength,
            showUseAsDefaultCheckbox = false,
        )
    }

    /**
     * Both toggle groups, the special chars, the separators and both remembered lengths are
     * filled, so both generators are ready behind the enabled two-item menu. Only the first value
     * and generatorType depend on displayPasswordGeneratorOnStartup.
     */
    private fun buildPasswordAndPassphraseState(
        uiState: PasswordGeneratorUiState,
        initialState: InitialState.PasswordAndPassphraseInitialState,
        passwordConfig: PasswordConfig,
    ): PasswordGeneratorUiState {
        val generatorType = if (initialState.displayPasswordGeneratorOnStartup) {
            GeneratorType.Password
        } else {
            GeneratorType.Passphrase
        }

        val generatedValue = if (initialState.displayPasswordGeneratorOnStartup) {
            generatePassword(initialState.passwordInitialSetupProps, passwordConfig)
        } else {
            generatePassphrase(initialState.passphraseInitialSetupProps)
        }

        // selectedIndex stays 0, the password item. This lines up with the Password choice that
        // createInitialState always requests for this state.
        val updatedState = uiState.copy(
            password = generatedValue.value,
            passwordToggleState = createPasswordToggleState(uiState, initialState.passwordInitialSetupProps),
            passphraseToggleState = createPassphraseToggleState(uiState, initialState.passphraseInitialSetupProps),
            sliderRange = initialState.initialSliderRange,
            passwordScoreRating = generatedValue.rating,
            generatorType = generatorType,
            generatorMenuData = GeneratorMenuData(
                displayMenu = true,
                generatorTypes = listOf(PasswordGeneratorViewModel.passwordMenuItem, PasswordGeneratorViewModel.passphraseMenuItem),
                selectedIndex = 0,
                enabled = true,
            ),
            passwordSpecialChars = initialState.passwordInitialSetupProps.passwordSpecialChars,
            passphraseSeparatorState = initialState.passphraseInitialSetupProps.passphraseSeparatorState,
            privacyScreenOn = initialState.privacyScreenOn,
            mostRecentPasswordLength = initialState.passwordInitialSetupProps.initialPasswordLength,
            mostRecentPassphraseLength = initialState.passphraseInitialSetupProps.initialPassphraseLength,
        )

        return switchStateHelper.disableSoleSwitch(updatedState)
    }

    /**
     * Copies each existing switch state and overrides only enabled and on. A policy-required class
     * gets enabled = false, while its on flag comes from the props. The special-char switch is
     * also disabled when no individual special char is allowed. For example, special chars not
     * required but every catalogue entry disallowed yields enabled = false.
     */
    private fun createPasswordToggleState(
        uiState: PasswordGeneratorUiState,
        passwordInitialSetupProps: PasswordInitialSetupProps,
    ): PasswordToggleState = PasswordToggleState(
        lowerCaseState = uiState.passwordToggleState.lowerCaseState.copy(
            enabled = !passwordInitialSetupProps.passwordLowerCaseRequired,
            on = passwordInitialSetupProps.passwordLowerCaseOn,
        ),
        upperCaseState = uiState.passwordToggleState.upperCaseState.copy(
            enabled = !passwordInitialSetupProps.passwordUpperCaseRequired,
            on = passwordInitialSetupProps.passwordUpperCaseOn,
        ),
        numbersState = uiState.passwordToggleState.numbersState.copy(
            enabled = !passwordInitialSetupProps.passwordNumbersRequired,
            on = passwordInitialSetupProps.passwordNumbersOn,
        ),
        specialCharState = uiState.passwordToggleState.specialCharState.copy(
            enabled = if (passwordInitialSetupProps.passwordSpecialCharRequired) {
                false
            } else {
                passwordInitialSetupProps.passwordSpecialChars.any { it.allowed }
            },
            on = passwordInitialSetupProps.passwordSpecialCharOn,
        ),
    )

    /**
     * Same pattern for the passphrase switches: a switch required by the config gets enabled =
     * false.
     */
    private fun createPassphraseToggleState(
        uiState: PasswordGeneratorUiState,
        passphraseInitialSetupProps: PassphraseInitialSetupProps,
    ): PassphraseToggleState = PassphraseToggleState(
        capitalizeState = uiState.passphraseToggleState.capitalizeState.copy(
            enabled = !passphraseInitialSetupProps.passphraseCapitalizeRequired,
            on = passphraseInitialSetupProps.passphraseCapitalizeOn,
        ),
        numbersState = uiState.passphraseToggleState.numbersState.copy(
            enabled = !passphraseInitialSetupProps.passphraseNumberRequired,
            on = passphraseInitialSetupProps.passphraseNumberOn,
        ),
    )

    /**
     * With a usable domain, the lower bound is the policy length capped at maxPasswordLength. The
     * upper bound is the default end, or that length if it is larger. Example: policy length 20,
     * maxPasswordLength 100 and default 8..50 give 20..50. Policy length 120 gives 100..100.
     */
    fun getSliderRange(
        generatorType: GeneratorType,
        defaults: DefaultUiStateValues,
        passwordConfig: PasswordConfig,
    ): ClosedFloatingPointRange<Float> {
        return when (generatorType) {
            GeneratorType.Password -> if (passwordConfig.hasUsableDomain()) {
                val max = passwordConfig.length.coerceAtMost(defaults.maxPasswordLength)
                max.toFloat()..max.toFloat().coerceAtLeast(defaults.passwordSliderRange.endInclusive)
            } else {
                defaults.passwordSliderRange
            }
            // Passphrase lengths are capped by the default range's end rather than a separate
            // maximum, so the start never exceeds the end. Example: policy 4 with default 3..10
            // gives 4..10, and policy 12 gives 10..10.
            GeneratorType.Passphrase -> if (passwordConfig.hasUsableDomain()) {
                val max = passwordConfig.passphraseLength.coerceAtMost(defaults.passphraseSliderRange.endInclusive.toInt())
                max.toFloat()..max.toFloat().coerceAtLeast(defaults.passphraseSliderRange.endInclusive)
            } else {
                defaults.passphraseSliderRange
            }
            // PIN ignores the config and always uses the default range.
            GeneratorType.Pin -> defaults.pinSliderRange
        }
    }

    /**
     * Generates using the On flags, not the Required flags. The config is forwarded unchanged
     * alongside those options.
     */
    private fun generatePassword(
        passwordInitialSetupProps: PasswordInitialSetupProps,
        passwordConfig: PasswordConfig,
    ): RandomValueGenerator.GeneratedValue {
        return randomValueGenerator.generatePassword(
            passwordConfig = passwordConfig,
            length = passwordInitialSetupProps.initialPasswordLength,
            passwordSpecialChars = passwordInitialSetupProps.passwordSpecialChars,
            useLowercase = passwordInitialSetupProps.passwordLowerCaseOn,
            useUppercase = passwordInitialSetupProps.passwordUpperCaseOn,
            useNumbers = passwordInitialSetupProps.passwordNumbersOn,
            useSpecialChars = passwordInitialSetupProps.passwordSpecialCharOn,
        )
    }

    /**
     * The selected separator's symbol is passed to the generator as a one-character string.
     */
    private fun generatePassphrase(
        passphraseInitialSetupProps: PassphraseInitialSetupProps,
    ): RandomValueGenerator.GeneratedValue {
        return randomValueGenerator.generatePassphrase(
            length = passphraseInitialSetupProps.initialPassphraseLength,
            capitalize = passphraseInitialSetupProps.passphraseCapitalizeOn,
            includeNumbers = passphraseInitialSetupProps.passphraseNumberOn,
            separator = passphraseInitialSetupProps.passphraseSeparatorState.selectedSeparator.passphraseSeparator.symbol.toString(),
        )
    }

    private fun generatePin(pinInitialSetupProps: PinInitialSetupProps): RandomValueGenerator.GeneratedValue {
        return randomValueGenerator.generatePin(pinInitialSetupProps.initialPinLength)
    }

    /**
     * Derives generator props from the allowed type and the policy, then merges saved defaults.
     * The slider range is computed once here, from the allowed type, before any props exist.
     */
    private fun createInitialState(
        allowedType: PasswordGeneratorType,
        defaults: DefaultUiStateValues,
        passwordConfig: PasswordConfig,
        defaultSettings: PasswordGeneratorLocalDefaultSettings?,
        domainPrivacyEnforced: Boolean,
    ): InitialState {
        // enforcementExists decides which switches are locked, whether special chars are filtered
        // by policy, and how passphrase lengths merge with saved ones.
        val enforcementExists = passwordConfig.hasUsableDomain()
        val sliderRange = getSliderRangeForType(allowedType, defaults, passwordConfig)

        // PIN returns early. Its length always comes from defaults, and defaultSettings is
        // ignored.
        if (allowedType is PasswordGeneratorType.PinField) {
            return InitialState.PinOnlyInitialState(
                pinInitialSetupProps = PinInitialSetupProps(initialPinLength = defaults.initialPinLength),
                privacyScreenOn = domainPrivacyEnforced,
                initialSliderRange = sliderRange,
            )
        }
        val requiresPassphrase = allowedType.requiresPassphrase()
        val requiresPassword = allowedType.requiresPassword()

        // Security-question passphrases use fixed settings that ignore the config: length 5,
        // capitalize on, numbers off, the default separator, and nothing locked.
        val passphraseInitialSetupProps = when (allowedType) {
            is PasswordGeneratorType.SecurityQAField -> {
                PassphraseInitialSetupProps(
                    passphraseSeparatorState = PassphraseSeparatorState(
                        separators = defaults.allPossiblePassphraseSeparators,
                        selectedSeparator = PassphraseSeparatorSwitch(
                            passphraseSeparator = defaults.defaultPassphraseSeparator,
                            allowed = true,
                        ),
                    ),
                    passphraseCapitalizeOn = true,
                    passphraseNumberOn = false,
                    passphraseCapitalizeRequired = false,
                    passphraseNumberRequired = false,
                    initialPassphraseLength = 5,
                )
            }
            else -> {
                // Other passphrase-capable types take the separators, locks and length from the
                // config. Both switches start on, and applyPassphraseDefaults may change them
                // later.
                if (requiresPassphrase) {
                    PassphraseInitialSetupProps(
                        passphraseSeparatorState = buildPassphraseSeparatorState(passwordConfig),
                        passphraseCapitalizeOn = true,
                        passphraseNumberOn = true,
                        passphraseCapitalizeRequired = passwordConfig.passphraseCapitalize,
                        passphraseNumberRequired = passwordConfig.passphraseNumber,
                        initialPassphraseLength = passwordConfig.passphraseLength,
                    )
                } else {
                    null
                }
            }
        }

        val passwordInitialSetupProps = if (requiresPassword) {
            // A switch is locked only with a usable domain and a positive minimum. For example,
            // useDigitsMin = 2 locks numbers when a domain exists, but not without one. Special
            // chars start on only when config.special has at least one character.
            PasswordInitialSetupProps(
                passwordLowerCaseRequired = enforcementExists && passwordConfig.useLowerCaseMin > 0,
                passwordUpperCaseRequired = enforcementExists && passwordConfig.useUpperCaseMin > 0,
                passwordNumbersRequired = enforcementExists && passwordConfig.useDigitsMin > 0,
                passwordSpecialCharRequired = enforcementExists && passwordConfig.useSpecialMin > 0,
                passwordLowerCaseOn = true,
                passwordUpperCaseOn = true,
                passwordNumbersOn = true,
                passwordSpecialCharOn = passwordConfig.special.toSet().isNotEmpty(),
                passwordSpecialChars = if (enforcementExists) {
                    // With enforcement, each catalogue entry's allowed and enabled flags are set
                    // from the config's special string. Otherwise the full catalogue is used
                    // unchanged.
                    buildSpecialCharStates(passwordConfig, defaults.allPossiblePasswordSpecialChars)
                } else {
                    defaults.allPossiblePasswordSpecialChars
                },
                initialPasswordLength = if (passwordConfig.length < defaults.defaultPasswordLength) {
                    // The initial length is raised to the default when the policy length is
                    // shorter. Policy 12 with default 16 gives 16; policy 24 stays 24.
                    defaults.defaultPasswordLength
                } else {
                    passwordConfig.length
                },
            )
        } else {
            null
        }

        // Domain takes precedence over default enforcement. This value only affects how
        // applyPasswordDefaults merges lengths; passphrase merging uses enforcementExists instead.
        val enforcementType: EnforcementType = when {
            passwordConfig.hasDomains() -> EnforcementType.Domain
            passwordConfig.isDefaultEnforcementEnabled() -> EnforcementType.Default
            else -> EnforcementType.None
        }

        // When both props exist, the result is a combined state that opens on the password side.
        // When neither exists for the allowed type, an IllegalStateException is thrown.
        return when {
            passwordInitialSetupProps != null && passphraseInitialSetupProps != null -> {
                val passwordUIState = applyPasswordDefaults(enforcementType, passwordInitialSetupProps, defaultSettings)
                val passphraseUIState = applyPassphraseDefaults(enforcementExists, passphraseInitialSetupProps, defaultSettings)
                InitialState.PasswordAndPassphraseInitialState(
                    passwordInitialSetupProps = passwordUIState,
                    passphraseInitialSetupProps = passphraseUIState,
                    privacyScreenOn = domainPrivacyEnforced,
                    initialSliderRange = sliderRange,
                    displayPasswordGeneratorOnStartup = true,
                )
            }
            passwordInitialSetupProps != null -> {
                val passwordUIState = applyPasswordDefaults(enforcementType, passwordInitialSetupProps, defaultSettings)
                InitialState.PasswordOnlyInitialState(
                    passwordInitialSetupProps = passwordUIState,
                    privacyScreenOn = domainPrivacyEnforced,
                    initialSliderRange = sliderRange,
                )
            }
            passphraseInitialSetupProps != null -> {
                // Security-question passphrases skip applyPassphraseDefaults, so saved settings
                // never change their fixed values.
                val passphraseUIState = when (allowedType) {
                    is PasswordGeneratorType.SecurityQAField -> passphraseInitialSetupProps
                    else -> applyPassphraseDefaults(enforcementExists, passphraseInitialSetupProps, defaultSettings)
                }
                InitialState.PassphraseOnlyInitialState(
                    passphraseInitialSetupProps = passphraseUIState,
                    privacyScreenOn = domainPrivacyEnforced,
                    initialSliderRange = sliderRange,
                )
            }
            else -> throw IllegalStateException("invalid state")
        }
    }

    /**
     * Returns the props unchanged when nothing is saved. Otherwise the saved separator is used
     * when the list contains it, and locked switches stay on regardless of saved values. With
     * enforcement, the length is the larger of saved and policy: saved 3 with policy 5 gives 5,
     * and saved 7 gives 7. Without enforcement, saved 3 gives 3.
     */
    fun applyPassphraseDefaults(
        enforcementExists: Boolean,
        passphraseInitialSetupProps: PassphraseInitialSetupProps,
        defaultSettings: PasswordGeneratorLocalDefaultSettings?,
    ): PassphraseInitialSetupProps {
        return if (defaultSettings == null) {
            passphraseInitialSetupProps
        } else {
            val length = if (enforcementExists) {
                max(defaultSettings.passphraseLength, passphraseInitialSetupProps.initialPassphraseLength)
            } else {
                defaultSettings.passphraseLength
            }

            passphraseInitialSetupProps.copy(
                passphraseSeparatorState = passphraseInitialSetupProps.passphraseSeparatorState.copy(
                    selectedSeparator = findPassphraseSeparatorSwitch(
                        passphraseInitialSetupProps.passphraseSeparatorState,
                        defaultSettings,
                    ),
                ),
                passphraseCapitalizeOn = passphraseInitialSetupProps.passphraseCapitalizeRequired || defaultSettings.passphraseCapitalizeOn,
                passphraseNumberOn = passphraseInitialSetupProps.passphraseNumberRequired || defaultSettings.passphraseNumberOn,
                initialPassphraseLength = length,
            )
        }
    }

    /**
     * Maps the saved symbol to a separator and returns the list entry holding it. When find
     * matches no entry, the current selection is kept.
     */
    private fun findPassphraseSeparatorSwitch(
        passphraseSeparatorState: PassphraseSeparatorState,
        defaultSettings: PasswordGeneratorLocalDefaultSettings,
    ): PassphraseSeparatorSwitch {
        val passphraseSeparator = PassphraseSeparator.fromSymbol(defaultSettings.passphraseSeparator)
        return passphraseSeparatorState.separators.find { it.passphraseSeparator == passphraseSeparator }
            ?: passphraseSeparatorState.selectedSeparator
    }

    /**
     * Follows the same choice of first generator as createInitialState. A PasswordField that
     * allows passwords gets the password range, even when passphrases are also allowed.
     */
    private fun getSliderRangeForType(
        passwordGeneratorType: PasswordGeneratorType,
        defaults: DefaultUiStateValues,
        passwordConfig: PasswordConfig,
    ): ClosedFloatingPointRange<Float> {
        val generatorType = when (passwordGeneratorType) {
            is PasswordGeneratorType.PasswordField -> if (passwordGeneratorType.options.isPasswordAllowed()) {
                GeneratorType.Password
            } else {
                GeneratorType.Passphrase
            }
            PasswordGeneratorType.PinField -> GeneratorType.Pin
            PasswordGeneratorType.SecurityQAField -> GeneratorType.Passphrase
        }
        return getSliderRange(generatorType, defaults, passwordConfig)
    }

    /**
     * A security-question field always needs a passphrase; a password field needs one only when
     * its options allow it.
     */
    private fun PasswordGeneratorType.requiresPassphrase(): Boolean =
        this is PasswordGeneratorType.SecurityQAField || (this is PasswordGeneratorType.PasswordField && this.options.isPassphraseAllowed())

    private fun PasswordGeneratorType.requiresPassword(): Boolean =
        this is PasswordGeneratorType.PasswordField && this.options.isPasswordAllowed()

    private fun PasswordGeneratorType.PasswordFieldOptions.isPasswordAndPassphrase() = this ==
        PasswordGeneratorType.PasswordFieldOptions.PasswordAndPassphrase

    /**
     * Sets each catalogue entry's enabled and allowed flags to the same value: true exactly when
     * its special char appears in the policy string.
     */
    private fun buildSpecialCharStates(
        passwordConfig: PasswordConfig,
        allPossiblePasswordSpecialChars: List<PasswordSpecialCharState>,
    ): List<PasswordSpecialCharState> {
        val allowedSpecialChars = parseSpecialChars(passwordConfig.special)
        return allPossiblePasswordSpecialChars.map { state ->
            val allowed = allowedSpecialChars.contains(state.specialChar)
            state.copy(
                enabled = allowed,
                allowed = allowed,
            )
        }
    }

    /**
     * A special char counts as selected when its state is enabled; updateDefaultSettings saves
     * only these.
     */
    private fun PasswordSpecialCharState.isSpecialCharSelected() = enabled

    private fun PasswordSpecialCharState.getSpecialCharChars() = specialChar.chars

    /**
     * Keeps every PasswordSpecialChar whose key character appears in the policy string. Characters
     * missing from buildCharMap are ignored, and duplicates collapse in the set.
     */
    private fun parseSpecialChars(special: String): Set<PasswordSpecialChar> =
        special.toSet().let { specialCharSet ->
            PasswordSpecialChar.buildCharMap().mapNotNull { entry ->
                if (specialCharSet.contains(entry.key)) entry.value else null
            }
        }.toSet()

    /**
     * Marks each separator allowed when its symbol occurs in the policy string, and selects the
     * first allowed one in enum order. first throws NoSuchElementException if no symbol occurs.
     */
    private fun buildPassphraseSeparatorState(passwordConfig: PasswordConfig): PassphraseSeparatorState {
        val current = passwordConfig.passphraseSeparator.toSet()
        val passphraseSeparators = PassphraseSeparator.entries.map {
            PassphraseSeparatorSwitch(
                passphraseSeparator = it,
                allowed = current.contains(it.symbol),
            )
        }
        return PassphraseSeparatorState(
            separators = passphraseSeparators,
            selectedSeparator = passphraseSeparators.first { it.allowed },
        )
    }

    /**
     * Copies the length and current switch positions for one generator into the settings, leaving
     * the other generator's saved values untouched. Selected special chars are flattened into one
     * string of their characters. applySpecialCharDefaults later matches that string character by
     * character.
     */
    fun updateDefaultSettings(
        currentDefaultSettings: PasswordGeneratorLocalDefaultSettings,
        length: Int,
        uiState: PasswordGeneratorUiState,
        generatorType: GeneratorType,
    ): PasswordGeneratorLocalDefaultSettings = when (generatorType) {
        GeneratorType.Password -> {
            currentDefaultSettings.copy(
                passwordLength = length,
                upperCaseOn = uiState.passwordToggleState.upperCaseState.on,
                lowerCaseOn = uiState.passwordToggleState.lowerCaseState.on,
                digitsOn = uiState.passwordToggleState.numbersState.on,
                specialOn = uiState.passwordToggleState.specialCharState.on,
                specialChars = uiState.passwordSpecialChars.asSequence()
                    .filter { it.isSpecialCharSelected() }
                    .flatMap { it.getSpecialCharChars() }
                    .joinToString(""),
            )
        }
        GeneratorType.Passphrase -> {
            currentDefaultSettings.copy(
                passphraseLength = length,
                passphraseCapitalizeOn = uiState.passphraseToggleState.capitalizeState.on,
                passphraseNumberOn = uiState.passphraseToggleState.numbersState.on,
                passphraseSeparator = uiState.passphraseSeparatorState.selectedSeparator.passphraseSeparator.symbol,
            )
        }
        // There are no saved settings for PIN, so a Pin argument always throws.
        GeneratorType.Pin -> throw IllegalStateException("default settings not available for PIN")
    }

    /**
     * How strongly the policy binds the password length. Only Domain keeps the policy length as a
     * floor over the saved length.
     */
    enum class EnforcementType {
        Domain, Default, None
    }

    /**
     * Saved settings can turn a switch off only when the policy does not require it. Example: a
     * domain policy length of 16 with a saved 10 gives 16. With Default or None enforcement, the
     * saved 10 is used as-is.
     */
    fun applyPasswordDefaults(
        enforcementType: EnforcementType,
        passwordInitialSetupProps: PasswordInitialSetupProps,
        defaultSettings: PasswordGeneratorLocalDefaultSettings?,
    ): PasswordInitialSetupProps {
        return if (defaultSettings == null) {
            passwordInitialSetupProps
        } else {
            val length = when(enforcementType) {
                EnforcementType.Domain ->
                    max(defaultSettings.passwordLength, passwordInitialSetupProps.initialPasswordLength)
                EnforcementType.Default,
                EnforcementType.None -> defaultSettings.passwordLength
            }
            val specialCharStates = applySpecialCharDefaults(passwordInitialSetupProps, defaultSettings)
            passwordInitialSetupProps.copy(
                passwordLowerCaseOn = passwordInitialSetupProps.passwordLowerCaseRequired || defaultSettings.lowerCaseOn,
                passwordUpperCaseOn = passwordInitialSetupProps.passwordUpperCaseRequired || defaultSettings.upperCaseOn,
                passwordNumbersOn = passwordInitialSetupProps.passwordNumbersRequired || defaultSettings.digitsOn,
                passwordSpecialCharOn = passwordInitialSetupProps.passwordSpecialCharRequired || defaultSettings.specialOn,
                passwordSpecialChars = specialCharStates,
                initialPasswordLength = length,
            )
        }
    }

    /**
     * For each policy-allowed special char, enabled is set by whether any of its characters occurs
     * in the saved string. For example, a saved "!@" enables an entry containing '!'. Disallowed
     * entries keep their state, so saved settings cannot enable them.
     */
    private fun applySpecialCharDefaults(
        setupProps: PasswordInitialSetupProps,
        defaultSettings: PasswordGeneratorLocalDefaultSettings,
    ): List<PasswordSpecialCharState> {
        val allowedSet = defaultSettings.specialChars.toSet()

        return setupProps.passwordSpecialChars.map { specialCharState ->
            if (specialCharState.allowed) {
                specialCharState.copy(
                    enabled = specialCharState.specialChar.chars.any { char -> allowedSet.contains(char) },
                )
            } else {
                specialCharState
            }
        }
    }
}
