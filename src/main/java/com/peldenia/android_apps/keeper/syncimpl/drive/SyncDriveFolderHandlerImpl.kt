/*
 * Runs one sync's drive folder work by delegating each step to a specialised handler. onSyncBegin
 * passes the full-sync flag to the save handler. Each folder batch then syncs data, applies
 * sharing states, reparents (skipped on full sync), saves, and clears the shared merge map.
 * Removals skip folders the reparent handler has marked, and onSyncComplete clears the saved and
 * reparented uid sets that persist between calls.
 */
package com.peldenia.android_apps.keeper.syncimpl.drive

import com.peldenia.android_apps.keeper.syncapi.SyncDriveFolderHandler
import com.peldenia.android_apps.keeper.syncapi.SyncType
import com.peldenia.android_apps.keeper.utils.extensions.toUidString
import com.veltalix.proto.Folder
import com.veltalix.proto.Vault
import java.util.concurrent.atomic.AtomicBoolean

class SyncDriveFolderHandlerImpl(
    private val mergeObjectMap: SyncDriveFolderMergeObjectMap,
    private val dataHandler: SyncDriveFolderDataHandler,
    private val sharingStateHandler: SyncDriveFolderSharingStateHandler,
    private val reparentHandler: SyncDriveFolderReparentHandler,
    private val saveHandler: SyncDriveFolderSaveHandler,
    private val deleteHandler: SyncDriveFolderDeleteHandler,
) : SyncDriveFolderHandler {

    override fun onSyncBegin(isFullSync: Boolean, canceled: AtomicBoolean) {
        saveHandler.deleteSavedOnFullSync(isFullSync, canceled)
    }

    override fun handleDriveFolders(
        driveFolderProtos: List<*>,
        driveFolderSharingStateProtos: List<*>,
        syncType: SyncType,
        canceled: AtomicBoolean,
    ) {
        // filterIsInstance silently drops elements of any other type instead of failing.
        dataHandler.syncFolderData(driveFolderProtos.filterIsInstance<Folder.FolderData>(), canceled)
        sharingStateHandler.handleSharingStates(driveFolderSharingStateProtos.filterIsInstance<Vault.FolderSharingState>(), canceled)
        // Reparenting is skipped for full syncs; otherwise it runs before saveFolders.
        if (syncType != SyncType.Full) {
            reparentHandler.reparentFolders(canceled)
        }
        saveHandler.saveFolders(canceled)
        mergeObjectMap.clear()
    }

    override fun handleRemovedFolders(
        removedFolders: List<*>,
        folderAccessProtos: List<*>,
        revokedFolderAccesses: List<*>,
        canceled: AtomicBoolean,
    ) {
        if (canceled.get() || removedFolders.isEmpty()) return
        // Uids reported as reparented are kept out of deletion, and that set lasts until
        // onSyncComplete clears it.
        val folderUids = removedFolders.filterIsInstance<Folder.FolderRemoved>()
            .map { it.folderUid.toUidString() }
            .filterNot(reparentHandler::isReparented)
        if (folderUids.isEmpty()) return
        if (canceled.get()) return
        // Delete in batches of 750 folders
        folderUids.chunked(750).forEach { batch ->
            if (canceled.get()) return
            // Each batch of up to 750 uids receives the full pending access lists. For example,
            // 1,600 removals make batches of 750, 750 and 100. A cancel between batches returns
            // from handleRemovedFolders entirely, because the return inside the inline forEach is
            // non-local.
            deleteHandler.deleteFolders(
                folderUids = batch.toSet(),
                pendingFolderAccessProtos = folderAccessProtos.filterIsInstance<Folder.FolderAccessData>(),
                pendingRevokedAccesses = revokedFolderAccesses.filterIsInstance<Folder.RevokedAccess>(),
                canceled = canceled,
            )
        }
    }

    override fun onSyncComplete() {
        saveHandler.clearSavedUids()
        reparentHandler.clearReparentedUids()
    }
}
