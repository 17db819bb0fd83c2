/*
 * Picks the password-generation config for a domain from a JSON array of enforcement objects.
 * getPasswordConfig parses every entry and reduces the domain to a host by stripping the scheme
 * and then the path. It tries exact domain matches, then wildcard matches, then the entry marked
 * "_default_", then a plain PasswordConfig(). When several entries match at one stage, they are
 * folded together with merge. The file-level constants name the JSON keys each entry is read from.
 */
package com.peldenia.android_apps.keeper.passwordconfigapi

import com.peldenia.android_apps.keeper.utils.toJSONObjectSequence
import com.peldenia.android_apps.keeper.utils.toStringSequence
import org.json.JSONArray
import org.json.JSONObject

internal class JsonPasswordEnforcementParser {
    fun getPasswordConfig(domain: String, passwordComplexityEnforcements: JSONArray): PasswordConfig {
        val enforcedPasswordConfigs = parseEnforcements(passwordComplexityEnforcements)
        val fqdn = stripPath(stripScheme(domain))
        // The first entry flagged as default is held as the fallback, whatever position it has in
        // the array.
        val defaultPasswordConfig = enforcedPasswordConfigs.firstOrNull { it.isDefaultEnforcementEnabled() }
        // A blank domain skips matching entirely, which findExactMatch would otherwise reject
        // through its require.
        if (fqdn.isBlank()) {
            return defaultPasswordConfig ?: PasswordConfig()
        }
        // An exact match wins over any wildcard, even if the wildcard entry appears earlier in the
        // array.
        return findExactMatch(fqdn, enforcedPasswordConfigs)
            ?: findWildcardMatch(fqdn, enforcedPasswordConfigs)
            ?: defaultPasswordConfig
            ?: PasswordConfig()
    }

    private fun findExactMatch(
        domain: String,
        enforcedPasswordConfigs: List<PasswordConfig>
    ): PasswordConfig? {
        require(domain.isNotBlank()) { "domain may not be blank" }
        val matches = enforcedPasswordConfigs
            .filter { it.domains.contains(domain) }
        return when {
            matches.size == 1 -> matches.first()
            // Merging runs left to right in array order: matches a, b, c give a.merge(b).merge(c).
            matches.size > 1 -> matches.reduce { acc, passwordConfig -> acc.merge(passwordConfig) }
            else -> null
        }
    }

    private fun findWildcardMatch(
        sanitizedDomain: String,
        allPasswordConfigs: List<PasswordConfig>
    ): PasswordConfig? = allPasswordConfigs
        .filter { passwordConfig ->
            passwordConfig.domains
                .filter { it.indexOf('*') > -1 }
                .map { domain -> domain.split("*").joinToString(".*") { Regex.escape(it) } }
                .any {
                    // Each '*' becomes ".*" and the pieces between are escaped as literals;
                    // "*.example.com" matches "mail.example.com" but not "example.com", because
                    // matches needs the whole string.
                    try {
                        Regex(it).matches(sanitizedDomain)
                    } catch (e: Exception) {
                        // A pattern that fails to compile counts as no match instead of aborting
                        // the lookup.
                        false
                    }
                }
        }.let { passwordConfigs ->
            when {
                // With no wildcard hits, null lets the caller fall through to the default entry.
                passwordConfigs.isEmpty() -> null
                else -> passwordConfigs
                    .reduce { acc, passwordConfig -> acc.merge(passwordConfig) }
            }
        }

    /**
     * Produces one config per JSON object, in array order; that order decides the default pick and
     * the merge order.
     */
    fun parseEnforcements(passwordComplexityEnforcements: JSONArray): List<PasswordConfig> =
        passwordComplexityEnforcements.toJSONObjectSequence().map { parseEnforcement(it) }.toList()

    private fun parseEnforcement(passwordEnforcement: JSONObject): PasswordConfig {
        val domains = passwordEnforcement.getJSONArray(PASSWORD_ENFORCEMENT_FIELD_DOMAINS).toStringSequence().toList()
        // An entry is the default only when its domains are exactly ["_default_"]; its domain list
        // is then emptied so it can never match by name.
        val isDefaultEnforcementEnabled = domains.size == 1
                && domains.first() == DEFAULT_ENFORCEMENT_DOMAINS_STRING
        // getInt, getBoolean and getString throw JSONException when a key is missing, so every
        // listed field must be present in each entry.
        val passwordEnforcements = passwordEnforcement.run {
            PasswordConfig(
                domains = if (isDefaultEnforcementEnabled) listOf() else domains,
                length = getInt(PASSWORD_ENFORCEMENT_FIELD_LENGTH),
                useUpperCase = getBoolean(PASSWORD_ENFORCEMENT_FIELD_USE_UPPER),
                useDigits = getBoolean(PASSWORD_ENFORCEMENT_FIELD_USE_DIGITS),
                useSpecial = getBoolean(PASSWORD_ENFORCEMENT_FIELD_USE_SPECIAL),
                useLowerCase = getBoolean(PASSWORD_ENFORCEMENT_FIELD_USE_LOWER),
                useUpperCaseMin = getInt(PASSWORD_ENFORCEMENT_FIELD_MIN_UPPER_CASE),
                useDigitsMin = getInt(PASSWORD_ENFORCEMENT_FIELD_MIN_DIGITS),
                useSpecialMin = getInt(PASSWORD_ENFORCEMENT_FIELD_MIN_SPECIAL),
                useLowerCaseMin = getInt(PASSWORD_ENFORCEMENT_FIELD_MIN_LOWER_CASE),
                applyPrivacyScreen = getBoolean(PASSWORD_ENFORCEMENT_FIELD_APPLY_PRIV_SCREEN),
                special = getString(PASSWORD_ENFORCEMENT_FIELD_SPECIAL).ifBlank {
                    // A blank special-character string falls back to the built-in set.
                    DEFAULT_SPECIAL_CHARACTERS
                },
                isDefaultEnforcement = isDefaultEnforcementEnabled,
                allowPassphrase = getBoolean(PASSWORD_ENFORCEMENT_FIELD_PASSPHRASE_ALLOW),
                passphraseLength = getInt(PASSWORD_ENFORCEMENT_FIELD_PASSPHRASE_LENGTH),
                passphraseCapitalize = getBoolean(PASSWORD_ENFORCEMENT_FIELD_PASSPHRASE_CAPITALIZE),
                passphraseNumber = getBoolean(PASSWORD_ENFORCEMENT_FIELD_PASSPHRASE_NUMBER),
                passphraseSeparator = getString(PASSWORD_ENFORCEMENT_FIELD_PASSPHRASE_SEPARATOR)
                    .replace('␣', ' ')
                    .ifEmpty {
                        // The '␣' placeholder is first turned into a real space, and ifEmpty
                        // rather than ifBlank keeps a lone space as a valid separator.
                        DEFAULT_SPECIAL_PASSPHRASE_SEPARATORS
                    },
            )
        }

        return passwordEnforcements
    }

    /**
     * Cuts at the first '/', so "a.com/x/y" becomes "a.com"; a port such as ":8080" stays
     * attached.
     */
    private fun stripPath(url: String): String =
        when {
            url.isBlank() -> url
            url.indexOf('/') == -1 -> url
            else ->
                url.substring(0, url.indexOf('/'))
        }

    private fun stripScheme(domain: String): String =
        if (domain.isBlank()) {
            domain
        } else {
            // Both prefixes are removed wherever they occur in the string, in any letter case.
            domain
                .replace("(?i)http://".toRegex(), "")
                .replace("(?i)https://".toRegex(), "")
        }
}

/**
 * The literal that marks the catch-all entry in the domains array.
 */
private const val DEFAULT_ENFORCEMENT_DOMAINS_STRING = "_default_"
private const val DEFAULT_SPECIAL_CHARACTERS = "!@#\$%^?();',.=+[]<>{}-_/\\*&:\"`~|"
private const val DEFAULT_SPECIAL_PASSPHRASE_SEPARATORS = "-._!? "

/**
 * The JSON key names read from each enforcement object.
 */
private const val PASSWORD_ENFORCEMENT_FIELD_DOMAINS = "domains"
private const val PASSWORD_ENFORCEMENT_FIELD_LENGTH = "length"
private const val PASSWORD_ENFORCEMENT_FIELD_USE_UPPER = "upper-use"
private const val PASSWORD_ENFORCEMENT_FIELD_USE_SPECIAL = "special-use"
private const val PASSWORD_ENFORCEMENT_FIELD_USE_DIGITS = "digit-use"
private const val PASSWORD_ENFORCEMENT_FIELD_USE_LOWER = "lower-use"
private const val PASSWORD_ENFORCEMENT_FIELD_MIN_UPPER_CASE = "upper-min"
private const val PASSWORD_ENFORCEMENT_FIELD_MIN_SPECIAL = "special-min"
private const val PASSWORD_ENFORCEMENT_FIELD_MIN_DIGITS = "digit-min"
private const val PASSWORD_ENFORCEMENT_FIELD_MIN_LOWER_CASE = "lower-min"
private const val PASSWORD_ENFORCEMENT_FIELD_APPLY_PRIV_SCREEN = "apply-privacy-screen"
private const val PASSWORD_ENFORCEMENT_FIELD_SPECIAL = "special"
private const val PASSWORD_ENFORCEMENT_FIELD_PASSPHRASE_ALLOW = "passphrase-allow"
private const val PASSWORD_ENFORCEMENT_FIELD_PASSPHRASE_LENGTH = "passphrase-length"
private const val PASSWORD_ENFORCEMENT_FIELD_PASSPHRASE_CAPITALIZE = "passphrase-capitalize"
private const val PASSWORD_ENFORCEMENT_FIELD_PASSPHRASE_NUMBER = "passphrase-number"
private const val PASSWORD_ENFORCEMENT_FIELD_PASSPHRASE_SEPARATOR = "passphrase-separator"
