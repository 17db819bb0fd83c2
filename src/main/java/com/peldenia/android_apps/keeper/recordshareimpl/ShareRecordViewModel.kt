package com.peldenia.android_apps.keeper.recordshareimpl

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.accountapi.AccountIconUtils
import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRecordRepository
import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRepository
import com.peldenia.android_apps.keeper.common.drive.GetRecordAccessUseCase
import com.peldenia.android_apps.keeper.common.drive.UpdateRecordSharingUseCase
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.sharing.AccessorDetailsService
import com.peldenia.android_apps.keeper.common.sharing.SendShareInviteProcessor
import com.peldenia.android_apps.keeper.common.sharing.keyexchange.RecordKeyExchangeEncryptorFacade
import com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.accessorsuggestion.AccessorSuggestion
import com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.accessorsuggestion.AccessorSuggestionCategories
import com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.accessorsuggestion.AccessorSuggestionProvider
import com.peldenia.android_apps.keeper.common.subfolders.SubfolderDataHelper
import com.peldenia.android_apps.keeper.common.sync.InternetSyncFacade
import com.peldenia.android_apps.keeper.compose.KeeperAvatarData
import com.peldenia.android_apps.keeper.compose.sharing.RemoveAccessorItem
import com.peldenia.android_apps.keeper.compose.sharing.RemoveAccessorSheetState
import com.peldenia.android_apps.keeper.compose.sharing.RemoveAccessorType
import com.peldenia.android_apps.keeper.compose.sharing.ShareInviteSheetState
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialogState
import com.peldenia.android_apps.keeper.recordapi.remove.TransferRecordOwnershipUseCase
import com.peldenia.android_apps.keeper.recordapi.remove.UnlinkDriveRecordFromFolderUseCase
import com.peldenia.android_apps.keeper.recordshareimpl.compose.AccessType
import com.peldenia.android_apps.keeper.recordshareimpl.compose.AccessorState
import com.peldenia.android_apps.keeper.recordshareimpl.compose.ActionModeState
import com.peldenia.android_apps.keeper.recordshareimpl.compose.ExitState
import com.peldenia.android_apps.keeper.recordshareimpl.compose.RecordFolderState
import com.peldenia.android_apps.keeper.recordshareimpl.compose.RecordSummaryState
import com.peldenia.android_apps.keeper.recordshareimpl.compose.ShareRecordAppScreen
import com.peldenia.android_apps.keeper.recordshareimpl.compose.ShareRecordScreenState
import com.peldenia.android_apps.keeper.utils.ValidateUtil
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import com.veltalix.proto.Folder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The share-record screen: who has access to one record (users and teams), adding a user or team
 * by email or suggestion, changing or removing their access, handing ownership to another user, and
 * the Keeper Drive folders that hold the record.
 */
@HiltViewModel
internal class ShareRecordViewModel @Inject constructor(
    internal val recordDaoFacade: RecordDaoFacade,
    internal val recordAccessUseCase: GetRecordAccessUseCase,
    internal val updateRecordSharingUseCase: UpdateRecordSharingUseCase,
    internal val keyExchangeEncryptor: RecordKeyExchangeEncryptorFacade,
    internal val transferRecordOwnershipUseCase: TransferRecordOwnershipUseCase,
    internal val unlinkDriveRecordFromFolderUseCase: UnlinkDriveRecordFromFolderUseCase,
    internal val suggestionProvider: AccessorSuggestionProvider,
    internal val accessorDetailsService: AccessorDetailsService,
    internal val driveFolderRecordRepository: DriveFolderRecordRepository,
    private val driveFolderRepository: DriveFolderRepository,
    internal val accessorMapper: RecordAccessorStateMapper,
    private val sheetStateMapper: AccessorUpdateSheetStateMapper,
    private val sendShareInviteProcessor: SendShareInviteProcessor,
    internal val syncContext: InternetSyncFacade,
    private val loginStatus: LoginStatus,
    private val accountIconUtils: AccountIconUtils,
    internal val resources: ResourceProvider,
    contextProvider: CoroutineContextProvider,
) : ViewModel() {

    internal val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    var screenState: ShareRecordScreenState by mutableStateOf(ShareRecordScreenState())
        private set

    /** The same state under the name that the screen's helpers read. */
    internal val state: ShareRecordScreenState get() = screenState

    internal var recordUid: String = ""
        private set

    internal var recordContext: RecordContext = RecordContext(null)
        private set

    private var suggestionState = SuggestionState()
    private val selectedIds = mutableSetOf<String>()

    /** Called on every recomposition; only a new uid loads the record. */
    fun setRecordUid(uid: String) {
        if (uid == recordUid) return
        recordUid = uid
        coroutineHelper.launch {
            reloadRecord()
            reloadAccessors()
            reloadFolders()
        }
    }

    fun setRecordTitle(title: String) {
        if (title != screenState.recordName) updateState(screenState.copy(recordName = title))
    }

    internal fun updateState(newState: ShareRecordScreenState) {
        screenState = newState
    }

    internal fun setRecordContext(context: RecordContext) {
        recordContext = context
    }

    internal fun showError(titleRes: Int, message: String) {
        updateState(
            screenState.copy(
                showProgress = false,
                errorDialogState = ErrorTypeDialogState(
                    title = resources.getString(titleRes),
                    text = message,
                    actionButton = resources.getString(R.string.OK)
                )
            )
        )
    }

    internal suspend fun getRecord(): Record? = coroutineHelper.ioContext { recordDaoFacade.getRecord(recordUid) }

    internal suspend fun reloadRecord() {
        val record = getRecord() ?: return showError(R.string.Error, resources.getString(R.string.unknown_error))
        setRecordContext(RecordContext(record.recordKey))
        updateState(
            screenState.copy(
                recordName = record.title,
                recordSummaryState = RecordSummaryState(
                    defaultIconResId = R.drawable.ic_description_black_24dp,
                    iconFetcherData = null,
                    subtitle = if (record.isOwner()) resources.getString(R.string.owner) else ""
                )
            )
        )
    }

    /** Loads the accessors, the suggestions and the current user's right to change access. */
    internal suspend fun reloadAccessors() {
        updateState(screenState.copy(showProgress = true))
        val suggestions = coroutineHelper.ioContext { suggestionProvider.getSuggestions(recordUid) }
        val resolved = (suggestions as? AccessorSuggestionProvider.Result.Success)?.let {
            coroutineHelper.ioContext { accessorDetailsService.resolveDetails(it.shareObjectsResponse) }
        }
        if (suggestions is AccessorSuggestionProvider.Result.Success) {
            suggestionState = SuggestionState(suggestions.categories, suggestions.categories.toMap())
        }
        when (val access = coroutineHelper.ioContext { recordAccessUseCase.fetchRecordAccess(recordUid) }) {
            is GetRecordAccessUseCase.UseCaseResult.Failure -> showError(R.string.Error, access.message)
            is GetRecordAccessUseCase.UseCaseResult.Success -> {
                val currentUserUid = loginStatus.localUser?.uid
                updateState(
                    screenState.copy(
                        showProgress = false,
                        accessorStates = accessorMapper.mapAccessorStates(access.accessors, resolved),
                        canUpdateAccess = access.accessors.any { it.accessTypeUid == currentUserUid && it.canUpdateAccess },
                    )
                )
                updateState(screenState.copy(suggestions = buildSuggestions(screenState.search)))
            }
        }
    }

    /** The Keeper Drive folders that hold the record, with the number of records in each. */
    internal suspend fun reloadFolders() {
        val folders = coroutineHelper.ioContext {
            driveFolderRecordRepository.getRecordKeysByUid(recordUid).mapNotNull { key ->
                val folderUid = key.folderUid ?: return@mapNotNull null
                val folder = driveFolderRepository.getFolder(folderUid) ?: return@mapNotNull null
                RecordFolderState(
                    uid = folderUid,
                    name = SubfolderDataHelper(folder.data).getFolderName(),
                    recordCount = driveFolderRecordRepository.getRecordKeysForFolder(folderUid).size
                )
            }
        }
        updateState(screenState.copy(folderStates = folders))
    }

    fun onSearchChange(search: String) {
        updateState(screenState.copy(search = search, suggestions = buildSuggestions(search)))
    }

    /** Emails and team names not yet on the record that contain the search text. */
    private fun buildSuggestions(search: String): List<String> {
        val existing = screenState.accessorStates.map { it.id }.toSet()
        return suggestionState.byKey.values.mapNotNull { suggestion ->
            when (suggestion) {
                is AccessorSuggestion.ShareObjectUser ->
                    suggestion.email.takeIf { suggestion.accountUid !in existing }
                is AccessorSuggestion.ShareObjectTeam ->
                    suggestion.teamName.takeIf { suggestion.teamUid !in existing }
            }
        }.filter { it.contains(search.trim(), ignoreCase = true) }.distinct()
    }

    fun onSearchSuggestionSelected(text: String) {
        val team = suggestionState.byKey.values.filterIsInstance<AccessorSuggestion.ShareObjectTeam>()
            .firstOrNull { it.teamName == text }
        if (team != null) {
            clearSearch()
            coroutineHelper.launch { addAccessor(AddRecordAccessorCandidate.Team(team.teamUid, team.teamName)) }
        } else {
            onAddNewUserClick(text)
        }
    }

    /** Adds a user by email; an email that is not a Keeper user gets an invite instead. */
    fun onAddNewUserClick(email: String) {
        val trimmed = email.trim()
        if (!ValidateUtil.isValidEmail(trimmed)) {
            return showError(R.string.Error, resources.getString(R.string.Email_not_valid))
        }
        clearSearch()
        coroutineHelper.launch {
            val user = suggestionState.categories.findUserByEmail(trimmed) ?: run {
                val lookup = coroutineHelper.ioContext { suggestionProvider.searchSuggestions(trimmed, recordUid) }
                (lookup as? AccessorSuggestionProvider.Result.Success)?.categories?.findUserByEmail(trimmed)
            }
            if (user == null) {
                updateState(
                    screenState.copy(
                        shareInviteSheetState = ShareInviteSheetState(
                            email = trimmed,
                            avatarData = KeeperAvatarData.InitialsAvatar(
                                colorResId = accountIconUtils.colorIndexFor(trimmed),
                                initials = accountIconUtils.initials(trimmed)
                            )
                        )
                    )
                )
            } else if (screenState.accessorStates.any { it.id == user.accountUid }) {
                showError(R.string.Error, resources.getString(R.string.email_already_taken))
            } else {
                addAccessor(AddRecordAccessorCandidate.User(user.email, user.accountUid))
            }
        }
    }

    private suspend fun addAccessor(candidate: AddRecordAccessorCandidate) {
        val recordKey = recordContext.recordKey
            ?: return showError(R.string.Error, resources.getString(R.string.unknown_error))
        updateState(screenState.copy(showProgress = true))
        val encrypted = when (candidate) {
            is AddRecordAccessorCandidate.User -> when (
                val outcome = coroutineHelper.ioContext {
                    keyExchangeEncryptor.encryptForUser(recordKey, candidate.email, candidate.accountUid)
                }
            ) {
                is RecordKeyExchangeEncryptorFacade.UserOutcome.Failure -> return showError(R.string.Error, outcome.message)
                is RecordKeyExchangeEncryptorFacade.UserOutcome.Success -> outcome.encryptedKeys
            }
            is AddRecordAccessorCandidate.Team -> when (
                val outcome = coroutineHelper.ioContext {
                    keyExchangeEncryptor.encryptForTeams(recordKey, listOf(candidate.teamUid))
                }
            ) {
                is RecordKeyExchangeEncryptorFacade.TeamOutcome.Failure -> return showError(R.string.Error, outcome.message)
                is RecordKeyExchangeEncryptorFacade.TeamOutcome.Success -> outcome.encryptedKeys
            }
            is AddRecordAccessorCandidate.InviteOnly -> return onAddNewUserClick(candidate.email)
        }
        val entry = encrypted.entries.firstOrNull()
            ?: return showError(R.string.Error, resources.getString(R.string.unknown_error))
        val result = coroutineHelper.ioContext {
            updateRecordSharingUseCase.shareRecord(
                recordUid, entry.key, entry.value.encryptedKey, entry.value.useEccKey, Folder.AccessRoleType.VIEWER
            )
        }
        handleSharingResult(result)
    }

    private suspend fun handleSharingResult(result: UpdateRecordSharingUseCase.UseCaseResult) {
        when (result) {
            is UpdateRecordSharingUseCase.UseCaseResult.Failure -> return showError(R.string.Error, result.message)
            is UpdateRecordSharingUseCase.UseCaseResult.PartialSuccess -> showError(
                R.string.Error,
                result.failedEntries.firstOrNull()?.message ?: resources.getString(R.string.unknown_error)
            )
            else -> Unit
        }
        coroutineHelper.ioContext { syncContext.runInternetSync() }
        reloadAccessors()
    }

    private fun clearSearch() = updateState(screenState.copy(search = "", clearFocus = true))

    fun onFocusCleared() = updateState(screenState.copy(clearFocus = false))

    fun onShareInviteConfirmed() {
        val email = screenState.shareInviteSheetState?.email ?: return
        updateState(screenState.copy(shareInviteSheetState = null))
        coroutineHelper.launch {
            when (val result = coroutineHelper.ioContext { sendShareInviteProcessor.runSendShareInvite(email) }) {
                is SendShareInviteProcessor.SendShareInviteResult.Failure -> showError(R.string.Error, result.errorStatus)
                else -> updateState(screenState.copy(showInviteSentSnackbar = true))
            }
        }
    }

    fun onShareInviteSheetDismissed() = updateState(screenState.copy(shareInviteSheetState = null))

    fun onInviteSentSnackbarShown() = updateState(screenState.copy(showInviteSentSnackbar = false))

    /**
     * A tap on a team opens its members; a tap on a user opens the access sheet. In selection mode,
     * and for a long press, the accessor is selected or deselected instead. The owner and the
     * current user are never selectable.
     */
    fun onAccessorClick(accessor: AccessorState, isLongClick: Boolean) {
        if (accessor.accessType == AccessType.Owner || accessor.id == loginStatus.localUser?.uid) return
        if (screenState.actionModeState != null || isLongClick) {
            if (!screenState.canUpdateAccess) return
            if (!selectedIds.add(accessor.id)) selectedIds.remove(accessor.id)
            updateSelection()
            return
        }
        when (accessor) {
            is AccessorState.TeamState -> updateState(
                screenState.copy(navigateToScreen = ShareRecordAppScreen.TeamDetail(accessor.id, accessor.name))
            )
            is AccessorState.UserState -> if (screenState.canUpdateAccess) showAccessorUpdateSheet(setOf(accessor.id))
        }
    }

    private fun updateSelection() {
        updateState(
            screenState.copy(
                accessorStates = screenState.accessorStates.map {
                    when (it) {
                        is AccessorState.UserState -> it.copy(selected = it.id in selectedIds)
                        is AccessorState.TeamState -> it.copy(selected = it.id in selectedIds)
                    }
                },
                actionModeState = if (selectedIds.isEmpty()) null else ActionModeState(selectedIds.size)
            )
        )
    }

    private fun clearSelection() {
        selectedIds.clear()
        updateSelection()
    }

    private fun showAccessorUpdateSheet(ids: Set<String>) {
        val sheet = sheetStateMapper.buildSheetState(
            allAccessorStates = screenState.accessorStates,
            accessorIds = ids,
            currentUserCanTransferOwnership = screenState.accessorStates.any {
                it.id == loginStatus.localUser?.uid && it.accessType == AccessType.Owner
            }
        ) ?: return
        updateState(screenState.copy(accessorUpdateSheetState = sheet))
    }

    fun onActionModeEditPermissionsClick() = showAccessorUpdateSheet(selectedIds.toSet())

    /** A new access type for the accessor (and the rest of the selection); Owner hands the record over. */
    fun onAccessorUpdateSheetActionItemClick(accessor: AccessorState, accessType: AccessType) {
        val ids = if (accessor.id in selectedIds) selectedIds.toSet() else setOf(accessor.id)
        updateState(screenState.copy(accessorUpdateSheetState = null))
        if (accessType == AccessType.Owner) {
            val email = (accessor as? AccessorState.UserState)?.email ?: return
            updateState(screenState.copy(transferOwnershipToEmail = email))
            return
        }
        clearSelection()
        coroutineHelper.launch { applyAccessType(accessType, ids) }
    }

    /** Gives the accessors with these ids the access type, then reloads the accessors. */
    internal suspend fun applyAccessType(accessType: AccessType, ids: Set<String>) {
        updateState(screenState.copy(showProgress = true))
        val role = accessorMapper.toAccessRoleType(accessType)
        val result = coroutineHelper.ioContext {
            updateRecordSharingUseCase.updateSharing(recordUid, ids.associateWith { role })
        }
        handleSharingResult(result)
    }

    internal suspend fun applyAccessTypeToAccessors(accessType: AccessType, accessors: List<AccessorState>) =
        applyAccessType(accessType, accessors.map { it.id }.toSet())

    /** Asks for confirmation before the given accessors lose their access. */
    fun onRemoveAccessorsClick(ids: Set<String>) {
        val items = screenState.accessorStates.filter { it.id in ids }.map { accessor ->
            RemoveAccessorItem(
                id = accessor.id,
                avatarData = accessor.avatarData,
                displayName = when (accessor) {
                    is AccessorState.UserState -> accessor.email
                    is AccessorState.TeamState -> accessor.name
                },
                roleLabel = resources.getString(accessor.accessType.label),
                type = if (accessor is AccessorState.TeamState) RemoveAccessorType.Team else RemoveAccessorType.User
            )
        }
        if (items.isEmpty()) return
        updateState(screenState.copy(accessorUpdateSheetState = null, removeAccessorSheetState = RemoveAccessorSheetState(items)))
    }

    fun onRemoveAccessorConfirmed() {
        val ids = screenState.removeAccessorSheetState?.items?.map { it.id } ?: return
        updateState(screenState.copy(removeAccessorSheetState = null))
        clearSelection()
        coroutineHelper.launch {
            updateState(screenState.copy(showProgress = true))
            val result = coroutineHelper.ioContext { updateRecordSharingUseCase.revokeSharing(recordUid, ids) }
            handleSharingResult(result)
        }
    }

    fun onRemoveAccessorDismissed() = updateState(screenState.copy(removeAccessorSheetState = null))

    fun onAccessorUpdateSheetDismissed() = updateState(screenState.copy(accessorUpdateSheetState = null))

    fun onTransferOwnershipConfirmed() {
        val email = screenState.transferOwnershipToEmail ?: return
        updateState(screenState.copy(transferOwnershipToEmail = null))
        coroutineHelper.launch {
            updateState(screenState.copy(showProgress = true))
            transferOwnership(email)
            updateState(screenState.copy(showProgress = false))
        }
    }

    fun onTransferOwnershipDismissed() = updateState(screenState.copy(transferOwnershipToEmail = null))

    /** Takes the record out of one Drive folder; a record left in no folder and no vault is gone. */
    fun onRemoveFromFolderClick(folder: RecordFolderState) {
        coroutineHelper.launch { removeFromFolderClick(folder.uid) }
    }

    internal suspend fun unlinkFromFolder(folderUid: String): UnlinkDriveRecordFromFolderUseCase.UseCaseResult =
        unlinkDriveRecordFromFolderUseCase.unlinkRecord(UnlinkDriveRecordFromFolderUseCase.Request(recordUid, folderUid))

    internal suspend fun followUpUnlink() = syncContext.runInternetSync()

    internal suspend fun hasReferencesCheck(): Boolean =
        driveFolderRecordRepository.hasRecord(recordUid) || recordDaoFacade.isRecordPresent(recordUid)

    internal suspend fun reloadShares() = reloadAccessors()

    fun onErrorDialogDismissed() = updateState(screenState.copy(errorDialogState = null))

    fun onInformationDialogDismissed() = updateState(screenState.copy(informationDialogState = null))

    fun onNavigationHandled() = updateState(screenState.copy(navigateToScreen = null))

    /** Back leaves selection mode first, then closes the screen. */
    fun onBackPressed() {
        if (screenState.actionModeState != null) clearSelection() else onCloseClick()
    }

    fun onCloseClick() = updateState(screenState.copy(exit = ExitState.ScreenDismissed))

    /** The record key that sharing encrypts for each new accessor; null until the record loads. */
    data class RecordContext(val recordKey: ByteArray?) {
        override fun equals(other: Any?): Boolean =
            other is RecordContext && recordKey.contentEquals(other.recordKey)

        override fun hashCode(): Int = recordKey.contentHashCode()
    }

    /** The latest suggestions, indexed by suggestion key. */
    data class SuggestionState(
        val categories: AccessorSuggestionCategories = AccessorSuggestionCategories(),
        val byKey: Map<String, AccessorSuggestion> = emptyMap(),
    )
}
