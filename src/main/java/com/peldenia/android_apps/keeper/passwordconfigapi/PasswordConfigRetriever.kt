/*
 * Gives callers the merged password rules for a set of URLs by delegating to PasswordConfigurator;
 * fetchConfig and fetchMergedConfig make the same call.
 */
package com.peldenia.android_apps.keeper.passwordconfigapi

import android.content.Context

class PasswordConfigRetriever(val configurator: PasswordConfigurator) {

    companion object {
        fun create(context: Context): PasswordConfigRetriever {
            return PasswordConfigRetriever(PasswordConfigurator.create(context))
        }
    }

    fun fetchConfig(provideUrls: Collection<String>): PasswordConfig {
        return configurator.mergeDomainConfigs(provideUrls)
    }

    fun fetchMergedConfig(provideUrls: Collection<String>): PasswordConfig {
        return configurator.mergeDomainConfigs(provideUrls)
    }

    /**
     * Returns null when no URLs are given or none yields a mergeable domain-specific config.
     */
    fun fetchStrictConfig(provideUrls: Collection<String>): PasswordConfig? {
        return configurator.mergeNonEmptyConfigs(provideUrls)
    }

    fun appliesPrivacyScreen(provideUrls: Collection<String>): Boolean {
        return fetchConfig(provideUrls).applyPrivacyScreen
    }
}
