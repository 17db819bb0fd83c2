/*
 * Turns the JSON body returned by the asset-link check into a DigitalAssetLinkResult, stamped with
 * the current time and the number of seconds it may be trusted.
 */
package com.peldenia.android_apps.keeper.autofill_api.repository

import com.peldenia.android_apps.keeper.utils.StringUtil
import org.json.JSONObject

class DigitalAssetLinkDataResponseMapper {

    companion object {
        private const val TAG = "DigitalAssetLinkDataResponseMapper"
    }

    fun parseResult(
        assetLinkResultStr: String,
        domain: String,
        packageName: String,
        fingerprint: String
    ): DigitalAssetLinkResult {
        // A blank body means there was no answer, so the shared NOT_FOUND marker is returned
        // instead of a timestamped result.
        if (StringUtil.isBlank(assetLinkResultStr)) {
            return DigitalAssetLinkResult.NOT_FOUND
        }
        val jsonResponse = JSONObject(assetLinkResultStr)

        // Missing fields fall back to not linked and a zero lifetime.
        val linked = jsonResponse.optBoolean("linked", false)
        val maxAge = jsonResponse.optString("maxAge", "0s")
        val timeOfAssetLinkCheck = System.currentTimeMillis()
        val maxAgeDouble = parseMaxAge(maxAge)
        return DigitalAssetLinkResult(domain, packageName, fingerprint, timeOfAssetLinkCheck, linked, maxAgeDouble)
    }

    private fun parseMaxAge(maxAgeStr: String): Double {
        var newMaxAgeString = maxAgeStr
        // Strips one trailing 's', so "86400s" parses as 86400.0; text that still isn't a number
        // gives 0.0.
        if (newMaxAgeString[newMaxAgeString.length - 1] == 's') {
            newMaxAgeString = newMaxAgeString.substring(0, newMaxAgeString.length - 1)
        }
        try {
            return java.lang.Double.parseDouble(newMaxAgeString)
        } catch (e: NumberFormatException) {
            return 0.0
        }

    }

}
