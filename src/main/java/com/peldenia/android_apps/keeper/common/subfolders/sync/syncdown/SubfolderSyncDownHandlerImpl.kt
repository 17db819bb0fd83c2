/*
 * Applies the deletions and updates that arrive in a sync-down response to the local subfolder
 * data: user folders, their records, shared-folder folders and records, and the links between user
 * folders and shared folders. The additions and updates go to per-section use-case classes, each
 * built fresh with the same repositories, mapper and cancel flag. The removal sections are handled
 * inline: each streams the JSON array through RxJava, maps every entry to identifiers with the
 * mapper, and calls a removal method on the sync repository. Every JSON-driven stream checks the
 * shared cancel flag before each entry, so setting it from another thread stops the work after the
 * entry in progress.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown

import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderSharedFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderSyncRepository
import com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown.SubfolderSyncDownHandler.SyncType
import com.peldenia.android_apps.keeper.utils.JSONUtil
import com.peldenia.android_apps.keeper.utils.StringUtil
import io.reactivex.Observable
import io.reactivex.functions.Predicate
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds no sync state of its own beyond the injected collaborators, so one instance can handle
 * several sections in turn; only the cancel flag is shared with whoever owns it.
 */
class SubfolderSyncDownHandlerImpl(
    private val canceled: AtomicBoolean,
    private val subfolderRepository: SubfolderRepository,
    private val subfolderSyncRepository: SubfolderSyncRepository,
    private val mapper: SubfolderSyncMapper
) : SubfolderSyncDownHandler {

    /**
     * Used with takeWhile, so once the flag reads true the stream completes normally rather than
     * erroring. For example, with five entries and cancel set while the second is being deleted,
     * the third fails the test and entries three to five are skipped silently.
     */
    private val cancelFilter = Predicate<Any> { !canceled.get() }
    /**
     * Drops uids the mapper returned blank, so no repository removal is attempted with an empty
     * key.
     */
    private val notBlank = Predicate<String> { StringUtil.notBlank(it) }

    override fun syncUserFoldersRemoved(userFoldersRemoved: JSONArray) {
        // An empty array returns before any stream or repository work is set up; the other inline
        // removal methods use the same guard.
        if (userFoldersRemoved.length() < 1) return

        // An exception from a mapper or the repository ends the stream and reaches the caller.
        // Entries after the failing one are not processed.
        cancelableJSONObjects(userFoldersRemoved)
            .doOnNext { debug("syncUserFoldersRemoved: user_folders_removed JSON = $it") }
            .map(mapper::userFolderRemovedJsonToFolderUid)
            .filter(notBlank)
            .doOnNext { debug("syncUserFoldersRemoved: deleting folder-uid $it") }
            .map { deleteUserFolder(it) }
            .doOnNext { debug("syncUserFoldersRemoved: deleted? $it") }
            .ignoreElements().blockingAwait()
    }

    /**
     * A new use case is built for every call, but its CancelMonitor wraps the same AtomicBoolean,
     * so a cancel requested here also stops the delegated work.
     */
    override fun syncUserFolders(userFolderJson: JSONArray, syncType: SyncType) {
        SyncDownUserFoldersUseCase(
            subfolderRepository, subfolderSyncRepository, mapper, CancelMonitor(canceled)
        )
        .syncUserFolders(userFolderJson, syncType)
    }

    override fun syncUserFolderRecords(userFolderRecordsJson: JSONArray, syncType: SyncType) {
        SyncDownUserFolderRecordsUseCase(
            subfolderRepository, subfolderSyncRepository, mapper, CancelMonitor(canceled)
        )
        .syncUserFolderRecords(userFolderRecordsJson, syncType)
    }

    /**
     * Each entry is mapped twice, first to a server object and then to a value object, before its
     * folder and record uids are handed to the repository.
     */
    override fun syncUserFoldersRemovedRecords(userFoldersRemovedRecords: JSONArray) {
        if (userFoldersRemovedRecords.length() < 1) return

        cancelableJSONObjects(userFoldersRemovedRecords)
            .doOnNext { debug("syncUserFoldersRemovedRecords: user_folders_removed_records JSON = $it") }
            .map { mapper.userFoldersRemovedRecordsJsonToUserFoldersRemovedRecordsServerObject(it) }
            .map { mapper.userFoldersRemovedRecordsServerObjectToUserFolderRemovedRecordVo(it) }
            .doOnNext { debug("syncUserFoldersRemovedRecords: userFolderRemovedRecordVo = $it") }
            .map { removeUserFolderRecord(it.folderUid, it.recordUid) }
            .doOnNext { debug("syncUserFoldersRemovedRecords: deleted? $it") }
            .ignoreElements().blockingAwait()
    }

    override fun syncSharedFolderFolders(
        sharedFolderFolders: JSONArray,
        sharedFolderKeys: Map<String, ByteArray?>,
        syncType: SyncType
    ) {
        SyncDownSharedFolderFoldersUseCase(
            subfolderRepository, subfolderSyncRepository, mapper, CancelMonitor(canceled)
        )
        .syncSharedFolderFolders(sharedFolderFolders, sharedFolderKeys, syncType)
    }

    override fun syncSharedFolderFolderRemoved(sharedFolderFolderRemoved: JSONArray) {
        // The mapped value carries a nullable parent uid, which is passed on unchanged to the
        // repository removal.
        if (sharedFolderFolderRemoved.length() < 1) return

        cancelableJSONObjects(sharedFolderFolderRemoved)
            .doOnNext { debug("syncSharedFolderFolderRemoved: shared_folder_folder_removed JSON = $it") }
            .map(mapper::sharedFolderFolderRemovedJsonToSharedFolderFolderRemovedServerObject)
            .map(mapper::sharedFolderFolderRemovedServerObjectToSharedFolderFolderRemovedVo)
            .doOnNext { debug("syncSharedFolderFolderRemoved: sharedFolderFolderRemovedVo = $it") }
            .map {
                removeSharedFolderFolder(it.sharedFolderUid, it.folderUid, it.parentUid)
            }
            .doOnNext { debug("syncSharedFolderFolderRemoved: deleted? $it") }
            .ignoreElements().blockingAwait()
    }

    override fun syncUserFolderSharedFolders(
        userFolderSharedFolders: JSONArray,
        syncType: SyncType
    ) {
        SyncDownUserFolderSharedFoldersUseCase(
            subfolderRepository, subfolderSyncRepository, mapper, CancelMonitor(canceled)
        )
        .syncUserFolderSharedFolders(userFolderSharedFolders, syncType)
    }

    override fun syncUserFolderSharedFoldersRemoved(userFolderSharedFoldersRemoved: JSONArray) {
        if (userFolderSharedFoldersRemoved.length() < 1) return

        // This stream ends with subscribe and an empty error callback instead of blockingAwait, so
        // a failing entry stops the remaining entries and the exception is consumed here rather
        // than thrown to the caller.
        cancelableJSONObjects(userFolderSharedFoldersRemoved)
            .doOnNext { debug("syncUserFolderSharedFoldersRemoved: user_folder_shared_folders_removed JSON = $it") }
            .map(mapper::userFolderSharedFoldersRemovedToUserFolderSharedFoldersRemovedServerObject)
            .map(mapper::userFolderSharedFoldersRemovedServerObjectToUserFolderSharedFoldersRemovedVo)
            .doOnNext { debug("syncUserFolderSharedFoldersRemoved: userFolderSharedFoldersRemovedVo = $it") }
            .map { removeUserFolderSharedFolder(it.sharedFolderUid) }
            .doOnNext { debug("syncUserFolderSharedFoldersRemoved: deleted? $it") }
            .subscribe({ }, { })
    }

    override fun syncSharedFolderFolderRecords(
        sharedFolderFolderRecords: JSONArray,
        syncType: SyncType
    ) {
        SyncDownSharedFolderFolderRecordsUseCase(
            subfolderRepository, subfolderSyncRepository, mapper, CancelMonitor(canceled)
        )
        .syncSharedFolderFolderRecords(sharedFolderFolderRecords, syncType)
    }

    override fun syncSharedFolderFolderRecordRemoved(sharedFolderFolderRecordRemoved: JSONArray) {
        // No empty-array guard here; the use case receives the array as it is.
        SyncDownSharedFolderFolderRecordsUseCase(
            subfolderRepository, subfolderSyncRepository, mapper, CancelMonitor(canceled)
        )
        .syncSharedFolderFolderRecordRemoved(sharedFolderFolderRecordRemoved)
    }

    override fun syncRemoveUserFolderRecords(removedRecordsUids: JSONArray) {
        if (removedRecordsUids.length() < 1) return

        // Entries are plain uid strings rather than objects, so no mapper is involved; each uid
        // removes every user-folder record pointing at that record.
        cancelableJSONStrings(removedRecordsUids)
            .doOnNext { debug("syncRemoveUserFolderRecords: removed-record uid = $it") }
            .map { deleteUserFolderRecordsWithRecordUid(it) }
            .doOnNext { debug("syncRemoveUserFolderRecords: deleted? $it") }
            .ignoreElements().blockingAwait()
    }

    /**
     * The map's keys are shared-folder uids and its values list the record uids removed from that
     * shared folder.
     */
    override fun syncRemovedSharedFolderRecords(sharedFolderRemovedRecords: Map<String, List<String>>) {
        if (sharedFolderRemovedRecords.isEmpty()) return

        // Keeps a local shared-folder-folder record only if both its shared-folder uid and record
        // uid match. With {"A": ["r1"]} and local rows (A,f1,r1), (A,f2,r1), (B,f1,r1), the two A
        // rows are kept and B's row survives even though it shares r1.
        val sharedFolderFolderRecordsToDelete = subfolderRepository
            .getAllSharedFolderFolderRecords()
            .filter { sharedFolderRecord ->
                sharedFolderRemovedRecords[sharedFolderRecord.sharedFolderUid]
                    ?.contains(sharedFolderRecord.recordUid)
                    ?: false
            }
        debug("syncRemovedSharedFolderRecords: sharedFolderFolderRecordsToDelete = $sharedFolderFolderRecordsToDelete")

        // map is used only to run each removal; the resulting list is discarded. This loop does
        // not check the cancel flag, so every matched row is processed.
        sharedFolderFolderRecordsToDelete
            .map { sharedFolderFolderRecord ->
                val deleted = subfolderSyncRepository
                    .removeSharedFolderFolderRecord(
                        sharedFolderUid = sharedFolderFolderRecord.sharedFolderUid,
                        folderUid = sharedFolderFolderRecord.folderUid,
                        recordUid = sharedFolderFolderRecord.recordUid
                    )
                debug("syncRemovedSharedFolderRecords: shared-folder-folder-record $sharedFolderFolderRecord deleted? $deleted")
            }
    }

    /**
     * Both helpers read the same array of removed shared-folder uids: links from user folders are
     * removed first, then the shared-folder-folder records under those shared folders.
     */
    override fun syncRemovedSharedFolders(removedSharedFolders: JSONArray) {
        removeUserFolderSharedFoldersBySharedFolderUid(removedSharedFolders)
        removeSharedFolderFolderRecordsBySharedFolderUids(removedSharedFolders)
    }

    private fun removeUserFolderSharedFoldersBySharedFolderUid(removedSharedFolders: JSONArray) {
        if (removedSharedFolders.length() < 1) return
        // Loads all links once before streaming, so each uid is matched against this snapshot
        // rather than a fresh query.
        val userFolderSharedFolders = subfolderRepository.getAllUserFolderSharedFolders()
        if (userFolderSharedFolders.isEmpty()) return

        cancelableJSONStrings(removedSharedFolders)
            .doOnNext { debug("removeUserFolderSharedFoldersBySharedFolderUid: removed shared-folder = $it") }
            .map { sharedFolderUid: String ->
                userFolderSharedFolders.firstOrNull { it.sharedFolderUid == sharedFolderUid }
                    ?: UserFolderSharedFolderVo.EMPTY
            }
            .filter { it != UserFolderSharedFolderVo.EMPTY }
            .doOnNext { debug("removeUserFolderSharedFoldersBySharedFolderUid: removing $it") }
            .map { deleteUserFolderUserFolderSharedFolderVo(it) }
            .doOnNext { debug("removeUserFolderSharedFoldersBySharedFolderUid: user-folder-shared-folder deleted? $it") }
            .subscribe({ }, { })
    }

    private fun removeSharedFolderFolderRecordsBySharedFolderUids(removedSharedFolders: JSONArray) {
        if (removedSharedFolders.length() < 1) return

        // A snapshot taken before streaming; rows removed during the loop are not re-read.
        val sharedFolderFolderRecords = subfolderRepository.getAllSharedFolderFolderRecords()
        if (sharedFolderFolderRecords.isEmpty()) return

        cancelableJSONStrings(removedSharedFolders)
            .doOnNext { debug("removeSharedFolderFolderRecordsBySharedFolderUids: removed shared-folder = $it") }
            .map { sharedFolderUid: String ->
                sharedFolderFolderRecords.filter {
                    it.sharedFolderUid == sharedFolderUid
                }.also { debug("removeSharedFolderFolderRecordsBySharedFolderUids: shared-folder-folder-records linked to $sharedFolderUid = $it") }
            }
            .filter { it.isNotEmpty() }
            .flatMap { Observable.fromIterable(it) }
            .doOnNext { debug("removeSharedFolderFolderRecordsBySharedFolderUids: removing $it") }
            .map {
                val deleted = removeSharedFolderFolderRecord(it)
                debug("removeSharedFolderFolderRecordsBySharedFolderUids: $it deleted? $deleted")
            }
            .ignoreElements().blockingAwait()
    }

    override fun isRecordUidReferencedByUserFolderRecord(recordUid: String): Boolean {
        // True when the sync repository returns at least one user-folder record for this record
        // uid, meaning the record is still placed in some user folder.
        return subfolderSyncRepository.getUserFolderRecordsByRecordUid(recordUid).isNotEmpty()
    }

    override fun isRecordUidReferencedBySharedFolderFolderRecord(recordUid: String): Boolean {
        return subfolderSyncRepository.getSharedFolderFolderRecordsByRecordUid(recordUid)
            .isNotEmpty()
    }

    override fun getRemovedSharedFolderFolderRecords(removedSharedFolderUids: List<String>): List<SharedFolderFolderRecordVo> {
        // Membership is checked with a linear scan of the list for every row, so the cost grows
        // with rows times removed uids. Nothing is deleted; the matching rows are only returned.
        return subfolderRepository.getAllSharedFolderFolderRecords()
            .filter { it.sharedFolderUid in removedSharedFolderUids }
    }

    private fun cancelableJSONObjects(jsonObjects: JSONArray): Observable<JSONObject> {
        // Both helpers turn the array into an Observable and add the cancel check, so every inline
        // removal stream stops at the same point when cancel is set.
        return JSONUtil.toJSONObjects(jsonObjects)
            .takeWhile(cancelFilter)
    }

    private fun cancelableJSONStrings(jsonObjects: JSONArray): Observable<String> {
        return JSONUtil.toStrings(jsonObjects)
            .takeWhile(cancelFilter)
    }

    /**
     * The folder uid may be null and is passed through unchanged; the repository decides how a
     * null folder is treated.
     */
    private fun removeUserFolderRecord(folderUid: String?, recordUid: String) =
        subfolderSyncRepository.removeUserFolderRecord(folderUid, recordUid)

    private fun removeUserFolderSharedFolder(sharedFolderUid: String) =
        subfolderSyncRepository.removeUserFolderSharedFolder(sharedFolderUid)

    private fun removeSharedFolderFolder(sharedFolderUid: String, folderUid: String, parentUid: String?) =
        subfolderSyncRepository.removeSharedFolderFolder(sharedFolderUid, folderUid, parentUid)

    private fun deleteUserFolder(userFolderUid: String) =
        subfolderSyncRepository.removeUserFolder(userFolderUid)

    private fun removeSharedFolderFolderRecord(sharedFolderFolderRecordVo: SharedFolderFolderRecordVo) =
        subfolderSyncRepository.removeSharedFolderFolderRecord(
            sharedFolderUid = sharedFolderFolderRecordVo.sharedFolderUid,
            folderUid = sharedFolderFolderRecordVo.folderUid,
            recordUid = sharedFolderFolderRecordVo.recordUid
        )

    private fun deleteUserFolderRecordsWithRecordUid(recordUid: String) =
        subfolderSyncRepository.removeUserFolderRecordsByRecordUid(recordUid)

    /**
     * Only the shared-folder uid of the link is used, so the repository call matches by shared
     * folder and not by the whole link.
     */
    private fun deleteUserFolderUserFolderSharedFolderVo(userFolderSharedFolderVo: UserFolderSharedFolderVo) =
        subfolderSyncRepository.removeUserFolderSharedFolder(userFolderSharedFolderVo.sharedFolderUid)

    @Suppress("unused")
    private fun debug(msg: Any?) {
    }

    companion object {
        private const val TAG = "SubfolderSyncDownHandlerImpl"
    }
}
