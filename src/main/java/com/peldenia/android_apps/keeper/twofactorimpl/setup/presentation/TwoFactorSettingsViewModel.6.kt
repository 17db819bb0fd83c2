package com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorExpiration
import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsServerDataParser

class TwoFactorSettingsViewModel(
    application: Application,
    private val appAuthenticationParams: AppAuthenticationParams,
    private val accountPlan: AccountPlan
) : AndroidViewModel(application) {

    companion object

    val viewState: LiveData<TwoFactorSettingsViewState> = MutableLiveData()

    /**
     * Must be assigned before getRemoveTwoFactorWarningType reads it past the null-state check, or
     * lateinit access throws.
     */
    private lateinit var latestTwoFactorServerData: TwoFactorSettingsServerDataParser.LatestTwoFactorServerData

    private fun clearTotpDeviceToken() {
        appAuthenticationParams.setTotpDeviceToken("", "")
    }

    /**
     * Returns false both when no TwoFactorExpiration entry has this day count and when the match
     * is Invalid. find takes the first entry in declaration order, so a day count shared with
     * Invalid is valid only if a valid entry is declared first.
     */
    private fun isValidExpiration(deviceTokenExpireDays: Int) =
        TwoFactorExpiration.values()
            .find { it.deviceTokenExpireDays == deviceTokenExpireDays }
            ?.let { it != TwoFactorExpiration.Invalid } ?: false

    fun getRemoveTwoFactorWarningType(): RemoveTwoFactorWarningType {
        // With no view state yet, no warning is offered and the server data is not read.
        val state = viewState.value ?: return RemoveTwoFactorWarningType.None

        val hasConfiguredChannels = latestTwoFactorServerData.twoFactorChannelData.isNotEmpty()
        val hasMultipleChannels = latestTwoFactorServerData.twoFactorChannelData.size > 1
        // A primary method of Disabled means the user is removing the current channel.
        val isRemovingChannel =
            state.primaryMethodAuthenticationType == TwoFactorAuthenticationType.Disabled

        // Zero configured channels gives None. One channel means removal turns two-factor off. Two
        // or more means only that method goes.
        return if (hasConfiguredChannels && isRemovingChannel) {
            if (hasMultipleChannels) {
                RemoveTwoFactorWarningType.RemoveTwoFactorMethod
            } else {
                RemoveTwoFactorWarningType.TurnOffTwoFactor
            }
        } else {
            RemoveTwoFactorWarningType.None
        }
    }

    private fun shouldShowExpiredUnlimitedUpsell(): Boolean {
        return accountPlan.expiredUnlimited()
    }

    private fun showExpiredUnlimitedUpsell() {
        viewEvent(TwoFactorSettingsViewEvent.ShowExpiredUnlimitedUpsell)
    }

    private fun shouldShowExpiredFamilyUpsell(): Boolean {
        return accountPlan.expiredFamily()
    }

    private fun showExpiredFamilyUpsell() {
        viewEvent(TwoFactorSettingsViewEvent.ShowExpiredFamilyUpsell)
    }

    private fun shouldShowExpiredFreeTrialUpsell(): Boolean {
        return accountPlan.expiredFreeTrial()
    }

    private fun showExpiredFreeTrialUpsell() {
        viewEvent(TwoFactorSettingsViewEvent.ShowExpiredFreeTrialUpsell)
    }

    internal sealed class TwoFactorSettingsViewStateChange {
        data class DisplayForDuo(
            val twoFactorMethodDisplay: TwoFactorMethodDisplay,
            val saveButtonEnabled: Boolean
        ) : TwoFactorSettingsViewStateChange()

        data class DisplayForGoogleAuth(
            val twoFactorMethodDisplay: TwoFactorMethodDisplay,
            val totpLayoutVisible: Boolean,
            val qrCodeLayoutVisible: Boolean,
            val qrCode: Bitmap?,
            val otpAuthSecretKey: String,
            val channelSpecificMessage: String,
            val saveButtonEnabled: Boolean
        ) : TwoFactorSettingsViewStateChange()
    }

    internal data class TwoFactorMethodDisplay(
        val twoFactorAuthenticationType: TwoFactorAuthenticationType,
        val twoFactorPrimaryMethodDisplay: String
    )

    enum class RemoveTwoFactorWarningType {
        RemoveTwoFactorMethod,
        TurnOffTwoFactor,
        None
    }

    data class TwoFactorSettingsViewModelArgs(
        val preSelectedChannel: String? = null,
        val twoFactorSetupCompleted: Boolean = false
    )
}
