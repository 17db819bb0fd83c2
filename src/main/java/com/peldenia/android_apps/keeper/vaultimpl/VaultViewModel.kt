/*
 * Backs the vault list screen. It holds the current folder node, the Compose screen state and a
 * LiveData stream of one-shot view events, and turns user actions into calls on helper classes.
 * setFragmentParams must run first, and setVaultTree then resolves currentNode from a loaded tree,
 * sets the title and displayed tree, and opens any node left pending by a move or the get-started
 * flow. Move, delete, link, type change and folder creation run in coroutines with blocking work
 * in the IO context, and report back only through posted events or a copied VaultScreenState.
 * Deletion is a dialog flow whose continuations wait in a map until confirmed or dismissed.
 */
package com.peldenia.android_apps.keeper.vaultimpl

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.EmptyViewHelper
import com.peldenia.android_apps.keeper.common.EmptyViewType
import com.peldenia.android_apps.keeper.common.EmptyViewUseCase
import com.peldenia.android_apps.keeper.common.ReinitializeViewModelHelper
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.account.FreeRecordLimitHelper
import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordTypeStatus
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeEnforcementHelper
import com.peldenia.android_apps.keeper.common.reference.activity.FolderSelectorParams
import com.peldenia.android_apps.keeper.common.reference.activity.UserSelectedNode
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.SubfolderCreator
import com.peldenia.android_apps.keeper.common.vault.CreateFolderResult
import com.peldenia.android_apps.keeper.common.vault.CreateLegacyFolderHelper
import com.peldenia.android_apps.keeper.common.vault.DeleteHelper
import com.peldenia.android_apps.keeper.common.vault.DeletePreparation
import com.peldenia.android_apps.keeper.common.vault.DriveDeleteTarget
import com.peldenia.android_apps.keeper.common.vault.LinkRecordHelper
import com.peldenia.android_apps.keeper.common.vault.MoveHelper
import com.peldenia.android_apps.keeper.common.vault.PreDeleteContinuation
import com.peldenia.android_apps.keeper.common.vault.PreDeleteDialogContentBuilder
import com.peldenia.android_apps.keeper.common.vault.VaultSearchFilter
import com.peldenia.android_apps.keeper.common.vault.ViewOption
import com.peldenia.android_apps.keeper.common.vault.node.FolderNode
import com.peldenia.android_apps.keeper.common.vault.node.OrderBy
import com.peldenia.android_apps.keeper.common.vault.node.RecordTypesHeaderNode
import com.peldenia.android_apps.keeper.common.vault.node.RootNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.compose.NavigationBarOptions
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.dialogs.MessageProperties
import com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsFacade
import com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsHelperCreate
import com.peldenia.android_apps.keeper.foldercreateapi.CreateFolderActivityParams
import com.peldenia.android_apps.keeper.foldercreateapi.CreateFolderActivityResult
import com.peldenia.android_apps.keeper.foldercreateapi.FolderCreationType
import com.peldenia.android_apps.keeper.foldershareapi.ShareFolderActivityParams
import com.peldenia.android_apps.keeper.getstartedapi.GetStartedActivityResult
import com.peldenia.android_apps.keeper.httpapi.NetworkStatus
import com.peldenia.android_apps.keeper.localaccountapi.UserSettingsHelper
import com.peldenia.android_apps.keeper.otpapi.ObservedTotp
import com.peldenia.android_apps.keeper.recordapi.DetailLogicParams
import com.peldenia.android_apps.keeper.recordimpl.domain.ChangeRecordTypeHelper
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.syncapi.SyncHandlerObject
import com.peldenia.android_apps.keeper.syncapi.SyncType
import com.peldenia.android_apps.keeper.utilsui.AutofillServiceStatus
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import com.peldenia.android_apps.keeper.utilsui.ViewEvent
import com.peldenia.android_apps.keeper.vaultapi.DriveDeleteOperationType
import com.peldenia.android_apps.keeper.vaultapi.DriveOperationTypeDialogState
import com.peldenia.android_apps.keeper.vaultapi.FolderParams
import com.peldenia.android_apps.keeper.vaultapi.LeaveSharedFolderDialogState
import com.peldenia.android_apps.keeper.vaultapi.PreDeleteDialogState
import com.peldenia.android_apps.keeper.vaultapi.VaultFolderType
import com.peldenia.android_apps.keeper.vaultapi.access.VaultPermissionChecker
import com.peldenia.android_apps.keeper.vaultimpl.domain.VaultActionModeMenuItemStates
import com.peldenia.android_apps.keeper.vaultimpl.domain.VaultSelectionHelper
import com.peldenia.android_apps.keeper.vaultimpl.domain.ViewOptionMapper
import com.peldenia.android_apps.keeper.vaultimpl.presentation.VaultFragmentParams
import com.peldenia.android_apps.keeper.vaultimpl.presentation.VaultViewEvent

import dagger.hilt.android.lifecycle.HiltViewModel

import io.reactivex.Observable

import java.util.Objects
import java.util.UUID

import javax.inject.Inject

/**
 * Injected by Hilt. Every folder property below reads the lateinit fragmentParams, so
 * setFragmentParams must be called before any of them, or the access throws
 * UninitializedPropertyAccessException.
 */
@HiltViewModel
class VaultViewModel @Inject constructor(
    internal val deleteHelper: DeleteHelper,
    private val preDeleteDialogContentBuilder: PreDeleteDialogContentBuilder,
    internal val moveHelper: MoveHelper,
    internal val linkRecordHelper: LinkRecordHelper,
    private val createLegacyFolderHelper: CreateLegacyFolderHelper,
    private val networkStatus: NetworkStatus,
    private val resourceProvider: ResourceProvider,
    stringSettingReader: ReinitializeViewModelHelper.StringSettingReader,
    internal val changeRecordTypeHelper: ChangeRecordTypeHelper,
    private val accountPlan: AccountPlan,
    private val freeRecordLimitHelper: FreeRecordLimitHelper,
    private val emptyViewHelper: EmptyViewHelper,
    internal val screenStateHelper: VaultScreenStateHelper,
    private val userSettingsHelper: UserSettingsHelper,
    internal val recordDaoFacade: RecordDaoFacade,
    internal val recordTypeEnforcementHelper: RecordTypeEnforcementHelper,
    internal val sharedFolderService: SharedFolderService,
    private val searchFilter: VaultSearchFilter,
    private val granularEnforcementsFacade: GranularEnforcementsFacade,
    private val selectionHelper: VaultSelectionHelper,
    private val recordTypeStatus: RecordTypeStatus,
    private val permissionChecker: VaultPermissionChecker,
    contextProvider: CoroutineContextProvider
) : ViewModel() {
    /**
     * Each event is wrapped in ViewEvent before posting. postValue is used rather than setValue,
     * so events can be posted from any thread.
     */
    private val viewEvents: MutableLiveData<ViewEvent<VaultViewEvent>> = MutableLiveData()
    /**
     * Launches work in viewModelScope, so coroutines started here are cancelled when the ViewModel
     * is cleared; withIoContext moves blocking calls off the launching context.
     */
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    // Delete continuations waiting for confirmation, keyed by the id kept in the pre-delete dialog state
    private val pendingContinuations = mutableMapOf<String, PreDeleteContinuation>()
    /**
     * Read once at construction under the "email_address" key and never refreshed afterwards.
     */
    val userEmail: String? = stringSettingReader.readSetting("email_address")

    /**
     * Assigned only in setVaultTree. Until then, the getters below fall back to false or an empty
     * uid, and methods that need a node return early.
     */
    private var currentNode: VaultNode? = null
    /**
     * Remembers the last selected tab; refreshGetStartedCardState shows the card only when this is
     * MY_VAULT, so the card stays hidden while this is null.
     */
    private var navigationBarOptions: NavigationBarOptions? = null
    /**
     * Replaced as a whole by setFragmentParams, which also invalidates the folder menu cache,
     * because the cache belongs to the previous folder.
     */
    private lateinit var fragmentParams: VaultFragmentParams

    /**
     * Cached result of the asynchronous permission lookup. It is handed out only while its
     * snapshot still equals the current folder's snapshot.
     */
    private var folderMenuVisibility: FolderMenuVisibility? = null

    // Bumped on every refresh so that results of outdated visibility lookups are dropped
    private var folderMenuVersion: Long = 0L

    /**
     * Set when prepareDelete reports that a drive operation type must be chosen first, and
     * consumed, then cleared, by onDriveOperationTypeConfirmed or resetDriveDeleteState.
     */
    private var driveDeleteTarget: DriveDeleteTarget? = null
    /**
     * Item count carried from the drive operation dialog to the following pre-delete dialog,
     * because preDelete takes only the target and the operation type.
     */
    private var pendingDeleteCount: Int = 0

    // Uid of a node to open once the vault tree has been loaded
    private var pendingOpenUid: String? = null

    /**
     * Every change goes through updateScreenState with a copy of the current value, so each method
     * replaces only the fields it names and keeps the rest.
     */
    private val screenState: MutableState<VaultScreenState> = mutableStateOf(VaultScreenState())

    /**
     * Computed anew on each read rather than cached, so it reflects the enforcement state at the
     * moment showGetStartedCompleteDialog runs; the root directory type is always asked.
     */
    private val restrictCreateRecordType: GranularEnforcementsHelperCreate.RestrictCreateRecordType
        get() = granularEnforcementsFacade.getCreateHelper()
            .getCreateRecordRestrictionType(GranularEnforcementsHelperCreate.DirectoryType.RootDir)

    private fun getString(stringResId: Int): String = resourceProvider.getString(stringResId)

    /**
     * All message dialogs go through this one event, so there is one place where they reach the
     * view.
     */
    private fun postMessageDialog(messageProperties: MessageProperties) {
        postViewEvent(VaultViewEvent.ShowMessageDialog(messageProperties))
    }

    /**
     * For a preview message, any continuation is kept in pendingContinuations under a fresh random
     * UUID, and only that key goes into the dialog state. A preview with no continuation gets a
     * null key, so confirming it deletes nothing. An upsell result skips the dialog and posts a
     * paid-feature dialog instead.
     */
    private fun handlePreDeleteResult(result: DeleteHelper.PreDeleteResult, count: Int) {
        when (result) {
            is DeleteHelper.PreDeleteResult.PreDeleteMessage -> {
                val continuation = result.continuation
                val key = if (continuation != null) {
                    UUID.randomUUID().toString().also { pendingContinuations[it] = continuation }
                } else {
                    null
                }
                updateScreenState(
                    getScreenState().copy(
                        preDeleteDialogState = preDeleteDialogContentBuilder.buildState(result, count, key)
                    )
                )
            }

            is DeleteHelper.PreDeleteResult.ShowPaidFeatureUpsell -> {
                postViewEvent(VaultViewEvent.ShowPlgDialog(result.analyticsId, result.dialogType, result.paymentMode))
            }
        }
    }

    /**
     * True only for RootFolderParams; shared, user and drive folder params all count as non-root.
     */
    val isRootFolder: Boolean
        get() = fragmentParams.folderParams is FolderParams.RootFolderParams

    val isNotRootFolder: Boolean
        get() = !isRootFolder

    val isSharedFolder: Boolean
        get() = folderType == VaultFolderType.SharedFolder

    /**
     * True when the current node's parent reports isFolderNode; false when there is no node or no
     * parent. updateTitle uses it to choose the breadcrumb spinner.
     */
    val isParentShared: Boolean
        get() = currentNode?.parent?.isFolderNode ?: false

    val folderUid: String?
        get() = fragmentParams.folderParams.uid

    val folderType: VaultFolderType
        get() = fragmentParams.folderParams.folderType

    val isCurrentNodeFlagged: Boolean
        get() = currentNode?.isFlagged ?: false

    val isFreeRecordLimitReached: Boolean
        get() = freeRecordLimitHelper.isFreeRecordLimitReached()

    val isUserSettingEnabled: Boolean
        get() = userSettingsHelper.isDeviceRegistered()

    val folderParams: FolderParams
        get() = fragmentParams.folderParams

    /**
     * Empty string when no tree has been set yet.
     */
    val currentFolderUid: String
        get() = currentNode?.uid.orEmpty()

    fun postViewEvent(viewEvent: VaultViewEvent) {
        viewEvents.postValue(ViewEvent(viewEvent))
    }

    fun updateScreenState(state: VaultScreenState) {
        screenState.value = state
    }

    /**
     * Returns the live value, so a caller's copy reflects every update made before it, including
     * ones made earlier in the same method.
     */
    fun getScreenState(): VaultScreenState = screenState.value

    /**
     * Each filter change is followed by applyFilter, because setting a filter value alone does not
     * re-run the filter.
     */
    fun addTotpFilter(observedTotp: ObservedTotp) {
        searchFilter.setObservedTotp(observedTotp)
        searchFilter.applyFilter()
    }

    val isNetworkAvailable: Boolean
        get() = networkStatus.isNetworkAvailable

    /**
     * The checks run in order, so drive nodes win. If any node reports isKeeperDrive, only the
     * drive folder type is offered. Otherwise, if any node has a SharedFolderNode anywhere in its
     * subtree, only a legacy user folder is offered, since that is the only type the new folder
     * may be. Otherwise both legacy types are allowed. An empty list gives both legacy types.
     */
    fun buildCreateFolderParams(nodes: List<VaultNode>): CreateFolderActivityParams {
        val folderCreationTypes = when {
            nodes.any { it.isKeeperDrive } -> setOf(FolderCreationType.KeeperDriveFolder)
            nodes.any { isSharedFolderTree(it) } -> setOf(FolderCreationType.LegacyUserFolder)
            else -> setOf(FolderCreationType.LegacyUserFolder, FolderCreationType.LegacySharedFolder)
        }
        return CreateFolderActivityParams(folderParams, folderCreationTypes)
    }

    val isOrderedByRecordTypes: Boolean
        get() = searchFilter.currentOrderBy == OrderBy.RECORD_TYPES

    /**
     * Passes whether a search query is typed and whether the screen is inside a folder; the last
     * flag is always false here.
     */
    fun getEmptyViewType(emptyViewUseCase: EmptyViewUseCase): EmptyViewType {
        return emptyViewHelper.resolveViewType(
            emptyViewUseCase,
            searchFilter.searchQuery.isNotBlank(),
            isNotRootFolder,
            false
        )
    }

    /**
     * Only drive folders can show the share entry; every other folder type returns false without
     * asking the permission checker.
     */
    fun isDriveFolderMenuAllowed(snapshot: FolderMenuVisibilitySnapshot): Boolean {
        if (snapshot.folderType != VaultFolderType.DriveFolder) {
            return false
        }
        return permissionChecker.canManageDriveFolder(snapshot.folderUid)
    }

    fun isFolderMenuAllowed(snapshot: FolderMenuVisibilitySnapshot): Boolean =
        permissionChecker.canManageFolder(snapshot.folderType, snapshot.folderUid)

    /**
     * True when the folder shown is the top folder the screen was opened for; updateTitle and the
     * breadcrumb walk stop at that folder.
     */
    val isCurrentFolderRequested: Boolean
        get() = fragmentParams.topFolderUid == folderUid

    /**
     * Every selected node's data is cast to Record, so the list must hold only record nodes or the
     * cast throws before any coroutine starts.
     */
    fun changeRecordType(
        selectedVaultNodes: List<VaultNode>,
        standardRecordType: RecordTypes.StandardTemplates?,
        recordTypeTemplate: RecordTemplate?
    ) {
        val selectedNodes = selectedVaultNodes.map { it.data as Record }

        coroutineHelper.launch {
            val success = coroutineHelper.withIoContext {
                changeRecordTypeHelper.changeType(
                    selectedNodes,
                    standardRecordType,
                    recordTypeTemplate
                )
            }

            // On success, the selection is cleared before a partial sync is requested and the
            // toast shown. On failure, only an error dialog appears and the selection is kept.
            if (success) {
                postViewEvent(VaultViewEvent.ClearSelection)
                postViewEvent(VaultViewEvent.RunActivityInternetSyncTask(SyncType.Partial))
                postViewEvent(VaultViewEvent.ShowToast(getString(R.string.updated_exclamation)))
            } else {
                showMessage(message = "Error changing record type...")
            }
        }
    }

    /**
     * Creates a folder under the current location and then moves the selected nodes into it.
     * Inside a shared folder the new folder gets a null parent uid, inside a shared-folder folder
     * it gets the shared folder uid plus the current uid as parent, and at the root or in a user
     * folder it becomes a user folder under the current uid. Drive folders return without doing
     * anything.
     */
    fun createSubfolder(selectedVaultNodes: List<VaultNode>, folderName: String) {
        when (val currentFolderParams = folderParams) {
            is FolderParams.SharedFolderParams -> {
                val data = SubfolderCreator().createSharedFolderFolder(currentFolderParams.uid, null, folderName)
                moveToNewLegacyFolder(
                    createLegacyFolderHelper.createSharedFolderFolderObservable(data),
                    selectedVaultNodes,
                    currentFolderParams,
                    data.folderUid,
                    VaultFolderType.SharedFolderFolder
                )
            }

            is FolderParams.SharedFolderFolderParams -> {
                val data = SubfolderCreator().createSharedFolderFolder(
                    currentFolderParams.sharedFolderUid,
                    currentFolderParams.uid,
                    folderName
                )
                moveToNewLegacyFolder(
                    createLegacyFolderHelper.createSharedFolderFolderObservable(data),
                    selectedVaultNodes,
                    currentFolderParams,
                    data.folderUid,
                    VaultFolderType.SharedFolderFolder
                )
            }

            is FolderParams.RootFolderParams, is FolderParams.UserFolderParams -> {
                val createdFolderType = VaultFolderType.UserFolder
                val data2 = SubfolderCreator().createUserFolder(folderName, currentFolderParams.uid)
                moveToNewLegacyFolder(
                    createLegacyFolderHelper.createUserFolderObservable(data2),
                    selectedVaultNodes,
                    currentFolderParams,
                    data2.folderUid,
                    createdFolderType
                )
            }

            is FolderParams.DriveFolderParams -> return
        }
    }

    /**
     * The callback receives the service's boolean result after the IO call finishes; nothing else
     * here changes, so the caller decides what to show or refresh.
     */
    fun leaveSharedFolder(sharedFolderUid: String, leaveSharedFolderCallback: (status: Boolean) -> Unit) {
        coroutineHelper.launch {
            val result = coroutineHelper.withIoContext {
                sharedFolderService.leaveSharedFolder(sharedFolderUid)
            }
            leaveSharedFolderCallback.invoke(result)
        }
    }

    fun showLeaveSharedFolderDialog() {
        // Does nothing unless the current node is a SharedFolderNode.
        val currentNodeCopy = currentNode as? SharedFolderNode ?: return
        val sharedFolderVo = currentNodeCopy.data

        val state = getScreenState()

        // requireNonNull throws if the shared folder uid or name is null, so the dialog is never
        // built with missing values.
        updateScreenState(
            state.copy(
                leaveSharedFolderDialogState = LeaveSharedFolderDialogState(
                    Objects.requireNonNull(sharedFolderVo.sharedFolderUid),
                    Objects.requireNonNull(sharedFolderVo.name)
                )
            )
        )
    }

    /**
     * The outcome is decided in order. First, any node without edit permission blocks the change.
     * Then any paid plan is allowed without further checks. Only a free plan is checked against
     * record type enforcement. Example: a free plan with all record types restricted and full edit
     * rights gets ALL_RECORD_TYPES_RESTRICTED; the same nodes on a paid plan get ALLOWED.
     */
    fun checkIfChangeTypeAllowed(nodesToUpdateType: Set<VaultNode>) {
        coroutineHelper.launch {
            val anyNoEditPermissions = coroutineHelper.withIoContext {
                changeRecordTypeHelper.anyNoEditPermissions(nodesToUpdateType)
            }
            if (anyNoEditPermissions) {
                postViewEvent(
                    VaultViewEvent.ChangeTypeAllowed(
                        VaultViewEvent.ChangeTypeAllowedPermission.NO_EDIT_PERMISSIONS,
                        nodesToUpdateType
                    )
                )
                return@launch
            }
            val isFree = accountPlan.isFreePlan()
            if (!isFree) {
                postViewEvent(
                    VaultViewEvent.ChangeTypeAllowed(
                        VaultViewEvent.ChangeTypeAllowedPermission.ALLOWED,
                        nodesToUpdateType
                    )
                )
                return@launch
            }
            val noRecordTypesAllowed = coroutineHelper.withIoContext {
                recordTypeEnforcementHelper.areAllRecordTypesRestricted()
            }
            if (noRecordTypesAllowed) {
                postViewEvent(
                    VaultViewEvent.ChangeTypeAllowed(
                        VaultViewEvent.ChangeTypeAllowedPermission.ALL_RECORD_TYPES_RESTRICTED,
                        nodesToUpdateType
                    )
                )
            } else {
                postViewEvent(
                    VaultViewEvent.ChangeTypeAllowed(
                        VaultViewEvent.ChangeTypeAllowedPermission.ALLOWED,
                        nodesToUpdateType
                    )
                )
            }
        }
    }

    /**
     * Each tab maps to its own empty-view use case; the breach watch tab gets NONE.
     */
    fun onNavigationBarOptionSelected(navigationBarOption: NavigationBarOptions) {
        navigationBarOptions = navigationBarOption

        val state = getScreenState()
        val evuc = when (navigationBarOption) {
            NavigationBarOptions.MY_VAULT -> EmptyViewUseCase.VAULT
            NavigationBarOptions.FAVORITE -> EmptyViewUseCase.FAVORITES
            NavigationBarOptions.TWO_FACTOR_CODE -> EmptyViewUseCase.TWO_FACTOR
            NavigationBarOptions.BREACHWATCH -> EmptyViewUseCase.NONE
        }

        updateScreenState(state.copy(emptyViewUseCase = evuc))

        // The favorites and two-factor tabs always switch the filter to list view; the other tabs
        // keep whatever view was set.
        if (navigationBarOption == NavigationBarOptions.FAVORITE ||
            navigationBarOption == NavigationBarOptions.TWO_FACTOR_CODE
        ) {
            searchFilter.updateViewBy(ViewOption.ViewBy.LIST)
        }

        postViewEvent(VaultViewEvent.UpdateTitle(Title.NavBarItem))
    }

    fun clearDialogs() {
        updateScreenState(
            getScreenState().copy(
                leaveSharedFolderDialogState = null
            )
        )
    }

    /**
     * On success the screen is reloaded as well as synced, unlike moves, which only request a
     * sync; on failure the helper's message properties are shown unchanged.
     */
    fun linkRecords(
        vaultNodes: List<VaultNode>, folderUid: String?, folderType: VaultFolderType
    ) {
        coroutineHelper.launch {
            val result = coroutineHelper.withIoContext {
                linkRecordHelper.linkRecords(vaultNodes, folderUid, folderType)
            }
            val success = result.success
            if (success) {
                postViewEvent(VaultViewEvent.ClearSelection)
                postViewEvent(VaultViewEvent.ShowSnackBar(getString(R.string.shortcut_created_title)))
                postViewEvent(VaultViewEvent.ReloadVault)
                postViewEvent(VaultViewEvent.RunActivityInternetSyncTask())
            } else {
                postViewEvent(VaultViewEvent.ShowMessageDialog(result.messageProperties))
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        releaseResources()
    }

    fun releaseResources() {
    }

    /**
     * Blank button text fails with IllegalArgumentException before any work starts. The node
     * references are built in the IO context and then posted together with the use case.
     */
    fun loadDataToLaunchFolderSelector(
        vaultFolderSelectorPositiveButtonText: String,
        nodes: VaultSearchFilter.SelectedNodes,
        useCase: VaultFolderSelectorUseCase
    ) {
        require(vaultFolderSelectorPositiveButtonText.isNotBlank()) { "'positiveText' may not be blank" }
        coroutineHelper.launch {
            val params = coroutineHelper.withIoContext {
                FolderSelectorParams(
                    vaultFolderSelectorPositiveButtonText,
                    getSelectedNodeReferences(nodes)
                )
            }
            postViewEvent(VaultViewEvent.LaunchFolderSelector(params, useCase))
        }
    }

    /**
     * Clears all filter state and re-runs the filter, so the list shows everything again.
     */
    fun resetSearchFilter() {
        searchFilter.reset()
        searchFilter.applyFilter()
    }

    /**
     * The checks run in order: without a folder uid nothing happens; offline, a connection message
     * is shown; on a plan that cannot edit folders, the upsell with the edit analytics id appears.
     * Only when all three pass does the shared folder manager open.
     */
    fun onEditSharedFolderClicked() {
        val uid = folderUid ?: return

        if (!isNetworkAvailable) {
            showMessage(message = getString(R.string.Wi_FiOrDCRequired))
            return
        }

        if (!accountPlan.canEditFolders()) {
            showEditFolderUpsell(AppInitiatedPurchase.Id.edit)
            return
        }

        postViewEvent(VaultViewEvent.LaunchManageSharedFolder(uid))
    }

    /**
     * Depth-first search over the subtree. It returns true as soon as any node, the given one
     * included, is a SharedFolderNode, and false for a leaf that is not one.
     */
    fun isSharedFolderTree(node: VaultNode): Boolean {
        if (node is SharedFolderNode) {
            return true
        }
        val items = node.children
        if (items.isEmpty()) {
            return false
        }
        return items.any { isSharedFolderTree(it) }
    }

    /**
     * Returns silently when no tree is loaded or the current node has no folder type. The chosen
     * folder goes in the first uid and type pair and the current node in the second.
     */
    fun moveSelectedNodes(selectedFolderParams: FolderParams, selectedNodes: List<VaultNode>) {
        val current = currentNode ?: return
        val currentFolderType = current.folderType ?: return
        moveNodes(
            selectedNodes,
            selectedFolderParams.uid,
            selectedFolderParams.folderType,
            current.uid,
            currentFolderType
        )
    }

    fun showPreDeleteForNode(vaultNode: VaultNode) {
        showPreDeleteForNodes(setOf(vaultNode))
    }

    /**
     * movedAnyItems and succeeded are checked separately, so a partly completed move can both
     * clear the selection and show an error dialog.
     */
    fun moveNodes(
        nodesToMove: List<VaultNode>,
        fromFolderUid: String?,
        fromFolderType: VaultFolderType,
        toFolderUid: String?,
        toFolderType: VaultFolderType
    ) {
        coroutineHelper.launch {
            val moveResult = coroutineHelper.withIoContext {
                moveHelper.move(
                    nodesToMove,
                    fromFolderUid,
                    fromFolderType,
                    toFolderUid,
                    toFolderType
                )
            }

            if (moveResult.movedAnyItems) {
                postViewEvent(VaultViewEvent.ClearSelection)
                postViewEvent(VaultViewEvent.RunActivityInternetSyncTask())
            }

            // A successful move shows a dialog only when its message equals the
            // create_share_warn_v3 text; any other message, blank or not, gives the plain moved
            // snack bar.
            if (moveResult.succeeded) {
                if (moveResult.messageProperties.message
                        .isNotBlank() && moveResult.messageProperties.message == getString(R.string.create_share_warn_v3)
                ) {
                    postViewEvent(VaultViewEvent.ShowMessageDialog(moveResult.messageProperties))
                } else {
                    postViewEvent(VaultViewEvent.ShowSnackBar(getString(R.string.moved)))
                }
            } else {
                postViewEvent(VaultViewEvent.ShowMessageDialog(moveResult.messageProperties))
            }
        }
    }

    fun showPreDeleteForNodes(nodesToDelete: Set<VaultNode>) {
        showPreDeleteMessage(nodesToDelete)
    }

    /**
     * Used after the create-folder screen returns. The created folder's uid is required, and
     * handleMoveResult marks it to be opened once the tree reloads.
     */
    fun moveToCreatedFolder(
        createdFolderParams: FolderParams,
        nodesToMove: List<VaultNode>
    ) {
        val current = currentNode ?: return
        val currentFolderType = current.folderType ?: return
        val toUid = createdFolderParams.uid ?: return

        coroutineHelper.launch {
            val result = coroutineHelper.withIoContext {
                moveHelper.move(
                    nodesToMove,
                    toUid,
                    createdFolderParams.folderType,
                    current.uid,
                    currentFolderType
                )
            }
            handleMoveResult(result, toUid)
        }
    }

    fun showPreDeleteForCurrent() {
        val node = currentNode ?: return
        showPreDeleteForNode(node)
    }

    /**
     * When anything moved, the target folder becomes the pending node, so the next setVaultTree
     * call opens it. A successful move shows a dialog only for a non-blank message; a failed move
     * always shows one.
     */
    fun handleMoveResult(result: MoveHelper.MoveResult, toFolderUid: String?) {
        if (result.movedAnyItems) {
            pendingOpenUid = toFolderUid
            postViewEvent(VaultViewEvent.ClearSelection)
            postViewEvent(VaultViewEvent.RunActivityInternetSyncTask())
        }
        if (result.succeeded) {
            if (result.messageProperties.message.isNotBlank()) {
                postViewEvent(VaultViewEvent.ShowMessageDialog(result.messageProperties))
            }
        } else {
            postViewEvent(VaultViewEvent.ShowMessageDialog(result.messageProperties))
        }
    }

    fun setPendingOpenUid(toFolderUid: String?) {
        pendingOpenUid = toFolderUid
    }

    /**
     * blockingFirst waits for the first creation result inside the IO context, so the launching
     * context is not blocked. The nodes are moved only after a Success result; a failure or upsell
     * result ends the flow without a move.
     */
    fun moveToNewLegacyFolder(
        observableCreateFolder: Observable<CreateFolderResult>,
        nodesToMove: List<VaultNode>,
        fromFolderParams: FolderParams,
        newFolderUid: String?,
        newFolderType: VaultFolderType
    ) {
        coroutineHelper.launch {
            when (val createFolderResult = coroutineHelper.withIoContext { observableCreateFolder.blockingFirst() }) {
                is CreateFolderResult.Failure -> postViewEvent(VaultViewEvent.ShowMessageDialog(createFolderResult.messageProperties))
                is CreateFolderResult.ShowPaidFeatureUpsell -> {
                    val analyticsId = createFolderResult.analyticsId
                    val paymentMode = createFolderResult.paymentMode
                    val type = createFolderResult.dialogType
                    postViewEvent(VaultViewEvent.ShowPlgDialog(analyticsId, type, paymentMode))
                }

                is CreateFolderResult.Success -> {
                    val moveResult = coroutineHelper.withIoContext {
                        moveHelper.move(
                            nodesToMove,
                            newFolderUid,
                            newFolderType,
                            fromFolderParams.uid,
                            fromFolderParams.folderType
                        )
                    }
                    handleMoveResult(moveResult, newFolderUid)
                }
            }
        }
    }

    /**
     * Searches the current node's subtree, not the whole vault. Results for all uids are merged
     * into one set, so a node matched twice appears once. The result is empty when no tree is
     * loaded.
     */
    fun getNodesByUids(uids: Set<String>): Set<VaultNode> {
        val node = currentNode ?: return emptySet()
        return uids.map { node.findAllNodes(it) }.flatten().toSet()
    }

    /**
     * Toggles the tapped header open or closed in the filter and re-applies it.
     */
    fun onRecordTypesHeaderSelected(node: RecordTypesHeaderNode) {
        searchFilter.toggleRecordTypesHeader(node)
        searchFilter.applyFilter()
    }

    /**
     * Walks up the parent chain from the current node, collecting titles until a blank title, the
     * top folder or the root is reached, then reverses the list. Example: current C under B under
     * top folder A collects C, B, A, stops at A, and returns [A, B, C].
     */
    fun getFolderBreadcrumbTitles(): List<String> {
        val breadcrumbs = mutableListOf<String>()
        var node = currentNode
        while (node != null && node.title.isNotBlank()) {
            breadcrumbs.add(node.title)
            if (node.uid == fragmentParams.topFolderUid) {
                break
            }
            node = node.parent
        }
        breadcrumbs.reverse()
        return breadcrumbs
    }

    fun setNodeNameFilter(recordNames: List<String>) {
        searchFilter.setOpenHeaders(recordNames)
        searchFilter.applyFilter()
    }

    fun getSearchFilter(): VaultSearchFilter = searchFilter

    fun activateSearch() {
        searchFilter.setSearchMode(true)
    }

    /**
     * Also resets the selection helper, so menu states built later do not count nodes selected
     * during the search.
     */
    fun deactivateSearch() {
        searchFilter.setSearchMode(false)
        selectionHelper.reset()
    }

    fun setFilterText(text: String) {
        searchFilter.search(text)
    }

    /**
     * prepareDelete has three outcomes. PreviewReady goes straight to the pre-delete dialog.
     * NeedsDriveOperation stores the target and count and first asks for a drive operation type.
     * Invalid shows a failed dialog with the invalid-inputs text and no continuation key.
     */
    fun showPreDeleteMessage(toDelete: Set<VaultNode>) {
        coroutineHelper.launch {
            val preparation = coroutineHelper.withIoContext {
                deleteHelper.prepareDelete(toDelete, folderUid)
            }
            when (preparation) {
                is DeletePreparation.PreviewReady -> {
                    handlePreDeleteResult(preparation.result, preparation.count)
                }

                is DeletePreparation.NeedsDriveOperation -> {
                    driveDeleteTarget = preparation.target
                    pendingDeleteCount = preparation.count
                    updateScreenState(
                        getScreenState().copy(
                            driveOperationTypeDialogState = DriveOperationTypeDialogState(preparation.count)
                        )
                    )
                }

                is DeletePreparation.Invalid -> {
                    updateScreenState(
                        getScreenState().copy(
                            preDeleteDialogState = PreDeleteDialogState(
                                resourceProvider.getString(R.string.invalid_inputs),
                                null,
                                false,
                                preparation.count
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * With a count of one or less the singular text is used; otherwise "XXX" in the plural text is
     * replaced by the count, so a count of 3 puts "3" there. fullSyncRequired is set before the
     * partial sync is requested.
     */
    fun processConfirmedDelete(continuation: PreDeleteContinuation, count: Int) {
        coroutineHelper.launch {
            val deleteResult = coroutineHelper.withIoContext {
                deleteHelper.delete(continuation)
            }
            if (deleteResult.success) {
                val message = if (count <= 1) {
                    getString(R.string.item_moved_to_trash)
                } else {
                    getString(R.string.items_moved_to_trash)
                        .replace("XXX", count.toString())
                }
                postViewEvent(VaultViewEvent.ClearSelection)
                SyncHandlerObject.fullSyncRequired = true
                postViewEvent(VaultViewEvent.RunActivityInternetSyncTask(SyncType.Partial))
                postViewEvent(VaultViewEvent.ShowSnackBar(message))
            } else {
                showMessage(message = deleteResult.message)
            }
        }
    }

    /**
     * Returns the cached visibility only when it was built for the same folder type and uid as
     * now. It returns null at the root or while a lookup is still running.
     */
    fun getCurrentFolderMenuVisibility(): FolderMenuVisibility? {
        val snapshot = buildFolderMenuSnapshot() ?: return null
        val cached = folderMenuVisibility
        return if (cached != null && cached.snapshot == snapshot) cached else null
    }

    /**
     * The version is bumped and the cache cleared first, so the view hides stale menu entries. A
     * change event is posted only if something was cached. The lookup result is stored only if no
     * newer refresh or fragment change happened meanwhile and the folder is still the same; for
     * example, a lookup started with version 4 is dropped once setFragmentParams raises the
     * version to 5.
     */
    fun refreshFolderMenuVisibility() {
        val snapshot = buildFolderMenuSnapshot()
        val version = ++folderMenuVersion
        val hadVisibility = folderMenuVisibility != null
        folderMenuVisibility = null
        if (hadVisibility) {
            postViewEvent(VaultViewEvent.FolderMenuVisibilityChanged)
        }
        if (snapshot == null) return
        coroutineHelper.launch {
            val visibility = coroutineHelper.withIoContext {
                FolderMenuVisibility(
                    showFolderSettings = isFolderMenuAllowed(snapshot),
                    showFolderShare = isDriveFolderMenuAllowed(snapshot),
                    snapshot = snapshot
                )
            }
            if (version == folderMenuVersion && snapshot == buildFolderMenuSnapshot()) {
                folderMenuVisibility = visibility
                postViewEvent(VaultViewEvent.FolderMenuVisibilityChanged)
            }
        }
    }

    /**
     * Null at the root folder or when the folder has no uid; no lookup runs for either.
     */
    fun buildFolderMenuSnapshot(): FolderMenuVisibilitySnapshot? {
        if (!isNotRootFolder) return null
        val folderUid = folderUid ?: return null
        return FolderMenuVisibilitySnapshot(folderType, folderUid)
    }

    /**
     * The card is loaded asynchronously only outside action mode on the MY_VAULT tab; in every
     * other case it is cleared at once.
     */
    fun refreshGetStartedCardState(inActionMode: Boolean, autofillServiceStatus: AutofillServiceStatus) {
        if (!inActionMode && navigationBarOptions == NavigationBarOptions.MY_VAULT) {
            coroutineHelper.launch {
                val getStartedCardState = coroutineHelper.withIoContext {
                    screenStateHelper.getGetStartedCardState(autofillServiceStatus)
                }
                updateScreenState(getScreenState().copy(getStartedCardState = getStartedCardState))
            }
            return
        }
        updateScreenState(getScreenState().copy(getStartedCardState = null))
    }

    /**
     * Stays true until clearTransientState resets it, so the view should clear it after scrolling
     * or the next state copy will carry it on.
     */
    fun requestScrollToTop() {
        updateScreenState(getScreenState().copy(scrollListToTop = true))
    }

    /**
     * The spinner title with breadcrumbs is chosen only when the parent check holds and this is
     * not the requested top folder. Other folders show their own title, and the root shows the tab
     * title.
     */
    fun updateTitle(current: VaultNode) {
        val title = when {
            isParentShared && !isCurrentFolderRequested -> Title.Spinner(getFolderBreadcrumbTitles())
            isNotRootFolder -> Title.Default(current.title)
            else -> Title.NavBarItem
        }
        postViewEvent(VaultViewEvent.UpdateTitle(title))
    }

    fun getDeleteFolderStringRes(): Int {
        return when (folderType) {
            VaultFolderType.SharedFolder -> R.string.sf_delete_shared_folder
            else -> R.string.FolderVC_delete
        }
    }

    /**
     * Unlike onEditSharedFolderClicked, this does not check the network; only the plan gate
     * applies, with the alert analytics id.
     */
    fun launchFolderSettings() {
        val folderUid = folderUid ?: return

        if (!accountPlan.canEditFolders()) {
            showEditFolderUpsell(AppInitiatedPurchase.Id.alert)
            return
        }

        postViewEvent(VaultViewEvent.LaunchFolderSettings(folderUid, folderType))
    }

    fun shareFolder() {
        val folderUid = folderUid ?: return
        postViewEvent(VaultViewEvent.LaunchShareFolder(ShareFolderActivityParams(folderUid)))
    }

    fun getActionModeMenuItemStates(inFlattenedHierarchy: Boolean): VaultActionModeMenuItemStates {
        return selectionHelper.createMenuItemStates(
            inFlattenedHierarchy,
            recordTypeStatus.isEnabled
        )
    }

    fun showMessage(title: String? = getString(R.string.Error), message: String?) {
        postMessageDialog(
            MessageProperties(
                title = title,
                message = message,
                positiveButtonText = getString(R.string.OK)
            )
        )
    }

    /**
     * A family plan gets the family dialog type and any other plan gets the unlimited one; both
     * use the given analytics id.
     */
    fun showEditFolderUpsell(analyticsId: AppInitiatedPurchase.Id) {
        val dialogType = if (accountPlan.isFamilyPlan()) {
            PlgDialogType.TURN_ON_KEEPER_FAMILY_EDIT_FOLDERS
        } else {
            PlgDialogType.TURN_ON_KEEPER_UNLIMITED_EDIT_FOLDERS
        }

        postViewEvent(
            VaultViewEvent.ShowPlgDialog(
                analyticsId, dialogType,
                1
            )
        )
    }

    fun getViewEvents(): LiveData<ViewEvent<VaultViewEvent>> = viewEvents

    fun getSelectedCountText(): String {
        return searchFilter.selectedNodes.size.toString()
    }

    /**
     * Records become references carrying their reference key. Folder nodes are cast to FolderNode
     * and marked as having shared access when they are shared or inside a shared folder. Any other
     * node is dropped, so the list can be shorter than the selection.
     */
    fun getSelectedNodeReferences(selectedNodes: VaultSearchFilter.SelectedNodes): List<UserSelectedNode> =
        selectedNodes.mapNotNull { node ->
            when {
                node.isRecord ->
                    UserSelectedNode.RecordReference(node.uid, node.referenceKey)

                node.isFolder -> {
                    node as FolderNode
                    val isShared = node.isSharedFolder
                    val hasSharedAccess = isShared || node.isInSharedFolder
                    UserSelectedNode.FolderReference(node.uid, isShared, hasSharedAccess)
                }

                else -> null
            }
        }

    /**
     * Both this and canCurrentFolderBeShared read only the cached visibility and return false
     * until refreshFolderMenuVisibility has finished for the current folder.
     */
    fun canCurrentFolderCreateItems(): Boolean {
        return getCurrentFolderMenuVisibility()?.showFolderSettings ?: false
    }

    fun canCurrentFolderBeShared(): Boolean {
        return getCurrentFolderMenuVisibility()?.showFolderShare ?: false
    }

    /**
     * At the root, folderUid is null and the whole tree is used. Inside a folder the node must
     * still exist in the new tree; if it was removed the screen exits. The order matters:
     * currentNode must be set before updateTitle, updateDisplayedTree and openPendingNode, which
     * all read it.
     */
    fun setVaultTree(vaultTree: RootNode, filterRecordTypeVaultTree: RootNode?) {
        var newNode = vaultTree as VaultNode?
        folderUid?.let { newNode = vaultTree.findNode(it) }

        if (newNode == null) {
            postViewEvent(VaultViewEvent.Exit)
            return
        } else {
            currentNode = newNode
        }
        updateTitle(newNode!!)
        updateDisplayedTree(filterRecordTypeVaultTree)
        openPendingNode(newNode!!)
    }

    /**
     * Without a filtered tree, the current node is shown, or an empty RootNode when a record type
     * filter is active. With one, a folder screen shows its matching subtree, or an empty RootNode
     * if the folder is absent from it, and the root shows the whole filtered tree.
     */
    fun updateDisplayedTree(filterRecordTypeVaultTree: RootNode?, isRecordTypeFilter: Boolean = false) {
        val node = currentNode ?: return
        if (filterRecordTypeVaultTree == null) {
            if (isRecordTypeFilter) {
                postViewEvent(VaultViewEvent.UpdateDisplayedNode(RootNode()))
            } else {
                postViewEvent(VaultViewEvent.UpdateDisplayedNode(node))
            }
        } else if (isNotRootFolder) {
            postViewEvent(VaultViewEvent.UpdateDisplayedNode(filterRecordTypeVaultTree.findNode(node.uid) ?: RootNode()))
        } else {
            postViewEvent(VaultViewEvent.UpdateDisplayedNode(filterRecordTypeVaultTree))
        }
    }

    /**
     * Looks first among the direct children of the given node and then in the whole tree from its
     * root. The pending uid is cleared only when a node is found, so it survives tree loads that
     * do not contain it yet.
     */
    fun openPendingNode(vaultTree: VaultNode) {
        val vaultNode = vaultTree.children.firstOrNull { it.uid == (pendingOpenUid ?: "") }

        if (vaultNode != null) {
            setPendingOpenUid(null)

            postViewEvent(VaultViewEvent.OpenVaultNode(vaultNode))
        } else {
            vaultTree.root?.also { root ->
                val rootChild = root.findNode(pendingOpenUid ?: "")
                if (rootChild != null) {
                    setPendingOpenUid(null)
                    postViewEvent(VaultViewEvent.OpenVaultNode(rootChild, rootChild.uid))
                }
            }
        }
    }

    /**
     * setVaultTree always posts the unfiltered node; when ordering by record types, a second
     * update then posts the filtered tree.
     */
    fun setVaultTreeAndRecordTypes(
        vaultTree: RootNode,
        recordTypedVaultTree: RootNode?,
        orderByRecordTypes: Boolean
    ) {
        setVaultTree(vaultTree, null)
        if (orderByRecordTypes) {
            updateDisplayedTree(recordTypedVaultTree)
        }
    }

    /**
     * Raising the version makes any lookup still running for the previous folder discard its
     * result, and inFolder is recomputed for the new params.
     */
    fun setFragmentParams(newFragmentParams: VaultFragmentParams) {
        fragmentParams = newFragmentParams
        folderMenuVisibility = null
        folderMenuVersion += 1
        updateScreenState(getScreenState().copy(inFolder = isNotRootFolder))
    }

    /**
     * Offers to create a first record only when policy allows creating records and the user owns
     * none; for example, no restriction and zero owned records gives true, while a
     * shared-folder-only restriction gives false whatever the count.
     */
    fun showGetStartedCompleteDialog() {
        coroutineHelper.launch {
            val restriction = restrictCreateRecordType
            val cantCreateRecordsByPolicy =
                restriction is GranularEnforcementsHelperCreate.RestrictCreateRecordType.CreateRecordInSfOnlyRestriction ||
                        restriction is GranularEnforcementsHelperCreate.RestrictCreateRecordType.CreateRecordRestriction
            val ownedRecordsCount = coroutineHelper.withIoContext { recordDaoFacade.ownerRecordCount }
            updateScreenState(
                getScreenState().copy(
                    getStartedCompleteDialogState = VaultGetStartedCompleteDialogState(
                        !cantCreateRecordsByPolicy && ownedRecordsCount <= 0
                    )
                )
            )
        }
    }

    /**
     * Dropping the stored continuation along with the dialog means a dismissed dialog cannot later
     * trigger a delete; removing a key already taken on confirm has no effect.
     */
    fun clearPreDeleteDialog() {
        getScreenState().preDeleteDialogState?.pendingDeleteKey?.let { key ->
            pendingContinuations.remove(key)
        }
        updateScreenState(getScreenState().copy(preDeleteDialogState = null))
    }

    val isSharedFolderMode: Boolean
        get() = isSharedFolder

    fun isSharedFolderModeEnabled(): Boolean {
        return isSharedFolder
    }

    /**
     * Only a created folder triggers a move; the filter's current selection is moved into it.
     */
    fun handleCreateFolderResult(result: CreateFolderActivityResult) {
        if (result is CreateFolderActivityResult.CreatedFolder) {
            moveToCreatedFolder(result.folderParams, searchFilter.selectedNodeList)
        }
    }

    fun launchGetStarted() {
        postViewEvent(VaultViewEvent.LaunchGetStarted)
    }

    /**
     * Both open results mark the folder as pending and request a reload, so the next setVaultTree
     * call opens it.
     */
    fun handleGetStartedResult(result: GetStartedActivityResult) {
        when (result) {
            GetStartedActivityResult.Canceled -> return
            GetStartedActivityResult.Completed -> showGetStartedCompleteDialog()
            is GetStartedActivityResult.OpenDriveFolder -> coroutineHelper.launch {
                setPendingOpenUid(result.folderUid)
                postViewEvent(VaultViewEvent.ReloadVault)
            }

            is GetStartedActivityResult.OpenUserFolder -> coroutineHelper.launch {
                setPendingOpenUid(result.folderUid)
                postViewEvent(VaultViewEvent.ReloadVault)
            }
        }
    }

    /**
     * Target and count are taken and cleared before the coroutine starts, so a second confirmation
     * returns early instead of running the delete twice.
     */
    fun onDriveOperationTypeConfirmed(operationType: DriveDeleteOperationType) {
        val target = driveDeleteTarget ?: return
        val count = pendingDeleteCount
        driveDeleteTarget = null
        pendingDeleteCount = 0
        updateScreenState(getScreenState().copy(driveOperationTypeDialogState = null))
        coroutineHelper.launch {
            val result = coroutineHelper.withIoContext {
                deleteHelper.preDelete(target, operationType)
            }
            handlePreDeleteResult(result, count)
        }
    }

    fun createRecordFromGetStartedComplete() {
        updateScreenState(getScreenState().copy(getStartedCompleteDialogState = null))
        // Only an explicit true skips record type selection; false or null shows it.
        val useDefaultRecordType = userSettingsHelper.useDefaultRecordType == true
        val params = DetailLogicParams.NewRecordParams().withRecordTypeSelection(!useDefaultRecordType)
        postViewEvent(VaultViewEvent.CreateRecord(params))
    }

    /**
     * Selection state is read from the search filter, so the filter must already reflect the tap
     * before this is called; the returned menu states then match the new selection.
     */
    fun updateNodeSelection(
        vaultNode: VaultNode,
        inFlattenedHierarchy: Boolean
    ): VaultActionModeMenuItemStates {
        val isSelected = searchFilter.isSelected(vaultNode.uid)

        selectionHelper.updateSelection(vaultNode, isSelected)

        return selectionHelper.createMenuItemStates(
            inFlattenedHierarchy,
            recordTypeStatus.isEnabled
        )
    }

    fun dismissGetStartedCompleteDialog() {
        updateScreenState(getScreenState().copy(getStartedCompleteDialogState = null))
    }

    /**
     * Applies the adapter's view options to the search filter and returns whether the open
     * record type headers were refreshed.
     */
    fun applyViewOptions(
        adapterProperties: ViewOptionMapper.VaultNodeRecyclerAdapterProperties,
        openHeaders: List<String>,
        viewBy: ViewOption.ViewBy,
        allowListRefresh: Boolean
    ): Boolean {
        // A list and record-type ordering both count as list layout. layoutChanged is true when
        // list-ness or date ordering differ. The view-by value counts as a change only when
        // allowListRefresh is set. Example: the current view is a list ordered by record types and
        // GRID is passed with nothing else different. Both sides count as list, so without
        // allowListRefresh nothing is updated; with it, viewBy differs and all options are
        // written.
        val orderedByDate = adapterProperties.orderBy == OrderBy.DATE
        var refreshedHeaders = false
        // Ordering by record types is always shown as a list
        val showsList = viewBy == ViewOption.ViewBy.LIST || searchFilter.currentOrderBy == OrderBy.RECORD_TYPES
        val showedList = searchFilter.currentViewBy == ViewOption.ViewBy.LIST ||
                searchFilter.currentOrderBy == OrderBy.RECORD_TYPES
        val layoutChanged = !(showedList == showsList && searchFilter.isOrderedByDate == orderedByDate)
        val orderedByRecordTypes = searchFilter.currentOrderBy == OrderBy.RECORD_TYPES
        var optionsChanged = layoutChanged or
                (searchFilter.currentSortDirection != adapterProperties.sortDirection) or
                (searchFilter.currentFolderPlacement != adapterProperties.folderPlacement) or
                (searchFilter.currentOrderBy != adapterProperties.orderBy)
        if (allowListRefresh) {
            optionsChanged = optionsChanged or (searchFilter.currentViewBy != viewBy)
        }
        // Headers are refreshed only when the current ordering is by record types and either a
        // list refresh is allowed or the screen is inside a folder. This path alone makes the
        // method return true.
        if (orderedByRecordTypes && allowListRefresh || orderedByRecordTypes && isNotRootFolder) {
            searchFilter.setOpenHeaders(openHeaders)
            searchFilter.applyFilter()
            refreshedHeaders = true
        }
        // All options are written together and the filter is applied once, rather than once per
        // option.
        if (optionsChanged) {
            searchFilter.updateOrderedByDate(orderedByDate)
            searchFilter.updateOrderBy(adapterProperties.orderBy)
            searchFilter.updateViewBy(viewBy)
            searchFilter.updateSortDirection(adapterProperties.sortDirection)
            searchFilter.updateFolderPlacement(adapterProperties.folderPlacement)
            searchFilter.applyFilter()
        }
        return refreshedHeaders
    }

    /**
     * Used when the drive operation dialog is dismissed; it clears the same state as a
     * confirmation but starts no delete.
     */
    fun resetDriveDeleteState() {
        driveDeleteTarget = null
        pendingDeleteCount = 0
        updateScreenState(getScreenState().copy(driveOperationTypeDialogState = null))
    }

    /**
     * A stored continuation runs only for a successful dialog state, and it is taken out of the
     * map first so it runs once. The invalid-session check looks at the message for every state,
     * so a failed dialog can still report an expired session.
     */
    fun onPreDeleteDialogConfirmed(state: PreDeleteDialogState) {
        if (state.success) {
            val continuation = state.pendingDeleteKey?.let { pendingContinuations.remove(it) }
            if (continuation != null) {
                processConfirmedDelete(continuation, state.count)
            }
        }
        if (deleteHelper.isInvalidSession(state.message)) {
            postViewEvent(VaultViewEvent.PreDeleteInvalidSession)
        }
        clearPreDeleteDialog()
    }

    /**
     * Resets the one-shot scroll flag set by requestScrollToTop.
     */
    fun clearTransientState() {
        updateScreenState(getScreenState().copy(scrollListToTop = false))
    }
}
