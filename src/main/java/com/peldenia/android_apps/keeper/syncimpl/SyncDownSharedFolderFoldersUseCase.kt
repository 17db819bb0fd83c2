/*
 * Downloads shared-folder-folder entries, decrypts each one with its shared folder's key and
 * writes the results through the sync repository. A single blocking pass maps and decrypts the
 * entries, dropping any that cannot be decrypted, and the sync type then picks the write path. A
 * partial sync upserts each item, merging it with the local copy unless the download has a higher
 * revision. A full sync first deletes local entries absent from the download and then saves in
 * chunks. Cancellation is polled between phases and before each save.
 */
package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderServerObject
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderSyncRepository
import com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown.CancelMonitor
import com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown.SubfolderSyncMapper
import com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown.filterOutSharedFolderFolders
import com.peldenia.android_apps.keeper.syncapi.SyncType
import com.peldenia.android_apps.keeper.utils.JSONUtil
import com.veltalix.proto.Vault
import javax.crypto.BadPaddingException
import org.json.JSONObject

class SyncDownSharedFolderFoldersUseCase (
  private val subfolderRepository: SubfolderRepository,
  private val subfolderSyncRepository: SubfolderSyncRepository,
  private val mapper: SubfolderSyncMapper,
  private val cancelMonitor: CancelMonitor,
) {

  /**
   * Option passed to every JSONUtil.deepMerge call in mergeVos.
   */
  private val mergeOptions = listOf(JSONUtil.MergeOption.OverwriteTargetProperties)

  /**
   * Only SyncType.Full deletes anything; every other value takes the partial upsert path.
   * sharedFolderKeys is looked up by each item's sharedFolderUid.
   */
  fun syncSharedFolderFolders(
    sharedFolderFolders: List<Vault.SharedFolderFolder>,
    sharedFolderKeys: Map<String, ByteArray>,
    syncType: SyncType,
  ) {
    // An empty download returns at once, so even a full sync then deletes nothing.
    if (sharedFolderFolders.isEmpty()) { return }

    // Blocks until every item is mapped and decrypted. Items whose key is missing or fails to
    // decrypt become EMPTY and are dropped, so they are not saved, yet kept from deletion.
    val downloadedSharedFolderFolders = cancelMonitor.cancelableObservable(sharedFolderFolders)
      .doOnNext { log("syncSharedFolderFolders: shared_folder_folders proto = $it") }
      .map { mapper.toSharedFolderFolderServerObject(it) }
      .map { decryptFolder(sharedFolderKeys, it) }
      .filter { it != SharedFolderFolderVo.EMPTY }
      .toList()
      .blockingGet()
      .toList()

    // Checked after the blocking pass, so a cancel during decryption stops before any write.
    if (cancelMonitor.canceled()) return

    // Partial sync only upserts and never deletes. Errors from partialSync reach the caller.
    if (syncType != SyncType.Full) {
      cancelMonitor.cancelableObservable(downloadedSharedFolderFolders)
        .map(::partialSync)
        .doOnNext { log("syncSharedFolderFolders: saved? $it") }
        .ignoreElements()
        .blockingAwait()
    } else {
      // Built from every proto, not only the decrypted ones, so an entry whose folder uid arrived
      // but could not be decrypted is still spared below.
      val folderUidsInDownload = sharedFolderFolders.map { mapper.toSharedFolderFolderServerObject(it).folderUid }
      // Candidates are local entries left after removing the downloaded ones and any whose folder
      // uid is in the download; e.g. local a, b, c against downloaded a plus an undecryptable b
      // leaves only c.
      val sharedFolderFoldersToDelete = subfolderRepository.getAllSharedFolderFolders()
        .filterOutSharedFolderFolders(downloadedSharedFolderFolders)
        .filter { it.folderUid !in folderUidsInDownload }

      // Deletions finish before the saves below start.
      cancelMonitor.cancelableObservable(sharedFolderFoldersToDelete)
        .doOnNext { log("syncSharedFolderFolders: sharedFolderFolder not in download = $it") }
        .filter(::isNotDeleted)
        .doOnNext { log("syncSharedFolderFolders: deleting shared-folder-folder ${it.sharedFolderUid}, ${it.folderUid}") }
        .map(::deleteFolder)
        .doOnNext { log("syncSharedFolderFolders: deleted? $it") }
        .ignoreElements()
        .blockingAwait()

      // Chunks of 750, e.g. 1600 items give 750, 750 and 100; return@forEach only skips the
      // current chunk, so after a cancel the remaining chunks are still visited but save nothing.
      downloadedSharedFolderFolders.chunked(750).forEach { chunk ->
        if (cancelMonitor.canceled()) return@forEach
        // count tallies saves that returned true; the cancel check short-circuits before
        // saveFolder, so items after a mid-chunk cancel are not saved.
        chunk.count { !cancelMonitor.canceled() && saveFolder(it) }
          .let { log("syncSharedFolderFolders: saved $it out of ${chunk.size} SFFs") }
      }
    }
  }

  // No-op: log output is not emitted.
  private fun log(msg: Any) {}

  private fun SharedFolderFolderVo.isEmpty() = this == SharedFolderFolderVo.EMPTY

  private fun SharedFolderFolderVo.isNotEmpty() = this != SharedFolderFolderVo.EMPTY

  /**
   * With no local copy, or a local revision lower than the downloaded one, the download is saved
   * as is; otherwise, e.g. local revision 7 against downloaded 7 or 6, the two data objects are
   * merged and the result saved.
   */
  private fun partialSync(downloadedSharedFolderFolder: SharedFolderFolderVo): Boolean {

    log("sharedFolderFolderPartialSync: ")

    val currentSharedFolderFolder = subfolderRepository.getSharedFolderFolderByFolderUid(downloadedSharedFolderFolder.folderUid)

    log("sharedFolderFolderPartialSync: currentSharedFolderFolder = $currentSharedFolderFolder")
    log("sharedFolderFolderPartialSync: downloadedSharedFolderFolder = $downloadedSharedFolderFolder")

    if (currentSharedFolderFolder.isEmpty()) {
      return saveFolder(downloadedSharedFolderFolder)
    }

    if (currentSharedFolderFolder.isNotEmpty() &&
      currentSharedFolderFolder.revision < downloadedSharedFolderFolder.revision
    ) {
      return saveFolder(downloadedSharedFolderFolder)
    }

    log("sharedFolderFolderPartialSync: found local changes to shared-folder-folder ${currentSharedFolderFolder.folderUid}")
    val sharedFolderFolderToSave = mergeVos(downloadedSharedFolderFolder, currentSharedFolderFolder)

    log("sharedFolderFolderPartialSync: saving merged shared-folder-folder $sharedFolderFolderToSave")
    return saveFolder(sharedFolderFolderToSave)
  }

  private fun deleteFolder(it: SharedFolderFolderVo) = deleteFolderLink(
    sharedFolderUid = it.sharedFolderUid,
    folderUid = it.folderUid,
    parentUid = it.parentUid
  )

  private fun deleteFolderLink(
    sharedFolderUid: String,
    folderUid: String,
    parentUid: String?
  ): Boolean = subfolderSyncRepository.removeSharedFolderFolder(
    sharedFolderUid = sharedFolderUid,
    folderUid = folderUid,
    parentUid = parentUid
  )

  /**
   * Both data objects are deep-copied into fresh JSONObjects, so deepMerge alters neither input
   * Vo; the returned Vo keeps every downloaded field except data, which becomes the merged copy of
   * the local data.
   */
  private fun mergeVos(
    downloadedVo: SharedFolderFolderVo,
    currentSff: SharedFolderFolderVo,
  ): SharedFolderFolderVo {

    val downloadedVoJson = JSONObject().also {
      JSONUtil.deepCopy(downloadedVo.data, it)
    }

    val currentSharedFolderFolderJson = JSONObject().also {
      JSONUtil.deepCopy(currentSff.data, it)
    }

    JSONUtil.deepMerge(
      downloadedVoJson,
      currentSharedFolderFolderJson,
      mergeOptions
    )

    return downloadedVo.copy(data = currentSharedFolderFolderJson)
  }

  private fun saveFolder(
    sharedFolderFolder: SharedFolderFolderVo,
  ): Boolean = subfolderSyncRepository.saveSharedFolderFolder(sharedFolderFolder)

  /**
   * A null key, or a RuntimeException whose direct cause is BadPaddingException, yields EMPTY; any
   * other exception is rethrown and aborts the blocking pass.
   */
  private fun decryptServerObject(
    sharedFolderKey: ByteArray?,
    sharedFolderFolderServerObject: SharedFolderFolderServerObject
  ): SharedFolderFolderVo =
   try {
     sharedFolderKey?.let {
       mapper.toSharedFolderFolderVo(
        sharedFolderFolder = sharedFolderFolderServerObject,
        sharedFolderKey = it
      )
     } ?: SharedFolderFolderVo.EMPTY
   }catch (e: RuntimeException) {
     when (e.cause) {
       is BadPaddingException -> SharedFolderFolderVo.EMPTY
       else -> throw e
     }
   }

  /**
   * A sharedFolderUid with no entry in the map gives a null key and so EMPTY.
   */
  private fun decryptFolder(
    sharedFolderKeys: Map<String, ByteArray>,
    sharedFolderFolderServerObject: SharedFolderFolderServerObject
  ): SharedFolderFolderVo = decryptServerObject(
    sharedFolderKey = sharedFolderKeys[sharedFolderFolderServerObject.sharedFolderUid],
    sharedFolderFolderServerObject = sharedFolderFolderServerObject
  )

  /**
   * Only entries whose isNew flag is false pass; those with isNew set are left in place.
   */
  private fun isNotDeleted(sharedFolderFolder: SharedFolderFolderVo) = !sharedFolderFolder.isNew

  companion object {
    private val TAG = SyncDownSharedFolderFoldersUseCase::class.java.simpleName
  }
}
