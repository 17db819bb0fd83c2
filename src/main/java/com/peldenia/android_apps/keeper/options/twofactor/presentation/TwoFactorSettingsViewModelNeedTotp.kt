/*
 * Handles the NeedTotp outcome of a two-factor setup attempt. It suspends while the QR image for
 * the returned secret key is fetched on the provider's IO context. It then pushes a single
 * DisplayForGoogleAuth change built from that image, the same secret key, the Google channel text
 * and the current save-button check.
 */
package com.peldenia.android_apps.keeper.options.twofactor.presentation

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewModel.TwoFactorSettingsViewStateChange.DisplayForGoogleAuth
import com.peldenia.android_apps.keeper.twoFactor.settwofactor.domain.SetTwoFactorAuthResult

import kotlinx.coroutines.withContext

internal suspend fun TwoFactorSettingsViewModel.displayGoogleAuthSetup(twoFactorAuthResult: SetTwoFactorAuthResult.NeedTotp) {
    val otpAuthQrCode = withContext(contextProvider.io) {
        twoFactorSettingsOtpAuthHelper.downloadOtpAuthQrCode(twoFactorAuthResult.secretKey)
    }
    updateViewState(
        DisplayForGoogleAuth(
            getTwoFactorMethodDisplay(TwoFactorAuthenticationType.Google),
            true,
            true,
            otpAuthQrCode,
            twoFactorAuthResult.secretKey,
            getString(R.string.two_factor_channel_google),
            shouldSaveButtonBeEnabled()
        )
    )
}
