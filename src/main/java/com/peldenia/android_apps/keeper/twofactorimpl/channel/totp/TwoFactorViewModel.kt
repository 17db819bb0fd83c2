/*
 * Runs a code-entry screen that either finishes sign-in or confirms a newly added channel,
 * depending on the subtype of twoFactorMethodParams. That property must be set before any other
 * call. resume builds the channel-specific view state once and, for sign-in over SMS, sends one
 * initial push. submitTotp sends the code to validateTwoFactorCode for sign-in or
 * twoFactorAddValidate for setup; both launch on the main coroutine, move network calls to the IO
 * context and allow only one active validation job. Output leaves through three LiveData streams:
 * lasting view state, one-shot view events (toasts, backup codes) and one-shot navigation events.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.totp

import com.peldenia.android_apps.keeper.twoFactor.TwoFactorViewEvent
import android.text.InputType
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorActivityReference.Companion.TwoFactorUseCase
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.peldenia.android_apps.keeper.servicecallapi.twofactoradd.TwoFactorAddApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactoradd.TwoFactorAddApi.TwoFactorAddApiParams
import com.peldenia.android_apps.keeper.servicecallapi.twofactoradd.TwoFactorAddApi.TwoFactorAddApiResult
import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi.TwoFactorAddValidateApiResult
import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi.TwoFactorAddValidateParams
import com.peldenia.android_apps.keeper.servicecallapi.twofactordelete.TwoFactorDeleteApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi.TwoFactorListApiResult
import com.peldenia.android_apps.keeper.servicecallapi.twofactorpush.TwoFactorSendPushApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorpush.TwoFactorSendPushApi.TwoFactorSendPushResult
import com.peldenia.android_apps.keeper.servicecallapi.twofactorvalidate.TwoFactorValidateApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorvalidate.TwoFactorValidateApi.TwoFactorValidateApiResult
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorActivityResult
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorExpiration
import com.peldenia.android_apps.keeper.twofactorimpl.R
import com.peldenia.android_apps.keeper.twofactorimpl.domain.TwoFactorMethodParams
import com.peldenia.android_apps.keeper.twofactorimpl.domain.TwoFactorMethodParams.TwoFactorAuth
import com.peldenia.android_apps.keeper.twofactorimpl.domain.TwoFactorMethodParams.TwoFactorSetup
import com.peldenia.android_apps.keeper.twofactorimpl.presentation.TwoFactorExpirationMenuItem
import com.peldenia.android_apps.keeper.twofactorimpl.utils.TwoFactorExpirationMenuHelper
import com.peldenia.android_apps.keeper.twofactorimpl.utils.TwoFactorExpirationMenuHelper.ExpirationDescriptionFormat.Require2FaEveryXHourOrDays
import com.peldenia.android_apps.keeper.twofactorimpl.utils.TwoFactorUtils
import com.peldenia.android_apps.keeper.twofactorimpl.utils.isSecurityKeyChannel
import com.veltalix.proto.Authentication
import com.veltalix.proto.Authentication.TwoFactorChannelInfo
import com.veltalix.proto.Authentication.TwoFactorChannelType
import com.veltalix.proto.Authentication.TwoFactorPushType
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.Job
import org.json.JSONObject

/**
 * Compared with ApiExts.errorProp of a failure's error JSON; a match ends the screen with a
 * Failure result instead of leaving the user to retry.
 */
private const val login_token_expired = "login_token_expired"

private const val TAG = "TwoFactorViewModel"

class TwoFactorViewModel @Inject constructor(
        private val resourceProvider: ResourceProvider,
        private val twoFactorValidateApi: TwoFactorValidateApi,
        private val twoFactorSendPushApi: TwoFactorSendPushApi,
        private val appAuthenticationParams: AppAuthenticationParams,
        private val twoFactorAddValidateApi: TwoFactorAddValidateApi,
        private val twoFactorListApi: TwoFactorListApi,
        private val twoFactorDeleteApi: TwoFactorDeleteApi,
        private val twoFactorAddApi: TwoFactorAddApi,
        private val twoFactorExpirationMenuHelper: TwoFactorExpirationMenuHelper,
        contextProvider: CoroutineContextProvider
) : ViewModel() {

    /**
     * Must be assigned before resume, submitTotp, resendCode or getTwoFactorExpirationMenuItems,
     * since nearly every method reads it and an unset lateinit throws. TwoFactorAuth means
     * sign-in; TwoFactorSetup means confirming a new channel.
     */
    lateinit var twoFactorMethodParams: TwoFactorMethodParams

    /**
     * Built on viewModelScope, so coroutines launched through it are cancelled when the ViewModel
     * is cleared.
     */
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    /**
     * Shared by both validation paths; while the last job is active, further submits return at
     * once, so repeated taps send only one request.
     */
    private var validate2faJob: Job? = null

    /**
     * Same guard for pushes: a resend during an active push is ignored.
     */
    private var sendTwoFactorPushJob: Job? = null

    /**
     * Consumed by getAndSet in initialPushNeedsToBeSent, so at most one automatic SMS push is sent
     * per ViewModel however often resume runs.
     */
    private val initialPushSent = AtomicBoolean(false)

    /**
     * Lets the first resume build the view state; later resumes keep the current state, including
     * any visible progress bar.
     */
    private val viewStateInitialized = AtomicBoolean(false)

    /**
     * Digit keyboard, used for every channel except RSA.
     */
    private val phoneInputType: Int = InputType.TYPE_CLASS_PHONE

    /**
     * RSA codes get a plain text keyboard with suggestions turned off.
     */
    private val rsaInputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS

    /**
     * Placeholder shown until the first resume replaces it with the channel's state.
     */
    private val initialViewState = TwoFactorViewState(
        showProgressBar = false,
        totpChannelMessage = "",
        imageTwoFactorVisible = false,
        totpNeutralButtonVisible = false,
        totpFieldInputType = phoneInputType
    )

    private val _viewState = MutableLiveData(initialViewState)
    fun viewState(): LiveData<TwoFactorViewState> = _viewState

    private val _viewEvents = MutableLiveData<ViewEvent<TwoFactorViewEvent>>()
    fun viewEvents(): LiveData<ViewEvent<TwoFactorViewEvent>> = _viewEvents

    private val _navEvents = MutableLiveData<ViewEvent<TwoFactorNavigationEvent>>()
    fun navigationEvents(): LiveData<ViewEvent<TwoFactorNavigationEvent>> = _navEvents

    /**
     * Order matters: the view state is set before any push goes out. Both steps are guarded by
     * one-shot flags, so calls after the first do nothing.
     */
    fun resume() {
        initializeViewState()
        if (initialPushNeedsToBeSent()) {
            sendTwoFactorPush(displayProgressBar = false)
        }
    }

    private fun initializeViewState() {
        // getAndSet returns the old value, so only the first caller sees false and builds the
        // state.
        if (!viewStateInitialized.getAndSet(true)) {
            val newViewState = getViewStateForChannel(twoFactorChannel())
            _viewState.value = newViewState
        }
    }

    /**
     * && short-circuits, so the flag is consumed only for sign-in over SMS. A TOTP sign-in never
     * sets it, and setup never pushes, since it has no login token.
     */
    private fun initialPushNeedsToBeSent(): Boolean =
            useCase() == TwoFactorUseCase.TwoFactorAuth
                    && twoFactorChannel() == Authentication.TwoFactorChannelType.TWO_FA_CT_SMS
                    && !initialPushSent.getAndSet(true)

    /**
     * A blank code, empty or whitespace only, shows a toast and sends nothing. For sign-in, the
     * chosen expiration is stored before validation, so getPreselectedDeviceTokenExpireDays offers
     * it next time, even if validation fails. Setup passes it on without storing it.
     */
    fun submitTotp(totpCode: String, deviceTokenExpiration: Int) {
        if (totpCode.isBlank()) {
            displayToast(getString(R.string.two_factor_need_totp))
            return
        }

        if (useCase() == TwoFactorUseCase.TwoFactorAuth) {
            appAuthenticationParams.deviceTokenExpireDays = deviceTokenExpiration
            validateTwoFactorCode(totpCode, deviceTokenExpiration)
        } else if (useCase() == TwoFactorUseCase.TwoFactorSetup) {
            twoFactorAddValidate(totpCode, deviceTokenExpiration)
        }
    }

    /**
     * Setup path: fetch the enabled channels, validate the code for this channel, and on success
     * delete the listed non-security-key channels, clear the registration flag and request backup
     * codes.
     */
    private fun twoFactorAddValidate(
            totpCode: String,
            deviceTokenExpiration: Int
    ) {
        // require throws IllegalArgumentException when called in sign-in mode.
        require(useCase() == TwoFactorUseCase.TwoFactorSetup) {
            "twoFactorAddValidate is only for 2fa-setup"
        }

        if (validate2faJob?.isActive == true) {
            return
        }

        validate2faJob = coroutineHelper.launchOnMain {
            // The list is taken before validation; a failed list call gives an empty list, so no
            // channels are then deleted.
            val twoFactorChannels = getEnabledTwoFactorChannels()
            val channelUid = twoFactorMethodParams.twoFactorChannelInfo.channelUid

            // The code and channel uid go to the API as UTF-8 bytes, the Kotlin toByteArray
            // default.
            val result = coroutineHelper.ioContext {
                val twoFactorAddValidateParams = TwoFactorAddValidateParams(
                    totpCode.toByteArray(),
                    deviceTokenExpiration,
                    twoFactorChannel().toTwoFactorValueType(),
                    channelUid.toByteArray()
                )
                twoFactorAddValidateApi.twoFactorAddValidate(twoFactorAddValidateParams)
            }

            hideProgressBar()

            when (result) {
                is TwoFactorAddValidateApiResult.Success -> {
                    // Deletions run one after another and must finish before the registration flag
                    // is cleared and backup codes are requested.
                    deleteNonSecurityKeyTwoFactorChannels(twoFactorChannels)
                    appAuthenticationParams.isTwoFactorRegistrationInProgress = false
                    // Starts its own coroutine outside validate2faJob, so a new submit is accepted
                    // while backup codes are still loading.
                    requestBackupCodes()
                }
                is TwoFactorAddValidateApiResult.Failure -> {
                    displayToast(ApiExts.messageProp(result.errorJson))
                }
            }
        }
    }

    /**
     * Adds a backup channel under a fresh uid, with an empty string as the third argument. On
     * success the returned keys are shown as a DisplayBackupCodes event; on failure the server
     * message is shown as a toast.
     */
    private fun requestBackupCodes() {
        coroutineHelper.launchOnMain {
            val backupTwoFactorAddParams = TwoFactorAddApiParams(
                generateChannelUid(),
                Authentication.TwoFactorChannelType.TWO_FA_CT_BACKUP,
                ""
            )

            val result = coroutineHelper.ioContext {
                twoFactorAddApi.twoFactorAdd(backupTwoFactorAddParams)
            }

            when (result) {
                is TwoFactorAddApiResult.Success -> {
                    // Each backup key's bytes are decoded as UTF-8 text, the Kotlin
                    // String(ByteArray) default.
                    val codesList = result.backupKeyList.map { String(it.toByteArray()) }
                    viewEvent(TwoFactorViewEvent.DisplayBackupCodes(codesList))
                }
                is TwoFactorAddApiResult.Failure -> {
                    displayToast(ApiExts.messageProp(result.errorJson))
                }
            }
        }
    }

    /**
     * Sign-in path: shows the progress bar before launching and hides it once the call returns.
     * Success navigates with the new encrypted login token; failure goes to
     * validateTwoFactorCodeFailure.
     */
    private fun validateTwoFactorCode(value: String, expirationDays: Int) {
        if (validate2faJob?.isActive == true) {
            return
        }
        showProgressBar()
        validate2faJob = coroutineHelper.launchOnMain {
            // Null only for setup params; submitTotp sends only sign-in here, so this throw marks
            // a call from the wrong use case.
            val encryptedLoginToken = getEncryptedLoginToken()
                ?: throw IllegalStateException("encryptedLoginToken only available for 2fa-auth")

            val channelUid = twoFactorMethodParams.twoFactorChannelInfo.channelUid
            // Unlike the setup path, the code is passed as a String here, and a null channel uid
            // stays null through the safe call.
            val result = coroutineHelper.ioContext {
                twoFactorValidateApi.validateTwoFactor(
                    value,
                    expirationDays,
                    encryptedLoginToken,
                    twoFactorChannel().toTwoFactorValueType(),
                    channelUid?.toByteArray()
                )
            }
            hideProgressBar()
            when (result) {
                is TwoFactorValidateApiResult.Success -> {
                    sendTwoFactorValidationSuccess(result.encryptedLoginToken)
                }
                is TwoFactorValidateApiResult.Failure -> {
                    validateTwoFactorCodeFailure(result)
                }
            }
        }
    }

    /**
     * The server message is always shown. Only login_token_expired also closes the screen with a
     * Failure result; other errors leave the user on the screen to try again.
     */
    private fun validateTwoFactorCodeFailure(failure: TwoFactorValidateApiResult.Failure) {
        displayToast(ApiExts.messageProp(failure.errorJson))
        if (isLoginTokenExpired(failure)) {
            val errorResponse = TwoFactorActivityResult.Failure(failure.errorJson)
            navigateTo(
                TwoFactorNavigationEvent.TwoFactorValidated(
                    errorResponse
                )
            )
        }
    }

    /**
     * Shows progress, unlike the silent automatic push; for channels without a push type nothing
     * is sent and the bar is hidden again.
     */
    fun resendCode() {
        sendTwoFactorPush(displayProgressBar = true)
    }

    /**
     * Example: RSA gives a text keyboard, a visible image and a hidden neutral button; SMS gives a
     * phone keyboard, no image and a visible neutral button.
     */
    private fun getViewStateForChannel(channel: Authentication.TwoFactorChannelType): TwoFactorViewState {
        return TwoFactorViewState(
            showProgressBar = false,
            totpChannelMessage = totpMessage(channel),
            totpNeutralButtonVisible = totpNeutralButtonVisible(channel),
            imageTwoFactorVisible = isImageTwoFactorVisible(channel),
            totpFieldInputType = totpInputType(channel)
        )
    }

    private fun totpInputType(channelType: Authentication.TwoFactorChannelType): Int =
        if (channelType == Authentication.TwoFactorChannelType.TWO_FA_CT_RSA) {
            rsaInputType
        } else {
            phoneInputType
        }

    private fun isImageTwoFactorVisible(channelType: Authentication.TwoFactorChannelType): Boolean =
        channelType == Authentication.TwoFactorChannelType.TWO_FA_CT_RSA

    /**
     * Visible for every channel except TOTP, DNA and RSA, so SMS and DUO show it.
     */
    private fun totpNeutralButtonVisible(channelType: Authentication.TwoFactorChannelType): Boolean =
            channelType != Authentication.TwoFactorChannelType.TWO_FA_CT_TOTP
                    && channelType != Authentication.TwoFactorChannelType.TWO_FA_CT_DNA
                    && channelType != Authentication.TwoFactorChannelType.TWO_FA_CT_RSA

    /**
     * Channels not listed, such as DUO, fall back to the generic description.
     */
    private fun totpMessage(channelType: Authentication.TwoFactorChannelType) : String {
        return getString(when (channelType) {
            Authentication.TwoFactorChannelType.TWO_FA_CT_TOTP -> R.string.two_factor_channel_google
            Authentication.TwoFactorChannelType.TWO_FA_CT_SMS -> R.string.two_factor_channel_sms
            Authentication.TwoFactorChannelType.TWO_FA_CT_RSA -> R.string.two_factor_channel_rsa
            Authentication.TwoFactorChannelType.TWO_FA_CT_DNA -> R.string.two_factor_channel_push
            else -> R.string.two_factor_desc
        })
    }

    private fun displayToast(message: String) {
        viewEvent(TwoFactorViewEvent.ToastMessage(message))
    }

    private fun getString(resId: Int): String = resourceProvider.getString(resId)

    private fun twoFactorChannel(): Authentication.TwoFactorChannelType =
            twoFactorMethodParams.twoFactorChannelInfo.channelType

    /**
     * Carries the token returned by the server, not the one sent in.
     */
    private fun sendTwoFactorValidationSuccess(encryptedLoginToken: ByteArray) {
        val result = TwoFactorActivityResult.Success(encryptedLoginToken)
        navigateTo(TwoFactorNavigationEvent.TwoFactorValidated(result))
    }

    private fun showProgressBar() {
        // copy keeps every other field, so toggling progress leaves message and input type alone.
        _viewState.value = _viewState.value?.copy(showProgressBar = true)
    }

    private fun hideProgressBar() {
        _viewState.value = _viewState.value?.copy(showProgressBar = false)
    }

    /**
     * Sends a push only for channels that getTwoFactorPushType maps. The progress bar is hidden
     * only if this call showed it. Success is silent; failure shows a toast and may close the
     * screen.
     */
    private fun sendTwoFactorPush(displayProgressBar: Boolean = false) {
        if (sendTwoFactorPushJob?.isActive == true) {
            return
        }

        if (displayProgressBar) {
            showProgressBar()
        }

        sendTwoFactorPushJob = coroutineHelper.launchOnMain {
            // Null means the channel has no push; the coroutine ends here and no login token is
            // read.
            val twoFactorPushType = getTwoFactorPushType() ?: run {
                if (displayProgressBar) {
                    hideProgressBar()
                }
                return@launchOnMain
            }

            val encryptedLoginToken = getEncryptedLoginToken()
                ?: throw IllegalStateException("encryptedLoginToken only available for 2fa-auth")

            val channelUid = twoFactorMethodParams.twoFactorChannelInfo.channelUid
            val result = coroutineHelper.ioContext {
                twoFactorSendPushApi.sendTwoFactorPush(
                    twoFactorPushType,
                    encryptedLoginToken,
                    channelUid?.toByteArray(),
                    null
                )
            }

            if (displayProgressBar) {
                hideProgressBar()
            }

            if (result is TwoFactorSendPushResult.Failure) {
                twoFactorSendPushResultFailure(result)
            }
        }
    }

    /**
     * Only SMS maps to a push type; every other channel gives null.
     */
    private fun getTwoFactorPushType(): TwoFactorPushType? {
        val twoFactorChannelInfo = twoFactorMethodParams.twoFactorChannelInfo

        return when (twoFactorChannelInfo.channelType) {
            Authentication.TwoFactorChannelType.TWO_FA_CT_SMS -> {
                Authentication.TwoFactorPushType.TWO_FA_PUSH_SMS
            }
            else -> null
        }
    }

    /**
     * Same handling as a validation failure: always a toast, and the screen closes only for an
     * expired login token.
     */
    private fun twoFactorSendPushResultFailure(result: TwoFactorSendPushResult.Failure) {
        displayToast(ApiExts.messageProp(result.errorJson))
        if (isLoginTokenExpired(result)) {
            loginTokenExpired(result.errorJson)
        }
    }

    private fun loginTokenExpired(errorJson: JSONObject) {
        val error = TwoFactorActivityResult.Failure(errorJson)
        navigateTo(
            TwoFactorNavigationEvent.TwoFactorValidated(
                error
            )
        )
    }

    private fun navigateTo(navEvent: TwoFactorNavigationEvent) {
        _navEvents.value = ViewEvent(navEvent)
    }

    /**
     * Two overloads exist because the validate and push Failure types differ; both compare the
     * error property with login_token_expired.
     */
    private fun isLoginTokenExpired(failure: TwoFactorValidateApiResult.Failure) = ApiExts.errorProp(failure.errorJson) == login_token_expired

    private fun isLoginTokenExpired(result: TwoFactorSendPushResult.Failure): Boolean {
        return ApiExts.errorProp(result.errorJson) == login_token_expired
    }

    /**
     * A lateinit var can't be smart-cast, so each branch casts explicitly.
     */
    private fun getEncryptedLoginToken() : ByteArray? =
            when (twoFactorMethodParams) {
                is TwoFactorAuth -> {
                    val twoFactorAuth = twoFactorMethodParams as TwoFactorAuth
                    twoFactorAuth.encryptedLoginToken
                }
                is TwoFactorSetup -> {
                    // TwoFactorSetup doesn't have an encrypted login token.
                    null
                }
            }

    /**
     * The when has no else branch, so TwoFactorAuth and TwoFactorSetup are the only subtypes it
     * must cover.
     */
    private fun useCase(): TwoFactorUseCase {
        return when (twoFactorMethodParams) {
            is TwoFactorAuth -> TwoFactorUseCase.TwoFactorAuth
            is TwoFactorSetup -> TwoFactorUseCase.TwoFactorSetup
        }
    }

    /**
     * Sign-in caps the menu at the channel's maxExpiration. Setup calls the helper without a cap.
     */
    fun getTwoFactorExpirationMenuItems() : List<TwoFactorExpirationMenuItem> {
        val twoFactorMenuItems: List<TwoFactorExpirationMenuItem>

        if (twoFactorMethodParams is TwoFactorAuth) {
            val twoFactorAuth = twoFactorMethodParams as TwoFactorAuth
            val maxExpiration = twoFactorAuth.twoFactorChannelInfo.maxExpiration
            twoFactorMenuItems = twoFactorExpirationMenuHelper.getTwoFactorExpirationMenuItems(
                maxExpiration,
                Require2FaEveryXHourOrDays
            )
        } else {
            // TwoFactorSetup has no channel max expiration to pass.
            twoFactorMenuItems = twoFactorExpirationMenuHelper.getTwoFactorExpirationMenuItems(
                Require2FaEveryXHourOrDays
            )
        }

        return twoFactorMenuItems
    }

    /**
     * Any result other than Success gives an empty list, so a failed list quietly skips deletion.
     */
    private suspend fun getEnabledTwoFactorChannels() : List<TwoFactorChannelInfo> {
        val twoFactorListApiResult = coroutineHelper.ioContext {
            twoFactorListApi.getTwoFactorList()
        }
        return when (twoFactorListApiResult) {
            is TwoFactorListApiResult.Success -> {
                twoFactorListApiResult.twoFactorChannelData
            }
            else -> {
                listOf()
            }
        }
    }

    /**
     * Keeps channels for which isSecurityKeyChannel is true and deletes every other listed channel
     * one at a time. Delete results are not checked.
     */
    private suspend fun deleteNonSecurityKeyTwoFactorChannels(twoFactorChannels: List<TwoFactorChannelInfo>) {
        val nonSecurityKeyTwoFactorChannels = twoFactorChannels
            .filter { it.isSecurityKeyChannel().not() }

        if (nonSecurityKeyTwoFactorChannels.isEmpty()) {
            // Nothing to delete
            return
        }
        nonSecurityKeyTwoFactorChannels
            .forEach { twoFactorChannelInfo ->
                coroutineHelper.ioContext {
                    twoFactorDeleteApi.deleteTwoFactor(
                        twoFactorChannelInfo.channelUid.toByteArray()
                    )
                }
            }
    }

    private fun generateChannelUid() =
            TwoFactorUtils.generateChannelUid()

    private fun viewEvent(viewEvent: TwoFactorViewEvent) {
        _viewEvents.value = ViewEvent(viewEvent)
    }

    /**
     * Returns the stored days only if they match a TwoFactorExpiration entry other than Invalid.
     * Any other stored value falls back to ExpireForEveryLogin's days.
     */
    fun getPreselectedDeviceTokenExpireDays() : Int {
        val deviceTokenExpireDays: Int = appAuthenticationParams.deviceTokenExpireDays
        return if ((deviceTokenExpireDays.isValidExpirationDays))
            appAuthenticationParams.deviceTokenExpireDays
        else
            TwoFactorExpiration.ExpireForEveryLogin.deviceTokenExpireDays
    }

}

/**
 * Builds the set on every access. Invalid is removed first, so its days value counts as valid only
 * if another entry shares it.
 */
private val Int.isValidExpirationDays: Boolean
    get() = TwoFactorExpiration
        .values()
        .filter { it != TwoFactorExpiration.Invalid }
        .map{ it.deviceTokenExpireDays }
        .toSet().contains(this)

/**
 * Maps a channel type to the code type the validate APIs expect. BACKUP and KEEPER have no code
 * type here and map to UNRECOGNIZED. The when is exhaustive over the enum, so a new channel type
 * must be added here.
 */
internal fun TwoFactorChannelType.toTwoFactorValueType(): Authentication.TwoFactorValueType {
    return when (this) {
        TwoFactorChannelType.TWO_FA_CT_NONE -> Authentication.TwoFactorValueType.TWO_FA_CODE_NONE
        TwoFactorChannelType.TWO_FA_CT_TOTP -> Authentication.TwoFactorValueType.TWO_FA_CODE_TOTP
        TwoFactorChannelType.TWO_FA_CT_SMS -> Authentication.TwoFactorValueType.TWO_FA_CODE_SMS
        TwoFactorChannelType.TWO_FA_CT_DUO -> Authentication.TwoFactorValueType.TWO_FA_CODE_DUO
        TwoFactorChannelType.TWO_FA_CT_RSA -> Authentication.TwoFactorValueType.TWO_FA_CODE_RSA
        TwoFactorChannelType.TWO_FA_CT_BACKUP -> Authentication.TwoFactorValueType.UNRECOGNIZED
        TwoFactorChannelType.TWO_FA_CT_U2F -> Authentication.TwoFactorValueType.TWO_FA_RESP_U2F
        TwoFactorChannelType.TWO_FA_CT_WEBAUTHN -> Authentication.TwoFactorValueType.TWO_FA_RESP_WEBAUTHN
        TwoFactorChannelType.TWO_FA_CT_KEEPER -> Authentication.TwoFactorValueType.UNRECOGNIZED
        TwoFactorChannelType.TWO_FA_CT_DNA -> Authentication.TwoFactorValueType.TWO_FA_CODE_DNA
        TwoFactorChannelType.UNRECOGNIZED -> Authentication.TwoFactorValueType.UNRECOGNIZED
    }
}
