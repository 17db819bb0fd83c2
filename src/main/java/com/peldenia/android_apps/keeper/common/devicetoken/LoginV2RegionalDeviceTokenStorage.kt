/*
 * Keeps device tokens per region in a private SharedPreferences file, one Base64 string per
 * region. Each entry is keyed by the region enum constant's name. A region read returns null when
 * the entry is missing or blank; otherwise the string is decoded into a ByteString and paired with
 * its key. The all-regions read repeats this for US, EU and AUS, and removal deletes one entry.
 * create() opens the file from the application context.
 */
package com.peldenia.android_apps.keeper.common.devicetoken

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import com.peldenia.android_apps.keeper.common.api.HostProvider
import com.peldenia.android_apps.keeper.common.billing.googleplay.Base64
import com.peldenia.android_apps.keeper.common.devicetoken.LoginV2RegionalDeviceTokenStorage.Companion.RegionalDeviceTokenKey
import com.peldenia.android_apps.keeper.common.devicetoken.RegionalDeviceTokenStorage.RegionalDeviceToken
import com.google.protobuf.ByteString

class LoginV2RegionalDeviceTokenStorage(private val sharedPreferences: SharedPreferences) :
    RegionalDeviceTokenStorage {

    companion object {
        private val TAG = RegionalDeviceTokenStorage::class.java.simpleName

        private const val REGIONAL_DEVICE_TOKEN_PREF_FILE = "regional_device_token"

        fun create(context: Context): RegionalDeviceTokenStorage {
            return LoginV2RegionalDeviceTokenStorage(
                context.regionalDeviceTokenSharedPrefs()
            )
        }

        /**
         * Always opened through applicationContext with MODE_PRIVATE, so every caller gets the
         * same file whatever Context it passes.
         */
        private fun Context.regionalDeviceTokenSharedPrefs() =
            this.applicationContext.getSharedPreferences(
                REGIONAL_DEVICE_TOKEN_PREF_FILE,
                Context.MODE_PRIVATE
            )

        /**
         * The constant name itself is the preference key. Renaming US_DEVICE_TOKEN, for example,
         * would stop reading entries saved under the old name.
         */
        enum class RegionalDeviceTokenKey(val tld: HostProvider.TLD) {
            US_DEVICE_TOKEN(HostProvider.TLD.NA),
            EU_DEVICE_TOKEN(HostProvider.TLD.EUROPEAN),
            AUS_DEVICE_TOKEN(HostProvider.TLD.AUS)
        }
    }

    override fun deviceTokenForRegion(regionKey: RegionalDeviceTokenKey): RegionalDeviceToken? {
        // A missing key gives null here, so the let below is skipped and the method returns null.
        val tokenString = sharedPreferences.getString(regionKey.name, null)

        return tokenString?.let {
            // A stored blank string, such as "" or "  ", counts as no token and is never decoded.
            if (it.isBlank()) {
                return@let null
            }
            RegionalDeviceToken(regionKey, it.decodeToByteString())
        }
    }

    /**
     * Reads the US, EU and AUS entries; regions with no usable token are dropped, so the list can be
     * empty.
     */
    override fun getAllRegionalDeviceTokens(): List<RegionalDeviceToken> {
        // The result keeps the US, EU, AUS order. For example, if only the EU and AUS entries hold
        // tokens, the list is [EU, AUS].
        val tokens = mutableListOf<RegionalDeviceToken?>()
        tokens.add(deviceTokenForRegion(RegionalDeviceTokenKey.US_DEVICE_TOKEN))
        tokens.add(deviceTokenForRegion(RegionalDeviceTokenKey.EU_DEVICE_TOKEN))
        tokens.add(deviceTokenForRegion(RegionalDeviceTokenKey.AUS_DEVICE_TOKEN))

        val filteredTokens = mutableListOf<RegionalDeviceToken>()
        tokens.filterNotNullTo(filteredTokens)

        return filteredTokens
    }

    override fun removeToken(regionKey: RegionalDeviceTokenKey) {
        // The KTX edit block applies the change with apply(), so the removal is written to disk
        // asynchronously.
        sharedPreferences.edit {
            remove(regionKey.name)
        }
    }

    private fun String.decodeToByteString(): ByteString =
        ByteString.copyFrom(Base64.decode(this))
}
