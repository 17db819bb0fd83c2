package com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class TwoFactorSettingsViewModel(application: Application) : AndroidViewModel(application) {

    // View state changes; each variant carries what the two-factor settings screen shows.
    sealed class TwoFactorSettingsViewStateChange {
        data class DisplayForRsa(
            val twoFactorMethodDisplay: TwoFactorMethodDisplay,
            val rsaIdLayoutVisible: Boolean,
            val rsaTokenLayoutVisible: Boolean,
            val rsaTokenHint: String,
            val saveButtonEnabled: Boolean
        ) : TwoFactorSettingsViewStateChange()

        /**
         * Carries only the token hint, unlike DisplayForRsa; it sets no layout visibility or
         * save-button state.
         */
        data class DisplayForRsaNextPrompt(
            val rsaTokenHint: String
        ) : TwoFactorSettingsViewStateChange()

        /**
         * The only variant that carries resend-code visibility and whether the phone-number fields
         * are editable.
         */
        data class DisplayForSms(
            val twoFactorMethodDisplay: TwoFactorMethodDisplay,
            val totpLayoutVisible: Boolean,
            val smsPhoneNumberFieldsEditable: Boolean,
            val channelSpecificMessage: String,
            val resendCodeVisible: Boolean,
            val saveButtonEnabled: Boolean
        ) : TwoFactorSettingsViewStateChange()

        data class DisplayForWear(
            val twoFactorMethodDisplay: TwoFactorMethodDisplay,
            val saveButtonEnabled: Boolean
        ) : TwoFactorSettingsViewStateChange()

        /**
         * Like DisplayForWear, holds only the method display and save-button state, with no layout
         * flags.
         */
        data class DisplayTwoFactorDisabled(
            val twoFactorMethodDisplay: TwoFactorMethodDisplay,
            val saveButtonEnabled: Boolean
        ) : TwoFactorSettingsViewStateChange()
    }
}
