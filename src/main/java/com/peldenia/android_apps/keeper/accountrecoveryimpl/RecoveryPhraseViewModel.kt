/*
 * Checks a recovery phrase during account recovery and, on success, hands the results to the
 * screen as a navigation event. recoveryPhraseSubmitted normalizes the text held in recoveryPhrase
 * and derives a recovery auth token from it. It then requests the data key backup and verifies
 * that backup against the phrase, running both calls on the IO context. Outcomes land either in
 * uiState, a Compose state the screen reads, or in navEvent, which the screen clears with
 * navEventAcknowledged. The lateinit fields must be set before a non-blank submission reads them,
 * or the access throws.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl

import android.app.Application
import androidx.annotation.StringRes
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.accountrecoveryapi.AccountRecoveryStatus
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.GetDataKeyBackupApi
import com.peldenia.android_apps.keeper.utils.extensions.base64Encode
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication.BackupKeyType
import com.veltalix.proto.Authentication.GetDataKeyBackupV3Response
import com.veltalix.proto.Authentication.SessionTokenType
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Extends AndroidViewModel so the DecryptionError branch can reach the Application through
 * getApplication when it restarts the app.
 */
class RecoveryPhraseViewModel @Inject constructor(
    application: Application,
    contextProvider: CoroutineContextProvider,
    private val copyrightHelper: CopyrightHelper,
    private val getDataKeyBackupApi: GetDataKeyBackupApi,
    private val resourceProvider: ResourceProvider,
    private val backupDataKeyVerifier: BackupDataKeyVerifier,
    private val accountRecoveryStatus: AccountRecoveryStatus,
    private val appAuthenticationParams: AppAuthenticationParams,
    private val recoveryPhraseNormalizer: RecoveryPhraseNormalizer,
    private val recoveryKeyHelper: RecoveryKeyHelper
) : AndroidViewModel(application) {

    sealed class RecoveryPhraseNavigationEvent {
        /**
         * Carries everything the next step gets from this one: the normalized phrase, the raw
         * backup response, and the values copied from the lateinit fields. decryptedClientKey is
         * passed through from the verifier's Success result and may be null.
         */
        class RecoveryPhraseValidated(
            val recoveryPhrase: String,
            val dataKeyBackupV3Response: GetDataKeyBackupV3Response,
            val email: String,
            val decryptedClientKey: ByteArray?,
            val backupKeyType: BackupKeyType
        ) : RecoveryPhraseNavigationEvent()
    }

    companion object {
        private const val TAG = "RecoveryPhraseViewModel"
    }

    /**
     * Holds the running submission and is used only to drop repeat submits while it is active.
     * Once that coroutine finishes, the next submit launches a new one.
     */
    private var job: Job? = null
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
    /**
     * Compose state the input field writes. It holds the raw text, and the normalized form is
     * taken only at submit time.
     */
    val recoveryPhrase = mutableStateOf("")
    private val uiStateHolder = mutableStateOf(RecoveryPhraseUiState(keeperIncText()))
    var uiState: RecoveryPhraseUiState by uiStateHolder
        private set

    /**
     * Null means no pending event. A StateFlow keeps its last value, so a validated event stays
     * until navEventAcknowledged sets it back to null, and a new collector would receive it again.
     */
    private val _navEvent = MutableStateFlow<RecoveryPhraseNavigationEvent?>(null)
    val navEvent: StateFlow<RecoveryPhraseNavigationEvent?> = _navEvent.asStateFlow()

    lateinit var email: String
    lateinit var encryptedLoginToken: ByteArray
    lateinit var verificationCode: String
    lateinit var backupKeyType: BackupKeyType

    fun recoveryPhraseSubmitted() {
        val cleanedUpRecoveryPhrase = recoveryPhraseNormalizer.normalizeRecoverPhrase(recoveryPhrase.value)
        // The blank check runs on the normalized value, so input the normalizer reduces to blank
        // is rejected here. This path never starts a request or touches progress.
        if (cleanedUpRecoveryPhrase.isBlank()) {
            val error = RecoveryPhraseError(
                getString(R.string.Error),
                getString(R.string.fastfill_enterValue)
            )
            uiState = uiState.copy(recoveryPhraseError = error)
        } else {
            // Ignore repeated submissions while a request is still running
            if (job?.isActive == true) {
                return
            }
            job = coroutineHelper.launchOnMain {
                uiState = uiState.copy(showProgress = true)
                // The token derived from the phrase is what gets sent, as the securityAnswerHash
                // argument; the phrase itself is not.
                val recoveryKey = recoveryKeyHelper.generateRecoveryAuthToken(cleanedUpRecoveryPhrase)
                val recoveryKeyHash = ByteString.copyFrom(recoveryKey)
                when (val dataKeyBackupApiResult = getDataKeyBackup(encryptedLoginToken, verificationCode, recoveryKeyHash)) {
                    is GetDataKeyBackupApi.GetDataKeyBackupApiResult.Failure -> {
                        // Both failure branches clear inProgress and hide progress. The Success
                        // branch leaves accountRecoveryStatus untouched.
                        accountRecoveryStatus.inProgress = false
                        val error = RecoveryPhraseError(getString(R.string.Error), dataKeyBackupApiResult.errorMessage)
                        uiState = uiState.copy(showProgress = false, recoveryPhraseError = error)
                    }
                    is GetDataKeyBackupApi.GetDataKeyBackupApiResult.Success -> {
                        when (val backupDataKeyVerifierResult = verifyBackupDatakey(
                            cleanedUpRecoveryPhrase,
                            dataKeyBackupApiResult.response
                        )) {
                            is BackupDataKeyVerifier.BackupDataKeyVerifierResult.DecryptionError -> {
                                // A DecryptionError restarts the app instead of showing an error.
                                // The early return leaves showProgress true, because the process is
                                // being restarted anyway.
                                EncryptionExceptionUtils.restartApp(getApplication<Application>())
                                return@launchOnMain
                            }
                            is BackupDataKeyVerifier.BackupDataKeyVerifierResult.Failure -> {
                                accountRecoveryStatus.inProgress = false
                                val error = RecoveryPhraseError(
                                    getString(R.string.Error),
                                    getString(R.string.unknown_error)
                                )
                                uiState = uiState.copy(showProgress = false, recoveryPhraseError = error)
                            }
                            is BackupDataKeyVerifier.BackupDataKeyVerifierResult.Success -> {
                                // The session token from the response is stored before the
                                // navigation event is emitted.
                                val encryptedSessionToken = dataKeyBackupApiResult.response.encryptedSessionToken.toByteArray()
                                saveSessionToken(encryptedSessionToken)
                                uiState = uiState.copy(showProgress = false)
                                // Progress is hidden first, then the event is published for the
                                // screen to act on.
                                _navEvent.value = RecoveryPhraseNavigationEvent.RecoveryPhraseValidated(
                                    cleanedUpRecoveryPhrase,
                                    dataKeyBackupApiResult.response,
                                    email,
                                    backupDataKeyVerifierResult.decryptedClientKey,
                                    backupKeyType
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private fun saveSessionToken(encryptedSessionToken: ByteArray) {
        // Stored base64-encoded, with the NO_RESTRICTION session type.
        appAuthenticationParams.setSessionToken(encryptedSessionToken.base64Encode(), SessionTokenType.NO_RESTRICTION)
    }

    private suspend fun getDataKeyBackup(
        encryptedLoginToken: ByteArray,
        verificationCode: String,
        securityAnswerHash: ByteString
    ): GetDataKeyBackupApi.GetDataKeyBackupApiResult {
        // Runs the network call in the IO context and returns its result to the main coroutine
        // that launched the submission.
        return coroutineHelper.ioContext {
            getDataKeyBackupApi.getDataKeyBackup(encryptedLoginToken, verificationCode, securityAnswerHash)
        }
    }

    private suspend fun verifyBackupDatakey(
        recoveryPhrase: String,
        response: GetDataKeyBackupV3Response
    ): BackupDataKeyVerifier.BackupDataKeyVerifierResult {
        return coroutineHelper.ioContext {
            // The safe calls pass null through to the verifier when a response field reads as
            // null.
            backupDataKeyVerifier.verifyForRecoveryPhrase(
                recoveryPhrase,
                response.dataKeyBackup?.toByteArray(),
                response.clientKey?.toByteArray()
            )
        }
    }

    private fun keeperIncText(): String {
        return copyrightHelper.keeperIncText()
    }

    /**
     * Clears only the error and leaves showProgress as it is; the screen calls this after showing
     * the error.
     */
    fun errorAcknowledged() {
        uiState = uiState.copy(recoveryPhraseError = null)
    }

    fun navEventAcknowledged() {
        _navEvent.value = null
    }

    /**
     * Resolves the text through resourceProvider rather than directly through the Application.
     */
    private fun getString(@StringRes resId: Int): String = resourceProvider.getString(resId)
}
