/*
 * Stores and queries which records belong to which drive folder for the logged-in user, with each
 * link held as a folder uid and record uid pair. Every method scopes its DAO call to the user id
 * from the login status and returns empty, false or nothing when no user is logged in. Lookups
 * return either composite keys or value objects, and writes convert value objects into rows tagged
 * with the user id.
 */
package com.peldenia.android_apps.keeper.common.database.room.repository

import com.peldenia.android_apps.keeper.common.database.room.dao.DriveFolderRecordDao
import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveFolderRecord
import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveFolderRecordCompositeKey
import com.peldenia.android_apps.keeper.common.drive.DriveFolderRecordVo
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import java.util.concurrent.atomic.AtomicBoolean

class DriveFolderRecordRepository(
    private val recordDao: DriveFolderRecordDao,
    private val loginStatus: LoginStatus
) {
    fun getUserId() = loginStatus.localUser?.id

    fun toDbRecord(vo: DriveFolderRecordVo, userId: Int): DbDriveFolderRecord {
        return DbDriveFolderRecord(
            folderUid = vo.folderUid,
            recordUid = vo.recordUid,
            userId = userId
        )
    }

    /**
     * The key holds only the folder and record uids; each DAO call supplies the user id
     * separately.
     */
    private fun DbDriveFolderRecord.toKey() = DbDriveFolderRecordCompositeKey(folderUid, recordUid)

    fun toRecordVo(dbRecord: DbDriveFolderRecord): DriveFolderRecordVo {
        return DriveFolderRecordVo(
            dbRecord.folderUid,
            dbRecord.recordUid
        )
    }

    fun deleteRecordKeys(driveFolderRecordCompositeKeys: Set<DbDriveFolderRecordCompositeKey>) {
        if (driveFolderRecordCompositeKeys.isEmpty()) {
            return
        }

        val userId = getUserId() ?: return
        recordDao.deleteRecordsByKeys(userId, driveFolderRecordCompositeKeys)
    }

    /**
     * A cancel seen during conversion returns from the whole function, because the return inside
     * the map lambda is non-local, so no partial list is ever saved.
     */
    fun saveRecords(driveFolderRecordVos: List<DriveFolderRecordVo>, canceled: AtomicBoolean = AtomicBoolean(false)) {
        val userId = getUserId() ?: return
        val dbRecords = driveFolderRecordVos.map { i ->
            if (canceled.get()) {
                return
            }
            toDbRecord(i, userId)
        }
        dbRecords.forEach { }
        if (dbRecords.isEmpty()) {
            return
        }

        recordDao.saveRecords(dbRecords)
    }

    /**
     * Sends the deletions and insertions in one DAO call, which runs when at least one set is
     * non-empty; for example, an empty delete set with two records to save still goes through.
     */
    fun syncRecords(
        driveFolderRecordKeysToDelete: Set<DbDriveFolderRecordCompositeKey>,
        driveFolderRecordsToSave: Set<DriveFolderRecordVo>
    ) {
        if (driveFolderRecordKeysToDelete.isEmpty() && driveFolderRecordsToSave.isEmpty()) {
            return
        }

        val userId = getUserId() ?: return
        recordDao.replaceFolderRecords(
            userId,
            driveFolderRecordKeysToDelete,
            driveFolderRecordsToSave.map { toDbRecord(it, userId) }.toSet()
        )
    }

    fun getRecordKeys(): Set<DbDriveFolderRecordCompositeKey> {
        val userId = getUserId() ?: return emptySet()
        return recordDao.getRecords(userId).map { it.toKey() }.toSet()
    }

    /**
     * The cancel check inside map returns from the function with an empty list, discarding any
     * records already converted.
     */
    fun getRecords(canceled: AtomicBoolean): List<DriveFolderRecordVo> {
        val userId = getUserId() ?: return emptyList()
        return recordDao.getRecords(userId).map { dbRecord ->
            if (canceled.get()) {
                return emptyList()
            }
            toRecordVo(dbRecord)
        }
    }

    fun getRecordKeysForFolder(folderUid: String?): Set<DbDriveFolderRecordCompositeKey> {
        val userId = getUserId() ?: return emptySet()
        // A null folder uid matches no row in SQL, so it finds nothing.
        return recordDao.getRecordsForFolder(userId, folderUid ?: return emptySet()).map { it.toKey() }.toSet()
    }

    fun getRecordKeysByUid(recordUid: String): Set<DbDriveFolderRecordCompositeKey> {
        val userId = getUserId() ?: return emptySet()
        return recordDao.getRecordsByUid(userId, recordUid).map { it.toKey() }.toSet()
    }

    /**
     * Each query binds at most 900 uids plus the user id, which stays below SQLite's common
     * 999-parameter limit; 2,000 uids become three queries of 900, 900 and 200. Only uids that
     * have a stored link come back.
     */
    fun getRecordsByUids(recordUids: Set<String>): Set<String> {
        if (recordUids.isEmpty()) {
            return emptySet()
        }

        val userId = getUserId() ?: return emptySet()
        return recordUids.chunked(900).flatMap { chunk ->
            recordDao.getRecordsByUids(userId, chunk).map { it.recordUid }
        }.toSet()
    }

    /**
     * True when the DAO counts at least one link for this record uid, in any folder.
     */
    fun hasRecord(recordUid: String): Boolean {
        val userId = getUserId() ?: return false
        return recordDao.countRecordsByUid(userId, recordUid) > 0
    }

    companion object
}
