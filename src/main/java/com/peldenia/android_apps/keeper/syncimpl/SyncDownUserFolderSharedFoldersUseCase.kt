/*
 * Converts downloaded links between user folders and shared folders into value objects, saves them
 * locally in chunks, and on a full sync removes local links that the download no longer contains.
 * syncSharedFolders blocks until every proto is converted, then saves on the caller's thread.
 * After that it subscribes to the removal pipeline and keeps that subscription in disposables
 * instead of awaiting it. CancelMonitor is polled after conversion, before each chunk, before each
 * save and before removal, so a cancel stops later saves and skips removal.
 */
package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderSharedFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderSyncRepository
import com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown.CancelMonitor
import com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown.SubfolderSyncMapper
import com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown.filterOutUserFolderSharedFolders
import com.peldenia.android_apps.keeper.syncapi.SyncType
import com.veltalix.proto.Vault
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class SyncDownUserFolderSharedFoldersUseCase(
    private val subfolderRepository: SubfolderRepository,
    private val subfolderSyncRepository: SubfolderSyncRepository,
    private val syncMapper: SubfolderSyncMapper,
    private val cancelMonitor: CancelMonitor
) {

    /**
     * Holds the removal subscription made on a full sync, which syncSharedFolders does not wait
     * on.
     */
    private val disposables = CompositeDisposable()

    /**
     * An empty download returns at once, so even a full sync then removes nothing locally.
     */
    fun syncSharedFolders(userFolderSharedFolders: List<Vault.UserFolderSharedFolder>, syncType: SyncType) {
        if (userFolderSharedFolders.isEmpty()) return

        // blockingGet makes conversion synchronous, and any mapper exception is rethrown from
        // here. The resulting list is also the reference set for the removal filter below.
        val result = createUserFolderSharedFoldersUseCase(userFolderSharedFolders)
            .blockingGet()
            .toMutableList()

        if (cancelMonitor.canceled()) return

        // Saves go in groups of 750; for example, 1600 entries give chunks of 750, 750 and 100,
        // each logged with its own count.
        result.chunked(750).forEach { chunkedResult ->
            if (!cancelMonitor.canceled()) {
                // The cancel check runs before each save, so after a cancel the remaining items
                // are not saved but are still counted as unsaved. saved counts only saves that
                // returned true.
                val saved = chunkedResult.count { !cancelMonitor.canceled() && subfolderRepository.saveUserFolderSharedFolder(it) }
                log("syncUserFolderSharedFolders: saved $saved out of ${chunkedResult.size} UFSFs")
            }
        }

        // Only a full sync removes entries; a partial sync only adds or updates them.
        if (!cancelMonitor.canceled() && syncType == SyncType.Full) {
            // Local links that filterOutUserFolderSharedFolders keeps after it is given the
            // downloaded list are the candidates for removal.
            val sharedFolderFoldersToDelete =
                subfolderRepository
                    .getAllUserFolderSharedFolders()
                    .filterOutUserFolderSharedFolders(result)

            // Only entries that are not new go on to the removal step. Its result is only logged,
            // and the empty error handler swallows failures.
            disposables.add(
                cancelMonitor.cancelableObservable(sharedFolderFoldersToDelete)
                    .doOnNext { log("syncUserFolderSharedFolders: user-folder-shared-folder not in download = $it") }
                    .filter { !it.isNew }
                    .doOnNext { log("syncUserFolderSharedFolders: deleting user-folder-shared-folder ${it.folderUid}, ${it.sharedFolderUid}") }
                    .map { sharedFolderUserFolder -> removeUserFolderSharedFolder(sharedFolderUserFolder.sharedFolderUid) }
                    .doOnNext { log("syncUserFolderSharedFolders: deleted? $it") }
                    .subscribe({}, {})
            )
        }
    }

    /**
     * Each proto passes through toServerObject and then into a UserFolderSharedFolderVo; toList
     * gathers them into one Single for the caller to block on.
     */
    private fun createUserFolderSharedFoldersUseCase(userFolderSharedFolders: List<Vault.UserFolderSharedFolder>): Single<List<UserFolderSharedFolderVo>> {
        return cancelMonitor.cancelableObservable(userFolderSharedFolders)
            .doOnNext { log("syncUserFolderSharedFolders: user_folder_shared_folders proto = $it") }
            .map { syncMapper.toServerObject(it) }
            .map { syncMapper.userFolderSharedFolderServerObjectToUserFolderSharedFolderVo(it) }
            .toList()
    }

    /**
     * Removal is keyed by sharedFolderUid alone; the folderUid of the entry is not passed.
     */
    private fun removeUserFolderSharedFolder(sharedFolderUid: String) = subfolderSyncRepository.removeUserFolderSharedFolder(sharedFolderUid)

    private fun log(msg: Any) = Unit

    companion object {
        private val TAG = SyncDownUserFolderSharedFoldersUseCase::class.java.simpleName
    }
}
