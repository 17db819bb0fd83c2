/*
 * Checks a password against an enforced PasswordConfig and returns MeetsAllRequirements,
 * UnableToMeetEnforcementCriteria, or a Violations result that carries readable, bulleted policy
 * text. validate first takes several early exits: no usable domain, an empty password, a
 * passphrase the PassphraseIdentifier accepts, or a special-character minimum with a blank special
 * set. After those exits it runs each rule in turn. Every failed rule appends one localized line
 * to a StringBuilder headed by a title string, with the line's XXX/YYY placeholders filled from
 * the config. Each failure also sets a shared violations flag that picks the result type.
 */
package com.peldenia.android_apps.keeper.common.password

import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.passwordconfigapi.PassphraseIdentifier
import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordConfig
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

class PasswordEnforcementValidator(
    private val resourceProvider: ResourceProvider,
    private val passphraseIdentifier: PassphraseIdentifier,
) {
    private fun getResourceString(@StringRes resId: Int) = resourceProvider.getString(resId)

    companion object

    fun validate(
        checkPassword: String,
        enforcedConfig: PasswordConfig
    ): PasswordEnforcementResult {
        val policy = StringBuilder()

        // Without a usable domain the config is not applied at all, so any password passes.
        if (!enforcedConfig.hasUsableDomain()) {
            return PasswordEnforcementResult.MeetsAllRequirements
        }

        // An empty password is reported as passing; a caller that needs a non-empty value must
        // check for it separately.
        if (checkPassword.isEmpty()) {
            return PasswordEnforcementResult.MeetsAllRequirements
        }

        // An accepted passphrase skips every character rule below.
        if (passphraseIdentifier.isPassphraseValid(
                enforcedConfig,
                checkPassword
            )
        ) {
            return PasswordEnforcementResult.MeetsAllRequirements
        }

        // A special-character minimum paired with a blank special set is treated as unsatisfiable,
        // so no rule text is built.
        if (enforcedConfig.useSpecialMin > 0 && enforcedConfig.special.isBlank()) {
            return PasswordEnforcementResult.UnableToMeetEnforcementCriteria
        }

        var violations = false

        // The title is appended before any rule runs, so the text only matters once violations
        // becomes true.
        policy.append(getResourceString(R.string.domain_specific_password_title))

        if (checkPassword.length < enforcedConfig.length) {
            policy.append("\n").append(" •").append("  ").append(
                getResourceString(R.string.rule_size_min).replace("XXX", enforcedConfig.length.toString())
            )
            violations = true
        }

        if (enforcedConfig.useSpecialMin > 0) {
            // Counts occurrences, not distinct symbols: with special "!@" and a minimum of 2, the
            // password "a!!" passes.
            val requiredSymbols = enforcedConfig.special.toHashSet()
            val found = checkPassword.count { c -> c in requiredSymbols }
            if (found < enforcedConfig.useSpecialMin) {
                policy.append("\n").append(" •").append("  ").append(
                    getResourceString(R.string.rule_contains)
                        .replace("XXX", enforcedConfig.useSpecialMin.toString())
                        .replace("YYY", enforcedConfig.special)
                )
                violations = true
            }
        }

        if (enforcedConfig.useDigitsMin > 0) {
            // isDigit here, and isUpperCase and isLowerCase below, are Unicode-aware, so non-ASCII
            // digits and letters also count.
            val found = checkPassword.count { c -> c.isDigit() }
            if (found < enforcedConfig.useDigitsMin) {
                policy.append("\n").append(" •").append("  ").append(
                    getResourceString(R.string.rule_contains_range_digit)
                        .replace("XXX", enforcedConfig.useDigitsMin.toString())
                )
                violations = true
            }
        }

        if (enforcedConfig.useUpperCaseMin > 0) {
            val found = checkPassword.count { c -> c.isUpperCase() }
            if (found < enforcedConfig.useUpperCaseMin) {
                policy.append("\n").append(" •").append("  ").append(
                    getResourceString(R.string.rule_contains_range_uppercase)
                        .replace("XXX", enforcedConfig.useUpperCaseMin.toString())
                )
                violations = true
            }
        }

        if (enforcedConfig.useLowerCaseMin > 0) {
            val found = checkPassword.count { c -> c.isLowerCase() }
            if (found < enforcedConfig.useLowerCaseMin) {
                policy.append("\n").append(" •").append("  ").append(
                    getResourceString(R.string.rule_contains_range_lowercase)
                        .replace("XXX", enforcedConfig.useLowerCaseMin.toString())
                )
                violations = true
            }
        }

        // Every character that is not a letter, a digit or in the special set is collected once.
        // For example, "ab c#" with special "!" lists " #" in the message. This check runs even
        // when useSpecialMin is 0.
        val allowedSymbols = enforcedConfig.special.toHashSet()
        val specialCharacters = mutableSetOf<Char>()
        for (character in checkPassword) {
            val isAllowedSymbol = allowedSymbols.contains(character)
            val isAlphaNumeric = character.isLetterOrDigit()
            if (!isAlphaNumeric && !isAllowedSymbol) {
                specialCharacters.add(character)
                violations = true
            }
        }
        if (specialCharacters.isNotEmpty()) {
            policy.append("\n").append(" •").append("  ").append(
                getResourceString(R.string.password_must_not_contain_these_symbols)
                    .replace("XXX", specialCharacters.joinToString(""))
            )
        }

        return if (violations) {
            PasswordEnforcementResult.Violations(policy.toString())
        } else {
            PasswordEnforcementResult.MeetsAllRequirements
        }
    }
}
