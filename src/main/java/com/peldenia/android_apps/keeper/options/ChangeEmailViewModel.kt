/*
 * Drives the change-email screen: changeEmail checks connectivity, then the current master
 * password, then the entered addresses, and only then runs ChangeEmailUseCase in a coroutine. It
 * turns the result into either a toast followed by relaunch navigation or an error dialog. Results
 * reach the view through three LiveData streams: the progress-bar view state, navigation events,
 * and dialog or toast events, with each event wrapped in ViewEvent. The connectivity LiveData is
 * exposed to the view and is also read to decide whether a request may start.
 */
package com.peldenia.android_apps.keeper.options

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.network.ConnectivityLiveData
import com.peldenia.android_apps.keeper.common.network.ConnectivityMonitor
import com.peldenia.android_apps.keeper.common.network.ConnectivityState
import com.peldenia.android_apps.keeper.common.options.domain.MasterPasswordValidator
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.options.ChangeEmailUseCase.ChangeEmailResult
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.peldenia.android_apps.keeper.utils.ValidateUtil

import kotlinx.coroutines.Job

class ChangeEmailViewModel(
        private val changeEmailUseCase: ChangeEmailUseCase,
        private val resourceProvider: ResourceProvider,
        private val masterPasswordValidator: MasterPasswordValidator,
        contextProvider: CoroutineContextProvider = getDefaultCoroutineContextProvider(),
        connectivityMonitor: ConnectivityMonitor
): ViewModel() {
    /**
     * Launches on viewModelScope, so running work is cancelled when the ViewModel is cleared.
     */
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    private val _viewStateLiveData = MutableLiveData<ChangeEmailViewState>()
    val viewState: LiveData<ChangeEmailViewState> = _viewStateLiveData

    private val _navEvents = MutableLiveData<ViewEvent<ChangeEmailNavigationEvent>>()
    val navigationEvents: LiveData<ViewEvent<ChangeEmailNavigationEvent>> = _navEvents

    private val _viewEvents = MutableLiveData<ViewEvent<ChangeEmailViewEvent>>()
    val viewEvents: LiveData<ViewEvent<ChangeEmailViewEvent>> = _viewEvents

    private val connectivityLiveData: LiveData<ConnectivityState> = ConnectivityLiveData(connectivityMonitor)

    /**
     * Holds the last launched request, so changeEmail can skip a second launch while this one is
     * still active.
     */
    private var changeEmailJob: Job? = null

    fun connectivity(): LiveData<ConnectivityState> = connectivityLiveData

    /**
     * Each failing check shows its own dialog and returns early, so one call yields at most one
     * validation message. Only emailAddress reaches the use case: the password is checked locally
     * and the confirmation address is only compared.
     */
    fun changeEmail(emailAddress: String, confirmationEmailAddress: String, password: String) {
        if (!validateDeviceOnline()) return
        if (!validatePassword(password)) return
        if (!validateEmail(emailAddress, confirmationEmailAddress)) return

        // This guard comes after validation, so a repeated tap during a request still shows
        // validation dialogs but never starts a second request.
        if (changeEmailJob?.isActive == true) return

        changeEmailJob = coroutineHelper.launchOnMain {
            showProgressBar()
            // The use case call runs inside coroutineHelper.ioContext and its result comes back
            // into this launched block, so the progress bar is shown before the call and hidden
            // after it.
            val changeEmailResult = coroutineHelper.ioContext {
                changeEmailUseCase.changeEmail(emailAddress)
            }
            hideProgressBar()

            when (changeEmailResult) {
                is ChangeEmailResult.Success -> {
                    // The toast is posted before the navigation event, and the two go out on
                    // separate streams.
                    displayToast(emailChangeSuccessfulMessage())
                    navigateTo(ChangeEmailNavigationEvent.RelaunchApp)
                }
                is ChangeEmailResult.Failure -> displayDialog(ApiExts.messageProp(changeEmailResult.response))
                ChangeEmailResult.NewAndCurrentEmailAreTheSame -> { displayDialog(chooseDifferentEmailMessage()) }
            }
        }

    }

    private fun navigateTo(navEvent: ChangeEmailNavigationEvent) {
        _navEvents.value = ViewEvent(navEvent)
    }

    private fun showProgressBar() {
        setProgressBarState(true)
    }

    private fun hideProgressBar() {
        setProgressBarState(false)
    }

    /**
     * Copies the current state instead of building a new one, so any other fields keep their
     * values. With no state yet it starts from initialViewState. Example: the first call with true
     * turns the default false into showProgressBar = true.
     */
    private fun setProgressBarState(showProgressBar: Boolean) {
        val currentViewState = viewState.value ?: initialViewState()
        updateViewState(currentViewState.copy(showProgressBar = showProgressBar))
    }

    private fun updateViewState(newViewState: ChangeEmailViewState) {
        _viewStateLiveData.value = newViewState
    }

    private fun initialViewState(): ChangeEmailViewState {
        return ChangeEmailViewState(showProgressBar = false)
    }

    private fun validateDeviceOnline(): Boolean {
        if (!isDeviceOnline()) {
            displayDialog(offlineMessage())
            return false
        }
        return true
    }

    private fun validatePassword(password: String): Boolean {
        if (!isCurrentMasterPassword(password)) {
            displayDialog(incorrectPasswordMessage())
            return false
        }
        return true
    }

    private fun validateEmail(emailAddress: String, confirmationEmailAddress: String): Boolean {
        when {
            emailAddress.isBlank() -> {
                displayDialog(enterYourEmailMessage())
                return false
            }
            !ValidateUtil.isValidEmail(emailAddress) -> {
                displayDialog(invalidEmailMessage())
                return false
            }
            !confirmationEmailAddress.equals(emailAddress, ignoreCase = true) -> {
                displayDialog(emailsDoNotMatchMessage())
                return false
            }
        }
        return true
    }

    private fun isCurrentMasterPassword(password: String): Boolean {
        return masterPasswordValidator.isCurrentMasterPassword(password)
    }

    private fun isDeviceOnline(): Boolean {
        // Any value other than Connected, including no value yet, counts as offline and blocks the
        // request.
        return connectivityLiveData.value == ConnectivityState.Connected
    }

    private fun displayDialog(message: String) {
        // Every dialog takes its button text from the OK string resource, and only the message
        // changes between dialogs.
        _viewEvents.value = ViewEvent(ChangeEmailViewEvent.DialogMessage("", message, resourceProvider.getString(R.string.OK)))
    }

    private fun displayToast(message: String) {
        _viewEvents.value = ViewEvent(ChangeEmailViewEvent.ToastMessage(message))
    }

    private fun enterYourEmailMessage() = resourceProvider.getString(R.string.Email_invalidError)

    private fun invalidEmailMessage() = resourceProvider.getString(R.string.Email_not_valid)

    private fun emailsDoNotMatchMessage() = resourceProvider.getString(R.string.email_dont_match)

    private fun incorrectPasswordMessage() = resourceProvider.getString(R.string.Incorrect_password)

    private fun offlineMessage() =  resourceProvider.getString(R.string.Wi_FiOrDCRequired)

    private fun emailChangeSuccessfulMessage() = resourceProvider.getString(R.string.email_change_success)

    private fun chooseDifferentEmailMessage() = resourceProvider.getString(R.string.choose_account_enter_email)

    companion object {
        private const val TAG = "ChangeEmailViewModel"
    }
}
