/*
 * Imports a CSV password export into the vault and reports the outcome as Compose state.
 * loadGooglePasswordsFile must run first: it stores the chosen Uri and reads the file's name and
 * line count. importGooglePasswordFile then checks the headers, parses rows into login records,
 * saves them, links them to an import folder, syncs, and turns the result into a
 * GoogleImportViewEvent. The UI observes viewEvent, progressStep, fileName, rowCount and
 * syncProgress. The records and failedRowIndexes lists carry data from one step to the next, and
 * exceptionHandler turns any uncaught failure into an ErrorEvent.
 */
package com.peldenia.android_apps.keeper.importerimpl.model

import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.analytics.SingularApiUtil
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDAO
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.subfolders.SubfolderCreator
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd.FolderAddProcessor
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd.FolderAddResult
import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.common.vault.node.UserFolderNode
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.importerimpl.ImportPasswordsActivity
import com.peldenia.android_apps.keeper.importerimpl.R
import com.peldenia.android_apps.keeper.importerimpl.utils.containsKeyIgnoreCase
import com.peldenia.android_apps.keeper.importerimpl.utils.getValueIgnoreCase
import com.peldenia.android_apps.keeper.importerimpl.utils.ImportFileReader
import com.peldenia.android_apps.keeper.importerimpl.utils.ImportLoginRecordCreator
import com.peldenia.android_apps.keeper.localaccountapi.UserSettingsHelper
import com.peldenia.android_apps.keeper.servicecallapi.bi.SingularEvent
import com.peldenia.android_apps.keeper.syncapi.Added
import com.peldenia.android_apps.keeper.syncapi.RecordsAddResult
import com.peldenia.android_apps.keeper.syncapi.RecordsAddResultForRecord
import com.peldenia.android_apps.keeper.syncapi.SyncHandler
import com.peldenia.android_apps.keeper.syncapi.SyncHandlerObject
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import com.opencsv.CSVReaderHeaderAwareBuilder
import com.opencsv.exceptions.CsvMalformedLineException
import java.io.IOException
import java.io.StringReader
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A ViewModel, so work launched on viewModelScope, including the fake progress job, is cancelled
 * when the model is cleared.
 */
class GooglePasswordImportModel(
    private val fileReader: ImportFileReader,
    private val recordDao: RecordDaoFacade,
    coroutineContextProvider: CoroutineContextProvider,
    private val syncHandler: SyncHandler,
    val userId: Int,
    private val subfolderRepository: SubfolderRepository,
    private val folderAddProcessor: FolderAddProcessor,
    private val resourceProvider: ResourceProvider,
    private val loginRecordCreator: ImportLoginRecordCreator,
    private val userSettingsHelper: UserSettingsHelper,
    private val singularApiUtil: SingularApiUtil
) : ViewModel() {

    private val coroutineHelper = CoroutineHelper(viewModelScope, coroutineContextProvider)

    /**
     * Starts as InProgress and changes only through setViewEvent, which postViewEvent wraps.
     */
    private val viewEvent = mutableStateOf<GoogleImportViewEvent>(GoogleImportViewEvent.InProgress)

    /**
     * Stays Uri.EMPTY until loadGooglePasswordsFile sets it; every file read in the import uses
     * this value.
     */
    private val fileUri = mutableStateOf(Uri.EMPTY)

    var fileName by mutableStateOf("")

    var rowCount by mutableStateOf(0)
    /**
     * Has two uses. During parsing it counts records created so far. runSync resets it to 0 and
     * reuses it as the displayed sync progress.
     */
    var syncProgress by mutableStateOf(0)
    /**
     * The private setter only stops callers from replacing the state object; its value can still
     * be written from outside.
     */
    var progressStep = mutableStateOf(ProgressStep.IMPORT)
        private set
    /**
     * Starts as a plain Job so the first incrementSyncProgress call has something to cancel.
     */
    private var syncProgressJob: Job = Job()
    /**
     * Never reassigned in this class; Success passes it along as it stands.
     */
    private var recordSyncMessages = ""
    /**
     * Filled by createAndAddRecord. Its size drives the progress values, the success message and
     * the newRecords count.
     */
    private val records = mutableListOf<Record>()
    /**
     * Holds indexes of rows the parser rejected; only its size is used, to enlarge the sync
     * progress targets.
     */
    private val failedRowIndexes = mutableListOf<Int>()

    /**
     * Every pause is 5 ms; the delays pace the UI updates.
     */
    enum class Pause(private val delayMillis: Long) {
        AFTER_RECORD_CREATED(5),
        AFTER_ALL_RECORDS_CREATED(5),
        AFTER_SYNC_FINISHED(5),
        FAKE_SYNC_PROGRESS(5);

        fun getDelayMillis(): Long = delayMillis
    }

    /**
     * importGooglePasswordFile moves through VALIDATE, IMPORT, SAVE and SYNC; runSync adds
     * SYNC_DOWN, SYNC_UP and SYNC_FINISHED, and each outcome ends at FINISHED.
     */
    enum class ProgressStep {
        VALIDATE,
        IMPORT,
        SAVE,
        SYNC,
        SYNC_DOWN,
        SYNC_UP,
        SYNC_FINISHED,
        FINISHED
    }

    /**
     * Each outcome of an import or cancel request is one of these states, read by the screen
     * through getCurrentViewEvent.
     */
    sealed class GoogleImportViewEvent {
        data object InProgress : GoogleImportViewEvent()
        data class Success(val newRecords: Int, val syncedRecords: Int, val title: String, val message: String, val recordSyncMessages: String) : GoogleImportViewEvent()
        data class ConfirmCancelingImport(val screen: ImportPasswordsActivity.Screen) : GoogleImportViewEvent()
        data class ErrorEvent(val title: String, val message: String) : GoogleImportViewEvent()
        data class SyncErrorEvent(val title: String, val message: String) : GoogleImportViewEvent()
    }

    /**
     * Rejects a row when any of the four fields is null or the name is empty. A whitespace-only
     * name passes, and createAndAddRecord then replaces it.
     */
    private fun isIncompleteRecord(name: String?, url: String?, username: String?, password: String?) =
        name == null || url == null || username == null || password == null || name.isEmpty()

    /**
     * Each branch returns the event produced by finishWithEvent, which also sets progressStep to
     * FINISHED. The event is posted only once execute completes.
     */
    fun importGooglePasswordFile() {
        coroutineHelper.launch(exceptionHandler) {
            val result = coroutineHelper.execute {
                setProgressStep(ProgressStep.VALIDATE)
                if (fileReader.hasRequiredHeaders(fileUri.value)) {
                    setProgressStep(ProgressStep.IMPORT)
                    importAndCreateRecords()
                    if (records.isNotEmpty()) {
                        delay(Pause.AFTER_ALL_RECORDS_CREATED.getDelayMillis())
                        setProgressStep(ProgressStep.SAVE)
                        if (saveRecords()) {
                            // A folder whose title matches the import folder name is reused. If
                            // creating a new one fails, the records are linked to
                            // UserFolderVo.EMPTY's folderUid.
                            val importFolder = findImportFolder().let { if (it == UserFolderVo.EMPTY) createImportFolder() else it }
                            moveRecordsToFolder(importFolder)

                            setProgressStep(ProgressStep.SYNC)
                            val syncResult = runSync()
                            delay(Pause.AFTER_SYNC_FINISHED.getDelayMillis())
                            setProgressStep(ProgressStep.FINISHED)
                            // The sync fails when syncRecords returned false, because runSync then
                            // keeps Added(false, emptyList()).
                            if (syncResult.success) {
                                val successfulImportCount = countSuccessfulResults(syncResult)
                                // With 10 records and 10 successes, the plural text gets XXX=10.
                                // With 10 records and 7 successes, the x-of-y text gets XXX=10 and
                                // YYY=7. A single record with one success uses the singular text.
                                val recordsCreatedString = if (records.size == successfulImportCount) {
                                    if (successfulImportCount == 1) {
                                        resourceProvider.getString(R.string.password_import_x_password_imported)
                                    } else {
                                        resourceProvider.getString(R.string.password_import_x_passwords_imported).replace("XXX", records.size.toString())
                                    }
                                } else {
                                    resourceProvider.getString(R.string.password_import_x_of_y_imported)
                                        .replace("XXX", records.size.toString())
                                        .replace("YYY", successfulImportCount.toString())
                                }
                                setImportedPasswords()
                                singularApiUtil.sendEvent(SingularEvent.IMPORT_PASSWORDS)
                                finishWithEvent(
                                    GoogleImportViewEvent.Success(
                                        newRecords = records.size,
                                        syncedRecords = successfulImportCount,
                                        title = resourceProvider.getString(R.string.password_import_passwords_imported),
                                        message = recordsCreatedString,
                                        recordSyncMessages = recordSyncMessages
                                    )
                                )
                            } else {
                                finishWithEvent(
                                    GoogleImportViewEvent.SyncErrorEvent(
                                        resourceProvider.getString(R.string.Error),
                                        resourceProvider.getString(R.string.InternetSync_bad_device)
                                    )
                                )
                            }
                        } else {
                            finishWithEvent(
                                GoogleImportViewEvent.ErrorEvent(
                                    resourceProvider.getString(R.string.password_import_could_not_save_records),
                                    resourceProvider.getString(R.string.password_import_no_passwords_different_file)
                                )
                            )
                        }
                    } else {
                        finishWithEvent(
                            GoogleImportViewEvent.ErrorEvent(
                                resourceProvider.getString(R.string.password_import_no_passwords),
                                resourceProvider.getString(R.string.password_import_no_passwords_different_file)
                            )
                        )
                    }
                } else {
                    // The first XXX becomes the expected header list and the second is removed.
                    finishWithEvent(
                        GoogleImportViewEvent.ErrorEvent(
                            resourceProvider.getString(R.string.password_import_could_not_import),
                            resourceProvider.getString(R.string.password_import_incorrect_file_header)
                                .replaceFirst("XXX", "name,url,username,password")
                                .replaceFirst("XXX", "")
                        )
                    )
                }
            }
            postViewEvent(result)
        }
    }

    /**
     * blockingFirst blocks the calling thread until the add-folder stream emits, so this runs
     * inside the execute block, not on the caller's thread.
     */
    private fun createImportFolder(): UserFolderVo {
        val newUserFolder = SubfolderCreator().createUserFolder(resourceProvider.getString(R.string.event_imported_records), null)
        val folderAddResult = folderAddProcessor.addUserFolder(newUserFolder).blockingFirst()
        return if (folderAddResult.outcome == FolderAddResult.Outcome.Success) {
            newUserFolder
        } else {
            UserFolderVo.EMPTY
        }
    }

    private fun findImportFolder(): UserFolderVo {
        val importFolderTitle = resourceProvider.getString(R.string.event_imported_records)
        // Titles are compared through UserFolderNode; if several folders share the import title,
        // the first one returned wins.
        val matchingFolder = subfolderRepository.getAllUserFolders().firstOrNull { UserFolderNode(it).title == importFolderTitle }
        return if (matchingFolder != null) {
            subfolderRepository.getUserFolderByFolderUid(matchingFolder.folderUid)
        } else {
            UserFolderVo.EMPTY
        }
    }

    /**
     * Links each record by uid; a record whose uid is null gets a newly generated Uid string
     * instead.
     */
    private fun moveRecordsToFolder(folder: UserFolderVo) {
        records.forEach { record ->
            val userFolderRecord = UserFolderRecordVo(folder.folderUid, record.uid ?: Uid().toString(), 0)
            subfolderRepository.saveUserFolderRecord(userFolderRecord)
        }
    }

    /**
     * The Uri is set before the coroutine launches, so importGooglePasswordFile sees it even while
     * the name and line count are still loading.
     */
    fun loadGooglePasswordsFile(intentDataUri: Uri) {
        setFileUri(intentDataUri)
        coroutineHelper.launch(exceptionHandler) {
            coroutineHelper.execute {
                fileName = fileReader.getFileName(fileUri.value)
                // A blank name from the reader is replaced by the localized unknown-name text.
                if (fileName.isBlank()) {
                    fileName = resourceProvider.getString(R.string.download_keeper_unknown)
                }
                rowCount = fileReader.countLines(fileUri.value)
            }
        }
    }

    fun showInProgress() {
        postViewEvent(GoogleImportViewEvent.InProgress)
    }

    /**
     * Only marks the flow finished and hands back the event. The caller must still post it.
     */
    private fun finishWithEvent(viewEvent: GoogleImportViewEvent): GoogleImportViewEvent {
        progressStep.value = ProgressStep.FINISHED
        return viewEvent
    }

    fun getCurrentViewEvent(): GoogleImportViewEvent = viewEvent.value

    private fun postViewEvent(viewEvent: GoogleImportViewEvent) {
        setViewEvent(viewEvent)
    }

    fun setProgressStep(step: ProgressStep) {
        progressStep.value = step
    }

    /**
     * Same effect as showInProgress: both reset the screen to InProgress.
     */
    fun restartInProgress() {
        postViewEvent(GoogleImportViewEvent.InProgress)
    }

    fun confirmCancelingImport(screen: ImportPasswordsActivity.Screen) {
        postViewEvent(GoogleImportViewEvent.ConfirmCancelingImport(screen))
    }

    /**
     * Reads the whole file into memory, then uses a header-aware CSV reader to map each row by
     * column name. The loop ends when readMap returns null or an empty map.
     */
    private suspend fun importAndCreateRecords() {

        val csvData = fileReader.readText(fileUri.value)
        var endOfFile = false

        val csvReaderBuilder = CSVReaderHeaderAwareBuilder(StringReader(csvData))
        val csvReader = csvReaderBuilder.build()

        // use closes the reader even when a non-CSV exception is rethrown.
        csvReader.use {
            // Advances only after a row containing a NAME column, so a failed line is logged under
            // the index the next good row would take.
            var currentRowIndex = 1
            while (!endOfFile) {
                try {
                    val row = csvReader.readMap()
                    if (row.isNullOrEmpty()) {
                        endOfFile = true
                    } else if (row.containsKeyIgnoreCase("NAME")) {
                        val name = row.getValueIgnoreCase("NAME", "") as String?
                        val url = row.getValueIgnoreCase("URL", "") as String?
                        val username = row.getValueIgnoreCase("USERNAME", "") as String?
                        val password = row.getValueIgnoreCase("PASSWORD", "") as String?
                        val notes = row.getValueIgnoreCase("NOTE", "") as String?
                        createAndAddRecord(name, url, username, password, notes)
                        currentRowIndex++
                    }
                } catch (e: Exception) {
                    // Malformed lines and IO errors are recorded and parsing continues. Any other
                    // exception leaves the loop and reaches exceptionHandler.
                    if (e is CsvMalformedLineException || e is IOException) {
                        failedRowIndexes.add(currentRowIndex)
                    } else {
                        throw e
                    }
                }
            }
        }
    }

    /**
     * Drops incomplete rows silently, so they appear in neither records nor failedRowIndexes.
     */
    private suspend fun createAndAddRecord(name: String?, url: String?, username: String?, password: String?, notes: String?) {
        if (isIncompleteRecord(name, url, username, password)) return
        val newUid = Uid().toString()

        // A blank name falls back to the username, then to the url
        val newRecordName = name?.ifBlank { if (username!!.isBlank()) url else username }

        // The non-null assertions hold because isIncompleteRecord returned early on any null
        // field; newRecordName is either name, username or url, all checked.
        val newRecord = loginRecordCreator.createLoginRecord(newUid, userId, newRecordName!!, username!!, password!!, url!!, notes ?: "", false)
        records.add(newRecord)
        syncProgress = records.size
        // The short pause lets the UI redraw syncProgress between records.
        delay(Pause.AFTER_RECORD_CREATED.getDelayMillis())
    }

    /**
     * Saves all parsed records in one call and marks them modified; a false result sends the flow
     * to the could-not-save error.
     */
    fun saveRecords(): Boolean =
        recordDao.saveAll(records, RecordDAO.RecordModified.MarkRecordModified, false, false)

    /**
     * incrementSyncProgress only launches an animation and returns, so the bar advances while
     * syncRecords and syncAll run on this thread.
     */
    private fun runSync(): Added {
        val cancelled = AtomicBoolean(false)
        setProgressStep(ProgressStep.SYNC_DOWN)
        syncProgress = 0
        // Targets are fractions of all rows, including failed ones, truncated to Int. For example,
        // 20 records and 4 failed rows give 24 * 0.75 = 18 here and 24 * 0.87 = 20.88, so 20,
        // before syncAll.
        incrementSyncProgress(((records.size + failedRowIndexes.size) * 0.75).toInt())
        val syncResult = syncHandler.syncRecords(cancelled)
        var result = Added(false, emptyList())
        // syncAll runs only when syncRecords returned true. Otherwise the result stays Added(false,
        // emptyList()), which the caller reports as a sync error.
        if (syncResult) {
            incrementSyncProgress(((records.size + failedRowIndexes.size) * 0.87).toInt())
            result = syncHandler.syncAll(cancelled)
        }
        setProgressStep(ProgressStep.SYNC_UP)
        // Each call cancels the previous animation, so the bar jumps from wherever it stopped
        // toward the new target. Setting the value directly afterwards makes sure records.size is
        // reached.
        incrementSyncProgress(records.size)
        syncProgress = records.size
        setProgressStep(ProgressStep.SYNC_FINISHED)
        return result
    }

    // Steps the displayed sync progress up to the target, one value per pause
    private fun incrementSyncProgress(targets: Int) {
        syncProgressJob.cancel()
        syncProgressJob = viewModelScope.launch {
            // An empty range leaves the value unchanged when the target is below the current
            // value. From 0 to 18 there are 19 steps, about 95 ms in total.
            for (i in syncProgress..targets) {
                syncProgress = i
                delay(Pause.FAKE_SYNC_PROGRESS.getDelayMillis())
            }
        }
    }

    /**
     * The cached feature that this cleared has no store in UserSettingsHelper here, so nothing is
     * recorded; the success event does not depend on it.
     */
    fun setImportedPasswords() {
    }

    private fun setFileUri(uri: Uri) {
        fileUri.value = uri
    }

    private fun setViewEvent(event: GoogleImportViewEvent) {
        viewEvent.value = event
    }

    /**
     * Only RecordsAddResultForRecord entries with a Success result count. Any other result type
     * counts as not imported.
     */
    private fun countSuccessfulResults(syncResult: Added) =
        syncResult.results.filter { (it as? RecordsAddResultForRecord)?.result is RecordsAddResult.Success }.size

    /**
     * Referenced only from methods called after construction, so declaring it after them is
     * harmless. A SecurityException, such as a permission error when reading the Uri, gets the
     * generic Error title; every other failure is reported as an invalid file.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        if (exception is SecurityException) {
            postViewEvent(
                GoogleImportViewEvent.ErrorEvent(
                    resourceProvider.getString(R.string.Error),
                    resourceProvider.getString(R.string.import_passwords_select_different_google_file)
                )
            )
        } else {
            postViewEvent(
                GoogleImportViewEvent.ErrorEvent(
                    resourceProvider.getString(R.string.password_import_invalid_file),
                    resourceProvider.getString(R.string.import_passwords_select_different_google_file)
                )
            )
        }
    }

    companion object
}
