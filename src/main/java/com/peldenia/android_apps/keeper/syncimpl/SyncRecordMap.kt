/*
 * Holds per-sync record state keyed by record uid: loaded records, drive file sizes, and sets of
 * pending and completed uids, all in concurrent collections. loadRecord fills the record cache on
 * demand under a striped per-uid lock, so concurrent callers for one uid load inside one monitor
 * and reuse the cached result. markPending and markCompleted move uids between the two sets,
 * removeCompleted drops finished uids from the caches, and clear resets all state.
 */
package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo
import com.peldenia.android_apps.keeper.recordapi.RecordVersion
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/** Sizes of a drive file record, kept beside the record during one sync. */
data class DriveFileRecordSizeData(val fileSize: Long, val thumbnailSize: Long)

class SyncRecordMap(
    private val loginStatus: LoginStatus,
    private val fileRecordRepository: FileRecordRepository,
    private val recordDaoFacade: RecordDaoFacade
) {
    var recordMap: MutableMap<String, Record?> = ConcurrentHashMap()
    val recordList: MutableList<SharedFolderRecordVo> = Collections.synchronizedList(mutableListOf())
    private val pendingUids: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val completedUids: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val fileSizeData: ConcurrentHashMap<String, DriveFileRecordSizeData> = ConcurrentHashMap()

    // Striped locks: each record uid maps to one of 32 monitors
    private val locks: Array<Any> = Array(32) { Any() }

    /**
     * Masking with Int.MAX_VALUE clears the sign bit, so the index stays in 0..31. For example, a
     * hashCode of -5 becomes 2147483643, which maps to lock 27. Equal uids always share a lock,
     * and different uids may share one too.
     */
    fun getLock(recordUid: String): Any = locks[(recordUid.hashCode() and Int.MAX_VALUE) % 32]

    inline fun <T> runLocked(recordUid: String, block: () -> T): T {
        // A blank uid runs the block without any lock, so such calls are not serialized with each
        // other.
        if (recordUid.isBlank()) return block()
        return synchronized(getLock(recordUid)) { block() }
    }

    fun putRecord(record: Record?) {
        record?.uid?.let { uid ->
            synchronized(getLock(uid)) {
                recordMap[uid] = record
            }
        }
    }

    fun putFileSizeData(recordUid: String, fileSize: Long, thumbnailSize: Long) {
        fileSizeData[recordUid] = DriveFileRecordSizeData(fileSize, thumbnailSize)
    }

    fun clear() {
        recordMap.clear()
        recordList.clear()
        completedUids.clear()
        fileSizeData.clear()
        pendingUids.clear()
    }

    fun getPendingUids(): Set<String> = Collections.unmodifiableSet(pendingUids)

    fun getFileSizeData(recordUid: String) = fileSizeData[recordUid]

    fun loadFileData(recordUid: String): JSONObject? {
        val user = loginStatus.localUser ?: return null
        return fileRecordRepository.getFileRecord(user.id, recordUid)?.data
    }

    fun loadRecord(recordUid: String, versionType: Int = -1, addRecordToSyncMap: Boolean = true): Record? {
        if (recordUid.isBlank()) return null
        // This lookup runs without the lock. It is repeated inside the lock because another thread
        // may store the record between the two checks.
        recordMap[recordUid]?.let { return it }
        return runLocked(recordUid) {
            recordMap[recordUid] ?: run {
                // File records are built from the stored file record JSON of the logged-in user,
                // and the result is null when there is no local user or no data. Every other
                // version type, including the default -1, is read through the record DAO.
                val record = if (versionType == RecordVersion.FILE_RECORD.value) {
                    loadFileData(recordUid)?.let { Record().apply { uid = recordUid; setData(it.toString()) } }
                } else {
                    recordDaoFacade.getRecord(recordUid, true, false)
                }
                // A null result is not cached, so a later call tries the load again.
                if (record != null && addRecordToSyncMap) {
                    recordMap[recordUid] = record
                }
                record
            }
        }
    }

    fun markCompleted(uid: String) {
        completedUids.add(uid)
        pendingUids.remove(uid)
    }

    fun markPending(recordUid: String) {
        pendingUids.add(recordUid)
    }

    fun removeCompleted(completedRecordUids: Set<String>) {
        completedUids.removeAll(completedRecordUids)
        recordMap.keys.removeAll(completedRecordUids)
        fileSizeData.keys.removeAll(completedRecordUids)
    }

    fun removeNullRecords() {
        recordMap.values.removeAll(sequenceOf(null))
    }

    companion object
}
