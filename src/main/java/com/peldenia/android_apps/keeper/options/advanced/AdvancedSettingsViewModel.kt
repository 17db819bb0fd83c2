/*
 * Holds the state and logic of a screen for viewing and changing the account's iteration count.
 * `resume` loads the current count once and merges it into the selectable list. `setIterations`
 * records the user's choice, and `save` then runs network, account-type and running-job checks,
 * asks for the password through a navigation event, checks it and submits the new count on the IO
 * context. Results reach the UI through Compose state (`uiState`, `showProgress`) and one-shot
 * `ViewEvent`s in two LiveData streams, one for dialogs and toasts and one for navigation.
 */
package com.peldenia.android_apps.keeper.options.advanced

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.enterprise.SsoHelperFacade
import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.login.ChangeIterationsHelper
import com.peldenia.android_apps.keeper.common.login.ChangeIterationsResult
import com.peldenia.android_apps.keeper.common.options.domain.MasterPasswordValidator
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.servicecallapi.extensions.messageProp
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job

class AdvancedSettingsViewModel(
    application: Application,
    contextProvider: CoroutineContextProvider,
    private val networkStatus: NetworkStatus,
    private val resourceProvider: ResourceProvider,
    private val changeIterationsHelper: ChangeIterationsHelper,
    private val passwordValidator: MasterPasswordValidator,
    private val ssoHelperFacade: SsoHelperFacade,
    private val currentIterationsHelper: CurrentIterationsHelper
) : AndroidViewModel(application) {
    /**
     * Fixed choices offered before the server value is known; `getViewStateWithCurrentIterations`
     * adds the server value to them if it is missing.
     */
    private val PredefinedIterationValues = listOf(100_000, 1_000_000)
    private val _uiState = mutableStateOf(
        AdvancedSettingsViewState(iterationsList = PredefinedIterationValues)
    )
    val uiState: AdvancedSettingsViewState get() = _uiState.value

    private val _navigationEvents = MutableLiveData<ViewEvent<AdvancedSettingsNavigationEvent>>()
    val navigationEvents: LiveData<ViewEvent<AdvancedSettingsNavigationEvent>>
        get() = _navigationEvents

    private val _viewEvents = MutableLiveData<ViewEvent<AdvancedSettingsViewEvent>>()
    val viewEvents: LiveData<ViewEvent<AdvancedSettingsViewEvent>>
        get() = _viewEvents

    /**
     * Last count known to be on the server: 0 until the load succeeds, then updated after each
     * successful save. `save` compares the user's choice against this value, not against
     * `uiState`.
     */
    private var currentIterations: Int = 0
    /**
     * Set by `passwordReceived`, cleared only when validation fails, so after one correct entry
     * later saves skip the prompt.
     */
    private var password: String? = null
    private var ssoProviderDescription: SsoProviderDescription? = null
    private var changeIterationsJob: Job? = null

    /**
     * Both flags are flipped before their loads run, so each load runs at most once per ViewModel,
     * even if it fails and `resume` is called again.
     */
    private val ssoProviderDescriptionLoaded = AtomicBoolean(false)
    private val currentIterationsLoaded = AtomicBoolean(false)
    val showProgress = mutableStateOf(false)

    /**
     * Catches exceptions thrown in coroutines started by `coroutineHelper`, clears the spinner
     * left on by the failed step, and shows the throwable's message or the default error.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        hideProgressBar()
        displayDialog(determineExceptionMessage(exception))
    }

    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider, exceptionHandler)

    private fun setUiState(state: AdvancedSettingsViewState) {
        _uiState.value = state
    }

    fun resume() {
        loadCurrentIterations()
    }

    fun setIterations(iterations: Int){
        setUiState(uiState.copy(currentIterations = iterations))
    }

    private fun loadCurrentIterations() {
        // `compareAndSet` lets only the first `resume` call through; later calls return at once.
        if (!currentIterationsLoaded.compareAndSet(false, true)) return

        coroutineHelper.launchOnMain {
            showProgressBar()
            val result = coroutineHelper.ioContext {
                currentIterationsHelper.getCurrentIterations()
            }
            hideProgressBar()
            // A result that is neither Success nor Failure changes nothing besides hiding the
            // progress bar.
            if(result is CurrentIterationsHelperResult.Success) {
                currentIterations = result.iterations
                setUiState(getViewStateWithCurrentIterations(result.iterations))
            }else if(result is CurrentIterationsHelperResult.Failure) {
                displayDialog(result.errorJson.messageProp())
            }
        }
    }

    fun save() {
        // With no selection the value is -1, which `Iterations.didIterationsChange` treats as no
        // change, so the save ends quietly.
        val input = uiState.currentIterations ?: -1
        if (!networkCheckSatisfied()) return
        // On the first save the SSO description is still null, so this check passes, and it is
        // repeated inside the coroutine once the description is loaded.
        if (!userTypeCheckSatisfied()) return
        if (!jobInProgressCheckSatisfied()) return

        // The stored job lets `jobInProgressCheckSatisfied` ignore further saves while this one
        // runs.
        changeIterationsJob = coroutineHelper.launchOnMain {
            initializeSsoUserData()
            if (!userTypeCheckSatisfied()) return@launchOnMain
            val password = this@AdvancedSettingsViewModel.password

            // Saving stops here. After `passwordReceived` stores a password, `save` has to run
            // again to go on.
            if (password == null) {
                promptForPassword()
                return@launchOnMain
            }

            // Example: server 100000 and choice 1000000 leads to a change, while a choice of
            // 100000 returns without any message.
            val iterations = Iterations(currentIterations, input)
            if (!iterations.didIterationsChange()) return@launchOnMain

            // Clearing the stored password means the next save prompts again instead of reusing
            // the wrong one.
            if (!isPasswordValid(password)) {
                displayDialog(incorrectPasswordMessage)
                this@AdvancedSettingsViewModel.password = null
                return@launchOnMain
            }

            showProgressBar()
            val result = changeIterations(password, iterations.newIterations)
            hideProgressBar()
            when (result) {
                ChangeIterationsResult.NotOnline -> displayDialog(offlineMessage)
                is ChangeIterationsResult.Failure -> displayDialog(determineExceptionMessage(result))
                is ChangeIterationsResult.Success -> {
                    displayToast(getString(R.string.Success))
                    currentIterations = input
                    // Only the selected value is updated here; `iterationsList` stays as it was,
                    // because the saved value came from it.
                    setUiState(uiState.copy(currentIterations = currentIterations))
                }
            }
        }
    }

    private fun getViewStateWithCurrentIterations(currentIterations: Int): AdvancedSettingsViewState {
        // Example: a server value of 600000 turns [100000, 1000000] into [100000, 600000,
        // 1000000]. A value already in the list keeps the same list.
        val iterationsList = if (uiState.iterationsList.contains(currentIterations)) uiState.iterationsList
        else uiState.iterationsList.toMutableList().apply { add(currentIterations) }.sorted()

        return uiState.copy(currentIterations = currentIterations, iterationsList = iterationsList)
    }

    private fun networkCheckSatisfied(): Boolean = if (!networkStatus.isOnline) {
        displayDialog(offlineMessage)
        false
    } else {
        true
    }

    private fun showProgressBar() {
        showProgress.value = true
    }

    private fun hideProgressBar() {
        showProgress.value = false
    }

    /**
     * This reads ssoProviderDescription, which is first loaded inside save()'s coroutine, so save()
     * checks again once it is loaded.
     */
    private fun userTypeCheckSatisfied(): Boolean = if (isCloudSsoUser()) {
        displayDialog(featureDisabledForSsoError)
        false
    } else {
        true
    }

    /**
     * True when no job exists or the last one has finished; while a save runs, further calls are
     * dropped with no message.
     */
    private fun jobInProgressCheckSatisfied() = changeIterationsJob?.isActive != true

    fun passwordReceived(password: String) {
        this.password = password
    }

    /**
     * An unloaded or null description counts as not cloud SSO.
     */
    private fun isCloudSsoUser() = ssoProviderDescription?.cloudSso ?: false

    private fun promptForPassword() {
        // Once a provider description is loaded, the SSO-specific prompt is sent and carries that
        // description; otherwise the plain password prompt is used.
        val ssoDesc = this.ssoProviderDescription

        if (ssoDesc == null) {
            navigateTo(AdvancedSettingsNavigationEvent.PromptForPassword)
        } else {
            navigateTo(AdvancedSettingsNavigationEvent.PromptForSsoPassword(ssoDesc))
        }
    }

    private fun determineExceptionMessage(throwable: Throwable): String {
        val exMessage = throwable.message
        // Null, empty or whitespace-only messages fall back to the generic iterations error.
        return if (exMessage.isNullOrBlank()) defaultIterationsError else exMessage
    }

    private fun determineExceptionMessage(changeIterationsResult: ChangeIterationsResult.Failure): String {
        val errorMessage = changeIterationsResult.errorJson.messageProp()
        // The same fallback, applied to the message taken from the server's error JSON.
        return if (errorMessage.isBlank()) defaultIterationsError else errorMessage
    }

    private suspend fun changeIterations(password: String, newIterations: Int) =
        coroutineHelper.ioContext {
            changeIterationsHelper.changeIterations(password, newIterations)
        }

    /**
     * A null password counts as invalid without calling the validator; the check runs on the IO
     * context.
     */
    private suspend fun isPasswordValid(password: String?) = coroutineHelper.ioContext {
        if (password == null) false else passwordValidator.isCurrentMasterPassword(password)
    }

    private val offlineMessage get() = getString(R.string.Wi_FiOrDCRequired)
    private val incorrectPasswordMessage get() = getString(R.string.Incorrect_password)
    private val defaultIterationsError get() = getString(R.string.pbkdf2_update_iterations_failed)
    private val featureDisabledForSsoError get() = getString(R.string.sso_cloud_feature_disabled)

    private fun getString(resId: Int) = resourceProvider.getString(resId)

    private suspend fun initializeSsoUserData() {
        // Runs inside the save coroutine, so the provider lookup happens on the first save, not
        // when the screen opens.
        if (ssoProviderDescriptionLoaded.compareAndSet(false, true)) {
            ssoProviderDescription = coroutineHelper.ioContext {
                ssoHelperFacade.getProviderForCurrentUser(getApplication())
            }
        }
    }

    private fun displayDialog(message: String) {
        // The dialog has an empty title, the message as its body and an OK button. Each event is
        // wrapped in a new `ViewEvent`, so a repeated message is still sent again.
        _viewEvents.value = ViewEvent(
            AdvancedSettingsViewEvent.DialogMessage(
                "",
                message,
                getString(R.string.OK)
            )
        )
    }

    private fun displayToast(message: String) {
        _viewEvents.value = ViewEvent(AdvancedSettingsViewEvent.ToastMessage(message))
    }

    private fun navigateTo(navEvent: AdvancedSettingsNavigationEvent){
        _navigationEvents.value = ViewEvent(navEvent)
    }

    private data class Iterations(val initialIterations: Int, val newIterations: Int) {
        /**
         * Both conditions must hold: for example (100000, 100000) and (100000, -1) both give
         * false.
         */
        fun didIterationsChange() = newIterations > 0 && initialIterations != newIterations
    }

    /**
     * Values below 100000 fail, so 99999 is rejected and 100000 passes.
     */
    fun isValidIterations(value: Int): Boolean = value >= MinimumIterations

    companion object {
        private val TAG = "AdvancedSettingsViewModel"
        private const val MinimumIterations = 100000
    }
}
