/*
 * Immutable snapshot of the two-factor settings screen. The defaults describe an empty screen with
 * no method, no keys and the None layout, and the SMS, TOTP and RSA entries are held as plain
 * strings.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation

import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType

internal data class TwoFactorSettingsUiState(
    val showProgressBar: Boolean = false,
    val showSave: Boolean = false,
    val primaryMethodAuthenticationType: TwoFactorAuthenticationType = TwoFactorAuthenticationType.NONE,
    val channelSpecificMessage: String? = "",
    val primaryMethodDisplayValue: String = "",
    val securityKeysCount: Int = 0,
    val layoutType: TwoFactorLayoutType = TwoFactorLayoutType.None,
    val smsPhoneNumber: String = "",
    val totpValue: String = "",
    val rsaUser: String = "",
    val rsaToken: String = ""
)
