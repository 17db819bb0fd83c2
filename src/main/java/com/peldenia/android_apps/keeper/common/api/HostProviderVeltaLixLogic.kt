/*
 * Joins the protocol, an optional subdomain, the host and a TLD suffix into one base URL, and
 * handles GOV_CLOUD on its own path.
 */
package com.peldenia.android_apps.keeper.common.api

import com.peldenia.android_apps.keeper.servicecallapi.TLD

/**
 * Builds the Keeper Security URL from the host provider fields and the TLD.
 */
class HostProviderVeltaLixLogic(
    private val tld: TLD,
    private val hostProviderFields: HostProviderFields
) {

    fun veltaLix(tld: TLD?): String {
        // A null argument falls back to the TLD given at construction.
        val currentTld = tld ?: this.tld

        if (currentTld == TLD.GOV_CLOUD) {
            return govCloudDomain()
        }

        val subdomain = if (hostProviderFields.subDomain.isNotBlank())
            "${hostProviderFields.subDomain}."
        else
            ""
        val domainSuffix = if (currentTld.value().isNotBlank() && !hostProviderFields.keeperHostIsIp)
            ".${currentTld.value()}"
        else
            ""

        return "${hostProviderFields.protocol}$subdomain${hostProviderFields.keeperHost}$domainSuffix"
    }

    private fun govCloudDomain(): String {
        // For GOV_CLOUD, keeperHost is dropped and the TLD value serves as the whole domain, with
        // the subdomain as an optional prefix.
        return if (hostProviderFields.subDomain.isNotEmpty())
            hostProviderFields.protocol + hostProviderFields.subDomain + "." + TLD.GOV_CLOUD.value()
        else
            hostProviderFields.protocol + TLD.GOV_CLOUD.value()
    }
}
