/*
 * Keeps file records in a Room table in encrypted form and turns stored rows back into FileRecord
 * objects. On write, a FileRecord or SyncFileRecord becomes a DbFileRecord whose record key and
 * JSON data are encrypted through RoomConverterHelper and then Base64-encoded. Reads reverse those
 * steps and drop any row that fails to decrypt. Both save-or-update paths replace a stored row
 * only when the incoming revision is at least the stored one. Most public methods refuse to run on
 * the UI thread, and all of them need a non-null database.
 */
package com.peldenia.android_apps.keeper.common.database.room.repository

import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase
import com.peldenia.android_apps.keeper.common.database.room.converter.RoomConverterHelper
import com.peldenia.android_apps.keeper.common.database.room.data.DbFileRecord
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.recordtype.sync.SyncFileRecord
import com.peldenia.android_apps.keeper.recordtypeapi.FileRecord
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.peldenia.android_apps.keeper.utils.extensions.base64Decode
import com.peldenia.android_apps.keeper.utils.extensions.base64Encode
import com.veltalix.proto.Records.RecordKeyType
import javax.inject.Inject
import org.json.JSONObject

class FileRecordRepository @Inject constructor(
    private val keeperDatabase: KeeperDatabase?
) {

    private val converterHelper = RoomConverterHelper()

    fun getAllFileRecords(userId: Int): List<FileRecord> {
        assertNotMainThread()
        // A null list from the DAO becomes an empty list, and rows whose key or data cannot be
        // decrypted are left out rather than failing the whole read.
        return dao().getAllFileRecords(userId)?.let { toFileRecords(it) } ?: listOf()
    }


    fun getFileRecords(userId: Int, fileRecordUids: Collection<String>): List<FileRecord> {
        assertNotMainThread()
        return dao().getFileRecords(userId, fileRecordUids)?.mapNotNull { toFileRecord(it) } ?: listOf()
    }

    /**
     * Returns the DAO's integer result unchanged.
     */
    fun decrementRevision(userId: Int, uid: String): Int {
        assertNotMainThread()
        return dao().decrementRevision(userId, uid)
    }

    fun getFileRecord(userId: Int, uid: String): FileRecord? {
        assertNotMainThread()
        val dbFileRecord = dao().getFileRecord(userId, uid) ?: return null
        return toFileRecord(dbFileRecord)
    }

    /**
     * Nothing is written if fileRecord is null or if encrypting it fails. An existing row is kept
     * as it is when its revision is higher. For example, with stored revision 5, an incoming
     * revision of 5 or 6 updates the row, while an incoming revision of 4 is silently ignored.
     */
    fun saveOrUpdateFileRecord(
        userId: Int, fileRecord: FileRecord?, saveOrUpdateFileRecordAttrs: SaveOrUpdateFileRecordAttrs? = null) {
        assertNotMainThread()
        if (fileRecord == null) {
            return
        }

        val dbFileRecord = toDbFileRecord(fileRecord, userId) ?: return
        val dao = dao()
        val existingFileRecord = dao.getFileRecord(userId, fileRecord.uid)
        when {
            existingFileRecord == null -> dao.saveFileRecord(dbFileRecord)
            existingFileRecord.revision <= dbFileRecord.revision -> {
                // Reuses the stored row's id so that the update applies to that row.
                dbFileRecord.id = existingFileRecord.id
                // The row is marked modified unless the caller explicitly passes modified = false.
                dbFileRecord.modified = saveOrUpdateFileRecordAttrs?.modified ?: true
                dao.updateFileRecord(dbFileRecord)
            }
        }
    }

    /**
     * The key type comes from the existing row, so a sync keeps the stored key type; a brand-new
     * row gets ENCRYPTED_BY_DATA_KEY_GCM.
     */
    fun saveOrUpdateFileRecord(userId: Int, syncFileRecord: SyncFileRecord) {
        assertNotMainThread()
        val dao = dao()
        val existingFileRecord = dao.getFileRecord(userId, syncFileRecord.uid)
        val dbFileRecord = toDbFileRecord(syncFileRecord, userId, fileKeyTypeOrDefault(existingFileRecord))
            ?: return

        when {
            existingFileRecord == null -> dao.saveFileRecord(dbFileRecord)
            existingFileRecord.revision <= dbFileRecord.revision -> {
                dbFileRecord.id = existingFileRecord.id
                // The sync conversion turns missing sizes into 0, so a 0 here means the value is
                // unknown and the stored one is kept. For example, stored fileSize 2048 with a
                // null sync size gives 0, and 2048 is written back.
                if (dbFileRecord.fileSize == 0L) dbFileRecord.fileSize = existingFileRecord.fileSize
                if (dbFileRecord.thumbSize == 0) dbFileRecord.thumbSize = existingFileRecord.thumbSize
                dao.updateFileRecord(dbFileRecord)
            }
        }
    }

    /**
     * Inserts in bulk with no revision check against stored rows, and skips any record whose
     * encryption fails.
     */
    fun saveFileRecords(userId: Int, fileRecords: List<FileRecord>?) {
        assertNotMainThread()
        if (fileRecords.isNullOrEmpty()) {
            return
        }
        val dbFileRecords = fileRecords.mapNotNull { toDbFileRecord(it, userId) }
        dao().saveFileRecords(dbFileRecords)
    }

    fun getFileRecordsForRecord(userId: Int, record: Record): List<FileRecord> {
        assertNotMainThread()
        val fileRecordUids = getFileRecordUidsForRecord(record)
        return if (fileRecordUids.isEmpty()) {
            listOf()
        } else {
            getFileRecords(userId, fileRecordUids)
        }
    }

    fun deleteFileRecord(userId: Int, fileRecordUid: String): Boolean {
        assertNotMainThread()
        // True only when exactly one row was deleted; zero or several rows both give false.
        return dao().deleteFileRecord(userId, fileRecordUid) == 1
    }

    private fun getFileRecordUidsForRecord(record: Record): List<String> {
        val fileFields = getFileFields(record)
        if (fileFields.isEmpty()) {
            return listOf()
        }

        // Collects the values of file-reference fields, flattens them into one uid list and drops
        // blank entries. For example, values ["a", " "] and ["b"] give ["a", "b"].
        val refs = fileFields.mapNotNull { field ->
            if (field is DataStringType) {
                field.value.takeIf { !it.isNullOrEmpty() }
            } else {
                null
            }
        }.flatten().filter { it.isNotBlank() }

        return refs
    }

    private fun fileKeyTypeOrDefault(dbFileRecord: DbFileRecord?): RecordKeyType {
        if (dbFileRecord == null) {
            return RecordKeyType.ENCRYPTED_BY_DATA_KEY_GCM
        }
        // Maps the stored integer back to the enum with forNumber.
        return RecordKeyType.forNumber(dbFileRecord.fileKeyType)
    }

    private fun getFileFields(record: Record) =
        record.typedRecord?.fields?.filter { it.type == FieldTypes.Types.FileRef.typeName } ?: listOf()

    private fun toFileRecords(dbFileRecords: List<DbFileRecord>) =
        dbFileRecords.mapNotNull { toFileRecord(it) }

    /**
     * The stored strings are Base64-decoded before decryption. The method returns null if either
     * the key or the data fails to decrypt, and JSONObject throws if the decrypted text is not
     * valid JSON.
     */
    private fun toFileRecord(dbFileRecord: DbFileRecord): FileRecord? {
        val recordKey = dbFileRecord.encryptedRecordKey.base64Decode()
        val data = dbFileRecord.encryptedData.base64Decode()

        val decryptedRecordKey = converterHelper.decrypt(recordKey) ?: return null
        val jsonFileData = converterHelper.decryptString(data) ?: return null

        return FileRecord(
                dbFileRecord.uid,
                decryptedRecordKey,
                JSONObject(jsonFileData),
                dbFileRecord.fileSize,
                dbFileRecord.thumbSize,
                dbFileRecord.revision,
                RecordKeyType.forNumber(dbFileRecord.fileKeyType)
        )
    }

    private fun toDbFileRecord(fileRecord: FileRecord, userId: Int): DbFileRecord? {
        val dbFileRecord = DbFileRecord(
                uid = fileRecord.uid,
                userId = userId,
                fileSize = fileRecord.getFileSize(),
                thumbSize = fileRecord.thumbSize,
                revision = fileRecord.revision,
                fileKeyType = fileRecord.fileKeyType.number
        )
        dbFileRecord.encryptedRecordKey = encryptedRecordKey(fileRecord.recordKey) ?: return null
        dbFileRecord.encryptedData = encryptedData(fileRecord.data) ?: return null

        return dbFileRecord
    }

    private fun toDbFileRecord(
            syncFileRecord: SyncFileRecord,
            userId: Int,
            fileKeyType: RecordKeyType
    ): DbFileRecord? {

        // Missing sizes become 0, which saveOrUpdateFileRecord(userId, SyncFileRecord) treats as
        // "keep the stored size".
        val dbFileRec= DbFileRecord(
                uid = syncFileRecord.uid,
                userId = userId,
                fileSize = syncFileRecord.fileSize ?: 0L,
                thumbSize = syncFileRecord.thumbSize ?: 0,
                revision = syncFileRecord.revision,
                fileKeyType = fileKeyType.number,
                modified = syncFileRecord.modified
        )

        // Returns null if either encryption fails, so the callers skip the write.
        dbFileRec.encryptedRecordKey = encryptedRecordKey(syncFileRecord.recordKey) ?: return null
        dbFileRec.encryptedData = encryptedData(syncFileRecord.data) ?: return null

        return dbFileRec
    }

    /**
     * Yields null when encryption fails; otherwise it yields the Base64 text that is stored in the
     * row.
     */
    private fun encryptedRecordKey(recordKey: ByteArray) =
        converterHelper.encrypt(recordKey)?.base64Encode()

    private fun encryptedData(data: JSONObject) =
        converterHelper.encryptString(data.toString())?.base64Encode()

    private fun assertNotMainThread() {
        // check throws IllegalStateException when the current thread is the UI thread.
        check(!CoreUtils.isUiThread()) { "I/O performed on UI thread" }
    }

    /**
     * Throws NullPointerException if the injected database is null.
     */
    private fun dao() = keeperDatabase!!.fileRecordDao()

    fun getModifiedFileRecords(userId: Int): List<FileRecord> {
        val dbFileRecords = dao().getModifiedFileRecords(userId) ?: return listOf()
        // Map the db records to non-null FileRecords
        val fileRecords = ArrayList<FileRecord>()
        // mapNotNullTo skips rows that fail to decrypt while filling the new list.
        dbFileRecords.mapNotNullTo(fileRecords) { toFileRecord(it) }
        return fileRecords
    }

    data class SaveOrUpdateFileRecordAttrs(val modified: Boolean? = null)
}
