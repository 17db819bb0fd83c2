/*
 * Decides whether the user must re-authenticate before an operation, from a re-auth enforcement
 * whose JSON value lists operations and a timeout in minutes. Each public query maps to one
 * operation and calls needsReAuth, which loads and parses the enforcement, then compares the
 * current time with the last authentication time. performReAuth writes that time under the same
 * settings key that needsReAuth reads, so a timed requirement lapses until the timeout passes
 * again.
 */
package com.peldenia.android_apps.keeper.enforcementimpl.granular

import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcementapi.EnforcementHelper
import com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsHelperReAuth
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.common.util.toStringSequence

import java.time.Instant

import org.json.JSONException
import org.json.JSONObject

class GranularEnforcementsHelperReAuthImpl(
    private val enforcementHelper: EnforcementHelper,
    private val settingsInterface: SettingsInterface
) : GranularEnforcementsHelperReAuth {

    companion object {
        /**
         * Each value string is matched exactly against the entries of the enforcement's operations
         * array.
         */
        enum class ReAuthOperation(val value: String) {
            Fill("fill"),
            Reveal("reveal"),
            RecordLevel("record_level");
        }
    }

    override fun isReAuthRequired() = needsReAuth(ReAuthOperation.Reveal)

    override fun isReAuthRestricted() = needsReAuth(ReAuthOperation.RecordLevel)

    override fun isReAuthPending() = needsReAuth(ReAuthOperation.Fill)

    override fun performReAuth() {
        settingsInterface.save("last_time_user_authenticated", System.currentTimeMillis())
    }

    //region -- Private

    private fun needsReAuth(operation: ReAuthOperation): Boolean {
        val params = loadReAuthParams() ?: return false

        if (!params.operations.contains(operation.value)) {
            return false
        }

        // A zero timeout demands re-authentication on every check, whatever the last time.
        if (params.timeout == 0) {
            return true
        }

        val lastAuthMillis = settingsInterface.getLong("last_time_user_authenticated")
        // A stored 0 means no authentication has been recorded yet.
        if (lastAuthMillis == 0L) {
            return true
        }

        val lastAuth = Instant.ofEpochMilli(lastAuthMillis)
        // timeout is given in minutes
        val requiredTimeout = Instant.now().minusMillis(params.timeout * 60000L)

        return lastAuth < requiredTimeout
    }

    private fun loadReAuthParams(): ReAuthParams? {
        // A missing value becomes blank, which parseReAuthJson turns into null.
        val jsonString = enforcementHelper.getStringValue(Enforcement.reAuth) ?: ""
        val json = parseReAuthJson(jsonString) ?: return null

        val operations = json["operations"] as List<String>
        val timeout = json["timeout"] as Int
        return ReAuthParams(operations, timeout)
    }

    private fun parseReAuthJson(jsonString: String): Map<String, Any>? {
        if (jsonString.isBlank()) {
            return null
        }

        return try {
            val json = JSONObject(jsonString)

            val restrictedOperationsJsonArray = json.getJSONArray("operations")
            val operations = restrictedOperationsJsonArray.toStringSequence().toList()

            val timeout = json.getInt("timeout")
            mapOf("operations" to operations, "timeout" to timeout)
        } catch (e: JSONException) {
            null
        }
    }

    private data class ReAuthParams(val operations: List<String>, val timeout: Int)
}
