/*
 * Holds one snapshot of the two-factor settings screen: progress and leave-screen flags, the
 * primary method, SMS, TOTP/QR and RSA values, layout visibility toggles and the channel map. Most
 * fields are vals, but the phone number, TOTP input and RSA values can be reassigned after
 * construction.
 */
package com.peldenia.android_apps.keeper.options.twofactor.presentation

import android.graphics.Bitmap
import androidx.databinding.BaseObservable
import com.peldenia.android_apps.keeper.common.options.TwoFactorChannel
import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType
import com.peldenia.android_apps.keeper.options.twofactor.domain.TwoFactorSmsInfo

/**
 * Defaults describe an idle screen: no method, every method layout hidden, save disabled, and SMS
 * fields copied from twoFactorSmsInfoNone.
 */
data class TwoFactorSettingsViewState(
    val showProgressBar: Boolean = false,
    val userMayLeaveScreen: Boolean = true,
    val primaryMethodAuthenticationType: TwoFactorAuthenticationType = TwoFactorAuthenticationType.NONE,
    var smsPhoneNumber: String = TwoFactorSmsInfo.twoFactorSmsInfoNone.phoneNumber,
    val smsCountryDialCode: Int = TwoFactorSmsInfo.twoFactorSmsInfoNone.countryDialCode,
    val smsCountryDisplayText: String = TwoFactorSmsInfo.twoFactorSmsInfoNone.countryDisplayText,
    val saveButtonEnabled: Boolean = false,

    val smsLayoutVisible: Boolean = false,
    val smsPhoneNumberFieldsEditable: Boolean = false,
    val totpLayoutVisible: Boolean = false,
    val resendCodeVisible: Boolean = false,
    val qrCodeLayoutVisible: Boolean = false,
    val qrCode: Bitmap? = null,
    val otpAuthSecretKey: String? = null,
    val channelSpecificMessage: String? = "",
    var twoFactorTotpInputValue: String = "",
    val primaryMethodDisplayValue: String = "",

    val rsaIdLayoutVisible: Boolean = false,
    val rsaTokenLayoutVisible: Boolean = false,
    var rsaIdValue: String = "",
    var rsaTokenValue: String = "",
    var rsaTokenHint: String = "",

    val twoFactorChannels: Map<String, TwoFactorChannel> = mapOf(),

    ) : BaseObservable() {

    /**
     * Rebuilt on every read, so it picks up later changes to smsPhoneNumber.
     */
    val twoFactorSmsInfo: TwoFactorSmsInfo
        get() = TwoFactorSmsInfo(smsPhoneNumber, smsCountryDialCode, smsCountryDisplayText)
}
