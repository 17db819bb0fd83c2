/*
 * Supplies host strings: a default, a settable host, a mutable TLD, and general, API and web-vault
 * hosts per TLD.
 */
package com.peldenia.android_apps.keeper.servicecallapi

interface HostProviderInterface {
    fun setHost(host: String)

    fun getDefaultHost(): String
    var tld: TLD

    fun getHostForTld(tld: TLD): String

    fun getApiHostForTld(tld: TLD): String

    fun getWebVaultHostForTld(tld: TLD): String
}
