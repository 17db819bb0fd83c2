/*
 * Splits a phone field's sub-fields into region, type, number and extension by the name in each
 * sub-field's type. The result holds what was found, and its helpers report whether a part has
 * usable text.
 */
package com.peldenia.android_apps.keeper.recordtypeapi

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes

class PhoneDataHelper {
    data class RecordTypePhoneDataStrings(
        @JvmField val region: DataStringType?,
        @JvmField val phoneType: DataStringType?,
        @JvmField val phoneNumber: DataStringType?,
        @JvmField val phoneExt: DataStringType?
    ) {
        fun isPhoneNumberEmpty() = isValueEmpty(phoneNumber)

        /**
         * Only the first string is checked, so a null field, an empty list or a blank first entry
         * all count as empty; for example, [" ", "555"] is empty.
         */
        fun isValueEmpty(value: DataStringType?) =
            value?.value?.firstOrNull()?.takeIf { it.isNotBlank() } == null
    }

    fun extractPhoneData(data: DataMultiple): RecordTypePhoneDataStrings {
        var region: DataStringType? = null
        var type: DataStringType? = null
        var number: DataStringType? = null
        var ext: DataStringType? = null

        data.value.forEach { fieldData ->
            val fieldType = fieldData as DataStringType
            val fieldLabel = fieldType.type
            // Sub-fields with other type names are skipped, and if a name repeats, the last one
            // wins.
            when (fieldLabel) {
                FieldTypes.Elements.PhoneRegion.typeName -> region = fieldType
                FieldTypes.Elements.PhoneType.typeName -> type = fieldType
                FieldTypes.Elements.PhoneNumber.typeName -> number = fieldType
                FieldTypes.Elements.PhoneExt.typeName -> ext = fieldType
            }
        }

        // Any part that was not found stays null.
        return RecordTypePhoneDataStrings(region, type, number, ext)
    }
}
