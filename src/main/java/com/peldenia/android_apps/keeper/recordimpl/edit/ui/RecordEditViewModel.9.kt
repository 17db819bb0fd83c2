package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.work.WorkManager
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheckProvider
import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.repository.TypedRecordRepository
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.SaveRecordToFolderHelper
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeBuilder
import com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.SortedRecordTemplates
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialogState
import com.peldenia.android_apps.keeper.otpapi.OtpUriParser
import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordConfigRetriever
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.PreSharedAllowedLogic
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.UpdateRecordPermissionFacade
import com.peldenia.android_apps.keeper.recordimpl.domain.ChangeRecordTypeHelper
import com.peldenia.android_apps.keeper.recordimpl.domain.TypedRecordSaver
import com.peldenia.android_apps.keeper.recordimpl.domain.TypedRecordSnapshotDataCreator
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.EditFieldRevealAuditHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditFieldStatesHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditStateCreator
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditStateUpdater
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.TypedRecordEditOnboardingHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordChangeDetector
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordSaver
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.FileUploadStateHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.FilesUploader
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordFileUploadAllowedLogic
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditScreenState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FocusableEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ImplicitTitleEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PasswordEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SuggestionActionEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TooltipEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.UpdatableValueEditFieldState
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.servicecallapi.requestfilestorage.RequestFileStorageApi
import com.peldenia.android_apps.keeper.vaultapi.FolderParams
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.Job

@HiltViewModel
class RecordEditViewModel @Inject constructor(
    private val stateCreator: RecordEditStateCreator,
    private val stateUpdater: RecordEditStateUpdater,
    private val fieldStatesHelper: RecordEditFieldStatesHelper,
    private val sortedRecordTemplates: SortedRecordTemplates,
    private val loginStatus: LoginStatus,
    private val passwordConfigRetriever: PasswordConfigRetriever,
    private val workManager: WorkManager,
    private val filesUploader: FilesUploader,
    private val typedRecordSaver: TypedRecordSaver,
    private val emergencyCheckProvider: EmergencyCheckProvider,
    private val recordFileUploadAllowedLogic: RecordFileUploadAllowedLogic,
    private val accountSummaryApi: AccountSummaryApi,
    private val fileUploadStateHelper: FileUploadStateHelper,
    private val recordTypeBuilder: RecordTypeBuilder,
    private val changeRecordTypeHelper: ChangeRecordTypeHelper,
    private val typedRecordSnapshotDataCreator: TypedRecordSnapshotDataCreator,
    private val typedRecordRepository: TypedRecordRepository,
    private val typedRecordEditOnboardingHelper: TypedRecordEditOnboardingHelper,
    private val preSharedAllowedLogic: PreSharedAllowedLogic,
    private val v2RecordChangeDetector: V2RecordChangeDetector,
    private val v2RecordSaver: V2RecordSaver,
    private val saveRecordToFolderHelper: SaveRecordToFolderHelper,
    private val requestFileStorageApi: RequestFileStorageApi,
    private val otpUriParser: OtpUriParser,
    private val editFieldRevealAuditHelper: EditFieldRevealAuditHelper,
    private val coroutineHelper: CoroutineHelper
) : ViewModel() {
    private lateinit var editableRecord: Record
    private var originalRecord: Record? = null
    private var recordTemplate: RecordTemplate? = null
    private var folderParams: FolderParams? = null
    private var isNewRecord: Boolean = false
    private var isDirty: Boolean = false
    private var isLoading: Boolean = false
    private var saveJob: Job? = null
    private var isEditing: Boolean = false
    private var activeFieldStates: Set<String> = emptySet()
    private val disposables = CompositeDisposable()
    private val screenStateLiveData = MediatorLiveData<RecordEditScreenState>()
    private val trackedIds: MutableSet<String> = mutableSetOf()

    /**
     * Checks whether sharing is allowed, loads the record and asks the permission facade to
     * check the share permission, running [onComplete] once it has been confirmed.
     */
    fun requestRecordLinkage(recordUid: String, onComplete: () -> Unit) {
        coroutineHelper.launch {
            // Only Success goes on to load the record; the other two results show their own UI and
            // end the coroutine.
            when (preSharedAllowedLogic.checkPreSharedAllowed(emergencyCheckProvider.emergencyCheck)) {
                is PreSharedAllowedLogic.PreSharedAllowedLogicResult.NoNetworkConnection -> {
                    showNoNetworkDialog()
                    return@launch
                }
                is PreSharedAllowedLogic.PreSharedAllowedLogicResult.ShouldPromptForBasePlanPayment -> {
                    dispatchViewEvent(RecordEditViewEvent.DisplaySharePayment)
                    return@launch
                }
                is PreSharedAllowedLogic.PreSharedAllowedLogicResult.Success -> Unit
            }
            // The record loads off the main thread. A missing record or a record with no uid ends
            // quietly, with no dialog, and onComplete is never called.
            val recordLinkageRecord = coroutineHelper.runInBackground { loadRecord(recordUid) } ?: return@launch
            val ruid = recordLinkageRecord.uid ?: return@launch
            // The callbacks run in this order: dismiss the share dialog, show the share error (its
            // message is ignored), or confirm the share. onComplete runs only after confirmShare
            // on that last path.
            updateRecordPermissionFacade.checkPermission(
                recordLinkageRecord,
                UpdateRecordPermissionFacade.PermissionCheckRequest(
                    ruid,
                    null,
                    UpdateRecordPermissionFacade.PermissionCheckType.Share
                ),
                {
                    dismissShareDialog()
                },
                { _: String ->
                    showShareError()
                },
                {
                    confirmShare()
                    onComplete()
                }
            )
        }
    }

    fun refreshState() {
        showOnboardingTooltip()
    }

    // ---- Lifecycle ----

    override fun onCleared() {
        super.onCleared()
        disposables.f()
    }

    // ---- Field updates ----

    fun onFieldValueChanged(fieldState: UpdatableValueEditFieldState, newValue: String) {
        resetSessionMonitor()
        val currentState = getScreenState() ?: return
        // The last argument is true only if this field's id is in activeFieldStates. That set
        // starts empty, so it is false until the set is filled.
        val state = stateUpdater.withUpdatableFieldValue(currentState, fieldState, newValue, activeFieldStates.contains(fieldState.id.value))
        updateScreenState(state)
    }

    fun onFieldFocusChanged(fieldState: FocusableEditFieldState, isFocused: Boolean) {
        // Gaining focus only resets the session monitor. Losing focus changes state only for
        // password fields, where the flag is true when the password is empty.
        if (isFocused) {
            resetSessionMonitor()
        } else if (fieldState is PasswordEditFieldState) {
            val currentState = getScreenState()
            if (currentState != null) {
                updateScreenState(stateUpdater.withPasswordBlankedOut(currentState, fieldState.password.length == 0))
            }
        }
    }

    fun onTooltipDismissed(fieldState: TooltipEditFieldState) {
        val currentState = getScreenState()
        if (currentState != null) {
            // Passing null clears the tooltip. The next onboarding tooltip shows only while
            // isEditing is true.
            updateScreenState(stateUpdater.withFieldTooltip(currentState, fieldState, null))
            if (isEditing) {
                showOnboardingTooltip()
            }
        }
    }

    fun onSuggestionSelected(fieldState: SuggestionActionEditFieldState, suggestion: String) {
        // Only ImplicitTitleEditFieldState suggestions are applied; a suggestion from any other
        // field type is ignored.
        when (fieldState) {
            is ImplicitTitleEditFieldState -> applySuggestion(suggestion)
        }
    }

    // ---- Save ----

    fun save() {
        // Reentrancy guard: don't start a new save if one already in progress.
        val job = saveJob
        if (job != null && job.isActive) return
        // The stored job is what the guard above checks, so a completed or cancelled save lets a
        // new one start.
        saveJob = coroutineHelper.launch {
            val currentState = getScreenState() ?: return@launch
            val currentUserId = getLocalUserId() ?: return@launch

            // A throttled save ends before validation and before anything is written; the user
            // only sees the auto-dismiss.
            if (isThrottled()) {
                scheduleAutoDismiss()
                return@launch
            }
            // Validate fields
            val errorState = coroutineHelper.runInBackground { fetchErrorState(currentState) }
            // Validation errors replace the screen state, and nothing is saved.
            if (errorState != null) {
                setScreenState(errorState)
                return@launch
            }

            coroutineHelper.runInBackground { reloadAfterError() }

            // Check for changes
            val hasChanges = coroutineHelper.runInBackground { checkContainsChanges() }
            // With no changes the edits are discarded and the show flag is never set, so it needs
            // no reset here.
            if (!hasChanges) {
                discardChanges()
                return@launch
            }

            // The flag is set before the password change and the save. Both the failure path and
            // the success path below set it back to false.
            setScreenShowFlag(true)

            // Handle password change
            val passwordResult = getPasswordChangeResult()
            // This runs before saveRecord, so any password change is handled before the record is
            // written.
            applyPasswordChange(passwordResult)

            // Save
            val success = coroutineHelper.runInBackground { saveRecord(currentState, currentUserId) }

            // On failure finishSave, applySavedRecords and the record count are all skipped.
            if (!success) {
                setScreenShowFlag(false)
                resetAfterFailedSave()
                return@launch
            }

            // Finish save
            coroutineHelper.runInBackground { finishSave() }
            setScreenShowFlag(false)

            // Update records
            applySavedRecords(originalRecord, editableRecord)

            // Check record count for analytics
            val count = coroutineHelper.runInBackground { countRecords() }
            singularApiUtil.checkRecordCountEvents(count)
        }
    }

    fun saveRecordToFolder(record: Record) {
        // With no folderParams the record is saved to the root folder.
        val params = folderParams ?: FolderParams.RootFolderParams
        saveRecordToFolderHelper.saveToFolder(record, params)
    }

    fun saveRecord(uiState: RecordEditScreenState, currentUserId: Int): Boolean {
        // editableRecord is lateinit, so calling this before it is assigned throws
        // UninitializedPropertyAccessException. Typed records need recordTemplate and the typed
        // record; all others take the V2 path.
        if (editableRecord.isTypedRecord) {
            val data = createSnapshotData(uiState)
            val typedRecord = editableRecord.typedRecord
            return typedRecordSaver.save(data, recordTemplate, typedRecord, originalRecord, editableRecord, currentUserId)
        }
        val data = createV2SnapshotData(uiState)
        return v2RecordSaver.save(data, originalRecord, editableRecord)
    }

    fun uploadFiles() {
        // Every pending upload is passed in one call. An empty list is passed on as it is.
        filesUploader.upload(fileUploadStateHelper.getPendingUploads())
    }

    // ---- QR code handling ----

    fun showQrParseError() {
        // Without a current screen state no error dialog is shown.
        val currentState = getScreenState() ?: return
        val state = currentState.copy(
            errorDialogState = ErrorTypeDialogState(
                getStringResource(R.string.Error),
                getStringResource(R.string.unable_to_parse_qr_code),
                getStringResource(R.string.OK)
            )
        )
        updateScreenState(state)
    }
}
