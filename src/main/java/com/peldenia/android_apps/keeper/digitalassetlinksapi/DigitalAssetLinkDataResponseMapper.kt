/*
 * Turns the JSON body of a link check into a DigitalAssetLinkResult, stamped with the current time
 * and the caller's domain, package, fingerprint and permission.
 */
package com.peldenia.android_apps.keeper.digitalassetlinksapi

import com.peldenia.android_apps.keeper.utils.stringSequence
import org.json.JSONArray
import org.json.JSONObject

class DigitalAssetLinkDataResponseMapper {

    companion object {
        private val TAG = DigitalAssetLinkDataResponseMapper::class.java.simpleName
    }

    fun parseResult(assetLinkResultStr: String,
                    domain: String,
                    packageName: String,
                    fingerprint: String,
                    permission: DigitalAssetLinksRepository.Permission): DigitalAssetLinkResult? {
        if (assetLinkResultStr.isBlank()) {
            return null
        }

        val responseObject = JSONObject(assetLinkResultStr)
        // Missing fields fall back to unlinked, a maxAge of zero seconds and no error codes.
        val linked = responseObject.optBoolean("linked", false)
        val maxAgeStr = responseObject.optString("maxAge", "0s")
        val errorCodeJson = responseObject.optJSONArray("errorCode") ?: JSONArray()

        // This moment becomes timeChecked, the start of the expiry window.
        val now = System.currentTimeMillis()
        val maxAge = parseMaxAge(maxAgeStr)
        val errorCodes = errorCodeJson.stringSequence().toList()

        return DigitalAssetLinkResult(domain, packageName, fingerprint, now, linked, permission, maxAge, errorCodes)
    }

    fun parseMaxAge(maxAgeStr: String): Double {
        // One trailing 's' unit is dropped, so "3600.5s" becomes 3600.5, and text that still is
        // not a number, such as "abc", gives 0.0.
        val strWithoutTime = when {
            maxAgeStr[maxAgeStr.lastIndex] == 's' -> maxAgeStr.substring(0, maxAgeStr.lastIndex)
            else -> maxAgeStr
        }

        return try {
            strWithoutTime.toDouble()
        } catch (ex: NumberFormatException) {
            0.0
        }
    }
}
