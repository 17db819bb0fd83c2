/*
 * Holds a TOTP entry's id, raw URI text, type and source JSON. dataToUri parses data, and yields
 * null if parsing throws.
 */
package com.peldenia.android_apps.keeper.common.totp

import android.net.Uri
import org.json.JSONObject

data class RecordTotp(
    val id: String,
    val data: String,
    val type: Int = 0,
    val originalJson: JSONObject
) {
    fun dataToUri(): Uri? {
        return try {
            Uri.parse(data)
        } catch (_: Exception) {
            null
        }
    }

    companion object {
        private const val TAG = "RecordTotp"
    }
}
