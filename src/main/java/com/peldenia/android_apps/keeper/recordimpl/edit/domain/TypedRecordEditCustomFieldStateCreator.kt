/*
 * Builds edit-screen states for a record's custom fields: either one new empty field of a chosen
 * type, or one state for each custom field already on a record. Both paths go through
 * createFieldState, which works out masking and hands TypedRecordEditFieldCreationParams to
 * TypedRecordFieldStateCreator. A null from that call means the field gets no UI state. Each field
 * gets a fresh id from generateFieldId; the same id goes into the creation params and keys the
 * TypedRecordEditFieldData returned beside the states.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.domain

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordStateHelper
import com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.TypedRecordEditFieldCreationParams
import com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.TypedRecordFieldStateCreator
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SuggestionsEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.BaseField
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.suggestionsapi.Suggestions
import javax.inject.Inject

class TypedRecordEditCustomFieldStateCreator @Inject constructor(
    private val fieldStateCreator: TypedRecordFieldStateCreator,
    private val recordTypeFieldUtils: RecordTypeFieldUtils,
    private val recordStateHelper: RecordStateHelper,
) {
    /**
     * Returns null when no UI state can be built for the new field. Otherwise it returns the
     * state, with suggestions applied where the state takes them, and the field's data.
     */
    fun createCustomFieldState(
        customFieldType: RecordTypes.UserStandardCustomField,
        newRecord: Boolean,
        record: Record,
        domainPrivacyEnforced: Boolean,
        suggestions: Suggestions?,
    ): TypedRecordEditCustomFieldStateCreationResult? {
        // The mask setting is read here on each call, whereas createCustomFieldStates receives it
        // as a parameter.
        val customFieldsMasked = recordStateHelper.isCustomFieldsMasked()
        // A new, empty field of the chosen type, marked as custom.
        val fieldType = FieldTypes.Types.values().first { it.getTypeName() == customFieldType.id }
        val baseField = BaseField(customFieldType.id, fieldType, isCustom = true)
        val fieldData = recordTypeFieldUtils.getDataForField(baseField)
        val fieldId = generateFieldId()
        val fieldState = createFieldState(
            fieldId = fieldId,
            baseField = baseField,
            fieldData = fieldData,
            newRecord = newRecord,
            record = record,
            domainPrivacyEnforced = domainPrivacyEnforced,
            customFieldsMasked = customFieldsMasked,
        ) ?: return null
        // hasUiField is always true on this path because the null case has already returned.
        val data = TypedRecordEditFieldData(
            baseField = baseField,
            fieldJsonData = fieldData,
            hasUiField = true,
        )
        // Suggestions are added only when the state supports them and a Suggestions object was
        // passed; any other state goes on unchanged.
        val finalFieldState = if (fieldState is SuggestionsEditFieldState && suggestions != null) {
            applySuggestions(fieldState, suggestions)
        } else {
            fieldState
        }
        // The two branches have different static types, so the result is cast back to
        // RootEditFieldState; the cast throws if the state from withSuggestions is not one.
        return TypedRecordEditCustomFieldStateCreationResult(finalFieldState as RootEditFieldState, data)
    }

    fun createCustomFieldStates(
        typedRecord: TypedRecord,
        record: Record,
        newRecord: Boolean,
        domainPrivacyEnforced: Boolean,
        customFieldsMasked: Boolean,
    ): TypedRecordEditCustomFieldStatesCreationResult {
        val customFields = recordStateHelper.pairCustomFields(typedRecord.custom)
        val fieldDataById = mutableMapOf<String, TypedRecordEditFieldData>()
        val fieldStates = mutableListOf<RootEditFieldState>()
        // Example: three custom fields where the second gets no state give two entries in
        // fieldStates but three in fieldDataById, and the second entry has hasUiField false.
        customFields.forEach { (baseField, fieldData) ->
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
            // Every field is recorded here, with or without a state, under the same id that went
            // into its creation params.
            fieldDataById[fieldId] = TypedRecordEditFieldData(
                baseField = baseField,
                fieldJsonData = fieldData,
                hasUiField = fieldState != null,
            )
        }
        return TypedRecordEditCustomFieldStatesCreationResult(
            customFieldStates = fieldStates,
            customFieldDataById = fieldDataById,
        )
    }

    /**
     * Returns a fresh Uid string on each call; it keys fieldDataById and goes into the field's
     * creation params.
     */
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
        // The resulting flag is passed on as isPrivacyScreen in the params below.
        val masked = recordStateHelper.isFieldMasked(
            field = baseField,
            customFieldsMaskEnabled = customFieldsMasked,
            isCustomField = true,
        )
        val params = TypedRecordEditFieldCreationParams(
            fieldId = fieldId,
            baseField = baseField,
            fieldData = fieldData,
            isNewRecord = newRecord,
            isCustomField = true,
            record = record,
            isPrivacyScreen = masked,
            isDomainPrivacyEnforced = domainPrivacyEnforced,
        )
        return fieldStateCreator.createEditState(params)
    }

    fun applySuggestions(
        fieldState: SuggestionsEditFieldState,
        suggestions: Suggestions,
    ): SuggestionsEditFieldState {
        // Looks up the suggestion items for the state's own suggestions type. It returns the state
        // that withSuggestions gives back, which the caller uses in place of the original.
        val fieldType = fieldState.getSuggestionsType()
        val suggestionItems = suggestions.getSuggestions(fieldType)
        return fieldState.withSuggestions(suggestions = suggestionItems)
    }
}
