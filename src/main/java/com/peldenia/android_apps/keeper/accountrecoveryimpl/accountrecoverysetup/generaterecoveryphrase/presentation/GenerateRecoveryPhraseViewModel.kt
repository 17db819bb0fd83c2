/*
 * Backs the screen that shows a newly generated recovery phrase and saves it for account recovery.
 * On creation it builds the phrase off the main thread and publishes it through uiState, a Compose
 * state the UI reads. Saving starts in setRecoveryPhrase: the setup use case saves at once, while
 * the replace use case first raises a warning that newPassPhraseWarningAcknowledged or
 * newPassPhraseWarningCanceled resolves. A failed save re-enables confirmation with an error
 * message, and a successful one emits a finish destination that the UI clears with
 * acknowledgeDestination. useCase must be assigned before setRecoveryPhrase runs.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.generaterecoveryphrase.presentation

import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.accountrecoveryimpl.AccountRecoverySetupUseCase
import com.peldenia.android_apps.keeper.accountrecoveryimpl.R
import com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.AccountRecoverySetupDestination
import com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.generaterecoveryphrase.domain.RandomWordListGenerator
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.reference.activity.GenerateRecoveryPhraseActivityReference
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.servicecallapi.extensions.messageProp
import com.peldenia.android_apps.keeper.utils.UserLocale
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class GenerateRecoveryPhraseViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    private val wordListGenerator: RandomWordListGenerator,
    private val accountRecoverySetupUseCase: AccountRecoverySetupUseCase,
    private val keyManager: KeyManager,
    private val resourceProvider: ResourceProvider,
    private val networkStatus: NetworkStatus
) : ViewModel() {
    lateinit var useCase: GenerateRecoveryPhraseActivityReference.Companion.GenerateRecoveryPhraseUseCase
    /**
     * Assigned only when the init coroutine finishes, so calling getRecoveryPhrase or saving
     * before then reads an uninitialized lateinit property and throws.
     */
    private lateinit var recoveryPhrase: String
    private val coroutineHelper = CoroutineHelper(viewModelScope, coroutineContextProvider)

    /**
     * Holds a one-shot navigation event; as a StateFlow it replays the value to new collectors
     * until acknowledgeDestination resets it to null.
     */
    private val _destination = MutableStateFlow<AccountRecoverySetupDestination?>(null)
    val destination = _destination.asStateFlow()

    var uiState by mutableStateOf(GenerateRecoveryKeyUiState("", false))
        private set

    /**
     * Lets both save entry points ignore repeated requests while a save is still running.
     */
    private var saveRecoveryPhraseJob: Job? = null

    init {
        coroutineHelper.launchOnMain {
            recoveryPhrase = coroutineHelper.ioContext {
                // Produces NumberOfWords (24) words joined by single spaces, the same string that
                // is saved and shown.
                wordListGenerator.generateWordList(NumberOfWords).joinToString(" ")
            }
            uiState = uiState.copy(recoveryKey = recoveryPhrase)
        }
    }

    fun keyWrittenDown(writtenDown: Boolean) {
        uiState = uiState.copy(saveEnabled = writtenDown)
    }

    fun acknowledgeDestination() {
        _destination.value = null
    }

    /**
     * Builds a Storage Access Framework request to create a plain-text document with a suggested
     * name; no file content is written here.
     */
    fun getDownloadIntent(): Intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
        addCategory(Intent.CATEGORY_OPENABLE)
        type = MimeType
        putExtra(Intent.EXTRA_TITLE, getDownloadFilename())
    }

    /**
     * The suffix is a 14-digit timestamp with second precision, so two requests in the same second
     * suggest the same name.
     */
    private fun getDownloadFilename() =
        "Keeper_Recovery_Phrase_" + SimpleDateFormat(DateFormat, UserLocale.getLocale()).format(Date())

    fun setRecoveryPhrase() {
        if (!networkStatus.isOnline) {
            uiState = uiState.copy(
                errorMessage = getString(R.string.android_unable_to_connect)
            )
            return
        }
        if (saveRecoveryPhraseJob?.isActive == true) return
        // With no data key available the call returns silently and no error is shown.
        val encryptionKey = keyManager.getDataKey() ?: return
        // Any other use case leaves the state unchanged.
        when (useCase) {
            GenerateRecoveryPhraseActivityReference.Companion.GenerateRecoveryPhraseUseCase.SetupAccountRecovery -> {
                // Clearing saveEnabled disables confirmation during the save; a failure sets it
                // back to true.
                uiState = uiState.copy(saveEnabled = false, showProgress = true)
                setRecoveryPhraseInternal(recoveryPhrase, encryptionKey)
            }
            GenerateRecoveryPhraseActivityReference.Companion.GenerateRecoveryPhraseUseCase.ReplaceRecoveryMethod -> {
                // Only raises the warning; the save waits for newPassPhraseWarningAcknowledged,
                // which repeats the job, key and network checks because they may have changed
                // while the dialog was open.
                uiState = uiState.copy(displaySetNewPassPhraseWarning = true)
            }
            else -> {

            }
        }
    }

    fun getRecoveryPhrase(): String {
        return recoveryPhrase
    }

    fun newPassPhraseWarningAcknowledged() {
        if (saveRecoveryPhraseJob?.isActive == true) return
        val dataKey = keyManager.getDataKey() ?: return
        if (!networkStatus.isOnline) {
            uiState = uiState.copy(
                errorMessage = getString(R.string.android_unable_to_connect)
            )
            return
        }
        // Hides the warning in the same state update that starts the progress indicator.
        uiState = uiState.copy(saveEnabled = false, showProgress = true, displaySetNewPassPhraseWarning = false)
        setRecoveryPhraseInternal(recoveryPhrase, dataKey)
    }

    private fun setRecoveryPhraseInternal(
        recoveryPhrase: String,
        dataKey: ByteArray
    ) {
        // Runs the use case on the IO context, then back on the main context clears progress
        // before branching, so neither outcome leaves the indicator visible.
        saveRecoveryPhraseJob = coroutineHelper.launchOnMain {
            val result = coroutineHelper.ioContext {
                accountRecoverySetupUseCase.setupAccountRecovery(recoveryPhrase, dataKey)
            }
            uiState = uiState.copy(showProgress = false)
            when (result) {
                is AccountRecoverySetupUseCase.AccountRecoverySetupUseCaseResult.Failure ->
                    uiState = uiState.copy(
                        saveEnabled = true,
                        errorMessage = result.errorJson.messageProp()
                    )
                // saveEnabled stays false on success, so confirmation remains disabled while the
                // screen navigates away.
                AccountRecoverySetupUseCase.AccountRecoverySetupUseCaseResult.Success ->
                    _destination.value =
                        AccountRecoverySetupDestination.FinishAccountRecoverySetup
            }
        }
    }

    fun newPassPhraseWarningCanceled() {
        uiState = uiState.copy(displaySetNewPassPhraseWarning = false)
    }

    private fun getString(resId: Int) = resourceProvider.getString(resId)

    companion object {
        private const val TAG = "GenerateRecoveryPhraseViewModel"
        private const val NumberOfWords = 24
        private const val MimeType = "text/plain"
        private const val DateFormat = "yyyyMMddHHmmss"
    }
}
