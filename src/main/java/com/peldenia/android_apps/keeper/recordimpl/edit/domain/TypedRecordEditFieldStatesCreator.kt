package com.peldenia.android_apps.keeper.recordimpl.edit.domain

import androidx.annotation.WorkerThread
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
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RecordEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RecordTypeDropdownItemState
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.template.EnforcedRecordTemplate
import com.peldenia.android_apps.keeper.suggestionsapi.Suggestions
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import javax.inject.Inject

/**
 * Assembles the full list of edit rows for a typed record: title, record type selector, standard
 * fields, custom fields and notes.
 */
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
        // Read once, so standard and custom fields share the same mask flag.
        val customFieldsMasked = recordStateHelper.isCustomFieldsMasked()
        // Runs before any state is built from typedRecord.
        recordTypeFieldUtils.initializeFields(typedRecord)
        val titleState = createImplicitTitleState(typedRecord)
        val recordTypeSelectorState = createRecordTypeSelectorState(
            record = record,
            typedRecord = typedRecord,
            recordTemplate = recordTemplate,
            showLegacyRecordCheckboxState = showLegacyRecordCheckbox,
        )
        // This call may append template fields to typedRecord.fields, so the record is changed as
        // a side effect.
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
        // Display order is title, type selector, standard fields, custom fields, notes.
        val fieldStates = mutableListOf<RecordEditFieldState>().apply {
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
     * Returns a new random id on every call.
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
        // The mask button is shown only when notes start masked.
        val maskState = RecordEditMaskState(
            masked = masked,
            showMaskButton = masked,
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
        val recordTypeDisplayName: String = recordStateHelper.getRecordTypeName(
            record = record,
            recordTemplate = recordTemplate,
        )
        val icon = recordIconHelper.getIconResource(record)
        // The General template and hidden templates are left out. A template with a blank name
        // falls back to its string resource. If neither gives a name, it is dropped.
        val dropdownItemStates = sortedRecordTemplates.templates
            .filterNot { isGeneralTemplate(it) }
            .filterNot { it.isHidden }
            .mapNotNull createDropdownItem@{
                val templateName = it.name
                val displayName = if (templateName.isNullOrBlank()) {
                    resourceProvider.getString(it.nameResId)
                } else {
                    templateName
                }
                displayName?.let { name ->
                    RecordTypeDropdownItemState(
                        itemId = if (templateName.isNullOrBlank()) {
                            it.baseTemplate.id
                        } else {
                            templateName
                        },
                        name = name,
                        icon = it.icon,
                    )
                }
            }
        // Matches an item whose id equals the template id. With no match, or with no template, a
        // fallback item is built from the record's type name and icon. Its id is the template id,
        // or a random id when there is no template.
        val selectedMenuItemState = dropdownItemStates
            .firstOrNull { it.itemId == recordTemplate?.id?.toString() }
            ?: RecordTypeDropdownItemState(
                itemId = recordTemplate?.id?.toString() ?: generateFieldId(),
                name = recordTypeDisplayName,
                icon = icon,
            )
        // The checkbox is shown only on request. isShared is true unless the record is v3-only.
        val legacyRecordCheckboxState = if (showLegacyRecordCheckboxState) {
            LegacyRecordCheckboxState(
                isShared = !typedRecord.isV3Only,
                isNonOwnerCanShare = true,
            )
        } else {
            null
        }
        val fieldState = ImplicitRecordTypeSelectorEditFieldState(
            id = fieldStateCreatorHelper.createFieldId(generateFieldId()),
            selectedMenuItemState = selectedMenuItemState,
            dropdownItemStates = dropdownItemStates,
            isWifiRecordButNoQrData = record.isWifiRecordWithoutQrData(),
            isV3PasswordEmpty = isRecordTypeLinked(record),
            legacyRecordCheckboxState = legacyRecordCheckboxState,
        )
        return fieldState
    }

    /**
     * Compares by template id against the General standard template.
     */
    fun isGeneralTemplate(template: EnforcedRecordTemplate): Boolean {
        val id = template.templateId
        return id == RecordTypes.StandardTemplates.General.id
    }

    @WorkerThread
    fun isRecordTypeLinked(record: Record): Boolean {
        if (!record.hasV3Record()) {
            return false
        }
        val v3Password = record.v3Record ?: return false
        val v3Type = recordTypeFieldUtils.getRecordType(v3Password)
        return v3Type.isBlank()
    }
}
