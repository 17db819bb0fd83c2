/*
 * Defines per-region device token storage: look up one region, list every stored region, or remove
 * one. Each token pairs its region key with the raw token bytes.
 */
package com.peldenia.android_apps.keeper.common.devicetoken

import com.peldenia.android_apps.keeper.common.devicetoken.LoginV2RegionalDeviceTokenStorage.Companion.RegionalDeviceTokenKey
import com.google.protobuf.ByteString

interface RegionalDeviceTokenStorage {

    data class RegionalDeviceToken(val regionKey: RegionalDeviceTokenKey, val deviceToken: ByteString) {
        /**
         * Replaces the default data-class output so the token bytes print as hex. For example,
         * bytes 10 and -1 print as "0aff", because the formatter treats a negative byte as its
         * unsigned value.
         */
        override fun toString(): String {
            return "RegionalDeviceToken(deviceToken=${deviceToken.toByteArray().toHexString()}, regionKey=$regionKey)"
        }

        companion object {
            // Two lowercase hex digits per byte, no separator
            private fun ByteArray.toHexString(): String =
                joinToString("") { "%02x".format(it) }
        }
    }

    /**
     * Returns null when the region has no usable token.
     */
    fun deviceTokenForRegion(regionKey: RegionalDeviceTokenKey): RegionalDeviceToken?

    fun getAllRegionalDeviceTokens(): List<RegionalDeviceToken>

    fun removeToken(regionKey: RegionalDeviceTokenKey)
}
