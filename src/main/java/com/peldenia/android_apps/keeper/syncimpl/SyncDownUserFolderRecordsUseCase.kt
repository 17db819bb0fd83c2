/*
 * Downloads user-folder-record links, maps each proto to a Vo and saves them through the
 * repository in chunks, polling the cancel monitor between phases and before each save. Only a
 * full sync then removes local records missing from the download, through a subscription added to
 * disposables rather than a blocking wait.
 */
package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderRecordServerObject
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderSyncRepository
import com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown.CancelMonitor
import com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown.SubfolderSyncMapper
import com.peldenia.android_apps.keeper.syncapi.SyncType
import com.veltalix.proto.Vault
import io.reactivex.disposables.CompositeDisposable

class SyncDownUserFolderRecordsUseCase(
  private val subfolderRepository: SubfolderRepository,
  private val subfolderSyncRepository: SubfolderSyncRepository,
  private val mapper: SubfolderSyncMapper,
  private val cancelMonitor: CancelMonitor,
) {

  /**
   * Collects the subscription created for the full-sync deletion pass.
   */
  private val disposables = CompositeDisposable()

  fun syncUserFolderRecords(
    userFolderRecords: List<Vault.UserFolderRecord>,
    syncType: SyncType,
  ) {

    if (userFolderRecords.isEmpty()) return

    // Nothing is decrypted or filtered here, so every proto becomes a Vo.
    val downloadedUserFolderRecords = cancelMonitor.cancelableObservable(userFolderRecords)
      .doOnNext { log("syncUserFolderRecords: UserFolderRecord protobuf = $it") }
      .map(::toServerObject)
      .map(::toVo)
      .toList()
      .blockingGet()
      .toList()

    if (cancelMonitor.canceled()) return

    // Saves in chunks of 750 with SyncOption.ForSync; the cancel check short-circuits before each
    // save, so after a cancel the remaining items and chunks are visited but not saved.
    downloadedUserFolderRecords.chunked(750).forEach { chunk ->
      if (cancelMonitor.canceled()) return@forEach
      chunk.count {
        !cancelMonitor.canceled() && subfolderRepository.saveUserFolderRecord(it, SubfolderRepository.SyncOption.ForSync)
      }.let { log("syncUserFolderRecords: saved $it out of ${chunk.size} UFR's") }
    }

    if (cancelMonitor.canceled()) return

    if (syncType == SyncType.Full) {
      // Deletion candidates are local records not equal to any downloaded Vo, e.g. local A, B, C
      // minus downloaded A, C leaves B. Entries with isNew set are skipped, and errors go to the
      // empty error handler and never reach the caller.
      disposables.add(
        cancelMonitor.cancelableObservable(subfolderRepository.getAllUserFolderRecords() - downloadedUserFolderRecords.toSet())
          .doOnNext { log("syncUserFolderRecords: userFolderRecord not in download = $it") }
          .filter(::isNotDeleted)
          .doOnNext { log("syncUserFolderRecords: deleting $it") }
          .map(::deleteRecord)
          .doOnNext { log("syncUserFolderRecords: deleted? $it") }
          .subscribe({ }, { })
      )

    }
  }

  // No-op: log output is not emitted.
  private fun log(msg: Any) {}

  /**
   * folderUid may be null and is passed through unchanged.
   */
  private fun deleteRecord(it: UserFolderRecordVo): Boolean = deleteRecordLink(
    folderUid = it.folderUid,
    recordUid = it.recordUid
  )

  private fun deleteRecordLink(
    folderUid: String?,
    recordUid: String
  ): Boolean = subfolderSyncRepository.removeUserFolderRecord(
    folderUid = folderUid,
    recordUid = recordUid
  )

  private fun isNotDeleted(userFolderRecord: UserFolderRecordVo) = !userFolderRecord.isNew

  private fun toServerObject(userFolderRecordsProto: Vault.UserFolderRecord) =
    mapper.toUserFolderRecordServerObject(userFolderRecordsProto)

  private fun toVo(userFolderRecordServerObject: UserFolderRecordServerObject) =
    mapper.userFolderRecordServerObjectToUserFolderRecordVo(userFolderRecordServerObject)

  companion object {
    private val TAG = SyncDownUserFolderRecordsUseCase::class.java.simpleName
  }
}
