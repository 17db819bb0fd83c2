/*
 * Holds everything the two-factor settings screen shows: which method is primary, SMS number
 * fields, TOTP and QR data, RSA inputs, security key status and which layouts are visible or
 * editable. The SMS defaults come from the "none" SMS info. As a data class, a new state can be
 * made with copy. The var fields can also be changed in place.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation

import android.graphics.Bitmap
import androidx.databinding.BaseObservable
import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSmsInfo

/**
 * Defaults describe a screen with no primary method: every layout hidden, save disabled, leaving
 * allowed. All fields, vars included, count toward equals and hashCode.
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
    val securityKeysCount: Int = 0,
    val securityKeysOnOrOff: String = ""
) : BaseObservable() {
    /**
     * Builds a new instance on every read, so it picks up any later edit to smsPhoneNumber.
     */
    val twoFactorSmsInfo: TwoFactorSmsInfo
        get() = TwoFactorSmsInfo(smsPhoneNumber, smsCountryDialCode, smsCountryDisplayText)
}
