package com.peldenia.android_apps.keeper.common.password

import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.utils.StringUtil

/**
 * This class is responsible for configuring each domain specific generated password
 * based on the "password complexity enforcement" in enterprise
 */
class PasswordConfigurator(
    private val enforcementProvider: EnforcementProvider,
    private val pools: CharacterPools = CharacterPools()
) {
    /**
     * Expected entry shape is domain|length|lower|upper|digit|symbol|mixedCase, matched against
     * the whole entry. Each count is one or two digits (0..99). For example
     * "example.com|12|1|1|1|0|0".
     */
    private val parseRegex =
        (Parser.domain + Parser.DELIMITER + Parser.length + Parser.DELIMITER + Parser.useLower + Parser.DELIMITER + Parser.useUpper + Parser.DELIMITER + Parser.useDigit + Parser.DELIMITER + Parser.useSymbol + Parser.DELIMITER + Parser.useMixedCase + Parser.END).toRegex()

    private object Parser {
        const val DELIMITER = "\\|"
        // Accepts "*" or a single label of at least three characters, then one dot and an
        // alphabetic ending. Dots are not allowed inside the label.
        const val domain = "^(\\*|[a-zA-Z0-9][a-zA-Z0-9-]{1,61}[a-zA-Z0-9]\\.[a-zA-Z]{2,})"
        const val length = "([0-9]{1,2})"
        const val useUpper = "([0-9]{1,2})"
        const val useLower = "([0-9]{1,2})"
        const val useDigit = "([0-9]{1,2})"
        const val useSymbol = "([0-9]{1,2})"
        const val useMixedCase = "([0-9]{1,2})"
        const val END = "$"
    }

    /**
     * Get the most restrictive password enforcement for a Collection of domains
     * @param domains a collection of domain names
     * @return PasswordConfig most restrictive enforcement found for the passed in domains, an empty PasswordConfig will be returned if no domain specific enforcement found
     **/
    fun configurePassword(domains: Collection<String>): PasswordConfig {
        // No domains means no enforcement, not the wildcard.
        if (domains.isEmpty()) return PasswordConfig()

        //get config for each domain
        val configs = domains.map { configurePassword(it) }.toSet()

        //filter domain specific configs first
        val filtered = configs.filter { it.domain.isNotBlank() }
        // A domain-specific match always wins over wildcard or empty configs, even a weaker one.
        // Among equals, PasswordConfig's own ordering picks the greatest.
        return filtered.maxOrNull() ?: configs.maxOrNull() ?: PasswordConfig()
    }

    /**
     * Get the most restrictive password enforcement for a domain
     * @param domain a domain name or empty for wild card
     * @return PasswordConfig most restrictive enforcement found for the passed in domain, an empty PasswordConfig will be returned if no domain specific enforcement found
     **/
    fun configurePassword(domain: String): PasswordConfig {
        //extract host from url(if given)
        val domainHost = StringUtil.convertToDomainName(domain)
        // get enforcement for domain (comma separated list if more than one domain)
        val passwordComplexityEnforcements = passwordComplexityEnforcement
        //check for no specific domain match or blank domain
        val hasEnforcement = domainHost.isNotBlank() && splitDomain(domainHost, passwordComplexityEnforcements).isNotEmpty()
        // The wildcard applies only when the host itself is not listed. A listed host never falls
        // back to "*".
        val hasWildcardMatch = !hasEnforcement && passwordComplexityEnforcements.contains('*')
        return when {
            hasEnforcement -> {
                // The enforcement string is read once into a local, so the contains checks and the
                // split see the same value.
                getMostRestrictiveEnforcement(
                    splitDomain(domainHost, passwordComplexityEnforcements)
                )
            }
            hasWildcardMatch -> {
                getMostRestrictiveEnforcement(
                    splitDomain("*", passwordComplexityEnforcements)
                )
            }
            else -> PasswordConfig()
        }
    }

    /**
     * Generate a password config with required field set based on the given password
     * @param password a password char sequence
     * @return PasswordConfig
     **/
    fun generatePasswordConfigFromPassword(password: String): PasswordConfig {
        // Marks which character classes the password already uses. Each class present gets a
        // minimum of 1, and length is the password length.
        var requireSymbol = false
        var requireNumber = false
        var requireCaps = false
        var requireLow = false
        val digitsSet = pools.digits.toSet()
        val upperAlphabetSet = pools.upperCase.toSet()
        val lowerAlphabetSet = pools.lowerCase.toSet()
        val symbolsSet = pools.symbols.toSet()
        val passwordLength = password.length
        for (i in 0 until passwordLength) {
            // Pools are tested in this order and the first match wins. A character found in
            // several pools counts only for the first one, and characters in no pool are ignored.
            if (symbolsSet.contains(password[i]))
                requireSymbol = true
            else if (digitsSet.contains(password[i]))
                requireNumber = true
            else if (upperAlphabetSet.contains(password[i]))
                requireCaps = true
            else if (lowerAlphabetSet.contains(password[i]))
                requireLow = true
            // Stops scanning once all four classes are found, since nothing more can change.
            if (requireSymbol && requireNumber && requireCaps && requireLow)
                break
        }
        return PasswordConfig(
            domain = "",
            length = password.length,
            useUpperCase = requireCaps,
            useDigits = requireNumber,
            useSymbols = requireSymbol,
            useLowerCase = requireLow,
            useUpperCaseMin = if (requireCaps) 1 else 0,
            useDigitsMin = if (requireNumber) 1 else 0,
            useSymbolsMin = if (requireSymbol) 1 else 0,
            useLowerCaseMin = if (requireLow) 1 else 0,
            isIgnoreSimilarCharacters = false,
        )
    }


    /**
     * @param domain the domain name
     * @return true if the domain has enforcement for  @param domain, false otherwise
     */
    fun enforcementExists(domain: String): Boolean =
        StringUtil.convertToDomainName(domain).let { domainHost ->
            val enforcements = passwordComplexityEnforcement
            //check for no specific domain match or blank domain
            when {
                // A blank host skips the host check but can still match through "*".
                domainHost.isNotBlank() && splitDomain(domainHost, enforcements).isNotEmpty() -> true
                enforcements.contains('*') -> true
                else -> false
            }
        }


    /**
     * Keeps every comma-separated entry whose domain field equals domainHost, case-insensitively.
     * For "*" that means every wildcard entry.
     */
    private fun splitDomain(domainHost: String, passwordComplexityEnforcements: String): List<String> {
        //split first
        return passwordComplexityEnforcements.split(",").filter { splitEnforcement ->
            splitEnforcement.substringBefore('|').equals(domainHost, ignoreCase = true)
        }
    }

    /**
     * Scores each parsable entry and keeps the highest. Entries that fail to parse are skipped
     * silently.
     */
    private fun getMostRestrictiveEnforcement(allEnforcements: List<String>): PasswordConfig {
        // The baseline scores 1 (length 1, no classes). An entry must score above it to count, so
        // an all-zero entry yields no enforcement.
        var restrictiveConfig = weakConfig()
        var enforcementExists = false
        allEnforcements.forEach { enforcement ->
            try {
                val parsedEnforcement = parsePasswordEnforcement(enforcement)
                // A strict greater-than means that on a tie the earlier entry is kept.
                if (PasswordEnforcementStrengthMeter.rateEnforcement(parsedEnforcement) > PasswordEnforcementStrengthMeter.rateEnforcement(
                        restrictiveConfig
                    )
                ) {
                    restrictiveConfig = parsedEnforcement
                    enforcementExists = true
                }
            } catch (e: Exception) {
                // skip enforcement
            }
        }
        // Returns an empty PasswordConfig rather than the baseline when nothing beat it.
        return if (enforcementExists) restrictiveConfig else PasswordConfig()
    }

    private fun weakConfig() = PasswordConfig(
        domain = "",
        length = 1,
        useUpperCase = false,
        useDigits = false,
        useSymbols = false,
        useLowerCase = false,
        useUpperCaseMin = 0,
        useDigitsMin = 0,
        useSymbolsMin = 0,
        useLowerCaseMin = 0,
        isIgnoreSimilarCharacters = false,
    )

    private fun parsePasswordEnforcement(passwordEnforcement: String): PasswordConfig {
        val matchResult = parseRegex.matchEntire(passwordEnforcement)
        // Groups come in pattern order, so lower comes before upper here. toInt cannot fail,
        // because each group holds only one or two digits.
        val (
            domain,
            length,
            useLower,
            useUpper,
            useDigit,
            useSymbol,
            useMixedCase
        ) = if (matchResult != null) matchResult.destructured else throw IllegalArgumentException("bad input '$passwordEnforcement'")

        return PasswordConfig(
            domain = domain,
            length = length.toInt(),
            useUpperCase = useUpper.toInt() > 0,
            useLowerCase = useLower.toInt() > 0,
            useDigits = useDigit.toInt() > 0,
            useSymbols = useSymbol.toInt() > 0,
            useLowerCaseMin = useLower.toInt(),
            useUpperCaseMin = useUpper.toInt(),
            useDigitsMin = useDigit.toInt(),
            useSymbolsMin = useSymbol.toInt(),
            isIgnoreSimilarCharacters = useMixedCase.toBooleanFromInt()
        )
    }

    private fun String.toBooleanFromInt(): Boolean =
        this == "1"

    /**
     * Re-read from the provider on every access, not cached.
     */
    private val passwordComplexityEnforcement: String
        get() = enforcementProvider.getEnforcement(Enforcement.generatedPasswordComplexity)

    companion object {
        private const val TAG = "PasswordConfigurator"
    }

    /**
     * Supplies the raw enforcement string, so a lambda can stand in for the real source.
     */
    fun interface EnforcementProvider {
        fun getEnforcement(enforcement: Enforcement): String
    }
}
