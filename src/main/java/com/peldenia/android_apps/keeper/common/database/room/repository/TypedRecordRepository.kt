/*
 * Wraps a TypedRecordDao for one user. Reads without a user parameter use the constructor userId.
 * The overloads that take userId, the batch read and the two delete-by-user methods use the
 * caller's value instead. Saves, updates and entity deletes pass whole TypedRecord objects through
 * unchanged.
 */
package com.peldenia.android_apps.keeper.common.database.room.repository

import com.peldenia.android_apps.keeper.common.database.room.dao.TypedRecordDao
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord

class TypedRecordRepository(private val userId: Int, private val typedRecordDao: TypedRecordDao) {

    fun getTypedRecords(userId: Int, recordUids: List<String>): List<TypedRecord> {
        return typedRecordDao.getTypedRecords(userId, recordUids)
    }

    fun getTypedRecord(userId: Int, recordUid: String): TypedRecord? {
        return typedRecordDao.getTypedRecord(userId, recordUid)
    }

    /**
     * Shorthand for the overload above, with the constructor userId filled in.
     */
    fun getTypedRecord(recordUid: String): TypedRecord? = getTypedRecord(userId, recordUid)

    fun getAllTypedRecords(): List<TypedRecord> {
        return typedRecordDao.getAllTypedRecords(userId)
    }

    fun saveTypedRecord(typedRecord: TypedRecord) {
        typedRecordDao.saveTypedRecord(typedRecord)
    }

    fun saveTypedRecords(typedRecords: List<TypedRecord>) {
        typedRecordDao.saveTypedRecords(typedRecords)
    }

    fun updateTypedRecord(typedRecord: TypedRecord) {
        typedRecordDao.updateTypedRecord(typedRecord)
    }

    fun deleteTypedRecord(typedRecord: TypedRecord) {
        typedRecordDao.deleteTypedRecord(typedRecord)
    }

    /**
     * Deletes by uid through a separate DAO query, unlike the overload above, which is given the
     * entity itself.
     */
    fun deleteTypedRecord(userId: Int, recordUid: String) {
        typedRecordDao.deleteTypedRecordByUid(userId, recordUid)
    }

    fun deleteAllTypedRecords(userId: Int) {
        typedRecordDao.deleteAllTypedRecords(userId)
    }
}
