/*
 * Applies the shared-folder-folder-record links sent by the server to local storage during a sync
 * down. Each JSON array goes through the cancel monitor's cancelable streams and is mapped twice
 * by the mapper, first to a server object and then to a value object, before reaching the
 * repositories. syncSharedFolderFolderRecords saves the downloaded records and, on a full sync,
 * deletes stored records that are missing from the download. syncSharedFolderFolderRecordRemoved
 * deletes the records the server lists as removed. Cancellation is checked between stages, so a
 * canceled sync stops before the next stage begins.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown

import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordRemovedVo
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderSyncRepository
import com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown.SubfolderSyncDownHandler.SyncType
import com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown.SubfolderSyncDownHandler.SyncType.FullSync
import org.json.JSONArray

@Suppress("KDocMissingDocumentation")
class SyncDownSharedFolderFolderRecordsUseCase(
    private val subfolderRepository: SubfolderRepository,
    private val subfolderSyncRepository: SubfolderSyncRepository,
    private val mapper: SubfolderSyncMapper,
    private val cancelMonitor: CancelMonitor
) {

    /**
     * Runs in three stages: map, save, and full-sync cleanup. The first two block until done, and
     * the cleanup runs only if nothing was canceled.
     */
    internal fun syncSharedFolderFolderRecords(sharedFolderFolderRecords: JSONArray, syncType: SyncType) {

        // An empty array returns here, so even a full sync with no downloaded records deletes
        // nothing locally.
        if (sharedFolderFolderRecords.length() < 1) {
            return
        }

        // The mapped value objects are collected into one list because it is used twice: for
        // saving, and as the keep-list when a full sync prunes local records.
        val downloadedSharedFolderFolderRecords = cancelMonitor
            .cancelableJSONObjects(sharedFolderFolderRecords)
            .doOnNext {
                debug("syncSharedFolderFolderRecords: shared_folder_folder_record JSON = $it")
            }
            .map { mapper.sharedFolderFolderRecordToSharedFolderFolderRecordServerObject(it) }
            .map { mapper.sharedFolderFolderRecordServerObjectToSharedFolderFolderRecordVo(it) }
            .toList()
            .blockingGet()
            .toList()

        // If cancellation ended the mapping stream early, the list may be partial, so nothing is
        // saved.
        if (cancelMonitor.canceled()) {
            return
        }

        cancelMonitor
            .cancelableObservable(downloadedSharedFolderFolderRecords)
            .doOnNext { debug("syncSharedFolderFolderRecords: saving $it") }
            .map { subfolderRepository.saveSharedFolderFolderRecord(it) }
            .doOnNext { debug("syncSharedFolderFolderRecords: saved? $it") }
            .ignoreElements()
            .blockingAwait()

        if (cancelMonitor.canceled()) {
            return
        }

        // Only a full sync prunes. Local records that don't match a downloaded one are removed
        // unless isNew is set. For example, if there are three local records and two were
        // downloaded, the third is deleted unless it is flagged new.
        if (syncType == FullSync) {
            subfolderRepository.getAllSharedFolderFolderRecords()
                .filterOutSharedFolderFolderRecords(downloadedSharedFolderFolderRecords)
                .let { cancelMonitor.cancelableObservable(it) }
                .doOnNext { debug("syncSharedFolderFolderRecords: shared-folder-folder-record not in download = $it") }
                .filter { !it.isNew }
                .doOnNext { debug("syncSharedFolderFolderRecords: deleting shared-folder-folder-record not in download = $it") }
                .map { removeSharedFolderFolderRecord(it) }
                .doOnNext {
                    debug("syncSharedFolderFolderRecords: deleted? $it")
                }
                .subscribe({}, {})
        }
    }

    /**
     * Each removed-record JSON object is mapped and deleted in turn, and the call blocks until the
     * stream completes or is canceled.
     */
    internal fun syncSharedFolderFolderRecordRemoved(sharedFolderFolderRecordRemoved: JSONArray) {
        if (sharedFolderFolderRecordRemoved.length() < 1) {
            return
        }

        cancelMonitor
            .cancelableJSONObjects(sharedFolderFolderRecordRemoved)
            .doOnNext { debug("syncSharedFolderFolderRecordRemoved: shared-folder-folders-record-removed JSON = $it") }
            .map { mapper.sharedFolderFolderRecordRemovedJsonToSharedFolderFolderRecordRemovedServerObject(it) }
            .map { mapper.sharedFolderFolderRecordRemovedServerObjectToSharedFolderFolderRecordRemovedVo(it) }
            .doOnNext { debug("syncSharedFolderFolderRecordRemoved: sharedFolderFolderRecordRemovedVo = $it") }
            .map { deleteSharedFolderFolderRecordRemovedVo(it) }
            .doOnNext { debug("syncSharedFolderFolderRecordRemoved: deleted? $it") }
            .ignoreElements()
            .blockingAwait()
    }

    /**
     * Deletes by the shared folder, folder and record uids taken from the server's removed entry.
     */
    private fun deleteSharedFolderFolderRecordRemovedVo(folderFolderRecordRemovedVo: SharedFolderFolderRecordRemovedVo) =
        subfolderSyncRepository.removeSharedFolderFolderRecord(
            folderFolderRecordRemovedVo.sharedFolderUid,
            folderFolderRecordRemovedVo.folderUid,
            folderFolderRecordRemovedVo.recordUid
        )

    /**
     * Uses the same repository removal as the removed-entry path, but is keyed by the uids of a
     * stored value object.
     */
    private fun removeSharedFolderFolderRecord(sharedFolderFolderRecordVo: SharedFolderFolderRecordVo) =
        subfolderSyncRepository.removeSharedFolderFolderRecord(
            sharedFolderFolderRecordVo.sharedFolderUid,
            sharedFolderFolderRecordVo.folderUid,
            sharedFolderFolderRecordVo.recordUid
        )

    // Debug output is a no-op.
    private fun debug(msg: Any) {}

    companion object {
        private val TAG = "SyncDownSharedFolderFolderRecordsUseCase"
    }
}
