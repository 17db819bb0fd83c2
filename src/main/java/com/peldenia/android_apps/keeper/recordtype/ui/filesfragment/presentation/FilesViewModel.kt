/*
 * Runs the files section of a record screen: it loads stored file records as thumbnails, checks
 * whether the user may upload or download, and turns WorkManager upload, download and delete jobs
 * into one-shot view events. Public entry points check network, login and permission first, then
 * either emit a `FilesViewEvent` or start work. Each upload or download work request's `WorkInfo`
 * is attached as a source to a `MediatorLiveData`, and the source is removed once the work reaches
 * a terminal state. Upload outcomes are counted in `typedRecordFileUploadStateHelper` until the
 * whole batch has finished. That helper is reset by `enteringEditMode` and
 * `recordSuccessfullySaved`, and `discardChanges` reads it. All `LiveData` writes happen on the
 * main thread, either inside `launchOnMain` or through `ensureRunOnMainThread`.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.peldenia.android_apps.keeper.DetailLogic
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.common.account.AccountTypeFacade
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheckProvider
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.recordtype.domain.filesadd.FilesAddData
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.common.workmanager.files.delete.DeleteFileRecordWorker
import com.peldenia.android_apps.keeper.common.workmanager.files.download.TypedRecordFileDownloadWorker
import com.peldenia.android_apps.keeper.common.workmanager.files.download.TypedRecordFileDownloadWorker.FileDownloadResult.FilesDownloadError
import com.peldenia.android_apps.keeper.common.workmanager.files.download.TypedRecordFileDownloadWorker.FileDownloadResult.InvalidData
import com.peldenia.android_apps.keeper.common.workmanager.files.download.TypedRecordFileDownloadWorker.FileDownloadResult.Success
import com.peldenia.android_apps.keeper.common.workmanager.files.upload.TypedRecordFileUploadWorker
import com.peldenia.android_apps.keeper.common.workmanager.files.upload.TypedRecordFileUploadWorker.Companion.FileUploadProgress
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.files.FileUploadUpgradeResponses
import com.peldenia.android_apps.keeper.files.FilesUploader
import com.peldenia.android_apps.keeper.files.FilesUploader.FileTooBig
import com.peldenia.android_apps.keeper.files.FilesUploader.InitializeFileUploadResult
import com.peldenia.android_apps.keeper.record.RecordFileDownloadAllowedLogic
import com.peldenia.android_apps.keeper.record.RecordFileDownloadAllowedLogic.RecordFileDownloadAllowedResult
import com.peldenia.android_apps.keeper.record.RecordFileUploadAllowedLogic
import com.peldenia.android_apps.keeper.record.RecordFileUploadAllowedLogic.RecordFileUploadAllowedResult
import com.peldenia.android_apps.keeper.record.RecordFileUploadAllowedLogic.RecordFileUploadAllowedResult.ExpiredStoragePlanForEnterprise
import com.peldenia.android_apps.keeper.record.RecordFileUploadAllowedLogic.RecordFileUploadAllowedResult.FileUploadRestricted
import com.peldenia.android_apps.keeper.record.RecordFileUploadAllowedLogic.RecordFileUploadAllowedResult.StoragePaymentRequired
import com.peldenia.android_apps.keeper.record.RecordFileUploadAllowedLogic.RecordFileUploadAllowedResult.UploadAllowed
import com.peldenia.android_apps.keeper.record.detail.domain.RecordViewFilesAllowedLogic
import com.peldenia.android_apps.keeper.record.detail.domain.RecordViewFilesAllowedLogic.MayUserViewFilesLogicResult
import com.peldenia.android_apps.keeper.record.detail.domain.RecordViewFilesAllowedLogic.MayUserViewFilesLogicResult.AllowedToViewFiles
import com.peldenia.android_apps.keeper.record.detail.domain.RecordViewFilesAllowedLogic.MayUserViewFilesLogicResult.RenewStorage
import com.peldenia.android_apps.keeper.record.detail.domain.RecordViewFilesAllowedLogic.MayUserViewFilesLogicResult.StorageUpgrade
import com.peldenia.android_apps.keeper.record.edit.domain.FileUploadStateHelper
import com.peldenia.android_apps.keeper.record.edit.domain.TypedRecordSaver
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.domain.FileDecrypter
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.domain.FileDecrypter.DecryptFileResult
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.domain.FileDecrypter.DecryptFileResult.FailedToLocateFile
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.FilesViewEvent.DialogMessage
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.FilesViewEvent.DisplayRecordFileCameraOrExistingDialog
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.FilesViewEvent.DisplayServerStorageError
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.FilesViewEvent.DisplayStoragePaymentRequired
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.FilesViewEvent.PromptToAttachFilePhotoOrVideo
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.FilesViewEvent.PurchaseDialogMessage
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.FilesViewEvent.RecordFileAddedToRecord
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.FilesViewEvent.RecordFileFailedToUpload
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.FilesViewEvent.SeriesOfDialogsToDisplay
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.FilesViewEvent.ToastStringMessage
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.FilesViewEvent.UploadOrDownload
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.RecordFileDownloadViewEvent.FileDownloadAndDecryptSuccess
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.RecordFileUploadViewEvent.AllFileUploadsCompleted
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.RecordFileUploadViewEvent.FileUploadStarted
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.RecordFileUploadViewEvent.FileUploadSuccess
import com.peldenia.android_apps.keeper.recordtypeapi.FileRecord
import com.peldenia.android_apps.keeper.recordtypeapi.ui.FileRecordUiData
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.veltalix.proto.AccountSummary
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import org.json.JSONObject
import java.io.File
import java.util.UUID
import javax.inject.Inject

/**
 * `contextProvider` is used only to build `coroutineHelper`. Blocking repository, decrypt and API
 * calls run in its IO context, and their results are applied back on main.
 */
class FilesViewModel @Inject constructor(
        private val resourcesProvider: ResourceProvider,
        private val networkStatus: NetworkStatus,
        private val workManager: WorkManager,
        private val loginStatus: LoginStatus,
        private val filesUploader: FilesUploader,
        internal val typedRecordSaver: TypedRecordSaver,
        internal val fileRecordRepository: FileRecordRepository,
        private val accountTypeFacade: AccountTypeFacade,
        private val emergencyCheckProvider: EmergencyCheckProvider,
        private val recordFileDownloadAllowedLogic: RecordFileDownloadAllowedLogic,
        private val recordViewFilesAllowedLogic: RecordViewFilesAllowedLogic,
        internal val fileDecrypter: FileDecrypter,
        private val recordFileUploadAllowedLogic: RecordFileUploadAllowedLogic,
        private val dataCache: DataCache,
        private val accountSummaryApi: AccountSummaryApi,
        contextProvider: CoroutineContextProvider
) : ViewModel() {

    /**
     * Handle of the latest thumbnail load, used to ignore repeat requests while it is active. It
     * stays set after completion, but then `isActive` is false, so a later call may start a new
     * load.
     */
    private var loadExistingFileRecordsJob: Job? = null

    /**
     * Dialogs, toasts, progress-bar and payment prompts for the fragment. It is written only
     * through `viewEvent`, so emissions from background callbacks still reach `setValue` on the
     * main thread.
     */
    private val _viewEventLiveData = MutableLiveData<ViewEvent<FilesViewEvent>>()
    /**
     * Its own values are `FileUploadStarted`, `FileUploadSuccess` and `AllFileUploadsCompleted`.
     * Each upload's `WorkInfo` `LiveData` is added as a source, and by `LiveData` rules those
     * sources only deliver while this mediator has an active observer.
     */
    internal val _fileUploadMediatorLiveData = MediatorLiveData<ViewEvent<RecordFileUploadViewEvent>>()
    /**
     * Thumbnail list for the record, replaced as a whole on each completed load.
     */
    private val _fileRecords = MutableLiveData<ViewEvent<List<FileRecordUiData>>>()
    /**
     * Same pattern as the upload mediator, but for downloads. Its only own value is the
     * decrypted-file success event.
     */
    private val fileDownloadMediatorLiveData = MediatorLiveData<ViewEvent<RecordFileDownloadViewEvent>>()
    /**
     * Bound to the main looper so that `viewEvent` can be posted from a non-UI thread.
     */
    private val uiThreadHandler = Handler(Looper.getMainLooper())

    /**
     * Built on `viewModelScope`, so every coroutine launched through it is cancelled when the
     * ViewModel is cleared.
     */
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    val liveViewEvents: LiveData<ViewEvent<FilesViewEvent>> get() = _viewEventLiveData

    val liveFileUploadEvents: LiveData<ViewEvent<RecordFileUploadViewEvent>> get() = _fileUploadMediatorLiveData

    val liveFileRecords: LiveData<ViewEvent<List<FileRecordUiData>>> get() = _fileRecords

    val liveFileDownloadEvents: LiveData<ViewEvent<RecordFileDownloadViewEvent>> get() = fileDownloadMediatorLiveData


    /**
     * Holds the current upload batch: which work requests were queued, and which file record uids
     * succeeded or failed. The upload observer updates it, `areAllUploadsComplete` and
     * `discardChanges` read it, and two public calls clear it.
     */
    private val typedRecordFileUploadStateHelper = FileUploadStateHelper()


    /**
     * Fetches the record's stored file records on IO and maps them to UI data on main. It does
     * nothing while an earlier load is still active, and it returns without emitting if no user is
     * logged in.
     */
    fun loadExistingFileRecordThumbnails(record: Record) {
        // The `!!` is reached only after the null check in the same expression.
        val existingFetchJobRunning = loadExistingFileRecordsJob != null && loadExistingFileRecordsJob!!.isActive
        if (existingFetchJobRunning) return
        loadExistingFileRecordsJob = coroutineHelper.launchOnMain {
            val userId = getCurrentUserId() ?: return@launchOnMain
            val fileRecords = coroutineHelper.ioContext {
                fileRecordRepository.getFileRecordsForRecord(userId, record)
            }
            val mappedFileRecordUiData = fileRecords.map {
                // `record.uid` must be non-null here. Every item gets the same link record uid.
                FileRecordUiData.fromFileRecord(it, record.uid!!)
            }
            _fileRecords.value = ViewEvent(mappedFileRecordUiData)
        }
    }


    /**
     * Entry point for the add-file action. When offline, it shows the connection dialog and never
     * reaches the permission check. Otherwise the permission logic receives the emergency check
     * and an account summary, which may be null when both the cache and the API miss.
     */
    fun uploadFileRequested(intentType: DetailLogic.IntentType?) {
        if (!isOnline()) {
            displayNetworkConnectionRequired()
            return
        }
        coroutineHelper.launchOnMain {
            when (val result = recordFileUploadAllowedLogic.mayUserUploadFiles(emergencyCheckProvider.getEmergencyCheck(), getAccountSummary())) {
                // Enterprise accounts whose file plan has lapsed get their own dialog rather than
                // a payment prompt.
                ExpiredStoragePlanForEnterprise -> displayEnterpriseFilePlanNotActiveViewEvent()
                is StoragePaymentRequired -> viewEvent(DisplayStoragePaymentRequired(result.purchaseId, result.paymentMode, UploadOrDownload.Upload))
                is RecordFileUploadAllowedResult.StorageUpsellBasePlan -> viewEvent(DisplayStoragePaymentRequired(result.purchaseId, result.paymentMode, UploadOrDownload.Upload))
                UploadAllowed -> {
                    // No intent type means the user still has to choose between camera and
                    // existing file. A given type goes straight to that picker.
                    if (intentType == null) {
                        viewEvent(DisplayRecordFileCameraOrExistingDialog)
                    } else {
                        viewEvent(PromptToAttachFilePhotoOrVideo(intentType))
                    }
                }
                FileUploadRestricted -> longToastViewEvent(getString(R.string.kfg_file_upload_restricted_by_admin))
            }
        }
    }

    private fun isOnline(): Boolean = networkStatus.isOnline()

    /**
     * On the UI thread the block runs at once. Otherwise it is posted to the main looper and runs
     * later, so the caller continues before the block runs.
     */
    private fun ensureRunOnMainThread(block: () -> Unit) {
        if (CoreUtils.isUiThread()) {
            block.invoke()
        } else {
            uiThreadHandler.post {
                block.invoke()
            }
        }
    }

    /**
     * Every `FilesViewEvent` is emitted through here, so all emissions get the same main-thread
     * handling.
     */
    private fun viewEvent(event: FilesViewEvent) {
        ensureRunOnMainThread {
            _viewEventLiveData.value = ViewEvent(event)
        }
    }

    private fun displayNetworkConnectionRequired() {
        val errorTitle = R.string.Error
        val errorMessage = getString(R.string.Wi_FiOrDCRequired)
        displayDialog(titleResId = errorTitle, message = errorMessage, positiveButtonResId = R.string.OK)
    }

    /**
     * `message` is optional text, while the title and button are string resource ids.
     */
    private fun displayDialog(@StringRes titleResId: Int, message: String? = null, positiveButtonResId: Int) {
        viewEvent(FilesViewEvent.DialogMessage(titleResId, message, positiveButtonResId))
    }

    /**
     * Handles the result of the picker or camera activity. It returns silently if no user is
     * logged in. Otherwise it shows the progress bar, derives the mime type from `requestCode`,
     * extracts the file params and any camera file from the intent, and initializes the uploads,
     * which yields one of four outcomes.
     */
    fun handleFileUploadIntent(requestCode: Int, intent: Intent?, recordUid: String, isNewRecord: Boolean, editableRecord: Record) {
        coroutineHelper.launchOnMain {
            val localUser = loginStatus.getLocalUser() ?: return@launchOnMain

            showProgressBar()

            val mimeType = filesUploader.mimeTypeForRequestCode(requestCode)
            val (fileIntentParams, cameraFile) = filesUploader.getFileIntentParams(intent)

            val initializeFileUploads = filesUploader.initializeFileUploads(
                    fileIntentParams,
                    cameraFile,
                    mimeType,
                    recordUid,
                    localUser.id
            )
            when (initializeFileUploads) {
                is InitializeFileUploadResult.FilesAddApiFailure -> filesAddApiFailure(initializeFileUploads)
                // No file could be imported, so only a long toast is shown.
                InitializeFileUploadResult.FailedToImportAnyFiles -> failedToImportAnyFiles()
                is InitializeFileUploadResult.FileUploadReady -> fileUploadsReadyToBegin(initializeFileUploads, isNewRecord, editableRecord)
                is InitializeFileUploadResult.AllFilesTooBigToUpload -> {
                    // The too-big case hides the bar before queueing its dialogs. The hide after
                    // the delay below then runs a second time, which has no further effect.
                    hideProgressBar()
                    allFilesTooBig(initializeFileUploads.filesTooBigToUploadUris)
                }
            }

            // Keeps the progress bar up for 250 ms after the outcome has been handled before
            // hiding it.
            delay(250)

            hideProgressBar()
        }
    }

    /**
     * Partial-failure warnings are shown first. The state helper then gets the full batch before
     * any observer is attached, so the completion check counts against every queued request. Each
     * file's placeholder and observer are set up before `enqueueWorkRequests`.
     * `editableRecord.uid` must be non-null.
     */
    private fun fileUploadsReadyToBegin(initializeFileUploadResult: InitializeFileUploadResult.FileUploadReady, isNewRecord: Boolean, editableRecord: Record) {
        if (initializeFileUploadResult.failedUris.isNotEmpty())
            failedToImportCertainFiles(initializeFileUploadResult.failedUris)

        if (initializeFileUploadResult.filesTooBigToUploadUris.isNotEmpty())
            failedToImportFilesTooBig(initializeFileUploadResult.filesTooBigToUploadUris)

        // This replaces the tracked batch with this one.
        typedRecordFileUploadStateHelper.setFilesToUpload(initializeFileUploadResult.filesToUpload)
        _fileUploadMediatorLiveData.value = ViewEvent(FileUploadStarted)

        for (fileToUpload in initializeFileUploadResult.filesToUpload) {
            // Shows the file in the list right away as a placeholder, before its upload has
            // finished.
            recordFileAddedToRecord(fileToUpload.fileRecordUid, editableRecord.uid!!, fileToUpload.filesAddData)
            val workId = fileToUpload.workRequest.id
            observeFileUploadWork(workId, isNewRecord, editableRecord)
        }
        filesUploader.enqueueWorkRequests(initializeFileUploadResult.filesToUpload)
    }

    /**
     * When every file is too big there is nothing to queue, so only the size dialogs are shown.
     */
    private fun allFilesTooBig(filesTooBigToUploadUris: Collection<FileTooBig>) {
        failedToImportFilesTooBig(filesTooBigToUploadUris)
    }

    /**
     * Watches one upload request. A null `WorkInfo` is skipped. While `RUNNING`, known progress
     * values become toasts. `SUCCEEDED` and `FAILED` are treated as terminal. Every other state,
     * including `CANCELLED`, takes the empty branch and leaves the source attached.
     */
    private fun observeFileUploadWork(workId: UUID, isNewRecord: Boolean, editableRecord: Record) {
        val workInfoLiveData = workManager.getWorkInfoByIdLiveData(workId)
        _fileUploadMediatorLiveData.addSource(workInfoLiveData) { workInfo: WorkInfo? ->

            if (workInfo == null) {
                return@addSource
            }

            when (workInfo.state) {
                WorkInfo.State.RUNNING -> {
                    val progressData = workInfo.progress

                    when (val fileUploadProcess = TypedRecordFileUploadWorker.getProgress(progressData)) {
                        is FileUploadProgress.AbortDueToUnencryptedFile ->
                            shortToastViewEvent(fileAbortedUnencryptedMsg(fileUploadProcess.fileRecordUid))
                        FileUploadProgress.EncryptingAndUploading ->
                            shortToastViewEvent(getString(R.string.encrypting_and_uploading))
                        else -> {
                        }
                    }
                }
                // Both terminal states read the same output data. The state alone decides which
                // helper list the file joins.
                WorkInfo.State.SUCCEEDED, WorkInfo.State.FAILED -> {
                    val outputData = workInfo.outputData

                    val fileUploadResult = TypedRecordFileUploadWorker.getFileUploadResult(outputData)

                    // With no parsable result only a toast appears, and neither the success nor
                    // the failure list changes for this request.
                    if (fileUploadResult == null) {
                        longToastViewEvent(getString(R.string.Error_copying_file))
                    } else {
                        if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                            recordFileSuccessfullyUploaded(fileUploadResult.fileRecordUid, isNewRecord, editableRecord)
                        } else {
                            recordFileUploadFailed(fileUploadResult.fileRecordUid)
                        }
                    }

                    // Detaches the finished request so it gives no further callbacks.
                    _fileUploadMediatorLiveData.removeSource(workInfoLiveData)

                    // Checked after each terminal result, so the event fires once the counts reach
                    // the batch size.
                    if (areAllUploadsComplete()) {
                        _fileUploadMediatorLiveData.value = ViewEvent(AllFileUploadsCompleted)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * True when the number of queued work request ids equals succeeded plus failed uids. For
     * example, with 3 queued, 2 succeeded and 1 failed, 3 == 3 gives true. With 2 succeeded and 0
     * failed, 3 != 2 gives false.
     */
    private fun areAllUploadsComplete(): Boolean {
        val successfullyUploadedRecordFileUids = typedRecordFileUploadStateHelper.fileRecordUidsSuccessfullyUploaded()
        val failedFileRecordUids = typedRecordFileUploadStateHelper.filesThatFailedToUpload()
        return typedRecordFileUploadStateHelper.getWorkRequestIds().size == successfullyUploadedRecordFileUids.size + failedFileRecordUids.size
    }

    /**
     * Builds the tile from the `filesAddData` file record, so size, thumbnail size, title and mime
     * type are known before the upload finishes.
     */
    private fun recordFileAddedToRecord(fileRecordUid: String, linkRecordUid: String, filesAddData: FilesAddData) {
        val fileRecordUiData = FileRecordUiData(
                fileRecordUid,
                filesAddData.fileRecord.getFileSize(),
                filesAddData.fileRecord.thumbSize,
                linkRecordUid,
                FileRecord.getTitle(filesAddData.fileRecord),
                FileRecord.getMimeType(filesAddData.fileRecord)
        )
        viewEvent(RecordFileAddedToRecord(fileRecordUiData))
    }

    private fun recordFileUploadFailed(fileRecordUid: String) {
        viewEvent(RecordFileFailedToUpload(fileRecordUid))

        // The failure is recorded synchronously, so the completion check that follows in the
        // observer already counts it.
        typedRecordFileUploadStateHelper.recordFileFailedToUpload(fileRecordUid)
    }

    /**
     * Marks the file as succeeded synchronously, for the same completion check. For a new record
     * it then links the file record uid to the record through `typedRecordSaver` before emitting
     * `FileUploadSuccess`. Without a logged-in user that coroutine returns before emitting.
     * Because the emission is launched, it can arrive after `AllFileUploadsCompleted`.
     */
    private fun recordFileSuccessfullyUploaded(fileRecordUid: String, isNewRecord: Boolean, editableRecord: Record) {
        shortToastViewEvent(getString(R.string.files_upload_success))

        typedRecordFileUploadStateHelper.fileSuccessfullyUploaded(fileRecordUid)

        coroutineHelper.launchOnMain {
            if (isNewRecord) {
                val currentUserId = getCurrentUserId() ?: return@launchOnMain
                typedRecordSaver.linkFileRecordUidToRecord(editableRecord, fileRecordUid, currentUserId)
            }
            _fileUploadMediatorLiveData.value = ViewEvent(FileUploadSuccess(fileRecordUid))
        }
    }


    /**
     * Shows one short toast per failed uri, putting the last path segment in place of "XXX" in the
     * template. A uri without a last path segment is skipped without a message.
     */
    private fun failedToImportCertainFiles(failedFileUris: Collection<Uri>) {
        for (failedFileUri in failedFileUris) {
            val fileUriPath = failedFileUri.lastPathSegment
            val uriPath = fileUriPath ?: continue
            val corruptFileMessage = getString(R.string.files_corrupt_file).replace("XXX", uriPath)
            shortToastViewEvent(corruptFileMessage)
        }
    }

    /**
     * Builds one size-limit dialog per file, each naming the file's display name, and sends them
     * together as one series event. An empty input yields an empty series.
     */
    private fun failedToImportFilesTooBig(filesTooBigToUploadUris: Collection<FileTooBig>) {
        val serieseOfDialogMessages = filesTooBigToUploadUris.map {
            val errorMessage = getString(R.string.upload_file_too_large_mobile).replace("XXX", it.displayName)
            DialogMessage(R.string.FileSizeLimitReached, errorMessage, R.string.OK)
        }
        viewEvent(SeriesOfDialogsToDisplay(serieseOfDialogMessages))
    }

    private fun failedToImportAnyFiles() {
        longToastViewEvent(getString(R.string.files_upload_failed))
    }

    /**
     * If the error code from the JSON is one of the known upgrade responses, the view gets that
     * code to show a storage error. Any other failure shows the server's own message in a dialog.
     */
    private fun filesAddApiFailure(filesAddApiFailure: InitializeFileUploadResult.FilesAddApiFailure) {
        val errorProp = ApiExts.errorProp(filesAddApiFailure.errorJson)
        if (FileUploadUpgradeResponses.contains(errorProp)) {
            viewEvent(DisplayServerStorageError(errorProp))
        } else {
            val endUserMessage = ApiExts.messageProp(filesAddApiFailure.errorJson)
            viewEvent(PurchaseDialogMessage(R.string.Error, endUserMessage, R.string.OK))
        }
    }

    /**
     * When capture is cancelled, deletes the camera file passed under the "camera_file" extra. A
     * null intent, no extras or a missing extra leaves nothing to delete.
     */
    fun handleFileCancel(intent: Intent?) {
        val extras = intent?.extras
        val fileToDelete = extras?.getSerializable("camera_file") as File?
        fileToDelete?.delete()
    }

    private fun getString(@StringRes resourceId: Int): String = resourcesProvider.getString(resourceId)


    /**
     * Enqueues the delete as unique work named after the file record uid. Under
     * `APPEND_OR_REPLACE`, a second delete for the same file is chained after a pending one, or it
     * replaces the chain if that one failed or was cancelled. No observer is attached, so the view
     * gets no event from this.
     */
    fun deleteFile(fileRecordUid: String, recordUid: String) {
        val deleteWorkRequest = DeleteFileRecordWorker.createWorkRequest(fileRecordUid, recordUid)
        workManager
                .beginUniqueWork(
                        "Typed-Record-File-Delete-Work-$fileRecordUid",
                        ExistingWorkPolicy.APPEND_OR_REPLACE,
                        deleteWorkRequest
                )
                .enqueue()
    }


    /**
     * Null when no user is logged in. Callers return early on null.
     */
    internal fun getCurrentUserId(): Int? = loginStatus.getLocalUser()?.id


    /**
     * Enterprise accounts skip the permission check and are always allowed. For other accounts the
     * download logic decides from the emergency check. Results not matched below produce no
     * action.
     */
    fun downloadFileClicked(recordUid: String, fileRecordUid: String) {
        val downloadFileResult: RecordFileDownloadAllowedResult = if (accountTypeFacade.isEnterpriseAccount()) {
            RecordFileDownloadAllowedResult.DownloadAllowed
        } else {
            val emergencyCheck = emergencyCheckProvider.getEmergencyCheck()
            recordFileDownloadAllowedLogic.mayUserDownloadFile(emergencyCheck)
        }

        if (downloadFileResult == RecordFileDownloadAllowedResult.DownloadAllowed) {
            beginFileDownload(recordUid, fileRecordUid)
        } else if (downloadFileResult is RecordFileDownloadAllowedResult.EnterpriseFilePlanNotActive) {
            displayEnterpriseFilePlanNotActiveViewEvent()
        } else if (downloadFileResult is RecordFileDownloadAllowedResult.PaymentRequired) {
            viewEvent(DisplayStoragePaymentRequired(downloadFileResult.purchaseId, downloadFileResult.paymentMode, UploadOrDownload.Download))
        }

    }

    /**
     * Returns without action if no user is logged in. The observer is attached before the work is
     * enqueued as unique work per file record, with the same append-or-replace behaviour as
     * deletes.
     */
    private fun beginFileDownload(recordUid: String, fileRecordUid: String) {
        val userId = loginStatus.getLocalUser()?.id ?: return
        val work = TypedRecordFileDownloadWorker.createWorkRequest(fileRecordUid, recordUid, userId)

        observeFileDownloadWork(work.id)

        workManager.enqueueUniqueWork(
                TypedRecordFileDownloadWorker.workName(fileRecordUid),
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                work
        )
    }

    /**
     * While `RUNNING`, a short toast is shown on each progress update that reports downloading. On
     * `SUCCEEDED` or `FAILED`, the output data selects one of three result kinds, and afterwards
     * the source is removed.
     */
    private fun observeFileDownloadWork(workId: UUID) {
        val workInfoLiveData = workManager.getWorkInfoByIdLiveData(workId)
        fileDownloadMediatorLiveData.addSource(workInfoLiveData) {
            if (it == null) return@addSource
            when (it.state) {
                WorkInfo.State.RUNNING -> {
                    val progressData = it.progress
                    val isDownloading = TypedRecordFileDownloadWorker.isDownloading(progressData)

                    if (isDownloading) {
                        val startingFileDownload = resourcesProvider.getString(R.string.files_starting_download)
                        shortToastViewEvent(startingFileDownload)
                    }
                }
                WorkInfo.State.SUCCEEDED, WorkInfo.State.FAILED -> {
                    val outputData = it.outputData
                    when (val fileDownloadResult = TypedRecordFileDownloadWorker.getFileDownloadResult(outputData)) {
                        is FilesDownloadError ->
                            handleFileDownloadErrorResult(fileDownloadResult)
                        is InvalidData -> {
                            // Invalid output data gets the generic failure toast.
                            val downloadFailedMessage = getString(R.string.files_download_failed)
                            longToastViewEvent(downloadFailedMessage)
                        }
                        is Success -> {
                            handleFileDownloadSuccessResult(fileDownloadResult)
                        }
                    }
                    fileDownloadMediatorLiveData.removeSource(workInfoLiveData)
                }
                else -> {
                }
            }
        }
    }

    /**
     * For non-enterprise accounts, an expired-plan error re-runs the view-files permission logic
     * to choose which payment prompt to show. `AllowedToViewFiles` shows nothing. Any other error
     * shows the server message in a dialog.
     */
    private fun handleFileDownloadErrorResult(fileDownloadError: FilesDownloadError) {
        val isExpiredError = isExpiredError(fileDownloadError.errorJson)

        if (isExpiredError && !accountTypeFacade.isEnterpriseAccount()) {
            val emergencyCheck = emergencyCheckProvider.getEmergencyCheck()
            when (val result = recordViewFilesAllowedLogic.mayUserViewFiles(emergencyCheck)) {
                AllowedToViewFiles -> {
                }
                is StorageUpgrade -> viewEvent(DisplayStoragePaymentRequired(result.purchaseId, result.paymentMode, UploadOrDownload.Download))
                is RenewStorage -> viewEvent(DisplayStoragePaymentRequired(result.purchaseId, result.paymentMode, UploadOrDownload.Download))
                is MayUserViewFilesLogicResult.StorageUpsellBasePlan -> viewEvent(DisplayStoragePaymentRequired(result.purchaseId, result.paymentMode, UploadOrDownload.Download))
            }
        } else {
            val endUserMessage = ApiExts.messageProp(fileDownloadError.errorJson)
            // A blank server message falls back to the generic download-failed text.
            val errorMessage = if (endUserMessage.isBlank()) {
                getString(R.string.files_download_failed)
            } else {
                ApiExts.messageProp(fileDownloadError.errorJson)
            }
            displayDialog(R.string.Error, errorMessage, R.string.OK)
        }
    }

    /**
     * Decrypts the downloaded file on IO. A missing file shows an error dialog, and success emits
     * the decrypted uri. Any other decrypt result produces no event.
     */
    private fun handleFileDownloadSuccessResult(fileDownloadResult: Success) {
        coroutineHelper.launchOnMain {
            val decryptFileResult = coroutineHelper.ioContext {
                fileDecrypter.getDecryptedUri(fileDownloadResult.fileDownloadUri, fileDownloadResult.fileRecordUid)
            }
            if (decryptFileResult == FailedToLocateFile) {
                val errorTitle = R.string.Error
                val failedToDecryptMessage = resourcesProvider.getString(R.string.files_error_decrypting)
                displayDialog(errorTitle, failedToDecryptMessage, R.string.OK)
            } else if (decryptFileResult is DecryptFileResult.Success) {
                generateFileDownloadAndDecryptedSuccessEvent(decryptFileResult.uri, fileDownloadResult.mimeType, fileDownloadResult.linkRecordUid, fileDownloadResult.fileRecordUid)
            }
        }
    }

    /**
     * `optString` returns an empty string when the "error" key is absent, so that case gives
     * false. Only the two listed codes count as expired.
     */
    private fun isExpiredError(jsonObject: JSONObject): Boolean {
        val error = jsonObject.optString("error")
        return error == "expired" || error == "file_plan_expired"
    }

    /**
     * The mime type and link record uid come from the worker's success result.
     */
    private fun generateFileDownloadAndDecryptedSuccessEvent(decryptedFileUri: Uri, mimeType: String, recordUid: String, fileRecordUid: String) {
        val success = FileDownloadAndDecryptSuccess(
                decryptedFileUri = decryptedFileUri,
                recordUid = recordUid,
                fileRecordUid = fileRecordUid,
                mimeType = mimeType)
        fileDownloadMediatorLiveData.value = ViewEvent(success)
    }


    /**
     * Cancels every queued upload in the batch. If there was an original record and the batch was
     * not empty, it reloads the stored thumbnails so that placeholders from aborted uploads are
     * replaced. The helper is not cleared here.
     */
    fun discardChanges(originalRecord: Record?) {
        abortTypedRecordFileUploads()
        if (originalRecord != null && typedRecordFileUploadStateHelper.getWorkRequestIds().isNotEmpty()) {
            loadExistingFileRecordThumbnails(originalRecord)
        }
    }

    private fun abortTypedRecordFileUploads() {
        filesUploader.abortAllUploads(typedRecordFileUploadStateHelper.getWorkRequestIds())
    }


    private fun longToastViewEvent(msg: String) {
        viewEvent(ToastStringMessage(msg))
    }

    private fun shortToastViewEvent(msg: String) {
        viewEvent(ToastStringMessage(msg, Toast.LENGTH_SHORT))
    }

    private fun fileAbortedUnencryptedMsg(fileRecordUid: String) = getString(R.string.files_abort_unencrypted).replace("XXX", fileRecordUid)


    /**
     * Starts a fresh batch count, so that earlier uploads do not affect the next completion check.
     */
    fun enteringEditMode() {
        typedRecordFileUploadStateHelper.clear()
    }

    private fun showProgressBar() {
        viewEvent(FilesViewEvent.ShowProgressBar(true))
    }

    private fun hideProgressBar() {
        viewEvent(FilesViewEvent.ShowProgressBar(false))
    }

    /**
     * Clears the batch after a save. A later `discardChanges` then finds no work ids, so it
     * neither cancels anything nor reloads.
     */
    fun recordSuccessfullySaved() {
        typedRecordFileUploadStateHelper.clear()
    }

    /**
     * On a cache hit the cached item is cast and returned. On a miss the API is called on IO, and
     * a failed call returns null. The fetched summary is not stored in the cache here.
     */
    private suspend fun getAccountSummary(): AccountSummary.AccountSummaryElements? {
        val optionalAccountSummaryFromCache = dataCache.get(DataCache.Key.AccountSummary)
        return if (optionalAccountSummaryFromCache.isPresent) {
            optionalAccountSummaryFromCache.item as AccountSummary.AccountSummaryElements
        } else {
            coroutineHelper.ioContext {
                when (val result = accountSummaryApi.requestAccountSummary()) {
                    is AccountSummaryApi.AccountSummaryResult.Failure -> null
                    is AccountSummaryApi.AccountSummaryResult.Success -> result.accountSummaryElements
                }
            }
        }
    }

    /**
     * Title and message are passed as resource ids for the view to resolve.
     */
    private fun displayEnterpriseFilePlanNotActiveViewEvent() {
        viewEvent(
                FilesViewEvent.DisplayEnterpriseFilePlanNotActive(
                        R.string.file_plan_status_notactive,
                        R.string.enterprise_expired_fileplan_message
                )
        )
    }


    companion object {
        private const val TAG: String = "FilesViewModel"
    }



}
