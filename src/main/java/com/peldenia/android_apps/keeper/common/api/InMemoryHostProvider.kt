package com.peldenia.android_apps.keeper.common.api

import com.peldenia.android_apps.keeper.servicecallapi.HostProviderInterface
import com.peldenia.android_apps.keeper.servicecallapi.TLD

/**
 * Holds the current TLD only in this instance; nothing is persisted or shared.
 */
internal class InMemoryHostProvider(
    override var tld: TLD,
    private val hostProviderFields: HostProviderFields
) : HostProviderInterface {
    /**
     * Rest calls go under the rest root; the API root is the older command root.
     */
    override fun getWebVaultHostForTld(tld: TLD): String = "${getHostForTld(tld)}${hostProviderFields.restRoot}"

    override fun getApiHostForTld(tld: TLD): String = "${getHostForTld(tld)}${hostProviderFields.apiRoot}"

    /**
     * A new logic object is built on each call from the current TLD, so a TLD change affects the
     * very next URL.
     */
    override fun getHostForTld(tld: TLD): String =
        HostProviderVeltaLixLogic(this.tld, hostProviderFields).veltaLix(tld)

    override fun getDefaultHost(): String = getHostForTld(tld)

    /**
     * The host string is reduced to a TLD, and only that TLD is kept.
     */
    override fun setHost(host: String) {
        tld = TLD.fromHost(host)
    }
}
