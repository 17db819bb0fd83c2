package com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.peldenia.android_apps.keeper.common.twoFactor.dialcode.dialCodeMapByDialCode
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.PhoneUtil
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.servicecallapi.extensions.errorProp
import com.peldenia.android_apps.keeper.servicecallapi.extensions.messageProp
import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.twofactorimpl.R
import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsOtpAuthHelper
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsServerDataHelper
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsServerDataParser
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsServerDataResult
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSmsInfo
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.google.protobuf.ByteString
import com.google.protobuf.ProtocolStringList
import com.veltalix.proto.Authentication
import kotlinx.coroutines.Job

class TwoFactorSettingsViewModel(application: Application) : AndroidViewModel(application) {

    private lateinit var coroutineHelper: CoroutineHelper
    private lateinit var twoFactorSettingsOtpAuthHelper: TwoFactorSettingsOtpAuthHelper
    private lateinit var appAuthenticationParams: AppAuthenticationParams
    private lateinit var twoFactorSettingsServerDataHelper: TwoFactorSettingsServerDataHelper
    private var latestTwoFactorServerData: TwoFactorSettingsServerDataParser.LatestTwoFactorServerData? = null

    private lateinit var channelUid: ByteArray
    private lateinit var serverDataParser: TwoFactorSettingsServerDataParser
    private var reloadAccountSummaryAndFinishJob: Job? = null
    private lateinit var settings: SettingsInterface
    private lateinit var viewState: LiveData<TwoFactorSettingsViewState>

    /**
     * If an authenticator app can take the otpauth intent, the secret is handed over through it
     * and neither the QR code nor the key is shown; otherwise both are displayed.
     */
    private fun processNeedTotpForGoogleAuth(secretKey: String) {
        val googleAuthIntent = twoFactorSettingsOtpAuthHelper.createOtpAuthIntent(secretKey)
        if (CoreUtils.canIntentBeHandled(getApplication(), googleAuthIntent)) {
            updateViewState(
                TwoFactorSettingsViewStateChange.DisplayForGoogleAuth(
                    getTwoFactorMethodDisplay(TwoFactorAuthenticationType.Google),
                    true,
                    false,
                    null,
                    "",
                    getString(R.string.two_factor_channel_google),
                    shouldSaveButtonBeEnabled()
                )
            )
            navigateTo(TwoFactorSettingsNavigationEvent.LaunchOtpAuthIntent(googleAuthIntent))
        } else {
            // No app can handle the otpauth intent, so show the QR code and the secret key instead
            coroutineHelper.launchOnMain {
                // The QR bitmap is built on the IO context; the view state is updated back on
                // main.
                val qrCodeBitmap = coroutineHelper.ioContext {
                    twoFactorSettingsOtpAuthHelper.qrCodeBitmap(secretKey)
                }
                updateViewState(
                    TwoFactorSettingsViewStateChange.DisplayForGoogleAuth(
                        getTwoFactorMethodDisplay(TwoFactorAuthenticationType.Google),
                        true,
                        true,
                        qrCodeBitmap,
                        secretKey,
                        getString(R.string.two_factor_channel_google),
                        shouldSaveButtonBeEnabled()
                    )
                )
            }
        }
    }

    private fun processNeedTotpForSms() {
        updateViewState(
            TwoFactorSettingsViewStateChange.DisplayForSms(
                getTwoFactorMethodDisplay(TwoFactorAuthenticationType.SMS),
                true,
                false,
                getString(R.string.two_factor_channel_sms),
                true,
                true
            )
        )
    }

    private fun onWearPreferenceSelected() {
        navigateTo(TwoFactorSettingsNavigationEvent.WearPreferenceSelected)
    }

    /**
     * Copies the protobuf string list into a plain list for addAllCapabilities.
     */
    private fun ProtocolStringList.toStringList(): List<String> {
        val list = mutableListOf<String>()
        for (capability in this) {
            list.add(capability)
        }
        return list
    }

    private fun handleDuoNeedsTotp(duoStatus: Authentication.TwoFactorDuoStatus, duoUid: ByteArray) {
        val duoInfo = Authentication.TwoFactorChannelInfo.newBuilder()
            .setPhoneNumber(duoStatus.phoneNumber)
            .addAllCapabilities(duoStatus.capabilitiesList.toStringList())
            .setChannelUid(ByteString.copyFrom(duoUid))
            .build()
        navigateTo(TwoFactorSettingsNavigationEvent.DuoPreferenceSelected(duoInfo))
    }

    private fun handleDuoEnrollment(duoStatus: Authentication.TwoFactorDuoStatus) {
        // Registration is no longer in progress once the user is sent to enroll with Duo.
        appAuthenticationParams.twoFactorRegistrationInProgress = false
        navigateTo(TwoFactorSettingsNavigationEvent.DuoEnrollmentRequired(
            duoStatus.enrollUrl,
            duoStatus.message)
        )
    }

    private fun testOnDeviceTwoFactorFailed() {
        // Turns off wearable two-factor in settings after the on-device test fails.
        settings.save("isWearableDeviceTwoFactorEnabled", false)
    }

    /**
     * Only errors whose code is in rsaNextPromptErrors lead to another RSA prompt.
     */
    private fun needsNextRSAPrompt(result: TwoFactorAddValidateApi.TwoFactorAddValidateApiResult.Failure): Boolean {
        return result.errorJson.errorProp() in rsaNextPromptErrors
    }

    /**
     * Fields are cleared on the current state object in place, which alone does not notify
     * observers; the state change at the end publishes them. If there is no state yet, the
     * in-place edits are skipped.
     */
    private fun processNextRsaPrompt(result: TwoFactorAddValidateApi.TwoFactorAddValidateApiResult.Failure) {
        val message = result.errorJson.messageProp()
        viewState.value?.rsaTokenValue = ""
        viewState.value?.rsaTokenHint = message
        viewEvent(TwoFactorSettingsViewEvent.DisplayRsaNextPromptDialog(message))
        updateViewState(TwoFactorSettingsViewStateChange.DisplayForRsaNextPrompt(message))
    }

    private fun reloadAccountSummaryAndFinish() {
        // A reload is already running
        if (reloadAccountSummaryAndFinishJob?.isActive == true) return
        // The job is kept so the guard above drops repeat calls until this reload ends; the
        // progress bar is hidden before branching, so it also goes away when the fetch fails.
        reloadAccountSummaryAndFinishJob = coroutineHelper.launchOnMain {
            showProgressBar()
            val serverDataResult = getTwoFactorSettingsServerData()
            hideProgressBar()
            when (serverDataResult) {
                is TwoFactorSettingsServerDataResult.Success -> {
                    val accountSummary = serverDataResult.accountSummaryElements
                    val twoFactorChannelInfo = serverDataResult.twoFactorChannelData
                    // Enforcements are saved from the raw server data before it is parsed, so they
                    // are stored even if nothing below reads them.
                    saveEnforcements(accountSummary, twoFactorChannelInfo)
                    val latestData = serverDataParser.parseTwoFactorData(
                        accountSummary,
                        twoFactorChannelInfo
                    )
                    // The parsed data is cached before the view state is updated, so later checks
                    // see the same data that decided whether the user may leave.
                    latestTwoFactorServerData = latestData
                    updateViewState(
                        TwoFactorSettingsViewStateChange.SetWhetherUserMayLeaveScreen(
                            mayUserLeaveScreen(latestData)
                        )
                    )
                    navigateTo(TwoFactorSettingsNavigationEvent.FinishActivityWithResultOk)
                }
                else -> {
                    navigateTo(TwoFactorSettingsNavigationEvent.FinishActivityWithResultOk)
                }
            }
        }
    }

    private suspend fun getTwoFactorSettingsServerData(): TwoFactorSettingsServerDataResult {
        return twoFactorSettingsServerDataHelper.getTwoFactorSettingsData()
    }

    private fun setSaveButtonState(enabled: Boolean) {
        updateViewState(TwoFactorSettingsViewStateChange.SetSaveButtonState(enabled))
    }

    /**
     * Dial code followed by digits only, for example dial code 1 and "(212) 555-0100" give
     * "12125550100".
     */
    private fun normalizedPhoneNumberAndCountryCode(twoFactorSmsInfo: TwoFactorSmsInfo): String {
        return "${twoFactorSmsInfo.countryDialCode}${removeNonDigits(twoFactorSmsInfo.phoneNumber)}"
    }

    private fun isPhoneChannel(channel: TwoFactorAuthenticationType): Boolean {
        return channel in phoneChannels
    }

    /**
     * Returns false when there is no view state yet, when no SMS info was entered, when the dial
     * code maps to no country, or when the number has no digits.
     */
    private fun arePhoneNumberAndCountryCodeValid(twoFactorSmsInfo: TwoFactorSmsInfo): Boolean {
        val currentViewState = viewState.value
        val countryDialCode = twoFactorSmsInfo.countryDialCode
        return when {
            currentViewState == null -> false
            currentViewState.twoFactorSmsInfo == TwoFactorSmsInfo.twoFactorSmsInfoNone -> false
            // The dial code must belong to a known country
            dialCodeMapByDialCode[countryDialCode].isNullOrEmpty() -> false
            else -> {
                val phoneNumberDigits = removeNonDigits(twoFactorSmsInfo.phoneNumber)
                phoneNumberDigits.isNotBlank() && PhoneUtil.isValidPhoneNumber(
                    countryDialCode.toString(),
                    phoneNumberDigits
                )
            }
        }
    }

    private fun showInvalidPhoneNumberDialog() {
        viewEvent(TwoFactorSettingsViewEvent.ShowInvalidPhoneNumber)
    }

    private fun removeNonDigits(phoneNumber: String): String {
        return nonDigitsRegex.replace(phoneNumber, "")
    }

    private fun promptForTwoFactorTokenExpiration() {
        viewEvent(TwoFactorSettingsViewEvent.PromptForTwoFactorTokenExpiration)
    }

    companion object {
        private lateinit var nonDigitsRegex: Regex
        private lateinit var rsaNextPromptErrors: Set<String>
        private lateinit var phoneChannels: Set<TwoFactorAuthenticationType>
    }
}
