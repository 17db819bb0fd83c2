/*
 * Runs the password login screen for an existing account. It turns user taps into server login
 * requests, and turns the processed results into view state, one-shot view events and navigation
 * events. View state comes from a reducer: private ViewStateChange values pushed into a
 * PublishSubject are folded by scan over an initial state and forwarded to LiveData. A login calls
 * the facade on the IO context, then processLoginResult hands the result to LoginResultProcessor,
 * carrying its processor state between calls, and branches on the result type. SSO tokens are
 * auto-submitted from updateUserParams; a first failure switches the UI to manual password entry,
 * and a later success converts the password through UpdateToSsoConnectPasswordHelper.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.password.presentation

import android.content.Intent
import android.text.Spanned

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageProvider
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.enterprise.SsoLoginToken
import com.peldenia.android_apps.keeper.common.help.NeedHelpBottomSheetFragment
import com.peldenia.android_apps.keeper.common.login.InvalidClientVersion
import com.peldenia.android_apps.keeper.common.login.LoginToken
import com.peldenia.android_apps.keeper.common.login.ServerResponseTypeHelper
import com.peldenia.android_apps.keeper.common.reference.activity.ChangeMasterPasswordActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.RecoveryActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.RecoveryResult
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementProcessor
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.registration.R
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.DatabaseModel
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.ExistingUserParams
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.LoginResultProcessor
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.LoginResultProcessorResult
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.RegistrationLoginParams
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.ServerLoginFacade
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.ServerLoginFacadeResult
import com.peldenia.android_apps.keeper.registration.presentation.RegistrationDisplayHelper
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.veltalix.proto.AccountSummary
import com.veltalix.proto.Authentication

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job

import org.json.JSONObject

/**
 * userParams is a var because updateUserParams replaces it after construction; contextProvider is
 * used only to build coroutineHelper.
 */
class ExistingUserAuthenticationViewModel(
    private val dbModel: DatabaseModel,
    private val responseMessageProvider: ApiResponseMessageProvider,
    private val updateToSsoConnectPasswordHelper: UpdateToSsoConnectPasswordHelper,
    private var userParams: ExistingUserParams,
    private val resourceProvider: ResourceProvider,
    private val serverLoginFacade: ServerLoginFacade,
    private val loginResultProcessor: LoginResultProcessor,
    private val registrationDisplayHelper: RegistrationDisplayHelper,
    contextProvider: CoroutineContextProvider = getDefaultCoroutineContextProvider()
) : ViewModel() {

    /**
     * Sends any uncaught coroutine exception to registrationFailedConsumer, which hides the
     * progress bar and shows the generic login error. That consumer is declared further down, but
     * the lambda only reads it when an exception occurs, after construction has finished.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        registrationFailedConsumer.accept(exception)
    }
    /**
     * Bound to viewModelScope, so coroutines started through it are cancelled when the ViewModel
     * is cleared; exceptionHandler is passed in as its default handler.
     */
    private val coroutineHelper = CoroutineHelper(
        coroutineScope = viewModelScope,
        contextProvider = contextProvider,
        defaultExceptionHandler = exceptionHandler
    )

    private val _viewStateLiveData = MutableLiveData<ExistingUserAuthenticationViewState>()
    val viewState: LiveData<ExistingUserAuthenticationViewState> = _viewStateLiveData

    /**
     * Navigation and view events are wrapped in ViewEvent and kept in separate LiveData, while
     * viewState always holds the latest full state.
     */
    private val _navEvents = MutableLiveData<ViewEvent<ExistingUserAuthenticationNavEvent>>()
    val navigationEvents: LiveData<ViewEvent<ExistingUserAuthenticationNavEvent>> = _navEvents

    private val _viewEvents = MutableLiveData<ViewEvent<ExistingUserAuthenticationViewEvent>>()
    val viewEvents: LiveData<ViewEvent<ExistingUserAuthenticationViewEvent>> = _viewEvents

    private val disposables = CompositeDisposable()
    /**
     * Input of the reducer built in setupViewStateReducer; updateViewState is the only code that
     * writes to it.
     */
    private val viewStateSubject = PublishSubject.create<ViewStateChange>()
    /**
     * Computed during construction from the constructor's userParams, so an SSO token hides the
     * password fields from the very first emission.
     */
    private val initialViewState = ExistingUserAuthenticationViewState(
        emailAddress = userParams.token.email,
        showProgressBar = false,
        keeperFooterText = keeperIncText(),
        dontHaveAnAccount = dontHaveAnAccountText(),
        maskPasswordChanged = false,
        maskPassword = true,
        passwordFieldsVisible = !isSsoUser() // if SSO user, hide password entry EditText fields
    )

    /**
     * Last password submitted through loginClicked; changeToSsoMasterPassword reads it with !!, so
     * the manual SSO path depends on it having been set there.
     */
    private var enteredPassword: String? = null
    /**
     * Only loginClicked checks this job to ignore repeat requests; postAccountTransferLogin
     * overwrites it and autoSubmitForSsoUser never sets it.
     */
    private var startLoginJob: Job? = null
    /**
     * Set to true only in setupUiForSsoUserToEnterPassword. It unlocks loginClicked for SSO users,
     * picks the password source in createLoginParamsForSso and routes successful SSO logins
     * through changeToSsoMasterPassword.
     */
    private var ssoUserEnteredPasswordManually = false
    /**
     * Returned by each LoginResultProcessor call and passed into the next one, so processing
     * replayed after enforcements continues from the earlier state.
     */
    private var postLoginProcessorState: LoginResultProcessor.ProcessorState? = null
    /**
     * Saved by enterpriseEnforcementsRequired so resumeFromProcessingEnforcements can replay the
     * same server result; null until that happens.
     */
    private var resumeRegistrationParams: ResumeRegistrationParams? = null
    /**
     * Counts manual submits from loginClicked only. A failed SSO auto-submit therefore still sees
     * 0 in serverLoginFailed and falls back to manual entry.
     */
    private var loginAttemptCount = 0

    init {
        setupViewStateReducer()
    }

    private fun updateViewState(change: ViewStateChange) {
        viewStateSubject.onNext(change)
    }

    /**
     * scan emits initialViewState as soon as it is subscribed, so the LiveData gets a value during
     * init; each later change copies the previous state with one or two fields replaced. For
     * example, two SetProgressBarState(true) changes in a row produce equal states, and
     * distinctUntilChanged drops the second one.
     */
    private fun setupViewStateReducer() {
        val observable = viewStateSubject
            .scan(initialViewState) { previousViewState, viewStateChange ->
                when (viewStateChange) {
                    is ViewStateChange.SetupUiForSsoUser -> {
                        previousViewState.copy(passwordFieldsVisible = false)
                    }
                    is ViewStateChange.SetupUiForSsoUserToEnterPassword -> {
                        previousViewState.copy(passwordFieldsVisible = true)
                    }
                    is ViewStateChange.UpdatePasswordMasking -> {
                        // maskPasswordChanged stays true once any masking change has happened; no
                        // other change sets it back to false.
                        previousViewState.copy(
                            maskPasswordChanged = true,
                            maskPassword = viewStateChange.maskPassword
                        )
                    }
                    is ViewStateChange.SetProgressBarState -> {
                        previousViewState.copy(showProgressBar = viewStateChange.showProgressBar)
                    }
                    is ViewStateChange.UpdateUsername -> {
                        previousViewState.copy(emailAddress = viewStateChange.username)
                    }
                    is ViewStateChange.UpdatePasswordFieldsVisibility -> {
                        previousViewState.copy(passwordFieldsVisible = viewStateChange.passwordFieldsVisible)
                    }
                }
            }.distinctUntilChanged()

        val disposable = observable.subscribe({
            _viewStateLiveData.value = it
        }, {
            // error
        })

        // Kept so that onCleared can dispose of the reducer subscription.
        disposables.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()

        // Disposes of the reducer subscription; any updateViewState call made after this point
        // reaches no subscriber.
        disposables.clear()
    }

    fun loginClicked(enteredPassword: String) {
        // While a request is in flight, further taps are ignored; once the job has completed, taps
        // go through again.
        if (startLoginJob?.isActive == true) return // prevent multiple login requests
        // SSO users can submit here only after a failed auto-submit has switched the UI to manual
        // entry.
        if (isSsoUser() && !ssoUserEnteredPasswordManually) return

        // validate master password only for non-SSO users or (SSO users who manually
        // entered their password)
        if (!validMasterPassword(enteredPassword)) return

        showProgressBar()

        // A non-SSO token carries the typed password; loginTokenExpired clears it again.
        if (!isSsoUser()) {
            updatePasswordInLoginToken(enteredPassword)
        }

        // The username is stored before the request is sent, whatever the outcome turns out to be.
        dbModel.saveUsername(userParams.token.email)

        this.enteredPassword = enteredPassword

        // Incremented before the request, so a manual attempt that reaches serverLoginFailed sees
        // at least 1 and gets the error dialog rather than another UI switch.
        loginAttemptCount++

        val loginParams = if (isSsoUser()) {
            createLoginParamsForSso(
                userParams.token as SsoLoginToken, enteredPassword, userParams.encryptedLoginToken
            )
        } else {
            createLoginParams(
                userParams.token.email, enteredPassword, userParams.encryptedLoginToken
            )
        } ?: return

        // Both steps run in one main-thread coroutine; login switches to IO internally, so
        // processing starts only after the server call returns.
        startLoginJob = coroutineHelper.launchOnMain {
            val loginResult = login(loginParams)
            processLoginResult(loginResult, loginParams)
        }
    }

    /**
     * Logs in again with params supplied by the caller. It skips the validation, username saving
     * and attempt counting done in loginClicked, and does not check for a running job.
     */
    fun postAccountTransferLogin(loginParams: RegistrationLoginParams) {
        showProgressBar()

        startLoginJob = coroutineHelper.launchOnMain {
            val loginResult = login(loginParams)
            processLoginResult(loginResult, loginParams)
        }
    }

    private fun updatePasswordInLoginToken(password: String) {
        userParams.token.password = password
    }

    /**
     * Builds NORMAL / EXISTING_ACCOUNT params without an SSO session id. It throws
     * IllegalArgumentException for an SSO token, so callers must check isSsoUser first.
     */
    private fun createLoginParams(
        username: String,
        enteredPassword: String,
        encryptedLoginToken: ByteArray
    ): RegistrationLoginParams {
        if (isSsoUser()) {
            throw IllegalArgumentException("this method is not for SSO users")
        }

        return RegistrationLoginParams(
            username = username,
            password = enteredPassword,
            ssoProviderDescription = userParams.ssoProviderDescription,
            loginType = Authentication.LoginType.NORMAL,
            loginMethod = Authentication.LoginMethod.EXISTING_ACCOUNT,
            encryptedLoginToken = encryptedLoginToken,
            ssoSessionId = null
        )
    }

    /**
     * Returns null after showing the "no token" dialog when the chosen password is null. Example:
     * an SSO user who has not switched to manual entry sends ssoLoginToken.password; after the
     * switch, the typed text is sent and the token password is ignored.
     */
    private fun createLoginParamsForSso(
        ssoLoginToken: SsoLoginToken,
        enteredPassword: String,
        encryptedLoginToken: ByteArray
    ): RegistrationLoginParams? {
        if (!isSsoUser()) {
            throw IllegalArgumentException("this method is only for SSO users")
        }

        val password: String? = if (!ssoUserEnteredPasswordManually) {
            ssoLoginToken.password // password token from the SSO login
        } else {
            enteredPassword // password manually entered by SSO user
        }

        if (password == null) {
            displayDialog(getString(R.string.sso_no_token_received_from_sp))
            return null
        }

        return RegistrationLoginParams(
            username = ssoLoginToken.email,
            password = password,
            ssoProviderDescription = userParams.ssoProviderDescription,
            loginType = Authentication.LoginType.SSO,
            loginMethod = Authentication.LoginMethod.AFTER_SSO,
            encryptedLoginToken = encryptedLoginToken,
            ssoSessionId = ssoLoginToken.sessionId
        )
    }

    /**
     * A blank password (empty or whitespace only) shows a dialog and fails; any other password
     * passes, whether or not the user is SSO.
     */
    private fun validMasterPassword(password: String): Boolean {
        if (isSsoUser() && !password.isBlank()) return true

        if (password.isBlank()) {
            displayDialog(getString(R.string.Please_enter_password))
            return false
        }

        return true
    }

    /**
     * Runs the facade call on the IO context and resumes the caller with its result.
     */
    private suspend fun login(
        loginParams: RegistrationLoginParams
    ): ServerLoginFacadeResult {
        return coroutineHelper.ioContext {
            serverLoginFacade.login(loginParams)
        }
    }

    /**
     * Does nothing for non-SSO tokens. For SSO it shows the password fields and a toast, then sets
     * the flag that lets loginClicked accept SSO users.
     */
    private fun setupUiForSsoUserToEnterPassword() {
        if (!isSsoUser()) return

        updateViewState(ViewStateChange.SetupUiForSsoUserToEnterPassword)

        displayToast(getString(R.string.enter_your_keeper_password))

        ssoUserEnteredPasswordManually = true
    }

    /**
     * Evaluated against the current token on every call, so it follows any replacement made by
     * updateUserParams.
     */
    private fun isSsoUser(): Boolean {
        return userParams.token is SsoLoginToken
    }

    private fun getString(@StringRes stringRes: Int): String {
        return resourceProvider.getString(stringRes)
    }

    /**
     * True only when the response's server result code is InvalidClientVersion.
     */
    private fun isInvalidClientVersion(response: JSONObject): Boolean {
        val serverResultCode = ServerResponseTypeHelper.getServerResultCode(response)

        return when(serverResultCode) {
            is InvalidClientVersion -> true
            else -> false
        }
    }

    /**
     * Launches its own main coroutine, so callers return before processing finishes. The processor
     * state is stored before branching, so a later replay sees it.
     */
    private fun processLoginResult(
        serverLoginFacadeResult: ServerLoginFacadeResult,
        registrationLoginParams: RegistrationLoginParams
    ) {
        coroutineHelper.launchOnMain {
            val loginResultResult = loginResultProcessor.processLoginResult(
                serverLoginFacadeResult,
                registrationLoginParams,
                postLoginProcessorState
            )

            postLoginProcessorState = loginResultResult.processorState

            when (loginResultResult) {
                is LoginResultProcessorResult.ExpiredLicense -> {
                    expiredLicense(loginResultResult.loginResponse)
                }
                is LoginResultProcessorResult.ExpiredMasterPassword -> {
                    // Both password-change results pass the server's encrypted data key along,
                    // with EXPIRED or INVALID as the change type.
                    changeMasterPassword(
                        loginResultResult.loginResponse,
                        ChangeMasterPasswordActivityReference.ChangeType.EXPIRED
                    )
                }
                is LoginResultProcessorResult.MasterPasswordDoesNotMeetRequirements -> {
                    changeMasterPassword(
                        loginResultResult.loginResponse,
                        ChangeMasterPasswordActivityReference.ChangeType.INVALID
                    )
                }
                is LoginResultProcessorResult.EnterpriseEnforcementsRequired -> {
                    // Pauses the flow: the server result and params are saved for a replay once
                    // the view has run the enforcements.
                    enterpriseEnforcementsRequired(
                        serverLoginFacadeResult,
                        loginResultResult.accountSummaryElements,
                        loginResultResult.twoFactorChannelInfo,
                        registrationLoginParams
                    )
                }
                is LoginResultProcessorResult.TransferAccount -> {
                    transferAccount(loginResultResult.loginResponse, loginResultResult.loginParams)
                }
                is LoginResultProcessorResult.AccountSummaryFailure -> {
                    displayLoginResultJsonError(loginResultResult.errorJson)
                }
                is LoginResultProcessorResult.TwoFactorListFailure -> {
                    displayLoginResultJsonError(loginResultResult.errorJson)
                }
                is LoginResultProcessorResult.ServerLoginFailed -> {
                    serverLoginFailed(loginResultResult.errorJson)
                }
                is LoginResultProcessorResult.UnexpectedLoginState -> {
                    unexpectedLoginState(loginResultResult.loginResponse)
                }
                is LoginResultProcessorResult.LoginProcessingComplete -> {
                    loginPostProcessingComplete(registrationLoginParams)
                }
                is LoginResultProcessorResult.LoginTokenExpired -> {
                    loginTokenExpired(loginResultResult)
                }
            }
        }
    }

    /**
     * Example: an SSO auto-submit fails with the count at 0, so the count becomes 1 and the UI
     * switches to manual password entry without an error dialog. A later manual attempt reaches
     * this point with a count of at least 1 and shows the error.
     */
    private fun serverLoginFailed(errorJson: JSONObject) {
        hideProgressBar()

        if (isSsoUser() && loginAttemptCount == 0) {
            loginAttemptCount++
            setupUiForSsoUserToEnterPassword()
            return
        }

        val errorMessage = ApiExts.messageProp(errorJson)

        // An authentication failure or a blank message both map to the generic invalid email or
        // password text; any other server message is shown as it is.
        if (ApiExts.authFailed(errorJson) || errorMessage.isBlank()) {
            // default to generic message if failed authentication or errorMessage is blank
            displayDialog(getString(R.string.InvalidEmailOrPassword))
        } else {
            displayDialog(errorMessage)
        }
    }

    private fun unexpectedLoginState(loginResponse: Authentication.LoginResponse) {
        // require throws IllegalArgumentException if the response says LOGGED_IN; this handler
        // expects any other state.
        require(loginResponse.loginState != Authentication.LoginState.LOGGED_IN)

        hideProgressBar()

        val errorMessage = loginResponse.message

        if (errorMessage.isNullOrBlank()) {
            displayDialog(getString(R.string.InvalidEmailOrPassword))
        } else {
            displayDialog(errorMessage)
        }
    }

    /**
     * An invalid client version gets its own event instead of a dialog. Otherwise a blank message
     * prop falls back to the generic registration error, and a non-blank details string (a missing
     * key counts as blank) switches to the dialog with details.
     */
    private fun displayLoginResultJsonError(response: JSONObject) {
        if (isInvalidClientVersion(response)) {
            displayInvalidClientVersion()
        } else {
            // check errorJson.message prop, use default error message if errorJson.message prop is missing
            val message = ApiExts.messageProp(response).ifBlank {
                responseMessageProvider.registrationLoginError()
            }

            // if errorJson.details prop exists, display it along with the message
            val details = response.optString("details")

            if (details.isNotBlank()) {
                displayDialogWithDetails(message, details)
            } else {
                displayDialog(message)
            }
        }
    }

    /**
     * Shows the login response message directly, with no fallback text when it is blank.
     */
    private fun expiredLicense(loginResponse: Authentication.LoginResponse) {
        hideProgressBar()
        val message = loginResponse.message
        displayDialog(message)
    }

    private fun changeMasterPassword(
        loginResponse: Authentication.LoginResponse,
        changeType: ChangeMasterPasswordActivityReference.ChangeType
    ) {
        // The protobuf ByteString is converted to a byte array for the navigation event; the
        // progress bar is left unchanged here.
        val encryptedDataKey = loginResponse.encryptedDataKey.toByteArray()
        navigateTo(
            ExistingUserAuthenticationNavEvent.ChangeMasterPassword(
                encryptedDataKey,
                changeType
            )
        )
    }

    /**
     * The view handles the transfer itself; postAccountTransferLogin is the way back into the
     * login flow.
     */
    private fun transferAccount(
        loginResponse: Authentication.LoginResponse,
        registrationLoginParams: RegistrationLoginParams
    ) {
        hideProgressBar()

        _viewEvents.value = ViewEvent(
            ExistingUserAuthenticationViewEvent.TransferAccount(
                registrationLoginParams,
                loginResponse
            )
        )
    }

    /**
     * The password handed to the enforcement processor is the one from the login params, so a
     * replay after recovery uses the updated params instead.
     */
    private fun enterpriseEnforcementsRequired(
        serverLoginFacadeResult: ServerLoginFacadeResult,
        accountSummaryElements: AccountSummary.AccountSummaryElements,
        twoFactorChannelInfoList: List<Authentication.TwoFactorChannelInfo>,
        registrationLoginParams: RegistrationLoginParams
    ) {
        resumeRegistrationParams = ResumeRegistrationParams(
            serverLoginFacadeResult,
            registrationLoginParams
        )

        // The password from the login params goes to the enforcement processor; this login is not
        // a biometric one.
        val enforcementParams = EnforcementProcessor.EnforcementProcessorParams(
            accountSummaryElements,
            twoFactorChannelInfoList,
            registrationLoginParams.password,
            biometricLogin = false
        )

        _viewEvents.value = ViewEvent(
            ExistingUserAuthenticationViewEvent.RunEnforcements(
                enforcementParams
            )
        )
    }

    /**
     * Only an SSO user who typed a password goes through the SSO password conversion; everyone
     * else finishes with the current token.
     */
    private fun loginPostProcessingComplete(loginParams: RegistrationLoginParams) {
        if (ssoUserEnteredPasswordManually && isSsoUser()) {
            changeToSsoMasterPassword(loginParams)
        } else {
            existingUserAuthComplete(userParams.token, loginParams)
        }
    }

    /**
     * Shows the server message as a toast, removes the stored password from a non-SSO token, then
     * navigates with that token.
     */
    private fun loginTokenExpired(loginTokenExpired: LoginResultProcessorResult.LoginTokenExpired) {
        hideProgressBar()
        displayToast(ApiExts.messageProp(loginTokenExpired.errorJson))

        if (!isSsoUser()) {
            userParams.token.password = null
        }

        navigateTo(ExistingUserAuthenticationNavEvent.LoginTokenExpired(userParams.token))
    }

    private fun showProgressBar() {
        updateViewState(ViewStateChange.SetProgressBarState(true))
    }

    private fun hideProgressBar() {
        updateViewState(ViewStateChange.SetProgressBarState(false))
    }

    /**
     * On Success, login finishes with the new token returned by the helper rather than
     * userParams.token. On Error, the progress bar is hidden and a dialog keeps the user on this
     * screen.
     */
    private fun changeToSsoMasterPassword(loginParams: RegistrationLoginParams) {
        coroutineHelper.launchOnMain {
            when (val changePasswordResult =
                updateToSsoConnectPasswordHelper.changeToSsoMasterPassword(userParams, enteredPassword!!)) {
                is UpdateToSsoConnectPasswordHelper.UpdateToSsoConnectPasswordResult.Success -> {
                    existingUserAuthComplete(changePasswordResult.loginToken, loginParams)
                }
                UpdateToSsoConnectPasswordHelper.UpdateToSsoConnectPasswordResult.Error -> {
                    hideProgressBar()
                    displayDialog(getString(R.string.sso_failed_to_change_master_password))
                }
            }
        }
    }

    /**
     * The only place where LoginSuccessful is emitted; it hides the progress bar first.
     */
    private fun existingUserAuthComplete(loginToken: LoginToken, loginParams: RegistrationLoginParams) {
        hideProgressBar()

        navigateTo(
            ExistingUserAuthenticationNavEvent
                .LoginSuccessful(loginToken, loginParams)
        )
    }

    /**
     * SSO users are offered only Support; other users also get ForgotMasterPassword.
     */
    fun getHelpItemsToDisplay(): List<NeedHelpBottomSheetFragment.Companion.ItemsToDisplay> {
        return if (isSsoUser()) {
            listOf(
                NeedHelpBottomSheetFragment.Companion.ItemsToDisplay.Support
            )
        } else {
            listOf(
                NeedHelpBottomSheetFragment.Companion.ItemsToDisplay.Support,
                NeedHelpBottomSheetFragment.Companion.ItemsToDisplay.ForgotMasterPassword
            )
        }
    }

    /**
     * Reads the recovery result from the returned intent. On Success, the saved params are copied
     * with the recovered password; any other result replays the saved params unchanged. If nothing
     * was saved, a generic error dialog is shown instead.
     */
    fun resumeFromProcessingEnforcements(intent: Intent?) {
        val recoveryResult = RecoveryActivityReference.getRecoveryResult(intent)

        val params = if (recoveryResult is RecoveryResult.Success) {
            createUpdatedResumeRegistrationParams(recoveryResult, resumeRegistrationParams)
        } else {
            resumeRegistrationParams
        }

        if (params == null) {
            displayDialog(responseMessageProvider.registrationLoginError())
            return
        }

        // processLoginResult starts its own coroutine, so this outer launch only defers the call.
        coroutineHelper.launchOnMain {
            processLoginResult(
                params.serverLoginFacadeResult,
                params.registrationLoginParams
            )
        }
    }

    /**
     * copy keeps the saved server result and replaces only the password; it returns null when
     * nothing was saved.
     */
    private fun createUpdatedResumeRegistrationParams(
        recoveryResult: RecoveryResult.Success,
        resumeRegistrationParams: ResumeRegistrationParams?
    ): ResumeRegistrationParams? {
        return resumeRegistrationParams?.copy(
            registrationLoginParams = resumeRegistrationParams.registrationLoginParams.copy(
                password = recoveryResult.password
            )
        )
    }

    /**
     * Swaps in the new params, then pushes the username and password field visibility into the
     * view state; an SSO token starts the automatic login straight away.
     */
    fun updateUserParams(userParams: ExistingUserParams) {
        this.userParams = userParams
        updateViewState(ViewStateChange.UpdateUsername(userParams.token.email))

        val isSsoUser = isSsoUser()

        // no password entry UI needed if SSO user
        updateViewState(ViewStateChange.UpdatePasswordFieldsVisibility(!isSsoUser))

        if (isSsoUser) {
            autoSubmitForSsoUser()
        }
    }

    /**
     * Uses the token's own password rather than typed text and does not count as an attempt. It
     * throws IllegalArgumentException for an SSO user without ssoProviderDescription, after the
     * progress bar has already been shown.
     */
    private fun autoSubmitForSsoUser() {
        // no auto-login for non-SSO users
        if (!isSsoUser()) return

        showProgressBar()

        if (userParams.ssoProviderDescription == null) {
            throw IllegalArgumentException("SSO user but ssoProviderDescription was null")
        }

        val ssoLoginToken = userParams.token as SsoLoginToken

        val loginParams = RegistrationLoginParams(
            username = ssoLoginToken.email,
            password = ssoLoginToken.password,
            ssoProviderDescription = userParams.ssoProviderDescription,
            loginType = Authentication.LoginType.SSO,
            loginMethod = Authentication.LoginMethod.AFTER_SSO,
            encryptedLoginToken = userParams.encryptedLoginToken,
            ssoSessionId = ssoLoginToken.sessionId
        )

        // This job is not stored in startLoginJob, so loginClicked does not see it as running.
        coroutineHelper.launchOnMain {
            processLoginResult(login(loginParams), loginParams)
        }
    }

    /**
     * Plain dialog with the given message and an OK button.
     */
    private fun displayDialog(message: String) {
        _viewEvents.value = ViewEvent(
            ExistingUserAuthenticationViewEvent.DialogMessage(
                title = "",
                message = message,
                positiveButton = getString(R.string.OK)
            )
        )
    }

    private fun displayDialogWithDetails(message: String, details: String) {
        _viewEvents.value = ViewEvent(
            ExistingUserAuthenticationViewEvent.DialogMessageWithDetails(message, details)
        )
    }

    private fun displayToast(message: String) {
        _viewEvents.value = ViewEvent(
            ExistingUserAuthenticationViewEvent.ToastMessage(message)
        )
    }

    /**
     * Reached through exceptionHandler: it shows the generic login error, adding the exception
     * message as details when that message is not blank.
     */
    private val registrationFailedConsumer = Consumer<Throwable> { it ->
        val errorMessage = responseMessageProvider.registrationLoginError()

        val details = it.message

        hideProgressBar()

        if (details.isNullOrBlank()) {
            displayDialog(errorMessage)
        } else {
            displayDialogWithDetails(errorMessage, details)
        }
    }

    /**
     * Called while initialViewState is built, so registrationDisplayHelper is used during
     * construction.
     */
    private fun keeperIncText(): String {
        return registrationDisplayHelper.keeperIncText()
    }

    private fun dontHaveAnAccountText(): Spanned {
        return registrationDisplayHelper.dontHaveAnAccountText()
    }

    private fun displayInvalidClientVersion() {
        _viewEvents.value = ViewEvent(
            ExistingUserAuthenticationViewEvent.DisplayInvalidClientVersion
        )
    }

    private fun navigateTo(navEvent: ExistingUserAuthenticationNavEvent) {
        _navEvents.value = ViewEvent(navEvent)
    }

    /**
     * masked describes the field's current state, and the new state is its opposite: masked = true
     * produces maskPassword = false.
     */
    fun passwordVisibilityIconClicked(masked: Boolean) {
        updateViewState(ViewStateChange.UpdatePasswordMasking(maskPassword = !masked))
    }

    /**
     * Everything needed to replay result processing; as a data class it supports the copy used in
     * createUpdatedResumeRegistrationParams.
     */
    private data class ResumeRegistrationParams(
        val serverLoginFacadeResult: ServerLoginFacadeResult,
        val registrationLoginParams: RegistrationLoginParams
    )

    /**
     * Each subclass is one reducer input: the objects carry no data, and the data classes carry
     * the new value for their field.
     */
    private sealed class ViewStateChange {
        object SetupUiForSsoUser : ViewStateChange()
        object SetupUiForSsoUserToEnterPassword : ViewStateChange()
        data class UpdatePasswordMasking(val maskPassword: Boolean) : ViewStateChange()
        data class SetProgressBarState(val showProgressBar: Boolean) : ViewStateChange()
        data class UpdateUsername(val username: String) : ViewStateChange()
        data class UpdatePasswordFieldsVisibility(val passwordFieldsVisible: Boolean) : ViewStateChange()
    }

    companion object {

        private const val TAG = "ExistingUserAuthenticationViewModel"
    }
}
