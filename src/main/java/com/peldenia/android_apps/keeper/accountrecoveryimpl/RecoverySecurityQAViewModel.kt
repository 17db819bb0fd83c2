/*
 * Runs the security-question step of account recovery. On submission it hashes the answer with the
 * salt and iteration count, then fetches the data key backup using the login token, verification
 * code and hash, and finally checks the backup against the plain answer. The hashing, the fetch
 * and the check each run on the IO context. Outcomes reach the screen through a single-slot state
 * flow of view events that the screen empties with viewEventAcknowledged. The submission waits for
 * that emptying between hiding the progress bar and posting the outcome. Every submission reads
 * salt, iterations, encryptedLoginToken and verificationCode, and a lateinit field that was never
 * assigned throws when read.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.accountrecoveryapi.AccountRecoveryStatus
import com.peldenia.android_apps.keeper.accountrecoveryimpl.BackupDataKeyVerifier.BackupDataKeyVerifierResult
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.encryption.AuthVerifierUtil
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.GetDataKeyBackupApi
import com.peldenia.android_apps.keeper.utils.extensions.base64Encode
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

class RecoverySecurityQAViewModel @Inject constructor(
    application: Application,
    contextProvider: CoroutineContextProvider,
    private val accountRecoveryStatus: AccountRecoveryStatus,
    private val getDataKeyBackupApi: GetDataKeyBackupApi,
    private val resourceProvider: ResourceProvider,
    private val backupDataKeyVerifier: BackupDataKeyVerifier,
    private val appAuthenticationParams: AppAuthenticationParams
) : AndroidViewModel(application) {

    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    /**
     * Holds at most one pending event for the screen, and null means the last one has been
     * consumed. Assigning a new event before acknowledgment replaces the old one.
     */
    private val _viewEvents = MutableStateFlow<RecoverySharedViewEvent?>(null)
    val viewEvents: StateFlow<RecoverySharedViewEvent?> = _viewEvents.asStateFlow()

    /**
     * -1 means no count has been assigned yet. It is passed unchanged into the hash generation, so
     * it has to be set first.
     */
    var iterations = -1

    lateinit var encryptedLoginToken: ByteArray

    lateinit var salt: ByteArray

    lateinit var verificationCode: String

    lateinit var email: String

    lateinit var backupKeyType: Authentication.BackupKeyType

    /**
     * The whole sequence runs in one coroutine launched on main. The hashing, the network call and
     * the verification each switch to the IO context, and the progress bar is shown before any of
     * them starts.
     */
    fun securityAnswerSubmitted(userSecurityAnswer: String) {
        coroutineHelper.launchOnMain {
            viewEvent(
                RecoverySharedViewEvent.ShowProgressBar(true)
            )
            val securityAnswerHash = generateSecurityAnswerHash(
                userSecurityAnswer,
                salt,
                iterations
            )
            val backupResult = getDataKeyBackup(encryptedLoginToken, verificationCode, securityAnswerHash)

            when (backupResult) {
                is GetDataKeyBackupApi.GetDataKeyBackupApiResult.Success -> {

                    val verifierResult = verifyBackupDatakey(userSecurityAnswer, backupResult.response)

                    viewEvent(
                        RecoverySharedViewEvent.ShowProgressBar(false)
                    )
                    // Suspends until the screen acknowledges the hide-progress event, so the
                    // outcome event below cannot overwrite it before the screen has seen it.
                    _viewEvents.first { it == null }
                    when (verifierResult) {
                        BackupDataKeyVerifierResult.DecryptionError -> {
                            // A decryption error restarts the app instead of emitting an error
                            // event, so the in-progress flag is not cleared on this path.
                            EncryptionExceptionUtils.restartApp(getApplication())
                        }
                        BackupDataKeyVerifierResult.Failure -> {
                            // Only the failure paths clear the in-progress flag; the success path
                            // leaves it unchanged.
                            accountRecoveryStatus.inProgress = false
                            viewEvent(
                                RecoverySharedViewEvent.AccountRecoveryError(
                                    ApiErrorCode.UNKNOWN,
                                    getString(com.peldenia.android_apps.keeper.common.R.string.unknown_error)
                                )
                            )
                        }
                        is BackupDataKeyVerifierResult.Success -> {
                            // The server's session token is stored before the validated event is
                            // posted, so it is already saved when the screen reacts to that event.
                            val sessionToken = backupResult.response.encryptedSessionToken.toByteArray()
                            saveSessionToken(sessionToken)
                            viewEvent(
                                RecoverySharedViewEvent.SecurityAnswerValidated(
                                    backupResult.response,
                                    userSecurityAnswer,
                                    email,
                                    verifierResult.decryptedClientKey,
                                    backupKeyType
                                )
                            )
                        }
                    }
                }
                is GetDataKeyBackupApi.GetDataKeyBackupApiResult.Failure -> {
                    accountRecoveryStatus.inProgress = false
                    viewEvent(
                        RecoverySharedViewEvent.ShowProgressBar(false)
                    )
                    // Waits for the hide-progress event to be consumed for the same reason as on
                    // the success path, then passes the server's error code and message through
                    // unchanged.
                    _viewEvents.first { it == null }
                    viewEvent(
                        RecoverySharedViewEvent.AccountRecoveryError(
                            backupResult.apiErrorCode,
                            backupResult.errorMessage
                        )
                    )
                }
            }
        }
    }

    /**
     * The token is saved Base64-encoded, with the NO_RESTRICTION session token type.
     */
    private fun saveSessionToken(encryptedSessionToken: ByteArray) {
        appAuthenticationParams.setSessionToken(
            encryptedSessionToken.base64Encode(),
            Authentication.SessionTokenType.NO_RESTRICTION
        )
    }

    private suspend fun verifyBackupDatakey(
        securityAnswer: String,
        response: Authentication.GetDataKeyBackupV3Response
    ): BackupDataKeyVerifierResult =
        coroutineHelper.ioContext {
            // Both byte fields are read through safe calls, so a missing backup or client key
            // reaches the verifier as null rather than as an empty array.
            backupDataKeyVerifier.verifyForSecurityAnswer(
                securityAnswer,
                response.dataKeyBackup?.toByteArray(),
                response.clientKey?.toByteArray()
            )
        }

    private suspend fun getDataKeyBackup(
        encryptedLoginToken: ByteArray,
        verificationCode: String,
        securityAnswerHash: ByteString
    ): GetDataKeyBackupApi.GetDataKeyBackupApiResult =
        coroutineHelper.ioContext {
            getDataKeyBackupApi.getDataKeyBackup(encryptedLoginToken, verificationCode, securityAnswerHash)
        }

    private suspend fun generateSecurityAnswerHash(
        securityAnswer: String,
        salt: ByteArray,
        iterations: Int
    ): ByteString =
        coroutineHelper.ioContext {
            // Only authResponseHash from the generated verifier is used; it is copied into a
            // ByteString for the API call.
            val authVerifierResult = AuthVerifierUtil.generateAuthVerifier(securityAnswer, salt, iterations)
            ByteString.copyFrom(authVerifierResult.authResponseHash)
        }

    /**
     * The screen calls this after handling an event. Clearing the slot also resumes a submission
     * that is suspended waiting for the slot to become null.
     */
    fun viewEventAcknowledged() {
        _viewEvents.value = null
    }

    private fun getString(resId: Int) = resourceProvider.getString(resId)

    /**
     * Overwrites any event the screen has not yet acknowledged.
     */
    private fun viewEvent(viewEvent: RecoverySharedViewEvent) {
        _viewEvents.value = viewEvent
    }

    companion object {
        private const val TAG = "RecoverySecurityQAViewModel"
    }
}
