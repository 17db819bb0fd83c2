package com.peldenia.android_apps.keeper.common.devicetoken.legacy

import com.google.protobuf.ByteString

interface RegionalDeviceTokenStorage {

    /**
     * Gets the deviceToken from storage that matches the given region.
     */
    fun deviceTokenForRegion(regionKey: LoginV2RegionalDeviceTokenStorage.Companion.RegionalDeviceTokenKey): RegionalDeviceToken?

    /**
     * Returns a list of the stored device tokens and regional keys.
     */
    fun getAllRegionalDeviceTokens(): List<RegionalDeviceToken>

    fun removeToken(regionKey: LoginV2RegionalDeviceTokenStorage.Companion.RegionalDeviceTokenKey)

    data class RegionalDeviceToken(
        val regionKey: LoginV2RegionalDeviceTokenStorage.Companion.RegionalDeviceTokenKey,
        val deviceToken: ByteString
    ) {

        // Prints the token bytes as hex before the region, e.g. bytes 0x0a, 0xff give "0aff".
        override fun toString(): String =
            "RegionalDeviceToken(deviceToken=${deviceToken.toByteArray().toHexString()}, regionKey=$regionKey)"

        companion object {
            /**
             * For a negative byte, %02x formats the unsigned value, so -1 becomes "ff", never
             * "-1".
             */
            private fun ByteArray.toHexString() = joinToString("") { byte -> "%02x".format(byte) }
        }
    }
}
