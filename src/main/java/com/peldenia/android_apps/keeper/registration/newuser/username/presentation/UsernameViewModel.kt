/*
 * Drives the username step of new-user registration: it holds the screen state, validates the
 * entered email and, after a server check, chooses which registration path to navigate to. State
 * changes are pushed as ViewStateChange values into a PublishSubject, folded by a scan reducer
 * that starts from initialViewState, and published through viewState. Dialogs, toasts and
 * navigation go out separately through viewEvents and navigationEvents. A submission runs as a
 * main-thread coroutine that switches the host, downloads password rules and checks the user type,
 * then maps each result to a state change plus a dialog or a navigation event. updateLoginToken
 * lets the host screen inject a token, and an SSO token fills the field and submits at once.
 */
package com.peldenia.android_apps.keeper.registration.newuser.username.presentation

import android.app.Application
import android.text.Spanned
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.api.HostProvider
import com.peldenia.android_apps.keeper.common.enterprise.SsoLoginToken
import com.peldenia.android_apps.keeper.common.login.LoginToken
import com.peldenia.android_apps.keeper.common.reference.activity.DuoEnrollmentRequiredActivityReference
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.registration.R
import com.peldenia.android_apps.keeper.common.api.TopLevelDomainHelper
import com.peldenia.android_apps.keeper.registration.domain.LocaleHelper
import com.peldenia.android_apps.keeper.registration.domain.domainpasswordrules.DomainPasswordRuleDownloaderFacade
import com.peldenia.android_apps.keeper.registration.newuser.username.domain.RegistrationCheckUserTypeHelper
import com.peldenia.android_apps.keeper.registration.newuser.username.domain.RegistrationCheckUserTypeResult
import com.peldenia.android_apps.keeper.registration.newuser.username.presentation.RegistrationUsernameNavigationEvent.DuoEnrollmentRequired
import com.peldenia.android_apps.keeper.registration.newuser.username.presentation.RegistrationUsernameNavigationEvent.NewUserRegistration
import com.peldenia.android_apps.keeper.registration.newuser.username.presentation.RegistrationUsernameNavigationEvent.RegisterExistingUser
import com.peldenia.android_apps.keeper.registration.newuser.username.presentation.RegistrationUsernameNavigationEvent.RegisterNewCloudSsoUser
import com.peldenia.android_apps.keeper.registration.newuser.username.presentation.RegistrationUsernameNavigationEvent.RegisterNewSsoOnSiteUser
import com.peldenia.android_apps.keeper.registration.newuser.username.presentation.RegistrationUsernameViewEvent.DialogMessage
import com.peldenia.android_apps.keeper.registration.newuser.username.presentation.RegistrationUsernameViewEvent.ToastMessage
import com.peldenia.android_apps.keeper.registration.presentation.RegistrationDisplayHelper
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.peldenia.android_apps.keeper.utils.ValidateUtil
import com.veltalix.proto.Authentication
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Job
import java.util.Locale

/**
 * loginToken is a var because updateLoginToken and the new-user branch of a submission replace it,
 * and isSsoUser always reads its current value; topLevelDomain is used only when a submission
 * starts.
 */
class UsernameViewModel(
    application: Application,
    contextProvider: CoroutineContextProvider = getDefaultCoroutineContextProvider(),
    private var loginToken: LoginToken?,
    private val topLevelDomain: String?,
    private val networkStatus: NetworkStatus,
    private val localeHelper: LocaleHelper,
    private val resourceProvider: AndroidResourceProvider,
    private val hostProvider: HostProvider,
    private val registrationDisplayHelper: RegistrationDisplayHelper,
    private val topLevelDomainHelper: TopLevelDomainHelper,
    private val checkUserTypeHelper: RegistrationCheckUserTypeHelper,
    private val domainPasswordRuleFacade: DomainPasswordRuleDownloaderFacade
) : AndroidViewModel(application) {

    /**
     * Coroutines launched here live in viewModelScope, so a running submission is cancelled when
     * the view model is cleared.
     */
    private val coroutineHelper = CoroutineHelper(coroutineScope = viewModelScope, contextProvider = contextProvider)

    private val _viewEvents = MutableLiveData<ViewEvent<RegistrationUsernameViewEvent>>()
    private val _navigationEvent = MutableLiveData<ViewEvent<RegistrationUsernameNavigationEvent>>()
    /**
     * Holds the latest submission so that handleUsernameSubmitted can drop taps while a check is
     * still running; it stays non-null after the job ends, which is why the guard tests isActive
     * rather than null.
     */
    private var submitUsernameJob: Job? = null
    /**
     * Emissions are delivered synchronously on the thread that calls updateViewState, and the
     * subscriber assigns LiveData.value, so every state change must be sent from the main thread.
     */
    private val viewStateSubject = PublishSubject.create<ViewStateChange>()
    private val _viewStateLiveData: MutableLiveData<RegistrationUsernameViewState> = MutableLiveData()

    val viewEvents: LiveData<ViewEvent<RegistrationUsernameViewEvent>> = _viewEvents
    val navigationEvents: LiveData<ViewEvent<RegistrationUsernameNavigationEvent>> = _navigationEvent
    val viewState: LiveData<RegistrationUsernameViewState> = _viewStateLiveData
    private val compositeDisposable = CompositeDisposable()

    /**
     * Each subclass names one transition; the reducer turns it into a copy of the previous state,
     * so no caller builds a full RegistrationUsernameViewState itself.
     */
    private sealed class ViewStateChange {
        data class UpdateUsername(val username: String) : ViewStateChange()
        data class UsernameSetForNonSso(val username: String) : ViewStateChange()
        data class GetUserTypeErrorForSso(val username: String, val usernameFieldEnabled: Boolean) : ViewStateChange()
        data class SetUpdateUserForSso(val username: String) : ViewStateChange()
        data class SetProgressBarState(val showProgressBar: Boolean) : ViewStateChange()
        object ClearUsername : ViewStateChange()
        object GetDomainRules : ViewStateChange()
        object GetDomainRulesDone : ViewStateChange()
    }

    private fun updateViewState(change: ViewStateChange) {
        viewStateSubject.onNext(change)
    }

    /**
     * scan emits initialViewState as soon as it is subscribed, so viewState has a value from
     * construction on. distinctUntilChanged drops a result equal to the previous state; for
     * example, hiding the spinner when it is already hidden does not notify observers again.
     */
    private fun setupViewStateReducer() {
        val viewStateReducer = viewStateSubject
            .scan(initialViewState) { old, state ->
                when (state) {
                    // Entered when a submission starts: the field is locked and the spinner shown
                    // until a result is handled.
                    ViewStateChange.GetDomainRules -> old.copy(
                        usernameFieldEnabled = false, showProgressBar = true
                    )
                    // Hides the spinner but keeps the field locked; used only just before
                    // navigating to new-user registration.
                    ViewStateChange.GetDomainRulesDone -> old.copy(
                        usernameFieldEnabled = false, showProgressBar = false
                    )
                    is ViewStateChange.UpdateUsername -> old.copy(
                        _username = state.username, showProgressBar = false
                    )
                    is ViewStateChange.UsernameSetForNonSso -> old.copy(
                        _username = state.username, usernameFieldEnabled = true, showProgressBar = false
                    )
                    is ViewStateChange.GetUserTypeErrorForSso -> old.copy(
                        _username = state.username, usernameFieldEnabled = true, showProgressBar = false
                    )
                    // showProgressBar is left as it was.
                    ViewStateChange.ClearUsername -> old.copy(
                        _username = "", usernameFieldEnabled = true
                    )
                    is ViewStateChange.SetUpdateUserForSso -> old.copy(
                        _username = state.username, usernameFieldEnabled = false, showProgressBar = false
                    )
                    is ViewStateChange.SetProgressBarState -> old.copy(
                        showProgressBar = false
                    )
                }
            }
            .distinctUntilChanged()
            .subscribe { _viewStateLiveData.value = it }

        // Kept so that onCleared can dispose the reducer subscription.
        compositeDisposable.add(viewStateReducer)
    }

    /**
     * Kotlin runs property initializers and init blocks in source order, so this must stay above
     * the init block, whose reducer reads it. With no token the username starts empty; with an SSO
     * token the field starts locked.
     */
    private val initialViewState = RegistrationUsernameViewState(
        keeperFooterText = keeperIncText(),
        _username = loginToken?.email ?: "",
        usernameFieldEnabled = !isSsoUser(),
        showProgressBar = false,
        alreadyHaveAnAccountText = alreadyHaveAnAccountText(),
        trusteVisible = enUsLocale(),
        usernameChangeListener = ::usernameChangeListener
    )

    init {
        setupViewStateReducer()
    }

    private fun isSsoUser(): Boolean = loginToken is SsoLoginToken

    /**
     * Disposes the reducer subscription; the coroutines are cancelled through viewModelScope.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    /**
     * Called as the text changes; a null becomes an empty string, and the UpdateUsername case also
     * hides the spinner.
     */
    internal fun usernameChangeListener(username: String?) {
        updateViewState(ViewStateChange.UpdateUsername(username.orEmpty()))
    }

    private fun isDeviceOnline(): Boolean {
        return networkStatus.isOnline()
    }

    fun submitUsernameClicked() {
        // Reads the username from the reduced state rather than from the view, and does nothing if
        // no state has been published.
        val username = viewState.value?.username ?: return
        handleUsernameSubmitted(username)
    }

    private fun handleUsernameSubmitted(username: String) {
        // A second tap during an active check is ignored, so at most one check runs at a time.
        if (submitUsernameJob?.isActive == true) {
            return
        }

        val usernameTrimmed = username.trim()
        // Checks run in order: being offline gives a toast before any validation, then a blank
        // entry and then a malformed address each give a dialog. Only input that passes all three
        // starts a coroutine.
        when {
            !isDeviceOnline() -> notNetworkConnection()
            usernameTrimmed.isBlank() -> noEmailAddressEntered()
            !ValidateUtil.isValidEmail(usernameTrimmed) -> invalidEmailAddress()
            else -> submitUsernameJob = coroutineHelper.launchOnMain {
                setStateCheckingForGettingDomainRules()
                // The host switch is made before both network calls below, so they run after it.
                hostProvider.swapTLD(topLevelDomainHelper.getTopLevelDomainForUser(topLevelDomain))

                // Awaited before the user-type check; its return value is not used here.
                downloadAndSavePasswordRules(usernameTrimmed)
                val checkUserTypeResult = checkUserType(usernameTrimmed)
                when (checkUserTypeResult) {
                    is RegistrationCheckUserTypeResult.Error -> {
                        // Re-enables the field and hides the spinner so the user can correct the
                        // entry before the error is shown.
                        updateViewState(ViewStateChange.GetUserTypeErrorForSso(username, usernameFieldEnabled = true))
                        // An invalid-client-version response leads to navigation instead of a
                        // dialog.
                        if (ApiExts.invalidClientVersion(checkUserTypeResult.errorResponse)) {
                            navigateTo(RegistrationUsernameNavigationEvent.RegisterInvalidClientVersion)
                        } else {
                            val serverMessage = ApiExts.messageProp(checkUserTypeResult.errorResponse)
                            // For example, a blank server message shows the generic
                            // unable-to-connect string instead.
                            val errorMessage = if (serverMessage.isBlank()) {
                                resourceProvider.getString(R.string.android_unable_to_connect)
                            } else {
                                serverMessage
                            }
                            displayDialog(errorMessage)
                        }
                    }
                    is RegistrationCheckUserTypeResult.SsoOnSiteUser -> {
                        // SSO and existing-user results hide the spinner but leave the field
                        // locked while the next screen opens.
                        hideProgressBar()
                        registerSsoOnSiteUser(usernameTrimmed, checkUserTypeResult)
                    }
                    is RegistrationCheckUserTypeResult.SsoCloudUser -> {
                        hideProgressBar()
                        registerCloudSsoUser(usernameTrimmed, checkUserTypeResult)
                    }
                    is RegistrationCheckUserTypeResult.RequiresAuthHash -> {
                        hideProgressBar()
                        registerExistingUser(usernameTrimmed, checkUserTypeResult.loginResponse)
                    }
                    is RegistrationCheckUserTypeResult.RequiresTwoFactor -> {
                        hideProgressBar()
                        registerExistingUser(usernameTrimmed, checkUserTypeResult.loginResponse)
                    }
                    is RegistrationCheckUserTypeResult.AccountLocked -> {
                        // Unlocks the field as in the error case, then shows the account-locked
                        // dialog.
                        updateViewState(ViewStateChange.GetUserTypeErrorForSso(username, usernameFieldEnabled = true))
                        accountLocked()
                    }
                    is RegistrationCheckUserTypeResult.DuoEnrollmentRequired -> {
                        hideProgressBar()
                        duoEnrollmentRequired(checkUserTypeResult.duoEnrollmentParams)
                    }
                    else -> {
                        // Every result not matched above is treated as a new user. The token is
                        // refreshed for the trimmed email and stored back into loginToken before
                        // navigating.
                        setStateCheckingForGettingDomainRulesDone()
                        loginToken = getUpdatedLoginToken(usernameTrimmed)
                        // getUpdatedLoginToken never returns null, so this non-null assertion
                        // holds.
                        navigateTo(NewUserRegistration(loginToken!!))
                    }
                }
            }
        }
    }

    private fun hideProgressBar() {
        updateViewState(ViewStateChange.SetProgressBarState(showProgressBar = false))
    }

    private fun registerSsoOnSiteUser(username: String, checkUserTypeResult: RegistrationCheckUserTypeResult.SsoOnSiteUser) {
        navigateTo(
            RegisterNewSsoOnSiteUser(
                username = username,
                sslProviderDescription = checkUserTypeResult.ssoProviderDescription,
            )
        )
    }

    private fun registerCloudSsoUser(username: String, checkUserTypeResult: RegistrationCheckUserTypeResult.SsoCloudUser) {
        navigateTo(
            RegisterNewCloudSsoUser(
                username = username,
                sslProviderDescription = checkUserTypeResult.ssoProviderDescription,
            )
        )
    }

    private fun registerExistingUser(username: String, loginResponse: Authentication.LoginResponse) {
        navigateTo(
            RegisterExistingUser(
                username = username,
                loginResponse = loginResponse
            )
        )
    }

    private fun duoEnrollmentRequired(duoEnrollmentParams: DuoEnrollmentRequiredActivityReference.DuoEnrollmentParams) {
        navigateTo(
            DuoEnrollmentRequired(
                duoEnrollmentParams = duoEnrollmentParams
            )
        )
    }

    /**
     * Assigns value, so it must run on the main thread; a later call replaces an event that no
     * observer has received yet.
     */
    private fun navigateTo(navigationEvent: RegistrationUsernameNavigationEvent) {
        _navigationEvent.value = ViewEvent(navigationEvent)
    }

    private fun accountLocked() {
        displayDialog(getString(R.string.account_locked))
    }

    /**
     * handleUsernameSubmitted suspends on this call and branches on the result it returns.
     */
    private suspend fun checkUserType(username: String): RegistrationCheckUserTypeResult = coroutineHelper.ioContext {
        checkUserTypeHelper.checkUserType(username)
    }

    private fun setStateCheckingForGettingDomainRules() {
        updateViewState(ViewStateChange.GetDomainRules)
    }

    private fun setStateCheckingForGettingDomainRulesDone() {
        updateViewState(ViewStateChange.GetDomainRulesDone)
    }

    private suspend fun downloadAndSavePasswordRules(username: String) = coroutineHelper.ioContext {
        domainPasswordRuleFacade.downloadAndSavePasswordRules(username)
    }

    /**
     * Being offline is reported as a toast, whereas validation and server errors use dialogs.
     */
    private fun notNetworkConnection() {
        _viewEvents.value =
            ViewEvent(
                ToastMessage(getString(R.string.registration_network_error))
            )
    }

    /**
     * Every dialog built in this class has an empty title and an OK button.
     */
    private fun noEmailAddressEntered() {
        _viewEvents.value = ViewEvent(
            DialogMessage(
                title = "",
                message = resourceProvider.getString(R.string.Email_invalidError),
                positiveButton = resourceProvider.getString(R.string.OK)
            )
        )
    }

    private fun invalidEmailAddress() {
        _viewEvents.value = ViewEvent(
            DialogMessage(
                title = "",
                message = resourceProvider.getString(R.string.Email_not_valid),
                positiveButton = resourceProvider.getString(R.string.OK)
            )
        )
    }

    private fun displayDialog(message: String) {
        _viewEvents.value = ViewEvent(
            DialogMessage(
                title = "",
                message = message,
                positiveButton = getString(R.string.OK)
            )
        )
    }

    private fun getUpdatedLoginToken(username: String): LoginToken {
        return if (loginToken == null) {
            LoginToken(username)
        } else {
            if (loginToken!!.email != username) {
                // an email different from the token's one starts a fresh login token
                LoginToken(username)
            } else {
                loginToken!!
            }
        }
    }

    private fun setStateUsernamePopulatedForSso(username: String) {
        updateViewState(ViewStateChange.SetUpdateUserForSso(username))
    }

    private fun setStateUsernamePopulated(username: String) {
        updateViewState(ViewStateChange.UsernameSetForNonSso(username))
    }

    /**
     * Example: a locale of en_US gives true, while en_GB or a null locale gives false.
     */
    private fun enUsLocale(): Boolean {
        val displayLocale = localeHelper.locale
        return displayLocale != null &&
            displayLocale.country == Locale.US.country &&
            displayLocale.language == Locale.US.language
    }

    private fun keeperIncText(): String = registrationDisplayHelper.keeperIncText()

    private fun alreadyHaveAnAccountText(): Spanned = registrationDisplayHelper.alreadyHaveAnAccountText()

    private fun getString(@StringRes resId: Int): String = resourceProvider.getString(resId)

    /**
     * The host screen calls this to hand in a token.
     */
    fun updateLoginToken(loginToken: LoginToken?) {
        this.loginToken = loginToken
        // A null token clears the username and unlocks the field.
        if (loginToken == null) {
            updateViewState(ViewStateChange.ClearUsername)
        } else {
            // isSsoUser reads the field assigned above, so that assignment must come first. An SSO
            // token fills and locks the field, then submits through the same path as a tap, with
            // the same in-flight guard and validation.
            if (isSsoUser()) {
                val username = loginToken.email
                setStateUsernamePopulatedForSso(username)
                handleUsernameSubmitted(username)
            } else {
                // A non-SSO token fills and unlocks the field without submitting.
                setStateUsernamePopulated(loginToken.email)
            }
        }
    }

    companion object {
        private val TAG = "UsernameViewModel"
    }
}
