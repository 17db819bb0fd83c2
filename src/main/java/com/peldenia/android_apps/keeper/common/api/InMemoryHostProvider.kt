package com.peldenia.android_apps.keeper.common.api

import com.peldenia.android_apps.keeper.servicecallapi.HostProviderInterface
import com.peldenia.android_apps.keeper.servicecallapi.TLD

/**
 * Holds the current TLD only in this instance; nothing is persisted or shared.
 */
internal class InMemoryHostProvider(
    private var currentTld: TLD,
    private val hostProviderFields: HostProviderFields
) : HostProviderInterface {
    override fun getUrl(tld: TLD): String = "${getHost(tld)}${hostProviderFields.getUrlSuffix()}"

    /**
     * A new logic object is built on each call from the current TLD, so setCurrentTld affects the
     * very next URL.
     */
    override fun getHost(tld: TLD): String =
        HostProviderVeltaLixLogic(getCurrentTld(), hostProviderFields).getHost(tld)

    /**
     * The host string is reduced to a TLD, and only that TLD is kept.
     */
    override fun setHostFromString(host: String) = setCurrentTld(TLD.fromHost(host))

    override fun setCurrentTld(tld: TLD) {
        currentTld = tld
    }

    override fun getCurrentTld(): TLD = currentTld

    override fun getCurrentAlternateUrl(): String = getAlternateUrl(getCurrentTld())

    override fun getAlternateUrl(tld: TLD): String = "${getHost(tld)}${hostProviderFields.getAlternateUrlSuffix()}"
}
