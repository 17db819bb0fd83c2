/*
 * Chooses password settings for one or more URLs by combining the configurator's rules for those
 * domains with a config inferred from an existing password. Domain rules count only when the
 * configurator returns a non-blank domain; otherwise defaults apply. Whichever config ranks higher
 * under PasswordConfig ordering wins, and a kept domain config also keeps the longer length.
 */
package com.peldenia.android_apps.keeper.common.password

import android.content.Context

import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.api.ResourceProvider

class PasswordConfigRetriever(
    private val context: Context,
    private val resources: ResourceProvider = AndroidResourceProvider(context)
) {
    private val passwordConfigurator = PasswordConfiguratorFactory.createPasswordConfigurator()

    fun getStrongestPasswordConfig(originalPassword: String?, url: String): PasswordConfig {
        return getStrongestPasswordConfig(originalPassword) { arrayListOf(url) }
    }

    fun getStrongestPasswordConfig(
        originalPassword: String?,
        provideUrls: () -> Collection<String>
    ): PasswordConfig {
        val domainOrDefaultPasswordConfig = getDomainOrDefaultPasswordConfig(provideUrls)

        // A null or blank existing password leaves nothing to infer from, so the domain or default
        // config is returned unchanged.
        if (originalPassword.isNullOrBlank()) return domainOrDefaultPasswordConfig

        val passwordConfigFromPassword = generatePasswordConfigFromPassword(originalPassword)

        // On a tie or lower score, the domain config stays but takes the inferred length if that
        // is longer; for example, an inferred length of 24 over a domain length of 20 gives 24.
        return if (passwordConfigFromPassword <= domainOrDefaultPasswordConfig){
            domainOrDefaultPasswordConfig.copy(
                length = passwordConfigFromPassword.length.coerceAtLeast(domainOrDefaultPasswordConfig.length)
            )
        } else {
            passwordConfigFromPassword
        }

    }

    fun getDomainOrDefaultPasswordConfig(provideUrls: () -> Collection<String>): PasswordConfig {
        val passwordConfigForDomainsInUi = getPasswordConfigForDomainsInUi(provideUrls)

        // Domain rules are used only when the configurator filled in a domain, and their length is
        // raised to the resource minimum; for example, 8 with a minimum of 12 becomes 12. Defaults
        // are not raised.
        return if (containsDomainEnforcement(passwordConfigForDomainsInUi)) {
            passwordConfigForDomainsInUi.copy(
                length = passwordConfigForDomainsInUi.length.coerceAtLeast(getMinimumPasswordLength())
            )
        } else {
            PasswordConfig()
        }
    }

    fun isDomainPrivacyEnforced(domain: String): Boolean {
        return isDomainPrivacyEnforced { listOf(domain) }
    }

    /**
     * Runs the full domain lookup, so the result is false whenever no domain is found for the
     * URLs.
     */
    fun isDomainPrivacyEnforced(provideUrls: () -> Collection<String>): Boolean =
        getDomainOrDefaultPasswordConfig(provideUrls).isDomainPrivacyEnforced

    private fun getPasswordConfigForDomainsInUi(
        provideUrls: () -> Collection<String>
    ): PasswordConfig {
        return passwordConfigurator.configurePassword(provideUrls())
    }

    private fun generatePasswordConfigFromPassword(originalPassword: String): PasswordConfig {
        return passwordConfigurator.generatePasswordConfigFromPassword(originalPassword)
    }

    private fun getMinimumPasswordLength(): Int {
        return resources.getInteger(R.integer.password_length_min)
    }

    private fun containsDomainEnforcement(passwordConfig: PasswordConfig): Boolean {
        return passwordConfig.domain.isNotBlank()
    }

    companion object {
        @JvmStatic
        fun newInstance(context: Context) = PasswordConfigRetriever(context)
    }

}
