/*
 * Declares a contract that builds username-keyed JSON settings maps, either from the device's
 * username list plus existing settings or from one existing map.
 */
package com.peldenia.android_apps.keeper.accountapi.switchaccount

import org.json.JSONObject

interface SwitchAccountSettingsHelper {
    fun mergeAccountSettings(
        allUsernamesOnDevice: List<String>,
        existingUsernameToSettingsMap: Map<String, JSONObject>
    ): Map<String, JSONObject>

    fun removeStaleSettings(usernameToSettingsMap: Map<String, JSONObject>): Map<String, JSONObject>
}
