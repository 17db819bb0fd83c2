/*
 * Prepares per-user settings for the account list and maps each user to a top-level domain.
 * filterSettings returns the given map unchanged when it already covers every device username.
 * Otherwise it builds a new map of device users, using existing entries first, loading the rest
 * from the provider and skipping users with no settings. mapToTlds then reads each user's stored
 * domain name.
 */
package com.peldenia.android_apps.keeper.account.switchaccount

import com.peldenia.android_apps.keeper.accountapi.switchaccount.SwitchAccountSettingsHelper
import com.peldenia.android_apps.keeper.servicecallapi.TLD
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.settings.SettingsProvider

class DefaultSwitchAccountSettingsHelper(
    private val settingsProvider: SettingsProvider
) : SwitchAccountSettingsHelper {
    override fun filterSettings(
        allUsernamesOnDevice: List<String>,
        existingUsernameToSettingsMap: Map<String, SettingsInterface>
    ): Map<String, SettingsInterface> {
        // This shortcut keeps entries for users not on the device, while the rebuild below drops
        // them.
        if (existingUsernameToSettingsMap.keys.containsAll(allUsernamesOnDevice)) return existingUsernameToSettingsMap

        val usernameToSettingsMap = mutableMapOf<String, SettingsInterface>()
        for (username in allUsernamesOnDevice) {
            val settings = existingUsernameToSettingsMap[username] ?: settingsProvider.getSettings(username) ?: continue
            usernameToSettingsMap[username] = settings
        }
        return usernameToSettingsMap
    }

    override fun mapToTlds(usernameToSettingsMap: Map<String, SettingsInterface>): Map<String, TLD> {
        val usernameToTlds = mutableMapOf<String, TLD>()
        for ((username, settings) in usernameToSettingsMap) {
            val tldString = settings.getString("top_level_domain")
            // A missing or unrecognized name falls back to TLD.NONE instead of throwing.
            val tld = runCatching {
                TLD.valueOf(tldString)
            }.getOrNull() ?: TLD.NONE
            usernameToTlds[username] = tld
        }
        return usernameToTlds
    }

    companion object {
        private val tag = DefaultSwitchAccountSettingsHelper::class.java.simpleName
    }
}
