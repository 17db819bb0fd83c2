/*
 * Runs the on-device push step of two-factor login and setup. In the auth use case, the first
 * resume sends one push. A later broadcast then carries either a code, which is checked with the
 * validate API, or a ready encrypted login token. In the setup use case, the broadcast code is
 * registered with setTwoFactorAuth, and the stored device token and in-progress flags are updated.
 * Network calls run on the io context and return to main before any LiveData is set. Results go
 * out as wrapped view events (toasts, backup codes) or navigation events, and each API path keeps
 * a Job so a repeat call is dropped while one is running.
 */
package com.peldenia.android_apps.keeper.twoFactor.dna

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.CoroutineContextProvider
import com.peldenia.android_apps.keeper.common.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorActivityReference
import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorActivityParams
import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorActivityResult
import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorAuthenticationType
import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorExpiration
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.servicecallapi.twofactorpush.TwoFactorSendPushApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorvalidate.TwoFactorValidateApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorvalidate.TwoFactorValidateApi.TwoFactorValidateApiResult
import com.peldenia.android_apps.keeper.twoFactor.settwofactor.domain.SetTwoFactorAuthApi
import com.peldenia.android_apps.keeper.twoFactor.settwofactor.domain.SetTwoFactorAuthResult
import com.veltalix.proto.Authentication
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

class TwoFactorOnDeviceViewModel(
    private val setTwoFactorAuthApi: SetTwoFactorAuthApi,
    private val twoFactorSendPushApi: TwoFactorSendPushApi,
    private val twoFactorActivityParams: TwoFactorActivityParams,
    private val twoFactorValidateApi: TwoFactorValidateApi,
    private val contextProvider: CoroutineContextProvider = getDefaultCoroutineContextProvider(),
    private val appAuthenticationParams: AppAuthenticationParams
) : ViewModel() {

    /**
     * Only the setTwoFactorAuth coroutine is launched with this handler, so failures there end the
     * coroutine without further handling.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable -> }
    private var setTwoFactorAuthJob: Job? = null
    private var sendTwoFactorPush: Job? = null
    private var validate2faJob: Job? = null
    /**
     * Flips from false to true at most once per ViewModel, so a resume after a configuration
     * change or return to the screen sends no second push.
     */
    private val initialPushSent = AtomicBoolean(false)

    private val _viewEvents = MutableLiveData<ViewEvent<TwoFactorOnDeviceViewEvent>>()
    fun viewEvents(): LiveData<ViewEvent<TwoFactorOnDeviceViewEvent>> = _viewEvents

    private val _navEvents = MutableLiveData<ViewEvent<TwoFactorOnDeviceNavigationEvent>>()
    fun navigationEvents(): LiveData<ViewEvent<TwoFactorOnDeviceNavigationEvent>> = _navEvents

    fun resume() {
        if (initialPushNeedsToBeSent()) {
            sendTwoFactorPush()
        }
    }
    /**
     * The reaction depends on the use case. For auth, a non-blank code is validated, an encrypted
     * token ends the flow at once, and anything else is a denial. For setup, a blank code is a
     * denial and any other code is registered. For RecoveryTwoFactorAuth the broadcast is ignored.
     */
    fun receivedTotpBroadcast(intent: Intent) {
        val token = intent.getStringExtra("pt")
        val encToken = intent.getByteArrayExtra("encryptedLoginToken")
        if (getUseCase() == TwoFactorActivityReference.Companion.TwoFactorUseCase.TwoFactorAuth) {
            when {
                // The !! cannot fail here, because isNullOrBlank returning false implies a
                // non-null string.
                token.isNullOrBlank().not() -> validateTwoFactorCode(token!!, getOrSetupDeviceTokenExpireDays())
                encToken != null -> sendTwoFactorValidated(encToken)
                else -> sendVerificationDenied()
            }
        } else if (getUseCase() == TwoFactorActivityReference.Companion.TwoFactorUseCase.TwoFactorSetup) {
            if (token.isNullOrBlank()) {
                sendVerificationDenied()
            } else {
                onDeviceTokenReceivedForTwoFactorSetup(token)
            }
        }
    }

    fun onDeviceTimeout() {
        _navEvents.value = ViewEvent(TwoFactorOnDeviceNavigationEvent.OnDeviceTimeoutOccurred)
    }

    private fun initialPushNeedsToBeSent(): Boolean {
        // The && short-circuits, so the flag is only consumed in the auth use case and stays false
        // for setup and recovery.
        val shouldSendPush = getUseCase() == TwoFactorActivityReference.Companion.TwoFactorUseCase.TwoFactorAuth &&
                initialPushSent.compareAndSet(false, true)
        return shouldSendPush
    }

    private fun onDeviceTokenReceivedForTwoFactorSetup(totpCode: String) {
        // Uses the Push channel with an empty channel value and no mode. The expiry days come from
        // AppAuthenticationParams.INSTANCE, not from the injected instance.
        setTwoFactorAuth(
            TwoFactorAuthenticationType.Push.channel,
            "",
            totpCode,
            null,
            AppAuthenticationParams.INSTANCE.deviceTokenExpireDays
        )
    }

    private fun setTwoFactorAuth(channel: String, channelValue: String?, totpCode: String?, twoFactorMode: String?, deviceTokenExpireDays: Int) {
        // A call made while an earlier request is still active is discarded, not queued.
        if (setTwoFactorAuthJob?.isActive == true) return

        setTwoFactorAuthJob = viewModelScope.launch(contextProvider.main + exceptionHandler) {
            val result = runSetTwoFactorAuthCommand(channel, channelValue, totpCode, twoFactorMode, deviceTokenExpireDays)
            if (result is SetTwoFactorAuthResult.Success) {
                appAuthenticationParams.setTwoFactorRegistrationInProgress(false)
                appAuthenticationParams.setTotpDeviceToken(result.deviceToken, result.dtScope)
                // When backup codes are returned, the screen shows them instead of navigating.
                // When the list is empty, navigation happens directly.
                if (result.backupCodes.isNotEmpty()) {
                    _viewEvents.value = ViewEvent(TwoFactorOnDeviceViewEvent.DisplayBackupCodes(result.backupCodes))
                } else {
                    sendNavEventOnDeviceTokenReceived()
                }
            } else {
                displayToast(optMessage(result.response))
            }
            // This runs after both success and failure, but not if the request throws, since the
            // coroutine ends before reaching it.
            appAuthenticationParams.setIsDnaSetupInProgress(false)
        }
    }

    private fun sendTwoFactorPush() {
        if (sendTwoFactorPush?.isActive == true) return

        sendTwoFactorPush = viewModelScope.launch(contextProvider.main) {
            // This path is only reached from resume in the auth use case, where TwoFactorAuth
            // params always supply the token.
            val encToken = getEncryptedLoginToken() ?: throw IllegalStateException("encryptedLoginToken only available for 2fa-auth")
            withContext(contextProvider.io) {
                twoFactorSendPushApi.sendTwoFactorPush(Authentication.TwoFactorPushType.TWO_FA_PUSH_DNA, encToken)
            }
        }
    }

    private fun validateTwoFactorCode(totp: String, deviceTokenExpireDays: Int) {
        if (validate2faJob?.isActive == true) return

        validate2faJob = viewModelScope.launch(contextProvider.main) {
            val encToken = getEncryptedLoginToken() ?: throw IllegalStateException("encryptedLoginToken only available for 2fa-auth")
            when (val result = withContext(contextProvider.io) {
                twoFactorValidateApi.validateTwoFactor(totp, deviceTokenExpireDays, encToken)
            }) {
                is TwoFactorValidateApiResult.Success -> {
                    // The validate response provides a new encrypted login token, and that token
                    // is what is handed on, not the original one.
                    sendTwoFactorValidated(result.encryptedLoginToken)
                }
                is TwoFactorValidateApiResult.Failure -> {
                    displayToast(optMessage(result.errorJson))
                }
            }
        }
    }

    private fun getOrSetupDeviceTokenExpireDays(): Int {
        return when {
            appAuthenticationParams.isDeviceTokenExpireDaysSet -> appAuthenticationParams.deviceTokenExpireDays
            else -> {
                // Writes the NeverExpire value into the params before returning it, so the chosen
                // default is persisted for later use.
                appAuthenticationParams.deviceTokenExpireDays = TwoFactorExpiration.NeverExpire.deviceTokenExpireDays
                TwoFactorExpiration.NeverExpire.deviceTokenExpireDays
            }
        }
    }

    private suspend fun runSetTwoFactorAuthCommand(
        channel: String,
        channelValue: String?,
        totpCode: String?,
        twoFactorMode: String?,
        deviceTokenExpireDays: Int
    ): SetTwoFactorAuthResult {
        return withContext(contextProvider.io) {
            // Nulls are turned into empty strings, because the API takes non-null strings.
            setTwoFactorAuthApi.setTwoFactorAuth(channel, channelValue ?: "", totpCode ?: "", twoFactorMode ?: "", deviceTokenExpireDays)
        }
    }

    /**
     * Any params subtype other than TwoFactorAuth or TwoFactorSetup is treated as
     * RecoveryTwoFactorAuth.
     */
    private fun getUseCase(): TwoFactorActivityReference.Companion.TwoFactorUseCase = when (twoFactorActivityParams) {
        is TwoFactorActivityParams.TwoFactorAuth -> TwoFactorActivityReference.Companion.TwoFactorUseCase.TwoFactorAuth
        is TwoFactorActivityParams.TwoFactorSetup -> TwoFactorActivityReference.Companion.TwoFactorUseCase.TwoFactorSetup
        else -> TwoFactorActivityReference.Companion.TwoFactorUseCase.RecoveryTwoFactorAuth
    }

    // All pathways expecting this value throw IllegalStateException if null
    private fun getEncryptedLoginToken(): ByteArray? = when (twoFactorActivityParams) {
        is TwoFactorActivityParams.TwoFactorAuth -> twoFactorActivityParams.encryptedLoginToken
        is TwoFactorActivityParams.TwoFactorSetup -> null
        else -> null
    }

    private fun sendNavEventOnDeviceTokenReceived() {
        _navEvents.value = ViewEvent(TwoFactorOnDeviceNavigationEvent.OnDeviceTokenReceived)
    }

    private fun sendTwoFactorValidated(encryptedLoginToken: ByteArray) {
        val twoFactorCodeValidated = TwoFactorActivityResult.Success(encryptedLoginToken)
        _navEvents.value = ViewEvent(TwoFactorOnDeviceNavigationEvent.TwoFactorValidated(twoFactorCodeValidated))
    }

    private fun sendVerificationDenied() {
        _navEvents.value = ViewEvent(TwoFactorOnDeviceNavigationEvent.OnDeviceVerificationDenied)
    }

    private fun displayToast(message: String) {
        _viewEvents.value = ViewEvent(TwoFactorOnDeviceViewEvent.ToastMessage(message))
    }

    /**
     * optString gives an empty string when the key is missing, so a response without "message"
     * shows an empty toast rather than failing.
     */
    private fun optMessage(json: JSONObject) = json.optString("message")

    companion object {
        private val TAG = TwoFactorOnDeviceViewModel::class.java.simpleName
    }
}
