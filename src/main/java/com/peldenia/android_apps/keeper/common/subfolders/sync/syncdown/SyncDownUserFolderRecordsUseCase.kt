/*
 * Applies a downloaded JSON array of user folder records to local storage. Each entry is mapped to
 * a value object and saved through the repository for sync. On a full sync, local records missing
 * from the download are then removed through the sync repository, unless they are flagged new. The
 * steps run one after another, and the cancel monitor is checked between them.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown

import android.util.Log
import com.peldenia.android_apps.keeper.common.BuildConfig
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderSyncRepository
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONArray

class SyncDownUserFolderRecordsUseCase(private val subfolderRepository: SubfolderRepository,
                                       private val subfolderSyncRepository: SubfolderSyncRepository,
                                       private val mapper: SubfolderSyncMapper,
                                       private val cancelMonitor: CancelMonitor) {
    private val disposables = CompositeDisposable()


    internal fun syncUserFolderRecords(userFolderRecordsJson: JSONArray,
                                       syncType: SubfolderSyncDownHandler.SyncType) {

        // An empty array returns here, so a full sync with no downloaded records deletes nothing.
        if (userFolderRecordsJson.length() < 1) {
            return
        }

        // blockingGet waits until every entry is mapped, and the resulting list is used both for
        // saving and for the full-sync difference.
        val downloadedUserFolderRecords =
                cancelMonitor.cancelableJSONObjects(userFolderRecordsJson)
                        .doOnNext { debug("syncUserFolderRecords: user_folder_records JSON = $it")}
                        .map(mapper::userFolderRecordsJsonToUserFolderRecordServerObject)
                        .map(mapper::userFolderRecordServerObjectToUserFolderRecordVo)
                        .toList()
                        .blockingGet()
                        .toList()

        if (cancelMonitor.canceled()) return

        // Save results are only logged; ignoreElements drops them, so blockingAwait just waits for
        // completion.
        cancelMonitor.cancelableObservable(downloadedUserFolderRecords)
                .doOnNext{ debug("syncUserFolderRecords: saving $it") }
                .map { subfolderRepository.saveUserFolderRecord(it, SubfolderRepository.SyncOption.ForSync) }
                .doOnNext { debug("syncUserFolderRecords: saved? $it") }
                .ignoreElements()
                .blockingAwait()

        if (cancelMonitor.canceled()) return

        if (syncType == SubfolderSyncDownHandler.SyncType.FullSync) {
            // minus relies on the value objects' equality to match local records against
            // downloaded ones.
            val userFolderRecordsNotInDownload = subfolderRepository.getAllUserFolderRecords()
                    .minus(downloadedUserFolderRecords)

            disposables.add(cancelMonitor.cancelableObservable(userFolderRecordsNotInDownload)
                    .doOnNext{ debug("syncUserFolderRecords: userFolderRecord not in download = $it") }
                    .filter { !it.isNew }
                    .doOnNext{ debug("syncUserFolderRecords: deleting $it") }
                    .map { removeUserFolderRecord(it.folderUid, it.recordUid) }
                    .doOnNext{ debug("syncUserFolderRecords: deleted? $it") }
                    .subscribe({}, {}))
        }
    }

    private fun removeUserFolderRecord(folderUid: String?, recordUid: String): Boolean {
        return subfolderSyncRepository.removeUserFolderRecord(folderUid, recordUid)
    }

    private fun debug(msg: Any) {
        // Messages are logged only in debug builds.
        if (BuildConfig.DEBUG)
            Log.i(TAG, msg.toString())
    }

    companion object {
        private val TAG = SyncDownUserFolderRecordsUseCase::class.java.simpleName
    }
}
