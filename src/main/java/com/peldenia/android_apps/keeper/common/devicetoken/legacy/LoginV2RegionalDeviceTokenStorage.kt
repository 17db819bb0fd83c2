package com.peldenia.android_apps.keeper.common.devicetoken.legacy

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.peldenia.android_apps.keeper.servicecallapi.TLD
import com.google.protobuf.ByteString

/**
 * Stores regional device tokens received from LoginV2.
 *
 * Tokens are kept Base64-encoded in shared preferences, keyed by [RegionalDeviceTokenKey] name.
 */
class LoginV2RegionalDeviceTokenStorage(
    private val sharedPreferences: SharedPreferences
) : RegionalDeviceTokenStorage {

    /**
     * Gets the stored deviceToken for the given region.
     *
     * Results in null if no token is stored for the region or the stored value is blank.
     */
    override fun deviceTokenForRegion(regionKey: RegionalDeviceTokenKey): RegionalDeviceTokenStorage.RegionalDeviceToken? {
        // getString with a null default yields null when the key was never written or was removed.
        val encodedToken = sharedPreferences.getString(regionKey.name, null) ?: return null
        // An empty or whitespace value counts as no token, so only non-blank text reaches the
        // Base64 decode.
        if (encodedToken.isBlank()) return null

        return RegionalDeviceTokenStorage.RegionalDeviceToken(regionKey, decodeToByteString(encodedToken))
    }

    /**
     * Returns a list of the stored device tokens and regional keys.
     */
    override fun getAllRegionalDeviceTokens(): List<RegionalDeviceTokenStorage.RegionalDeviceToken> {
        val usToken = deviceTokenForRegion(RegionalDeviceTokenKey.US_DEVICE_TOKEN)
        val euToken = deviceTokenForRegion(RegionalDeviceTokenKey.EU_DEVICE_TOKEN)

        // Order is always US then EU; absent regions are skipped, so the list holds zero to two
        // tokens.
        return mutableListOf<RegionalDeviceTokenStorage.RegionalDeviceToken>().apply {
            usToken?.let { token -> add(token) }
            euToken?.let { token -> add(token) }
        }
    }

    /**
     * apply() updates the in-memory prefs at once and writes to disk asynchronously; removing an
     * absent key changes nothing.
     */
    override fun removeToken(regionKey: RegionalDeviceTokenKey) = with(sharedPreferences.edit()) {
        remove(regionKey.name)
        apply()
    }

    private fun decodeToByteString(encoded: String): ByteString {
        // copyFrom copies the decoded bytes into an immutable ByteString.
        return ByteString.copyFrom(Base64.decode(encoded, Base64.DEFAULT))
    }

    companion object {

        private const val REGIONAL_DEVICE_TOKEN_PREF_FILE = "regional_device_token"

        fun create(context: Context): RegionalDeviceTokenStorage =
            LoginV2RegionalDeviceTokenStorage(context.regionalDeviceTokenSharedPrefs())

        /**
         * Using applicationContext keeps the prefs independent of any Activity; MODE_PRIVATE
         * limits the file to this app.
         */
        private fun Context.regionalDeviceTokenSharedPrefs() =
            applicationContext.getSharedPreferences(REGIONAL_DEVICE_TOKEN_PREF_FILE, Context.MODE_PRIVATE)

        /**
         * Shared preferences keys for regional device tokens, each tied to its region's TLD.
         * e.g. .com -> US_DEVICE_TOKEN
         * e.g. .eu -> EU_DEVICE_TOKEN
         */
        enum class RegionalDeviceTokenKey(val tld: TLD) {
            // The constant names are the preference keys, so renaming one orphans tokens already
            // stored under it.
            US_DEVICE_TOKEN(TLD.DOT_COM),
            EU_DEVICE_TOKEN(TLD.EUROPE)
        }

        private const val TAG = "RegionalDeviceTokenStorage"
    }
}
