/*
 * Keeps the local table of drive folder-to-record keys in step with sync data, and drops record
 * links for records that lose every drive placement. Incoming folder records move from proto to
 * DriveFolderRecordServerObject to DriveFolderRecordVo to the repository, and each saved key is
 * remembered in pendingFolderRecordKeys. On a full sync, deletePendingOnFullSync then removes
 * every stored key that was not saved, so clearPendingKeys must run before the first save of a
 * sync and the delete only after the last. Every step polls the shared canceled flag and stops
 * early, leaving work already written in place.
 */
package com.peldenia.android_apps.keeper.syncimpl.drive

import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveFolderRecordCompositeKey
import com.peldenia.android_apps.keeper.common.database.room.data.DriveParentRecordUidsByChild
import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRecordRepository
import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRepository
import com.peldenia.android_apps.keeper.common.database.room.repository.RecordLinkRepository
import com.peldenia.android_apps.keeper.common.drive.DriveFolderRecordVo
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.syncimpl.SyncRecordMap
import com.peldenia.android_apps.keeper.utils.extensions.toEncodedString
import com.veltalix.proto.Folder
import com.veltalix.proto.Records
import com.veltalix.proto.Vault
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class SyncDriveFolderRecordHandler(
    private val folderRepository: DriveFolderRepository,
    private val folderRecordRepository: DriveFolderRecordRepository,
    private val recordDaoFacade: RecordDaoFacade,
    private val recordLinkRepository: RecordLinkRepository
) {

    /**
     * Collects the composite keys written by saveFolderRecords across calls until clearPendingKeys
     * empties it; a concurrent key set lets threads add to it without extra locking.
     */
    private val pendingFolderRecordKeys = ConcurrentHashMap.newKeySet<DbDriveFolderRecordCompositeKey>()

    fun clearPendingKeys() {
        pendingFolderRecordKeys.clear()
    }

    fun deleteRecordLinks(deletedRecordUids: Set<String>) {
        if (deletedRecordUids.isEmpty()) {
            return
        }

        recordLinkRepository.deleteRecordLinksByUid(deletedRecordUids)
    }

    /**
     * Deletes every stored folder-record key not in downloadedFolderRecordCompositeKeys, in
     * batches of 750. Cancellation is checked before each batch, so a cancel leaves earlier
     * batches deleted and later ones in place. Example: stored {a, b, c} and downloaded {a} means
     * b and c are deleted in one batch.
     */
    fun deleteStaleFolderRecords(
        downloadedFolderRecordCompositeKeys: Set<DbDriveFolderRecordCompositeKey>,
        canceled: AtomicBoolean
    ) {
        val localFolderRecordKeys = folderRecordRepository.getRecordKeys()
        val staleFolderRecordKeys = localFolderRecordKeys - downloadedFolderRecordCompositeKeys
        if (staleFolderRecordKeys.count() <= 0) {
            return
        }

        val folderRecordKeyChunks = staleFolderRecordKeys.chunked(750)
        for (folderRecordKeyChunk in folderRecordKeyChunks) {
            if (canceled.get()) {
                return
            }
            folderRecordRepository.deleteRecordKeys(folderRecordKeyChunk.toSet())
        }
    }

    /**
     * Returns the records that must stay. The result starts as recordUidsStillMappedToDriveFolder,
     * and a candidate joins it when any parent lies outside removalCandidates or has already
     * joined it. A candidate with no parents never joins. The pass repeats until nothing changes,
     * because a parent can be kept after its child was checked. Example: candidates {B, C}, C's
     * parent is B, B's parent is X. If C is visited first it is skipped, B is kept via X, and the
     * second pass keeps C. On cancel the partial set is returned.
     */
    fun collectRemovableRecordUids(
        removalCandidates: Set<String>,
        recordUidsStillMappedToDriveFolder: Set<String>,
        driveParentsByChild: DriveParentRecordUidsByChild,
        canceled: AtomicBoolean
    ): Set<String> {
        // This set holds the records that stay, seeded with those still filed in some drive
        // folder.
        val staleRecordUids = recordUidsStillMappedToDriveFolder.toMutableSet()
        var changed: Boolean

        do {
            changed = false
            for (recordUid in removalCandidates) {
                if (canceled.get()) {
                    return staleRecordUids
                }
                if (recordUid in staleRecordUids) {
                    continue
                }

                val parentUids = driveParentsByChild.getParentRecordUids(recordUid)
                val shouldRemove = parentUids.any { parentUid ->
                    // A parent outside the pending removals keeps this record mapped.
                    !(parentUid in removalCandidates && parentUid !in staleRecordUids)
                }
                if (shouldRemove) {
                    staleRecordUids.add(recordUid)
                    changed = true
                }
            }
        } while (changed)

        return staleRecordUids
    }

    /**
     * Stores a page of folder records. Each folder uid is passed through resolveKnownFolderUid
     * against the stored folder uids, the results are upserted, and only then are their keys added
     * to the pending set. A cancel between any two steps returns before any key is recorded.
     */
    fun saveFolderRecords(
        driveFolderRecordProtos: List<Folder.FolderRecord>,
        canceled: AtomicBoolean
    ) {
        if (driveFolderRecordProtos.isEmpty()) {
            return
        }

        val serverObjects = toServerObjects(driveFolderRecordProtos, canceled)

        if (canceled.get()) {
            return
        }

        val folderRecords = resolveFolderRoots(serverObjects, canceled)

        if (canceled.get()) {
            return
        }

        upsertFolderRecords(folderRecords, canceled)

        if (canceled.get()) {
            return
        }

        // Keys use the resolved folder uid, so they match the rows upsertFolderRecords wrote
        // rather than the raw server uid.
        pendingFolderRecordKeys.addAll(
            folderRecords.map { vo -> DbDriveFolderRecordCompositeKey(vo.folderUid, vo.recordUid) }
        )
    }

    /**
     * Deletes the rows named in removedFolderRecordsList, in batches of 750. toCompositeKeys sets
     * a key's folder uid to null when that folder is not in
     * driveFolderUidsBeforeDriveFolderDeletes. A cancel during key building yields an empty list,
     * so nothing is deleted.
     */
    fun deleteFolderRecords(
        removedFolderRecordsList: List<Folder.FolderRecord>,
        driveFolderUidsBeforeDriveFolderDeletes: Set<String>,
        canceled: AtomicBoolean
    ) {
        if (canceled.get()) {
            return
        }

        if (removedFolderRecordsList.isEmpty()) {
            return
        }

        val folderRecordKeys = toCompositeKeys(
            removedFolderRecordsList,
            driveFolderUidsBeforeDriveFolderDeletes,
            canceled
        )
        val folderRecordKeyChunks = folderRecordKeys.chunked(750)
        for (folderRecordKeyChunk in folderRecordKeyChunks) {
            if (canceled.get()) {
                break
            }
            folderRecordRepository.deleteRecordKeys(folderRecordKeyChunk.toSet())
        }
    }

    /**
     * On a full sync, removes every stored key that no saveFolderRecords call added since
     * clearPendingKeys, passing the pending set as the keep list. An empty pending set skips the
     * delete, so a sync that saved nothing does not empty the table.
     */
    fun deletePendingOnFullSync(
        isFullSync: Boolean,
        canceled: AtomicBoolean
    ) {
        if (!isFullSync) {
            return
        }
        if (canceled.get()) {
            return
        }
        if (pendingFolderRecordKeys.isEmpty()) {
            return
        }
        deleteStaleFolderRecords(pendingFolderRecordKeys, canceled)
    }

    /**
     * Candidates are the record uids of removed folder records plus the child uids of removed
     * record links. Those not kept by collectRemovableRecordUids are checked with
     * recordDaoFacade.isRecordShared. Only uids for which it returns true are marked pending in
     * syncRecordMap and then have their record links deleted.
     */
    fun removeDeletedRecords(
        removedDriveFolderRecords: List<Folder.FolderRecord>,
        removedDriveRecordLinks: List<Vault.RecordLink>,
        syncRecordMap: SyncRecordMap,
        canceled: AtomicBoolean
    ) {
        if (canceled.get()) {
            return
        }

        if (removedDriveFolderRecords.isEmpty() && removedDriveRecordLinks.isEmpty()) {
            return
        }

        val removedDriveFolderRecordUids = removedDriveFolderRecords.map { it.recordMetadata.recordUid.toEncodedString() }
            .toSet()
        val removedDriveRecordLinkChildUids = removedDriveRecordLinks.map { it.childRecordUid.toEncodedString() }
            .toSet()
        val candidateRecordUids = removedDriveFolderRecordUids + removedDriveRecordLinkChildUids

        if (canceled.get()) {
            return
        }

        // Parents are read once for all candidates, so the repeated passes in
        // collectRemovableRecordUids issue no further queries.
        val driveParentsByChild = recordLinkRepository.getParentRecordUidsByChild(candidateRecordUids)

        if (canceled.get()) {
            return
        }

        val recordUidsStillMappedToDriveFolder = folderRecordRepository.getRecordsByUids(candidateRecordUids)
        val recordUidsToRemove = candidateRecordUids - collectRemovableRecordUids(
            candidateRecordUids,
            recordUidsStillMappedToDriveFolder,
            driveParentsByChild,
            canceled
        )

        if (recordUidsToRemove.isEmpty() || canceled.get()) {
            return
        }

        val deletedRecordUids = mutableSetOf<String>()

        val recordUidIterator = recordUidsToRemove.iterator()

        while (recordUidIterator.hasNext()) {
            if (canceled.get()) {
                return
            }
            val recordUid = recordUidIterator.next()
            if (recordDaoFacade.isRecordShared(recordUid)) {
                deletedRecordUids.add(recordUid)
                syncRecordMap.markPending(recordUid)
            }
        }

        if (canceled.get()) {
            return
        }

        deleteRecordLinks(deletedRecordUids)
    }

    /**
     * Saves in batches of 750 and also hands canceled to the repository. A cancel stops before the
     * next batch, leaving earlier batches saved.
     */
    fun upsertFolderRecords(
        driveFolderRecordVos: List<DriveFolderRecordVo>,
        canceled: AtomicBoolean
    ) {
        val driveFolderRecordVoChunks = driveFolderRecordVos.chunked(750)
        for (driveFolderRecordVoChunk in driveFolderRecordVoChunks) {
            if (canceled.get()) {
                break
            }
            folderRecordRepository.saveRecords(driveFolderRecordVoChunk, canceled)
        }
    }

    /**
     * On cancel this returns an empty list rather than a partial one.
     */
    fun toServerObjects(
        folderRecords: List<Folder.FolderRecord>,
        canceled: AtomicBoolean
    ): List<DriveFolderRecordServerObject> {
        val serverObjects = ArrayList<DriveFolderRecordServerObject>(folderRecords.size)
        for (folderRecord in folderRecords) {
            if (canceled.get()) {
                return emptyList()
            }
            val recordMetadata = folderRecord.recordMetadata
            serverObjects.add(
                DriveFolderRecordServerObject(
                    folderUid = folderRecord.folderUid.toEncodedString(),
                    recordUid = recordMetadata.recordUid.toEncodedString()
                )
            )
        }
        return serverObjects
    }

    fun resolveFolderRoots(
        serverObjects: List<DriveFolderRecordServerObject>,
        canceled: AtomicBoolean
    ): List<DriveFolderRecordVo> {
        // Stored folder uids are read once and reused for every record in this page.
        val existingFolderUids = folderRepository.getFolderUids()
        val folderRecords = ArrayList<DriveFolderRecordVo>(serverObjects.size)

        for (serverObject in serverObjects) {
            if (canceled.get()) {
                return emptyList()
            }
            val folderUid = resolveKnownFolderUid(serverObject.folderUid, existingFolderUids)
            folderRecords.add(
                DriveFolderRecordVo(
                    folderUid = folderUid,
                    recordUid = serverObject.recordUid
                )
            )
        }

        return folderRecords
    }

    fun toCompositeKeys(
        folderRecordKeys: List<Folder.FolderRecord>,
        driveFolderUidsBeforeDriveFolderDeletes: Set<String>,
        canceled: AtomicBoolean
    ): List<DbDriveFolderRecordCompositeKey> {
        val compositeKeys = ArrayList<DbDriveFolderRecordCompositeKey>(folderRecordKeys.size)
        for (folderRecordKey in folderRecordKeys) {
            if (canceled.get()) {
                return emptyList()
            }
            val folderUid = folderRecordKey.folderUid.toEncodedString()
            compositeKeys.add(
                DbDriveFolderRecordCompositeKey(
                    folderUid.takeIf { it in driveFolderUidsBeforeDriveFolderDeletes },
                    folderRecordKey.recordMetadata.recordUid.toEncodedString()
                )
            )
        }
        return compositeKeys
    }
}
