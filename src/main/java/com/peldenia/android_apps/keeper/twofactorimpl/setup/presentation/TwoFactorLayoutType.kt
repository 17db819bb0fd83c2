/*
 * Closed set of layouts that the two-factor setup screen can show, each carrying only the data
 * that layout needs, so a when over it can cover every case without else.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation

import android.graphics.Bitmap

internal sealed class TwoFactorLayoutType {
    data class TotpQrCodeLayout(
        val qrCode: Bitmap?,
        val otpAuthSecretKey: String
    ) : TwoFactorLayoutType()

    data object TotpLayout : TwoFactorLayoutType()
    data object RsaLayout : TwoFactorLayoutType()
    data class SmsLayout(
        val smsCountryDialCode: Int,
        val smsCountryDisplayText: String,
        val smsPhoneNumberFieldsEditable: Boolean,
        val resendCodeVisible: Boolean,
        val totpFieldVisible: Boolean
    ) : TwoFactorLayoutType()
    /**
     * This is the default layout in TwoFactorSettingsUiState before any method is shown.
     */
    data object None : TwoFactorLayoutType()
    data class RsaTokenLayout(val rsaTokenHint: String) : TwoFactorLayoutType()
}
