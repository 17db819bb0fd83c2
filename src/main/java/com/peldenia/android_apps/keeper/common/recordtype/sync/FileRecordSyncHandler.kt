/*
 * Builds a SyncFileRecord from a synced record and its JSON, then saves it for the logged-in user
 * through the file record repository. saveFileRecord decrypts the JSON's "data" field with the
 * record key and version when that field is present, and takes sizes from the JSON through
 * createFileRecord. handleFileRecord instead takes data and sizes the caller has already worked
 * out. Both paths stop without saving when the data is null or no local user is set, and both
 * store the record as unmodified.
 */
package com.peldenia.android_apps.keeper.common.recordtype.sync

import android.content.Context
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository
import com.peldenia.android_apps.keeper.common.di.file.ManualFileRecordRepositoryDi
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtilFacade
import org.json.JSONObject

class FileRecordSyncHandler(private val encryptionUtilFacade: EncryptionUtilFacade,
                            private val fileRecordRepository: FileRecordRepository,
                            private val loginStatus: LoginStatus) {

    fun saveFileRecord(record: Record, jsonRecord: JSONObject) {
        // Only a "data" key leads to decryption. For example, {"data": "...", "file_size": 10} is
        // decrypted, while {"title": "x"} is used whole as the decrypted data.
        val decryptedData = if (jsonRecord.has("data")) {
            encryptionUtilFacade.decryptJSONObject(jsonRecord, "data", record.recordKey, record.version)
        } else {
            jsonRecord
        }
        decryptedData ?: return
        val fileRecord = createFileRecord(record, decryptedData, jsonRecord)
        // Records are saved under the local user's id, so nothing is written when no user is
        // logged in.
        val localUser = loginStatus.localUser ?: return
        fileRecordRepository.saveOrUpdateFileRecord(localUser.id, fileRecord)
    }

    /** Saves a synced file record whose data is already decrypted; sizes come from the sync. */
    fun handleFileRecord(record: Record, decryptedData: JSONObject?, fileSize: Long, thumbnailSize: Long, isDriveRecord: Boolean) {
        decryptedData ?: return
        val localUser = loginStatus.localUser ?: return
        fileRecordRepository.saveOrUpdateFileRecord(
            localUser.id,
            SyncFileRecord(record.uid!!, record.recordKey!!, decryptedData, fileSize, thumbnailSize.toInt(), record.revision, false)
        )
    }

    /**
     * Sizes are read from the outer JSON, not from the decrypted data. A missing file_size becomes
     * 0 through optLong, a missing thumbnail_size becomes null, and a present thumbnail_size must
     * be an Int for the cast.
     */
    private fun createFileRecord(record: Record, decryptedData: JSONObject, jsonRecord: JSONObject): SyncFileRecord {
        return SyncFileRecord(
                record.uid!!,
                record.recordKey!!,
                decryptedData,
                jsonRecord.optLong(SIZE_PROP),
                jsonRecord.opt(THUMBNAIL_SIZE_PROP) as Int?,
                record.revision,
                false
        )
    }

    companion object {
        private const val SIZE_PROP = "file_size"
        private const val THUMBNAIL_SIZE_PROP = "thumbnail_size"
        @JvmStatic
        fun newInstance(encryptionUtilFacade: EncryptionUtilFacade, context: Context): FileRecordSyncHandler {
            return FileRecordSyncHandler(
                    encryptionUtilFacade,
                    ManualFileRecordRepositoryDi(context).fileRecordRepository,
                    LoginStatus.INSTANCE
            )
        }
    }
}
