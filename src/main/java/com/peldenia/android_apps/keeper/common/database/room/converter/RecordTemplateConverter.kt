/*
 * Room converters for record templates. The field list is serialized to JSON and the category list
 * to comma-joined names; each string is then UTF-8 encoded and encrypted through
 * RoomConverterHelper, and reading reverses these steps. A missing client key yields null in
 * either direction.
 */
package com.peldenia.android_apps.keeper.common.database.room.converter

import androidx.room.TypeConverter

import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.BaseField

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

object RecordTemplateConverter {

    private val helper = RoomConverterHelper()

    @JvmStatic
    @TypeConverter
    fun fromFields(baseFields: List<BaseField>): ByteArray? {
        return helper.encryptString(fieldsToJsonString(baseFields))
    }

    @JvmStatic
    @TypeConverter
    fun toFields(value: ByteArray?): List<BaseField>? {
        // A null column or a failed decryption gives null fields rather than an empty list.
        val dataString = helper.decryptString(value) ?: return null
        return jsonStringToFields(dataString)
    }

    @JvmStatic
    @TypeConverter
    fun fromCategories(categories: List<RecordTypes.Categories>): ByteArray? {
        // Categories are stored by enum name, so a two-entry list becomes its two names joined
        // with one comma, and an empty list becomes an empty string.
        val categoriesString = categories.map { it.name }.joinToString(separator = ",") { it }
        return helper.encryptString(categoriesString)
    }

    // Names that match no known category become UnknownCategory
    @JvmStatic
    @TypeConverter
    fun toCategories(value: ByteArray?): List<RecordTypes.Categories>? {
        if (value == null) return null
        val categoriesString = helper.decryptString(value)
        // An empty list is stored as an empty string, whose one empty name is dropped so it reads
        // back as an empty list.
        return categoriesString?.split(",")?.filter { it.isNotEmpty() }?.map {
            RecordTypes.Categories.values().find { category ->
                category.name == it
            } ?: RecordTypes.Categories.UnknownCategory
        }
    }

    /**
     * Both JSON helpers use the default Json instance, and decoding throws a
     * SerializationException when the stored text does not fit BaseField's serializer.
     */
    private fun fieldsToJsonString(baseFields: List<BaseField>): String {
        return Json.encodeToString(ListSerializer(BaseField.serializer()), baseFields)
    }

    private fun jsonStringToFields(jsonString: String): List<BaseField> {
        return Json.decodeFromString(ListSerializer(BaseField.serializer()), jsonString)
    }
}
