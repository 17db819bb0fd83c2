/*
 * Drives the master-password step of new-user registration: it holds typed passwords, masking,
 * region and progress in one immutable view state, validates on Next, and submits registration
 * through the use case, or submits automatically for SSO tokens. Every UI change is sent as a
 * ViewStateChange into a PublishSubject, and a scan reducer folds it into the previous
 * RegistrationPasswordViewState. The reducer writes its result synchronously to viewState, so code
 * that reads viewState.value right after updateViewState sees the new state. Dialogs and the
 * region sheet go out on viewEvents, and finished registrations go out on navigationEvents. Field
 * edits arrive through observePasswordChanged, and updateUserParams replaces the user parameters
 * and may start the SSO auto-submit.
 */
package com.peldenia.android_apps.keeper.registration.newuser.password.presentation

import android.text.Spanned
import android.util.Base64

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.common.api.ChangeRegionHelper
import com.peldenia.android_apps.keeper.common.api.HostProviderFacade
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.enterprise.SsoLoginToken
import com.peldenia.android_apps.keeper.common.login.PasswordRuleValidator
import com.peldenia.android_apps.keeper.common.password.PasswordStrengthMeter
import com.peldenia.android_apps.keeper.common.password.Score
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.registration.newuser.password.domain.NewUserParams
import com.peldenia.android_apps.keeper.registration.newuser.password.domain.RegisterNewUserParams
import com.peldenia.android_apps.keeper.registration.newuser.password.domain.RegisterNewUserResult
import com.peldenia.android_apps.keeper.registration.newuser.password.domain.RegisterNewUserUseCase
import com.peldenia.android_apps.keeper.registration.newuser.password.domain.SaveNewSsoAccountFacade
import com.peldenia.android_apps.keeper.registration.presentation.RegistrationDisplayHelper
import com.peldenia.android_apps.keeper.registration.presentation.regionselector.RegionSelectorBottomSheet
import com.peldenia.android_apps.keeper.servicecallapi.TLD
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * userParams is a var because updateUserParams swaps it later, while initialViewState reads the
 * constructor value once. contextProvider is only handed to CoroutineHelper.
 */
class PasswordViewModel(
    private val registerNewUserUseCase: RegisterNewUserUseCase,
    private val passwordValidator: PasswordRuleValidator,
    private val resourceProvider: ResourceProvider,
    private val installReferrer: String,
    private val hostProvider: HostProviderFacade,
    private val registrationDisplayHelper: RegistrationDisplayHelper,
    private var userParams: NewUserParams,
    private val saveNewSsoAccountFacade: SaveNewSsoAccountFacade,
    private val changeRegionHelper: ChangeRegionHelper,
    contextProvider: CoroutineContextProvider = defaultCoroutineContextProvider
) : ViewModel() {

    /**
     * Holds the current registration coroutine so registerNewUser can ignore a second submit while
     * one is still active.
     */
    private var registerNewUserJob: Job? = null

    /**
     * Launches on viewModelScope, so its coroutines end when the ViewModel's scope is cancelled.
     */
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    /**
     * Input side of the reducer. Changes emitted before setupViewStateReducer subscribes would be
     * lost, which is why init subscribes during construction.
     */
    private val viewStateSubject: PublishSubject<ViewStateChange> = PublishSubject.create()
    /**
     * Holds the reducer subscription and every password-stream subscription until onCleared
     * disposes them all.
     */
    private val disposables = CompositeDisposable()

    /**
     * Written only by the reducer subscriber, always with a full state, never a partial change.
     */
    private val _viewStateLiveData = MutableLiveData<RegistrationPasswordViewState>()
    private val _navEvents = MutableLiveData<ViewEvent<RegistrationPasswordNavigationEvent>>()
    private val _viewEvents = MutableLiveData<ViewEvent<RegistrationPasswordViewEvent>>()

    val viewState: LiveData<RegistrationPasswordViewState> = _viewStateLiveData
    val navigationEvents: LiveData<ViewEvent<RegistrationPasswordNavigationEvent>> = _navEvents
    val viewEvents: LiveData<ViewEvent<RegistrationPasswordViewEvent>> = _viewEvents

    private val passwordStrengthMeter: PasswordStrengthMeter = PasswordStrengthMeter()

    /**
     * Seed for the scan reducer, so it is the first value viewState receives. It is built from the
     * constructor userParams and the host provider's TLD at that moment. Passwords start empty,
     * Next starts disabled, and the password fields are hidden when the token is an SsoLoginToken.
     */
    private val initialViewState = RegistrationPasswordViewState(
        emailAddress = userParams.token.email,
        keeperFooterText = keeperIncText(),
        passwordFieldsVisible = !isSsoUser(),
        showProgressBar = false,
        maskPassword = true,
        nextButtonEnabled = false,
        masterPassword = "",
        masterPasswordConfirmed = "",
        maskPasswordChanged = false,
        passwordRating = Score.Rating.NONE,
        regionText = registrationRegionText(hostProvider.hostProvider.tld),
        alreadyHaveAnAccountText = alreadyHaveAnAccountText(),
        currentTld = hostProvider.hostProvider.tld
    )

    /**
     * Must run after the property initializers above, because setupViewStateReducer reads
     * viewStateSubject, initialViewState, disposables and _viewStateLiveData in declaration order.
     */
    init {
        setupViewStateReducer()
    }

    /**
     * Every call adds another subscription, and all of them stay live until onCleared. An error
     * ends that stream and reaches logErrorConsumer.
     */
    fun observePasswordChanged(monitorBothPasswordChanges: Observable<PasswordFragment.Passwords>) {
        disposables.add(monitorBothPasswordChanges.subscribe(passwordChangesConsumer, logErrorConsumer))
    }

    /**
     * Disposing here stops the reducer and the password streams. Coroutines end through
     * viewModelScope.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Feeds the rating shown with the password; called once per emitted password pair.
     */
    private fun getPasswordStrength(password: String): Score.Rating {
        return passwordStrengthMeter.ratePassword(password)
    }

    /**
     * Stores the inverse of the current mask flag. Clicking while masked (true) stores
     * maskPassword = false, and the reducer also sets maskPasswordChanged.
     */
    fun passwordVisibilityIconClicked(masked: Boolean) {
        updateViewState(ViewStateChange.UpdatePasswordMasking(!masked))
    }

    fun regionSelectorClicked() {
        // DOT_COM and any TLD not listed fall through to the US region.
        val region = when (hostProvider.hostProvider.tld) {
            TLD.EUROPE -> RegionSelectorBottomSheet.Companion.Region.EU
            TLD.AUSTRALIA -> RegionSelectorBottomSheet.Companion.Region.AU
            TLD.GOV_CLOUD -> RegionSelectorBottomSheet.Companion.Region.GOV
            TLD.CANADA -> RegionSelectorBottomSheet.Companion.Region.CA
            TLD.JAPAN -> RegionSelectorBottomSheet.Companion.Region.JP
            else -> RegionSelectorBottomSheet.Companion.Region.US
        }
        val event = RegistrationPasswordViewEvent.DisplayRegionSelector(region)
        _viewEvents.value = ViewEvent(event)
    }

    /**
     * Validates the current state's two passwords. On error it only shows a dialog; otherwise it
     * builds NewUserParams from the typed master password and starts registration.
     */
    fun nextButtonClicked() {
        val viewState = viewState.value ?: return
        val validationResult = validateMasterPassword(
            viewState.masterPassword,
            viewState.masterPasswordConfirmed
        )

        if (validationResult is PasswordValidationResult.Error) {
            displayDialog(validationResult.message)
        } else {
            val newUserParams = createNewUserParams(viewState.masterPassword)
            registerNewUser(newUserParams)
        }
    }

    /**
     * The guard drops repeat submits while a job is active. A finished or cancelled job lets a new
     * one start.
     */
    private fun registerNewUser(newUserParams: RegisterNewUserParams) {
        if (registerNewUserJob?.isActive == true) {
            return
        }

        // Next is disabled and the progress bar shown before launching. Only the error path and
        // the SSO save failure hide the progress bar again, and only the error path re-enables
        // Next.
        setNextButtonState(false)

        showProgressBar()

        registerNewUserJob = coroutineHelper.launchOnMain {
            // The when picks the overload that calls the matching use-case method for each
            // RegisterNewUserParams subtype.
            val registerNewUserResult = when (newUserParams) {
                is RegisterNewUserParams.NewUserParams -> {
                    register(newUserParams)
                }
                is RegisterNewUserParams.NewCloudSsoUserParams -> {
                    register(newUserParams)
                }
            }

            // Success can still take the SSO save path when the params mark an SSO user.
            // SuccessCloudSso always takes it.
            if (registerNewUserResult is RegisterNewUserResult.Success) {
                registerNewUserSuccess(registerNewUserResult, newUserParams)
            } else if (registerNewUserResult is RegisterNewUserResult.SuccessCloudSso) {
                registerNewSsoUserSuccess(registerNewUserResult, newUserParams)
            } else if (registerNewUserResult is RegisterNewUserResult.Error) {
                registerNewUserFailure(registerNewUserResult)
            }
        }
    }

    /**
     * Used only for typed passwords. The SSO flag and session id come from the token, and the
     * session id is null for a non-SSO token.
     */
    private fun createNewUserParams(masterPassword: String): RegisterNewUserParams.NewUserParams {
        return RegisterNewUserParams.NewUserParams(
            userParams.token.email,
            masterPassword,
            userParams.enterpriseVerificationCode,
            isSsoUser(),
            installReferrer,
            userParams.ssoProviderDescription,
            getSsoSessionId()
        )
    }

    private fun getSsoSessionId(): String? {
        return (userParams.token as? SsoLoginToken)?.sessionId
    }

    private fun isSsoUser(): Boolean {
        return userParams.token is SsoLoginToken
    }

    /**
     * Runs the use-case call inside coroutineHelper.ioContext and returns its result to the
     * coroutine launched on main.
     */
    private suspend fun register(newUserParams: RegisterNewUserParams.NewUserParams): RegisterNewUserResult {
        return coroutineHelper.ioContext {
            registerNewUserUseCase.registerNewUser(newUserParams)
        }
    }

    private suspend fun register(newUserParams: RegisterNewUserParams.NewCloudSsoUserParams): RegisterNewUserResult {
        return coroutineHelper.ioContext {
            registerNewUserUseCase.registerNewCloudSsoUser(newUserParams)
        }
    }

    /**
     * Non-SSO users hide the progress bar and navigate with the raw result. SSO users must first
     * have the account saved through the facade.
     */
    private suspend fun registerNewUserSuccess(
        registerNewUserResult: RegisterNewUserResult.Success,
        newUserParams: RegisterNewUserParams
    ) {
        if (newUserParams.ssoUser) {
            registerNewSsoUserSuccess(registerNewUserResult, newUserParams)
        } else {
            hideProgressBar()
            val event = RegistrationPasswordNavigationEvent.CreateUserRequestSubmitted(registerNewUserResult)
            navigate(event)
        }
    }

    /**
     * A null message falls back to the generic Error string. Next is re-enabled so the user can
     * try again.
     */
    private fun registerNewUserFailure(
        registerNewUserResult: RegisterNewUserResult.Error
    ) {
        hideProgressBar()

        val errorMessage = registerNewUserResult.message
        if (errorMessage == null) {
            displayDialog(getString(com.peldenia.android_apps.keeper.registration.R.string.Error))
        } else {
            displayDialog(errorMessage)
        }
        setNextButtonState(true)
    }

    /**
     * Hands both results and the current userParams to the facade, then maps its three outcomes. A
     * failure shows the message read from errorJson, and each completion type has its own
     * navigation event.
     */
    private suspend fun registerNewSsoUserSuccess(
        registerNewUserResult: RegisterNewUserResult,
        newUserParams: RegisterNewUserParams
    ) {
        val result = saveNewSsoAccountFacade.saveNewSsoAccount(
            registerNewUserResult, newUserParams, userParams
        )

        when (result) {
            is SaveNewSsoAccountFacade.SaveNewSsoAccountHelperResult.Failure -> {
                hideProgressBar()
                val errorMessage = ApiExts.messageProp(result.errorJson)
                displayDialog(errorMessage)
            }
            is SaveNewSsoAccountFacade.SaveNewSsoAccountHelperResult.CloudSsoAccountCreationComplete -> {
                val event = RegistrationPasswordNavigationEvent.CloudSsoAccountCreationComplete(
                    result.registerNewUserResult
                )
                navigate(event)
            }
            is SaveNewSsoAccountFacade.SaveNewSsoAccountHelperResult.SsoConnectAccountCreationComplete -> {
                val event = RegistrationPasswordNavigationEvent.SsoAccountCreationComplete(
                    result.registerNewUserResult
                )
                navigate(event)
            }
        }
    }

    /**
     * Wraps the event in a ViewEvent before posting it to navigationEvents.
     */
    private fun navigate(event: RegistrationPasswordNavigationEvent) {
        _navEvents.value = ViewEvent(event)
    }

    /**
     * Checks run in this order: mismatch first, then the rule validator (given the password
     * twice), then the 12-character minimum. For example "abc" against "abd" fails on mismatch
     * before any rule check, and an 11-character password that passes the rules fails on length.
     */
    private fun validateMasterPassword(masterPassword: String, confirmPassword: String): PasswordValidationResult {
        // The master password must also be at least 12 characters long.
        val passwordTooShortMessage: String

        if (masterPassword != confirmPassword) {
            return PasswordValidationResult.Error(getString(com.peldenia.android_apps.keeper.registration.R.string.The_passwords_do_not_match))
        } else {
            val validationResult = passwordValidator.validate(masterPassword, masterPassword, true)
            if (!validationResult.success) {
                return PasswordValidationResult.Error(validationResult.error)
            } else {
                if (masterPassword.length < 12) {
                    // The placeholder XXX in the policy text is replaced with 12 to match the
                    // length check above.
                    passwordTooShortMessage = getString(com.peldenia.android_apps.keeper.registration.R.string.master_password_policy_custom1)
                        .replace("XXX", "12")
                    return PasswordValidationResult.Error(passwordTooShortMessage)
                }
            }
        }

        return PasswordValidationResult.Success
    }

    private val logErrorConsumer = Consumer<Throwable> {
        // no-op
    }

    /**
     * Rates the master password, pushes both passwords into state, then reads the state the
     * reducer has just written synchronously to decide whether Next is enabled.
     */
    private val passwordChangesConsumer = Consumer<PasswordFragment.Passwords> { passwords ->
        val rating = getPasswordStrength(passwords.masterPassword)
        updateViewState(
            ViewStateChange.PasswordsUpdated(
                passwords.masterPassword,
                passwords.confirmedMasterPassword,
                rating
            )
        )
        viewState.value?.let { viewState ->
            updateNextButtonEnabled(viewState)
        }
    }

    private fun setNextButtonState(buttonEnabled: Boolean) {
        updateViewState(ViewStateChange.SetNextButtonEnabled(buttonEnabled))
    }

    private fun showProgressBar() {
        updateViewState(ViewStateChange.SetProgressBarState(true))
    }

    private fun hideProgressBar() {
        updateViewState(ViewStateChange.SetProgressBarState(false))
    }

    private fun keeperIncText(): String {
        return registrationDisplayHelper.keeperIncText()
    }

    private fun getString(@StringRes value: Int): String {
        return resourceProvider.getString(value)
    }

    private fun displayDialog(message: String) {
        val event = RegistrationPasswordViewEvent.DialogMessage(
            title = "",
            message = message,
            positiveButton = getString(com.peldenia.android_apps.keeper.registration.R.string.OK)
        )
        _viewEvents.value = ViewEvent(event)
    }

    /**
     * Internal result of validateMasterPassword; Error carries the text shown in the dialog.
     */
    private sealed class PasswordValidationResult {
        data class Error(val message: String) : PasswordValidationResult()
        object Success : PasswordValidationResult()
    }

    /**
     * One subtype per reducer branch; adding a subtype requires a matching branch in
     * setupViewStateReducer, because the when there is exhaustive.
     */
    internal sealed class ViewStateChange {
        data class SetNextButtonEnabled(val nextButtonEnabled: Boolean) : ViewStateChange()
        data class SetProgressBarState(val showProgressBar: Boolean) : ViewStateChange()

        data class PasswordsUpdated(
            val masterPassword: String,
            val masterPasswordConfirmed: String,
            val passwordRating: Score.Rating
        ) : ViewStateChange()

        data class UpdatePasswordMasking(val maskPassword: Boolean) : ViewStateChange()
        data class UpdatePasswordFieldsVisibility(val passwordFieldsVisible: Boolean) : ViewStateChange()
        data class RegionUpdated(val registrationRegionText: String, val tld: TLD) : ViewStateChange()
        data class UpdateUsername(val username: String) : ViewStateChange()
    }

    private fun setupViewStateReducer() {
        // scan emits initialViewState as soon as it is subscribed, then one new state per change.
        // Each branch copies only the fields its change carries.
        val reducer = viewStateSubject.scan(initialViewState) { previousState, change ->
            return@scan when (change) {
                is ViewStateChange.SetProgressBarState -> {
                    previousState.copy(showProgressBar = change.showProgressBar)
                }
                is ViewStateChange.UpdatePasswordMasking -> {
                    // maskPasswordChanged is true only right after a masking toggle. The next
                    // password update resets it to false.
                    previousState.copy(maskPasswordChanged = true, maskPassword = change.maskPassword)
                }
                is ViewStateChange.SetNextButtonEnabled -> {
                    previousState.copy(nextButtonEnabled = change.nextButtonEnabled)
                }
                is ViewStateChange.PasswordsUpdated -> {
                    previousState.copy(
                        maskPasswordChanged = false,
                        masterPassword = change.masterPassword,
                        masterPasswordConfirmed = change.masterPasswordConfirmed,
                        passwordRating = change.passwordRating
                    )
                }
                is ViewStateChange.UpdateUsername -> {
                    previousState.copy(
                        emailAddress = change.username
                    )
                }
                is ViewStateChange.UpdatePasswordFieldsVisibility -> {
                    previousState.copy(passwordFieldsVisible = change.passwordFieldsVisible)
                }
                is ViewStateChange.RegionUpdated -> {
                    previousState.copy(regionText = change.registrationRegionText, currentTld = change.tld)
                }
            }
        }.distinctUntilChanged()

        val disposal = reducer.subscribe({ state ->
            _viewStateLiveData.value = state
        },
            {
                // no-op
            })
        disposables.add(disposal)
    }

    /**
     * Delivery is synchronous on the calling thread and ends with a LiveData value assignment, so
     * callers are expected to be on the main thread.
     */
    private fun updateViewState(newState: ViewStateChange) {
        viewStateSubject.onNext(newState)
    }

    /**
     * Only checks that both fields are non-blank; matching and strength are left to
     * nextButtonClicked. Whitespace-only input such as "   " keeps Next disabled.
     */
    private fun updateNextButtonEnabled(viewState: RegistrationPasswordViewState) {
        val buttonEnabled = !viewState.masterPassword.isBlank() &&
                !viewState.masterPasswordConfirmed.isBlank()
        setNextButtonState(buttonEnabled)
    }

    fun usRegionSelected() {
        regionChanged(TLD.DOT_COM)
    }

    fun euRegionSelected() {
        regionChanged(TLD.EUROPE)
    }

    fun ausRegionSelected() {
        regionChanged(TLD.AUSTRALIA)
    }

    fun govRegionSelected() {
        regionChanged(TLD.GOV_CLOUD)
    }

    fun caRegionSelected() {
        regionChanged(TLD.CANADA)
    }

    fun jpRegionSelected() {
        regionChanged(TLD.JAPAN)
    }

    /**
     * Tells changeRegionHelper first, then updates the shown region text and TLD together.
     */
    private fun regionChanged(selectedTld: TLD) {
        changeRegionHelper.changeRegion(selectedTld)
        val change =
            ViewStateChange.RegionUpdated(registrationRegionText(selectedTld), selectedTld)
        updateViewState(change)
    }

    /**
     * DOT_COM and any TLD not listed fall back to the US text, mirroring regionSelectorClicked.
     */
    private fun registrationRegionText(tld: TLD): String {
        return when (tld) {
            TLD.EUROPE -> resourceProvider.getString(com.peldenia.android_apps.keeper.registration.R.string.eu)
            TLD.AUSTRALIA -> resourceProvider.getString(com.peldenia.android_apps.keeper.registration.R.string.au)
            TLD.GOV_CLOUD -> resourceProvider.getString(com.peldenia.android_apps.keeper.registration.R.string.us_gov)
            TLD.CANADA -> resourceProvider.getString(com.peldenia.android_apps.keeper.registration.R.string.ca)
            TLD.JAPAN -> resourceProvider.getString(com.peldenia.android_apps.keeper.registration.R.string.jp)
            else -> resourceProvider.getString(com.peldenia.android_apps.keeper.registration.R.string.us)
        }
    }

    private fun alreadyHaveAnAccountText(): Spanned {
        return registrationDisplayHelper.alreadyHaveAnAccountText()
    }

    /**
     * Order matters: the region is re-synced, then the email and the visibility of the password
     * fields change, and only then is the SSO auto-submit attempted against the new userParams.
     */
    fun updateUserParams(userParams: NewUserParams) {
        this.userParams = userParams

        ensureCorrectRegionDisplayed()

        val email = userParams.token.email
        val updateUsernameChange = ViewStateChange.UpdateUsername(email)
        updateViewState(updateUsernameChange)

        val passwordFieldsVisible = !isSsoUser()
        val updatePasswordFieldsVisibilityChange =
            ViewStateChange.UpdatePasswordFieldsVisibility(passwordFieldsVisible)
        updateViewState(updatePasswordFieldsVisibilityChange)

        if (!passwordFieldsVisible)
            autoSubmitForSsoUser()
    }

    /**
     * Does nothing before the first state exists. It emits a RegionUpdated only when the shown
     * text differs from the text for the host provider's current TLD.
     */
    private fun ensureCorrectRegionDisplayed() {
        viewState.value?.regionText?.let { currentRegionText ->
            val tld = hostProvider.hostProvider.tld
            val regionText = registrationRegionText(tld)
            if (currentRegionText != regionText) {
                val regionUpdatedChange = ViewStateChange.RegionUpdated(regionText, tld)
                updateViewState(regionUpdatedChange)
            }
        }
    }

    /**
     * Chooses the login token over the password. A non-blank token builds cloud SSO params with
     * the token Base64-decoded, and checkNotNull throws IllegalStateException if
     * ssoProviderDescription is null. Otherwise a non-blank password builds regular params with
     * the SSO flag set. With neither, a dialog is shown.
     */
    private fun autoSubmitForSsoUser() {
        if (!isSsoUser()) {
            return
        }

        val token = userParams.token as SsoLoginToken

        val password = token.password
        val loginToken = token.loginToken

        val newUserParams: RegisterNewUserParams? = when {
            !loginToken.isNullOrBlank() -> {
                RegisterNewUserParams.NewCloudSsoUserParams(
                    token.email,
                    checkNotNull(userParams.ssoProviderDescription),
                    base64Decode(loginToken),
                    token.sessionId
                )
            }
            !password.isNullOrBlank() -> {
                RegisterNewUserParams.NewUserParams(
                    userParams.token.email,
                    password,
                    userParams.enterpriseVerificationCode,
                    isSsoUser(),
                    installReferrer,
                    userParams.ssoProviderDescription,
                    token.sessionId
                )
            }
            else -> {
                // neither a password nor a login token was given
                null
            }
        }

        if (newUserParams == null) {
            // no password or login token provided by the SSO provider
            val noTokenErrorMessage = getString(com.peldenia.android_apps.keeper.registration.R.string.sso_no_token_received_from_sp)
            displayDialog(noTokenErrorMessage)

            return
        }

        // This launch is not stored in registerNewUserJob, so the active-job guard applies only
        // once registerNewUser itself runs after the 650 ms delay.
        coroutineHelper.launchOnMain {
            // short pause before submitting automatically
            delay(650)

            registerNewUser(newUserParams)
        }
    }

    /**
     * Decodes with the URL-safe alphabet, '-' and '_' in place of '+' and '/'. Malformed input
     * makes Base64.decode throw IllegalArgumentException.
     */
    private fun base64Decode(encodedString: String): ByteArray {
        return Base64.decode(encodedString, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }

    companion object {
        private const val TAG = "PasswordViewModel"
    }
}
