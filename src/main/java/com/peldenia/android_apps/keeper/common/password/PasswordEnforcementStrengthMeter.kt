/*
 * Checks a password against an enforced PasswordConfig and scores configs so PasswordConfigurator
 * can keep the strictest one. The check collects one bulleted line per unmet rule under a title
 * and returns Violations with that text, or MeetsAllRequirements when nothing is missing. Scoring
 * is static and needs no resources.
 */
package com.peldenia.android_apps.keeper.common.password

import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.api.ResourceProvider

class PasswordEnforcementStrengthMeter(
    private val resourceProvider: ResourceProvider,
) {

    /**
     * Returns [PasswordEnforcementResult.Violations] listing the unmet requirements, or
     * [PasswordEnforcementResult.MeetsAllRequirements] if the [checkPassword] meets all requirements
     * @param checkPassword the password to check against the enforced password config
     * @param enforcedConfig the enforced password config to check against
     */
    fun passwordEnforcementViolation(checkPassword: String, enforcedConfig: PasswordConfig): PasswordEnforcementResult {
        // The title goes first so every Violations message opens with it; if no rule fails, this
        // text is dropped.
        val result = StringBuilder()
        result.append(getString(R.string.domain_specific_password_title))
        var missingRequirement = false

        // A blank password passes at once under a wildcard config, but under a named domain it
        // still faces every check below.
        if (checkPassword.isBlank() && "*".equals(enforcedConfig.domain, ignoreCase = true)) {
            return PasswordEnforcementResult.MeetsAllRequirements()
        }

        // For example, a config length of 12 against an 8-char password adds the size line with
        // XXX set to 12.
        if (checkPassword.length < enforcedConfig.length) {
            result.append("\n$bullet")
            result.append(getString(R.string.rule_size_min).replace("XXX", enforcedConfig.length.toString()))
            missingRequirement = true
        }

        // A minimum of 0 skips the rule. The count takes any char that is neither letter nor
        // digit, and YYY shows the symbols constant.
        if (enforcedConfig.useSymbolsMin > 0 && countCharType(checkPassword, symbols) < enforcedConfig.useSymbolsMin) {
            result.append("\n$bullet")
            result.append(getString(R.string.rule_contains).replace("XXX", enforcedConfig.useSymbolsMin.toString()).replace("YYY", symbols))
            missingRequirement = true
        }

        if (enforcedConfig.useDigitsMin > 0 && countCharType(checkPassword, digits) < enforcedConfig.useDigitsMin) {
            result.append("\n$bullet")
            result.append(getString(R.string.rule_contains_range_digit).replace("XXX", enforcedConfig.useDigitsMin.toString()))
            missingRequirement = true
        }

        if (enforcedConfig.useUpperCaseMin > 0 && countCharType(checkPassword, uppercase) < enforcedConfig.useUpperCaseMin) {
            result.append("\n$bullet")
            result.append(getString(R.string.rule_contains_range_uppercase).replace("XXX", enforcedConfig.useUpperCaseMin.toString()))
            missingRequirement = true
        }

        if (enforcedConfig.useLowerCaseMin > 0 && countCharType(checkPassword, lowercase) < enforcedConfig.useLowerCaseMin) {
            result.append("\n$bullet")
            result.append(getString(R.string.rule_contains_range_lowercase).replace("XXX", enforcedConfig.useLowerCaseMin.toString()))
            missingRequirement = true
        }

        // Every failing rule was appended, so the message lists all of them, not just the first.
        if (missingRequirement) {
            return PasswordEnforcementResult.Violations(result.toString())
        }
        return PasswordEnforcementResult.MeetsAllRequirements()
    }

    /**
     * Chooses the counting rule by matching charType against the label constants. Any other value,
     * symbols included, counts chars that are neither letters nor digits. The checks use Unicode
     * categories, so 'É' counts as uppercase.
     */
    private fun countCharType(checkPassword: String, charType: String): Int {
        return when (charType) {
            digits -> checkPassword.count { it.isDigit() }
            uppercase -> checkPassword.count { it.isUpperCase() }
            lowercase -> checkPassword.count { it.isLowerCase() }
            else -> checkPassword.count { !it.isLetterOrDigit() }
        }
    }

    private fun getString(resId: Int): String {
        return resourceProvider.getString(resId)
    }

    companion object {
        private const val bullet = " \u2022  "
        private const val symbols = "!@#$%"
        /**
         * These labels only select a branch in countCharType and are never parsed as ranges.
         */
        private const val digits = "0..9"
        private const val uppercase = "A..Z"
        private const val lowercase = "a..z"
        private const val symbolRequiredScore = 10
        private const val digitRequiredScore = 10
        private const val upperRequiredScore = 10
        private const val lowerRequiredScore = 10

        /**
         * Generates a password strength score based on the provided password restrictions.
         */
        fun rateEnforcement(passwordConfig: PasswordConfig): Int {
            // A class adds its minimum plus 10 only when its flag is on, and length always adds.
            // For example, lowercase min 2, digits min 1 and length 12 with the other classes off
            // give 12 + 11 + 12 = 35.
            var score = 0
            score += if (passwordConfig.useLowerCase) passwordConfig.useLowerCaseMin + lowerRequiredScore else 0
            score += if (passwordConfig.useUpperCase) passwordConfig.useUpperCaseMin + upperRequiredScore else 0
            score += if (passwordConfig.useDigits) passwordConfig.useDigitsMin + digitRequiredScore else 0
            score += if (passwordConfig.useSymbols) passwordConfig.useSymbolsMin + symbolRequiredScore else 0
            score += passwordConfig.length
            return score
        }
    }
}
