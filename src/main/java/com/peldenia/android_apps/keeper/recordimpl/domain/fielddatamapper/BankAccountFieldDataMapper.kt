/*
 * Converts between BankAccountFieldData and a multi-element JSON field in both directions.
 * Elements are matched by type key against the four keys in the companion object. mapFields
 * replaces the values of matched elements through StringFieldDataMapper and clones the rest.
 * parseFieldData reads the first value of each matched element. Non-DataMultiple input is returned
 * unchanged on write and gives four empty strings on read.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes

class BankAccountFieldDataMapper(
    private val stringMapper: StringFieldDataMapper
) {
    companion object {
        private val accountTypeKey = FieldTypes.Elements.AccountType.key
        private val otherTypeKey = FieldTypes.Elements.OtherType.key
        private val accountNumberKey = FieldTypes.Elements.AccountNumber.key
        private val routingNumberKey = FieldTypes.Elements.RoutingNumber.key
    }

    fun mapFields(field: BankAccountFieldData, jsonData: FieldTypeJsonData): FieldTypeJsonData {
        if (jsonData !is DataMultiple) return jsonData
        val data = jsonData.value.map {
            when (it.type) {
                accountTypeKey -> mapField(field.accountType, it)
                otherTypeKey -> mapField(field.otherType, it)
                accountNumberKey -> mapField(field.accountNumber, it)
                routingNumberKey -> mapField(field.routingNumber, it)
                else -> it.clone()
            }
        }
        // The result keeps the input's element order, since map keeps positions. Only the value
        // list differs from the original field.
        return jsonData.copy(value = data.toMutableList())
    }

    private fun mapField(value: String, jsonData: FieldTypeJsonData)
            = stringMapper.replaceValue(value, jsonData)

    private fun readValue(jsonData: FieldTypeJsonData)
            = stringMapper.getFirstValue(jsonData)

    fun parseFieldData(jsonData: FieldTypeJsonData): BankAccountFieldData {
        var accountType = ""
        var otherType = ""
        var routingNumber = ""
        var accountNumber = ""
        if (jsonData !is DataMultiple) {
            // The arguments are positional in the order accountType, otherType, routingNumber,
            // accountNumber, which differs from the key order in the companion object.
            return BankAccountFieldData(accountType, otherType, routingNumber, accountNumber)
        }

        // With duplicate type keys the last element's value wins, and elements with unknown keys
        // leave all four values untouched.
        jsonData.value
            .forEach {
                when (it.type) {
                    accountTypeKey -> accountType = readValue(it)
                    otherTypeKey -> otherType = readValue(it)
                    accountNumberKey -> accountNumber = readValue(it)
                    routingNumberKey -> routingNumber = readValue(it)
                }
            }
        return BankAccountFieldData(accountType, otherType, routingNumber, accountNumber)
    }
}
