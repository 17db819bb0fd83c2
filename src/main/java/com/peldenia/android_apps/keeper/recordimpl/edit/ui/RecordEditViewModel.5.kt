package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.auditevent.helper.PasswordChangedAuditHelper
import com.peldenia.android_apps.keeper.common.auditevent.helper.ReusePasswordAuditEventHelper
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatch
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchDataManagerUtil
import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.repository.TypedRecordRepository
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeTemplateUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeBuilder
import com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.SortedRecordTemplates
import com.peldenia.android_apps.keeper.common.recordtype.domain.filesadd.FilesAddData
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcementapi.EnforcementHelper
import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordConfigRetriever
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorParams
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorType
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.BreachWatchScanRecordProcessor
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordTypeChangeAggregator
import com.peldenia.android_apps.keeper.recordimpl.domain.TypedRecordSnapshotData
import com.peldenia.android_apps.keeper.recordimpl.domain.TypedRecordSnapshotDataCreator
import com.peldenia.android_apps.keeper.recordimpl.edit.createaddress.CreateAddressFragment.Companion.CreateAddressResult
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.AutoSuggestLoader
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.EditFieldRevealAuditHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditStateUpdater
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.TypedRecordEditOnboardingHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordSnapshotData
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordSnapshotDataCreator
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.FileUploadStateHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.FileUploadUpgradeResponses
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.FilesUploader
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordFileUploadAllowedLogic
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.findFileRefField
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.withError
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditScreenState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AddressRefEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.BankAccountTypeEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FileRefEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.MaskableEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ParentEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PasswordEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardRefEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RecordEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.template.EnforcedRecordTemplate
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.peldenia.android_apps.keeper.suggestionsapi.Suggestions

import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

import org.json.JSONObject

@HiltViewModel
class RecordEditViewModel @Inject constructor(
    private val stateUpdater: RecordEditStateUpdater,
    private val sortedTemplates: SortedRecordTemplates,
    private val loginStatus: LoginStatus,
    private val passwordConfigRetriever: PasswordConfigRetriever,
    private val recordTypeLinkUtil: RecordTypeLinkUtil,
    private val recordTypeTemplateUtil: RecordTypeTemplateUtil,
    private val accountPlan: AccountPlan,
    private val filesUploader: FilesUploader,
    private val fileUploadAllowedLogic: RecordFileUploadAllowedLogic,
    private val fileUploadStateHelper: FileUploadStateHelper,
    private val recordTypeBuilder: RecordTypeBuilder,
    private val recordTypeChangeAggregator: RecordTypeChangeAggregator,
    private val snapshotDataCreator: TypedRecordSnapshotDataCreator,
    private val v2SnapshotDataCreator: V2RecordSnapshotDataCreator,
    private val typedRecordRepository: TypedRecordRepository,
    private val onboardingHelper: TypedRecordEditOnboardingHelper,
    private val breachWatchDataManagerUtil: BreachWatchDataManagerUtil,
    private val breachWatchAccountLoader: BreachWatch.AccountLoader,
    private val breachWatchScanRecordProcessor: BreachWatchScanRecordProcessor,
    private val passwordChangedAuditHelper: PasswordChangedAuditHelper,
    private val reusePasswordAuditEventHelper: ReusePasswordAuditEventHelper,
    private val enforcementHelper: EnforcementHelper,
    private val editFieldRevealAuditHelper: EditFieldRevealAuditHelper,
    private val coroutineHelper: CoroutineHelper
) : ViewModel() {

    private var recordTemplate: RecordTemplate? = null
    private var isNewRecord = false
    private var pendingFieldId: String? = null
    private var hasUnsavedChanges = false
    private var loadJob: Job? = null
    private var suggestions: Suggestions? = null
    var isDirty2 = false
    private var hasLoaded = false

    private lateinit var editableRecord: Record
    var originalRecord: Record? = null

    private val changedFieldIds = mutableSetOf<String>()
    private val customFieldMap = mutableMapOf<String, Any?>()
    private var fieldMap: Map<String, Any?> = emptyMap()
    private var customFieldResults: Map<String, Any?> = emptyMap()
    private var changedFields: List<Any?> = emptyList()
    private val defaultSuggestions = Suggestions()
    private val suggestionsSubject: Subject<Suggestions> = PublishSubject.create()
    private val autoSuggestLoader = AutoSuggestLoader()
    private val compositeDisposable = CompositeDisposable()
    private val workInfoLiveData = MediatorLiveData<Any>()
    private val viewEventLiveData = MutableLiveData<RecordEditViewEvent>()
    private val screenState: MutableState<RecordEditScreenState?> = mutableStateOf(null)
    private val trackedIds = mutableSetOf<String>()

    fun hasRefFieldValues(fieldStates: List<RootEditFieldState>): Boolean {
        // Only the given list is checked, not nested children. This is true if any address or
        // payment card dropdown has a selection.
        return fieldStates.any {
            (it is AddressRefEditFieldState && it.addressDropdownState.selectedItem != null) ||
                    (it is PaymentCardRefEditFieldState && it.paymentCardDropdownState.selectedItem != null)
        }
    }

    fun suggestionsMerger() = BiFunction<Suggestions, Suggestions, Suggestions> { a, b -> mergeSuggestions(a, b) }

    fun applyJsonToState(json: JSONObject) {
        // Like the other UI handlers here, this does nothing until a screen state exists.
        val uiState = getScreenState() ?: return
        updateScreenState(
            stateUpdater.withFileJson(
                uiState,
                json,
                editableRecord.recordUid
            )
        )
    }

    fun createSnapshotData(uiState: RecordEditScreenState): TypedRecordSnapshotData {
        // The snapshot combines the current field states with the tracked field maps and the
        // changed field ids.
        return snapshotDataCreator.createSnapshotData(
            uiState.fieldStates,
            fieldMap,
            customFieldResults,
            customFieldMap,
            changedFieldIds
        )
    }

    fun getStartupTemplate(showUploadFileOnStartup: Boolean): RecordTemplate {
        return if (showUploadFileOnStartup) {
            // If no File template is found, the default template is used.
            sortedTemplates.findById(RecordTypes.StandardTemplates.File.id)
                ?: sortedTemplates.defaultTemplate
        } else {
            sortedTemplates.defaultTemplate
        }
    }

    // Runs the block only when no earlier call is still inside its interval.
    fun throttleToast(intervalMs: Long, block: () -> Unit) {
        // A call that arrives while the previous job is still active is dropped, not queued.
        if (loadJob?.isActive == true) return
        loadJob = coroutineHelper.launch {
            block()
            // The delay keeps the job active after block returns, so the quiet period starts when
            // block finishes. With 2000 ms and a 100 ms block, further calls are ignored for about
            // 2100 ms after the first.
            delay(intervalMs)
        }
    }

    fun resetThrottle() { hasUnsavedChanges = false }

    fun getScreenState() = screenState.value

    fun hasRecordTypeChanges(snapshotData: TypedRecordSnapshotData): Boolean {
        return recordTypeChangeAggregator.hasRecordChanged(
            editableRecord.typedRecord, originalRecord, snapshotData, changedFields
        )
    }

    fun markDirty() {
        isDirty2 = true
    }

    fun createV2SnapshotData(uiState: RecordEditScreenState): V2RecordSnapshotData {
        return v2SnapshotDataCreator.buildSnapshotData(
            fieldStates = uiState.fieldStates,
            customFieldMap = customFieldMap,
            originalRecord = originalRecord,
            editableRecord = editableRecord
        )
    }

    fun onFileUploadRequested(fileRecordUid: String, filesAddData: FilesAddData) =
        onFilesAdded(filesAddData)

    fun onCheckedChanged(checked: Boolean) {
        val uiState = getScreenState() ?: return
        val record = editableRecord.typedRecord
        // The record stores "hidden", which is the inverse of checked.
        record?.setStandardFieldsHidden(!checked)
        updateScreenState(
            stateUpdater.withStandardFieldsChecked(uiState, checked, fieldMap.keys)
        )
    }

    fun showCustomFieldPicker() {
        resetSessionMonitor()
        val uiState = getScreenState() ?: return
        // Typed records show a picker filtered against the current template; other records get a
        // default custom field added directly.
        if (editableRecord.isTypedRecord) {
            val availableFields =
                filterAvailableCustomFields(uiState.fieldStates, recordTemplate)
            postViewEvent(RecordEditViewEvent.DisplayCustomFieldPicker(availableFields))
        } else {
            addDefaultCustomField()
        }
    }

    fun typedRecordFileSuccessfullyUploaded(recordUid: String) {
        showMessage(getStringResource(R.string.files_upload_success))
        fileUploadStateHelper.addRecordUid(recordUid)
        coroutineHelper.launch {
            // The file record is linked to the edited record only while a save is pending.
            if (isPendingSave()) {
                // A missing user id exits the whole launch block, so onFileRecordUid is skipped as
                // well as the linking.
                val userId = getLocalUserId() ?: return@launch
                getTypedRecordSaver().linkFileRecordUidToRecord(editableRecord, recordUid, userId)
            }
            onFileRecordUid(recordUid)
        }
    }

    fun allFilesUploaded(): Boolean {
        // This is true once every queued file has ended up as either uploaded or failed. For
        // example, 3 queued, 2 uploaded and 1 failed gives 3 == 2 + 1. A uid counted in both sets
        // would make the total too high.
        return fileUploadStateHelper.fileUidsToUpload.size ==
                fileUploadStateHelper.recordUids.size + fileUploadStateHelper.failedRecordUids.size
    }

    fun resetScreenState() {
        val uiState = getScreenState() ?: return
        updateScreenState(uiState.copy(addCustomFieldTooltipState = null))
        showOnboardingTooltip()
    }

    fun onFileCopyFailed(fileRecordUid: String) {
        // The failed uid is recorded so that allFilesUploaded can still reach its total. The file
        // is then removed from the screen.
        showMessage(getStringResource(R.string.Error_copying_file))
        fileUploadStateHelper.addFailedRecordUid(fileRecordUid)
        removeFileFromState(fileRecordUid)
    }

    fun isThrottled(): Boolean = hasUnsavedChanges

    fun onAddressCreated(result: CreateAddressResult?) {
        val fieldId = pendingFieldId ?: return
        // The pending id is cleared before the result is checked, so a null or canceled result
        // also ends the request. A later result with no new pending id is ignored.
        pendingFieldId = null
        result ?: return
        when (result) {
            is CreateAddressResult.AddressCreated -> {
                // If the created address is not in the local repository, the field is left
                // unchanged.
                val addressRecord = typedRecordRepository.findByUid(result.recordUid) ?: return
                // The field changes only from inside the linkage callback, after the linkage
                // request is made.
                requestRecordLinkage(addressRecord.uid) {
                    onRecordFieldChanged(fieldId, addressRecord)
                }
            }
            is CreateAddressResult.Canceled -> return
        }
    }

    fun isBreachWatchEnabled(): Boolean = breachWatchAccountLoader.account.isEnabled

    fun onUploadReady(
        initializeFileUploadResult: FilesUploader.InitializeFileUploadResult.FileUploadReady
    ) {
        // Corrupt and too-large files are reported here. Only filesToUpload is registered with the
        // state helper and uploaded.
        if (initializeFileUploadResult.corruptFiles.isNotEmpty()) {
            showCorruptFilesError(initializeFileUploadResult.corruptFiles)
        }
        if (initializeFileUploadResult.tooLargeFiles.isNotEmpty()) {
            showFilesTooLarge(initializeFileUploadResult.tooLargeFiles)
        }
        // Files are registered before any upload starts, so allFilesUploaded compares against the
        // full count.
        fileUploadStateHelper.addFilesToUpload(initializeFileUploadResult.filesToUpload)
        prepareUpload()
        initializeFileUploadResult.filesToUpload.forEach { filesToUpload ->
            onFileUploadRequested(filesToUpload.fileRecordUid, filesToUpload.filesAddData)
            observeDeleteWork(filesToUpload.workRequest.id)
        }
        // Uploads start last, after each file has been added to the state and its work request is
        // observed.
        filesUploader.uploadFiles(initializeFileUploadResult.filesToUpload)
    }

    fun auditPasswordChange(originalRecord: Record, savedRecord: Record) {
        passwordChangedAuditHelper.auditPasswordChanged(originalRecord, savedRecord, savedRecord.recordUid)
        // New records report a created password; existing records compare the old record with the
        // saved one.
        if (isNewRecord) {
            reusePasswordAuditEventHelper.onRecordCreated(
                savedRecord.password,
                savedRecord.recordUid
            )
        } else {
            reusePasswordAuditEventHelper.onRecordUpdated(originalRecord, savedRecord)
        }
    }

    fun selectAddressMenuItem(
        fieldState: AddressRefEditFieldState,
        menuItemId: String
    ) {
        // Both creating a new address and picking an existing one need the network.
        if (!isNetworkAvailable()) {
            showWifiRequiredError()
            return
        }
        val addMenuItem = fieldState.addressDropdownState.createNewItem
        // The "create new" entry is matched by id first because it is not looked up in the items
        // list.
        if (addMenuItem.id == menuItemId) {
            onCreateNewAddressSelected(fieldState.id.value)
            return
        }
        // first throws NoSuchElementException if no item has this id.
        val addressListItem = fieldState.addressDropdownState.items
            .first { it.id == menuItemId }
        requestRecordLinkage(addressListItem.addressRecordUid) {
            onAddressChanged(fieldState, menuItemId)
        }
    }

    fun isTotpRestricted(): Boolean {
        return enforcementHelper.getBooleanValue(Enforcement.restrictTotpField)
    }

    fun onFilesAddFailed(filesAddApiFailure: FilesUploader.InitializeFileUploadResult.FilesAddApiFailure) {
        val errorCode = ApiExts.resultCode(filesAddApiFailure.response)
        // Listed upgrade codes get the storage error; any other result code gets the payment
        // dialog.
        if (FileUploadUpgradeResponses.upgradeErrorCodes.contains(errorCode)) {
            postViewEvent(RecordEditViewEvent.DisplayServerStorageError(errorCode))
        } else {
            postViewEvent(
                RecordEditViewEvent.DisplayPlgPaymentDialog(
                    inAppPurchaseId = AppInitiatedPurchase.Id.NONE,
                    requiredSeats = 5,
                    dialogType = PlgDialogType.TURN_ON_FILE_STORAGE_TEN_GB
                )
            )
        }
    }

    fun onPasswordChanged(didPasswordChangeResult: DidPasswordChangeResult) {
        // Only a confirmed password change updates BreachWatch data.
        if (didPasswordChangeResult !is DidPasswordChangeResult.PasswordChanged) return
        // This throws if originalRecord was never set.
        breachWatchDataManagerUtil.onRecordChanged(originalRecord!!)
        postViewEvent(RecordEditViewEvent.BreachWatchRecordChanged)
    }

    fun onFieldRevealed(fieldState: MaskableEditFieldState) {
        val uiState = getScreenState() ?: return
        editFieldRevealAuditHelper.auditFieldReveal(
            fieldState, editableRecord, isNewRecord
        )
        updateScreenState(stateUpdater.withMaskableFieldState(uiState, fieldState))
    }

    suspend fun isUserAllowToAddRecordTotp(): Boolean {
        // The use case runs in the helper's background context, and the call suspends until it
        // returns.
        return coroutineHelper.withBackgroundContext {
            getMayAddTotpUseCase().execute()
        }
    }

    fun onFileRemoved(fileRecordUid: String) {
        val uiState = getScreenState() ?: return
        updateScreenState(stateUpdater.withRecordFileCleared(uiState, fileRecordUid))
    }

    fun applyEnforcedTemplate(enforcedTemplate: EnforcedRecordTemplate) {
        // Nothing changes if the template cannot be built or no screen state exists yet.
        val template = recordTypeBuilder.buildTemplate(enforcedTemplate) ?: return
        val uiState = getScreenState() ?: return
        val fileRefState = findFileRefField(uiState.fieldStates)
        // Any error on the file reference field is cleared before the UI is rebuilt.
        val errorState = fileRefState?.withError(null)
        val fileErrorState = errorState as? FileRefEditFieldState
        // The snapshot is taken from the current screen state before the template is swapped, so
        // entered values carry over into the new typed record.
        val record = createTypedRecord(template, createSnapshotData(uiState))
        // recordTemplate must be set before loadUiState, which rebuilds the fields from it.
        recordTemplate = template
        editableRecord.updateTypedRecord(record)
        loadUiState(fileErrorState)
    }

    fun selectBankAccountType(
        fieldState: BankAccountTypeEditFieldState,
        menuItemId: String) {
        val uiState = getScreenState() ?: return
        updateScreenState(
            stateUpdater.withBankAccountType(uiState, fieldState, menuItemId)
        )
    }

    fun generatePassword() {
        val uiState = getScreenState() ?: return
        // Breadth-first walk over all fields, nested ones included.
        val passwordFields = mutableListOf<RecordEditFieldState>()
        // Top-level fields are visited first and children are appended, so fields come out in
        // breadth-first order.
        val queue = uiState.fieldStates.toMutableList<RecordEditFieldState>()
        while (queue.isNotEmpty()) {
            val field = queue.removeAt(0)
            if (field is ParentEditFieldState) {
                queue.addAll(field.children)
            }
            if (field is PasswordEditFieldState) {
                passwordFields.add(field)
            }
        }
        // The first password field at the shallowest depth is used. With no password field,
        // nothing happens.
        val passwordField = passwordFields.firstOrNull() as PasswordEditFieldState? ?: return
        val urls = collectUrls()
        // If no generator options can be built for these URLs, a message is shown and no password
        // is generated.
        if (generatePasswordOptions(urls) == null) {
            showNoPasswordOptions()
            return
        }
        val keeperSettings = editableRecord.shouldCalculateStrength
        val options = PasswordGeneratorType.PasswordFieldOptions.PasswordAndPassphrase
        val passwordFieldOptions = PasswordGeneratorType.PasswordField(options)
        val params = PasswordGeneratorParams(
            urls = urls,
            shouldCalculateStrength = keeperSettings,
            passwordFieldOptions = passwordFieldOptions
        )
        generatePasswordForField(passwordField.id.value, params)
    }

}
