/*
 * Holds one stored TOTP entry with its source JSON; parseData gives a Uri, or null when parsing
 * throws.
 */
package com.peldenia.android_apps.keeper.otpapi

import android.net.Uri
import org.json.JSONObject

data class RecordTotp(
    val id: String,
    val data: String,
    val type: Int = 0,
    val originalJson: JSONObject
) {

    fun parseData() = try {
        Uri.parse(data)
    } catch (e: Exception) {
        null
    }

}
