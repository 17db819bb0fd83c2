/*
 * ViewModel for a screen that lists who can access one shared folder and lets the user add users
 * or teams, invite people by email, change access types and remove accessors. All UI state is one
 * immutable ShareFolderScreenState held in Compose state; every change copies the current snapshot
 * and writes it back through updateScreenState, so the UI always sees one consistent value.
 * setFolderUid must come first: it loads the folder, stores its FolderContext (key and owner),
 * then loads suggestions and accessors. Adding encrypts the folder key for the new user or team,
 * sends an access-update request, patches the local list and syncs. Access updates and removals
 * send a request, sync, then reload. Invites suspend on a CompletableDeferred until the invite
 * sheet is confirmed or cancelled.
 */
package com.peldenia.android_apps.keeper.foldershareimpl

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.accountapi.AccountIconUtils
import com.peldenia.android_apps.keeper.common.database.TeamDAO
import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRepository
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.sharing.AccessorDetailsService
import com.peldenia.android_apps.keeper.common.sharing.AccessorOrdering
import com.peldenia.android_apps.keeper.common.sharing.PickEmailHelper
import com.peldenia.android_apps.keeper.common.sharing.SendShareInviteProcessor
import com.peldenia.android_apps.keeper.common.sharing.keyexchange.FolderKeyEncryptor
import com.peldenia.android_apps.keeper.common.sharing.keyexchange.FolderKeyExchangeEncryptorFacade
import com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.accessorsuggestion.AccessorSuggestion
import com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.accessorsuggestion.AccessorSuggestionCategories
import com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.accessorsuggestion.AccessorSuggestionProvider
import com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.accessorsuggestion.ShareSuggestionFilter
import com.peldenia.android_apps.keeper.common.subfolders.SubfolderDataHelper
import com.peldenia.android_apps.keeper.common.sync.InternetSyncFacade
import com.peldenia.android_apps.keeper.compose.KeeperAvatarData
import com.peldenia.android_apps.keeper.compose.KeeperModalBottomSheetConstants
import com.peldenia.android_apps.keeper.compose.sharing.AccessorUpdateSheetActionItem
import com.peldenia.android_apps.keeper.compose.sharing.RemoveAccessorItem
import com.peldenia.android_apps.keeper.compose.sharing.RemoveAccessorSheetState
import com.peldenia.android_apps.keeper.compose.sharing.RemoveAccessorType
import com.peldenia.android_apps.keeper.compose.sharing.ShareInviteSheetState
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialogState
import com.peldenia.android_apps.keeper.dialogs.InformationTypeDialogState
import com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsHelperShare
import com.peldenia.android_apps.keeper.folderapi.remove.GetFolderAccessUseCase
import com.peldenia.android_apps.keeper.folderapi.remove.UpdateFolderAccessUseCase
import com.peldenia.android_apps.keeper.foldershareimpl.compose.AccessType
import com.peldenia.android_apps.keeper.foldershareimpl.compose.AccessorState
import com.peldenia.android_apps.keeper.foldershareimpl.compose.ActionModeState
import com.peldenia.android_apps.keeper.foldershareimpl.compose.ShareFolderAppScreen
import com.peldenia.android_apps.keeper.foldershareimpl.compose.ShareFolderScreenState
import com.peldenia.android_apps.keeper.httpapi.NetworkStatus
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.peldenia.android_apps.keeper.utils.ValidateUtil
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import com.veltalix.proto.Folder
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay

/**
 * Hilt builds this with its collaborators; contextProvider is not kept as a field and only feeds
 * coroutineHelper.
 */
@HiltViewModel
internal class ShareFolderViewModel @Inject constructor(
    @param:ApplicationContext
    private val appContext: Context,
    internal val getFolderAccessUseCase: GetFolderAccessUseCase,
    internal val updateFolderAccessUseCase: UpdateFolderAccessUseCase,
    private val keyExchangeFacade: FolderKeyExchangeEncryptorFacade,
    internal val folderKeyEncryptor: FolderKeyEncryptor,
    internal val teamDao: TeamDAO,
    private val driveFolderRepository: DriveFolderRepository,
    internal val accessorSuggestionProvider: AccessorSuggestionProvider,
    private val shareSuggestionFilter: ShareSuggestionFilter,
    internal val accessorStateMapper: AccessorStateMapper,
    private val sheetStateMapper: AccessorUpdateSheetStateMapper,
    internal val accessorDetailsService: AccessorDetailsService,
    internal val accessUpdateRequestBuilder: AccessUpdateRequestBuilder,
    private val sendShareInviteProcessor: SendShareInviteProcessor,
    private val internetSyncFacade: InternetSyncFacade,
    internal val networkStatus: NetworkStatus,
    internal val resourceProvider: ResourceProvider,
    private val accountIconUtils: AccountIconUtils,
    internal val loginStatus: LoginStatus,
    private val granularEnforcementsHelper: GranularEnforcementsHelperShare,
    private val pickEmailHelper: PickEmailHelper,
    contextProvider: CoroutineContextProvider,
) : ViewModel() {

    /**
     * Backing Compose state holding the whole screen snapshot; it is replaced as a unit, never
     * mutated in place.
     */
    private val _screenState = mutableStateOf(ShareFolderScreenState())
    /**
     * Reads the current value on every access, so a copy made right after an updateScreenState
     * call already contains that call's change.
     */
    val screenState: ShareFolderScreenState get() = _screenState.value

    internal fun updateScreenState(newState: ShareFolderScreenState) {
        _screenState.value = newState
    }

    /**
     * Wraps viewModelScope with the injected context provider; every launch, withBackground and
     * withMain below goes through it.
     */
    internal val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    /**
     * Set once, by setFolderUid; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var folderUid: String
        private set

    /**
     * Assigned only after loadFolder finds the folder; addUser, addTeam and canManageFolder read
     * it and need that load to have finished.
     */
    internal lateinit var folderContext: FolderContext
        private set

    /** Completed by the invite sheet: true to send the invite, false to cancel it. */
    private var inviteDeferred: CompletableDeferred<Boolean>? = null

    /** Latest suggestions, indexed by suggestion key so that a tapped row can be resolved. */
    internal var suggestionState: SuggestionState = SuggestionState()

    /** Multi-selection set (used for bulk transfer/update/remove). */
    private val selectedAccessorIds = mutableSetOf<String>()


    /**
     * Only the first call takes effect; later calls with any uid are ignored, so the screen stays
     * bound to the first folder.
     */
    fun setFolderUid(uid: String) {
        if (!::folderUid.isInitialized) {
            folderUid = uid
            coroutineHelper.launch {
                // A missing folder shows the empty state and ends here, leaving folderContext
                // unset and nothing loaded.
                val ctx = loadFolder() ?: return@launch
                folderContext = ctx
                loadSuggestionsAndAccessors()
            }
        }
    }

    /**
     * Reloads both suggestions and accessors, with the progress indicator shown while they load.
     */
    fun reloadAccessors() {
        loadSuggestionsAndAccessors()
    }

    /**
     * Back first leaves multi-selection mode if it is active; only when no selection is active
     * does it switch to the empty state.
     */
    fun onBackPressed() {
        if (screenState.actionModeState != null) clearSelection()
        else showEmptyState()
    }

    /**
     * Sets a one-shot navigation target; the UI is expected to call onNavigationHandled afterwards
     * so the same screen is not opened again.
     */
    fun navigateToScreen(screen: ShareFolderAppScreen) =
        updateScreenState(screenState.copy(navigateToScreen = screen))

    /**
     * Resets the navigation target to null once the UI has acted on it.
     */
    fun onNavigationHandled() {
        updateScreenState(screenState.copy(navigateToScreen = null))
    }

    fun onNavigateUp() {
        onBackPressed()
    }

    /**
     * Resolves a tapped suggestion row by its key; an unknown key does nothing.
     */
    fun onSuggestionSelected(suggestionId: String) {
        val suggestion = suggestionState.byKey[suggestionId] ?: return
        // Clears the search query and hides the keyboard before any check, so even a restricted
        // pick leaves the search field empty.
        beginLoading()
        val candidate = when (suggestion) {
            is AccessorSuggestion.ShareObjectUser -> {
                // Restriction applies only when the enterprise outgoing-sharing enforcement is on
                // and the categories report this user as already shared.
                if (isSharingRestricted(suggestion, suggestionState.categories)) {
                    showSharingRestrictedDialog()
                    return
                }
                AddAccessorCandidate.User(email = suggestion.email, accountUid = suggestion.accountUid)
            }
            is AccessorSuggestion.ShareObjectTeam -> AddAccessorCandidate.Team(
                teamUid = suggestion.teamUid, teamName = suggestion.teamName
            )
        }
        // Users and teams go through the same add path; invite-only candidates come from the
        // email-entry flow instead.
        addAccessorToFolder(candidate)
    }

    /**
     * Checks run in order: unknown id, owner rows and the current user's own row are ignored
     * outright, then the read-only rules apply.
     */
    fun onAccessorClicked(isLongClick: Boolean, accessorId: String) {
        val accessor = screenState.accessors.firstOrNull { it.id == accessorId } ?: return
        if (accessor.accessType == AccessType.Owner) return
        if (isCurrentUser(accessor)) return
        // Without update rights, a long press or a user row does nothing; only a short tap on a
        // team gets through, and it opens the team detail.
        if (!screenState.canUpdateAccess) {
            // Read-only view; only teams can be opened, long-press is a no-op.
            if (isLongClick || accessor is AccessorState.UserState) return
        }

        // In selection mode any tap toggles the row. Example: selected {a, b}, tap a gives {b} and
        // a count of 1; tapping b then empties the set and leaves selection mode.
        if (screenState.actionModeState != null) {
            if (accessorId in selectedAccessorIds) {
                selectedAccessorIds.remove(accessorId)
                // clearSelection sets actionModeState to null, so the count update just below
                // keeps it null instead of recreating the mode.
                if (selectedAccessorIds.isEmpty()) {
                    clearSelection()
                }
            } else {
                selectedAccessorIds.add(accessorId)
            }
            updateSelectionCount(selectedAccessorIds.size)
            updateSelectionState(accessorId)
            return
        }

        // Outside selection mode, a short tap opens team detail for teams or the update sheet for
        // a single user; a long press starts selection mode.
        if (!isLongClick) {
            when (accessor) {
                is AccessorState.TeamState -> navigateToScreen(
                    ShareFolderAppScreen.TeamDetail(
                        teamUid = accessor.id,
                        teamName = accessor.name,
                        accessType = accessor.accessType,
                        folderUid = folderUid,
                        canUpdateAccess = screenState.canUpdateAccess
                    )
                )
                is AccessorState.UserState -> {
                    showAccessorUpdateSheet(setOf(accessorId))
                }
            }
        } else {
            // Starts selection mode with the set's size as its count and marks this row as
            // selected.
            selectedAccessorIds.add(accessorId)
            startSelectionMode(selectedAccessorIds.size)
            updateSelectionState(accessorId)
        }
    }

    /**
     * The mapper may return null for the given ids, in which case no sheet is shown; transfer
     * rights come from canManageFolder, which needs folderContext.
     */
    fun showAccessorUpdateSheet(accessorIds: Set<String>) {
        val sheetState = sheetStateMapper.createUpdateSheetState(
            allAccessorStates = screenState.accessors,
            accessorIds = accessorIds,
            currentUserCanTransferOwnership = canManageFolder()
        ) ?: return
        updateScreenState(screenState.copy(accessorUpdateSheetState = sheetState))
    }

    fun dismissAccessorUpdateSheet(toAccessorId: String) {
        updateScreenState(screenState.copy(transferOwnershipDialogState = null))
    }

    fun onEmailEntered(text: String) {
        val trimmed = text.trim()
        if (!ValidateUtil.isValidEmail(trimmed)) {
            showErrorDialog(R.string.Error, resourceProvider.getString(R.string.Email_not_valid))
            return
        }
        // Existing ids hold user emails and team uids, so a typed email matches an existing user
        // by email.
        if (trimmed in getExistingAccessorIds()) {
            showErrorDialog(R.string.Error, resourceProvider.getString(R.string.email_already_taken))
            return
        }
        // Local cache first.
        val cached = suggestionState.categories.findUserByEmail(trimmed)
        // A cached match is added like a tapped suggestion, including the sharing-restriction
        // check.
        if (cached != null) {
            addUserSuggestion(cached, suggestionState.categories)
            return
        }
        // When the cached user list may be capped, a user missing from it can still exist on the
        // server, so the server is searched before falling back to an invite.
        if (suggestionState.isUserLookupPossiblyCapped) {
            lookupCappedSuggestionsThenAddOrInvite(trimmed)
        } else {
            inviteByEmail(trimmed)
        }
    }

    /**
     * Offline shows the connection dialog and stops; a failed search shows the API error; a found
     * user is added; otherwise the email is invited.
     */
    private fun lookupCappedSuggestionsThenAddOrInvite(email: String) {
        coroutineHelper.launch {
            if (!checkOnline()) return@launch
            val lookupResult = withProgress {
                accessorSuggestionProvider.searchSuggestions(email, folderUid)
            }
            // Progress is shown only during the search itself; adding or inviting afterwards runs
            // its own progress handling.
            when (lookupResult) {
                is AccessorSuggestionProvider.Result.Failure ->
                    showErrorDialog(
                        R.string.Error,
                        ApiExts.errorMessage(lookupResult.errorJson)
                    )
                is AccessorSuggestionProvider.Result.Success -> {
                    // The match is looked up in the fresh search categories, not the cached ones,
                    // and restriction is checked against those same categories.
                    val match = lookupResult.categories.findUserByEmail(email)
                    if (match != null) {
                        addUserSuggestion(match, lookupResult.categories)
                        return@launch
                    }
                    inviteByEmail(email)
                }
            }
        }
    }

    /**
     * Resolves the picked contact to an email, then follows the same path as typing it; a null or
     * blank result is ignored.
     */
    fun onEmailContactPicked(uri: Uri) {
        coroutineHelper.launch {
            val email = pickEmailHelper.resolveEmail(uri)
            if (!email.isNullOrBlank()) onEmailEntered(email)
        }
    }

    /**
     * Closes the sheet, then resumes the waiting invite flow with true; with no invite pending
     * only the sheet is closed.
     */
    fun confirmInvite() {
        updateScreenState(screenState.copy(shareInviteSheetState = null))
        inviteDeferred?.complete(true)
    }

    /**
     * Resumes the waiting invite flow with false, so no invite is sent; completing an already
     * completed deferred has no effect.
     */
    fun cancelInvite() {
        updateScreenState(screenState.copy(shareInviteSheetState = null))
        inviteDeferred?.complete(false)
    }

    /**
     * Takes the ids from the removal sheet's items, so it works only while that sheet is shown;
     * the sheet is closed before the request starts.
     */
    fun removeSelectedAccessors() {
        val items = screenState.removeAccessorSheetState?.items ?: return
        val ids = items.map { it.id }.toSet()
        // Closed before removeAccessors runs, so the sheet is already gone by the time any offline
        // or error dialog appears.
        updateScreenState(screenState.copy(removeAccessorSheetState = null))
        removeAccessors(ids)
    }

    /**
     * Each access-type action maps to the matching AccessType; RemoveAccess only opens the removal
     * confirmation sheet, and nothing is removed until removeSelectedAccessors runs.
     */
    fun onAccessorUpdateAction(accessorIds: Set<String>, action: AccessorUpdateSheetActionItem) {
        // toSet copies the set, so the launched update keeps its ids even if the caller passed the
        // live selection set that clearSelection empties below.
        val ids = accessorIds.toSet()
        when (action) {
            AccessorUpdateSheetActionItem.Viewer -> updateAccessTypeForAccessors(AccessType.Viewer, ids)
            AccessorUpdateSheetActionItem.ShareManager -> updateAccessTypeForAccessors(AccessType.ShareManager, ids)
            AccessorUpdateSheetActionItem.ContentManager -> updateAccessTypeForAccessors(AccessType.ContentManager, ids)
            AccessorUpdateSheetActionItem.ContentAndShareManager -> updateAccessTypeForAccessors(AccessType.ContentAndShareManager, ids)
            AccessorUpdateSheetActionItem.FullManager -> updateAccessTypeForAccessors(AccessType.FullManager, ids)
            AccessorUpdateSheetActionItem.TransferOwnership -> transferOwnership(ids)
            AccessorUpdateSheetActionItem.RemoveAccess -> prepareRemoveAccessors(ids)
            AccessorUpdateSheetActionItem.LearnAboutPermissions -> navigateToScreen(ShareFolderAppScreen.AboutPermissions)
        }
        // The update sheet is closed after any action.
        updateScreenState(screenState.copy(accessorUpdateSheetState = null))
        // Learning about permissions keeps the current selection; every other action ends
        // selection mode.
        if (action != AccessorUpdateSheetActionItem.LearnAboutPermissions) {
            clearSelection()
        }
    }

    /**
     * Reloads only when the team is listed and its access type really changed. Example: Viewer to
     * ContentManager reloads; Viewer to Viewer, or a team not in the list, does nothing.
     */
    fun onTeamAccessChanged(teamUid: String, newAccessType: AccessType) {
        val currentAccessType = screenState.accessors
            .filterIsInstance<AccessorState.TeamState>()
            .firstOrNull { it.id == teamUid }
            ?.accessType
        if (currentAccessType != null && currentAccessType != newAccessType) {
            loadSuggestionsAndAccessors()
        }
    }

    fun clearRemoveAccessorSheet() {
        updateScreenState(screenState.copy(removeAccessorSheetState = null))
    }

    fun hideAccessorSheet() {
        updateScreenState(screenState.copy(transferOwnershipDialogState = null))
    }

    fun dismissAccessorSheetState() {
        updateScreenState(screenState.copy(accessorUpdateSheetState = null))
    }

    fun openAddAccessorSheet() {
        updateScreenState(screenState.copy(showAddAccessorSheet = true))
    }

    fun dismissAppScreen() {
        updateScreenState(screenState.copy(showAddAccessorSheet = false))
    }

    fun showRemoveSheetForSelection() {
        showAccessorUpdateSheet(selectedAccessorIds.toSet())
    }

    /**
     * Stores the search text; beginLoading resets it to an empty string when an add starts.
     */
    fun setSearchQuery(search: String) {
        updateScreenState(screenState.copy(searchQuery = search))
    }

    fun dismissInviteSheet() {
        updateScreenState(screenState.copy(errorDialogState = null))
    }

    fun dismissSuggestionSheet() {
        updateScreenState(screenState.copy(hideKeyboard = false))
    }

    fun dismissAccessSheet() {
        updateScreenState(screenState.copy(informationDialogState = null))
    }

    fun dismissRemoveSheet() {
        updateScreenState(screenState.copy(inviteSent = false))
    }

    /**
     * Runs the load in a new coroutine with the progress indicator on for its whole length.
     */
    internal fun loadSuggestionsAndAccessors() {
        coroutineHelper.launch {
            withProgress { loadSuggestionsAndAccessorsBody() }
        }
    }

    /** The folder's accessors and the sharing suggestions; see fetchSuggestionsAndAccessors. */
    private suspend fun loadSuggestionsAndAccessorsBody() = fetchSuggestionsAndAccessors()

    /**
     * Sort key passed to AccessorOrdering when a new accessor is merged into the list.
     */
    private fun getAccessorName(st: AccessorState): String {
        return when (st) {
            is AccessorState.TeamState -> st.name
            is AccessorState.UserState -> st.name
        }
    }

    /**
     * Team predicate for AccessorOrdering.sortAccessors.
     */
    private fun isTeam(st: AccessorState) = st is AccessorState.TeamState

    private fun isOwner(st: AccessorState): Boolean = st.accessType == AccessType.Owner

    /**
     * Shows the offline dialog and returns false when no network is available; callers return
     * before building or sending any request.
     */
    private fun checkOnline(): Boolean {
        if (networkStatus.isNetworkAvailable()) return true
        showErrorDialog(
            R.string.currently_offline,
            resourceProvider.getString(R.string.Connection_required_error)
        )
        return false
    }

    /**
     * The title comes from a string resource while the message is already a string, so API error
     * texts can be shown as they are; it replaces any current error dialog.
     */
    internal fun showErrorDialog(titleResId: Int, message: String) {
        updateScreenState(
            screenState.copy(
                errorDialogState = ErrorTypeDialogState(
                    title = resourceProvider.getString(titleResId),
                    text = message,
                    actionButton = resourceProvider.getString(R.string.OK)
                )
            )
        )
    }

    /**
     * Used for the sharing-restriction notice; it fills informationDialogState rather than the
     * error dialog.
     */
    private fun showInformationDialog(titleResId: Int, message: String) {
        updateScreenState(
            screenState.copy(
                informationDialogState = InformationTypeDialogState(
                    title = resourceProvider.getString(titleResId),
                    text = message,
                    dismissButtonText = resourceProvider.getString(R.string.OK)
                )
            )
        )
    }

    /**
     * Teams are keyed by uid and users by email, so the set can be checked against a typed email
     * and passed to the suggestion filter.
     */
    private fun getExistingAccessorIds(): Set<String> = screenState.accessors
        .mapTo(mutableSetOf()) { state ->
            when (state) {
                is AccessorState.TeamState -> state.id
                is AccessorState.UserState -> state.email
            }
        }

    /**
     * Reads the folder on the background context; a missing folder shows the empty state and
     * returns null.
     */
    private suspend fun loadFolder(): FolderContext? {
        // The elvis branch runs showEmptyState and then yields null to the caller.
        val folder = coroutineHelper.withBackground {
            driveFolderRepository.getFolder(folderUid)
        } ?: return null.also { showEmptyState() }

        // currentUserIsOwner is false when there is no local user, because a null uid never equals
        // the owner uid.
        val context = FolderContext(
            folderKey = folder.folderKey,
            ownerAccountUid = folder.ownerAccountUid,
            currentUserIsOwner = loginStatus.localUser?.uid == folder.ownerAccountUid
        )
        // The display name is read from the folder's data and written to the screen state here.
        val folderDisplayName = SubfolderDataHelper(folder.data).getFolderName()
        updateScreenState(screenState.copy(folderName = folderDisplayName))
        return context
    }

    /**
     * Shared by the cache path and the server-lookup path; a restricted user gets the information
     * dialog and is not added.
     */
    private fun addUserSuggestion(
        suggestion: AccessorSuggestion.ShareObjectUser,
        categories: AccessorSuggestionCategories
    ) {
        if (isSharingRestricted(suggestion, categories)) {
            showSharingRestrictedDialog(); return
        }
        addAccessorToFolder(AddAccessorCandidate.User(email = suggestion.email, accountUid = suggestion.accountUid))
    }

    /**
     * Both conditions must hold: the enforcement is on and the categories report the suggestion as
     * already shared.
     */
    private fun isSharingRestricted(suggestion: AccessorSuggestion.ShareObjectUser, categories: AccessorSuggestionCategories) =
        granularEnforcementsHelper.isSharingEnterpriseOutgoingRestricted && categories.isAlreadyShared(suggestion)

    private fun showSharingRestrictedDialog() =
        showInformationDialog(
            R.string.sharing_outside_restricted_title,
            resourceProvider.getString(R.string.sharing_outside_restricted_msg)
        )

    /**
     * Empties the id set, clears every row's selected flag, then drops the action mode, keeping
     * the set and the rows in step.
     */
    private fun clearSelection() {
        selectedAccessorIds.clear()
        deselectAll()
        updateScreenState(screenState.copy(actionModeState = null))
    }

    /**
     * Checks connectivity before any work. User and team adds run with progress shown; invite-only
     * opens the invite sheet and waits for the user's answer.
     */
    private fun addAccessorToFolder(candidate: AddAccessorCandidate) {
        coroutineHelper.launch {
            if (!checkOnline()) return@launch
            when (candidate) {
                is AddAccessorCandidate.User -> withProgress {
                    addUser(candidate)
                }
                is AddAccessorCandidate.Team -> withProgress {
                    addTeam(candidate)
                }
                is AddAccessorCandidate.InviteOnly -> {
                    // Suspends this coroutine until the invite sheet is confirmed or cancelled.
                    showShareInviteDialogAndAwait(candidate.email)
                }
            }
        }
    }

    /**
     * An email with no known account goes straight to the invite sheet.
     */
    private fun inviteByEmail(email: String) = addAccessorToFolder(AddAccessorCandidate.InviteOnly(email))

    /**
     * Only the first entry of each outcome list is used, checked in order: needing an invite, then
     * unavailable, then encrypted keys.
     */
    internal suspend fun addUser(candidate: AddAccessorCandidate.User) {
        val result = coroutineHelper.withBackground {
            keyExchangeFacade.encryptForUserEmail(folderContext.folderKey, candidate.email, candidate.accountUid)
        }
        when (result) {
            is FolderKeyExchangeEncryptorFacade.UserOutcome.Success -> {
                // A user who still needs an invite gets the invite sheet and no access request is
                // sent.
                val needsInvite = result.needingInvite.firstOrNull()
                if (needsInvite != null) {
                    showShareInviteDialogAndAwait(needsInvite.email)
                    return
                }
                // An unavailable user shows the reason given by the encryptor facade.
                val unav = result.unavailable.firstOrNull()
                if (unav != null) {
                    showErrorDialog(R.string.Error, unav.reason)
                    return
                }
                // The map key is used as the account uid in the request and the value as the
                // encrypted folder key.
                val encrypted = result.encryptedKeys.entries.firstOrNull()
                if (encrypted == null) {
                    showErrorDialog(
                        R.string.Error,
                        resourceProvider.getString(R.string.unknown_error)
                    )
                    return
                }
                // Built only after a key was encrypted, so a request always carries an encrypted
                // key.
                val request = accessUpdateRequestBuilder.buildUserRequest(
                    folderUid = folderUid,
                    accountUid = encrypted.key,
                    encryptedFolderKey = encrypted.value
                )
                sendAddRequestAndUpdateUi(request, candidate)
            }
            is FolderKeyExchangeEncryptorFacade.UserOutcome.Failure ->
                showErrorDialog(R.string.Error, result.message)
        }
    }

    /**
     * Encrypts the folder key for a team, then sends the add request; each failure shows an error
     * dialog and returns early.
     */
    internal suspend fun addTeam(candidate: AddAccessorCandidate.Team) {
        val result = coroutineHelper.withBackground {
            keyExchangeFacade.encryptForTeamUid(folderContext.folderKey, candidate.teamUid)
        }
        // The when yields the encrypted key to use, or returns from addTeam through
        // showErrorDialog, which returns Unit.
        val encryptedKey = when (result) {
            is FolderKeyExchangeEncryptorFacade.TeamOutcome.Success -> {
                val unav = result.unavailable.firstOrNull()
                if (unav != null) {
                    showErrorDialog(R.string.Error, unav.reason)
                    return
                }
                val enc = result.encryptedKeys.values.firstOrNull()
                if (enc == null) {
                    showErrorDialog(
                        R.string.Error,
                        resourceProvider.getString(R.string.unknown_error)
                    )
                    return
                }
                // A key of type encrypted_by_data_key is not used as returned; the folder key is
                // encrypted again against the team record read from the DAO.
                if (enc.encryptedKeyType == Folder.EncryptedKeyType.encrypted_by_data_key) {
                    // A team missing from the DAO becomes a Failed result with the unknown-error
                    // text instead of throwing.
                    val rawResult = coroutineHelper.withBackground {
                        val team = teamDao.get(candidate.teamUid)
                            ?: return@withBackground FolderKeyEncryptor.EncryptResult.Failed(
                                accessorId = candidate.teamUid,
                                displayName = candidate.teamName,
                                reason = resourceProvider.getString(R.string.unknown_error)
                            )
                        folderKeyEncryptor.encryptForTeamRecord(
                            folderKey = folderContext.folderKey,
                            team = team
                        )
                    }
                    // A failure reason that is null falls back to the unknown-error text.
                    when (rawResult) {
                        is FolderKeyEncryptor.EncryptResult.Encrypted -> rawResult.encryptedKey
                        is FolderKeyEncryptor.EncryptResult.Failed -> return showErrorDialog(
                            R.string.Error,
                            rawResult.reason
                                ?: resourceProvider.getString(R.string.unknown_error)
                        )
                    }
                } else {
                    // Any other key type is used as the facade returned it.
                    enc
                }
            }
            is FolderKeyExchangeEncryptorFacade.TeamOutcome.Failure ->
                return showErrorDialog(R.string.Error, result.message)
        }
        // The team request carries the team uid and whichever key the branches above produced.
        val request = accessUpdateRequestBuilder.buildTeamRequest(
            folderUid = folderUid,
            teamUid = candidate.teamUid,
            encryptedFolderKey = encryptedKey
        )
        sendAddRequestAndUpdateUi(request, candidate)
    }

    /**
     * After a successful request the new accessor is added to the local list without a reload, the
     * suggestions are filtered again, and a sync runs. On failure the message is shown and nothing
     * else changes.
     */
    private suspend fun sendAddRequestAndUpdateUi(
        request: UpdateFolderAccessUseCase.Request,
        candidate: AddAccessorCandidate
    ) {
        val result = coroutineHelper.withBackground {
            updateFolderAccessUseCase.execute(request)
        }
        // A failed request returns before the local list is touched.
        when (result) {
            is UpdateFolderAccessUseCase.UseCaseResult.Failure -> return showErrorDialog(R.string.Error, result.message)
            is UpdateFolderAccessUseCase.UseCaseResult.Success -> Unit
        }

        // Clears the search query and hides the keyboard once the add has gone through.
        beginLoading()
        // The mapper turns the candidate into a row state, so the new accessor appears at once.
        val newState = accessorStateMapper.fromCandidate(candidate)
        // The appended row is sorted into place by owner, team and name, using the functions
        // above.
        val newAccessors = AccessorOrdering.sortAccessors(
            screenState.accessors + newState,
            ::isOwner,
            ::isTeam,
            ::getAccessorName
        )
        updateScreenState(screenState.copy(accessors = newAccessors))
        // Reads screenState again, so the filter already sees the accessor added on the line above
        // and drops it from the suggestions.
        updateScreenState(screenState.copy(suggestionSections = getSuggestionsAndExisting()))
        // The sync runs last and is awaited, so the progress indicator of the calling withProgress
        // stays on until it ends.
        runSyncAfterUpdate()
    }

    /**
     * Filters the cached suggestion categories into sections against the current accessor ids, so
     * people who already have access are dropped.
     */
    fun getSuggestionsAndExisting() =
        // Re-filter cached categories against the now-current accessor set.
        shareSuggestionFilter.filterToSections(suggestionState.categories, getExistingAccessorIds())

    /**
     * Hides the keyboard, waits one sheet-animation length, shows the invite sheet, then suspends
     * until the user answers; a confirmed invite is sent in the background.
     */
    private suspend fun showShareInviteDialogAndAwait(email: String) {
        // A fresh deferred for each invite; confirmInvite or cancelInvite completes it.
        inviteDeferred = CompletableDeferred()
        updateScreenState(
            screenState.copy(
                hideKeyboard = true
            )
        )
        // The invite sheet appears only after this pause.
        delay(KeeperModalBottomSheetConstants.sheetAnimationDurationMillis)
        // The avatar uses initials and a color derived from the email itself, since no account
        // exists yet.
        updateScreenState(
            screenState.copy(
                shareInviteSheetState = ShareInviteSheetState(
                    email = email,
                    avatarData = KeeperAvatarData.InitialsAvatar(
                        colorResId = accountIconUtils.colorIndexFor(email),
                        initials = accountIconUtils.initials(email),
                    )
                )
            )
        )
        // Resumes with true from confirmInvite or false from cancelInvite.
        val confirmed = inviteDeferred!!.await()
        // Cleared so that later confirm or cancel calls find no invite pending.
        inviteDeferred = null
        if (!confirmed) return

        // The invite is sent on the background context only after a confirmation.
        val inviteResult = coroutineHelper.withBackground {
            sendShareInviteProcessor.runSendShareInvite(email)
        }
        // A failure shows the generic unknown-error text rather than a message from the result.
        when (inviteResult) {
            SendShareInviteProcessor.SendShareInviteResult.Success -> {
                beginLoading()
                // Set only when the invite was sent; a failed invite leaves it unset.
                updateScreenState(screenState.copy(inviteSent = true))
            }
            is SendShareInviteProcessor.SendShareInviteResult.Failure -> showErrorDialog(
                R.string.Error,
                resourceProvider.getString(R.string.unknown_error)
            )
        }
    }

    /**
     * Copies the one matching row with selected set to whether its id is currently in
     * selectedAccessorIds; all other rows stay as they are.
     */
    fun updateSelectionState(accessorId: String) {
        val isSelected = accessorId in selectedAccessorIds
        val newAccessors = screenState.accessors.map { state ->
            if (state.id == accessorId) when (state) {
                is AccessorState.UserState -> state.copy(selected = isSelected)
                is AccessorState.TeamState -> state.copy(selected = isSelected)
            } else state
        }
        updateScreenState(screenState.copy(accessors = newAccessors))
    }

    /**
     * Rebuilds every row with selected set to false; clearSelection calls it.
     */
    private fun deselectAll() {
        val newAccessors = screenState.accessors.map { state ->
            when (state) {
                is AccessorState.UserState -> state.copy(selected = false)
                is AccessorState.TeamState -> state.copy(selected = false)
            }
        }
        updateScreenState(screenState.copy(accessors = newAccessors))
    }

    /**
     * Hides the keyboard and empties the search query; it does not set isLoading.
     */
    private fun beginLoading() =
        updateScreenState(
            screenState.copy(
                hideKeyboard = true,
                searchQuery = ""
            )
        )

    /**
     * Updates the count only while selection mode is active; with no action mode the copy is null
     * and the mode stays off.
     */
    private fun updateSelectionCount(size: Int) {
        val newModeState = screenState.actionModeState?.copy(selectedItemsCount = size)
        updateScreenState(screenState.copy(actionModeState = newModeState))
    }

    /**
     * Creates the action mode with the given count, replacing any existing one.
     */
    private fun startSelectionMode(initialSelectedCount: Int) =
        updateScreenState(
            screenState.copy(
                actionModeState = ActionModeState(
                    selectedItemsCount = initialSelectedCount
                )
            )
        )

    /**
     * Sets the showEmpty flag; the back action and a missing folder lead here.
     */
    private fun showEmptyState() {
        updateScreenState(screenState.copy(showEmpty = true))
    }

    /** Shows the progress indicator while [block] runs, also when it fails. */
    private suspend fun <T> withProgress(block: suspend () -> T): T {
        // State writes are made on the main context, before and after the block.
        coroutineHelper.withMain {
            updateScreenState(screenState.copy(isLoading = true))
        }
        // On failure the indicator is turned off and the same throwable is rethrown, so callers
        // and the coroutine still see the failure, cancellation included.
        val result = try {
            block()
        } catch (t: Throwable) {
            coroutineHelper.withMain { updateScreenState(screenState.copy(isLoading = false)) }
            throw t
        }
        coroutineHelper.withMain {
            updateScreenState(screenState.copy(isLoading = false))
        }
        return result
    }

    /**
     * Only user rows can match; with no local user the uid is null and no row matches.
     */
    private fun isCurrentUser(accessor: AccessorState) =
        accessor is AccessorState.UserState && accessor.id == loginStatus.localUser?.uid

    /** True if the current user, directly or through one of their teams, holds a managing access type. */
    internal fun canCurrentUserManage(
        accessorStates: List<AccessorState>,
        currentUserTeamUids: Set<String>
    ): Boolean {
        // A direct user entry decides on its own; team entries are checked only when the user is
        // not listed. Example: user Viewer in a FullManager team gives false.
        val currentUserUid = loginStatus.localUser?.uid
        val userAccessType = accessorStates
            .filterIsInstance<AccessorState.UserState>()
            .firstOrNull { it.id == currentUserUid }
            ?.accessType
        // A listed user with a non-managing type returns false even when one of their teams holds
        // a managing type.
        if (userAccessType != null) {
            return isManagerAccessType(userAccessType)
        }
        // Without a direct entry, any of the user's teams holding a managing type is enough.
        return accessorStates
            .filterIsInstance<AccessorState.TeamState>()
            .filter { it.id in currentUserTeamUids }
            .any { isManagerAccessType(it.accessType) }
    }

    /**
     * ContentManager and Viewer are not managing types here.
     */
    private fun isManagerAccessType(accessType: AccessType) = accessType in setOf(
        AccessType.Owner,
        AccessType.FullManager,
        AccessType.ShareManager,
        AccessType.ContentAndShareManager,
    )

    /**
     * Narrower than canCurrentUserManage: only the owner or a direct FullManager user entry
     * qualifies; this value is passed as currentUserCanTransferOwnership.
     */
    private fun canManageFolder(): Boolean {
        val currentUserUid = loginStatus.localUser?.uid
        val isFullManager = screenState.accessors.any {
            it.id == currentUserUid && it.accessType == AccessType.FullManager
        }
        return folderContext.currentUserIsOwner || isFullManager
    }

    private fun transferOwnership(accessorIds: Set<String>) {
    }

    /**
     * Builds the removal confirmation items in the screen's list order; users are labelled by
     * email, teams by name, and the role label comes from the access type's string resource.
     */
    private fun prepareRemoveAccessors(accessorIds: Set<String>) {
        val accessors = screenState.accessors
        val itemsToRemove = accessors.filter { state -> state.id in accessorIds }
        // The item type tells the sheet whether each entry is a team or a user.
        val removeAccessorItems = itemsToRemove.map { accessor ->
            RemoveAccessorItem(
                id = accessor.id,
                avatarData = accessor.avatarData,
                displayName = when (accessor) {
                    is AccessorState.UserState -> accessor.email
                    is AccessorState.TeamState -> accessor.name
                },
                roleLabel = resourceProvider.getString(accessor.accessType.labelRes),
                type = if (accessor is AccessorState.TeamState) RemoveAccessorType.Team else RemoveAccessorType.User
            )
        }
        // Showing this sheet is the only effect; the removal itself waits for
        // removeSelectedAccessors.
        updateScreenState(
            screenState.copy(
                removeAccessorSheetState = RemoveAccessorSheetState(removeAccessorItems)
            )
        )
    }


    /**
     * Snapshots the accessor list before launching, so the request is built from the rows as they
     * were when the action was chosen.
     */
    private fun updateAccessTypeForAccessors(newAccessType: AccessType, accessorIds: Set<String>) {
        val accessors = screenState.accessors
        coroutineHelper.launch {
            if (!checkOnline()) return@launch
            withProgress {
                updateAccessTypeForAccessorsBody(accessorIds, newAccessType, accessors)
            }
        }
    }

    /**
     * The builder gets the ids, the new access type and the snapshot; a failure shows its message
     * and skips both the sync and the reload.
     */
    private suspend fun updateAccessTypeForAccessorsBody(
        accessorIds: Set<String>,
        newAccessType: AccessType,
        accessors: List<AccessorState>
    ) {
        val request = accessUpdateRequestBuilder.buildUpdateRequest(
            folderUid,
            accessorIds,
            newAccessType,
            accessors
        )
        val result = coroutineHelper.withBackground {
            updateFolderAccessUseCase.execute(request)
        }
        when (result) {
            is UpdateFolderAccessUseCase.UseCaseResult.Failure -> return showErrorDialog(R.string.Error, result.message)
            is UpdateFolderAccessUseCase.UseCaseResult.Success -> Unit
        }
        // Sync first, then reload, so the reload reads data that already includes the change.
        runSyncAfterUpdate()
        loadSuggestionsAndAccessors()
    }

    /**
     * Resolves ids to rows; ids not on screen are dropped, and with no match nothing is sent, not
     * even the offline check.
     */
    private fun removeAccessors(accessorIds: Set<String>) {
        val accessors = screenState.accessors
        val accessorsToRemove = accessors.filter { state -> state.id in accessorIds }
        if (accessorsToRemove.isEmpty()) return

        coroutineHelper.launch {
            if (!checkOnline()) return@launch
            withProgress {
                removeAccessorsBody(accessorsToRemove)
            }
        }
    }

    /**
     * Sends one request for all chosen rows; on success it syncs and reloads, on failure it shows
     * the message and stops.
     */
    private suspend fun removeAccessorsBody(accessorsToRemove: List<AccessorState>) {
        val request = accessUpdateRequestBuilder.buildRemoveRequest(
            folderUid = folderUid,
            selectedItems = accessorsToRemove
        )
        val result = coroutineHelper.withBackground {
            updateFolderAccessUseCase.execute(request)
        }
        when (result) {
            is UpdateFolderAccessUseCase.UseCaseResult.Failure -> return showErrorDialog(R.string.Error, result.message)
            is UpdateFolderAccessUseCase.UseCaseResult.Success -> Unit
        }
        runSyncAfterUpdate()
        loadSuggestionsAndAccessors()
    }

    /**
     * Awaited by callers, so any reload after it starts only once the sync has returned.
     */
    internal suspend fun runSyncAfterUpdate() {
        // Sync so that local folder data reflects the access change.
        coroutineHelper.withBackground {
            internetSyncFacade.runInternetSync()
        }
    }

    /**
     * Folder key and owner data loaded once per screen; equals and hashCode are written out
     * because the key is a ByteArray.
     */
    data class FolderContext(
        val folderKey: ByteArray,
        val ownerAccountUid: String,
        val currentUserIsOwner: Boolean,
    ) {
        /**
         * Compares the owner flag, the key bytes and the owner uid.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as FolderContext
            if (currentUserIsOwner != other.currentUserIsOwner) return false
            // contentEquals compares bytes, so two contexts with equal keys in separate arrays are
            // equal; the default array equality would compare identity.
            if (!folderKey.contentEquals(other.folderKey)) return false
            if (ownerAccountUid != other.ownerAccountUid) return false
            return true
        }

        /**
         * Combines the three fields with the usual multiplier of 31, matching the fields that
         * equals compares.
         */
        override fun hashCode(): Int {
            var result = currentUserIsOwner.hashCode()
            // contentHashCode keeps the hash consistent with the byte-wise equals above.
            result = 31 * result + folderKey.contentHashCode()
            result = 31 * result + ownerAccountUid.hashCode()
            return result
        }
    }

    /**
     * Snapshot of the most recent suggestions; [byKey] indexes them by suggestion key so that
     * tapping a row can recover the original suggestion.
     */
    data class SuggestionState(
        val categories: AccessorSuggestionCategories = AccessorSuggestionCategories(),
        val byKey: Map<String, AccessorSuggestion> = mutableMapOf(),
        val isUserLookupPossiblyCapped: Boolean = false,
    )

}
