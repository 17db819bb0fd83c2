/*
 * Translates Wi-Fi encryption values between the raw string kept in a DataStringType field and the
 * label shown to the user. The lookup goes through WifiEncryptionType and its labelRes, resolved
 * by ResourceProvider.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper

import com.peldenia.android_apps.keeper.recordapi.WifiEncryptionType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

class EncryptionFieldDataMapper(
    private val resourceProvider: ResourceProvider
) {
    fun toLocalizedName(dataValue: String): String {
        val stringRes = WifiEncryptionType.fromValue(dataValue)?.labelRes
        // A value with no matching WifiEncryptionType is shown as the raw string itself.
        return if (stringRes != null) resourceProvider.getString(stringRes)
        else dataValue
    }

    fun getLocalizedValue(jsonData: FieldTypeJsonData): String {
        if (jsonData !is DataStringType) return ""
        val notTrimmedName = jsonData.value.firstOrNull() ?: ""
        return toLocalizedName(notTrimmedName)
    }

    fun getValue(jsonData: FieldTypeJsonData): String {
        if (jsonData !is DataStringType) return ""
        return jsonData.value.firstOrNull() ?: ""
    }

    /**
     * Compares the label of each entry in declaration order. Text that matches no label falls back
     * to the default type's value, so an unknown label is never returned unchanged.
     */
    fun toInternalName(localizedValue: String): String {
        return WifiEncryptionType
            .entries
            .firstOrNull { resourceProvider.getString(it.labelRes) == localizedValue }
            ?.getValue()
            ?: WifiEncryptionType.defaultType().getValue()
    }
}
