/*
 * ViewModel for a screen that generates passwords, passphrases and PINs. applyParams must run
 * first: it sets the lateinit params and passwordConfig, then either builds the first UI state
 * through UiStateHelper or emits InvalidPasswordConfig. User actions such as switches, the length
 * slider, separator, special characters, type menu and dice compute the new settings and
 * regenerate a value through generateWithOverrides, generateForSettings and RandomValueGenerator.
 * They then replace the Compose-observed state, and most also record the value in history on a
 * background context. Navigation and one-shot UI events are exposed as nullable StateFlows.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.password.PasswordEnforcementResult
import com.peldenia.android_apps.keeper.common.password.PasswordEnforcementValidator
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordConfig
import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordConfigRetriever
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorParams
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.R
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.domain.LocalDefaultSettingsHelper
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.domain.UpdatePasswordGeneratorHistoryUseCase
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Every generation path reads the two lateinit fields below, so calling anything but configFor
 * before applyParams throws UninitializedPropertyAccessException.
 */
@HiltViewModel
internal class PasswordGeneratorViewModel @Inject constructor(
    private val passwordConfigRetriever: PasswordConfigRetriever,
    private val resourceProvider: ResourceProvider,
    private val passwordEnforcementValidator: PasswordEnforcementValidator,
    private val uiStateHelper: UiStateHelper,
    private val localDefaultSettingsHelper: LocalDefaultSettingsHelper,
    private val randomValueGenerator: RandomValueGenerator,
    coroutineContextProvider: CoroutineContextProvider,
    private val updatePasswordGeneratorHistoryUseCase: UpdatePasswordGeneratorHistoryUseCase,
    private val switchStateHelper: SwitchStateHelper
) : ViewModel() {

    /**
     * Set only in applyParams; isPrivacyScreenRequired and validatePassword read its isRecordOwner
     * and domains.
     */
    private lateinit var params: PasswordGeneratorParams
    /**
     * Fetched for params.domains in applyParams; slider ranges, switch rules, password generation
     * and default-settings fallback all depend on it.
     */
    private lateinit var passwordConfig: PasswordConfig
    private val coroutineHelper = CoroutineHelper(viewModelScope, coroutineContextProvider)
    /**
     * Held for a whole dice roll, so a second roll waits until the first has produced and saved
     * its last value instead of interleaving with it.
     */
    private val mutex = Mutex()
    /**
     * Holds the latest navigation event rather than a queue; a StateFlow does not re-notify when
     * assigned a value equal to its current one.
     */
    private val _navigationEvents = MutableStateFlow<PasswordGeneratorNavigationEvent?>(null)
    val navigationEvents: StateFlow<PasswordGeneratorNavigationEvent?> = _navigationEvents.asStateFlow()
    /**
     * Reset to null by clearUiEvent once handled, so a later equal event, such as copying the same
     * value again, is delivered.
     */
    private val _uiEvents = MutableStateFlow<PasswordGeneratorUiEvent?>(null)
    val uiEvents: StateFlow<PasswordGeneratorUiEvent?> = _uiEvents.asStateFlow()
    /**
     * Compose state: every updateUiState swaps in a whole new copied state, which triggers
     * recomposition.
     */
    private val uiStateHolder = mutableStateOf(PasswordGeneratorUiState())

    /**
     * Always reads the latest holder value, so code after an updateUiState call in the same method
     * sees the new state.
     */
    internal val uiState: PasswordGeneratorUiState get() = uiStateHolder.value

    /**
     * Returned by validatePassword; onUseClicked turns Invalid.message into the error dialog's
     * message.
     */
    sealed class PasswordValidationResult {
        data object Valid : PasswordValidationResult()
        data class Invalid(val message: String) : PasswordValidationResult()
    }

    /**
     * Arguments are positional, so their order must match UiStateHelper.DefaultUiStateValues'
     * parameter order.
     */
    private val defaultUiStateValues = UiStateHelper.DefaultUiStateValues(
        passwordLengthRange,
        pinLengthRange,
        passphraseLengthRange,
        4,
        specialCharStates,
        20,
        passphraseSeparatorSwitches,
        PassphraseSeparator.Hyphen,
        100
    )

    companion object {
        val TAG: String = PasswordGeneratorViewModel::class.java.simpleName
        // Float ranges for the slider; the bounds are inclusive, so password lengths run from 8 to
        // 99.
        val passwordLengthRange = 8f..99f
        val passphraseLengthRange = 4f..16f
        val pinLengthRange = 5f..20f
        // Password is the only entry flagged as default.
        val passwordMenuItem = GeneratorTypeMenuItem(
            generatorType = GeneratorType.Password,
            displayResId = R.string.secret2_header,
            default = true
        )
        val passphraseMenuItem = GeneratorTypeMenuItem(
            generatorType = GeneratorType.Passphrase,
            displayResId = R.string.stf_passphrase,
            default = false
        )
        val pinMenuItem = GeneratorTypeMenuItem(
            generatorType = GeneratorType.Pin,
            displayResId = R.string.pin_code,
            default = false
        )
    }

    /**
     * Used by the dice roll: generates from the current settings, shows the value and rating, and
     * returns it so the caller can save the last one.
     */
    private fun generateValue(): RandomValueGenerator.GeneratedValue {
        val generatedValue = generateWithOverrides()

        updateUiState(uiState.copy(
            password = generatedValue.value,
            passwordScoreRating = generatedValue.rating
        ))

        return generatedValue
    }

    /**
     * Each default is read from uiState at call time. Callers override only the settings they have
     * just changed and not yet stored, for example onLengthChanged passes the new slider position
     * before writing it.
     */
    private fun generateWithOverrides(
        length: Int = uiState.passwordLengthSliderState,
        generatorType: GeneratorType = uiState.generatorType,
        passphraseSeparator: PassphraseSeparator = currentSeparator(),
        passphraseCapitalize: Boolean = uiState.passphraseToggleState.capitalizeState.on,
        passphraseNumber: Boolean = uiState.passphraseToggleState.numbersState.on,
        passwordSpecialChars: List<PasswordSpecialCharState> = uiState.passwordSpecialChars,
        passwordUseLowerCase: Boolean = uiState.passwordToggleState.lowerCaseState.on,
        passwordUseUpperCase: Boolean = uiState.passwordToggleState.upperCaseState.on,
        passwordUseDigits: Boolean = uiState.passwordToggleState.numbersState.on,
        passwordUseSpecialChars: Boolean = uiState.passwordToggleState.specialCharState.on
    ): RandomValueGenerator.GeneratedValue =
        generateForSettings(
            length,
            generatorType,
            passphraseSeparator,
            passphraseCapitalize,
            passphraseNumber,
            passwordSpecialChars,
            passwordUseLowerCase,
            passwordUseUpperCase,
            passwordUseDigits,
            passwordUseSpecialChars
        )

    internal fun configFor(domains: List<String>): PasswordConfig {
        return passwordConfigRetriever.fetchConfig(domains)
    }

    /**
     * Depends on passwordConfig, so it is valid only after applyParams.
     */
    internal fun sliderRange(generatorType: GeneratorType): ClosedFloatingPointRange<Float> {
        return uiStateHelper.getSliderRange(generatorType, defaultUiStateValues, passwordConfig)
    }

    /**
     * Only non-owners are forced behind the privacy screen, and only when the domain config asks
     * for it.
     */
    private fun isPrivacyScreenRequired(): Boolean =
        !params.isRecordOwner && passwordConfig.applyPrivacyScreen

    /**
     * With no strict config for the domains the password is accepted without checks; otherwise
     * each enforcement outcome maps to Valid or to Invalid with a message.
     */
    internal fun validatePassword(password: String): PasswordValidationResult {
        val config = passwordConfigRetriever.fetchStrictConfig(params.domains)
            ?: return PasswordValidationResult.Valid

        return when (val result = passwordEnforcementValidator.validate(password, config)) {
            PasswordEnforcementResult.MeetsAllRequirements -> PasswordValidationResult.Valid
            PasswordEnforcementResult.UnableToMeetEnforcementCriteria -> {
                PasswordValidationResult.Invalid(
                    resourceProvider.getString(R.string.password_cannot_meet_criteria__gen)
                )
            }
            is PasswordEnforcementResult.Violations ->
                PasswordValidationResult.Invalid(result.message)
        }
    }

    internal fun emitNavigation(event: PasswordGeneratorNavigationEvent) {
        _navigationEvents.value = event
    }

    /**
     * Reselecting the current separator returns without regenerating.
     */
    internal fun selectPassphraseSeparator(passphraseSeparator: PassphraseSeparatorSwitch) {
        if (uiState.passphraseSeparatorState.selectedSeparator == passphraseSeparator) {
            return
        }

        // Throws IllegalStateException only for a listed separator marked not allowed; one absent
        // from the list passes.
        val existingSeparator = uiState.passphraseSeparatorState.separators.firstOrNull { it == passphraseSeparator }
        if (existingSeparator != null && !existingSeparator.allowed) {
            error("separator $passphraseSeparator not allowed")
        }
        // The selection must be stored first, because generateWithOverrides takes its separator
        // default from currentSeparator().
        updateUiState(
            uiState.copy(
                passphraseSeparatorState = uiState.passphraseSeparatorState.copy(
                    selectedSeparator = passphraseSeparator
                )
            )
        )

        val generatedPassword = generateWithOverrides()
        updateUiState(
            uiState.copy(
                password = generatedPassword.value,
                passwordScoreRating = generatedPassword.rating
            )
        )
        saveToPasswordGeneratorHistory(generatedPassword.value)
    }

    /**
     * Regenerates with the new length and remembers it for the current type only. For example,
     * with Passphrase and position 6 only mostRecentPassphraseLength becomes 6, which
     * onGeneratorTypeSelected later restores. Unlike the other setters, it does not write to
     * history.
     */
    internal fun onLengthChanged(position: Int) {
        val generatedPassword = generateWithOverrides(length = position)

        updateUiState(
            uiState.copy(
                password = generatedPassword.value,
                passwordScoreRating = generatedPassword.rating,
                mostRecentPasswordLength = if (uiState.generatorType == GeneratorType.Password) position
                else uiState.mostRecentPasswordLength,
                mostRecentPassphraseLength = if (uiState.generatorType == GeneratorType.Passphrase) position
                else uiState.mostRecentPassphraseLength,
                mostRecentPinLength = if (uiState.generatorType == GeneratorType.Pin)
                    position else uiState.mostRecentPinLength,
                passwordLengthSliderState = position
            )
        )
    }

    internal fun saveCurrentPassword() {
        saveToPasswordGeneratorHistory(uiState.password)
    }

    /**
     * Checks run in order: a character missing from the list throws IllegalStateException, a
     * non-Password type throws IllegalArgumentException, and a disallowed character throws
     * IllegalStateException.
     */
    internal fun onSpecialCharToggled(passwordSpecialChar: PasswordSpecialChar, enabled: Boolean) {
        val index = uiState.passwordSpecialChars.indexOfFirst { it.specialChar == passwordSpecialChar }
        if (index < 0) {
            error("password special char ${passwordSpecialChar.name} not found in uiState")
        }

        if (uiState.generatorType != GeneratorType.Password) {
            throw IllegalArgumentException("this should only be called for generator type password")
        }

        val existingSpecialChar = uiState.passwordSpecialChars[index]
        if (!existingSpecialChar.allowed) {
            error("password special char ${passwordSpecialChar.name} not allowed")
        }

        // At least one special character has to stay enabled
        if (!enabled && countEnabledSpecialChars() == 1) {
            // countEnabledSpecialChars counts only entries both enabled and allowed, so disabling
            // the last one is silently ignored, with no regeneration or history entry.
            return
        }

        // Replaces the entry at the same index, keeping list order; allowed is set to true, which
        // the check above has already confirmed.
        val newSpecialCharsList = uiState.passwordSpecialChars.toMutableList().also {
            it.removeAt(index)
            it.add(index, PasswordSpecialCharState(passwordSpecialChar, enabled, true))
        }

        // Stored before generating, because generateWithOverrides takes the special-char list from
        // uiState.
        updateUiState(uiState.copy(passwordSpecialChars = newSpecialCharsList.toList()))
        val generatedPassword = generateWithOverrides()
        updateUiState(
            uiState.copy(
                password = generatedPassword.value,
                passwordScoreRating = generatedPassword.rating
            )
        )
        saveToPasswordGeneratorHistory(generatedPassword.value)
    }

    internal fun onPrivacyScreenToggled(checked: Boolean) {
        updateUiState(uiState.copy(privacyScreenOn = checked))
    }

    /**
     * applySwitch returns a new state without storing it, so every switch-dependent setting is
     * passed explicitly; uiState still holds the old values here.
     */
    internal fun onSwitchChanged(generatorSwitchType: GeneratorSwitchType, on: Boolean) {
        val newUiState = switchStateHelper.applySwitch(uiState, generatorSwitchType, on, passwordConfig)
        val generatedPassword = generateWithOverrides(
            generatorType = newUiState.generatorType,
            passphraseCapitalize = newUiState.passphraseToggleState.capitalizeState.on,
            passphraseNumber = newUiState.passphraseToggleState.numbersState.on,
            passwordUseLowerCase = newUiState.passwordToggleState.lowerCaseState.on,
            passwordUseUpperCase = newUiState.passwordToggleState.upperCaseState.on,
            passwordUseDigits = newUiState.passwordToggleState.numbersState.on,
            passwordUseSpecialChars = newUiState.passwordToggleState.specialCharState.on
        )

        saveToPasswordGeneratorHistory(generatedPassword.value)
        updateUiState(
            newUiState.copy(
                password = generatedPassword.value,
                passwordScoreRating = generatedPassword.rating
            )
        )
    }

    /**
     * Pin throws IllegalArgumentException synchronously, before any coroutine starts.
     */
    internal fun saveDefaultSettings() {
        if (uiState.generatorType != GeneratorType.Password && uiState.generatorType != GeneratorType.Passphrase) {
            throw IllegalArgumentException("default settings may only be saved for passwords and passphrases")
        }

        // Loads saved defaults on a background context and falls back to settings derived from
        // passwordConfig when none exist. It merges in the current slider length and state, then
        // saves. uiState is read after the load, so later changes made meanwhile are included.
        coroutineHelper.launch {
            var localDefaultSettings = coroutineHelper.withBackgroundContext {
                localDefaultSettingsHelper.load()
            }
            if (localDefaultSettings == null) {
                localDefaultSettings = localDefaultSettingsHelper.toSettings(passwordConfig)
            }

            val newSettings = uiStateHelper.updateDefaultSettings(
                localDefaultSettings,
                uiState.passwordLengthSliderState,
                uiState,
                uiState.generatorType
            )
            coroutineHelper.withBackgroundContext {
                localDefaultSettingsHelper.save(newSettings)
            }
        }
    }

    /**
     * Fire-and-forget: callers return at once, and the history update runs on the background
     * context.
     */
    private fun saveToPasswordGeneratorHistory(generatedPassword: String) {
        coroutineHelper.launch {
            coroutineHelper.withBackgroundContext {
                updatePasswordGeneratorHistoryUseCase.update(generatedPassword)
            }
        }
    }

    /**
     * Order matters: params and passwordConfig must be set before isPrivacyScreenRequired and
     * createInitialUiState read them. The local defaults load runs on the calling thread here, not
     * on a background context.
     */
    internal fun applyParams(params: PasswordGeneratorParams) {
        this.params = params

        passwordConfig = configFor(params.domains)

        if (isPrivacyScreenRequired()) {
            // passwordVisible is a mutable holder inside the state, so it is changed in place
            // rather than through copy.
            uiState.passwordVisible.value = false
        }

        val localDefaultSettings = localDefaultSettingsHelper.load()

        val result =
            uiStateHelper.createInitialUiState(
                uiState,
                params.passwordGeneratorType,
                defaultUiStateValues,
                passwordConfig,
                localDefaultSettings,
                domainPrivacyEnforced = if (!params.isRecordOwner)
                    passwordConfig.applyPrivacyScreen else false
            )
        // On an invalid config only the navigation event is emitted; the UI state keeps its
        // defaults and nothing is saved to history.
        if (result == UiStateHelper.InitialUiStateResult.InvalidPasswordConfigOptions) {
            emitNavigation(PasswordGeneratorNavigationEvent.InvalidPasswordConfig)
            return
        } else if (result is UiStateHelper.InitialUiStateResult.Success) {
            updateUiState(result.uiState)
            saveToPasswordGeneratorHistory(uiState.password)
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Replaces the whole state; partial changes must be made with copy on the current uiState.
     */
    internal fun updateUiState(state: PasswordGeneratorUiState) {
        uiStateHolder.value = state
    }

    internal fun countEnabledSpecialChars(): Int =
        uiState.passwordSpecialChars.count { it.enabled && it.allowed }

    /**
     * Password and Passphrase values are checked against the strict domain config before use,
     * while a PIN skips validation.
     */
    internal fun onUseClicked() {
        val newPassword = uiState.password

        if ((uiState.generatorType == GeneratorType.Password) ||
            (uiState.generatorType == GeneratorType.Passphrase)
        ) {
            when (val validationResult = validatePassword(newPassword)) {
                is PasswordValidationResult.Invalid -> {
                    // Leaves the screen open with an error; no defaults are saved and no
                    // navigation is emitted.
                    updateUiState(
                        uiState.copy(
                            error = PasswordGeneratorError(
                                title = resourceProvider.getString(R.string.Error),
                                message = validationResult.message
                            )
                        )
                    )
                    return
                }
                else -> {
                    // saveDefaultSettings only launches its save, so navigation is emitted without
                    // waiting for it to finish.
                    if (uiState.useAsDefaultChecked) {
                        saveDefaultSettings()
                    }
                    emitNavigation(PasswordGeneratorNavigationEvent.PasswordGenerated(newPassword))
                }
            }
        } else {
            if (uiState.useAsDefaultChecked) {
                saveDefaultSettings()
            }
            emitNavigation(PasswordGeneratorNavigationEvent.PasswordGenerated(newPassword))
        }
    }

    internal fun clearUiEvent() {
        _uiEvents.value = null
    }

    /**
     * Emits a clipboard event and records the copied value; with the privacy screen on it throws
     * IllegalStateException.
     */
    internal fun onCopyClicked() {
        if (!uiState.privacyScreenOn) {
            val valueToCopy = uiState.password
            _uiEvents.value = PasswordGeneratorUiEvent.CopyToClipboard(valueToCopy)
            saveToPasswordGeneratorHistory(valueToCopy)
        } else {
            error("privacy-screen is on, Copy not allowed")
        }
    }

    internal fun currentSeparator(): PassphraseSeparator {
        return uiState.passphraseSeparatorState.selectedSeparator.passphraseSeparator
    }

    @Synchronized
    internal fun onDiceClicked() {
        coroutineHelper.launch {
            mutex.withLock {
                // Despite its name, this holds whether the password is currently visible.
                val privacyScreenOn = uiState.passwordVisible.value
                // For example, if the password was hidden, this is true and the value is hidden
                // again after the roll; if it was visible it stays visible.
                val applyPrivacyScreen = !privacyScreenOn

                // A hidden value is revealed during the roll only when the privacy screen is not
                // required.
                if (!privacyScreenOn && !isPrivacyScreenRequired()) {
                    uiState.passwordVisible.value = true
                }

                // Five values are generated in total, with a 225 ms pause after each of the last
                // four (about 900 ms). Only the final value is saved to history.
                var generatedValue = generateValue()

                // Roll a few more values with a short pause between them
                repeat(4) {
                    generatedValue = generateValue()
                    delay(225)
                }

                if (applyPrivacyScreen) {
                    uiState.passwordVisible.value = false
                }

                saveToPasswordGeneratorHistory(generatedValue.value)
            }
        }
    }

    fun clearError() {
        updateUiState(uiState.copy(error = null))
    }

    /**
     * Dispatches on generatorType. Only Password uses passwordConfig and the character options,
     * Passphrase passes the separator symbol as a string, and Pin uses only the length.
     */
    fun generateForSettings(
        length: Int,
        generatorType: GeneratorType,
        passphraseSeparator: PassphraseSeparator,
        passphraseCapitalize: Boolean,
        passphraseNumber: Boolean,
        passwordSpecialChars: List<PasswordSpecialCharState>,
        passwordUseLowerCase: Boolean,
        passwordUseUpperCase: Boolean,
        passwordUseDigits: Boolean,
        passwordUseSpecialChars: Boolean
    ): RandomValueGenerator.GeneratedValue {
        return when (generatorType) {
            GeneratorType.Password -> randomValueGenerator.generatePassword(
                passwordConfig,
                length,
                passwordSpecialChars,
                passwordUseLowerCase,
                passwordUseUpperCase,
                passwordUseDigits,
                passwordUseSpecialChars
            )
            GeneratorType.Passphrase -> randomValueGenerator.generatePassphrase(
                length,
                passphraseCapitalize,
                passphraseNumber,
                passphraseSeparator.symbol.toString()
            )
            GeneratorType.Pin -> randomValueGenerator.generatePin(length)
        }
    }

    internal fun onGeneratorTypeSelected(generatorType: GeneratorType) {
        // Throws IllegalStateException for a type not offered in the menu.
        if (generatorType !in uiState.generatorMenuData.generatorTypes.map { it.generatorType }.toSet()) {
            error("invalid generator type $generatorType")
        }

        // Restores the length last used for that type. For example, switching to Pin with
        // mostRecentPinLength 6 generates with length 6 and sets the slider to 6.
        val generatedLength = when (generatorType) {
            GeneratorType.Password -> uiState.mostRecentPasswordLength
            GeneratorType.Passphrase -> uiState.mostRecentPassphraseLength
            GeneratorType.Pin -> uiState.mostRecentPinLength
        }

        val range = sliderRange(generatorType)

        val generatedPassword = generateWithOverrides(
            length = generatedLength,
            generatorType = generatorType
        )

        val index = uiState.generatorMenuData.generatorTypes.indexOfFirst { it.generatorType == generatorType }

        // If the type is not found, the index is -1 and the menu data is left unchanged.
        val dropdownUiState =
            if (index !in uiState.generatorMenuData.generatorTypes.indices) uiState.generatorMenuData else
                uiState.generatorMenuData.copy(selectedIndex = index)

        val updatedUiState = uiState.copy(
            password = generatedPassword.value,
            passwordScoreRating = generatedPassword.rating,
            passwordLengthSliderState = generatedLength,
            generatorType = generatorType,
            sliderRange = range,
            generatorMenuData = dropdownUiState
        )

        // Value, slider, range, type and menu selection are all applied in one update before the
        // value is saved to history.
        updateUiState(updatedUiState)
        saveToPasswordGeneratorHistory(generatedPassword.value)
    }
}
