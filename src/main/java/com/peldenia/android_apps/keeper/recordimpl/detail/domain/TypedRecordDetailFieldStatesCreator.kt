/*
 * Builds the detail-screen field states for a typed record in three parts: template-based standard
 * fields, custom fields, and a trailing implicit notes entry. RecordStateHelper pairs each field
 * with its data and decides whether it is masked. Each pair then gets a new uid and is passed to
 * TypedRecordFieldStateCreator, and null results are dropped. The result also returns the standard
 * field pairs alongside the states.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain

import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.recordapi.RecordRotationData
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordStateHelper
import com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.FieldStateCreatorHelper
import com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.TypedRecordDetailFieldCreationParams
import com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.TypedRecordFieldStateCreator
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ImplicitNotesDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootDetailFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.BaseField
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData

class TypedRecordDetailFieldStatesCreator(
    private val recordTypeFieldUtils: RecordTypeFieldUtils,
    private val fieldStateCreator: TypedRecordFieldStateCreator,
    private val fieldStateCreatorHelper: FieldStateCreatorHelper,
    private val recordStateHelper: RecordStateHelper
) {

    fun createFieldStates(
        record: Record,
        typedRecord: TypedRecord,
        recordTemplate: RecordTemplate?,
        domainPrivacyEnforced: Boolean,
        rotationData: RecordRotationData?
    ): FieldStatesCreationResult {
        // Read once per call and shared by the standard and custom passes, so every field in one
        // build sees the same setting.
        val maskCustomFieldsEnforced = recordStateHelper.isCustomFieldsMasked()

        // isNewRecord is false because these states describe an existing record. recordTemplate
        // may be null.
        val standardFieldObjectPairs = recordStateHelper.getTemplateFields(
            standardFields = typedRecord.fields,
            recordType = typedRecord.type,
            recordTemplate = recordTemplate,
            isNewRecord = false
        )

        // mapNotNull drops fields for which createDetailState returns null, so there can be fewer
        // states than pairs.
        val standardFieldDetailStates = standardFieldObjectPairs.mapNotNull { (baseField, fieldData) ->
            createFieldState(
                baseField = baseField,
                fieldData = fieldData,
                customField = false,
                record = record,
                domainPrivacyEnforced = domainPrivacyEnforced,
                maskCustomFieldsEnforced = maskCustomFieldsEnforced,
                rotationData = rotationData
            )
        }

        // Custom fields are paired from typedRecord.custom alone, without the record type or
        // template.
        val customFieldObjectPairs =
            recordStateHelper.pairCustomFields(typedRecord.custom)

        val customFieldDetailStates = customFieldObjectPairs.mapNotNull { (baseField, fieldData) ->
            createFieldState(
                baseField = baseField,
                fieldData = fieldData,
                customField = true,
                record = record,
                domainPrivacyEnforced = domainPrivacyEnforced,
                maskCustomFieldsEnforced = maskCustomFieldsEnforced,
                rotationData = rotationData
            )
        }

        // This is null when the notes are blank.
        val implicitNotesDetailState = createImplicitNotesState(typedRecord.notes)

        // The order is standard fields, then custom fields, then notes. The notes slot is always
        // appended, even when it is null. For example, 3 standard states, 2 custom states and
        // blank notes give 5 states followed by one null entry.
        val fieldStates = standardFieldDetailStates + customFieldDetailStates + listOf(implicitNotesDetailState)

        return FieldStatesCreationResult(
            fieldStates = fieldStates,
            standardFieldDataMap = standardFieldObjectPairs
        )
    }

    /**
     * Each call creates a new Uid, so field ids differ every time the states are rebuilt.
     */
    private fun generateUid() = Uid().toString()

    private fun createFieldState(
        baseField: BaseField,
        fieldData: FieldTypeJsonData,
        customField: Boolean,
        record: Record,
        domainPrivacyEnforced: Boolean,
        maskCustomFieldsEnforced: Boolean,
        rotationData: RecordRotationData?
    ): RootDetailFieldState? {
        // Masking depends on the field itself, the custom-field enforcement flag, and whether this
        // field is custom.
        val isMasked = recordStateHelper.isFieldMasked(baseField, maskCustomFieldsEnforced, customField)
        // The mask result is passed as isPrivacyScreen, while domain privacy travels separately as
        // isDomainPrivacyEnforced.
        val params = TypedRecordDetailFieldCreationParams(
            fieldId = generateUid(),
            baseField = baseField,
            fieldData = fieldData,
            isCustomField = customField,
            record = record,
            rotationData = rotationData,
            isPrivacyScreen = isMasked,
            isDomainPrivacyEnforced = domainPrivacyEnforced,
        )

        return fieldStateCreator.createDetailState(params)
    }

    private fun createImplicitNotesState(
        notes: String,
    ): ImplicitNotesDetailFieldState? {
        // Empty or whitespace-only notes produce no state.
        if (notes.isBlank()) {
            return null
        }

        val isMasked = recordStateHelper.isNotesMasked()
        // Both flags take the same value: masked notes start hidden with the toggle enabled, and
        // unmasked notes have both flags false.
        val maskState = RecordDetailMaskState(maskToggleEnabled = isMasked, masked = isMasked)

        return ImplicitNotesDetailFieldState(
            id = fieldStateCreatorHelper.createFieldId(generateUid()),
            notes = notes,
            maskState = maskState
        )
    }

    /**
     * standardFieldDataMap is a list of pairs, not a map, and keeps the order getTemplateFields
     * returned.
     */
    class FieldStatesCreationResult(
        val fieldStates: List<RootDetailFieldState?>,
        val standardFieldDataMap: List<Pair<BaseField, FieldTypeJsonData>>
    )
}
