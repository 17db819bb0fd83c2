/*
 * Adapts the untyped shared folder folder lists from sync to the subfolder sync-down handler. Null
 * lists count as empty, elements of other types are dropped, and nothing is forwarded when no
 * folders remain. Updates also receive a map of shared folder uid to folder key, plus a sync type
 * that defaults to Partial.
 */
package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.syncapi.SubfolderSyncDownHandler
import com.peldenia.android_apps.keeper.syncapi.SyncSharedFolderFolderHandler
import com.peldenia.android_apps.keeper.syncapi.SyncType
import com.veltalix.proto.Vault
import java.util.concurrent.atomic.AtomicBoolean

class SyncSharedFolderFolderHandlerImpl(
    private val subfolderSyncDownHandler: SubfolderSyncDownHandler,
    private val sharedFolderService: SharedFolderService
) : SyncSharedFolderFolderHandler {

    override fun onSharedFolderFoldersUpdated(
        sharedFolderFolders: List<*>?,
        syncType: SyncType?,
        canceled: AtomicBoolean?
    ) {
        val folders = sharedFolderFolders.orEmpty().filterIsInstance<Vault.SharedFolderFolder>()
        if (folders.isEmpty()) return

        // The folder map is built only when there is something to process, so empty updates skip
        // the blocking fetch.
        val folderMap = getFolderMap()
        subfolderSyncDownHandler.onSharedFolderFoldersUpdated(
            folders,
            folderMap,
            syncType ?: SyncType.Partial,
            canceled
        )
    }

    override fun onSharedFolderFoldersRemoved(sharedFolderFolderRemoved: List<*>?, canceled: AtomicBoolean?) {
        val removedFolders = sharedFolderFolderRemoved.orEmpty().filterIsInstance<Vault.SharedFolderFolderRemove>()
        if (removedFolders.isNotEmpty()) {
            subfolderSyncDownHandler.onSharedFolderFoldersRemoved(removedFolders, canceled)
        }
    }

    /**
     * Blocks the calling thread until the shared folder stream ends. Maps each shared folder uid
     * to its key, and a later duplicate uid overwrites an earlier one. Folders without a key are
     * left out.
     */
    private fun getFolderMap(): Map<String, ByteArray> {
        return sharedFolderService.fetchAllFolders()
            .reduce(hashMapOf<String, ByteArray>()) { folderMap, sharedFolderVo ->
                folderMap.apply {
                    sharedFolderVo.key?.let { put(sharedFolderVo.uid, it) }
                }
            }
            .blockingGet()
    }
}
