/*
 * Stores and loads typed records whose title, type and notes are kept encrypted. Before writing,
 * setEncryptedStrings encrypts each plain field through RoomConverterHelper and stores it as
 * URL-safe, unpadded, unwrapped Base64 in the matching encrypted field. After reading,
 * setDecryptedStrings reverses this and fills the plain fields, using an empty string wherever
 * decryption yields null. Each call opens a new per-user TypedRecordRepository on the DAO from the
 * KeeperDatabase singleton, which must already be set.
 */
package com.peldenia.android_apps.keeper.common.database.room.processors

import android.util.Base64
import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase
import com.peldenia.android_apps.keeper.common.database.room.converter.RoomConverterHelper
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.database.room.repository.TypedRecordRepository
import javax.inject.Inject

class TypedRecordProcessor @Inject constructor() // used by Dagger
{

    private val converterHelper = RoomConverterHelper()

    fun getRecords(userId: Int, recordUids: List<String>): List<TypedRecord> {
        val records = getRepository(userId).getTypedRecords(userId, recordUids)
        for (record in records) {
            setDecryptedStrings(record)
        }
        return records
    }

    fun getRecord(userId: Int, recordUid: String): TypedRecord? {
        // run returns the result of setDecryptedStrings, the same record with its plain fields
        // filled, and a missing record gives null.
        return getRepository(userId).getTypedRecord(userId, recordUid)?.run {
            setDecryptedStrings(this)
        }
    }

    fun getAllRecords(userId: Int): MutableList<TypedRecord> {
        return getRepository(userId).getAllTypedRecords().run {
            map {
                setDecryptedStrings(it)
            }.toMutableList()
        } ?: arrayListOf()
    }

    fun saveOrUpdateRecord(typedRecord: TypedRecord?) {
        typedRecord ?: return

        val repository = getRepository(typedRecord.userId)
        // Encrypts before the lookup so that both the save and update branches write current
        // encrypted fields; this changes the caller's object in place.
        typedRecord.setEncryptedStrings()
        val dbRecord = repository.getTypedRecord(typedRecord.userId, typedRecord.uid)
        if (dbRecord == null) {
            repository.saveTypedRecord(typedRecord)
        } else {
            // Copies the stored row's id so the update hits that row; a stored id of 0 goes
            // through save instead of update.
            typedRecord.id = dbRecord.id
            if (typedRecord.id == 0) {
                repository.saveTypedRecord(typedRecord)
            } else {
                repository.updateTypedRecord(typedRecord)
            }
        }
    }

    fun saveRecords(userId: Int, typedRecords: List<TypedRecord>?) {
        // isNullOrEmpty lets the compiler treat typedRecords as non-null below.
        if (typedRecords.isNullOrEmpty()) return

        val repository = getRepository(userId)
        for (typedRecord in typedRecords) {
            typedRecord.setEncryptedStrings()
        }
        // All records are written in one repository call, after every one has been encrypted.
        repository.saveTypedRecords(typedRecords)
    }

    fun deleteRecord(userId: Int, typedRecord: TypedRecord?) {
        // A null record returns here without touching the database.
        val checkedTypedRecord = typedRecord ?: return
        getRepository(userId).deleteTypedRecord(checkedTypedRecord)
    }

    fun deleteRecord(userId: Int, recordUid: String) {
        getRepository(userId).deleteTypedRecord(userId, recordUid)
    }

    private fun getRepository(userId: Int) = TypedRecordRepository(userId, KeeperDatabase.INSTANCE!!.typedRecordDao())

    private fun TypedRecord.setEncryptedStrings() {
        val encryptedTitle = converterHelper.encryptString(this.title)
        val encryptedType = converterHelper.encryptString(this.type)
        val encryptedNotes = converterHelper.encryptString(this.notes)
        // A null encryption result is stored as an empty string rather than null.
        this.encryptedTitle = encryptedTitle?.toBase64String() ?: ""
        this.encryptedType = encryptedType?.toBase64String() ?: ""
        this.encryptedNotes = encryptedNotes?.toBase64String() ?: ""
    }

    private fun setDecryptedStrings(typedRecord: TypedRecord): TypedRecord {
        // Turns each stored Base64 string back into bytes before it is decrypted.
        val decodedTitle = typedRecord.encryptedTitle.toBase64()
        val decodedType = typedRecord.encryptedType.toBase64()
        val decodedNotes = typedRecord.encryptedNotes.toBase64()
        val decryptedTitle = converterHelper.decryptString(decodedTitle)
        typedRecord.title = decryptedTitle ?: ""
        val decryptedType = converterHelper.decryptString(decodedType)
        typedRecord.type = decryptedType ?: ""
        val decryptedNotes = converterHelper.decryptString(decodedNotes)
        typedRecord.notes = decryptedNotes ?: ""

        return typedRecord
    }

    /**
     * Encoding and decoding use the same three flags, so stored strings round-trip between these
     * two helpers.
     */
    private fun ByteArray.toBase64String() = Base64.encodeToString(this, Base64.NO_PADDING or Base64.URL_SAFE or Base64.NO_WRAP )
    private fun String.toBase64() = Base64.decode(this, Base64.NO_PADDING or Base64.URL_SAFE or Base64.NO_WRAP )
}
