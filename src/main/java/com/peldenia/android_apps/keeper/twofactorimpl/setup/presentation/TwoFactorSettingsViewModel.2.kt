package com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation

import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.peldenia.android_apps.keeper.accountlocal.AccountType
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.wear.data.KeeperWearableDevice
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelperImpl
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.peldenia.android_apps.keeper.servicecallapi.extensions.messageProp
import com.peldenia.android_apps.keeper.servicecallapi.twofactorduostatus.TwoFactorDuoStatusApi
import com.peldenia.android_apps.keeper.settings.SettingsHelper
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.twofactorimpl.R
import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.ContactSalesEmailHelper
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.ContactSalesInfo
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.SmsDialCodeHelper
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsServerDataParser
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSmsInfo
import com.peldenia.android_apps.keeper.twofactorimpl.utils.isDuo
import com.veltalix.proto.AccountSummary
import com.veltalix.proto.Authentication
import kotlinx.coroutines.delay

class TwoFactorSettingsViewModel(
    application: Application,
    private val enforcementHelper: EnforcementHelper = EnforcementHelper.instance,
    accountType: AccountType = AccountType.instanceOf(application.applicationContext),
    private val resourceProvider: ResourceProvider = ResourceProvider(application.applicationContext),
    private val appAuthenticationParams: AppAuthenticationParams = AppAuthenticationParams(application.applicationContext),
    private val contactSalesEmailHelper: ContactSalesEmailHelper = ContactSalesEmailHelper(application.applicationContext, accountType = accountType),
    private val accountPlan: AccountPlan = AccountPlan.instanceOf(application.applicationContext),
    private val settings: SettingsInterface = SettingsHelper.instance,
    private val smsDialCodeHelper: SmsDialCodeHelper = SmsDialCodeHelper(application.applicationContext)
) : AndroidViewModel(application) {

    private val _viewState = MutableLiveData<TwoFactorSettingsViewState>()
    val viewState: LiveData<TwoFactorSettingsViewState> = _viewState

    private val coroutineHelper: CoroutineHelper = CoroutineHelperImpl()

    /**
     * This holds empty server data until real data arrives, so the RSA and Duo checks read those
     * defaults until then.
     */
    private var latestTwoFactorServerData =
        TwoFactorSettingsServerDataParser.LatestTwoFactorServerData()

    /**
     * primaryMethodFromLastSaveAttempt is used to determine if the primary method has changed between save attempts.
     * used to verify that a non empty totp token is provided before calling addTwoFactor
     */
    private var primaryMethodFromLastSaveAttempt: Authentication.TwoFactorChannelType? = null

    /**
     * This stays null until the first save attempt reaches the channel step.
     */
    private var channelUid: ByteArray? = null

    // The user may leave unless two factor is required and no channel is configured yet.
    private fun mayUserLeaveScreen(serverData: TwoFactorSettingsServerDataParser.LatestTwoFactorServerData): Boolean =
        !serverData.twoFactorRequired ||
                serverData.twoFactorChannelData.isNotEmpty()

    /**
     * Each channel is offered unless its enforcement restricts it, in a fixed order: Push, Duo,
     * TOTP, RSA, SMS. If all are restricted, the list is empty.
     */
    private fun getTwoFactorChannelsToDisplay(): List<Authentication.TwoFactorChannelType> {
        val channels = mutableListOf<Authentication.TwoFactorChannelType>()

        if (!enforcementHelper.getBoolean(Enforcement.restrictTwoFactorChannelPush)) {
            channels.add(Authentication.TwoFactorChannelType.TWO_FA_CT_DNA)
        }

        if (!enforcementHelper.getBoolean(Enforcement.restrictTwoFactorChannelDuo)) {
            channels.add(Authentication.TwoFactorChannelType.TWO_FA_CT_DUO)
        }

        if (!enforcementHelper.getBoolean(Enforcement.restrictTwoFactorChannelGoogle)) {
            channels.add(Authentication.TwoFactorChannelType.TWO_FA_CT_TOTP)
        }

        if (!enforcementHelper.getBoolean(Enforcement.restrictTwoFactorChannelRsa)) {
            channels.add(Authentication.TwoFactorChannelType.TWO_FA_CT_RSA)
        }

        if (!enforcementHelper.getBoolean(Enforcement.restrictTwoFactorChannelText)) {
            channels.add(Authentication.TwoFactorChannelType.TWO_FA_CT_SMS)
        }

        return channels
    }

    private fun getString(@StringRes resId: Int): String {
        return resourceProvider.getString(resId)
    }

    private suspend fun saveEnforcements(
        elements: AccountSummary.AccountSummaryElements,
        twoFactorChannelInfo: List<Authentication.TwoFactorChannelInfo>
    ) {
        // Saving enforcements runs in the IO context, off the main thread.
        coroutineHelper.ioContext {
            enforcementHelper.saveEnforcements(elements, twoFactorChannelInfo)
        }
    }

    private fun showProgressBar() {
        updateViewState(TwoFactorSettingsViewStateChange.SetProgressBarState(isVisible = true))
    }

    private fun hideProgressBar() {
        updateViewState(TwoFactorSettingsViewStateChange.SetProgressBarState(isVisible = false))
    }

    fun primaryMethodSelected(twoFactorAuthenticationType: TwoFactorAuthenticationType) {
        // Types not listed here, such as Voice, throw IllegalStateException even though
        // saveClicked handles Voice.
        when (twoFactorAuthenticationType) {
            TwoFactorAuthenticationType.Duo -> primaryMethodDuoClicked()
            TwoFactorAuthenticationType.RSA -> primaryMethodRsaClicked()
            TwoFactorAuthenticationType.Push -> wearPrimaryMethodSelected()
            TwoFactorAuthenticationType.SMS -> smsPrimaryMethodSelected()
            TwoFactorAuthenticationType.Disabled -> disabledPrimaryMethodSelected()
            TwoFactorAuthenticationType.Google -> googleAuthPrimaryMethodSelected()
            else -> throw IllegalStateException("twoFactorAuthenticationType $twoFactorAuthenticationType not handled")
        }
    }

    private fun googleAuthPrimaryMethodSelected() {
        updateViewState(
            TwoFactorSettingsViewStateChange.DisplayForGoogleAuth(
                getTwoFactorMethodDisplay(TwoFactorAuthenticationType.Google),
                showGoogleTotpInput = false,
                forceShow = false,
                totpInputHint = null,
                previousTotpInput = "",
                totpInputValue = "",
                saveButtonEnabled = shouldSaveButtonBeEnabled(TwoFactorAuthenticationType.Google)
            )
        )
    }

    private fun disabledPrimaryMethodSelected() {
        updateViewState(
            TwoFactorSettingsViewStateChange.DisplayTwoFactorDisabled(
                getTwoFactorMethodDisplay(TwoFactorAuthenticationType.Disabled),
                shouldSaveButtonBeEnabled(TwoFactorAuthenticationType.Disabled)
            )
        )
    }

    private fun primaryMethodRsaClicked() {
        // Without RSA configured on the server data, the upsell is shown and the view state is not
        // changed.
        if (!latestTwoFactorServerData.rsaConfigured) {
            viewEvent(TwoFactorSettingsViewEvent.ShowRsaUpsell(contactSalesInfo))
        } else {
            updateViewState(
                TwoFactorSettingsViewStateChange.DisplayForRsa(
                    getTwoFactorMethodDisplay(TwoFactorAuthenticationType.RSA),
                    rsaInputEnabled = true,
                    rsaErrorVisible = false,
                    rsaInputHint = "",
                    shouldSaveButtonBeEnabled(TwoFactorAuthenticationType.RSA)
                )
            )

            // An RSA id the user already has is kept. Only a blank one is prefilled with the
            // stored email address. This runs after the RSA display state is applied.
            viewState.value?.apply {
                if (rsaIdValue.isBlank()) {
                    rsaIdValue = settings.getString("email_address")
                }
            }
        }
    }

    private fun primaryMethodDuoClicked() {
        // Duo is only offered when the latest server data reports an Enterprise account. Otherwise
        // a contact-sales message is shown.
        if (!accountAllowsDuoTwoFactor()) {
            viewEvent(TwoFactorSettingsViewEvent.ShowDuoGroupMessage(contactSalesInfo))
        } else {
            updateViewState(
                TwoFactorSettingsViewStateChange.DisplayForDuo(
                    getTwoFactorMethodDisplay(TwoFactorAuthenticationType.Duo),
                    shouldSaveButtonBeEnabled(TwoFactorAuthenticationType.Duo)
                )
            )
        }
    }

    private fun smsPrimaryMethodSelected() {
        populateDialCodeIfNotSet()

        val twoFactorMethodDisplay = getTwoFactorMethodDisplay(TwoFactorAuthenticationType.SMS)
        val saveButtonEnabled = shouldSaveButtonBeEnabled(TwoFactorAuthenticationType.SMS)
        updateViewState(
            TwoFactorSettingsViewStateChange.DisplayForSms(
                display = twoFactorMethodDisplay,
                showVoiceOption = false,
                showPhoneInput = true,
                previousPhoneNumber = "",
                isVoiceChannel = false,
                saveButtonEnabled = saveButtonEnabled
            )
        )
    }

    private fun populateDialCodeIfNotSet() {
        val currentState = viewState.value
        // Before any state exists, this starts from a copy of the empty SMS info. A country
        // already set is left alone, so a user's choice isn't replaced by the location's dial
        // code.
        if (currentState == null) {
            updateTwoFactorSmsInfoWithDialCodeForLocation(TwoFactorSmsInfo.twoFactorSmsInfoNone.copy())
        } else if (!isCountryCodeSet(currentState.twoFactorSmsInfo)) {
            updateTwoFactorSmsInfoWithDialCodeForLocation(currentState.twoFactorSmsInfo)
        }
    }

    private fun updateTwoFactorSmsInfoWithDialCodeForLocation(twoFactorSmsInfo: TwoFactorSmsInfo) {
        // If no dial code is known for the current location, the SMS info is left unchanged.
        val dialCode = smsDialCodeHelper.dialCodeForCurrentLocation ?: return
        val updatedSmsInfo = twoFactorSmsInfo.copy(
            countryDialCode = dialCode.dialCode,
            countryDisplayText = getString(dialCode.translationKey)
        )
        updateViewState(
            TwoFactorSettingsViewStateChange.SetSmsCountryCode(
                twoFactorSmsInfo = updatedSmsInfo,
                saveButtonEnabled = shouldSaveButtonBeEnabled()
            )
        )
    }

    /**
     * A country counts as set only with display text and a dial code above zero, so a code of 0
     * counts as unset.
     */
    private fun isCountryCodeSet(twoFactorSmsInfo: TwoFactorSmsInfo): Boolean =
        twoFactorSmsInfo.countryDisplayText.isNotBlank() &&
                twoFactorSmsInfo.countryDialCode > 0

    private fun wearPrimaryMethodSelected() {
        if (accountAllowsWearTwoFactor()) {
            viewEvent(TwoFactorSettingsViewEvent.DetectWearableDevice)
        } else {
            viewEvent(TwoFactorSettingsViewEvent.ShowWearUpsell)
        }
    }

    fun wearableDeviceDetected(devices: List<KeeperWearableDevice>) {
        // Only the first detected device is used. An empty list shows a toast and leaves the view
        // state unchanged.
        val device = devices.firstOrNull()
        if (device == null) {
            viewEvent(TwoFactorSettingsViewEvent.ToastMessage(getString(R.string.dna_no_wear_devices)))
        } else {
            updateViewState(
                TwoFactorSettingsViewStateChange.DisplayForWear(
                    getTwoFactorMethodDisplay(TwoFactorAuthenticationType.Push),
                    shouldSaveButtonBeEnabled(TwoFactorAuthenticationType.Push)
                )
            )
        }
    }

    /**
     * Wear push needs an active subscription that is not a free trial.
     */
    private fun accountAllowsWearTwoFactor(): Boolean = accountPlan.isSubscriptionActive && !accountPlan.isFreeTrial
    private fun accountAllowsDuoTwoFactor(): Boolean = latestTwoFactorServerData.accountType == AccountType.Enterprise
    /**
     * Contact sales info is fetched again on every access.
     */
    private val contactSalesInfo: ContactSalesInfo get() = contactSalesEmailHelper.getContactSalesInfo()

    fun saveClicked() {
        // Save does nothing until a view state exists.
        val state = viewState.value ?: return

        if (state.primaryMethodAuthenticationType == TwoFactorAuthenticationType.Disabled) {
            deleteNonSecurityKeyTwoFactorChannels()
        } else {
            // The expired-plan upsells are checked in this order, and the first that applies ends
            // the save. Disabling two factor skips them all.
            if (shouldShowExpiredUnlimitedUpsell()) {
                showExpiredUnlimitedUpsell()
                return
            }

            if (shouldShowExpiredFamilyUpsell()) {
                showExpiredFamilyUpsell()
                return
            }

            if (shouldShowExpiredFreeTrialUpsell()) {
                showExpiredFreeTrialUpsell()
                return
            }

            val deviceTokenExpireDays = appAuthenticationParams.deviceTokenExpireDays

            // The channel UID is created on the first save that gets this far and then reused, so
            // a later save that sends the token refers to the same channel the earlier add request
            // created.
            if (channelUid == null) channelUid = generateChannelUid()

            // A device token expiry that isn't valid is prompted for before any phone number check
            // or server call.
            if (!isValidExpiration(deviceTokenExpireDays)) {
                promptForTwoFactorTokenExpiration()
            } else if (isPhoneChannel(state.primaryMethodAuthenticationType) &&
                !arePhoneNumberAndCountryCodeValid(state.twoFactorSmsInfo)
            ) {
                showInvalidPhoneNumberDialog()
            } else {
                // Only RSA, SMS and Voice send an identifier. Every other method sends an empty
                // string.
                val phoneNumberOrRsaId: String = when (state.primaryMethodAuthenticationType) {
                    TwoFactorAuthenticationType.RSA -> state.rsaIdValue
                    TwoFactorAuthenticationType.SMS, TwoFactorAuthenticationType.Voice -> normalizedPhoneNumberAndCountryCode(
                        state.twoFactorSmsInfo
                    )
                    else -> ""
                }

                // RSA sends its own token field, and every other method sends the TOTP input.
                val tokenOrPasscode = if (isRsa(state.primaryMethodAuthenticationType))
                    state.rsaTokenValue
                else
                    state.twoFactorTotpInputValue

                val twoFactorChannelType = state.primaryMethodAuthenticationType.twoFactorChannelType()
                // A blank token means the method still has to be added. A second blank save for
                // the same channel type toasts an invalid-code message instead of adding it again.
                // TWO_FA_CT_NONE is exempt, so it may be re-added with no token.
                if (tokenOrPasscode.isBlank()) {
                    if (twoFactorChannelType != Authentication.TwoFactorChannelType.TWO_FA_CT_NONE &&
                        primaryMethodFromLastSaveAttempt == twoFactorChannelType
                    ) {
                        viewEvent(
                            TwoFactorSettingsViewEvent.ToastMessage(
                                getString(R.string.two_factor_invalid_totp)
                            )
                        )
                    } else {
                        // Remember the channel type so the next blank save for it is treated as a
                        // missing code.
                        primaryMethodFromLastSaveAttempt = twoFactorChannelType

                        if (twoFactorChannelType.isDuo()) {
                            addTwoFactorForDuo(twoFactorChannelType, channelUid!!)
                        } else {
                            addTwoFactorMethod(
                                state.primaryMethodAuthenticationType.channel,
                                phoneNumberOrRsaId,
                                twoFactorChannelType,
                                channelUid!!
                            )
                        }
                    }
                } else {
                    // A non-blank token validates the method already added. String.toByteArray()
                    // encodes as UTF-8.
                    val tokenBytes = tokenOrPasscode.toByteArray()
                    val tfValueType = twoFactorChannelType.toTwoFactorValueType()
                    validateTwoFactorMethod(
                        tokenBytes,
                        deviceTokenExpireDays,
                        tfValueType,
                        channelUid!!
                    )
                }
            }
        }
    }

    private fun addTwoFactorForDuo(channelType: Authentication.TwoFactorChannelType, channelUid: ByteArray) {
        // This throws IllegalArgumentException for any channel type that isn't Duo.
        require(channelType.isDuo())

        // Save stays disabled while the Duo status call runs, so a second tap can't start another
        // request.
        setSaveButtonState(false)
        showProgressBar()
        coroutineHelper.launchOnMain {
            val result = checkDuoStatus()
            // The progress bar stays up another 300 ms after the status call returns, before it is
            // hidden and Save is re-enabled.
            delay(300)
            hideProgressBar()
            setSaveButtonState(true)

            // A result that is neither Failure nor Success leaves the screen with Save re-enabled
            // and nothing shown.
            if (result is TwoFactorDuoStatusApi.TwoFactorDuoStatusApiResult.Failure) {
                displayErrorDialog(
                    message = result.jsonResponse.messageProp()
                )
            } else if (result is TwoFactorDuoStatusApi.TwoFactorDuoStatusApiResult.Success) {
                if (result.isEnrollmentRequired) {
                    handleDuoEnrollment(result.twoFactorDuoStatus)
                } else {
                    handleDuoNeedsTotp(result.twoFactorDuoStatus, channelUid)
                }
            }
        }
    }

    companion object {
        private val TAG: String = TwoFactorSettingsViewModel::class.java.simpleName
    }
}
