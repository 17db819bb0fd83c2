package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.analytics.SingularApiUtil
import com.peldenia.android_apps.keeper.common.auditevent.helper.PasswordChangedAuditHelper
import com.peldenia.android_apps.keeper.common.auditevent.helper.ReusePasswordAuditEventHelper
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheckProvider
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatch
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchDataManagerUtil
import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository
import com.peldenia.android_apps.keeper.common.database.room.repository.TypedRecordRepository
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.common.record.SaveRecordToFolderHelper
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeFileUtil
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeTemplateUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeEnforcementHelper
import com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.EnforcedTemplateProvider
import com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.SortedRecordTemplates
import com.peldenia.android_apps.keeper.common.session.SessionMonitor
import com.peldenia.android_apps.keeper.common.workmanager.files.upload.TypedRecordFileUploadWorker
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.httpapi.NetworkStatus
import com.peldenia.android_apps.keeper.localaccountapi.UserSettingsHelper
import com.peldenia.android_apps.keeper.otpapi.MayUserAddTotpUseCase
import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordConfigRetriever
import com.peldenia.android_apps.keeper.passwordgeneratorapi.AllowedPasswordGeneratorTypeLogic
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorType
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.BreachWatchScanRecordProcessor
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.PreSharedAllowedLogic
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.UpdateRecordPermissionFacade
import com.peldenia.android_apps.keeper.recordimpl.domain.ChangeRecordTypeHelper
import com.peldenia.android_apps.keeper.recordimpl.domain.FieldToggleMaskHelper
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordTypeChangeAggregator
import com.peldenia.android_apps.keeper.recordimpl.domain.TypedRecordSaver
import com.peldenia.android_apps.keeper.recordimpl.domain.TypedRecordSnapshotDataCreator
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditFieldStatesHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditStateUpdater
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordTypeEditOnboardingTooltipData
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.TypedRecordEditOnboardingHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.TypedRecordEditSavePostProcessor
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordChangeDetector
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordSaver
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordSnapshotDataCreator
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.FilesUploader
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordFileUploadAllowedLogic
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.V2RecordFileDeleteHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditScreenState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AddressRefEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardRefEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PinEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.servicecallapi.requestfilestorage.RequestFileStorageApi
import com.peldenia.android_apps.keeper.suggestionsapi.Suggestions
import com.peldenia.android_apps.keeper.utils.ValidateUtil
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import com.peldenia.android_apps.keeper.utilsui.ViewEvent
import com.veltalix.proto.AccountSummary
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Holds the edit screen state for one record: field changes, reference selections, onboarding
 * tooltips and file upload progress.
 */
@HiltViewModel
class RecordEditViewModel @Inject constructor(
    private val recordDaoFacade: RecordDaoFacade,
    private val stateUpdater: RecordEditStateUpdater,
    private val fieldStatesHelper: RecordEditFieldStatesHelper,
    private val sortedTemplates: SortedRecordTemplates,
    private val loginStatus: LoginStatus,
    private val passwordConfigRetriever: PasswordConfigRetriever,
    private val recordTypeLinkUtil: RecordTypeLinkUtil,
    private val recordTypeTemplateUtil: RecordTypeTemplateUtil,
    private val mayAddTotpUseCase: MayUserAddTotpUseCase,
    private val resourceProvider: ResourceProvider,
    private val accountPlan: AccountPlan,
    private val networkStatus: NetworkStatus,
    private val workManager: WorkManager,
    private val filesUploader: FilesUploader,
    private val typedRecordSaver: TypedRecordSaver,
    private val emergencyCheckProvider: EmergencyCheckProvider,
    private val fileUploadAllowedLogic: RecordFileUploadAllowedLogic,
    private val dataCache: DataCache,
    private val accountSummaryApi: AccountSummaryApi,
    private val enforcedTemplateProvider: EnforcedTemplateProvider,
    private val changeRecordTypeHelper: ChangeRecordTypeHelper,
    private val allowedPasswordGeneratorTypeLogic: AllowedPasswordGeneratorTypeLogic,
    private val savePostProcessor: TypedRecordEditSavePostProcessor,
    private val fileRecordRepository: FileRecordRepository,
    private val recordTypeFileUtil: RecordTypeFileUtil,
    private val recordTypeChangeAggregator: RecordTypeChangeAggregator,
    private val snapshotDataCreator: TypedRecordSnapshotDataCreator,
    private val v2SnapshotDataCreator: V2RecordSnapshotDataCreator,
    private val typedRecordRepository: TypedRecordRepository,
    private val onboardingHelper: TypedRecordEditOnboardingHelper,
    private val breachWatchDataManagerUtil: BreachWatchDataManagerUtil,
    private val recordTypeEnforcementHelper: RecordTypeEnforcementHelper,
    private val preSharedAllowedLogic: PreSharedAllowedLogic,
    private val updateRecordPermissionFacade: UpdateRecordPermissionFacade,
    private val userSettingsHelper: UserSettingsHelper,
    private val breachWatchAccountLoader: BreachWatch.AccountLoader,
    private val breachWatchScanRecordProcessor: BreachWatchScanRecordProcessor,
    private val fileDeleteHelper: V2RecordFileDeleteHelper,
    private val changeDetector: V2RecordChangeDetector,
    private val v2RecordSaver: V2RecordSaver,
    private val recordProxy: RecordProxy,
    private val fieldToggleMaskHelper: FieldToggleMaskHelper,
    private val passwordChangedAuditHelper: PasswordChangedAuditHelper,
    private val reusePasswordAuditEventHelper: ReusePasswordAuditEventHelper,
    private val saveRecordToFolderHelper: SaveRecordToFolderHelper,
    private val requestFileStorageApi: RequestFileStorageApi,
    private val singularApiUtil: SingularApiUtil,
    private val coroutineHelper: CoroutineHelper
) : ViewModel() {

    companion object {
        val TAG: String = RecordEditViewModel::class.java.simpleName
    }

    private var recordTemplate: RecordTemplate? = null

    private var hasUnsavedChanges: Boolean = false

    private var isSaving: Boolean = false

    private var isNewRecord: Boolean = false

    private var pendingFieldId: String? = null

    private var isDirty: Boolean = false

    private var suggestions: Suggestions? = null

    private var isEditing: Boolean = false

    private var originalRecord: Record? = null

    private var editableRecord: Record? = null

    private var activeFieldStates: Set<*> = setOf<Any?>()
    private val customFieldMap: Map<*, *> = mapOf<Any?, Any?>()

    private val disposables: CompositeDisposable = CompositeDisposable()

    /** Observes the work info of running file uploads. */
    private val mediatorLiveData = MediatorLiveData<LiveData<WorkInfo>>()

    /** Delivers one-time view events to observers. */
    private val viewEvents = MutableLiveData<ViewEvent<out RecordEditViewEvent?>?>(null)

    // Returns null when the cache is stale and the account summary request fails.
    private suspend fun getAccountSummary(): AccountSummary.AccountSummaryElements? {
        val cached: DataCache.CacheItem =
            dataCache.get(DataCache.Key.AccountSummary)

        // A valid cache entry is returned without a network call. Otherwise the account summary is
        // fetched, and a failed fetch yields null rather than an exception.
        if (cached.isValid) return cached.value as AccountSummary.AccountSummaryElements
        return coroutineHelper.execute<AccountSummary.AccountSummaryElements?> {
            when (val result: AccountSummaryApi.AccountSummaryResult =
                accountSummaryApi.getAccountSummary()) {
                is AccountSummaryApi.AccountSummaryResult.Success -> result.elements
                is AccountSummaryApi.AccountSummaryResult.Failure -> null
            }
        }
    }

    // Null when no local user is logged in.
    private fun fetchLocalUserId(): Int? {
        val localUser = loginStatus.localUser
        return localUser?.userId
    }

    // Opens the generator in PIN mode, seeded with the field's current PIN and the current
    // generator options, and targeted at this field's id.
    private fun generatePinPassword(fieldState: PinEditFieldState) {
        val fieldId = fieldState.id.value
        openPasswordGenerator(
            fieldId,
            fieldState.pin,
            getPasswordGeneratorOptions(),
            PasswordGeneratorType.PinField
        )
    }

    // Counts as user activity, so the session timer is reset before any tooltip decision, even
    // when no tooltip follows.
    private fun showOnboardingTooltip() {
        resetSessionMonitor()

        val state = getScreenState() ?: return
        val tooltipData = onboardingHelper.getNextTooltip(state.fieldStates) // Get the next tooltip step based on current onboarding state.

        // No more onboarding steps: finish the onboarding.
        if (tooltipData == null) {
            // Finishing onboarding clears the editing flag and dismisses any dialog state.
            clearOnboardingPending()
            return
        }

        // Any tooltip kind besides field, custom field and save throws.
        when (tooltipData) {
            is RecordTypeEditOnboardingTooltipData.RecordField -> showRecordFieldTooltip(tooltipData)
            is RecordTypeEditOnboardingTooltipData.AddCustomField -> showAddCustomFieldTooltip(tooltipData)
            is RecordTypeEditOnboardingTooltipData.Save -> showSaveTooltip(tooltipData)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    // Toggles the progress flag on the screen state. Does nothing when there is no state yet.
    private fun updateScreenShow(show: Boolean) {
        val state = getScreenState() ?: return
        updateScreenState(state.copy(showProgress = show))
    }

    private fun getStringResource(resId: Int): String {
        return resourceProvider.getString(resId)
    }

    // Refreshes the onboarding tooltip, but only while the current template is the login template.
    private fun refreshOnboardingTooltip() {
        // Onboarding tooltips are only shown for login records.
        if (!isLoginTemplate(recordTemplate)) {
            // This path clears the editing flag but, unlike `clearOnboardingPending()`, leaves
            // dialog state untouched.
            isEditing = false
            return
        }
        showOnboardingTooltip()
    }

    // Empty field values are dropped before matching against password configs. A read-only record
    // is never valid, whatever its fields.
    private fun hasValidFields(record: Record): Boolean {
        val fields = recordProxy.getFieldValues(record).filter { value ->
            ValidateUtil.isNotEmpty(value)
        }
        return !record.isReadOnly && passwordConfigRetriever.hasMatchingConfig(fields)
    }

    private fun isUserSettingsEnabled(): Boolean {
        return userSettingsHelper.isDeviceRegistered()
    }

    // A null template never matches, so it is treated as not a login record.
    private fun isLoginTemplate(currentTemplate: RecordTemplate?): Boolean {
        return currentTemplate?.templateId == RecordTypes.StandardTemplates.Login.id
    }

    private fun isNetworkAvailable(): Boolean {
        return networkStatus.isNetworkAvailable()
    }

    private fun resetSessionMonitor() {
        // Does nothing when no session monitor instance exists.
        SessionMonitor.getInstance()?.resetTimer()
    }

    private fun clearOnboardingPending() {
        isEditing = false
        dismissDialogState()
    }

    private fun showDialogMessage(
        @StringRes titleResId: Int,
        message: String,
        @StringRes positiveButtonResId: Int
    ) {
        dispatchViewEvent(
            RecordEditViewEvent.DialogMessage(
                titleResId,
                message,
                positiveButtonResId
            )
        )
    }

    // Tells the view that the enterprise file plan is not active, using the expired-plan message.
    private fun showFilePlanNotActive() {
        dispatchViewEvent(
            RecordEditViewEvent.DisplayEnterpriseFilePlanNotActive(
                R.string.file_plan_status_notactive,
                R.string.enterprise_expired_fileplan_message
            )
        )
    }

    // Shown when a network-dependent action runs without Wi-Fi or a data connection.
    private fun showWifiRequiredError() {
        showDialogMessage(
            R.string.Error,
            getStringResource(R.string.Wi_FiOrDCRequired),
            R.string.OK
        )
    }

    // Ignores null work info. RUNNING shows progress text, SUCCEEDED and FAILED report the result
    // and stop observing `data`, and ENQUEUED, BLOCKED and CANCELLED change nothing.
    fun onUploadWorkInfoChanged(data: LiveData<WorkInfo>, info: WorkInfo?) {
        if (info == null) return

        when (info.state) {
            WorkInfo.State.RUNNING -> {
                val progress: TypedRecordFileUploadWorker.Companion.FileUploadProgress? =
                    TypedRecordFileUploadWorker.getFileUploadProgress(info.b())

                // An unencrypted file gets a message naming that file. Any progress kind other
                // than the two handled here throws.
                when (progress) {
                    is TypedRecordFileUploadWorker.Companion.FileUploadProgress.AbortDueToUnencryptedFile ->
                        showProgressMessage(getUnencryptedFileMessage(progress.fileName))

                    TypedRecordFileUploadWorker.Companion.FileUploadProgress.EncryptingAndUploading ->
                        showProgressMessage(getStringResource(R.string.encrypting_and_uploading))

                    // No progress data reported yet, so the current message stays as it is.
                    null -> Unit

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            // A finished upload that reports no result shows the generic copy error whatever its
            // final state. With a result, the final state decides between the success and failure
            // handlers, both keyed by the file record UID.
            WorkInfo.State.SUCCEEDED, WorkInfo.State.FAILED -> {
                val uploadResult: TypedRecordFileUploadWorker.Companion.FileUploadResult? =
                    TypedRecordFileUploadWorker.getFileUploadResult(info.a())

                if (uploadResult == null) {
                    showErrorMessage(getStringResource(R.string.Error_copying_file))
                } else if (info.state == WorkInfo.State.SUCCEEDED) {
                    onFileUploadSucceeded(uploadResult.fileRecordUid)
                } else {
                    onFileUploadFailed(uploadResult.fileRecordUid)
                }

                // Stop observing this work info once it has finished.
                mediatorLiveData.removeSource(data)
                // Progress is hidden only when `shouldHideProgress()` allows it, so a finished
                // upload does not by itself clear the indicator.
                if (shouldHideProgress()) {
                    hideProgress()
                }
            }

            else -> Unit
        }
    }

    fun handleUploadError(e: Throwable) {
        // The error is ignored.
    }

    fun showUploadPleaseWait() {
        showProgressMessage(getStringResource(R.string.file_upload_pleasewait))
    }

    // Applies the chosen address id to the address reference field. Ignored until a screen state
    // exists.
    fun onAddressChanged(
        anchorState: AddressRefEditFieldState,
        selectedId: String
    ) {
        val state = getScreenState() ?: return
        updateScreenState(
            stateUpdater.withAddressSelection(
                state = state,
                anchorState = anchorState,
                selectedId = selectedId
            )
        )
    }

    // Requires a screen state to exist. Unlike the other handlers it does not return early, and it
    // throws when the state is null. The suggestions are also kept on the view model.
    fun onSuggestionsLoaded(suggestions: Suggestions) {
        this.suggestions = suggestions
        updateScreenState(stateUpdater.withSuggestions(getScreenState()!!, suggestions))
    }

    // Each event is wrapped in a new `ViewEvent`, so it is delivered as a one-time event. A null
    // event is wrapped as well.
    fun emitViewEvent(event: RecordEditViewEvent?) {
        viewEvents.p(ViewEvent<RecordEditViewEvent?>(event))
    }

    // Puts the given record into the address reference anchored at `fieldId`. A null record is
    // passed through to the state updater as is.
    fun onRecordFieldChanged(fieldId: String, record: TypedRecord?) {
        val state = getScreenState() ?: return
        updateScreenState(
            stateUpdater.withAddressRecord(
                state = state,
                anchorFieldId = fieldId,
                record = record
            )
        )
    }

    // Applies the chosen payment card id to the payment card reference field. Ignored until a
    // screen state exists.
    fun onPaymentCardChanged(
        anchorState: PaymentCardRefEditFieldState,
        selectedId: String
    ) {
        val state = getScreenState() ?: return
        updateScreenState(
            stateUpdater.withPaymentCardSelection(
                state = state,
                anchorState = anchorState,
                selectedId = selectedId
            )
        )
    }

    // Puts the given record into the payment card reference anchored at `fieldId`. A null record
    // is passed through to the state updater as is.
    fun onTypedFieldChanged(fieldId: String, record: TypedRecord?) {
        val state = getScreenState() ?: return
        updateScreenState(
            stateUpdater.withPaymentCardRecord(
                state = state,
                anchorFieldId = fieldId,
                record = record
            )
        )
    }
}
