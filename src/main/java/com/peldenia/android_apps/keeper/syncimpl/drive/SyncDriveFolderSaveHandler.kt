/*
 * Writes the merged folder state to the folder repository and, on a full sync, deletes stored
 * folders that were not written during the sync. saveFolders turns every merge object into a
 * DriveFolderVo, saves them in batches of 750, then adds all merge-map uids to savedFolderUids.
 * deleteSavedOnFullSync uses that set as the keep list, so saves must finish before it runs, and
 * clearSavedUids must run before a new sync.
 */
package com.peldenia.android_apps.keeper.syncimpl.drive

import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRepository
import com.peldenia.android_apps.keeper.common.drive.DriveFolderVo
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class SyncDriveFolderSaveHandler(
    private val folderRepository: DriveFolderRepository,
    private val mergeObjectMap: SyncDriveFolderMergeObjectMap
) {

    private val savedFolderUids = ConcurrentHashMap.newKeySet<String>()

    fun clearSavedUids() {
        savedFolderUids.clear()
    }

    /**
     * Deletes stored folders missing from downloadedFolderUids in batches of 750. canceled is
     * checked before each batch, so earlier batches stay deleted.
     */
    fun deleteFolders(
        downloadedFolderUids: Set<String>,
        canceled: AtomicBoolean
    ) {
        val localFolderUids = folderRepository.getFolderUids()
        val staleFolderUids = localFolderUids - downloadedFolderUids
        if (staleFolderUids.count() <= 0) {
            return
        }

        val folderUidChunks = staleFolderUids.chunked(750)
        for (folderUidChunk in folderUidChunks) {
            if (canceled.get()) {
                return
            }
            folderRepository.deleteFolders(folderUidChunk.toSet())
        }
    }

    fun saveFolders(canceled: AtomicBoolean) {
        if (mergeObjectMap.isEmpty) {
            return
        }

        if (canceled.get()) {
            return
        }

        val folders = toFolderVos(mergeObjectMap.getMergeObjects(), canceled)

        if (canceled.get()) {
            return
        }

        if (folders.isNotEmpty()) {
            folderRepository.saveFolders(
                folders,
                750,
                canceled
            )
        }

        if (canceled.get()) {
            return
        }

        // Uids are recorded only when canceled is still clear after the save returns.
        savedFolderUids.addAll(mergeObjectMap.uids)
    }

    fun deleteSavedOnFullSync(
        isFullSync: Boolean,
        canceled: AtomicBoolean
    ) {
        if (!isFullSync) {
            return
        }
        if (canceled.get()) {
            return
        }
        if (savedFolderUids.isEmpty()) {
            return
        }
        deleteFolders(savedFolderUids, canceled)
    }

    fun SyncDriveFolderMergeObject.toFolderVo() = DriveFolderVo(
        uid = uid,
        parentUid = parentUid,
        folderKey = folderKey,
        data = data,
        isShared = shared ?: false,
        ownerAccountUid = ownerAccountUid
    )

    fun toFolderVos(
        mergeObjects: List<SyncDriveFolderMergeObject>,
        canceled: AtomicBoolean
    ): List<DriveFolderVo> {
        val folders = ArrayList<DriveFolderVo>(mergeObjects.size)
        for (mergeObject in mergeObjects) {
            if (canceled.get()) {
                return emptyList()
            }
            folders.add(mergeObject.toFolderVo())
        }
        return folders
    }
}
