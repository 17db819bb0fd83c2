/*
 * Drives a screen for one team's access to a folder: it loads the team's members, filters them by
 * a search, and changes or removes the team's access level. All UI state lives in one Compose
 * MutableState holding a TeamDetailScreenState, and every change replaces it with a copy through
 * setScreenState, so observers see each update. initialize must run before any other call, because
 * it sets the lateinit ids and the team accessor state that the later actions read. Server work
 * runs in coroutines launched by CoroutineHelper and wrapped in withProgress. Results come back as
 * new screen state: an error dialog, updated members, or a one-shot flag that the UI resets with
 * the matching clear method.
 */
package com.peldenia.android_apps.keeper.foldershareimpl

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.accountapi.AccountIconUtils
import com.peldenia.android_apps.keeper.common.sharing.TeamDetailScreenState
import com.peldenia.android_apps.keeper.common.sharing.TeamMemberState
import com.peldenia.android_apps.keeper.compose.KeeperAvatarData
import com.peldenia.android_apps.keeper.compose.sharing.AccessorPermission
import com.peldenia.android_apps.keeper.compose.sharing.AccessorUpdateSheetActionItem
import com.peldenia.android_apps.keeper.compose.sharing.AccessorUpdateSheetState
import com.peldenia.android_apps.keeper.compose.sharing.AccessorsInfoState
import com.peldenia.android_apps.keeper.compose.sharing.RemoveAccessorItem
import com.peldenia.android_apps.keeper.compose.sharing.RemoveAccessorSheetState
import com.peldenia.android_apps.keeper.compose.sharing.RemoveAccessorType
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialogState
import com.peldenia.android_apps.keeper.folderapi.remove.UpdateFolderAccessUseCase
import com.peldenia.android_apps.keeper.folderapi.team.GetTeamMembersUseCase
import com.peldenia.android_apps.keeper.foldershareimpl.compose.AccessType
import com.peldenia.android_apps.keeper.foldershareimpl.compose.AccessorState
import com.peldenia.android_apps.keeper.httpapi.NetworkStatus
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Hilt injects the use cases and helpers; contextProvider is not kept as a field and is only used
 * to build coroutineHelper.
 */
@HiltViewModel
class TeamDetailViewModel @Inject constructor(
    private val getTeamMembersUseCase: GetTeamMembersUseCase,
    private val updateFolderAccessUseCase: UpdateFolderAccessUseCase,
    private val accessUpdateRequestBuilder: AccessUpdateRequestBuilder,
    private val networkStatus: NetworkStatus,
    private val resourceProvider: ResourceProvider,
    private val accountIconUtils: AccountIconUtils,
    contextProvider: CoroutineContextProvider,
) : ViewModel() {

    /**
     * Set by the first initialize call, so repeated calls return early and keep the ids, the
     * access type and the members already loaded.
     */
    private var initialized = false

    /**
     * Like the other lateinit fields, this is read by the action methods, so calling them before
     * initialize throws UninitializedPropertyAccessException.
     */
    private lateinit var teamUid: String
    private lateinit var folderUid: String
    /**
     * The team in accessor form, passed to the request builder; its accessType is replaced after a
     * successful update so the next request starts from the confirmed level.
     */
    private lateinit var teamAccessorState: AccessorState.TeamState
    /**
     * Readable from outside but changed only here: set in initialize, then only after the server
     * accepts an update.
     */
    lateinit var currentAccessType: AccessType
        private set

    private val screenState: MutableState<TeamDetailScreenState> = mutableStateOf(TeamDetailScreenState())

    val currentScreenState: TeamDetailScreenState
        get() = screenState.value

    /**
     * Built on viewModelScope, so coroutines it launches are cancelled when the view model is
     * cleared.
     */
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    // Runs only once per view model instance.
    fun initialize(
        teamUid: String,
        teamName: String,
        accessType: AccessType,
        folderUid: String,
        canUpdateAccess: Boolean,
    ) {
        if (initialized) return
        initialized = true

        this.teamUid = teamUid
        this.folderUid = folderUid
        this.currentAccessType = accessType
        // A team always gets the fixed teal team avatar and starts unselected, whatever the caller
        // passes.
        this.teamAccessorState = AccessorState.TeamState(
            id = teamUid,
            selected = false,
            avatarData = KeeperAvatarData.TeamAvatar(colorResId = R.color.profile_teal),
            name = teamName,
            accessType = accessType,
        )

        // canUpdateAccess is stored as canUpdateRole in the screen state.
        setScreenState(
            screenState.value.copy(
                teamName = teamName,
                canUpdateRole = canUpdateAccess,
            )
        )

        // Members load asynchronously, so members and filteredMembers stay at their defaults until
        // the request succeeds.
        loadMembers(teamUid)
    }

    fun setScreenState(state: TeamDetailScreenState) {
        screenState.value = state
    }

    fun showAccessorUpdateSheet() {
        // For an Owner this is null, so the sheet opens with no permission preselected.
        val accessorPermission = toAccessorPermission(currentAccessType)
        // The name shown comes from the screen state's teamName, which initialize set to the same
        // value as teamAccessorState.name.
        val accessorInfo = teamAccessorState.run {
            AccessorsInfoState.SingleAccessorInfoState(
                accessorId = teamUid,
                avatarData = avatarData,
                name = screenState.value.teamName
            )
        }
        setScreenState(
            screenState.value.copy(
                accessorUpdateSheetState = AccessorUpdateSheetState(
                    accessorsInfoState = accessorInfo,
                    selectedPermission = accessorPermission,
                )
            )
        )
    }

    fun clearAccessorUpdateSheet() {
        setScreenState(screenState.value.copy(accessorUpdateSheetState = null))
    }

    fun clearAccessorSheet() {
        setScreenState(screenState.value.copy(removeAccessorSheetState = null))
    }

    fun clearErrorDialog() {
        setScreenState(screenState.value.copy(errorDialogState = null))
    }

    /**
     * This resets the teamRemoved flag, not a sheet; it is the acknowledgement after a successful
     * removal.
     */
    fun clearRemoveSheet() {
        setScreenState(screenState.value.copy(teamRemoved = false))
    }

    fun clearAboutPermissionsNavigation() {
        setScreenState(screenState.value.copy(navigateToAboutPermissions = false))
    }

    fun onAccessorUpdateSheetActionItemClick(
        accessors: Set<AccessorState>,
        item: AccessorUpdateSheetActionItem
    ) {
        // Only the five permission items reach the network code below; the other three branches
        // return early.
        val newAccessType = when (item) {
            AccessorUpdateSheetActionItem.Viewer -> AccessType.Viewer
            AccessorUpdateSheetActionItem.ShareManager -> AccessType.ShareManager
            AccessorUpdateSheetActionItem.ContentManager -> AccessType.ContentManager
            AccessorUpdateSheetActionItem.ContentAndShareManager -> AccessType.ContentAndShareManager
            AccessorUpdateSheetActionItem.FullManager -> AccessType.FullManager
            // Transfer ownership is not handled for a team: nothing changes and the update sheet
            // stays open.
            AccessorUpdateSheetActionItem.TransferOwnership -> {
                return
            }
            AccessorUpdateSheetActionItem.RemoveAccess -> {
                // Removing calls no server yet; it swaps the update sheet for a confirmation
                // sheet, and the request is sent only from onRemoveConfirmed.
                setScreenState(
                    screenState.value.copy(
                        accessorUpdateSheetState = null,
                        removeAccessorSheetState = RemoveAccessorSheetState(
                            items = listOf(
                                RemoveAccessorItem(
                                    id = teamUid,
                                    avatarData = teamAccessorState.avatarData,
                                    displayName = screenState.value.teamName,
                                    roleLabel = resourceProvider.getString(currentAccessType.labelRes),
                                    type = RemoveAccessorType.Team,
                                )
                            )
                        )
                    )
                )
                return
            }
            // Sets a navigation flag instead of navigating, and closes the sheet;
            // clearAboutPermissionsNavigation resets the flag.
            AccessorUpdateSheetActionItem.LearnAboutPermissions -> {
                setScreenState(
                    screenState.value.copy(
                        accessorUpdateSheetState = null,
                        navigateToAboutPermissions = true,
                    )
                )
                return
            }
        }

        // The sheet closes before the offline check, so it is gone even when no request is sent.
        setScreenState(screenState.value.copy(accessorUpdateSheetState = null))

        coroutineHelper.launch {
            // When offline, an error dialog is shown at once and the progress indicator is never
            // shown.
            if (!networkStatus.isNetworkAvailable()) {
                showErrorDialog(resourceProvider.getString(R.string.currently_offline))
                return@launch
            }
            withProgress {
                // The current teamAccessorState is passed so the builder sees the level the team
                // had before this change.
                val request = accessUpdateRequestBuilder.buildUpdateRequest(
                    folderUid = folderUid,
                    accessorIds = setOf(teamAccessorState.id),
                    accessType = newAccessType,
                    currentAccessorStates = listOf(teamAccessorState),
                )
                when (val result = coroutineHelper.withContext {
                    updateFolderAccessUseCase.execute(request)
                }) {
                    is UpdateFolderAccessUseCase.UseCaseResult.Success -> {
                        // On success both copies of the level are updated, so later sheets and
                        // labels show the new role; on failure both keep the old level and only
                        // the dialog appears.
                        currentAccessType = newAccessType
                        teamAccessorState = teamAccessorState.copy(accessType = newAccessType)
                    }
                    is UpdateFolderAccessUseCase.UseCaseResult.Failure -> {
                        showErrorDialog(result.message)
                    }
                }
            }
        }
    }

    fun onRemoveConfirmed() {
        // The confirmation sheet closes first, so a failure surfaces as an error dialog rather
        // than a sheet still on screen.
        setScreenState(screenState.value.copy(removeAccessorSheetState = null))

        coroutineHelper.launch {
            if (!networkStatus.isNetworkAvailable()) {
                showErrorDialog(resourceProvider.getString(R.string.currently_offline))
                return@launch
            }
            withProgress {
                val request = accessUpdateRequestBuilder.buildRemoveRequest(
                    folderUid = folderUid,
                    selectedItems = listOf(teamAccessorState),
                )
                when (val result = coroutineHelper.withContext {
                    updateFolderAccessUseCase.execute(request)
                }) {
                    is UpdateFolderAccessUseCase.UseCaseResult.Success -> {
                        // Stays true until clearRemoveSheet resets it; currentAccessType and
                        // teamAccessorState are left unchanged.
                        setScreenState(screenState.value.copy(teamRemoved = true))
                    }
                    is UpdateFolderAccessUseCase.UseCaseResult.Failure -> {
                        showErrorDialog(result.message)
                    }
                }
            }
        }
    }

    fun filterMembers(search: String) {
        // A blank or whitespace-only query shows the full member list without filtering.
        val filtered = if (search.isBlank()) {
            screenState.value.members
        } else {
            // Matching is a case-insensitive substring test on name or email; for example, the
            // query "  Ann " becomes "ann" and matches the name "Joanna".
            val lowerQuery = search.trim().lowercase()
            screenState.value.members.filterIsInstance<TeamMemberState>().filter {
                it.name.lowercase().contains(lowerQuery) ||
                    it.email.lowercase().contains(lowerQuery)
            }
        }
        // The untrimmed query is stored as typed, while filtering uses the trimmed form.
        setScreenState(
            screenState.value.copy(
                search = search,
                filteredMembers = filtered,
            )
        )
    }

    fun loadMembers(teamUid: String) {
        coroutineHelper.launch {
            withProgress {
                when (val result = coroutineHelper.withContext {
                    getTeamMembersUseCase.execute(teamUid)
                }) {
                    is GetTeamMembersUseCase.UseCaseResult.Success -> {
                        // Sorting lowercases names, so "bob" and "Alice" come out as Alice, then
                        // bob.
                        val sorted = result.members.sortedBy { it.name.lowercase() }
                        val memberStates = sorted.map { member ->
                            TeamMemberState(
                                name = member.name,
                                email = member.email,
                                avatar = KeeperAvatarData.InitialsAvatar(
                                    initials = accountIconUtils.initials(member.name),
                                    colorResId = accountIconUtils.colorIndexFor(member.name),
                                ),
                            )
                        }
                        // Both lists get the full sorted result, so a search entered before
                        // loading finishes is not applied to the new list until filterMembers runs
                        // again.
                        setScreenState(
                            screenState.value.copy(
                                members = memberStates,
                                filteredMembers = memberStates,
                            )
                        )
                    }
                    is GetTeamMembersUseCase.UseCaseResult.Failure -> {
                        showErrorDialog(result.message)
                    }
                }
            }
        }
    }

    /**
     * Every failure path funnels through here; a new error replaces any dialog already in the
     * state.
     */
    private fun showErrorDialog(message: String) {
        setScreenState(
            screenState.value.copy(
                errorDialogState = ErrorTypeDialogState(
                    title = resourceProvider.getString(R.string.Error),
                    text = message,
                    actionButton = resourceProvider.getString(R.string.OK))
            )
        )
    }

    /**
     * Maps each access type to the sheet's permission; Owner has no matching permission and gives
     * null.
     */
    fun toAccessorPermission(accessType: AccessType): AccessorPermission? {
        return when (accessType) {
            AccessType.Viewer -> AccessorPermission.Viewer
            AccessType.ShareManager -> AccessorPermission.ShareManager
            AccessType.ContentManager -> AccessorPermission.ContentManager
            AccessType.ContentAndShareManager -> AccessorPermission.ContentAndShareManager
            AccessType.FullManager -> AccessorPermission.FullManager
            AccessType.Owner -> null
        }
    }

    // Shows the progress indicator while the block runs, hiding it again even if the block throws.
    private suspend fun <T> withProgress(block: suspend () -> T): T {
        // The progress flag is one boolean in the screen state, written via runOnMain; the block's
        // result is returned unchanged.
        coroutineHelper.runOnMain {
            setScreenState(screenState.value.copy(showProgress = true))
        }
        try {
            return block()
        } finally {
            coroutineHelper.runOnMain {
                setScreenState(screenState.value.copy(showProgress = false))
            }
        }
    }
}
