/*
 * Drives the screen where a newly registered user confirms their email with a verification code,
 * then logs in, gathers the account keys and stores the new user locally. Button taps, a deep-link
 * token and a broadcast intent all lead into one coroutine path: validate the code, log in,
 * download the account summary, decrypt keys, save and navigate. Screen state is rebuilt by a
 * reducer that folds ViewStateChange objects from a subject into a view state published through
 * LiveData, while dialogs and navigation go out as one-shot ViewEvent wrappers. The params object
 * is shared by every step and can be swapped by updateParams.
 */
package com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.presentation

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.account.AccountSummaryKeysAggregator
import com.peldenia.android_apps.keeper.common.account.AccountSummaryUserKeys
import com.peldenia.android_apps.keeper.common.account.EncryptedServerKeys
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel
import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupProcessor
import com.peldenia.android_apps.keeper.common.login.DeviceInfoUpdater
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.registration.R
import com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.domain.NewCloudSsoUserSaveData
import com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.domain.NewUserSaveData
import com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.domain.PostAccountAccountCreationLoginHelper
import com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.domain.SaveUserDataUseCase
import com.peldenia.android_apps.keeper.registration.presentation.RegistrationDisplayHelper
import com.peldenia.android_apps.keeper.servicecallapi.ApiUtils
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.peldenia.android_apps.keeper.servicecallapi.startlogin.StartLoginApi
import com.peldenia.android_apps.keeper.servicecallapi.userverificationcode.ResendCreateUserVerificationCodeApi
import com.peldenia.android_apps.keeper.servicecallapi.userverificationcode.ValidateCreateUserVerificationCodeApi
import com.veltalix.proto.AccountSummary
import com.veltalix.proto.Authentication
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Job

/**
 * Creates no network calls on construction; the only work in init is wiring the view state
 * reducer, which immediately publishes the initial state.
 */
class RegistrationVerifyAccountViewModel(
    private val resourceProvider: ResourceProvider,
    private val saveUserUseCase: SaveUserDataUseCase,
    private val accountSummaryKeysAggregator: AccountSummaryKeysAggregator,
    private val accountSummaryApi: AccountSummaryApi,
    params: RegistrationVerifyAccountParams,
    private val encryptedDeviceTokenModel: EncryptedDeviceTokenModel,
    private val registrationDisplayHelper: RegistrationDisplayHelper,
    private val resendCreateUserVerificationCodeApi: ResendCreateUserVerificationCodeApi,
    private val postAccountAccountCreationLoginHelper: PostAccountAccountCreationLoginHelper,
    private val validateCreateUserVerificationCodeApi: ValidateCreateUserVerificationCodeApi,
    private val deviceInfoUpdater: DeviceInfoUpdater,
    contextProvider: CoroutineContextProvider = getDefaultCoroutineContextProvider()
) : ViewModel() {

    /**
     * Carries one-shot navigation commands; wrapping them in ViewEvent lets an observer consume
     * each one once even after re-subscription.
     */
    private val _navEvents = MutableLiveData<ViewEvent<RegistrationVerifyAccountNavigationEvent>>()
    val navigationEvents: LiveData<ViewEvent<RegistrationVerifyAccountNavigationEvent>>
        get() = _navEvents

    /**
     * Carries one-shot dialog requests built by displayDialog; every error path of the flows below
     * ends by posting here.
     */
    private val _viewEvents = MutableLiveData<ViewEvent<RegistrationVerifyAccountViewEvent>>()
    val viewEvents: LiveData<ViewEvent<RegistrationVerifyAccountViewEvent>>
        get() = _viewEvents

    /**
     * Read afresh by every step of the coroutines, so a call to updateParams during a running
     * verification affects the steps that follow it.
     */
    private var params: RegistrationVerifyAccountParams = params
    /**
     * Handle of the running verification; verifyClicked refuses to start another while it is
     * active.
     */
    private var verifyAccount: Job? = null
    /**
     * Handle of the running resend request, used only to ignore repeated taps while a resend is in
     * flight.
     */
    private var resendCodeJob: Job? = null

    private val _viewStateLiveData = MutableLiveData<RegistrationVerifyAccountViewState>()
    val viewState: LiveData<RegistrationVerifyAccountViewState> = _viewStateLiveData
    /**
     * Receives state changes from updateViewState; it keeps no value, so a change is only reduced
     * if the subscription in setupViewStateReducer already exists.
     */
    private val viewStateSubject = PublishSubject.create<ViewStateChange>()
    /**
     * Built from params and the resources during construction, so params must be declared above
     * this line; reordering would read it before it is set.
     */
    private val initialViewState = RegistrationVerifyAccountViewState(
            instructionsMessage = getInstructionMessageWithUsername(),
            keeperFooterText = getKeeperIncText(),
            showProgressBar = false,
            verifyButtonEnabled = false,
            resendCodeEnabled = true
    )

    /**
     * Binds launched coroutines to viewModelScope, so they are cancelled when the ViewModel is
     * cleared.
     */
    private val coroutineHelper =
            CoroutineHelper(
                    coroutineScope = viewModelScope,
                    contextProvider = contextProvider,
            )

    /**
     * Each change describes an event rather than a full state; the reducer decides which fields it
     * touches and keeps all others from the previous state.
     */
    private sealed class ViewStateChange {
        object VerifyingVerificationCode : ViewStateChange()
        object AccountVerificationFailed : ViewStateChange()
        object ResendingVerificationCode : ViewStateChange()
        object ResendVerificationCodeDone : ViewStateChange()
        data class SetProgressBarState(val showProgressBar: Boolean) : ViewStateChange()
        data class SetInstructionMessage(val instructionsMessage: String) : ViewStateChange()
        object UserCreatedNotificationReceived : ViewStateChange()
    }

    /**
     * Single entry point for state changes, so all state updates pass through the reducer in
     * emission order.
     */
    private fun updateViewState(update: ViewStateChange) {
        viewStateSubject.onNext(update)
    }

    /**
     * scan emits its seed before any change, so subscribing here publishes initialViewState right
     * away; after that each change is applied to the last state, e.g. VerifyingVerificationCode
     * from the initial state gives showProgressBar true and verifyButtonEnabled false, and a later
     * AccountVerificationFailed turns the bar off but keeps verifyButtonEnabled false.
     */
    private fun setupViewStateReducer() {
        val disposable = viewStateSubject
                .scan(initialViewState) { previousViewState, viewStateChange ->
                    when (viewStateChange) {
                        is ViewStateChange.SetProgressBarState -> {
                            previousViewState.copy(showProgressBar = viewStateChange.showProgressBar)
                        }
                        is ViewStateChange.ResendingVerificationCode -> {
                            previousViewState.copy(showProgressBar = true)
                        }
                        is ViewStateChange.ResendVerificationCodeDone -> {
                            previousViewState.copy(showProgressBar = false)
                        }
                        is ViewStateChange.VerifyingVerificationCode -> {
                            previousViewState.copy(
                                    showProgressBar = true,
                                    verifyButtonEnabled = false)
                        }
                        is ViewStateChange.AccountVerificationFailed -> {
                            // Only hides the progress bar; the verify button state is left as the
                            // previous change set it.
                            previousViewState.copy(showProgressBar = false)
                        }
                        is ViewStateChange.SetInstructionMessage -> {
                            previousViewState.copy(instructionsMessage = viewStateChange.instructionsMessage)
                        }
                        is ViewStateChange.UserCreatedNotificationReceived -> {
                            /**
                             * Shows the spinner and disables verifying while the created
                             * account is being logged into.
                             */
                            previousViewState.copy(
                                    showProgressBar = true,
                                    verifyButtonEnabled = false)
                        }
                    }
                }
                .subscribe(
                        { _viewStateLiveData.value = it },
                        {
                            /**
                             * Errors in the viewStateSubject stream are ignored.
                             */
                        }
                )

        // Collected so onCleared can dispose the subscription together with any others added
        // later.
        disposables.add(disposable)
    }

    /**
     * Must be initialised before the init block below runs setupViewStateReducer, which adds to
     * it; declared after init it would still be unset at that call.
     */
    private val disposables = CompositeDisposable()

    /**
     * Runs after every property above is initialised, so the reducer starts from a fully built
     * initialViewState.
     */
    init {
        setupViewStateReducer()
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing stops the reducer from writing to the LiveData after the screen is gone;
        // coroutines stop separately with viewModelScope.
        disposables.clear()
    }

    /**
     * Replaces the whole params object and rebuilds the instruction text, since that text embeds
     * the email address.
     */
    fun updateParams(userParams: RegistrationVerifyAccountParams) {
        params = userParams
        updateViewState(
                ViewStateChange.SetInstructionMessage(getInstructionMessageWithUsername()))
    }

    /**
     * Enters the same path as a typed code but bypasses the blank check and the active-job guard
     * in verifyClicked.
     */
    fun processVerifyCreateAccountToken(verifyCreateAccountToken: String) {
        submitVerificationCode(verifyCreateAccountToken)
    }

    /**
     * Handles the notification that the account was created elsewhere; if it is for the email in
     * params the code step is skipped and login starts directly.
     */
    fun userCreatedNotificationReceived(intent: Intent) {
        val username = intent.extras?.getString("username")

        // Throws IllegalStateException when the intent has no extras or no username string,
        // instead of comparing against null.
        checkNotNull(username) { "'username' extra missing" }

        // Exact, case-sensitive string comparison; any other username only shows the generic error
        // dialog.
        if (params.emailAddress == username) {
            updateViewState(ViewStateChange.UserCreatedNotificationReceived)
            // The returned Job is neither stored nor joined here, so verifyAccount does not cover
            // this login and verifyClicked can still start a verification meanwhile.
            accountVerified()
        } else {
            displayDialog(getString(R.string.Error))
        }
    }

    fun resendCodeClicked() {
        // A tap while the previous resend is still active is dropped without any state change.
        if (resendCodeJob?.isActive == true) return

        updateViewState(ViewStateChange.ResendingVerificationCode)
        resendCodeJob =
                coroutineHelper.launchOnMain {
                    // Throws if no device token can be obtained, which ends this coroutine before
                    // ResendVerificationCodeDone is sent.
                    val deviceToken = getDeviceToken()
                    val result = resendVerificationCode(
                            emailAddress = params.emailAddress,
                            encryptedDeviceToken = deviceToken.deviceTokenBytes.toByteArray(),
                            clientVersion = ApiUtils.clientVersion(),
                            enterpriseVerificationCode = params.enterpriseVerificationCode)

                    // Sent for both success and error results, so the progress bar is hidden
                    // either way before a possible dialog.
                    updateViewState(ViewStateChange.ResendVerificationCodeDone)

                    if (result is ResendCreateUserVerificationCodeApi.ResendCreateUserVerificationCodeResult.Error) {
                        displayDialog(ApiExts.messageProp(result.response))
                    }
                }
    }

    fun verifyClicked() {
        // Returns early only before the reducer has published a state, which in practice happens
        // at subscription in init.
        val value = viewState.value ?: return
        if (verifyAccount?.isActive == true) return

        // Only a blank code is rejected locally; any other length or content goes to the server.
        val verificationCode = value.verificationCode
        if (verificationCode.isBlank()) {
            displayDialog(getString(R.string.Please_fill_out_restore_fields_code))
        } else {
            submitVerificationCode(verificationCode)
        }
    }

    /**
     * Switches to the verifying state before launching, so the progress bar appears even while the
     * coroutine waits for the main dispatcher.
     */
    private fun submitVerificationCode(verificationCode: String) {
        updateViewState(ViewStateChange.VerifyingVerificationCode)
        verifyAccount =
                coroutineHelper.launchOnMain {
                    /**
                     * A code equal to the enterprise verification code is not validated
                     * with the server; the account is logged into directly.
                     */
                    if (params.enterpriseVerificationCode == verificationCode) {
                        // Joining keeps verifyAccount active until login and key saving finish, so
                        // the guard in verifyClicked covers the whole flow.
                        accountVerified().join()
                        return@launchOnMain
                    }

                    // Runs on the IO context through validateVerificationCode; the coroutine
                    // resumes on main to update state and post dialogs.
                    val result = validateVerificationCode(
                            emailAddress = params.emailAddress,
                            clientVersion = ApiUtils.clientVersion(),
                            verificationCode = verificationCode
                    )

                    // Success continues into the same login path used by the enterprise shortcut
                    // and the created-user notification.
                    if (result is ValidateCreateUserVerificationCodeApi.ValidateCreateUserVerificationCodeResult.Success) {
                        accountVerified().join()
                    } else if (result is ValidateCreateUserVerificationCodeApi.ValidateCreateUserVerificationCodeResult.Failure) {
                        updateViewState(ViewStateChange.AccountVerificationFailed)
                        displayDialog(ApiExts.messageProp(result.errorJson))
                    }
                }
    }

    /**
     * Returns its Job so callers can choose to wait on it; every failure branch resets the
     * progress bar and shows the server message, while success ends in navigation.
     */
    private fun accountVerified(): Job =
            coroutineHelper.launchOnMain {
                val deviceToken = getDeviceToken()

                val loginResult = performPostAccountCreationLogin(
                        username = params.emailAddress,
                        masterPassword = params.masterPassword,
                        encryptedDeviceToken = deviceToken.deviceToken.toByteArray())

                // Login failure stops the flow before any account data is requested.
                if (loginResult is StartLoginApi.StartLoginResult.Failure) {
                    updateViewState(ViewStateChange.AccountVerificationFailed)
                    displayDialog(ApiExts.messageProp(loginResult.errorJson))

                    return@launchOnMain
                }

                // The cast assumes any non-Failure login result is Success; a different result
                // type would throw ClassCastException here.
                val loginResponse = (loginResult as StartLoginApi.StartLoginResult.Success).loginResponse

                // Requested after login, since the summary is used together with the login
                // response to build the keys.
                val accountSummaryResult = downloadAccountSummary()

                if (accountSummaryResult is AccountSummaryApi.AccountSummaryResult.Failure) {
                    updateViewState(ViewStateChange.AccountVerificationFailed)
                    displayDialog(ApiExts.messageProp(accountSummaryResult.errorJson))

                    return@launchOnMain
                }

                val accountSummaryElements = (accountSummaryResult as AccountSummaryApi.AccountSummaryResult.Success).accountSummaryElements

                // Stores the summary on the shared PopupProcessor instance before the keys are
                // derived, so it is set even if key aggregation later fails.
                setSummaryElements(accountSummaryElements)

                // Decryption work runs on the IO context; the result selects which save path below
                // runs.
                val newUserKeys = downloadUserKeys(loginResponse, accountSummaryElements)

                // Password and public-key accounts both save, sync device info on IO, then
                // navigate; a biometric key result finishes without any state change, so the
                // progress bar stays shown.
                when (newUserKeys) {
                    is AccountSummaryUserKeys.KeysByPassword -> {
                        saveUserUseCase.saveNewlyCreatedUser(
                                newUserSaveData = createNewUserSaveData(
                                        newUserKeys = newUserKeys,
                                        accountUid = loginResponse.accountUid.toByteArray()))
                        // The device's own name, form factor and platform reach the server, as on the login screen's login
                        coroutineHelper.ioContext { deviceInfoUpdater.syncDeviceInfo(deviceToken) }
                        // Navigation is posted only after the save and the device info sync have
                        // completed.
                        navigateTo(RegistrationVerifyAccountNavigationEvent.UserAccountCreated)
                    }
                    is AccountSummaryUserKeys.KeysByPublicKey -> {
                        saveUserUseCase.saveNewlyCreatedCloudSsoUser(
                                newUserSaveData = createNewCloudSsoUserSaveData(
                                        newUserKeys = newUserKeys,
                                        accountUid = loginResponse.accountUid.toByteArray())
                        )
                        coroutineHelper.ioContext { deviceInfoUpdater.syncDeviceInfo(deviceToken) }
                        navigateTo(RegistrationVerifyAccountNavigationEvent.UserAccountCreated)
                    }
                    is AccountSummaryUserKeys.Failure -> {
                        // Clears the spinner before showing the server message.
                        updateViewState(ViewStateChange.AccountVerificationFailed)
                        displayDialog(ApiExts.messageProp(newUserKeys.response))
                    }
                    is AccountSummaryUserKeys.KeysByBiometrics -> {
                        // Nothing to do for biometric keys
                    }
                }
            }

    /**
     * Wraps each destination in a new ViewEvent so the same destination can be sent twice and
     * still be consumed.
     */
    private fun navigateTo(navEvent: RegistrationVerifyAccountNavigationEvent) {
        _navEvents.value = ViewEvent(navEvent)
    }

    /**
     * Combines credentials from params with the decrypted keys and the account uid from the login
     * response into the password user record.
     */
    private fun createNewUserSaveData(
            newUserKeys: AccountSummaryUserKeys.KeysByPassword,
            accountUid: ByteArray
    ): NewUserSaveData =
            NewUserSaveData(
                    authVerifier = params.authVerifier,
                    emailAddress = params.emailAddress,
                    masterPassword = params.masterPassword,
                    clientKey = newUserKeys.clientKey,
                    encryptionParams = newUserKeys.encryptionParams,
                    rsaPrivateKey = newUserKeys.rsaPrivateKey,
                    decryptedEccPrivateKey = newUserKeys.decryptedEccPrivateKey!!,
                    ssoProviderDescription = params.ssoProviderDescription,
                    decryptedDataKey = newUserKeys.decryptedDataKey,
                    decryptedClientKey = newUserKeys.decryptedClientKey,
                    accountUid = accountUid,
                    ssoSessionId = params.ssoSessionId)

    /**
     * Same as the password record but without master password, auth verifier or encryption params;
     * a missing ssoSessionId from params is replaced by a default.
     */
    private fun createNewCloudSsoUserSaveData(
        newUserKeys: AccountSummaryUserKeys.KeysByPublicKey,
        accountUid: ByteArray
    ): NewCloudSsoUserSaveData =
        NewCloudSsoUserSaveData(
            emailAddress = params.emailAddress,
            rsaPrivateKey = newUserKeys.rsaPrivateKey,
            decryptedEccPrivateKey = newUserKeys.decryptedEccPrivateKey!!,
            ssoProviderDescription = params.ssoProviderDescription,
            decryptedDataKey = newUserKeys.decryptedDataKey,
            decryptedClientKey = newUserKeys.decryptedClientKey,
            accountUid = accountUid,
            ssoSessionId = params.ssoSessionId ?: ""
        )

    /**
     * First reads which kind of encrypted keys the server returned, then decrypts with the
     * matching secret: master password, device token, or no biometric key.
     */
    private suspend fun downloadUserKeys(
            loginResponse: Authentication.LoginResponse,
            summaryElements: AccountSummary.AccountSummaryElements
    ): AccountSummaryUserKeys =
            coroutineHelper.ioContext {
                // Called on the class itself, so this step does not use the injected aggregator
                // instance.
                val keys = AccountSummaryKeysAggregator.aggregateEncryptedServerKeys(summaryElements, loginResponse)
                when (keys) {
                    is EncryptedServerKeys.KeysByPassword -> {
                        accountSummaryKeysAggregator.aggregateKeysByPassword(keys, params.masterPassword)
                    }
                    is EncryptedServerKeys.KeysByPublicKey -> {
                        // Fetches the device token again here; a token error throws inside the IO
                        // context and ends accountVerified.
                        accountSummaryKeysAggregator.aggregateKeysByPublicKey(keys, getDeviceToken())
                    }
                    is EncryptedServerKeys.KeysByBiometricKey -> {
                        accountSummaryKeysAggregator.aggregateKeysByBiometrics(keys, null)
                    }
                }
            }

    /**
     * Logs in as an existing account with the new credentials and no login token, so the new
     * account is authenticated in the usual way.
     */
    private suspend fun performPostAccountCreationLogin(
            username: String,
            masterPassword: String,
            encryptedDeviceToken: ByteArray
    ): StartLoginApi.StartLoginResult =
            coroutineHelper.ioContext {
                val loginParams =
                        PostAccountAccountCreationLoginHelper.PostAccountCreationUserLoginParams(
                                username = username,
                                password = masterPassword,
                                encryptedDeviceToken = encryptedDeviceToken,
                                loginMethod = Authentication.LoginMethod.EXISTING_ACCOUNT,
                                encryptedLoginToken = null)

                postAccountAccountCreationLoginHelper.login(loginParams)
            }

    /**
     * Takes no arguments; the summary request relies on whatever session the preceding login left
     * in place.
     */
    private suspend fun downloadAccountSummary(): AccountSummaryApi.AccountSummaryResult =
            coroutineHelper.ioContext { accountSummaryApi.requestAccountSummary() }

    /**
     * Only moves the API call to the IO context and passes the arguments through unchanged.
     */
    private suspend fun validateVerificationCode(
            emailAddress: String,
            clientVersion: String,
            verificationCode: String
    ): ValidateCreateUserVerificationCodeApi.ValidateCreateUserVerificationCodeResult =
            coroutineHelper.ioContext {
                validateCreateUserVerificationCodeApi.validateVerificationCode(
                        emailAddress = emailAddress,
                        clientVersion = clientVersion,
                        verificationCode = verificationCode
                )
            }

    /**
     * Passes the optional enterprise code through; the API receives it as given, null included.
     */
    private suspend fun resendVerificationCode(
            emailAddress: String,
            encryptedDeviceToken: ByteArray,
            clientVersion: String,
            enterpriseVerificationCode: String?
    ): ResendCreateUserVerificationCodeApi.ResendCreateUserVerificationCodeResult =
            coroutineHelper.ioContext {
                resendCreateUserVerificationCodeApi.resendVerificationCode(
                        emailAddress = emailAddress,
                        encryptedDeviceToken = encryptedDeviceToken,
                        clientVersion = clientVersion,
                        enterpriseVerificationCode = enterpriseVerificationCode)
            }

    /**
     * Writes to a process-wide singleton, so other screens reading PopupProcessor.instance see
     * this account's summary.
     */
    private fun setSummaryElements(elements: AccountSummary.AccountSummaryElements) {
        PopupProcessor.instance.accountSummaryElements = elements
    }

    private fun getInstructionMessageWithUsername() =
            getString(R.string.email_verification_message).replace("XXX", params.emailAddress)

    private fun getKeeperIncText(): String = registrationDisplayHelper.keeperIncText()

    /**
     * Converts the Error result into an IllegalStateException, so callers only ever handle the
     * Success type.
     */
    private fun getDeviceToken(): EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.Success {
        return when (val result = encryptedDeviceTokenModel.getDeviceToken()) {
            is EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.Success -> result

            is EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.Error -> {
                error("failed to retrieve device token")
            }
        }
    }

    /**
     * Every dialog from this ViewModel uses the same shape with a single OK button; only the
     * message changes.
     */
    private fun displayDialog(message: String) {
        _viewEvents.value = ViewEvent(
                RegistrationVerifyAccountViewEvent.DialogMessage(
                        title = "",
                        message = message,
                        positiveButton = getString(R.string.OK)))
    }

    /**
     * Resolves resource ids through the injected provider rather than an Android Context.
     */
    private fun getString(resId: Int): String = resourceProvider.getString(resId)

    companion object {
        private const val TAG = "RegistrationVerifyAccountViewModel"
    }
}
