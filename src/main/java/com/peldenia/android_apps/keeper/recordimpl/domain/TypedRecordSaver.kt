package com.peldenia.android_apps.keeper.recordimpl.domain

import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository
import com.peldenia.android_apps.keeper.common.database.room.repository.RecordLinkChangeRepository
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeFileUtil
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.common.record.RecordVersion
import com.peldenia.android_apps.keeper.recordtypeapi.FileRecord
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade
import com.peldenia.android_apps.keeper.utils.JSONUtil
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

class TypedRecordSaver(
    private val recordTypeFileUtil: RecordTypeFileUtil,
    private val recordDaoFacade: RecordDaoFacade,
    private val fileRecordRepository: FileRecordRepository,
    private val recordLinkChangeRepository: RecordLinkChangeRepository,
    private val recordLinkChangeCreationHelper: RecordLinkChangeCreationHelper,
    private val recordTypeChangeAggregator: RecordTypeChangeAggregator,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val coreUtilsFacade: CoreUtilsFacade,
) {

    /**
     * Links a file record uid to [record], creating its typed record if it has none.
     * This operation is thread-safe.
     */
    suspend fun linkFileRecordUidToRecord(record: Record, fileRecordUid: String, userId: Int) {
        // The mutex is in the companion object, so calls are serialized across every
        // TypedRecordSaver instance, not only this one.
        saveMutex.withLock {
            // refresh the revision from the database
            withContext(coroutineContextProvider.io) {
                // If no row exists for the uid, the revision already on record is kept.
                recordDaoFacade.getRecordByUid(record.uid)
            }?.let { recordFromDb ->
                record.revision = recordFromDb.revision
            }

            // A record with no typed data gets a new TypedRecord with its uid and the user id, so
            // the file uid always has a target.
            if (record.typedRecord == null) {
                record.typedRecord = TypedRecord(record.uid!!, userId)
            }

            val recordTypeChanged =
                recordTypeFileUtil.addFileRecordUidToTypedRecord(record.typedRecord!!, fileRecordUid)

            // Nothing is written when addFileRecordUidToTypedRecord reports no change.
            if (recordTypeChanged) {
                withContext(coroutineContextProvider.io) {
                    recordDaoFacade.save(record)
                }
            }
        }
    }

    fun saveLinkChanges(originalRecord: Record?, modifiedRecord: Record, userId: Int) {
        // Without an original record there is nothing to compare, so no link change is stored.
        if (originalRecord == null) {
            return
        }

        val linkChange = recordLinkChangeCreationHelper.createLinkChange(
            originalRecord,
            modifiedRecord
        )
        // Link changes with nothing in them are not stored.
        if (linkChange != null && linkChange.containsChanges) {
            recordLinkChangeRepository.addRecordLinkChange(userId, linkChange)
        }
    }

    /**
     * Applies the snapshot data to [modifiedRecord] and saves it.
     * @param snapshotData Data of the typed record to save.
     * @param currentTemplate The current template for the record.
     * @param typedRecord Current copy of the typed record the changes are applied to. If null, nothing is saved.
     * @param originalRecord Current copy of the record, if any, used for the link changes and the shared state.
     * @param modifiedRecord Record used to store the updated data.
     * @param userId User id used for the link changes and the file records.
     * @return Whether the record was saved.
     */
    fun saveTypedRecord(
        snapshotData: TypedRecordSnapshotData,
        currentTemplate: RecordTemplate?,
        typedRecord: TypedRecord?,
        originalRecord: Record?,
        modifiedRecord: Record,
        userId: Int,
    ): Boolean {
        // Throws IllegalArgumentException on the main thread, before modifiedRecord is touched.
        require(!coreUtilsFacade.isMainThread())
        if (typedRecord == null) {
            return false
        }

        val recordTypeChanges =
            recordTypeChangeAggregator.buildRecordTypeChanges(
                recordUid = modifiedRecord.uid!!,
                snapshotData,
                currentTemplate,
                typedRecord,
                originalRecord?.typedRecord
            )
        // saveLinkChanges compares originalRecord with modifiedRecord, so it has to run after the
        // typed data and revision are assigned here.
        with(modifiedRecord) {
            revision = recordTypeChanges.revision
            title = recordTypeChanges.typedRecord.title
            version = RecordVersion.TYPED_RECORD
            this.typedRecord = recordTypeChanges.typedRecord
            saveLinkChanges(originalRecord, this, userId)
            originalRecord?.let {
                isShared = it.isShared // keep the current shared state
            }
        }

        // File titles depend on this result and are only updated when it is true.
        val result = recordDaoFacade.save(modifiedRecord)

        if (result) {
            updateFileRecords(recordTypeChanges.fileSnapshotData, userId)
        }

        return result
    }

    private fun updateFileRecordTitle(fileSnapshot: FileRecordSnapshotData, userId: Int) {
        // File records not found for this user are skipped.
        val currentFileRecord = fileRecordRepository.getFileRecord(userId, fileSnapshot.uid)
            ?: return

        val currentTitle = currentFileRecord.data.readTitle()
        // optString reads a missing title as an empty string, so an empty snapshot title also
        // writes nothing here.
        if (currentTitle == fileSnapshot.title) return

        // The title goes into a new JSONObject filled from the current data rather than into
        // currentFileRecord.data itself.
        val json = JSONObject()
        JSONUtil.deepCopy(currentFileRecord.data, json)
        json.putTitle(fileSnapshot.title)

        val newFileRecord = currentFileRecord.copy(
            data = json
        )
        fileRecordRepository.saveOrUpdateFileRecord(userId, newFileRecord)
    }

    private fun updateFileRecords(
        fileSnapshotData: List<FileRecordSnapshotData>,
        userId: Int,
    ) = fileSnapshotData.forEach { fileSnapshot ->
        updateFileRecordTitle(fileSnapshot, userId)
    }

    private fun JSONObject.readTitle(): String {
        return this.optString("title")
    }

    private fun JSONObject.putTitle(title: String) {
        this.put("title", title)
    }

    companion object {
        private val saveMutex = Mutex()
    }
}
