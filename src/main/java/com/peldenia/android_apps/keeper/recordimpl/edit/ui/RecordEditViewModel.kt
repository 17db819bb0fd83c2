package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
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
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeBuilder
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeEnforcementHelper
import com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.EnforcedTemplateProvider
import com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.SortedRecordTemplates
import com.peldenia.android_apps.keeper.common.recordtype.domain.filesadd.FilesAddData
import com.peldenia.android_apps.keeper.common.session.SessionMonitor
import com.peldenia.android_apps.keeper.common.tasks.SuggestionsDataSource
import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil
import com.peldenia.android_apps.keeper.common.workmanager.files.delete.DeleteFileRecordWorker
import com.peldenia.android_apps.keeper.common.workmanager.files.upload.TypedRecordFileUploadWorker
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialogState
import com.peldenia.android_apps.keeper.dialogs.InformationTypeDialogState
import com.peldenia.android_apps.keeper.encryption.KeyType
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcementapi.EnforcementHelper
import com.peldenia.android_apps.keeper.httpapi.NetworkStatus
import com.peldenia.android_apps.keeper.localaccountapi.UserSettingsHelper
import com.peldenia.android_apps.keeper.otpapi.MayUserAddTotpUseCase
import com.peldenia.android_apps.keeper.otpapi.OtpUriParser
import com.peldenia.android_apps.keeper.otpapi.qr.AddTwoFactorCodeResult
import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordConfigRetriever
import com.peldenia.android_apps.keeper.passwordgeneratorapi.AllowedPasswordGeneratorTypeLogic
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorParams
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorResult
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorType
import com.peldenia.android_apps.keeper.common.record.RecordVersion
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.BreachWatchScanRecordProcessor
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.PreSharedAllowedLogic
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.UpdateRecordPermissionFacade
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordPermissionStateDialogHelper
import com.peldenia.android_apps.keeper.recordimpl.domain.CanToggleMaskResult
import com.peldenia.android_apps.keeper.recordimpl.domain.ChangeRecordTypeHelper
import com.peldenia.android_apps.keeper.recordimpl.domain.FieldDataConverter
import com.peldenia.android_apps.keeper.recordimpl.domain.FieldToggleMaskHelper
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordTypeChangeAggregator
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.domain.TypedRecordSaver
import com.peldenia.android_apps.keeper.recordimpl.domain.TypedRecordSnapshotData
import com.peldenia.android_apps.keeper.recordimpl.domain.TypedRecordSnapshotDataCreator
import com.peldenia.android_apps.keeper.recordimpl.domain.filethumbnail.FileThumbnailFetcherData
import com.peldenia.android_apps.keeper.recordimpl.edit.createaddress.CreateAddressFragment
import com.peldenia.android_apps.keeper.recordimpl.edit.createaddress.CreateAddressFragment.Companion.CreateAddressResult
import com.peldenia.android_apps.keeper.recordimpl.edit.createpaymentcard.CreatePaymentCardFragment
import com.peldenia.android_apps.keeper.tasks.AutoSuggestLoader
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.EditFieldRevealAuditHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.EditScreenStateCreationResult
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.PasswordFieldTypeValidationHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditFieldStatesHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditStateCreator
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditStateUpdater
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordTypeEditOnboardingTooltipData
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.TypedRecordEditFieldData
import com.peldenia.android_apps.keeper.recordtypeapi.FileRecord
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.TypedRecordEditOnboardingHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.TypedRecordEditSavePostProcessor
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordChangeDetector
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordSaver
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordSnapshotData
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordSnapshotDataCreator
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.FileUploadStateHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.FileUploadUpgradeResponses
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.FilesUploader
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordFileUploadAllowedLogic
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.V2RecordFileDeleteHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.findFileRefField
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.withError
import com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.ui.ScanPaymentCardResult
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.LegacyRecordToggleDialogState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditScreenState
import com.peldenia.android_apps.keeper.recordimpl.ui.DetailLogic
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ActionButtonEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AddressRefEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.BankAccountTypeEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CardNumberEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ClearableEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ClickableEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ClickableEndIconEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CustomEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.DateEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.DeletableEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.DropdownEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.EditableLabelEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.EncryptionEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FileEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FileRefEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FocusableEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.GeneratablePasswordEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ImplicitRecordTypeSelectorEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ImplicitTitleEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.LoginEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.MaskableEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.NetworkVisibilityEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ParentEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PasswordEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardRefEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PhoneRegionEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PhoneTypeEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PinEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RecordEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecurityAnswerEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SuggestionActionEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TooltipEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TotpEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.UpdatableValueEditFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.UrlEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.template.EnforcedRecordTemplate
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.peldenia.android_apps.keeper.servicecallapi.requestfilestorage.RequestFileStorageApi
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.suggestionsapi.Suggestions
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.peldenia.android_apps.keeper.utils.JSONUtil
import com.peldenia.android_apps.keeper.utils.ValidateUtil
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import com.peldenia.android_apps.keeper.utilsui.ViewEvent
import com.peldenia.android_apps.keeper.vaultapi.FolderParams
import com.peldenia.android_apps.keeper.vaultapi.VaultFolderType
import com.veltalix.proto.AccountSummary
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.io.File
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import org.json.JSONArray
import org.json.JSONObject


/**
 * Hilt builds the instance and supplies every constructor argument. Some collaborator types are
 * injected under two names. The methods here call stateUpdater, stateCreator, sortedTemplates,
 * mayAddTotpUseCase, filesUploader, fileUploadAllowedLogic, fileUploadStateHelper, changeDetector,
 * fileDeleteHelper and savePostProcessor, so those are the instances whose behaviour counts.
 */
@HiltViewModel
class RecordEditViewModel @Inject constructor(
    contextProvider: CoroutineContextProvider,
    internal val recordDaoFacade: RecordDaoFacade,
    private val uiStateCreator: RecordEditStateCreator,
    private val uiStateUpdater: RecordEditStateUpdater,
    private val fieldStatesHelper: RecordEditFieldStatesHelper,
    private val sortedRecordTemplates: SortedRecordTemplates,
    private val loginStatus: LoginStatus,
    private val passwordConfigRetriever: PasswordConfigRetriever,
    private val recordTypeLinkUtil: RecordTypeLinkUtil,
    internal val recordTypeTemplateUtil: RecordTypeTemplateUtil,
    private val mayUserAddTotpUseCase: MayUserAddTotpUseCase,
    private val resourceProvider: ResourceProvider,
    private val accountPlan: AccountPlan,
    private val networkStatus: NetworkStatus,
    private val workManager: WorkManager,
    private val typedRecordFilesUploader: FilesUploader,
    private val typedRecordSaver: TypedRecordSaver,
    private val emergencyCheckProvider: EmergencyCheckProvider,
    private val recordFileUploadAllowedLogic: RecordFileUploadAllowedLogic,
    private val dataCache: DataCache,
    private val accountSummaryApi: AccountSummaryApi,
    private val typedRecordFileUploadStateHelper: FileUploadStateHelper,
    internal val enforcedTemplateProvider: EnforcedTemplateProvider,
    private val recordTypeBuilder: RecordTypeBuilder,
    private val changeRecordTypeHelper: ChangeRecordTypeHelper,
    private val passwordFieldTypeValidationHelper: PasswordFieldTypeValidationHelper,
    private val allowedPasswordGeneratorTypeLogic: AllowedPasswordGeneratorTypeLogic,
    private val typedRecordEditSavePostProcessor: TypedRecordEditSavePostProcessor,
    internal val fileRecordRepository: FileRecordRepository,
    internal val recordTypeFileUtil: RecordTypeFileUtil,
    private val recordTypeChangeAggregator: RecordTypeChangeAggregator,
    private val snapshotDataCreator: TypedRecordSnapshotDataCreator,
    private val v2SnapshotDataCreator: V2RecordSnapshotDataCreator,
    private val typedRecordRepository: TypedRecordRepository,
    private val onboardingHelper: TypedRecordEditOnboardingHelper,
    private val breachWatchDataManagerUtil: BreachWatchDataManagerUtil,
    internal val recordTypeEnforcementHelper: RecordTypeEnforcementHelper,
    private val preSharedAllowedLogic: PreSharedAllowedLogic,
    private val updateRecordPermissionFacade: UpdateRecordPermissionFacade,
    private val userSettingsHelper: UserSettingsHelper,
    private val breachWatchAccountLoader: BreachWatch.AccountLoader,
    private val breachWatchScanRecordProcessor: BreachWatchScanRecordProcessor,
    private val v2RecordFileDeleteHelper: V2RecordFileDeleteHelper,
    private val v2RecordChangeDetector: V2RecordChangeDetector,
    private val v2RecordSaver: V2RecordSaver,
    private val recordProxy: RecordProxy,
    internal val fieldToggleMaskHelper: FieldToggleMaskHelper,
    private val passwordChangedAuditHelper: PasswordChangedAuditHelper,
    private val reusePasswordAuditEventHelper: ReusePasswordAuditEventHelper,
    private val saveRecordToFolderHelper: SaveRecordToFolderHelper,
    private val fieldDataConverter: FieldDataConverter,
    private val enforcementHelper: EnforcementHelper,
    internal val requestFileStorageApi: RequestFileStorageApi,
    private val otpUriParser: OtpUriParser,
    private val singularApiUtil: SingularApiUtil,
    private val editFieldRevealAuditHelper: EditFieldRevealAuditHelper,
    suggestionsDataSource: SuggestionsDataSource,
    settingsInterface: SettingsInterface,
    internal val stateUpdater: RecordEditStateUpdater,
    private val sortedTemplates: SortedRecordTemplates,
    private val mayAddTotpUseCase: MayUserAddTotpUseCase,
    private val filesUploader: FilesUploader,
    private val fileUploadAllowedLogic: RecordFileUploadAllowedLogic,
    private val savePostProcessor: TypedRecordEditSavePostProcessor,
    private val fileDeleteHelper: V2RecordFileDeleteHelper,
    private val changeDetector: V2RecordChangeDetector,
    private val fileUploadStateHelper: FileUploadStateHelper,
    private val stateCreator: RecordEditStateCreator,
    private val typedRecordSnapshotDataCreator: TypedRecordSnapshotDataCreator,
    private val typedRecordEditOnboardingHelper: TypedRecordEditOnboardingHelper,
) : ViewModel() {
    // The stored copy of the record as it was loaded. It stays null for a new or duplicated
    // record. It is the baseline for change detection, for the password comparison in
    // checkPasswordChange and for the write-back in discardChanges.
    internal var originalRecord: Record? = null

    // The record being edited. Because it is lateinit, loadForNewRecord or loadForExistingRecord
    // must assign it before any handler that reads it runs, or the read throws
    // UninitializedPropertyAccessException. Several steps change it in place, such as replacing
    // its typedRecord on a template change.
    internal lateinit var editableRecord: Record

    // Stays null for a record without typed data (a legacy record), which has no template.
    internal var recordTemplate: RecordTemplate? = null

    private var isDirty: Boolean = false

    // True while onboarding tooltips are being walked through. onUiLoaded and onTooltipDismissed
    // advance the tooltips only while it is set, and refreshOnboardingTooltip and
    // clearOnboardingPending turn it off.
    private var isEditing: Boolean = false

    // Read when a typed file upload succeeds: the new file record is linked to the record at once
    // only while this is set. resetState clears it.
    private var isSaving: Boolean = false

    private var recordUid: String? = null

    // The flag behind isThrottled: markUnsavedChanges sets it and resetThrottle clears it. While
    // it is set, save shows the throttled please-wait toast and returns without saving.
    private var hasUnsavedChanges: Boolean = false

    // The running save, kept so that a second tap is ignored while it is still active.
    private var saveJob: Job? = null

    // Holds the coroutine started by throttleToast. While it is active, further throttleToast
    // calls do nothing.
    private var loadJob: Job? = null

    // The merged suggestions from the last batch the suggestion stream delivered. Until the first
    // batch arrives it is null, so onSuggestionSelected does nothing and label editing offers an
    // empty list.
    private var suggestions: Suggestions? = null

    private var isEditingNewRecord = false

    private var canSaveAfterModifiedOutside = false

    private var isRecordLoaded = false

    private var isFinishing: Boolean = false

    // The folder a new record goes into. Every reader treats null as the root folder.
    private var folderParams: FolderParams? = null

    // Launches the coroutines used below and switches their contexts, built on viewModelScope and
    // the injected context provider.
    private val coroutineHelper: CoroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    // Bound to the main looper, so runOnMainThread can hand work from any thread to the main
    // thread.
    private val handler = Handler(Looper.getMainLooper())

    // Ids of fields whose label was renamed in onFieldLabelChanged. They are passed into the typed
    // snapshot and cleared by resetState.
    private val changedFieldIds: MutableSet<String> = mutableSetOf()

    // Ids of fields that have received a generated value through onGeneratePasswordRequested. For
    // these fields the generator opens directly, without asking the user to confirm replacing the
    // current value.
    private val passwordGeneratorFieldIds: MutableSet<String> = mutableSetOf()

    private var recordTemplates: List<RecordTemplate> = emptyList()

    private var hiddenFieldIds: Set<String> = emptySet()

    private val fieldValues: MutableMap<String, Any> = mutableMapOf()

    private var originalFieldValues: Map<String, Any> = mutableMapOf()

    private var fieldErrors: Map<String, Any> = mutableMapOf()

    private var suggestedValues: List<String> = emptyList()

    private val emptySuggestions = Suggestions.EMPTY

    // AutoSuggestLoader pushes suggestion batches into this subject, and subscribeToSuggestions
    // folds them together. A PublishSubject does not replay, so a subscription never sees a batch
    // emitted before it existed.
    private val autoSuggestSubject: Subject<Suggestions> = PublishSubject.create()

    private val autoSuggestLoader =
        AutoSuggestLoader(suggestionsDataSource, autoSuggestSubject)

    // Holds the suggestion subscription; resetEditor and onCleared clear it.
    private val disposables: CompositeDisposable = CompositeDisposable()

    private val uploadWorkStatus = MediatorLiveData<Any>()

    /** Delivers one-time view events to observers. */
    internal val viewEvents = MutableLiveData<ViewEvent<out RecordEditViewEvent?>?>(null)

    // The single screen state the UI reads. Handlers never change it in place: they build a copy,
    // usually through stateUpdater, and assign it with updateScreenState. It is null until
    // loadUiState has built the first state, and most handlers return early while it is null.
    internal val screenState: MutableState<RecordEditScreenState?> = mutableStateOf(null)

    private val touchedFieldIds = mutableSetOf<String>()

    private val revealedFieldIds = mutableSetOf<String>()

    init {
        coroutineHelper.launch {
            coroutineHelper.execute {
            }
        }
    }

    companion object {


        private val TAG: String = RecordEditViewModel::class.java.simpleName



        /**
         * Combines two suggestion sets field by field with set union, so each value appears once.
         * In the item map the right operand of + wins on a shared key, so s1's entries override
         * s2's: if s1 maps a to x and s2 maps a to y, the result maps a to x. In the scan in
         * subscribeToSuggestions, s1 is the accumulated value and s2 the new batch, so earlier
         * entries win.
         */
        private fun mergeSuggestions(s1: Suggestions, s2: Suggestions): Suggestions {

            return Suggestions(
                s1.titles union s2.titles,
                s1.logins union s2.logins,
                s1.urls union s2.urls,
                s1.fieldNames union s2.fieldNames,
                s1.fieldValues union s2.fieldValues,
                s2.suggestedItemMap + s1.suggestedItemMap,
                s1.v3TextNames union s2.v3TextNames,
                s1.v3TextValues union s2.v3TextValues,
                s1.v3Emails union s2.v3Emails,
                s1.v3HiddenNames union s2.v3HiddenNames,
                s1.v3HiddenValues union s2.v3HiddenValues,
            )
        }
    }

    // True for a new or duplicated record and false for a stored one. It decides folder placement
    // after save, which password reuse check runs, and how custom fields and reveals are audited.
    internal var isNewRecord: Boolean = false

    // The field id parked while a sub-flow runs outside the screen: card creation, address
    // creation, card scan or two-factor code entry. Each result handler reads it, clears it at
    // once and ignores the result when it is null, so a result only ever applies to one field.
    private var pendingFieldId: String? = null

    // Ids of the fields treated as required, computed in onUiLoaded. Value updates pass membership
    // in this set as requiredField, and save validates against it.
    private var activeFieldStates: Set<String> = emptySet()

    // Parsed two-factor code results keyed by field id. onAddTwoFactorCodeResult fills it, and
    // both snapshot creators read it so that the codes are stored on save.
    private val customFieldMap = HashMap<String, OtpUriParser.OtpUriParserResult.Success>()

    /** Observes the work info of running file uploads. */
    private val mediatorLiveData = MediatorLiveData<LiveData<WorkInfo>>()

    // Keeps mediatorLiveData active so that its sources are observed.
    private val mediatorObserver = Observer<LiveData<WorkInfo>> { }

    private suspend fun getAccountSummary(): AccountSummary.AccountSummaryElements? {
        val cached: DataCache.CacheItem =
            dataCache[DataCache.Key.AccountSummary]

        // A cached entry is returned without a network call. Otherwise the account summary is
        // fetched, and a failed fetch yields null rather than an exception.
        if (cached.isPresent) return cached.item as AccountSummary.AccountSummaryElements
        return coroutineHelper.execute<AccountSummary.AccountSummaryElements?> {
            when (val result: AccountSummaryApi.AccountSummaryResult =
                accountSummaryApi.requestAccountSummary()) {
                is AccountSummaryApi.AccountSummaryResult.Success -> result.accountSummaryElements
                is AccountSummaryApi.AccountSummaryResult.Failure -> null
            }
        }
    }

    // Null when no user is logged in locally. Callers then stop, or fall back to an empty result
    // or -1.
    private fun fetchLocalUserId(): Int? {
        val localUser = loginStatus.localUser
        return localUser?.id
    }

    // Opens the generator in PIN mode for this field; a PIN already entered is confirmed first.
    private fun generatePinPassword(fieldState: PinEditFieldState) {
        val fieldId = fieldState.id.fieldId
        showPasswordGeneratorOrConfirm(
            fieldId,
            fieldState.pin,
            getValidUrls(),
            PasswordGeneratorType.PinField
        )
    }

    // Resets the idle logout timer, then shows the next onboarding step. The step is computed from
    // the current field states, so this must run after the state it refers to has been stored.
    private fun showOnboardingTooltip() {
        resetSessionMonitor()

        val state = getScreenState() ?: return
        val tooltipData = onboardingHelper.nextTooltipData(state.fieldStates) // Get the next tooltip step based on current onboarding state.

        // No more onboarding steps: finish the onboarding.
        if (tooltipData == null) {
            clearOnboardingPending()
            return
        }

        // Field tooltips and the add-custom-field tooltip are written into the screen state, while
        // the save tooltip goes out as a one-time view event. Any tooltip type other than these
        // three throws.
        when (tooltipData) {
            is RecordTypeEditOnboardingTooltipData.RecordField -> showRecordFieldTooltip(tooltipData)
            is RecordTypeEditOnboardingTooltipData.AddCustomField -> showAddCustomFieldTooltip(tooltipData)
            is RecordTypeEditOnboardingTooltipData.Save -> showSaveTooltip(tooltipData)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun showRecordFieldTooltip(tooltipData: RecordTypeEditOnboardingTooltipData.RecordField) {
        val state = getScreenState() ?: return
        updateScreenState(stateUpdater.withFieldTooltip(state, tooltipData.fieldState, tooltipData.tooltipState))
    }

    private fun showAddCustomFieldTooltip(tooltipData: RecordTypeEditOnboardingTooltipData.AddCustomField) {
        val state = getScreenState() ?: return
        updateScreenState(state.copy(addCustomFieldTooltipState = tooltipData.tooltipState))
    }

    private fun showSaveTooltip(tooltipData: RecordTypeEditOnboardingTooltipData.Save) {
        postViewEvent(RecordEditViewEvent.DisplaySaveOnboardingTooltip(tooltipData.tooltip))
    }

    // Toggles the progress indicator in the screen state. With no state built yet the call is
    // dropped, so a progress change made before loadUiState finishes is not kept.
    private fun updateScreenShow(show: Boolean) {
        val state = getScreenState() ?: return
        updateScreenState(state.copy(showProgress = show))
    }

    private fun getStringResource(resId: Int): String {
        return resourceProvider.getString(resId)
    }

    private fun refreshOnboardingTooltip() {
        // Onboarding tooltips are only shown for login records.
        if (!isLoginTemplate(recordTemplate)) {
            // Leaving editing mode here stops onUiLoaded and onTooltipDismissed from restarting
            // onboarding for this record.
            isEditing = false
            return
        }
        showOnboardingTooltip()
    }

    // Empty login and password values are dropped before matching against password configs. A
    // record the user cannot edit is never valid, whatever its fields.
    private fun hasValidFields(record: Record): Boolean {
        val fields = listOfNotNull(recordProxy.getLogin(record), recordProxy.getPassword(record))
            .filter { value -> value.isNotEmpty() }
        return record.canEdit && passwordConfigRetriever.fetchStrictConfig(fields) != null
    }

    private fun isUserSettingsEnabled(): Boolean {
        return userSettingsHelper.isDeviceRegistered()
    }

    // A null template, as for a legacy record, never counts as a login template.
    private fun isLoginTemplate(currentTemplate: RecordTemplate?): Boolean {
        return currentTemplate?.typeName == RecordTypes.StandardTemplates.Login.id
    }

    private fun isNetworkAvailable(): Boolean {
        return networkStatus.isNetworkAvailable()
    }

    // Restarts the idle logout timer; when no session monitor instance exists, nothing happens.
    // Most user-driven handlers call this first.
    private fun resetSessionMonitor() {
        SessionMonitor.getInstance()?.setIdleLogoutTimer()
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

    private fun showFilePlanNotActive() {
        dispatchViewEvent(
            RecordEditViewEvent.DisplayEnterpriseFilePlanNotActive(
                R.string.file_plan_status_notactive,
                R.string.enterprise_expired_fileplan_message
            )
        )
    }

    // Used by every action that needs the network, such as linking records and starting uploads.
    private fun showWifiRequiredError() {
        showDialogMessage(
            R.string.Error,
            getStringResource(R.string.Wi_FiOrDCRequired),
            R.string.OK
        )
    }

    // Called by the mediator for each change to one upload's WorkInfo, together with the LiveData
    // it came from so that finished work can be detached. Only the running, succeeded and failed
    // states lead to any action; the enqueued, blocked and cancelled states are ignored.
    fun onUploadWorkInfoChanged(data: LiveData<WorkInfo?>, info: WorkInfo?) {
        if (info == null) return

        when (info.state) {
            WorkInfo.State.RUNNING -> {
                // While the work runs, its progress data says whether the upload stopped on an
                // unencrypted file or is still encrypting and uploading. Null means no progress
                // has been published yet.
                val progress: TypedRecordFileUploadWorker.Companion.FileUploadProgress? =
                    TypedRecordFileUploadWorker.getProgress(info.progress)

                when (progress) {
                    is TypedRecordFileUploadWorker.Companion.FileUploadProgress.AbortDueToUnencryptedFile ->
                        showProgressMessage(getUnencryptedFileMessage(progress.fileRecordUid))

                    TypedRecordFileUploadWorker.Companion.FileUploadProgress.EncryptingAndUploading ->
                        showProgressMessage(getStringResource(R.string.encrypting_and_uploading))

                    null -> Unit

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            WorkInfo.State.SUCCEEDED, WorkInfo.State.FAILED -> {
                // Succeeded and failed work both carry a result. Without a result, only a generic
                // copy error is shown and no file uid is counted. With one, the work state picks
                // the path: success records the uid as uploaded, and failure records it as failed
                // and drops the file from the screen.
                val uploadResult: TypedRecordFileUploadWorker.Companion.FileUploadResult? =
                    TypedRecordFileUploadWorker.getFileUploadResult(info.outputData)

                if (uploadResult == null) {
                    showToast(getStringResource(R.string.Error_copying_file))
                } else if (info.state == WorkInfo.State.SUCCEEDED) {
                    typedRecordFileSuccessfullyUploaded(uploadResult.fileRecordUid)
                } else {
                    onFileCopyFailed(uploadResult.fileRecordUid)
                }

                // Stop observing this work info once it has finished.
                mediatorLiveData.removeSource(data)
                // Progress is hidden only once every queued file has finished, so a finished
                // upload does not by itself clear the indicator.
                if (allFilesUploaded()) {
                    updateScreenShow(false)
                }
            }

            else -> Unit
        }
    }

    fun handleUploadError(e: Throwable) {
        // The error is ignored.
    }

    // The screen state carries no progress text, so the text is shown as a toast beside the
    // progress indicator.
    private fun showProgressMessage(message: String) {
        updateScreenShow(true)
        showToast(message)
    }

    // Once every queued file has finished, the progress indicator is hidden.
    private fun onFileRecordUid(fileRecordUid: String) {
        if (allFilesUploaded()) updateScreenShow(false)
    }

    // Shows progress plus a please-wait toast; onUploadReady calls it as uploads are queued.
    fun showUploadPleaseWait() {
        showProgressMessage(getStringResource(R.string.file_upload_pleasewait))
    }

    // Applies the chosen address menu item to the anchored field. selectAddressMenuItem calls it
    // only after requestRecordLinkage has confirmed share permission on the address record.
    fun onAddressChanged(
        anchorState: AddressRefEditFieldState,
        selectedId: String
    ) {
        val state = getScreenState() ?: return
        updateScreenState(
            stateUpdater.withAddressSelection(
                uiState = state,
                fieldState = anchorState,
                selectedMenuItemId = selectedId
            )
        )
    }

    // This is the subscriber of the stream set up in subscribeToSuggestions, which observes on the
    // main thread. In this class, resetEditor starts that subscription only from onUiLoaded, after
    // the state has been stored, and the !! relies on that order.
    fun onSuggestionsLoaded(suggestions: Suggestions) {
        this.suggestions = suggestions
        updateScreenState(stateUpdater.withSuggestions(getScreenState()!!, suggestions))
    }

    // Uses postValue, so it can be called from any thread. The event reaches observers later on
    // the main thread, and if several events are posted before delivery, only the last one is
    // seen.
    fun emitViewEvent(event: RecordEditViewEvent?) {
        viewEvents.postValue(ViewEvent<RecordEditViewEvent?>(event))
    }

    // Puts the given record into the address reference anchored at `fieldId`. A null record
    // changes nothing.
    fun onRecordFieldChanged(fieldId: String, record: TypedRecord?) {
        val state = getScreenState() ?: return
        if (record == null) return
        updateScreenState(
            stateUpdater.withAddressRecord(
                uiState = state,
                addressFieldStateId = fieldId,
                addressRecord = record
            )
        )
    }

    // The payment card counterpart of onAddressChanged; onPaymentCardMenuItemSelected likewise
    // calls it only after linkage is confirmed.
    fun onPaymentCardChanged(
        anchorState: PaymentCardRefEditFieldState,
        selectedId: String
    ) {
        val state = getScreenState() ?: return
        updateScreenState(
            stateUpdater.withPaymentCardSelection(
                uiState = state,
                fieldState = anchorState,
                selectedMenuItemId = selectedId
            )
        )
    }

    // Puts the given record into the payment card reference anchored at `fieldId`. A null record
    // changes nothing.
    fun onTypedFieldChanged(fieldId: String, record: TypedRecord?) {
        val state = getScreenState() ?: return
        if (record == null) return
        updateScreenState(
            stateUpdater.withPaymentCardRecord(
                uiState = state,
                paymentCardFieldStateId = fieldId,
                paymentCardRecord = record
            )
        )
    }

    private var templates: List<Record> = listOf()

    var isScreenShown = false

    private var isInitialized: Boolean = false

    private val trackedItems = mutableSetOf<Any>()

    // Sets the flag read by isThrottled. Until resetThrottle clears it, save shows a please-wait
    // toast instead of saving.
    fun markUnsavedChanges() {
        hasUnsavedChanges = true
    }

    // A password field needs generator options derived from the URLs in the record. When none can
    // be built, the error dialog is shown instead of the generator.
    fun onGeneratePasswordClick(fieldState: PasswordEditFieldState) {
        val validUrls = getValidUrls()
        val passwordOptions =
            passwordFieldTypeValidationHelper.resolveFieldOptions(validUrls)
        if (passwordOptions == null) {
            showPasswordGenerationError()
        } else {
            val passwordGeneratorType = PasswordGeneratorType.PasswordField(passwordOptions)

            showPasswordGeneratorOrConfirm(
                fieldState.id.fieldId,
                fieldState.password,
                validUrls,
                passwordGeneratorType
            )
        }
    }

    fun updateEditing(editable: Boolean) {
        isEditing = editable
    }

    // Applies a generator result to the field that asked for it. Cancel does nothing, an invalid
    // config shows the error dialog, and a generated password is written into the matching field.
    fun onPasswordGenerated(
        passwordGeneratorResult: PasswordGeneratorResult,
        triggeringFieldId: String
    ) {

        when (passwordGeneratorResult) {
            PasswordGeneratorResult.Canceled -> Unit
            is PasswordGeneratorResult.PasswordResult -> {
                getScreenState()?.let { screenState ->

                    val parentQueue =
                        screenState.fieldStates.toMutableList<RecordEditFieldState>()

                    var triggeringState: RecordEditFieldState? = null

                    while (parentQueue.isNotEmpty() && triggeringState == null) {
                        val candidate = parentQueue.removeAt(0)

                        if (candidate is ParentEditFieldState) {
                            parentQueue.addAll(candidate.children)
                        }

                        if (candidate.id.fieldId == triggeringFieldId
                            && candidate is UpdatableValueEditFieldState
                        ) {
                            triggeringState = candidate
                        }
                    }

                    (triggeringState as? UpdatableValueEditFieldState)?.let {
                        val updateStateFunc = stateUpdater.withUpdatableFieldValue(
                            uiState = screenState,
                            fieldState = it,
                            newValue = passwordGeneratorResult.password,
                            requiredField = activeFieldStates.contains(triggeringFieldId)
                        )
                        updateScreenState(updateStateFunc)
                    }
                }
            }
            PasswordGeneratorResult.InvalidPasswordConfig -> {
                showPasswordGenerationError()
            }
        }
    }

    private val defaultSuggestions: Suggestions = Suggestions.EMPTY

    // Writing a new value to the Compose state makes the screen recompose with it.
    fun updateScreenState(state: RecordEditScreenState) {
        screenState.value = state
    }

    private fun setScreenState(state: RecordEditScreenState) = updateScreenState(state)

    // Assigns viewEvents directly, which LiveData allows only on the main thread. postViewEvent
    // wraps this call for callers that may be on other threads.
    private fun dispatchViewEvent(viewEvent: RecordEditViewEvent) {
        viewEvents.value = ViewEvent<RecordEditViewEvent?>(viewEvent)
    }

    // Returns the URLs of all URL fields, nested ones included, in breadth-first order; with no
    // screen state the list is empty. These URLs feed the password generator and its options.
    fun getValidUrls(): List<String> {
        val screenState = getScreenState() ?: return emptyList()

        // Breadth-first walk over the field tree, collecting every URL field
        val urlStates = ArrayList<UrlEditFieldState>()
        val parentQueue = screenState.fieldStates.toMutableList<RecordEditFieldState>()
        while (parentQueue.isNotEmpty()) {
            val candidate = parentQueue.removeAt(0)
            if (candidate is ParentEditFieldState) {
                parentQueue.addAll(candidate.children)
            }
            if (candidate is UrlEditFieldState) {
                urlStates.add(candidate)
            }
        }

        // Blank entries are dropped before validation, and entries that ValidateUtil rejects are
        // dropped as well, so the result can be shorter than the number of URL fields.
        val uiUrls =
            urlStates
                .filter { it.url.isNotBlank() && ValidateUtil.isValidUrl(it.url) }
                .map(UrlEditFieldState::url)

        return uiUrls
    }

    // Result of the card creation screen started by handleCreateNewPaymentCardSelected. The parked
    // field id is cleared before anything else, so a canceled or null result also ends the wait.
    fun onCreatePaymentCardResult(result: CreatePaymentCardFragment.Companion.CreatePaymentCardResult?) {
        val fieldId = pendingFieldId ?: return

        pendingFieldId = null
        when (result) {
            is CreatePaymentCardFragment.Companion.CreatePaymentCardResult.PaymentCardCreated -> {
                // The new card is looked up locally, and if it is not found, nothing is linked.
                // Otherwise it is put into the field only once share permission has been
                // confirmed.
                val paymentCardRecord = typedRecordRepository.getTypedRecord(result.recordUid) ?: return
                requestRecordLinkage(paymentCardRecord.uid) {
                    onTypedFieldChanged(
                        fieldId = fieldId,
                        record = paymentCardRecord
                    )
                }
            }
            null -> { /* do nothing */
            }
            is CreatePaymentCardFragment.Companion.CreatePaymentCardResult.Canceled -> { /* do nothing */
            }
        }
    }

    // Goes through postViewEvent, so it can be called from any thread.
    fun showToast(msg: String) {
        postViewEvent(RecordEditViewEvent.ToastStringMessage(msg, 0))
    }

    fun isDirtyState(): Boolean = isDirty

    // The network check comes first, because linking needs it. The add-new item starts the
    // creation flow. Any other id must name one of the listed cards, since first throws
    // NoSuchElementException otherwise.
    fun onPaymentCardMenuItemSelected(
        fieldState: PaymentCardRefEditFieldState,
        menuItemId: String
    ) {
        if (!isNetworkAvailable()) {
            return showWifiRequiredError()
        }
        if (fieldState.dropdownState.addNewCardMenuItemState.id == menuItemId) {
            handleCreateNewPaymentCardSelected(fieldState.id.fieldId)
            return
        }

        val selectedItem = fieldState.dropdownState.cardMenuItemStates.first { it.id == menuItemId }
        requestRecordLinkage(selectedItem.paymentCardRecordUid) {
            onPaymentCardChanged(fieldState, menuItemId)
        }
    }

    // Saving to a folder needs a registered device. If it is registered, null counts as the root
    // folder, and only root and drive folders qualify.
    fun canSaveToFolder(saveToFolder: FolderParams?): Boolean {
        if (!isUserSettingsEnabled())
            return false

        val folderParams = saveToFolder ?: FolderParams.RootFolderParams
        return folderParams is FolderParams.DriveFolderParams ||
                folderParams is FolderParams.RootFolderParams
    }

    // Returns the larger of the stored revision and the in-memory revision, reading the database
    // in the background. For example, a local revision of 5 with a stored 7 gives 7, a stored 3
    // gives 5, and no stored record gives 5.
    suspend fun getCurrentRevision(
        localRecord: Record
    ): Long {
        val dbRecord = coroutineHelper.runInBackground {
            recordDaoFacade.getRecord(localRecord.uid)
        }

        return if (dbRecord != null && dbRecord.revision > localRecord.revision) {
            dbRecord.revision
        } else {
            localRecord.revision
        }
    }

    fun onPhoneRegionSelected(
        fieldState: PhoneRegionEditFieldState,
        regionString: String
    ) {
        val currentState = getScreenState() ?: return
        val newState = stateUpdater.withPhoneRegion(
            currentState,
            fieldState,
            regionString
        )
        updateScreenState(newState)
    }

    // True only for a new record on a registered device whose folder is the root folder, with null
    // counting as root.
    fun isNewRecordInRootFolder(): Boolean {
        val isInRootFolder = (folderParams ?: FolderParams.RootFolderParams).folderType == VaultFolderType.RootFolder
        return isNewRecord && isInRootFolder && isUserSettingsEnabled()
    }

    // Opens the generator for a field. If the field already holds a non-blank value that the
    // generator did not produce this session, the user is first asked to confirm replacing it. For
    // example, an existing password abc brings up the confirmation, but once
    // onGeneratePasswordRequested has recorded the field, a second generation opens the generator
    // directly.
    private fun showPasswordGeneratorOrConfirm(
        fieldId: String,
        fieldValue: String,
        uiUrlValues: List<String>,
        passwordGeneratorType: PasswordGeneratorType
    ) {
        // The params carry the record's URLs and ownership along with the generator type, for the
        // generator to apply its rules.
        val params = PasswordGeneratorParams(uiUrlValues, editableRecord.isOwner, passwordGeneratorType)

        if (fieldValue.isNotBlank() && !passwordGeneratorFieldIds.contains(fieldId)) {
            postViewEvent(RecordEditViewEvent.DisplayConfirmPasswordChangeMessage(fieldId, params))
        } else {
            showPasswordGenerator(fieldId, params)
        }
    }

    private fun showPasswordGenerator(fieldId: String, params: PasswordGeneratorParams) {
        postViewEvent(RecordEditViewEvent.DisplayPasswordGenerator(params, fieldId))
    }

    // Shown as an error dialog in the screen state, which resetDialogs clears.
    private fun showPasswordGenerationError() {
        val currentState = getScreenState() ?: return
        val updatedState = currentState.copy(
            errorDialogState = ErrorTypeDialogState(
                title = getStringResource(R.string.unable_to_generate),
                text = getStringResource(R.string.password_cannot_meet_criteria__gen),
                actionButton = getStringResource(R.string.OK)
            )
        )
        updateScreenState(updatedState)
    }

    // This helper and the two below report the linked-record permission flow to the view as dialog
    // states: asking, granted or denied.
    private fun requestRecordPermission() {
        postViewEvent(
            RecordEditViewEvent.RecordPermissionRequestState(
                RecordPermissionStateDialogHelper.DialogState.AskingPermission
            )
        )
    }

    private fun onRecordPermissionGranted() {
        postViewEvent(
            RecordEditViewEvent.RecordPermissionRequestState(
                RecordPermissionStateDialogHelper.DialogState.PermissionsGranted
            )
        )
    }

    // Runs the block inline on the main thread and otherwise posts it to the main looper, so
    // callers on background threads can still set LiveData values.
    private fun runOnMainThread(block: () -> Unit) {
        if (CoreUtils.isMainThread()) {
            block()
        } else {
            handler.post { block.invoke() }
        }
    }

    private var hasChanges: Boolean = false

  private var customFieldResults = mutableMapOf<String, TypedRecordEditFieldData>()

    private var fieldStateMap: Map<String, Any>? = null

    private var initialFieldStates: List<*>? = null

    private val combinedLiveData = MediatorLiveData<Any>()

    private var enforcedTemplates: List<EnforcedRecordTemplate> = emptyList()

    fun getEditableRecord(): Record = editableRecord

    fun getOriginalRecord(): Record? = originalRecord

    fun getFolderParams(): FolderParams? = folderParams

    fun hasChanges(): Boolean = hasChanges

    fun getCombinedLiveData(): LiveData<*> = combinedLiveData

    // --- Handler Methods ---

    fun updatePhoneType(fieldState: PhoneTypeEditFieldState, phoneType: String) {
        val screenState = getScreenState() ?: return
        setScreenState(stateUpdater.withPhoneType(screenState, fieldState, phoneType))
    }

    fun onAddCustomFieldTooltip(data: RecordTypeEditOnboardingTooltipData.AddCustomField) {
        val screenState = getScreenState() ?: return
        setScreenState(screenState.copy(addCustomFieldTooltipState = data.tooltipState))
    }

    fun showFeatureRestrictedTotpDialog() {
        val screenState = getScreenState() ?: return
        setScreenState(
            screenState.copy(
                informationTypeDialogState = InformationTypeDialogState(
                    getStringResource(R.string.featureRestricted),
                    getStringResource(R.string.restricted_totp),
                    getStringResource(R.string.OK),
                )
            )
        )
    }

    fun clearDialog() {
        val screenState = getScreenState() ?: return
        setScreenState(screenState.copy(scrollToListIndex = null))
    }

    fun onRecordTypeSelected(menuItemId: String) {
        // Custom templates are matched by their label, the standard ones by their id.
        val template = enforcedTemplates.firstOrNull {
            if (it.template == RecordTypes.StandardTemplates.CustomTemplate) it.customLabel == menuItemId else it.id == menuItemId
        } ?: return
        applyEnforcedTemplate(template)
    }

    // The parked field id is cleared even when the scan failed or was canceled. Only a successful
    // scan changes the state, and the field is marked required when it is in activeFieldStates.
    fun onScanPaymentCardResult(result: ScanPaymentCardResult) {
        val fieldId = pendingFieldId ?: return
        pendingFieldId = null
        if (result is ScanPaymentCardResult.Success) {
            val screenState = getScreenState() ?: return
            setScreenState(
                stateUpdater.withScannedPaymentCard(fieldId, screenState, result, activeFieldStates.contains(fieldId))
            )
        }
    }

    // Progress is shown while the account's permission to add codes is checked in the background.
    // Without permission, an upgrade dialog is shown, its type depending on whether the plan is a
    // family plan. With permission, the field id is parked for onAddTwoFactorCodeResult and the
    // view is told to open code entry.
    fun addTotp(fieldState: TotpEditFieldState) {
        coroutineHelper.launch {
            updateScreenShow(true)
            val mayAdd = isUserAllowToAddRecordTotp()
            if (!mayAdd) {
                val type = if (accountPlan.family()) {
                    PlgDialogType.TURN_ON_KEEPER_FAMILY_ADD_TWO_FACTOR_CODES
                } else {
                    PlgDialogType.TURN_ON_KEEPER_UNLIMITED_ADD_TWO_FACTOR_CODES
                }
                dispatchViewEvent(
                    RecordEditViewEvent.DisplayPlgPaymentDialog(AppInitiatedPurchase.Id.NONE, 2, type)
                )
            } else {
                pendingFieldId = fieldState.id.fieldId
                dispatchViewEvent(RecordEditViewEvent.AddTotpClicked)
            }
            updateScreenShow(false)
        }
    }

    // When the creator returns a state, its data is stored in customFieldResults under the new
    // field id, which createSnapshotData and onFieldRemoved later read. A null result adds
    // nothing.
    fun addCustomField(fieldType: RecordTypes.UserStandardCustomField) {
        val screenState = getScreenState() ?: return

        val stateResult = stateCreator.createCustomFieldState(
            fieldType, isNewRecord, editableRecord, isDirty, suggestions
        ) ?: return

        val field = stateResult.customFieldState
        customFieldResults[field.id.fieldId] = stateResult.customFieldData

        setScreenState(stateUpdater.withCustomField(screenState, field))
    }

    // Returns the custom field types that may be added. The two reference types exclude each
    // other's templates: AddressRef is left out on a payment card record and PaymentRef on an
    // address record. Login and Password are offered only when no field of that kind is in the
    // list, and only the top-level list is checked. With a null template the id is empty, so both
    // reference types stay allowed.
    fun filterAvailableCustomFields(fieldStates: List<*>, template: RecordTemplate?): List<RecordTypes.UserStandardCustomField> {
        val templateId = template?.typeName.orEmpty()

        val allowedTypes = mutableListOf<RecordTypes.UserStandardCustomField>()

        RecordTypes.UserStandardCustomField.entries.forEach { fieldType ->
            val allowed = when (fieldType) {
                RecordTypes.UserStandardCustomField.AddressRef ->
                    templateId != RecordTypes.StandardTemplates.PaymentCard.id

                RecordTypes.UserStandardCustomField.PaymentRef ->
                    templateId != RecordTypes.StandardTemplates.Address.id

                RecordTypes.UserStandardCustomField.Login ->
                    fieldStates.none { it is LoginEditFieldState }

                RecordTypes.UserStandardCustomField.Password ->
                    fieldStates.none { it is PasswordEditFieldState }

                else -> true
            }

            if (allowed) allowedTypes += fieldType
        }

        return allowedTypes
    }

    // Starts from password-and-passphrase and lets the allowed-type logic narrow it for the URLs.
    // If that logic returns a type other than a password field, the result is null and callers
    // show the generation error.
    fun generatePasswordOptions(urlStrings: Collection<String>): PasswordGeneratorType.PasswordFieldOptions? {
        val defaultType = PasswordGeneratorType.PasswordField(PasswordGeneratorType.PasswordFieldOptions.PasswordAndPassphrase)
        val determinedType = allowedPasswordGeneratorTypeLogic.determineAllowedTypeForUrls(defaultType, urlStrings)
        return (determinedType as? PasswordGeneratorType.PasswordField)?.options
    }

    // Security answers use the same confirm-or-open flow, with the security question generator
    // type.
    fun generateSecurityAnswer(fieldState: SecurityAnswerEditFieldState) {
        showPasswordGeneratorOrConfirm(
            fieldState.id.fieldId,
            fieldState.answer,
            getValidUrls(),
            PasswordGeneratorType.SecurityQAField,
        )
    }

    fun onSaveTooltipShown(data: RecordTypeEditOnboardingTooltipData.Save) {
        postViewEvent(RecordEditViewEvent.DisplaySaveOnboardingTooltip(data.tooltip))
    }

    fun onRecordFieldTooltipShown(data: RecordTypeEditOnboardingTooltipData.RecordField) {
        val screenState = getScreenState() ?: return
        setScreenState(stateUpdater.withFieldTooltip(screenState, data.fieldState, data.tooltipState))
    }

    // Completes the code entry started by addTotp. Every success variant carries an otpauth
    // string. Cancel ends quietly and an error shows the parse dialog, both after the parked id
    // has been cleared.
    fun onAddTwoFactorCodeResult(result: AddTwoFactorCodeResult) {
        val fieldId = pendingFieldId ?: return
        pendingFieldId = null

        val rawOtpUri = when (result) {
            AddTwoFactorCodeResult.Canceled -> null
            is AddTwoFactorCodeResult.Error -> {
                showQrParseError()
                null
            }

            is AddTwoFactorCodeResult.QrCodeScanned -> result.otpAuthStr
            is AddTwoFactorCodeResult.QrCodeUploaded -> result.otpAuthStr
            is AddTwoFactorCodeResult.SecretKeyEntered -> result.otpAuthStr
        } ?: return

        // A string that fails to parse also shows the parse error. A parsed result updates the
        // field and is stored for the snapshot; if no state exists, neither happens.
        val parseResult = otpUriParser.parseUriString(rawOtpUri)
        if (parseResult !is OtpUriParser.OtpUriParserResult.Success) {
            showQrParseError()
            return
        }

        getScreenState()?.let {
            setScreenState(stateUpdater.withOtpUri(it, fieldId, parseResult))
            customFieldMap[fieldId] = parseResult
        }
    }

    // Needs both loaded suggestions and a built state; otherwise the selection is ignored.
    fun onSuggestionSelected(suggestion: String) {
        val currentSuggestions = suggestions ?: return
        val screenState = getScreenState() ?: return
        setScreenState(stateUpdater.withTitleSuggestion(screenState, suggestion, currentSuggestions))
    }

    // Limits the please-wait toast to one every five seconds. For example, save taps at 0 s and 2
    // s give one toast, and a tap at 6 s gives another.
    fun showUploadPleaseWaitThrottled() {
        throttleToast(5000L) { showUploadPleaseWait() }
    }

    // Adds the file record to the state under the record's uid, or under an empty uid when the
    // record has none yet.
    fun onFilesAdded(filesAddData: FilesAddData) {
        val screenState = getScreenState() ?: return
        setScreenState(stateUpdater.withFileRecord(screenState, filesAddData.fileRecord, editableRecord.uid.orEmpty()))
    }

    // Starts uploads for files picked or captured for the given request code; without a local user
    // nothing happens. The mime type follows from the request code, and a camera capture is turned
    // into a file first. An API failure shows a storage or payment dialog, no importable files
    // reloads the state, ready files are queued, and oversize files are reported. Whatever the
    // outcome, progress is hidden a quarter second later.
    fun handleTypedFileUploadIntent(requestCode: Int, intent: Intent) {
        coroutineHelper.launch {
            val localUser = loginStatus.localUser ?: return@launch
            updateScreenShow(true)
            val mimeType = filesUploader.mimeTypeForRequest(requestCode)
            val (uploadIntent, file) = filesUploader.intentWithCameraFile(intent)
            val result = filesUploader.initializeFileUploads(
                uploadIntent, file, mimeType, editableRecord.uid, localUser.id
            )
            when (result) {
                is FilesUploader.InitializeFileUploadResult.FilesAddApiFailure -> onFilesAddFailed(result)
                FilesUploader.InitializeFileUploadResult.FailedToImportAnyFiles -> loadUiState()
                is FilesUploader.InitializeFileUploadResult.FileUploadReady -> onUploadReady(result)
                is FilesUploader.InitializeFileUploadResult.AllFilesTooBigToUpload -> {
                    updateScreenShow(false)
                    showFilesTooLarge(result.filesTooBigToUploadUris)
                }
            }
            delay(250L)
            updateScreenShow(false)
        }
    }

    // Adds the generic custom field used for legacy records, with the current suggestions.
    fun addDefaultCustomField() {
        val screenState = getScreenState() ?: return
        val field = stateCreator.createRootFieldState(suggestions)
        setScreenState(stateUpdater.withCustomField(screenState, field))
    }

    var isDirty2 = false

    private var hasLoaded = false

  private var fieldMap = mutableMapOf<String, TypedRecordEditFieldData>()


    private val suggestionsSubject: Subject<Suggestions> = PublishSubject.create()

    private val compositeDisposable = CompositeDisposable()

    private val workInfoLiveData = MediatorLiveData<Any>()

    private val viewEventLiveData = MutableLiveData<RecordEditViewEvent>()

    private val trackedIds: MutableSet<String> = mutableSetOf()

    // True when any top-level address or payment card reference has a selected item. When it is
    // true, onToggleRecordChecked asks for confirmation before toggling.
    fun hasRefFieldValues(fieldStates: List<RootEditFieldState>): Boolean {
        return fieldStates.any {
            (it is AddressRefEditFieldState && it.addressDropdownState.selectedAddressMenuItemState != null) ||
                    (it is PaymentCardRefEditFieldState && it.dropdownState.selectedCardMenuItemState != null)
        }
    }

    // Wraps mergeSuggestions for the scan in subscribeToSuggestions, where a is the accumulated
    // value and b the new batch.
    fun suggestionsMerger() = BiFunction<Suggestions, Suggestions, Suggestions> { a, b -> mergeSuggestions(a, b) }

    // Puts a file's JSON into the state under the record's uid; v2RecordFileUploaded calls it once
    // the file JSON has been found.
    fun applyJsonToState(json: JSONObject) {
        val uiState = getScreenState() ?: return
        updateScreenState(
            stateUpdater.withFileJson(
                uiState,
                json,
                editableRecord.uid.orEmpty()
            )
        )
    }

    // Builds the typed snapshot from the current fields plus the side data kept here: standard
    // field data, custom field data, parsed two-factor codes and renamed label ids. Saving, change
    // detection and template changes all start from this snapshot.
    fun createSnapshotData(uiState: RecordEditScreenState): TypedRecordSnapshotData {
        return snapshotDataCreator.createSnapshotData(
            uiState.fieldStates,
            fieldMap,
            customFieldResults,
            customFieldMap,
            changedFieldIds
        )
    }

    // Returns the file template when the editor opens to attach a file, and otherwise the starting
    // template from the sorted list.
    fun getStartupTemplate(showUploadFileOnStartup: Boolean): RecordTemplate {
        return if (showUploadFileOnStartup) {
            sortedTemplates.getRecordTemplate(RecordTypes.StandardTemplates.File.id)
        } else {
            sortedTemplates.getStartingRecordTemplate()
        }
    }

    // Runs the block only when no earlier call is still inside its interval.
    fun throttleToast(intervalMs: Long, block: () -> Unit) {
        if (loadJob?.isActive == true) return
        loadJob = coroutineHelper.launch {
            block()
            delay(intervalMs)
        }
    }

    fun resetThrottle() { hasUnsavedChanges = false }

    fun getScreenState() = screenState.value

    // Compares the edited typed record with the stored one, using the snapshot and the file
    // records loaded at start. For a new record, originalFileRecords is empty.
    fun hasRecordTypeChanges(snapshotData: TypedRecordSnapshotData): Boolean {
        return recordTypeChangeAggregator.hasRecordChanged(
            editableRecord.typedRecord, originalRecord, snapshotData, originalFileRecords
        )
    }

    fun markDirty() {
        isDirty2 = true
    }

    // The legacy counterpart of createSnapshotData, built from the fields, the parsed codes and
    // both copies of the record.
    fun createV2SnapshotData(uiState: RecordEditScreenState): V2RecordSnapshotData {
        return v2SnapshotDataCreator.buildSnapshotData(
            fieldStates = uiState.fieldStates,
            newTotpFieldIdToSuccessResult = customFieldMap,
            originalRecord = originalRecord,
            editableRecord = editableRecord
        )
    }

    // The file record uid is not used here; the file is added through onFilesAdded.
    fun onFileUploadRequested(fileRecordUid: String, filesAddData: FilesAddData) =
        onFilesAdded(filesAddData)

    fun onCheckedChanged(checked: Boolean) {
        val uiState = getScreenState() ?: return
        val record = editableRecord.typedRecord
        // Checked keeps the record a legacy one, so the record's drive flag is its inverse.
        record?.isDriveRecord = !checked
        updateScreenState(
            stateUpdater.withStandardFieldsChecked(uiState, checked)
        )
    }

    // A typed record offers a picker limited by filterAvailableCustomFields, while a legacy record
    // gets the generic custom field at once.
    fun showCustomFieldPicker() {
        resetSessionMonitor()
        val uiState = getScreenState() ?: return
        if (editableRecord.isTyped) {
            val availableFields =
                filterAvailableCustomFields(uiState.fieldStates, recordTemplate)
            postViewEvent(RecordEditViewEvent.DisplayCustomFieldPicker(availableFields))
        } else {
            addDefaultCustomField()
        }
    }

    // Counts the uid as uploaded so that allFilesUploaded can reach its total. Only while saving,
    // and only with a local user, is the file record then linked to the record. Without a local
    // user during a save, the coroutine stops before the progress check.
    fun typedRecordFileSuccessfullyUploaded(recordUid: String) {
        showToast(getStringResource(R.string.files_upload_success))
        fileUploadStateHelper.addRecordUid(recordUid)
        coroutineHelper.launch {
            if (isSaving) {
                val userId = fetchLocalUserId() ?: return@launch
                typedRecordSaver.linkFileRecordUidToRecord(editableRecord, recordUid, userId)
            }
            onFileRecordUid(recordUid)
        }
    }

    // True once the number queued equals the number succeeded plus the number failed. For example,
    // three files queued with two succeeded and one failed gives 3 == 2 + 1, so progress can be
    // hidden. With one file still running, it is 3 against 2.
    fun allFilesUploaded(): Boolean {
        return fileUploadStateHelper.getFileUidsToUpload().size ==
                fileUploadStateHelper.getRecordUids().size + fileUploadStateHelper.getFailedRecordUids().size
    }

    // Clears the add-custom-field tooltip and moves on to the next onboarding step.
    fun resetScreenState() {
        val uiState = getScreenState() ?: return
        updateScreenState(uiState.copy(addCustomFieldTooltipState = null))
        showOnboardingTooltip()
    }

    // Counts the file as failed, so it still reaches the total in allFilesUploaded, and removes it
    // from the screen.
    fun onFileCopyFailed(fileRecordUid: String) {
        showToast(getStringResource(R.string.Error_copying_file))
        fileUploadStateHelper.addFailedRecordUid(fileRecordUid)
        removeFileFromState(fileRecordUid)
    }

    fun isThrottled(): Boolean = hasUnsavedChanges

    // Result of the address creation screen. The parked field id is cleared first, so a null or
    // canceled result also ends the wait. A created address is looked up locally and is linked
    // only after permission is confirmed.
    fun onAddressCreated(result: CreateAddressResult?) {
        val fieldId = pendingFieldId ?: return
        pendingFieldId = null
        result ?: return
        when (result) {
            is CreateAddressResult.AddressCreated -> {
                val addressRecord = typedRecordRepository.getTypedRecord(result.recordUid) ?: return
                requestRecordLinkage(addressRecord.uid) {
                    onRecordFieldChanged(fieldId, addressRecord)
                }
            }
            is CreateAddressResult.Canceled -> return
        }
    }

    // Reads the cached breach monitoring account, without a network call.
    fun isBreachWatchEnabled(): Boolean = breachWatchAccountLoader.getCachedBreachWatchAccount().isPaid()

    // Reports corrupt and oversize files, then registers the files to upload before anything else,
    // so allFilesUploaded counts them from the start. Each file is added to the screen and its
    // work request is observed before all uploads are enqueued together.
    fun onUploadReady(
        initializeFileUploadResult: FilesUploader.InitializeFileUploadResult.FileUploadReady
    ) {
        if (initializeFileUploadResult.failedUris.isNotEmpty()) {
            showCorruptFilesError(initializeFileUploadResult.failedUris)
        }
        if (initializeFileUploadResult.filesTooBigToUploadUris.isNotEmpty()) {
            showFilesTooLarge(initializeFileUploadResult.filesTooBigToUploadUris)
        }
        fileUploadStateHelper.addFilesToUpload(initializeFileUploadResult.filesToUpload)
        showUploadPleaseWait()
        initializeFileUploadResult.filesToUpload.forEach { filesToUpload ->
            onFileUploadRequested(filesToUpload.fileRecordUid, filesToUpload.filesAddData)
            observeDeleteWork(filesToUpload.workRequest.id)
        }
        filesUploader.enqueueUploads(initializeFileUploadResult.filesToUpload)
    }

    // The password change audit runs on every save. For a new record the reuse check looks at the
    // saved password alone; for a stored record it compares the two records.
    fun auditPasswordChange(originalRecord: Record?, savedRecord: Record) {
        passwordChangedAuditHelper.auditPasswordChanged(originalRecord, savedRecord, savedRecord.uid.orEmpty())
        if (isNewRecord) {
            reusePasswordAuditEventHelper.checkForPasswordReuse(
                savedRecord.password,
                savedRecord.uid.orEmpty()
            )
        } else {
            reusePasswordAuditEventHelper.checkForPasswordReuse(originalRecord, savedRecord)
        }
    }

    // Works like onPaymentCardMenuItemSelected: the network check comes first, and the add item
    // opens address creation. Any other id must be a listed address, or first throws.
    fun selectAddressMenuItem(
        fieldState: AddressRefEditFieldState,
        menuItemId: String
    ) {
        if (!isNetworkAvailable()) {
            showWifiRequiredError()
            return
        }
        val addMenuItem = fieldState.addressDropdownState.addAddressMenuItemState
        if (addMenuItem.id == menuItemId) {
            onCreateNewAddressSelected(fieldState.id.fieldId)
            return
        }
        val addressListItem = fieldState.addressDropdownState.addressMenuItemStates
            .first { it.id == menuItemId }
        requestRecordLinkage(addressListItem.addressRecordUid) {
            onAddressChanged(fieldState, menuItemId)
        }
    }

    // Reads the enforcement that restricts two-factor fields. onActionButtonClicked checks it
    // before the plan check in addTotp.
    fun isTotpRestricted(): Boolean {
        return enforcementHelper.getBooleanValue(Enforcement.restrictTotpField)
    }

    // Reads the result code from the error JSON. Codes in the upgrade list show a storage error
    // with that code; any other failure shows the file storage purchase dialog.
    fun onFilesAddFailed(filesAddApiFailure: FilesUploader.InitializeFileUploadResult.FilesAddApiFailure) {
        val errorCode = ApiExts.resultCode(filesAddApiFailure.errorJson)
        if (FileUploadUpgradeResponses.upgradeErrorCodes.contains(errorCode)) {
            postViewEvent(RecordEditViewEvent.DisplayServerStorageError(errorCode))
        } else {
            postViewEvent(
                RecordEditViewEvent.DisplayPlgPaymentDialog(
                    analyticsId = AppInitiatedPurchase.Id.NONE,
                    paymentMode = 5,
                    dialogType = PlgDialogType.TURN_ON_FILE_STORAGE_TEN_GB
                )
            )
        }
    }

    // Only a changed password is reported to breach monitoring. checkPasswordChange returns
    // PasswordChanged only when originalRecord is set, which the !! relies on.
    fun onPasswordChanged(didPasswordChangeResult: DidPasswordChangeResult) {
        if (didPasswordChangeResult !is DidPasswordChangeResult.PasswordChanged) return
        breachWatchDataManagerUtil.changedPassword(originalRecord!!)
        postViewEvent(RecordEditViewEvent.BreachWatchRecordChanged)
    }

    // The reveal is audited, with the record and whether it is new, before the state shows the
    // value.
    fun onFieldRevealed(fieldState: MaskableEditFieldState) {
        val uiState = getScreenState() ?: return
        editFieldRevealAuditHelper.auditFieldReveal(
            fieldState, editableRecord, isNewRecord
        )
        updateScreenState(stateUpdater.withMaskableFieldState(uiState, fieldState))
    }

    // Runs the permission check in the background context and suspends the caller until it
    // returns.
    suspend fun isUserAllowToAddRecordTotp(): Boolean {
        return coroutineHelper.withBackgroundContext {
            mayAddTotpUseCase.mayAddTotp()
        }
    }

    // Clears a typed file from the state by its file record uid.
    fun onFileRemoved(fileRecordUid: String) {
        val uiState = getScreenState() ?: return
        updateScreenState(stateUpdater.withRecordFileCleared(uiState, fileRecordUid))
    }

    // Switches the record to another template while keeping what has been entered. The file
    // reference field is taken with its error cleared, the current fields become a record of the
    // new template, and the state is rebuilt with that file field put back. The snapshot has to be
    // taken before loadUiState, because rebuilding replaces fieldMap and customFieldResults. If
    // the builder cannot produce the template, or there is no state, nothing changes.
    fun applyEnforcedTemplate(enforcedTemplate: EnforcedRecordTemplate) {
        val template = recordTypeBuilder.getEnforcedRecordTemplate(enforcedTemplate) ?: return
        val uiState = getScreenState() ?: return
        val fileRefState = uiState.fieldStates.findFileRefField()
        val errorState = fileRefState?.withError(null)
        val fileErrorState = errorState as? FileRefEditFieldState
        val record = createTypedRecord(template, createSnapshotData(uiState))
        recordTemplate = template
        editableRecord.typedRecord = record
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

    // Opens the generator for the first password field in breadth-first order, nested fields
    // included; if there is no password field, nothing happens.
    fun generatePassword() {
        val uiState = getScreenState() ?: return
        // Breadth-first walk over all fields, nested ones included.
        val passwordFields = mutableListOf<RecordEditFieldState>()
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
        val passwordField = passwordFields.firstOrNull() as PasswordEditFieldState? ?: return
        val urls = getValidUrls()
        // If no generator options can be built for these URLs, an error is shown and no password
        // is generated.
        val options = generatePasswordOptions(urls)
        if (options == null) {
            showPasswordGenerationError()
            return
        }
        showPasswordGeneratorOrConfirm(
            passwordField.id.fieldId,
            passwordField.password,
            urls,
            PasswordGeneratorType.PasswordField(options)
        )
    }

    private var hasPendingUpload = false

    // Checks the network, then asks the upload logic whether the account may upload, given the
    // emergency check and the account summary. The result leads to a payment prompt, an
    // expired-plan or storage-full dialog, a restriction notice, or the source picker.
    fun requestFileUpload(intentType: DetailLogic.IntentType?) {
        if (!isNetworkAvailable()) {
            showWifiRequiredError()
            return
        }

        coroutineHelper.launch {
            when (
                val fileUploadAllowedResult = fileUploadAllowedLogic.checkUploadAllowed(
                    emergencyCheckProvider.getEmergencyCheck(),
                    getAccountSummary()
                )
            ) {
                is RecordFileUploadAllowedLogic.RecordFileUploadAllowedResult.StoragePaymentRequired -> {
                    dispatchViewEvent(
                        RecordEditViewEvent.DisplayStoragePaymentRequiredForFileUpload(
                            fileUploadAllowedResult.purchaseId,
                            fileUploadAllowedResult.paymentMode
                        )
                    )
                }
                is RecordFileUploadAllowedLogic.RecordFileUploadAllowedResult.ExpiredStoragePlanForEnterprise -> {
                    showFilePlanNotActive()
                }
                is RecordFileUploadAllowedLogic.RecordFileUploadAllowedResult.StorageAlmostFull -> {
                    // An almost full store still allows the upload while the file plan is active;
                    // otherwise the payment prompt is shown. A null intent type lets the user
                    // choose between the camera and an existing file.
                    if (emergencyCheckProvider.getEmergencyCheck().isFilePlanActive) {
                        if (intentType == null) {
                            dispatchViewEvent(RecordEditViewEvent.DisplayRecordFileCameraOrExistingDialog)
                        } else {
                            dispatchViewEvent(RecordEditViewEvent.PromptToAttachFilePhotoOrVideo(intentType))
                        }
                    } else {
                        dispatchViewEvent(
                            RecordEditViewEvent.DisplayStoragePaymentRequiredForFileUpload(
                                fileUploadAllowedResult.purchaseId,
                                fileUploadAllowedResult.paymentMode
                            )
                        )
                    }
                }
                is RecordFileUploadAllowedLogic.RecordFileUploadAllowedResult.EnterpriseStorageAlmostFull -> {
                    dispatchViewEvent(
                        RecordEditViewEvent.DisplayEnterpriseStorageAlmostFull(
                            fileUploadAllowedResult.isAdmin,
                            fileUploadAllowedResult.purchaseId,
                            fileUploadAllowedResult.paymentMode,
                            intentType
                        )
                    )
                }
                is RecordFileUploadAllowedLogic.RecordFileUploadAllowedResult.EnterpriseStorageFull -> {
                    dispatchViewEvent(
                        RecordEditViewEvent.DisplayEnterpriseStorageFull(
                            fileUploadAllowedResult.isAdmin,
                            fileUploadAllowedResult.purchaseId,
                            fileUploadAllowedResult.paymentMode
                        )
                    )
                }
                is RecordFileUploadAllowedLogic.RecordFileUploadAllowedResult.StorageUpsellBasePlan -> {
                    dispatchViewEvent(
                        RecordEditViewEvent.DisplayStoragePaymentRequiredForFileUpload(
                            fileUploadAllowedResult.purchaseId,
                            fileUploadAllowedResult.paymentMode
                        )
                    )
                }
                is RecordFileUploadAllowedLogic.RecordFileUploadAllowedResult.UploadAllowed -> {
                    if (intentType == null) {
                        dispatchViewEvent(RecordEditViewEvent.DisplayRecordFileCameraOrExistingDialog)
                    } else {
                        dispatchViewEvent(RecordEditViewEvent.PromptToAttachFilePhotoOrVideo(intentType))
                    }
                }
                is RecordFileUploadAllowedLogic.RecordFileUploadAllowedResult.FileUploadRestricted -> {
                    dispatchViewEvent(RecordEditViewEvent.FileUploadRestricted)
                }
            }
        }
    }

    // With no state there is nothing to save. Typed and legacy records each use their own snapshot
    // and comparison.
    fun hasUnsavedChanges(): Boolean {
        val uiState = getScreenState() ?: return false
        return if (editableRecord.isTypedRecord()) {
            hasRecordTypeChanges(createSnapshotData(uiState))
        } else {
            hasV2RecordChanged(createV2SnapshotData(uiState))
        }
    }

    fun clearField(fieldState: ClearableEditFieldState) {
        resetSessionMonitor()
        val uiState = getScreenState() ?: return
        val updatedState = stateUpdater.withClearedField(uiState, fieldState)
        setScreenState(updatedState)
    }

    // Returns the file records the typed record refers to, looked up for the local user. With no
    // local user the list is empty.
    fun filterFileRecords(typedRecord: TypedRecord): List<FileRecord> {
        val userId = fetchLocalUserId() ?: return emptyList()
        val allRecordFields = recordTypeFileUtil.getFileRecordUids(typedRecord)
        return fileRecordRepository.getFileRecords(userId, allRecordFields)
    }

    // Moves the entered values into a record of the given template. Standard and custom fields are
    // pooled, anything that is not field JSON is dropped, repeats are removed, and the helper
    // places the rest for the template. A record without typed data starts from a fresh typed
    // record with the same uid, or with an empty uid if it has none.
    fun createTypedRecord(template: RecordTemplate, snapshotData: TypedRecordSnapshotData): TypedRecord {
        val fields = (snapshotData.standardFields + snapshotData.customFields)
            .filterIsInstance<FieldTypeJsonData>().distinct().toMutableList()
        val convertedRecord = changeRecordTypeHelper.buildConvertedRecord(
            editableRecord.typedRecord ?: TypedRecord(editableRecord.uid.orEmpty()), fields, template
        )
        // The title and notes are taken from the snapshot, so edits made before the type change
        // carry over.
        convertedRecord.title = snapshotData.title
        convertedRecord.notes = snapshotData.notes
        return convertedRecord
    }

    // The value passed in is parked as pendingFieldId for onAddressCreated; selectAddressMenuItem
    // passes the field id. If address records are not allowed, the enforcement dialog is shown
    // instead. The creation params carry the folder, with null meaning root, and the record's
    // drive flag.
    fun onCreateNewAddressSelected(recordUid: String) {
        coroutineHelper.launch {
            val addressRecordAllowed = coroutineHelper.withContext { AddressRecordAllowedCheck(this@RecordEditViewModel)() }

            if (addressRecordAllowed) {
                pendingFieldId = recordUid
                val createAddressParams = CreateAddressFragment.Companion.CreateAddressParams(
                    folderParams ?: FolderParams.RootFolderParams,
                    editableRecord.isDriveRecord()
                )
                dispatchViewEvent(RecordEditViewEvent.CreateNewAddress(createAddressParams))
            } else {
                dispatchViewEvent(RecordEditViewEvent.DisplayEnforcementRecordTypeDisabled)
            }
        }
    }

    // Loads the stored and editable copies of the record in parallel. It then loads the template,
    // the original file records and the domain privacy rule in parallel, and builds the state.
    // editableRecord is assigned before the second round because those blocks read it.
    fun loadForExistingRecord(recordUid: String) {
        isNewRecord = false
        coroutineHelper.launch {
            val originalRecordDeferred = coroutineHelper.async { OriginalRecordLoader(this@RecordEditViewModel, recordUid)() }
            val editableRecordDeferred = coroutineHelper.async { EditableRecordLoader(this@RecordEditViewModel, recordUid)() }
            val originalRecord = originalRecordDeferred.await()
            editableRecord = editableRecordDeferred.await()
            this@RecordEditViewModel.originalRecord = originalRecord

            val recordTemplateDeferred = coroutineHelper.async {
                editableRecord.typedRecord?.let { recordTypeTemplateUtil.findTemplate(it.type) }
            }
            val originalFileRecordsDeferred = coroutineHelper.async {
                originalRecord.typedRecord?.let { filterFileRecords(it) }.orEmpty()
            }
            val domainPrivacyEnforcedDeferred = coroutineHelper.async {
                passwordConfigRetriever.appliesPrivacyScreen(recordProxy.getUrls(editableRecord))
            }
            recordTemplateDeferred.await()?.let { recordTemplate = it }
            originalFileRecords = originalFileRecordsDeferred.await()
            domainPrivacyEnforced = domainPrivacyEnforcedDeferred.await()
            loadUiState()
        }
    }

    // Set while a copy of another record is being edited.
    private var isDuplicating = false

    // Whether the record's URLs fall under a domain privacy rule; read when the fields are built.
    private var domainPrivacyEnforced = false

    // The file records of the record as loaded, before any edit.
    private var originalFileRecords: List<FileRecord> = emptyList()

    // Clears the throttle flag and hides progress.
    fun resetEditState() {
        resetThrottle()
        updateScreenShow(false)
    }

  private val viewEventsLiveData = MutableLiveData<RecordEditViewEvent>()

    private val deletedV2Files = mutableSetOf<RecordEditViewModel.DeletedV2RecordFileData>()

    private val deletedV3Files = mutableSetOf<RecordEditViewModel.DeletedV3RecordFileData>()

  // Builds the screen state for the current record and template. A typed result also replaces the
  // standard and custom field data maps, and a legacy result empties them, so the maps always
  // match the state just built. loadUiState runs it on a background context.
  fun buildScreenState(): RecordEditScreenState? {
    val result = stateCreator.createEditScreenState(isNewRecord, editableRecord, recordTemplate, domainPrivacyEnforced, editableRecord.canEdit)
    return when (result) {
      is EditScreenStateCreationResult.TypedRecordResult -> {
        fieldMap = result.standardFieldDataById.toMutableMap()
        customFieldResults = result.customFieldDataById.toMutableMap()
        result.screenState
      }

      is EditScreenStateCreationResult.V2RecordResult -> {
        fieldMap.clear()
        customFieldResults.clear()

        result.screenState
      }
    }
  }

  // The value passed in is parked for onCreatePaymentCardResult; onPaymentCardMenuItemSelected
  // passes the field id. The allowed check runs in the background. If payment card records are not
  // allowed, the enforcement dialog is shown and nothing is parked.
  fun handleCreateNewPaymentCardSelected(recordTypeName: String) {
    coroutineHelper.launch {
      val isPaymentCardUnavailable = !coroutineHelper.withBackgroundContext { PaymentCardRecordAllowedCheck(this@RecordEditViewModel)() }

      if (isPaymentCardUnavailable) {
        dispatchViewEvent(RecordEditViewEvent.DisplayEnforcementRecordTypeDisabled)
        return@launch
      }

      pendingFieldId = recordTypeName
      val folderParams = getFolderParams() ?: FolderParams.RootFolderParams
      val params = CreatePaymentCardFragment.Companion.CreatePaymentCardParams(folderParams, editableRecord.isShared)
      dispatchViewEvent(RecordEditViewEvent.CreateNewPaymentCard(params))
    }
  }

  // Sets up the editor for a new record, or for a copy of duplicatedRecordUid.
  // shouldLoadRecordTypes also loads the sorted templates used by the type selector.
  // shouldAddAttachedFile starts on the file template and asks the view to offer file options.
  fun loadForNewRecord(
    duplicatedRecordUid: String?,
    shouldLoadRecordTypes: Boolean,
    shouldAddAttachedFile: Boolean
  ) {
    isNewRecord = true

    coroutineHelper.launch {
      // The template must be set before createNewRecord reads recordTemplate on the next step.
      recordTemplate = coroutineHelper.withBackgroundContext {
        if (shouldLoadRecordTypes) enforcedTemplates = sortedTemplates.getRecordTypesSortOrder()
        getStartupTemplate(shouldAddAttachedFile)
      }
      editableRecord = if (duplicatedRecordUid == null) {
        createNewRecord(recordTemplate)
      } else {
        isDuplicating = true
        coroutineHelper.withBackgroundContext { createDuplicateRecord(duplicatedRecordUid) }
      }

      if (shouldAddAttachedFile) {
        dispatchViewEvent(RecordEditViewEvent.DisplayAddFileOptions)
      }

      // The UI state is built only after the domain privacy rule for the record is known.
      domainPrivacyEnforced = coroutineHelper.withBackgroundContext {
        passwordConfigRetriever.appliesPrivacyScreen(recordProxy.getUrls(editableRecord))
      }
      isRecordLoaded = true
      loadUiState()
    }
  }

  // Legacy change check of the edited record against the stored copy.
  fun hasV2RecordChanged(snapshotData: V2RecordSnapshotData): Boolean =
    changeDetector.hasChanges(editableRecord, originalRecord, snapshotData)

  // A template produces a typed record with a new record key, the GCM key type, typed data with
  // the new uid and the local user id (-1 without one), and the typed version. Without a template,
  // a legacy record is made with the owner data key type. The uid!! holds because the uid is set
  // just above.
  @VisibleForTesting
  fun createNewRecord(recordTemplate: RecordTemplate?): Record {
    val result = Record()

    result.uid = Uid().toString()

    if (recordTemplate != null) {
      result.makeRecordKey()
      result.recordKeyType = KeyType.GCM_OWNER_DATA_KEY
      result.typedRecord =
        TypedRecord(
          uid = result.uid!!,
          userId = fetchLocalUserId() ?: -1,
        ).apply {
          type = recordTemplate.typeName
        }
      result.version = RecordVersion.TYPED_RECORD
    } else {
      result.recordKeyType = KeyType.OWNER_DATA_KEY
    }

    return result
  }

  // The picker's millis are formatted into the field's string form before the update.
  fun onDateFieldChanged(fieldId: RecordUiFieldId, selectedDateMillis: Long) {
    val selectedDateString = fieldDataConverter.formatDate(selectedDateMillis)
    val screenState = getScreenState() ?: return

    val updatedState = stateUpdater.withFieldValue(
      uiState = screenState,
      fieldId = fieldId,
      newValue = selectedDateString,
      requiredField = activeFieldStates.contains(fieldId.fieldId)
    )

    updateScreenState(updatedState)
  }

  // Clears earlier subscriptions so a reload does not leave two running, subscribes again, then
  // starts the loader. Subscribing before loading matters because the subject does not replay, so
  // batches sent earlier would be lost.
  fun resetEditor() {
    disposables.clear()
    subscribeToSuggestions()
    autoSuggestLoader.load()
  }

  // Shows progress and rebuilds the state.
  fun enterEditMode() {
    updateScreenShow(true)
    loadUiState()
  }

  // Removes a field and tells the updater whether any custom field is left. For a typed record,
  // the field's data is dropped from customFieldResults and the rest are checked for one with a UI
  // field. For a legacy record, the top-level list is checked for any other custom field.
  fun onFieldRemoved(fieldState: RecordEditFieldState) {
    val screenState = getScreenState() ?: return
    val hasZeroCustomFieldsLeft = if (editableRecord.isTypedRecord()) {
      customFieldResults.remove(fieldState.id.fieldId)
      val customFieldData = customFieldResults.values.firstOrNull { it.hasUiField }
      customFieldData == null
    } else {
      screenState.fieldStates.none { state ->
        state is CustomEditFieldState && state != fieldState
      }
    }

    val updatedState = stateUpdater.withFieldState(
      uiState = screenState,
      fieldState = fieldState,
      hasCustomField = !hasZeroCustomFieldsLeft
    )

    updateScreenState(updatedState)
  }

  // A file field goes through a permission check in the view before deletion; any other field is
  // removed at once.
  fun onFieldDeleted(fieldState: DeletableEditFieldState) {
    resetSessionMonitor()

    if (fieldState is FileEditFieldState) {
      checkFileDeletePermission(fieldState)
    } else {
      onFieldRemoved(fieldState)
    }
  }

  fun loadUiState(fileFieldToLaunch: FileRefEditFieldState? = null) {
    coroutineHelper.launch {
      // The state is built off the main thread, then stored and handed to onUiLoaded.
      val builtState = coroutineHelper.withBackgroundContext { buildScreenState() } ?: return@launch
      // A file field handed in (after a template change) keeps its files and cleared error.
      setScreenState(
        if (fileFieldToLaunch != null) stateUpdater.withFileRef(builtState, fileFieldToLaunch) else builtState
      )
      // onUiLoaded receives the stored state, which includes the file field when one was passed
      // in.
      getScreenState()?.let { onUiLoaded(it) }
    }
  }

  // Looks up the file JSON in the background and puts it into the state; if none is found, the
  // state stays as it is.
  fun v2RecordFileUploaded(fileId: String) {
    coroutineHelper.launch {
      val fileJson = coroutineHelper.withBackgroundContext { findFileJsonObject(fileId) }
        ?: return@launch

      applyJsonToState(fileJson)
    }
  }

  // Marks a typed file for deletion and removes it from the screen, leaving the delete itself to
  // deleteV3Files. Because the set uses value equality, marking the same file and record twice
  // keeps one entry.
  fun markV3FileDeleted(fileRecordUid: String) {
    deletedV3Files.add(
      DeletedV3RecordFileData(
        fileRecordUid = fileRecordUid,
        recordUid = editableRecord.uid.orEmpty()
      )
    )
    removeFileFromState(fileRecordUid)
  }

  // Asks the view to confirm permission before deleting, identifying the file by its file record
  // uid for a typed file or by its file id for a legacy one.
  fun checkFileDeletePermission(fileFieldState: FileEditFieldState) {
    val event = when (val fetcherData = fileFieldState.thumbnailFetcherData) {
      is FileThumbnailFetcherData.TypedRecordFileData -> RecordEditViewEvent.CheckFilePermissionBeforeDelete.TypedRecordFile(
        fileRecordUid = fetcherData.fileRecordUid
      )

      is FileThumbnailFetcherData.V2RecordFileData -> RecordEditViewEvent.CheckFilePermissionBeforeDelete.V2RecordFile(
        fileId = fetcherData.fileId
      )
    }

    postViewEvent(event)
  }

  // Can be called from any thread, because it moves to the main thread before setting viewEvents.
  fun postViewEvent(viewEvent: RecordEditViewEvent) {
    runOnMainThread { dispatchViewEvent(viewEvent) }
  }

  // Drops a file from the state and recomputes the file requirements with the current required
  // field ids.
  fun removeFileFromState(fileRecordUid: String) {
    val screenState = getScreenState() ?: return

    val updatedState = stateUpdater.withRecordFileRequirements(
      screenState,
      fileRecordUid = fileRecordUid,
      requiredFieldIds = activeFieldStates
    )

    updateScreenState(updatedState)
  }

  fun hideDialog() {
    val screenState = getScreenState() ?: return
    val updatedState = screenState.copy(
      editLabelDialogState = null
    )

    updateScreenState(updatedState)
  }

  val observableViewEvents: LiveData<RecordEditViewEvent>
    get() = viewEventsLiveData

  // Removes a legacy file from the screen at once and records it, together with its record, for
  // deleteV2Files.
  fun markV2FileDeleted(fileId: String) {
    onFileRemoved2(fileId)
    deletedV2Files.add(
      DeletedV2RecordFileData(
        record = editableRecord,
        fileId = fileId
      )
    )
  }

  // Records the renamed field for the snapshot and closes the label dialog in the same state
  // update.
  fun onFieldLabelChanged(fieldId: RecordUiFieldId, newLabel: String) {
    val screenState = getScreenState() ?: return
    changedFieldIds.add(fieldId.fieldId)
    val updatedState = stateUpdater.withRenamedField(screenState, fieldId, newLabel).copy(
      editLabelDialogState = null
    )

    updateScreenState(updatedState)
  }

    fun subscribeToSuggestions() {
        // Each batch the loader emits is merged into the suggestions gathered so far, starting
        // from the empty set. Errors are passed to handleUploadError.
        disposables.add(
            autoSuggestSubject.scan(defaultSuggestions, suggestionsMerger())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSuggestionsLoaded, this::handleUploadError)
        )
    }

    // Compares the stored password with the first top-level password field, an absent field
    // counting as empty. Without a stored record the answer is no change. For example, abc stored
    // and abd entered gives PasswordChanged(abc, abd).
    fun checkPasswordChange(): DidPasswordChangeResult {
        val record: Record = originalRecord
            ?: return DidPasswordChangeResult.PasswordDidNotChange
        val oldPassword = recordProxy.getPassword(record)
        val state: RecordEditScreenState? = getScreenState()
        val newPassword = state?.fieldStates
            ?.filterIsInstance<PasswordEditFieldState>()
            ?.firstOrNull()?.password.orEmpty()
        if (oldPassword != newPassword) {
            return DidPasswordChangeResult.PasswordChanged(oldPassword.orEmpty(), newPassword)
        }
        return DidPasswordChangeResult.PasswordDidNotChange
    }

    // Runs after each state build. It tells the view the UI is loaded and restarts suggestions. It
    // also recomputes the required field ids, from the typed field data for a typed record or from
    // the implicit title ids for a legacy one. Onboarding resumes only while editing.
    fun onUiLoaded(screenState: RecordEditScreenState) {
        postViewEvent(RecordEditViewEvent.UiLoaded)
        resetEditor()

        if (editableRecord.isTyped) {
            activeFieldStates = fieldStatesHelper.collectRequiredFieldIds(
                screenState.fieldStates,
                fieldMap,
            )
        } else {
            activeFieldStates = fieldStatesHelper.getImplicitTitleIds(screenState.fieldStates)
        }

        if (isEditing) {
            refreshOnboardingTooltip()
        }
    }

    fun discardChanges() {
        coroutineHelper.launch {
            val saved = originalRecord
            val savedUid = saved?.uid
            // A stored record with a blank uid is handled like one that was never stored.
            if (saved == null || savedUid == null || savedUid.isBlank()) {
                // Without a local user id nothing is discarded and the editor stays open.
                val userId = fetchLocalUserId() ?: return@launch
                // The file records uploaded for the unsaved record are dropped again.
                coroutineHelper.withBackgroundContext {
                    fileUploadStateHelper.getRecordUids().forEach { fileRecordUid ->
                        fileRecordRepository.deleteFileRecord(userId, fileRecordUid)
                    }
                }
            } else {
                // The stored copy is written back as it was, without marking the record modified.
                coroutineHelper.withBackgroundContext { SaveDiscardedRecord(this@RecordEditViewModel, saved).run() }
            }
            // Whichever branch ran, progress and the throttle flag are then reset and the editor
            // exits with a discarded result.
            resetEditState()
            setSaveRequested(true)
            dispatchViewEvent(RecordEditViewEvent.ExitRecordEdit(ExitEvent.DiscardedChanges))
        }
    }

    // Opens the label dialog, offering field-name suggestions, or an empty list when none are
    // loaded.
    fun onLabelEdited(fieldState: EditableLabelEditFieldState) {
        resetSessionMonitor()

        val state: RecordEditScreenState? = getScreenState()

        val s: RecordEditScreenState = state ?: return
        val u: RecordEditStateUpdater = stateUpdater
        val list = suggestions?.fieldNames?.toList() ?: emptyList()
        setScreenState(u.withLabelEditDialog(s, fieldState, list))
    }

    fun onFileRemoved2(fileId: String) {
        val state: RecordEditScreenState = getScreenState() ?: return
        setScreenState(stateUpdater.withFileRemoved(state, fileId))
    }

    // A file reference button opens the file options. A two-factor button checks the enforcement
    // restriction first, and addTotp then checks the plan.
    fun onActionButtonClicked(fieldState: ActionButtonEditFieldState) {
        resetSessionMonitor()

        when (fieldState) {
            is FileRefEditFieldState -> postViewEvent(RecordEditViewEvent.DisplayAddFileOptions)
            is TotpEditFieldState -> {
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
        when (fieldState) {
            is DateEditFieldState -> showDatePicker(fieldState)
        }
    }

    // The stored date string is parsed into a UTC value for the picker.
    fun showDatePicker(fieldState: DateEditFieldState) {
        val utcDate = fieldDataConverter.parseDate(fieldState.date)
        postViewEvent(RecordEditViewEvent.DisplayDatePicker(fieldState.id, fieldState.label, utcDate))
    }

    // A date field opens the picker and a card number field starts a scan; other types are
    // ignored.
    fun onEndIconClicked(fieldState: ClickableEndIconEditFieldState) {
        resetSessionMonitor()
        when (fieldState) {
            is DateEditFieldState -> showDatePicker(fieldState)
            is CardNumberEditFieldState -> onScanPaymentCard(fieldState)
        }
    }

    // Routes a menu choice to the handler for the field's type; types not listed here are ignored.
    fun onDropdownItemSelected(fieldState: DropdownEditFieldState, menuItemId: String) {
        resetSessionMonitor()

        when (fieldState) {
            is ImplicitRecordTypeSelectorEditFieldState -> onRecordTypeSelected(menuItemId)
            is BankAccountTypeEditFieldState -> selectBankAccountType(fieldState, menuItemId)
            is AddressRefEditFieldState -> selectAddressMenuItem(fieldState, menuItemId)
            is EncryptionEditFieldState -> onEncryptionMenuItemSelected(fieldState, menuItemId)
            is NetworkVisibilityEditFieldState -> onNetworkVisibilityChanged(fieldState, menuItemId)
            is PaymentCardRefEditFieldState -> onPaymentCardMenuItemSelected(fieldState, menuItemId)
            is PhoneRegionEditFieldState -> onPhoneRegionSelected(fieldState, menuItemId)
            is PhoneTypeEditFieldState -> updatePhoneType(fieldState, menuItemId)
        }
    }

    fun onEncryptionMenuItemSelected(fieldState: EncryptionEditFieldState, menuItemId: String) {
        val state: RecordEditScreenState = getScreenState() ?: return
        setScreenState(stateUpdater.withEncryptionSelection(state, fieldState, menuItemId))
    }

    // Closes the error dialog.
    fun resetDialogs() {
        val state: RecordEditScreenState = getScreenState() ?: return
        setScreenState(state.copy(errorDialogState = null))
    }

    // Queues one delete work request per marked typed file under a single unique name. The
    // requests in the list run in parallel. APPEND_OR_REPLACE appends them after unfinished work
    // of the same name, and starts a fresh chain when that work failed or was cancelled. The
    // marked set is not emptied here; resetState empties it.
    fun deleteV3Files() {
        if (deletedV3Files.isEmpty()) {
            return
        }

        val batchDeleteWorkRequest = deletedV3Files.map { file ->
            DeleteFileRecordWorker.createWorkRequest(
                file.fileRecordUid,
                file.recordUid,
            )
        }

        workManager
            .beginUniqueWork(
                "Typed-Record-File-Delete-Work-batchDelete",
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                batchDeleteWorkRequest
            )
            .enqueue()
    }

    // Registers the work's LiveData as a mediator source, so each WorkInfo change reaches
    // onUploadWorkInfoChanged. A mediator watches its sources only while it is observed, so the
    // forever observer is attached once, when the mediator has none, and onCleared removes it.
    fun observeDeleteWork(workId: UUID) {
        val workLiveData = workManager.getWorkInfoByIdLiveData(workId)
        if (!mediatorLiveData.hasObservers()) mediatorLiveData.observeForever(mediatorObserver)
        mediatorLiveData.addSource(workLiveData) { onUploadWorkInfoChanged(workLiveData, it) }
    }

    // Closes the legacy-record toggle dialog.
    fun resetPendingState() {
        val state: RecordEditScreenState = getScreenState() ?: return
        setScreenState(state.copy(legacyRecordToggleDialogState = null))
    }

    fun discardV2FileChanges() {
        uploadFiles()
        postViewEvent(RecordEditViewEvent.DiscardV2FileChanges)
    }

    // Hands each marked legacy file to the delete helper. The set is not emptied here; resetState
    // empties it.
    fun deleteV2Files() {
        if (deletedV2Files.isNotEmpty()) {
            deletedV2Files.forEach { item ->
                fileDeleteHelper.deleteFile(item.record, item.fileId)
            }
        }
    }

    fun requestAddStorage() {
        coroutineHelper.launch {
            // Both results leave the screen as it is.
            when (coroutineHelper.withBackgroundContext { requestFileStorageApi.requestFileStorage() }) {
                is RequestFileStorageApi.RequestFileStorageResult.Failure -> Unit
                RequestFileStorageApi.RequestFileStorageResult.Success -> Unit
            }
        }
    }

    private var isLoading: Boolean = false

    private val screenStateLiveData = MediatorLiveData<RecordEditScreenState>()

    /**
     * Checks whether sharing is allowed, loads the record and asks the permission facade to
     * check the share permission, running [onComplete] once it has been confirmed.
     */
    fun requestRecordLinkage(recordUid: String, onComplete: () -> Unit) {
        coroutineHelper.launch {
            // A missing connection, or a base plan that needs payment, ends the flow with a
            // dialog, and onComplete never runs.
            when (preSharedAllowedLogic.checkPreSharedAllowed(emergencyCheckProvider.getEmergencyCheck())) {
                is PreSharedAllowedLogic.PreSharedAllowedLogicResult.NoNetworkConnection -> {
                    showWifiRequiredError()
                    return@launch
                }
                is PreSharedAllowedLogic.PreSharedAllowedLogicResult.ShouldPromptForBasePlanPayment -> {
                    dispatchViewEvent(RecordEditViewEvent.DisplaySharePayment)
                    return@launch
                }
                is PreSharedAllowedLogic.PreSharedAllowedLogicResult.Success -> Unit
            }
            val recordLinkageRecord: Record = coroutineHelper.runInBackground { recordDaoFacade.getRecord(recordUid) } ?: return@launch
            // A linked record that is not found locally, or that has no uid, ends the flow without
            // a message.
            recordLinkageRecord.uid ?: return@launch
            // Share permission on the linked record is needed. The callbacks report asking, a
            // denial (its message is ignored) or the grant; onComplete runs only after the grant.
            updateRecordPermissionFacade.checkAndRequestPermission(
                recordLinkageRecord,
                { recordLinkageRecord.canShare },
                {
                    requestRecordPermission()
                },
                { _: String? ->
                    showRecordLinkPermissionDenied()
                },
                {
                    onRecordPermissionGranted()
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
        // Stops the suggestion subscription and detaches the forever observer, so the mediator and
        // its WorkInfo sources are no longer observed once the ViewModel is gone.
        super.onCleared()
        disposables.clear()
        mediatorLiveData.removeObserver(mediatorObserver)
    }

    // ---- Field updates ----

    fun onFieldValueChanged(fieldState: UpdatableValueEditFieldState, newValue: String) {
        // Every edit resets the idle timer. The field counts as required when its id is in
        // activeFieldStates.
        resetSessionMonitor()
        val currentState = getScreenState() ?: return
        val state = stateUpdater.withUpdatableFieldValue(currentState, fieldState, newValue, activeFieldStates.contains(fieldState.id.fieldId))
        updateScreenState(state)
    }

    // Gaining focus resets the idle timer. When a password field loses focus, the updater is told
    // whether the password is empty.
    fun onFieldFocusChanged(fieldState: FocusableEditFieldState, isFocused: Boolean) {
        if (isFocused) {
            resetSessionMonitor()
        } else if (fieldState is PasswordEditFieldState) {
            val currentState = getScreenState()
            if (currentState != null) {
                updateScreenState(stateUpdater.withPasswordBlankedOut(currentState, fieldState.password.length == 0))
            }
        }
    }

    // Removes the field's tooltip and, while onboarding is running, shows the next step.
    fun onTooltipDismissed(fieldState: TooltipEditFieldState) {
        val currentState = getScreenState()
        if (currentState != null) {
            updateScreenState(stateUpdater.withFieldTooltip(currentState, fieldState, null))
            if (isEditing) {
                showOnboardingTooltip()
            }
        }
    }

    // Only the implicit title field has suggestions to apply; other field types are ignored.
    fun onSuggestionSelected(fieldState: SuggestionActionEditFieldState, suggestion: String) {
        when (fieldState) {
            is ImplicitTitleEditFieldState -> onSuggestionSelected(suggestion)
        }
    }

    // ---- Save ----

    fun save() {
        // Reentrancy guard: don't start a new save if one already in progress.
        val job = saveJob
        if (job != null && job.isActive) return
        saveJob = coroutineHelper.launch {
            // Without a state or a local user, the save does nothing.
            val currentState = getScreenState() ?: return@launch
            val currentUserId = fetchLocalUserId() ?: return@launch

            // While the throttle flag is set, the save waits and shows the please-wait toast at
            // most once every five seconds.
            if (isThrottled()) {
                showUploadPleaseWaitThrottled()
                return@launch
            }
            // Validate fields
            val errorState = coroutineHelper.runInBackground {
                stateUpdater.withFieldValidation(currentState, activeFieldStates)
            }
            // A non-null result holds the field errors. It is shown and nothing is saved.
            if (errorState != null) {
                setScreenState(errorState)
                return@launch
            }

            // Check for changes
            val hasChanges = coroutineHelper.runInBackground { hasUnsavedChanges() }
            // With nothing changed, the save becomes a discard, which restores the stored record
            // or cleans up its files and then exits the editor.
            if (!hasChanges) {
                discardChanges()
                return@launch
            }

            updateScreenShow(true)

            // The password change is worked out before saveRecord writes the record, while the
            // stored copy still holds the old password.
            val passwordResult = checkPasswordChange()

            // Save
            val success = coroutineHelper.runInBackground { saveRecord(currentState, currentUserId) }

            // A failed save hides progress and shows the error dialog, and the editor stays open.
            if (!success) {
                updateScreenShow(false)
                showSaveError()
                return@launch
            }

            // Files marked for deletion are removed only once the record is saved.
            coroutineHelper.runInBackground { flushDeletionsForSave(this@RecordEditViewModel) }
            updateScreenShow(false)

            // Update records
            onRecordSaved(originalRecord, editableRecord)
            // The password result worked out before the write is reported now, after the record
            // has been saved.
            onPasswordChanged(passwordResult)
            dispatchViewEvent(RecordEditViewEvent.ExitRecordEdit(ExitEvent.Saved(originalRecord, editableRecord)))

            // Check record count for analytics
            val count = coroutineHelper.runInBackground { recordDaoFacade.countAllRecords() }
            // The record count is checked for analytics events after the exit event has been sent.
            singularApiUtil.checkRecordCountEvents(count)
        }
    }

    // Null folder params mean the root folder.
    fun saveRecordToFolder(record: Record) {
        val params = folderParams ?: FolderParams.RootFolderParams
        saveRecordToFolderHelper.saveToFolder(record, params)
    }

    // A typed record is saved from the typed snapshot, with the template and both copies; a legacy
    // record is saved from the legacy snapshot. The result says whether the write succeeded.
    suspend fun saveRecord(uiState: RecordEditScreenState, currentUserId: Int): Boolean {
        if (editableRecord.isTyped) {
            val data = createSnapshotData(uiState)
            val typedRecord = editableRecord.typedRecord
            return typedRecordSaver.saveTypedRecord(data, recordTemplate, typedRecord, originalRecord, editableRecord, currentUserId)
        }
        val data = createV2SnapshotData(uiState)
        return v2RecordSaver.save(data, originalRecord, editableRecord)
    }

    fun uploadFiles() {
        // Enqueues every file still held as waiting to upload.
        filesUploader.enqueueUploads(fileUploadStateHelper.getFilesToUpload())
    }

    // ---- QR code handling ----

    fun showQrParseError() {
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

    private var shouldRefreshSettings = false

    fun deleteCameraFile(intent: Intent?) {
        // The camera file travels in the camera_file extra. Without it nothing is deleted, and the
        // result of the delete is not checked.
        val cameraFile = intent?.extras?.getSerializable("camera_file") as File?
        cameraFile?.delete()
    }

    fun onScanPaymentCard(cardNumberFieldState: CardNumberEditFieldState) {
        // Parks the card number field for onScanPaymentCardResult before asking the view to scan.
        pendingFieldId = cardNumberFieldState.id.fieldId
        postViewEvent(RecordEditViewEvent.ScanPaymentCard)
    }

    fun showSaveError() {
        showDialogMessage(R.string.Error, getStringResource(R.string.Save_error), R.string.OK)
    }

    // Routes to the generator flow for the field type: password, PIN or security answer.
    fun onGeneratePassword(fieldState: GeneratablePasswordEditFieldState) {
        resetSessionMonitor()

        when (fieldState) {
            is PasswordEditFieldState -> onGeneratePasswordClick(fieldState)
            is PinEditFieldState -> generatePinPassword(fieldState)
            is SecurityAnswerEditFieldState -> generateSecurityAnswer(fieldState)
        }
    }

    // Sets the list scroll index to the first entry; clearDialog sets it back to null.
    fun dismissDialogState() {
        val screenState = getScreenState() ?: return

        updateScreenState(screenState.copy(
            scrollToListIndex = 0
        ))
    }

    // Runs after a successful save. It optionally resets user settings, places a new record into
    // its folder, scans the record for breaches when the monitoring account is paid, runs typed
    // post-processing and audits the password.
    fun onRecordSaved(originalRecord: Record?, savedRecord: Record) {
        if (shouldRefreshSettings) {
            userSettingsHelper.resetUserSettings()
        }

        if (isNewRecord) {
            saveRecordToFolder(savedRecord)
        }

        if (isBreachWatchEnabled()) {
            breachWatchScanRecordProcessor.scanRecord(editableRecord)
        }

        if (savedRecord.isTypedRecord()) {
            savePostProcessor.onRecordSaved(originalRecord, savedRecord)
        }

        auditPasswordChange(originalRecord, savedRecord)
    }

    // Turns a copy of a stored record into a new record that is owned, unshared and editable. It
    // gets a new uid, a fresh key and revision 0, and has no folder or shared folders. The
    // database read blocks, so loadForNewRecord runs this on a background context.
    fun createDuplicateRecord(uidToDuplicate: String): Record {
        val record = recordDaoFacade.getRecord(uidToDuplicate)

        val newUid = Uid().toString()
        record.uid = newUid
        record.recordKey = EncryptionUtil.generateKey()
        record.setIsOwner(true)
        record.revision = 0
        record.setIsShared(false)
        record.canEdit = true

        record.folder = null
        record.setSharedFolders(null)

        // Typed records keep their content in the TypedRecord. Legacy records keep theirs in the
        // record itself, so each kind is rebuilt differently.
        val recordTypeData: TypedRecord? = record.typedRecord
        if (recordTypeData != null) {
            record.recordKeyType = KeyType.GCM_OWNER_DATA_KEY

            // For typed records the extra is reset to an empty object. The content that carries
            // over lives in recordTypeData.
            record.setExtraJsonObject(JSONObject())

            // The typed data is re-pointed at the new uid, and links to other records are
            // stripped from both standard and custom fields.
            record.typedRecord = recordTypeData.copy(
                uid = newUid,
                fields = recordTypeData.fields.filterNot { recordTypeLinkUtil.isLinkedRecordData(it) }.toMutableList(),
                custom = recordTypeData.custom.filterNot { recordTypeLinkUtil.isLinkedRecordData(it) }.toMutableList(),
            )
        } else {
            record.recordKeyType = KeyType.OWNER_DATA_KEY

            // The extra JSON is parsed again from its text, so removing the file ids changes only
            // the copy's object, and the copy carries no file ids.
            val extra = JSONObject(record.getExtraAsJSON().toString())
            extra.remove(Record.File.file_ids.value)
            record.setExtraJsonObject(extra)
        }

        return record
    }

    // Closes the information dialog.
    fun clearDialogState() {
        val screenState = getScreenState() ?: return

        updateScreenState(screenState.copy(
            informationTypeDialogState = null
        ))
    }

    fun onDialogDismissed() {
        resetPendingState()
    }

    fun onReAuthenticate(reAuthenticateEvent: RecordEditViewEvent.ReAuthenticate.Event) {
        postViewEvent(RecordEditViewEvent.ReAuthenticate(reAuthenticateEvent))
    }

    // Clears the per-session tracking: renamed labels, marked deletions, upload state,
    // generated-field ids, parsed codes and the save-related flags.
    fun resetState() {
        changedFieldIds.clear()
        deletedV3Files.clear()
        fileUploadStateHelper.reset()
        passwordGeneratorFieldIds.clear()
        customFieldMap.clear()
        deletedV2Files.clear()
        hasPendingUpload = false
        isSaving = false
    }

    // Applies the toggle the user confirmed and closes the dialog.
    fun onPendingToggled(pendingChecked: Boolean) {
        onCheckedChanged(pendingChecked)
        resetPendingState()
    }

    fun showRecordLinkPermissionDenied() {
        postViewEvent(
            RecordEditViewEvent.RecordPermissionRequestState(
                RecordPermissionStateDialogHelper.DialogState.DeniedPermission.RecordLinkPermission
            )
        )
    }

    fun showFilesUploadFailed() = showToast(getStringResource(R.string.files_upload_failed))

    // When a reference field has a selection, the toggle waits for confirmation in a dialog that
    // carries the requested value; otherwise it applies at once.
    fun onToggleRecordChecked(checked: Boolean) {
        val state = getScreenState() ?: return
        if (hasRefFieldValues(state.fieldStates)) {
            updateScreenState(
                state.copy(legacyRecordToggleDialogState = LegacyRecordToggleDialogState(checked))
            )
        } else {
            onCheckedChanged(checked)
        }
    }

    // For a duplicated record, a toast is also shown before the exit event.
    fun exitAfterSave(originalRecord: Record, savedRecord: Record) {
        if (isDuplicating) showToast(resourceProvider.getString(R.string.record_duplicated))

        postViewEvent(RecordEditViewEvent.ExitRecordEdit(ExitEvent.Saved(originalRecord, savedRecord)))
    }

    // Shows one toast per file, with XXX replaced by the last path segment, and skips a URI that
    // has none. For example, a URI ending in /photo.jpg gives a toast naming photo.jpg.
    fun showCorruptFilesError(failedFileUris: Collection<Uri>) {
        for (uri in failedFileUris) {
            val fileName = uri.lastPathSegment ?: continue
            showToast(getStringResource(R.string.files_corrupt_file).replace("XXX", fileName))
        }
    }

    // The check may require fresh authentication before unmasking, in which case the view is asked
    // to re-authenticate, carrying the field to unmask. Otherwise the field is revealed and
    // audited.
    fun onMaskIconClick(fieldState: MaskableEditFieldState) {
        resetSessionMonitor()
        coroutineHelper.launch {
            val canToggleMaskResult = coroutineHelper.withIo { CanToggleMaskCheck(this@RecordEditViewModel, fieldState)() }
            when (canToggleMaskResult) {
                CanToggleMaskResult.ReAuthenticate -> {
                    postViewEvent(
                        RecordEditViewEvent.ReAuthenticate(RecordEditViewEvent.ReAuthenticate.Event.UnmaskField(fieldState))
                    )
                }
                CanToggleMaskResult.ToggleMaskAllowed -> {
                    onFieldRevealed(fieldState)
                }
                // The check could not run (it was called on the main thread); nothing changes.
                null -> Unit
            }
        }
    }

    fun setSaveRequested(saveRequested: Boolean) {
        hasPendingUpload = saveRequested
    }

    // Queues one size-limit dialog per oversized file, with XXX replaced by its display name, for
    // the view to show in sequence.
    fun showFilesTooLarge(filesTooBigToUploadUris: Collection<FilesUploader.FileTooBig>) {
        postViewEvent(
            RecordEditViewEvent.SeriesOfDialogsToDisplay(
                filesTooBigToUploadUris.map {
                    val message = getStringResource(R.string.upload_file_too_large_mobile).replace("XXX", it.displayName)
                    RecordEditViewEvent.DialogMessage(R.string.FileSizeLimitReached, message, R.string.OK)
                }
            )
        )
    }

    fun onNetworkVisibilityChanged(fieldState: NetworkVisibilityEditFieldState, menuItemId: String) {
        val screenState = getScreenState() ?: return

        updateScreenState(stateUpdater.withNetworkVisibility(screenState, fieldState, menuItemId))
    }

    fun setShouldRefreshSettings(shouldRefresh: Boolean) {
        shouldRefreshSettings = shouldRefresh
    }

    // XXX in the message is replaced by the file record uid.
    fun getUnencryptedFileMessage(fileRecordUid: String): String {
        return getStringResource(R.string.files_abort_unencrypted).replace("XXX", fileRecordUid)
    }

    // Records that the field gets a generated value, so later requests skip the replace
    // confirmation, then opens the generator.
    fun onGeneratePasswordRequested(triggeringFieldId: String, passwordGeneratorParams: PasswordGeneratorParams) {
        passwordGeneratorFieldIds.add(triggeringFieldId)
        showPasswordGenerator(triggeringFieldId, passwordGeneratorParams)
    }

    fun setFolderParams(params: FolderParams?) {
        folderParams = params
    }

    // A typed file marked for deletion. Value equality lets the set hold each pair only once.
    data class DeletedV3RecordFileData(val fileRecordUid: String, val recordUid: String)

    // A legacy file marked for deletion, together with the record it belongs to.
    data class DeletedV2RecordFileData(val record: Record, val fileId: String)

    // Result of checkPasswordChange. PasswordChanged holds both passwords, with empty text
    // standing for an absent old password.
    sealed class DidPasswordChangeResult {
        data object PasswordDidNotChange : DidPasswordChangeResult()

        data class PasswordChanged(val oldPassword: String, val newPassword: String) : DidPasswordChangeResult()
    }
}

