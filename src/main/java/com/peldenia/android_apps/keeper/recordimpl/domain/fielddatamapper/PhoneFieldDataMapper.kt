/*
 * Maps a phone field held as DataMultiple to and from PhoneFieldData's region, type, number and
 * extension. Each part lives in its own element, matched by the type strings in the companion
 * object, and is read or replaced as the first string of that element through
 * StringFieldDataMapper.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes

class PhoneFieldDataMapper(private val stringMapper: StringFieldDataMapper) {

    /**
     * Writes all four parts, blank ones included, so an empty ext replaces the element's first
     * string with "" rather than leaving it. Elements missing from the input are not created.
     */
    fun withPhoneData(fieldData: PhoneFieldData, jsonData: FieldTypeJsonData): FieldTypeJsonData {
        if (jsonData !is DataMultiple) return jsonData
        val updatedValues =
            jsonData.value.map { value ->
                when (value.type) {
                    phoneRegionKey -> {
                        setStringValue(fieldData.region, value)
                    }

                    phoneTypeKey -> {
                        setStringValue(fieldData.type, value)
                    }

                    phoneNumberKey -> {
                        setStringValue(fieldData.phoneNumber, value)
                    }

                    phoneExtKey -> {
                        setStringValue(fieldData.ext, value)
                    }

                    else -> {
                        // Any other element type passes through via clone.
                        value.clone()
                    }
                }
            }
        // The returned DataMultiple holds one element per input element, in the same order.
        return jsonData.copy(value = updatedValues.toMutableList())
    }

    fun setStringValue(value: String, jsonData: FieldTypeJsonData): FieldTypeJsonData =
        stringMapper.replaceValue(value, jsonData)

    fun getStringValue(jsonData: FieldTypeJsonData): String = stringMapper.getFirstValue(jsonData)

    /**
     * Unknown element types are ignored, and any part without an element stays "", which makes
     * isPhoneNumberEmpty true when the number element is absent.
     */
    fun extractPhoneData(jsonData: FieldTypeJsonData): PhoneFieldData {
        var region = ""
        var type = ""
        var phoneNumber = ""
        var ext = ""
        if (jsonData is DataMultiple) {
            jsonData.value.forEach { value ->
                when (value.type) {
                    phoneRegionKey -> {
                        region = getStringValue(value)
                    }

                    phoneTypeKey -> {
                        type = getStringValue(value)
                    }

                    phoneNumberKey -> {
                        phoneNumber = getStringValue(value)
                    }

                    phoneExtKey -> {
                        ext = getStringValue(value)
                    }
                }
            }
        }
        return PhoneFieldData(
            region = region,
            type = type,
            phoneNumber = phoneNumber,
            ext = ext
        )
    }

    /**
     * Both withPhoneData and extractPhoneData match on these four keys, so a key added here needs
     * a branch in each.
     */
    private companion object {
        val phoneRegionKey = FieldTypes.Elements.PhoneRegion.typeName
        val phoneTypeKey = FieldTypes.Elements.PhoneType.typeName
        val phoneNumberKey = FieldTypes.Elements.PhoneNumber.typeName
        val phoneExtKey = FieldTypes.Elements.PhoneExt.typeName
    }
}
