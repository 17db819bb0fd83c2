/*
 * Holds the host settings used to build service URLs and derives them from a BuildConfigDecor in
 * from(). The protocol, host, API root and REST root are copied unchanged, while an IP-address
 * check decides the subdomain.
 */
package com.peldenia.android_apps.keeper.common.api

import com.peldenia.android_apps.keeper.common.BuildConfigDecor
import com.peldenia.android_apps.keeper.utils.CoreUtils

import kotlin.jvm.JvmStatic

data class HostProviderFields(
    val keeperHost: String,
    val keeperHostIsIp: Boolean,
    val subDomain: String,
    val protocol: String,
    val apiRoot: String,
    val restRoot: String
) {
    companion object {
        @JvmStatic
        fun from(buildConfig: BuildConfigDecor): HostProviderFields {
            val protocol = buildConfig.protocol()

            val keeperHost = buildConfig.keeperHost()

            val keeperAppRoot = buildConfig.apiRoot()
            val keeperAppRestRoot = buildConfig.restRoot()

            val keeperHostIsIp = CoreUtils.IP_PATTERN.matcher(keeperHost).matches()
            val subDomain = if (keeperHostIsIp) {
                ""
            } else {
                buildConfig.subDomain()
            }

            return HostProviderFields(
                keeperHost,
                keeperHostIsIp,
                subDomain,
                protocol,
                keeperAppRoot,
                keeperAppRestRoot
            )
        }
    }
}
