/*
 * Backs a record preview screen that can revert a history record, undelete a deleted record and
 * load favicons. revertRecord and undeleteRecord each start a main-thread coroutine through
 * CoroutineHelper and first check edit permission on an IO context. If the check fails they post a
 * dialog event. Otherwise they run their use case on IO, sync on success and post the result as a
 * ViewEvent through LiveData. A shared exception handler hides the progress bar when launched work
 * throws.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordServerPermissions
import com.peldenia.android_apps.keeper.common.sync.InternetSyncFacade
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.servicecallapi.undeleterecord.UndeleteRecordsApi
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.GetFaviconsUseCase
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.InternetSyncUseCase
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.UndeleteRecordsUseCase
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.domain.RevertRecordUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor
import javax.inject.Inject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * getFaviconsUseCase may be null, and then loadFavicons does nothing; the two thread pools serve
 * different purposes, see loadFavicons and onCleared.
 */
class RecordPreviewViewModel @Inject constructor(
    application: Application,
    contextProvider: CoroutineContextProvider,
    private val revertRecordUseCase: RevertRecordUseCase,
    private val undeleteRecordsUseCase: UndeleteRecordsUseCase,
    private val getFaviconsUseCase: GetFaviconsUseCase?,
    private val internetSyncUseCase: InternetSyncUseCase,
    private val faviconThreadPoolExecutor: ThreadPoolExecutor,
    private val resourceProvider: ResourceProvider,
    private val internetSyncFacade: InternetSyncFacade
) : AndroidViewModel(application) {

    private val restoredRecord = MutableLiveData<ViewEvent<RevertRecordUseCase.RevertRecordUseCaseResult>>()
    private val undeleteRecordsResult = MutableLiveData<ViewEvent<UndeleteRecordsUseCase.UndeleteRecordsUseCaseResult>>()
    val favicons = MutableLiveData<List<GetFaviconsUseCase.FaviconResult>>()

    private val _viewEvents = MutableLiveData<ViewEvent<RecordPreviewViewEvent>>()
    private val executorService = Executors.newFixedThreadPool(1)

    /**
     * Passed into CoroutineHelper, so a failure inside launched work only hides the progress bar;
     * no result event is posted for that action.
     */
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            hideProgressBar()
        }
    }
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider, exceptionHandler)

    fun revertRecord(historyRecord: Record) {
        coroutineHelper.launchOnMain {
            // Suspends until the server permission callback fires, so the decision below waits on
            // a network round trip.
            val canEdit = coroutineHelper.ioContext {
                isRecordEditable(historyRecord)
            }
            if (!canEdit) {
                displayNeedEditPermissionError()
                return@launchOnMain
            }

            // Sync runs only after a Success and finishes before the result is posted, so
            // observers see the result after the sync call has returned.
            val result = performRevert(historyRecord)
            if (result is RevertRecordUseCase.RevertRecordUseCaseResult.Success) {
                coroutineHelper.ioContext {
                    internetSyncFacade.runInternetSync()
                }
            }
            restoredRecord.value = ViewEvent(result)
        }
    }

    /**
     * Uses the no-edit-permission message under the restore title with a single OK button; both
     * revert and undelete share it.
     */
    private fun displayNeedEditPermissionError() {
        val dialog = RecordPreviewViewEvent.DisplayDialog(
            message = resourceProvider.getString(R.string.no_edit_permissions2),
            titleResId = R.string.restore_record,
            positiveButtonResId = R.string.OK
        )
        viewEvent(dialog)
    }

    private suspend fun performRevert(historyRecord: Record) =
        coroutineHelper.ioContext { revertRecordUseCase.revertRecord(historyRecord) }

    private fun showProgressBar() =
        viewEvent(RecordPreviewViewEvent.ShowProgressBar(true))

    private fun hideProgressBar() =
        viewEvent(RecordPreviewViewEvent.ShowProgressBar(false))

    fun restoreRecordResult(): LiveData<ViewEvent<RevertRecordUseCase.RevertRecordUseCaseResult>> =
        restoredRecord

    fun undeleteRecordsResult(): LiveData<ViewEvent<UndeleteRecordsUseCase.UndeleteRecordsUseCaseResult>> =
        undeleteRecordsResult

    private fun runInternetSync() {
        internetSyncUseCase.runSync()
    }

    fun viewEvents(): LiveData<ViewEvent<RecordPreviewViewEvent>> = _viewEvents

    /**
     * Callback form for UI callers; a null uid throws IllegalArgumentException right away, before
     * any coroutine starts, and block gets the answer on the main context.
     */
    fun isRecordEditable(
        record: Record,
        block: (Boolean) -> Unit
    ) {
        require(record.uid != null) { "record-uid may not be null" }
        coroutineHelper.launchOnMain {
            val canEdit = coroutineHelper.ioContext {
                isRecordEditable(record)
            }
            block.invoke(canEdit)
        }
    }

    /**
     * Same require as the public overload, because this path is also reached directly from
     * revertRecord and undeleteRecord.
     */
    private suspend fun isRecordEditable(record: Record): Boolean {
        require(record.uid != null) { "record-uid may not be null" }

        // Clears the edit permission held on the record before asking again, so canEdit() below is
        // read after this apply.
        record.setCanEditPermission(null)
        // Resumes exactly once from the callback; success and error are ignored and the answer is
        // whatever record.canEdit() holds then. If the callback never fires, the coroutine stays
        // suspended, and a second resume would throw IllegalStateException.
        return suspendCoroutine { continuation ->
            RecordServerPermissions(getApplication()).apply {
                applyTo(record).execute(
                    object : RecordServerPermissions.ServerPermissionsCallback {
                        override fun onServerPermissionsApplied(
                            context: Context?,
                            success: Boolean,
                            error: String?
                        ) {
                            continuation.resume(record.canEdit())
                        }
                    }
                )
            }
        }
    }

    fun undeleteRecord(deletedRecord: Record) {
        coroutineHelper.launchOnMain {
            val canEdit = coroutineHelper.ioContext {
                isRecordEditable(deletedRecord)
            }
            if (!canEdit) {
                displayNeedEditPermissionError()
                return@launchOnMain
            }

            // The progress bar is shown only once permission is granted, and hidden before the
            // result is posted; on a thrown exception the handler hides it instead.
            showProgressBar()
            val uncompressedResult = performUndeleteRecords(deletedRecord)

            if (uncompressedResult is UndeleteRecordsUseCase.UndeleteRecordsUseCaseResult.Success) {
                // Called directly in the main-context coroutine, unlike the revert path, which
                // syncs inside ioContext.
                runInternetSync()
            }
            hideProgressBar()
            undeleteRecordsResult.value = ViewEvent(uncompressedResult)
        }
    }

    private suspend fun performUndeleteRecords(deletedRecord: Record): UndeleteRecordsUseCase.UndeleteRecordsUseCaseResult =
        coroutineHelper.ioContext {
            // The uid is non-null here because isRecordEditable already required it; the request
            // is a one-element set of uid and revision.
            val records = setOf(UndeleteRecordsApi.RecordToUndelete(deletedRecord.uid!!, deletedRecord.revision))
            undeleteRecordsUseCase.undeleteRecords(recordsToUndelete = records)
        }

    /**
     * Loads on the injected favicon pool and assigns the list back on the main context; with no
     * use case, favicons keeps its old value.
     */
    fun loadFavicons(faviconFields: List<GetFaviconsUseCase.FaviconField>) {
        if (getFaviconsUseCase == null) return
        coroutineHelper.launchOnMain {
            favicons.value = withContext(faviconThreadPoolExecutor.asCoroutineDispatcher()) {
                getFaviconsUseCase.loadFavicons(faviconFields)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Shuts down the single-thread pool created with this view model when it is cleared.
        executorService.shutdown()
    }

    /**
     * Uses LiveData.setValue, which must be called on the main thread.
     */
    private fun viewEvent(event: RecordPreviewViewEvent) {
        _viewEvents.value = ViewEvent(event)
    }

    companion object {
        private val TAG = "RecordPreviewViewModel"
    }
}
