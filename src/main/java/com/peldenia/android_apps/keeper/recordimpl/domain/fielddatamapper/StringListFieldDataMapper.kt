/*
 * Replaces or reads the whole string list of a DataStringType field, not only its first entry.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData

class StringListFieldDataMapper {

    fun withValues(values: List<String>, jsonData: FieldTypeJsonData): FieldTypeJsonData {
        if (jsonData !is DataStringType) return jsonData
        return jsonData.copy(value = values.toMutableList())
    }

    /**
     * Blank entries are dropped, so ["a"," ",""] gives ["a"]; other field kinds give an empty
     * list.
     */
    fun getNonBlankValues(jsonData: FieldTypeJsonData): List<String> {
        if (jsonData !is DataStringType) return emptyList()
        return jsonData.value.filter { it.isNotBlank() }
    }
}
