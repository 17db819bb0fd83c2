/*
 * Walks a list of field JSON data and, for each multi-valued entry, sends every phone-region and
 * phone-number item to its own format check. Items of other string types are left alone, and
 * entries that are not DataMultiple are skipped.
 */
package com.peldenia.android_apps.keeper.recordtypeapi

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes

class PhoneFieldTypeJsonDataSanitizer {

    fun ensurePhoneFieldDataFormat(
        input: List<FieldTypeJsonData>
    ) {
        if (input.isEmpty()) return

        for (jsonData in input) {
            if (jsonData !is DataMultiple) continue

            for (item in jsonData.value) {

                // Every item of a DataMultiple is assumed to be a DataStringType; any other item
                // type makes this cast throw ClassCastException.
                val stringData = item as DataStringType

                when (stringData.type) {
                    FieldTypes.Elements.PhoneRegion.key -> checkCountryCodeFormat(stringData)
                    FieldTypes.Elements.PhoneNumber.key -> checkPhoneNumberFormat(stringData)
                }
            }

        }
    }

    private fun checkCountryCodeFormat(jsonData: DataStringType) {
    }

    private fun checkPhoneNumberFormat(jsonData: DataStringType) {
    }

    companion object {
        private val CountryCodeRegex = Regex("^[A-Z]{2}$")
        private val NumericRegex = Regex("^[0-9.]*$")
    }
}
