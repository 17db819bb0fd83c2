/*
 * Pushes a local change to one of three kinds of folder (user folder, shared-folder folder, shared
 * folder) to a server and stores the revision the server returns. Each public method first checks
 * connectivity and then local existence, and returns a prebuilt result with revision 0 if either
 * check fails. Otherwise a single-item Observable passes the folder through the mapper, the
 * command creator and the uploader. Each stage keeps the original folder as the first half of a
 * Pair, so the final stage can save that folder with the new revision. The local copy is saved
 * only when the outcome is Success, and the emitted value is always the upload result.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.folderupdate

import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderSyncRepository
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderupdate.FolderUpdateResult.Outcome
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo

import io.reactivex.Observable

import org.json.JSONObject

class FolderUpdateProcessorImpl(
        private val mapper: FolderUpdateMapper,
        private val folderUpdateUploader: FolderUpdateUploader,
        private val folderUpdateCommandCreator: FolderUpdateCommandCreator,
        private val subfolderRepository: SubfolderRepository,
        private val subfolderSyncRepository: SubfolderSyncRepository,
        private val sharedFolderService: SharedFolderService,
        private val networkStatus: NetworkStatus
) : FolderUpdateProcessor {

    private val tag = "FolderUpdateProcessorImpl"
    /**
     * Both early-exit results carry revision 0 because no upload took place; each is built once
     * and returned for every failed call.
     */
    private val folderNotFoundResult = FolderUpdateResult(Outcome.FolderNotFound, revision = 0L)
    private val noNetworkConnectionResult = FolderUpdateResult(Outcome.NoNetworkConnection, revision = 0L)

    override fun updateUserFolder(userFolder: UserFolderVo) : Observable<FolderUpdateResult> {
        // These checks run as soon as the method is called, not when the Observable is subscribed,
        // and the network check comes first. A missing folder while offline therefore reports
        // NoNetworkConnection.
        if (!networkStatus.isOnline()) {
            return Observable.just(noNetworkConnectionResult)
        }
        if (!userFolderExists(userFolder.folderUid)) {
            return Observable.just(folderNotFoundResult)
        }

        // The map and doOnNext stages run at subscription on the subscriber's thread, since no
        // scheduler is set here. An exception thrown by the mapper, the command creator or the
        // uploader reaches the subscriber as onError instead of a result.
        return Observable.just(userFolder)
                .map(this::userFolderVoToFolderUpdateSyncObject)
                .doOnNext{ debug("updateUserFolder: user-folder update sync-obj = ${it.second}") }
                .map(this::createUpdateUserFolderCommand)
                .doOnNext{ debug("updateUserFolder: folder-update command = ${it.second}") }
                .map(this::uploadUserFolderUpdate)
                .doOnNext{ debug("updateUserFolder: upload successful? = ${it.second}") }
                .doOnNext{ saveUserFolderWithServerRevision(it.first, it.second) }
                .map { it.second }
    }

    /**
     * Same pipeline as the user-folder path, but existence and saving go through the
     * shared-folder-folder methods of the two repositories.
     */
    override fun updateSharedFolderFolder(sharedFolderFolder: SharedFolderFolderVo): Observable<FolderUpdateResult> {
        if (!networkStatus.isOnline()) {
            return Observable.just(noNetworkConnectionResult)
        }
        if (!sharedFolderFolderExists(sharedFolderFolder.folderUid)) {
            return Observable.just(folderNotFoundResult)
        }

        return Observable.just(sharedFolderFolder)
                .map(this::sharedFolderFolderToFolderUpdateSyncObject)
                .doOnNext{ debug("updateSharedFolderFolder: shared-folder-folder update sync-obj = ${it.second}") }
                .map(this::createUpdateSharedFolderFolderCommand)
                .doOnNext{ debug("updateSharedFolderFolder: folder-update command = ${it.second}") }
                .map(this::uploadSharedFolderFolderUpdate)
                .doOnNext{ debug("updateSharedFolderFolder: upload successful? = ${it.second}") }
                .doOnNext(this::saveSharedFolderFolderWithServerRevision)
                .map { it.second }
    }

    /**
     * Shared folders are looked up and saved through sharedFolderService instead of the subfolder
     * repositories.
     */
    override fun updateSharedFolder(sharedFolderVo: SharedFolderVo): Observable<FolderUpdateResult> {
        if (!networkStatus.isOnline()) {
            return Observable.just(noNetworkConnectionResult)
        }
        val uid = sharedFolderVo.uid
        if (!sharedFolderExists(uid)) {
            return Observable.just(folderNotFoundResult)
        }

        return Observable.just(sharedFolderVo)
                .map(this::sharedFolderToFolderUpdateSyncObject)
                .doOnNext{ debug("updateSharedFolder: shared-folder update sync-obj = ${it.second}") }
                .map(this::createUpdateSharedFolderCommand)
                .doOnNext{ debug("updateSharedFolderFolder: folder-update command = ${it.second}") }
                .map(this::uploadSharedFolderUpdate)
                .doOnNext{ debug("updateSharedFolderFolder: upload successful? = ${it.second}") }
                .doOnNext(this::saveSharedFolderWithServerRevision)
                .map { it.second }
    }

    private fun sharedFolderExists(sharedFOlderUid: String) : Boolean {
        // A null from fetchFolder is taken to mean the shared folder is absent locally.
        return sharedFolderService.fetchFolder(sharedFOlderUid) != null
    }

    /**
     * Unlike the two copy-based savers below, this one assigns the revision on the passed object
     * itself, so the caller's SharedFolderVo also shows the server revision after a Success.
     */
    private fun saveSharedFolderWithServerRevision(pair: Pair<SharedFolderVo, FolderUpdateResult>) : Boolean {
        val (vo, result) = pair
        if (result.getOutcome() == Outcome.Success) {
            vo.revision = result.getRevision()
            debug("saveSharedFolderWithServerRevision: updating shared-folder revision")
            return sharedFolderService.saveFolder(vo, true)
        }
        return false
    }

    /**
     * Works on a copy, so the caller's UserFolderVo keeps its old revision. For example, a Success
     * carrying revision 42 saves a copy with revision 42, while any other outcome saves nothing
     * and returns false.
     */
    private fun saveUserFolderWithServerRevision(userFolderVo: UserFolderVo, folderUpdateResult: FolderUpdateResult) : Boolean {
        if (folderUpdateResult.getOutcome() == Outcome.Success) {
            val vo = userFolderVo.copy(revision = folderUpdateResult.getRevision())
            debug("saveUserFolderWithServerRevision: updating user-folder revision")
            return subfolderSyncRepository.saveUserFolder(vo)
        }
        return false
    }

    private fun saveSharedFolderFolderWithServerRevision(pair: Pair<SharedFolderFolderVo, FolderUpdateResult>) : Boolean {
        val (vo, result) = pair
        if (result.getOutcome() == Outcome.Success) {
            val serverRevisionVo = vo.copy(revision = result.getRevision())
            debug("saveSharedFolderFolderWithServerRevision: updating shared-folder-folder revision")
            return subfolderSyncRepository.saveSharedFolderFolder(serverRevisionVo)
        }
        return false
    }

    /**
     * The three uploaders keep the folder next to the FolderUpdateResult so the save stage knows
     * which object to persist.
     */
    private fun uploadSharedFolderFolderUpdate(pair: Pair<SharedFolderFolderVo, JSONObject>) = Pair(pair.first, folderUpdateUploader.uploadFolder(pair.second))

    private fun uploadSharedFolderUpdate(pair: Pair<SharedFolderVo, JSONObject>) = Pair(pair.first, folderUpdateUploader.uploadFolder(pair.second))

    private fun uploadUserFolderUpdate(pair: Pair<UserFolderVo, JSONObject>) = Pair(pair.first, folderUpdateUploader.uploadFolder(pair.second))

    /**
     * The three command builders differ only in the folder type they carry; all delegate to the
     * same createCommand.
     */
    private fun createUpdateSharedFolderFolderCommand(pair: Pair<SharedFolderFolderVo, FolderUpdateSyncObject>) : Pair<SharedFolderFolderVo, JSONObject> {
        return Pair(pair.first, folderUpdateCommandCreator.createCommand(pair.second))
    }

    private fun createUpdateSharedFolderCommand(pair: Pair<SharedFolderVo, FolderUpdateSyncObject>) : Pair<SharedFolderVo, JSONObject> {
        return Pair(pair.first, folderUpdateCommandCreator.createCommand(pair.second))
    }

    private fun createUpdateUserFolderCommand(pair: Pair<UserFolderVo, FolderUpdateSyncObject>) : Pair<UserFolderVo, JSONObject> {
        return Pair(pair.first, folderUpdateCommandCreator.createCommand(pair.second))
    }

    /**
     * Each of these wraps the folder with its sync object, starting the Pair chain that the later
     * stages extend.
     */
    private fun sharedFolderToFolderUpdateSyncObject(sharedFolderVo: SharedFolderVo) : Pair<SharedFolderVo, FolderUpdateSyncObject> {
        return Pair(sharedFolderVo, mapper.sharedFolderToToFolderUpdateSyncObject(sharedFolderVo))
    }

    private fun sharedFolderFolderToFolderUpdateSyncObject(sharedFolderFolder: SharedFolderFolderVo) : Pair<SharedFolderFolderVo, FolderUpdateSyncObject> {
        return Pair(sharedFolderFolder, mapper.sharedFolderFolderVoToFolderUpdateSyncObject(sharedFolderFolder))
    }

    private fun userFolderVoToFolderUpdateSyncObject(userFolderVo: UserFolderVo) : Pair<UserFolderVo, FolderUpdateSyncObject> {
        return Pair(userFolderVo, mapper.userFolderVoToFolderUpdateSyncObject(userFolderVo))
    }

    private fun userFolderExists(folderUid: String) : Boolean {
        // The repository lookups are compared with the EMPTY value, so any other returned folder
        // counts as existing.
        return (subfolderRepository.getUserFolderByFolderUid(folderUid) != UserFolderVo.EMPTY)
    }

    private fun sharedFolderFolderExists(folderUid: String) : Boolean {
        return (subfolderRepository.getSharedFolderFolderByFolderUid(folderUid) != SharedFolderFolderVo.EMPTY)
    }

    /**
     * The body is empty, so every debug message is dropped, although the interpolated strings are
     * still built before the call.
     */
    private fun debug(msg: Any?){}


    /**
     * Turns each folder kind into a common FolderUpdateSyncObject, so the command creator and
     * uploader handle all three kinds the same way.
     */
    interface FolderUpdateMapper {
        fun userFolderVoToFolderUpdateSyncObject(userFolderVo:UserFolderVo): FolderUpdateSyncObject
        fun sharedFolderFolderVoToFolderUpdateSyncObject(sharedFolderFolder: SharedFolderFolderVo) : FolderUpdateSyncObject
        fun sharedFolderToToFolderUpdateSyncObject(sharedFolderVo: SharedFolderVo) : FolderUpdateSyncObject
    }

    /**
     * The returned result supplies both the outcome and the revision, and the processor reads the
     * revision only when the outcome is Success.
     */
    interface FolderUpdateUploader {
        fun uploadFolder(folderUpdateCommand: JSONObject): FolderUpdateResult
    }

    /**
     * Builds the JSON request body that uploadFolder sends, from the sync object produced by the
     * mapper.
     */
    interface FolderUpdateCommandCreator {
        fun createCommand(folderUpdateSyncObject: FolderUpdateSyncObject): JSONObject
    }
}
