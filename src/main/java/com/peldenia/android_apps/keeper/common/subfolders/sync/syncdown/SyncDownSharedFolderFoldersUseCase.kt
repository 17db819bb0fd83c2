/*
 * Applies the shared_folder_folders part of a sync-down download to local storage. Each JSON entry
 * is mapped to a server object and decrypted with its shared folder's key into a
 * SharedFolderFolderVo. Entries that cannot be decrypted are dropped. A full sync then deletes
 * stored entries missing from the download and saves every downloaded entry. Any other sync type
 * compares each entry with the stored copy by revision and saves either the download or a merge of
 * both. Errors from the delete and save streams are kept in one variable and rethrown after all
 * streams are subscribed.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown

import androidx.annotation.VisibleForTesting
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderServerObject
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderSyncRepository
import com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown.SubfolderSyncDownHandler.SyncType
import com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown.SubfolderSyncDownHandler.SyncType.FullSync
import com.peldenia.android_apps.keeper.utils.JSONUtil
import io.reactivex.disposables.CompositeDisposable
import javax.crypto.BadPaddingException
import org.json.JSONArray
import org.json.JSONObject

class SyncDownSharedFolderFoldersUseCase(private val subfolderRepository: SubfolderRepository,
                                         private val subfolderSyncRepository: SubfolderSyncRepository,
                                         private val mapper: SubfolderSyncMapper,
                                         private val cancelMonitor: CancelMonitor) {
    /**
     * Passed to JSONUtil.deepMerge in mergeSharedFolderFolderData; built once and reused for every
     * merge.
     */
    private val overwriteTargetProps = listOf(JSONUtil.MergeOption.OverwriteTargetProperties)
    /**
     * Collects the subscriptions made in syncSharedFolderFolders.
     */
    private val disposables = CompositeDisposable()

    companion object {
        @Suppress("unused")
        private val TAG = "SyncDownSharedFolderFoldersUseCase"
    }

    internal fun syncSharedFolderFolders(sharedFolderFolders: JSONArray, sharedFolderKeys: Map<String, ByteArray?>, syncType: SyncType) {
        // An empty array returns before anything runs, so even a full sync with no entries deletes
        // nothing stored.
        if (sharedFolderFolders.length() < 1) return

        // Decodes every entry up front. A missing key for the entry's sharedFolderUid, or a
        // padding failure, yields EMPTY, which the filter drops. blockingGet waits for the whole
        // list before any delete or save starts.
        val downloadedSharedFolderFolders = cancelMonitor.cancelableJSONObjects(sharedFolderFolders)
                .doOnNext { debug("syncSharedFolderFolders: shared_folder_folders JSON = $it") }
                .map { mapper.sharedFolderFolderJsonToSharedFolderFolderServerObject(it) }
                .map { sharedFolderFolderServerObjectToSharedFolderFolderVo(sharedFolderKeys[it.sharedFolderUid], it) }
                .filter { it != SharedFolderFolderVo.EMPTY }
                .toList()
                .blockingGet()
                .toList()

        // If canceled during decoding, nothing is deleted or saved.
        if(cancelMonitor.canceled()) return

        // Every stream's error handler writes here, so a later error replaces an earlier one, and
        // only the value held at the end is rethrown.
        var saveError: Throwable? = null

        // A full sync treats the download as the complete set. Stored entries absent from it are
        // removed unless isNew is set.
        if (syncType == FullSync) {
            // filter what is in DB that is NOT in download data
            val sharedFolderFolderNotInDownload = subfolderRepository.getAllSharedFolderFolders().filterOutSharedFolderFolders(downloadedSharedFolderFolders)
            // Taken from the JSON, so a folder dropped above as undecryptable is not deleted
            val downloadedFolderUids = JSONUtil.toJSONObjects(sharedFolderFolders)
                    .map { mapper.sharedFolderFolderJsonToSharedFolderFolderServerObject(it).folderUid }.toList().blockingGet()
            // remove already synced shared-folder-folders that are not in the download
            disposables.add(
                    cancelMonitor.cancelableObservable(sharedFolderFolderNotInDownload)
                            .doOnNext { debug("syncSharedFolderFolders: sharedFolderFolder not in download = $it") }
                            .filter { sharedFolderFolder -> !sharedFolderFolder.isNew && sharedFolderFolder.folderUid !in downloadedFolderUids }
                            .doOnNext { debug("syncSharedFolderFolders: deleting shared-folder-folder ${it.sharedFolderUid}, ${it.folderUid}") }
                            .map { removeSharedFolderFolder(it.sharedFolderUid, it.folderUid, it.parentUid) }
                            .doOnNext { debug("syncSharedFolderFolders: deleted? $it") }
                            .subscribe({ }, { saveError = it })
            )

            // Every decoded download is saved as is, with no revision check; this stream is
            // subscribed after the deletion stream.
            disposables.add(
                    cancelMonitor.cancelableObservable(downloadedSharedFolderFolders)
                            .doOnNext { debug("syncSharedFolderFolders: sharedFolderFolderVo = $it") }
                            .map { subfolderSyncRepository.saveSharedFolderFolder(it) }
                            .doOnNext { debug("syncSharedFolderFolders: saved? $it") }
                            .subscribe({ }, { saveError = it })
            )
        } else {
            // For other sync types each entry goes through sharedFolderFolderPartialSync, and
            // nothing stored is deleted.
            disposables.add(
                    cancelMonitor.cancelableObservable(downloadedSharedFolderFolders)
                            .map { sharedFolderFolderPartialSync(it) }
                            .doOnNext { debug("syncSharedFolderFolders: saved? $it") }
                            .subscribe({ }, { saveError = it })
            )
        }
        saveError?.let { throw it }
    }

    /**
     * Returns EMPTY when no key is known for the entry's shared folder, or when decryption throws
     * a RuntimeException caused by BadPaddingException, as a wrong key or damaged data can. Any
     * other exception propagates out of the decoding stream in syncSharedFolderFolders.
     */
    @VisibleForTesting
    internal fun sharedFolderFolderServerObjectToSharedFolderFolderVo(sharedFolderKey: ByteArray?, folderServerObject: SharedFolderFolderServerObject): SharedFolderFolderVo {
        if (sharedFolderKey == null) {
            return SharedFolderFolderVo.EMPTY
        }

        return try {
            mapper.toSharedFolderFolderVo(folderServerObject, sharedFolderKey)
        } catch (e: RuntimeException) {
            if (e.cause is BadPaddingException) {
                SharedFolderFolderVo.EMPTY
            } else {
                throw e
            }
        }
    }

    /**
     * Looks up the stored copy by folderUid and chooses by revision. Example: stored revision 4
     * with downloaded 5 takes the second branch, and the download replaces the stored copy. Stored
     * 5 with downloaded 5, or stored 6, falls to the merge branch. A missing stored copy takes the
     * first branch, and the download is saved.
     */
    private fun sharedFolderFolderPartialSync(downloadedSharedFolderFolder: SharedFolderFolderVo): Boolean {
        debug("sharedFolderFolderPartialSync: ")
        val currentSharedFolderFolder = subfolderRepository.getSharedFolderFolderByFolderUid(downloadedSharedFolderFolder.folderUid)
        debug("sharedFolderFolderPartialSync: currentSharedFolderFolder = $currentSharedFolderFolder")
        debug("sharedFolderFolderPartialSync: downloadedSharedFolderFolder = $downloadedSharedFolderFolder")
        return when {
            currentSharedFolderFolder.doesNotExist() -> {
                saveSharedFolderFolder(downloadedSharedFolderFolder)
            }
            currentSharedFolderFolder.exists() && currentSharedFolderFolder.revision < downloadedSharedFolderFolder.revision -> {
                saveSharedFolderFolder(downloadedSharedFolderFolder)
            }
            else -> {
                // merge down-loaded with local changes and save
                debug("sharedFolderFolderPartialSync: found local changes to shared-folder-folder ${currentSharedFolderFolder.folderUid}")
                val mergedSharedFolderFolder = mergeSharedFolderFolderData(downloadedSharedFolderFolder, currentSharedFolderFolder)
                debug("sharedFolderFolderPartialSync: saving merged shared-folder-folder $mergedSharedFolderFolder")
                saveSharedFolderFolder(mergedSharedFolderFolder)
            }
        }
    }

    private fun SharedFolderFolderVo.doesNotExist() = this == SharedFolderFolderVo.EMPTY

    private fun SharedFolderFolderVo.exists() = this != SharedFolderFolderVo.EMPTY

    private fun saveSharedFolderFolder(sharedFolderFolder: SharedFolderFolderVo): Boolean {
        return subfolderSyncRepository.saveSharedFolderFolder(sharedFolderFolder)
    }

    /**
     * Both data objects are deep-copied first, so neither input's JSON is changed. The downloaded
     * data is merged into the copy of the stored data. The result takes every field except data,
     * including revision, from the downloaded object.
     */
    private fun mergeSharedFolderFolderData(source: SharedFolderFolderVo, target: SharedFolderFolderVo): SharedFolderFolderVo {
        val sourceSfData = JSONObject()
        JSONUtil.deepCopy(source.data, sourceSfData)

        val targetSfData = JSONObject()
        JSONUtil.deepCopy(target.data, targetSfData)

        JSONUtil.deepMerge(sourceSfData, targetSfData, overwriteTargetProps)

        return source.copy(data = targetSfData)
    }

    private fun removeSharedFolderFolder(sharedFolderUid: String, folderUid: String, parentUid: String?): Boolean {
        return subfolderSyncRepository.removeSharedFolderFolder(sharedFolderUid, folderUid, parentUid)
    }

    /**
     * Discards its argument, so every debug call in this class produces no output.
     */
    private fun debug(@Suppress("UNUSED_PARAMETER") msg: Any?) {
    }

}
