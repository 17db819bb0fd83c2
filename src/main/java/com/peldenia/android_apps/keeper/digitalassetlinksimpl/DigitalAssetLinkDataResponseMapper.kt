/*
 * Turns the JSON body of a Digital Asset Links check into a DigitalAssetLinkResult. The result
 * carries the current time and the domain, package, fingerprint and permission the caller queried.
 * Missing fields default to not linked, a maxAge of "0s" and no error codes. Blank input gives
 * null. Malformed JSON makes the JSONObject constructor throw a JSONException, which is not caught
 * here.
 */
package com.peldenia.android_apps.keeper.digitalassetlinksimpl

import com.peldenia.android_apps.keeper.digitalassetlinksapi.DigitalAssetLinkResult
import com.peldenia.android_apps.keeper.digitalassetlinksapi.DigitalAssetLinksRepository
import com.peldenia.android_apps.keeper.utils.toStringSequence
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONObject

class DigitalAssetLinkDataResponseMapper @Inject constructor() {

    companion object {
        private const val TAG = "DigitalAssetLinkDataResponseMapper"
    }

    fun parseResult(
        assetLinkResultStr: String,
        domain: String,
        packageName: String,
        fingerprint: String,
        permission: DigitalAssetLinksRepository.Permission
    ): DigitalAssetLinkResult? {

        if (assetLinkResultStr.isBlank()) {
            return null
        }

        val rootJs = JSONObject(assetLinkResultStr)

        val linked = rootJs.optBoolean("linked", false)
        val maxAge = rootJs.optString("maxAge", "0s")
        val errorCodeJa = rootJs.optJSONArray("errorCode") ?: JSONArray()

        val timestampMs = System.currentTimeMillis()
        val maxAgeDouble = parseMaxAge(maxAge)

        // The error code array, or the empty default, is collected into a list of strings.
        val errorCode = errorCodeJa
            .toStringSequence()
            .toList()

        return DigitalAssetLinkResult(
                domain = domain,
                packageName = packageName,
                fingerprint = fingerprint,
                timeChecked = timestampMs,
                linked = linked,
                permission = permission,
                maxAge = maxAgeDouble,
                errorCodes = errorCode
            )
    }

    /**
     * Strips one trailing 's' and parses the rest as seconds, so "1.5s" gives 1.5. A lone "s"
     * becomes an empty string, and that or any other non-number such as "abc" throws
     * NumberFormatException and gives 0.0.
     */
    private fun parseMaxAge(maxAgeStr: String): Double {
        if (maxAgeStr.isBlank()) {
            return 0.0
        }

        // Values come as seconds with an "s" suffix, e.g. "3600s"
        val s = if (maxAgeStr.last() == 's') maxAgeStr.dropLast(1) else maxAgeStr

        return try {
            s.toDouble()
        } catch (e: NumberFormatException) {
            0.0
        }
    }
}
