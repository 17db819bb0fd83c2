/*
 * Chooses a PasswordConfig for a host from a comma-separated list of entries, each a domain or "*"
 * followed by six pipe-separated fields of one or two digits. getConfigForDomain picks the entries
 * whose domain equals the host, or else the "*" entries. selectStrongestConfig then parses each
 * entry with parseEnforcement and keeps the one the injected strength meter scores highest.
 * Entries that do not match the pattern are skipped, and when no entry is usable a no-argument
 * PasswordConfig comes back.
 */
package com.peldenia.android_apps.keeper.passwordconfigapi

class PipeSeparatedPasswordEnforcementParser(private val strengthMeter: PasswordEnforcementStrengthMeter) {

    private val configPattern = Regex(
        "^(\\*|[a-zA-Z0-9][a-zA-Z0-9-]{1,61}[a-zA-Z0-9]\\.[a-zA-Z]{2,})\\|([0-9]{1,2})\\|([0-9]{1,2})\\|([0-9]{1,2})\\|([0-9]{1,2})\\|([0-9]{1,2})\\|([0-9]{1,2})$"
    )

    fun getConfigForDomain(domainHost: String, passwordComplexityEnforcements: String): PasswordConfig {
        // The host must equal an entry's domain, case-insensitively. When the host is listed, "*"
        // entries are not consulted, even if every matching entry is invalid.
        if (domainHost.isNotBlank() && filterByDomain(domainHost, passwordComplexityEnforcements).isNotEmpty()) {
            val filtered = filterByDomain(domainHost, passwordComplexityEnforcements)
            return selectStrongestConfig(filtered)
        } else if (passwordComplexityEnforcements.contains('*')) {
            val filtered = filterByDomain("*", passwordComplexityEnforcements)
            return selectStrongestConfig(filtered)
        }

        return PasswordConfig()
    }

    private fun selectStrongestConfig(allEnforcements: List<String>): PasswordConfig {
        // The baseline is length 1 with no classes required, so an entry wins only by scoring
        // strictly above the current best, and on a tie the earlier entry stays.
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

        // valid stays false when the list is empty, nothing parses, or no entry beats the
        // baseline.
        return if (valid) strongestConfig else PasswordConfig()
    }

    private fun parseEnforcement(passwordEnforcement: String): PasswordConfig {
        val matchResult = configPattern.matchEntire(passwordEnforcement)
            ?: throw Exception("bad input '$passwordEnforcement'")

        // Example: "example.com|12|1|2|1|0|1" gives length 12 and minimums of 1 lowercase, 2
        // uppercase and 1 digit; useSpecial is false because its minimum is 0.
        val (domain, minLength, minLower, minUpper, minDigits, minSpecial, enabled) = matchResult.destructured

        return PasswordConfig(
            domains = listOf(domain),
            length = minLength.toInt(),
            useUpperCase = minUpper.toInt() > 0,
            useDigits = minDigits.toInt() > 0,
            useSpecial = minSpecial.toInt() > 0,
            useLowerCase = minLower.toInt() > 0,
            useUpperCaseMin = minUpper.toInt(),
            useDigitsMin = minDigits.toInt(),
            useSpecialMin = minSpecial.toInt(),
            useLowerCaseMin = minLower.toInt(),
        )
    }

    private fun filterByDomain(
        domainHost: String,
        passwordComplexityEnforcements: String
    ): List<String> {
        passwordComplexityEnforcements.split(",")
        return passwordComplexityEnforcements.split(",").filter {
            // Entries are not trimmed, so after "a.com|…, b.com|…" the second domain reads "
            // b.com" and matches no host.
            it.substringBefore('|').equals(domainHost, ignoreCase = true)
        }
    }

    private fun String?.isEnabledFlag(): Boolean = (this == "1")

    private fun createDefaultConfig(): PasswordConfig = PasswordConfig(
        length = 1,
        useUpperCase = false,
        useDigits = false,
        useSpecial = false,
        useLowerCase = false,
        useUpperCaseMin = 0,
        useDigitsMin = 0,
        useSpecialMin = 0,
        useLowerCaseMin = 0,
    )
}
