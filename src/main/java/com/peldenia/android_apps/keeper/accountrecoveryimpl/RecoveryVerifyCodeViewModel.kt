/*
 * Runs the recovery step where a verification code is sent for the recovery session named by
 * encryptedLoginToken and the code the user enters is then checked. start() sends the first code,
 * and verificationCodeSubmitted() checks one code at a time. Both launch work on the main
 * dispatcher, make their API call through coroutineHelper.ioContext, and turn the result into
 * events on two StateFlows. Each event stays in its flow until the view acknowledges it, which
 * resets the flow to null. Callers must set encryptedLoginToken and email before calling start()
 * or submitting a code.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.accountrecoveryapi.AccountRecoveryStatus
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.AccountRecoveryVerifyCodeApi
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.MasterPasswordRecoveryVerificationV2Api
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.veltalix.proto.Authentication
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

class RecoveryVerifyCodeViewModel @Inject constructor(
    contextProvider: CoroutineContextProvider,
    private val resourceProvider: ResourceProvider,
    private val accountRecoveryStatus: AccountRecoveryStatus,
    private val accountRecoveryVerifyCodeApi: AccountRecoveryVerifyCodeApi,
    private val masterPasswordRecoveryVerificationV2Api: MasterPasswordRecoveryVerificationV2Api
) : ViewModel() {

    companion object {
        private const val TAG = "RecoveryVerifyCodeViewModel"
    }

    /**
     * Reading this lateinit property before it is assigned throws
     * UninitializedPropertyAccessException. email is read only when a check succeeds.
     */
    lateinit var encryptedLoginToken: ByteArray
    lateinit var email: String

    /**
     * Holds the running code check, so a submission made while that check is active is dropped.
     */
    private var job: Job? = null
    /**
     * Holds events for the shared recovery flow. A value stays until sharedViewEventAcknowledged()
     * sets it to null, and a newer event overwrites one that has not been acknowledged.
     */
    private val _sharedViewEvents = MutableStateFlow<RecoverySharedViewEvent?>(null)
    val sharedViewEvents: StateFlow<RecoverySharedViewEvent?> = _sharedViewEvents.asStateFlow()

    private val _viewEvents = MutableStateFlow<RecoveryVerifyCodeViewEvent?>(null)
    val viewEvents: StateFlow<RecoveryVerifyCodeViewEvent?> = _viewEvents.asStateFlow()

    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
    /**
     * compareAndSet lets only the first start() call on this instance send a code. Later calls do
     * nothing, although requestVerificationCode() can still be called directly to resend.
     */
    private val initialVerificationCodeSent = AtomicBoolean(false)

    fun start() {
        if (initialVerificationCodeSent.compareAndSet(false, true)) {
            requestVerificationCode()
        }
    }

    fun verificationCodeSubmitted(verificationCode: String) {
        // A double tap is dropped while the first check runs. Once that job has completed, a new
        // submission starts a fresh check.
        if (job?.isActive == true) return

        job = coroutineHelper.launchOnMain {
            sharedViewEvent(RecoverySharedViewEvent.ShowProgressBar(true))
            val result = verifyAccountRecoveryCode(encryptedLoginToken, verificationCode)
            sharedViewEvent(RecoverySharedViewEvent.ShowProgressBar(false))
            // Wait until the view has taken the hide event, so the result event below does not
            // replace it before it is seen.
            _sharedViewEvents.first { it == null }

            when (result) {
                is AccountRecoveryVerifyCodeApi.AccountRecoveryVerifyCodeApiResult.Failure -> {
                    // The failure clears the recovery-in-progress flag. The event gets its error
                    // code by mapping errorJson's error property through
                    // ApiErrorCode.getForErrorCode, and its message from messageProp.
                    accountRecoveryStatus.inProgress = false
                    sharedViewEvent(
                        RecoverySharedViewEvent.VerifyRecoveryCodeError(
                            ApiErrorCode.getForErrorCode(
                                ApiExts.errorProp(
                                    result.errorJson
                                )
                            ), ApiExts.messageProp(result.errorJson)
                        )
                    )
                }
                is AccountRecoveryVerifyCodeApi.AccountRecoveryVerifyCodeApiResult.Success -> {
                    // The backup key type chosen on the server decides where recovery goes next.
                    // The security-question path gets the whole response, while the passphrase
                    // path gets only the key type.
                    when (result.response.backupKeyType) {
                        Authentication.BackupKeyType.BKT_SEC_ANSWER -> {
                            sharedViewEvent(
                                RecoverySharedViewEvent.VerifyRecoveryCodeSuccessSecurityQA(
                                    encryptedLoginToken, verificationCode, email, result.response
                                )
                            )
                        }
                        Authentication.BackupKeyType.BKT_PASSPHRASE_HASH -> {
                            sharedViewEvent(
                                RecoverySharedViewEvent.VerifyRecoveryCodeSuccessRecoveryPhrase(
                                    encryptedLoginToken,
                                    verificationCode,
                                    email,
                                    backupKeyType = result.response.backupKeyType
                                )
                            )
                        }
                        else -> {
                            // Any other backup key type is reported as an unknown error, with a
                            // message taken from the string resources.
                            sharedViewEvent(
                                RecoverySharedViewEvent.VerifyRecoveryCodeError(
                                    ApiErrorCode.UNKNOWN,
                                    getString(com.peldenia.android_apps.keeper.common.R.string.unknown_error)
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The view calls this after it handles a shared event. Resetting to null also lets a running
     * check move on from its wait for the hidden progress bar.
     */
    fun sharedViewEventAcknowledged() {
        _sharedViewEvents.value = null
    }

    fun viewEventAcknowledged() {
        _viewEvents.value = null
    }

    private suspend fun verifyAccountRecoveryCode(
        encryptedLoginToken: ByteArray,
        accountRecoveryPin: String
    ): AccountRecoveryVerifyCodeApi.AccountRecoveryVerifyCodeApiResult {
        // The call runs through coroutineHelper.ioContext, and its result goes back to the
        // coroutine that launched it on the main dispatcher.
        return coroutineHelper.ioContext {
            accountRecoveryVerifyCodeApi.verifyRecoveryCode(encryptedLoginToken, accountRecoveryPin)
        }
    }

    private fun sharedViewEvent(viewEvent: RecoverySharedViewEvent) {
        _sharedViewEvents.value = viewEvent
    }

    private fun viewEvent(viewEvent: RecoveryVerifyCodeViewEvent) {
        _viewEvents.value = viewEvent
    }

    private fun getString(resId: Int): String {
        return resourceProvider.getString(resId)
    }

    /**
     * This method is public so the view can ask for a code again. It has no job guard, so each
     * call sends another request.
     */
    fun requestVerificationCode() {
        coroutineHelper.launchOnMain {
            val result = requestMasterPasswordRecoveryVerification(encryptedLoginToken)
            // Success emits an event on the screen-only flow, and failure emits on the shared
            // flow. Any other result type emits nothing. SendEmailVerifyFail takes the message
            // before the error code, the reverse of VerifyRecoveryCodeError.
            if (result is MasterPasswordRecoveryVerificationV2Api.MasterPasswordRecoveryVerificationV2ApiResult.Success) {
                viewEvent(RecoveryVerifyCodeViewEvent.VerificationCodeRequested)
            } else if (result is MasterPasswordRecoveryVerificationV2Api.MasterPasswordRecoveryVerificationV2ApiResult.Failure) {
                accountRecoveryStatus.inProgress = false
                sharedViewEvent(
                    RecoverySharedViewEvent.SendEmailVerifyFail(
                        ApiExts.messageProp(result.errorJson),
                        ApiErrorCode.getForErrorCode(ApiExts.errorProp(result.errorJson))
                    )
                )
            }
        }
    }

    private suspend fun requestMasterPasswordRecoveryVerification(encryptedLoginToken: ByteArray):
            MasterPasswordRecoveryVerificationV2Api.MasterPasswordRecoveryVerificationV2ApiResult {
        return coroutineHelper.ioContext {
            masterPasswordRecoveryVerificationV2Api.sendVerificationCode(encryptedLoginToken)
        }
    }

    /**
     * Events seen only by the code-entry screen, cleared by viewEventAcknowledged().
     */
    sealed class RecoveryVerifyCodeViewEvent {

        object VerificationCodeRequested : RecoveryVerifyCodeViewEvent()
    }
}
