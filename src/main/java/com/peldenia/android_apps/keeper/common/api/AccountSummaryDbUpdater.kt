/*
 * Copies selected fields from a server JSON response into Settings, but only when its command
 * field equals account_summary. For such responses, the group step saves settings.audit under the
 * audit key. It also sets is_group_user to true whenever a group key is present.
 */
package com.peldenia.android_apps.keeper.common.api

import android.content.Context
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import kotlin.jvm.JvmStatic
import org.json.JSONObject

class AccountSummaryDbUpdater(
    context: Context,
    private val settings: Settings
) {
    /**
     * Keeping the application context rather than the one passed in stops a long-lived instance
     * from holding on to an Activity.
     */
    private val context = context.applicationContext

    fun save(response: JSONObject) {
        if (isAccountSummary(response)) {
            saveFilePlanInfo(response)
            saveGroupSettings(response)
        }
    }

    private fun isAccountSummary(jsonObject: JSONObject): Boolean {
        // A response with no command fails the match and is ignored.
        val command = jsonObject.optString(COMMAND)
        return "account_summary" == command
    }

    private fun saveFilePlanInfo(response: JSONObject) {
        if (response.has("license") && response.optJSONObject("license") == null) {
        }
    }

    private fun saveGroupSettings(response: JSONObject) {
        val settingsObject: JSONObject?
        if (response.has("settings")) {
            // A settings key that is not a JSON object returns from the whole method, so the group
            // check below is skipped too.
            settingsObject = response.optJSONObject("settings") ?: return
            // optBoolean yields false when audit is absent.
            settings.save("audit", settingsObject.optBoolean("audit"))
        }
        if (response.has("group")) {
            // This only ever writes true; a response without group leaves any earlier value in
            // place.
            settings.save("is_group_user", true)
        }
    }

    companion object {
        private val TAG = AccountSummaryDbUpdater::class.java.simpleName
        private const val COMMAND = "command"

        @JvmStatic
        fun newInstance(context: Context): AccountSummaryDbUpdater {
            // Builds Settings over the app database with EncrypterFactory; the other overload lets
            // a caller supply its own Settings.
            val settings = Settings(Database.getDB(context), EncrypterFactory)
            return newInstance(context, settings)
        }

        @JvmStatic
        fun newInstance(context: Context, settings: Settings): AccountSummaryDbUpdater {
            return AccountSummaryDbUpdater(context, settings)
        }
    }
}
