/*
 * Loads a stored record by the uid in its params and shows the apps and websites linked to it for
 * autofill, letting the user remove one. Both setup and deleteClicked read the record on the IO
 * context, rebuild the association list from the record's non-shared data, sort it and publish it
 * through uiState. In setup, and after a successful removal, the progress indicator stays up for
 * at least 1500 ms from the call. setParams must run first, since both paths read the lateinit
 * params. A missing record leads either to an error dialog, whose dismissal emits a Cancel
 * navigation event, or straight to that event.
 */
package com.peldenia.android_apps.keeper.autofill_impl.recordassociation

import android.os.SystemClock
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.autofill_api.recordassociation.AutofillRecordAssociationParams
import com.peldenia.android_apps.keeper.autofill_api.util.NonSharedDataHelper
import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.httpapi.NetworkStatus
import com.peldenia.android_apps.keeper.syncapi.InternetSyncTask
import com.peldenia.android_apps.keeper.syncapi.SyncHandlerObject
import com.peldenia.android_apps.keeper.syncapi.SyncProvider
import com.peldenia.android_apps.keeper.utilsui.BitmapUtils
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

@HiltViewModel
internal class AutofillRecordAssociationViewModel @Inject constructor(
    contextProvider: CoroutineContextProvider,
    private val recordDao: RecordDaoFacade,
    private val appInfoHelper: AppInfoHelper,
    private val syncProvider: SyncProvider,
    private val networkStatus: NetworkStatus,
    private val resourceProvider: ResourceProvider,
) : ViewModel() {
    /**
     * Built on viewModelScope, and used for every launch and every context switch in this class.
     */
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    /**
     * Holds the latest navigation event; it stays null until showCancelNavEvent sets Cancel.
     */
    private val _navEvent = MutableStateFlow<AutofillRecordAssociationNavEvent?>(null)
    val navEvent = _navEvent.asStateFlow()

    private val _uiState: MutableStateFlow<AutofillRecordAssociationUiState> = MutableStateFlow(
        AutofillRecordAssociationUiState(),
    )
    val uiState = _uiState.asStateFlow()

    /**
     * Keyed by package name, and null lookups are stored too, so a package whose info came back
     * null is not fetched again.
     */
    private val appInfoCache: MutableMap<String, AppInfoHelper.AppInfo?> = mutableMapOf()

    /**
     * Non-null while a removal runs; deleteClicked checks it so that taps made during a removal
     * are ignored.
     */
    private var deletionJob: Job? = null
    /**
     * Set by setup or deleteClicked; once it is set, later setup calls return at once.
     */
    private lateinit var record: Record

    lateinit var autofillRecordAssociationParams: AutofillRecordAssociationParams
        private set

    /**
     * Keeps a reference to the running sync task while awaitInternetSyncResult waits. The
     * listener, the cancellation handler and onCleared each reset it to null.
     */
    private var syncTask: InternetSyncTask? = null

    companion object {
        private val tag = AutofillRecordAssociationViewModel::class.java.simpleName
    }

    fun setParams(params: AutofillRecordAssociationParams) {
        autofillRecordAssociationParams = params
    }

    fun setup() {
        // Skips reloading when the record is already loaded, for example when setup is called
        // again on the same instance.
        if (::record.isInitialized) {
            return
        }

        // Start time for the minimum indicator duration applied below.
        val startTimeInMillis = SystemClock.elapsedRealtime()
        showLoading()

        coroutineHelper.launch {
            val nullableRecord = coroutineHelper.withIoContext { recordDao.getRecord(autofillRecordAssociationParams.recordUid) }
            if (nullableRecord == null) {
                showError()
                return@launch
            }

            record = nullableRecord
            val associations = getAutofillRecordAssociations(record)
            val elapsedTime = SystemClock.elapsedRealtime() - startTimeInMillis
            // If loading took 400 ms, this waits 1100 ms more; if it took 2000 ms, the negative
            // value is raised to 0 and there is no wait.
            delay((1500L - elapsedTime).coerceAtLeast(0L))

            // Sorting uses the natural ordering of AutofillRecordAssociation and runs on the
            // default context.
            val newList = coroutineHelper.withDefaultContext { associations.sorted() }
            _uiState.update {
                it.copy(showProgress = false, associations = newList)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Drops the sync task and cancels any running deletion; a sync that ends later resumes
        // nothing, as its continuation is no longer active.
        syncTask = null
        deletionJob?.cancel()
        deletionJob = null
    }

    fun deleteClicked(association: AutofillRecordAssociation) {
        if (deletionJob?.isActive == true) {
            return
        }

        val startTimeInMillis = SystemClock.elapsedRealtime()
        showLoading()

        deletionJob = coroutineHelper.launch {
            try {
                // Re-reads the record, so the removal applies to the stored copy rather than the
                // one kept by setup.
                val nullableRecord = coroutineHelper.withIoContext { recordDao.getRecord(autofillRecordAssociationParams.recordUid) }
                if (nullableRecord == null) {
                    _uiState.update { it.copy(showProgress = false, errorDialogData = buildErrorDialogData()) }
                    return@launch
                }

                record = nullableRecord

                val nonSharedDataHelper = NonSharedDataHelper(record.getNonSharedData())
                val result = coroutineHelper.withDefaultContext { nonSharedDataHelper.removeAuthenticationDomain(association.authDomain) }
                val authDomainWasRemoved = result is NonSharedDataHelper.RemoveAuthenticationDomainResult.AuthenticationDomainRemoved
                // When nothing was removed, the list is rebuilt from the unsaved record, with no
                // save, no sync and no minimum delay.
                if (!authDomainWasRemoved) {
                    val associations = coroutineHelper.withDefaultContext {
                        getAutofillRecordAssociations(record)
                    }
                    val newList = coroutineHelper.withDefaultContext { associations.sorted() }
                    _uiState.update {
                        it.copy(showProgress = false, associations = newList)
                    }
                }

                if (authDomainWasRemoved) {
                    val success = coroutineHelper.withIoContext { recordDao.save(record) }
                    // Sync waits only when the save succeeded and a network is available;
                    // otherwise the record is reloaded at once.
                    if (success && networkStatus.isNetworkAvailable()) {
                        awaitInternetSyncResult()
                    }

                    // Reloads after the save or sync. A missing record here closes the screen
                    // without an error dialog.
                    val refreshedRecord = coroutineHelper.withIoContext { recordDao.getRecord(autofillRecordAssociationParams.recordUid) }
                    if (refreshedRecord == null) {
                        hideLoading()
                        showCancelNavEvent()
                        return@launch
                    }

                    record = refreshedRecord
                    val associations = coroutineHelper.withDefaultContext {
                        getAutofillRecordAssociations(record)
                    }
                    val elapsedTime = SystemClock.elapsedRealtime() - startTimeInMillis
                    // Same minimum duration as setup, measured from the tap.
                    delay((1500L - elapsedTime).coerceAtLeast(0L))

                    val newList = coroutineHelper.withDefaultContext { associations.sorted() }
                    _uiState.update {
                        it.copy(showProgress = false, associations = newList)
                    }
                }
            } finally {
                // Runs on normal completion, on early returns and on cancellation, so the next tap
                // is accepted.
                deletionJob = null
            }
        }
    }

    /**
     * The when covers DialogContext.RecordNotFound, the only context built here, and that context
     * leads to a Cancel event.
     */
    fun onDialogDismissed(dialogContext: DialogContext) {
        _uiState.update { it.copy(errorDialogData = null) }

        when (dialogContext) {
            DialogContext.RecordNotFound -> {
                showCancelNavEvent()
            }
        }
    }

    private fun showCancelNavEvent() {
        _navEvent.value = AutofillRecordAssociationNavEvent.Cancel
    }

    private fun showLoading() {
        _uiState.update { it.copy(showProgress = true) }
    }

    private fun hideLoading() {
        _uiState.update { it.copy(showProgress = false) }
    }

    private fun showError() {
        hideLoading()
        // Both this line and hideLoading clear showProgress; this line also attaches the
        // record-not-found dialog.
        _uiState.update { it.copy(showProgress = false, errorDialogData = buildErrorDialogData()) }
    }

    /**
     * Tagged RecordNotFound, so dismissing it routes through onDialogDismissed to the Cancel
     * event.
     */
    private fun buildErrorDialogData() = AutofillRecordAssociationErrorDialogData(
        title = getString(R.string.Error),
        message = getString(R.string.doesnt_exist),
        actionButtonText = getString(R.string.OK),
        dialogContext = DialogContext.RecordNotFound,
    )

    /**
     * Returns a list of [AutofillRecordAssociation]s built from the authentication domains
     * stored in the record's [NonSharedDataHelper] data.
     */
    private suspend fun getAutofillRecordAssociations(record: Record): List<AutofillRecordAssociation> {
        val nonSharedDataHelper = NonSharedDataHelper(record.getNonSharedData())
        // Reads each stored domain by index as a string; a missing domain list gives an empty
        // list.
        val associations = nonSharedDataHelper.getAuthenticationDomains()
            ?.let { domains -> (0 until domains.length()).map { AuthenticationDomain(domains.optString(it)) } }
            .orEmpty()
        if (associations.isEmpty()) {
            return listOf()
        }

        // Entries that are neither a website nor an app are dropped. App entries carry a null
        // label and icon when no app info is found.
        return associations.mapNotNull { associatedObject ->
            when {
                associatedObject.isWebsite() -> AutofillRecordAssociation.Website(associatedObject)
                associatedObject.isApp() -> {
                    val appInfo = getAppInfo(associatedObject.getDomain())
                    val launcherIcon = appInfo?.launcherIcon
                    // The launcher drawable is converted to a bitmap on the default context; there
                    // is no icon when app info is null.
                    val launcherIconBitmap = coroutineHelper.withDefaultContext {
                        launcherIcon?.let(BitmapUtils::drawableToBitmap)
                    }
                    AutofillRecordAssociation.App(
                        associatedObject,
                        appInfo?.label,
                        launcherIconBitmap,
                    )
                }
                else -> null
            }
        }
    }

    /**
     * Get an [AppInfo] for the specified package. If the [AppInfo] needs to be fetched, it will
     * be added to the [appInfoCache].
     */
    private suspend fun getAppInfo(packageName: String): AppInfoHelper.AppInfo? {
        // containsKey is used instead of a null check, so cached null results count as hits.
        return if (appInfoCache.containsKey(packageName)) {
            appInfoCache[packageName]
        } else {
            coroutineHelper.withIoContext {
                appInfoHelper.getAppInfo(packageName).also {
                    appInfoCache[packageName] = it
                }
            }
        }
    }

    /**
     * Suspends until the sync listener reports completion or cancellation. It returns the same way
     * whether or not the sync succeeded.
     */
    private suspend fun awaitInternetSyncResult() {
        suspendCancellableCoroutine<Unit> { continuation ->
            val listener = object : InternetSyncTask.InternetSyncListener {
                override fun onInternetSyncStarted(isFullSync: Boolean) {}

                override fun onInternetSyncComplete(isFullSync: Boolean, success: Boolean, message: String?) {
                    syncTask = null
                    // The isActive check stops a resume after the coroutine has been cancelled.
                    if (continuation.isActive) continuation.resume(Unit)
                }

                override fun onInternetSyncCancelled() {
                    syncTask = null
                    if (continuation.isActive) continuation.resume(Unit)
                }

                override fun hasWindowFocusIfActivity(): Boolean = true
            }

            // Resets the shared in-progress flag before the new task is built and started.
            SyncHandlerObject.syncInProgress = false
            val task = syncProvider.getInternetSyncTask().withReSyncDown(true)
                .withListener(listener)
            syncTask = task

            // Drops the task when the coroutine is cancelled; the listener then resumes nothing.
            continuation.invokeOnCancellation {
                syncTask = null
            }

            // Started only after the listener and cancellation handler are in place, so an early
            // callback still finds them.
            task.start()
        }
    }

    private fun getString(@StringRes stringResId: Int) = resourceProvider.getString(stringResId)
}
