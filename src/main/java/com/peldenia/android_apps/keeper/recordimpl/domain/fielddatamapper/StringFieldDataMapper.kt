package com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData

class StringFieldDataMapper {

    /**
     * Only index 0 is replaced, or appended to an empty list, so ["a","b"] with "x" gives
     * ["x","b"]. The change is made on a clone.
     */
    fun replaceValue(value: String, jsonData: FieldTypeJsonData): FieldTypeJsonData {
        if (jsonData !is DataStringType) return jsonData
        val updatedJsonData = jsonData.clone()
        if (updatedJsonData.value.isEmpty()) {
            updatedJsonData.value.add(value)
        } else {
            updatedJsonData.value[0] = value
        }
        return updatedJsonData
    }

    fun getFirstValue(jsonData: FieldTypeJsonData): String {
        if (jsonData !is DataStringType) return ""
        return jsonData.value.firstOrNull().orEmpty()
    }
}
