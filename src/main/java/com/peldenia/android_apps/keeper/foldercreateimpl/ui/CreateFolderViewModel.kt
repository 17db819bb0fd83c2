package com.peldenia.android_apps.keeper.foldercreateimpl.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRepository
import com.peldenia.android_apps.keeper.common.reference.activity.FolderSelectorActivityResult
import com.peldenia.android_apps.keeper.common.reference.activity.FolderSelectorDisplay
import com.peldenia.android_apps.keeper.common.reference.activity.FolderSelectorParams
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.SubfolderCreator
import com.peldenia.android_apps.keeper.common.subfolders.SubfolderDataHelper
import com.peldenia.android_apps.keeper.common.sync.InternetSyncFacade
import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil
import com.peldenia.android_apps.keeper.common.vault.CreateFolderResult
import com.peldenia.android_apps.keeper.common.vault.CreateLegacyFolderHelper
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialogState
import com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsHelperCreate
import com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsHelperShare
import com.peldenia.android_apps.keeper.foldercreateapi.FolderCreationType
import com.peldenia.android_apps.keeper.foldercreateapi.FoldersAddV3ProcessorApi
import com.peldenia.android_apps.keeper.foldercreateimpl.R
import com.peldenia.android_apps.keeper.foldercreateimpl.domain.CreateDriveFolderHelper
import com.peldenia.android_apps.keeper.foldercreateimpl.domain.FolderNameHelper
import com.peldenia.android_apps.keeper.foldercreateimpl.ui.compose.CreateFolderScreenState
import com.peldenia.android_apps.keeper.foldercreateimpl.ui.compose.FolderLocationFieldState
import com.peldenia.android_apps.keeper.foldercreateimpl.ui.compose.FolderLocationType
import com.peldenia.android_apps.keeper.foldercreateimpl.ui.compose.LegacyFolderOptionState
import com.peldenia.android_apps.keeper.foldercreateimpl.ui.compose.LegacyFolderType
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import com.peldenia.android_apps.keeper.vaultapi.FolderParams
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject

/**
 * The create-folder screen: a name, a location (picked with the folder selector) and, where the
 * allowed types include the legacy kinds, a choice of a legacy user or shared folder instead of a
 * Keeper Drive folder.
 */
@HiltViewModel
internal class CreateFolderViewModel @Inject constructor(
    private val createDriveFolderHelper: CreateDriveFolderHelper,
    private val createLegacyFolderHelper: CreateLegacyFolderHelper,
    private val folderNameHelper: FolderNameHelper,
    private val sharedFolderService: SharedFolderService,
    private val createEnforcements: GranularEnforcementsHelperCreate,
    private val shareEnforcements: GranularEnforcementsHelperShare,
    private val resourceProvider: ResourceProvider,
    internal val folderRepository: DriveFolderRepository,
    internal val internetSyncFacade: InternetSyncFacade,
    contextProvider: CoroutineContextProvider,
) : ViewModel() {

    enum class CreateFolderRestrictionType { None, CreateFolderRestricted, AllOutgoingSharingRestricted }

    internal val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    var screenState: CreateFolderScreenState by mutableStateOf(CreateFolderScreenState())
        private set

    private val _uiEvents = MutableStateFlow<CreateFolderUiEvent?>(null)
    val uiEvents: StateFlow<CreateFolderUiEvent?> = _uiEvents

    internal var parentFolderParams: FolderParams = FolderParams.RootFolderParams
        private set

    private var allowedFolderTypes: Set<FolderCreationType> = FolderCreationType.entries.toSet()
    private var initialized = false

    /** The activity calls this on every onCreate; only the first call loads the screen. */
    fun initialize(parentFolderParams: FolderParams, allowedFolderTypes: Set<FolderCreationType>?) {
        if (initialized) return
        initialized = true
        this.parentFolderParams = parentFolderParams
        allowedFolderTypes?.let { this.allowedFolderTypes = it }
        coroutineHelper.launch { loadUiState(useSavedName = false) }
    }

    internal fun updateScreenState(newState: CreateFolderScreenState) {
        screenState = newState
    }

    fun onFolderNameChanged(name: String) = updateScreenState(screenState.copy(folderName = name))

    fun onLegacyFolderCheckedChange(checked: Boolean) {
        val option = screenState.legacyFolderOptionState ?: return
        updateScreenState(screenState.copy(legacyFolderOptionState = option.copy(checked = checked)))
    }

    fun onLegacyFolderTypeSelected(type: LegacyFolderType) {
        val option = screenState.legacyFolderOptionState ?: return
        updateScreenState(screenState.copy(legacyFolderOptionState = option.copy(selectedType = type)))
    }

    fun onFolderLocationClick() {
        val params = FolderSelectorParams(
            srcDirFolderUid = parentFolderParams.uid ?: "",
            srcDirIsShared = parentFolderParams is FolderParams.SharedFolderParams ||
                (parentFolderParams as? FolderParams.DriveFolderParams)?.shared == true,
            positiveText = resourceProvider.getString(R.string.Save),
            selectedNodes = emptyList(),
            display = if (defaultCreationType() == FolderCreationType.KeeperDriveFolder) {
                FolderSelectorDisplay.DriveFolders
            } else {
                FolderSelectorDisplay.LegacyFolders
            },
            allowCurrentFolderToBeSelected = true,
            allowCreateNewFolder = false
        )
        _uiEvents.value = CreateFolderUiEvent.LaunchFolderSelector(params)
    }

    fun onFolderSelectorResult(result: FolderSelectorActivityResult?) {
        if (result !is FolderSelectorActivityResult.SelectedFolder) return
        parentFolderParams = result.folderParams
        // The typed name stays; the location and the legacy option follow the new parent.
        coroutineHelper.launch { loadUiState(useSavedName = true) }
    }

    fun onCreateFolderClick() {
        val folderName = screenState.folderName.trim()
        if (folderName.isEmpty()) return
        val creationType = selectedCreationType()
        coroutineHelper.launch {
            when (createFolderRestriction(creationType)) {
                CreateFolderRestrictionType.CreateFolderRestricted ->
                    return@launch sendUiEvent(CreateFolderUiEvent.ShowCreateFolderRestricted)
                CreateFolderRestrictionType.AllOutgoingSharingRestricted ->
                    return@launch sendUiEvent(CreateFolderUiEvent.ShowAllOutgoingSharingRestricted)
                CreateFolderRestrictionType.None -> Unit
            }
            updateScreenState(screenState.copy(showProgress = true))
            val result = coroutineHelper.ioContext { createFolderResult(folderName, creationType) }
            when (result) {
                is CreateFolderResult.Success -> {
                    coroutineHelper.ioContext { syncAfterCreateFolder() }
                    val canLaunch = coroutineHelper.ioContext { canLaunchAddRecords(result, creationType) }
                    updateScreenState(screenState.copy(showProgress = false))
                    sendUiEvent(CreateFolderUiEvent.FolderCreated(createdFolderParams(result.uid, creationType), canLaunch))
                }
                is CreateFolderResult.Failure -> {
                    val properties = result.messageProperties
                    updateScreenState(
                        screenState.copy(
                            showProgress = false,
                            errorDialogState = ErrorTypeDialogState(
                                title = properties.titleText ?: resourceProvider.getString(R.string.Error),
                                text = properties.messageText,
                                actionButton = properties.positiveText
                            )
                        )
                    )
                }
                is CreateFolderResult.ShowPaidFeatureUpsell -> {
                    updateScreenState(screenState.copy(showProgress = false))
                    sendUiEvent(
                        CreateFolderUiEvent.ShowPlgPaymentDialog(result.analyticsId, result.paymentMode, result.dialogType)
                    )
                }
            }
        }
    }

    fun onErrorDialogDismissed() = updateScreenState(screenState.copy(errorDialogState = null))

    fun onUiEventHandled() {
        _uiEvents.value = null
    }

    private fun sendUiEvent(event: CreateFolderUiEvent) {
        _uiEvents.value = event
    }

    private fun selectedCreationType(): FolderCreationType {
        val option = screenState.legacyFolderOptionState
        return when {
            option == null || !option.checked -> defaultCreationType()
            option.selectedType == LegacyFolderType.SharedFolder -> FolderCreationType.LegacySharedFolder
            else -> FolderCreationType.LegacyUserFolder
        }
    }

    /** Inside a legacy folder only a legacy folder can be made; elsewhere Keeper Drive comes first. */
    private fun defaultCreationType(): FolderCreationType = when {
        parentFolderParams is FolderParams.UserFolderParams ||
            parentFolderParams is FolderParams.SharedFolderParams ||
            parentFolderParams is FolderParams.SharedFolderFolderParams -> FolderCreationType.LegacyUserFolder
        FolderCreationType.KeeperDriveFolder in allowedFolderTypes -> FolderCreationType.KeeperDriveFolder
        else -> FolderCreationType.LegacyUserFolder
    }

    internal fun checkCreateFolderRestriction(type: FolderCreationType): CreateFolderRestrictionType = when {
        type == FolderCreationType.LegacySharedFolder && shareEnforcements.isSharingAllOutgoingRestricted ->
            CreateFolderRestrictionType.AllOutgoingSharingRestricted
        createEnforcements.canCreateFolderIn(directoryType()) -> CreateFolderRestrictionType.CreateFolderRestricted
        else -> CreateFolderRestrictionType.None
    }

    private fun directoryType(): GranularEnforcementsHelperCreate.DirectoryType = when (parentFolderParams) {
        is FolderParams.DriveFolderParams -> GranularEnforcementsHelperCreate.DirectoryType.DriveFolderDir
        FolderParams.RootFolderParams -> GranularEnforcementsHelperCreate.DirectoryType.RootDir
        is FolderParams.SharedFolderFolderParams -> GranularEnforcementsHelperCreate.DirectoryType.SharedFolderFolderDir
        is FolderParams.SharedFolderParams -> GranularEnforcementsHelperCreate.DirectoryType.SharedFolderDir
        is FolderParams.UserFolderParams -> GranularEnforcementsHelperCreate.DirectoryType.UserFolderDir
    }

    /** A new Drive folder may take records at once only when the sync has already brought it down. */
    internal suspend fun isAddRecordsLaunchAllowed(result: CreateFolderResult, type: FolderCreationType): Boolean =
        type != FolderCreationType.KeeperDriveFolder || driveFolderSyncedDown(result)

    internal fun createFolder(name: String, parent: FolderParams, type: FolderCreationType): CreateFolderResult {
        val parentUid = parent.uid
        return when (type) {
            FolderCreationType.KeeperDriveFolder -> createDriveFolderHelper.processAddRequest(
                FoldersAddV3ProcessorApi.Params(
                    folderUid = Uid().toString(),
                    parentUid = (parent as? FolderParams.DriveFolderParams)?.uid,
                    folderKey = EncryptionUtil.generateKey(),
                    data = SubfolderDataHelper(JSONObject()).setFolderName(name).toJson().toString().toByteArray()
                )
            )
            FolderCreationType.LegacySharedFolder -> {
                val sharedFolder = sharedFolderService.createFolder(name)
                if (parentUid != null && parent is FolderParams.UserFolderParams) {
                    createLegacyFolderHelper.createNestedSharedFolderResult(sharedFolder, parentUid)
                } else {
                    createLegacyFolderHelper.createSharedFolderResult(sharedFolder)
                }
            }
            FolderCreationType.LegacyUserFolder -> when (parent) {
                is FolderParams.SharedFolderParams -> createLegacyFolderHelper.createSharedFolderFolderResult(
                    SubfolderCreator().createSharedFolderFolder(parent.uid, null, name)
                )
                is FolderParams.SharedFolderFolderParams -> createLegacyFolderHelper.createSharedFolderFolderResult(
                    SubfolderCreator().createSharedFolderFolder(parent.sharedFolderUid, parent.uid, name)
                )
                else -> createLegacyFolderHelper.createUserFolderResult(
                    SubfolderCreator().createUserFolder(name, (parent as? FolderParams.UserFolderParams)?.uid)
                )
            }
        }
    }

    private fun createdFolderParams(uid: String, type: FolderCreationType): FolderParams = when (type) {
        FolderCreationType.KeeperDriveFolder -> FolderParams.DriveFolderParams(uid, shared = false)
        FolderCreationType.LegacySharedFolder -> FolderParams.SharedFolderParams(uid)
        FolderCreationType.LegacyUserFolder -> when (val parent = parentFolderParams) {
            is FolderParams.SharedFolderParams -> FolderParams.SharedFolderFolderParams(uid, parent.uid)
            is FolderParams.SharedFolderFolderParams -> FolderParams.SharedFolderFolderParams(uid, parent.sharedFolderUid)
            else -> FolderParams.UserFolderParams(uid)
        }
    }

    internal fun createFolderLocationFieldState(parent: FolderParams): FolderLocationFieldState {
        val name = folderNameHelper.resolveFolderName(parent) ?: return FolderLocationFieldState()
        return FolderLocationFieldState(
            when (parent) {
                is FolderParams.DriveFolderParams ->
                    if (parent.shared) FolderLocationType.SharedFolder(name) else FolderLocationType.Folder(name)
                FolderParams.RootFolderParams -> FolderLocationType.Root
                is FolderParams.SharedFolderParams -> FolderLocationType.LegacySharedFolder(name)
                is FolderParams.SharedFolderFolderParams, is FolderParams.UserFolderParams -> FolderLocationType.LegacyFolder(name)
            }
        )
    }

    /**
     * Offered only when a legacy kind is allowed. Inside a legacy folder the option is on and fixed;
     * inside a shared folder only a user folder fits, so the choice is fixed too.
     */
    internal fun createLegacyFolderOptionState(): LegacyFolderOptionState? {
        val legacyAllowed = FolderCreationType.LegacyUserFolder in allowedFolderTypes ||
            FolderCreationType.LegacySharedFolder in allowedFolderTypes
        if (!legacyAllowed) return null
        val inLegacyFolder = defaultCreationType() == FolderCreationType.LegacyUserFolder
        val inSharedFolder = parentFolderParams is FolderParams.SharedFolderParams ||
            parentFolderParams is FolderParams.SharedFolderFolderParams
        val selectedType = if (FolderCreationType.LegacyUserFolder in allowedFolderTypes || inSharedFolder) {
            LegacyFolderType.UserFolder
        } else {
            LegacyFolderType.SharedFolder
        }
        return LegacyFolderOptionState(
            checked = inLegacyFolder,
            enabled = !inLegacyFolder && FolderCreationType.KeeperDriveFolder in allowedFolderTypes,
            selectedType = selectedType
        )
    }
}
