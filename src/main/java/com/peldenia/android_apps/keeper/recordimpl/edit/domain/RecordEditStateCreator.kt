/*
 * Builds the initial state of the record edit screen by choosing one of two injected field-state
 * creators by the kind of record. Typed records go to the typed creator, whose field states and
 * per-id standard and custom field data are wrapped in a typed result. Other records get a flat
 * list of root field states from the V2 creator, wrapped in a result that carries only the screen
 * state. Both paths start with the progress indicator off. The two remaining methods forward
 * single-field requests to the matching creator.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.domain

import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditScreenState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CustomEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes.UserStandardCustomField
import com.peldenia.android_apps.keeper.suggestionsapi.Suggestions

class RecordEditStateCreator(
    private val typedRecordStatesCreator: TypedRecordEditFieldStatesCreator,
    private val v2RecordStatesCreator: V2RecordEditFieldStatesCreator
) {

    fun createEditScreenState(
        newRecord: Boolean,
        record: Record,
        recordTemplate: RecordTemplate?,
        domainPrivacyEnforced: Boolean,
        showLegacyRecordCheckbox: Boolean
    ): EditScreenStateCreationResult {
        return if (record.isTypedRecord()) {
            // This relies on isTypedRecord() being true only when typedRecord is set; otherwise
            // the assertion throws.
            val typedRecord: TypedRecord = record.typedRecord!!
            val typedRecordStateCreationResult = typedRecordStatesCreator.createFieldStates(
                typedRecord, record, recordTemplate, newRecord, domainPrivacyEnforced, showLegacyRecordCheckbox
            )
            val screenState = RecordEditScreenState(
                showProgress = false,
                fieldStates = typedRecordStateCreationResult.fieldStates,
                hasCustomField = typedRecordStateCreationResult.customFieldDataById.values.any { it.hasUiField }
            )
            // The by-id maps travel with the screen state so the caller can look field data up by
            // id after creation.
            EditScreenStateCreationResult.TypedRecordResult(
                screenState = screenState,
                standardFieldDataById = typedRecordStateCreationResult.standardFieldDataById,
                customFieldDataById = typedRecordStateCreationResult.customFieldDataById
            )
        } else {
            val fieldStates: List<RootEditFieldState> = v2RecordStatesCreator.createFieldStates(
                record, domainPrivacyEnforced
            )
            val screenState = RecordEditScreenState(
                showProgress = false,
                fieldStates = fieldStates,
                hasCustomField = fieldStates.any { it is CustomEditFieldState }
            )
            EditScreenStateCreationResult.V2RecordResult(
                screenState = screenState
            )
        }
    }

    fun createCustomFieldState(
        customFieldType: UserStandardCustomField,
        newRecord: Boolean,
        record: Record,
        domainPrivacyEnforced: Boolean,
        suggestions: Suggestions?
    ): TypedRecordEditCustomFieldStateCreationResult? {
        // The nullable result from the typed creator is returned unchanged.
        return typedRecordStatesCreator.createCustomFieldState(
            customFieldType = customFieldType,
            newRecord = newRecord,
            record = record,
            domainPrivacyEnforced = domainPrivacyEnforced,
            suggestions = suggestions
        )
    }

    fun createRootFieldState(suggestions: Suggestions?): RootEditFieldState {
        // Only the suggestions are passed, so this root state does not depend on any record.
        return v2RecordStatesCreator.createRootFieldState(suggestions)
    }
}
