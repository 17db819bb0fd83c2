package com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown

import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderServerObject
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderSyncRepository
import com.peldenia.android_apps.keeper.utils.JSONUtil
import io.reactivex.disposables.CompositeDisposable
import javax.crypto.BadPaddingException
import org.json.JSONArray
import org.json.JSONObject

class SyncDownUserFoldersUseCase(
    private val subfolderRepository: SubfolderRepository,
    private val subfolderSyncRepository: SubfolderSyncRepository,
    private val mapper: SubfolderSyncMapper,
    private val cancelMonitor: CancelMonitor
) {

    private val overwriteTargetProps = listOf(JSONUtil.MergeOption.OverwriteTargetProperties)
    private val disposables = CompositeDisposable()

    internal fun syncUserFolders(userFolderJson: JSONArray, syncType: SubfolderSyncDownHandler.SyncType) {
        // An empty array returns here, even for FullSync, so no local user-folders are deleted
        // when the download has none.
        if (userFolderJson.length() < 1) return

        // The user-folders received in the download
        val downloadedUserFolders = cancelMonitor.cancelableJSONObjects(userFolderJson)
            .doOnNext { debug("syncUserFolders: user_folder JSON = $it") }
            .map { json -> mapper.userFolderJsonToUserFolderServerObject(json) }
            .map { serverObject -> userFolderServerObjectToUserFolderVo(serverObject) }
            .filter { it != UserFolderVo.EMPTY }
            .toList().blockingGet().toList() // copy into a Kotlin List

        // Checked after parsing and before any delete or save, so a cancel never leaves a
        // half-applied full sync.
        if (cancelMonitor.canceled()) return

        // FullSync treats the download as complete. Local user-folders missing from it are deleted
        // unless they are new, and then every downloaded one is saved.
        if (syncType == SubfolderSyncDownHandler.SyncType.FullSync) {

            // Taken from the JSON, so a folder dropped above as undecryptable still counts as downloaded
            val downloadedUserFolderUids = JSONUtil.toJSONObjects(userFolderJson)
                .map { json -> mapper.userFolderJsonToUserFolderServerObject(json).folderUid }
                .toList().blockingGet().toList() // copy into a Kotlin List

            // Collect any user-folders that are in the local DB but were not included in the download
            subfolderRepository.getAllUserFolderUids()
                .let { uids ->

                    cancelMonitor.cancelableObservable(uids)
                        .doOnNext { debug("syncUserFolders: folderUid = $it") }
                        .filter { uid -> !downloadedUserFolderUids.contains(uid) } // Subtract the downloaded user-folder UIDs from the uids we have locally
                        .map { uid -> subfolderRepository.getUserFolderByFolderUid(uid) }
                        .filter { userFolder -> !userFolder.isNew } // filter out new user-folders
                        .doOnNext { debug("syncUserFolders: deleting user-folder ${it.folderUid}") }
                        .map { userFolder -> userFolder.folderUid } // we just need the uid now because that's all deleteUserFolder requires as an argument
                        .map { uid -> deleteUserFolder(uid) }
                        .doOnNext { success -> debug("syncUserFolders: deleted? $success") }
                        .subscribe({}, {})
                        .also { disposables.add(it) }
                }

            // Save all downloaded user-folders to the local DB
            cancelMonitor.cancelableObservable(downloadedUserFolders)
                .doOnNext { debug("syncUserFolders: saving $it") }
                .map { vo -> saveUserFolder(vo) }
                .doOnNext { debug("syncUserFolders: saved? $it") }
                .ignoreElements().blockingAwait()

        } else {
            // A partial sync never deletes. Each downloaded folder is inserted, replaced or
            // merged.
            cancelMonitor.cancelableObservable(downloadedUserFolders)
                .map { userFolderPartialSync(it) }
                .doOnNext { debug("syncUserFolders: saved? $it") }
                .ignoreElements().blockingAwait()
        }
    }

    private fun userFolderServerObjectToUserFolderVo(userFolderServerObject: UserFolderServerObject): UserFolderVo {
        try {
            return mapper.userFolderServerObjectToUserFolderVo(userFolderServerObject)
        } catch (e: RuntimeException) {
            // Folders whose data fails to decrypt with a padding error become EMPTY and are
            // dropped by the filter, so one bad folder does not abort the sync. Any other
            // RuntimeException still propagates.
            if (e.cause is BadPaddingException) return UserFolderVo.EMPTY
            throw e
        }
    }

    /**
     * Returns the repository's save result for the stored folder.
     */
    private fun userFolderPartialSync(downloadedUserFolder: UserFolderVo): Boolean {
        debug("userFolderPartialSync: ")
        val currentUserFolder = subfolderRepository.getUserFolderByFolderUid(downloadedUserFolder.folderUid)
        debug("userFolderPartialSync: currentUserFolder = $currentUserFolder")
        debug("userFolderPartialSync: downloadedUserFolder = $downloadedUserFolder")
        when {
            currentUserFolder.doesNotExist() -> return saveUserFolder(downloadedUserFolder)
            // The downloaded folder replaces the local one only when its revision is strictly
            // higher. Equal or higher local revisions fall through to the merge.
            currentUserFolder.exists() && (currentUserFolder.revision < downloadedUserFolder.revision) -> return saveUserFolder(downloadedUserFolder)
            else -> {
                // The local user-folder is not older than the downloaded one, so merge the two instead of replacing it.
                debug("userFolderPartialSync: found local changes to user-folder ${currentUserFolder.folderUid}")
                // The downloaded folder is the merge source and the local one the target. The
                // saved result keeps the downloaded folder's fields except data.
                return mergeUserFolderData(downloadedUserFolder, currentUserFolder).also { mergedUserFolder ->
                    debug("userFolderPartialSync: saving merged user-folder $mergedUserFolder")
                }.let { mergedUserFolder -> saveUserFolder(mergedUserFolder) }
            }
        }
    }

    /**
     * Merges a source and target UserFolderVo into one UserFolderVo.
     * Copies of both data objects are deep-merged with the OverwriteTargetProperties option,
     * and the merged target data is put into a copy of the source user-folder.
     *
     * @param source - user-folder
     * @param target - user-folder
     * @return a new user-folder with the merged data from both user-folders inputs
     */
    private fun mergeUserFolderData(source: UserFolderVo, target: UserFolderVo): UserFolderVo {
        // Both data objects are deep-copied because deepMerge mutates targetData, and the original
        // objects must stay untouched.
        val sourceData = JSONObject().apply { JSONUtil.deepCopy(source.data, this) }
        val targetData = JSONObject().apply { JSONUtil.deepCopy(target.data, this) }
        JSONUtil.deepMerge(sourceData, targetData, overwriteTargetProps)
        // The merged JSON ends up in targetData, so it replaces the source's data.
        return source.copy(data = targetData)
    }

    companion object {
        private val TAG = "SyncDownUserFoldersUseCase"
    }

    private fun UserFolderVo.doesNotExist(): Boolean {
        return this == UserFolderVo.EMPTY
    }

    private fun UserFolderVo.exists(): Boolean {
        return this != UserFolderVo.EMPTY
    }

    private fun saveUserFolder(userFolderVo: UserFolderVo): Boolean {
        return subfolderSyncRepository.saveUserFolder(userFolderVo)
    }

    private fun deleteUserFolder(userFolderUid: String): Boolean {
        return subfolderSyncRepository.removeUserFolder(userFolderUid)
    }

    private fun debug(msg: Any?) {}
}
