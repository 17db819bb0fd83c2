/*
 * Downloads user-folder/shared-folder links from a JSON array, turns each into a value object and
 * saves them one by one, blocking until every save is done. The cancel monitor wraps both the
 * mapping and the saving, and it is checked after each step, so a cancel stops the work before the
 * next step. On a full sync, the stored links left after filtering against the download, and not
 * flagged new, are then removed asynchronously.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown

import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderSyncRepository
import com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown.SubfolderSyncDownHandler.SyncType
import com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown.SubfolderSyncDownHandler.SyncType.FullSync
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONArray

class SyncDownUserFolderSharedFoldersUseCase(
    private val subfolderRepository: SubfolderRepository,
    private val subfolderSyncRepository: SubfolderSyncRepository,
    private val mapper: SubfolderSyncMapper,
    private val cancelMonitor: CancelMonitor
) {

    companion object {
        private val TAG = "SyncDownUserFolderSharedFoldersUseCase"
    }

    /**
     * Holds the full-sync deletion subscriptions, which keep running after the sync method has
     * returned.
     */
    private val disposables = CompositeDisposable()

    /**
     * An empty array returns before any work, so even a full sync deletes nothing when the
     * download has no entries.
     */
    internal fun syncUserFolderSharedFolders(userFolderSharedFolders: JSONArray, syncType: SyncType) {
        if (userFolderSharedFolders.length() < 1) return

        // Each entry is mapped in two steps, JSON to server object and then to value object, and
        // collected with blockingGet, so the whole list is in memory before any save; the same
        // list decides what is kept on a full sync.
        val uffsListInDownload = cancelMonitor.cancelableJSONObjects(userFolderSharedFolders)
                .doOnNext {
                    debug("syncUserFolderSharedFolders: user_folder_shared_folders JSON = $it")
                }
                .map(mapper::userFolderSharedFolderToUserFolderSharedFolderServerObject)
                .map(mapper::userFolderSharedFolderServerObjectToUserFolderSharedFolderVo).toList().blockingGet()
                .toList()

        if (cancelMonitor.canceled()) return

        // The saves complete before the full-sync step below, and a failed save is thrown to the
        // caller.
            cancelMonitor.cancelableObservable(uffsListInDownload)
                    .doOnNext {
                        debug("syncUserFolderSharedFolders: saving $it")
                    }
                    .map(subfolderRepository::saveUserFolderSharedFolder)
                    .doOnNext {
                        debug("syncUserFolderSharedFolders: saved? $it")
                    }
                    .ignoreElements()
                    .blockingAwait()

        if (cancelMonitor.canceled()) return

        // Only a full sync prunes; with any other sync type, stored links missing from the
        // download stay.
        if (syncType == FullSync) {
            val allUffsInStorage = subfolderRepository.getAllUserFolderSharedFolders()

            disposables.add(
                    cancelMonitor.cancelableObservable(
                            allUffsInStorage.filterOutUserFolderSharedFolders(uffsListInDownload))
                            .doOnNext {
                                debug("syncUserFolderSharedFolders: user-folder-shared-folder not in download = $it")
                            }
                            // do not remove user-folder-shared-folders where is_new is true
                            .filter { !it.isNew }
                            .doOnNext {
                                debug("syncUserFolderSharedFolders: deleting user-folder-shared-folder ${it.folderUid}, ${it.sharedFolderUid}")
                            }
                            .map {
                                removeUserFolderSharedFolder(it.sharedFolderUid)
                            }
                            .doOnNext {
                                debug("syncUserFolderSharedFolders: deleted? $it")
                            }
                            .subscribe({}, {})
            )
        }
    }

    private fun removeUserFolderSharedFolder(sharedFolderUid: String) = subfolderSyncRepository.removeUserFolderSharedFolder(sharedFolderUid)

    private fun debug(msg: Any) {
    }
}
