/*
 * Reads and writes the first, middle and last name parts of a composite field held as
 * DataMultiple, whose elements are told apart by their type string. Each part is passed to
 * StringFieldDataMapper, which reads or replaces only the first string of an element, and both
 * directions match on the keys in the companion object.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes

class NameFieldDataMapper(private val stringMapper: StringFieldDataMapper) {

    /**
     * Rewrites only elements that already exist, because map keeps the list size, so a field with
     * no middle-name element gets none even when fieldData.middleName is set. For example,
     * elements first "Ann" and last "Lee" with data Jo, X, Ray become "Jo" and "Ray".
     */
    fun withNameData(fieldData: NameFieldData, jsonData: FieldTypeJsonData): FieldTypeJsonData {
        // A non-DataMultiple input comes back as the same object, not a clone.
        if (jsonData !is DataMultiple) return jsonData
        val updatedValues =
            jsonData.value.map { value ->
                when (value.type) {
                    firstNameKey -> {
                        setStringValue(fieldData.firstName, value)
                    }

                    middleNameKey -> {
                        setStringValue(fieldData.middleName, value)
                    }

                    lastNameKey -> {
                        setStringValue(fieldData.lastName, value)
                    }

                    else -> {
                        // Elements of other types are kept, via clone, so the result never
                        // drops them.
                        value.clone()
                    }
                }
            }
        return jsonData.copy(value = updatedValues.toMutableList())
    }

    fun setStringValue(value: String, jsonData: FieldTypeJsonData): FieldTypeJsonData =
        stringMapper.replaceValue(value, jsonData)

    fun getStringValue(jsonData: FieldTypeJsonData): String = stringMapper.getFirstValue(jsonData)

    /**
     * Missing parts stay "", and if a type appears twice the later element wins, since each match
     * overwrites the variable.
     */
    fun extractNameData(jsonData: FieldTypeJsonData): NameFieldData {
        var firstName = ""
        var middleName = ""
        var lastName = ""
        if (jsonData is DataMultiple) {
            jsonData.value.forEach { value ->
                when (value.type) {
                    firstNameKey -> {
                        firstName = getStringValue(value)
                    }

                    middleNameKey -> {
                        middleName = getStringValue(value)
                    }

                    lastNameKey -> {
                        lastName = getStringValue(value)
                    }
                }
            }
        }
        return NameFieldData(
            firstName = firstName,
            middleName = middleName,
            lastName = lastName
        )
    }

    private companion object {
        val firstNameKey = FieldTypes.Elements.FirstName.typeName
        val middleNameKey = FieldTypes.Elements.MiddleName.typeName
        val lastNameKey = FieldTypes.Elements.LastName.typeName
    }
}
