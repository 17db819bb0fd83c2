package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderSharedFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderSyncRepository
import com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown.CancelMonitor
import com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown.SubfolderSyncMapper
import com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown.diff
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

    private val disposables = CompositeDisposable()

    fun syncSharedFolders(userFolderSharedFolders: List<Vault.UserFolderSharedFolder>, syncType: SyncType) {
        // An empty download returns before the delete pass, so even a full sync with no entries
        // removes nothing locally.
        if (userFolderSharedFolders.isEmpty()) return

        // The whole download is mapped synchronously because the same list is used both for saving
        // and for finding local entries absent from the download.
        val result = createUserFolderSharedFoldersUseCase(userFolderSharedFolders)
            .blockingGet()
            .toMutableList()

        if (cancelMonitor.isCanceled()) return

        // Saves in batches of 750, for example 1,600 entries give batches of 750, 750 and 100. A
        // cancel between batches keeps the batches already saved.
        result.chunked(750).forEach { chunkedResult ->
            if (!cancelMonitor.isCanceled()) {
                val saved = subfolderRepository.saveUserFolderSharedFolders(cancelMonitor, chunkedResult)
                log("syncUserFolderSharedFolders: saved $saved out of ${chunkedResult.size} UFSFs")
            }
        }

        // Only a full sync lists every entry, so only then can a local entry missing from the
        // download be treated as stale.
        if (!cancelMonitor.isCanceled() && syncType == SyncType.Full) {
            val sharedFolderFoldersToDelete =
                subfolderRepository
                    .userFolderSharedFolders()
                    .diff(result)

            // Only inactive entries go on to the hasSharedFolder step. Its result is only logged,
            // and the empty error handler swallows failures.
            disposables.add(
                cancelMonitor.observe(sharedFolderFoldersToDelete)
                    .doOnNext { log("syncUserFolderSharedFolders: user-folder-shared-folder not in download = $it") }
                    .filter { !it.isActive }
                    .doOnNext { log("syncUserFolderSharedFolders: deleting user-folder-shared-folder ${it.userFolderUid}, ${it.sharedFolderUid}") }
                    .map { sharedFolderUserFolder -> hasSharedFolder(sharedFolderUserFolder.sharedFolderUid) }
                    .doOnNext { log("syncUserFolderSharedFolders: deleted? $it") }
                    .subscribe({}, {})
            )
        }
    }

    private fun createUserFolderSharedFoldersUseCase(userFolderSharedFolders: List<Vault.UserFolderSharedFolder>): Single<List<UserFolderSharedFolderVo>> {
        return cancelMonitor.observe(userFolderSharedFolders)
            .doOnNext { log("syncUserFolderSharedFolders: user_folder_shared_folders proto = $it") }
            .map(syncMapper::toServerObject)
            .map(syncMapper::toVo)
            .toList()
    }

    private fun hasSharedFolder(sharedFolderUid: String) = subfolderSyncRepository.hasSharedFolder(sharedFolderUid)

    private fun log(msg: Any) = Unit

    companion object {
        private val TAG = SyncDownUserFolderSharedFoldersUseCase::class.java.simpleName
    }
}
