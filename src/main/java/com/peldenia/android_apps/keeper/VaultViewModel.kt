/*
 * Backs the vault list screen by turning user actions on vault nodes into helper calls and sending
 * the outcome to the view as VaultViewEvent values through one LiveData stream. setFragmentParams
 * must run before any folder query, and updateCurrentNode (directly or through updateFromTrees)
 * sets currentNode from a fresh tree, which then drives the title, the displayed node and menu
 * visibility. Each move, link, delete or record type change runs its Rx observable through
 * coroutineHelper.ioContext and waits on blockingSingle. It then reacts to the result with
 * selection clearing, a sync request and a snackbar, toast or dialog. View option changes are
 * copied into composeFilter and applied by calling its refresh.
 */
package com.peldenia.android_apps.keeper

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.EmptyView
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.account.FreeRecordLimitHelper
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.recordtype.RecordAdditionalTextHelper
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeContains
import com.peldenia.android_apps.keeper.common.subfolders.SubfolderCreator
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.sync.SyncHandler
import com.peldenia.android_apps.keeper.common.totp.ObservedTotp
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.common.vault.DeleteHelper
import com.peldenia.android_apps.keeper.common.vault.FolderParams
import com.peldenia.android_apps.keeper.common.vault.LinkRecordHelper
import com.peldenia.android_apps.keeper.common.vault.VaultSearchFilter
import com.peldenia.android_apps.keeper.common.vault.ViewOption
import com.peldenia.android_apps.keeper.common.vault.node.OrderBy
import com.peldenia.android_apps.keeper.common.vault.node.RecordNode
import com.peldenia.android_apps.keeper.common.vault.node.RecordTypesHeaderNode
import com.peldenia.android_apps.keeper.common.vault.node.RootNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderRecordNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.compose.NavigationBarOptions
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.dialogs.MessageProperties
import com.peldenia.android_apps.keeper.recordtype.ChangeRecordTypeHelper
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.utils.DateUtil
import com.peldenia.android_apps.keeper.vault.CreateFolderHelper
import com.peldenia.android_apps.keeper.vault.FolderSelectorActivity
import com.peldenia.android_apps.keeper.vault.MoveHelper
import com.peldenia.android_apps.keeper.vault.VaultRecordData
import com.peldenia.android_apps.keeper.vault.VaultRecordStatus
import com.peldenia.android_apps.keeper.vault.domain.ViewOptionMapper
import com.peldenia.android_apps.keeper.vault.presentation.VaultFragmentParams
import com.peldenia.android_apps.keeper.vault.presentation.VaultViewEvent
import io.reactivex.Observable

/**
 * Holds no tree of its own, only the node found for the current folder, so every tree update must
 * be passed back in through updateCurrentNode or updateFromTrees.
 */
class VaultViewModel(
    internal val deleteHelper: DeleteHelper,
    internal val moveHelper: MoveHelper,
    internal val linkRecordHelper: LinkRecordHelper,
    private val createFolderHelper: CreateFolderHelper,
    private val networkStatus: NetworkStatus,
    private val resourceProvider: ResourceProvider,
    stringSettingReader: ReinitializeViewModelHelper.StringSettingReader,
    internal val changeRecordTypeHelper: ChangeRecordTypeHelper,
    val composeFilter: VaultSearchFilter,
    private val recordTypeContains: RecordTypeContains,
    private val recordAdditionalTextHelper: RecordAdditionalTextHelper,
    private val loginStatus: LoginStatus,
    private val accountPlan: AccountPlan,
    private val freeRecordLimitHelper: FreeRecordLimitHelper,
    contextProvider: CoroutineContextProvider = defaultCoroutineContextProvider
) : ViewModel() {

    /**
     * Read once at construction; a missing "email_address" setting gives an empty string instead
     * of null.
     */
    val usernameAtInitialization: String = stringSettingReader.readStringSetting("email_address").orEmpty()

    /**
     * Set by setFragmentParams; any folder query before that throws
     * UninitializedPropertyAccessException, because lateinit gives no default.
     */
    private lateinit var fragmentParams: VaultFragmentParams
    /**
     * Null until updateCurrentNode finds the folder in a tree; most node-based actions return
     * early or do nothing while it is null.
     */
    private var currentNode: VaultNode? = null

    /**
     * Uid of a folder to open once it shows up in a later tree; set after a successful move to a
     * new folder and cleared by checkForOpeningNode only when that node is found.
     */
    var openingNodeUid: String? = null

    var selectedFoldersCount: Int = 0
    var selectedNonRecordTypes: Int = 0

    /**
     * LiveData keeps only its latest value, so an observer that is not active sees just the last
     * of several events sent in a row.
     */
    private val _viewEvents = MutableLiveData<ViewEvent<VaultViewEvent>>()
    val liveViewEvents: LiveData<ViewEvent<VaultViewEvent>> = _viewEvents

    /**
     * Bound to viewModelScope, so jobs launched here are cancelled when the ViewModel is cleared.
     */
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    fun setFragmentParams(params: VaultFragmentParams) {
        fragmentParams = params
    }

    /**
     * MutableLiveData.setValue must be called on the main thread; all results are sent after the
     * ioContext block returns inside launchOnMain.
     */
    private fun sendViewEvent(viewEvent: VaultViewEvent) {
        _viewEvents.value = ViewEvent(viewEvent)
    }

    override fun onCleared() {
        super.onCleared()
        cleanup()
    }

    /**
     * Picks the kind of folder to create from where the user is. In a shared folder root the new
     * folder gets that shared folder's uid and no parent. In a shared folder subfolder it gets the
     * enclosing shared folder uid and the current folder as parent. Anywhere else it is a user
     * folder whose parent is the current folder uid.
     */
    fun moveToNewFolder(nodes: List<VaultNode>, newFolderName: String) {
        val currentFolderParams = getFolderParams()
        when (currentFolderParams) {
            is FolderParams.SharedFolderParams -> {
                // The folderUid of this value is used again as the move target, so the move points
                // at the folder that the create call makes.
                val vo = SubfolderCreator().createSharedFolderFolder(
                    currentFolderParams.uid,
                    null,
                    newFolderName
                )
                moveToNewFolder(
                    createFolderHelper.createSharedFolderFolder(vo),
                    nodes,
                    currentFolderParams,
                    vo.folderUid,
                    FolderType.SharedFolderFolder
                )
            }
            is FolderParams.SharedFolderFolderParams -> {
                val vo = SubfolderCreator().createSharedFolderFolder(
                    currentFolderParams.sharedFolderUid,
                    currentFolderParams.uid,
                    newFolderName
                )
                moveToNewFolder(
                    createFolderHelper.createSharedFolderFolder(vo),
                    nodes,
                    currentFolderParams,
                    vo.folderUid,
                    FolderType.SharedFolderFolder
                )
            }
            else -> {
                val vo = SubfolderCreator().createUserFolder(
                    newFolderName,
                    currentFolderParams.uid
                )
                moveToNewFolder(
                    createFolderHelper.createUserFolder(vo),
                    nodes,
                    currentFolderParams,
                    vo.folderUid,
                    FolderType.UserFolder
                )
            }
        }
    }

    /**
     * Runs the two steps in order, creating the folder and then moving the nodes into it, so the
     * move never runs unless the create result is Success. A failure shows its dialog and an
     * upsell shows the paid feature dialog. Any other result does nothing.
     */
    private fun moveToNewFolder(
        createFolderObservable: Observable<CreateFolderHelper.CreateFolderResult>,
        nodesToMove: List<VaultNode>,
        currentFolderParams: FolderParams,
        toFolderUid: String,
        toFolderType: FolderType
    ) {
        coroutineHelper.launchOnMain {
            val result = coroutineHelper.ioContext {
                // blockingSingle waits for exactly one emitted item and throws if the observable
                // is empty or emits more than one.
                createFolderObservable.blockingSingle()
            }

            when (result) {
                is CreateFolderHelper.CreateFolderResult.Failure -> {
                    sendViewEvent(VaultViewEvent.ShowMessageDialog(result.messageProperties))
                }

                is CreateFolderHelper.CreateFolderResult.ShowPaidFeatureUpsell -> {
                    sendViewEvent(VaultViewEvent.ShowPlgDialog(
                        result.analyticsId,
                        result.dialogType,
                        result.paymentMode
                    ))
                }

                is CreateFolderHelper.CreateFolderResult.Success -> {
                    val moveResult = coroutineHelper.ioContext {
                        // The move source is the folder the user was in when the action started,
                        // not the newly created folder.
                        moveHelper.getMoveObservable(
                            nodesToMove,
                            toFolderUid,
                            toFolderType,
                            currentFolderParams.uid,
                            currentFolderParams.folderType
                        ).blockingSingle()
                    }
                    handleMoveResult(moveResult, toFolderUid)
                }

                else -> { /* do nothing */ }
            }
        }
    }

    /**
     * On success the selection is cleared and a sync is requested before any message dialog, which
     * is shown only when the message text is not blank. On failure the message dialog is always
     * shown.
     */
    private fun handleMoveResult(result: MoveHelper.MoveResult, toFolderUid: String) {
        if (result.success) {
            // Opened by checkForOpeningNode on the next tree update.
            openingNodeUid = toFolderUid
            sendViewEvent(VaultViewEvent.ClearSelection)
            sendViewEvent(VaultViewEvent.RunActivityInternetSyncTask())
            if (result.messageProperties.messageText.isNotBlank()) {
                sendViewEvent(VaultViewEvent.ShowMessageDialog(result.messageProperties))
            }
        } else {
            sendViewEvent(VaultViewEvent.ShowMessageDialog(result.messageProperties))
        }
    }

    /**
     * Moves the nodes currently selected in composeFilter to the folder picked in the selector. If
     * there is no current node, the elvis return exits before move is called.
     */
    fun handleFolderSelectorActivityResult(result: FolderSelectorActivity.SelectedFolderResult) {
        val nodes: List<VaultNode> = composeFilter.getSelectedVaultNodes()
        move(nodes, result.uid, result.type, currentNode?.uid, currentNode?.getFolderType() ?: return)
    }

    /**
     * Moves the nodes and reports the outcome once the helper has answered.
     */
    fun move(
        nodes: List<VaultNode>,
        toUid: String?,
        toType: FolderType,
        fromUid: String?,
        fromType: FolderType
    ) {
        coroutineHelper.launchOnMain {
            val result = coroutineHelper.ioContext {
                moveHelper.getMoveObservable(nodes, toUid, toType, fromUid, fromType)
                    .blockingSingle()
            }

            when (result.success) {
                true -> {
                    sendViewEvent(VaultViewEvent.ClearSelection)
                    sendViewEvent(VaultViewEvent.RunActivityInternetSyncTask())
                    when {
                        // Only the shared-folder warning text is shown as a dialog; any other
                        // message, blank or not, gives just the "moved" snackbar. handleMoveResult
                        // instead shows every non-blank message.
                        result.messageProperties.messageText.isNullOrBlank().not() &&
                            result.messageProperties.messageText == getString(R.string.create_share_warn_v3) ->
                            sendViewEvent(VaultViewEvent.ShowMessageDialog(result.messageProperties))
                        else ->
                            sendViewEvent(VaultViewEvent.ShowSnackBar(getString(R.string.moved)))
                    }
                }
                false ->
                    sendViewEvent(VaultViewEvent.ShowMessageDialog(result.messageProperties))
            }
        }
    }

    /**
     * Creates shortcuts to the given records in the target folder. On success it sends four events
     * in order: clear selection, snackbar, vault reload, then sync.
     */
    fun linkRecords(
        recordUids: List<String>,
        toUid: String?,
        toType: FolderType
    ) {
        coroutineHelper.launchOnMain {
            val result = coroutineHelper.ioContext {
                linkRecordHelper.getLinkRecordsObservable(recordUids, toUid, toType)
                    .blockingSingle()
            }

            when (result.success) {
                true -> {
                    sendViewEvent(VaultViewEvent.ClearSelection)
                    sendViewEvent(VaultViewEvent.ShowSnackBar(getString(R.string.shortcut_created_title)))
                    sendViewEvent(VaultViewEvent.ReloadVault)
                    sendViewEvent(VaultViewEvent.RunActivityInternetSyncTask())
                }
                false ->
                    sendViewEvent(VaultViewEvent.ShowMessageDialog(result.messageProperties))
            }
        }
    }

    /**
     * Wraps a single node so that every delete goes through the same confirmation path.
     */
    fun delete(node: VaultNode) {
        delete(setOf(node))
    }

    /**
     * Deleting has two phases. This step only asks the helper for a confirmation message. The
     * actual delete happens in processConfirmedDelete with the token that the view hands back.
     */
    fun delete(nodes: Set<VaultNode>) {
        showPreDeleteMessage(nodes)
    }

    private fun showPreDeleteMessage(nodes: Set<VaultNode>) {
        coroutineHelper.launchOnMain {
            val result = coroutineHelper.ioContext {
                deleteHelper.getPreDeleteMessageObservable(nodes)
                    .blockingSingle()
            }

            when (result) {
                is DeleteHelper.PreDeleteResult.PreDeleteMessage -> {
                    // The count is the size of the set, so a node passed twice is counted once.
                    sendViewEvent(VaultViewEvent.ShowPreDeleteMessage(result, nodes.size))
                }
                is DeleteHelper.PreDeleteResult.ShowPaidFeatureUpsell -> {
                    sendViewEvent(VaultViewEvent.ShowPlgDialog(
                        result.analyticsId,
                        result.dialogType,
                        result.paymentMode
                    ))
                }
                else -> {
                    // Do nothing
                }
            }
        }
    }

    /**
     * Collects every node under the current node that matches each uid, so a record appearing in
     * two folders adds two nodes. The flattened list goes into a hash set before delete. Nothing
     * happens when currentNode is null.
     */
    fun deleteAllReferencesWithinNode(uids: Set<String>) {
        currentNode?.let {
            delete(uids.map { uid -> it.findNodes(uid) }.flatten().toHashSet())
        }
    }

    /**
     * A null token means nothing was confirmed, so no delete runs.
     */
    fun processConfirmedDelete(preDeleteToken: String?, deletionCount: Int) {
        preDeleteToken?.let {
            coroutineHelper.launchOnMain {
                val result = coroutineHelper.ioContext {
                    deleteHelper.getDeleteObservable(it)
                        .blockingSingle()
                }

                // For a count of 3 the "XXX" placeholder in the plural text becomes "3"; a count
                // of 1 or less uses the singular text. The replace is case-sensitive. The text is
                // built even on failure but only shown on success.
                val messageKey = if (deletionCount > 1) {
                    getString(R.string.items_moved_to_trash)
                        .replace("XXX", "$deletionCount", false)
                } else {
                    getString(R.string.item_moved_to_trash)
                }

                if (result.success) {
                    sendViewEvent(VaultViewEvent.ClearSelection)
                    // Set before the sync event is sent, so the sync that the view starts can read
                    // the flag.
                    SyncHandler.runSetReusedPasswords = true
                    sendViewEvent(VaultViewEvent.RunActivityInternetSyncTask(SyncHandler.SyncType.Partial))
                    sendViewEvent(VaultViewEvent.ShowSnackBar(messageKey))
                } else {
                    showBasicErrorDialog(message = result.message)
                }
            }
        }
    }

    /**
     * A template, when given, takes priority over the standard type. Each node's data is cast to
     * Record before the coroutine starts, so a node holding other data throws on the caller's
     * thread.
     */
    fun changeRecordType(
        nodes: List<VaultNode>,
        changeToType: RecordTypes.StandardTemplates?,
        changeToTemplate: RecordTemplate?
    ) {
        val records = nodes.map { node ->
            (node.data as Record)
        }

        coroutineHelper.launchOnMain {
            val changeResult = coroutineHelper.ioContext {
                if (changeToTemplate != null) {
                    changeRecordTypeHelper.getChangeRecordTypeObservable(records, changeToTemplate).blockingSingle()
                } else {
                    changeRecordTypeHelper.getChangeRecordTypeObservable(records, changeToType).blockingSingle()
                }
            }

            when (changeResult) {
                true -> {
                    sendViewEvent(VaultViewEvent.ClearSelection)
                    sendViewEvent(VaultViewEvent.RunActivityInternetSyncTask(SyncHandler.SyncType.Partial))
                    sendViewEvent(VaultViewEvent.ShowToast(getString(R.string.updated_exclamation)))
                }
                false -> showBasicErrorDialog(message = "Error changing record type...")
            }
        }
    }

    /**
     * Builds the breadcrumb titles from the top folder down to the current node. For top folder T
     * containing A containing B, with B current, it gives [T, A, B]. The walk stops after adding
     * the top folder, or before the first node with a blank title.
     */
    private fun getBranchNodeTitleList(): List<String> {
        val nodeTitles = mutableListOf<String>()
        var node = currentNode

        // Walks up to the top folder or the first node without a title
        while (node != null && node.title.isNotBlank()) {
            nodeTitles.add(node.title)

            if (node.uid == fragmentParams.topFolderUid) {
                break
            }

            node = node.parent
        }

        // Titles are collected from child to ancestor, so they are reversed to read top down.
        nodeTitles.reverse()
        return nodeTitles
    }

    fun getFolderParams(): FolderParams = fragmentParams.folderParams

    private fun getFolderType(): FolderType = fragmentParams.folderParams.folderType

    private fun getFolderUid(): String? = fragmentParams.folderParams.uid

    /**
     * True when the folder this screen shows is the top folder it was opened with.
     */
    private fun isTopFolder(): Boolean = fragmentParams.topFolderUid == getFolderUid()

    fun inFolder(): Boolean = !inRootFolder()

    /**
     * Based on the current node's parent, not on fragmentParams, so it is false until a current
     * node is set.
     */
    fun inSubfolder(): Boolean = currentNode?.parent?.isFolderNode ?: false

    private fun inRootFolder(): Boolean = fragmentParams.folderParams is FolderParams.RootFolderParams

    private fun inSharedFolderRoot(): Boolean = getFolderType() == FolderType.SharedFolder

    fun isOnline(): Boolean = networkStatus.isOnline()

    /**
     * Covers both a shared folder root and any folder inside a shared folder.
     */
    private fun inSharedFolder(): Boolean = getFolderType() in listOf(FolderType.SharedFolder, FolderType.SharedFolderFolder)

    /**
     * A shared folder answers for itself. A folder inside one asks the ancestor found by its
     * shared folder uid, and gives false when that ancestor is missing or not a SharedFolderNode.
     * Any other node type counts as admin.
     */
    private fun isFolderAdmin(vaultNode: VaultNode): Boolean {
        return when (vaultNode) {
            is SharedFolderNode -> vaultNode.data.isAdmin()
            is SharedFolderFolderNode -> {
                val parent =
                    vaultNode.findParent(vaultNode.data.sharedFolderUid) as? SharedFolderNode
                parent?.data?.isAdmin() ?: return false
            }
            else -> true
        }
    }

    /**
     * With no folder uid the whole tree is the current node. If the uid is no longer in the tree,
     * an Exit event is sent and currentNode keeps its old value.
     */
    fun updateCurrentNode(vaultTree: RootNode, filterTree: RootNode?) {
        val folderUid = getFolderUid()

        val node = when {
            folderUid == null -> vaultTree
            else -> vaultTree.findNode(folderUid).also {
                if (it == null) {
                    sendViewEvent(VaultViewEvent.Exit)
                    return
                }
            } ?: return
        }

        // Must be set before updateTitle, since inSubfolder and the breadcrumb walk read
        // currentNode.
        currentNode = node

        updateTitle(node)
        updateDisplayedNode(filterTree)

        // Runs last so a folder created by a move is opened only after the screen shows the new
        // tree.
        checkForOpeningNode(node)
    }

    /**
     * Returns an empty string when no current node is set.
     */
    fun getCurrentNodeUid(): String = currentNode?.uid ?: ""

    /**
     * With no filter tree, the current node is shown, or an empty RootNode when a record type
     * filter produced nothing. At the root the whole filter tree is shown. Inside a folder, the
     * same folder is looked up in the filter tree, and an empty RootNode is shown if the filter
     * removed it.
     */
    fun updateDisplayedNode(filterTree: RootNode?, isRecordTypeFilter: Boolean = false) {
        val node = currentNode ?: return

        if (filterTree == null) {
            if (isRecordTypeFilter) {
                sendViewEvent(VaultViewEvent.UpdateDisplayedNode(RootNode()))
            } else {
                sendViewEvent(VaultViewEvent.UpdateDisplayedNode(node))
            }
        } else if (!inFolder()) {
            sendViewEvent(VaultViewEvent.UpdateDisplayedNode(filterTree))
        } else {
            sendViewEvent(VaultViewEvent.UpdateDisplayedNode(filterTree.findNode(node.uid) ?: RootNode()))
        }
    }

    /**
     * Runs on every tree update, so the uid stays set until a tree contains that node.
     */
    private fun checkForOpeningNode(currentNode: VaultNode) {
        val foundNode = currentNode.findNode(openingNodeUid ?: "")
        if (foundNode != null) {
            openingNodeUid = null
            sendViewEvent(VaultViewEvent.OpenVaultNode(foundNode))
        }
    }

    /**
     * A subfolder below the top folder gets a breadcrumb spinner; the top folder or any other
     * folder shows its own title; the root shows the navigation bar item title.
     */
    private fun updateTitle(node: VaultNode) {
        val title = when {
            inSubfolder() && !isTopFolder() -> Title.Spinner(getBranchNodeTitleList())
            inFolder() -> Title.Default(node.title)
            else -> Title.NavBarItem
        }

        sendViewEvent(VaultViewEvent.UpdateTitle(title))
    }

    /**
     * Favorites and two-factor code tabs force folder view. The filter is not refreshed here, so
     * the change takes effect on its next refresh.
     */
    fun navBarUpdated(item: NavigationBarOptions) {
        if (item == NavigationBarOptions.FAVORITE || item == NavigationBarOptions.TWO_FACTOR_CODE) {
            composeFilter.viewBy = ViewOption.ViewBy.FOLDER
        }

        sendViewEvent(VaultViewEvent.UpdateTitle(Title.NavBarItem))
    }

    /**
     * Shown only in the root of a shared folder, not in its subfolders.
     */
    fun showLeaveSharedFolderMenuItem(): Boolean = inSharedFolderRoot()

    /**
     * Returns silently when the current node is not a shared folder node.
     */
    fun leaveSharedFolderClicked() {
        val node = currentNode as? SharedFolderNode ?: return
        sendViewEvent(VaultViewEvent.ShowLeaveSharedFolderConfirmation(node.data))
    }

    fun showManageSharedFolderMenuItem(): Boolean = inSharedFolderRoot()

    /**
     * Checks run in order: being offline shows an error first, then an inactive subscription shows
     * the upsell, and only then is the manage screen launched.
     */
    fun manageSharedFolderClicked() {
        val folderUid = getFolderUid() ?: return

        when {
            !isOnline() -> {
                showBasicErrorDialog(message = getString(R.string.Wi_FiOrDCRequired))
            }
            !accountPlan.isSubscriptionActive() -> {
                showEditFolderPaidUpsell(AppInitiatedPurchase.Id.edit)
            }
            else -> {
                sendViewEvent(VaultViewEvent.LaunchManageSharedFolder(folderUid))
            }
        }
    }

    /**
     * Hidden at the root. Inside a shared folder it needs admin rights. For a user folder it is
     * always shown.
     */
    fun showFolderSettingsMenuItem(): Boolean {
        return when {
            !inFolder() -> false
            inSharedFolder() -> isFolderAdmin(currentNode ?: return false)
            else -> true
        }
    }

    /**
     * Unlike manageSharedFolderClicked there is no online check here; only the subscription
     * decides.
     */
    fun folderSettingsClicked() {
        val folderUid = getFolderUid() ?: return

        when (accountPlan.isSubscriptionActive()) {
            false -> {
                showEditFolderPaidUpsell(AppInitiatedPurchase.Id.alert)
            }
            true -> {
                sendViewEvent(VaultViewEvent.LaunchFolderSettings(folderUid, getFolderType()))
            }
        }

    }

    /**
     * The dialog type follows whether the plan is a family plan.
     */
    private fun showEditFolderPaidUpsell(analyticsId: AppInitiatedPurchase.Id) {
        val dialogType = when (accountPlan.family()) {
            true -> PlgDialogType.TURN_ON_KEEPER_FAMILY_EDIT_FOLDERS
            false -> PlgDialogType.TURN_ON_KEEPER_UNLIMITED_EDIT_FOLDERS
        }

        sendViewEvent(
            VaultViewEvent.ShowPlgDialog(analyticsId, dialogType, 1)
        )
    }

    /**
     * Returns a string resource id, not text, so the caller resolves it.
     */
    fun getDeleteFolderMenuItemTitle(): Int =
        when (getFolderType()) {
            FolderType.SharedFolder -> R.string.sf_delete_shared_folder
            else -> R.string.FolderVC_delete
        }

    /**
     * Deletes the folder being viewed through the same confirmation flow as selected nodes.
     */
    fun deleteFolderClicked() {
        currentNode?.let { delete(it) }
    }

    fun getEmptyView(): EmptyView =
        if (inFolder()) {
            EmptyView.EMPTY_FOLDER
        } else {
            EmptyView.NO_RECORDS
        }

    /**
     * Null when there is no local user or it has no settings.
     */
    fun getRecordTypeHeaderOpen(): List<String>? =
        loginStatus.getLocalUser()?.userSettings?.VAULT_RECORD_TYPE_HEADERS_OPEN

    /**
     * The title defaults to the generic error string and the only button is OK.
     */
    private fun showBasicErrorDialog(title: String = getString(R.string.Error), message: String) {
        showMessageDialog(
            MessageProperties(
                titleText = title,
                messageText = message,
                positiveText = getString(R.string.OK)
            )
        )
    }

    private fun showMessageDialog(messageProperties: MessageProperties) {
        sendViewEvent(VaultViewEvent.ShowMessageDialog(messageProperties))
    }

    fun cleanup() {
        // NO-OP
    }

    /**
     * All user-facing text goes through resourceProvider.
     */
    private fun getString(@StringRes stringRes: Int): String = resourceProvider.getString(stringRes)

    /**
     * First shows the current node without a filter tree. When ordered by record types, a second
     * display event follows with the record types tree, and being later it is the one left in the
     * LiveData. A null record types tree sends the current node again.
     */
    fun updateFromTrees(vaultTree: RootNode, recordTypesTree: RootNode?) {
        updateCurrentNode(vaultTree, null)
        if (composeFilter.orderBy == OrderBy.RECORD_TYPES) {
            updateDisplayedNode(recordTypesTree)
        }
    }

    /**
     * Update the [VaultSearchFilter] with any updates from the view menu.
     *
     * @return true if the record type header sections were filtered and the list refreshed.
     *
     * @param adapterProperties The properties to update the adapter with
     * @param openHeaders Open record type headers
     * @param viewBy View by
     * @param allowListRefresh Allow the list to refresh itself
     */
    fun updateAdapterProperties(
        adapterProperties: ViewOptionMapper.VaultNodeRecyclerAdapterProperties,
        openHeaders: List<String>,
        viewBy: ViewOption.ViewBy,
        allowListRefresh: Boolean = true
    ): Boolean {
        // Relative times are shown only when ordering by date.
        val showTimeAgo = adapterProperties.orderBy == OrderBy.DATE
        // True when the new view is a list or the filter is already ordered by record types;
        // prevListViewChanged is the same test on the filter's current view. Going from FOLDER to
        // LIST view while ordered by date makes one true and the other false, which counts as a
        // change.
        val listViewChanged = viewBy == ViewOption.ViewBy.LIST || composeFilter.orderBy == OrderBy.RECORD_TYPES
        val prevListViewChanged = composeFilter.viewBy == ViewOption.ViewBy.LIST || composeFilter.orderBy == OrderBy.RECORD_TYPES
        val showTimeChanged = prevListViewChanged != listViewChanged
                || composeFilter.showTimeAgo != showTimeAgo
        // Read before the new ordering is applied, so switching into record type order does not
        // filter headers in this call.
        val orderedByRecordTypes = composeFilter.orderBy == OrderBy.RECORD_TYPES

        val propertiesChanged = showTimeChanged
                || (composeFilter.folderDisplay != adapterProperties.folderDisplay)
                || (composeFilter.isIgnoreHierarchy != adapterProperties.ignoreHierarchy)
                || (composeFilter.orderBy != adapterProperties.orderBy)
                || (if (allowListRefresh) {
            composeFilter.viewBy != viewBy
        } else {
            false
        })

        // The header sections are filtered when the list was already ordered by record types and
        // either a refresh is allowed or a folder is open.
        val listRefreshed = orderedByRecordTypes && allowListRefresh ||
                orderedByRecordTypes && inFolder()
        if (listRefreshed) {
            composeFilter.filterRecordTypeHeaderSections(openHeaders)
            composeFilter.refresh()
        }
        // All five properties are written together and the filter refreshed again, so one call can
        // refresh twice.
        if (propertiesChanged) {
            composeFilter.showTimeAgo = showTimeAgo
            composeFilter.orderBy = adapterProperties.orderBy
            composeFilter.viewBy = viewBy
            composeFilter.folderDisplay = adapterProperties.folderDisplay
            composeFilter.isIgnoreHierarchy = adapterProperties.ignoreHierarchy
            composeFilter.refresh()
        }

        return listRefreshed
    }

    /**
     * Each of the following methods changes composeFilter and then calls refresh, since the change
     * shows only after refresh.
     */
    fun clearRecords() {
        composeFilter.clearRecords()
        composeFilter.refresh()
    }

    /**
     * The search text goes straight to refresh rather than being stored here.
     */
    fun filter(filterText: String) {
        composeFilter.refresh(filterText)
    }

    fun openRecordTypeNode(node: RecordTypesHeaderNode) {
        composeFilter.filterRecordTypeHeaderSection(node)
        composeFilter.refresh()
    }

    fun openRecordTypeNodes(nodeNames: List<String>) {
        composeFilter.filterRecordTypeHeaderSections(nodeNames)
        composeFilter.refresh()
    }

    fun addObservedTotp(observedTotp: ObservedTotp) {
        composeFilter.addObservedTotp(observedTotp)
        composeFilter.refresh()
    }

    /**
     * Returned as text for display, not as a number.
     */
    fun getSelectedNodesCount() : String {
        return composeFilter.selectedNodes.size.toString()
    }

    /**
     * Builds the row status from the node's own flags, in the same way as for shared folder
     * records.
     */
    fun getVaultRecordDataFromRow(context: Context, node: RecordNode, filter: ViewOption.Filter?) : VaultRecordData {
        val vaultRecordStatus = VaultRecordStatus(node.isShared, node.hasFiles, node.isWatchFavorite, node.isFavorite, node.hasTotp)
        return getVaultRecordData(context, node.data, node.title, filter, vaultRecordStatus)
    }

    fun getVaultRecordDataFromSharedFolderRecord(
        context: Context,
        node: SharedFolderRecordNode,
        filter: ViewOption.Filter?
    ) : VaultRecordData {
        val vaultRecordStatus = VaultRecordStatus(node.isShared, node.hasFiles, node.isWatchFavorite, node.isFavorite, node.hasTotp)
        return getVaultRecordData(context, node.data, node.title, filter, vaultRecordStatus)
    }

    /**
     * The extra line is the typed record's helper text, or an empty string if the helper gives
     * none. A record with no typed record falls back to its login. A null uid becomes an empty
     * string. The two-factor flag is true only under the TWO_FACTOR_CODE filter.
     */
    private fun getVaultRecordData(
        context: Context,
        record: Record,
        title: String,
        filter: ViewOption.Filter?,
        vaultRecordStatus: VaultRecordStatus
    ) : VaultRecordData {
        val lastModified = DateUtil.getTimeAgo(record.clientModifiedTime.toLong(), context)
        val typedRecordAdditionalText =
            (record.typedRecord)?.let { recordAdditionalTextHelper.getTypedRecordAdditionalText(it) ?: "" }
                ?: record.login

        val shouldDisplayPasskeyIcon = shouldDisplayPasskeyIcon(record.typedRecord)

        return VaultRecordData(
            record.uid ?: "",
            title,
            typedRecordAdditionalText,
            filter == ViewOption.Filter.TWO_FACTOR_CODE,
            lastModified,
            vaultRecordStatus,
            shouldDisplayPasskeyIcon)
    }

    /**
     * Delegates to freeRecordLimitHelper.
     */
    fun isFreeRecordLimitReached() = freeRecordLimitHelper.isFreeRecordLimitReached()

    /**
     * Only typed records can show the passkey icon; for them recordTypeContains decides.
     */
    private fun shouldDisplayPasskeyIcon(typedRecord: TypedRecord?) =
        when (typedRecord) {
            null -> false
            else -> recordTypeContains.hasPasskey(typedRecord)
        }
}
