/*
 * Drives the account recovery setup home screen: it loads the account summary once and shows
 * whether the user is an SSO user and whether the verify-phrase button appears. It also checks the
 * master password before moving on to generating or verifying a recovery phrase. The screen reads
 * Compose state through uiState, and navigation goes out as a one-shot value on the destination
 * flow. Both public actions go through one gate that checks the network, bypasses the password for
 * SSO users, blocks concurrent checks and validates the password off the main thread.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.home

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.accountrecoveryimpl.R
import com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.AccountRecoverySetupDestination
import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.options.domain.MasterPasswordValidator
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi.AccountSummaryResult
import com.veltalix.proto.AccountSummary.AccountSummaryElements

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class AccountRecoverySetupHomeViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    private val resourceProvider: ResourceProvider,
    private val masterPasswordValidator: MasterPasswordValidator,
    private val networkStatus: NetworkStatus,
    private val accountSummaryApi: AccountSummaryApi,
    private val dataCache: DataCache
) : ViewModel() {
    /**
     * Null means there is nothing to navigate to; the UI must call acknowledgeDestination after
     * navigating, or the same value stays set.
     */
    private val _destination = MutableStateFlow<AccountRecoverySetupDestination?>(null)
    val destination = _destination.asStateFlow()

    /**
     * Kept so that a tap while a password check is still running is dropped instead of starting a
     * second check.
     */
    private var verifyMasterPasswordJob: Job? = null

    private val coroutineHelper = CoroutineHelper(viewModelScope, coroutineContextProvider)

    private val uiStateHolder =
        mutableStateOf<AccountRecoverySetupHomeUiState>(AccountRecoverySetupHomeUiState())

    /**
     * Bound to the password field; its value is read once, when a check starts.
     */
    var masterPassword = mutableStateOf("")

    val uiState: AccountRecoverySetupHomeUiState
        get() = uiStateHolder.value

    private fun setUiState(newState: AccountRecoverySetupHomeUiState) {
        uiStateHolder.value = newState
    }

    /**
     * Filled once by checkIfRecoveryPhraseSetup; it stays null if the cache was empty and the API
     * call failed.
     */
    private var summaryElements: AccountSummaryElements? = null

    init {
        checkIfRecoveryPhraseSetup()
    }

    /**
     * Called only from init; the summary is fetched off the main thread and applied to the UI
     * state on main.
     */
    private fun checkIfRecoveryPhraseSetup() {
        coroutineHelper.launchOnMain {
            if (summaryElements == null) {
                summaryElements = coroutineHelper.ioContext { getAccountSummary() }
            }
            // If the summary could not be loaded, both flags fall back to false: the user is
            // treated as non-SSO and the verify button is hidden.
            val ssoUser = summaryElements?.settings?.ssoUser ?: false
            val accountRecovery = summaryElements?.accountRecovery ?: false

            setUiState(
                uiState.copy(
                    ssoUser = ssoUser,
                    verifyRecoveryPhraseButtonVisible = accountRecovery,
                )
            )
        }
    }

    fun generateNewKey() {
        verifyOrGenerateRecoveryKey {
            _destination.value = AccountRecoverySetupDestination.GenerateNewPhrase
        }
    }

    fun verifyRecoveryKey() {
        verifyOrGenerateRecoveryKey {
            _destination.value = AccountRecoverySetupDestination.VerifyRecoveryPhrase
        }
    }

    /**
     * The checks run in a fixed order, and the first one that fails returns early: network, then
     * the SSO bypass, then an already running check, then a blank password.
     */
    private fun verifyOrGenerateRecoveryKey(
        correctPasswordAction: () -> Unit,
    ) {
        if (!networkStatus.isOnline()) {
            showNoInternetConnectionError()
            return
        }

        // SSO users skip the master password check and get the action right away.
        if (uiState.ssoUser) {
            correctPasswordAction()
            return
        }

        if (verifyMasterPasswordJob?.isActive == true) return
        val password = masterPassword.value
        // A whitespace-only value such as "   " counts as blank and shows the prompt error without
        // calling the validator.
        if (password.isBlank()) {
            showPleaseEnterYourPasswordError()
            return
        }
        // Progress is shown before the validation on IO and hidden before the result is acted on,
        // so the spinner never stays up after a completed check.
        verifyMasterPasswordJob = coroutineHelper.launchOnMain {
            showProgress()
            val isCorrectPassword = isCorrectPassword(password)
            hideProgress()
            if (isCorrectPassword) {
                correctPasswordAction()
            } else {
                showIncorrectPasswordError()
            }
        }
    }

    private fun showNoInternetConnectionError() {
        // Offline errors set only a title; the message is left empty.
        val error = AccountRecoverySetupHomeError(
            title = getString(R.string.android_unable_to_connect),
            message = ""
        )
        setUiState(uiState.copy(error = error))
    }

    private fun showIncorrectPasswordError() {
        val error = AccountRecoverySetupHomeError(
            title = getString(R.string.Incorrect_password),
            message = getString(R.string.incorrect)
        )
        setUiState(uiState.copy(error = error))
    }

    private fun showPleaseEnterYourPasswordError() {
        val error = AccountRecoverySetupHomeError(
            title = getString(R.string.Please_enter_password),
            message = getString(R.string.Error)
        )
        setUiState(uiState.copy(error = error))
    }

    private fun showProgress() {
        setUiState(uiState.copy(showProgress = true))
    }

    private fun hideProgress() {
        setUiState(uiState.copy(showProgress = false))
    }

    fun errorMessageAcknowledged() {
        // The error stays in the state until the UI reports that the user dismissed it.
        setUiState(uiState.copy(error = null))
    }

    fun acknowledgeDestination() {
        _destination.value = null
    }

    private suspend fun isCorrectPassword(password: String): Boolean {
        // The validator runs on the IO context, so the main thread is not blocked.
        return coroutineHelper.ioContext {
            masterPasswordValidator.isCurrentMasterPassword(password)
        }
    }

    private fun getString(resId: Int): String {
        return resourceProvider.getString(resId)
    }

    private suspend fun getAccountSummary(): AccountSummaryElements? {
        // A cached summary wins over the network. Without one, the API is called on IO and a
        // Failure result becomes null.
        val cacheItem = dataCache.get(DataCache.Key.AccountSummary)
        if (cacheItem.isPresent) return cacheItem.item as AccountSummaryElements
        return when (val result = coroutineHelper.ioContext { accountSummaryApi.requestAccountSummary() }) {
            is AccountSummaryResult.Failure -> null
            is AccountSummaryResult.Success -> result.accountSummaryElements
        }
    }

    companion object {
        private const val TAG = "AccountRecoverySetupHomeViewModel"
    }
}
