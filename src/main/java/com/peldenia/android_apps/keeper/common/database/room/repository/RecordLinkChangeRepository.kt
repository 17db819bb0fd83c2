/*
 * Stores record link changes per user. Each change is serialized to text, encrypted with the
 * record encrypter from the factory and Base64-encoded. Reads reverse these steps and return the
 * changes sorted. All public methods refuse to run on the UI thread.
 */
package com.peldenia.android_apps.keeper.common.database.room.repository

import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase
import com.peldenia.android_apps.keeper.common.database.room.data.DbRecordLinkChange
import com.peldenia.android_apps.keeper.common.record.RecordLinkChange
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory
import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.peldenia.android_apps.keeper.utils.extensions.base64Decode
import com.peldenia.android_apps.keeper.utils.extensions.base64Encode
import javax.inject.Inject

class RecordLinkChangeRepository @Inject constructor(
    private val encrypterFactory: AbstractEncrypterFactory,
    private val keeperDatabase: KeeperDatabase?) {

    fun getRecordLinkChanges(userId: Int, recordUid: String): List<RecordLinkChange> {
        assertNotMainThread()
        // A null result from the DAO is treated as no changes.
        val dbRecordLinkChanges = dao().getRecordLinkChanges(userId, recordUid) ?: listOf()
        val recordLinkChanges = ArrayList<RecordLinkChange>()
        dbRecordLinkChanges.mapTo(recordLinkChanges) {
            // Decodes the Base64 first, then decrypts, and then reads the bytes as UTF-8 before
            // deserializing.
            val clearText = getEncrypter().decrypt(it.recordLinkChange.base64Decode())
            RecordLinkChange.deserialize(String(clearText, Charsets.UTF_8))
        }
        // The sort uses RecordLinkChange's own natural ordering.
        return recordLinkChanges.sorted()
    }

    fun addRecordLinkChange(userId: Int, recordLinkChange: RecordLinkChange) {
        assertNotMainThread()
        val dbRecordLinkChange = toDbRecordLinkChange(recordLinkChange, userId)
        dao().insert(dbRecordLinkChange)
    }

    fun deleteRecordLinkChange(userId: Int, recordUid: String): Int {
        assertNotMainThread()
        // Returns the DAO's integer result unchanged.
        return dao().delete(userId, recordUid)
    }

    private fun getEncrypter(): Encrypter {
        // The encrypter is fetched from the factory on each call rather than cached.
        return encrypterFactory.recordEncrypter
    }

    /**
     * Throws NullPointerException if the injected database is null.
     */
    private fun dao() = keeperDatabase!!.recordLinkChangeDao()

    private fun assertNotMainThread() {
        check(!CoreUtils.isUiThread()) { "I/O performed on UI thread" }
    }

    private fun toDbRecordLinkChange(recordLinkChange: RecordLinkChange, userId: Int): DbRecordLinkChange {
        val serialized = recordLinkChange.serialize()
        // Encodes the serialized text as UTF-8 to match the decoding used in getRecordLinkChanges.
        val encryptedData =
            getEncrypter().encrypt(
                serialized.toByteArray(Charsets.UTF_8))
        return DbRecordLinkChange(
            0,
            recordLinkChange.uid,
            encryptedData.base64Encode(),
            recordLinkChange.createdTime,
            userId
        )
    }
}
