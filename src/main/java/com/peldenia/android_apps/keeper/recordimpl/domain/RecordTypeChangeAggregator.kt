/*
 * Decides whether an edited typed record differs from its stored original, and assembles the
 * updated record for saving. hasRecordChanged compares a snapshot of the edit form with the
 * original record: fields, notes, titles, type and attached file titles. A brand-new record left
 * blank counts as unchanged. buildRecordTypeChanges copies the updated typed record, orders its
 * fields and puts back the original fields that the field utils exclude. It then pairs the result
 * with the file snapshots and the stored revision.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain

import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.recordtypeapi.FileRecord
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.Fields.ExcludedFields

class RecordTypeChangeAggregator(
    private val fieldUtils: RecordTypeFieldUtils,
    private val recordDao: RecordDaoFacade,
    private val fieldOrderHelper: RecordTypeFieldOrderHelper,
) {
    /**
     * Holds the typed record to save, the file snapshots passed through unchanged, and the
     * revision read from the DAO.
     */
    internal data class RecordTypeChanges(
        val typedRecord: TypedRecord,
        val fileSnapshotData: List<FileRecordSnapshotData>,
        val revision: Long,
    )

    internal fun hasRecordChanged(
        currentTypedRecord: TypedRecord?,
        originalRecord: Record?,
        snapshot: TypedRecordSnapshotData,
        originalFileRecords: List<FileRecord>,
    ): Boolean {
        val standardFields = snapshot.standardFields
        val customFields = snapshot.customFields
        /**
         * Entries whose type is an ExcludedFields id are dropped from the originals before
         * comparing; a null original compares as having no fields.
         */
        val originalStandardFields =
            originalRecord?.getTypedRecord()?.fields?.filterExcludedFields() ?: emptyList()
        val originalCustomFields =
            originalRecord?.getTypedRecord()?.custom?.filterExcludedFields() ?: emptyList()


        /**
         * Checked first so that an untouched new record never counts as changed, even though its
         * null original would make the title check below differ.
         */
        if (isBlankNewRecord(originalRecord, standardFields, customFields, snapshot.title, snapshot.notes)) {
            return false
        }
        val recordTypeChanged = hasRecordTypeChanged(originalRecord, currentTypedRecord)
        val titleChanged = hasTitleChanged(originalRecord, currentTypedRecord)
        val filesChanged = hasFileChanges(snapshot.fileSnapshotData, originalFileRecords)

        /**
         * Compares the record's title with the snapshot's, separately from the typed-record title
         * check; for a new record, null never equals the snapshot title, so any non-blank new
         * record reports a change.
         */
        val titleUnchanged = originalRecord?.title == snapshot.title

        val notesUnchanged = !hasNotesChanged(originalRecord, snapshot.notes)

        val noStandardFieldChanged = !FieldChangeDetector().hasAnyFieldChanges(originalStandardFields, standardFields)

        val noCustomFieldChanged = !FieldChangeDetector().hasAnyFieldChanges(originalCustomFields, customFields)

        return recordTypeChanged ||
                titleChanged ||
                !notesUnchanged ||
                !titleUnchanged ||
                !noStandardFieldChanged ||
                !noCustomFieldChanged ||
                filesChanged
    }

    // A file counts as changed when its snapshot title differs from the stored one.
    private fun hasFileChanges(
        currentFileSnapshots: List<FileRecordSnapshotData>,
        originalFileRecords: List<FileRecord>
    ): Boolean {
        val currentByUid = currentFileSnapshots.groupBy { it.uid }

        // Only files present in both lists are compared, using the first snapshot for each uid; a
        // file that is only added or only removed does not count.
        val filenameChanged = originalFileRecords.any { originalFile ->
            val current = currentByUid[originalFile.uid]?.firstOrNull()
            current != null && FileRecord.getTitle(originalFile) != current.title
        }

        return filenameChanged
    }

    /**
     * Both the type check and the title check report false when either record is missing.
     */
    private fun hasRecordTypeChanged(originalRecord: Record?, currentTypedRecord: TypedRecord?): Boolean =
        originalRecord != null && currentTypedRecord != null &&
                originalRecord.getTypedRecord()?.type != currentTypedRecord.type

    private fun hasTitleChanged(originalRecord: Record?, currentTypedRecord: TypedRecord?): Boolean =
        originalRecord != null && currentTypedRecord != null &&
                originalRecord.getTypedRecord()?.title != currentTypedRecord.title

    private fun hasNotesChanged(originalRecord: Record?, newNotes: String): Boolean {
        val originalNotes = originalRecord?.getTypedRecord()?.notes
        val newNotesBlank = newNotes.isBlank()
        // Null and blank notes count as equal: an original of null with new notes of "  " is
        // unchanged, while "x" against "x " is a change.
        return if (originalNotes.isNullOrBlank() && newNotesBlank) false
        else originalNotes != newNotes
    }

    internal fun buildRecordTypeChanges(
        recordUid: String,
        snapshot: TypedRecordSnapshotData,
        recordTemplate: RecordTemplate?,
        updatedTypedRecord: TypedRecord,
        originalTypedRecord: TypedRecord?,
    ): RecordTypeChanges {
        val typedRecord = updatedTypedRecord.copy()
        val updatedStandardFields = snapshot.standardFields
        // Standard fields are ordered by the helper before the excluded originals are put back;
        // custom fields keep their snapshot order apart from that step.
        val updatedStandardFieldsOrdered = fieldOrderHelper.orderFields(updatedStandardFields, recordTemplate, originalTypedRecord).toMutableList()
        restoreFieldOrder(updatedStandardFieldsOrdered, originalTypedRecord?.fields)

        val allCustomData = snapshot.customFields.toMutableList()
        restoreFieldOrder(allCustomData, originalTypedRecord?.custom)

        typedRecord.title = snapshot.title
        typedRecord.notes = snapshot.notes
        typedRecord.fields = updatedStandardFieldsOrdered.collectFieldKeys()
        typedRecord.custom = allCustomData.collectFieldKeys()

        // The revision is read from the stored record and is 0 when the DAO finds none.
        val record = recordDao.getRecord(recordUid)
        val revision = record?.revision ?: 0L

        return RecordTypeChanges(
            typedRecord = typedRecord,
            fileSnapshotData = snapshot.fileSnapshotData,
            revision = revision,
        )
    }

    /**
     * Returns a new mutable list, so the saved record's list is separate from the working list.
     */
    private fun List<FieldTypeJsonData>.collectFieldKeys(): MutableList<FieldTypeJsonData> {
        return toMutableList()
    }

    private fun List<FieldTypeJsonData>.filterExcludedFields(): List<FieldTypeJsonData> {
        val excludedKeys = ExcludedFields.entries.map { it.id }.toSet()
        return filterNot { it.type in excludedKeys }
    }

    private fun isBlankNewRecord(
        originalRecord: Record?,
        standardFields: List<FieldTypeJsonData>,
        customFields: List<FieldTypeJsonData>,
        title: String,
        notes: String,
    ): Boolean {
        // A field counts as filled if it has a value or any non-blank searchable value.
        val standardFieldsEmpty = standardFields.none { data -> data.hasValue() || data.hasNonEmptyValue() }
        val customFieldsEmpty = customFields.none { data -> data.hasValue() || data.hasNonEmptyValue() }
        val titleBlank = title.isBlank()
        val notesBlank = notes.isBlank()
        // True only for a record with no original, no filled field, and a blank title and blank
        // notes.
        return originalRecord == null && standardFieldsEmpty && customFieldsEmpty && titleBlank && notesBlank
    }

    private fun FieldTypeJsonData.hasNonEmptyValue(): Boolean =
        searchableValues.any { it.isNotBlank() }

    // Re-inserts the original fields kept by the field utils at their former positions.
    private fun restoreFieldOrder(
        allCustomData: MutableList<FieldTypeJsonData>,
        originalFields: List<FieldTypeJsonData>?,
    ) {
        // Originals are walked in stored order, and each goes back at its old index. For example,
        // original [a, X, b] with X excluded and current [a', b'] becomes [a', X, b']. An index
        // past the end appends instead. indexOf returns the first equal entry, so duplicates share
        // one position.
        originalFields?.filter { originalField ->
            fieldUtils.isExcludedField(originalField)
        }?.forEach { originalFieldData ->
            val originalIndex = originalFields.indexOf(originalFieldData)
            if (originalIndex < allCustomData.size) {
                allCustomData.add(originalIndex, originalFieldData)
            } else {
                allCustomData.add(originalFieldData)
            }
        }
    }
}
