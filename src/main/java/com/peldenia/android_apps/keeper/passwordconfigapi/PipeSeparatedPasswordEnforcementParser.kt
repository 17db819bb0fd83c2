package com.peldenia.android_apps.keeper.passwordconfigapi

/**
 * Reads comma-separated entries of the form
 * domain|minLength|minLower|minUpper|minDigits|minSpecial|enabled.
 */
class PipeSeparatedPasswordEnforcementParser(private val strengthMeter: PasswordEnforcementStrengthMeter) {

    /**
     * The domain is "*" or a single label plus a letters-only suffix, e.g. "example.com". Each
     * number is 0 to 99. Entries must match whole, so a space after a comma makes that entry fail.
     */
    private val configPattern = Regex(
        "^(\\*|[a-zA-Z0-9][a-zA-Z0-9-]{1,61}[a-zA-Z0-9]\\.[a-zA-Z]{2,})\\|([0-9]{1,2})\\|([0-9]{1,2})\\|([0-9]{1,2})\\|([0-9]{1,2})\\|([0-9]{1,2})\\|([0-9]{1,2})$"
    )

    fun getConfigForDomain(domainHost: String, passwordComplexityEnforcements: String): PasswordConfig {
        // The host match is a case-insensitive substring test. When the host appears at all, "*"
        // entries are not consulted, even if every matching entry is invalid.
        if (domainHost.isNotBlank() && passwordComplexityEnforcements.contains(domainHost, ignoreCase = true)) {
            val filtered = filterByDomain(domainHost, passwordComplexityEnforcements)
            return selectStrongestConfig(filtered)
        } else if (passwordComplexityEnforcements.contains('*')) {
            val filtered = filterByDomain("*", passwordComplexityEnforcements)
            return selectStrongestConfig(filtered)
        }

        return PasswordConfig()
    }

    /**
     * An entry must score strictly higher than the running best, so on a tie the earlier entry is
     * kept. If none beats the minimal default, an empty PasswordConfig is returned.
     */
    private fun selectStrongestConfig(allEnforcements: List<String>): PasswordConfig {
        var strongestConfig = createDefaultConfig()
        var valid = false

        for (enforcement in allEnforcements) {
            try {
                val config = parseEnforcement(enforcement)
                val configStrength = strengthMeter.computeStrength(config)
                if (configStrength > strengthMeter.computeStrength(strongestConfig)) {
                    strongestConfig = config
                    valid = true
                }
            } catch (ignore: Exception) {
                // this is called in a loop to find the strongest, ignore the invalid ones
            }
        }

        return if (valid) strongestConfig else PasswordConfig()
    }

    private fun parseEnforcement(passwordEnforcement: String): PasswordConfig {
        val matchResult = configPattern.matchEntire(passwordEnforcement)
            ?: throw Exception("bad input '$passwordEnforcement'")

        val (domain, minLength, minLower, minUpper, minDigits, minSpecial, enabled) = matchResult.destructured

        return PasswordConfig(
            domains = listOf(domain),
            minLength = minLength.toInt(),
            isUpperCaseHasMin = minUpper.toInt() > 0,
            isDigitsHasMin = minDigits.toInt() > 0,
            isSpecialHasMin = minSpecial.toInt() > 0,
            isLowerCaseHasMin = minLower.toInt() > 0,
            minUpper = minUpper.toInt(),
            minDigits = minDigits.toInt(),
            minSpecial = minSpecial.toInt(),
            minLower = minLower.toInt(),
            enabled = enabled.isEnabledFlag()
        )
    }

    private fun filterByDomain(
        domainHost: String,
        passwordComplexityEnforcements: String
    ): List<String> {
        passwordComplexityEnforcements.split(",")
        return passwordComplexityEnforcements.split(",").filter {
            it.contains(domainHost, ignoreCase = true)
        }
    }

    /**
     * Only "1" enables; any other digits disable.
     */
    private fun String?.isEnabledFlag(): Boolean = (this == "1")

    private fun createDefaultConfig(): PasswordConfig = PasswordConfig(
        minLength = 1,
        isUpperCaseHasMin = false,
        isDigitsHasMin = false,
        isSpecialHasMin = false,
        isLowerCaseHasMin = false,
        minUpper = 0,
        minDigits = 0,
        minSpecial = 0,
        minLower = 0,
        enabled = false
    )
}
