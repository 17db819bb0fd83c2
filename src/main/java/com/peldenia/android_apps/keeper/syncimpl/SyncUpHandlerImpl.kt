/*
 * Pushes local vault changes to the server in batches and folds the server's replies back into
 * local storage. resyncIfNeeded drives it: loadPendingRecords sorts changed records into five
 * pending lists, and processPendingRecords then takes one batch at a time until the lists are
 * empty, a batch fails or the sync is canceled. Typed records go through RecordsUpdateProcessor
 * and come back through SyncProxy. The other records become a JSON command whose reply
 * handleSyncResponse reads. That reply can trigger a full resync down, replace records fetched
 * again from the server, or send records up again. The pending lists are instance state, rebuilt
 * on each load, so calls on one instance must not overlap.
 */
package com.peldenia.android_apps.keeper.syncimpl

import android.content.Context
import android.os.AsyncTask
import com.peldenia.android_apps.keeper.common.breachwatch.domain.UpdateRecordDataFactory
import com.peldenia.android_apps.keeper.common.breachwatch.domain.UpdateSecurityDataProcessor
import com.peldenia.android_apps.keeper.common.database.SharedFolderDAO
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository
import com.peldenia.android_apps.keeper.common.files.RemoveInvalidFilesHelper
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordUpdateHandler
import com.peldenia.android_apps.keeper.common.recordtype.domain.recordsupdate.RecordsUpdateProcessor
import com.peldenia.android_apps.keeper.common.recordtype.domain.recordsupdate.RecordsUpdateResponseProcessor
import com.peldenia.android_apps.keeper.common.shareadmin.ShareObjectApiFacade
import com.peldenia.android_apps.keeper.common.sharing.folders.PublicKeysFetcher
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderUploader
import com.peldenia.android_apps.keeper.common.subfolders.sync.recordadd.RecordAddProcessor
import com.peldenia.android_apps.keeper.common.util.encryption.EcAwareCryptoManager
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.peldenia.android_apps.keeper.servicecallapi.KeeperJsonRestApi
import com.peldenia.android_apps.keeper.servicecallapi.getrecorddetails.GetRecordDetailsApi
import com.peldenia.android_apps.keeper.servicecallapi.getrecorddetails.RecordsDetailsDataV3Api
import com.peldenia.android_apps.keeper.servicecallapi.sharedfolder.SharedFolderUpdateApi
import com.peldenia.android_apps.keeper.syncapi.Added
import com.peldenia.android_apps.keeper.syncapi.SyncConstants
import com.peldenia.android_apps.keeper.syncapi.SyncHandlerObject
import com.peldenia.android_apps.keeper.syncapi.SyncServerResponse
import com.peldenia.android_apps.keeper.syncapi.SyncUpHandler
import com.peldenia.android_apps.keeper.utils.JSONUtil
import com.veltalix.proto.Records
import io.reactivex.Observable
import io.reactivex.functions.Predicate
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONObject

class SyncUpHandlerImpl(
    private val updateHandler: RecordUpdateHandler,
    private val downloadHandler: RecordDownloadHandler,
    private val recordDao: RecordDaoFacade,
    private val recordAddProcessor: RecordAddProcessor,
    private val sharedFolderDao: SharedFolderDAO,
    private val fileRecordRepository: FileRecordRepository,
    private val syncRecordUpdateApi: SyncRecordUpdateApi,
    private val loginStatus: LoginStatus,
    private val keeperJsonRestApi: KeeperJsonRestApi,
    private val recordsUpdateProcessor: RecordsUpdateProcessor,
    private val context: Context,
    private val cryptoManager: EcAwareCryptoManager,
    private val sharedFolderUpdateApi: SharedFolderUpdateApi,
    private val shareObjectApi: ShareObjectApiFacade,
    private val publicKeysFetcher: PublicKeysFetcher,
    private val updateSecurityDataProcessor: UpdateSecurityDataProcessor,
    private val recordsDetailsApi: RecordsDetailsDataV3Api
) : SyncUpHandler<Record> {

    /**
     * Non-typed records with a positive revision that are modified and not deleted; sent whole in
     * the update command.
     */
    private var pendingRecords: MutableList<Record>
    /**
     * UIDs of deleted non-typed records the user does not own.
     */
    private var pendingRecordUids: MutableList<String>
    /**
     * UIDs of deleted non-typed records the user owns.
     */
    private var pendingSharedRecordUids: MutableList<String>
    /**
     * Typed records pending update whose isShared is false; uploaded with the drive flag off.
     */
    private var pendingUnsharedFileRecords: MutableList<Record>
    /**
     * Typed records pending update whose isShared is true; uploaded with the drive flag on and
     * before any other list.
     */
    private var pendingSharedFileRecords: MutableList<Record>

    /**
     * Adapts the two lambdas to the processor interface and binds the cancel flag and the drive
     * flag, since the interface's replaceTypedRecords takes neither.
     */
    class SyncProxy(
        val resyncDownAll: () -> Unit,
        val replaceRecords: (List<String>, Boolean, AtomicBoolean) -> Unit,
        val canceled: AtomicBoolean,
        val isDriveRecordList: Boolean
    ) : RecordsUpdateResponseProcessor.SyncHandlerProxy {

        override fun replaceTypedRecords(recordUids: List<String>) {
            replaceRecords.invoke(recordUids, isDriveRecordList, canceled)
        }

        override fun resyncDown() {
            resyncDownAll.invoke()
        }
    }

    /**
     * Starts every list empty, so hasAnyPendingWork gives false before the first load.
     */
    init {
        pendingRecords = mutableListOf()
        pendingRecordUids = mutableListOf()
        pendingSharedRecordUids = mutableListOf()
        pendingUnsharedFileRecords = mutableListOf()
        pendingSharedFileRecords = mutableListOf()
    }

    /**
     * Sorts the stored records by the first matching rule. Revision 0 and not deleted is skipped.
     * A typed record counts only if it is pending update. Otherwise pending update wins over the
     * two deleted checks. For example, a non-typed record with revision 3, modified and not
     * deleted goes to pendingRecords, and a deleted one the user owns goes to
     * pendingSharedRecordUids.
     */
    private fun loadPendingRecords(canceled: AtomicBoolean) {
        val recordList = recordDao.getRecords(true, Record.RecordSharedStatus.IGNORE, canceled)

        // Re-initialize the global collection of pending records in case we've already been
        // called and didn't use all the records originally found.
        pendingRecords = arrayListOf()

        // Another list for file records to be pending.
        pendingUnsharedFileRecords = arrayListOf()
        pendingSharedFileRecords = arrayListOf()

        // Similarly re-initialize pending records with shared folder access.
        pendingSharedRecordUids = arrayListOf()

        // Similarly re-initialize the global collection of pending records with no access to key.
        pendingRecordUids = arrayListOf()

        // Stops at the first record read after cancel, leaving the lists partly filled.
        Observable.fromIterable(recordList)
            .takeWhile { !canceled.get() }
            .blockingForEach { t: Record ->
                if (isNewRecord(t)) {
                    // new records are skipped here
                } else if (t.isTypedRecord()) {
                    // A deleted typed record fails this check and is left out of every list.
                    if (isPendingUpdate(t)) {
                        if (t.isShared) {
                            pendingSharedFileRecords.add(t)
                        } else {
                            pendingUnsharedFileRecords.add(t)
                        }
                    }
                } else if (isPendingUpdate(t)) {
                    pendingRecords.add(t)
                } else if (isSharedPending(t)) {
                    pendingSharedRecordUids.add(t.uid!!)
                } else if (isUnsharedPending(t)) {
                    pendingRecordUids.add(t.uid!!)
                }
            }
    }

    /**
     * Fetches the given records from the server again and hands them to the download handler to
     * decrypt and save. An empty list returns at once, before the handler is cleared.
     */
    private fun replaceRecords(
        recordUidList: List<String>,
        isDriveRecordList: Boolean,
        canceled: AtomicBoolean
    ) {
        if (recordUidList.isEmpty())
            return

        // Runs before the fetch, so the handler's earlier data is gone even when the fetch fails.
        downloadHandler.clearData()

        val decryptedRecordList = if (isDriveRecordList) {
            // Turning the list into a set collapses duplicate UIDs, so ["a","a","b"] asks for two
            // records.
            val params =
                RecordsDetailsDataV3Api.Params(recordUidList.toSet(), System.currentTimeMillis())
            val result = recordsDetailsApi.getRecordsDetails(params)
            // A failed fetch becomes an empty list, so nothing is processed or saved.
            when (result) {
                is RecordsDetailsDataV3Api.Result.Success -> result.dataList.filterIsInstance<Records.RecordData>()
                is RecordsDetailsDataV3Api.Result.Failure -> emptyList()
            }
        } else {
            val result = shareObjectApi.fetchRecordDetails(recordUidList)
            when (result) {
                is GetRecordDetailsApi.GetRecordDetailsApiResult.Success -> result.response.recordDataWithAccessInfoList.map {
                    it.recordData
                }
                is GetRecordDetailsApi.GetRecordDetailsApiResult.Failure -> emptyList()
            }
        }

        if (decryptedRecordList.isNotEmpty()) {
            // Once canceled, each remaining entry is skipped, but the saveRecords call below still
            // runs.
            decryptedRecordList.forEach { recordData ->
                if (canceled.get())
                    return@forEach
                downloadHandler.processFolderKeys(canceled, recordData, isDriveRecordList)
            }
            // The trailing lambda is a no-op callback.
            downloadHandler.saveRecords(canceled, false) {}
        }
    }

    /**
     * Only forwards to requestSyncDown, which sends these records up in an update command.
     */
    private fun syncRecordsDown(
        records: List<Record>,
        canceled: AtomicBoolean,
        resyncDownAll: () -> Unit
    ) {
        requestSyncDown(records, canceled, resyncDownAll)
    }

    private fun isUnsharedPending(record: Record): Boolean {
        return !record.isOwner() && record.isDeleted()
    }

    private fun isSharedPending(record: Record): Boolean {
        return record.isOwner() && record.isDeleted()
    }

    private fun isPendingUpdate(record: Record): Boolean {
        return record.revision > 0 && record.modified && !record.isDeleted()
    }

    private fun isNewRecord(record: Record): Boolean {
        return record.revision == 0L && !record.isDeleted()
    }

    /**
     * Handles exactly one batch of one kind per call, in this priority: shared typed, unshared
     * typed, then the three non-typed lists together. With N = BATCH_SIZE and 2N+5 shared typed
     * records, three calls send N, N and 5 before unshared typed records are touched.
     */
    private fun processPendingRecords(
        canceled: AtomicBoolean,
        resyncDownAll: () -> Unit
    ): Boolean {
        when {
            pendingSharedFileRecords.isNotEmpty() ->
                return processSharedFileUpdates(canceled, resyncDownAll)
            pendingUnsharedFileRecords.isNotEmpty() ->
                return processFileUpdates(canceled, resyncDownAll)
            else -> return processPendingRecordUpdates(canceled, resyncDownAll)
        }
    }

    private fun processSharedFileUpdates(
        canceled: AtomicBoolean,
        resyncDownAll: () -> Unit
    ): Boolean {
        // Takes at most BATCH_SIZE records from the front; a shorter list is copied whole.
        val recordsToSync: List<Record> = if (pendingSharedFileRecords.size > SyncConstants.BATCH_SIZE) {
            pendingSharedFileRecords.subList(0, SyncConstants.BATCH_SIZE)
        } else {
            ArrayList(pendingSharedFileRecords)
        }
        // Leaves the rest as pending. When the batch took everything, the list becomes a fresh
        // empty one, which ends the loop in resyncIfNeeded.
        pendingSharedFileRecords = if (pendingSharedFileRecords.size > recordsToSync.size) {
            pendingSharedFileRecords.subList(recordsToSync.size, pendingSharedFileRecords.size)
        } else {
            arrayListOf()
        }

        val recordsToUpdate: MutableList<RecordsUpdateProcessor.RecordToUpdate> = ArrayList(recordsToSync.size)
        for (record in recordsToSync) {
            recordsToUpdate.add(
                RecordsUpdateProcessor.RecordToUpdate.TypedRecordToUpdate(record)
            )
        }

        val recordsUpdateResult =
            recordsUpdateProcessor.uploadRecords(recordsToUpdate)
        // The true flag makes any record replacement triggered by the reply use the
        // records-details API.
        return sendRecordsUpdate(
            recordsUpdateResult,
            true,
            canceled,
            resyncDownAll
        )
    }

    /**
     * Same batching as processSharedFileUpdates, but the false flag routes replacements through
     * the share-object fetch.
     */
    private fun processFileUpdates(canceled: AtomicBoolean, resyncDownAll: () -> Unit): Boolean {
        val recordsToSync: List<Record> = if (pendingUnsharedFileRecords.size > SyncConstants.BATCH_SIZE) {
            pendingUnsharedFileRecords.subList(0, SyncConstants.BATCH_SIZE)
        } else {
            ArrayList(pendingUnsharedFileRecords)
        }
        pendingUnsharedFileRecords = if (pendingUnsharedFileRecords.size > recordsToSync.size) {
            pendingUnsharedFileRecords.subList(recordsToSync.size, pendingUnsharedFileRecords.size)
        } else {
            arrayListOf()
        }

        val recordsToUpdate: MutableList<RecordsUpdateProcessor.RecordToUpdate> = ArrayList(recordsToSync.size)
        for (record in recordsToSync) {
            recordsToUpdate.add(
                RecordsUpdateProcessor.RecordToUpdate.TypedRecordToUpdate(record)
            )
        }
        val recordsUpdateResult =
            recordsUpdateProcessor.uploadRecords(recordsToUpdate)
        return sendRecordsUpdate(recordsUpdateResult, false, canceled, resyncDownAll)
    }

    private fun hasPendingRecords(): Boolean {
        return pendingRecords.isNotEmpty() || pendingSharedRecordUids.isNotEmpty() || pendingRecordUids.isNotEmpty()
    }

    /**
     * Also counts the typed record lists, which hasPendingRecords leaves out.
     */
    private fun hasAnyPendingWork(): Boolean {
        return hasPendingRecords() || pendingUnsharedFileRecords.isNotEmpty() || pendingSharedFileRecords.isNotEmpty()
    }

    /**
     * Takes up to one batch from each of the three non-typed lists, so one command can carry up to
     * 3 × BATCH_SIZE entries. A list that is already empty contributes an empty list or array.
     */
    private fun processPendingRecordUpdates(
        canceled: AtomicBoolean,
        resyncDownAll: () -> Unit
    ): Boolean {
        var recordsToSync: MutableList<Record> = mutableListOf()
        var recordsToSyncUids: MutableList<String> = mutableListOf()
        var sharedRecordsToSyncUids: MutableList<String> = mutableListOf()

        if (pendingRecords.isNotEmpty()) {
            recordsToSync = if (pendingRecords.size > SyncConstants.BATCH_SIZE) {
                pendingRecords.subList(0, SyncConstants.BATCH_SIZE)
            } else {
                ArrayList(pendingRecords)
            }
            pendingRecords = if (pendingRecords.size > recordsToSync.size) {
                pendingRecords.subList(recordsToSync.size, pendingRecords.size)
            } else {
                arrayListOf()
            }
        }

        if (pendingRecordUids.isNotEmpty()) {
            recordsToSyncUids = if (pendingRecordUids.size > SyncConstants.BATCH_SIZE) {
                pendingRecordUids.subList(0, SyncConstants.BATCH_SIZE)
            } else {
                ArrayList(pendingRecordUids)
            }
            pendingRecordUids = if (pendingRecordUids.size > recordsToSyncUids.size) {
                pendingRecordUids.subList(recordsToSyncUids.size, pendingRecordUids.size)
            } else {
                arrayListOf()
            }
        }

        if (pendingSharedRecordUids.isNotEmpty()) {
            sharedRecordsToSyncUids = if (pendingSharedRecordUids.size > SyncConstants.BATCH_SIZE) {
                pendingSharedRecordUids.subList(0, SyncConstants.BATCH_SIZE)
            } else {
                ArrayList(pendingSharedRecordUids)
            }
            pendingSharedRecordUids = if (pendingSharedRecordUids.size > sharedRecordsToSyncUids.size) {
                pendingSharedRecordUids.subList(
                    sharedRecordsToSyncUids.size,
                    pendingSharedRecordUids.size
                )
            } else {
                arrayListOf()
            }
        }

        // A null command ends this batch with false, which makes resyncIfNeeded stop its loop and
        // report failure.
        val command =
            syncRecordUpdateApi.buildRecordUpdateCommand(
                recordsToSync,
                recordsToSyncUids.toTypedArray(),
                sharedRecordsToSyncUids.toTypedArray()
            ) ?: return false

        return handleSyncResponse(
            keeperJsonRestApi.getRestApiResponseFor(command).response,
            canceled,
            resyncDownAll
        )
    }

    /**
     * Sends the records with no UID arrays. A null command returns silently, and the reply's
     * result is ignored by the caller, so a failure here doesn't reach resyncIfNeeded.
     */
    private fun requestSyncDown(
        records: List<Record>,
        canceled: AtomicBoolean,
        resyncDownAll: () -> Unit
    ) {
        val command = syncRecordUpdateApi.buildRecordUpdateCommand(records, null, null) ?: return
        handleSyncResponse(keeperJsonRestApi.getRestApiResponseFor(command).response, canceled, resyncDownAll)
    }

    /**
     * Uploads modified file records of the logged-in user. With no local user this returns false;
     * with nothing modified it returns true without any upload.
     */
    private fun syncFileRecords(canceled: AtomicBoolean, resyncDownAll: () -> Unit): Boolean {
        val user = loginStatus.getLocalUser() ?: return false
        val fileRecords = fileRecordRepository.getModifiedFileRecords(user.id)
        if (fileRecords.isEmpty()) {
            return true
        }
        val fileRecordsToUnshare: MutableList<RecordsUpdateProcessor.RecordToUpdate> =
            mutableListOf()
        val fileRecordsToShare: MutableList<RecordsUpdateProcessor.RecordToUpdate> =
            mutableListOf()
        fileRecords.forEach { fileRecord ->
            if (recordDao.isRecordShared(fileRecord.uid)) {
                fileRecordsToShare.add(RecordsUpdateProcessor.RecordToUpdate.FileRecordToUpdate(fileRecord))
            } else {
                fileRecordsToUnshare.add(RecordsUpdateProcessor.RecordToUpdate.FileRecordToUpdate(fileRecord))
            }
        }
        // step1:  file records marked for unshare will be processed first
        val tracker1: Boolean = sendRecordsUpdate(
            recordsUpdateProcessor.uploadRecords(fileRecordsToUnshare),
            false,
            canceled,
            resyncDownAll
        )

        // Runs even if the first step failed; both results are combined only at the end.
        val tracker2: Boolean = sendRecordsUpdate(
            recordsUpdateProcessor.uploadRecords(fileRecordsToShare),
            true,
            canceled,
            resyncDownAll
        )
        return tracker1 && tracker2
    }

    /**
     * Reads the reply status and stores result_code in shared state as a side effect. The
     * invalid-file-ids check comes first, so such a reply is not FAIL even when result isn't
     * "success". optString returns "" for a missing key, which never equals "success".
     */
    private fun parseSyncResponse(jsonResponse: JSONObject): SyncServerResponse {
        val result = jsonResponse.optString("result")

        SyncHandlerObject.lastSyncUid = jsonResponse.optString("result_code")

        if (SyncHandlerObject.lastSyncUid == SyncConstants.INVALID_FILE_IDS) {
            return SyncServerResponse.INVALID_FILE_IDS
        } else if (result != "success") {
            return SyncServerResponse.FAIL
        } else {
            return SyncServerResponse.SUCCESS
        }
    }

    /**
     * Always reports true in the first field, whatever the processor returns.
     */
    override fun uploadChanges(canceled: AtomicBoolean): Added {
        return Added(true, recordAddProcessor.uploadNewRecords())
    }

    /**
     * A null cancel flag becomes a new, never-set flag. sendUpdateSecurityData runs whether
     * isBWPaid is true or false, and the method always returns true.
     */
    override fun syncBreachWatchPaid(isBWPaid: Boolean, canceled: AtomicBoolean?): Boolean {
        if (isBWPaid) {
            val passwordsBreachWatchHelper =
                UpdateRecordDataFactory.createUpdateRecordDataProcessor(context, canceled ?: AtomicBoolean())

            passwordsBreachWatchHelper.uploadRecordData()
        }
        updateSecurityDataProcessor.sendUpdateSecurityData()
        return true
    }

    /**
     * Rebuilds the pending lists, then loops one batch per pass. fullSyncRequired is only ever
     * raised here, to true when work is found; it is never cleared. On success the file-record
     * sync decides the result.
     */
    override fun resyncIfNeeded(canceled: AtomicBoolean, resyncDownAll: () -> Unit): Boolean {

        loadPendingRecords(canceled)

        var somethingFailed = false

        if (!SyncHandlerObject.fullSyncRequired) {
            SyncHandlerObject.fullSyncRequired = hasAnyPendingWork()
        }

        // Cancellation is checked only between batches, so a batch in flight completes.
        while (hasAnyPendingWork() && !canceled.get()) {
            if (!processPendingRecords(canceled, resyncDownAll)) {
                // Processing a batch failed. Abort the sync.
                somethingFailed = true
                break
            }
        }

        return if (somethingFailed) {
            false
        } else syncFileRecords(canceled, resyncDownAll)
    }

    /**
     * Uploads every last-good shared folder with the given email. It stops at the first folder
     * read after cancel, and always returns true.
     */
    override fun syncUserEmail(
        emailAddress: String,
        runSynchronously: Boolean,
        canceled: AtomicBoolean?
    ): Boolean {
        val sharedFolders = sharedFolderDao.fetchAllLastGoodFolders()

        val uploader = createSharedFolderUploader(
            emailAddress,
            runSynchronously,
            publicKeysFetcher
        )

        Observable.fromIterable(sharedFolders)
            .takeWhile(canceledPredicate(canceled ?: AtomicBoolean()))
            .doOnNext { }
            .blockingForEach { vo: SharedFolderVo ->
                uploader.uploadSharedFolder(vo, sharedFolderDao.fetchSharedFolder(vo.getUid()))
            }

        return true
    }

    /**
     * The item is ignored; only the flag decides whether the stream keeps taking items.
     */
    private fun canceledPredicate(canceled: AtomicBoolean): Predicate<Any> {
        return Predicate { _: Any -> !canceled.get() }
    }

    private fun createSharedFolderUploader(
        emailAddress: String,
        runSynchronously: Boolean,
        publicKeysFetcher: PublicKeysFetcher
    ): SharedFolderUploader {
        // CurrentThreadExecutor runs each task inline on the caller's thread. Otherwise tasks are
        // handed to the platform's shared thread pool.
        val uploaderExecutor = if (runSynchronously) CurrentThreadExecutor() else AsyncTask.THREAD_POOL_EXECUTOR

        return SharedFolderUploader(
            context,
            sharedFolderDao,
            emailAddress,
            Objects.requireNonNull<Executor>(uploaderExecutor)
        )
    }

    /**
     * Null or empty input does nothing. Otherwise the records the helper returns are queued in
     * recordsToResyncUp, which handleSyncResponse sends up afterward.
     */
    private fun removeInvalidFiles(invalidFileIds: JSONArray?) {
        if (JSONUtil.isEmpty(invalidFileIds)) {
            return
        }
        val records =
            RemoveInvalidFilesHelper(recordDao).removeInvalidFilesFromRecords(invalidFileIds)
        updateHandler.recordsToResyncUp.addAll(records)
    }

    /**
     * Applies a server reply in a fixed order. It records the status, clears the stored token and
     * email, and drops invalid file IDs. Next come the four status arrays, an optional full resync
     * down and record replacement. Queued records are sent up again, and last comes the static
     * save. Only a FAIL reply returns false, and it leaves the stored token and email untouched.
     */
    private fun handleSyncResponse(
        jsonResponse: JSONObject,
        canceled: AtomicBoolean,
        resyncDownAll: () -> Unit
    ): Boolean {
        val syncResponse = parseSyncResponse(jsonResponse)

        if (syncResponse === SyncServerResponse.FAIL) {
            return false
        } else {
            SyncHandlerObject.lastSyncToken = null
            SyncHandlerObject.lastSyncEmail = null
        }

        if (syncResponse === SyncServerResponse.INVALID_FILE_IDS) {
            val invalidFileIds = jsonResponse.optJSONArray(SyncConstants.INVALID_FILE_IDS)
            removeInvalidFiles(invalidFileIds)
        }

        // optLong gives 0 when the reply has no revision.
        val revision = jsonResponse.optLong("revision")

        var updateStatusObjArray =
            jsonResponse.optJSONArray("add_records")

        // Arrays are processed in this order: added, updated, removed, then deleted.
        processStatusArray(updateStatusObjArray, revision)

        updateStatusObjArray = jsonResponse.optJSONArray("update_records")
        processStatusArray(updateStatusObjArray, revision)

        updateStatusObjArray = jsonResponse.optJSONArray("removed_records")
        processStatusArray(updateStatusObjArray, revision)

        updateStatusObjArray = jsonResponse.optJSONArray("delete_records")
        processStatusArray(updateStatusObjArray, revision)

        if (RecordUpdateHandler.doResyncDown) {
            // The flag is cleared before the callback, so a nested handleSyncResponse does not run
            // the full resync again.
            RecordUpdateHandler.doResyncDown = false
            resyncDownAll.invoke()
        }

        val existingUids = RecordUpdateHandler.sRecordsToReplace
        // Always fetched through the share-object API, since the drive flag is false here.
        replaceRecords(existingUids, false, canceled)

        if (updateHandler.recordsToResyncUp != null && updateHandler.recordsToResyncUp!!.size > 0) {
            // Re-enters handleSyncResponse through requestSyncDown for records queued by status
            // handling or invalid-file removal.
            syncRecordsDown(updateHandler.recordsToResyncUp!!, canceled, resyncDownAll)
        }
        RecordUpdateHandler.saveRecords()
        return true
    }

    /**
     * Every entry gets the reply's single revision. optJSONObject yields null for an entry that
     * isn't an object, and that null is passed to handleStatus as is.
     */
    private fun processStatusArray(statusArray: JSONArray?, revision: Long) {
        if (statusArray != null && !JSONUtil.isEmpty(statusArray)) {
            val arraySize = statusArray!!.length()
            for (i in 0 until arraySize) {
                val resultObj = statusArray!!.optJSONObject(i)
                updateHandler.handleStatus(resultObj, revision)
            }
        }
    }

    /**
     * Builds a new response processor for each call. SyncProxy lets that processor call back into
     * replaceRecords with this batch's drive flag and cancel flag.
     */
    private fun sendRecordsUpdate(
        recordsUpdateResult: RecordsUpdateProcessor.RecordsUpdateResult,
        isDriveRecordResult: Boolean,
        canceled: AtomicBoolean,
        resyncDownAll: () -> Unit
    ): Boolean {
        val syncHandlerProxy = SyncProxy(
            resyncDownAll,
            ::replaceRecords,
            canceled,
            isDriveRecordResult
        )
        return RecordsUpdateResponseProcessor.newInstance(
            context,
            syncHandlerProxy
        ).handleRecordsUpdateResult(recordsUpdateResult)
    }


    /**
     * Runs each task at once on the calling thread, so uploads finish before syncUserEmail
     * returns.
     */
    private class CurrentThreadExecutor : Executor {
        override fun execute(`r`: Runnable) {
            `r`.run()
        }
    }


}
