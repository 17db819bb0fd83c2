/*
 * Converts between an AddressFieldData and a multi-element JSON field. mapFields writes each
 * address part into the element whose type key matches, and parseFieldData reads the parts back
 * out. Both methods dispatch on each element's type against the keys in the companion object. Both
 * hand the per-element string work to the injected StringFieldDataMapper. Input that is not
 * DataMultiple is returned unchanged on write and gives an all-empty address on read.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes

class AddressFieldDataMapper(
    private val stringMapper: StringFieldDataMapper
) {
    companion object {
        private val street1Key = FieldTypes.Elements.Street1.key
        private val street2Key = FieldTypes.Elements.Street2.key
        private val cityKey = FieldTypes.Elements.City.key
        private val stateKey = FieldTypes.Elements.State.key
        private val zipKey = FieldTypes.Elements.Zip.key
        private val countryKey = FieldTypes.Elements.Country.key
    }

    fun mapFields(field: AddressFieldData, jsonData: FieldTypeJsonData): FieldTypeJsonData {
        // Non-DataMultiple data comes back as the same instance, not as a copy.
        if (jsonData !is DataMultiple) return jsonData
        // Elements with an unknown type are cloned, so every element in the result comes from
        // either replaceValue or clone.
        val data = jsonData.value.map {
            when (it.type) {
                street1Key -> mapField(field.street1, it)
                street2Key -> mapField(field.street2, it)
                cityKey -> mapField(field.city, it)
                zipKey -> mapField(field.zip, it)
                stateKey -> mapField(field.state, it)
                countryKey -> mapField(field.country, it)
                else -> it.clone()
            }
        }
        // copy keeps the field's other properties and swaps only its element list, and map keeps
        // the elements in their input order.
        return jsonData.copy(value = data.toMutableList())
    }

    private fun mapField(value: String, jsonData: FieldTypeJsonData) =
        stringMapper.replaceValue(value, jsonData)

    private fun readValue(jsonData: FieldTypeJsonData) =
        stringMapper.getFirstValue(jsonData)

    fun parseFieldData(jsonData: FieldTypeJsonData): AddressFieldData {
        // Each part defaults to an empty string, so a part with no matching element comes back as
        // "".
        var street1 = ""
        var street2 = ""
        var city = ""
        var state = ""
        var zip = ""
        var country = ""

        if (jsonData !is DataMultiple) {
            return AddressFieldData(street1, street2, city, state, zip, country)
        }

        // If two elements share a type key, the later one wins because each match overwrites the
        // variable. Elements with unknown keys are ignored.
        jsonData.value
            .forEach {
                when (it.type) {
                    street1Key -> street1 = readValue(it)
                    street2Key -> street2 = readValue(it)
                    cityKey -> city = readValue(it)
                    zipKey -> zip = readValue(it)
                    stateKey -> state = readValue(it)
                    countryKey -> country = readValue(it)
                }
            }
        return AddressFieldData(
            street1 = street1,
            street2 = street2,
            city = city,
            state = state,
            zip = zip,
            country = country
        )
    }
}
