/*
 * Runs the Duo two-factor screen for three cases: login authentication, Duo setup, and the older
 * pre-v3 recovery login. A chosen Duo method, a typed passcode or a received broadcast is routed
 * by use case to one of three paths: push or validate calls that carry the encrypted login token,
 * the legacy security-question command, or the set-two-factor command. Each network call runs on
 * the io context inside a viewModelScope job launched on main, and each job handle blocks a second
 * launch while the first is active. Results reach the view as ViewEvent LiveData, and the
 * expiration the user picks sets the device-token lifetime sent with auth requests.
 */
package com.peldenia.android_apps.keeper.twoFactor.duo

import android.content.Intent
import android.util.Log

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.common.CoroutineContextProvider
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.APICommand
import com.peldenia.android_apps.keeper.common.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorActivityReference.Companion.TwoFactorUseCase
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorActivityReference.Companion.TwoFactorUseCase.RecoveryTwoFactorAuth
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorActivityReference.Companion.TwoFactorUseCase.TwoFactorAuth
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorActivityReference.Companion.TwoFactorUseCase.TwoFactorSetup
import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorActivityParams
import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorActivityResult
import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorAuthenticationType
import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorExpiration
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.StringUtil
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.common.util.extensions.errorProp
import com.peldenia.android_apps.keeper.common.util.extensions.messageProp
import com.peldenia.android_apps.keeper.twofactorimpl.presentation.TwoFactorExpirationMenuItem
import com.peldenia.android_apps.keeper.servicecallapi.twofactorpush.TwoFactorSendPushApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorpush.TwoFactorSendPushApi.TwoFactorSendPushResult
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

class TwoFactorDuoViewModel(
    private val setTwoFactorAuthApi: SetTwoFactorAuthApi,
    private val twoFactorSendPushApi: TwoFactorSendPushApi,
    private val twoFactorValidateApi: TwoFactorValidateApi,
    private val twoFactorActivityParams: TwoFactorActivityParams,
    private val contextProvider: CoroutineContextProvider = defaultCoroutineContextProvider,
    private val appAuthenticationParams: AppAuthenticationParams,
    private val api: API
) : ViewModel() {

    /**
     * Built once at construction from the first channel-info entry, so the params must carry at
     * least one entry. Its strings are matched against DuoMethod.twoFactorMode.
     */
    private val allowedDuo2faMethods: Set<String> = getTwoFactorChannelInfo().first().capabilitiesList.toSet()

    /**
     * Each twoFactorMode string is both the capability name checked against allowedDuo2faMethods
     * and the mode value sent to the server or legacy command.
     */
    enum class DuoMethod(val twoFactorMode: String) {
        Push("push"),
        TextMessage("sms"),
        Phone("phone"),
    }

    /**
     * viewModelScope jobs that throw are handed to this handler instead of the default one, which
     * would crash the app. Such failures are logged and shown as a toast.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Log.e(TAG, "Two factor request failed", throwable)
        // postValue can be called from any thread, so the toast is queued no matter which
        // dispatcher the failing job was on. A null exception message becomes "error".
        _viewEvents.postValue(ViewEvent(TwoFactorDuoViewEvent.ToastMessage(throwable.message ?: "error")))
    }

    /**
     * Toasts and backup-code display requests for the view.
     */
    private val _viewEvents = MutableLiveData<ViewEvent<TwoFactorDuoViewEvent>>()
    /**
     * Screen transitions for the view: setup complete, validated with a success or failure result,
     * or verification denied.
     */
    private val _navEvents = MutableLiveData<ViewEvent<TwoFactorDuoNavigationEvent>>()

    /**
     * The three job handles let each action ignore repeat calls while its previous job is active.
     * resendCodeJob is shared by the v3 push and pre-v3 command paths.
     */
    private var setTwoFactorAuthJob: Job? = null
    private var resendCodeJob: Job? = null
    private var validate2faJob: Job? = null

    /**
     * The when covers all three params subtypes. Each one carries its own channel-info list.
     */
    private fun getTwoFactorChannelInfo() = when (twoFactorActivityParams) {
        is TwoFactorActivityParams.TwoFactorAuth -> twoFactorActivityParams.twoFactorChannelInfo
        is TwoFactorActivityParams.TwoFactorSetup -> twoFactorActivityParams.twoFactorChannelInfo
        is TwoFactorActivityParams.PreV3TwoFactorAuth -> twoFactorActivityParams.twoFactorChannelInfo
    }

    /**
     * Only TwoFactorAuth params carry the token. The push and validate paths throw
     * IllegalStateException when this is null.
     */
    private fun getEncryptedLoginToken(): ByteArray? = (twoFactorActivityParams as? TwoFactorActivityParams.TwoFactorAuth)?.encryptedLoginToken

    /**
     * PreV3TwoFactorAuth params map to RecoveryTwoFactorAuth, which isPreLoginV3 then treats as
     * the legacy route.
     */
    private fun getUseCase(): TwoFactorUseCase =
        when (twoFactorActivityParams) {
            is TwoFactorActivityParams.TwoFactorAuth -> TwoFactorAuth
            is TwoFactorActivityParams.TwoFactorSetup -> TwoFactorSetup
            is TwoFactorActivityParams.PreV3TwoFactorAuth -> RecoveryTwoFactorAuth
        }

    /**
     * Non-null only for pre-v3 params. sendPreLoginV3TwoFactorPush requires it to be non-blank.
     */
    internal fun getEmail() = (twoFactorActivityParams as? TwoFactorActivityParams.PreV3TwoFactorAuth)?.email

    internal fun getVerificationCode() = (twoFactorActivityParams as? TwoFactorActivityParams.PreV3TwoFactorAuth)?.verificationCode

    fun viewEvents(): LiveData<ViewEvent<TwoFactorDuoViewEvent>> = _viewEvents

    fun navigationEvents(): LiveData<ViewEvent<TwoFactorDuoNavigationEvent>> = _navEvents

    /**
     * For example, with capabilities {"push", "sms"}, Push and TextMessage return true and Phone
     * returns false, since "phone" is absent.
     */
    fun isDuo2faMethodAllowed(duoMethod: DuoMethod): Boolean {
        return duoMethod.twoFactorMode in allowedDuo2faMethods
    }

    /**
     * Recovery logins use the legacy command. Other logins first store the chosen expiration days
     * in appAuthenticationParams and then request a push. Setup registers Duo with the method's
     * mode and no code yet.
     */
    fun duoMethodSelected(duoMethod: DuoMethod) {
        when (getUseCase()) {
            TwoFactorAuth, RecoveryTwoFactorAuth -> {
                if (isPreLoginV3()) {
                    sendPreLoginV3TwoFactorPush(duoMethod)
                } else {
                    appAuthenticationParams.deviceTokenExpireDays = getDeviceTokenExpireDays()
                    sendTwoFactorPush(duoMethod)
                }
            }
            TwoFactorSetup -> {
                setTwoFactorAuth(
                    channel = TwoFactorAuthenticationType.Duo.channel,
                    totpCode = null,
                    twoFactorMode = duoMethod.twoFactorMode,
                    deviceTokenExpireDays = getDeviceTokenExpireDays()
                )
            }
        }
    }

    /**
     * The expiration days are read once and used for both storing and sending. During setup the
     * passcode goes in as totpCode, with the mode of the selected method if one was given, or an
     * empty mode if not.
     */
    fun passcodeSubmitted(passcode: String, duoMethod: DuoMethod?) {
        val deviceTokenExpirationDays = getDeviceTokenExpireDays()

        when (getUseCase()) {
            TwoFactorAuth, RecoveryTwoFactorAuth -> {
                appAuthenticationParams.deviceTokenExpireDays = deviceTokenExpirationDays
                validateTwoFactorCode(passcode, deviceTokenExpirationDays)
            }
            TwoFactorSetup -> {
                setTwoFactorAuth(
                    channel = TwoFactorAuthenticationType.Duo.channel,
                    totpCode = passcode,
                    twoFactorMode = duoMethod?.twoFactorMode, deviceTokenExpireDays =
                        deviceTokenExpirationDays
                )
            }
        }
    }

    /**
     * Only the Duo push and call types send an expiration. For example, DuoMethod.TextMessage maps
     * to TWO_FA_PUSH_DUO_TEXT, which falls to else and yields null.
     */
    private fun getExpirationForTwoFactorPushType(
        twoFactorPushType: Authentication.TwoFactorPushType
    ): Authentication.TwoFactorExpiration? {
        return when (twoFactorPushType) {
            Authentication.TwoFactorPushType.TWO_FA_PUSH_DUO_PUSH,
            Authentication.TwoFactorPushType.TWO_FA_PUSH_DUO_CALL -> {
                TwoFactorExpiration.getTwoFactorExpirationProtobuf(getDeviceTokenExpireDays())
            }
            else -> {
                null
            }
        }
    }

    private fun DuoMethod.toTwoFactorPushType() = when (this) {
        DuoMethod.Push -> Authentication.TwoFactorPushType.TWO_FA_PUSH_DUO_PUSH
        DuoMethod.TextMessage -> Authentication.TwoFactorPushType.TWO_FA_PUSH_DUO_TEXT
        DuoMethod.Phone -> Authentication.TwoFactorPushType.TWO_FA_PUSH_DUO_CALL
    }

    /**
     * The registration-in-progress flag is set before the call. On success the device token and
     * its scope are saved, and then either the backup codes are shown or the setup-complete
     * navigation fires, never both. A NeedTotp result changes nothing, and any other result shows
     * the "message" field of its response.
     */
    private fun setTwoFactorAuth(
        channel: String = TwoFactorAuthenticationType.Duo.channel,
        totpCode: String?,
        twoFactorMode: String?,
        deviceTokenExpireDays: Int
    ) {
        if (setTwoFactorAuthJob?.isActive == true) return
        setTwoFactorAuthJob = viewModelScope.launch(contextProvider.main + exceptionHandler) {
            appAuthenticationParams.setTwoFactorRegistrationInProgress(true)
            when (val result = runSetTwoFactorAuthCommand(
                channel,
                null,
                totpCode,
                twoFactorMode,
                deviceTokenExpireDays
            )) {
                is SetTwoFactorAuthResult.Success -> {
                    appAuthenticationParams.setTotpDeviceToken(
                        result.deviceToken, result.dtScope
                    )
                    if (result.backupCodes.isNotEmpty()) {
                        _viewEvents.value = ViewEvent(
                            TwoFactorDuoViewEvent.DisplayBackupCodes(
                                backupCodes = result.backupCodes
                            )
                        )
                    } else {
                        navigateTo(TwoFactorDuoNavigationEvent.DuoTwoFactorSetupComplete)
                    }
                }
                is SetTwoFactorAuthResult.NeedTotp -> {
                    /* ignore */
                }
                else -> {
                    _viewEvents.value = ViewEvent(
                        TwoFactorDuoViewEvent.ToastMessage(result.response.optString("message"))
                    )
                }
            }
        }
    }

    /**
     * Each null argument is sent as an empty string, so a setup started from a broadcast sends
     * twoFactorMode "". setTwoFactorAuth always passes null for channelValue.
     */
    @VisibleForTesting
    internal suspend fun runSetTwoFactorAuthCommand(
        channel: String,
        channelValue: String?,
        totpCode: String?,
        twoFactorMode: String?,
        deviceTokenExpireDays: Int
    ): SetTwoFactorAuthResult {
        return withContext(contextProvider.io) {
            setTwoFactorAuthApi.setTwoFactorAuth(
                channel,
                channelValue ?: "",
                totpCode ?: "",
                twoFactorMode ?: "",
                deviceTokenExpireDays
            )
        }
    }

    /**
     * Needs both the email and the verification code of pre-v3 params to be non-blank; otherwise
     * it only shows an "error" toast. The command asks for the chosen method with "one_time" and
     * runs on io. Its response is not read.
     */
    private fun sendPreLoginV3TwoFactorPush(twoFactorMode: DuoMethod) {
        if (resendCodeJob?.isActive == true) {
            return
        }
        if (StringUtil.notBlank(getEmail()) && StringUtil.notBlank(getVerificationCode())) {
            resendCodeJob = viewModelScope.launch(contextProvider.main + exceptionHandler) {
                val getSecurityQuestion = APICommand.getSecurityQuestion(
                    getEmail(),
                    getVerificationCode(),
                    twoFactorMode.twoFactorMode,
                    "one_time"
                )
                withContext(contextProvider.io) {
                    api.getResponseFor(getSecurityQuestion)
                }
            }
        } else {
            displayToast("error")
        }
    }

    /**
     * The token lookup runs before the launch, so a missing token throws in the caller and does
     * not reach exceptionHandler. The push type and expiration are also worked out once, before
     * the job starts.
     */
    private fun sendTwoFactorPush(twoFactorPushType: DuoMethod) {
        if (resendCodeJob?.isActive == true) {
            return
        }
        val encryptedLoginToken = getEncryptedLoginToken()
            ?: error("encryptedLoginToken only available for 2fa-auth")

        val tfaPushType = twoFactorPushType.toTwoFactorPushType()
        val expiration = getExpirationForTwoFactorPushType(twoFactorPushType=tfaPushType)

        resendCodeJob = viewModelScope.launch(contextProvider.main + exceptionHandler) {
            val sendPushResult = withContext(contextProvider.io) {
                twoFactorSendPushApi.sendTwoFactorPush(
                    method = tfaPushType,
                    encryptedLoginToken = encryptedLoginToken,
                    expiration = expiration
                )
            }

            // A successful push leaves the view unchanged. On failure the toast and, when the
            // login token has expired, the failure navigation follow.
            when (sendPushResult) {
                is TwoFactorSendPushResult.Success -> {
                    // nothing to do on success
                }
                is TwoFactorSendPushResult.Failure -> twoFactorSendPushResultFailure(sendPushResult)
            }
        }
    }

    /**
     * The server message is always shown first. Navigation with a failure result follows only when
     * the error is login_token_expired.
     */
    @VisibleForTesting
    internal fun twoFactorSendPushResultFailure(sendPushResult: TwoFactorSendPushResult.Failure) {
        displayToast(messageProp(sendPushResult.errorJson))
        if (sendPushResult.isLoginTokenExpired()) {
            loginTokenExpired(sendPushResult.errorJson)
        }
    }

    /**
     * Returns an empty string when there is no channel info. Otherwise it gives the phone number
     * of the first entry.
     */
    fun getDuoPhoneNumber() : String {
        return if (getTwoFactorChannelInfo().isEmpty()) "" else getTwoFactorChannelInfo().first().phoneNumber
    }

    /**
     * Setup reads the saved days from appAuthenticationParams. Both auth cases use the days of the
     * user's selection, or TwoFactorExpiration.Invalid's days when nothing has been selected yet.
     */
    fun getDeviceTokenExpireDays() : Int {
        return when (getUseCase()) {
            TwoFactorSetup -> {
                appAuthenticationParams.deviceTokenExpireDays
            }
            TwoFactorAuth, RecoveryTwoFactorAuth -> {
                twoFactorExpiration?.deviceTokenExpireDays ?: TwoFactorExpiration.Invalid.deviceTokenExpireDays
            }
            else -> {
                TwoFactorExpiration.Invalid.deviceTokenExpireDays
            }
        }
    }

    /**
     * Only stores the choice. It takes effect the next time getDeviceTokenExpireDays is read, that
     * is, on the next method selection or passcode submission.
     */
    fun twoFactorExpirationSelected(twoFactorExpiration: TwoFactorExpiration) {
        this.twoFactorExpiration = twoFactorExpiration
    }

    fun getSavedTwoFactorExpirationDays(): Int = appAuthenticationParams.deviceTokenExpireDays

    /**
     * Like the push path, this throws before launching when no encrypted login token exists. An
     * active validation makes further submissions no-ops.
     */
    private fun validateTwoFactorCode(
        value: String,
        expirationDays: Int
    ) {
        if (validate2faJob?.isActive == true) return

        val encryptedLoginToken = getEncryptedLoginToken()
            ?: error("encryptedLoginToken only available for 2fa-auth")

        validate2faJob = viewModelScope.launch(contextProvider.main + exceptionHandler) {

            when (val result = withContext(contextProvider.io) {
                twoFactorValidateApi.validateTwoFactor(value, expirationDays, encryptedLoginToken)
            }) {
                is TwoFactorValidateApiResult.Success -> {
                    validateTwoFactorCodeSuccess(result.encryptedLoginToken)
                }
                is TwoFactorValidateApiResult.Failure -> validateTwoFactorCodeFailure(result)
            }
        }
    }

    /**
     * The fresh token from the server, or from the broadcast, is wrapped as a Success activity
     * result for the view to return.
     */
    @VisibleForTesting
    internal fun validateTwoFactorCodeSuccess(encryptedLoginToken: ByteArray) {
        val success = TwoFactorActivityResult.Success(encryptedLoginToken)
        navigateTo(TwoFactorDuoNavigationEvent.TwoFactorValidated(success))
    }

    /**
     * The toast is always shown. Only a login_token_expired error ends the flow with a Failure
     * result.
     */
    @VisibleForTesting
    internal fun validateTwoFactorCodeFailure(twoFactorValidateApiResult: TwoFactorValidateApiResult.Failure) {

        displayToast(messageProp(twoFactorValidateApiResult.errorJson))
        if (twoFactorValidateApiResult.isLoginTokenExpired()) {
            loginTokenExpired(twoFactorValidateApiResult.errorJson)
        }
    }

    /**
     * Ends the flow with a Failure result that carries the server's error JSON unchanged.
     */
    private fun loginTokenExpired(errorJson: JSONObject) {
        val failure = TwoFactorActivityResult.Failure(errorJson)
        navigateTo(TwoFactorDuoNavigationEvent.TwoFactorValidated(failure))
    }

    /**
     * Both failure types are checked the same way: errorProp of errorJson compared with the
     * login_token_expired constant.
     */
    private fun TwoFactorValidateApiResult.Failure.isLoginTokenExpired() =
        errorProp(errorJson) == login_token_expired

    private fun TwoFactorSendPushResult.Failure.isLoginTokenExpired() =
        errorProp(errorJson) == login_token_expired

    private fun sendVerificationDenied() {
        navigateTo(TwoFactorDuoNavigationEvent.DuoVerificationDenied)
    }

    /**
     * Uses setValue, so callers must be on the main thread. That holds for the launched jobs,
     * which start on contextProvider.main.
     */
    private fun displayToast(message: String) {
        _viewEvents.value = ViewEvent(TwoFactorDuoViewEvent.ToastMessage(message))
    }

    /**
     * Login cases expect the byte-array extra "encryptedLoginToken" and treat it as an already
     * validated token. Setup expects the string extra "pt". A missing token, or a blank "pt",
     * sends the verification-denied navigation.
     */
    fun receivedTotpBroadcast(intent: Intent) {
        when (getUseCase()) {
            TwoFactorAuth, RecoveryTwoFactorAuth -> {
                val encryptedLoginToken = intent.getByteArrayExtra("encryptedLoginToken")
                if (encryptedLoginToken == null) {
                    sendVerificationDenied()
                } else {
                    validateTwoFactorCodeSuccess(encryptedLoginToken)
                }
            }
            TwoFactorSetup -> {
                val passThroughToken = intent.getStringExtra("pt")
                if (passThroughToken.isNullOrBlank()) {
                    sendVerificationDenied()
                } else {
                    completeTwoFactorSetup(passThroughToken)
                }
            }
        }

    }

    /**
     * The pass-through token is sent as totpCode with no mode, and it gets the same success and
     * backup-code handling as a typed passcode.
     */
    private fun completeTwoFactorSetup(passThroughToken: String) {
        setTwoFactorAuth(
            channel = TwoFactorAuthenticationType.Duo.channel,
            totpCode = passThroughToken,
            twoFactorMode = null,
            deviceTokenExpireDays = getDeviceTokenExpireDays()
        )
    }

    /**
     * Sets the value directly, so it must run on the main thread, as the jobs and the public entry
     * points do.
     */
    private fun navigateTo(navEvent: TwoFactorDuoNavigationEvent) {
        _navEvents.value = ViewEvent(navEvent)
    }

    /**
     * Only TwoFactorAuth limits the choices, using the first channel's maxExpiration. Setup and
     * recovery get the default list.
     */
    fun getTwoFactorExpirationMenuItems(): List<TwoFactorExpirationMenuItem> {
        return if (twoFactorActivityParams is TwoFactorActivityParams.TwoFactorAuth) {
            val tfaInfo = getTwoFactorChannelInfo().first()
            TwoFactorExpirationMenuItem.getTwoFactorExpirationMenuItems(tfaInfo.maxExpiration)
        } else {
            TwoFactorExpirationMenuItem.getTwoFactorExpirationMenuItems()
        }
    }

    /**
     * True only for PreV3TwoFactorAuth params.
     */
    private fun isPreLoginV3() = getUseCase() == RecoveryTwoFactorAuth

    /**
     * Stays null until twoFactorExpirationSelected is called. Until then auth requests use the
     * Invalid expiration's days.
     */
    private var twoFactorExpiration: TwoFactorExpiration? = null

    companion object {
        /**
         * The error value that marks an expired login token in push and validate failures.
         */
        private const val login_token_expired = "login_token_expired"
        private val TAG = TwoFactorDuoViewModel::class.java.simpleName
    }

}
