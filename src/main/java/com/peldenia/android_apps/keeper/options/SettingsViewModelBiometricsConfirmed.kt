/*
 * Turns biometric authentication on through the view model's biometricHelper; callable only from a
 * coroutine.
 */
package com.peldenia.android_apps.keeper.options

internal suspend fun SettingsViewModel.biometricsConfirmed() {
    biometricHelper.enableBiometricAuthentication()
}
