/*
 * Checks a create-record view state in a fixed order: blank title, blank username, blank password,
 * then an optional password policy. It returns only the first failure found, or Success with the
 * three values. Policy checks go to PasswordEnforcementStrengthMeter, and the private
 * PasswordComplexityResult narrows the meter's result to valid or invalid with a message. Only
 * RecordValidationResult leaves the class.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import com.peldenia.android_apps.keeper.common.password.PasswordConfig
import com.peldenia.android_apps.keeper.common.password.PasswordEnforcementResult
import com.peldenia.android_apps.keeper.common.password.PasswordEnforcementStrengthMeter

class Validator(
    private val passwordEnforcementStrengthMeter: PasswordEnforcementStrengthMeter,
) {

    /**
     * Validates the view state and business rules. Returns a result that can be handled correctly
     * in the presentation layer.
     */
    fun validate(
        viewState: CreateRecordViewState,
        enforcedPasswordConfig: PasswordConfig?,
    ): RecordValidationResult {
        val recordTitle = viewState.recordTitle
        val username = viewState.username
        val password = viewState.password

        // The order decides what is reported: when both title and username are blank, only
        // TitleIsBlank is returned. Whitespace-only input such as "  " also counts as blank.
        if (recordTitle.isBlank())
            return RecordValidationResult.TitleIsBlank

        if (username.isBlank())
            return RecordValidationResult.UsernameIsBlank

        if (password.isBlank()) {
            return RecordValidationResult.PasswordIsBlank
        }

        // This runs only after all three fields are non-blank, so the meter never receives a blank
        // password.
        val complexityResult = isPasswordComplexityMet(password, enforcedPasswordConfig)

        if (complexityResult is PasswordComplexityResult.Invalid)
            return RecordValidationResult.PasswordEnforcementNotMet(complexityResult.message)

        // Success carries the original untrimmed strings, not trimmed copies.
        return RecordValidationResult.Success(
            username = username,
            password = password,
            recordTitle = recordTitle,
        )
    }

    private fun isPasswordComplexityMet(
        password: String,
        passwordConfig: PasswordConfig?,
    ): PasswordComplexityResult {
        // With no enforced config there is no policy, so any non-blank password passes.
        if (passwordConfig == null)
            return PasswordComplexityResult.Valid

        val enforcementResult =
            passwordEnforcementStrengthMeter
                .passwordEnforcementViolation(password, passwordConfig)

        // Only a Violations result maps to Invalid; every other enforcement result counts as
        // valid.
        return when (enforcementResult) {
            is PasswordEnforcementResult.Violations ->
                PasswordComplexityResult.Invalid(enforcementResult.message)

            else -> PasswordComplexityResult.Valid
        }
    }

    /**
     * RecordValidationResult are a type of Validator result that's safe to pass to the presentation
     * layer.
     */
    sealed class RecordValidationResult {
        data object TitleIsBlank : RecordValidationResult()
        data object UsernameIsBlank : RecordValidationResult()
        data object PasswordIsBlank : RecordValidationResult()
        data class PasswordEnforcementNotMet(val message: String) : RecordValidationResult()
        data class Success(
            val username: String,
            val password: String,
            val recordTitle: String,
        ) : RecordValidationResult()
    }

    /**
     * Private, so the meter's result types never reach the presentation layer.
     */
    private sealed class PasswordComplexityResult {
        data object Valid : PasswordComplexityResult()
        data class Invalid(val message: String) : PasswordComplexityResult()
    }
}
