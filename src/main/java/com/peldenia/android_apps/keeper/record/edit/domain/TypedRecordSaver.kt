/*
 * Saves an edited typed record and links file records into records. In `save`, field changes are
 * gathered on the IO context and their revision, title and typed record are stamped onto
 * `modifiedRecord`. Link changes are then logged and breach-watch data is carried over from the
 * original before the record is persisted. Only after a successful save are the titles of changed
 * file records updated. `linkFileRecordUidToRecord` runs under a shared mutex and refreshes the
 * revision from the database before saving.
 */
package com.peldenia.android_apps.keeper.record.edit.domain

import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository
import com.peldenia.android_apps.keeper.common.database.room.repository.RecordLinkChangeRepository
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordVersion
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeFileUtil
import com.peldenia.android_apps.keeper.common.totp.RecordTotp
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.recordtypeapi.ui.FileRecordUiData
import com.peldenia.android_apps.keeper.utils.JSONUtil
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject
import javax.inject.Inject

class TypedRecordSaver @Inject constructor(
    private val recordTypeFileUtil: RecordTypeFileUtil,
    private val recordDaoFacade: RecordDaoFacade,
    private val fileRecordRepository: FileRecordRepository,
    private val recordLinkChangeRepository: RecordLinkChangeRepository,
    private val recordLinkChangesHelper: RecordLinkChangeCreationHelper,
    private val recordTypeChangeAggregator: RecordTypeChangeAggregator,
    private val contextProvider: CoroutineContextProvider = defaultCoroutineContextProvider
) {
    companion object {
        /**
         * This lives in the companion object, so every instance shares one lock and concurrent
         * link calls run one at a time across instances.
         */
        private val mutex = Mutex()
    }

    suspend fun save(
        typedRecordFieldData: TypedRecordFieldData,
        currentTemplate: RecordTemplate,
        typedRecord: TypedRecord?,
        originalRecord: Record?,
        modifiedRecord: Record,
        userId: Int,
        recordTotp: RecordTotp?,
        fileData: List<FileRecordUiData>
    ): Boolean {
        // A null typed record returns false before anything is read or written.
        typedRecord ?: return false
        val recordTypeChanges = withContext(contextProvider.io) {
            recordTypeChangeAggregator.getChanges(
                modifiedRecord.uid!!,
                typedRecordFieldData,
                currentTemplate,
                typedRecord,
                originalRecord?.typedRecord,
                recordTotp,
                fileData
            )
        }

        // These fields are set before `recordRecordLinkChanges`, so the link helper compares the
        // original against the already updated typed record.
        modifiedRecord.apply {
            revision = recordTypeChanges.revision
            title = recordTypeChanges.typedRecord.title
            version = RecordVersion.TYPED_RECORD
            this.typedRecord = recordTypeChanges.typedRecord
        }

        // Link changes are stored before the record save and are kept even if that save returns
        // false.
        recordRecordLinkChanges(originalRecord, modifiedRecord, userId)

        // For an existing record, the original's breach-watch data overwrites whatever the
        // modified record holds; new records keep their own.
        originalRecord?.let { modifiedRecord.breachWatchData = it.breachWatchData }

        val didSaveRecord = withContext(contextProvider.io) { recordDaoFacade.save(modifiedRecord) }

        // File titles change only once the record itself is saved, so a failed save leaves file
        // records untouched.
        if (didSaveRecord) {
            updateFileRecordTitles(recordTypeChanges.fileTitleData, userId)
        }

        return didSaveRecord
    }

    private suspend fun recordRecordLinkChanges(original: Record?, modified: Record, userId: Int) {
        original?.let { origin ->
            val recordLinkChanges = recordLinkChangesHelper.getRecordLinkChanges(origin, modified)
            // Nothing is written when there is no original or when the helper reports no changes.
            if (recordLinkChanges.containsChanges) {
                withContext(contextProvider.io) {
                    recordLinkChangeRepository.addRecordLinkChange(userId, recordLinkChanges)
                }
            }
        }
    }

    private suspend fun updateFileRecordTitles(fileTitleData: List<FileRecordUiData>, userId: Int) {
        fileTitleData.forEach { fileData ->
            updateFileRecordTitle(fileData, userId)
        }
    }

    private suspend fun updateFileRecordTitle(
        fileRecordUiData: FileRecordUiData,
        userId: Int
    ) {
        val fileRecord =
            withContext(contextProvider.io) {
                fileRecordRepository.getFileRecord(userId, fileRecordUiData.uid)
            }
                ?: return

        // `optString` gives an empty string when "title" is missing, so a missing title and an
        // empty new title count as equal and skip the write.
        if (fileRecord.data.getFileRecordTitle() == fileRecordUiData.title) {
            return
        }
        // The data is deep-copied into a new object so the fetched record's JSON is not changed in
        // place.
        val data = JSONObject()
        JSONUtil.deepCopy(fileRecord.data, data)
        data.setFileRecordTitle(fileRecordUiData.title)
        val newFileRecord = fileRecord.copy(data = data)

        withContext(contextProvider.io) {
            fileRecordRepository.saveOrUpdateFileRecord(userId, newFileRecord)
        }
    }

    private fun JSONObject.getFileRecordTitle(): String {
        return optString("title")
    }

    private fun JSONObject.setFileRecordTitle(title: String) {
        put("title", title)
    }

    suspend fun linkFileRecordUidToRecord(
        record: Record,
        fileRecordUid: String,
        userId: Int
    ) {
        // The lock covers the read, modify and save together, so two links to one record cannot
        // overwrite each other's revision or uid list.
        mutex.withLock {
            val currentRecordFromDb =
                withContext(contextProvider.io) {
                    recordDaoFacade.getRecordByUid(record.uid)
                }

            // If the record is not in the database, its own revision is kept.
            currentRecordFromDb?.let { record.revision = it.revision }

            if (record.typedRecord == null) {
                // A record without a typed record gets an empty one built from its uid; the `!!`
                // throws when the uid is null.
                record.typedRecord = TypedRecord(record.uid!!, userId)
            }
            // The record is saved only when the util reports that it added the uid.
            if (
                recordTypeFileUtil.addFileRecordUidToTypedRecord(
                    record.typedRecord!!,
                    fileRecordUid
                )
            ) {
                withContext(contextProvider.io) { recordDaoFacade.save(record) }
            }
        }
    }
}
