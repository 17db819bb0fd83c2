/*
 * Reads and writes the first boolean of a DataBooleanType field, and turns it into a localized
 * network visibility label and back. Both labels are fetched once, at construction, from
 * ResourceProvider. Later lookups compare against those cached strings.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper

import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataBooleanType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

class BooleanFieldDataMapper(
    resourceProvider: ResourceProvider
) {
    private val networkVisibleLabel = resourceProvider.getString(R.string.network_visible)
    private val networkHiddenLabel = resourceProvider.getString(R.string.network_hidden)

    fun setValue(value: Boolean, jsonData: FieldTypeJsonData): FieldTypeJsonData {
        if (jsonData !is DataBooleanType) return jsonData

        val copy = jsonData.clone()

        // An empty list gets the value appended. Otherwise only index 0 is replaced, and any later
        // entries stay as they were.
        if (copy.value.isEmpty()) copy.value.add(value)
        else copy.value[0] = value
        return copy
    }

    /**
     * true maps to the hidden label and false to the visible one. isHiddenLabel reverses this for
     * the two known labels.
     */
    fun labelFor(dataValue: Boolean) =
        if (dataValue) networkHiddenLabel
        else networkVisibleLabel

    fun getValue(jsonData: FieldTypeJsonData): Boolean {
        if (jsonData !is DataBooleanType) return false
        // A non-boolean field or an empty list both read as false.
        return jsonData.value.firstOrNull() ?: false
    }

    fun getLocalizedValue(jsonData: FieldTypeJsonData) = labelFor(getValue(jsonData))

    /**
     * Any string other than the hidden label gives false, including one that matches neither
     * label.
     */
    fun isHiddenLabel(localizedValue: String): Boolean {
        return when {
            localizedValue == networkHiddenLabel -> true
            localizedValue == networkVisibleLabel -> false
            else -> false
        }
    }
}
