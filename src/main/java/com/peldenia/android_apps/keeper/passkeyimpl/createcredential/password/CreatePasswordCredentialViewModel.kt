/*
 * Drives a screen that turns an Android Credential Manager create-password request into a saved
 * Login record. setup() checks the session, fills the UI state from the request and calling app,
 * and loads the enforced Login template in the background. saveCredentials() either commits an
 * edited title or, once that template is loaded, has the use case build the record, which is then
 * saved, audited and synced. Outcomes go out as values on a StateFlow that the screen observes.
 * createPasswordRequest and callingAppInfo must be assigned before setup() or saveCredentials()
 * run, because both read them without checks.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.credentials.CreatePasswordRequest
import androidx.credentials.exceptions.CreateCredentialCancellationException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.provider.CallingAppInfo
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.sync.InternetSyncFacade
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password.CreatePasswordRecordUseCase.CreatePasswordRecordUseCaseResult
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password.CreatePasswordRecordUseCase.CreatePasswordRecordUseCaseResult.Success
import com.peldenia.android_apps.keeper.passkeyimpl.util.CredentialEventAuditor
import com.peldenia.android_apps.keeper.passkeyimpl.util.CredentialLoginStatus
import com.peldenia.android_apps.keeper.passkeyimpl.util.EnforcedRecordTemplateHelper
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.template.EnforcedRecordTemplate
import com.peldenia.android_apps.keeper.utils.StringUtil

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class CreatePasswordCredentialViewModel @Inject constructor(
    coroutineContextProvider: CoroutineContextProvider,
    private val eventAuditor: CredentialEventAuditor,
    private val recordDaoFacade: RecordDaoFacade,
    private val internetSyncFacade: InternetSyncFacade,
    private val createPasswordCredentialUseCase: CreatePasswordRecordUseCase,
    private val titleHelper: CreatePasswordCredentialTitleHelper,
    private val credentialLoginStatus: CredentialLoginStatus,
    private val enforcedRecordTemplateHelper: EnforcedRecordTemplateHelper
) : ViewModel() {
    companion object {
        private const val TAG = "CreatePasswordCredentialViewModel"

        /**
         * Used only as the starting state; setup() replaces it with values taken from the request.
         */
        private val InitialNewRecordInfo = CreatePasswordNewRecordInfo(
            title = "",
            username = "",
            password = "",
            faviconUrl = ""
        )
    }

    /**
     * In this class, every FailedToCreatePasswordCredential carries a new
     * CreateCredentialCancellationException, so the screen sees each failure or cancel as a
     * cancellation.
     */
    sealed class CreatePasswordCredentialEvent {
        object PasswordCredentialCreated : CreatePasswordCredentialEvent()

        object UserNotLoggedIn : CreatePasswordCredentialEvent()

        data class FailedToCreatePasswordCredential(
            val exception: CreateCredentialException
        ) : CreatePasswordCredentialEvent()
    }

    /**
     * Reading either property before the caller assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var createPasswordRequest: CreatePasswordRequest
    lateinit var callingAppInfo: CallingAppInfo
    private val coroutineHelper = CoroutineHelper(viewModelScope, coroutineContextProvider)

    /**
     * Holds the latest event, or null before the first one. A StateFlow drops a value equal to the
     * current one, so a second UserNotLoggedIn in a row does not reach collectors again. Failure
     * events carry a fresh exception each time, so they still differ.
     */
    private val _events = MutableStateFlow<CreatePasswordCredentialEvent?>(null)
    val events = _events.asStateFlow()

    var uiState by mutableStateOf(
        CreatePasswordCredentialUiState(
            newRecordInfo = InitialNewRecordInfo
        )
    )
        private set

    /**
     * The editable draft title, kept apart from uiState.newRecordInfo.title, which holds the
     * committed one; cancelClicked() copies the committed title back into it.
     */
    var title = mutableStateOf("")
    private lateinit var enforcedLoginTemplate: EnforcedRecordTemplate

    fun setup() {
        if (credentialLoginStatus.isLoggedIn().not()) {
            event(
                CreatePasswordCredentialEvent.UserNotLoggedIn
            )
            return
        }

        // A session that reports logged in but has no user id is handled as logged out.
        val currentUserId = credentialLoginStatus.getCurrentUserId() ?: run {
            event(
                CreatePasswordCredentialEvent.UserNotLoggedIn
            )
            return
        }

        val initialTitle = getInitialRecordTitle()
        title.value = initialTitle

        uiState = uiState.copy(
            newRecordInfo = CreatePasswordNewRecordInfo(
                title = getInitialRecordTitle(),
                username = createPasswordRequest.id,
                password = createPasswordRequest.password,
                faviconUrl = StringUtil.convertToHttps(createPasswordRequest.origin.orEmpty())
            )
        )

        // The template loads asynchronously. Until enforcedLoginTemplate is set, saveCredentials()
        // returns without doing anything.
        coroutineHelper.launchOnMain {
            val templates = coroutineHelper.ioContext {
                enforcedRecordTemplateHelper.getEnforcedRecordTemplates(currentUserId)
            }
            // The let block's assignment returns Unit, which is non-null, so the run branch fires
            // only when no template has the Login id. That ends the flow as a cancellation.
            templates.firstOrNull { it.id == RecordTypes.StandardTemplates.Login.id }?.let {
                enforcedLoginTemplate = it
            } ?: run {
                event(
                    CreatePasswordCredentialEvent.FailedToCreatePasswordCredential(
                        CreateCredentialCancellationException()
                    )
                )
            }
        }
    }

    private fun getInitialRecordTitle(): String =
        titleHelper.getRecordTitle(callingAppInfo, createPasswordRequest.origin).orEmpty()

    /**
     * This is a two-step save. While the title editor is open, the first call only commits the
     * draft title and closes the editor, and a later call saves the record. A blank draft stops
     * both steps.
     */
    fun saveCredentials() {
        val currentTitle = title.value
        if (currentTitle.isBlank()) return

        if (uiState.showEditTitle) {
            uiState = uiState.copy(
                newRecordInfo = uiState.newRecordInfo.copy(
                    title = currentTitle
                ),
                showEditTitle = false,
            )
            return
        }
        coroutineHelper.launchOnMain {
            // The session is checked again because it may have ended since setup().
            if (credentialLoginStatus.isLoggedIn().not()) {
                event(CreatePasswordCredentialEvent.UserNotLoggedIn)
                return@launchOnMain
            }

            // The Login template may not be loaded yet, or setup() found none and already ended the flow.
            if (!::enforcedLoginTemplate.isInitialized) return@launchOnMain

            val result = coroutineHelper.ioContext {
                createPasswordCredentialUseCase.createPasswordRecord(
                    currentTitle,
                    createPasswordRequest.origin,
                    createPasswordRequest.id,
                    createPasswordRequest.password,
                    callingAppInfo,
                    enforcedLoginTemplate
                )
            }

            // All three failure results end the flow with the same cancellation event.
            when (result) {
                CreatePasswordRecordUseCaseResult.FailedToCreateAuthenticationDomain,
                CreatePasswordRecordUseCaseResult.FailedToCreatePasswordCredential,
                CreatePasswordRecordUseCaseResult.FailedToCreateTitle -> {
                    event(
                        CreatePasswordCredentialEvent.FailedToCreatePasswordCredential(
                            CreateCredentialCancellationException()
                        )
                    )
                }
                CreatePasswordRecordUseCaseResult.UserNotLoggedIn -> {
                    event(CreatePasswordCredentialEvent.UserNotLoggedIn)
                }
                is CreatePasswordRecordUseCaseResult.Success -> {
                    handlePasswordCredentialCreated(result)
                }
            }
        }
    }

    /**
     * Ends the flow even while the title editor is open, unlike cancelClicked().
     */
    fun dismissClicked() {
        _events.value =
            CreatePasswordCredentialEvent.FailedToCreatePasswordCredential(
                CreateCredentialCancellationException()
            )
    }

    /**
     * With the editor open, cancel throws away the draft by restoring the committed title.
     * Otherwise it ends the flow as a cancellation.
     */
    fun cancelClicked() {
        if (uiState.showEditTitle) {
            uiState = uiState.copy(showEditTitle = false)
            title.value = uiState.newRecordInfo.title
            return
        }
        event(
            CreatePasswordCredentialEvent.FailedToCreatePasswordCredential(
                CreateCredentialCancellationException()
            )
        )
    }

    fun editClicked() {
        uiState = uiState.copy(
            showEditTitle = true
        )
    }

    private suspend fun handlePasswordCredentialCreated(result: Success) {
        // The record is saved before any event auditing.
        coroutineHelper.ioContext {
            recordDaoFacade.save(result.record)
        }

        // Auditing finishes before sync starts. Sync runs in its own coroutine, so
        // PasswordCredentialCreated is emitted without waiting for it.
        performEventAuditing(result.record)
        runInternetSync()

        event(CreatePasswordCredentialEvent.PasswordCredentialCreated)
    }

    /**
     * Auditing is skipped when the record has a null or blank uid.
     */
    private suspend fun performEventAuditing(record: Record) {
        coroutineHelper.ioContext {
            record.uid?.let {
                if (it.isNotBlank())
                    eventAuditor.auditFillRecordEvent(
                        it
                    )
            }
        }
    }

    /**
     * The sync coroutine runs in viewModelScope, so it is cancelled if the ViewModel is cleared
     * before it finishes.
     */
    private fun runInternetSync() {
        coroutineHelper.launchOnMain {
            coroutineHelper.ioContext {
                internetSyncFacade.runInternetSync()
            }
        }
    }

    /**
     * Every event except the one from dismissClicked() goes through here.
     */
    private fun event(event: CreatePasswordCredentialEvent) {
        _events.value = event
    }
}
