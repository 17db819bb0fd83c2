/*
 * Runs an import of credentials exported by another Credential Manager provider, from the request
 * through to the finished folder. On a first start it loads the signed-in user's templates and
 * queues a request event. The activity returns the provider's JSON to onImportResponse, which
 * parses it, maps the items to records and opens a confirmation dialog. Confirming starts the
 * importer's flow, whose progress values pass through ProgressCollector into handleProgress and
 * update the dialogs held in uiState. Events the activity must act on wait in a list-valued state
 * flow until it marks each one consumed.
 */
package com.peldenia.android_apps.keeper.importerimpl.credentialmgr

import androidx.annotation.StringRes
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.credentials.providerevents.transfer.ImportCredentialsRequest
import androidx.credentials.providerevents.transfer.ProviderImportCredentialsResponse
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.resources.R
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfCredentialImport
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfCredentialImportParser
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfCredentialType
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfImportBudget
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfParseResult
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Drives the Credential Manager import: asks the system for another provider's export, parses
 * the CXF response, maps it to records, asks the user to confirm, then runs the importer and
 * shows its progress. Outcomes reach the activity as [CredentialManagerImportEvent]s.
 */
@HiltViewModel
class CredentialManagerImportViewModel @Inject constructor(
    private val importer: CredentialManagerImporter,
    internal val cxfParser: CxfCredentialImportParser,
    internal val mapper: CredentialManagerRecordMapper,
    private val templateHelper: CredentialManagerRecordTemplateHelper,
    private val loginStatus: CredentialManagerLoginStatus,
    private val resourceProvider: ResourceProvider,
) : ViewModel() {

    /** The progress steps; the bar runs from [startPercent] toward [endPercent] during a step. */
    enum class CredentialManagerImportStep(@StringRes val labelResId: Int, val startPercent: Int, val endPercent: Int) {
        /**
         * The step ranges are contiguous, with each starting where the previous one ends, so
         * together the three cover 0 to 100 with no gaps.
         */
        CreatingFolder(R.string.create_folder, 0, 20),
        ImportingRecords(R.string.password_import_importing_progress, 20, 60),
        Syncing(R.string.password_import_encrypting_and_syncing, 60, 100),
    }

    /**
     * Events are kept in a list rather than emitted once, so an event sent while nothing collects
     * stays until onEventConsumed removes it. List minus removes only the first equal element, so
     * two equal queued events need two consume calls.
     */
    private val events = MutableStateFlow<List<CredentialManagerImportEvent>>(emptyList())
    val eventFlow: StateFlow<List<CredentialManagerImportEvent>> = events.asStateFlow()

    /**
     * This is Compose-observable state, written only by this class and by setUiState in the
     * companion.
     */
    var uiState by mutableStateOf(CredentialManagerImportUiState())
        private set

    /**
     * The same budget object is passed to the parser and then to the mapper during one import.
     */
    private val importBudget = CxfImportBudget()
    /**
     * This stays empty until onActivityCreated loads the user's templates, and the view model
     * keeps the loaded context across activity recreation.
     */
    private var mappingContext = CredentialManagerRecordMapper.MappingContext(emptyList())
    private var providerName = ""
    private var recordsToImport: List<Record> = emptyList()
    /**
     * This is set from the Completed progress value; if it is null, Open folder sends the plain
     * success event instead.
     */
    private var newFolder: ImportProgress.NewFolder? = null
    /**
     * The importer receives this same object, so setting it here reaches the running import; it is
     * reset at each start.
     */
    private val cancelled = AtomicBoolean(false)

    fun currentUiState(): CredentialManagerImportUiState = uiState

    private fun send(event: CredentialManagerImportEvent) = events.update { it + event }

    fun onEventConsumed(event: CredentialManagerImportEvent) = events.update { it - event }

    /** A recreated activity finds its state here; only a first start asks for the export. */
    fun onActivityCreated(recreated: Boolean) {
        // The view model survives recreation, so the request has already been sent, and sending it
        // again would ask the system for a second export.
        if (recreated) return
        val userId = loginStatus.userId
        // Without a signed-in user there are no templates to load, so the import ends at once with
        // a failure.
        if (userId == null) {
            send(CredentialManagerImportEvent.ImportFailed)
            return
        }
        mappingContext = CredentialManagerRecordMapper.MappingContext(templateHelper.loadTemplates(userId))
        // The request lists the value of every known CXF credential type plus the shared
        // extension; for example, types a and b give
        // {"credentialTypes":["a","b"],"knownExtensions":["shared"]}.
        val requestJson = JSONObject()
            .put("credentialTypes", JSONArray(CxfCredentialType.allTypes.map { it.value }))
            .put("knownExtensions", JSONArray(listOf("shared")))
        send(CredentialManagerImportEvent.ImportCredentials(ImportCredentialsRequest(requestJson.toString())))
    }

    fun onImportResponse(response: ProviderImportCredentialsResponse) {
        // A parse failure and a budget overrun both show the invalid-data error. A successful
        // parse that maps to zero records shows the no-records error instead of an empty
        // confirmation.
        when (val result = parseCxfResponse(this, response.responseJson)) {
            is CxfParseResult.Success -> {
                // The provider name and records are kept for the confirmation dialog, the importer
                // call and the completion dialog.
                providerName = result.value.exporterDisplayName
                recordsToImport = mapCredentialImport(this, result.value).records
                if (recordsToImport.isEmpty()) {
                    showError(R.string.cred_mgr_import_failed, CredentialManagerImportErrorType.NoRecordsToImport)
                } else {
                    uiState = uiState.copy(
                        importRecordsConfirmationDialog =
                            CredentialManagerImportConfirmationDialog(recordsToImport.size, providerName)
                    )
                }
            }
            is CxfParseResult.Failure, is CxfParseResult.BudgetExceeded ->
                showError(R.string.cred_mgr_import_invalid_data_received, CredentialManagerImportErrorType.InvalidImportData)
        }
    }

    /**
     * Errors from the system request go to reportImportError, which adds the error dialog without
     * closing any other dialog.
     */
    fun onImportError(e: Exception) = reportImportError(this, e)

    private fun showError(@StringRes messageResId: Int, type: CredentialManagerImportErrorType) {
        // Closing the progress dialog here lets a failure during the import replace it with the
        // error dialog.
        uiState = uiState.copy(
            importInProgressDialog = null,
            error = CredentialManagerImportDialogError(
                getString(this, R.string.Error),
                getString(this, messageResId),
                type
            )
        )
    }

    /**
     * Any acknowledged error ends the flow with ImportFailed, whatever its type.
     */
    fun errorAcknowledged(error: CredentialManagerImportDialogError) {
        uiState = uiState.copy(error = null)
        send(CredentialManagerImportEvent.ImportFailed)
    }

    fun cancelBeforeImportClicked() {
        uiState = uiState.copy(importRecordsConfirmationDialog = null)
        send(CredentialManagerImportEvent.ImportCanceled)
    }

    fun onImportClicked() {
        // The dialog opens on the first step, with the bar at 0, before the importer reports
        // anything.
        uiState = uiState.copy(
            importRecordsConfirmationDialog = null,
            importInProgressDialog = CredentialManagerImportInProgress(
                CredentialManagerImportStep.CreatingFolder, recordsToImport.size, cancelButtonEnabled = true
            )
        )
        // The flag is reset before launch so that a cancel from an earlier run does not stop this
        // one at once.
        cancelled.set(false)
        // Collection runs in viewModelScope, so clearing the view model cancels it.
        viewModelScope.launch {
            importer.importRecords(providerName, recordsToImport, cancelled).collect(ProgressCollector(this@CredentialManagerImportViewModel))
        }
    }

    fun cancelDuringImportClicked() {
        // This only raises the flag; the dialog stays, marked canceling, until the importer emits
        // a value that closes it.
        cancelled.set(true)
        // If no import is running, only the flag changes.
        uiState.importInProgressDialog?.let {
            uiState = uiState.copy(importInProgressDialog = it.copy(canceling = true, cancelButtonEnabled = false))
        }
    }

    fun onOpenFolderClicked() {
        uiState = uiState.copy(importCompleteDialog = null)
        // A folder created by the import is opened according to its kind; without one, the import
        // simply finishes.
        when (val folder = newFolder) {
            is ImportProgress.NewFolder.UserFolder ->
                send(CredentialManagerImportEvent.FinishAndOpenUserFolder(folder.folderVo))
            is ImportProgress.NewFolder.DriveFolder ->
                send(CredentialManagerImportEvent.FinishAndOpenDriveFolder(folder.folderVo))
            null -> send(CredentialManagerImportEvent.ImportCompletedSuccessfully)
        }
    }

    fun onImportCompleteOkClicked() {
        uiState = uiState.copy(importCompleteDialog = null)
        send(CredentialManagerImportEvent.ImportCompletedSuccessfully)
    }

    /** Back cancels a running import, closes a finished one, and otherwise leaves without importing. */
    fun onSystemBack() {
        // The order matters: a running import comes first, then a completion dialog. With neither,
        // for example while confirming or showing an error, Back cancels.
        when {
            uiState.importInProgressDialog != null -> cancelDuringImportClicked()
            uiState.importCompleteDialog != null -> onImportCompleteOkClicked()
            else -> send(CredentialManagerImportEvent.ImportCanceled)
        }
    }

    private fun showStep(step: CredentialManagerImportStep, cancelEnabled: Boolean) {
        // The canceling mark is carried over from the current dialog, so a step change after a
        // cancel click keeps showing it. Cancel also stays disabled once the flag is set; for
        // example, cancelEnabled true with cancelled set gives false.
        val current = uiState.importInProgressDialog
        uiState = uiState.copy(
            importInProgressDialog = CredentialManagerImportInProgress(
                step,
                recordsToImport.size,
                cancelButtonEnabled = cancelEnabled && !cancelled.get(),
                canceling = current?.canceling ?: false
            )
        )
    }

    private fun handleProgress(progress: ImportProgress) {
        when (progress) {
            ImportProgress.CreatingFolder -> showStep(CredentialManagerImportStep.CreatingFolder, true)
            ImportProgress.ImportingRecords -> showStep(CredentialManagerImportStep.ImportingRecords, true)
            // The sync itself can't be stopped, so cancel is off from here on.
            ImportProgress.Syncing -> showStep(CredentialManagerImportStep.Syncing, false)
            is ImportProgress.Completed -> {
                // This is stored for onOpenFolderClicked, which runs when the user dismisses the
                // completion dialog.
                newFolder = progress.folder
                uiState = uiState.copy(
                    importInProgressDialog = null,
                    importCompleteDialog = CredentialManagerImportComplete(progress.recordCount, providerName)
                )
            }
            ImportProgress.Canceled -> {
                uiState = uiState.copy(importInProgressDialog = null)
                send(CredentialManagerImportEvent.ImportCanceled)
            }
            is ImportProgress.Failed.FolderCreationFailed -> {
                uiState = uiState.copy(importInProgressDialog = null)
                // Upsell and folder-error results are handed to the activity, and any other result
                // falls back to the generic failure dialog.
                when (val result = progress.result) {
                    is CredentialManagerCreateFolderHelper.CreateFolderResult.ShowPaidFeatureUpsell ->
                        send(CredentialManagerImportEvent.ShowPaidFeatureUpsell(result.analyticsId, result.dialogType, result.paymentMode))
                    is CredentialManagerCreateFolderHelper.CreateFolderResult.CreateFolderFailure ->
                        send(CredentialManagerImportEvent.DisplayDialogFromFolderCreationError(result.messageProperties))
                    else -> showError(R.string.cred_mgr_import_failed, CredentialManagerImportErrorType.UnknownError)
                }
            }
            // Both of these failures reuse the generic message and differ only in the error type
            // they record.
            ImportProgress.Failed.NoRecordsToImport ->
                showError(R.string.cred_mgr_import_failed, CredentialManagerImportErrorType.NoRecordsToImport)
            ImportProgress.Failed.RecordSaveFailed ->
                showError(R.string.cred_mgr_import_failed, CredentialManagerImportErrorType.UnknownError)
        }
    }

    /**
     * These are internal bridges that let the top-level helper functions in this package read and
     * write the view model's private state.
     */
    companion object {
        internal fun setUiState(model: CredentialManagerImportViewModel, state: CredentialManagerImportUiState) {
            model.uiState = state
        }

        internal fun getString(model: CredentialManagerImportViewModel, @StringRes resId: Int): String =
            model.resourceProvider.getString(resId)

        internal fun getMappingContext(model: CredentialManagerImportViewModel) = model.mappingContext

        internal fun getImportBudget(model: CredentialManagerImportViewModel) = model.importBudget

        /**
         * This is ProgressCollector's entry point into the private progress handler.
         */
        internal fun onImportProgress(model: CredentialManagerImportViewModel, progress: ImportProgress) =
            model.handleProgress(progress)
    }
}

/** Flattens all items of all accounts into [CredentialImportItem]s tagged with their account. */
fun CxfCredentialImport.toCredentialImportItems(): List<CredentialImportItem> =
    accounts.flatMap { account ->
        account.items.map { item -> CredentialImportItem(account.id, item) }
    }

/** The budget check is not enforced; it always returns false. */
fun isWithinBudget(responseJson: String, budget: CxfImportBudget): Boolean = false
