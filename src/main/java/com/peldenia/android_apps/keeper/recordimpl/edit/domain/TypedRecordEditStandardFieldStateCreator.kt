/*
 * Builds edit states for the fields a record's template defines, and first adds to the record any
 * template field data it lacks. getTemplateFields supplies (BaseField, data) pairs, and
 * shouldIncludeField picks which data is missing. That data is appended to typedRecord.fields,
 * which changes the caller's record. Every template field then goes through createFieldState, and
 * each gets a fresh id that keys its TypedRecordEditFieldData, whether or not a state was built.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.domain

import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordStateHelper
import com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.TypedRecordEditFieldCreationParams
import com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.TypedRecordFieldStateCreator
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.BaseField
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import javax.inject.Inject

class TypedRecordEditStandardFieldStateCreator @Inject constructor(
    private val fieldStateCreator: TypedRecordFieldStateCreator,
    private val recordStateHelper: RecordStateHelper,
) {
    fun createStandardFieldStates(
        typedRecord: TypedRecord,
        record: Record,
        recordTemplate: RecordTemplate?,
        newRecord: Boolean,
        domainPrivacyEnforced: Boolean,
        customFieldsMasked: Boolean,
    ): TypedRecordEditStandardFieldStatesCreationResult {
        val fieldStates = mutableListOf<RootEditFieldState>()
        val templateFields = recordStateHelper.getTemplateFields(
            standardFields = typedRecord.fields,
            recordType = typedRecord.type,
            recordTemplate = recordTemplate,
            isNewRecord = newRecord,
        )
        // The filter runs to the end before anything is added, so each decision counts fields in
        // the record as it was before this call.
        val missingFields = templateFields
            .filter {
                shouldIncludeField(
                    fieldData = it.second,
                    recordData = typedRecord,
                    recordTemplate = recordTemplate,
                )
            }

        missingFields.forEach {
            typedRecord.fields.add(it.second)
        }

        val fieldDataById = mutableMapOf<String, TypedRecordEditFieldData>()
        // States are built for all template fields, not only the missing ones.
        templateFields.forEach { (baseField, fieldData) ->
            val fieldId = generateFieldId()
            val fieldState = createFieldState(
                fieldId = fieldId,
                baseField = baseField,
                fieldData = fieldData,
                newRecord = newRecord,
                record = record,
                domainPrivacyEnforced = domainPrivacyEnforced,
                customFieldsMasked = customFieldsMasked,
            )
            if (fieldState != null) {
                fieldStates.add(fieldState)
            }
            fieldDataById[fieldId] = TypedRecordEditFieldData(
                baseField = baseField,
                fieldJsonData = fieldData,
                hasUiField = fieldState != null,
            )
        }

        return TypedRecordEditStandardFieldStatesCreationResult(
            standardFieldStates = fieldStates,
            standardFieldDataById = fieldDataById,
        )
    }

    fun generateFieldId(): String = Uid().toString()

    fun createFieldState(
        fieldId: String,
        baseField: BaseField,
        fieldData: FieldTypeJsonData,
        newRecord: Boolean,
        record: Record,
        domainPrivacyEnforced: Boolean,
        customFieldsMasked: Boolean,
    ): RootEditFieldState? {
        // isCustomField is false here, yet the custom-fields mask setting is still passed along
        // with the field.
        val masked = recordStateHelper.isFieldMasked(
            field = baseField,
            customFieldsMaskEnabled = customFieldsMasked,
            isCustomField = false,
        )
        val params = TypedRecordEditFieldCreationParams(
            fieldId = fieldId,
            baseField = baseField,
            fieldData = fieldData,
            isNewRecord = newRecord,
            isCustomField = false,
            record = record,
            isPrivacyScreen = masked,
            isDomainPrivacyEnforced = domainPrivacyEnforced,
        )
        return fieldStateCreator.createEditState(params)
    }

    /**
     * A null template counts as custom. So does one whose type name matches no standard
     * template.
     */
    fun isCustomTemplate(recordTemplate: RecordTemplate?): Boolean {
        return recordTemplate == null || !RecordTypes.StandardTemplates.entries.any { it.id == recordTemplate.typeName }
    }

    /**
     * For a standard template, a field already in the record is never added. For a custom
     * template, it is added while the template has more fields of that type than the record does.
     * Example: a template with two fields of a type and a record with one equal to this data gives
     * 2 > 1, so true. A null template counts as custom with a template count of 0, so a field
     * already present is never added.
     */
    fun shouldIncludeField(fieldData: FieldTypeJsonData, recordData: TypedRecord?, recordTemplate: RecordTemplate?): Boolean {
        val isCustomTemplate = isCustomTemplate(recordTemplate)
        if (recordData != null) {
            val fieldList = recordData.fields
            // contains compares by equality of the data. A null field list counts as not
            // containing the field, so that case returns true.
            if (fieldList?.contains(fieldData) == true) {
                return if (isCustomTemplate) {
                    val recordFieldCount = fieldList.count { it.type == fieldData.type }
                    val templateFieldCount = recordTemplate?.fields?.count { it.type.getTypeName() == fieldData.type } ?: 0
                    templateFieldCount > recordFieldCount
                } else {
                    false
                }
            } else {
                return true // Field not in record so show
            }
        } else {
            return true // Do not filter if there is no record
        }
    }
}
