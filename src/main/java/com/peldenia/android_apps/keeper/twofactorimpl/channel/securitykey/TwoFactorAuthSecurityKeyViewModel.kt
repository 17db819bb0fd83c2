/*
 * Runs a WebAuthn security-key second factor. It checks the channel, builds request options from
 * the server challenge and asks the view to launch a FIDO2 sign-in. It then parses the activity
 * result and posts the assertion JSON to the two-factor validate API. Output reaches the UI only
 * through two LiveData streams: view events (dialogs, toasts, the launch request) and navigation
 * events. Each dialog carries an acknowledge code that the view passes back to dialogAcknowledged,
 * which turns it into a navigation outcome. setTwoFactorMethodParams must run before beginAuth and
 * before a successful result is validated, since both read the lateinit params.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.securitykey

import androidx.activity.result.ActivityResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.peldenia.android_apps.keeper.servicecallapi.twofactorvalidate.TwoFactorValidateApi
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorActivityResult
import com.peldenia.android_apps.keeper.twofactorimpl.R
import com.peldenia.android_apps.keeper.twofactorimpl.domain.Fido2SecurityKeyAuthResponse
import com.peldenia.android_apps.keeper.twofactorimpl.domain.TwoFactorMethodParams
import com.peldenia.android_apps.keeper.twofactorimpl.domain.WebauthnHelper
import com.peldenia.android_apps.keeper.twofactorimpl.domain.WebauthnSecurityKeySignInRequest
import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse
import com.veltalix.proto.Authentication
import kotlinx.coroutines.Job
import org.json.JSONObject
import javax.inject.Inject

/**
 * The view model holds no platform context. Strings and integers come through resourceProvider,
 * and the remember-me day count comes from appAuthenticationParams.
 */
class TwoFactorAuthSecurityKeyViewModel @Inject constructor(
    private val twoFactorValidateApi: TwoFactorValidateApi,
    private val resourceProvider: ResourceProvider,
    private val webauthnHelper: WebauthnHelper,
    private val appAuthenticationParams: AppAuthenticationParams,
    contextProvider: CoroutineContextProvider
) : ViewModel() {

    companion object {
        private const val TAG = "TwoFactorAuthSecurityKeyViewModel"

        // Dialog acknowledge codes, handed back through dialogAcknowledged()
        private const val securityKeyFailedAcknowledgeCode = 1
        private const val cancelSecurityKey2faAcknowledgeCode = 2
        /**
         * Used only by the PIN-not-supported dialog, so acknowledging it navigates to
         * UnableToLoginWithAnySecurityKey instead of a plain failure.
         */
        private const val unableToLoginWithAnySecurityKey = 3

        /**
         * Compared with the error property of a failed validation's JSON to choose the
         * expired-token route over a plain cancel.
         */
        private const val login_token_expired = "login_token_expired"
    }

    /**
     * Work is launched on the main dispatcher and only the API call is moved to the IO context, so
     * LiveData is always written from the main thread.
     */
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    /**
     * Reading this before setTwoFactorMethodParams throws UninitializedPropertyAccessException.
     */
    private lateinit var twoFactorMethodParams: TwoFactorMethodParams.TwoFactorAuth

    /**
     * Kept so validateTwoFactor can tell whether a request is still running.
     */
    private var validate2faJob: Job? = null

    private val _navLiveData = MutableLiveData<ViewEvent<TwoFactorAuthSecurityKeyNavigationEvent>>()
    fun navigationEvents(): LiveData<ViewEvent<TwoFactorAuthSecurityKeyNavigationEvent>> = _navLiveData

    private val _viewEvents = MutableLiveData<ViewEvent<TwoFactorAuthSecurityKeyViewEvent>>()
    fun viewEvents(): LiveData<ViewEvent<TwoFactorAuthSecurityKeyViewEvent>> = _viewEvents

    fun setTwoFactorMethodParams(twoFactorMethodParams: TwoFactorMethodParams.TwoFactorAuth) {
        this.twoFactorMethodParams = twoFactorMethodParams
    }

    /**
     * Throws IllegalArgumentException for any channel other than WebAuthn. If the challenge yields
     * no request options, an error dialog is shown with the cancel code, so acknowledging it
     * cancels the 2FA step. If the challenge requires user verification, the PIN-not-supported
     * dialog is shown instead and no sign-in is launched.
     */
    fun beginAuth() {
        if (!isWebauthn(twoFactorMethodParams.twoFactorChannelInfo)) {
            throw IllegalArgumentException("invalid channel-type ${twoFactorMethodParams.twoFactorChannelInfo.channelType}")
        }

        with(webauthnHelper) {
            createPublicKeyCredentialRequestOptions(twoFactorMethodParams.twoFactorChannelInfo.challenge)?.let { publicKeyCredentialRequestOptions ->
                if (requestPublicKeyOptionsRequireUserVerification(twoFactorMethodParams.twoFactorChannelInfo.challenge)) {
                    showSecurityKeyPinsNotSupported()
                    return
                }
                val request = WebauthnSecurityKeySignInRequest(publicKeyCredentialRequestOptions)
                viewEvent(TwoFactorAuthSecurityKeyViewEvent.BeginFido2SignIn(request))
            } ?: run {
                val errorMessage = getSecurityKeyAuthErrorMessage(R.integer.security_key_auth_public_key_credential_err)
                dialogErrorMessage(errorMessage, cancelSecurityKey2faAcknowledgeCode)
            }
        }
    }

    private fun showSecurityKeyPinsNotSupported() {
        viewEvent(TwoFactorAuthSecurityKeyViewEvent.DialogMessage(
                R.string.security_key_pin_required,
                getString(R.string.security_key_pin_not_supported_on_android),
                R.string.OK,
                unableToLoginWithAnySecurityKey
        ))
    }


    /**
     * Codes that match none of the three constants are ignored, and nothing is emitted.
     */
    fun dialogAcknowledged(dialogAcknowledgeCode: Int) {
        when (dialogAcknowledgeCode) {
            securityKeyFailedAcknowledgeCode -> signInWithSecurityKeyFailed()
            cancelSecurityKey2faAcknowledgeCode -> cancelSignInWithSecurityKey()
            unableToLoginWithAnySecurityKey -> unableToLoginWithAnySecurityKey()
        }
    }

    private fun navigateTo(navEvent: TwoFactorAuthSecurityKeyNavigationEvent) {
        _navLiveData.value = ViewEvent(navEvent)
    }

    /**
     * A null result or null result data each gets its own error code in the dialog. A cancelled
     * request navigates straight to cancel with no dialog.
     */
    fun onFido2SignInResult(activityResult: ActivityResult?) {
        if (activityResult == null) {
            handleActivityResultWasNull()
            return
        }

        when (val fido2AuthResponse = webauthnHelper.parseFido2AuthResult(activityResult)) {
            is Fido2SecurityKeyAuthResponse.ErrorResponse -> {
                handleSignInErrorResponse(fido2AuthResponse.errorResponse)
            }
            is Fido2SecurityKeyAuthResponse.ActivityResultDataWasNull -> {
                handleActivityResultDataWasNull()
            }
            is Fido2SecurityKeyAuthResponse.RequestCancelled -> cancelSignInWithSecurityKey()
            is Fido2SecurityKeyAuthResponse.SuccessResponse -> {
                // The assertion is serialised to a JSON string because the validate API takes the
                // WebAuthn response as text.
                webauthnHelper.createWebauthn2faValidateJson(
                        fido2AuthResponse.publicKeyCredential,
                        fido2AuthResponse.assertionResponse
                ).toString().let { webauth2faJsonPayload ->
                    val deviceTokenExpireDays = getDeviceTokenExpireDays()
                    validateTwoFactor(webauth2faJsonPayload, deviceTokenExpireDays)
                }
            }
            is Fido2SecurityKeyAuthResponse.UnexpectedActivityResultCode -> {
                handleUnexpectedResultCodeError()
            }
        }
    }

    private fun handleSignInErrorResponse(data: AuthenticatorErrorResponse?) {
        // When the error response is null, a configured integer stands in for the error code, so
        // the message still contains a number.
        val intValueOfErrorCode = data?.errorCodeAsInt ?: run { getInteger(R.integer.security_key_auth_error_code_as_int_null) }
        // The resource string holds the placeholder XXX, which is replaced by the numeric code.
        // For example, code 35 gives the template with 35 in place of XXX.
        dialogErrorMessage(getString(R.string.security_key_auth_failed_err_code).replace("XXX", intValueOfErrorCode.toString()))
    }

    private fun handleUnexpectedResultCodeError() {
        dialogErrorMessage(getSecurityKeyAuthErrorMessage(R.integer.security_key_auth_unexpected_result_code))
    }

    /**
     * By default, acknowledging the dialog navigates to SignInWithSecurityKeyFailed. Callers pass
     * a different code to route the acknowledgement elsewhere.
     */
    private fun dialogErrorMessage(msg: String, dialogAcknowledgeCode: Int = securityKeyFailedAcknowledgeCode) {
        viewEvent(TwoFactorAuthSecurityKeyViewEvent.DialogMessage(
                R.string.Error,
                msg,
                R.string.OK,
                dialogAcknowledgeCode)
        )
    }

    private fun cancelSignInWithSecurityKey() {
        navigateTo(TwoFactorAuthSecurityKeyNavigationEvent.CancelSecurityKey2fa)
    }

    private fun signInWithSecurityKeyFailed() {
        navigateTo(TwoFactorAuthSecurityKeyNavigationEvent.SignInWithSecurityKeyFailed)
    }
    private fun unableToLoginWithAnySecurityKey() {
        navigateTo(TwoFactorAuthSecurityKeyNavigationEvent.UnableToLoginWithAnySecurityKey)
    }

    private fun handleActivityResultWasNull() {
        dialogErrorMessage(getSecurityKeyAuthErrorMessage(R.integer.security_key_auth_activity_result_null))
    }

    private fun handleActivityResultDataWasNull() {
        dialogErrorMessage(getSecurityKeyAuthErrorMessage(R.integer.security_key_auth_activity_result_data_null))
    }

    /**
     * A second result that arrives while a validation is active is dropped rather than queued. The
     * login token is read on the calling thread before launching.
     */
    private fun validateTwoFactor(sign2faJson: String, rememberMeDays: Int) {
        // Ignore while a validation request is still running
        if (validate2faJob?.isActive == true) return

        val encryptedLoginToken = twoFactorMethodParams.encryptedLoginToken
        validate2faJob = coroutineHelper.launchOnMain {
            val validate2faResult = coroutineHelper.ioContext {
                twoFactorValidateApi.validateTwoFactor(
                        sign2faJson,
                        rememberMeDays,
                        encryptedLoginToken,
                        Authentication.TwoFactorValueType.TWO_FA_RESP_WEBAUTHN
                )
            }
            // A result that is neither Success nor Failure emits nothing.
            if (validate2faResult is TwoFactorValidateApi.TwoFactorValidateApiResult.Success) {
                // The token returned by the server is passed on in the success result, not the
                // token that was sent.
                validateTwoFactorCodeSuccess(validate2faResult.encryptedLoginToken)
            } else if (validate2faResult is TwoFactorValidateApi.TwoFactorValidateApiResult.Failure) {
                validateTwoFactorCodeFailure(validate2faResult)
            }
        }
    }

    private fun validateTwoFactorCodeSuccess(encryptedLoginToken: ByteArray) {
        val activityResult = TwoFactorActivityResult.Success(encryptedLoginToken)
        navigateTo(TwoFactorAuthSecurityKeyNavigationEvent.SecurityKeySignInComplete(activityResult))
    }

    private fun validateTwoFactorCodeFailure(validateTwoFactorCodeFailureResult: TwoFactorValidateApi.TwoFactorValidateApiResult.Failure) {
        // If the server sends no message, the text falls back to a generic 2FA error with a
        // configured number in place of XXX.
        var message = ApiExts.messageProp(validateTwoFactorCodeFailureResult.errorJson)
        if (message.isBlank()) {
            val errorNoMsg = getInteger(R.integer.webauthn_2fa_failed_no_message_from_server)
            message = getString(R.string.unknown_2fa_error).replace("XXX", errorNoMsg.toString())
        }
        // The toast is emitted before either navigation branch, so the user sees the server
        // message in both cases.
        displayToast(message)

        when {
            // Only an error property equal to login_token_expired takes this branch. Every other
            // failure cancels the security-key step.
            isLoginTokenExpired(validateTwoFactorCodeFailureResult) -> {
                loginTokenExpired(validateTwoFactorCodeFailureResult.errorJson)

            }
            else -> {
                navigateTo(TwoFactorAuthSecurityKeyNavigationEvent.CancelSecurityKey2fa)
            }
        }
    }

    private fun displayToast(message: String) {
        viewEvent(TwoFactorAuthSecurityKeyViewEvent.ToastMessage(message))
    }

    private fun isLoginTokenExpired(validateTwoFactorCodeFailureResult: TwoFactorValidateApi.TwoFactorValidateApiResult.Failure): Boolean {
        // An error property that is missing or different compares unequal and yields false.
        return ApiExts.errorProp(validateTwoFactorCodeFailureResult.errorJson) == login_token_expired
    }

    private fun loginTokenExpired(errorJson: JSONObject) {
        // The full error JSON goes back to the caller inside the failure result.
        val failedActivityResult = TwoFactorActivityResult.Failure(errorJson)
        navigateTo(TwoFactorAuthSecurityKeyNavigationEvent.LoginTokenExpired(failedActivityResult))
    }

    private fun viewEvent(viewEvent: TwoFactorAuthSecurityKeyViewEvent) {
        // Each event is wrapped in a new ViewEvent. Setting value requires the main thread, which
        // every caller here runs on.
        _viewEvents.value = ViewEvent(viewEvent)
    }

    private fun getDeviceTokenExpireDays(): Int {
        return appAuthenticationParams.getDeviceTokenExpireDays()
    }

    private fun isWebauthn(channelInfo: Authentication.TwoFactorChannelInfo): Boolean {
        return channelInfo.channelType == Authentication.TwoFactorChannelType.TWO_FA_CT_WEBAUTHN
    }

    private fun getString(resId: Int): String {
        return resourceProvider.getString(resId)
    }

    private fun getInteger(resId: Int): Int {
        return resourceProvider.getInteger(resId)
    }

    /**
     * Used for locally detected failures. For example, if the resource integer is 4, the
     * failed-with-code string is returned with 4 in place of XXX.
     */
    private fun getSecurityKeyAuthErrorMessage(errorCodeResId : Int) : String {
        return getString(R.string.security_key_auth_failed_err_code).replace("XXX", getInteger(errorCodeResId).toString())
    }
}
