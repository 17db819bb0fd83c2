/*
 * Builds the TypedRecord to save from edit-screen data, and decides whether the edited state
 * differs from the stored record. getChanges runs gatherTypedFields, which drops link data and
 * stored one-time-code fields, appends the UI's phone, payment, address, file-reference and
 * one-time-code entries, and orders them by template or original record. It then puts excluded
 * original fields back at their old indexes, clones both field lists and reads the stored
 * revision. containsChanges assembles snapshot lists with a rebuilt file-reference and
 * one-time-code field, then compares them with the original through FieldChangeDetector plus
 * notes, title, type, uid and file-title checks. Only the injected helpers are kept between calls.
 */
package com.peldenia.android_apps.keeper.record.edit.domain

import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.totp.RecordTotp
import com.peldenia.android_apps.keeper.recordtype.RecordTypeTemplateUtil
import com.peldenia.android_apps.keeper.recordtype.sharedviewmodel.TypedRecordFileDataSnapshot
import com.peldenia.android_apps.keeper.recordtype.ui.adapters.RecordTypeFieldsAdapter
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.BaseField
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.Fields
import com.peldenia.android_apps.keeper.recordtypeapi.ui.FileRecordUiData

import javax.inject.Inject

import kotlinx.serialization.json.Json

/**
 * Goals:
 * - Compile TypedRecord data to save
 * - identify when two records are different (used to determine if changes need to be saved)
 * */
class RecordTypeChangeAggregator @Inject constructor(
    private val recordTypeFieldUtils: RecordTypeFieldUtils,
    private val recordTypeLinkUtil: RecordTypeLinkUtil,
    private val recordTypeTemplateUtil: RecordTypeTemplateUtil,
    private val recordDaoFacade: RecordDaoFacade
) {
    /**
     * Compile a TypedRecord to save.
     * */
    fun getChanges(
        recordUid: String,
        typedRecordFieldData: TypedRecordFieldData,
        currentTemplate: RecordTemplate?,
        typedRecord: TypedRecord,
        originalTypedRecord: TypedRecord?,
        recordTotp: RecordTotp?,
        fileData: List<FileRecordUiData>
    ): RecordTypeChanges {

        // Work on a copy, so that reassigning fields and custom below targets currentTypedRecord
        // rather than the passed-in instance.
        val currentTypedRecord = typedRecord.copy()

        // Returns a mutable list because restoreExcludedFields inserts into it.
        val allModifiedFields = gatherTypedFields(
            typedRecord = currentTypedRecord,
            originalTypedRecord = originalTypedRecord,
            currentTemplate = currentTemplate,
            typedRecordFieldData,
            recordTotp,
            fileData
        )

        //excluded fields have to be added back to the modified list to keep current record state consistent with original
        restoreExcludedFields(allModifiedFields, originalTypedRecord?.fields)

        // Copied to a mutable list so that excluded custom fields can be inserted at their
        // original positions.
        val allCustomFieldsData = typedRecordFieldData.allCustomFieldsData.toMutableList()
        //also need to keep excluded fields in custom
        restoreExcludedFields(allCustomFieldsData, originalTypedRecord?.custom)

        // Each element is cloned, so the saved record does not hold the same field objects as the
        // lists gathered above.
        currentTypedRecord.fields = allModifiedFields.cloneFields() // clone
        currentTypedRecord.custom = allCustomFieldsData.cloneFields() // clone
        // read the current revision from the local database
        val currentRevision = recordDaoFacade.getRecordByUid(recordUid)?.revision ?: 0L

        // A record not yet in the local database gets revision 0.
        return RecordTypeChanges(
            typedRecord = currentTypedRecord,
            fileTitleData = fileData,
            revision = currentRevision
        )
    }

    /**
     * Result of getChanges: the record to save, the file entries passed in, and the stored
     * revision.
     */
    data class RecordTypeChanges(
        val typedRecord: TypedRecord,
        val fileTitleData: List<FileRecordUiData>,
        val revision: Long
    )

    private fun buildRecordTypeDataJson(typedRecord: TypedRecord): String {
        return Json.encodeToString(TypedRecord.serializer(), typedRecord)
    }

    private fun List<FieldTypeJsonData>.cloneFields(): MutableList<FieldTypeJsonData> {
        return this.map { it.clone() }.toMutableList()
    }

    /**
     * Keeps fields whose type matches no ExcludedFields entry id; only the original side of the
     * comparison is filtered this way.
     */
    private fun List<FieldTypeJsonData>.nonExcludedFields(): List<FieldTypeJsonData> {
        return this.filter { fieldData ->
            Fields.ExcludedFields.entries.none { excludedField ->
                excludedField.id == fieldData.type
            }
        }
    }

    private fun gatherTypedFields(
        typedRecord: TypedRecord,
        originalTypedRecord: TypedRecord?,
        currentTemplate: RecordTemplate?,
        typedRecordFieldData: TypedRecordFieldData,
        recordTotp: RecordTotp?,
        fileData: List<FileRecordUiData>
    ): MutableList<FieldTypeJsonData> {
        // These are the current record's fields; link data and any stored one-time-code value are
        // filtered out of them below.
        val allFieldsData = typedRecord.fields

        val phoneFieldsData = typedRecordFieldData.phoneData
        val paymentFieldsData = typedRecordFieldData.paymentData
        val addressFieldsData = typedRecordFieldData.addressData
        // Yields zero or one entry, built from recordTotp rather than from the stored field.
        val oneTimeCodeFieldData = getOneTimeCodeFieldJson(recordTotp, typedRecord)
        // Always a single FileRef entry, even when fileData is empty, in which case its value list
        // is empty.
        val fileFieldData = fileUidDataToJsonData(
            fileData,
            getFileGroupingLabel(originalTypedRecord, currentTemplate)
        )

        // Stored one-time-code and Otp fields are dropped because oneTimeCodeFieldData stands in
        // for them; the result is then ordered and padded by template or original record.
        return allFieldsData.filter { fieldData -> recordTypeLinkUtil.isNonLinkData(fieldData) }
            .filter { fieldData -> fieldData.type != FieldTypes.FieldIds.OneTimeCode.fieldId }
            .filter { fieldData -> fieldData.type != FieldTypes.FieldIds.Otp.fieldId }
            .plus(phoneFieldsData)
            .plus(paymentFieldsData)
            .plus(addressFieldsData)
            .plus(fileFieldData)
            .plus(oneTimeCodeFieldData)
            .addEmptyDefaultAndSortData(
                currentTemplate,
                originalTypedRecord
            )
    }

    private fun getOneTimeCodeFieldJson(
        recordTotp: RecordTotp?,
        typedRecord: TypedRecord
    ): List<FieldTypeJsonData> {
        // Either id counts, so a record whose field uses Otp keeps that id when copied.
        val oneTimeCodeField = typedRecord.fields.firstOrNull { fieldData ->
            fieldData.type == FieldTypes.FieldIds.OneTimeCode.fieldId || fieldData.type == FieldTypes.FieldIds.Otp.fieldId
        }
        // A null or blank code is handled the same way: there is no code to store.
        val recordTotpData = recordTotp?.data ?: ""

        return if (recordTotpData.isNotBlank()) {
            // An existing field keeps its type and label with only the value replaced; otherwise a
            // new field is made, and with a null template its type falls back to the OneTimeCode
            // id.
            oneTimeCodeField?.copyWithNewValue(mutableListOf(recordTotpData))?.let { listOf(it) }
                ?: listOf(
                    DataStringType(
                        getOneTimeCodeOrOtpFieldType(typedRecord, null),
                        mutableListOf(recordTotpData),
                        getOtpLabel(typedRecord, null)
                    )
                )
        } else {
            // With no code, an existing field is kept with an empty value so the slot stays; a
            // record without one gets no entry.
            oneTimeCodeField?.copyWithNewValue(mutableListOf())?.let { listOf(it) }
                ?: mutableListOf()
        }
    }

    /**
     * Callers pass only one-time-code fields, and the cast requires them to be DataStringType.
     */
    private fun FieldTypeJsonData.copyWithNewValue(newValue: MutableList<String>): FieldTypeJsonData {
        val oneTimeCodeField = this as DataStringType
        // The value is set on the copy, not on the field taken from the record.
        return oneTimeCodeField.copy().apply {
            value = newValue
        }
    }

    /**
     * Packs every file uid into one FileRef field; for example, files with uids a and b give a
     * single field with value [a, b] and the given label.
     */
    private fun fileUidDataToJsonData(
        fileData: List<FileRecordUiData>,
        fileLabel: String?
    ): MutableList<FieldTypeJsonData> {

        val fileFieldData: MutableList<FieldTypeJsonData> = mutableListOf()

        val modifiedFileIds = fileData.map { it.uid }

        fileFieldData.add(
            DataStringType(
                FieldTypes.FieldIds.FileRef.fieldId,
                modifiedFileIds.toMutableList(),
                fileLabel
            )
        )

        return fileFieldData
    }

    /**
     * Orders fields by the template when it has fields, otherwise by the original record's field
     * order, and otherwise leaves the list as it is.
     */
    private fun List<FieldTypeJsonData>.addEmptyDefaultAndSortData(
        currentTemplate: RecordTemplate?,
        originalTypedRecord: TypedRecord? = null
    ): MutableList<FieldTypeJsonData> {
        val orderedFieldJsonData = mutableListOf<FieldTypeJsonData>()
        val templateFields = currentTemplate?.fields

        // In template mode, any field whose type matches no template field id is left out, apart
        // from UnknownType DataMultiple entries.
        if (!templateFields.isNullOrEmpty()) {
            templateFields.forEach { field ->
                if (!recordTypeTemplateUtil.isTemplateFieldExcluded(field)) {
                    // A template one-time-code slot accepts data under either the OneTimeCode or
                    // the Otp id, whichever the record uses.
                    val fieldData = if (field.isOneTimeCodeOrOtpField) {
                        filter { fieldData -> fieldData.isOneTimeCodeOrOtpField }
                    } else {
                        filter { fieldData -> fieldData.type == field.fieldId }
                    }

                    // A template field with no data gets a default entry from
                    // recordTypeFieldUtils, so every non-excluded template slot is present.
                    if (fieldData.isEmpty()) {
                        orderedFieldJsonData.add(recordTypeFieldUtils.getDataForField(field))
                    } else if (orderedFieldJsonData.none { sortedFieldData -> sortedFieldData.type == field.fieldId }) {
                        orderedFieldJsonData.addAll(fieldData)
                    }
                }
            }

            // UnknownType DataMultiple entries are not in the template, so they are put back at
            // their index in the source list, or appended if that index is past the end.
            filter { fieldData -> fieldData.type == FieldTypes.Elements.UnknownType.key }
                .filterIsInstance<DataMultiple>().forEach {
                // For example, an entry at source index 7, when five fields are ordered so far, is
                // appended at index 5.
                orderedFieldJsonData.add(minOf(indexOf(it), orderedFieldJsonData.size), it)
            }
        } else if (originalTypedRecord != null) {
            // Data types that do not appear among the original fields are left out in this mode.
            originalTypedRecord.fields.forEach { originalField ->
                val fieldData = filter { fieldData ->
                    fieldData.type == originalField.type
                }
                orderedFieldJsonData.addAll(fieldData)
            }
        } else {
            // With no template and no original record, the gathered order is kept as is.
            orderedFieldJsonData.addAll(this)
        }

        return orderedFieldJsonData
    }

    /**
     * Public entry that adds rebuilt file and one-time-code fields to the UI snapshot lists, then
     * delegates to the private overload below.
     */
    fun containsChanges(
        modifiedRecord: TypedRecord?,
        originalRecord: Record?,
        currentTemplate: RecordTemplate?,
        recordTotp: RecordTotp?,
        discardedChanges: Boolean,
        typedRecordDataSnapshot: RecordTypeFieldsAdapter.TypedRecordDataSnapshot,
        typedRecordFileDataSnapshot: TypedRecordFileDataSnapshot
    ): Boolean {
        // File-reference and one-time-code entries are removed from the snapshot because they are
        // rebuilt below in the same shape getChanges produces.
        val allModifiedFieldsData = typedRecordDataSnapshot.addressData
            .plus(typedRecordDataSnapshot.fieldData)
            .plus(typedRecordDataSnapshot.paymentData)
            .plus(typedRecordDataSnapshot.phoneData)
            .filter { fieldData -> fieldData.type != FieldTypes.FieldIds.FileRef.fieldId }
            .filter { fieldData -> fieldData.type != FieldTypes.FieldIds.OneTimeCode.fieldId }
            .filter { fieldData -> fieldData.type != FieldTypes.FieldIds.Otp.fieldId }

        // A one-time-code field is always added, even when it is empty; its type comes from the
        // modified record, then the template, and its label from the original record, then the
        // template.
        val oneTimeCodeField = DataStringType(
            getOneTimeCodeOrOtpFieldType(modifiedRecord, currentTemplate),
            mutableListOf(),
            getOtpLabel(originalRecord?.typedRecord, currentTemplate)
        )
        val oneTimeCodeFieldList = mutableListOf(oneTimeCodeField)
        // Any non-null TOTP data is added as the value, as is.
        recordTotp?.data?.let {
            (oneTimeCodeFieldList.first() as DataStringType).value.add(it)
        }
        val fileFieldData = fileUidDataToJsonData(
            typedRecordFileDataSnapshot.current,
            getFileGroupingLabel(originalRecord?.typedRecord, currentTemplate)
        )

        if (fileFieldData.isNotEmpty()) {
            // The label is copied from the original FileRef field, so that a label difference
            // alone does not register as a change.
            val originalFileField = originalRecord?.typedRecord?.fields?.firstOrNull { fieldData ->
                fieldData.type == FieldTypes.FieldIds.FileRef.fieldId
            }
            if (originalFileField != null) {
                fileFieldData.first().label = originalFileField.label
            }
        }

        return containsChanges(
            modifiedRecord = modifiedRecord,
            originalRecord = originalRecord,
            modifiedFields = allModifiedFieldsData.plus(fileFieldData).plus(oneTimeCodeFieldList),
            modifiedCustomFields = typedRecordDataSnapshot.customFieldData,
            discardedChanges = discardedChanges,
            typedRecordFileDataSnapshot = typedRecordFileDataSnapshot
        )
    }

    /**
     * Returns true when any field list, note, title, type, uid or file title differs from the
     * original record.
     */
    private fun containsChanges(
        modifiedRecord: TypedRecord?,
        originalRecord: Record?,
        modifiedFields: List<FieldTypeJsonData>,
        modifiedCustomFields: List<FieldTypeJsonData>,
        discardedChanges: Boolean,
        typedRecordFileDataSnapshot: TypedRecordFileDataSnapshot
    ): Boolean {
        // Excluded fields are dropped from the original lists, since the modified lists passed in
        // are not expected to contain them.
        val originalFields = originalRecord?.typedRecord?.fields?.nonExcludedFields() ?: emptyList()
        val originalCustomFields =
            originalRecord?.typedRecord?.custom?.nonExcludedFields() ?: emptyList()

        val isEmptyTypedRecord =
            isNewEmptyRecord(originalRecord, modifiedFields, modifiedCustomFields, modifiedRecord)
        // A brand-new record with nothing entered never counts as changed.
        if (isEmptyTypedRecord) {
            return false
        }

        val recordTypeChanged = didRecordTypeChange(originalRecord, modifiedRecord)
        val recordUidChanged = didRecordUidChange(originalRecord, modifiedRecord)
        val notesContainChanges = doNotesDiffer(originalRecord, modifiedRecord)
        val isRecordTitleNotBlank = modifiedRecord?.title?.isNotBlank() == true
        // Used together with the not-blank check, so clearing a title to blank is not on its own
        // counted as a change.
        val hasTitleBeenChanged = originalRecord?.title != modifiedRecord?.title
        val fieldAreDifferent = FieldChangeDetector().doFieldsDiffer(originalFields, modifiedFields)
        val customFieldAreDifferent =
            FieldChangeDetector().doFieldsDiffer(originalCustomFields, modifiedCustomFields)

        // For a new record, once changes have been discarded, the answer is false regardless of
        // the other checks.
        return if (originalRecord == null && discardedChanges) {
            false
        } else {
            val didAnyFileTitlesChange =
                didAnyFileTitlesChange(typedRecordFileDataSnapshot)

            recordTypeChanged ||
                    recordUidChanged ||
                    notesContainChanges ||
                    (isRecordTitleNotBlank && hasTitleBeenChanged) ||
                    fieldAreDifferent ||
                    customFieldAreDifferent ||
                    didAnyFileTitlesChange
        }
    }

    /**
     * True only for a new record (no original) with no field value or label, no title and no
     * notes.
     */
    private fun isNewEmptyRecord(
        originalRecord: Record?,
        modifiedFields: List<FieldTypeJsonData>,
        modifiedCustomFields: List<FieldTypeJsonData>,
        modifiedRecord: TypedRecord?
    ): Boolean {
        val isRecordContainTitle = modifiedRecord?.title?.isNotBlank() == true
        val isRecordContainNotes = modifiedRecord?.notes?.isNotBlank() == true

        // A label counts as data, as well as a value, in either the standard or the custom fields.
        val isRecordContainingData = modifiedFields.any { fieldData ->
            fieldData.hasValue() || fieldData.hasLabel()
        } || modifiedCustomFields.any { fieldData ->
            fieldData.hasValue() || fieldData.hasLabel()
        }
        return originalRecord == null && !isRecordContainingData && !isRecordContainTitle && !isRecordContainNotes
    }

    /**
     * Null and blank notes are treated as equal; for example, null against an empty string gives
     * false, and a blank string against "a" gives true.
     */
    private fun doNotesDiffer(
        originalRecord: Record?,
        modifiedRecord: TypedRecord?
    ): Boolean {
        val originalNotes = originalRecord?.typedRecord?.notes
        val currentNotes = modifiedRecord?.notes
        return if (originalNotes.isNullOrBlank() && currentNotes.isNullOrBlank()) {
            false
        } else {
            originalNotes != currentNotes
        }
    }

    /**
     * False when either side is null, so a new record never counts as a uid change.
     */
    private fun didRecordUidChange(
        originalRecord: Record?,
        modifiedRecord: TypedRecord?
    ): Boolean {
        return originalRecord != null && modifiedRecord != null &&
                originalRecord.typedRecord?.uid != modifiedRecord.uid
    }

    /**
     * False when either side is null, so a new record never counts as a type change.
     */
    private fun didRecordTypeChange(
        originalRecord: Record?,
        modifiedRecord: TypedRecord?
    ): Boolean {
        return originalRecord != null && modifiedRecord != null &&
                originalRecord.typedRecord?.type != modifiedRecord.type
    }

    /**
     * Puts each excluded original field back at its original index, or at the end if that index is
     * past the current size; for example, original [a, X, b] and modified [a', b'] give [a', X,
     * b'].
     */
    private fun restoreExcludedFields(
        allModifiedFields: MutableList<FieldTypeJsonData>,
        originalFields: List<FieldTypeJsonData>?
    ) {
        if (originalFields == null) {
            return
        }
        // Processed in original order, so each insertion lands before the later excluded fields
        // are placed.
        originalFields.filter { recordTypeFieldUtils.isExcludedField(it) }
            .forEach { excludedField ->
                val index = originalFields.indexOf(excludedField)
                if (index < allModifiedFields.size) {
                    allModifiedFields.add(index, excludedField)
                } else {
                    allModifiedFields.add(excludedField)
                }
            }
    }

    /**
     * Pairs original and current files by uid; files that are in only one of the lists do not
     * count here, and only the first current entry for a uid is compared.
     */
    private fun didAnyFileTitlesChange(typedRecordFileDataSnapshot: TypedRecordFileDataSnapshot): Boolean {
        val groupedBySlotId = typedRecordFileDataSnapshot.current.groupBy { it.uid }
        return typedRecordFileDataSnapshot.original.any { originalData ->
            val updatedSlots = groupedBySlotId[originalData.uid] ?: return@any false
            val updatedData = updatedSlots.firstOrNull() ?: return@any false
            originalData.title != updatedData.title
        }
    }

    private fun FieldTypeJsonData.hasLabel(): Boolean {
        return !label.isNullOrBlank()
    }

    /**
     * The record's own file label takes priority over the template's label.
     */
    private fun getFileGroupingLabel(
        originalTypedRecord: TypedRecord?,
        currentTemplate: RecordTemplate?
    ): String? {
        return getFileGroupingLabel(originalTypedRecord)
            ?: getFileGroupingLabel(currentTemplate)
    }

    /**
     * The record's one-time-code label takes priority over the template's label.
     */
    private fun getOtpLabel(
        originalTypedRecord: TypedRecord?,
        currentTemplate: RecordTemplate?
    ): String? {
        return getOneTimeCodeLabel(originalTypedRecord)
            ?: getOneTimeCodeLabel(currentTemplate)
    }

    /**
     * Falls back to the OneTimeCode id when neither the record nor the template has a
     * one-time-code field.
     */
    private fun getOneTimeCodeOrOtpFieldType(
        originalTypedRecord: TypedRecord?,
        currentTemplate: RecordTemplate?
    ): String {
        return getOneTimeCodeOrOtpFieldType(originalTypedRecord)
            ?: getOneTimeCodeOrOtpFieldType(currentTemplate)
            ?: FieldTypes.FieldIds.OneTimeCode.fieldId
    }

    /**
     * Matches a field's type against the FileRef type name and returns the label of the first
     * match.
     */
    private fun getFileGroupingLabel(typedRecord: TypedRecord?): String? {
        return typedRecord
            ?.fields
            ?.firstOrNull { fieldData -> fieldData.type == FieldTypes.Types.FileRef.typeName }
            ?.label
    }

    /**
     * Matches a template field's id against the FileRef type name and returns the label of the
     * first match.
     */
    private fun getFileGroupingLabel(currentTemplate: RecordTemplate?): String? {
        return currentTemplate?.fields
            ?.firstOrNull { field -> field.fieldId == FieldTypes.Types.FileRef.typeName }
            ?.label
    }

    /**
     * Only DataStringType fields match, through the isOneTimeCodeOrOtpField property below.
     */
    private fun getOneTimeCodeOrOtpFieldType(typedRecord: TypedRecord?): String? {
        return typedRecord
            ?.fields
            ?.firstOrNull { fieldData -> fieldData.isOneTimeCodeOrOtpField }
            ?.type
    }

    /**
     * A template slot is found by its Otp field type, and its field id is returned, which can be
     * either one-time-code id.
     */
    private fun getOneTimeCodeOrOtpFieldType(currentTemplate: RecordTemplate?): String? {
        return currentTemplate?.fields
            ?.firstOrNull { field -> field.fieldType == FieldTypes.Types.Otp }
            ?.fieldId
    }

    /**
     * Same DataStringType rule as above, but returns the label of the first match.
     */
    private fun getOneTimeCodeLabel(typedRecord: TypedRecord?): String? {
        return typedRecord
            ?.fields
            ?.firstOrNull { fieldData -> fieldData.isOneTimeCodeOrOtpField }
            ?.label
    }

    /**
     * Returns the label of the first template field whose type is Otp.
     */
    private fun getOneTimeCodeLabel(currentTemplate: RecordTemplate?): String? {
        return currentTemplate?.fields
            ?.firstOrNull { field -> field.fieldType == FieldTypes.Types.Otp }
            ?.label
    }

    /**
     * Template-side test that matches either one-time-code field id.
     */
    private val BaseField.isOneTimeCodeOrOtpField: Boolean
        get() = fieldId == FieldTypes.FieldIds.OneTimeCode.fieldId || fieldId == FieldTypes.FieldIds.Otp.fieldId

    /**
     * Data-side test that also requires the field to be a DataStringType, which copyWithNewValue
     * depends on.
     */
    private val FieldTypeJsonData.isOneTimeCodeOrOtpField: Boolean
        get() = this is DataStringType && (type == FieldTypes.FieldIds.OneTimeCode.fieldId || type == FieldTypes.FieldIds.Otp.fieldId)
}
