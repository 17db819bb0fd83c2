/*
 * Drives the screen where an existing user enters an email address to start signing in, and turns
 * the server's login answer into view state, one-off view events or navigation. Input arrives
 * through the username listener and `submitUsernameClicked`, which launch one guarded coroutine
 * job that validates the address, downloads password rules, calls the login provider and branches
 * on the result. Every view-state change is pushed into an Rx subject and folded by a reducer into
 * `ExistingUserUsernameViewState`, which is republished through LiveData. Results from device
 * approval, two-factor and the government notice come back through public resume methods, which
 * usually resubmit the stored username. `userParams` and `encryptedLoginToken` are shared mutable
 * state read by each later step.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.username.presentation

import android.app.Application
import android.text.Spanned

import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageProvider
import com.peldenia.android_apps.keeper.common.api.ChangeRegionHelper
import com.peldenia.android_apps.keeper.common.api.HostProviderFacade
import com.peldenia.android_apps.keeper.common.api.Region
import com.peldenia.android_apps.keeper.common.api.RegionGroup
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.enterprise.SsoLoginToken
import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.login.LocalAccountHelper
import com.peldenia.android_apps.keeper.common.login.LoginToken
import com.peldenia.android_apps.keeper.common.reference.activity.DuoEnrollmentRequiredActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.RegistrationActivityReference
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalActivityParams
import com.peldenia.android_apps.keeper.registration.R
import com.peldenia.android_apps.keeper.common.api.TopLevelDomainHelper
import com.peldenia.android_apps.keeper.registration.domain.LocaleHelper
import com.peldenia.android_apps.keeper.registration.domain.domainpasswordrules.DomainPasswordRuleDownloaderFacade
import com.peldenia.android_apps.keeper.registration.existinguser.username.domain.DuoEnrollmentHelper
import com.peldenia.android_apps.keeper.registration.existinguser.username.domain.ExistingUserServerLoginProvider
import com.peldenia.android_apps.keeper.registration.existinguser.username.domain.ExistingUserServerLoginResult
import com.peldenia.android_apps.keeper.registration.existinguser.username.domain.ExistingUserUsernameParams
import com.peldenia.android_apps.keeper.registration.existinguser.username.domain.PreRegisterDevice
import com.peldenia.android_apps.keeper.registration.presentation.RegistrationDisplayHelper
import com.peldenia.android_apps.keeper.registration.presentation.regionselector.RegionSelectorBottomSheet
import com.peldenia.android_apps.keeper.servicecallapi.TLD
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.peldenia.android_apps.keeper.servicecallapi.startlogin.StartLoginApi
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorActivityParams
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorActivityResult
import com.peldenia.android_apps.keeper.utils.ValidateUtil
import com.veltalix.proto.Authentication

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import java.util.Locale
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job

import org.json.JSONObject

/**
 * Screen model built with its collaborators injected; the `application` is kept by
 * `AndroidViewModel` for database access in `init()`, and `contextProvider` is used only to build
 * the coroutine helper.
 */
class ExistingUserUsernameViewModel(
    application: Application,
    internal var userParams: ExistingUserUsernameParams,
    private val domainPasswordRuleFacade: DomainPasswordRuleDownloaderFacade,
    private val networkStatus: NetworkStatus,
    private val localeHelper: LocaleHelper,
    private val resourceProvider: AndroidResourceProvider,
    private val hostProvider: HostProviderFacade,
    private val topLevelDomainHelper: TopLevelDomainHelper,
    private val registrationDisplayHelper: RegistrationDisplayHelper,
    private val responseMessageProvider: ApiResponseMessageProvider,
    private val existingUserServerLoginProvider: ExistingUserServerLoginProvider,
    private val duoEnrollmentHelper: DuoEnrollmentHelper,
    private val serverLoginParamsHelper: ExistingUsernameServerLoginParamsHelper,
    private val changeRegionHelper: ChangeRegionHelper,
    private val localAccountHelper: LocalAccountHelper,
    private val preRegisterDevice: PreRegisterDevice,
    contextProvider: CoroutineContextProvider
) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "ExistingUserUsernameViewModel"
    }

    /**
     * Token handed back by device approval or two-factor and passed into the next login attempt;
     * cleared by `updateUserParams` and by the first login-token-expired failure.
     */
    internal var encryptedLoginToken: ByteArray? = null

    /**
     * All coroutines here run in `viewModelScope`, so they are cancelled when the view model is
     * cleared.
     */
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    /**
     * Single-use dialogs, toasts and sheets, wrapped in `ViewEvent` so an observer can consume
     * each one once.
     */
    private val _viewEvents: MutableLiveData<ViewEvent<ExistingUserUsernameViewEvent>> = MutableLiveData()
    private val _navigationEvent: MutableLiveData<ViewEvent<ExistingUserUsernameNavigationEvent>> = MutableLiveData()

    /**
     * Receives state changes only; a `PublishSubject` drops anything sent before the reducer
     * subscribes, which is why the reducer is set up at the end of `init`.
     */
    private val viewStateSubject = PublishSubject.create<ViewStateChange>()
    private val _viewStateLiveData = MutableLiveData<ExistingUserUsernameViewState>()

    val viewEvents: LiveData<ViewEvent<ExistingUserUsernameViewEvent>> = _viewEvents
    val navigationEvents: LiveData<ViewEvent<ExistingUserUsernameNavigationEvent>> = _navigationEvent
    val viewState: LiveData<ExistingUserUsernameViewState> = _viewStateLiveData
    private val compositeDisposable = CompositeDisposable()

    /**
     * Seed of the reducer and the source that `ResetUi` restores the username, footer, account
     * text and badge from.
     */
    private val initialViewState: ExistingUserUsernameViewState
    private var settings: Settings? = null
    /**
     * Current submit job; its `isActive` flag is what stops a second submission from running while
     * one is in flight.
     */
    private var submitUsernameJob: Job? = null

    /**
     * Collects the initial texts and flags before the state object is built; `initialRegionText()`
     * also switches the host provider to the user's domain as a side effect.
     */
    init {
        val email = userParams.loginToken?.email.orEmpty()
        val isEnUsLocale = enUsLocale()
        val keeperFooter = keeperIncText()
        val dontHaveAnAccount = dontHaveAnAccountText()
        val regionText = initialRegionText()
        val hasLocalAccounts = accountSelectorVisible()

        // The username starts as the email of any login token passed in, or an empty string when
        // there is none.
        initialViewState = ExistingUserUsernameViewState(
            _username = email,
            showProgressBar = false,
            keeperFooterText = keeperFooter,
            dontHaveAnAccount = dontHaveAnAccount,
            trusteVisible = isEnUsLocale,
            regionText = regionText,
            accountSelectorVisible = hasLocalAccounts,
            usernameChangeListener = ::usernameChangeListener
        )

        // Order matters: `initialViewState` must be assigned before the reducer captures it, and
        // the reducer must subscribe before any state change is emitted.
        preRegisterDeviceInRegions()
        setupViewStateReducer()
    }

    /**
     * Fire-and-forget job on the main context; its result is not observed here.
     */
    private fun preRegisterDeviceInRegions() {
        coroutineHelper.launchOnMain {
            preRegisterDevice.preRegisterDevice()
        }
    }

    /**
     * Must be called by the owner to create `settings`; until then the field stays null.
     */
    fun init() {
        settings = Settings(Database.getDB(getApplication<Application>()), EncrypterFactory.INSTANCE)
    }

    private fun updateViewState(change: ViewStateChange) {
        viewStateSubject.onNext(change)
    }

    /**
     * Folds each `ViewStateChange` onto the previous state with `scan`, which first emits the
     * seed, so LiveData holds the initial state as soon as this subscribes.
     */
    private fun setupViewStateReducer() {
        val viewStateObservable = viewStateSubject
            .scan(initialViewState) { previousViewState, viewStateChange ->
                when (viewStateChange) {
                    is ViewStateChange.UpdateUsername -> previousViewState.copy(
                        _username = viewStateChange.username,
                        showProgressBar = false
                    )

                    is ViewStateChange.UsernameSetForSso -> previousViewState.copy(
                        _username = viewStateChange.username,
                        usernameFieldEnabled = false,
                        uiForSsoUser = true,
                        showProgressBar = false
                    )

                    is ViewStateChange.UsernameSetForNonSso -> previousViewState.copy(
                        _username = viewStateChange.username,
                        usernameFieldEnabled = true,
                        showProgressBar = false
                    )

                    is ViewStateChange.GetUserTypeErrorForSso -> previousViewState.copy(
                        _username = viewStateChange.username,
                        usernameFieldEnabled = true,
                        showProgressBar = false
                    )

                    is ViewStateChange.SetProgressBarState -> previousViewState.copy(
                        showProgressBar = viewStateChange.showProgressBar
                    )

                    // Object cases need no `is` check because each is a singleton.
                    ViewStateChange.GetUserTypeErrorForNonSso -> previousViewState.copy(
                        showProgressBar = false
                    )

                    ViewStateChange.CheckingForNewOrExistingUser -> previousViewState.copy(
                        showProgressBar = true
                    )

                    ViewStateChange.CheckForNewOrExistingUserDone -> previousViewState.copy(
                        usernameFieldEnabled = true,
                        showProgressBar = false
                    )

                    // Restores texts from the construction-time state but keeps the current region
                    // text, so a region picked by the user survives a reset.
                    ViewStateChange.ResetUi -> previousViewState.copy(
                        _username = initialViewState._username,
                        uiForSsoUser = false,
                        usernameFieldEnabled = true,
                        showProgressBar = false,
                        keeperFooterText = initialViewState.keeperFooterText,
                        dontHaveAnAccount = initialViewState.dontHaveAnAccount,
                        trusteVisible = initialViewState.trusteVisible
                    )

                    is ViewStateChange.RegionUpdated -> previousViewState.copy(
                        regionText = viewStateChange.registrationRegionText,
                        showProgressBar = false
                    )

                    ViewStateChange.EnterpriseSsoLoginButtonClicked -> previousViewState.copy(
                        showProgressBar = false
                    )

                    // Leaves `showProgressBar` as it was, unlike most other cases.
                    ViewStateChange.ClearUsername -> previousViewState.copy(
                        _username = "",
                        usernameFieldEnabled = true
                    )
                }
            }
                .distinctUntilChanged()

        // `LiveData.value` must be set on the main thread, so `updateViewState` has to be called
        // from the main thread too.
        viewStateObservable
            .subscribe {
                _viewStateLiveData.value = it
            }
            .let(compositeDisposable::add)
    }

    /**
     * Checks the type of the token currently in `userParams`, so the answer changes whenever
     * `userParams` is replaced.
     */
    private fun isSsoUser(): Boolean = userParams.loginToken is SsoLoginToken

    override fun onCleared() {
        super.onCleared()
        // Stops the reducer subscription; the coroutines end with `viewModelScope`.
        compositeDisposable.clear()
    }

    /**
     * Wired into the view state; a null text from the view becomes an empty username.
     */
    private fun usernameChangeListener(username: String?) {
        updateViewState(ViewStateChange.UpdateUsername(username ?: ""))
    }

    /**
     * Submits whatever username the latest view state holds; nothing happens before the first
     * state is published.
     */
    fun submitUsernameClicked() {
        viewState.value?.let {
            handleUsernameSubmitted(it.username)
        }
    }

    /**
     * Runs the whole sign-in attempt; a call while the previous job is active is ignored, not
     * queued.
     */
    private fun handleUsernameSubmitted(username: String) {
        if (submitUsernameJob?.isActive == true) {
            return
        }

        submitUsernameJob = coroutineHelper.launchOnMain {
            val trimmedUserName = username.trim()

            // Checks run cheapest first and each stops the job with its own message: offline,
            // empty, malformed, then already on the device.
            if (!isDeviceOnline()) {
                notNetworkConnection()
                return@launchOnMain
            }

            // `isBlank` also treats an all-whitespace entry as empty, so it needs no trimmed copy.
            if (username.isBlank()) {
                noEmailAddressEntered()
                return@launchOnMain
            }

            if (!ValidateUtil.isValidEmail(trimmedUserName)) {
                invalidEmailAddress()
                return@launchOnMain
            }

            if (isAccountAlreadyOnTheDevice(trimmedUserName)) {
                accountAlreadyOnTheDevice()
                return@launchOnMain
            }

            setStateUsernamePopulated(trimmedUserName)
            setStateCheckingForNewOrExistingUser()
            // Replaces the token only when the typed email differs from the stored one.
            userParams = getUpdatedUserParams(trimmedUserName)
            val loginToken = userParams.loginToken ?: return@launchOnMain

            // Captured before any suspension so this attempt keeps the token it started with even
            // if the field is cleared meanwhile.
            val localEncryptedLoginToken = encryptedLoginToken

            // Suspends until the rules are saved, so they are in place before the login request is
            // made.
            downloadAndSavePasswordRules(loginToken.email)

            // Device approval is reported by the provider itself; every other outcome wraps a
            // start-login success or failure.
            when (val loginResultProvider = startLogin(loginToken, localEncryptedLoginToken)) {
                is ExistingUserServerLoginResult.DeviceApprovalRequired -> {
                    deviceApprovalLoginResult(
                        loginResult = loginResultProvider,
                        username = loginToken.email
                    )
                }

                is ExistingUserServerLoginResult.OtherLoginResult -> {
                    when (val loginResult = loginResultProvider.loginResult) {
                        is StartLoginApi.StartLoginResult.Success -> {
                            loginResultSuccess(
                                loginResponse = loginResult.loginResponse,
                                loginToken = loginToken,
                                localEncryptedLoginToken = localEncryptedLoginToken
                            )
                        }

                        is StartLoginApi.StartLoginResult.Failure -> {
                            loginResultFailure(loginResult)
                        }
                    }
                }
            }
        }
    }

    /**
     * An empty map of domain-to-token entries means no region produced a token, so an error dialog
     * is shown instead of opening the approval screen.
     */
    internal fun deviceApprovalLoginResult(loginResult: ExistingUserServerLoginResult.DeviceApprovalRequired, username: String) {
        if (loginResult.tldToEncryptedLoginToken.isEmpty()) {
            hideProgressBar()

            _viewEvents.value = ViewEvent(
                ExistingUserUsernameViewEvent.DialogMessage(
                    title = getString(R.string.Error),
                    message = getString(R.string.android_unable_to_connect),
                    positiveButton = getString(R.string.OK)
                )
            )

            return
        }

        val params = DeviceApprovalActivityParams(
            username,
            loginResult.tldToEncryptedLoginToken,
            isSsoUser()
        )
        navigateTo(ExistingUserUsernameNavigationEvent.DeviceApprovalRequired(params))
    }

    /**
     * An expired token triggers an automatic retry; any other failure ends the attempt with a
     * message.
     */
    internal fun loginResultFailure(loginResult: StartLoginApi.StartLoginResult.Failure) {
        if (isLoginTokenExpired(loginResult)) {
            loginTokenExpired()
        } else {
            hideProgressBar()
            displayServerLoginFailure(loginResult)
        }
    }

    /**
     * Refreshes the region label first, then maps each login state to a view result; states not
     * listed fall through to existing-user registration.
     */
    internal fun loginResultSuccess(loginResponse: Authentication.LoginResponse, loginToken: LoginToken, localEncryptedLoginToken: ByteArray?) {
        updateDisplayRegionIfNecessary()

        // The two-factor and device-key branches leave the progress bar visible because they
        // navigate away; the `else` branch hides it through the notice or the done state.
        when (loginResponse.loginState) {
            // In the government region group, the redirect states and the `else` branch show a
            // notice first; `govCloudNoticeAcknowledged` later resumes the same choice.
            Authentication.LoginState.REDIRECT_ONSITE_SSO -> {
                hideProgressBar()
                if (shouldShowGovernmentCloudNotice()) {
                    showGovCloudNotice(loginToken, loginResponse)
                } else {
                    ssoServerRedirect(loginResponse, false)
                }
            }
            Authentication.LoginState.REDIRECT_CLOUD_SSO -> {
                hideProgressBar()
                if (shouldShowGovernmentCloudNotice()) {
                    showGovCloudNotice(loginToken, loginResponse)
                } else {
                    ssoServerRedirect(loginResponse, true)
                }
            }
            Authentication.LoginState.REQUIRES_USERNAME -> {
                hideProgressBar()
                requiresUsernameError(loginResponse)
            }
            // Device approval here gets the encrypted token from the response, not from the
            // approval result map.
            Authentication.LoginState.REQUIRES_DEVICE_ENCRYPTED_DATA_KEY -> {
                val email = loginToken.email
                requiresDeviceEncryptedDataKey(loginResponse, email)
            }
            Authentication.LoginState.REQUIRES_2FA -> twoFactorRequired(loginResponse)
            Authentication.LoginState.LOGGED_IN -> {
                hideProgressBar()
                loggedInState(loginToken, localEncryptedLoginToken)
            }
            Authentication.LoginState.ACCOUNT_LOCKED -> {
                hideProgressBar()
                accountLocked()
            }
            else -> {
                if (shouldShowGovernmentCloudNotice()) {
                    showGovCloudNotice(loginToken, loginResponse)
                } else {
                    displayExistingUserRegistration(loginToken, loginResponse)
                }
            }
        }
    }

    /**
     * True only when the host provider's current region belongs to the government group.
     */
    private fun shouldShowGovernmentCloudNotice(): Boolean {
        return RegionGroup.GOVERNMENT == Region.currentRegionGroup(hostProvider.hostProvider)
    }

    /**
     * Repeats the branching of `loginResultSuccess` for the states that can show the notice,
     * without checking the region again.
     */
    fun govCloudNoticeAcknowledged(loginToken: LoginToken, loginResponse: Authentication.LoginResponse) {
        when (loginResponse.loginState) {
            Authentication.LoginState.REDIRECT_ONSITE_SSO -> {
                ssoServerRedirect(loginResponse, false)
            }

            Authentication.LoginState.REDIRECT_CLOUD_SSO -> {
                ssoServerRedirect(loginResponse, true)
            }

            else -> {
                displayExistingUserRegistration(loginToken, loginResponse)
            }
        }
    }

    /**
     * Retries with stale credentials removed: a stored encrypted token is dropped first; only when
     * there is none is a cloud SSO user's own login token stripped.
     */
    private fun loginTokenExpired() {
        val loginToken = userParams.loginToken

        if (encryptedLoginToken != null) {
            encryptedLoginToken = null
        } else if (loginToken is SsoLoginToken && isCloudSsoUser(loginToken)) {
            userParams = userParams.copy(loginToken = removeLoginToken(loginToken))
        }

        // Normally called from inside the running submit job; cancelling it makes `isActive` false
        // at once, otherwise the guard in `handleUsernameSubmitted` would reject the retry.
        if (submitUsernameJob?.isActive == true) {
            cancelSubmitUsernameJob()
        }

        autoSubmit()
    }

    /**
     * Rebuilds the SSO token with every field copied except its login token, which the builder
     * leaves unset.
     */
    private fun removeLoginToken(source: SsoLoginToken): SsoLoginToken {
        val token = SsoLoginToken.Builder()
            .setEmail(source.email)
            .setPassword(source.password)
            .setNewPassword(source.newPassword)
            .setProviderName(source.providerName)
            .setSessionId(source.sessionId)
            .setVerificationCode(source.verificationCode).build()

        return token
    }

    private fun cancelSubmitUsernameJob() {
        submitUsernameJob?.cancel(ResubmitUsernameJobCancellation())
    }

    /**
     * Private cancellation cause that marks a cancel done to resubmit.
     */
    private class ResubmitUsernameJobCancellation : CancellationException()

    /**
     * Checked in order: enrollment requirement, then client version, then the server message, with
     * a generic registration error when that message is blank.
     */
    private fun displayServerLoginFailure(loginResult: StartLoginApi.StartLoginResult.Failure) {
        if (isDuoEnrollmentRequired(loginResult.errorJson)) {
            duoSecurityEnrollmentRequired(loginResult.errorJson)
        } else if (ApiExts.invalidClientVersion(loginResult.errorJson)) {
            _viewEvents.value = ViewEvent(ExistingUserUsernameViewEvent.InvalidClientVersion)
        } else {
            displayDialog(
                if (ApiExts.messageProp(loginResult.errorJson).isBlank()) {
                    responseMessageProvider.registrationLoginError()
                } else {
                    ApiExts.messageProp(loginResult.errorJson)
                }
            )
        }
    }

    /**
     * Extracts the enrollment parameters from the error JSON for the registration use case and
     * navigates to that flow.
     */
    private fun duoSecurityEnrollmentRequired(errorJson: JSONObject) {
        val params = duoEnrollmentHelper.extractDuoEnrollmentParams(
            errorJson,
            DuoEnrollmentRequiredActivityReference.DuoEnrollmentUseCase.Registration
        )

        navigateTo(ExistingUserUsernameNavigationEvent.DuoEnrollmentRequired(params))
    }

    private fun isDuoEnrollmentRequired(errorJson: JSONObject): Boolean {
        return duoEnrollmentHelper.isDuoEnrollmentRequired(errorJson)
    }

    private fun accountLocked() {
        displayDialog(getString(R.string.account_locked))
    }

    /**
     * Sets the global skip flag, builds the request from the token and optional encrypted token,
     * and picks the login provider for the current domain.
     */
    internal suspend fun startLogin(loginToken: LoginToken, encryptedLoginToken: ByteArray?): ExistingUserServerLoginResult {
        skipComebackNotification()

        val params = serverLoginParamsHelper.createServerLoginParams(loginToken, encryptedLoginToken)
        val provider = existingUserServerLoginProvider.getExistingUserServerLogin(hostProvider.hostProvider.tld)

        return provider.loginToServer(params)
    }

    /**
     * Throws `IllegalArgumentException` for anything but a cloud SSO token, because only those are
     * expected to report LOGGED_IN.
     */
    private fun loggedInState(loginToken: LoginToken, encryptedLoginToken: ByteArray?) {
        require(isCloudSsoUser(loginToken)) {
            "only Cloud SSO users are expected to have login-state LOGGED_IN. loginToken=$loginToken"
        }

        // The helper decides which encrypted token to use; with none, the user is told to restart
        // with an error code instead of navigating.
        val updatedEncryptedLoginToken = serverLoginParamsHelper.determineEncryptedLoginTokenForStartLogin(
            encryptedLoginToken,
            loginToken
        )

        if (updatedEncryptedLoginToken == null) {
            hideProgressBar()
            val restartErrorMessage = restartWithErrorMessage(R.integer.registration_no_encrypted_login_token_found)
            displayDialog(restartErrorMessage)
        } else {
            navigateTo(
                ExistingUserUsernameNavigationEvent.ExistingUserRegistration(
                    loginToken,
                    updatedEncryptedLoginToken
                )
            )
        }
    }

    // Cloud SSO users carry a login token but no password.
    private fun isCloudSsoUser(loginToken: LoginToken): Boolean {
        // Both conditions are required: a token with a password, or without a login token, is not
        // treated as cloud SSO.
        if (loginToken !is SsoLoginToken) return false
        return loginToken.password.isNullOrBlank() && !loginToken.loginToken.isNullOrBlank()
    }

    /**
     * Substitutes the integer resource's value for the "XXX" placeholder, e.g. a resource value of
     * 7 turns "XXX" into "7".
     */
    private fun restartWithErrorMessage(code: Int): String {
        return resourceProvider.getString(R.string.restart_with_error_code)
            .replace("XXX", resourceProvider.getInteger(code).toString())
    }

    /**
     * Passes the server message, the available two-factor channels and the response's encrypted
     * token to the two-factor screen.
     */
    private fun twoFactorRequired(loginResponse: Authentication.LoginResponse) {
        require(loginResponse.loginState == Authentication.LoginState.REQUIRES_2FA)
        { "invalid additional-step '${loginResponse.loginState}'" }
        val tfa = TwoFactorActivityParams.TwoFactorAuth(
            showMessage = loginResponse.message,
            twoFactorChannelInfo = loginResponse.channelsList,
            encryptedLoginToken = loginResponse.encryptedLoginToken.toByteArray()
        )
        navigateTo(ExistingUserUsernameNavigationEvent.TwoFactorRequired(tfa))
    }

    /**
     * Carries both token and response in the event so the view can hand them back to
     * `govCloudNoticeAcknowledged`.
     */
    private fun showGovCloudNotice(loginToken: LoginToken, loginResponse: Authentication.LoginResponse) {
        hideProgressBar()
        _viewEvents.value = ViewEvent(ExistingUserUsernameViewEvent.ShowGovCloudNotice(loginToken, loginResponse))
    }

    internal fun isDeviceOnline(): Boolean {
        return networkStatus.isOnline()
    }

    internal suspend fun isAccountAlreadyOnTheDevice(username: String): Boolean {
        val localUserName = username.lowercase(Locale.ROOT)

        return coroutineHelper.ioContext {
            localAccountHelper.localAccounts.any { it.username.lowercase(Locale.ROOT) == localUserName }
        }
    }

    /**
     * Shows the server message, falling back to the generic error title text when it is null.
     */
    private fun requiresUsernameError(loginResponse: Authentication.LoginResponse) {
        require(loginResponse.loginState == Authentication.LoginState.REQUIRES_USERNAME)
        { "invalid additional-step '${loginResponse.loginState}'" }

        displayDialog(
            loginResponse.message
                ?: getString(R.string.Error)
        )
    }

    private fun requiresDeviceEncryptedDataKey(loginResponse: Authentication.LoginResponse, email: String) {
        require(
            loginResponse.loginState == Authentication.LoginState.REQUIRES_DEVICE_ENCRYPTED_DATA_KEY ||
                email.isNotEmpty()
        )
        { "invalid additional-step '${loginResponse.loginState}'" }

        // Opens device approval with the email, the response's encrypted token and the current SSO
        // flag.
        val params = DeviceApprovalActivityParams(
            email,
            loginResponse.encryptedLoginToken.toByteArray(),
            isSsoUser()
        )

        navigateTo(ExistingUserUsernameNavigationEvent.DeviceApprovalRequired(params))
    }

    /**
     * Uses the primary username from the response, not the typed email, and the flag picks the
     * cloud or on-site SSO flow.
     */
    private fun ssoServerRedirect(loginResponse: Authentication.LoginResponse, cloudSso: Boolean) {
        val description = createSsoProviderDescription(loginResponse, cloudSso)
        val username = loginResponse.primaryUsername

        if (cloudSso) {
            loginCloudSsoUser(username, description)
        } else {
            loginSsoOnSiteUser(username, description)
        }
    }

    /**
     * Built from the response's URL and SSO client version plus the cloud flag; the first argument
     * is passed as an empty string.
     */
    private fun createSsoProviderDescription(loginResponse: Authentication.LoginResponse, cloudSso: Boolean): SsoProviderDescription {
        val ssoProviderDescription = SsoProviderDescription(
            "",
            loginResponse.url,
            cloudSso,
            loginResponse.ssoClientVersion
        )
        return ssoProviderDescription
    }

    /**
     * Blocks the calling coroutine until the download and save finish on the IO context.
     */
    internal suspend fun downloadAndSavePasswordRules(username: String) {
        coroutineHelper.ioContext {
            domainPasswordRuleFacade.downloadAndSavePasswordRules(username)
        }
    }

    /**
     * Untitled dialog with only an OK button; used for most server-side messages.
     */
    private fun displayDialog(message: String) {
        _viewEvents.value = ViewEvent(
            ExistingUserUsernameViewEvent.DialogMessage(
                title = "",
                message = message,
                positiveButton = getString(R.string.OK)
            )
        )
    }

    private fun getString(@StringRes id: Int): String {
        return resourceProvider.getString(id)
    }

    private fun hideProgressBar() {
        updateViewState(ViewStateChange.SetProgressBarState(false))
    }

    private fun loginSsoOnSiteUser(username: String, ssoProviderDescription: SsoProviderDescription) {
        navigateTo(ExistingUserUsernameNavigationEvent.LoginSsoOnSiteUser(username, ssoProviderDescription))
    }

    private fun loginCloudSsoUser(username: String, ssoProviderDescription: SsoProviderDescription) {
        navigateTo(ExistingUserUsernameNavigationEvent.LoginCloudSsoUser(username, ssoProviderDescription))
    }

    internal fun setStateCheckingForNewOrExistingUser() {
        updateViewState(ViewStateChange.CheckingForNewOrExistingUser)
    }

    private fun setStateCheckForNewOrExistingUserDone() {
        updateViewState(ViewStateChange.CheckForNewOrExistingUserDone)
    }

    internal fun notNetworkConnection() {
        _viewEvents.value = ViewEvent(
            ExistingUserUsernameViewEvent.ToastMessage(
                message = getString(R.string.registration_network_error)
            )
        )
    }

    internal fun noEmailAddressEntered() {
        _viewEvents.value = ViewEvent(
            ExistingUserUsernameViewEvent.DialogMessage(
                title = "",
                message = resourceProvider.getString(R.string.Email_invalidError),
                positiveButton = resourceProvider.getString(R.string.OK)
            )
        )
    }

    internal fun invalidEmailAddress() {
        _viewEvents.value = ViewEvent(
            ExistingUserUsernameViewEvent.DialogMessage(
                title = "",
                message = resourceProvider.getString(R.string.Email_not_valid),
                positiveButton = resourceProvider.getString(R.string.OK)
            )
        )
    }

    internal fun accountAlreadyOnTheDevice() {
        navigateTo(ExistingUserUsernameNavigationEvent.AccountAlreadyExistsOnDevice)
    }

    /**
     * The email comparison is case-sensitive, and a changed email gets a plain `LoginToken`, so a
     * differing address also drops any SSO token type.
     */
    internal fun getUpdatedUserParams(username: String): ExistingUserUsernameParams {
        val loginToken = userParams.loginToken
        return when {
            loginToken == null ->
                userParams.copy(loginToken = LoginToken(username))

            loginToken.email != username ->
                userParams.copy(loginToken = LoginToken(username))

            else ->
                userParams
        }
    }

    /**
     * Marks the check done (field enabled, progress hidden) before opening registration with the
     * response's encrypted token.
     */
    private fun displayExistingUserRegistration(loginToken: LoginToken, loginResponse: Authentication.LoginResponse) {
        setStateCheckForNewOrExistingUserDone()
        val encryptedLoginToken = loginResponse.encryptedLoginToken.toByteArray()
        navigateTo(
            ExistingUserUsernameNavigationEvent.ExistingUserRegistration(
                loginToken = loginToken,
                encryptedLoginToken = encryptedLoginToken
            )
        )
    }

    private fun navigateTo(navEvent: ExistingUserUsernameNavigationEvent) {
        _navigationEvent.value = ViewEvent(navEvent)
    }

    private fun setStateUsernamePopulatedForSso(username: String) {
        updateViewState(ViewStateChange.UsernameSetForSso(username))
    }

    internal fun setStateUsernamePopulated(username: String) {
        updateViewState(ViewStateChange.UsernameSetForNonSso(username))
    }

    /**
     * Sets a process-wide flag on the activity reference before every login call.
     */
    private fun skipComebackNotification() {
        RegistrationActivityReference.skipComebackNotification = true
    }

    /**
     * Called from outside the submit flow; unlike `setStateUsernamePopulated` it empties the
     * field.
     */
    fun clearUsernameForSsoLogin() {
        viewStateSubject.onNext(ViewStateChange.ClearUsername)
    }

    /**
     * Both country and language must equal those of `Locale.US`, so en-GB or es-US give false, as
     * does a null locale.
     */
    private fun enUsLocale(): Boolean {
        val locale = localeHelper.locale
        return locale != null &&
            locale.country == Locale.US.country &&
            locale.language == Locale.US.language
    }

    /**
     * Takes new params from the caller, drops any stored encrypted token, and picks one of three
     * paths by the token.
     */
    fun updateUserParams(userParams: ExistingUserUsernameParams) {
        this.userParams = userParams
        encryptedLoginToken = null

        val loginToken = userParams.loginToken

        when {
            // No token means starting over with the construction-time texts.
            loginToken == null -> updateViewState(ViewStateChange.ResetUi)

            // SSO users get a locked username field and an immediate submission without pressing
            // the button.
            isSsoUser() -> {
                val username = loginToken.email
                setStateUsernamePopulatedForSso(username)
                handleUsernameSubmitted(username)
            }

            else -> {
                setStateUsernamePopulated(loginToken.email)
                // A response handed over from the previous screen is processed here once, without
                // a new login request.
                userParams.loginResponse?.let {
                    processLoginResponseFromPreviousScreen(it, loginToken)
                }
            }
        }
    }

    private fun processLoginResponseFromPreviousScreen(loginResponse: Authentication.LoginResponse, loginToken: LoginToken) {
        // Cleared first so the same response is not replayed by a later update.
        userParams = userParams.copy(loginResponse = null)

        loginResultSuccess(loginResponse, loginToken, null)
    }

    /**
     * A null token keeps whatever token is already stored; either way the stored username is
     * resubmitted.
     */
    fun resumeFromDeviceApproval(encryptedLoginToken: ByteArray?) {
        if (encryptedLoginToken != null) {
            this.encryptedLoginToken = encryptedLoginToken
        }
        autoSubmit()
    }

    /**
     * Compares the shown label with the label for the host provider's current domain and emits an
     * update only when they differ.
     */
    private fun updateDisplayRegionIfNecessary() {
        val displayedRegionText = viewState.value?.regionText ?: initialViewState.regionText
        val newRegionText = registrationRegionText(hostProvider.hostProvider.tld)

        if (displayedRegionText != newRegionText) {
            updateViewState(ViewStateChange.RegionUpdated(newRegionText))
        }
    }

    /**
     * Success stores the new encrypted token and resubmits; any other result resets the screen and
     * puts the stored email back in the field.
     */
    fun resumeFromTwoFactor(result: TwoFactorActivityResult) {
        when (result) {
            is TwoFactorActivityResult.Success -> {
                encryptedLoginToken = result.encryptedLoginToken
                autoSubmit()
            }

            else -> {
                updateViewState(ViewStateChange.ResetUi)
                userParams.loginToken?.email?.let { setStateUsernamePopulated(it) }
            }
        }
    }

    /**
     * Does nothing without a token; otherwise refills the field in SSO or normal mode and submits,
     * subject to the running-job guard.
     */
    private fun autoSubmit() {
        userParams.loginToken?.let { loginToken ->
            val username = loginToken.email

            if (isSsoUser()) {
                setStateUsernamePopulatedForSso(username)
            } else {
                setStateUsernamePopulated(username)
            }

            handleUsernameSubmitted(username)
        }
    }

    /**
     * Resolves the user's domain, switches the host provider to it, and returns the label for the
     * resulting domain.
     */
    private fun initialRegionText(): String {
        val topLevelDomain = topLevelDomainHelper.getTopLevelDomainForUser(userParams.topLevelDomain)

        hostProvider.hostProvider.swapTLD(topLevelDomain)

        return registrationRegionText(hostProvider.hostProvider.tld)
    }

    private fun keeperIncText(): String {
        return registrationDisplayHelper.keeperIncText()
    }

    private fun dontHaveAnAccountText(): Spanned {
        return registrationDisplayHelper.dontHaveAnAccountText()
    }

    /**
     * Shows the account selector only when at least one local account exists.
     */
    private fun accountSelectorVisible(): Boolean {
        return localAccountHelper.localAccounts.isNotEmpty()
    }

    /**
     * Null and any unlisted domain, including `DOT_COM`, fall through to the US label.
     */
    private fun registrationRegionText(tld: TLD?): String {
        return when (tld) {
            TLD.EUROPE -> resourceProvider.getString(R.string.eu)
            TLD.AUSTRALIA -> resourceProvider.getString(R.string.au)
            TLD.GOV_CLOUD -> resourceProvider.getString(R.string.us_gov)
            TLD.CANADA -> resourceProvider.getString(R.string.ca)
            TLD.JAPAN -> resourceProvider.getString(R.string.jp)
            else -> resourceProvider.getString(R.string.us)
        }
    }

    /**
     * Maps the current domain to the sheet's region so the sheet opens with it selected; unlisted
     * or null domains map to US.
     */
    fun regionSelectorClicked() {
        val region = when (hostProvider.hostProvider.tld) {
            TLD.EUROPE -> RegionSelectorBottomSheet.Companion.Region.EU
            TLD.AUSTRALIA -> RegionSelectorBottomSheet.Companion.Region.AU
            TLD.GOV_CLOUD -> RegionSelectorBottomSheet.Companion.Region.GOV
            TLD.CANADA -> RegionSelectorBottomSheet.Companion.Region.CA
            TLD.JAPAN -> RegionSelectorBottomSheet.Companion.Region.JP
            else -> RegionSelectorBottomSheet.Companion.Region.US
        }

        _viewEvents.value = ViewEvent(
            ExistingUserUsernameViewEvent.DisplayRegionSelector(selectedRegion = region)
        )
    }

    fun usRegionSelected() = regionChanged(TLD.DOT_COM)

    fun euRegionSelected() = regionChanged(TLD.EUROPE)

    fun ausRegionSelected() = regionChanged(TLD.AUSTRALIA)

    fun govRegionSelected() = regionChanged(TLD.GOV_CLOUD)

    fun caRegionSelected() = regionChanged(TLD.CANADA)

    fun jpRegionSelected() = regionChanged(TLD.JAPAN)

    /**
     * Switches the region first, then updates the label from the chosen domain, so the label
     * matches even before `onResume` re-checks it.
     */
    private fun regionChanged(tld: TLD) {
        changeRegionHelper.changeRegion(tld)
        updateViewState(ViewStateChange.RegionUpdated(registrationRegionText(tld)))
    }

    /**
     * Expiry is recognised only by this exact error value in the response JSON.
     */
    private fun isLoginTokenExpired(loginResult: StartLoginApi.StartLoginResult.Failure): Boolean {
        return ApiExts.errorProp(loginResult.errorJson) == "login_token_expired"
    }

    /**
     * Re-syncs the region label with the host provider each time the screen resumes.
     */
    fun onResume() {
        updateDisplayRegionIfNecessary()
    }

    /**
     * Every input the reducer accepts; each case maps to one `copy` of the previous state.
     */
    private sealed class ViewStateChange {
        data class UpdateUsername(val username: String) : ViewStateChange()
        data class UsernameSetForSso(val username: String) : ViewStateChange()
        data class UsernameSetForNonSso(val username: String) : ViewStateChange()
        /**
         * The `usernameFieldEnabled` value carried here is not read by the reducer, which always
         * enables the field.
         */
        data class GetUserTypeErrorForSso(val username: String, val usernameFieldEnabled: Boolean) : ViewStateChange()
        object GetUserTypeErrorForNonSso : ViewStateChange()
        data class SetProgressBarState(val showProgressBar: Boolean) : ViewStateChange()
        object CheckingForNewOrExistingUser : ViewStateChange()
        object CheckForNewOrExistingUserDone : ViewStateChange()
        object EnterpriseSsoLoginButtonClicked : ViewStateChange()
        object ResetUi : ViewStateChange()
        data class RegionUpdated(val registrationRegionText: String) : ViewStateChange()
        object ClearUsername : ViewStateChange()
    }
}
