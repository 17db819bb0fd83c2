package com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.peldenia.android_apps.keeper.servicecallapi.twofactoradd.TwoFactorAddApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorduostatus.TwoFactorDuoStatusApi
import com.peldenia.android_apps.keeper.twofactorimpl.R
import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType
import com.peldenia.android_apps.keeper.twofactorimpl.utils.isRsa
import com.peldenia.android_apps.keeper.twofactorimpl.utils.isSms
import com.veltalix.proto.Authentication
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlin.text.Charsets

class TwoFactorSettingsViewModel(
    application: Application,
) : AndroidViewModel(application) {
    companion object {
        private val TAG = TwoFactorSettingsViewModel::class.java.simpleName
    }


    private var channelUid: ByteArray? = null

    private var setTwoFactorAuthJob: Job? = null
    private val appAuthenticationParams: AppAuthenticationParams
    private val twoFactorDuoStatusApi: TwoFactorDuoStatusApi
    private val coroutineHelper: CoroutineHelper


    private suspend fun checkDuoStatus(): TwoFactorDuoStatusApi.TwoFactorDuoStatusApiResult {
        return coroutineHelper.ioContext {
            twoFactorDuoStatusApi.getTwoFactorDuoStatus()
        }
    }

    private fun addTwoFactorMethod(
        channelName: String,
        channelValue: String,
        channelType: Authentication.TwoFactorChannelType,
        channelUid: ByteArray?,
    ) {
        // Add and validate share one job field, so a second request while either is running is
        // dropped silently instead of queued.
        setTwoFactorAuthJob?.let {
            if (it.isActive) {
                return
            }
        }

        setSaveButtonState(false)

        showProgressBar()
        setTwoFactorAuthJob = coroutineHelper.launchOnMain {
            // Set before the add call and cleared only after a successful validation, so a failed
            // add or validate leaves it true.
            appAuthenticationParams.setTwoFactorRegistrationInProgress(true)
            // Only SMS sends channelValue as the phone number; every other type sends null.
            val phoneNo = channelType.takeIf { it.isSms() }?.let { channelValue }
            // For RSA, channelValue is used as the channel name in place of channelName.
            val channelName = channelType.takeIf { it.isRsa() }?.let { channelValue } ?: channelName
            val twoFactorAddApiParams = TwoFactorAddApi.TwoFactorAddApiParams(channelUid, channelType, channelName, phoneNo)
            val addTwoFactorMethodResult = coroutineHelper.ioContext {
                twoFactorAddApiResponse(twoFactorAddApiParams)
            }

            // The progress bar stays up for a further 300 ms after the response, whatever the
            // result.
            delay(300)
            hideProgressBar()
            setSaveButtonState(true)

            when (addTwoFactorMethodResult) {
                is TwoFactorAddApi.TwoFactorAddApiResult.Failure -> {
                    displayErrorDialog(
                        message = ApiExts.messageProp(addTwoFactorMethodResult.errorJson)
                    )
                }
                is TwoFactorAddApi.TwoFactorAddApiResult.Success -> {
                    when (channelType) {
                        Authentication.TwoFactorChannelType.TWO_FA_CT_TOTP -> {
                            processNeedTotpForGoogleAuth(addTwoFactorMethodResult.challenge)
                        }
                        Authentication.TwoFactorChannelType.TWO_FA_CT_SMS -> {
                            processNeedTotpForSms()
                        }
                        Authentication.TwoFactorChannelType.TWO_FA_CT_DNA -> {
                            processNeedTotpForPush(addTwoFactorMethodResult)
                        }
                        Authentication.TwoFactorChannelType.TWO_FA_CT_RSA -> {
                            processNeedTotpForRsa()
                        }
                        else -> {
                            // Any channel type other than TOTP, SMS, DNA or RSA throws
                            // IllegalStateException inside the coroutine.
                            error("unexpected channelType '$channelType'")
                        }
                    }
                }
            }
        }
    }


    private fun isRsa(twoFactorAuthenticationType: TwoFactorAuthenticationType) = twoFactorAuthenticationType == TwoFactorAuthenticationType.RSA

    private fun validateTwoFactorMethod(
        value: ByteArray,
        deviceTokenExpireDays: Int,
        twoFactorValueType: Authentication.TwoFactorValueType,
        channelUid: ByteArray?,
    ) {
        setTwoFactorAuthJob?.let {
            if (it.isActive) {
                return
            }
        }

        setSaveButtonState(false)
        showProgressBar()
        setTwoFactorAuthJob = coroutineHelper.launchOnMain {
            // Snapshot the enabled channels before validating; the non-security-key ones are removed on success.
            val currentTwoFactorChannels = getEnabledTwoFactorChannels()

            val twoFactorAddValidateParams = TwoFactorAddValidateApi.TwoFactorAddValidateParams(
                value,
                deviceTokenExpireDays,
                twoFactorValueType,
                channelUid
            )
            val twoFactorValidateResult = coroutineHelper.ioContext {
                twoFactorAddValidateApiResponse(twoFactorAddValidateParams)
            }

            if (twoFactorValidateResult is TwoFactorAddValidateApi.TwoFactorAddValidateApiResult.Success) {
                // Runs before the registration flag is cleared and before backup codes are
                // requested.
                deleteNonSecurityKeyTwoFactorChannels(currentTwoFactorChannels)

                appAuthenticationParams.setTwoFactorRegistrationInProgress(false)
                // On success the progress bar is left showing and the save button disabled;
                // requestBackupCodes hides and re-enables them.
                requestBackupCodes()
            } else if (twoFactorValidateResult is TwoFactorAddValidateApi.TwoFactorAddValidateApiResult.Failure) {
                delay(300)
                hideProgressBar()
                setSaveButtonState(true)

                // An RSA failure can ask for a further prompt; only otherwise is the error message
                // shown.
                if (needsNextRSAPrompt(twoFactorValidateResult)) {
                    processNextRsaPrompt(twoFactorValidateResult)
                } else {
                    displayErrorDialog(
                        message = ApiExts.messageProp(twoFactorValidateResult.errorJson)
                    )
                }
            }
        }
    }

    private fun requestBackupCodes() {
        // This job is not stored in setTwoFactorAuthJob, so the active-job guards do not block new
        // requests while it runs.
        coroutineHelper.launchOnMain {
            val twoFactorAddApiParams = TwoFactorAddApi.TwoFactorAddApiParams(
                generateChannelUid(),
                Authentication.TwoFactorChannelType.TWO_FA_CT_BACKUP,
                ""
            )
            val twoFactorBackupResult = coroutineHelper.ioContext {
                twoFactorAddApiResponse(twoFactorAddApiParams)
            }

            delay(300)
            hideProgressBar()
            setSaveButtonState(true)

            // On failure the progress bar is hidden and nothing else is shown; no backup codes and
            // no error dialog.
            if (twoFactorBackupResult is TwoFactorAddApi.TwoFactorAddApiResult.Success) {
                // Each backup key's bytes are decoded as UTF-8 to build the codes shown to the
                // user.
                twoFactorBackupResult.backupKeyList.map { it.toByteArray().toString(Charsets.UTF_8) }.let {
                    viewEvent(TwoFactorSettingsViewEvent.DisplayBackupCodes(it))
                }
            }
        }
    }

    private fun getTwoFactorMethodDisplay(
        twoFactorAuthenticationType: TwoFactorAuthenticationType,
    ): TwoFactorMethodDisplay = TwoFactorMethodDisplay(
        twoFactorAuthenticationType,
        getTwoFactorTypeDisplayValue(
            twoFactorAuthenticationType
        )
    )

    private fun processNeedTotpForRsa() {
        updateViewState(
            TwoFactorSettingsViewStateChange.DisplayForRsa(
                getTwoFactorMethodDisplay(TwoFactorAuthenticationType.RSA),
                true,
                true,
                getString(R.string.two_factor_channel_rsa),
                shouldSaveButtonBeEnabled(),
            )
        )
    }


    private fun processNeedTotpForPush(twoFactorAuthResult: TwoFactorAddApi.TwoFactorAddApiResult.Success) {
        val challenge = twoFactorAuthResult.challenge

        // An empty or whitespace-only challenge counts as a failed on-device test.
        if (challenge.isBlank()) {
            testOnDeviceTwoFactorFailed()
        } else {
            // The challenge is stored as the TOTP secret before the wear preference handler runs.
            appAuthenticationParams.setTotpSecretKey(challenge)
            onWearPreferenceSelected()
        }
    }
}
