/*
 * Runs the on-device two-factor screen in one of two modes, auth or setup, picked from
 * twoFactorMethodParams, which must be assigned before any other call. In auth mode, resume sends
 * one push, and a later broadcast carrying a code or an encrypted login token either validates the
 * code with the server or navigates straight on. In setup mode, resume asks the view to await a
 * TOTP, and twoFactorAddValidate checks the passcode, deletes the old non-security-key channels,
 * clears the registration flag and then fetches backup codes. Results reach the UI through two
 * LiveData streams: view events for toasts, the TOTP prompt and backup codes, and navigation
 * events for leaving the screen.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.dna

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorActivityReference.Companion.TwoFactorUseCase
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.servicecallapi.twofactoradd.TwoFactorAddApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactoradd.TwoFactorAddApi.TwoFactorAddApiParams
import com.peldenia.android_apps.keeper.servicecallapi.twofactoradd.TwoFactorAddApi.TwoFactorAddApiResult
import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi.TwoFactorAddValidateApiResult
import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi.TwoFactorAddValidateParams
import com.peldenia.android_apps.keeper.servicecallapi.twofactordelete.TwoFactorDeleteApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorpush.TwoFactorSendPushApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorvalidate.TwoFactorValidateApi
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorActivityResult
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorExpiration
import com.peldenia.android_apps.keeper.twofactorimpl.domain.TwoFactorMethodParams
import com.peldenia.android_apps.keeper.twofactorimpl.domain.TwoFactorMethodParams.TwoFactorAuth
import com.peldenia.android_apps.keeper.twofactorimpl.domain.TwoFactorMethodParams.TwoFactorSetup
import com.peldenia.android_apps.keeper.twofactorimpl.utils.isDna
import com.peldenia.android_apps.keeper.twofactorimpl.utils.isSecurityKeyChannel
import com.peldenia.android_apps.keeper.twofactorimpl.utils.TwoFactorUtils
import com.veltalix.proto.Authentication
import com.veltalix.proto.Authentication.TwoFactorChannelType
import com.veltalix.proto.Authentication.TwoFactorValueType.TWO_FA_CODE_DNA
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.Job
import org.json.JSONObject

class TwoFactorOnDeviceViewModel @Inject constructor(
    private val twoFactorSendPushApi: TwoFactorSendPushApi,
    private val twoFactorValidateApi: TwoFactorValidateApi,
    private val appAuthenticationParams: AppAuthenticationParams,
    private val twoFactorAddValidateApi: TwoFactorAddValidateApi,
    private val twoFactorListApi: TwoFactorListApi,
    private val twoFactorDeleteApi: TwoFactorDeleteApi,
    private val twoFactorAddApi: TwoFactorAddApi,
    contextProvider: CoroutineContextProvider): ViewModel() {

    /**
     * Every launch in this class goes through this helper, which is built over viewModelScope.
     */
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    private var sendTwoFactorPush: Job? = null
    /**
     * Shared by validateTwoFactorCode and twoFactorAddValidate, so an active validation started by
     * either one makes the other return without doing anything.
     */
    private var validate2faJob: Job? = null

    /**
     * Set to true before the push is launched, so resume sends at most one initial push per
     * ViewModel instance, even if that push fails.
     */
    private val initialPushSent = AtomicBoolean(false)
    /**
     * useCase, encryptedLoginToken and isDnaTwoFactorSetup all read this, so calling resume,
     * receivedTotpBroadcast or twoFactorAddValidate before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var twoFactorMethodParams: TwoFactorMethodParams

    /**
     * Both streams are written with value, which LiveData requires to happen on the main thread.
     */
    private val _viewEvents = MutableLiveData<ViewEvent<TwoFactorOnDeviceViewEvent>>()
    fun viewEvents(): LiveData<ViewEvent<TwoFactorOnDeviceViewEvent>> = _viewEvents

    private val _navEvents = MutableLiveData<ViewEvent<TwoFactorOnDeviceNavigationEvent>>()
    fun navigationEvents(): LiveData<ViewEvent<TwoFactorOnDeviceNavigationEvent>> = _navEvents

    /**
     * At most one branch runs: isDnaTwoFactorSetup is false in auth mode, and
     * initialPushNeedsToBeSent is false in setup mode.
     */
    fun resume() {
        if(isDnaTwoFactorSetup()) {
            triggerAwaitingTotp()
        }

        if(initialPushNeedsToBeSent()) {
            sendTwoFactorPush()
        }
    }

    /**
     * In auth mode the extras are checked in order: a non-blank "pt" code is validated even if a
     * token is also present, a token alone navigates as validated, and neither one navigates as
     * denied. In setup mode the broadcast is ignored.
     */
    fun receivedTotpBroadcast(intent: Intent) {
        val notices = intent.getStringExtra("pt")
        val encryptedLoginToken: ByteArray? = intent.getByteArrayExtra("encryptedLoginToken")
        when(useCase) {
            TwoFactorActivityReference.Companion.TwoFactorUseCase.TwoFactorAuth -> when {
                !notices.isNullOrBlank() -> {
                    validateTwoFactorCode(notices, getOrSetupDeviceTokenExpireDays() )
                }
                encryptedLoginToken != null -> {
                    sendTwoFactorValidated(encryptedLoginToken)
                }
                else -> {
                    sendVerificationDenied()
                }
            }
            else -> {

            }
        }
    }

    /**
     * Emits only a navigation event and does not cancel sendTwoFactorPush or validate2faJob.
     */
    fun onDeviceTimeout() {
        _navEvents.value = ViewEvent(TwoFactorOnDeviceNavigationEvent.OnDeviceTimeoutOccurred)
    }

    private fun initialPushNeedsToBeSent(): Boolean =
        (useCase == TwoFactorActivityReference.Companion.TwoFactorUseCase.TwoFactorAuth) &&
         initialPushSent.compareAndSet(false, true)

    private fun sendTwoFactorPush() {
        // A second call while a push is still in flight returns here instead of launching a
        // duplicate.
        sendTwoFactorPush?.let {
            if(it.isActive) {
                return
            }
        }

        sendTwoFactorPush = coroutineHelper.launchOnMain {
            // The throw happens inside the launched coroutine, so its cost is the job failing, not
            // resume. It is reached when the params are not TwoFactorAuth or when their token is
            // null.
            val encryptedToken = encryptedLoginToken
                ?: throw IllegalStateException("encryptedLoginToken only available for 2fa-auth")

            val result = coroutineHelper.ioContext {
                twoFactorSendPushApi.sendTwoFactorPush(
                    Authentication.TwoFactorPushType.TWO_FA_PUSH_DNA, encryptedToken, null, null
                )
            }
        }
    }

    /**
     * The expiration days are passed through to the server together with the code and the current
     * encrypted token.
     */
    private fun validateTwoFactorCode(code: String, expirationDays: Int) {
        validate2faJob?.let {
            if (it.isActive) { return }
        }

        validate2faJob = coroutineHelper.launchOnMain {
            val encryptedToken = encryptedLoginToken
                ?: throw IllegalStateException("encryptedLoginToken only available for 2fa-auth")

            val result = coroutineHelper.ioContext {
                twoFactorValidateApi.validateTwoFactor(
                    code, expirationDays, encryptedToken,
                    Authentication.TwoFactorValueType.TWO_FA_CODE_DNA
                )
            }

            if(result is TwoFactorValidateApi.TwoFactorValidateApiResult.Success) {
                // Navigation uses the token returned by the server, not the token the request was
                // made with.
                sendTwoFactorValidated(result.encryptedLoginToken)
            }
            else if (result is TwoFactorValidateApi.TwoFactorValidateApiResult.Failure) {
                // Any other result type falls through both branches and nothing is shown.
                displayToast(result.errorJson.optMessage())
            }
        }
    }

    /**
     * On first use this stores NeverExpire's value, so later calls read it back from
     * appAuthenticationParams through the first branch.
     */
    private fun getOrSetupDeviceTokenExpireDays(): Int =
        if (appAuthenticationParams.isDeviceTokenExpireDaysSet) {
            appAuthenticationParams.deviceTokenExpireDays
        } else {
            appAuthenticationParams.setDeviceTokenExpireDays(TwoFactorExpiration.NeverExpire.deviceTokenExpireDays)
            TwoFactorExpiration.NeverExpire.deviceTokenExpireDays
        }

    /**
     * The when has no else, so TwoFactorAuth and TwoFactorSetup cover every TwoFactorMethodParams
     * and adding a subtype fails to compile here.
     */
    private val useCase: TwoFactorActivityReference.Companion.TwoFactorUseCase get() {
        return when(twoFactorMethodParams) {
            is TwoFactorAuth -> TwoFactorUseCase.TwoFactorAuth
            is TwoFactorSetup -> TwoFactorUseCase.TwoFactorSetup
        }
    }

    /**
     * Returns null for every setup-mode request, which is what the throws in the launched jobs
     * guard against.
     */
    private val encryptedLoginToken get() = when(twoFactorMethodParams) {
        is TwoFactorAuth -> (twoFactorMethodParams as? TwoFactorAuth)?.encryptedLoginToken
        is TwoFactorSetup -> null
    }

    private fun sendTwoFactorValidated(encryptedLoginToken: ByteArray) {
        val result = TwoFactorActivityResult.Success(encryptedLoginToken)
        _navEvents.value = ViewEvent(TwoFactorOnDeviceNavigationEvent.TwoFactorValidated(result))
    }

    private fun sendVerificationDenied() {
        _navEvents.value = ViewEvent(TwoFactorOnDeviceNavigationEvent.OnDeviceVerificationDenied)
    }

    private fun displayToast(message: String) {
        viewEvent(TwoFactorOnDeviceViewEvent.ToastMessage(message))
    }

    /**
     * org.json's optString returns an empty string when "message" is absent, so the toast may be
     * blank.
     */
    private fun JSONObject.optMessage() = optString("message")

    private fun triggerAwaitingTotp() {
        viewEvent(TwoFactorOnDeviceViewEvent.TriggerAwaitingTotp)
    }

    /**
     * A null or blank passcode navigates as denied with no server call. The params are built
     * before the job check, so an active validation discards them.
     */
    fun twoFactorAddValidate(passcode: String?) {
        if(passcode.isNullOrBlank()) {
            sendVerificationDenied()
            return
        }

        val twoFactorChannelInfo = twoFactorMethodParams.twoFactorChannelInfo

        val twoFactorAddValidateParams = TwoFactorAddValidateParams(
            value = passcode.toByteArray(),
            expirationDays = appAuthenticationParams.deviceTokenExpireDays,
            twoFactorValueType = TWO_FA_CODE_DNA,
            channelUid = twoFactorChannelInfo.channelUid.toByteArray()
        )

        validate2faJob?.let {
            if(it.isActive) { return }
        }

        validate2faJob = coroutineHelper.launchOnMain {
            // The channel list is taken before add-validate runs. On success, deletion works from
            // this snapshot, not from a fresh list.
            val enabledTwoFactorChannels = getEnabledTwoFactorChannels()

            val result = coroutineHelper.ioContext {
                twoFactorAddValidateApi.twoFactorAddValidate(twoFactorAddValidateParams)
            }

            // The order matters: old channels are removed and the registration flag is cleared
            // before backup codes are requested. If the delete step throws, the flag and the
            // backup codes are both skipped.
            if(result is TwoFactorAddValidateApiResult.Success) {
                deleteNonSecurityKeyTwoFactorChannels(enabledTwoFactorChannels)
                appAuthenticationParams.setTwoFactorRegistrationInProgress(false)
                requestBackupCodes()
            }
            else if (result is TwoFactorAddValidateApiResult.Failure) {
                displayToast(result.errorJson.optMessage())
            }
        }
    }

    /**
     * Not stored in any job field, so repeated calls are not deduplicated. A non-success result
     * emits nothing.
     */
    private fun requestBackupCodes() {
        coroutineHelper.launchOnMain {
            val params = TwoFactorAddApiParams(
                channelUid = generateChannelUid(),
                channelType = TwoFactorChannelType.TWO_FA_CT_BACKUP,
                channelName = ""
            )

            val result = coroutineHelper.ioContext { twoFactorAddApi.twoFactorAdd(params) }

            if(result is TwoFactorAddApiResult.Success) {
                // Each backup key's bytes become a String through the platform default charset,
                // which is UTF-8 on Android.
                val codes = result.backupKeyList.map { String(it.toByteArray()) }
                viewEvent(TwoFactorOnDeviceViewEvent.DisplayBackupCodes(codes))
            }
        }
    }

    /**
     * True only in setup mode, and only when the channel being set up passes isDna.
     */
    private fun isDnaTwoFactorSetup(): Boolean = when(twoFactorMethodParams) {
        is TwoFactorAuth -> false
        is TwoFactorSetup -> twoFactorMethodParams.twoFactorChannelInfo.isDna()
    }

    private suspend fun getEnabledTwoFactorChannels(): List<Authentication.TwoFactorChannelInfo> {

        val twoFactorListApiResult = coroutineHelper.ioContext {
            twoFactorListApi.getTwoFactorList() }

        // A failed list call yields an empty list, which makes
        // deleteNonSecurityKeyTwoFactorChannels return at once, so old channels remain after
        // setup.
        return if(twoFactorListApiResult is TwoFactorListApi.TwoFactorListApiResult.Success) {
            twoFactorListApiResult.twoFactorChannelData
        } else {
            emptyList()
        }
    }

    /**
     * Deletes run one after another, each on the IO context, and their results are ignored. One
     * delete that throws stops the rest, because it propagates to the calling job.
     */
    private suspend fun deleteNonSecurityKeyTwoFactorChannels(
        twoFactorChannels: List<Authentication.TwoFactorChannelInfo>) {
        val channelsToDelete = twoFactorChannels.filterNot { it.isSecurityKeyChannel() }

        if (channelsToDelete.isEmpty()) return

        channelsToDelete.forEach {
            coroutineHelper.ioContext {
                twoFactorDeleteApi.deleteTwoFactor(it.channelUid.toByteArray())
            }
        }
    }

    /**
     * Each call produces a fresh UID for the backup channel's add request.
     */
    private fun generateChannelUid() = TwoFactorUtils.generateChannelUid()

    /**
     * Wraps the event in ViewEvent so every view-event emission goes through one place.
     */
    private fun viewEvent(viewEvent: TwoFactorOnDeviceViewEvent) {
        _viewEvents.value = ViewEvent(viewEvent)
    }

    companion object {
        private const val TAG = "TwoFactorOnDeviceViewModel"
    }
}
