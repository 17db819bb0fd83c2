/*
 * Returns the JSON array held by field data, or an empty array for any data that is not a
 * DataUnescapedJsonArrayType.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataUnescapedJsonArrayType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData

import kotlinx.serialization.json.JsonArray

class UnescapedJsonDataMapper {
    fun toJsonArray(jsonData: FieldTypeJsonData): JsonArray {
        return when (jsonData) {
            is DataUnescapedJsonArrayType -> jsonData.value
            else -> JsonArray(emptyList())
        }
    }
}
