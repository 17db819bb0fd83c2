/*
 * Drives a two-factor verification screen. It checks a code the user types or one that arrives in
 * a broadcast, and it can send the push again. Progress, errors and success reach the view as
 * one-shot ViewEvents on a single LiveData. Both network calls run in the IO context through
 * CoroutineHelper, and each reads the per-TLD encrypted login token map, so that map must be
 * assigned before validateCode or resend2fa is called. Results come back on the main dispatcher,
 * where ShowProgress(true) and ShowProgress(false) wrap each call before any success or error
 * event.
 */
package com.peldenia.android_apps.keeper.deviceapproval.twofactor.presentation

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.deviceapproval.domain.CrossRegionTwoFactorPush
import com.peldenia.android_apps.keeper.deviceapproval.domain.TwoFactorPushModelResult
import com.peldenia.android_apps.keeper.deviceapproval.presentation.CopyrightHelper
import com.peldenia.android_apps.keeper.deviceapproval.twofactor.domain.CrossRegionTwoFactorValidate
import com.peldenia.android_apps.keeper.deviceapproval.twofactor.domain.TwoFactorValidateModelResult
import com.peldenia.android_apps.keeper.servicecallapi.TLD
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class TwoFactorVerificationViewModel(
    copyrightHelper: CopyrightHelper,
    contextProvider: CoroutineContextProvider = defaultCoroutineContextProvider,
    private val crossRegionTwoFactorPush: CrossRegionTwoFactorPush,
    private val crossRegionTwoFactorValidate: CrossRegionTwoFactorValidate
) : ViewModel() {

    /**
     * Keyed by TLD so the cross-region calls get each region's token. Reading it before assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var tldToEncryptedLoginToken: Map<TLD, ByteArray>
    val copyright = copyrightHelper.copyright
    private val _viewEvents = MutableLiveData<ViewEvent<TwoFactorVerificationViewEvent>>()
    private var twoFactorJob: Job? = null
    private var validateCodeJob: Job? = null
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    fun viewEvents(): LiveData<ViewEvent<TwoFactorVerificationViewEvent>> = _viewEvents

    fun validateCode(code: String) {
        val job = validateCodeJob
        // Ignores a new request while one is still running, so a double tap or a broadcast
        // arriving mid-validation does not send the code twice.
        if (job?.isActive == true) return

        validateCodeJob = coroutineHelper.launchOnMain {
            showProgress(true)
            val result = validateTwoFactorCode(code = code)
            showProgress(false)
            // Only LOGIN_TOKEN_EXPIRED marks the error unrecoverable. Any other failure is shown
            // as recoverable, so the user can try again.
            when (result) {
                is TwoFactorValidateModelResult.Success -> verificationSuccessful(result.encryptedLoginToken)
                is TwoFactorValidateModelResult.Failure -> showError(
                    result.errorMessage,
                    setOf(TwoFactorValidateModelResult.Failure.Error.LOGIN_TOKEN_EXPIRED).contains(result.error)
                )
            }
        }
    }

    private suspend fun validateTwoFactorCode(code: String): TwoFactorValidateModelResult =
        coroutineHelper.ioContext {
            crossRegionTwoFactorValidate.sendValidateRequest(
                code,
                tldToEncryptedLoginToken
            )
        }

    fun resend2fa() {
        // Unlike validateCode, there is no active-job check here. Each call launches a new push
        // and replaces the stored job reference without cancelling the earlier job.
        twoFactorJob = coroutineHelper.launchOnMain {
            showProgress(true)
            // The one-second wait runs while the progress indicator is visible, before the push
            // request is sent.
            delay(1000)
            val result = send2faPush()
            showProgress(false)
            when (result) {
                is TwoFactorPushModelResult.Failure -> showError(
                    result.errorMessage,
                    setOf(TwoFactorPushModelResult.Failure.Error.LOGIN_TOKEN_EXPIRED).contains(result.error)
                )
                // A successful push emits nothing besides hiding progress. The screen then waits
                // for a typed code or a broadcast.
                TwoFactorPushModelResult.Success -> Unit
            }
        }
    }

    private suspend fun send2faPush(): TwoFactorPushModelResult =
        coroutineHelper.ioContext {
            crossRegionTwoFactorPush.sendGlobalPushRequest(
                tldToEncryptedLoginToken
            )
        }

    fun receivedTotpBroadcast(intent: Intent) {
        // A broadcast that carries the token skips validation and reports success at once.
        // Otherwise a non-blank "pt" string goes through validateCode, and a broadcast with
        // neither is ignored.
        val encryptedLoginToken = intent.getByteArrayExtra("encryptedLoginToken")
        if (encryptedLoginToken != null) {
            verificationSuccessful(encryptedLoginToken)
        } else {
            val totpCode = intent.getStringExtra("pt")
            if (!totpCode.isNullOrBlank()) {
                validateCode(totpCode)
            }
        }
    }

    private fun showProgress(show: Boolean) {
        _viewEvents.value = ViewEvent(TwoFactorVerificationViewEvent.ShowProgress(show))
    }

    private fun showError(errorMessage: String?, unrecoverableError: Boolean) {
        // A null message becomes an empty string, so the view always receives non-null text.
        _viewEvents.value = ViewEvent(TwoFactorVerificationViewEvent.ShowError(errorMessage.orEmpty(), unrecoverableError))
    }

    private fun verificationSuccessful(encryptedLoginToken: ByteArray) {
        _viewEvents.value = ViewEvent(TwoFactorVerificationViewEvent.VerificationSuccessful(encryptedLoginToken))
    }

    /**
     * Returns true when the text has non-whitespace content. For example, "123" gives true, while
     * "  " or null gives false.
     */
    fun disableNext(verificationCodeText: CharSequence?): Boolean {
        return !verificationCodeText.isNullOrBlank()
    }
}
