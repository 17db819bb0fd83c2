/*
 * Loads one record and its revision history for display, and exposes the record, the history list,
 * errors and a progress flag as LiveData. setUid saves the record id and revision. Only when
 * either of them changes, it starts a main-context coroutine that reads the record on the IO
 * context, publishes it, clears the old list and starts the history load. That load fetches the
 * history through the use case, maps it to display items in reverse order, and publishes either
 * the list or an error message. Uncaught failures go to the shared exception handler, which hides
 * progress and reports the error.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.domain.GetRecordHistoryResult
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.domain.GetRecordHistoryUseCase
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.domain.VersionHistoryRecord

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class VersionHistoryRecordListsViewModel(
    private val getRecordHistoryUseCase: GetRecordHistoryUseCase,
    private val recordDaoFacade: RecordDaoFacade,
    private val versionHistoryDisplayDataHelper: VersionHistoryDisplayDataHelper,
    contextProvider: CoroutineContextProvider,
) : ViewModel() {

    companion object {
        internal const val TAG = "VersionHistoryRecordListsViewModel"
    }

    /**
     * These start at 0 and null. Because setUid takes a non-null id, its first call always counts
     * as a change and triggers a load.
     */
    private var revision: Long = 0
    private var uid: String? = null

    private val _errors = MutableLiveData<ViewEvent<String>>()
    val errors: LiveData<ViewEvent<String>>
        get() = _errors

    /**
     * This is always written with postValue, so it can be set from any thread, and observers get
     * the value on a later main-thread pass.
     */
    private val showProgress = MutableLiveData<ViewEvent<Boolean>>()
    private val versionHistoryRecordsLiveData = MutableLiveData<List<VersionHistoryRecord>>()
    private val recordLiveData = MutableLiveData<Record>()

    val versionHistoryRecords: LiveData<List<VersionHistoryRecord>>
        get() = versionHistoryRecordsLiveData
    val record: LiveData<Record>
        get() = recordLiveData

    private fun getClientTime(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Any uncaught failure hides the progress bar and sends the exception's message, or its
     * description when it has none, as the error.
     */
    private val exceptionHandler = object :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            hideProgressBar()
            _errors.value = ViewEvent(exception.message?.takeIf { it.isNotBlank() } ?: exception.toString())
        }
    }
    /**
     * Every coroutine this class starts goes through this helper, which is given viewModelScope
     * and the exception handler above.
     */
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider, exceptionHandler)

    fun setUid(uid: String, revision: Long) {
        // Both checks must run before the fields are overwritten, because they compare against the
        // stored values. For example, calling setUid("a", 5) twice launches only one load.
        val uidChanged = uidChanged(uid)
        val revisionChanged = revisionChanged(revision)
        this.uid = uid
        this.revision = revision
        if (uidChanged || revisionChanged) {
            coroutineHelper.launchOnMain {
                val record = loadRecordFromDisk()
                // A record that is not found leaves the previously published record in place, but
                // the history is still reloaded.
                record?.let {
                    recordLiveData.value = it
                }
                // Clearing first makes observers see null before the new list arrives, so the list
                // for the previous id or revision is not shown while loading.
                clearVersionHistoryRecords()
                loadVersionHistoryRecords()
            }
        }
    }

    private suspend fun loadRecordFromDisk(): Record? {
        return coroutineHelper.ioContext {
            recordDaoFacade.getRecordByUid(uid)
        }
    }

    private fun uidChanged(uid: String): Boolean {
        return uid != this.uid
    }

    private fun revisionChanged(newRevision: Long): Boolean {
        return revision != newRevision
    }

    private fun clearVersionHistoryRecords() {
        versionHistoryRecordsLiveData.value = null
    }

    private fun showProgressBar() {
        showProgress.postValue(ViewEvent<Boolean>(true))
    }

    private fun hideProgressBar() {
        showProgress.postValue(ViewEvent<Boolean>(false))
    }

    fun showProgress(): LiveData<ViewEvent<Boolean>> {
        return showProgress
    }

    private fun loadVersionHistoryRecords () {
        // Progress is shown before the coroutine is launched. It is hidden on both the success and
        // error paths, and by the exception handler if the load throws.
        showProgressBar()
        coroutineHelper.launchOnMain {
            val getRecordHistoryResult = getRecordHistory()
            val recordHistoryDisplayData = toRecordHistoryDisplayData(getRecordHistoryResult)
            hideProgressBar()
            if (recordHistoryDisplayData.success) {
                versionHistoryRecordsLiveData.value = recordHistoryDisplayData.versionHistoryRecords
            } else {
                // An error result with no message is reported as an empty string.
                _errors.value = ViewEvent(recordHistoryDisplayData.message ?: "")
            }
        }
    }

    private suspend fun getRecordHistory(): GetRecordHistoryResult {
        return coroutineHelper.ioContext {
            // A missing id, or a record not found on disk, gives an error result with a null
            // message. That ends up as an empty error string in the view.
            val uid = this@VersionHistoryRecordListsViewModel.uid ?: return@ioContext GetRecordHistoryResult.error(null)
            val record = recordDaoFacade.getRecordByUid(uid) ?: return@ioContext GetRecordHistoryResult.error(null)
            getRecordHistoryUseCase.getRecordHistory(uid, getClientTime(), record.recordKey!!, record.isOwner)
        }
    }

    private suspend fun toRecordHistoryDisplayData(getRecordHistoryResult: GetRecordHistoryResult): RecordHistoryDisplayData {
        return coroutineHelper.ioContext {
            if (getRecordHistoryResult.isSuccess) {
                // The helper's output order is flipped. For example, mapped items [r1, r2, r3] are
                // published as [r3, r2, r1].
                val versionHistoryRecords = recordsToVersionHistoryRecord(getRecordHistoryResult.recordList).reversed()
                RecordHistoryDisplayData.success(versionHistoryRecords)
            } else {
                RecordHistoryDisplayData.error(getRecordHistoryResult.message)
            }
        }
    }

    private fun recordsToVersionHistoryRecord(records: List<Record>): List<VersionHistoryRecord> {
        return versionHistoryDisplayDataHelper.recordsToVersionHistoryRecord(records)
    }

    /**
     * A success result carries the list and a null message. An error result carries an empty list
     * and a message that may be null, so callers branch on success before reading either.
     */
    internal class RecordHistoryDisplayData(
        val success: Boolean,
        val versionHistoryRecords: List<VersionHistoryRecord>,
        val message: String?,
    ) {
        companion object {
            internal fun success(versionHistoryRecords: List<VersionHistoryRecord>): RecordHistoryDisplayData {
                return RecordHistoryDisplayData (
                    true,
                    versionHistoryRecords,
                    null,
                )
            }

            internal fun error(message: String?): RecordHistoryDisplayData {
                return RecordHistoryDisplayData (
                    false,
                    emptyList(),
                    message,
                )
            }
        }
    }
}
