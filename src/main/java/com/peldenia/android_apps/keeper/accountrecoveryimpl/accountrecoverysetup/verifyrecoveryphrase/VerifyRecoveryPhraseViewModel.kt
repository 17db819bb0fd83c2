/*
 * Drives a screen where the user re-enters their recovery phrase to confirm it. Edits to
 * recoveryPhrase flip the UI state between NoTextEntered and TextEntered. verifyRecoveryPhrase
 * normalizes the phrase, derives an auth token from it on the IO context, sends the token to the
 * verify API, then records success or failure in the UI state. dialogAcknowledged moves a finished
 * attempt on to Done or back to TextEntered. doneClicked publishes a destination that the screen
 * clears again with acknowledgeDestination.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.verifyrecoveryphrase

import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.accountrecoveryimpl.R
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryKeyHelper
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryPhraseNormalizer
import com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.AccountRecoverySetupDestination
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.AccountRecoveryVerifyPhraseApi

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class VerifyRecoveryPhraseViewModel @Inject constructor(
    coroutineContextProvider: CoroutineContextProvider,
    private val resourceProvider: ResourceProvider,
    private val accountRecoveryVerifyPhraseApi: AccountRecoveryVerifyPhraseApi,
    private val recoveryPhraseNormalizer: RecoveryPhraseNormalizer,
    private val recoveryKeyHelper: RecoveryKeyHelper
) : ViewModel() {

    /**
     * Holds the running verification so that a second request while it is active is ignored
     * instead of sending another API call.
     */
    private var job: Job? = null

    private val coroutineHelper = CoroutineHelper(viewModelScope, coroutineContextProvider)

    private val _destination: MutableStateFlow<AccountRecoverySetupDestination?> =
        MutableStateFlow(null)
    /**
     * Null means no pending navigation; doneClicked sets it and acknowledgeDestination clears it
     * so the same navigation is not handled twice.
     */
    val destination: StateFlow<AccountRecoverySetupDestination?> =
        _destination.asStateFlow()

    /**
     * Backed by Compose state, so replacing it with a copy recomposes any composition that reads
     * uiState.
     */
    private var _uiState by mutableStateOf(VerifyRecoveryPhraseUiState())
    val uiState: VerifyRecoveryPhraseUiState get() = _uiState

    var recoveryPhrase: MutableState<String> = mutableStateOf("")

    init {
        // Toggle between the "no text" and "text entered" states as the user edits the phrase
        snapshotFlow { recoveryPhrase.value }.onEach {
            // Only the two idle states are switched here; Verifying, result and Done states stay
            // as they are when the text changes, so clearing the field while VerificationFailed
            // keeps it failed.
            if (it.isBlank() && _uiState.verificationState == VerificationState.TextEntered) {
                _uiState = _uiState.copy(verificationState = VerificationState.NoTextEntered)
            } else if (it.isNotBlank() && _uiState.verificationState == VerificationState.NoTextEntered) {
                _uiState = _uiState.copy(verificationState = VerificationState.TextEntered)
            }
        }.launchIn(viewModelScope)
    }

    fun verifyRecoveryPhrase() {
        // Normalization runs before the active-job check, and a phrase that is blank after
        // normalizing only sets an error message and launches nothing.
        val trimmedRecoveryPhrase = recoveryPhraseNormalizer.normalizeRecoverPhrase(recoveryPhrase.value)
        if (job?.isActive == true) return
        if (trimmedRecoveryPhrase.isBlank()) {
            _uiState =
                _uiState.copy(errorMessage = getString(R.string.fastfill_enterValue))
            return
        }

        // The state becomes Verifying on the main context before the token is derived and sent, so
        // the wait is visible; any API result other than Success counts as a failure.
        job = coroutineHelper.launchOnMain {
            _uiState = _uiState.copy(verificationState = VerificationState.Verifying)
            val apiResult = coroutineHelper.ioContext {
                val authHash = createRecoveryAuthHash(trimmedRecoveryPhrase)
                accountRecoveryVerifyPhraseApi.verifyRecoveryPhrase(authHash)
            }
            _uiState = _uiState.copy(
                verificationState = when (apiResult) {
                    is AccountRecoveryVerifyPhraseApi.AccountRecoveryVerifyPhraseApiResult.Success -> VerificationState.VerificationSucceeded
                    else -> VerificationState.VerificationFailed
                }
            )
        }
    }

    /**
     * Thin wrapper over the key helper, made visible to tests so the token step can be exercised
     * on its own.
     */
    @VisibleForTesting
    internal fun createRecoveryAuthHash(trimmedRecoveryPhrase: String) =
        recoveryKeyHelper.generateRecoveryAuthToken(trimmedRecoveryPhrase)

    fun acknowledgeDestination() {
        _destination.value = null
    }

    /**
     * Called after the result dialog closes: a failure returns to TextEntered so the user can edit
     * and retry, a success moves to Done, and any other state is kept.
     */
    fun dialogAcknowledged() {
        _uiState = when (_uiState.verificationState) {
            VerificationState.VerificationFailed -> _uiState.copy(verificationState = VerificationState.TextEntered)
            VerificationState.VerificationSucceeded -> _uiState.copy(verificationState = VerificationState.Done)
            else -> _uiState
        }
    }

    fun doneClicked() {
        _destination.value = AccountRecoverySetupDestination.FinishAccountRecoverySetup
    }

    private fun getString(@StringRes resId: Int) = resourceProvider.getString(resId)

    companion object {
        private const val TAG = "VerifyRecoveryPhraseViewModel"
    }
}
