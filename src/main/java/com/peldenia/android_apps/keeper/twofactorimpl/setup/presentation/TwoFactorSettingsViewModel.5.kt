package com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.peldenia.android_apps.keeper.common.twoFactor.dialcode.dialCodeMapByTranslationKey
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorExpiration
import com.peldenia.android_apps.keeper.twofactorimpl.R
import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType
import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType.Duo
import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType.Google
import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType.Push
import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType.RSA
import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType.SMS
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsServerDataParser
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsServerDataParser.LatestTwoFactorServerData
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsServerDataResult
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSmsInfo
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSmsInfoParser
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsNavigationEvent.EditSecurityKeysNavigationEvent
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsNavigationEvent.FinishActivityWithResultOk
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewEvent.DialogMessage
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewEvent.DisplayPrimaryMethodBottomSheet
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewEvent.DisplaySmsRegionBottomSheet
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewEvent.ToastMessage
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel.TwoFactorSettingsViewStateChange.SetSmsCountryCode
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel.TwoFactorSettingsViewStateChange.SetWhetherUserMayLeaveScreen
import com.peldenia.android_apps.keeper.twofactorimpl.utils.isDna
import com.peldenia.android_apps.keeper.twofactorimpl.utils.isSecurityKeyChannel
import com.peldenia.android_apps.keeper.twofactorimpl.utils.TwoFactorUtils
import com.veltalix.proto.Authentication.TwoFactorChannelInfo
import com.veltalix.proto.Authentication.TwoFactorChannelType
import com.veltalix.proto.Authentication.TwoFactorValueType

/**
 * View model for the two-factor settings screen. It keeps the last parsed server state and sends
 * one-shot view and navigation events.
 */
class TwoFactorSettingsViewModel(
    application: Application,
    private val serverDataParser: TwoFactorSettingsServerDataParser,
    private val twoFactorSmsInfoParser: TwoFactorSmsInfoParser,
    private val appAuthenticationParams: AppAuthenticationParams,
    private val coroutineHelper: CoroutineHelper,
) : AndroidViewModel(application) {

    private var channelUid: ByteArray? = null

    private val viewState: LiveData<TwoFactorSettingsViewState> = MutableLiveData()

    private val _viewEvent = MutableLiveData<ViewEvent<TwoFactorSettingsViewEvent>>()

    private val _navEvents = MutableLiveData<ViewEvent<TwoFactorSettingsNavigationEvent>>()

    /**
     * This must be assigned before any code that reads it runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var latestTwoFactorServerData: LatestTwoFactorServerData

    // Removes every enabled channel except security keys, then reloads and stores the server state.
    private fun deleteNonSecurityKeyTwoFactorChannels() {
        coroutineHelper.launchOnMain {
            // With no enabled channels the whole block is skipped: no progress bar, no reload and
            // no navigation.
            getEnabledTwoFactorChannels().takeIf { it.isNotEmpty() }
                ?.let { twoFactorChannels: MutableList<TwoFactorChannelInfo> ->
                    showProgressBar()

                    // Deletion must finish before the reload below, so the checks that follow see
                    // only the channels that remain.
                    deleteNonSecurityKeyTwoFactorChannels(twoFactorChannels)

                    val serverDataResult = getTwoFactorSettingsServerData()
                    hideProgressBar()

                    // Any result other than Success still finishes the screen with OK.
                    when (serverDataResult) {
                        is TwoFactorSettingsServerDataResult.Success -> {
                            val accountSummaryElements = serverDataResult.accountSummaryElements
                            val twoFactorChannelData = serverDataResult.twoFactorChannelData
                            // The stored TOTP secret key is cleared only when no DNA channel
                            // remains.
                            if (twoFactorChannelData.none { it.isDna }) {
                                clearTotpSecretKey()
                            }
                            // When no security key channel remains, the device token is dropped
                            // and its expiry is set to Invalid.
                            if (twoFactorChannelData.none { it.isSecurityKeyChannel }) {
                                clearTotpDeviceToken()
                                appAuthenticationParams.deviceTokenExpireDays = TwoFactorExpiration.Invalid.deviceTokenExpireDays
                            }
                            saveEnforcements(accountSummaryElements, twoFactorChannelData)
                            latestTwoFactorServerData = serverDataParser.parseTwoFactorData(accountSummaryElements, twoFactorChannelData)
                            updateViewState(SetWhetherUserMayLeaveScreen(mayUserLeaveScreen(latestTwoFactorServerData)))
                            // The user may leave only if mayUserLeaveScreen allows it. Otherwise a
                            // "required" toast is shown and the screen stays open.
                            if (mayUserLeaveScreen(latestTwoFactorServerData)) {
                                navigateTo(FinishActivityWithResultOk)
                            } else {
                                viewEvent(ToastMessage(getString(R.string.two_factor_required)))
                            }
                        }
                        else -> navigateTo(FinishActivityWithResultOk)
                    }
                }
        }
    }

    private fun displayErrorDialog(title: String = getString(R.string.Error), message: String, positiveButton: String = getString(R.string.OK)) {
        viewEvent(DialogMessage(title, message, positiveButton))
    }

    fun countryCodeSelected(entryKey: Int) {
        // An entry key with no mapped dial code throws IllegalStateException.
        val dialCode = dialCodeMapByTranslationKey.getOrElse(entryKey) {
            error("no DialCode found for key $entryKey")
        }
        // With no view state yet, the new SMS info is built from twoFactorSmsInfoNone.
        val newTwoFactorSmsInfo = when (val currentViewState = viewState.value) {
            null -> TwoFactorSmsInfo.twoFactorSmsInfoNone.copy(countryDialCode = dialCode.dialCode, countryName = getString(dialCode.translationKey))
            else -> currentViewState.twoFactorSmsInfo.copy(countryDialCode = dialCode.dialCode, countryName = getString(dialCode.translationKey))
        }

        updateViewState(SetSmsCountryCode(newTwoFactorSmsInfo, shouldSaveButtonBeEnabled()))
    }

    fun twoFactorExpirationSelected(deviceTokenExpireDays: Int) {
        // Days with no mapped expiration, and the Invalid expiration, are ignored. Only a valid
        // choice is stored and triggers a save.
        TwoFactorExpiration.getTwoFactorExpirationForDays(deviceTokenExpireDays)?.also {
            if (it != TwoFactorExpiration.Invalid) {
                appAuthenticationParams.deviceTokenExpireDays = it.deviceTokenExpireDays
                saveClicked()
            }
        }
    }

    /**
     * Returns false until a view state exists.
     */
    private fun shouldSaveButtonBeEnabled(): Boolean = viewState.value?.let {
        shouldSaveButtonBeEnabled(it.primaryMethodAuthenticationType)
    } ?: false

    /**
     * A change of authentication type always enables saving. Keeping SMS enables it only when the
     * SMS details changed. Any other unchanged type leaves it disabled.
     */
    private fun shouldSaveButtonBeEnabled(newAuthenticationType: TwoFactorAuthenticationType): Boolean = viewState.value?.let { it ->
        val previousAuthenticationType = latestTwoFactorServerData.twoFactorStatus.authenticationType
        when {
            previousAuthenticationType != newAuthenticationType -> true
            newAuthenticationType == TwoFactorAuthenticationType.SMS -> hasSmsInfoChanged(
                previousTwoFactorSmsInfo = twoFactorSmsInfoParser.getTwoFactorSmsInfo(latestTwoFactorServerData.twoFactorStatus),
                newTwoFactorSmsInfo = it.twoFactorSmsInfo
            )
            else -> false
        }
    } ?: false

    private fun hasSmsInfoChanged(previousTwoFactorSmsInfo: TwoFactorSmsInfo, newTwoFactorSmsInfo: TwoFactorSmsInfo): Boolean {
        val phoneNumberChanged = newTwoFactorSmsInfo.phoneNumber != previousTwoFactorSmsInfo.phoneNumber
        val countryCodeChanged = (newTwoFactorSmsInfo.countryDialCode != previousTwoFactorSmsInfo.countryDialCode)
        // A blank number never counts as a change. For example, "+1 5551234" to "+44 5551234" is a
        // change, but "+1 5551234" to "+44" with an empty number is not.
        return newTwoFactorSmsInfo.phoneNumber.isNotBlank() && (phoneNumberChanged || countryCodeChanged)
    }

    /**
     * Every type not listed here shows the "off" label.
     */
    private fun getTwoFactorTypeDisplayValue(twoFactorAuthenticationType: TwoFactorAuthenticationType): String = when (twoFactorAuthenticationType) {
        Duo -> getString(R.string.duo_security)
        RSA -> getString(R.string.two_fact_rsa_rsa_securid)
        Push -> getString(R.string.smartwatch_keeperdna)
        SMS -> getString(R.string.text_message)
        Google -> getString(R.string.authenticator_apps)
        else -> getString(R.string.dna_method_off)
    }

    fun backupCodesViewed() {
        reloadAccountSummaryAndFinish()
    }

    fun resendCodeClicked() {
        // This acts only when the primary method is in phoneChannels. Otherwise the call does
        // nothing.
        viewState.value?.takeIf { 
            it.primaryMethodAuthenticationType in phoneChannels
        }?.let { twoFactorSettingsViewState ->
            val normalizedPhoneNumberAndCountryCode = normalizedPhoneNumberAndCountryCode(twoFactorSettingsViewState.twoFactorSmsInfo)

            // With an invalid expiration, the user is asked to pick one, and nothing is sent.
            if (isValidExpiration(appAuthenticationParams.deviceTokenExpireDays)) {
                val twoFactorChannelName = twoFactorSettingsViewState.primaryMethodAuthenticationType.channel
                val twoFactorChannelType = twoFactorSettingsViewState.primaryMethodAuthenticationType.twoFactorChannelType()

                // channelUid must already be set; the non-null assertion throws if it is null.
                addTwoFactorMethod(
                    channelName = twoFactorChannelName,
                    channelValue = normalizedPhoneNumberAndCountryCode,
                    channelType = twoFactorChannelType,
                    channelUid = channelUid!!,
                )
            } else {
                promptForTwoFactorTokenExpiration()
            }
        }
    }

    fun twoFactorPrimaryMethodClicked() {
        viewEvent(DisplayPrimaryMethodBottomSheet(twoFactorChannelsToDisplay = getTwoFactorChannelsToDisplay()))
    }

    fun smsRegionClicked() {
        viewEvent(DisplaySmsRegionBottomSheet)
    }

    /**
     * LiveData.value must be set on the main thread. Each event is wrapped in a new ViewEvent so
     * it is delivered once.
     */
    private fun viewEvent(viewEvent: TwoFactorSettingsViewEvent) {
        _viewEvent.value = ViewEvent(viewEvent)
    }

    private fun navigateTo(navigationEvent: TwoFactorSettingsNavigationEvent) {
        _navEvents.value = ViewEvent(navigationEvent)
    }

    fun securityKeysButtonClicked() {
        navigateTo(EditSecurityKeysNavigationEvent)
    }

    private fun generateChannelUid(): ByteArray = TwoFactorUtils.generateChannelUid()

    /**
     * BACKUP and KEEPER have no matching value type and map to UNRECOGNIZED. The when is
     * exhaustive, so a new channel type needs its own branch here.
     */
    private fun TwoFactorChannelType.toTwoFactorValueType(): TwoFactorValueType = when (this) {
        TwoFactorChannelType.TWO_FA_CT_BACKUP -> TwoFactorValueType.UNRECOGNIZED
        TwoFactorChannelType.TWO_FA_CT_NONE -> TwoFactorValueType.TWO_FA_CODE_NONE
        TwoFactorChannelType.TWO_FA_CT_TOTP -> TwoFactorValueType.TWO_FA_CODE_TOTP
        TwoFactorChannelType.TWO_FA_CT_SMS -> TwoFactorValueType.TWO_FA_CODE_SMS
        TwoFactorChannelType.TWO_FA_CT_DUO -> TwoFactorValueType.TWO_FA_CODE_DUO
        TwoFactorChannelType.TWO_FA_CT_RSA -> TwoFactorValueType.TWO_FA_CODE_RSA
        TwoFactorChannelType.TWO_FA_CT_U2F -> TwoFactorValueType.TWO_FA_RESP_U2F
        TwoFactorChannelType.TWO_FA_CT_KEEPER -> TwoFactorValueType.UNRECOGNIZED
        TwoFactorChannelType.TWO_FA_CT_DNA -> TwoFactorValueType.TWO_FA_CODE_DNA
        TwoFactorChannelType.TWO_FA_CT_WEBAUTHN -> TwoFactorValueType.TWO_FA_RESP_WEBAUTHN
        TwoFactorChannelType.UNRECOGNIZED -> TwoFactorValueType.UNRECOGNIZED
    }

    /**
     * Returns the list held by latestTwoFactorServerData itself, so this throws if that property
     * is still unassigned.
     */
    private fun getEnabledTwoFactorChannels(): MutableList<TwoFactorChannelInfo> = latestTwoFactorServerData.twoFactorChannelData

    private suspend fun deleteNonSecurityKeyTwoFactorChannels(twoFactorChannels: MutableList<TwoFactorChannelInfo>) {
        // Security key channels are never deleted. The remaining channels are deleted one at a
        // time, each in its own ioContext call, in list order.
        twoFactorChannels.filterNot { it.isSecurityKeyChannel }.takeIf { it.isNotEmpty() }?.forEach {
            coroutineHelper.ioContext {
                deleteNonSecurityKeyChannelBlock(it)
            }
        }
    }

    private fun clearTotpSecretKey() {
        appAuthenticationParams.totpSecretKey = null
    }

    companion object {
        /**
         * Membership in this set gates resendCodeClicked.
         */
        private val phoneChannels = setOf(Google, Push)
    }
}
