/*
 * Applies the record parts of a sync-down to local subfolder storage: records removed from shared
 * folders, from user folders or entirely, plus record updates that are handed to use-case classes.
 * Removal lists are walked in order, and each deletion goes through SubfolderSyncRepository. The
 * list-based removals stop early once the caller's cancel flag turns true. Update calls and
 * shared-folder-folder removals build a fresh use case per call, with a CancelMonitor around the
 * caller's flag or around a new false flag when none is given. The removal methods block the
 * calling thread until every item is handled or the sync is canceled.
 */
package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderRemovedRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderSyncRepository
import com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown.CancelMonitor
import com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown.SubfolderSyncMapper
import com.peldenia.android_apps.keeper.syncapi.SubfolderRecordSyncDownHandler
import com.peldenia.android_apps.keeper.syncapi.SyncType
import com.veltalix.proto.Vault
import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicBoolean

class SubfolderRecordSyncDownHandlerImpl(
        private val repository: SubfolderRepository,
        private val syncRepository: SubfolderSyncRepository,
        private val mapper: SubfolderSyncMapper
) : SubfolderRecordSyncDownHandler {

    /**
     * Keys are shared folder UIDs and values are their removed record UIDs. Every stored
     * shared-folder-folder record is loaded, and a row is kept for deletion only if its record UID
     * is listed under its own shared folder. For example, with {"S1": ["R1"]}, row (S1, F1, R1) is
     * deleted but (S2, F1, R1) stays, because the lookup for S2 is null and the elvis gives false.
     * This method takes no cancel flag.
     */
    override fun onSharedFolderRemovedRecords(sharedFolderRemovedRecords: MutableMap<String, List<String>>) {
        if (sharedFolderRemovedRecords.isNotEmpty()) {
            val sharedFolderFolderRecordsToDelete = repository.getAllSharedFolderFolderRecords().filter {
                sharedFolderRemovedRecords[it.sharedFolderUid]?.contains(it.recordUid) ?: false
            }

            log("syncRemovedSharedFolderRecords: sharedFolderFolderRecordsToDelete = $sharedFolderFolderRecordsToDelete")

            sharedFolderFolderRecordsToDelete.forEach {
                // One repository call per matching row, keyed by shared folder, folder and record
                // UID; the Boolean result only reaches the log call.
                syncRepository.removeSharedFolderFolderRecord(it.sharedFolderUid, it.folderUid, it.recordUid).also { isDeleted ->
                    log("syncRemovedSharedFolderRecords: shared-folder-folder-record $it deleted? $isDeleted")
                }
            }
        }
    }

    /**
     * With a null flag the use case gets a new false flag, so nothing can cancel it.
     */
    override fun onUserFolderRecordsUpdated(userFolderRecordsList: List<Vault.UserFolderRecord>, syncType: SyncType, canceled: AtomicBoolean?) {
        SyncDownUserFolderRecordsUseCase(
                subfolderRepository = repository,
                subfolderSyncRepository = syncRepository,
                mapper = mapper,
                cancelMonitor = CancelMonitor(canceled ?: AtomicBoolean(false))
        ).syncUserFolderRecords(userFolderRecordsList, syncType)
    }

    override fun onUserFoldersRecordsRemoved(userFoldersRemovedRecords: List<Vault.UserFolderRecordRemove>, canceled: AtomicBoolean?) {
        if (userFoldersRemovedRecords.isNotEmpty()) {
            // Each proto goes through two mapper steps to become a UserFolderRemovedRecordVo, and
            // then that single folder-record link is removed. ignoreElements drops the Booleans,
            // and blockingAwait returns only after completion, rethrowing any error raised by the
            // mapper or the repository.
            userFoldersRemovedRecords.observeUntilCanceled(canceled)
                    .doOnNext { log("syncUserFoldersRemovedRecords: user_folders_removed_records proto = $it") }
                    .map { mapper.toUserFoldersRemovedRecordsServerObject(it) }
                    .map { mapper.userFoldersRemovedRecordsServerObjectToUserFolderRemovedRecordVo(it) }
                    .doOnNext { log("syncUserFoldersRemovedRecords: userFolderRemovedRecordVo = $it") }
                    .map { isRemovedFolderRecordDeleted(it) }
                    .doOnNext { log("syncUserFoldersRemovedRecords: deleted? $it") }
                    .ignoreElements()
                    .blockingAwait()
        }
    }

    override fun onRemovedRecords(removedRecordsUids: List<String>, canceled: AtomicBoolean?) {
        if (removedRecordsUids.isNotEmpty()) {
            // For each record UID, all of its user-folder links are removed; the per-UID Boolean
            // is logged and then discarded.
            removedRecordsUids.observeUntilCanceled(canceled)
                    .doOnNext { logRemovedRecordUid(it) }
                    .map(::isRecordUidRemoved)
                    .doOnNext { log("syncRemoveUserFolderRecords: deleted? $it") }
                    .doOnNext { ignoreResult(it) }
                    .ignoreElements()
                    .blockingAwait()
        }
    }

    /**
     * True when at least one user-folder link is stored for this record UID.
     */
    override fun isUserFolderRecord(recordUid: String): Boolean {
        return !syncRepository.getUserFolderRecordsByRecordUid(recordUid).isEmpty()
    }

    override fun isSharedFolderRecord(recordUid: String): Boolean {
        return !syncRepository.getSharedFolderFolderRecordsByRecordUid(recordUid).isEmpty()
    }

    /**
     * A new use case is built on every call, so no cancel state carries over between calls.
     */
    override fun onSharedFolderFolderRecordsUpdated(sharedFolderFolderRecords: List<Vault.SharedFolderFolderRecord>, syncType: SyncType, canceled: AtomicBoolean?) {
        SyncDownSharedFolderFolderRecordsUseCase(
                repository = repository,
                syncRepository = syncRepository,
                mapper = mapper,
                cancelMonitor = CancelMonitor(canceled ?: AtomicBoolean(false)))
                .syncFolderRecords(sharedFolderFolderRecords, syncType)
    }

    /**
     * Built the same way as in the update method, but it calls syncRemovedRecords instead.
     */
    override fun onSharedFolderFolderRecordsRemoved(sharedFolderFolderRecordRemoved: List<Vault.SharedFolderFolderRecord>, canceled: AtomicBoolean?) {
        SyncDownSharedFolderFolderRecordsUseCase(
                repository = repository,
                syncRepository = syncRepository,
                mapper = mapper,
                cancelMonitor = CancelMonitor(canceled ?: AtomicBoolean(false)))
                .syncRemovedRecords(sharedFolderFolderRecordRemoved)
    }

    /**
     * Returns the result of removeUserFolderRecordsByRecordUid, so calling it deletes the stored
     * links instead of only checking for them.
     */
    private fun String.existsRecord(): Boolean {
        return syncRepository.removeUserFolderRecordsByRecordUid(this)
    }

    /**
     * Removes the one link for this value object's folder and record UID and returns the
     * repository's Boolean.
     */
    private fun UserFolderRemovedRecordVo.existsFolderRecord(): Boolean {
        return syncRepository.removeUserFolderRecord(folderUid, recordUid)
    }

    // Intentionally a no-op.
    private fun log(msg: Any) {
    }

    /**
     * takeWhile reads the flag before each item is emitted. Once the flag is true, no further
     * items pass, and the stream completes normally, so a cancel is not an error. For example, if
     * the flag is set while the second of five items is being handled, items three to five are
     * skipped. A null flag never stops the stream.
     */
    private fun <T : Any> List<T>.observeUntilCanceled(canceled: AtomicBoolean?): Observable<T> {
        return Observable.fromIterable(this).takeWhile { canceled?.get() != true }
    }

    // Errors are ignored.
    private fun logSyncError(error: Throwable) {
    }

    private fun logRemovedRecordUid(recordUid: String) {
        log("syncRemoveUserFolderRecords: removed-record uid = $recordUid")
    }

    private fun isRecordUidRemoved(recordUid: String): Boolean {
        return recordUid.existsRecord()
    }

    /**
     * Returns Unit for any input, so the Boolean is dropped.
     */
    private fun ignoreResult(ignore: Boolean) = Unit

    private fun isRemovedFolderRecordDeleted(vo: UserFolderRemovedRecordVo): Boolean {
        return vo.existsFolderRecord()
    }

    companion object {
        private val TAG = SubfolderRecordSyncDownHandlerImpl::class.java.simpleName
    }
}
