/*
 * Drives a deleted-records screen, publishing the record list, purge and undelete outcomes, error
 * messages and progress flags as LiveData. Each public action first posts a progress-on event,
 * then launches through CoroutineHelper on the main context, runs blocking calls in its IO
 * context, and finally sets results and posts progress-off. Exceptions from launched work reach
 * the handler given to CoroutineHelper, which hides progress and posts the message. A purge
 * re-fetches the list to see whether enforcement kept records back, and an undelete reloads the
 * list and syncs on success.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.peldenia.android_apps.keeper.servicecallapi.purgedeletedrecords.PurgeDeletedRecordsApi
import com.peldenia.android_apps.keeper.servicecallapi.undeleterecord.UndeleteRecordsApi.RecordToUndelete
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.DeletedRecord
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.GetDeletedRecordsUseCase
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.GetDeletedRecordsUseCase.GetDeletedRecordsUseCaseResult
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.InternetSyncUseCase
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.UndeleteRecordsUseCase
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.UndeleteRecordsUseCase.UndeleteRecordsUseCaseResult

import java.util.Locale

import kotlinx.coroutines.CoroutineExceptionHandler

class DeletedRecordsViewModel constructor(
    private val getDeletedRecordsUseCase: GetDeletedRecordsUseCase,
    private val purgeDeletedRecordsApi: PurgeDeletedRecordsApi,
    private val undeleteRecordsUseCase: UndeleteRecordsUseCase,
    private val internetSyncUseCase: InternetSyncUseCase,
    private val locale: Locale,
    private val enforcementProvider: EnforcementProvider,
    private val settingsInterface: SettingsInterface,
    private val resourceProvider: ResourceProvider,
    contextProvider: CoroutineContextProvider,
) : ViewModel() {

    /**
     * Holds a plain result rather than a ViewEvent, so the list is kept as state.
     */
    private val deletedRecords = MutableLiveData<GetDeletedRecordsUseCaseResult>()
    /**
     * Internal so the same module can write to it, while the getters below expose it only as
     * read-only LiveData.
     */
    internal val purgeDeletedRecordsResult = MutableLiveData<ViewEvent<PurgeDeletedRecordsResult>>()
    internal val errors = MutableLiveData<ViewEvent<String>>()
    internal val undeleteRecordsResult = MutableLiveData<ViewEvent<UndeleteRecordsUseCaseResult>>()
    private val showProgress = MutableLiveData<ViewEvent<Boolean>>()
    fun getDeletedRecord(): LiveData<GetDeletedRecordsUseCaseResult> = deletedRecords
    fun getPurgeDeletedRecordsResult(): LiveData<ViewEvent<PurgeDeletedRecordsResult>> = purgeDeletedRecordsResult
    fun showProgress(): LiveData<ViewEvent<Boolean>> = showProgress
    fun getErrors(): LiveData<ViewEvent<String>> = errors

    /**
     * Uses postValue so it can run from any thread, and posts an empty string when the exception
     * has no message.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        hideProgressBar()
        errors.postValue(ViewEvent(exception.message ?: ""))
    }

    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider, exceptionHandler)

    fun getUndeleteRecordsResult(): LiveData<ViewEvent<UndeleteRecordsUseCaseResult>> = undeleteRecordsResult
    private fun showProgressBar() {
        showProgress.postValue(ViewEvent(true))
    }

    private fun hideProgressBar() {
        showProgress.postValue(ViewEvent(false))
    }

    /**
     * The result is assigned with value, which must happen on the main thread, so the work is
     * launched on main. If loading throws, hiding progress and reporting the error fall to the
     * exception handler.
     */
    fun loadDeletedRecords() {
        showProgressBar()
        coroutineHelper.launchOnMain {
            val result = getDeletedRecordsSorted()
            hideProgressBar()
            deletedRecords.value = result
        }
    }

    /**
     * Passes the current wall-clock time in milliseconds to the use case. A Failure is returned
     * unchanged, and a Success is rebuilt around the sorted list.
     */
    private suspend fun getDeletedRecordsSorted() = coroutineHelper.ioContext {
        val result = getDeletedRecordsUseCase.getDeletedRecords(System.currentTimeMillis())
        when (result) {
            is GetDeletedRecordsUseCaseResult.Failure -> result
            is GetDeletedRecordsUseCaseResult.Success -> GetDeletedRecordsUseCaseResult.Success(sort(result.deletedRecords))
        }
    }

    /**
     * Orders records by title, compared in lowercase with the injected locale, and breaks ties by
     * dateDeleted. For example, "beta", "Alpha" deleted at 9 and "alpha" deleted at 2 sort as
     * "alpha" (2), "Alpha" (9), "beta".
     */
    private fun sort(recordList: List<DeletedRecord>): List<DeletedRecord> {
        return recordList.sortedWith(
            compareBy(
                { it.title.lowercase(locale) },
                { it.dateDeleted }
            )
        )
    }

    fun purgeDeletedRecords() {
        showProgressBar()
        coroutineHelper.launchOnMain {
            val apiResult = purgeDeletedRecordsOnServer()
            // On a Failure, the error message comes from the response, or from a string resource
            // when that message is blank. Any other non-Success result posts no event and only
            // hides progress.
            if (apiResult !is PurgeDeletedRecordsApi.PurgeDeletedRecordsApiResult.Success) {
                if (apiResult is PurgeDeletedRecordsApi.PurgeDeletedRecordsApiResult.Failure) {
                    var errorMsg = ApiExts.messageProp(apiResult.response)
                    if (errorMsg.isBlank()) {
                        errorMsg = resourceProvider.getString(R.string.unknown_purge_deleted_record_result_error)
                    }
                    purgeDeletedRecordsResult.value = ViewEvent(PurgeDeletedRecordsResult.Failure(errorMsg))
                }
                hideProgressBar()
                return@launchOnMain
            }
            // Re-fetches the list after the server purge, so the screen shows what remains.
            val deleteRecordsResults = getDeletedRecordsSorted()
            // Records still present after a purge are kept back by the retention enforcement
            val purgeDeleteRecordsResult = when {
                wasSuccessfulAndContainsRecords(deleteRecordsResults) -> {
                    // A positive retention period turns remaining records into a partial result.
                    // With 30, the result is SomeRecordsNotPurgedDueToEnforcement(30). Zero or
                    // less reports Success even if records remain.
                    val nrOfDaysBeforeDeletionWasPreventedByEnforcement = daysBeforeDeletedRecordsClearedPerm()
                    if (nrOfDaysBeforeDeletionWasPreventedByEnforcement > 0) {
                        PurgeDeletedRecordsResult.SomeRecordsNotPurgedDueToEnforcement(
                            nrOfDaysBeforeDeletionWasPreventedByEnforcement
                        )
                    } else {
                        PurgeDeletedRecordsResult.Success
                    }
                }
                else -> PurgeDeletedRecordsResult.Success
            }
            // The purge event is set before the refreshed list.
            purgeDeletedRecordsResult.value = ViewEvent(purgeDeleteRecordsResult)
            deletedRecords.value = deleteRecordsResults
            hideProgressBar()
        }
    }

    private fun daysBeforeDeletedRecordsClearedPerm() =
        enforcementProvider.getLongEnforcement(Enforcement.daysBeforeDeletedRecordsClearedPerm).toInt()

    private fun wasSuccessfulAndContainsRecords(deleteRecordsResults: GetDeletedRecordsUseCaseResult) =
        deleteRecordsResults is GetDeletedRecordsUseCaseResult.Success && deleteRecordsResults.deletedRecords.isNotEmpty()

    /**
     * Does not hide progress itself: loadDeletedRecords starts its own coroutine, which shows
     * progress again and hides it when the reload finishes. The sync runs only on Success, but the
     * result event is posted for both outcomes.
     */
    fun undeleteRecords(recordSet: Set<DeletedRecord>) {
        showProgressBar()
        coroutineHelper.launchOnMain {
            val undeleteRecordsResult = performUndelete(recordSet)
            loadDeletedRecords()
            if(undeleteRecordsResult is UndeleteRecordsUseCaseResult.Success)
                internetSyncUseCase.runSync()
            this@DeletedRecordsViewModel.undeleteRecordsResult.value =
                (ViewEvent(undeleteRecordsResult))
        }
    }

    private suspend fun performUndelete(recordSet: Set<DeletedRecord>) = coroutineHelper.ioContext {
        undeleteRecordsUseCase.undeleteRecords(deletedRecordsToRecordsToUndelete(recordSet))
    }

    private suspend fun purgeDeletedRecordsOnServer() = coroutineHelper.ioContext {
        // The purge is scoped by the email address stored in settings under "email_address".
        val emailAddress = settingsInterface.getString("email_address")
        purgeDeletedRecordsApi.purgeDeletedRecords(emailAddress)
    }

    /**
     * Converting to a set collapses records that map to the same uid and revision.
     */
    private fun deletedRecordsToRecordsToUndelete(deletedRecords: Set<DeletedRecord>) =
        deletedRecords.asSequence().map { deletedRecordToRecordToUndelete(it) }.toSet()

    /**
     * A record with a null uid throws NullPointerException, which aborts the whole undelete call.
     */
    private fun deletedRecordToRecordToUndelete(deletedRecord: DeletedRecord) =
        RecordToUndelete(deletedRecord.uid!!, deletedRecord.revision)

    /**
     * Supplies enforcement values as Long. Purge reads the retention period through it and narrows
     * the value to Int.
     */
    interface EnforcementProvider {
        fun getLongEnforcement(enforcement: Enforcement): Long
    }

    companion object {
        private const val TAG = "DeletedRecordsViewModel"
    }
}
