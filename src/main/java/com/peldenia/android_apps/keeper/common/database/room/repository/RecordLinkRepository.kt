/*
 * Stores links between parent and child records for the current user, keeping each link's record
 * key encrypted in the database. Writes go through toDbRecordLinks, which encrypts every key with
 * RoomConverterHelper and encodes it to a string. Reads reverse this with decodeToBytes and
 * decrypt. Queries that take a set of uids split it into chunks of SQLITE_IN_CLAUSE_CHUNK_SIZE and
 * merge the results. Only saving checks a cancellation flag; the getters and deletes run to the
 * end.
 */
package com.peldenia.android_apps.keeper.common.database.room.repository

import com.peldenia.android_apps.keeper.common.database.room.converter.RoomConverterHelper
import com.peldenia.android_apps.keeper.common.database.room.dao.RecordLinkDao
import com.peldenia.android_apps.keeper.common.database.room.data.DbRecordLink
import com.peldenia.android_apps.keeper.common.database.room.data.DriveParentRecordUidsByChild
import com.peldenia.android_apps.keeper.common.database.room.data.RecordLinkParentChildRow
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.recordapi.link.RecordLinkVo
import com.peldenia.android_apps.keeper.utils.extensions.decodeToBytes
import com.peldenia.android_apps.keeper.utils.extensions.encodeToString
import java.util.concurrent.atomic.AtomicBoolean

class RecordLinkRepository(
    private val dao: RecordLinkDao,
    private val converter: RoomConverterHelper,
    private val loginStatus: LoginStatus
) {

    companion object {
        /**
         * Keeps each IN list of bound parameters short of SQLite's limit. For example, 2,000
         * parent uids are queried as chunks of 900, 900 and 200, which makes three DAO calls.
         */
        private const val SQLITE_IN_CLAUSE_CHUNK_SIZE = 900
    }

    /**
     * Names one parent and child pair to remove; toParentChildRow turns it into the row type the
     * DAO takes.
     */
    data class DeleteRecordLink(
        val parentRecordUid: String,
        val childRecordUid: String
    )

    private val userId: Int? get() = loginStatus.localUser?.id

    fun saveRecordLinks(recordLinks: List<RecordLinkVo>, canceled: AtomicBoolean) {
        val userId = userId ?: return
        // A null result means the run was canceled during conversion, so nothing is inserted. An
        // empty list means the input was empty or no key could be encrypted.
        val entities = toDbRecordLinks(
            recordLinks = recordLinks,
            userId = userId,
            syncRunName = "saveRecordLinks",
            syncCancel = canceled
        ) ?: return

        if (entities.isEmpty()) return
        dao.insertAll(entities)
    }

    fun getLinkedRecordUids(): Set<RecordLinkParentChildRow> {
        val userId = userId ?: return emptySet()
        // Only the parent and child pair of each row is kept, and the pairs are collected into a
        // set.
        return dao.findAllForUser(userId).map { RecordLinkParentChildRow(it.parentRecordUid, it.childRecordUid) }.toSet()
    }

    fun deleteRecordLinksByUid(recordUids: Set<String>): Int {
        val userId = userId ?: return 0
        if (recordUids.isEmpty()) return 0
        // Returns the DAO's count, or 0 without a query when logged out or given no uids.
        return dao.deleteByRecordUids(userId, recordUids)
    }

    fun deleteRecordLinks(deleteRecordLinks: List<DeleteRecordLink>): Int {
        val userId = userId ?: return 0
        if (deleteRecordLinks.isEmpty()) return 0
        // Each pair is turned into a RecordLinkParentChildRow, and the DAO's count of deleted rows
        // is returned.
        return dao.deleteLinks(userId, deleteRecordLinks.map { it.toParentChildRow() })
    }

    fun getParentRecordUidsByChild(childRecordUids: Set<String>): DriveParentRecordUidsByChild {
        val userId = userId ?: return DriveParentRecordUidsByChild.empty
        if (childRecordUids.isEmpty()) return DriveParentRecordUidsByChild.empty

        // Children with no link rows never get an entry, so the map holds only children that have
        // at least one parent.
        val childToParentsMap = mutableMapOf<String, MutableSet<String>>()
        childRecordUids.chunked(SQLITE_IN_CLAUSE_CHUNK_SIZE).forEach { chunk ->
            dao.findByChildUids(userId, chunk).forEach { row ->
                childToParentsMap.getOrPut(row.childRecordUid) { mutableSetOf() }.add(row.parentRecordUid)
            }
        }

        // Each mutable parent set is copied to a read-only set before the map is handed to create.
        val immutableMap = childToParentsMap.mapValues { (_, parents) -> parents.toSet() }
        return DriveParentRecordUidsByChild.create(immutableMap)
    }

    fun getRecordLinks(parentRecordUids: Set<String>, driveRecord: Boolean): List<RecordLinkVo> {
        val userId = userId ?: return emptyList()
        if (parentRecordUids.isEmpty()) return emptyList()

        // Results from each chunk are appended to one list, in chunk order.
        return parentRecordUids
            .chunked(SQLITE_IN_CLAUSE_CHUNK_SIZE)
            .fold(mutableListOf()) { acc, parentUidChunkList ->
            acc.addAll(
                dao.findByParentUids(
                    userId = userId,
                    parentRecordUids = parentUidChunkList.toSet(),
                    driveRecord = driveRecord
                ).map {
                    // The stored key string is decoded to bytes and decrypted. A null result drops
                    // that link from the returned list instead of failing the call.
                    val recordKey = decodeToBytes(it.encryptedRecordKey).run { converter.decrypt(this) }
                    return@map if (recordKey != null) {
                        RecordLinkVo(
                            parentRecordUid = it.parentRecordUid,
                            childRecordUid = it.childRecordUid,
                            recordKey = recordKey,
                            revision = it.revision,
                            driveRecord = it.driveRecord
                        )
                    } else {
                        null
                    }
                }.filterNotNull()
            )
            acc
        }
    }

    private fun toDbRecordLinks(
        recordLinks: List<RecordLinkVo>,
        userId: Int,
        syncRunName: String,
        syncCancel: AtomicBoolean
    ): List<DbRecordLink>? {
        // Cancellation is signalled to saveRecordLinks by returning null, never an empty list.
        if (syncCancel.get()) return null

        val dbRecordLinks = mutableListOf<DbRecordLink>()
        recordLinks.forEach { recordLinkVo ->
            if (syncCancel.get()) return null

            var encryptedRecordKey: ByteArray? = null
            // An encryption failure is rethrown unless the run was canceled by then; in that case
            // it is treated as cancellation and null is returned.
            try {
                encryptedRecordKey = converter.encrypt(recordLinkVo.recordKey)
            } catch (e: Exception) {
                if (!syncCancel.get()) {
                    throw e
                }
                return null
            }

            // Checked again after encryption, so a cancel during the call discards the whole
            // batch.
            if (syncCancel.get()) return null
            // Links whose key could not be encrypted are skipped.
            if (encryptedRecordKey == null) return@forEach

            dbRecordLinks.add(
                DbRecordLink(
                    userId = userId,
                    parentRecordUid = recordLinkVo.parentRecordUid,
                    childRecordUid = recordLinkVo.childRecordUid,
                    encryptedRecordKey = encryptedRecordKey.encodeToString(),
                    revision = recordLinkVo.revision,
                    driveRecord = recordLinkVo.driveRecord
                )
            )
        }

        return dbRecordLinks
    }

    private fun DeleteRecordLink.toParentChildRow(): RecordLinkParentChildRow {
        return RecordLinkParentChildRow(
            parentRecordUid = parentRecordUid,
            childRecordUid = childRecordUid
        )
    }
}
