/*
 * Stores and reads a single Long date as the first entry of a DataDateType field. setDate works on
 * a clone and returns it. Other field types pass through setDate unchanged and read as null from
 * getDate.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataDateType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData

class DateFieldDataMapper() {
    fun setDate(
        dateLong: Long?,
        jsonData: FieldTypeJsonData
    ): FieldTypeJsonData {

        if (jsonData !is DataDateType) return jsonData

        val copy = jsonData.clone()

        // A null date clears the whole list, so getDate then returns null.
        if (dateLong == null) {
            copy.value.clear()
        } else if (copy.value.isEmpty()) {
            copy.value.add(dateLong)
        } else {
            copy.value[0] = dateLong
        }

        return copy
    }

    fun getDate(jsonData: FieldTypeJsonData): Long? {
        if (jsonData !is DataDateType) return null
        return jsonData.value.firstOrNull()
    }
}
