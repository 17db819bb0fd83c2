/*
 * Assembles every edit-screen state for a typed record: an implicit title, a record type selector,
 * the standard fields, the custom fields and the notes, in that order. Standard and custom fields
 * are delegated to their own creators, which share the custom-fields mask setting read once here.
 * The title, selector and notes states are built in this class, each with an id from
 * fieldStateCreatorHelper over a fresh Uid. createCustomFieldState forwards to the custom creator
 * when a single new field is added.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.domain

import com.peldenia.android_apps.keeper.common.compose.LegacyRecordCheckboxState
import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.SortedRecordTemplates
import com.peldenia.android_apps.keeper.common.row.RecordIconHelper
import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordStateHelper
import com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator.FieldStateCreatorHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ImplicitNotesEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ImplicitRecordTypeSelectorEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ImplicitTitleEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RecordTypeDropdownItemState
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.template.EnforcedRecordTemplate
import com.peldenia.android_apps.keeper.suggestionsapi.Suggestions
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import javax.inject.Inject

class TypedRecordEditFieldStatesCreator @Inject constructor(
    private val standardFieldStateCreator: TypedRecordEditStandardFieldStateCreator,
    private val customFieldStateCreator: TypedRecordEditCustomFieldStateCreator,
    private val fieldStateCreatorHelper: FieldStateCreatorHelper,
    private val recordTypeFieldUtils: RecordTypeFieldUtils,
    private val recordStateHelper: RecordStateHelper,
    private val resourceProvider: ResourceProvider,
    private val sortedRecordTemplates: SortedRecordTemplates,
    private val recordIconHelper: RecordIconHelper,
) {
    /**
     * Passes straight through to TypedRecordEditCustomFieldStateCreator; a null result means no
     * state could be built for the new field.
     */
    fun createCustomFieldState(
        customFieldType: RecordTypes.UserStandardCustomField,
        newRecord: Boolean,
        record: Record,
        domainPrivacyEnforced: Boolean,
        suggestions: Suggestions?,
    ): TypedRecordEditCustomFieldStateCreationResult? {
        return customFieldStateCreator.createCustomFieldState(
            customFieldType = customFieldType,
            newRecord = newRecord,
            record = record,
            domainPrivacyEnforced = domainPrivacyEnforced,
            suggestions = suggestions,
        )
    }

    fun createFieldStates(
        typedRecord: TypedRecord,
        record: Record,
        recordTemplate: RecordTemplate?,
        newRecord: Boolean,
        domainPrivacyEnforced: Boolean,
        showLegacyRecordCheckbox: Boolean,
    ): TypedRecordEditFieldStatesCreationResult {
        // The setting is read once here so the standard and custom creators use the same value.
        val customFieldsMasked = recordStateHelper.isCustomFieldsMasked()
        // This runs before any state is built, so every later step sees the record as this call
        // leaves it.
        recordTypeFieldUtils.convertUnknownFields(typedRecord)
        val titleState = createImplicitTitleState(typedRecord)
        val recordTypeSelectorState = createRecordTypeSelectorState(
            record = record,
            typedRecord = typedRecord,
            recordTemplate = recordTemplate,
            showLegacyRecordCheckboxState = showLegacyRecordCheckbox,
        )
        // The standard creator can append missing template field data to typedRecord.fields, so it
        // runs on the record after convertUnknownFields.
        val standardFieldsResult = standardFieldStateCreator.createStandardFieldStates(
            typedRecord = typedRecord,
            record = record,
            recordTemplate = recordTemplate,
            newRecord = newRecord,
            domainPrivacyEnforced = domainPrivacyEnforced,
            customFieldsMasked = customFieldsMasked,
        )
        val customFieldsResult = customFieldStateCreator.createCustomFieldStates(
            typedRecord = typedRecord,
            record = record,
            newRecord = newRecord,
            domainPrivacyEnforced = domainPrivacyEnforced,
            customFieldsMasked = customFieldsMasked,
        )
        val notesState = createImplicitNotesState(notes = typedRecord.notes)
        // The states appear in the result in this order: title, type selector, standard fields,
        // custom fields, notes. The two data maps are passed on as the creators returned them.
        val fieldStates = mutableListOf<RootEditFieldState>().apply {
            add(titleState)
            add(recordTypeSelectorState)
            addAll(standardFieldsResult.standardFieldStates)
            addAll(customFieldsResult.customFieldStates)
            add(notesState)
        }
        return TypedRecordEditFieldStatesCreationResult(
            fieldStates = fieldStates,
            standardFieldDataById = standardFieldsResult.standardFieldDataById,
            customFieldDataById = customFieldsResult.customFieldDataById,
        )
    }

    /**
     * Returns a fresh Uid string on each call, used as input to
     * fieldStateCreatorHelper.createFieldId for the implicit states.
     */
    fun generateFieldId(): String = Uid().toString()

    fun createImplicitTitleState(typedRecord: TypedRecord): ImplicitTitleEditFieldState {
        val fieldValue = typedRecord.title
        val fieldState = ImplicitTitleEditFieldState(
            id = fieldStateCreatorHelper.createFieldId(generateFieldId()),
            title = fieldValue,
        )
        return fieldState
    }

    fun createImplicitNotesState(notes: String): ImplicitNotesEditFieldState {
        val masked = recordStateHelper.isNotesMasked()
        // maskToggleEnabled follows masked, so the two are always both true or both false.
        val maskState = RecordEditMaskState(
            masked = masked,
            maskToggleEnabled = masked,
        )
        val fieldState = ImplicitNotesEditFieldState(
            id = fieldStateCreatorHelper.createFieldId(generateFieldId()),
            notes = notes,
            maskState = maskState,
        )
        return fieldState
    }

    fun createRecordTypeSelectorState(
        record: Record,
        typedRecord: TypedRecord,
        recordTemplate: RecordTemplate?,
        showLegacyRecordCheckboxState: Boolean,
    ): ImplicitRecordTypeSelectorEditFieldState {
        // The display name and icon are used only by the fallback selected item below.
        val recordTypeDisplayName: String = recordStateHelper.getRecordTypeName(
            record = record,
            recordTemplate = recordTemplate,
        )
        val icon = recordIconHelper.getIconResource(record)
        // The General template is left out. A custom template is known by its label, a standard
        // one by its id; a template with no name at all is dropped.
        val dropdownItemStates = sortedRecordTemplates.getRecordTypesSortOrder()
            .filterNot { isGeneralTemplate(it) }
            .mapNotNull {
                // Example: a custom template labelled "Car" gives an item whose id and name are
                // both "Car". A standard template with no customLabel takes its name from its
                // label resource and keeps its template id.
                val isCustom = it.template == RecordTypes.StandardTemplates.CustomTemplate
                val name = if (isCustom) it.customLabel else it.customLabel ?: resourceProvider.getString(it.label)
                // A blank name drops the template, the same as a null one.
                name?.takeIf { n -> n.isNotBlank() }?.let { n ->
                    RecordTypeDropdownItemState(
                        id = if (isCustom) n else it.id,
                        recordType = n,
                        recordTypeIcon = it.icon,
                    )
                }
            }
        // Matches an item whose id equals the template's type name. With no match, or with no
        // template, a fallback item is built from the record's type name and icon. Its id is the
        // type name, or a random id when there is no template.
        val selectedMenuItemState = dropdownItemStates
            .firstOrNull { it.id == recordTemplate?.typeName }
            ?: RecordTypeDropdownItemState(
                id = recordTemplate?.typeName ?: generateFieldId(),
                recordType = recordTypeDisplayName,
                recordTypeIcon = icon,
            )
        // The checkbox is shown only on request; it is checked for a legacy (non-drive) record.
        val legacyRecordCheckboxState = if (showLegacyRecordCheckboxState) {
            // When the checkbox is shown, it is always enabled.
            LegacyRecordCheckboxState(
                checked = !typedRecord.isDriveRecord,
                enabled = true,
            )
        } else {
            null
        }
        val fieldState = ImplicitRecordTypeSelectorEditFieldState(
            id = fieldStateCreatorHelper.createFieldId(generateFieldId()),
            selectedMenuItemState = selectedMenuItemState,
            dropdownItemStates = dropdownItemStates,
            legacyRecordCheckboxState = legacyRecordCheckboxState,
        )
        return fieldState
    }

    /**
     * Only the id is compared, so any template with the General standard template's id is treated
     * as General.
     */
    fun isGeneralTemplate(template: EnforcedRecordTemplate): Boolean {
        val id = template.id
        return id == RecordTypes.StandardTemplates.General.id
    }
}
