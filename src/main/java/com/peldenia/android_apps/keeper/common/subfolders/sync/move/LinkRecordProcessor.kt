/*
 * Links existing vault records into the vault root, a user folder, a shared folder or a folder
 * inside a shared folder, always asking the move builder for a link rather than a move. Each
 * public method clears the cached lookup maps and checks the plan, the target and every record. It
 * then works out where each record currently sits, builds a move request and runs it through
 * MoveProcessor. On success it stores the new links locally with the server revision. The record
 * lists ride along through RecordMoveConfig, RecordMoveRequest, RecordBuildMoveResult and
 * RecordBuildMoveResponse so the final save step knows what to write. Failed checks come back as a
 * one-item Observable with a failure outcome, not as an error.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.move

import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository.SyncOption
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveRequestBuilder.BuildMoveResult
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveRequestBuilder.MoveDestination
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveRequestBuilder.MoveOrLink
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveRequestBuilder.ObjectToMove
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo

import io.reactivex.Observable

/**
 * Stateful apart from the lazyData cache; every public method starts by invalidating it, so source
 * lookups reflect the repositories at the moment the method is called.
 */
class LinkRecordProcessor(
    private val subfolderRepository: SubfolderRepository,
    private val recordDaoFacade: RecordDaoFacade,
    private val moveProcessor: MoveProcessor,
    private val sharedFolderService: SharedFolderService,
    private val moveRequestBuilder: MoveRequestBuilder,
    private val accountPlan: AccountPlan
) {

    /**
     * One cache per processor instance, shared by all public methods and filled on first use while
     * the move config is being built.
     */
    private val lazyData = LazyData(subfolderRepository, sharedFolderService)

    companion object {
        private const val TAG = "LinkRecordProcessor"
    }

    /**
     * The checks run in order (plan, then records), and the first failure returns its outcome
     * without linking any record, so a batch is all-or-nothing at this stage.
     */
    fun linkRecordsToVaultRoot(recordUids: List<String>): Observable<MoveResponse> {
        lazyData.invalidate()

        if (!accountPlan.subfoldersAvailable()) {
            return Observable.just(MoveResponse(MoveResponse.Outcome.PaidFeatureNotAvailable))
        }

        for (recordUid in recordUids) {
            // Rejects a record that is missing, has revision 0 or is marked deleted; see
            // isValidRecordForLinking.
            if (!isValidRecordForLinking(recordDaoFacade.getRecordByUid(recordUid))) {
                error("linkRecordsToVaultRoot: invalid record-uid '$recordUid'")
                return Observable.just(MoveResponse(MoveResponse.Outcome.InvalidRecord))
            }
        }

        // A null folder uid marks the vault root; revision 0 is a placeholder that
        // saveUserFolderRecord replaces with the server revision after a successful move.
        val userFolderRecords = recordUids.map { recordUid -> UserFolderRecordVo(null, recordUid, 0L) }
        // The config, and with it every source lookup, is built eagerly here because it is the
        // argument of Observable.just; the later steps run only on subscription.
        return internalLinkRecordToUserFolder(userFolderRecords)
    }

    /**
     * Same flow as linkRecordsToVaultRoot, with an extra check that the destination user folder
     * exists before any record is looked at.
     */
    fun linkRecordsToUserFolder(recordUids: List<String>, folderUid: String): Observable<MoveResponse> {
        lazyData.invalidate()

        if (!accountPlan.subfoldersAvailable()) {
            return Observable.just(MoveResponse(MoveResponse.Outcome.PaidFeatureNotAvailable))
        }

        // userFolderExists compares against UserFolderVo.EMPTY, so the repository is expected to
        // return that sentinel rather than null for an unknown uid.
        if (!userFolderExists(folderUid)) {
            error("linkRecordToUserFolder: user-folder $folderUid not found")
            return Observable.just(MoveResponse(MoveResponse.Outcome.FolderNotFound))
        }

        for (recordUid in recordUids) {
            val record = recordDaoFacade.getRecordByUid(recordUid)
            // Inline form of isValidRecordForLinking: missing, revision-0 and deleted records all
            // fail the whole batch.
            if (record == null || isNew(record) || record.isDeleted) {
                error("linkRecordsToUserFolder: invalid record-uid '$recordUid'")
                return Observable.just(MoveResponse(MoveResponse.Outcome.InvalidRecord))
            }
        }

        val userFolderRecords = recordUids.map { recordUid -> UserFolderRecordVo(folderUid, recordUid, 0L) }
        return internalLinkRecordToUserFolder(userFolderRecords)
    }

    /**
     * Linking into a shared folder also needs the manage-records permission on that folder, and
     * each link carries the record's key taken from the local record.
     */
    fun linkRecordsToSharedFolder(recordUids: List<String>, sharedFolderUid: String): Observable<MoveResponse> {
        lazyData.invalidate()

        if (!accountPlan.subfoldersAvailable()) {
            return Observable.just(MoveResponse(MoveResponse.Outcome.PaidFeatureNotAvailable))
        }

        // Fetched once here and reused for the permission check, unlike the other paths, which
        // only test existence.
        val sharedFolder = sharedFolderService.fetchFolder(sharedFolderUid)
        if (sharedFolder == null) {
            error("linkRecordsToSharedFolder: shared-folder $sharedFolderUid not found")
            return Observable.just(MoveResponse(MoveResponse.Outcome.FolderNotFound))
        }
        if (!sharedFolder.manageRecordPermission().granted()) {
            error("linkRecordsToSharedFolder: can not managed records on shared-folder $sharedFolderUid")
            return Observable.just(MoveResponse(MoveResponse.Outcome.PermissionDenied))
        }

        // Unlike the other entry points, every uid is visited; an invalid one becomes the EMPTY
        // sentinel and the check below rejects the batch if any sentinel is present.
        val sharedFolderRecords = recordUids.map { recordUid ->
            val record = recordDaoFacade.getRecordByUid(recordUid)
            // The extra null test lets the compiler smart-cast record so recordKey can be read;
            // isValidRecordForLinking already rejects null.
            if (isValidRecordForLinking(record) && record != null) {
                SharedFolderRecordVo(sharedFolderUid, recordUid, record.recordKey)
            } else {
                error("linkRecordsToSharedFolder: invalid record-uid '$recordUid'")
                SharedFolderRecordVo.EMPTY
            }
        }

        if (sharedFolderRecords.any { it == SharedFolderRecordVo.EMPTY }) {
            error("linkRecordsToSharedFolder: invalid shared-folder-record found, returning")
            return Observable.just(MoveResponse(MoveResponse.Outcome.InvalidRecord))
        }

        // Same pipeline as internalLinkRecordToUserFolder: config, request, built move, executed
        // move, local save on success, then only the MoveResponse is emitted.
        return Observable.just(createSharedFolderRecordMoveConfig(sharedFolderRecords))
            .doOnNext { debug("linkRecordsToSharedFolder: record-move-config = $it") }
            .map { recordMoveConfig -> createRecordMoveRequest(recordMoveConfig) }
            .doOnNext { recordMoveRequest ->
                logRecordMoveConfig(recordMoveRequest, "linkRecordsToSharedFolder")
            }
            .map { recordMoveRequest -> createMoveRequest(recordMoveRequest) }
            .doOnNext { buildMoveResult -> debug("linkRecordsToSharedFolder: build-move-result = $buildMoveResult") }
            .map { buildMoveResult -> executeMove(buildMoveResult) }
            .doOnNext { recordMoveResponse ->
                debug("linkRecordsToSharedFolder: move successful? ${wasSuccessful(recordMoveResponse.moveResponse)}")
            }
            .doOnNext { recordMoveResponse -> processMoveResponse(recordMoveResponse) }
            .map { recordMoveResponse -> recordMoveResponse.moveResponse }
    }

    /**
     * Links records into a folder inside a shared folder; both the shared folder and the inner
     * folder must exist, checked separately by uid.
     */
    fun linkRecordsToSharedFolderFolder(recordUids: List<String>,
                                        sharedFolderUid: String,
                                        folderUid: String): Observable<MoveResponse> {
        lazyData.invalidate()

        if (!accountPlan.subfoldersAvailable()) {
            return Observable.just(MoveResponse(MoveResponse.Outcome.PaidFeatureNotAvailable))
        }

        if (!sharedFolderExists(sharedFolderUid)) {
            error("linkRecordsToSharedFolderFolder: shared-folder $sharedFolderUid not found")
            return Observable.just(MoveResponse(MoveResponse.Outcome.FolderNotFound))
        }

        // The inner folder is looked up by its own uid only; the log message prints the
        // shared-folder uid.
        if (!sharedFolderFolderExists(folderUid)) {
            error("linkRecordsToSharedFolderFolder: shared-folder-folder $sharedFolderUid not found")
            return Observable.just(MoveResponse(MoveResponse.Outcome.FolderNotFound))
        }

        for (recordUid in recordUids) {
            val record = recordDaoFacade.getRecordByUid(recordUid)
            if (record == null || isNew(record) || record.isDeleted) {
                error("linkRecordsToSharedFolderFolder: invalid record-uid '$recordUid'")
                return Observable.just(MoveResponse(MoveResponse.Outcome.InvalidRecord))
            }
        }

        // Revision 0 is a placeholder; saveSharedFolderFolderRecord writes the server revision
        // once the move succeeds.
        val sharedFolderFolderRecords = recordUids.map { recordUid ->
            SharedFolderFolderRecordVo(sharedFolderUid, folderUid, recordUid, 0L)
        }
        return Observable.just(createSharedFolderFolderRecordMoveConfig(sharedFolderFolderRecords))
            .doOnNext { debug("linkRecordsToSharedFolderFolder: record-move-config = $it") }
            .map { recordMoveConfig -> createRecordMoveRequest(recordMoveConfig) }
            .doOnNext { recordMoveRequest ->
                logRecordMoveConfig(recordMoveRequest, "linkRecordsToSharedFolderFolder")
            }
            .map { recordMoveRequest -> createMoveRequest(recordMoveRequest) }
            .doOnNext { buildMoveResult ->
                debug("linkRecordsToSharedFolderFolder: build-move-result = $buildMoveResult")
            }
            .map { buildMoveResult -> executeMove(buildMoveResult) }
            .doOnNext { recordMoveResponse ->
                debug("linkRecordsToSharedFolderFolder: move successful? ${wasSuccessful(recordMoveResponse.moveResponse)}")
            }
            .doOnNext { recordMoveResponse -> processMoveResponse(recordMoveResponse) }
            .map { recordMoveResponse -> recordMoveResponse.moveResponse }
    }

    /**
     * Shared tail of linkRecordsToVaultRoot and linkRecordsToUserFolder; executeMove inside it
     * blocks the subscribing thread while the server call runs.
     */
    private fun internalLinkRecordToUserFolder(userFolderRecords: List<UserFolderRecordVo>): Observable<MoveResponse> {
         return Observable.just(createUserFolderRecordMoveConfig(userFolderRecords))
             .doOnNext { debug("internalLinkRecordToUserFolder: record-move-config = $it") }
             .map { recordMoveConfig -> createRecordMoveRequest(recordMoveConfig) }
             .doOnNext { recordMoveRequest ->
                 logRecordMoveConfig(recordMoveRequest, "linkRecordToUserFolder")
             }
             .map { recordMoveRequest -> createMoveRequest(recordMoveRequest) }
             .doOnNext { buildMoveResult -> debug("internalLinkRecordToUserFolder: build-move-result = $buildMoveResult") }
             .map { buildMoveResult -> executeMove(buildMoveResult) }
             .doOnNext { recordMoveResponse ->
                 debug("internalLinkRecordToUserFolder: move successful? ${wasSuccessful(recordMoveResponse.moveResponse)}")
             }
             .doOnNext { recordMoveResponse -> processMoveResponse(recordMoveResponse) }
             .map { recordMoveResponse -> recordMoveResponse.moveResponse }
    }

    /**
     * Finds one source per record, in input order, so moveSources and userFolderRecords line up
     * index by index; only the user-folder list is filled.
     */
    private fun createUserFolderRecordMoveConfig(userFolderRecords: List<UserFolderRecordVo>) : RecordMoveConfig {
        val moveSources = userFolderRecords.map { userFolderRecord ->
            findUserFolderRecordSource(userFolderRecord)
        }
        return RecordMoveConfig(moveSources, userFolderRecords, emptyList(), emptyList(), MoveToType.UserFolder)
    }

    /**
     * Only the shared-folder-folder list is filled; sources are found within the same shared
     * folder first, then anywhere.
     */
    private fun createSharedFolderFolderRecordMoveConfig(sharedFolderFolderRecords: List<SharedFolderFolderRecordVo>): RecordMoveConfig {
        val moveSources = sharedFolderFolderRecords.map { sharedFolderFolderRecord ->
            findSharedFolderFolderRecordSource(sharedFolderFolderRecord)
        }
        return RecordMoveConfig(moveSources, emptyList(), sharedFolderFolderRecords, emptyList(), MoveToType.SharedFolderFolder)
    }

    /**
     * Only the shared-folder list is filled; a record already linked into the same shared folder
     * uses that folder as its source.
     */
    private fun createSharedFolderRecordMoveConfig(sharedFolderRecords: List<SharedFolderRecordVo>): RecordMoveConfig {
        val moveSources = sharedFolderRecords.map { sharedFolderRecord ->
            findSharedFolderRecordSource(sharedFolderRecord)
        }
        return RecordMoveConfig(moveSources, emptyList(), emptyList(), sharedFolderRecords, MoveToType.SharedFolder)
    }

    /**
     * Turns each source into an ObjectToMove and takes the destination from the first record of
     * the list matching moveToType; the public methods build every record of a batch from one
     * folder uid, so the first stands for all.
     */
    private fun createRecordMoveRequest(recordMoveConfig: RecordMoveConfig): RecordMoveRequest {
        val (moveSources, userFolderRecords, sharedFolderFolderRecords, sharedFolderRecords, moveToType) = recordMoveConfig
        val objectsToMove = moveSources.map { recordMoveObjectSource ->
            createRecordObjectToMove(
                fromUid = recordMoveObjectSource.folderUid,
                recordUid = recordMoveObjectSource.recordUid,
                moveFromType = recordMoveObjectSource.moveFromType)
        }
        // With an empty recordUids list every check passes, the list here is empty and first()
        // throws NoSuchElementException, which reaches the subscriber as onError from the map
        // step.
        val moveDestination = when (moveToType) {
            MoveToType.UserFolder -> {
                // For the vault root this uid is null, so the destination carries no folder.
                MoveDestination(MoveToType.UserFolder, userFolderRecords.first().folderUid)
            }
            MoveToType.SharedFolder -> {
                MoveDestination(MoveToType.SharedFolder, sharedFolderRecords.first().sharedFolderUid)
            }
            MoveToType.SharedFolderFolder -> {
                MoveDestination(MoveToType.SharedFolderFolder, sharedFolderFolderRecords.first().folderUid)
            }
        }
        return RecordMoveRequest(
            objectsToMove = objectsToMove,
            moveDestination = moveDestination,
            userFolderRecords = userFolderRecords,
            sharedFolderRecords = sharedFolderRecords,
            sharedFolderFolderRecords = sharedFolderFolderRecords)
    }

    private fun logRecordMoveConfig(recordMoveRequest: RecordMoveRequest, location: String) {
        val (objectsToMove, moveDestination) = recordMoveRequest
        debug("$location: objects-to-move = $objectsToMove, move-destination = $moveDestination")
    }

    /**
     * Asks the builder for a Link request, then keeps only the record list that matches the
     * destination type, so later steps see empty lists for the other two kinds.
     */
    private fun createMoveRequest(recordMoveRequest: RecordMoveRequest): RecordBuildMoveResult {
        val buildMoveResult = moveRequestBuilder.createMoveRequest(
            objectsToMove = recordMoveRequest.objectsToMove,
            moveDestination = recordMoveRequest.moveDestination,
            moveOrLink = MoveOrLink.Link
        )
        return when (recordMoveRequest.moveDestination.type) {
            MoveToType.UserFolder ->
                RecordBuildMoveResult(
                    buildMoveResult,
                    userFolderRecords = recordMoveRequest.userFolderRecords,
                    sharedFolderRecords = emptyList(),
                    sharedFolderFolderRecords = emptyList())
            MoveToType.SharedFolder ->
                RecordBuildMoveResult(
                    buildMoveResult,
                    userFolderRecords = emptyList(),
                    sharedFolderRecords = recordMoveRequest.sharedFolderRecords,
                    sharedFolderFolderRecords = emptyList())
            MoveToType.SharedFolderFolder ->
                RecordBuildMoveResult(
                    buildMoveResult,
                    userFolderRecords = emptyList(),
                    sharedFolderRecords = emptyList(),
                    sharedFolderFolderRecords = recordMoveRequest.sharedFolderFolderRecords)
        }
    }

    /**
     * A built request passes only if the builder reported Success, the request is not
     * MoveRequest.EMPTY and the record list for the request's target type is non-empty.
     */
    private fun isValidMoveRequest(recordBuildMoveResult: RecordBuildMoveResult): Boolean {
        val (buildMoveResult, userFolderRecords, sharedFolderRecords, sharedFolderFolderRecords) = recordBuildMoveResult

        if (buildMoveResult.outcome != BuildMoveResult.Outcome.Success) {
            error("isValidMoveRequest: filtering unsuccessfully-built move request")
            return false
        }
        if (buildMoveResult.moveRequest == MoveRequest.EMPTY) {
            error("isValidMoveRequest: filtering 'empty' move request")
            return false
        }

        // Uses the type stored in the built request, not the destination type, so the list checked
        // is the one the save step will later read for that type.
        val validRequest = when (buildMoveResult.moveRequest.toType) {
            MoveToType.UserFolder -> userFolderRecords.isNotEmpty()
            MoveToType.SharedFolder -> sharedFolderRecords.isNotEmpty()
            MoveToType.SharedFolderFolder -> sharedFolderFolderRecords.isNotEmpty()
        }

        if (!validRequest) {
            error("isValidMoveRequest: filtering invalid move-request")
        }

        return validRequest
    }

    /**
     * Runs the built request and wraps the reply with the record lists; an invalid request skips
     * the server and yields UnableToCreateMoveRequest, which processMoveResponse ignores.
     */
    private fun executeMove(recordBuildMoveResult: RecordBuildMoveResult): RecordBuildMoveResponse {
        val buildMoveResult = recordBuildMoveResult.buildMoveResult
        val userFolderRecords = recordBuildMoveResult.userFolderRecords
        val sharedFolderRecords = recordBuildMoveResult.sharedFolderRecords
        val sharedFolderFolderRecords = recordBuildMoveResult.sharedFolderFolderRecords

        if (!isValidMoveRequest(recordBuildMoveResult)) {
            val moveResponse = MoveResponse(MoveResponse.Outcome.UnableToCreateMoveRequest)
            return RecordBuildMoveResponse(
                buildMoveResult = buildMoveResult,
                moveResponse = moveResponse,
                userFolderRecords = userFolderRecords,
                sharedFolderRecords = sharedFolderRecords,
                sharedFolderFolderRecords = sharedFolderFolderRecords)
        }

        // blockingFirst waits on the current thread for the first response; it throws if the
        // stream ends empty and rethrows any error, failing the whole chain.
        val moveResponse = moveProcessor.move(buildMoveResult.moveRequest).blockingFirst()
        return RecordBuildMoveResponse(
            buildMoveResult = buildMoveResult,
            moveResponse = moveResponse,
            userFolderRecords = userFolderRecords,
            sharedFolderRecords = sharedFolderRecords,
            sharedFolderFolderRecords = sharedFolderFolderRecords)
    }

    private fun wasSuccessful(moveResponse: MoveResponse): Boolean {
        return moveResponse.outcome == MoveResponse.Outcome.Success
    }

    /**
     * Only a Success outcome writes anything locally; every other outcome is passed through to the
     * caller unchanged.
     */
    private fun processMoveResponse(folderRecordMoveResponse: RecordBuildMoveResponse) {
        debug("processMoveResponse: moveResponse = ${folderRecordMoveResponse.moveResponse}")
        if (folderRecordMoveResponse.moveResponse.outcome == MoveResponse.Outcome.Success) {
            handleSuccessfulMove(folderRecordMoveResponse)
        }
    }

    /**
     * Writes the links the server accepted, stamped with the revision from the response; map is
     * used only for its side effects and its results are dropped.
     */
    private fun handleSuccessfulMove(folderRecordMoveResponse: RecordBuildMoveResponse) {
        debug("handleSuccessfulMove: ")

        val (buildMoveResult, moveResponse) = folderRecordMoveResponse
        val revision = moveResponse.revision
        // A success without a revision saves nothing locally, yet the caller still receives the
        // Success response.
        if (revision == null) {
            error("handleSuccessfulMove: did not receive a revision from the server")
            return
        }

        when (buildMoveResult.moveRequest.toType) {
            MoveToType.UserFolder -> {
                folderRecordMoveResponse.userFolderRecords.map { userFolderRecordVo ->
                    saveUserFolderRecord(userFolderRecordVo, revision)
                }
            }
            MoveToType.SharedFolder -> {
                // For each record, the shared-folder link is saved through the shared-folder
                // service, then a shared-folder-folder entry with a null folder uid is saved for
                // the same record, placing it at the shared folder's root.
                folderRecordMoveResponse.sharedFolderRecords.map { sharedFolderRecordVo ->
                    saveSharedFolderRecord(sharedFolderRecordVo)
                    val sharedFolderFolderRecordVo = createSharedFolderFolderRecordVo(
                        sharedFolderRecordVo, revision)
                    saveSharedFolderFolderRecord(sharedFolderFolderRecordVo, revision)
                }
            }
            MoveToType.SharedFolderFolder -> {
                // The reverse pairing: the record is saved into its inner folder with the
                // revision, and a shared-folder link is also added so the record belongs to the
                // shared folder itself.
                folderRecordMoveResponse.sharedFolderFolderRecords.map { sharedFolderFolderRecordVo ->
                    saveSharedFolderFolderRecord(sharedFolderFolderRecordVo, revision)
                    val sharedFolderRecordVo = SharedFolderRecordVo(
                        sharedFolderFolderRecordVo.sharedFolderUid,
                        sharedFolderFolderRecordVo.recordUid)
                    saveSharedFolderRecord(sharedFolderRecordVo)
                }
            }
        }
    }

    /**
     * copy keeps folder and record uids and only swaps the placeholder revision; the save is
     * passed SyncOption.NotForSync.
     */
    private fun saveUserFolderRecord(userFolderRecordVo: UserFolderRecordVo, revision: Long): Boolean {
        val newVo = userFolderRecordVo.copy(revision = revision)
        debug("saveUserFolderRecord: saving new user-folder-record $newVo")
        return subfolderRepository.saveUserFolderRecord(newVo, SyncOption.NotForSync)
    }

    /**
     * Same pattern as saveUserFolderRecord; the boolean result is not checked by
     * handleSuccessfulMove.
     */
    private fun saveSharedFolderFolderRecord(sharedFolderFolderRecordVo: SharedFolderFolderRecordVo, revision: Long): Boolean {
        val newVo = sharedFolderFolderRecordVo.copy(revision = revision)
        debug("saveSharedFolderFolderRecord: saving new shared-folder-folder-record $newVo")
        return subfolderRepository.saveSharedFolderFolderRecord(newVo)
    }

    /**
     * Registers the link through the shared-folder service, not through subfolderRepository.
     */
    private fun saveSharedFolderRecord(sharedFolderRecordVo: SharedFolderRecordVo): Boolean {
        debug("saveSharedFolderRecord: saving new shared-folder-record $sharedFolderRecordVo")
        return sharedFolderService.addRecordToFolder(
            sharedFolderRecordVo.recordUid,
            sharedFolderRecordVo.sharedFolderUid)
    }

    /**
     * The object type depends on the record's version, looked up again from the record store for
     * each record.
     */
    private fun createRecordObjectToMove(
        fromUid: String?,
        recordUid: String,
        moveFromType: MoveObject.MoveFromType): ObjectToMove {
        val moveObjectType = getRecordMoveObjectTypeByRecordVersion(recordUid)
        return ObjectToMove(moveObjectType, recordUid, fromUid, moveFromType)
    }

    /**
     * Typed records map to RecordV3; untyped and missing records both fall back to RecordV2.
     */
    private fun getRecordMoveObjectTypeByRecordVersion(recordUid: String): MoveObject.MoveObjectType {
        val record = recordDaoFacade.getRecordByUid(recordUid)

        return if(record == null) {
            MoveObject.MoveObjectType.RecordV2
        }
        else if(record.isTyped) {
            MoveObject.MoveObjectType.RecordV3
        }
        else {
            MoveObject.MoveObjectType.RecordV2
        }
    }

    /**
     * The match is the first stored user-folder link of this record in any user folder, and its
     * folder uid (null for the root) becomes the source; only a record with no user-folder link at
     * all falls through to the default lookup.
     */
    private fun findUserFolderRecordSource(userFolderRecordVo: UserFolderRecordVo): MoveSource {
        // first, check in the destination (user-folder) to see if the record is already there.
        val match = lazyData.existingUserFolderRecordMap[userFolderRecordVo.recordUid]?.firstOrNull()
        if (match != null) {
            debug("findUserFolderRecordSource: found a match, $match")
            return MoveSource(match.folderUid, userFolderRecordVo.recordUid, MoveObject.MoveFromType.UserFolder)
        }
        else {
            debug("findUserFolderRecordSource: no match found in move destination (user-folder), falling back to default lookup")
            return defaultFindRecordSource(userFolderRecordVo.recordUid)
        }
    }

    /**
     * Matches an existing link in the same shared folder that sits inside a folder; for shared
     * folder A, an entry (A, f7) gives source f7, while an entry (A, null) is skipped.
     */
    private fun findSharedFolderFolderRecordSource(sharedFolderFolderRecordVo: SharedFolderFolderRecordVo): MoveSource {
        // first, check in the destination (shared-folder-folder) to see if the record is already there.
        val sharedFolderFolderRecords = lazyData.existingSharedFolderFolderRecordMap[sharedFolderFolderRecordVo.recordUid]
        val match = sharedFolderFolderRecords?.find { record ->
            record.sharedFolderUid == sharedFolderFolderRecordVo.sharedFolderUid && record.folderUid != null
        }
        if (match != null) {
            debug("findSharedFolderFolderRecordSource: found a match, $match")
            return MoveSource(match.folderUid, sharedFolderFolderRecordVo.recordUid, MoveObject.MoveFromType.SharedFolderFolder)
        }
        else {
            debug("findSharedFolderFolderRecordSource: no match found in move destination (shared-folder-folder ${sharedFolderFolderRecordVo.sharedFolderUid}), falling back to default lookup")
            return defaultFindRecordSource(sharedFolderFolderRecordVo.recordUid)
        }
    }

    /**
     * Any existing link of the record into the same shared folder gives that shared folder as the
     * source, with type SharedFolder.
     */
    private fun findSharedFolderRecordSource(sharedFolderRecordVo: SharedFolderRecordVo): MoveSource {
        // first, check in the destination (shared-folder) to see if the record is already there.
        val sharedFolderRecords = lazyData.existingSharedFolderRecordMap[sharedFolderRecordVo.recordUid]
        val match = sharedFolderRecords?.find { record ->
            record.sharedFolderUid == sharedFolderRecordVo.sharedFolderUid
        }
        if (match != null) {
            debug("findSharedFolderRecordSource: found a match, $match")
            return MoveSource(match.sharedFolderUid, sharedFolderRecordVo.recordUid, MoveObject.MoveFromType.SharedFolder)
        }
        else {
            debug("findSharedFolderRecordSource: no match found in move destination (shared-folder ${sharedFolderRecordVo.sharedFolderUid}), falling back to default lookup")
            return defaultFindRecordSource(sharedFolderRecordVo.recordUid)
        }
    }

    /**
     * Lookup order is user folders, then shared-folder folders, then shared folders, and the first
     * hit wins; with no hit the record is treated as sitting at the vault root.
     */
    private fun defaultFindRecordSource(recordUid: String): MoveSource {
        // if the record isn't already in the destination folder, then try checking all of the user's locations
        // for the source.
        val userFolderRecord = findUserFolderRecordByUid(lazyData.existingUserFolderRecordMap, recordUid)
        if (userFolderRecord != UserFolderRecordVo.EMPTY) {
            return MoveSource(userFolderRecord.folderUid, recordUid, MoveObject.MoveFromType.UserFolder)
        }

        val sharedFolderFolderRecord =
            findSharedFolderFolderRecordByUid(lazyData.existingSharedFolderFolderRecordMap, recordUid)
        if (sharedFolderFolderRecord != SharedFolderFolderRecordVo.EMPTY) {
            return MoveSource(sharedFolderFolderRecord.folderUid, recordUid, MoveObject.MoveFromType.SharedFolderFolder)
        }

        val sharedFolderRecord = findSharedFolderRecordByUid(lazyData.existingSharedFolderRecordMap, recordUid)
        if (sharedFolderRecord != SharedFolderRecordVo.EMPTY) {
            return MoveSource(sharedFolderRecord.sharedFolderUid, recordUid, MoveObject.MoveFromType.SharedFolder)
        }

        // else, assume it's in the default location of the vault:  the user-folder root.
        return MoveSource(null, recordUid, MoveObject.MoveFromType.UserFolder)
    }

    /**
     * Returns the first entry for the record, or the EMPTY sentinel when the record has none.
     */
    private fun findUserFolderRecordByUid(map: Map<String, List<UserFolderRecordVo>>, recordUid: String): UserFolderRecordVo {
        val records = map[recordUid]
        return if (records != null && records.isNotEmpty()) records[0] else UserFolderRecordVo.EMPTY
    }

    private fun findSharedFolderFolderRecordByUid(map: Map<String, List<SharedFolderFolderRecordVo>>, recordUid: String): SharedFolderFolderRecordVo {
        val records = map[recordUid]
        // Only the first entry is tested: if a record's first entry is (A, null) and a later one
        // is (B, f3), the result is EMPTY and the search moves on to shared folders.
        return if (records != null && records.isNotEmpty() && records[0].folderUid != null)
            records[0] else SharedFolderFolderRecordVo.EMPTY
    }

    private fun findSharedFolderRecordByUid(map: Map<String, List<SharedFolderRecordVo>>, recordUid: String): SharedFolderRecordVo {
        val records = map[recordUid]
        return if (records != null && records.isNotEmpty()) records[0] else SharedFolderRecordVo.EMPTY
    }

    /**
     * Builds the root-of-shared-folder entry that handleSuccessfulMove saves after a shared-folder
     * link; a null folder uid marks that root.
     */
    private fun createSharedFolderFolderRecordVo(sharedFolderRecordVo: SharedFolderRecordVo, revision: Long): SharedFolderFolderRecordVo {
        return SharedFolderFolderRecordVo(
            sharedFolderUid = sharedFolderRecordVo.sharedFolderUid,
            folderUid = null,
            recordUid = sharedFolderRecordVo.recordUid,
            revision = revision)
    }

    private fun sharedFolderExists(sharedFOlderUid: String): Boolean {
        return sharedFolderService.fetchFolder(sharedFOlderUid) != null
    }

    /**
     * Existence is judged against the EMPTY sentinel returned by the repository.
     */
    private fun userFolderExists(folderUid: String): Boolean {
        return subfolderRepository.getUserFolderByFolderUid(folderUid) != UserFolderVo.EMPTY
    }

    private fun sharedFolderFolderExists(folderUid: String): Boolean {
        return subfolderRepository.getSharedFolderFolderByFolderUid(folderUid) != SharedFolderFolderVo.EMPTY
    }

    /**
     * A record can be linked only if it exists, has a non-zero revision and is not deleted.
     */
    private fun isValidRecordForLinking(record: Record?): Boolean {
        return record != null && !isNew(record) && !record.isDeleted
    }

    /**
     * A revision of 0 counts as new; such records are rejected by every entry point.
     */
    private fun isNew(record: Record): Boolean {
        return record.revision == 0L
    }

    /**
     * Three memoized maps from record uid to its existing links, one per location kind; each is
     * loaded on first read and kept until invalidate is called.
     */
    private class LazyData(private val subfolderRepository: SubfolderRepository, private val sharedFolderService: SharedFolderService) {

        private var cachedUserFolderRecordMap: Map<String, List<UserFolderRecordVo>>? = null
        /**
         * Elvis with also fills the cache on the first read and returns the stored map on later
         * reads.
         */
        val existingUserFolderRecordMap: Map<String, List<UserFolderRecordVo>>
            get() = cachedUserFolderRecordMap
                ?: getAllUserFolderRecordsAsMap().also { cachedUserFolderRecordMap = it }

        private var cachedSharedFolderFolderRecordMap: Map<String, List<SharedFolderFolderRecordVo>>? = null
        val existingSharedFolderFolderRecordMap: Map<String, List<SharedFolderFolderRecordVo>>
            get() = cachedSharedFolderFolderRecordMap
                ?: getAllSharedFolderFolderRecordsAsMap().also { cachedSharedFolderFolderRecordMap = it }

        private var cachedSharedFolderRecordMap: Map<String, List<SharedFolderRecordVo>>? = null
        val existingSharedFolderRecordMap: Map<String, List<SharedFolderRecordVo>>
            get() = cachedSharedFolderRecordMap
                ?: getAllSharedFolderRecordsAsMap().also { cachedSharedFolderRecordMap = it }

        /**
         * Only clears the references; the maps are rebuilt on the next read, so calling this
         * before each batch costs nothing until a lookup happens.
         */
        fun invalidate() {
            cachedUserFolderRecordMap = null
            cachedSharedFolderFolderRecordMap = null
            cachedSharedFolderRecordMap = null
        }

        private fun getAllUserFolderRecordsAsMap(): Map<String, List<UserFolderRecordVo>> {
            // Entries for which isNew is true are left out, so they can never be chosen as a move
            // source.
            val records = subfolderRepository.getAllUserFolderRecords().filter { record -> !record.isNew }
            // linkedMapOf keeps the repository's order, so the first entry per record, used by the
            // lookups, is the first one the repository returned.
            return records.groupByTo(linkedMapOf(), UserFolderRecordVo::recordUid)
        }

        private fun getAllSharedFolderFolderRecordsAsMap(): Map<String, List<SharedFolderFolderRecordVo>> {
            val records = subfolderRepository.getAllSharedFolderFolderRecords().filter { record -> !record.isNew }
            return records.groupByTo(linkedMapOf(), SharedFolderFolderRecordVo::recordUid)
        }

        private fun getAllSharedFolderRecordsAsMap(): Map<String, List<SharedFolderRecordVo>> {
            // Blocks until the full list of shared-folder records has been collected; unlike the
            // other two maps, no isNew filter is applied.
            val records = sharedFolderService.fetchAllSharedFolderRecords(false).toList().blockingGet()
            return records.groupByTo(linkedMapOf(), SharedFolderRecordVo::recordUid)
        }
    }

    /**
     * Where a record is moved from; folderUid is null when the source is the vault root.
     */
    private data class MoveSource(val folderUid: String?, val recordUid: String, val moveFromType: MoveObject.MoveFromType)

    /**
     * Carries the ObjectToMove list and the destination, plus the record lists that are saved
     * after a successful move.
     */
    private data class RecordMoveRequest(
        val objectsToMove: List<ObjectToMove>,
        val moveDestination: MoveDestination,
        val userFolderRecords: List<UserFolderRecordVo>,
        val sharedFolderRecords: List<SharedFolderRecordVo>,
        val sharedFolderFolderRecords: List<SharedFolderFolderRecordVo>)

    /**
     * Only the list matching moveToType is filled; the other two are empty.
     */
    private data class RecordMoveConfig(
        val moveSources: List<MoveSource>,
        val userFolderRecords: List<UserFolderRecordVo>,
        val sharedFolderFolderRecords: List<SharedFolderFolderRecordVo>,
        val sharedFolderRecords: List<SharedFolderRecordVo>,
        val moveToType: MoveToType)

    /**
     * Pairs the builder's result with the record lists; createMoveRequest empties the lists that
     * do not match the destination type.
     */
    private data class RecordBuildMoveResult(
        val buildMoveResult: BuildMoveResult,
        val userFolderRecords: List<UserFolderRecordVo>,
        val sharedFolderRecords: List<SharedFolderRecordVo>,
        val sharedFolderFolderRecords: List<SharedFolderFolderRecordVo>)

    /**
     * Final pipeline value; processMoveResponse reads its record lists, and the caller receives
     * only moveResponse.
     */
    internal data class RecordBuildMoveResponse(
        val buildMoveResult: BuildMoveResult,
        val moveResponse: MoveResponse,
        val userFolderRecords: List<UserFolderRecordVo>,
        val sharedFolderRecords: List<SharedFolderRecordVo>,
        val sharedFolderFolderRecords: List<SharedFolderFolderRecordVo>)

    private fun debug(@Suppress("UNUSED_PARAMETER") msg: String) {}

    /**
     * Inside this class, calls to error resolve to this member rather than to the standard library
     * error, so they never throw.
     */
    private fun error(@Suppress("UNUSED_PARAMETER") msg: String) {}

}
