/*
 * Callbacks a settings screen implements for user actions; it holds no logic, so each implementer
 * decides what every tap does.
 */
package com.peldenia.android_apps.keeper.options

interface SettingsUIInterface {
    fun onTwoFaSelected()
    fun onResetPasswordButtonClicked()
    fun twoFactorFrequencyClicked()
    fun onEmailChangeClick()
    fun onPreventScreenshotsSwitchClicked()
    fun onThemeSwitched()
    fun onThemeModeSwitched()
    fun accountRecoveryClicked()
}
