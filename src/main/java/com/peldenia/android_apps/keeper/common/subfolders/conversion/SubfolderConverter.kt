/*
 * Converts an account's records from plain folder names into server-side subfolders, one run at a
 * time. Each entry point claims an atomic flag, runs convertToSubFolders inside an Observable and
 * clears the flag in doFinally. A run checks local preconditions and asks ConversionStatusChecker
 * for the server status. If the server already has subfolders, it marks the client converted and
 * syncs down. Otherwise it groups owned records by folder name, sends one command built by
 * ApiCommandCreator, and stores the resulting folders and records inside a database transaction.
 * All storage, network and UI work goes through the nested interfaces that the constructor
 * receives.
 */
package com.peldenia.android_apps.keeper.common.subfolders.conversion

import android.util.Log
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.common.util.encryption.AppClientKey
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil
import com.peldenia.android_apps.keeper.utils.StringUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

import java.util.Arrays
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONArray
import org.json.JSONObject

/**
 * Between runs, the only state kept is options and the in-progress flag; every collaborator comes
 * in through the constructor.
 */
class SubfolderConverter(private val networkStatus: NetworkStatus, private val api: API, private val commandCreator: ApiCommandCreator, private val conversionStatusChecker: ConversionStatusChecker, private val appClientKey: AppClientKey, private val conversionRecordDao: ConversionRecordDao, private val sharedFolderService: SharedFolderService, private val internetSync: InternetSyncHelper, private val progressDisplay: ProgressDisplay, private val databaseTransactionHelper: DatabaseTransactionHelper) {

    /**
     * Zero sets no option bit, so the progress screen stays hidden until an entry point stores its
     * own value.
     */
    private var defaultOptions = 0
    private val TAG = "SubfolderConverter"
    /**
     * True from the moment an entry point claims a run until doFinally resets it.
     */
    private val conversionInProgress = AtomicBoolean(false)
    /**
     * One Action shared by both entry points. doFinally runs it on completion, on error or on
     * disposal.
     */
    private val clearConversionInProgress = Action { conversionInProgress.set(false) }

    private var options = defaultOptions

    /**
     * options is shared state, so it is set only after this call has claimed the in-progress flag.
     */
    fun convertToSubFoldersAsync(options: Int) {
        // Losing the compareAndSet means a run is already going, so this call does nothing and its
        // options are dropped.
        if (!conversionInProgress.compareAndSet(false, true)) {
            return
        }
        this.options = options

        // The work runs on an io thread, so the progress calls inside convertToSubFolders happen
        // there. After observeOn, the error handler and doFinally run on the main thread.
        val conversion = Observable.fromCallable { convertToSubFolders() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(clearConversionInProgress)

        // The emitted value is ignored; only a thrown error reaches the handler, including one
        // from blockingFirst or the API call.
        conversion.subscribe({}) { throwable ->
            onConversionError(throwable)
        }
    }

    fun convertToSubFoldersSync(options: Int) {
        if (!conversionInProgress.compareAndSet(false, true)) {
            return
        }
        this.options = options
        // Without subscribeOn the callable runs on the caller's thread, so subscribe returns only
        // after the whole conversion, flag reset included.
        val conversion = Observable.fromCallable { convertToSubFolders() }.doFinally(clearConversionInProgress)

        conversion.subscribe({}) { throwable ->
            onConversionError(throwable)
        }
    }

    /**
     * Handles any exception escaping convertToSubFolders, and hides the screen in case it was
     * shown before the failure.
     */
    private fun onConversionError(throwable: Throwable) {
        Log.e(TAG, "Subfolder conversion failed", throwable)
        if (shouldDisplayProgress()) {
            progressDisplay.hideProgressScreen()
        }
    }

    private fun convertToSubFolders() {
        // This return comes before the progress screen is shown, so nothing needs hiding.
        if (!canConversionBegin()) {
            return
        }

        if (shouldDisplayProgress()) {
            progressDisplay.showProgressScreen()
        }

        // Blocks this thread until the checker emits; an empty or failing stream throws and ends
        // the run in onConversionError.
        val subfolderConversionStatus = getSubfolderConversionStatus()

        // Only local state changes here; the full sync follows only when the partial sync returns
        // true.
        if (isAlreadyConverted(subfolderConversionStatus)) {
            conversionRecordDao.setClientConvertedToSubfolders(true)
            if (syncDown(InternetSyncHelper.SyncType.Partial)) {
                syncDown(InternetSyncHelper.SyncType.Full)
            }
            if (shouldDisplayProgress()) {
                progressDisplay.hideProgressScreen()
            }
            return
        }

        // Only NotConverted gets past this point: Converted was handled above, and DeviceOffline
        // or Error stop the run.
        if (!canContinueConversion(subfolderConversionStatus)) {
            if (shouldDisplayProgress()) {
                progressDisplay.hideProgressScreen()
            }
            return
        }

        // The conversion command is built only after a partial sync returns true; otherwise the
        // run just hides the screen.
        if (syncDown(InternetSyncHelper.SyncType.Partial)) {
            syncComplete()
        } else {
            syncFailed()
        }
    }

    /**
     * SHOW_PROGRESS_DIALOG is bit 0. For example, options 3 gives 3 and 1 = 1, so true; options 2
     * gives 0, so false.
     */
    private fun shouldDisplayProgress(): Boolean = (options and SHOW_PROGRESS_DIALOG) == SHOW_PROGRESS_DIALOG

    private fun syncComplete() {
        val recordsWithAFolder = getRecordsWithAFolder()

        // Records sharing a folder name form one group: two in Work and one in Home give two
        // entries. A null folder becomes an empty key, and blank keys are dropped.
        val recordsByFolder = recordsWithAFolder.groupBy { record -> record.folder ?: "" }.filterKeys { StringUtil.notBlank(it) }

        val folderConversionDataList = recordsByFolder.map { createFolderConversionData(it) }

        // One command carries every folder group. Its JSON is kept because saveFolders later reads
        // the folders and records back from it.
        val command = commandCreator.createConvertToFoldersCommand(folderConversionDataList)
        val response = api.getResponseFor(command)

        // The result is true only when the server reports the account as already converted
        withDatabaseTransaction {
            if (accountWasConverted(response)) {
                conversionRecordDao.setClientConvertedToSubfolders(true)
                return@withDatabaseTransaction true
            } else {
                // A response that is neither exists nor success leaves local data untouched, yet
                // the block still returns false, so a full sync runs.
                if (updatedWasSuccessful(response)) {
                    conversionRecordDao.setClientConvertedToSubfolders(true)
                    // The folders stored locally come from the request that was sent, not from the
                    // response.
                    saveFolders(command)
                    updateSharedFoldersData()
                }
            }
            return@withDatabaseTransaction false
        }.also { accountWasConverted ->
            if (!accountWasConverted) {
                // Runs after the transaction has ended, whether or not the update succeeded.
                syncDown(InternetSyncHelper.SyncType.Full)
            }
        }

        if (shouldDisplayProgress()) {
            progressDisplay.hideProgressScreen()
        }
    }

    private fun inTrans() = databaseTransactionHelper.inTransaction()


    /**
     * finishSuccessfulTransaction is reached only when action returns normally, while
     * endTransaction runs either way. A throw therefore ends the transaction without marking it
     * successful. Because the function is inline, return@withDatabaseTransaction leaves only the
     * lambda and passes its value back.
     */
    private inline fun <T> withDatabaseTransaction(action: () -> T): T {
        databaseTransactionHelper.startTransaction()
        try {
            val result = action()
            databaseTransactionHelper.finishSuccessfulTransaction()
            return result
        } finally {
            databaseTransactionHelper.endTransaction()
        }
    }


    private fun updateSharedFoldersData() {
        // Saves again each shared folder the service fetches, after the converted folders have
        // been stored.
        sharedFolderService.fetchAllFolders().forEach { sharedFolder ->
            sharedFolderService.saveFolder(sharedFolder, false)
        }
    }

    private fun saveFolders(convertToFoldersJson: JSONObject) {
        // optJSONArray yields null for a missing key, and that part is then skipped.
        val folders = convertToFoldersJson.optJSONArray(ApiCommandCreator.RequestProps.folders_prop)
        val records = convertToFoldersJson.optJSONArray(ApiCommandCreator.RequestProps.record_prop)
        folders?.let { conversionRecordDao.saveUserFolders(folders) }
        records?.let { conversionRecordDao.saveFolderRecords(records) }
    }

    private fun syncDown(syncType: InternetSyncHelper.SyncType): Boolean {
        return internetSync.internetSync(syncType)
    }

    private fun accountWasConverted(response: JSONObject) = "exists" == ApiResponseMessageUtils.resultCode(response)

    private fun createFolderConversionData(entry: Map.Entry<String, List<Record>>): FolderConversionData {
        val folderName = entry.key
        // Each folder gets a fresh uid and a newly generated key, so two runs over the same
        // records produce different folders.
        val folderUid = Uid().toString()
        val folderKey = EncryptionUtil.generateKey()
        // Every record must carry a uid; a null one throws, and the run fails through
        // onConversionError.
        val recordUids = entry.value.map { it.uid!! }.toList()

        return FolderConversionData(folderName, folderUid, folderKey, recordUids)
    }

    private fun getRecordsWithAFolder(): List<Record> {
        // Only records the user owns that also have a non-blank folder name are converted.
        val recordsNotInASharedFolder = conversionRecordDao.getRecordsNotInASharedFolder()

        return recordsNotInASharedFolder.filter { record ->
            record.isOwner
        }.filter { record ->
            StringUtil.notBlank(record.folder)
        }
    }

    private fun updatedWasSuccessful(response: JSONObject) = ApiResponseMessageUtils.isSuccess(response)


    private fun isAlreadyConverted(statusCheckerResult: ConversionStatusChecker.ConversionStatusResult) =
            statusCheckerResult.outcome == ConversionStatusChecker.ConversionStatusResult.Outcome.Converted

    private fun canContinueConversion(statusCheckerResult: ConversionStatusChecker.ConversionStatusResult) =
            statusCheckerResult.outcome != ConversionStatusChecker.ConversionStatusResult.Outcome.DeviceOffline && statusCheckerResult.outcome != ConversionStatusChecker.ConversionStatusResult.Outcome.Error

    private fun syncFailed() {
        if (shouldDisplayProgress()) {
            progressDisplay.hideProgressScreen()
        }
    }

    /**
     * The order matters. The in-progress flag is claimed by the calling entry point, and it stays
     * set after any false return here until doFinally clears it.
     */
    private fun canConversionBegin(): Boolean {
        // A client already marked converted never starts another run.
        if (conversionRecordDao.isClientConvertedToSubfolders()) {
            return false
        }

        if (!availableToRun()) {
            return false
        }

        // The app client key must report conversion first; otherwise the run stops before any
        // progress is shown.
        if (!appClientKey.isConvertedToClientKey()) {
            return false
        }

        if (!networkStatus.isOnline) {
            return false
        }

        return true
    }

    private fun availableToRun(): Boolean {
        // Only one caller can move the flag from false to true, which the entry points do before
        // scheduling the conversion. Concurrent calls return there until it finishes.
        return conversionInProgress.get()
    }

    private fun getSubfolderConversionStatus(): ConversionStatusChecker.ConversionStatusResult {
        return conversionStatusChecker.isAccountConvertedToSubfolders().blockingFirst()
    }

    /**
     * Describes one folder to create: its name, new uid and key, and the uids of the records moved
     * into it.
     */
    data class FolderConversionData(val folderName: String, val folderUid: String, val folderKey: ByteArray, val recordUids: List<String>) {
        override fun toString(): String {
            // Prints the key as xxxx so the raw bytes stay out of logs.
            return "FolderConversionData(folderName='$folderName', folderUid='$folderUid', folderKey=xxxx, recordUids=$recordUids)"
        }

        /**
         * Compares the key by contents with Arrays.equals, because ByteArray equality is by
         * reference.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as FolderConversionData

            if (folderName != other.folderName) return false
            if (folderUid != other.folderUid) return false
            if (!Arrays.equals(folderKey, other.folderKey)) return false
            if (recordUids != other.recordUids) return false

            return true
        }

        /**
         * Hashes the key by contents so that equal objects give equal hashes.
         */
        override fun hashCode(): Int {
            var result = folderName.hashCode()
            result = 31 * result + folderUid.hashCode()
            result = 31 * result + Arrays.hashCode(folderKey)
            result = 31 * result + recordUids.hashCode()
            return result
        }
    }

    /**
     * Builds the JSON request bodies. RequestProps holds their keys, and saveFolders reads folders
     * and records back by these keys.
     */
    interface ApiCommandCreator {
        class RequestProps {
            companion object {
                const val convert_to_folders_prop = "convert_to_folders"
                const val revision_prop = "revision"
                const val folders_prop = "folders"
                const val folder_uid_prop = "folder_uid"
                const val folder_key_prop = "folder_key"
                const val record_prop = "records"
                const val record_uid_prop = "record_uid"
                const val data_prop = "data"
            }
        }

        @Suppress("SpellCheckingInspection")
        fun createCheckFlagsCommand(): JSONObject
        fun createConvertToFoldersCommand(folderConversionDataList: List<FolderConversionData>): JSONObject
    }

    /**
     * Reports the server-side status; the converter uses only the first emission.
     */
    interface ConversionStatusChecker {
        class ConversionStatusResult(val outcome: Outcome) {
            override fun toString(): String {
                return "ConversionStatusResult(outcome=$outcome)"
            }

            enum class Outcome {
                DeviceOffline, Converted, NotConverted, Error
            }
        }

        fun isAccountConvertedToSubfolders(): Observable<ConversionStatusResult>
    }

    /**
     * A true result from internetSync gates the follow-up steps in the converter.
     */
    interface InternetSyncHelper {
        @Suppress("unused")
        enum class SyncType {
            Full,
            Partial
        }

        fun internetSync(syncType: SyncType): Boolean
    }

    interface InternetSyncObserver {
        fun observeInternetSync(): Observable<Boolean>
    }

    interface ProgressDisplay {
        fun showProgressScreen()
        fun hideProgressScreen()
    }

    /**
     * Called as start, then finishSuccessfulTransaction only on success, then endTransaction
     * always.
     */
    interface DatabaseTransactionHelper {
        fun startTransaction()
        fun endTransaction()
        fun inTransaction(): Boolean
        fun finishSuccessfulTransaction()
    }

    interface ConversionRecordDao {
        fun setClientConvertedToSubfolders(converted: Boolean)
        fun saveFolderRecords(folderRecords: JSONArray)
        fun saveUserFolders(userFolders: JSONArray)
        fun getRecordsNotInASharedFolder(): List<Record>
        fun isClientConvertedToSubfolders(): Boolean
    }

    companion object {
        /**
         * Bit 0 of the options value. HIDE_PROGRESS_DIALOG is zero and sets no bit.
         */
        const val SHOW_PROGRESS_DIALOG = 1 shl 0

        @Suppress("unused")
        const val HIDE_PROGRESS_DIALOG = 0
    }


}
