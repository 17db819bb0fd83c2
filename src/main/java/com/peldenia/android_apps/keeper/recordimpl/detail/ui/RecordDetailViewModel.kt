/*
 * Runs the record detail screen. It holds the record being shown, builds a Compose screen state
 * for it, and turns user actions into state changes or one-shot view events. Those actions include
 * field clicks, menu items, delete, share, move, link and file downloads. Most actions launch a
 * coroutine through coroutineHelper, do lookups or helper calls inside withIoContext, and then
 * either replace screenState through uiStateUpdater or post a RecordDetailViewEvent to viewEvents
 * on the main thread. Call load before anything that reads the lateinit record or displayType.
 * Every state mutator quietly does nothing while the screen state is still null. Delete
 * confirmations keep their continuations in a map, and the dialog state refers to them only by a
 * random key. Actions gated on rights go through the edit or share permission runners, and
 * sensitive ones may emit a ReAuthenticate event instead of acting.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.account.FreeRecordLimitHelper
import com.peldenia.android_apps.keeper.common.auditevent.EventAuditor
import com.peldenia.android_apps.keeper.common.auditevent.data.CopyPasswordEvent
import com.peldenia.android_apps.keeper.common.auditevent.data.OpenRecordEvent
import com.peldenia.android_apps.keeper.common.auditevent.data.RevealedPasswordEvent
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheckProvider
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchDataManagerUtil
import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.repository.TypedRecordRepository
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDAO
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeTemplateUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.recordtype.domain.RecordDefaults
import com.peldenia.android_apps.keeper.common.reference.activity.UserSelectedNode
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.sync.InternetSyncFacade
import com.peldenia.android_apps.keeper.common.vault.CreateFolderResult
import com.peldenia.android_apps.keeper.common.vault.CreateLegacyFolderHelper
import com.peldenia.android_apps.keeper.common.vault.DeleteHelper
import com.peldenia.android_apps.keeper.common.vault.DeletePreparation
import com.peldenia.android_apps.keeper.common.vault.DeleteTarget
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.servicecallapi.undeleterecord.UndeleteRecordsApi
import com.peldenia.android_apps.keeper.common.vault.DriveDeleteTarget
import com.peldenia.android_apps.keeper.common.vault.LinkRecordHelper
import com.peldenia.android_apps.keeper.common.vault.MoveHelper
import com.peldenia.android_apps.keeper.common.vault.PreDeleteContinuation
import com.peldenia.android_apps.keeper.common.vault.PreDeleteDialogContentBuilder
import com.peldenia.android_apps.keeper.common.versioning.VersioningDateFormatter
import com.peldenia.android_apps.keeper.common.versioning.deletedrecords.domain.InternetSyncUseCase
import com.peldenia.android_apps.keeper.common.versioning.deletedrecords.domain.UndeleteRecordsUseCase
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.dialogs.MessageProperties
import com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsFacade
import com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsHelperCreate
import com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsHelperReAuth
import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordConfigRetriever
import com.peldenia.android_apps.keeper.recordapi.DetailLogicParams
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.BreachWatchScanRecordProcessor
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.CanCopyValueResult
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.CanZoomPasswordResult
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.DetailFieldCopyAuditHelper
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.DetailFieldRevealAuditHelper
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.DetailPasswordHistoryRatingUseCase
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.EndIconClickAction
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.FieldClickAction
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.FieldCopyValueHelper
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.FieldZoomPasswordHelper
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.PreSharedAllowedLogic
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.RecordDetailFieldClickEventHelper
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.RecordDetailFieldEndIconClickEventHelper
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.RecordDetailStateCreator
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.RecordDetailStateUpdater
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.RevertRecordUseCase
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.TypedRecordDetailOnboardingHelper
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.UpdateRecordPermissionFacade
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.FileDownloadResponseStatus
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.TypedRecordFileDownloadHelper
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.TypedRecordFileDownloadStatus
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.TypedRecordStartFileDownloadResult
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.V2RecordFileDownloadHelper
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.V2RecordFileDownloadResult
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.V2RecordStartFileDownloadResult
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.isPasskeyExpanded
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.isMasked
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.MiddleAction
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailLocationFieldState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.ConfirmRecordDuplicationState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.DefaultRecordDetailScreenState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.RecordDetailScreenState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.RecordInfoDialogState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.RecordVersionInfoDialogState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.getFieldStates
import com.peldenia.android_apps.keeper.recordimpl.domain.CanToggleMaskResult
import com.peldenia.android_apps.keeper.recordimpl.domain.FieldToggleMaskHelper
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ClickableDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ClickableEndIconDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ExpandableDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.MaskableDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ParentDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PasswordDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RecordDetailFieldClickParams
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RecordDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TooltipDetailFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.syncapi.SyncHandlerObject
import com.peldenia.android_apps.keeper.typer.TyperUseCase
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.peldenia.android_apps.keeper.utils.ValidateUtil
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import com.peldenia.android_apps.keeper.utilsui.ViewEvent
import com.peldenia.android_apps.keeper.vaultapi.DriveDeleteOperationType
import com.peldenia.android_apps.keeper.vaultapi.FolderParams
import com.peldenia.android_apps.keeper.vaultapi.PreDeleteDialogState
import com.peldenia.android_apps.keeper.vaultapi.VaultFolderType
import com.peldenia.android_apps.keeper.vaultapi.access.VaultPermissionChecker
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job

/**
 * Hilt builds this ViewModel with every collaborator injected. The constructor parameters marked
 * internal are also readable as properties from code in the same module; the private ones are used
 * only inside this class.
 */
@HiltViewModel
class RecordDetailViewModel @Inject constructor(
    contextProvider: CoroutineContextProvider,
    emergencyCheckProvider: EmergencyCheckProvider,
    internal val sharedFolderService: SharedFolderService,
    internal val deleteHelper: DeleteHelper,
    internal val createLegacyFolderHelper: CreateLegacyFolderHelper,
    private val preDeleteDialogContentBuilder: PreDeleteDialogContentBuilder,
    internal val linkRecordHelper: LinkRecordHelper,
    internal val moveHelper: MoveHelper,
    internal val recordDaoFacade: RecordDaoFacade,
    private val breachWatchDataManagerUtil: BreachWatchDataManagerUtil,
    private val resourceProvider: ResourceProvider,
    private val uiStateCreator: RecordDetailStateCreator,
    private val uiStateUpdater: RecordDetailStateUpdater,
    private val recordDefaults: RecordDefaults,
    private val breachWatchScanRecordProcessor: BreachWatchScanRecordProcessor,
    private val preSharedAllowedLogic: PreSharedAllowedLogic,
    private val recordProxy: RecordProxy,
    private val workManager: WorkManager,
    private val typerUseCase: TyperUseCase,
    private val passwordConfigRetriever: PasswordConfigRetriever,
    private val updateRecordPermissionFacade: UpdateRecordPermissionFacade,
    private val granularEnforcementsFacade: GranularEnforcementsFacade,
    internal val recordTypeTemplateUtil: RecordTypeTemplateUtil,
    private val recordTypeFieldUtils: RecordTypeFieldUtils,
    private val onboardingHelper: TypedRecordDetailOnboardingHelper,
    private val freeRecordLimitHelper: FreeRecordLimitHelper,
    private val accountPlan: AccountPlan,
    internal val reAuthHelper: GranularEnforcementsHelperReAuth,
    private val v2RecordFileDownloadHelper: V2RecordFileDownloadHelper,
    private val typedRecordFileDownloadHelper: TypedRecordFileDownloadHelper,
    internal val fieldClickEventHelper: RecordDetailFieldClickEventHelper,
    internal val endIconClickEventHelper: RecordDetailFieldEndIconClickEventHelper,
    internal val fieldZoomPasswordHelper: FieldZoomPasswordHelper,
    internal val fieldCopyValueHelper: FieldCopyValueHelper,
    internal val fieldToggleMaskHelper: FieldToggleMaskHelper,
    internal val internetSyncFacade: InternetSyncFacade,
    private val internetSyncUseCase: InternetSyncUseCase,
    private val revertRecordUseCase: RevertRecordUseCase,
    internal val undeleteRecordsUseCase: UndeleteRecordsUseCase,
    private val versioningDateFormatter: VersioningDateFormatter,
    private val vaultPermissionChecker: VaultPermissionChecker,
    internal val typedRecordRepository: TypedRecordRepository,
    private val eventAuditor: EventAuditor,
    private val detailFieldRevealAuditHelper: DetailFieldRevealAuditHelper,
    private val detailFieldCopyAuditHelper: DetailFieldCopyAuditHelper,
    private val detailPasswordHistoryRatingUseCase: DetailPasswordHistoryRatingUseCase,
) : ViewModel() {

    // Built from viewModelScope and the injected context provider. Every launch and withIoContext
    // call in this class goes through it, so launched work is bound to the ViewModel's scope.
    internal val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
    // Holds delete continuations waiting for the user to confirm, keyed by a random UUID string
    // that the pre-delete dialog state carries as pendingDeleteKey. An entry leaves the map on
    // confirmation in handlePreDeleteDialogResult or on dismissal in clearPreDeleteState, so each
    // continuation can run at most once.
    private val pendingDeleteContinuations = LinkedHashMap<String, PreDeleteContinuation>()
    // Used by runOnMainThread to post LiveData writes made off the main thread. LiveData's
    // setValue must be called on the main thread.
    private val mainHandler = Handler(Looper.getMainLooper())
    // Fetched once at construction. It is later passed to the pre-share check each time a share
    // menu item is chosen.
    private val emergencyCheck: EmergencyCheck = emergencyCheckProvider.getEmergencyCheck()
    // Carries one-shot screen events. Each emit replaces the current value with a new ViewEvent
    // wrapper.
    internal val viewEvents = MutableLiveData<ViewEvent<RecordDetailViewEvent>>()
    // Exists only to attach WorkManager work-info sources for typed-record file downloads, and its
    // own value is never set. A MediatorLiveData observes its sources only while it has an active
    // observer, so the download callbacks run only while the screen observes
    // getWorkInfoLiveDataView.
    private val workInfoLiveData = MediatorLiveData<Any>()
    // Uids already audited as opened during this ViewModel's life. Because add returns false for a
    // uid already present, reloading the same record does not audit it a second time.
    private val openedRecordUids = LinkedHashSet<String>()
    // Compose state, so composables that read it recompose on every replacement. It stays null
    // until loadUiState produces a state, and every mutator below returns early while it is null.
    private val screenState: MutableState<RecordDetailScreenState?> = mutableStateOf(null)

    // Must be set before load builds the UI. Reading it earlier, as loadUiState, revealField and
    // recomputePasswordRating do, throws because it is lateinit.
    internal lateinit var displayType: DetailDisplayType
    // Found during load for typed records. It stays null for untyped ones or when no template
    // matches, and it decides onboarding and whether the menu is excluded.
    private var recordTemplate: RecordTemplate? = null
    // Assigned synchronously at the start of load(Record). canShowMenu checks isInitialized before
    // touching it.
    internal lateinit var record: Record
    // Location the record was opened from. load reads it to compute edit rights, so set it first.
    // A successful move replaces it with the target folder.
    internal var folderParams: FolderParams? = null
    // While true, each dismissed onboarding tooltip chains to the next one. It is cleared once the
    // helper has no more tooltips or the template is not Login.
    private var onboardingTooltipPending = false
    // Set by showDriveDeleteOperation and read once by onDriveOperationTypeConfirmed. It is reset
    // to null and 0 whenever the delete state is cleared.
    private var pendingDriveDeleteTarget: DriveDeleteTarget? = null
    private var pendingDriveDeleteCount: Int = 0
    // Result of the folder permission check made in load. It is true only when the folder the
    // record was opened from denies editing.
    private var cannotEditRecord = false

    fun getFolderParams(): FolderParams? = folderParams

    fun setFolderParams(params: FolderParams?) {
        folderParams = params
    }

    fun getDisplayType(): DetailDisplayType = displayType

    fun setDisplayType(type: DetailDisplayType) {
        displayType = type
    }

    fun isOnboardingTooltipPending(): Boolean = onboardingTooltipPending

    fun setOnboardingTooltipPending(pending: Boolean) {
        onboardingTooltipPending = pending
    }

    fun setRecordTemplate(template: RecordTemplate?) {
        recordTemplate = template
    }

    fun getRecordOrThrow(): Record = record

    private fun getResourceString(resId: Int): String = resourceProvider.getString(resId)

    fun getViewEvents(): LiveData<ViewEvent<RecordDetailViewEvent>> = viewEvents

    fun getWorkInfoLiveDataView(): LiveData<Any> = workInfoLiveData

    fun getScreenState(): RecordDetailScreenState? = screenState.value

    private fun setScreenState(state: RecordDetailScreenState) {
        screenState.value = state
    }

    // Assigns the record immediately so later calls can read it, then in a coroutine computes
    // folder edit rights, finds the template for typed records, and optionally builds the UI.
    // Because of the join, the returned Job completes only after the UI state is built when loadUi
    // is true.
    fun load(newRecord: Record, recordTypeName: String = "none", loadUi: Boolean = true): Job {
        record = newRecord
        return coroutineHelper.launch {
            // No folder, or a folder without a uid, counts as permitted, so cannotEditRecord
            // becomes false in those cases.
            cannotEditRecord = coroutineHelper.withIoContext { !hasFolderPermission(folderParams) }
            if (record.isTyped) {
                recordTemplate = coroutineHelper.withIoContext {
                    recordTypeTemplateUtil.findTemplate(record.typedRecord!!.type)
                }
            }
            if (loadUi) {
                loadUiState(recordTypeName).join()
            }
        }
    }

    // Reloads the record from the database by uid. checkNotNull throws IllegalStateException
    // inside the coroutine if the record no longer exists.
    fun load(recordUid: String, loadUi: Boolean = true): Job = coroutineHelper.launch {
        // The record held before the reload is kept so that a password changed in the meantime can
        // be reported.
        val previousRecord = if (::record.isInitialized) record else null
        val updatedRecord = coroutineHelper.withIoContext {
            checkNotNull(recordDaoFacade.getRecord(recordUid))
        }
        // Joined before the comparison because showPasswordChangedDialog needs a screen state to
        // write into, and the fresh state exists only once this load finishes.
        load(updatedRecord, loadUi = loadUi).join()
        if (previousRecord != null) {
            comparePasswords(previousRecord, updatedRecord)
        }
        // The open event is audited once per record while this screen lives
        if (openedRecordUids.add(recordUid)) {
            eventAuditor.auditEvent(OpenRecordEvent(recordUid))
        }
    }

    // Builds the whole screen state on the IO context from the record and the permission flags. A
    // null result returns early, so the old state stays and no UiLoaded event is sent. On success
    // it publishes the state, tells the screen, starts onboarding if it is pending, and then
    // refreshes the password rating.
    private fun loadUiState(recordTypeName: String): Job = coroutineHelper.launch {
        val state = coroutineHelper.withIoContext {
            uiStateCreator.createScreenState(
                record = record,
                recordColor = record.color.orEmpty(),
                isPamRecord = record.typedRecord?.type?.startsWith(PAM_TEMPLATE_PREFIX) == true,
                isReadOnlyRecord = cannotEditRecord,
                canManageRecords = canManageRecordsInFolder(),
                folderParams = folderParams,
                domainPrivacyEnforced = isDomainPrivacyEnforced(),
                displayType = displayType,
            )
        } ?: return@launch
        // Must come before the next steps, because the onboarding and rating code read the screen
        // state and would return early on null.
        setScreenState(state)
        emitViewEvent(RecordDetailViewEvent.UiLoaded)
        if (isOnboardingTooltipPending()) {
            showOnboardingIfLoginTemplate()
        }
        recomputePasswordRating()
    }

    // Every small mutator below follows one pattern: read the current state, return when it is
    // null, and write back the copy that uiStateUpdater returns. This one shows or hides the
    // download progress.
    internal fun setDownloadProgressVisible(visible: Boolean) {
        val current = getScreenState() ?: return
        setScreenState(uiStateUpdater.setProgress(current, visible))
    }

    fun dismissPasswordChangedDialog() {
        val current = getScreenState() ?: return
        setScreenState(uiStateUpdater.clearPasswordChangedDialog(current))
    }

    fun dismissConfirmDuplicationDialog() {
        val current = getScreenState() ?: return
        setScreenState(uiStateUpdater.setRecordDuplicationDialog(current, null))
    }

    fun dismissZoomPassword() {
        val current = getScreenState() ?: return
        setScreenState(uiStateUpdater.showZoomPasswordDialog(current, null))
    }

    fun dismissVersionInfoDialog() {
        val current = getScreenState() ?: return
        setScreenState(uiStateUpdater.setVersionInfoDialog(current, null))
    }

    fun dismissRecordInfoDialog() {
        val current = getScreenState() ?: return
        setScreenState(uiStateUpdater.setRecordInfoDialog(current, null))
    }

    fun dismissNotesDialog() {
        val current = getScreenState() ?: return
        setScreenState(uiStateUpdater.setInfoDialog(current, null))
    }

    // Resets the delete-related UI state and forgets any drive delete that was waiting for an
    // operation type.
    fun clearDeleteState() {
        val current = getScreenState() ?: return
        setScreenState(uiStateUpdater.resetState(current))
        pendingDriveDeleteTarget = null
        pendingDriveDeleteCount = 0
    }

    // Drops the continuation named by the open pre-delete dialog, so a dismissed dialog leaves
    // nothing in the map. Only the default screen state carries a pre-delete dialog.
    fun clearPreDeleteState() {
        val current = getScreenState() ?: return
        val key = (current as? DefaultRecordDetailScreenState)?.preDeleteDialogState?.pendingDeleteKey
        if (key != null) {
            pendingDeleteContinuations.remove(key)
        }
        setScreenState(uiStateUpdater.clearTransientState(current))
    }

    fun dismissDialog() {
        val current = getScreenState() ?: return
        setScreenState(uiStateUpdater.setError(current, null))
    }

    fun clearOnboardingTooltip() {
        onboardingTooltipPending = false
    }

    // The mask flags are updated first so that auditRevealedPassword sees the new value. For
    // example, unmasking the old password flips maskOldPassword to false and then audits a reveal,
    // while masking it again audits nothing.
    fun togglePasswordChangedMask(forOldPassword: Boolean) {
        val current = getScreenState() ?: return
        setScreenState(uiStateUpdater.updatePasswordDialogFlags(current, forOldPassword))
        auditRevealedPassword(forOldPassword)
    }

    private fun setLocationState(locationState: RecordDetailLocationFieldState?) {
        val current = getScreenState() ?: return
        setScreenState(uiStateUpdater.setLocationField(current, locationState))
    }

    fun setFileId(fileId: String) {
        val current = getScreenState() ?: return
        setScreenState(uiStateUpdater.setFileId(current, fileId))
    }

    fun setFileRecordUid(fileRecordUid: String) {
        val current = getScreenState() ?: return
        setScreenState(uiStateUpdater.setFileRecord(current, fileRecordUid))
    }

    // Saves the favorite flag to the database on the calling thread, refreshes the screen,
    // confirms with a snackbar, and asks the screen to sync.
    fun setFavorite(isFavorite: Boolean) {
        record.setFavorite(isFavorite)
        saveRecordState()
        getScreenState()?.let { currentState ->
            setScreenState(uiStateUpdater.updateFavorite(currentState, record))
        }
        showSnackbarMessage(
            getResourceString(if (isFavorite) R.string.added_to_favorites else R.string.removed_from_favorites)
        )
        emitViewEvent(RecordDetailViewEvent.RunActivityInternetSyncTask())
    }

    // Same sequence as setFavorite, but for the watch favorite flag and its messages.
    fun setWatchFavorite(isWatchFavorite: Boolean) {
        record.setWatchFavorite(isWatchFavorite)
        saveRecordState()
        getScreenState()?.let { currentState ->
            setScreenState(uiStateUpdater.updateWatchFavorite(currentState, record))
        }
        showSnackbarMessage(
            getResourceString(
                if (isWatchFavorite) R.string.added_to_watch_favorites else R.string.removed_from_watch_favorites
            )
        )
        emitViewEvent(RecordDetailViewEvent.RunActivityInternetSyncTask())
    }

    fun showZoomPasswordDialog(password: String) {
        val current = getScreenState() ?: return
        setScreenState(uiStateUpdater.showZoomPasswordDialog(current, password))
    }

    // The target and count are stored only if a screen state exists. Without one, the method
    // returns before anything is kept, so a later confirmation finds no target.
    fun showDriveDeleteOperation(target: DriveDeleteTarget, count: Int) {
        val current = getScreenState() ?: return
        pendingDriveDeleteTarget = target
        pendingDriveDeleteCount = count
        setScreenState(uiStateUpdater.showDriveOperationDialog(current))
    }

    fun showRecordInfo() {
        val current = getScreenState() ?: return
        setScreenState(uiStateUpdater.setRecordInfoDialog(current, RecordInfoDialogState(record.uid.orEmpty())))
    }

    fun showVersionInfo(version: String, lastModified: String, activity: String) {
        val current = getScreenState() ?: return
        setScreenState(
            uiStateUpdater.setVersionInfoDialog(
                current,
                RecordVersionInfoDialogState(version, lastModified, activity),
            ),
        )
    }

    // The dialog becomes read-only when either the record itself cannot be edited or the folder it
    // was opened from denies editing.
    fun showPasswordChangedDialog(oldPassword: String, newPassword: String) {
        val current = getScreenState() ?: return
        val cannotEdit = !record.canEdit() || cannotEditRecord
        setScreenState(uiStateUpdater.updatePasswordChangedDialog(current, oldPassword, newPassword, cannotEdit))
    }

    // Returns false when there is no state, the state is not the default kind, or no
    // password-changed dialog is open. isOldPasswordMasked below does the same for the old
    // password.
    fun isNewPasswordMasked(): Boolean {
        val current = getScreenState() ?: return false
        if (current is DefaultRecordDetailScreenState) {
            val dialogState = current.dialogState.passwordChangedState
            if (dialogState != null) {
                return dialogState.maskNewPassword
            }
        }
        return false
    }

    fun isOldPasswordMasked(): Boolean {
        val current = getScreenState() ?: return false
        if (current is DefaultRecordDetailScreenState) {
            val dialogState = current.dialogState.passwordChangedState
            if (dialogState != null) {
                return dialogState.maskOldPassword
            }
        }
        return false
    }

    // Asks the onboarding helper for the next tooltip given the current field states. A null
    // answer means the sequence is over, and clearing the pending flag stops onTooltipDismissed
    // from chaining further.
    fun showNextOnboardingTooltip() {
        val current = getScreenState() ?: return
        val tooltipData = onboardingHelper.nextTooltipData(current.getFieldStates())
        if (tooltipData == null) {
            clearOnboardingTooltip()
            return
        }
        setScreenState(uiStateUpdater.setTooltipField(current, tooltipData.tooltipState, tooltipData.fieldState))
    }

    // Only records whose template is the standard Login template get onboarding. For every other
    // record, including untyped ones where the template is null, the pending flag is simply
    // cleared.
    private fun showOnboardingIfLoginTemplate() {
        if (!isLoginTemplate(recordTemplate)) {
            onboardingTooltipPending = false
            return
        }
        showNextOnboardingTooltip()
    }

    // Clears the tooltip on the dismissed field first. If onboarding is still pending, the next
    // tooltip is then shown, so the whole sequence is walked one dismissal at a time.
    fun onTooltipDismissed(fieldState: TooltipDetailFieldState) {
        val current = getScreenState()
        if (current != null) {
            setScreenState(uiStateUpdater.setTooltipField(current, null, fieldState))
            if (onboardingTooltipPending) {
                showNextOnboardingTooltip()
            }
        }
    }

    // The new expanded value is the opposite of the field's current passkey-expanded flag.
    fun toggleExpanded(fieldState: ExpandableDetailFieldState) {
        val current = getScreenState() ?: return
        setScreenState(uiStateUpdater.setExpandableField(current, !fieldState.isPasskeyExpanded(), fieldState))
    }

    // Rebuilds the title part of the screen state from the record, which is how a changed
    // BreachWatch ignore flag becomes visible.
    private fun refreshBreachWatchState() {
        val current = getScreenState()
        if (current != null) {
            setScreenState(uiStateUpdater.updateRecordTitle(current, record))
        }
    }

    fun showRecordColor() {
        emitViewEvent(RecordDetailViewEvent.DisplayRecordColor)
    }

    fun showRecordHistory() {
        emitViewEvent(RecordDetailViewEvent.DisplayRecordHistory(record, folderParams))
    }

    // Changes the color on the in-memory record and on screen only. Nothing here saves it to the
    // database.
    fun updateRecordColor(color: String) {
        record.color = color
        val current = getScreenState()
        if (current != null) {
            setScreenState(uiStateUpdater.updateRecordColor(current, color))
        }
    }

    private fun showWifiOrDcRequired() {
        showDialogMessage("", getResourceString(R.string.Wi_FiOrDCRequired), getResourceString(R.string.OK))
    }

    fun showEnterpriseFilePlanNotActive() {
        emitViewEvent(
            RecordDetailViewEvent.DisplayEnterpriseFilePlanNotActive(
                R.string.file_plan_status_notactive,
                R.string.enterprise_expired_fileplan_message,
            )
        )
    }

    // Family plans get the family edit dialog and all others the unlimited edit dialog. Both use
    // the edit analytics id and payment mode 1.
    fun showPlgEditDialog() {
        val dialogType = if (accountPlan.family()) {
            PlgDialogType.TURN_ON_KEEPER_FAMILY_EDIT_RECORDS
        } else {
            PlgDialogType.TURN_ON_KEEPER_UNLIMITED_EDIT_RECORDS
        }
        showPlgPaymentDialog(AppInitiatedPurchase.Id.edit, 1, dialogType)
    }

    private fun showPlgPaymentDialog(
        analyticsId: AppInitiatedPurchase.Id,
        paymentMode: Int,
        dialogType: PlgDialogType,
    ) {
        emitViewEvent(RecordDetailViewEvent.DisplayPlgPaymentDialog(analyticsId, paymentMode, dialogType))
    }

    fun showStoragePaymentRequired(purchaseId: AppInitiatedPurchase.Id, paymentMode: Int) {
        emitViewEvent(RecordDetailViewEvent.DisplayStoragePaymentRequiredForFileDownload(purchaseId, paymentMode))
    }

    private fun showMessageProperties(messageProperties: MessageProperties) {
        emitViewEvent(RecordDetailViewEvent.DialogMessageProperties(messageProperties))
    }

    fun showDialogMessage(title: String, message: String, positiveButton: String) {
        emitViewEvent(RecordDetailViewEvent.DialogMessage(title, message, positiveButton))
    }

    private fun showError(message: String) {
        showDialogMessage(
            getResourceString(R.string.Error),
            message,
            getResourceString(R.string.OK),
        )
    }

    private fun showToastMessage(message: String) {
        emitViewEvent(RecordDetailViewEvent.ToastMessage(message))
    }

    private fun showSnackbarMessage(message: String) {
        emitViewEvent(RecordDetailViewEvent.SnackbarMessage(message))
    }

    fun showEmailFieldOptions(email: String, fieldState: ClickableDetailFieldState?) {
        emitViewEvent(RecordDetailViewEvent.DisplayEmailFieldOptions(email, fieldState))
    }

    fun showPhoneFieldOptions(phone: String, fieldState: ClickableDetailFieldState?) {
        emitViewEvent(RecordDetailViewEvent.DisplayPhoneFieldOptions(phone, fieldState))
    }

    fun showOneTimeShare(recordUid: String) {
        emitViewEvent(RecordDetailViewEvent.DisplayOneTimeShare(recordUid))
    }

    private fun showCreateNewLegacySharedFolder(recordUid: String) {
        emitViewEvent(RecordDetailViewEvent.DisplayCreateNewLegacySharedFolder(recordUid))
    }

    private fun showLegacySharedFolderPicker(recordUid: String) {
        emitViewEvent(RecordDetailViewEvent.DisplayLegacySharedFolderPicker(recordUid))
    }

    // The shortcut and move pickers both get the current folder uid, whether that folder is
    // shared, a reference to this record, and whether the record is a drive record.
    fun showCreateShortcut() {
        val folderUid = folderParams?.uid
        val inSharedFolder = isInSharedFolder()
        val reference = createRecordReference()
        emitViewEvent(
            RecordDetailViewEvent.DisplayCreateShortcut(folderUid, inSharedFolder, reference, record.isDriveRecord())
        )
    }

    fun showMoveTo() {
        val folderUid = folderParams?.uid
        val inSharedFolder = isInSharedFolder()
        val reference = createRecordReference()
        emitViewEvent(
            RecordDetailViewEvent.DisplayMoveTo(folderUid, inSharedFolder, reference, record.isDriveRecord())
        )
    }

    fun showAutofillAssociations() {
        emitViewEvent(RecordDetailViewEvent.AutofillRecordAssociation(record))
    }

    // A record without a uid yields an empty-string uid in the reference.
    fun createRecordReference(): UserSelectedNode.RecordReference {
        val recordUid = record.uid.orEmpty()
        val shared = isRecordShared()
        return UserSelectedNode.RecordReference(recordUid, shared)
    }

    private fun showSharePermissionDeniedForOwner(ownerEmail: String) {
        emitViewEvent(
            RecordDetailViewEvent.RecordPermissionRequestState(
                RecordPermissionStateDialogHelper.DialogState.DeniedPermission.SharePermission(
                    ownerEmail,
                ),
            )
        )
    }

    private fun showEditPermissionDenied(ownerEmail: String) {
        emitViewEvent(
            RecordDetailViewEvent.RecordPermissionRequestState(
                RecordPermissionStateDialogHelper.DialogState.DeniedPermission.EditPermission(
                    ownerEmail,
                ),
            )
        )
    }

    private fun showPermissionsGranted() {
        emitViewEvent(
            RecordDetailViewEvent.RecordPermissionRequestState(
                RecordPermissionStateDialogHelper.DialogState.PermissionsGranted,
            )
        )
    }

    private fun showRecordPermissionRequest() {
        emitViewEvent(
            RecordDetailViewEvent.RecordPermissionRequestState(
                RecordPermissionStateDialogHelper.DialogState.AskingPermission,
            )
        )
    }

    // Shows a Wi-Fi join QR code, and only for records of the Wi-Fi template. Any other record,
    // typed or not, returns without an event.
    fun showWifiQrCode() {
        val typedRecord = record.typedRecord ?: return
        if (typedRecord.type != WIFI_TEMPLATE_ID) {
            return
        }
        // First non-empty string value of the standard field of that type.
        fun fieldValue(type: String): String =
            (typedRecord.fields.firstOrNull { it.type == type } as? DataStringType)
                ?.takeIf { it.hasValue() }?.value?.get(0) ?: ""
        // The SSID is looked up by field id, while encryption and password are looked up by type
        // name. A missing field, or one without a value, becomes an empty string.
        val ssid = fieldValue(FieldTypes.FieldIds.SSID.id)
        val encryption = fieldValue(FieldTypes.Types.WifiEncryption.typeName)
        val password = fieldValue(FieldTypes.Types.Password.typeName)
        // Characters with a meaning in the payload are preceded by a backslash.
        fun escaped(value: String): String =
            value.map { if (it in "\\;,:\"") "\\$it" else "$it" }.joinToString("")
        // Standard Wi-Fi QR payload. For example, SSID Home, encryption WPA and password a;b give
        // WIFI:S:Home;T:WPA;P:a\;b;; because the semicolon in the password is escaped.
        val qrData = "WIFI:S:${escaped(ssid)};T:${escaped(encryption)};P:${escaped(password)};;"
        emitViewEvent(RecordDetailViewEvent.DisplayWifiQrCode(qrData, ssid))
    }

    // Can be called from any thread. Off the main thread the write is posted to the main looper,
    // so it lands later and in the order the posts were made.
    internal fun emitViewEvent(event: RecordDetailViewEvent) {
        runOnMainThread {
            viewEvents.value = ViewEvent(event)
        }
    }

    private fun requestReAuthenticate(event: RecordDetailViewEvent.ReAuthenticate.Event) {
        emitViewEvent(RecordDetailViewEvent.ReAuthenticate(event))
    }

    // Runs the action at once on the main thread. From any other thread it is posted to the main
    // looper and runs later.
    private fun runOnMainThread(action: () -> Unit) {
        if (CoreUtils.isMainThread()) {
            action()
            return
        }
        mainHandler.post { action() }
    }

    // Saves the local changes, marked as modified and not forced. The runs on the caller's thread
    // and is made without the extra data.
    private fun saveRecordState() {
        // Take over the stored revision before saving the local changes
        val storedRecord = recordDaoFacade.getRecord(record.recordUid)
        if (storedRecord != null) {
            // Starting from the stored revision keeps the save from being based on an older
            // revision held in memory. If the record is not stored, its own revision is kept.
            record.revision = storedRecord.revision
        }
        recordDaoFacade.saveRecord(
            record,
            RecordDAO.Extra.DoNotSave,
            RecordDAO.RecordModified.MarkRecordModified,
            RecordDAO.Force.DoNotForce,
        )
    }

    // Unlike saveRecordState, the BreachWatch ignore and unignore saves include the extra data, do
    // not mark the record modified, and are forced.
    fun ignoreBreachWatchRecord(record: Record) {
        breachWatchDataManagerUtil.ignore(record)
        recordDaoFacade.saveRecord(
            record,
            RecordDAO.Extra.Save,
            RecordDAO.RecordModified.DoNotMarkRecordModified,
            RecordDAO.Force.Force,
        )
    }

    private fun unignoreBreachWatchRecord(record: Record) {
        breachWatchDataManagerUtil.unignore(record)
        recordDaoFacade.saveRecord(
            record,
            RecordDAO.Extra.Save,
            RecordDAO.RecordModified.DoNotMarkRecordModified,
            RecordDAO.Force.Force,
        )
    }

    // Runs only once the record can be edited. It then saves the ignore flag, requests a sync, and
    // refreshes the title so the alert state updates.
    fun ignoreBreachWatchAlert() {
        runWithRecordEditPermission {
            ignoreBreachWatchRecord(record)
            emitViewEvent(RecordDetailViewEvent.RunActivityInternetSyncTask())
            refreshBreachWatchState()
        }
    }

    fun onMoveClick() {
        showMoveTo()
    }

    // Checks on the IO context whether the admin requires re-authentication. If so, it asks for it
    // with the DeleteRecord event instead of deleting.
    fun onDeleteItemClick() {
        coroutineHelper.launch {
            val reAuthRequired = coroutineHelper.withIoContext { reAuthHelper.isReAuthRequired() }
            if (reAuthRequired) {
                requestReAuthenticate(RecordDetailViewEvent.ReAuthenticate.Event.DeleteRecord)
            } else {
                deleteRecord()
            }
        }
    }

    // Unignores the record on the IO context and only then scans it, so the scan sees the record
    // back in scope.
    fun addToBreachWatchScan() {
        runWithRecordEditPermission {
            coroutineHelper.launch {
                coroutineHelper.withIoContext { unignoreBreachWatchRecord(record) }
                runBreachWatchScanOnRecord(record)
            }
        }
    }

    // Launched as its own coroutine, so the caller's coroutine does not wait for the scan to
    // finish.
    private fun runBreachWatchScanOnRecord(record: Record) {
        coroutineHelper.launch {
            coroutineHelper.withIoContext { breachWatchScanRecordProcessor.scanRecord(record) }
        }
    }

    private fun runInternetSync() {
        internetSyncUseCase.sync()
    }

    // Returns without doing anything when the record has no recordUid. Otherwise the facade
    // receives the record, a canEdit predicate, and three callbacks: asking, denied with the owner
    // email (null becomes empty), and granted. The granted callback first shows the granted state
    // and then runs the action.
    fun runWithRecordEditPermission(action: Runnable) {
        val recordUid = record.recordUid ?: return
        coroutineHelper.launch {
            updateRecordPermissionFacade.checkAndRequestPermission(
                record,
                { record.canEdit() },
                {
                    showRecordPermissionRequest()
                },
                { ownerEmail: String? ->
                    showEditPermissionDenied(ownerEmail.orEmpty())
                },
                {
                    showPermissionsGranted()
                    action.run()
                },
            )
        }
    }

    // Same flow as runWithRecordEditPermission, but the predicate is canShare and a denial shows
    // the share-permission message.
    fun runWithRecordSharePermission(action: Runnable) {
        val recordUid = record.recordUid ?: return
        coroutineHelper.launch {
            updateRecordPermissionFacade.checkAndRequestPermission(
                record,
                { record.canShare() },
                {
                    showRecordPermissionRequest()
                },
                { ownerEmail: String? ->
                    showSharePermissionDeniedForOwner(ownerEmail.orEmpty())
                },
                {
                    showPermissionsGranted()
                    action.run()
                },
            )
        }
    }

    // Editing needs edit permission. An account over the free record limit gets the PLG upgrade
    // dialog instead of edit mode.
    fun editRecordClick() {
        runWithRecordEditPermission {
            if (freeRecordLimitHelper.isFreeRecordLimitReached()) {
                showPlgEditDialog()
            } else {
                coroutineHelper.launch {
                    // The record's screen turns to edit mode in place, asking for the master password first if so set.
                    val reAuthRequired = coroutineHelper.withIoContext { reAuthHelper.isReAuthRequired() }
                    emitViewEvent(RecordDetailViewEvent.EnterEditMode(reAuthRequired))
                }
            }
        }
    }

    // Restores the deleted record under edit permission and then syncs. The undelete result is not
    // inspected.
    fun undeleteRecord() {
        runWithRecordEditPermission {
            coroutineHelper.launch {
                performUndeleteRecords(record)
                runInternetSync()
            }
        }
    }

    // A record with an empty title cannot be restored. The toast is shown before any permission
    // check runs.
    fun restoreRecordVersion() {
        if (record.title.isEmpty()) {
            showToastMessage(getResourceString(R.string.Title_is_required))
            return
        }
        runWithRecordEditPermission {
            coroutineHelper.launch {
                performRevert(record)
                runInternetSync()
            }
        }
    }

    internal suspend fun performRevert(record: Record): RevertRecordUseCase.RevertRecordUseCaseResult =
        coroutineHelper.withIoContext { revertRecordUseCase.execute(record) }

    // Sends one record to undelete, identified by its uid (empty if null) and its current
    // revision.
    private suspend fun performUndeleteRecords(deletedRecord: Record) =
        coroutineHelper.withIoContext {
            undeleteRecordsUseCase.undeleteRecords(
                setOf(UndeleteRecordsApi.RecordToUndelete(deletedRecord.uid.orEmpty(), deletedRecord.revision))
            )
        }

    // With no folder context, every reference to the record is deleted. Otherwise only its place
    // in the current folder is removed.
    fun deleteRecord() {
        val recordUid = record.uid.orEmpty()
        val folderParams = folderParams
        if (folderParams == null) {
            deleteAllReferences(recordUid)
            return
        }
        deleteRecordFromFolder(recordUid, folderParams)
    }

    fun deleteRecordFromFolder(recordUid: String, folderParams: FolderParams) {
        coroutineHelper.launch {
            val preparation = coroutineHelper.withIoContext {
                deleteHelper.prepare(
                    DeleteTarget.RecordInFolder(recordUid, folderParams.uid, folderParams.folderType, record.isDriveRecord())
                )
            }
            handleDeletePreparation(preparation)
        }
    }

    // Looks the drive flag up in the typed record repository rather than on the record itself. A
    // missing typed record counts as not a drive record.
    fun deleteAllReferences(recordUid: String) {
        coroutineHelper.launch {
            // A drive record is one whose typed record is stored with the drive flag.
            val isDriveRecord = coroutineHelper.withIoContext {
                typedRecordRepository.getTypedRecord(recordUid)?.isDriveRecord == true
            }
            val preparation = coroutineHelper.withIoContext {
                deleteHelper.prepare(DeleteTarget.AllRecordReferences(recordUid, isDriveRecord))
            }
            handleDeletePreparation(preparation)
        }
    }

    // A ready preview shows the confirmation or upsell, a drive record first asks which drive
    // operation to perform, and invalid input shows an error dialog.
    private fun handleDeletePreparation(preparation: DeletePreparation) {
        when (preparation) {
            is DeletePreparation.PreviewReady -> showDeleteResult(preparation.result, preparation.count)
            is DeletePreparation.NeedsDriveOperation -> showDriveDeleteOperation(
                preparation.target,
                preparation.count,
            )

            is DeletePreparation.Invalid -> showError(getResourceString(R.string.invalid_inputs))
        }
    }

    // A message result puts a pre-delete dialog on screen, and a continuation, if any, stays here
    // under a fresh key. A paid-feature result shows the PLG payment dialog instead.
    private fun showDeleteResult(result: DeleteHelper.PreDeleteResult, count: Int) {
        when (result) {
            is DeleteHelper.PreDeleteResult.PreDeleteMessage -> {
                val continuation = result.continuation
                // The continuation is kept here and only referenced by key from the dialog state
                val continuationKey = if (continuation != null) {
                    UUID.randomUUID().toString().also { key ->
                        pendingDeleteContinuations[key] = continuation
                    }
                } else {
                    null
                }
                val dialogState = preDeleteDialogContentBuilder.buildState(result, count, continuationKey)
                getScreenState()?.let { currentState ->
                    setScreenState(uiStateUpdater.setPreDeleteDialog(currentState, dialogState))
                }
            }

            is DeleteHelper.PreDeleteResult.ShowPaidFeatureUpsell -> {
                showPlgPaymentDialog(result.analyticsId, result.paymentMode, result.dialogType)
            }
        }
    }

    // On success the continuation is removed from the map before it runs, so a repeated result
    // cannot run it twice. The invalid-session check runs whether or not the dialog succeeded, and
    // the dialog state is always cleared at the end.
    fun handlePreDeleteDialogResult(preDeleteDialogState: PreDeleteDialogState) {
        if (preDeleteDialogState.success) {
            val continuation =
                preDeleteDialogState.pendingDeleteKey?.let { pendingDeleteContinuations.remove(it) }
            if (continuation != null) {
                processConfirmedDelete(continuation)
            }
        }

        if (deleteHelper.isInvalidSession(preDeleteDialogState.message)) {
            emitViewEvent(RecordDetailViewEvent.PreDeleteInvalidSession)
        }

        clearPreDeleteState()
    }

    // Does nothing unless a drive delete is waiting. The target and count must be copied before
    // clearDeleteState, because that call also resets them.
    fun onDriveOperationTypeConfirmed(operationType: DriveDeleteOperationType) {
        val target = pendingDriveDeleteTarget ?: return
        val count = pendingDriveDeleteCount
        pendingDriveDeleteTarget = null
        pendingDriveDeleteCount = 0
        clearDeleteState()
        coroutineHelper.launch {
            val preDeleteResult = coroutineHelper.withIoContext {
                deleteHelper.preDelete(target, operationType)
            }
            // The count saved from the first preparation is reused for the follow-up dialog.
            showDeleteResult(preDeleteResult, count)
        }
    }

    // Clears the dialog before the delete runs. On success the screen is told to sync and then to
    // leave, with the global full-sync flag set beforehand. On failure an error dialog shows the
    // result message.
    fun processConfirmedDelete(continuation: PreDeleteContinuation) {
        clearPreDeleteState()
        coroutineHelper.launch {
            val result = coroutineHelper.withIoContext {
                deleteHelper.delete(continuation)
            }
            if (result.success) {
                showToastMessage(getResourceString(R.string.item_moved_to_trash))
                SyncHandlerObject.fullSyncRequired = true
                emitViewEvent(RecordDetailViewEvent.RunActivityInternetSyncTask())
                emitViewEvent(RecordDetailViewEvent.ExitScreen)
            } else {
                showError(result.message)
            }
        }
    }

    // Creates a shortcut to this record in another folder. The two shared folder types map
    // directly, and any other vault folder type is linked as a user folder.
    fun link(folderUid: String?, folderType: VaultFolderType) {
        coroutineHelper.launch {
            val linkToType = when (folderType) {
                VaultFolderType.SharedFolder -> FolderType.SharedFolder
                VaultFolderType.SharedFolderFolder -> FolderType.SharedFolderFolder
                else -> FolderType.UserFolder
            }
            val result = coroutineHelper.withIoContext {
                // blockingFirst blocks this IO context until the RxJava observable emits its first
                // result.
                linkRecordHelper.getLinkRecordsObservable(listOf(record.uid.orEmpty()), folderUid, linkToType).blockingFirst()
            }
            if (result.success) {
                showSnackbarMessage(getResourceString(R.string.shortcut_created_title))
                emitViewEvent(RecordDetailViewEvent.RunActivityInternetSyncTask())
            } else {
                showMessageProperties(result.messageProperties)
            }
        }
    }

    // Moves the record between folders. On failure nothing else changes. On success the screen
    // syncs, the folder context becomes the target, and the location field is rebuilt from it.
    fun move(fromFolder: FolderParams, toFolder: FolderParams) {
        coroutineHelper.launch {
            val result = coroutineHelper.withIoContext {
                moveHelper.moveRecords(
                    listOf(record.uid.orEmpty()),
                    toFolder.uid.orEmpty(),
                    toFolder.folderType,
                    fromFolder.uid.orEmpty(),
                    fromFolder.folderType,
                )
            }
            if (!result.success) {
                showMessageProperties(result.messageProperties)
                return@launch
            }
            emitViewEvent(RecordDetailViewEvent.RunActivityInternetSyncTask())
            // The share warning is shown as a dialog, any other outcome as a plain confirmation
            if (result.messageProperties.messageText == getResourceString(R.string.create_share_warn_v3)) {
                showMessageProperties(result.messageProperties)
            } else {
                showSnackbarMessage(getResourceString(R.string.moved))
            }
            setFolderParams(toFolder)
            setLocationState(uiStateCreator.createLocationFieldState(getFolderParams()))
        }
    }

    // Creates a legacy shared folder and links this record into it. A failure or upsell result
    // ends the flow before any linking, and the new folder is opened only after the link succeeds.
    fun addRecordToNewLegacySharedFolder(recordUid: String, folderName: String) {
        coroutineHelper.launch {
            val sharedFolder = sharedFolderService.createFolder(folderName)
            val createFolderResult = coroutineHelper.withIoContext {
                createLegacyFolderHelper.createSharedFolderResult(sharedFolder)
            }
            val createdFolder = when (createFolderResult) {
                is CreateFolderResult.Failure -> {
                    showMessageProperties(createFolderResult.messageProperties)
                    return@launch
                }

                is CreateFolderResult.ShowPaidFeatureUpsell -> {
                    showPlgPaymentDialog(
                        createFolderResult.analyticsId,
                        createFolderResult.paymentMode,
                        createFolderResult.dialogType,
                    )
                    return@launch
                }

                is CreateFolderResult.Success -> createFolderResult
                else -> return@launch
            }
            val linkRecordResult = coroutineHelper.withIoContext {
                linkRecordHelper.getLinkRecordsToSharedFolderObservable(listOf(recordUid), createdFolder.uid).blockingFirst()
            }
            if (linkRecordResult.success) {
                emitViewEvent(RecordDetailViewEvent.RunActivityInternetSyncTask())
                emitViewEvent(RecordDetailViewEvent.DisplayLegacySharedFolder(sharedFolder.uid!!))
            } else {
                showMessageProperties(linkRecordResult.messageProperties)
            }
        }
    }

    // All three checks are read before branching. Their precedence is: outgoing sharing
    // restricted, then sharing of records with attachments restricted (only when this record has
    // files), then re-authentication. Only when all three pass does the folder picker open.
    fun addToExistingLegacySharedFolder(recordUid: String) {
        coroutineHelper.launch {
            val outgoingSharingRestricted = coroutineHelper.withIoContext {
                granularEnforcementsFacade.shareHelper.isSharingAllOutgoingRestricted
            }
            val sharingWithAttachmentRestricted = coroutineHelper.withIoContext {
                granularEnforcementsFacade.shareHelper.isSharingRecordWithAttachmentsRestricted && record.hasFiles()
            }
            val isReAuthRequired = coroutineHelper.withIoContext { reAuthHelper.isReAuthRequired() }
            if (outgoingSharingRestricted) {
                emitViewEvent(RecordDetailViewEvent.DisplayAllOutGoingSharingRestricted)
            } else if (sharingWithAttachmentRestricted) {
                emitViewEvent(RecordDetailViewEvent.DisplaySharingRecordsWithAttachmentsRestricted)
            } else if (isReAuthRequired) {
                requestReAuthenticate(
                    RecordDetailViewEvent.ReAuthenticate.Event.AddRecordToExistingLegacySharedFolder
                )
            } else {
                showLegacySharedFolderPicker(recordUid)
            }
        }
    }

    // Same precedence as adding to an existing folder, with one more check ahead of the others:
    // whether the admin restricts folder creation.
    fun addToNewLegacySharedFolder(recordUid: String) {
        coroutineHelper.launch {
            val createFolderRestricted = coroutineHelper.withIoContext {
                granularEnforcementsFacade.createHelper.isCreateFolderRestricted()
            }
            val outgoingSharingRestricted = coroutineHelper.withIoContext {
                granularEnforcementsFacade.shareHelper.isSharingAllOutgoingRestricted
            }
            val sharingWithAttachmentRestricted = coroutineHelper.withIoContext {
                granularEnforcementsFacade.shareHelper.isSharingRecordWithAttachmentsRestricted && record.hasFiles()
            }
            val isReAuthRequired = coroutineHelper.withIoContext { reAuthHelper.isReAuthRequired() }
            if (createFolderRestricted) {
                emitViewEvent(RecordDetailViewEvent.CreateFolderIsRestricted)
            } else if (outgoingSharingRestricted) {
                emitViewEvent(RecordDetailViewEvent.DisplayAllOutGoingSharingRestricted)
            } else if (sharingWithAttachmentRestricted) {
                emitViewEvent(RecordDetailViewEvent.DisplaySharingRecordsWithAttachmentsRestricted)
            } else if (isReAuthRequired) {
                requestReAuthenticate(
                    RecordDetailViewEvent.ReAuthenticate.Event.AddRecordToNewLegacySharedFolder
                )
            } else {
                showCreateNewLegacySharedFolder(recordUid)
            }
        }
    }

    // A restriction to shared folders blocks every user share. Records that are not drive records
    // go straight to the legacy share screen without a re-authentication check. Drive records may
    // need re-authentication first.
    fun shareWithUser(recordUid: String, isDriveRecord: Boolean) {
        coroutineHelper.launch {
            val isRestrictedToSharedFolders = coroutineHelper.withIoContext { isSharingRestricted() }
            if (isRestrictedToSharedFolders) {
                emitViewEvent(RecordDetailViewEvent.DisplaySharingToSharedFoldersRestricted)
                return@launch
            }
            if (!isDriveRecord) {
                emitViewEvent(RecordDetailViewEvent.DisplayLegacyRecordShare(recordUid))
                return@launch
            }
            val reAuthRequired = coroutineHelper.withIoContext { reAuthHelper.isReAuthRequired() }
            if (reAuthRequired) {
                requestShareDriveRecord(recordUid)
            } else {
                emitViewEvent(RecordDetailViewEvent.DisplayDriveRecordShare(recordUid))
            }
        }
    }

    // Share items must pass the share permission and pre-share checks. Every other item is handled
    // at once.
    fun onMenuItemClick(menuItem: RecordDetailMenuItem) {
        if (isShareMenuItem(menuItem)) {
            checkSharePermission(menuItem)
            return
        }
        handleMenuItem(menuItem)
    }

    // After share permission is granted, the pre-share check decides the outcome: no connection
    // shows the Wi-Fi or data message, a missing base plan shows the share payment screen, and
    // success handles the item. That last call goes straight to handleMenuItem, so the share check
    // is not repeated.
    fun checkSharePermission(menuItem: RecordDetailMenuItem) {
        runWithRecordSharePermission {
            when (preSharedAllowedLogic.checkPreSharedAllowed(emergencyCheck)) {
                is PreSharedAllowedLogic.PreSharedAllowedLogicResult.NoNetworkConnection -> showWifiOrDcRequired()
                is PreSharedAllowedLogic.PreSharedAllowedLogicResult.ShouldPromptForBasePlanPayment ->
                    emitViewEvent(RecordDetailViewEvent.DisplaySharePayment)

                is PreSharedAllowedLogic.PreSharedAllowedLogicResult.Success -> handleMenuItem(menuItem)
            }
        }
    }

    fun isShareMenuItem(menuItem: RecordDetailMenuItem): Boolean = when (menuItem) {
        RecordDetailMenuItem.ShareWithUser,
        RecordDetailMenuItem.AddToSharedFolder,
        RecordDetailMenuItem.AddToNewSharedFolder,
        RecordDetailMenuItem.OneTimeShare -> true

        else -> false
    }

    // The uid (empty if null) and drive flag are read once here and passed to the share actions.
    fun handleMenuItem(menuItem: RecordDetailMenuItem) {
        val recordUid = record.uid.orEmpty()
        val isDriveRecord = record.isDriveRecord()
        when (menuItem) {
            RecordDetailMenuItem.ShareWithUser -> shareWithUser(recordUid, isDriveRecord)
            RecordDetailMenuItem.AddToSharedFolder -> addToExistingLegacySharedFolder(recordUid)
            RecordDetailMenuItem.AddToNewSharedFolder -> addToNewLegacySharedFolder(recordUid)
            RecordDetailMenuItem.OneTimeShare -> showOneTimeShare(recordUid)
            RecordDetailMenuItem.RecordHistory -> showRecordHistory()
            RecordDetailMenuItem.AddFavorite -> setFavorite(true)
            RecordDetailMenuItem.RemoveFavorite -> setFavorite(false)
            RecordDetailMenuItem.AddWatchFavorite -> setWatchFavorite(true)
            RecordDetailMenuItem.RemoveWatchFavorite -> setWatchFavorite(false)
            RecordDetailMenuItem.CreateShortcut -> showCreateShortcut()
            RecordDetailMenuItem.Move -> showMoveTo()
            RecordDetailMenuItem.SetAsDefaultCard -> changeDefaultPayment(true)
            RecordDetailMenuItem.RemoveAsDefaultCard -> changeDefaultPayment(false)
            RecordDetailMenuItem.AddToBreachWatchScan -> addToBreachWatchScan()
            RecordDetailMenuItem.Delete -> onDeleteItemClick()
            RecordDetailMenuItem.RecordInfo -> showRecordInfo()
            RecordDetailMenuItem.ChangeColor -> showRecordColor()
            RecordDetailMenuItem.Duplicate -> duplicateRecordIfAllowed(record)
            RecordDetailMenuItem.AutofillAssociations -> showAutofillAssociations()
        }
    }

    fun onMiddleActionClick(middleAction: MiddleAction) {
        when (middleAction) {
            MiddleAction.Info -> showRecordInfo()
            MiddleAction.Launch -> openRecordLaunchUrl()
        }
    }

    // Asks the typed-file helper on the IO context whether the download may start, then reacts to
    // the result.
    fun downloadTypedRecordFile(fileRecordUid: String) {
        coroutineHelper.launch {
            val startFileDownloadResult = coroutineHelper.withIoContext {
                typedRecordFileDownloadHelper.startDownloadIfAllowed(record.uid.orEmpty(), fileRecordUid)
            }
            handleTypedFileStart(startFileDownloadResult)
        }
    }

    // A null start result ends the flow without any message.
    fun downloadV2RecordFile(startDownload: FieldClickAction.DownloadV2RecordFile) {
        coroutineHelper.launch {
            val startFileDownloadResult = coroutineHelper.withIoContext {
                v2RecordFileDownloadHelper.startDownload(record.uid.orEmpty(), startDownload.fileId, startDownload.fileName)
            } ?: return@launch
            handleV2FileStartResult(startFileDownloadResult)
        }
    }

    // Progress is hidden before the null check, so it never stays visible after the result has
    // been resolved.
    fun onV2RecordFileDownloadComplete(
        status: FileDownloadResponseStatus,
        uri: Uri?,
        fileId: String,
        recordUid: String,
        fileName: String,
    ) {
        coroutineHelper.launch {
            setDownloadProgressVisible(true)
            val result = coroutineHelper.withIoContext {
                v2RecordFileDownloadHelper.resolveDownloadResult(status, uri, fileId, recordUid, fileName)
            }
            setDownloadProgressVisible(false)
            if (result == null) return@launch
            handleV2FileDownloadResult(result)
        }
    }

    // The mask helper receives the field's current masked flag. It may demand re-authentication,
    // allow the toggle, or return null, in which case nothing happens.
    fun handleMaskIconClick(maskableField: MaskableDetailFieldState) {
        coroutineHelper.launch {
            when (coroutineHelper.withIoContext { fieldToggleMaskHelper.resolveToggleMask(maskableField.isMasked()) }) {
                CanToggleMaskResult.ReAuthenticate -> {
                    requestUnmaskField(maskableField)
                }

                CanToggleMaskResult.ToggleMaskAllowed -> {
                    revealField(maskableField)
                }

                null -> Unit
            }
        }
    }

    private fun requestUnmaskField(maskableField: MaskableDetailFieldState) {
        requestReAuthenticate(RecordDetailViewEvent.ReAuthenticate.Event.UnmaskField(maskableField))
    }

    // The audit runs before the state change and uses the field as it was before the update.
    fun revealField(field: MaskableDetailFieldState) {
        val current = getScreenState() ?: return
        detailFieldRevealAuditHelper.auditReveal(field, record, getDisplayType())
        setScreenState(uiStateUpdater.setMaskableField(current, field))
    }

    // Audits a password reveal from the password-changed dialog. It does so only when the chosen
    // password is now unmasked and the record has a non-blank recordUid; a null recordUid becomes
    // empty and is skipped.
    fun auditRevealedPassword(forOldPassword: Boolean) {
        val state = getScreenState() as? DefaultRecordDetailScreenState ?: return
        val dialogState = state.dialogState.passwordChangedState ?: return
        val isMasked = if (forOldPassword) {
            dialogState.maskOldPassword
        } else {
            dialogState.maskNewPassword
        }
        val recordUid = record.recordUid ?: ""
        if (!isMasked && !recordUid.isBlank()) {
            eventAuditor.auditEvent(RevealedPasswordEvent(recordUid))
        }
    }

    // The click helper works on the IO context with the record and the domain privacy flag. A null
    // answer becomes None, so nothing happens.
    fun handleFieldClick(params: RecordDetailFieldClickParams) {
        coroutineHelper.launch {
            val action = coroutineHelper.withIoContext {
                fieldClickEventHelper.onFieldClick(
                    params,
                    record,
                    isDomainPrivacyEnforced(),
                ) ?: FieldClickAction.None
            }
            handleFieldAction(action, params.fieldState)
        }
    }

    private fun handleFieldAction(
        action: FieldClickAction,
        fieldState: ClickableDetailFieldState?,
    ) {
        when (action) {
            is FieldClickAction.Copy -> copyToClipboard(action.value, fieldState)
            is FieldClickAction.DisplayEmail -> showEmailFieldOptions(action.email, fieldState)
            is FieldClickAction.DisplayPhone -> showPhoneFieldOptions(action.phone, fieldState)
            is FieldClickAction.DownloadTypedRecordFile -> downloadTypedRecordFile(action.fileUid)
            is FieldClickAction.DownloadV2RecordFile -> downloadV2RecordFile(action)
            is FieldClickAction.Error -> showSnackbarMessage(action.message)
            is FieldClickAction.ReAuthenticate -> handleReAuthenticateAction(action, fieldState)
            is FieldClickAction.ZoomPassword -> showZoomPasswordDialog(action.password)
            is FieldClickAction.None -> Unit
        }
    }

    // Turns a re-authentication answer from the click helper into the matching ReAuthenticate
    // event, keeping the value or password that was asked for.
    fun handleReAuthenticateAction(
        action: FieldClickAction.ReAuthenticate,
        fieldState: ClickableDetailFieldState?,
    ) {
        when (val reAuthEvent = action.event) {
            is FieldClickAction.ReAuthenticate.Event.ZoomPassword -> requestZoomPassword(reAuthEvent.password)
            is FieldClickAction.ReAuthenticate.Event.CopyValue -> requestCopyValue(reAuthEvent.value, fieldState)
        }
    }

    fun requestCopyValue(
        value: String,
        fieldState: ClickableDetailFieldState? = null,
    ) {
        requestReAuthenticate(RecordDetailViewEvent.ReAuthenticate.Event.CopyValue(value, fieldState))
    }

    private fun requestZoomPassword(password: String) {
        requestReAuthenticate(RecordDetailViewEvent.ReAuthenticate.Event.ZoomPassword(password))
    }

    private fun requestShareDriveRecord(recordUid: String) {
        requestReAuthenticate(RecordDetailViewEvent.ReAuthenticate.Event.ShareDriveRecord(recordUid))
    }

    // Only an OpenUrl answer produces an event. None leaves the screen unchanged.
    fun handleEndIconClick(clickedField: ClickableEndIconDetailFieldState) {
        coroutineHelper.launch {
            val action = coroutineHelper.withIoContext {
                endIconClickEventHelper.resolveEndIconAction(clickedField, record)
            }
            when (action) {
                is EndIconClickAction.None -> Unit
                is EndIconClickAction.OpenUrl -> emitViewEvent(RecordDetailViewEvent.OpenUrl(action.url))
            }
        }
    }

    fun copyToClipboard(value: String, fieldState: ClickableDetailFieldState?) {
        emitViewEvent(RecordDetailViewEvent.CopyToClipboard(value, fieldState))
    }

    fun onCopyValueClick(value: String) {
        copyValue(value)
    }

    // The copy helper decides whether the value can go to the clipboard at once, needs
    // re-authentication first, or cannot be copied at all. In the last case nothing happens.
    fun copyValue(value: String) {
        coroutineHelper.launch {
            when (coroutineHelper.withIoContext { fieldCopyValueHelper.canCopyValue(value) }) {
                CanCopyValueResult.CopyAllowed -> {
                    emitViewEvent(RecordDetailViewEvent.CopyToClipboard(value))
                }

                CanCopyValueResult.ReAuthenticate -> requestCopyValue(value)
                CanCopyValueResult.UnableToCopy -> Unit
            }
        }
    }

    // Only records a copy-password audit event, and only for a record with a non-blank recordUid.
    // It does not touch the clipboard.
    fun copyPassword() {
        val recordUid = record.recordUid
        if (!recordUid.isNullOrBlank()) {
            eventAuditor.auditEvent(CopyPasswordEvent(recordUid))
        }
    }

    // Copies the record uid through the same permission check as any other value. A null uid
    // becomes an empty string.
    fun copyRecordUid() {
        copyValue(record.uid.orEmpty())
    }

    fun auditCopyField(field: ClickableDetailFieldState?) {
        if (field != null) {
            detailFieldCopyAuditHelper.auditCopy(field, record, getDisplayType())
        }
    }

    // The zoom helper sees the password, its mask state, the record and the domain privacy flag.
    // Its answer leads to a re-authentication request, a restriction snackbar, the zoom dialog, or
    // nothing.
    fun zoomPassword(password: String, isMasked: Boolean) {
        coroutineHelper.launch {
            when (
                coroutineHelper.withIoContext {
                    fieldZoomPasswordHelper.canZoomPassword(password, isMasked, record, isDomainPrivacyEnforced())
                }
            ) {
                CanZoomPasswordResult.ReAuthenticate -> requestZoomPassword(password)
                CanZoomPasswordResult.ViewPasswordRestricted -> {
                    showSnackbarMessage(getResourceString(R.string.view_password_restriction))
                }

                CanZoomPasswordResult.ZoomAllowed -> showZoomPasswordDialog(password)
                CanZoomPasswordResult.UnableToZoom -> Unit
            }
        }
    }

    // Zooms the first password found in a breadth-first walk over the fields. For example, with
    // fields Text, Parent holding password B, and password A, the queue runs Text, Parent, A, B,
    // so top-level A wins over nested B. Without a state or any password field, nothing happens.
    fun zoomFirstPassword() {
        val current = getScreenState()
        val fields = current?.getFieldStates()
        val firstPasswordField = if (fields != null) {
            val passwordFields = mutableListOf<PasswordDetailFieldState>()
            // Walk nested fields breadth-first so passwords inside parent fields are found too
            val fieldsToProcess = fields.toMutableList<RecordDetailFieldState>()
            while (fieldsToProcess.isNotEmpty()) {
                val nextItem: RecordDetailFieldState = fieldsToProcess.removeAt(0)
                if (nextItem is ParentDetailFieldState) {
                    fieldsToProcess.addAll(nextItem.children)
                }
                if (nextItem is PasswordDetailFieldState) {
                    passwordFields += nextItem
                }
            }
            passwordFields.firstOrNull()
        } else {
            null
        }
        if (firstPasswordField == null) {
            return
        }
        zoomPassword(firstPasswordField.password, firstPasswordField.maskState.masked)
    }

    // Runs only for the default display type. It rates the first top-level password field;
    // passwords nested inside parent fields are not considered.
    private fun recomputePasswordRating() {
        if (getDisplayType() !is DetailDisplayType.Default) return
        val state = getScreenState() ?: return
        val initialFields = state.getFieldStates()
        val passwordField = initialFields.filterIsInstance<PasswordDetailFieldState>().firstOrNull()
            ?: return
        coroutineHelper.launch {
            val newRating = coroutineHelper.withIoContext {
                detailPasswordHistoryRatingUseCase.rate(record, passwordField.password)
            } ?: return@launch
            // The rating is compared with the one captured before the launch, and the state is
            // read again afterwards. This keeps an older snapshot from overwriting changes made
            // while the rating ran.
            if (newRating == passwordField.passwordRating) return@launch
            val currentScreenState = getScreenState() ?: return@launch
            setScreenState(uiStateUpdater.setPasswordRating(currentScreenState, newRating))
        }
    }

    // Updates the default payment card in the launched coroutine without switching to the IO
    // context. It then refreshes the card state and confirms with a snackbar.
    fun changeDefaultPayment(isDefault: Boolean) {
        coroutineHelper.launch {
            recordDefaults.updateDefaultPaymentCard(isDefault, record)
            getScreenState()?.let { currentState ->
                setScreenState(uiStateUpdater.updateDefaultCard(currentState, record))
            }
            showSnackbarMessage(
                getResourceString(
                    if (isDefault) {
                        R.string.default_card_set
                    } else {
                        R.string.default_card_removed
                    },
                )
            )
        }
    }

    fun duplicateCurrentRecord() {
        duplicateRecord(record)
    }

    fun duplicateRecord(record: Record) {
        launchDuplicateRecord(record.uid.orEmpty())
    }

    // Duplication needs all of the following: the record is not a PAM configuration, record
    // creation and duplicate creation are not restricted, and the record is not
    // privacy-restricted. Any failure shows the admin restriction snackbar.
    fun duplicateRecordIfAllowed(record: Record) {
        val createHelper = granularEnforcementsFacade.createHelper
        if (!record.isPamConfiguration() &&
            !createHelper.isCreateRecordRestricted() &&
            !granularEnforcementsFacade.createHelper.isDuplicateCreateRestricted() &&
            !isDuplicationRestricted(record)
        ) {
            // A record without attachments and without file record uids in its typed record is
            // duplicated at once. One that has files first shows a confirmation dialog.
            if (!record.hasFiles() && recordTypeFieldUtils.getFileRecordUids(record.typedRecord).isEmpty()) {
                duplicateRecord(record)
                return
            }
            val current = getScreenState() ?: return
            setScreenState(uiStateUpdater.setRecordDuplicationDialog(current, ConfirmRecordDuplicationState))
            return
        }
        showSnackbarMessage(resourceProvider.getString(R.string.feature_restricted_by_admin))
    }

    // Only records the user does not own can be restricted here. Unlike isDomainPrivacyEnforced,
    // only URLs that pass validation are checked against the password config.
    private fun isDuplicationRestricted(record: Record): Boolean {
        val validUrls = recordProxy.getUrls(record).filter { ValidateUtil.isValidUrl(it) }
        return !record.isOwner() && passwordConfigRetriever.appliesPrivacyScreen(validUrls)
    }

    // Opens the new-record screen. It saves into the current folder, or the root folder when there
    // is no folder context, and is preset to duplicate the given uid.
    fun launchDuplicateRecord(uidToDuplicate: String) {
        val params = folderParams ?: FolderParams.RootFolderParams
        val newRecordParams =
            DetailLogicParams.NewRecordParams()
                .setSaveToFolder(params)
                .setUidToDuplicate(uidToDuplicate)

        emitViewEvent(RecordDetailViewEvent.LaunchRecordScreen(newRecordParams))
    }

    // A blank launch link produces no event.
    fun openRecordLaunchUrl() {
        val launchUrl = recordProxy.getLink(record)
        if (launchUrl.isBlank()) {
            return
        }
        emitViewEvent(RecordDetailViewEvent.OpenUrl(launchUrl))
    }

    // Reports a change only when both passwords are non-blank and differ. For example, going from
    // empty to x shows nothing, and going from a to b shows the dialog.
    private fun comparePasswords(oldRecord: Record, newRecord: Record) {
        val oldPassword = recordProxy.getPassword(oldRecord).orEmpty()
        val newPassword = recordProxy.getPassword(newRecord).orEmpty()
        if (oldPassword != newPassword && !oldPassword.isBlank() && !newPassword.isBlank()) {
            showPasswordChangedDialog(oldPassword, newPassword)
        }
    }

    // Outside a folder, or in a folder without a uid, the user manages the record's location.
    private fun canManageRecordsInFolder(): Boolean {
        val params = folderParams ?: return true
        val folderUid = params.uid ?: return true
        return vaultPermissionChecker.canManageFolder(params.folderType, folderUid)
    }

    // Only a folder with a uid is asked whether this record may be edited there. No folder, or a
    // folder without a uid, always permits editing.
    private fun hasFolderPermission(folderParams: FolderParams?): Boolean {
        if (folderParams != null) {
            val folderUid = folderParams.uid
            if (folderUid != null) {
                return vaultPermissionChecker.canEditRecord(record.uid.orEmpty(), folderUid)
            }
        }
        return true
    }

    // The folder type is checked first, so drive params with a null type count as not shared.
    // Drive folders then use their own shared flag, and other folders count as shared only for the
    // two shared folder types.
    fun isInSharedFolder(): Boolean {
        val params = folderParams
        if (params != null) {
            val type = params.folderType
            if (type != null) {
                if (params is FolderParams.DriveFolderParams) {
                    return params.shared
                }
                return type == VaultFolderType.SharedFolderFolder || type == VaultFolderType.SharedFolder
            }
        }
        return false
    }

    fun isRecordShared(): Boolean = record.isShared

    fun isLoginTemplate(currentTemplate: RecordTemplate?): Boolean =
        currentTemplate?.typeName == RecordTypes.StandardTemplates.Login.id

    private fun isPaymentCardRecord(): Boolean {
        if (record.isTyped) {
            return record.typedRecord!!.type == RecordTypes.StandardTemplates.PaymentCard.id
        }
        return false
    }

    // Untyped records are never excluded. A typed record is excluded when its template is not in
    // scope.
    private fun isExcludedRecordType(): Boolean {
        return record.isTyped && !recordTypeTemplateUtil.isInScope(recordTemplate)
    }

    // Also returns false before load has assigned the record, so the menu is never built without
    // one.
    fun canShowMenu(): Boolean = ::record.isInitialized && !isExcludedRecordType()

    private fun isSharingRestricted(): Boolean = granularEnforcementsFacade.shareHelper.isSharingRecordToSharedFoldersRestricted

    // Domain privacy applies when the password config of one of the record's URLs asks for it.
    private fun isDomainPrivacyEnforced(): Boolean = passwordConfigRetriever.appliesPrivacyScreen(recordProxy.getUrls(record))

    fun hasLaunchUrl(): Boolean = recordProxy.getLink(record).isNotBlank()

    // True when the given directory type does not allow creation.
    fun isDirectoryRestricted(directoryType: GranularEnforcementsHelperCreate.DirectoryType): Boolean =
        !granularEnforcementsFacade.createHelper.canCreateIn(directoryType)

    fun isTyperAvailable(): Boolean = typerUseCase.isTyperResolvedAndCertified()

    fun typePassword(password: String) {
        typerUseCase.launchTyper(password)
    }

    // A started typed-file download is followed through its WorkManager work id. The other
    // outcomes show their message at once.
    private fun handleTypedFileStart(result: TypedRecordStartFileDownloadResult) {
        when (result) {
            is TypedRecordStartFileDownloadResult.SuccessfullyStarted -> {
                observeFileDownload(result.workId)
            }

            is TypedRecordStartFileDownloadResult.EnterpriseFilePlanNotActive -> {
                showEnterpriseFilePlanNotActive()
            }

            is TypedRecordStartFileDownloadResult.StoragePaymentRequired -> {
                showStoragePaymentRequired(result.purchaseId, result.paymentMode)
            }

            is TypedRecordStartFileDownloadResult.Error -> {
                showError(result.message)
            }
        }
    }

    // A started v2 download is handed to the screen as an event with the record uid, file id and
    // file name.
    private fun handleV2FileStartResult(result: V2RecordStartFileDownloadResult) {
        when (result) {
            is V2RecordStartFileDownloadResult.SuccessfullyStarted -> {
                emitViewEvent(RecordDetailViewEvent.DownloadV2RecordFile(result.recordUid, result.fileId, result.fileName))
            }

            is V2RecordStartFileDownloadResult.EnterpriseFilePlanNotActive -> {
                showEnterpriseFilePlanNotActive()
            }

            is V2RecordStartFileDownloadResult.StoragePaymentRequired -> {
                showStoragePaymentRequired(result.purchaseId, result.paymentMode)
            }
        }
    }

    private fun handleV2FileDownloadResult(downloadResult: V2RecordFileDownloadResult) {
        when (downloadResult) {
            is V2RecordFileDownloadResult.Error -> {
                showError(downloadResult.message)
            }

            is V2RecordFileDownloadResult.StoragePaymentRequired -> {
                showStoragePaymentRequired(downloadResult.purchaseId, downloadResult.paymentMode)
            }

            is V2RecordFileDownloadResult.Success -> {
                handleV2FileDownloadSuccess(downloadResult)
            }

            is V2RecordFileDownloadResult.UpsellError -> {
                emitViewEvent(RecordDetailViewEvent.RecordFileUpsell(downloadResult.errorCode))
            }
        }
    }

    // Stores the downloaded file id in the screen state before asking the screen to open the file.
    fun handleV2FileDownloadSuccess(successResult: V2RecordFileDownloadResult.Success) {
        setFileId(successResult.fileId)
        emitViewEvent(RecordDetailViewEvent.OpenFile(successResult.fileUri, successResult.fileMimeType))
    }

    private fun handleFileDownloadComplete(completeStatus: TypedRecordFileDownloadStatus.Complete) {
        when (completeStatus) {
            is TypedRecordFileDownloadStatus.Complete.Error -> {
                showError(completeStatus.message)
            }

            is TypedRecordFileDownloadStatus.Complete.StoragePaymentRequired -> {
                showStoragePaymentRequired(completeStatus.purchaseId, completeStatus.paymentMode)
            }

            is TypedRecordFileDownloadStatus.Complete.Success -> {
                handleFileDownloadSuccess(completeStatus)
            }
        }
    }

    // Stores the file record uid in the screen state before asking the screen to open the file.
    fun handleFileDownloadSuccess(status: TypedRecordFileDownloadStatus.Complete.Success) {
        setFileRecordUid(status.fileRecordUid)
        emitViewEvent(RecordDetailViewEvent.OpenFile(status.fileUri, status.fileMimeType))
    }

    // Attaches the work's LiveData as a source of workInfoLiveData. Null work info is ignored, and
    // each non-null update is mapped to a download status.
    fun observeFileDownload(workId: UUID) {
        val workInfo = workManager.getWorkInfoByIdLiveData(workId)
        workInfoLiveData.addSource(workInfo) { info ->
            if (info == null) return@addSource
            handleTypedFileWorkInfo(info, workInfo)
        }
    }

    // Maps each work update on the IO context. Every update that maps to Downloading shows the
    // starting snackbar again. A complete status is handled once, and then its source is detached
    // so that later updates for that work are ignored.
    fun handleTypedFileWorkInfo(workInfo: WorkInfo, data: LiveData<WorkInfo?>) {
        coroutineHelper.launch {
            val downloadStatus = coroutineHelper.withIoContext {
                typedRecordFileDownloadHelper.mapWorkInfo(workInfo)
            }
            when (downloadStatus) {
                is TypedRecordFileDownloadStatus.Ignore -> Unit
                is TypedRecordFileDownloadStatus.Downloading -> {
                    showSnackbarMessage(getResourceString(R.string.files_starting_download))
                }

                is TypedRecordFileDownloadStatus.Complete -> {
                    handleFileDownloadComplete(downloadStatus)
                    workInfoLiveData.removeSource(data)
                }
            }
        }
    }

    // Constants shared by every instance of this ViewModel.
    companion object {
        private val TAG = RecordDetailViewModel::class.java.simpleName
        // Type id of the Wi-Fi record template, which has no StandardTemplates entry.
        private const val WIFI_TEMPLATE_ID = "wifiCredentials"
        // PAM record templates share this type id prefix.
        private const val PAM_TEMPLATE_PREFIX = "pam"
    }
}
