/*
 * Turns a synced record's JSON payload into a TypedRecord and attaches it to the Record it came
 * with. loadTypedRecordData decrypts the "data" entry when there is one and passes the plaintext
 * to parseAsTypedRecord. It rewrites the record only when parsing returns a result. Each JSON
 * field entry is routed by its type through the known-field, excluded-field and field-type lookup
 * maps to a RecordTypeFieldUtils builder, then receives its required, privacy, generation and
 * complexity settings. newInstance builds the maps and the optional resource provider, which later
 * code only reads.
 */
package com.peldenia.android_apps.keeper.common.recordtype.sync

import android.content.Context
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordVersion
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtilFacade
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes.TemplateField
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes.Types
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.Fields
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.Fields.ExcludedFields
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.Fields.KnownFields
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * fieldMap and excludedFieldMap are keyed by field id, fieldTypeMap by type name; a null
 * resourceProvider turns label translation off.
 */
class TypedRecordSyncHandler(
    private val encryptionUtilFacade: EncryptionUtilFacade,
    private val fieldUtils: RecordTypeFieldUtils,
    private val fieldMap: Map<String, Fields.KnownFields>,
    private val excludedFieldMap: Map<String, Fields.ExcludedFields>,
    private val fieldTypeMap: Map<String, FieldTypes.Types>,
    private val resourceProvider: ResourceProvider?
) {
    /**
     * Mutates record in place: when decryption yields null or parsing returns null, the record is
     * left untouched.
     */
    fun loadTypedRecordData(
        record: Record,
        jsonRecord: JSONObject,
        existingTypedRecord: TypedRecord?
    ) {
        val decryptedData =
            if (jsonRecord.has("data")) {
                // Reads record.version before it is overwritten with TYPED_RECORD further down, so
                // decryption uses the record's incoming version.
                encryptionUtilFacade.decryptJSONObject(
                    jsonRecord,
                    "data",
                    record.recordKey,
                    record.version
                )
            } else {
                // Without a "data" entry the JSON object itself is treated as the plaintext
                // payload.
                jsonRecord
            }

        if (decryptedData != null) {
            // Any exception here is swallowed, including one from a null uid or a JSONException
            // thrown by a malformed flag, so such records stay standard records.
            try {
                val typedRecord =
                    parseAsTypedRecord(
                        record.uid!!,
                        existingTypedRecord?.id,
                        decryptedData
                    ) ?: return

                // All three are assigned only after parsing has returned a non-null TypedRecord.
                record.title = typedRecord.title
                record.version = RecordVersion.TYPED_RECORD
                record.typedRecord = typedRecord
            } catch (_: Exception) {
                // Leave as a standard record so we don't crash
            }
        }
    }

    @Throws(JSONException::class)
    fun parseAsTypedRecord(
        recordUid: String,
        typedRecordId: Int?,
        decryptedData: JSONObject
    ): TypedRecord? {
        // The standard fields array is required: if it is missing or not an array, this returns
        // null and the caller keeps the standard record.
        val fieldsList =
            decryptedData.optJSONArray(TemplateField.Fields.key)?.toMutableList()
                ?: return null

        // The custom array is optional; null becomes an empty list in jsonFieldsToData.
        val customFieldsList =
            decryptedData.optJSONArray(TemplateField.Custom.key)?.toMutableList()

        // The owner id falls back to 0 when there is no local user; optString yields "" for a
        // missing title, type or notes.
        return TypedRecord(
            recordUid,
            LoginStatus.INSTANCE.getLocalUser()?.id ?: 0,
            decryptedData.optString(KnownFields.Title.id),
            "",
            decryptedData.optString(RecordTypes.TemplateField.Type.key),
            "",
            jsonFieldsToData(fieldsList),
            jsonFieldsToData(customFieldsList, isCustom = true),
            decryptedData.optString(KnownFields.Notes.id),
            ""
        ).apply {
            // Carries over the existing TypedRecord's id, or 0 when none was passed.
            this.id = typedRecordId ?: 0
        }
    }

    @Throws(JSONException::class)
    private fun jsonFieldsToData(
        jsonFields: List<Any>?,
        isCustom: Boolean = false
    ): MutableList<FieldTypeJsonData> =
        if (jsonFields.isNullOrEmpty()) {
            ArrayList()
        } else {
            val fieldDataList = mutableListOf<FieldTypeJsonData>()
            // Entries that are not JSONObjects are skipped, and one entry may yield several items,
            // so the result size can differ from the array length.
            jsonFields.forEach { jsonData ->
                if (jsonData is JSONObject) {
                    parseJsonToData(
                        jsonData = jsonData,
                        fieldDataList = fieldDataList,
                        isCustom = isCustom
                    )
                }
            }
            fieldDataList
        }

    @Throws(JSONException::class)
    private fun parseJsonToData(
        jsonData: JSONObject,
        fieldDataList: MutableList<FieldTypeJsonData>,
        isCustom: Boolean
    ) {
        val type = jsonData.optString("type") ?: return

        var updatedType = type

        // Text and secret entries in the custom section map to their custom field ids
        if (isCustom) {
            if (type == Types.Text.typeName) {
                updatedType = KnownFields.Custom.id
            }

            if (updatedType == Types.Secret.typeName) {
                updatedType = KnownFields.HiddenCustom.id
            }
        }

        // Null when "value" is missing or is not an array.
        val value =
            jsonData
                .optJSONArray("value")
                ?.toMutableList()
        // Null for a missing, JSON-null or blank label; otherwise it is translated when a provider
        // exists, or kept raw.
        val labelText =
            optStringOrNull(jsonData, "label")?.let { initialLabel ->
                if (initialLabel.isNotBlank() && resourceProvider != null) {
                    fieldUtils.getTranslatedLabel(initialLabel, resourceProvider)
                } else {
                    initialLabel
                }
            }

        // Lookup order is known fields, then excluded fields, then field types, then the
        // unknown-element fallback.
        when (val knownField = fieldMap[updatedType] ?: excludedFieldMap[updatedType]) {
            is KnownFields ->
                fieldUtils.getKnownField(knownField).let {
                    // Flags the template returned by getKnownField before any data is built from
                    // it.
                    it.isCustom = isCustom

                    // Only the first element is tested: [{..},{..}] takes the multi-value path
                    // with both objects, while ["x",{..}] takes the single path with the raw list.
                    if (value?.isNotEmpty() == true && value[0] is JSONObject) {
                        val valueList = value.filterIsInstance<JSONObject>()
                        val fieldsList = fieldUtils.getMultipleData(it, valueList, labelText)
                        fieldsList.forEach { field -> setFieldPropertiesFromJsonData(field, jsonData) }
                        fieldDataList.addAll(fieldsList)
                        // Returns so the single-value path below is not also applied to this
                        // entry.
                        return
                    }

                    // The raw value list, possibly null, goes to the single-value builder.
                    val fieldData = fieldUtils.getDataForField(it, value, labelText)
                    setFieldPropertiesFromJsonData(fieldData, jsonData)
                    fieldDataList.add(fieldData)
                }

            is ExcludedFields ->
                fieldUtils.getExcludedField(knownField).let {
                    // Same flow as the known-field branch, built from the excluded-field template
                    // instead.
                    it.isCustom = isCustom
                    if (value?.isNotEmpty() == true && value[0] is JSONObject) {
                        val valueList = value.filterIsInstance<JSONObject>()
                        val fieldsList = fieldUtils.getMultipleData(it, valueList, labelText)
                        fieldsList.forEach { field -> setFieldPropertiesFromJsonData(field, jsonData) }
                        fieldDataList.addAll(fieldsList)
                        return
                    }
                    val fieldData = fieldUtils.getDataForField(it, value, labelText)
                    setFieldPropertiesFromJsonData(fieldData, jsonData)
                    fieldDataList.add(fieldData)
                }

            else -> {
                // A recognised type name gets a typed builder; the return skips the unknown
                // fallback.
                fieldTypeMap[updatedType]?.let {
                    val fieldData = fieldUtils.getDataForKnownFieldDataType(it, value, labelText)

                    setFieldPropertiesFromJsonData(fieldData, jsonData)
                    fieldDataList.add(fieldData)
                    return
                }

                // Unrecognised types are still kept, built with their type string.
                val fieldData = fieldUtils.getDataForUnknownElement(updatedType, value, labelText)
                setFieldPropertiesFromJsonData(fieldData, jsonData)
                fieldDataList.add(fieldData)
            }
        }
    }

    @Throws(JSONException::class)
    private fun setFieldPropertiesFromJsonData(
        data: FieldTypeJsonData,
        jsonData: JSONObject
    ) {
        // Each setting changes only when its key is present and non-null; otherwise the builder's
        // value stays. A non-boolean value makes getBoolean throw, which propagates to
        // loadTypedRecordData's catch.
        if (!jsonData.isNull(TemplateField.Required.key)) {
            data.required = jsonData.getBoolean(TemplateField.Required.key)
        }

        if (!jsonData.isNull(TemplateField.PrivacyScreen.key)) {
            data.privacyScreen = jsonData.getBoolean(TemplateField.PrivacyScreen.key)
        }

        if (!jsonData.isNull(TemplateField.EnforceGeneration.key)) {
            data.enforceGeneration = jsonData.getBoolean(TemplateField.EnforceGeneration.key)
        }

        if (!jsonData.isNull(TemplateField.Complexity.key)) {
            // getJSONObject throws if complexity is not an object.
            val complexityEntity = jsonData.getJSONObject(TemplateField.Complexity.key)
            data.complexity = fieldUtils.getComplexityData(complexityEntity)
        }
    }

    private fun optStringOrNull(
        jsonData: JSONObject,
        key: String
    ): String? =
        if (jsonData.isNull(key)) {
            null
        } else {
            jsonData.optString(key, "").takeIf { it.isNotBlank() }
        }

    @Throws(JSONException::class)
    private fun JSONArray.toMutableList(): MutableList<Any> {
        // Copies elements by index as raw org.json values.
        return MutableList(length()) { get(it) }
    }

    companion object {
        /**
         * Builds each lookup map from its enum's values; associateBy keeps the last entry when two
         * share a key.
         */
        @JvmStatic
        fun newInstance(
            encryptionUtilFacade: EncryptionUtilFacade,
            context: Context? = null
        ): TypedRecordSyncHandler {
            val recordTypeLinkUtil = RecordTypeLinkUtil.newInstance()
            val fieldUtils = RecordTypeFieldUtils(recordTypeLinkUtil)
            val fieldMap = KnownFields.values().associateBy { it.id }
            val excludedFieldMap = ExcludedFields.values().associateBy { it.id }
            val fieldTypeMap = Types.values().associateBy { it.typeName }
            // Without a Context there is no provider, so labels are kept untranslated.
            val resourceProvider = context?.let { AndroidResourceProvider(it) }

            return TypedRecordSyncHandler(
                encryptionUtilFacade,
                fieldUtils,
                fieldMap,
                excludedFieldMap,
                fieldTypeMap,
                resourceProvider
            )
        }
    }
}
