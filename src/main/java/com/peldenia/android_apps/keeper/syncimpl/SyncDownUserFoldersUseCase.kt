/*
 * Decrypts downloaded user folders into UserFolderVo objects and applies them to local storage,
 * either by merging per folder on a partial sync or by saving outright on a full sync. On a full
 * sync it also removes local folders missing from the download. syncUserFolders converts every
 * proto on the caller's thread first. A partial sync then sends each folder through partialSync,
 * which compares revisions with the local copy. A full sync first subscribes a removal pipeline
 * into disposables and then saves in chunks. CancelMonitor is checked between stages and per saved
 * item.
 */
package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderServerObject
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderSyncRepository
import com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown.CancelMonitor
import com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown.SubfolderSyncMapper
import com.peldenia.android_apps.keeper.syncapi.SyncType
import com.peldenia.android_apps.keeper.utils.JSONUtil
import com.veltalix.proto.Vault
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject
import javax.crypto.BadPaddingException

class SyncDownUserFoldersUseCase(
    private val subfolderRepository: SubfolderRepository,
    private val subfolderSyncRepository: SubfolderSyncRepository,
    private val syncMapper: SubfolderSyncMapper,
    private val cancelMonitor: CancelMonitor
) {

    /**
     * Passed to every deepMerge call in mergeUserFolders.
     */
    private val mergeOptions: List<JSONUtil.MergeOption> = listOf(JSONUtil.MergeOption.OverwriteTargetProperties)
    /**
     * Keeps the full-sync removal subscription, which is not awaited.
     */
    private val disposables = CompositeDisposable()

    fun syncUserFolders(userFolders: List<Vault.UserFolder>, syncType: SyncType) {
        // Returning on an empty download skips the full-sync removal, so local folders are kept.
        if (userFolders.isEmpty()) return

        // Folders that fail to decrypt are dropped here. A full sync still counts their uids as
        // downloaded, so they are not deleted.
        val result = cancelMonitor.cancelableObservable(userFolders)
            .doOnNext { log("syncUserFolders: user_folder JSON = $it") }
            .map { syncMapper.toServerObject(it) }
            .map(::convertServerObject)
            .filter { it != UserFolderVo.EMPTY }
            .toList()
            .blockingGet()
            .toMutableList()

        // A cancel after conversion leaves local data untouched: nothing is saved, merged or
        // removed.
        when {
            cancelMonitor.canceled() -> {
            }
            // blockingAwait holds the caller until every converted folder has gone through
            // partialSync. Each save result is only passed to logSaved.
            syncType != SyncType.Full -> {
                cancelMonitor.cancelableObservable(result)
                    .map(::partialSync)
                    .doOnNext(::logSaved)
                    .ignoreElements()
                    .blockingAwait()
            }
            else -> {
                // toServerObject runs a second time on each proto here, only to read its
                // folderUid.
                val folderUidsInDownload = userFolders.map { syncMapper.toServerObject(it).folderUid }.toMutableList()

                // Local uids not in the download, whose folder is not new, are passed to
                // removeUserFolder. Its result is ignored and errors are swallowed.
                disposables.add(
                    cancelMonitor.cancelableObservable(subfolderRepository.getAllUserFolderUids())
                        .doOnNext { log("syncUserFolders: folderUid = $it") }
                        .filter { uid -> uid !in folderUidsInDownload }
                        .map(subfolderRepository::getUserFolderByFolderUid)
                        .filter { !it.isNew }
                        .doOnNext { log("syncUserFolders: deleting user-folder ${it.folderUid}") }
                        .map(UserFolderVo::folderUid)
                        .map(::removeUserFolder)
                        .doOnNext { log("syncUserFolders: deleted? $it") }
                        .subscribe(::ignoreDeleteResult, ::logDownloadError)
                )

                // The removal pipeline is set up before any save; saving then goes in chunks of
                // 750, for example 1000 folders give 750 and 250.
                result.chunked(750)
                    .forEach { chunkedResult ->
                        if (!cancelMonitor.canceled()) {
                            // Once canceled, the remaining folders in the chunk are skipped and
                            // count as unsaved.
                            val saved = chunkedResult.count { !cancelMonitor.canceled() && saveUserFolder(it) }
                            log("syncUserFolders: saved $saved out of ${chunkedResult.size} user folders")
                        }
                    }
            }
        }
    }

    /**
     * onNext handler for the removal pipeline; the Boolean from removeUserFolder is dropped.
     */
    private fun ignoreDeleteResult(ignoredResult: Boolean) = Unit

    private fun logSaved(saved: Boolean?) = log("syncUserFolders: saved? $saved")

    /**
     * onError handler; a failure ends the removal pipeline without reaching the caller of
     * syncUserFolders.
     */
    private fun logDownloadError(error: Throwable) = Unit

    private fun removeUserFolder(userFolderUid: String) = subfolderSyncRepository.removeUserFolder(userFolderUid)

    private fun log(msg: Any) = Unit

    /**
     * partialSync uses this to detect that no local copy was found.
     */
    private fun UserFolderVo.isPlaceholder() = this == UserFolderVo.EMPTY

    private fun UserFolderVo.isNotPlaceholder() = this != UserFolderVo.EMPTY

    /**
     * The merge runs on fresh JSON copies, so neither folder's data object is changed. The result
     * has the downloaded folder's other fields plus the merged data.
     */
    private fun mergeUserFolders(source: UserFolderVo, target: UserFolderVo): UserFolderVo {
        val sourceJson = JSONObject().also { sourceJson -> JSONUtil.deepCopy(source.data, sourceJson) }
        val targetJson = JSONObject().also { targetJson -> JSONUtil.deepCopy(target.data, targetJson) }

        JSONUtil.deepMerge(sourceJson, targetJson, mergeOptions)

        return source.copy(data = targetJson)
    }

    private fun saveUserFolder(userFolderVo: UserFolderVo) = subfolderSyncRepository.saveUserFolder(userFolderVo)

    /**
     * Returns the Boolean from whichever saveUserFolder call the branch makes.
     */
    private fun partialSync(downloadedUserFolder: UserFolderVo): Boolean {
        log("userFolderPartialSync: ")
        val currentUserFolder = subfolderRepository.getUserFolderByFolderUid(downloadedUserFolder.folderUid)
        log("userFolderPartialSync: currentUserFolder = $currentUserFolder")
        log("userFolderPartialSync: downloadedUserFolder = $downloadedUserFolder")

        return when {
            // getUserFolderByFolderUid returns EMPTY when no local copy exists, so the download is
            // saved as is.
            currentUserFolder.isPlaceholder() ->
                saveUserFolder(downloadedUserFolder)
            // A strictly newer download replaces the local folder. For example, local revision 5
            // and downloaded 7 overwrite, while local 7 with downloaded 7 or 5 falls through to
            // the merge.
            currentUserFolder.isNotPlaceholder() && currentUserFolder.revision < downloadedUserFolder.revision ->
                saveUserFolder(downloadedUserFolder)
            else -> {
                log("userFolderPartialSync: found local changes to user-folder ${currentUserFolder.folderUid}")
                // The downloaded folder is the source, so the merged result keeps its revision and
                // other non-data fields.
                val merged = mergeUserFolders(downloadedUserFolder, currentUserFolder)
                log("userFolderPartialSync: saving merged user-folder $merged")
                saveUserFolder(merged)
            }
        }
    }

    // A folder that fails to decrypt is replaced by EMPTY and filtered out later.
    private fun convertServerObject(userFolderServerObject: UserFolderServerObject): UserFolderVo {
        return try {
            syncMapper.userFolderServerObjectToUserFolderVo(userFolderServerObject)
        } catch (e: RuntimeException) {
            // Only a BadPaddingException cause maps to EMPTY. Any other failure is
            // rethrown and aborts the whole conversion.
            if (e.cause is BadPaddingException) UserFolderVo.EMPTY else throw e
        }
    }

    companion object {
        private val TAG = SyncDownUserFoldersUseCase::class.java.simpleName
    }
}
