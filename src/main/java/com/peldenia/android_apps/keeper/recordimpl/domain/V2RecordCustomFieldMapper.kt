/*
 * Converts between JSON arrays of custom field objects and V2CustomFieldData lists. Parsing keeps
 * only text or untyped entries. Writing skips blank entries, trims values and tags each entry as
 * text, so a round trip can drop entries.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain

import com.peldenia.android_apps.keeper.utils.toJSONObjectSequence as asJsonObjectSequence
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class V2RecordCustomFieldMapper {

    fun parseCustomFields(customFieldsJson: JSONArray): List<V2CustomFieldData> {
        // Rejected entries vanish, so the list can be shorter than the array, and order is kept.
        return customFieldsJson.asJsonObjectSequence().mapNotNull { jsonObject ->
            parseCustomField(jsonObject)
        }.toList()
    }

    fun toJsonArray(customFields: List<V2CustomFieldData>): JSONArray? {
        // Checks run on untrimmed strings, so a whitespace-only name or value drops the field.
        val validCustomFields = customFields.asSequence().filter { customField ->
            customField.name.isNotBlank() && customField.value.isNotBlank()
        }
        val jsonObjects = validCustomFields.mapNotNull { customField ->
            try {
                JSONObject()
                    .put("name", customField.name)
                    .put("type", FIELD_TYPE_TEXT)
                    .put("value", customField.value.trim())
            } catch (e: JSONException) {
                null
            }
        }
        val jsonArray = JSONArray()
        jsonObjects.forEach(jsonArray::put)
        // No valid fields, including an empty input list, yields null rather than an empty array.
        return if (jsonArray.length() > 0) jsonArray else null
    }

    companion object {
        private const val FIELD_TYPE_TEXT = "text"

        // Only text fields and fields without a type are kept
        fun parseCustomField(jsonObject: JSONObject): V2CustomFieldData? {
            val fieldType = jsonObject.optString("type")
            if (!(fieldType == FIELD_TYPE_TEXT || fieldType == "")) return null
            return V2CustomFieldData(
                name = jsonObject.optString("name"),
                value = jsonObject.optString("value"),
            )
        }
    }
}
