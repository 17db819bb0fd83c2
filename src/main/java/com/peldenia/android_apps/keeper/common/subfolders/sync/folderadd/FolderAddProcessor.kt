/*
 * Sends a request to the server to add one of four kinds of new folder: a user folder, a shared
 * folder placed under a user folder, a shared folder, or a folder inside a shared folder. When the
 * server reports success, it saves the folder locally with the revision the server returned. Each
 * public method checks the network first and then the account plan, and returns a fixed result if
 * either check fails. Otherwise an RxJava chain maps the value object to a FolderAddSyncObject,
 * turns that into a JSON command, uploads the command, saves on Success and emits the
 * FolderAddResult. The source object rides along as the first item of a Pair so that the save step
 * can still reach it.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd

import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderSharedFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderSyncRepository
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd.FolderAddResult.Outcome
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import io.reactivex.Observable
import org.json.JSONObject

/**
 * The three nested interfaces below supply the injected mapping, command-building and upload
 * steps, so each chain only wires them together.
 */
class FolderAddProcessor(
    private val subfolderRepository: SubfolderRepository,
    private val subfolderSyncRepository: SubfolderSyncRepository,
    private val sharedFolderService: SharedFolderService,
    private val mapper: FolderAddMapper,
    private val folderAddCommandCreator: FolderAddCommandCreator,
    private val folderUploader: FolderUploader,
    private val networkStatus: NetworkStatus,
    private val accountPlan: AccountPlan
) {
    private val tag = "FolderAddProcessor"
    /**
     * Returned without contacting the server, so the revision is 0. Because the network check
     * comes first, a user who is both offline and without subfolders on the plan gets this result,
     * not the plan result.
     */
    private val noNetworkConnectionResult = FolderAddResult(Outcome.NoNetworkConnection, revision = 0L)
    /**
     * Shared instance emitted when the plan lacks subfolders; its revision is 0 as well.
     */
    private val paidFeatureNotAvailable = FolderAddResult(Outcome.PaidFeatureNotAvailable, revision = 0L)
    
    /**
     * Emits exactly one result. Failure outcomes from the uploader pass through unchanged and
     * nothing is saved, while exceptions thrown by the mapper, command creator or uploader arrive
     * as onError.
     */
    fun addUserFolder(newUserFolder: UserFolderVo) : Observable<FolderAddResult> {
        return when {
            !networkStatus.isOnline() -> Observable.just(noNetworkConnectionResult)
            !accountPlan.subfoldersAvailable() -> Observable.just(paidFeatureNotAvailable)
            else -> Observable.just(newUserFolder)
                .doOnNext { debug("addUserFolder: user-folder-vo = $it") }
                .map (::userFolderVoToFolderAddSyncObject)
                .doOnNext { debug("addUserFolder: user-folder-add sync obj = ${it.second}")}
                .map (::createAddUserFolderCommand)
                .doOnNext { debug("addUserFolder: folder-add command = ${it.second}")}
                .map(::uploadUserFolder)
                .doOnNext { debug("addUserFolder: upload successful? = ${it.second}")}
                .doOnNext(::saveUserFolderWithRevision)
                .map(Pair<UserFolderVo, FolderAddResult>::second)
        }
    }

    /**
     * The sync object is built when this method is called, not at subscription, because it is the
     * argument to Observable.just. A mapper exception is therefore thrown straight to the caller
     * rather than delivered as onError.
     */
    fun addUserFolderSharedFolder(sharedFolderVo: SharedFolderVo, parentUid: String) : Observable<FolderAddResult> {
        return when {
            !networkStatus.isOnline() -> Observable.just(noNetworkConnectionResult)
            !accountPlan.subfoldersAvailable() -> Observable.just(paidFeatureNotAvailable)
            else -> Observable.just(userFolderSharedFolderToToFolderAddSyncObject(sharedFolderVo, parentUid))
                .doOnNext { debug("addUserFolderSharedFolder: user-folder-add sync obj = ${it.second}")}
                .map (::createAddUserFolderSharedFolderCommand)
                .doOnNext { debug("addUserFolderSharedFolder: folder-add command = ${it.second}")}
                .map(::uploadUserFolderSharedFolder)
                .doOnNext { debug("addUserFolderSharedFolder: upload successful? = ${it.second}")}
                .doOnNext(::saveUserFolderSharedFolderWithRevision)
                .map(Pair<NewUserFolderSharedFolderHolder, FolderAddResult>::second)
        }
    }

    /**
     * The isNew filter means a folder that is not new gives a stream that completes without
     * emitting any result. Callers must handle that empty case as well as the outcomes.
     */
    fun addSharedFolder(newSharedFolder: SharedFolderVo): Observable<FolderAddResult> {
        return when {
            !networkStatus.isOnline() -> Observable.just(noNetworkConnectionResult)
            !accountPlan.subfoldersAvailable() -> Observable.just(paidFeatureNotAvailable)
            else -> Observable.just(newSharedFolder)
                .filter { it.isNew }
                .doOnNext { debug("addSharedFolder: shared-folder-vo = $it") }
                .map(::sharedFolderVoToFolderAddSyncObject)
                .doOnNext { debug("addSharedFolder: folder-add command = ${it.second}")}
                .map(::createAddSharedFolderCommand)
                .doOnNext { debug("addSharedFolder: folder-add command = ${it.second}") }
                .map(::uploadSharedFolder)
                .doOnNext { debug("addSharedFolder: upload successful? = ${it.second}") }
                .doOnNext(::saveSharedFolderWithRevision)
                .map(Pair<SharedFolderVo, FolderAddResult>::second)
        }
    }

    /**
     * Either filter can end the chain with no emission: when no shared folder exists for
     * sharedFolderUid, or when the mapper returns FolderAddSyncObject.EMPTY.
     */
    fun addSharedFolderFolder(newSharedFolderFolder: SharedFolderFolderVo): Observable<FolderAddResult> {
        return when {
            !networkStatus.isOnline() -> Observable.just(noNetworkConnectionResult)
            !accountPlan.subfoldersAvailable() -> Observable.just(paidFeatureNotAvailable)
            else -> Observable.just(newSharedFolderFolder)
                .doOnNext { debug("addSharedFolderFolder: shared-folder-folder-vo = $it") }
                .map(::findCorrespondingSharedFolderVo)
                .filter(::sharedFolderVoFound)
                .map(::sharedFolderFolderVoToFolderAddSyncObject)
                .filter(::folderAddSyncObjectCreated)
                .map(::createAddSharedFolderFolderCommand)
                .doOnNext { debug("addSharedFolderFolder: folder-add command = ${it.second}") }
                .map(::uploadSharedFolderFolder)
                .doOnNext { debug("addSharedFolderFolder: upload successful? = ${it.second}") }
                .doOnNext(::saveSharedFolderFolderWithRevision)
                .map(Pair<SharedFolderFolderVo, FolderAddResult>::second)
        }
    }

    /**
     * The uploader call runs synchronously inside map, so it blocks whichever thread subscribes.
     */
    private fun uploadSharedFolder(pair: Pair<SharedFolderVo, JSONObject>) : Pair<SharedFolderVo, FolderAddResult> {
        val result = folderUploader.uploadFolder(pair.second)
        return Pair(pair.first, result)
    }

    private fun createAddSharedFolderCommand(pair: Pair<SharedFolderVo, FolderAddSyncObject>): Pair<SharedFolderVo, JSONObject> {
        val command = folderAddCommandCreator.createCommand(pair.second)
        return Pair(pair.first, command)
    }

    private fun userFolderVoToFolderAddSyncObject(userFolder: UserFolderVo)
        : Pair<UserFolderVo, FolderAddSyncObject>
    {
        val syncObject = mapper.userFolderToFolderAddSyncObject(userFolder)
        return Pair(userFolder, syncObject)
    }

    private fun createAddUserFolderCommand(pair: Pair<UserFolderVo, FolderAddSyncObject>)
            : Pair<UserFolderVo, JSONObject> {
        val command = folderAddCommandCreator.createCommand(pair.second)
        return Pair(pair.first, command)
    }

    private fun createAddUserFolderSharedFolderCommand(pair: Pair<NewUserFolderSharedFolderHolder, FolderAddSyncObject>)
            : Pair<NewUserFolderSharedFolderHolder, JSONObject> {
        val command = folderAddCommandCreator.createCommand(pair.second)
        return Pair(pair.first, command)
    }

    private fun uploadUserFolder(pair: Pair<UserFolderVo, JSONObject>)
            : Pair<UserFolderVo, FolderAddResult> {
        val result = folderUploader.uploadFolder(pair.second)
        return Pair(pair.first, result)
    }

    private fun uploadUserFolderSharedFolder(pair: Pair<NewUserFolderSharedFolderHolder, JSONObject>)
            : Pair<NewUserFolderSharedFolderHolder, FolderAddResult> {
        val result = folderUploader.uploadFolder(pair.second)
        return Pair(pair.first, result)
    }

    /**
     * Runs in doOnNext, so it only has side effects and the Pair continues downstream unchanged.
     * For example, a Success result with revision 42 stores a copy of the user folder with
     * revision 42, while the incoming object keeps its old revision.
     */
    private fun saveUserFolderWithRevision(pair: Pair<UserFolderVo, FolderAddResult>) {
        val userFolder = pair.first
        val folderAddResult = pair.second
        if (folderAddResult.outcome == Outcome.Success) {
            val updatedUserFolder =
                userFolder.copy(revision = folderAddResult.revision)
            debug("saveUserFolderWithRevision: saving user-folder with updated revision")
            subfolderSyncRepository.saveUserFolder(updatedUserFolder)
        }
    }

    /**
     * Unlike the user-folder path, this assigns the revision on the passed SharedFolderVo itself.
     * The caller's object therefore also carries the new revision after success.
     */
    private fun saveSharedFolderWithRevision(pair: Pair<SharedFolderVo, FolderAddResult>) {
        val sharedFolder = pair.first
        val folderAddResult = pair.second
        if (folderAddResult.outcome == Outcome.Success) {
            sharedFolder.revision = folderAddResult.revision
            debug("saveSharedFolderWithRevision: saving shared-folder with updated revision")
            sharedFolderService.saveFolder(sharedFolder, true)
        }
    }

    /**
     * The shared folder is saved first and the link record second, and both get the same revision.
     * For example, revision 7 with parentUid "p" stores the shared folder at revision 7 and a
     * UserFolderSharedFolderVo(uid, "p", 7).
     */
    private fun saveUserFolderSharedFolderWithRevision(pair: Pair<NewUserFolderSharedFolderHolder, FolderAddResult>) {
        val newUserFolderSharedFolder = pair.first
        val folderAddResult = pair.second
        if (folderAddResult.outcome == Outcome.Success) {
            val sharedFolder = newUserFolderSharedFolder.sharedFolderVo
            val parentUid = newUserFolderSharedFolder.parentUid
            val updatedUserFolderSharedFolder = UserFolderSharedFolderVo(
                sharedFolder.uid,
                parentUid,
                folderAddResult.revision
            )
            debug("saveUserFolderSharedFolderWithRevision: saving shared-folder")
            // Mutates the SharedFolderVo that the caller passed in, the same as in
            // saveSharedFolderWithRevision.
            sharedFolder.revision = folderAddResult.revision
            sharedFolderService.saveFolder(sharedFolder, true)
            debug("saveUserFolderSharedFolderWithRevision: saving user-folder with updated revision")
            subfolderRepository.saveUserFolderSharedFolder(updatedUserFolderSharedFolder)
        }
    }

    /**
     * A missing folder is replaced by the SharedFolderVo.EMPTY sentinel so that the Pair keeps a
     * non-null second item. The next step, sharedFolderVoFound, filters the sentinel out.
     */
    private fun findCorrespondingSharedFolderVo(sharedFolderFolderVo: SharedFolderFolderVo)
            : Pair<SharedFolderFolderVo, SharedFolderVo> {
        val sharedFolderVo = sharedFolderService.fetchFolder(sharedFolderFolderVo.sharedFolderUid)
        return when {
            sharedFolderVo == null -> {
                error("findCorrespondingSharedFolderVo: no shared-folder found for uid ${sharedFolderFolderVo.sharedFolderUid}")
                Pair(sharedFolderFolderVo, SharedFolderVo.EMPTY)
            }
            else -> Pair(sharedFolderFolderVo, sharedFolderVo)
        }
    }

    /**
     * Compares against the sentinel with equals, so only a lookup that fell back to EMPTY is
     * dropped.
     */
    private fun sharedFolderVoFound(pair: Pair<SharedFolderFolderVo, SharedFolderVo>): Boolean
            = pair.second != SharedFolderVo.EMPTY

    /**
     * The mapper needs the parent shared folder as well as the folder itself, which is why the
     * lookup step must run first.
     */
    private fun sharedFolderFolderVoToFolderAddSyncObject(pair: Pair<SharedFolderFolderVo, SharedFolderVo>)
            : Pair<SharedFolderFolderVo, FolderAddSyncObject> {
        val sharedFolderFolderVo = pair.first
        val sharedFolderVo = pair.second
        val syncObject = mapper.sharedFolderFolderToFolderAddSyncObject(sharedFolderFolderVo, sharedFolderVo)
        return Pair(sharedFolderFolderVo, syncObject)
    }

    /**
     * Drops pairs whose sync object is the EMPTY sentinel, so no command is built or uploaded for
     * them.
     */
    private fun folderAddSyncObjectCreated(pair: Pair<SharedFolderFolderVo, FolderAddSyncObject>): Boolean
            = pair.second != FolderAddSyncObject.EMPTY

    private fun createAddSharedFolderFolderCommand(pair: Pair<SharedFolderFolderVo, FolderAddSyncObject>)
            : Pair<SharedFolderFolderVo, JSONObject> {
        val command = folderAddCommandCreator.createCommand(pair.second)
        return Pair(pair.first, command)
    }

    private fun uploadSharedFolderFolder(pair: Pair<SharedFolderFolderVo, JSONObject>)
            : Pair<SharedFolderFolderVo, FolderAddResult> {
        val result = folderUploader.uploadFolder(pair.second)
        return Pair(pair.first, result)
    }

    /**
     * The copy holds the server revision, and it is written through subfolderSyncRepository rather
     * than the shared-folder service.
     */
    private fun saveSharedFolderFolderWithRevision(pair: Pair<SharedFolderFolderVo, FolderAddResult>) {
        val folderVo = pair.first
        val folderAddResult = pair.second
        if (folderAddResult.outcome == Outcome.Success) {
            val updatedFolderVo = folderVo.copy(revision = folderAddResult.revision)
            debug("saveSharedFolderFolderWithRevision: saving shared-folder-folder with updated revision")
            subfolderSyncRepository.saveSharedFolderFolder(updatedFolderVo)
        }
    }

    private fun sharedFolderVoToFolderAddSyncObject(sharedFolderVo: SharedFolderVo)
            : Pair<SharedFolderVo, FolderAddSyncObject> {
        val syncObject = mapper.sharedFolderToFolderAddSyncObject(sharedFolderVo)
        return Pair(sharedFolderVo, syncObject)
    }

    /**
     * The holder keeps parentUid next to the shared folder so that, after upload, the save step
     * can build the link record.
     */
    private fun userFolderSharedFolderToToFolderAddSyncObject(
        sharedFolderVo: SharedFolderVo,
        parentUid: String
    ): Pair<NewUserFolderSharedFolderHolder, FolderAddSyncObject> {
        val syncObject =
            mapper.userFolderSharedFolderToToFolderAddSyncObject(sharedFolderVo, parentUid)
        val newUserFolderSharedFolderHolder =
            NewUserFolderSharedFolderHolder(sharedFolderVo, parentUid)
        return Pair(newUserFolderSharedFolderHolder, syncObject)
    }

    /**
     * Both loggers discard their input, but the string templates in the chains are still built
     * before each call.
     */
    private fun debug(msg: Any?) {}

    private fun error(msg: Any?) {}

    /**
     * Carries the two inputs of addUserFolderSharedFolder through the chain as the single first
     * item of each Pair.
     */
    private data class NewUserFolderSharedFolderHolder(val sharedFolderVo: SharedFolderVo, val parentUid: String)

    /**
     * Turns a sync object into the JSON command body that FolderUploader sends.
     */
    interface FolderAddCommandCreator {
        fun createCommand(folderAddSyncObject: FolderAddSyncObject): JSONObject
    }

    /**
     * The processor reads only outcome and revision from the result, and saves only when outcome
     * is Success.
     */
    interface FolderUploader {
        fun uploadFolder(folderAddCommand: JSONObject): FolderAddResult
    }

    /**
     * The processor treats FolderAddSyncObject.EMPTY from sharedFolderFolderToFolderAddSyncObject
     * as nothing to upload, and that ends the chain without a result.
     */
    interface FolderAddMapper {
        fun userFolderToFolderAddSyncObject(userFolderVo: UserFolderVo): FolderAddSyncObject
        fun sharedFolderToFolderAddSyncObject(sharedFolderVo: SharedFolderVo): FolderAddSyncObject
        fun sharedFolderFolderToFolderAddSyncObject(
            sharedFolderFolderVo: SharedFolderFolderVo,
            sharedFolderVo: SharedFolderVo
        ) : FolderAddSyncObject
        fun userFolderSharedFolderToToFolderAddSyncObject(
            sharedFolderVo: SharedFolderVo,
            parentUid: String
        ) : FolderAddSyncObject
    }
}
