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

    private val mergeOptions: List<JSONUtil.MergeOption> = listOf(JSONUtil.MergeOption.OverwriteTargetProperties)
    private val disposables = CompositeDisposable()

    fun syncUserFolders(userFolders: List<Vault.UserFolder>, syncType: SyncType) {
        // An empty download returns before the delete pass, so a full sync with no folders removes
        // nothing locally.
        if (userFolders.isEmpty()) return

        // Folders that fail to decrypt are dropped here. In a full sync their uids are then absent
        // from the download and can reach the delete pass.
        val result = cancelMonitor.observe(userFolders)
            .doOnNext { log("syncUserFolders: user_folder JSON = $it") }
            .map(syncMapper::toServerObject)
            .map(::convertServerObject)
            .filter { it != UserFolderVo.placeholder }
            .toList()
            .blockingGet()
            .toMutableList()

        when {
            // A cancel after conversion skips both saving and deleting.
            cancelMonitor.isCanceled() -> {
            }
            // A partial sync only covers changed folders, so each one is reconciled with local
            // state instead of being overwritten.
            syncType != SyncType.Full -> {
                disposables.add(
                    cancelMonitor.observe(result)
                        .map(::partialSync)
                        .doOnNext(::logSaved)
                        .subscribe(::ignoreSaveResult, ::logSaveError)
                )
            }
            else -> {
                val folderUidsInDownload = result.map(UserFolderVo::userFolderUid).toMutableList()

                // Local uids not in the download, whose folder is inactive, are passed to
                // hasUserFolder. Its result is ignored and errors are swallowed.
                disposables.add(
                    cancelMonitor.observe(subfolderRepository.userFolders())
                        .doOnNext { log("syncUserFolders: folderUid = $it") }
                        .filter { uid -> uid !in folderUidsInDownload }
                        .map(subfolderRepository::findUserFolder)
                        .filter { !it.isActive }
                        .doOnNext { log("syncUserFolders: deleting user-folder ${it.userFolderUid}") }
                        .map(UserFolderVo::userFolderUid)
                        .map(::hasUserFolder)
                        .doOnNext { log("syncUserFolders: deleted? $it") }
                        .subscribe(::ignoreDeleteResult, ::logDownloadError)
                )

                // Batches of 750, checked for cancel before each one. Batches saved before a
                // cancel stay saved.
                result.chunked(750)
                    .forEach { chunkedResult ->
                        if (!cancelMonitor.isCanceled()) {
                            val saved = subfolderSyncRepository.saveUserFolders(cancelMonitor, chunkedResult)
                            log("syncUserFolders: saved $saved out of ${chunkedResult.size} user folders")
                        }
                    }
            }
        }
    }

    private fun ignoreDeleteResult(ignoredResult: Boolean) = Unit

    private fun ignoreSaveResult(ignoredResult: Boolean?) = Unit

    private fun logSaved(saved: Boolean?) = log("syncUserFolders: saved? $saved")

    private fun logSaveError(error: Throwable) = Unit

    private fun logDownloadError(error: Throwable) = Unit

    private fun hasUserFolder(userFolderUid: String) = subfolderSyncRepository.hasUserFolder(userFolderUid)

    private fun log(msg: Any) = Unit

    private fun UserFolderVo.isPlaceholder() = this == UserFolderVo.placeholder

    private fun UserFolderVo.isNotPlaceholder() = this != UserFolderVo.placeholder

    /**
     * The merge runs on fresh JSON copies, so neither folder's customFields object is changed. The
     * result has the downloaded folder's other fields plus the merged custom fields.
     */
    private fun mergeUserFolders(source: UserFolderVo, target: UserFolderVo): UserFolderVo {
        val sourceJson = JSONObject().also { sourceJson -> JSONUtil.copyInto(source.customFields, sourceJson) }
        val targetJson = JSONObject().also { targetJson -> JSONUtil.copyInto(target.customFields, targetJson) }

        JSONUtil.merge(sourceJson, targetJson, mergeOptions)

        return source.copy(customFields = targetJson)
    }

    private fun saveUserFolder(userFolderVo: UserFolderVo) = subfolderSyncRepository.saveUserFolder(userFolderVo)

    private fun partialSync(downloadedUserFolder: UserFolderVo): Boolean {
        log("userFolderPartialSync: ")
        val currentUserFolder = subfolderRepository.findUserFolder(downloadedUserFolder.userFolderUid)
        log("userFolderPartialSync: currentUserFolder = $currentUserFolder")
        log("userFolderPartialSync: downloadedUserFolder = $downloadedUserFolder")

        return when {
            // findUserFolder returns the placeholder when no local copy exists, so the download is
            // saved as is.
            currentUserFolder.isPlaceholder() ->
                saveUserFolder(downloadedUserFolder)
            // The download wins only if strictly newer. For example, local 200 and downloaded 150,
            // or both 200, go to the merge.
            currentUserFolder.isNotPlaceholder() && currentUserFolder.customFieldsLastModified < downloadedUserFolder.customFieldsLastModified ->
                saveUserFolder(downloadedUserFolder)
            else -> {
                log("userFolderPartialSync: found local changes to user-folder ${currentUserFolder.userFolderUid}")
                val merged = mergeUserFolders(downloadedUserFolder, currentUserFolder)
                log("userFolderPartialSync: saving merged user-folder $merged")
                saveUserFolder(merged)
            }
        }
    }

    // A folder that fails to decrypt is replaced by the placeholder and filtered out later.
    private fun convertServerObject(userFolderServerObject: UserFolderServerObject): UserFolderVo {
        return try {
            syncMapper.convertToUserFolderVo(userFolderServerObject)
        } catch (e: RuntimeException) {
            // Only a BadPaddingException cause maps to the placeholder. Any other failure is
            // rethrown and aborts the whole conversion.
            if (e.cause is BadPaddingException) UserFolderVo.placeholder else throw e
        }
    }

    companion object {
        private val TAG = SyncDownUserFoldersUseCase::class.java.simpleName
    }
}
