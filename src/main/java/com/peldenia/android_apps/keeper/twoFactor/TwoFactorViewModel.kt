/*
 * Runs a two-factor screen either for signing in with a second factor or for registering one,
 * chosen by the kind of activity params it is given. At creation it builds the view state from the
 * first channel info entry: the prompt text, whether resend is shown, whether the image is shown,
 * and the keyboard input type. The user actions submitTotp, resendCode and resume each start a
 * coroutine on the main context that calls the validate, send-push or set-2FA API on the io
 * context, with isLoading switched on and off around the call. Results go out as toasts or backup
 * codes through viewEvents, and as completion or failure through navigationEvents.
 */
package com.peldenia.android_apps.keeper.twoFactor

import com.peldenia.android_apps.keeper.servicecallapi.twofactorpush.TwoFactorSendPushApi.TwoFactorSendPushResult
import com.peldenia.android_apps.keeper.servicecallapi.twofactorvalidate.TwoFactorValidateApi.TwoFactorValidateApiResult
import com.peldenia.android_apps.keeper.twofactorimpl.presentation.TwoFactorExpirationMenuItem
import com.peldenia.android_apps.keeper.servicecallapi.twofactorpush.TwoFactorSendPushApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorvalidate.TwoFactorValidateApi
import android.text.InputType
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.CoroutineContextProvider
import com.peldenia.android_apps.keeper.common.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorActivityReference.Companion.TwoFactorUseCase
import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorActivityParams
import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorActivityResult
import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorAuthenticationType
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.common.util.extensions.errorProp
import com.peldenia.android_apps.keeper.common.util.extensions.messageProp
import com.peldenia.android_apps.keeper.twoFactor.settwofactor.domain.SetTwoFactorAuthApi
import com.peldenia.android_apps.keeper.twoFactor.settwofactor.domain.SetTwoFactorAuthResult
import com.veltalix.proto.Authentication.TwoFactorChannelType
import com.veltalix.proto.Authentication.TwoFactorPushType

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * contextProvider has a default value but appAuthenticationParams after it does not, so a caller
 * that relies on the default must pass appAuthenticationParams by name. appAuthenticationParams is
 * state shared with the rest of the app, and this class writes to it: the device token expiry, the
 * registration and DNA-setup flags, and the TOTP device token.
 */
class TwoFactorViewModel @VisibleForTesting constructor(
    private val setTwoFactorAuthApi: SetTwoFactorAuthApi,
    private val resourceProvider: ResourceProvider,
    private val twoFactorActivityParams: TwoFactorActivityParams,
    internal val twoFactorValidateApi: TwoFactorValidateApi,
    internal val twoFactorSendPushApi: TwoFactorSendPushApi,
    @VisibleForTesting
    internal val contextProvider: CoroutineContextProvider = defaultCoroutineContextProvider,
    private val appAuthenticationParams: AppAuthenticationParams
) : ViewModel() {
    companion object {
        private val TAG = TwoFactorViewModel::class.java.simpleName

        /**
         * Compared with errorProp() of a failure's error JSON. A match means the login token
         * expired, and the screen then exits with a Failure result instead of letting the user
         * retry.
         */
        private const val login_token_expired = "login_token_expired"
    }

    /**
     * Each job reference is kept only so its isActive can be checked. A repeated request while the
     * matching call is still running returns without launching another.
     */
    private var sendTwoFactorPushJob: Job? = null
    private var setTwoFactorAuthJob: Job? = null
    private var validate2faJob: Job? = null
    /**
     * Only the setTwoFactorAuth launch attaches this handler, so an exception thrown in that
     * coroutine reaches this handler, which does nothing with it.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }
    /**
     * Set by compareAndSet in initialPushNeedsToBeSent, so the automatic SMS send happens at most
     * once per ViewModel, however many times resume is called.
     */
    private val initialPushSent = AtomicBoolean(false)

    private val phoneInputType = InputType.TYPE_CLASS_PHONE
    // RSA codes are plain text without keyboard suggestions
    private val rsaInputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
    /**
     * Uses the same argument order as getViewStateForChannel: loading off, empty message, resend
     * and image hidden, phone keyboard. init replaces it straight away with the state for the
     * channel.
     */
    private val initialViewState = TwoFactorViewState(
        false,
        "",
        false,
        false,
        phoneInputType
    )

    private val _viewState = MutableLiveData(initialViewState)
    private val _viewEvents = MutableLiveData<ViewEvent<TwoFactorViewEvent>>()
    private val _navEvents = MutableLiveData<ViewEvent<TwoFactorNavigationEvent>>()

    fun viewState(): LiveData<TwoFactorViewState> = _viewState
    fun viewEvents(): LiveData<ViewEvent<TwoFactorViewEvent>> = _viewEvents
    fun navigationEvents(): LiveData<ViewEvent<TwoFactorNavigationEvent>> = _navEvents

    /**
     * Runs after the property initializers above, so the input types and initialViewState already
     * exist. twoFactorChannel() calls first() on the channel info list, so construction throws if
     * that list is empty.
     */
    init {
        _viewState.value = getViewStateForChannel(twoFactorChannel())
    }

    fun resume() {
        if (initialPushNeedsToBeSent()) {
            sendTwoFactorPush()
        }
    }

    /**
     * compareAndSet comes last and && short-circuits, so the flag flips only when the use case is
     * auth and the channel is SMS. For example, on setup params or a TOTP channel the flag stays
     * false and no push is sent.
     */
    private fun initialPushNeedsToBeSent(): Boolean {
        return getUseCase() == TwoFactorUseCase.TwoFactorAuth &&
            twoFactorChannel() == TwoFactorChannelType.TWO_FA_CT_SMS &&
            initialPushSent.compareAndSet(false, true)
    }

    /**
     * Blank input, whether empty or only whitespace, shows a toast and calls nothing. On auth the
     * chosen expiry is stored in appAuthenticationParams before validation starts. On setup the
     * code is registered with the Push channel string, an empty channel value and no mode. The
     * recovery use case falls through both branches and does nothing.
     */
    fun submitTotp(totpCode: String, deviceTokenExpiration: Int) {
        if (totpCode.isBlank()) {
            displayToast(getString(R.string.two_factor_need_totp))
            return
        }

        if (getUseCase() == TwoFactorUseCase.TwoFactorAuth) {
            appAuthenticationParams.deviceTokenExpireDays = deviceTokenExpiration
            validateTwoFactorCode(totpCode, deviceTokenExpiration)
        } else if (getUseCase() == TwoFactorUseCase.TwoFactorSetup) {
            val channel = TwoFactorAuthenticationType.Push.channel
            setTwoFactorAuth(channel, "", totpCode, null, deviceTokenExpiration)
        }
    }

    private fun validateTwoFactorCode(value: String, expirationDays: Int) {
        if (validate2faJob?.isActive == true) {
            return
        }

        showProgressBar()
        validate2faJob = viewModelScope.launch(contextProvider.main) {
            // getEncryptedLoginToken returns non-null only for TwoFactorAuth params, and
            // submitTotp reaches this method only in that use case.
            val localEncryptedLoginToken = getEncryptedLoginToken() ?: throw IllegalStateException("encryptedLoginToken only available for 2fa-auth")
                val twoFactorValidateApiResult = withContext(contextProvider.io) {
                    twoFactorValidateApi.validateTwoFactor(
                        value,
                        expirationDays,
                        localEncryptedLoginToken
                    )
                }
                hideProgressBar()

                // Only Success and Failure are acted on. Success hands the new encrypted token
                // back through navigation.
                if (twoFactorValidateApiResult is TwoFactorValidateApiResult.Success) {
                        sendTwoFactorValidationSuccess(twoFactorValidateApiResult.encryptedLoginToken)
                } else if (twoFactorValidateApiResult is TwoFactorValidateApiResult.Failure) {
                    validateTwoFactorCodeFailure(twoFactorValidateApiResult)
                }
            }
    }

    /**
     * The server message is always shown as a toast. Only login_token_expired also ends the
     * screen, with a Failure that carries the error JSON; other failures leave the user on the
     * screen to try again.
     */
    @VisibleForTesting
    internal fun validateTwoFactorCodeFailure(twoFactorValidateApiResult: TwoFactorValidateApiResult.Failure) {
        displayToast(twoFactorValidateApiResult.errorJson.messageProp())
        if (twoFactorValidateApiResult.isLoginTokenExpired) {
            navigateTo(
                TwoFactorNavigationEvent.TwoFactorValidated(
                    TwoFactorActivityResult.Failure(twoFactorValidateApiResult.errorJson)
                )
            )
        }
    }

    private fun setTwoFactorAuth(channel: String, channelValue: String, totpCode: String, twoFactorMode: String?, deviceTokenExpireDays: Int) {
        if (setTwoFactorAuthJob?.isActive == true) {
            return
        }

        showProgressBar()
        setTwoFactorAuthJob = viewModelScope.launch(contextProvider.main + exceptionHandler) {
            // Set before the call and cleared only on success, so after a failed registration the
            // flag is still true.
            appAuthenticationParams.isTwoFactorRegistrationInProgress = true
            val result = runSetTwoFactorAuthCommand(channel, channelValue, totpCode, twoFactorMode, deviceTokenExpireDays)
                hideProgressBar()
                if (result is SetTwoFactorAuthResult.Success) {
                    appAuthenticationParams.isTwoFactorRegistrationInProgress = false
                    // The device token and its scope from the response are stored before the
                    // screen moves on. Non-empty backup codes are shown first; otherwise the
                    // screen reports setup complete straight away.
                    appAuthenticationParams.setTotpDeviceToken(result.deviceToken, result.dtScope)
                    if (result.backupCodes.isNotEmpty()) {
                        _viewEvents.value = ViewEvent(TwoFactorViewEvent.DisplayBackupCodes(result.backupCodes))
                    } else {
                        sendNavEventPasscodeEntered()
                    }
                } else {
                    displayToast(result.response.messageProp())
                }

            // Runs after both branches, so the DNA setup flag is cleared whether registration
            // succeeded or failed.
            appAuthenticationParams.setIsDnaSetupInProgress(false)
        }
    }

    /**
     * Unlike the automatic send from resume, a resend shows the progress bar and ignores
     * initialPushSent. Only a push that is still running blocks it.
     */
    fun resendCode() {
        sendTwoFactorPush(true)
    }

    /**
     * For example, RSA gives the RSA message, resend hidden, image shown and text input. SMS gives
     * the SMS message, resend shown, image hidden and phone input.
     */
    private fun getViewStateForChannel(channel: TwoFactorChannelType): TwoFactorViewState {
        return TwoFactorViewState(
            false,
            totpMessage(channel),
            totpNeutralButtonVisible(channel),
            imageTwoFactorVisible(channel),
            totpInputType(channel)
        )
    }

    private fun totpInputType(channelType: TwoFactorChannelType) = when (channelType) {
        TwoFactorChannelType.TWO_FA_CT_RSA -> rsaInputType
        else -> phoneInputType
    }

    private fun imageTwoFactorVisible(channelType: TwoFactorChannelType) = (channelType == TwoFactorChannelType.TWO_FA_CT_RSA)

    /**
     * The two checks together hide resend for TOTP, DNA and RSA and show it for every other
     * channel, SMS included.
     */
    private fun totpNeutralButtonVisible(channelType: TwoFactorChannelType): Boolean {
        val allowResend = channelType != TwoFactorChannelType.TWO_FA_CT_TOTP
        val allowResendByType = channelType != TwoFactorChannelType.TWO_FA_CT_DNA && channelType != TwoFactorChannelType.TWO_FA_CT_RSA
        return allowResend && allowResendByType
    }

    /**
     * Channels not listed fall back to the generic two-factor description.
     */
    private fun totpMessage(channelType: TwoFactorChannelType): String {
        val messageResId = when (channelType) {
            TwoFactorChannelType.TWO_FA_CT_TOTP -> R.string.two_factor_channel_google
            TwoFactorChannelType.TWO_FA_CT_SMS -> R.string.two_factor_channel_sms
            TwoFactorChannelType.TWO_FA_CT_RSA -> R.string.two_factor_channel_rsa
            TwoFactorChannelType.TWO_FA_CT_DNA -> R.string.two_factor_channel_push
            else -> R.string.two_factor_desc
        }
        return getString(messageResId)
    }

    private fun displayToast(message: String) {
        _viewEvents.value = ViewEvent(TwoFactorViewEvent.ToastMessage(message))
    }

    private fun getString(resId: Int): String {
        return resourceProvider.getString(resId)
    }

    /**
     * Only the first channel info entry decides the channel; the rest of the list is not read
     * here.
     */
    private fun twoFactorChannel(): TwoFactorChannelType {
        return getTwoFactorChannelInfo().first().channelType
    }

    @VisibleForTesting
    internal fun sendTwoFactorValidationSuccess(encryptedLoginToken: ByteArray) {
        navigateTo(
            TwoFactorNavigationEvent.TwoFactorValidated(
                TwoFactorActivityResult.Success(
                    encryptedLoginToken
                )
            )
        )
    }

    private fun sendNavEventPasscodeEntered() {
        navigateTo(TwoFactorNavigationEvent.TwoFactorSetupComplete)
    }

    /**
     * copy changes only isLoading and keeps the message, visibility flags and input type.
     */
    private fun showProgressBar() {
        _viewState.value = _viewState.value?.copy(isLoading = true)
    }

    @VisibleForTesting
    internal fun hideProgressBar() {
        _viewState.value = _viewState.value?.copy(isLoading = false)
    }

    /**
     * A non-SMS channel returns early without calling the API. A successful send changes nothing
     * further; only a Failure is handled.
     */
    private fun sendTwoFactorPush(displayProgressBar: Boolean = false) {
        if (sendTwoFactorPushJob?.isActive == true) {
            return
        }

        if (displayProgressBar) {
            showProgressBar()
        }

        sendTwoFactorPushJob = viewModelScope.launch(contextProvider.main) {
            // getTwoFactorPushType is null for every non-SMS channel. In that case the progress
            // bar shown above is hidden again before returning.
            val pushType = getTwoFactorPushType() ?: run {
                if (displayProgressBar) {
                    hideProgressBar()
                }
                return@launch
            }

            // Only TwoFactorAuth params carry a token, so this throws for any other kind of
            // params.
            val localEncryptedLoginToken = getEncryptedLoginToken()
                ?: throw IllegalStateException("encryptedLoginToken only available for 2fa-auth")

                val sendPushResult = withContext(contextProvider.io) {
                    twoFactorSendPushApi.sendTwoFactorPush(
                        pushType,
                        localEncryptedLoginToken
                    )
                }

                if (displayProgressBar) {
                    hideProgressBar()
                }

                if (sendPushResult is TwoFactorSendPushResult.Failure) {
                    twoFactorSendPushResultFailure(sendPushResult)
                }
            }
    }

    @VisibleForTesting
    internal fun getTwoFactorPushType(): TwoFactorPushType? {
        // Only SMS maps to a push type; every other channel yields null.
        val channelType = getTwoFactorChannelInfo().first().channelType

        when (channelType) {
            TwoFactorChannelType.TWO_FA_CT_SMS -> {
                return TwoFactorPushType.TWO_FA_PUSH_SMS
            }
        }

        return null
    }

    /**
     * Handles failures the same way as validateTwoFactorCodeFailure: the server message is always
     * shown, and the screen leaves only when the token has expired.
     */
    @VisibleForTesting
    internal fun twoFactorSendPushResultFailure(sendPushResult: TwoFactorSendPushResult.Failure) {
        displayToast(sendPushResult.errorJson.messageProp())
        if (sendPushResult.isLoginTokenExpired) {
            loginTokenExpired(sendPushResult.errorJson)
        }
    }

    private fun loginTokenExpired(errorJson: JSONObject) {
        navigateTo(
            TwoFactorNavigationEvent.TwoFactorValidated(
                TwoFactorActivityResult.Failure(errorJson)
            )
        )
    }

    private fun navigateTo(navEvent: TwoFactorNavigationEvent) {
        _navEvents.value = ViewEvent(navEvent)
    }

    /**
     * The validate and send-push failure types each get this check so both failure handlers can
     * test for the same expired-token error.
     */
    private val TwoFactorValidateApiResult.Failure.isLoginTokenExpired : Boolean
        get()  {
            return errorJson.errorProp() == login_token_expired
        }

    private val TwoFactorSendPushResult.Failure.isLoginTokenExpired : Boolean
        get()  {
            return errorJson.errorProp() == login_token_expired
        }

    /**
     * Null arguments become empty strings before the API call, and the call runs on the io context
     * while the calling coroutine is suspended.
     */
    @VisibleForTesting
    internal suspend fun runSetTwoFactorAuthCommand(channel: String, channelValue: String?, totpCode: String?, twoFactorMode: String?, deviceTokenExpireDays: Int) =
        withContext(contextProvider.io) {
            setTwoFactorAuthApi.setTwoFactorAuth(channel, channelValue ?: "", totpCode ?: "", twoFactorMode
                ?: "", deviceTokenExpireDays)
        }

    /**
     * The when has no else branch and covers all three params kinds, each of which supplies its
     * own channel info list.
     */
    private fun getTwoFactorChannelInfo() = when (twoFactorActivityParams) {
        is TwoFactorActivityParams.TwoFactorAuth -> twoFactorActivityParams.twoFactorChannelInfo
        is TwoFactorActivityParams.TwoFactorSetup -> twoFactorActivityParams.twoFactorChannelInfo
        is TwoFactorActivityParams.PreV3TwoFactorAuth -> twoFactorActivityParams.twoFactorChannelInfo
    }

    /**
     * Setup params and every other kind return null. Callers turn that null into an
     * IllegalStateException.
     */
    @VisibleForTesting
    internal fun getEncryptedLoginToken() =
        if (twoFactorActivityParams is TwoFactorActivityParams.TwoFactorAuth) {
            twoFactorActivityParams.encryptedLoginToken
        } else if (twoFactorActivityParams is TwoFactorActivityParams.TwoFactorSetup) {
            null
        } else {
            null
        }

    /**
     * PreV3TwoFactorAuth and any other params map to RecoveryTwoFactorAuth. submitTotp and resume
     * take no action for that use case.
     */
    private fun getUseCase() = when(twoFactorActivityParams) {
        is TwoFactorActivityParams.TwoFactorAuth -> TwoFactorUseCase.TwoFactorAuth
        is TwoFactorActivityParams.TwoFactorSetup -> TwoFactorUseCase.TwoFactorSetup
        else -> TwoFactorUseCase.RecoveryTwoFactorAuth
    }

    /**
     * On auth screens the menu is capped by the first channel's maxExpiration. Setup and other
     * params get the list built with no limit argument.
     */
    fun getTwoFactorExpirationMenuItems(): List<TwoFactorExpirationMenuItem> {
        if (twoFactorActivityParams is TwoFactorActivityParams.TwoFactorAuth) {
            val maxExpiration = getTwoFactorChannelInfo().first().maxExpiration
            return TwoFactorExpirationMenuItem.getTwoFactorExpirationMenuItems(maxExpiration)
        }
        return TwoFactorExpirationMenuItem.getTwoFactorExpirationMenuItems()
    }
}
