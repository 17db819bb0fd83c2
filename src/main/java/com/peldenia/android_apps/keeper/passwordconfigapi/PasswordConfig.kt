/*
 * Holds one domain's password and passphrase rules with defaults, and orders configs by the score
 * from PasswordEnforcementStrengthMeter. merge combines two configs field by field, which
 * PasswordConfigurator uses to fold several domains' rules into one.
 */
package com.peldenia.android_apps.keeper.passwordconfigapi

import kotlin.math.max

data class PasswordConfig(
    val domains: List<String> = listOf(),
    val length: Int = 20,
    val useUpperCase: Boolean = true,
    val useDigits: Boolean = true,
    val useSpecial: Boolean = true,
    val useLowerCase: Boolean = true,
    val useUpperCaseMin: Int = 1,
    val useDigitsMin: Int = 1,
    val useSpecialMin: Int = 1,
    val useLowerCaseMin: Int = 1,
    val applyPrivacyScreen: Boolean = false,
    val special: String = "!@#$%^?();',.=+[]<>{}-_/\\*&:\"`~|",
    val isDefaultEnforcement: Boolean = false,

    val allowPassphrase: Boolean = true,
    val passphraseLength: Int = 5,
    val passphraseCapitalize: Boolean = false,
    val passphraseNumber: Boolean = false,
    val passphraseSeparator: String = "-._!? "
) : Comparable<PasswordConfig> {

    companion object

    fun hasDomains() = domains.any { it.isNotBlank() }

    fun allowsPassphrase() = allowPassphrase

    fun isDefaultEnforcementEnabled() = isDefaultEnforcement

    /**
     * Unlike hasDomains, a config with default enforcement counts as usable even when it has no
     * non-blank domain.
     */
    fun hasUsableDomain() = isDefaultEnforcement || domains.any { it.isNotBlank() }

    /**
     * A fresh meter scores each side, so two configs with equal scores compare as 0 even when
     * their fields differ.
     */
    override fun compareTo(other: PasswordConfig): Int {
        val ruler = PasswordEnforcementStrengthMeter()
        return ruler.computeStrength(this).compareTo(ruler.computeStrength(other))
    }

    fun merge(other: PasswordConfig): PasswordConfig {
        // This is also true when either domain list is empty, since the intersection is then
        // empty.
        val noCommonDomains = domains.toSet().intersect(other.domains.toSet()).isEmpty()
        val domains = domains.union(other.domains).toList()
        // Numeric limits take the larger value and the use flags are ORed, so the merged config is
        // at least as demanding as either input.
        val length = max(length, other.length)
        val useUpperCase = useUpperCase || other.useUpperCase
        val useDigits = useDigits || other.useDigits
        val useSpecial = useSpecial || other.useSpecial
        val useLowerCase = useLowerCase || other.useLowerCase
        val useUpperCaseMin = max(useUpperCaseMin, other.useUpperCaseMin)
        val useDigitsMin = max(useDigitsMin, other.useDigitsMin)
        val useSpecialMin = max(useSpecialMin, other.useSpecialMin)
        val useLowerCaseMin = max(useLowerCaseMin, other.useLowerCaseMin)
        val applyPrivacyScreen = applyPrivacyScreen || other.applyPrivacyScreen
        // Without shared domains only characters allowed by both configs are kept
        val special = if (noCommonDomains) intersectChars(this.special, other.special) else unionChars(this.special, other.special)

        // Passphrases stay allowed only if both configs allow them when the domains are disjoint,
        // or if either does when a domain is shared.
        val allowPassphrase = if (noCommonDomains) allowPassphrase && other.allowPassphrase else allowPassphrase || other.allowPassphrase
        val passphraseLength = max(passphraseLength, other.passphraseLength)
        val passphraseCapitalize = passphraseCapitalize || other.passphraseCapitalize
        val passphraseNumber = passphraseNumber || other.passphraseNumber
        val passphraseSeparator = if (noCommonDomains) intersectChars(this.passphraseSeparator, other.passphraseSeparator) else unionChars(this.passphraseSeparator, other.passphraseSeparator)

        // copy keeps this config's isDefaultEnforcement, and the value from other is dropped.
        return this.copy(
            domains = domains,
            length = length,
            useUpperCase = useUpperCase,
            useDigits = useDigits,
            useSpecial = useSpecial,
            useLowerCase = useLowerCase,
            useUpperCaseMin = useUpperCaseMin,
            useDigitsMin = useDigitsMin,
            useSpecialMin = useSpecialMin,
            useLowerCaseMin = useLowerCaseMin,
            applyPrivacyScreen = applyPrivacyScreen,
            special = special,

            allowPassphrase = allowPassphrase,
            passphraseLength = passphraseLength,
            passphraseCapitalize = passphraseCapitalize,
            passphraseNumber = passphraseNumber,
            passphraseSeparator = passphraseSeparator
        )
    }

    /**
     * Keeps the characters of str1 that also occur in str2, in str1's order with duplicates
     * removed, e.g. "!@#" and "#$!" give "!#".
     */
    fun intersectChars(str1: String, str2: String): String {
        val str1List = str1.toList()
        val str2List = str2.toList()
        return str1List.intersect(str2List).joinToString("")
    }

    /**
     * Characters of str1 come first, then the new ones from str2, each once: "!@" and "@#" give
     * "!@#".
     */
    fun unionChars(str1: String, str2: String): String {
        val str1List = str1.toList()
        val str2List = str2.toList()
        return str1List.union(str2List).joinToString("")
    }
}
