package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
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
import com.peldenia.android_apps.keeper.common.tasks.SuggestionsDataSource
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.enforcementapi.EnforcementHelper
import com.peldenia.android_apps.keeper.httpapi.NetworkStatus
import com.peldenia.android_apps.keeper.localaccountapi.UserSettingsHelper
import com.peldenia.android_apps.keeper.otpapi.MayUserAddTotpUseCase
import com.peldenia.android_apps.keeper.otpapi.OtpUriParser
import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordConfigRetriever
import com.peldenia.android_apps.keeper.passwordgeneratorapi.AllowedPasswordGeneratorTypeLogic
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.BreachWatchScanRecordProcessor
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.PreSharedAllowedLogic
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.UpdateRecordPermissionFacade
import com.peldenia.android_apps.keeper.recordimpl.domain.ChangeRecordTypeHelper
import com.peldenia.android_apps.keeper.recordimpl.domain.FieldDataConverter
import com.peldenia.android_apps.keeper.recordimpl.domain.FieldToggleMaskHelper
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordTypeChangeAggregator
import com.peldenia.android_apps.keeper.recordimpl.domain.TypedRecordSaver
import com.peldenia.android_apps.keeper.recordimpl.domain.TypedRecordSnapshotDataCreator
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.AutoSuggestLoader
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.EditFieldRevealAuditHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.PasswordFieldTypeValidationHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditFieldStatesHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditStateCreator
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.RecordEditStateUpdater
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.TypedRecordEditOnboardingHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.TypedRecordEditSavePostProcessor
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordChangeDetector
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordSaver
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordSnapshotDataCreator
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.FileUploadStateHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.FilesUploader
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordFileUploadAllowedLogic
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.V2RecordFileDeleteHelper
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.servicecallapi.requestfilestorage.RequestFileStorageApi
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.suggestionsapi.Suggestions
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import com.peldenia.android_apps.keeper.vaultapi.FolderParams
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import javax.inject.Inject
import kotlinx.coroutines.Job

/**
 * Hilt supplies every constructor argument. contextProvider, suggestionsDataSource and
 * settingsInterface are plain parameters, not properties, so they can be read only by initializers
 * during construction.
 */
@HiltViewModel
class RecordEditViewModel @Inject constructor(
    contextProvider: CoroutineContextProvider,
    private val recordDaoFacade: RecordDaoFacade,
    private val uiStateCreator: RecordEditStateCreator,
    private val uiStateUpdater: RecordEditStateUpdater,
    private val fieldStatesHelper: RecordEditFieldStatesHelper,
    private val sortedRecordTemplates: SortedRecordTemplates,
    private val loginStatus: LoginStatus,
    private val passwordConfigRetriever: PasswordConfigRetriever,
    private val recordTypeLinkUtil: RecordTypeLinkUtil,
    private val recordTypeTemplateUtil: RecordTypeTemplateUtil,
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
    private val enforcedTemplateProvider: EnforcedTemplateProvider,
    private val recordTypeBuilder: RecordTypeBuilder,
    private val changeRecordTypeHelper: ChangeRecordTypeHelper,
    private val passwordFieldTypeValidationHelper: PasswordFieldTypeValidationHelper,
    private val allowedPasswordGeneratorTypeLogic: AllowedPasswordGeneratorTypeLogic,
    private val typedRecordEditSavePostProcessor: TypedRecordEditSavePostProcessor,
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
    private val v2RecordFileDeleteHelper: V2RecordFileDeleteHelper,
    private val v2RecordChangeDetector: V2RecordChangeDetector,
    private val v2RecordSaver: V2RecordSaver,
    private val recordProxy: RecordProxy,
    private val fieldToggleMaskHelper: FieldToggleMaskHelper,
    private val passwordChangedAuditHelper: PasswordChangedAuditHelper,
    private val reusePasswordAuditEventHelper: ReusePasswordAuditEventHelper,
    private val saveRecordToFolderHelper: SaveRecordToFolderHelper,
    private val fieldDataConverter: FieldDataConverter,
    private val enforcementHelper: EnforcementHelper,
    private val requestFileStorageApi: RequestFileStorageApi,
    private val otpUriParser: OtpUriParser,
    private val singularApiUtil: SingularApiUtil,
    private val editFieldRevealAuditHelper: EditFieldRevealAuditHelper,
    suggestionsDataSource: SuggestionsDataSource,
    settingsInterface: SettingsInterface,
) : ViewModel() {

    // Both stay null until a record is assigned, so every reader must handle null.
    private var originalRecord: Record? = null
    private var editableRecord: Record? = null

    // Reading this before it is assigned throws UninitializedPropertyAccessException instead of
    // returning null.
    private lateinit var recordTemplate: RecordTemplate

    // All flags start false and every nullable field starts null, so a new instance reports no
    // load, edit or save in progress.
    private var isDirty = false
    private var isEditing = false
    private var isSaving = false
    private var recordUid: String? = null
    private var hasUnsavedChanges = false
    private var saveJob: Job? = null
    private var loadJob: Job? = null
    private var suggestions: Suggestions? = null
    private var isEditingNewRecord = false
    private var canSaveAfterModifiedOutside = false
    private var isRecordLoaded = false
    private var isFinishing = false
    private var folderParams: FolderParams? = null

    // viewModelScope is cancelled when the ViewModel is cleared. The helper receives that scope
    // together with the dispatchers from contextProvider.
    private val coroutineHelper: CoroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
    // Runnables posted here run on the main thread, whichever thread posts them. They are not part
    // of viewModelScope, so clearing the ViewModel does not cancel them.
    private val handler = Handler(Looper.getMainLooper())

    // These are sets, so recording the same field id twice keeps a single entry.
    private val changedFieldIds = mutableSetOf<String>()
    private val passwordGeneratorFieldIds = mutableSetOf<String>()

    private var recordTemplates: List<RecordTemplate> = emptyList()
    private var hiddenFieldIds: Set<String> = emptySet()
    private val fieldValues: MutableMap<String, Any> = mutableMapOf()
    // This is declared as Map, so this class can replace the whole snapshot but cannot change
    // entries through this reference. fieldValues, by contrast, is mutated in place.
    private var originalFieldValues: Map<String, Any> = mutableMapOf()
    private var fieldErrors: Map<String, Any> = mutableMapOf()
    private var suggestedValues: List<String> = emptyList()

    // Nine arguments are passed by position, and only the sixth is a map. The order must match the
    // Suggestions constructor.
    private val emptySuggestions = Suggestions(
        emptySet(), emptySet(), emptySet(), emptySet(), emptySet(), emptyMap(), emptySet(),
        emptySet(), emptySet()
    )

    // A PublishSubject replays nothing, so a subscriber sees only values emitted after it
    // subscribes.
    private val autoSuggestSubject: Subject<String> = PublishSubject.create()
    // Kotlin runs property initializers in declaration order, so autoSuggestSubject must stay
    // declared above this line. Moved below, it would still be null here and the call on it would
    // throw.
    private val autoSuggestLoader =
        AutoSuggestLoader(suggestionsDataSource, autoSuggestSubject.y0(), settingsInterface)

    // After this composite is disposed, any disposable added to it is disposed immediately rather
    // than kept.
    val disposables = CompositeDisposable()

    // Sources added to a MediatorLiveData are observed only while it has at least one active
    // observer.
    private val uploadWorkStatus = MediatorLiveData<Any>()
    // LiveData keeps its last value, so an observer that attaches later, such as after a
    // configuration change, receives the most recent event again.
    private val viewEvents = MutableLiveData<RecordEditViewEvent>()

    // Composables that read this state recompose when it is written. It is null until the first
    // state is assigned.
    val screenState: MutableState<Any?> = mutableStateOf(null)

    // Touched and revealed ids are tracked separately, so revealing a field does not mark it as
    // touched, and touching one does not mark it as revealed.
    private val touchedFieldIds = mutableSetOf<String>()
    private val revealedFieldIds = mutableSetOf<String>()

    // This block runs after every property initializer above it, in textual order. Moving it
    // higher would leave coroutineHelper unassigned when launch is called.
    init {
        coroutineHelper.launch {
            coroutineHelper.execute {
            }
        }
    }

    companion object {
        /**
         * The tag follows the class name, so renaming the class changes it.
         */
        private val TAG: String = RecordEditViewModel::class.java.simpleName
    }
}
