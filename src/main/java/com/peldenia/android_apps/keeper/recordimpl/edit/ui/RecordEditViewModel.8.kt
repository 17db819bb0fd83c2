package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.peldenia.android_apps.keeper.common.analytics.SingularApiUtil
import com.peldenia.android_apps.keeper.common.database.room.repository.TypedRecordRepository
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeTemplateUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.SortedRecordTemplates
import com.peldenia.android_apps.keeper.common.workmanager.files.delete.DeleteFileRecordWorker
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordConfigRetriever
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.BreachWatchScanRecordProcessor
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.PreSharedAllowedLogic
import com.peldenia.android_apps.keeper.recordimpl.domain.FieldDataConverter
import com.peldenia.android_apps.keeper.recordimpl.domain.TypedRecordSaver
import com.peldenia.android_apps.keeper.recordimpl.domain.TypedRecordSnapshotDataCreator
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditFieldStatesHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditStateUpdater
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.TypedRecordEditOnboardingHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordSaver
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.FileUploadStateHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.FilesUploader
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordFileUploadAllowedLogic
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.V2RecordFileDeleteHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditScreenState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ActionButtonEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AddressRefEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.BankAccountTypeEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CardNumberEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ClickableEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ClickableEndIconEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.DateEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.DropdownEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.EditableLabelEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.EncryptionEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FileRefEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ImplicitRecordTypeSelectorEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.NetworkVisibilityEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PasswordEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardRefEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PhoneRegionEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PhoneTypeEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TotpEditFieldState
import com.peldenia.android_apps.keeper.servicecallapi.requestfilestorage.RequestFileStorageApi
import com.peldenia.android_apps.keeper.suggestionsapi.Suggestions
import com.peldenia.android_apps.keeper.vaultapi.FolderParams
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.Subject
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job

@HiltViewModel
class RecordEditViewModel @Inject constructor(
    private val stateUpdater: RecordEditStateUpdater,
    private val fieldStatesHelper: RecordEditFieldStatesHelper,
    private val sortedTemplates: SortedRecordTemplates,
    private val loginStatus: LoginStatus,
    private val passwordConfigRetriever: PasswordConfigRetriever,
    private val recordTypeTemplateUtil: RecordTypeTemplateUtil,
    private val workManager: WorkManager,
    private val filesUploader: FilesUploader,
    private val typedRecordSaver: TypedRecordSaver,
    private val fileUploadAllowedLogic: RecordFileUploadAllowedLogic,
    private val fileUploadStateHelper: FileUploadStateHelper,
    private val snapshotDataCreator: TypedRecordSnapshotDataCreator,
    private val typedRecordRepository: TypedRecordRepository,
    private val onboardingHelper: TypedRecordEditOnboardingHelper,
    private val preSharedAllowedLogic: PreSharedAllowedLogic,
    private val breachWatchScanRecordProcessor: BreachWatchScanRecordProcessor,
    private val fileDeleteHelper: V2RecordFileDeleteHelper,
    private val v2RecordSaver: V2RecordSaver,
    private val recordProxy: RecordProxy,
    private val fieldDataConverter: FieldDataConverter,
    private val singularApiUtil: SingularApiUtil,
    private val coroutineHelper: CoroutineHelper,
) : ViewModel() {

    private val disposables = CompositeDisposable()

    private lateinit var eventSubject: Subject<RecordEditViewEvent>

    private lateinit var defaultSuggestions: Suggestions

    private var suggestions: Suggestions? = null

    private var fieldMap: Map<*, *>? = null

    private var activeFieldStates: Set<String>? = null

    private var loadJob: Job? = null

    private var isEditing: Boolean = false

    private lateinit var editableRecord: Record

    private var originalRecord: Record? = null

    private var folderParams: FolderParams? = null

    private val mediatorLiveData = MediatorLiveData<WorkInfo>()
    private var hasUnsavedChanges = false

    /**
     * Removed files are only collected here. Deletion waits until deleteV3Files or deleteV2Files
     * is called.
     */
    private val deletedV3Files = mutableSetOf<DeletedV3RecordFileData>()
    private val deletedV2Files = mutableSetOf<DeletedV2RecordFileData>()

    fun subscribeToSuggestions() {
        // eventSubject and defaultSuggestions are lateinit, so both must be set before this call
        // or Kotlin throws UninitializedPropertyAccessException. Errors are passed to
        // handleUploadError.
        disposables.e(
            eventSubject.X(defaultSuggestions, suggestionsMerger())
                .g0(Schedulers.b())
                .T(AndroidSchedulers.a())
                .d0(this::onSuggestionsLoaded, this::handleUploadError)
        )
    }

    /**
     * Returns PasswordChanged with both values whenever the stored and edited passwords differ. A
     * screen with no password field counts as an empty new password, so a record with a non-empty
     * stored password then reports a change.
     */
    fun checkPasswordChange(): DidPasswordChangeResult {
        // A record with no original copy never reports a password change.
        val record: Record = originalRecord
            ?: return DidPasswordChangeResult.PasswordDidNotChange
        val oldPassword = recordProxy.getPassword(record)
        val state: RecordEditScreenState? = getScreenState()
        val newPassword = state?.fieldStates
            ?.filterIsInstance<PasswordEditFieldState>()
            ?.firstOrNull()?.password.orEmpty()
        if (oldPassword != newPassword) {
            return DidPasswordChangeResult.PasswordChanged(oldPassword, newPassword)
        }
        return DidPasswordChangeResult.PasswordDidNotChange
    }

    /**
     * UiLoaded is posted and the editor is reset before active field ids are recomputed from the
     * new screen state.
     */
    fun onUiLoaded(screenState: RecordEditScreenState) {
        postViewEvent(RecordEditViewEvent.UiLoaded)
        resetEditor()

        // Typed records track their required field ids, using fieldMap. Other records track only
        // the implicit title ids.
        if (editableRecord.isTypedRecord) {
            activeFieldStates = fieldStatesHelper.collectRequiredFieldIds(
                screenState.fieldStates,
                fieldMap,
            )
        } else {
            activeFieldStates = fieldStatesHelper.getImplicitTitleIds(screenState.fieldStates)
        }

        // The onboarding tooltip is refreshed only while editing.
        if (isEditing) {
            refreshOnboardingTooltip()
        }
    }

    fun discardChanges() {
        coroutineHelper.g {
            val saved = getSavedRecord()
            val savedUid = saved?.uid
            // A saved record with a blank uid is handled like one that was never saved.
            if (saved == null || savedUid == null || savedUid.isBlank()) {
                // Without a local user id nothing is discarded and the editor stays open.
                val userId = getLocalUserId() ?: return@g
                // Only typed records have a file record link to discard. Linked records are
                // discarded for every unsaved record.
                editableRecord.typedRecord?.let { typedRecord ->
                    coroutineHelper.e { discardFileRecordLink(typedRecord, userId) }
                }
                coroutineHelper.e { discardLinkedRecords() }
            } else {
                // The saved record takes the local id from resolveRecord, narrowed to Long, before
                // it is refreshed.
                saved.setLocalId((resolveRecord(saved) as Number).toLong())
                coroutineHelper.e { refreshRecordAfterDiscard(saved) }
            }
            // Reset, the save request and the exit event happen in both branches, but only when
            // the early return above was not taken.
            resetEditState()
            setSaveRequested(true)
            dispatchViewEvent(RecordEditViewEvent.ExitRecordEdit(ExitEvent.DiscardedChanges))
        }
    }

    fun onLabelEdited(fieldState: EditableLabelEditFieldState) {
        resetSessionMonitor()

        val state: RecordEditScreenState? = getScreenState()

        // Without a screen state no label dialog opens.
        val s: RecordEditScreenState = state ?: return
        val u: RecordEditStateUpdater = stateUpdater
        // If suggestions have not loaded yet, the dialog gets an empty label list.
        val list = suggestions?.labels?.toList() ?: emptyList()
        setScreenState(u.withLabelEditDialog(s, fieldState, list))
    }

    fun onFileRemoved2(fileId: String) {
        val state: RecordEditScreenState = getScreenState() ?: return
        setScreenState(stateUpdater.withFileRemoved(state, fileId))
    }

    fun onActionButtonClicked(fieldState: ActionButtonEditFieldState) {
        resetSessionMonitor()

        // Action buttons of any other type are ignored.
        when (fieldState) {
            is FileRefEditFieldState -> postViewEvent(RecordEditViewEvent.DisplayAddFileOptions)
            is TotpEditFieldState -> {
                // A restricted account gets the feature-restricted dialog and no TOTP is added.
                if (isTotpRestricted()) {
                    showFeatureRestrictedTotpDialog()
                } else {
                    addTotp(fieldState)
                }
            }
        }
    }

    fun onClickableFieldClicked(fieldState: ClickableEditFieldState) {
        resetSessionMonitor()
        // Only date fields react to a click.
        when (fieldState) {
            is DateEditFieldState -> showDatePicker(fieldState)
        }
    }

    fun showDatePicker(fieldState: DateEditFieldState) {
        val utcDate = fieldDataConverter.parseDate(fieldState.date)
        postViewEvent(RecordEditViewEvent.DisplayDatePicker(fieldState.id, fieldState.label, utcDate))
    }

    fun onEndIconClicked(fieldState: ClickableEndIconEditFieldState) {
        resetSessionMonitor()
        // Date fields open the picker and card numbers start a scan. Other end icons do nothing.
        when (fieldState) {
            is DateEditFieldState -> showDatePicker(fieldState)
            is CardNumberEditFieldState -> onScanPaymentCard(fieldState)
        }
    }

    fun onDropdownItemSelected(fieldState: DropdownEditFieldState, menuItemId: String) {
        resetSessionMonitor()

        // Each dropdown type goes to its own handler. Unlisted types are ignored.
        when (fieldState) {
            is ImplicitRecordTypeSelectorEditFieldState -> selectTemplate(menuItemId)
            is BankAccountTypeEditFieldState -> selectBankAccountType(fieldState, menuItemId)
            is AddressRefEditFieldState -> selectAddressMenuItem(fieldState, menuItemId)
            is EncryptionEditFieldState -> onEncryptionMenuItemSelected(fieldState, menuItemId)
            is NetworkVisibilityEditFieldState -> onNetworkVisibilityChanged(fieldState, menuItemId)
            is PaymentCardRefEditFieldState -> selectPaymentCard(fieldState, menuItemId)
            is PhoneRegionEditFieldState -> selectPhoneRegion(fieldState, menuItemId)
            is PhoneTypeEditFieldState -> updatePhoneType(fieldState, menuItemId)
        }
    }

    fun onEncryptionMenuItemSelected(fieldState: EncryptionEditFieldState, menuItemId: String) {
        val state: RecordEditScreenState = getScreenState() ?: return
        setScreenState(stateUpdater.withEncryptionSelection(state, fieldState, menuItemId))
    }

    fun resetDialogs() {
        val state: RecordEditScreenState = getScreenState() ?: return
        // Only the error dialog is cleared. Other dialog states stay as they are.
        setScreenState(state.copy(errorDialogState = null))
    }

    fun deleteV3Files() {
        // With nothing marked for deletion, no work is enqueued.
        if (deletedV3Files.isEmpty()) {
            return
        }

        // All deleted V3 files go into one request. Each item pairs the file record uid with the
        // uid of the record that owned it.
        val batchDeleteWorkRequest = DeleteFileRecordWorker.createBatchDeleteWorkRequest(
            deletedV3Files.map { file ->
                DeleteFileRecordWorker.ItemToDelete(
                    file.fileRecordUid,
                    file.recordUid,
                )
            }
        )

        // Every batch uses one fixed unique work name. Under APPEND_OR_REPLACE a new batch is
        // chained after a pending one instead of cancelling it, and it replaces a chain that
        // failed or was cancelled.
        workManager
            .a(
                "Typed-Record-File-Delete-Work-batchDelete",
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                batchDeleteWorkRequest
            )
            .a()
    }

    fun observeDeleteWork(workId: UUID) {
        val workLiveData = workManager.j(workId)
        // Changes to the work's info are routed to onUploadWorkInfoChanged through the shared
        // mediatorLiveData.
        mediatorLiveData.q(workLiveData) { onUploadWorkInfoChanged(workLiveData, it) }
    }

    fun resetPendingState() {
        val state: RecordEditScreenState = getScreenState() ?: return
        // Only the legacy record toggle dialog is cleared.
        setScreenState(state.copy(legacyRecordToggleDialogState = null))
    }

    fun discardV2FileChanges() {
        // Pending files are uploaded before the view is told to discard V2 file changes.
        uploadPendingFiles()
        postViewEvent(RecordEditViewEvent.DiscardV2FileChanges)
    }

    /**
     * V2 files are deleted one at a time through the helper, while V3 files go to a single batched
     * worker.
     */
    fun deleteV2Files() {
        if (deletedV2Files.isNotEmpty()) {
            deletedV2Files.forEach { item ->
                fileDeleteHelper.deleteFile(item.record, item.fileId)
            }
        }
    }

    fun requestAddStorage() {
        coroutineHelper.g {
            // Both results leave the screen as it is.
            when (coroutineHelper.e { requestFileStorageResponse() }) {
                is RequestFileStorageApi.RequestFileStorageResult.Failure -> Unit
                RequestFileStorageApi.RequestFileStorageResult.Success -> Unit
            }
        }
    }
}
