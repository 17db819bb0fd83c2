/*
 * Holds the settings for making a password (length, allowed character classes with their minimum
 * counts, and domain flags). Configs are ordered by an enforcement score, not by any single field.
 */
package com.peldenia.android_apps.keeper.common.password

const val DEFAULT_PASSWORD_LENGTH = 20

data class PasswordConfig(
    var domain: String = "",
    val length: Int = DEFAULT_PASSWORD_LENGTH,
    val useUpperCase: Boolean = true,
    val useDigits: Boolean = true,
    val useSymbols: Boolean = true,
    val useLowerCase: Boolean = true,
    val useUpperCaseMin: Int = 1,
    val useDigitsMin: Int = 1,
    val useSymbolsMin: Int = 1,
    val useLowerCaseMin: Int = 1,
    val isDomainPrivacyEnforced: Boolean = false,
    val isIgnoreSimilarCharacters: Boolean = false
): Comparable<PasswordConfig> {
    /**
     * Compares by the score rateEnforcement gives each config, so configs with different fields
     * can compare as equal. PasswordConfigRetriever uses this ordering to pick the stricter
     * config.
     */
    override fun compareTo(other: PasswordConfig): Int {
        val thisScore = PasswordEnforcementStrengthMeter.rateEnforcement(this)
        val otherScore = PasswordEnforcementStrengthMeter.rateEnforcement(other)
        return thisScore.compareTo(otherScore)
    }
}
