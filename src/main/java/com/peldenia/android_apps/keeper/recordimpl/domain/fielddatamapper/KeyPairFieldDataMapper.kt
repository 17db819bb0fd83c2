/*
 * Converts between KeyPairFieldData and a multi-element JSON field that holds a public key element
 * and a private key element. mapFields writes each key through StringFieldDataMapper and clones
 * any other element. parseFieldData reads the first value of each key element. Non-DataMultiple
 * input is returned unchanged on write and gives two empty keys on read.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes

class KeyPairFieldDataMapper(
    private val stringMapper: StringFieldDataMapper
) {
    companion object {
        private val publicKeyKey = FieldTypes.Elements.PublicKey.key
        private val privateKeyKey = FieldTypes.Elements.PrivateKey.key
    }

    fun mapFields(field: KeyPairFieldData, jsonData: FieldTypeJsonData): FieldTypeJsonData {
        if (jsonData !is DataMultiple) return jsonData
        val data = jsonData.value.map {
            when (it.type) {
                publicKeyKey -> mapField(field.publicKey, it)
                privateKeyKey -> mapField(field.privateKey, it)
                else -> it.clone()
            }
        }
        return jsonData.copy(value = data.toMutableList())
    }

    private fun mapField(value: String, jsonData: FieldTypeJsonData) =
        stringMapper.replaceValue(value, jsonData)

    private fun readValue(jsonData: FieldTypeJsonData) =
        stringMapper.getFirstValue(jsonData)

    fun parseFieldData(jsonData: FieldTypeJsonData): KeyPairFieldData {
        var publicKey = ""
        var privateKey = ""
        if (jsonData !is DataMultiple) {
            // The arguments are positional, with privateKey before publicKey, in the same order at
            // both return points.
            return KeyPairFieldData(privateKey, publicKey)
        }

        jsonData.value
            .forEach {
                // A later element with the same key overwrites an earlier one, and elements with
                // unknown types are skipped.
                when (it.type) {
                    publicKeyKey -> publicKey = readValue(it)
                    privateKeyKey -> privateKey = readValue(it)
                }
            }
        return KeyPairFieldData(privateKey, publicKey)
    }
}
