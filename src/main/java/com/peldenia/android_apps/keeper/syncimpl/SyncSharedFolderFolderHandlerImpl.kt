package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.peldenia.android_apps.keeper.syncapi.SubfolderSyncDownHandler
import com.peldenia.android_apps.keeper.syncapi.SyncSharedFolderFolderHandler
import com.peldenia.android_apps.keeper.syncapi.SyncType
import java.util.concurrent.atomic.AtomicBoolean

class SyncSharedFolderFolderHandlerImpl(
    private val subfolderSyncDownHandler: SubfolderSyncDownHandler,
    private val sharedFolderService: SharedFolderService
) : SyncSharedFolderFolderHandler {

    override fun onFoldersSynced(
        sharedFolderFolders: List<SharedFolderVo>,
        syncType: SyncType,
        canceled: AtomicBoolean
    ) {
        // Returning early on an empty list skips the blocking read of every shared folder.
        if (sharedFolderFolders.isEmpty()) return

        val folderMap = getFolderMap()
        subfolderSyncDownHandler.syncSubfolders(
            sharedFolderFolders,
            folderMap,
            syncType,
            canceled
        )
    }

    override fun onFoldersRemoved(removedFolders: List<SharedFolderVo>, canceled: AtomicBoolean) {
        if (removedFolders.isNotEmpty()) {
            subfolderSyncDownHandler.removeSubfolders(removedFolders, canceled)
        }
    }

    /**
     * Blocks the calling thread until the shared folder stream ends. Maps each shared folder uid
     * to its key, and a later duplicate uid overwrites an earlier one.
     */
    private fun getFolderMap(): Map<String, Any?> {
        return sharedFolderService.observeSharedFolders()
            .reduce(hashMapOf<String, Any?>()) { folderMap, sharedFolderVo ->
                folderMap.apply {
                    put(sharedFolderVo.sharedFolderUid, sharedFolderVo.sharedFolderKey)
                }
            }
            .blockingGet()
    }
}
