/*
 * Flattens a legacy Record into an insertion-ordered map from display label to value. Login,
 * password and website address come first, then text-type custom fields, then notes. Any empty
 * value is left out.
 */
package com.peldenia.android_apps.keeper.typer

import com.peldenia.android_apps.keeper.common.record.Record
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ParseLegacyRecords {

    fun parseRecords(lRecord: Record): Map<String, String> {
        val mapData = LinkedHashMap<String, String>()
        if (!lRecord.login.isEmpty()) {
            mapData.put("Login", lRecord.login)
        }
        if (!lRecord.getPassword().isEmpty()) {
            mapData.put("Password", lRecord.getPassword())
        }
        val link = lRecord.link
        if (link != null && !link.isEmpty()) {
            mapData.put("Website Address", link)
        }

        // A JSONException stops the loop at the failing field. Custom fields added before it are
        // kept and later ones are lost. A custom field named like an earlier key replaces that
        // value but keeps its position, and non-empty notes replace a custom field named Notes.
        try {
            val customFields: JSONArray = lRecord.getCustomFieldsAsJSON()
            if (customFields.length() > 0) {
                val count = customFields.length()
                for (i in 0..<count) {
                    val customField: JSONObject = customFields.getJSONObject(i)

                    // Only fields whose type is text are copied, keyed by their name.
                    if ("text" == customField.getString("type"))
                        mapData.put(customField.getString("name"), customField.getString("value"))
                }
            }
        } catch (e: JSONException) {
            // Custom fields that cannot be parsed are skipped
        }
        if (!lRecord.getNotes().isEmpty()) {
            mapData.put("Notes", lRecord.getNotes())
        }
        return mapData
    }
}
