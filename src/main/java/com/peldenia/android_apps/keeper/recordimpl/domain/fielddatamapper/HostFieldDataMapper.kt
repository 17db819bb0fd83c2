/*
 * Converts between HostFieldData and a multi-element JSON field, matching elements by the host
 * name and port keys. mapFields writes both values through StringFieldDataMapper and clones every
 * other element. parseFieldData reads the first value of each matching element. The port is
 * carried as text throughout. Non-DataMultiple input passes through unchanged on write and gives
 * two empty strings on read.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes

class HostFieldDataMapper(
    private val stringMapper: StringFieldDataMapper
) {
    /**
     * Unlike the keys in the other mappers here, these are public members of the companion object.
     */
    companion object {
        val hostNameKey = FieldTypes.Elements.HostName.key
        val portKey = FieldTypes.Elements.Port.key
    }

    fun mapFields(field: HostFieldData, jsonData: FieldTypeJsonData): FieldTypeJsonData {
        if (jsonData !is DataMultiple) return jsonData
        val data = jsonData.value.map {
            when (it.type) {
                hostNameKey -> mapField(field.hostName, it)
                portKey -> mapField(field.port, it)
                else -> it.clone()
            }
        }
        return jsonData.copy(value = data.toMutableList())
    }

    private fun mapField(value: String, jsonData: FieldTypeJsonData) =
        stringMapper.replaceValue(value, jsonData)

    private fun readValue(jsonData: FieldTypeJsonData) =
        stringMapper.getFirstValue(jsonData)

    fun parseFieldData(jsonData: FieldTypeJsonData): HostFieldData {
        var hostName = ""
        var port = ""

        if (jsonData !is DataMultiple) {
            return HostFieldData(hostName, port)
        }

        jsonData.value
            .forEach {
                // A later duplicate overwrites an earlier one, and elements with unknown types are
                // skipped.
                when (it.type) {
                    hostNameKey -> hostName = readValue(it)
                    portKey -> port = readValue(it)
                }
            }
        return HostFieldData(
            hostName = hostName,
            port = port
        )
    }
}
