/*
 * Moves a user from a local master password to a server-verified one. loginWithPassword checks the
 * input and connectivity, then verifies the entered password with the server. On success it
 * downloads and caches the account summary and hands everything to LocalPasswordUpdateHelper for
 * the conversion. Every outcome is published as a view event, a navigation event or an untitled
 * dialog. View state is not set directly: partial changes go into a PublishSubject, are folded by
 * scan starting from initialViewState, and are pushed to LiveData. setLocalPassword and
 * setEncryptedLoginToken must be called before a verification starts, because both lateinit fields
 * are read during it.
 */
package com.peldenia.android_apps.keeper.common.login.changelocalpassword.presentation

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.login.LocalPasswordUpdateHelper
import com.peldenia.android_apps.keeper.common.login.changelocalpassword.domain.VerifyServerPasswordUseCase
import com.peldenia.android_apps.keeper.common.restrictions.AccountSummaryDownloader
import com.peldenia.android_apps.keeper.common.restrictions.AccountSummaryDownloaderResult
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.veltalix.proto.AccountSummary.AccountSummaryElements
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Job

/**
 * contextProvider is only passed on to CoroutineHelper, so tests can supply their own dispatchers
 * while production uses defaultCoroutineContextProvider.
 */
class ChangeLocalMasterPasswordViewModel constructor(
    internal val networkStatus: NetworkStatus,
    private val resourceProvider: ResourceProvider,
    private val verifyServerPasswordUseCase: VerifyServerPasswordUseCase,
    private val username: String,
    private val localPasswordUpdateHelper: LocalPasswordUpdateHelper,
    private val accountSummaryDownloader: AccountSummaryDownloader,
    contextProvider: CoroutineContextProvider = defaultCoroutineContextProvider
) : ViewModel() {

    /**
     * Bound to viewModelScope, so any job launched through it is cancelled when the ViewModel is
     * cleared; launchOnMain and ioContext are the only thread switches used here.
     */
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    /**
     * Carries toasts, dialogs and the success signal; each assignment replaces the previous value,
     * so only the latest event is held.
     */
    private val _viewEvents = MutableLiveData<ViewEvent<ChangeLocalMasterPasswordViewEvent>>()
    fun viewEvents(): LiveData<ViewEvent<ChangeLocalMasterPasswordViewEvent>> = _viewEvents

    private val _navEvents = MutableLiveData<ViewEvent<ChangeLocalMasterPasswordNavigationEvent>>()
    fun navigationEvents(): LiveData<ViewEvent<ChangeLocalMasterPasswordNavigationEvent>> = _navEvents


    /**
     * Written only by the reducer subscription below; viewStateSubject is the single input that
     * changes it.
     */
    private val _viewStateLiveData = MutableLiveData<ChangeLocalMasterPasswordViewState>()
    fun viewState(): LiveData<ChangeLocalMasterPasswordViewState> = _viewStateLiveData
    /**
     * A PublishSubject replays nothing, so the reducer has to be subscribed before the first
     * onNext; the init block guarantees that.
     */
    private val viewStateSubject = PublishSubject.create<ChangeLocalMasterPasswordPartialStateChange>()
    private val disposables = CompositeDisposable()

    /**
     * Read only in updateLocalPassword, after the server has accepted the new password; reaching
     * that point without calling setLocalPassword throws UninitializedPropertyAccessException.
     */
    private lateinit var currentLocalPassword: String
    fun setLocalPassword(localPassword: String) {
        currentLocalPassword = localPassword
    }

    private lateinit var encryptedLoginToken: ByteArray
    /**
     * A null argument leaves any earlier token in place; if no token was ever set, verifyPassword
     * throws UninitializedPropertyAccessException inside the launched coroutine.
     */
    fun setEncryptedLoginToken(encryptedLoginToken: ByteArray?) {
        encryptedLoginToken?.let { this.encryptedLoginToken = it }
    }

    /**
     * This is the seed for scan, so subscribers receive it as the first state as soon as the
     * reducer is set up.
     */
    private val initialViewState = ChangeLocalMasterPasswordViewState(
        maskPassword = true,
        loginButtonEnabled = true,
        showProgressBar = false
    )

    init {
        setupViewStateReducer()
    }

    private sealed class ChangeLocalMasterPasswordPartialStateChange {
        data class EyeballIconClicked(val maskPassword: Boolean) : ChangeLocalMasterPasswordPartialStateChange()
        object VerifyingPassword : ChangeLocalMasterPasswordPartialStateChange()
        object DoneVerifyingPassword : ChangeLocalMasterPasswordPartialStateChange()
    }

    /**
     * scan folds each partial change into the previous state. distinctUntilChanged then drops
     * unchanged results, for example a second eyeball click with the same value. The subscriber
     * assigns LiveData.value, which must happen on the main thread, so onNext has to be called
     * from the main thread. loginWithPassword meets this by running on launchOnMain.
     */
    private fun setupViewStateReducer() {
        disposables.add(
            viewStateSubject
                .scan(initialViewState) { previousViewState: ChangeLocalMasterPasswordViewState, partialStateChange: ChangeLocalMasterPasswordPartialStateChange ->
                    return@scan when (partialStateChange) {
                        is ChangeLocalMasterPasswordPartialStateChange.EyeballIconClicked -> previousViewState.copy(maskPassword = partialStateChange.maskPassword)
                        // The login button is disabled while verification runs and is always
                        // enabled again when it ends, whatever it was before.
                        ChangeLocalMasterPasswordPartialStateChange.VerifyingPassword -> previousViewState.copy(showProgressBar = true, loginButtonEnabled = false)
                        ChangeLocalMasterPasswordPartialStateChange.DoneVerifyingPassword -> previousViewState.copy(showProgressBar = false, loginButtonEnabled = true)
                    }
                }
                .distinctUntilChanged()
                .subscribe { state ->
                    _viewStateLiveData.value = state
                }
        )
    }

    private var verifyPasswordJob: Job? = null
    /**
     * While a previous attempt is still running, further calls return immediately; once that job
     * completes or is cancelled, a new attempt can start.
     */
    fun loginWithPassword(enteredPassword: String?) {
        if (verifyPasswordJob?.isActive == true) {
            return
        }
        verifyPasswordJob = coroutineHelper.launchOnMain {
            // Order matters. A blank entry while offline shows the password prompt, not the
            // offline toast. Neither check emits VerifyingPassword, so the button and progress bar
            // stay as they were. Example: "   " leads straight to displayPleaseEnterYourPassword.
            when {
                enteredPassword.isNullOrBlank() -> displayPleaseEnterYourPassword()
                !networkStatus.isOnline() -> displayNetworkConnectionRequired()
                else -> {
                    setStateVerifyingPassword()
                    val resetUi = {
                        setStateDoneVerifyingPassword()
                    }
                    // enteredPassword is smart-cast to non-null here thanks to the isNullOrBlank
                    // check above, and the call suspends while verification runs on the IO
                    // context.
                    val result = verifyPassword(enteredPassword)
                    when (result) {
                        is VerifyServerPasswordUseCase.VerifyServerPasswordResult.Success -> {
                            val summaryElements = runAndCacheAccountSummary()
                            when (summaryElements) {
                                // A failed summary download only resets the UI and shows no
                                // message to the user.
                                null -> resetUi()
                                else -> {
                                    when (val localPasswordUpdateResult = updateLocalPassword(
                                        response = result,
                                        password = enteredPassword,
                                        summaryElements = summaryElements
                                    )) {
                                        is LocalPasswordUpdateHelper.ConvertToServerPasswordResult.Success -> displayLoginSuccess()
                                        is LocalPasswordUpdateHelper.ConvertToServerPasswordResult.InvalidDataKey -> {
                                            // Both conversion failures build the same restart
                                            // message; only the errorId carried by the result
                                            // differs.
                                            val errorMessage = createRestartWithErrorMessage(localPasswordUpdateResult.errorId)
                                            displayDialogWithoutTitle(errorMessage)
                                        }
                                        is LocalPasswordUpdateHelper.ConvertToServerPasswordResult.MissingEncryptionParamsAndOrPassword -> {
                                            val errorMessage = createRestartWithErrorMessage(localPasswordUpdateResult.errorId)
                                            displayDialogWithoutTitle(errorMessage)
                                        }
                                    }
                                    // This runs after every conversion outcome, including success,
                                    // so the login button comes back in all cases.
                                    resetUi()
                                }
                            }
                        }
                        is VerifyServerPasswordUseCase.VerifyServerPasswordResult.BadPassword -> {
                            displayIncorrectPassword()
                            resetUi()
                        }
                        is VerifyServerPasswordUseCase.VerifyServerPasswordResult.AccessDenied -> {
                            accessDenied(result)
                            resetUi()
                        }
                        is VerifyServerPasswordUseCase.VerifyServerPasswordResult.UnexpectedLoginState -> {
                            displayUnexpectedLoginState(result.showMessage)
                            resetUi()
                        }
                        is VerifyServerPasswordUseCase.VerifyServerPasswordResult.Unknown -> {
                            displayUnknownError(result)
                            resetUi()
                        }
                        else -> { }
                    }
                }
            }
        }
    }

    @VisibleForTesting
    internal fun createRestartWithErrorMessage(errorId: Int): String {
        return resourceProvider.getString(R.string.restart_with_error_code).replace(
            Regex("XXX"),
            resourceProvider.getInteger(errorId).toString()
        )
    }

    @VisibleForTesting
    internal fun setStateVerifyingPassword() {
        viewStateSubject.onNext(ChangeLocalMasterPasswordPartialStateChange.VerifyingPassword)
    }

    @VisibleForTesting
    internal fun setStateDoneVerifyingPassword() {
        viewStateSubject.onNext(ChangeLocalMasterPasswordPartialStateChange.DoneVerifyingPassword)
    }

    @VisibleForTesting
    internal fun accessDenied(result: VerifyServerPasswordUseCase.VerifyServerPasswordResult.AccessDenied) {
        _navEvents.value =
            ViewEvent(ChangeLocalMasterPasswordNavigationEvent.LogoutAndLaunchLogin)
    }

    @VisibleForTesting
    internal suspend fun updateLocalPassword(
        response: VerifyServerPasswordUseCase.VerifyServerPasswordResult,
        password: String,
        summaryElements: AccountSummaryElements
    ): LocalPasswordUpdateHelper.ConvertToServerPasswordResult {
       return coroutineHelper.ioContext {
            localPasswordUpdateHelper.convertToServerPassword(
                response = response,
                localExistingPassword = currentLocalPassword,
                newPassword = password,
                summaryElements = summaryElements
            )
        }
    }

    @VisibleForTesting
    internal fun displayNetworkConnectionRequired() {
        _viewEvents.value =
            ViewEvent(
                ChangeLocalMasterPasswordViewEvent.ToastMessage(
                    getOfflineErrorMessage()
                )
            )
    }

    private fun getOfflineErrorMessage(): String {
        return resourceProvider.getString(R.string.Wi_FiOrDCRequired)
    }

    @VisibleForTesting
    internal fun displayUnknownError(result: VerifyServerPasswordUseCase.VerifyServerPasswordResult.Unknown) {
        val errorMessage =
            ApiResponseMessageUtils.resultMessage(result.errorJson) ?: resourceProvider.getString(
                R.string.KeeperLicenseVC_failText
            )
        displayDialogWithoutTitle(errorMessage)
    }

    @VisibleForTesting
    internal fun displayPleaseEnterYourPassword() {
        displayDialogWithoutTitle(
            resourceProvider.getString(
                R.string.Please_enter_password
            )
        )
    }

    @VisibleForTesting
    internal fun displayIncorrectPassword() {
        displayDialogWithoutTitle(
            resourceProvider.getString(
                R.string.KeeperProfile_wrongPassword
            )
        )
    }

    @VisibleForTesting
    internal fun displayUnexpectedLoginState(showMessage: String) {
        displayDialogWithoutTitle(
            resourceProvider.getString(
                R.string.unexpected_error_with_code
            ).replace("XXX", showMessage)
        )
    }

    @VisibleForTesting
    internal fun displayDialogWithoutTitle(message: String) {
        _viewEvents.value = ViewEvent(
            ChangeLocalMasterPasswordViewEvent.DialogMessage(
                title = "",
                message = message,
                positiveButton = resourceProvider.getString(R.string.OK)
            )
        )
    }

    @VisibleForTesting
    internal suspend fun runAndCacheAccountSummary(): AccountSummaryElements? {
        return coroutineHelper.ioContext {
            val result = accountSummaryDownloader.downloadAndCacheSync()
            if (result is AccountSummaryDownloaderResult.Success) {
                result.accountSummaryElements
            } else {
                null
            }
        }
    }

    @VisibleForTesting
    internal fun displayLoginSuccess() {
        _viewEvents.value =
            ViewEvent(ChangeLocalMasterPasswordViewEvent.PasswordSuccessfullyChanged)
    }

    @VisibleForTesting
    internal suspend fun verifyPassword(enteredPassword: String): VerifyServerPasswordUseCase.VerifyServerPasswordResult {
        return coroutineHelper.ioContext {
            verifyServerPasswordUseCase.verifyServerPassword(
                username = username,
                password = enteredPassword,
                encryptedLoginToken = encryptedLoginToken,
            )
        }
    }

    override fun onCleared() {
        // Clearing the disposables ends the reducer subscription; coroutines started through
        // coroutineHelper are cancelled by viewModelScope itself.
        super.onCleared()
        disposables.clear()
    }

    companion object {
        private val TAG = "ChangeLocalMasterPasswordViewModel"
    }

    /**
     * The argument is inverted: masked = true stores maskPassword = false, and masked = false
     * stores maskPassword = true.
     */
    fun eyeballIconClicked(masked: Boolean) =
        viewStateSubject.onNext(ChangeLocalMasterPasswordPartialStateChange.EyeballIconClicked(!masked))
}
