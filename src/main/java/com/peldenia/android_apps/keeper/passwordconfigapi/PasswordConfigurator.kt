/*
 * Turns the generated-password-complexity enforcement string into a PasswordConfig per domain and
 * merges the results. The string is read from EnforcementProvider on every parse and is tried
 * first as a JSON array, then in a pipe-separated format. Both merge methods parse every domain
 * and then reduce the results with PasswordConfig.merge.
 */
package com.peldenia.android_apps.keeper.passwordconfigapi

import android.content.Context
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcementapi.EnforcementHelper
import com.peldenia.android_apps.keeper.utils.StringUtil
import org.json.JSONArray
import org.json.JSONException

class PasswordConfigurator(
    val enforcementProvider: EnforcementProvider,
    val strengthMeter: PasswordEnforcementStrengthMeter
) {

    /**
     * Separates where enforcement values come from, so the constructor needs no Context, unlike
     * create.
     */
    interface EnforcementProvider {
        fun getEnforcementValue(enforcement: Enforcement): String
    }

    companion object {
        fun create(context: Context): PasswordConfigurator {
            val appContext = context.applicationContext
            val enforcementHelper = EnforcementHelper.create(appContext)
            val adapter = EnforcementHelperEnforcementProvider(enforcementHelper)
            val strengthMeter = PasswordEnforcementStrengthMeter()
            return PasswordConfigurator(adapter, strengthMeter)
        }
    }

    val passwordComplexity: String
        get() = enforcementProvider.getEnforcementValue(Enforcement.generatedPasswordComplexity)

    fun parseConfig(domain: String): PasswordConfig {
        val complexity = passwordComplexity
        // JSONArray throws JSONException when the string is not a JSON array, which sends the same
        // string to the fallback parser.
        return try {
            JsonPasswordEnforcementParser().getPasswordConfig(domain, JSONArray(complexity))
        } catch (e: JSONException) {
            // Not JSON: fall back to the pipe-separated format
            PipeSeparatedPasswordEnforcementParser(strengthMeter).getConfigForDomain(StringUtil.convertToDomainName(domain), complexity)
        }
    }

    /**
     * With no domains it parses an empty domain, and with one domain it returns that config
     * unmerged. Otherwise configs with a usable domain are merged left to right, and if none has
     * one the first config is returned.
     */
    fun mergeDomainConfigs(domains: Collection<String>): PasswordConfig {
        if (domains.isEmpty()) {
            return parseConfig("")
        }
        val configs = domains.map {
            return@map parseConfig(it)
        }
        if (configs.size == 1) {
            return configs.first()
        } else {
            val configsWithDomains = configs.filter { it.hasUsableDomain() }
            return if (configsWithDomains.isNotEmpty()) configsWithDomains.reduce { acc, passwordConfig -> acc.merge(passwordConfig) }
            else configs.first()
        }
    }

    fun mergeNonEmptyConfigs(domains: Collection<String>): PasswordConfig? {
        if (domains.isEmpty()) {
            return null
        }
        // Blank URLs are dropped before parsing, and configs without a non-blank domain or with
        // default enforcement are never merged.
        val nonEmptyUrls = domains.filter { it.isNotBlank() }
        val configs = nonEmptyUrls.map { parseConfig(it) }
        val mergeableConfigs = configs.asSequence()
            .filter { it.hasDomains() }
            .filter { !it.isDefaultEnforcementEnabled() }
            .toList()
        return if (mergeableConfigs.isEmpty()) null
        else mergeableConfigs.reduce { acc, passwordConfig -> acc.merge(passwordConfig) }
    }
}
