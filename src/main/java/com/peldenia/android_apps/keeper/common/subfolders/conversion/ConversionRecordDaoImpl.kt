/*
 * Reads and writes the local data that subfolder conversion works on. getRecordsNotInASharedFolder
 * finds password rows with no shared-folder link and decrypts each row's folder and title with the
 * record encrypter. saveUserFolders and saveFolderRecords turn server JSON arrays into value
 * objects and hand each one, in order, to the sync repository or the subfolder repository. A user
 * folder's key is first decrypted with the data key, and the resulting bytes then build the
 * encrypter that opens the folder's own data. The converted-to-subfolders flag is kept in Settings
 * under one fixed key.
 */
package com.peldenia.android_apps.keeper.common.subfolders.conversion

import android.database.Cursor
import android.util.Base64
import android.util.Log

import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.subfolders.SubfolderKeyType
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderSyncRepository
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory
import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException
import com.peldenia.android_apps.keeper.utils.JSONUtil

import io.requery.android.database.sqlite.SQLiteDatabase

import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no mutable state; each method works directly on the injected database, encrypters and
 * repositories.
 */
class ConversionRecordDaoImpl(private val encrypterFactory: AbstractEncrypterFactory, private val db: SQLiteDatabase,
                              private val encrypterCreator: EncrypterCreator,
                              private val subfolderRepository: SubfolderRepository,
                              private val subfolderSyncRepository: SubfolderSyncRepository
) : SubfolderConverter.ConversionRecordDao {

    private val TAG = ConversionRecordDaoImpl::class.java.simpleName

    @Throws(InvalidKeyException::class)
    override fun getRecordsNotInASharedFolder(): List<Record> {
        val recordsNotInSharedFolders = arrayListOf<Record>()
        // The LEFT JOIN keeps every password row and fills the SF columns with NULL where no
        // shared_folder_records row matches, so the IS NULL filter keeps only records that are in
        // no shared folder.
        db.rawQuery("SELECT REC.record_uid, REC.folder, REC.title FROM password REC" +
                " LEFT JOIN shared_folder_records SF ON REC.record_uid = SF.record_uid WHERE SF.record_uid IS NULL",
                arrayOf()).use {
            cursor ->
            if (cursor == null) {
                return listOf()
            }

            while (cursor.moveToNext()) {
                // If createRecord throws while decrypting, the exception leaves the loop, and use
                // still closes the cursor.
                recordsNotInSharedFolders.add(createRecord(cursor))
            }
        }

        // Returns a read-only copy, so callers cannot add to the working list.
        return recordsNotInSharedFolders.toList()
    }

    override fun isClientConvertedToSubfolders(): Boolean {
        val settings = Settings(db, encrypterFactory)
        // Each call builds a fresh Settings object, and an absent value counts as not converted.
        return settings.getBoolean("converted_to_subfolders", false)
    }

    override fun setClientConvertedToSubfolders(converted: Boolean) {
        val settings = Settings(db, encrypterFactory)
        settings.save("converted_to_subfolders", converted)
    }

    override fun saveUserFolders(userFolders: JSONArray) {
        // A folder whose key or data cannot be read is logged and skipped. Any other exception in
        // a step ends the stream at that element, and the empty error handler discards it.
        // Elements after it are not saved.
        JSONUtil.toJSONObjects(userFolders)
                .doOnNext { }
                .flatMapIterable { json ->
                    try {
                        listOf(userFolderJsonToUserFolderVo(json))
                    } catch (e: Exception) {
                        Log.e(TAG, "Skipping user folder that could not be read", e)
                        emptyList<UserFolderVo>()
                    }
                }
                .doOnNext { }
                .map { subfolderSyncRepository.saveUserFolder(it)}
                .doOnNext { }
                .subscribe({}, {})
    }

    override fun saveFolderRecords(folderRecords: JSONArray) {
        // Unlike saveUserFolders, there is no per-element catch here: an element that throws ends
        // the stream at that point, and the empty error handler drops the error, so later records
        // are not saved.
        JSONUtil.toJSONObjects(folderRecords)
                .doOnNext { }
                .map { json -> folderRecordJsonToUserFolderRecordVo(json) }
                .doOnNext { }
                .map { subfolderRepository.saveUserFolderRecord(it, SubfolderRepository.SyncOption.ForSync)}
                .doOnNext { }
                .subscribe({}, {})
    }

    private fun userFolderJsonToUserFolderVo(userFolderJson: JSONObject) : UserFolderVo {
        // optString and optLong return defaults instead of throwing when a field is absent.
        val userFolderUid = userFolderJson.optString("folder_uid")
        val userFolderData = userFolderJson.optString("data")
        val folderKeyString = userFolderJson.optString("folder_key")

        // The folder key arrives base64 encoded and encrypted with the data key. The decrypted
        // bytes both unlock this folder's data and are stored on the value object.
        val folderKeyBytes = decryptWithDataKey(base64Decode(folderKeyString))

        val folderKeyEncrypter = createEncrypterFromFolderKey(folderKeyBytes)
        val folderDataString = folderKeyEncrypter.decryptString(base64Decode(userFolderData))
        val folderDataJson = JSONObject(folderDataString)

        // Folders read here are always recorded with the OwnerKey key type.
        return UserFolderVo.createUserFolder(uid = userFolderUid, keyBytes = folderKeyBytes, keyType = SubfolderKeyType.OwnerKey, folderData = folderDataJson)
    }

    private fun folderRecordJsonToUserFolderRecordVo(folderRecordJson: JSONObject) : UserFolderRecordVo {
        val folderUid = folderRecordJson.optString("folder_uid")
        val recordUid = folderRecordJson.optString("record_uid")
        // A missing revision becomes 0.
        val revision = folderRecordJson.optLong("revision")

        return UserFolderRecordVo(folderUid, recordUid, revision)
    }

    @Throws(InvalidKeyException::class)
    private fun createRecord(cursor: Cursor): Record {
        val recordId = cursor.getString(cursor.getColumnIndex("record_uid"))
        // The folder and title columns hold encrypted blobs, so each is decrypted with the record
        // encrypter.
        val recordFolder = encrypterFactory.recordEncrypter.decryptString(cursor.getBlob(cursor.getColumnIndex("folder")))
        val recordTitle = encrypterFactory.recordEncrypter.decryptString(cursor.getBlob(cursor.getColumnIndex("title")))

        val record = Record()
        record.uid = recordId
        record.folder = recordFolder
        // Only the title falls back to an empty string when decryption gives null.
        record.title = recordTitle ?: ""
        return record
    }

    private fun base64Decode(str: String): ByteArray {
        // Uses the URL-safe alphabet, with - and _ in place of + and /, and accepts input that has
        // no = padding or line breaks.
        return Base64.decode(str, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }

    @Throws(InvalidKeyException::class)
    private fun decryptWithDataKey(bytes: ByteArray) : ByteArray {
        val encrypter = encrypterFactory.dataKeyEncrypter
        return encrypter.decrypt(bytes)
    }

    private fun createEncrypterFromFolderKey(folderKey: ByteArray) : Encrypter {
        return encrypterCreator.createEncrypter(folderKey)
    }
}
