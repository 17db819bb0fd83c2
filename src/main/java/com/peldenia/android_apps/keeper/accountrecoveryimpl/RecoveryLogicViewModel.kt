/*
 * Runs the start-login request for the account-recovery flow and turns its outcome into view
 * events. getLoginToken launches a coroutine that shows progress, calls ServerLoginV3 through
 * runServerLogin, hides progress, then sorts the result into the private GetLoginTokenResult cases
 * with handleServerResponse. Each case becomes one RecoveryLogicViewEvent posted to the LiveData
 * that viewEvents exposes for the view to observe. The shared AccountRecoveryStatus is written
 * only when the attempt fails.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.accountrecoveryapi.AccountRecoveryStatus
import com.peldenia.android_apps.keeper.common.api.serverlogin.ServerLoginParams
import com.peldenia.android_apps.keeper.common.api.serverlogin.ServerLoginV3
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.peldenia.android_apps.keeper.servicecallapi.startlogin.StartLoginApi
import com.veltalix.proto.Authentication

class RecoveryLogicViewModel(
    application: Application,
    private val serverLoginV3: ServerLoginV3,
    contextProvider: CoroutineContextProvider,
    private val accountRecoveryStatus: AccountRecoveryStatus
) : AndroidViewModel(application) {

    /**
     * Bound to viewModelScope, so coroutines started through this helper are cancelled when the
     * ViewModel is cleared.
     */
    private val coroutineHelper: CoroutineHelper = CoroutineHelper(this.viewModelScope, contextProvider)

    /**
     * Each event is wrapped in a new ViewEvent, and only the read-only LiveData form is handed out
     * through viewEvents.
     */
    private val _viewEvents: MutableLiveData<ViewEvent<RecoveryLogicViewEvent>> = MutableLiveData()

    fun viewEvents(): LiveData<ViewEvent<RecoveryLogicViewEvent>> = _viewEvents

    fun getLoginToken(email: String) {
        coroutineHelper.launchOnMain {
            viewEvent(RecoveryLogicViewEvent.ShowProgress(true))
            val serverLoginV3Response = runServerLogin(email)
            // Progress is hidden as soon as the call returns and before the outcome is sorted, so
            // every result branch starts with the indicator off.
            viewEvent(RecoveryLogicViewEvent.ShowProgress(false))
            when (val response = handleServerResponse(serverLoginV3Response)) {
                is GetLoginTokenResult.Success -> {
                    // The encrypted token is copied out of the protobuf ByteString into a
                    // ByteArray and sent together with the email that was used for the request.
                    val encryptedToken = response.loginResponse.encryptedLoginToken.toByteArray()
                    viewEvent(RecoveryLogicViewEvent.GetLoginTokenSuccess(encryptedToken, email))
                }
                is GetLoginTokenResult.TwoFactor -> {
                    val userMessage = response.loginResponse.message
                    val encryptedToken = response.loginResponse.encryptedLoginToken.toByteArray()
                    // The two-factor event carries the server's message and the list of channels
                    // returned in the login response.
                    viewEvent(RecoveryLogicViewEvent.NeedsTwoFactor(
                        userMessage, encryptedToken, response.loginResponse.channelsList
                    ))
                }
                is GetLoginTokenResult.DeviceApproval -> {
                    val encryptedToken = response.loginResponse.encryptedLoginToken.toByteArray()
                    viewEvent(RecoveryLogicViewEvent.RequiresDeviceApproval(encryptedToken))
                }
                is GetLoginTokenResult.Failure -> {
                    // Only the Failure branch clears accountRecoveryStatus.inProgress; the
                    // success, two-factor and device-approval branches leave it as it was.
                    accountRecoveryStatus.inProgress = false
                    viewEvent(RecoveryLogicViewEvent.GetLoginTokenFail(response.showMessage))
                }
            }
        }
    }

    /**
     * Wraps the login call in coroutineHelper.ioContext and suspends until the result is ready, so
     * the main-side coroutine is not the one running the request.
     */
    private suspend fun runServerLogin(email: String): StartLoginApi.StartLoginResult = coroutineHelper.ioContext {
        serverLoginV3.loginToServer(createServerLoginParams(email))
    }

    /**
     * Fixed request for recovery: a FORGOT_PASSWORD login on an existing account with an entered
     * password, keyed only by the email; the remaining positional arguments are passed as false
     * and null.
     */
    private fun createServerLoginParams(email: String) = ServerLoginParams(
        Authentication.LoginType.FORGOT_PASSWORD,
        Authentication.LoginMethod.EXISTING_ACCOUNT,
        Authentication.PasswordMethod.ENTERED,
        false,
        email,
        null,
        null,
        null
    )

    private fun handleServerResponse(serverLoginV3Response: StartLoginApi.StartLoginResult): GetLoginTokenResult {
        return when (serverLoginV3Response) {
            is StartLoginApi.StartLoginResult.Success -> {
                val loginResponse = serverLoginV3Response.loginResponse
                // Only three login states let the flow go on: REQUIRES_AUTH_HASH maps to Success,
                // REQUIRES_2FA to TwoFactor and DEVICE_APPROVAL_REQUIRED to DeviceApproval.
                when (loginResponse.loginState) {
                    Authentication.LoginState.REQUIRES_AUTH_HASH -> {
                        GetLoginTokenResult.Success(
                            showMessage = loginResponse.message,
                            loginResponse = loginResponse
                        )
                    }
                    Authentication.LoginState.REQUIRES_2FA -> {
                        GetLoginTokenResult.TwoFactor(loginResponse = loginResponse)
                    }
                    Authentication.LoginState.DEVICE_APPROVAL_REQUIRED -> {
                        GetLoginTokenResult.DeviceApproval(loginResponse = loginResponse)
                    }
                    else -> {
                        // Any other login state becomes a Failure that carries the message text
                        // from the server response.
                        GetLoginTokenResult.Failure(showMessage = loginResponse.message)
                    }
                }
            }
            is StartLoginApi.StartLoginResult.Failure -> {
                // A failed call has no LoginResponse, so the text to show is the message property
                // read from the error JSON.
                val message = ApiExts.messageProp(serverLoginV3Response.errorJson)
                GetLoginTokenResult.Failure(showMessage = message)
            }
        }
    }

    /**
     * LiveData.setValue must run on the main thread, which is why this is only called from inside
     * the launchOnMain block.
     */
    private fun viewEvent(viewEvent: RecoveryLogicViewEvent) {
        _viewEvents.value = ViewEvent(viewEvent)
    }

    /**
     * Private classification of the login outcome; only getLoginToken turns these cases into
     * public view events.
     */
    private sealed class GetLoginTokenResult {
        data class Success(val showMessage: String?, val loginResponse: Authentication.LoginResponse) : GetLoginTokenResult()
        data class Failure(val showMessage: String) : GetLoginTokenResult()
        data class TwoFactor(val loginResponse: Authentication.LoginResponse) : GetLoginTokenResult()
        data class DeviceApproval(val loginResponse: Authentication.LoginResponse) : GetLoginTokenResult()
    }
}
