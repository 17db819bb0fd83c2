/*
 * Runs the passkey-creation flow for a credential provider request, from first checks through
 * saving the passkey. setup checks the record-limit upsells and the login state, then validates
 * the request against the calling app and loads the matching records and a new-record template. A
 * helper then decides whether the user may add the passkey to an existing record, create a new
 * one, or both. The click handlers change the selection, the title editor and the screen.
 * saveClicked then updates or creates the record, saves it, audits it, starts a sync and emits the
 * response. Results reach the UI through one nullable events StateFlow, which the UI clears with
 * acknowledgeFlowEvent; callingAppInfo and publicKeyRequest must be set before setup, and setup
 * must reach a logged-in user before saveClicked runs.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.exceptions.CreateCredentialCancellationException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialNoCreateOptionException
import androidx.credentials.exceptions.CreateCredentialUnknownException
import androidx.credentials.provider.CallingAppInfo
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.sync.InternetSyncFacade
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.passkeyimpl.IconFetcherData
import com.peldenia.android_apps.keeper.passkeyimpl.R
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePasskeyRecordUseCase.CreatePasskeyRecordUseCaseResult
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialInitialUiHelper.CreatePublicKeyCredentialInitialUiResult
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialUiState.Screen
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialViewModel.CreatePublicKeyCredentialEvent.DisplayPlgRecordLimitUpsell
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialViewModel.CreatePublicKeyCredentialEvent.FailedToCreatePublicKeyCredential
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialViewModel.CreatePublicKeyCredentialEvent.PasskeyCreationRestricted
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialViewModel.CreatePublicKeyCredentialEvent.PublicKeyCredentialCreated
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialViewModel.CreatePublicKeyCredentialEvent.ShowCreateCredentialScreen
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialViewModel.CreatePublicKeyCredentialEvent.ShowPasskeyAlreadyRegistered
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialViewModel.CreatePublicKeyCredentialEvent.UserNotLoggedIn
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.UpdateRecordWithPasskeyUseCase.UpdatePasskeyRecordUseCaseResult
import com.peldenia.android_apps.keeper.passkeyimpl.util.AccountHelper
import com.peldenia.android_apps.keeper.passkeyimpl.util.CredentialEventAuditor
import com.peldenia.android_apps.keeper.passkeyimpl.util.CredentialLoginStatus
import com.peldenia.android_apps.keeper.passkeyimpl.util.PrivilegedAllowListHelper
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.template.EnforcedRecordTemplate

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Dependencies are injected. Those marked internal instead of private can also be reached by other
 * code in the same module.
 */
class CreatePublicKeyCredentialViewModel @Inject constructor(
    private val coroutineContextProvider: CoroutineContextProvider,
    internal val eventAuditor: CredentialEventAuditor,
    private val recordDaoFacade: RecordDaoFacade,
    internal val internetSyncFacade: InternetSyncFacade,
    private val resourceProvider: ResourceProvider,
    private val credentialLoginStatus: CredentialLoginStatus,
    private val updateRecordWithPasskeyUseCase: UpdateRecordWithPasskeyUseCase,
    internal val createPasskeyRecordUseCase: CreatePasskeyRecordUseCase,
    private val credentialCreationValidator: CredentialCreationOptionsValidator,
    internal val addPasskeyRecordSearch: AddPasskeyRecordSearch,
    internal val privilegedAllowListHelper: PrivilegedAllowListHelper,
    internal val templateForNewPasskeyRecordHelper: TemplateForNewPasskeyRecordHelper,
    private val initialUiHelper: CreatePublicKeyCredentialInitialUiHelper,
    private val accountHelper: AccountHelper
) : ViewModel() {

    companion object {
        private const val TAG = "CreatePublicKeyCredentialViewModel"
        /**
         * Equals the -1 that indexOfFirst returns when nothing matches, so an unknown record uid
         * in selectedRecordClicked ends up as the same "no row selected" index.
         */
        private const val NO_RECORD_SELECTED = -1
        /**
         * Empty new-record info used as the first selection, so uiState never holds a null
         * selectedRecordInfo before setup finishes; setup's success branch replaces it.
         */
        private val InitialNewRecordInfo = CreatePublicKeyCredentialNewRecordInfo(
            "", "",
            CreatePublicKeyCredentialRecordInfo.ExistingRecordInfoType.PasskeyRecord,
            "", "",
            IconFetcherData.FaviconData(""),
            EnforcedRecordTemplate("", 0, null, 0, RecordTypes.StandardTemplates.Login, emptyList())
        )
    }

    /**
     * All background hops in this class go through this helper: launchOnMain starts coroutines and
     * ioContext runs a block and returns its result.
     */
    private val coroutineHelper = CoroutineHelper(viewModelScope, coroutineContextProvider)

    /**
     * Holds only the latest event, so a new event overwrites one the UI has not yet acknowledged.
     * Because StateFlow drops a value equal to the current one, emitting the same object twice
     * (for example UserNotLoggedIn) only notifies again if acknowledgeFlowEvent has reset the
     * value to null in between.
     */
    private val _events = MutableStateFlow<CreatePublicKeyCredentialEvent?>(null)
    val events: StateFlow<CreatePublicKeyCredentialEvent?> = _events.asStateFlow()

    /**
     * These must be assigned by the host before setup or saveClicked reads them; reading them
     * unset throws UninitializedPropertyAccessException.
     */
    lateinit var callingAppInfo: CallingAppInfo
    lateinit var publicKeyRequest: CreatePublicKeyCredentialRequest
    /**
     * Captured in setup so saveClicked can detect that the logged-in user changed between showing
     * the screen and saving.
     */
    private lateinit var localUserUid: String

    /**
     * Edit buffer for the title editor. It differs from selectedRecordInfo.title until saveClicked
     * commits it or cancelClicked restores it.
     */
    var title = mutableStateOf("")
    /**
     * Kept apart from the selection so createNewRecordClicked can switch back to a new record
     * after the user picked an existing one. It stays null when the helper returned
     * AddToExistingRecordOnly.
     */
    private var newRecordInfo: CreatePublicKeyCredentialNewRecordInfo? = null

    private var selectedRecordUid: String? = null

    /**
     * Lets saveClicked ignore repeated taps while a save is still running.
     */
    private var saveJob: Job? = null

    var uiState by mutableStateOf(
        CreatePublicKeyCredentialUiState(
            selectedRecordInfo = InitialNewRecordInfo
        )
    )
        private set

    /**
     * A plain property, not Compose state. Each write to it here sits in the same call as a
     * uiState write, and that uiState write drives the recomposition.
     */
    var recordListUiState = CreatePublicKeyCredentialRecordListScreenUiState(
        selectedIndex = NO_RECORD_SELECTED, existingRecords = emptyList())
        private set

    /**
     * Written by the timer coroutine and read by saveClicked. Once true it is never reset, so
     * every later save in this view model is ignored.
     */
    private val timeoutOccurred = AtomicBoolean(false)

    /**
     * The checks run in a fixed order and only the first match emits: the expired-unlimited
     * upsell, then the expired-family upsell, then the not-logged-in state, then the validation
     * flow.
     */
    fun setup() {
        if (accountHelper.shouldShowExpiredUnlimitedRecordLimitUpsell())
            event(DisplayPlgRecordLimitUpsell(
                1,
                AppInitiatedPurchase.Id.new_record,
                PlgDialogType.TURN_ON_KEEPER_UNLIMITED_CREATE_RECORDS))
        else if (accountHelper.shouldShowExpiredFamilyRecordLimitUpsell())
            event(DisplayPlgRecordLimitUpsell(
                1,
                AppInitiatedPurchase.Id.new_record,
                PlgDialogType.TURN_ON_KEEPER_FAMILY_CREATE_RECORDS))
        else if (credentialLoginStatus.isLoggedIn().not()) {
            event(UserNotLoggedIn)
        } else {
            // A null current user is treated like being logged out, even though isLoggedIn
            // returned true.
            credentialLoginStatus.currentLocalUser()
                ?.let { localUser ->
                    localUserUid = localUser.uid
                    coroutineHelper.launchOnMain {
                        // Checks the request JSON against the calling app. The result decides
                        // between failing, reporting a duplicate, or going on.
                        val validatorResult = credentialCreationValidator.verify(
                            callingAppInfo,
                            publicKeyRequest.requestJson
                        )

                        when (validatorResult) {
                            // All four validation failures become the same unknown-error
                            // exception, with a localized message about invalid creation options.
                            CredentialCreationOptionsValidator.CreatePasskeyInitialValidationResult.UnknownValidationError,
                            CredentialCreationOptionsValidator.CreatePasskeyInitialValidationResult.FailedToParseRequestJson,
                            CredentialCreationOptionsValidator.CreatePasskeyInitialValidationResult.InvalidCredentialCreationOptions,
                            CredentialCreationOptionsValidator.CreatePasskeyInitialValidationResult.CallingAppNotLinkedToRelyingParty -> {
                                event(FailedToCreatePublicKeyCredential(
                                    CreateCredentialUnknownException(
                                        getString(R.string.passkey_invalid_creation_options)
                                    )))
                            }

                            // A credential id that is already registered gets its own event. No
                            // timer is started in this case.
                            CredentialCreationOptionsValidator.CreatePasskeyInitialValidationResult.PasskeyAlreadyRegisteredForCredentialId -> {
                                event(ShowPasskeyAlreadyRegistered)
                            }

                            is CredentialCreationOptionsValidator.CreatePasskeyInitialValidationResult.Success -> {
                                val credentialCreationOptions = validatorResult.credentialCreationOptions
                                val createCredentialTitle =
                                    createPasskeyRecordUseCase.createRecordTitle(
                                        credentialCreationOptions.rp)

                                // Finds records that match the relying party id, user id and user
                                // name. The search runs in the IO context before the UI state is
                                // chosen.
                                val existingRecords = coroutineHelper.ioContext {
                                    addPasskeyRecordSearch.loadMatchingRecords(
                                        credentialCreationOptions.rp.id,
                                        credentialCreationOptions.user.id,
                                        credentialCreationOptions.user.name
                                    )
                                }
                                val addPasskeyRecordTemplate = coroutineHelper.ioContext {
                                    templateForNewPasskeyRecord(localUser)
                                }
                                // Combines the matching records, the template, the relying party
                                // id, the user name and the proposed title into one of four
                                // outcomes.
                                val initialUiResult = initialUiHelper.getInitialUiState(
                                    existingRecords, addPasskeyRecordTemplate,
                                    credentialCreationOptions.rp.id,
                                    credentialCreationOptions.user.name, createCredentialTitle)

                                when (initialUiResult) {
                                    is CreatePublicKeyCredentialInitialUiResult.AddToExistingOrCreateNewRecord -> {
                                        // The user can do both, so the helper's preferred
                                        // selection is shown while newRecordInfo is kept for a
                                        // later switch to a new record.
                                        title.value = initialUiResult.selectedRecordInfo.title
                                        uiState = uiState.copy(
                                            existingRecords = existingRecords,
                                            selectedRecordInfo = initialUiResult.selectedRecordInfo
                                        )
                                        newRecordInfo = initialUiResult.newRecordInfo
                                    }

                                    is CreatePublicKeyCredentialInitialUiResult.AddToExistingRecordOnly -> {
                                        // newRecordInfo is left as it was (null on a first setup),
                                        // so createNewRecordClicked must not be offered here.
                                        title.value = initialUiResult.selectedRecordInfo.title
                                        uiState = uiState.copy(
                                            existingRecords = existingRecords,
                                            selectedRecordInfo = initialUiResult.selectedRecordInfo
                                        )
                                    }

                                    is CreatePublicKeyCredentialInitialUiResult.CreateNewRecordOnly -> {
                                        // The new record is both the selection and the saved
                                        // newRecordInfo.
                                        title.value = initialUiResult.newRecordInfo.title
                                        uiState = uiState.copy(
                                            existingRecords = existingRecords,
                                            selectedRecordInfo = initialUiResult.newRecordInfo
                                        )
                                        newRecordInfo = initialUiResult.newRecordInfo
                                    }

                                    CreatePublicKeyCredentialInitialUiResult.UnableToCreatePasskey -> {
                                        event(PasskeyCreationRestricted)
                                        // Returning here skips the record-list update, the screen
                                        // event and the timer, so no cancellation is emitted
                                        // later.
                                        return@launchOnMain
                                    }
                                }

                                // The screen is shown first and the timer starts afterwards, using
                                // the request's timeout in milliseconds. For example, a timeout of
                                // 60000 means a cancellation is emitted 60 seconds after the
                                // screen is shown.
                                recordListUiState = recordListUiState.copy(existingRecords = existingRecords)
                                event(ShowCreateCredentialScreen)
                                beginCancellationTimer(validatorResult.credentialCreationOptions.timeout)
                            }
                        }
                    }
                }
                ?: event(UserNotLoggedIn)
        }
    }

    /**
     * Waits on the default dispatcher, then raises the flag before emitting. Any saveClicked after
     * this point returns early. The event is written directly, so it replaces whatever event is
     * pending.
     */
    private fun beginCancellationTimer(timeoutMillis: Long) {
        coroutineHelper.launchOnMain {
            withContext(coroutineContextProvider.default) {
                delay(timeoutMillis)
            }
            timeoutOccurred.set(true)
            _events.value = CreatePublicKeyCredentialEvent.FailedToCreatePublicKeyCredential(
                CreateCredentialCancellationException())
        }
    }

    /**
     * From the record list it goes back to the main content. On any other screen it cancels the
     * whole request, even if the title editor is open.
     */
    fun dismissClicked() {
        if (uiState.screen == Screen.RecordList) {
            uiState = uiState.copy(screen = Screen.MainContent)
        } else {
            _events.value = CreatePublicKeyCredentialEvent.FailedToCreatePublicKeyCredential(
                CreateCredentialCancellationException())
        }
    }

    /**
     * Cancels in layers: the record list goes back to the main content, an open title editor is
     * closed, and only then is the request cancelled. For any other screen value nothing happens.
     */
    fun cancelClicked() {
        if (uiState.screen == Screen.RecordList) {
            uiState = uiState.copy(screen = Screen.MainContent)
        } else if (uiState.screen == Screen.MainContent) {
            if (uiState.showEditTitle) {
                // Throws away the typed text by reloading the buffer from the current selection.
                title.value = uiState.selectedRecordInfo.title
                uiState = uiState.copy(showEditTitle = false)
            } else {
                event(FailedToCreatePublicKeyCredential(CreateCredentialCancellationException()))
            }
        }
    }

    /**
     * The guards run in this order: logged in, current user present, same user as in setup, not
     * timed out, title editor closed, no save in progress.
     */
    fun saveClicked() {
        if (credentialLoginStatus.isLoggedIn().not()) {
            event(UserNotLoggedIn)
            return
        }

        val localUser = credentialLoginStatus.currentLocalUser() ?: run {
            event(UserNotLoggedIn)
            return
        }

        // A different user than the one loaded in setup fails with a no-create-option exception
        // instead of saving into another account.
        if (localUserUid != localUser.uid) {
            event(FailedToCreatePublicKeyCredential(CreateCredentialNoCreateOptionException()))
            return
        }

        if (timeoutOccurred.get()) {
            // The request has already timed out.
            return
        }

        // While the editor is open, Save only commits the title. For example, typing "Work" and
        // pressing Save copies "Work" into selectedRecordInfo and closes the editor; a second Save
        // then creates the passkey with that title.
        if (uiState.showEditTitle) {
            val info = when (val info = uiState.selectedRecordInfo) {
                is CreatePublicKeyCredentialExistingRecordInfo ->
                    info.copy(title = title.value)
                is CreatePublicKeyCredentialNewRecordInfo ->
                    info.copy(title = title.value)
                else -> throw IllegalStateException("unexpected type ${info.javaClass}")
            }
            // Returns without saving, so committing a title never creates a credential.
            uiState = uiState.copy(selectedRecordInfo = info, showEditTitle = false)
            return
        }

        // A tap while the previous save job is active is ignored. A new save can start once that
        // job has finished.
        if (saveJob?.isActive == true) {
            return
        }

        saveJob = coroutineHelper.launchOnMain {
            // The selection is read once when the job starts, so UI changes after this do not
            // affect this save.
            val selectedRecordInfo = uiState.selectedRecordInfo
            // Only when the calling app supplies an origin, the privileged allow list is loaded in
            // the IO context and passed to getOrigin. Otherwise null is passed on to the use
            // cases.
            val originPrivilegedAllowList = if (callingAppInfo.isOriginPopulated()) {
                val privilegedAllowList = coroutineHelper.ioContext {
                    privilegedAllowListHelper.getPrivilegedAllowList()
                }
                callingAppInfo.getOrigin(privilegedAllowList)
            } else {
                null
            }

            when (selectedRecordInfo) {
                is CreatePublicKeyCredentialExistingRecordInfo -> {
                    // Adds the passkey to the chosen record using the request JSON, the calling
                    // app, the client data hash and the origin. Any result other than Success
                    // becomes an unknown-error exception.
                    val updatePasskeyResult = updateRecordWithPasskeyUseCase.addPasskeyToRecord(
                        selectedRecordInfo.recordUid,
                        selectedRecordInfo.title,
                        publicKeyRequest.requestJson,
                        callingAppInfo,
                        publicKeyRequest.clientDataHash,
                        originPrivilegedAllowList)
                    if (updatePasskeyResult is UpdatePasskeyRecordUseCaseResult.Success) {
                        handlePasskeyRecordUpdated(updatePasskeyResult)
                    } else {
                        event(FailedToCreatePublicKeyCredential(CreateCredentialUnknownException()))
                    }
                }
                is CreatePublicKeyCredentialNewRecordInfo -> {
                    // Building the new record runs in the IO context. Every result except Success
                    // becomes an unknown-error exception.
                    val credentialResult = coroutineHelper.ioContext {
                        createPasskeyRecordResult(selectedRecordInfo, originPrivilegedAllowList)
                    }
                    if (credentialResult is CreatePasskeyRecordUseCaseResult.Success) {
                        handlePasskeyRecordCreated(credentialResult)
                    } else if (credentialResult is CreatePasskeyRecordUseCaseResult.ExcludedCredentialIdFound) {
                        event(FailedToCreatePublicKeyCredential(CreateCredentialUnknownException()))
                    } else {
                        event(FailedToCreatePublicKeyCredential(CreateCredentialUnknownException()))
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * The record is saved locally and audited before the response is emitted. The sync is started
     * but not awaited.
     */
    private suspend fun handlePasskeyRecordUpdated(
        updatePasskeyRecordResult: UpdatePasskeyRecordUseCaseResult.Success
    ) {
        coroutineHelper.ioContext {
            recordDaoFacade.save(updatePasskeyRecordResult.record)
        }
        performEventAuditing(updatePasskeyRecordResult.record)
        runInternetSync()
        event(PublicKeyCredentialCreated(updatePasskeyRecordResult.response))
    }

    /**
     * Same order as for an updated record: save, audit, start the sync, then emit the response.
     */
    private suspend fun handlePasskeyRecordCreated(
        createCredentialResult: CreatePasskeyRecordUseCaseResult.Success
    ) {
        coroutineHelper.ioContext {
            recordDaoFacade.save(createCredentialResult.record)
        }
        performEventAuditing(createCredentialResult.record)
        runInternetSync()
        event(PublicKeyCredentialCreated(createCredentialResult.response))
    }

    private suspend fun performEventAuditing(record: Record) {
        // Auditing runs in the IO context and is awaited before the sync starts.
        coroutineHelper.ioContext {
            auditRecordFill(record)
        }
    }

    private fun runInternetSync() {
        // Runs in its own coroutine, so the caller goes on to emit the result without waiting for
        // the sync to finish.
        coroutineHelper.launchOnMain {
            coroutineHelper.ioContext {
                internetSyncFacade.runInternetSync()
            }
        }
    }

    /**
     * Replaces any pending event; see _events.
     */
    private fun event(event: CreatePublicKeyCredentialEvent) {
        _events.value = event
    }

    private fun getString(resId: Int): String {
        return resourceProvider.getString(resId)
    }

    /**
     * A null uid, or a uid that is not in the list (for example while a new record is selected),
     * gives index -1. That is the same as NO_RECORD_SELECTED.
     */
    fun selectedRecordClicked(recordUid: String?) {
        // Selects the list item matching the given record and shows the record list.
        selectedRecordUid = recordUid
        val selectedIndex = uiState.existingRecords.indexOfFirst { recordInfo ->
            recordInfo.recordUid == recordUid
        }
        recordListUiState = recordListUiState.copy(selectedIndex = selectedIndex)
        uiState = uiState.copy(screen = Screen.RecordList)
    }

    fun editClicked() {
        // The user can edit the title of a new or existing record.
        title.value = uiState.selectedRecordInfo.title
        uiState = uiState.copy(showEditTitle = true)
    }

    /**
     * Both checks throw instead of returning. Callers must offer this action only when no existing
     * record is a passkey record and setup stored a newRecordInfo.
     */
    fun createNewRecordClicked() {
        val existingRecords = uiState.existingRecords
        if (existingRecords.any { record -> record.isPasskeyRecord }) {
            throw IllegalStateException("createNewRecordClicked: existing passkey record found. " +
                    "user should not have been shown the option to create a new record")
        }
        val newRecordInfo = if (this.newRecordInfo != null) {
            this.newRecordInfo!!
        } else {
            throw IllegalArgumentException("user is allowed to create a new record but newRecordInfo was null")
        }
        // Goes back to the main content and clears the list selection, so the record list no
        // longer highlights an existing record.
        uiState = uiState.copy(selectedRecordInfo = newRecordInfo, screen = Screen.MainContent)
        selectedRecordUid = null
        recordListUiState = recordListUiState.copy(selectedIndex = NO_RECORD_SELECTED)
    }

    /**
     * Taps outside the list are ignored. For example, index 3 with three records (valid indexes 0
     * to 2) changes nothing.
     */
    fun existingRecordClicked(index: Int) {
        if (index < 0 || index >= uiState.existingRecords.size) {
            return
        }

        // Select this record
        selectedRecordUid = uiState.existingRecords[index].recordUid
        // Selecting a record also leaves the record list and returns to the main content.
        uiState = uiState.copy(selectedRecordInfo = uiState.existingRecords[index],
            screen = Screen.MainContent)
        recordListUiState = recordListUiState.copy(selectedIndex = index)
    }

    /**
     * Resetting to null lets the next event be delivered even when it equals the last one.
     */
    fun acknowledgeFlowEvent() {
        _events.value = null
    }

    /**
     * Outcomes the UI reacts to. Each one is set on events and stays there until
     * acknowledgeFlowEvent clears it.
     */
    sealed class CreatePublicKeyCredentialEvent {
        data class PublicKeyCredentialCreated(val response: CreateCredentialResponse) :
            CreatePublicKeyCredentialEvent()

        data class FailedToCreatePublicKeyCredential(val exception: CreateCredentialException) :
            CreatePublicKeyCredentialEvent()

        object ShowCreateCredentialScreen : CreatePublicKeyCredentialEvent()

        object UserNotLoggedIn : CreatePublicKeyCredentialEvent()

        /**
         * Created in setup with the purchase id and dialog type that match which expired plan
         * triggered it.
         */
        data class DisplayPlgRecordLimitUpsell(
            val paymentMode: Int,
            val analyticsId: AppInitiatedPurchase.Id,
            val plgDialogType: PlgDialogType,
        ) : CreatePublicKeyCredentialEvent()

        object ShowPasskeyAlreadyRegistered : CreatePublicKeyCredentialEvent()

        object PasskeyCreationRestricted : CreatePublicKeyCredentialEvent()
    }
}
