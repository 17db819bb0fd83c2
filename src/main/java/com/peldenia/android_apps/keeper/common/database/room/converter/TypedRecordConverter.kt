package com.peldenia.android_apps.keeper.common.database.room.converter

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonDataSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * A typed record's fields and custom fields are stored as their JSON, encrypted with the client
 * key, like the template fields of [RecordTemplateConverter]. Without a key, both directions give
 * null.
 */
object TypedRecordConverter {

    private val helper = RoomConverterHelper()

    private val serializer = ListSerializer(FieldTypeJsonDataSerializer)

    @JvmStatic
    fun fromFields(fields: List<FieldTypeJsonData>): ByteArray? =
        helper.encryptString(Json.encodeToString(serializer, fields))

    @JvmStatic
    fun toFields(value: ByteArray?): List<FieldTypeJsonData>? {
        val dataString = helper.decryptString(value) ?: return null
        return Json.decodeFromString(serializer, dataString)
    }
}
