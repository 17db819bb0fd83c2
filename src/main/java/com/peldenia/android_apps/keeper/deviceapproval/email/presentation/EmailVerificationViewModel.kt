/*
 * Runs an email device-verification screen: it checks a typed code and asks again for the
 * verification email, and reports progress, errors and results as ViewEvent values on one
 * LiveData. Both actions run on the main context, switch to the IO context for the model call, and
 * send the stored device token as bytes together with username. Each action keeps its own Job, so
 * a second tap while one is running does nothing. username is lateinit and must be set before
 * verifyCode, resendEmail or getEmailInstructions runs, or reading it throws.
 */
package com.peldenia.android_apps.keeper.deviceapproval.email.presentation

import android.app.Application
import android.text.Html
import android.text.Spanned
import androidx.annotation.ColorRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.deviceapproval.R
import com.peldenia.android_apps.keeper.deviceapproval.domain.RequestDeviceVerificationModel
import com.peldenia.android_apps.keeper.deviceapproval.domain.RequestDeviceVerificationModelResult
import com.peldenia.android_apps.keeper.deviceapproval.domain.SimpleModelResult
import com.peldenia.android_apps.keeper.deviceapproval.domain.VerificationChannel
import com.peldenia.android_apps.keeper.deviceapproval.email.domain.ValidateDeviceVerificationCodeModel
import com.peldenia.android_apps.keeper.deviceapproval.presentation.CopyrightHelper
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class EmailVerificationViewModel(
    application: Application,
    copyrightHelper: CopyrightHelper,
    contextProvider: CoroutineContextProvider = getDefaultCoroutineContextProvider(),
    private val validateDeviceVerificationCodeModel: ValidateDeviceVerificationCodeModel,
    private val requestDeviceVerificationModel: RequestDeviceVerificationModel,
    private val encryptedDeviceTokenModel: EncryptedDeviceTokenModel,
    private val resourceProvider: ResourceProvider
) : AndroidViewModel(application) {

    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    /**
     * Every state change is wrapped in a new ViewEvent and set with value, so it must happen on
     * the main thread, which launchOnMain provides.
     */
    private val _viewEvents = MutableLiveData<ViewEvent<EmailVerificationViewEvent>>()
    fun viewEvents(): LiveData<ViewEvent<EmailVerificationViewEvent>> = _viewEvents

    /**
     * Holds the running validation, if any; it is checked so that only one validation runs at a
     * time.
     */
    private var verifyCodeJob: Job? = null

    fun verifyCode(code: String) {
        // A null job or a finished one lets a new validation start; only an active one blocks it.
        if (verifyCodeJob?.isActive == true /*already running validation*/)
            return

        verifyCodeJob = coroutineHelper.launchOnMain {
            showProgress(true)
            val result = validateEmailVerificationCode(code)
            // Progress is hidden before the when, so both Success and Failure leave the spinner
            // off before their own event.
            showProgress(false)
            when (result) {
                is SimpleModelResult.Success -> _viewEvents.value = ViewEvent(EmailVerificationViewEvent.VerificationSuccessful)
                is SimpleModelResult.Failure -> showError(result.errorMessage)
            }
        }
    }

    private suspend fun validateEmailVerificationCode(code: String): SimpleModelResult {
        return coroutineHelper.ioContext {
            // The token string becomes bytes with Kotlin's toByteArray, which uses UTF-8 by
            // default.
            val deviceToken = encryptedDeviceTokenModel.getDeviceToken().deviceToken.toByteArray()
            validateDeviceVerificationCodeModel.validateEmailVerificationCode(code, username, deviceToken)
        }
    }

    private var resendCodeJob: Job? = null

    fun resendEmail() {
        if (resendCodeJob?.isActive == true /*already running resend email*/)
            return

        resendCodeJob = coroutineHelper.launchOnMain {
            showProgress(true)
            // The one-second wait keeps progress showing for at least 1000 ms before the request
            // is sent.
            delay(1000)
            val sendEmailResult = sendEmail()
            showProgress(false)
            handleSendEmailResult(sendEmailResult)
        }
    }

    private suspend fun sendEmail(): RequestDeviceVerificationModelResult {
        return coroutineHelper.ioContext {
            val deviceToken = encryptedDeviceTokenModel.getDeviceToken().deviceToken.toByteArray()
            requestDeviceVerificationModel
                .requestDeviceVerification(VerificationChannel.RESEND_EMAIL, deviceToken, username)
        }
    }

    private fun handleSendEmailResult(result: RequestDeviceVerificationModelResult) {
        when (result) {
            is RequestDeviceVerificationModelResult.Success -> {
                // A Success whose deviceAlreadyApproved is false sends no event, so the screen
                // only sees progress turn off.
                if (result.deviceAlreadyApproved) {
                    _viewEvents.value = ViewEvent(EmailVerificationViewEvent.DeviceAlreadyApproved)
                }
            }
            is RequestDeviceVerificationModelResult.Failure -> showError(result.errorMessage)
        }
    }


    private fun showProgress(show: Boolean) {
        _viewEvents.value = ViewEvent(EmailVerificationViewEvent.ShowProgress(show))
    }

    private fun showError(errorMessage: String) {
        _viewEvents.value = ViewEvent(EmailVerificationViewEvent.ShowError(errorMessage))
    }

    private fun colorAsHex(@ColorRes colorRes: Int): String {
        return DisplayUtils.colorResIdToHex(getApplication(), colorRes, false)
    }

    fun getCheckSpamInstructions(): Spanned {
        val color = colorAsHex(R.color.keeper_gold)
        // Every XXX in the resource text becomes the hex color, and the result is then parsed as
        // HTML with flags 0.
        val checkSpamText = resourceProvider.getString(R.string.check_spam_instructions).replace("XXX", color)

        return Html.fromHtml(checkSpamText, 0)
    }

    fun getEmailInstructions(): String {
        // Every XXX is replaced with username, so username must already be set.
        return resourceProvider.getString(R.string.email_verification_message).replace("XXX", username)
    }

    /**
     * Returns true only when the text has a non-whitespace character; null, empty or spaces-only
     * input gives false.
     */
    fun disableVerify(verificationCodeText: CharSequence?): Boolean {
        return !verificationCodeText.isNullOrBlank()
    }

    lateinit var username: String

    /**
     * Read once, when the view model is built.
     */
    val copyright = copyrightHelper.copyright

}
