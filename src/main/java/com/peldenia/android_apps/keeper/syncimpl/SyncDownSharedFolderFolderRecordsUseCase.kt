/*
 * Syncs shared-folder-folder records downloaded from the server into local storage. Each proto is
 * mapped through SubfolderSyncMapper, first into a server object and then into a value object.
 * syncFolderRecords saves the downloaded records in chunks and, on a full sync, removes stored
 * records missing from the download. syncRemovedRecords removes the records the server reports as
 * removed. Both paths check the shared CancelMonitor, so cancellation can stop work part-way.
 */
package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordRemovedVo
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderSyncRepository
import com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown.CancelMonitor
import com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown.SubfolderSyncMapper
import com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown.filterOutSharedFolderFolderRecords
import com.peldenia.android_apps.keeper.syncapi.SyncType
import com.veltalix.proto.Vault

/**
 * Saves go through SubfolderRepository and removals go through SubfolderSyncRepository, so the two
 * repositories split writes from deletions.
 */
class SyncDownSharedFolderFolderRecordsUseCase(
    private val repository: SubfolderRepository,
    private val syncRepository: SubfolderSyncRepository,
    private val mapper: SubfolderSyncMapper,
    private val cancelMonitor: CancelMonitor
) {

    /**
     * The caller's thread is blocked while the downloaded list is mapped, and an error in mapping
     * comes back as an exception from blockingGet before anything is saved.
     */
    fun syncFolderRecords(sharedFolderFolderRecords: List<Vault.SharedFolderFolderRecord>, syncType: SyncType) {
        // An empty list does nothing, and on a full sync this also skips the stale-record cleanup
        // below.
        if (sharedFolderFolderRecords.isNotEmpty()) {
            cancelMonitor.cancelableObservable(sharedFolderFolderRecords)
                .doOnNext { sharedFolderFolderRecord ->
                    logMessage("syncSharedFolderFolderRecords: shared_folder_folder_record proto = $sharedFolderFolderRecord")
                }
                .map { sharedFolderFolderRecord -> mapper.toSharedFolderFolderRecordServerObject(sharedFolderFolderRecord) }
                .map { sharedFolderFolderRecordServerObject -> mapper.sharedFolderFolderRecordServerObjectToSharedFolderFolderRecordVo(sharedFolderFolderRecordServerObject) }
                .toList()
                .blockingGet()
                .let { sharedFolderFolderRecordVoList ->
                    if (!cancelMonitor.canceled()) {
                        // Records are saved in batches of 750, so 1600 records give chunks of 750,
                        // 750 and 100, and cancellation is checked between chunks.
                        sharedFolderFolderRecordVoList.chunked(750).forEach { chunk ->
                            if (!cancelMonitor.canceled()) {
                                // Because && short-circuits, no further saves run in a chunk once
                                // cancellation is seen, and the count includes only saves that
                                // returned true.
                                val savedRecords = chunk.count { !cancelMonitor.canceled() && repository.saveSharedFolderFolderRecord(it) }
                                logMessage("syncSharedFolderFolderRecords: saved $savedRecords out of ${chunk.size} SFF records")
                            }
                        }
                        // Cleanup is skipped if cancellation happened during saving, since an
                        // interrupted save would make present records look absent.
                        if (!cancelMonitor.canceled()) {
                            // Only a full download lists every record, so only then can a stored
                            // record missing from it be treated as stale.
                            if (syncType == SyncType.Full) {
                                // Candidates are the stored records left after filtering against
                                // the downloaded value objects, and new records are then excluded
                                // by isActiveRecord.
                                cancelMonitor.cancelableObservable(
                                    repository.getAllSharedFolderFolderRecords()
                                        .filterOutSharedFolderFolderRecords(sharedFolderFolderRecordVoList)
                                )
                                    .doOnNext { sharedFolderRecord ->
                                        logMessage("syncSharedFolderFolderRecords: shared-folder-folder-record not in download = $sharedFolderRecord")
                                    }
                                    .filter(::isActiveRecord)
                                    .doOnNext { notInDownload ->
                                        logMessage("syncSharedFolderFolderRecords: deleting shared-folder-folder-record not in download = $notInDownload")
                                    }
                                    .map(::isRecordSynced)
                                    .doOnNext { deleted ->
                                        logMessage("syncSharedFolderFolderRecords: deleted? $deleted")
                                    }
                                    .subscribe({ }, { error -> logSyncError(error) })
                            }
                        }
                    }
                }
        }
    }

    /**
     * Unlike syncFolderRecords, this path has no chunking and no cancellation checks between steps
     * beyond those in the cancelable observable.
     */
    fun syncRemovedRecords(sharedFolderFolderRecordRemoved: List<Vault.SharedFolderFolderRecord>) {
        if (sharedFolderFolderRecordRemoved.isEmpty()) {
            return
        }
        // ignoreElements drops the Boolean results, so a removal that returns false is only
        // logged, while blockingAwait holds the caller until the stream ends.
        cancelMonitor.cancelableObservable(sharedFolderFolderRecordRemoved)
            .doOnNext { sharedFolderFolderRecord ->
                logMessage("syncSharedFolderFolderRecordRemoved: shared-folder-folders-record-removed proto = $sharedFolderFolderRecord")
            }
            .map { sharedFolderFolderRecord -> mapper.toSharedFolderFolderRecordRemovedServerObject(sharedFolderFolderRecord) }
            .map { sharedFolderFolderRecordRemovedServerObject -> mapper.sharedFolderFolderRecordRemovedServerObjectToSharedFolderFolderRecordRemovedVo(sharedFolderFolderRecordRemovedServerObject) }
            .doOnNext { sharedFolderFolderRecordRemovedVo ->
                logMessage("syncSharedFolderFolderRecordRemoved: sharedFolderFolderRecordRemovedVo = $sharedFolderFolderRecordRemovedVo")
            }
            .map(::isRemovedRecordSynced)
            .doOnNext { deleted ->
                logMessage("syncSharedFolderFolderRecordRemoved: deleted? $deleted")
            }
            .ignoreElements()
            .blockingAwait()
    }

    private fun logSyncError(error: Throwable) {}

    /**
     * New records are kept even when a full download no longer lists them.
     */
    private fun isActiveRecord(sharedFolderRecord: SharedFolderFolderRecordVo): Boolean {
        return sharedFolderRecord.isNew.not()
    }

    private fun isRecordSynced(sharedFolderFolderRecord: SharedFolderFolderRecordVo): Boolean {
        // The record is identified by the triple of shared folder uid, folder uid and record uid,
        // and the Boolean returned is only logged by the caller.
        return syncRepository.removeSharedFolderFolderRecord(
            sharedFolderFolderRecord.sharedFolderUid,
            sharedFolderFolderRecord.folderUid,
            sharedFolderFolderRecord.recordUid
        )
    }

    private fun isRemovedRecordSynced(sharedFolderFolderRecordRemovedVo: SharedFolderFolderRecordRemovedVo): Boolean {
        // This uses the same uid triple and repository call as isRecordSynced, but takes the
        // removed-record value object instead.
        return syncRepository.removeSharedFolderFolderRecord(
            sharedFolderFolderRecordRemovedVo.sharedFolderUid,
            sharedFolderFolderRecordRemovedVo.folderUid,
            sharedFolderFolderRecordRemovedVo.recordUid
        )
    }

    private fun logMessage(message: Any?) {}

    companion object {
        private val TAG = SyncDownSharedFolderFolderRecordsUseCase::class.java.simpleName
    }
}
