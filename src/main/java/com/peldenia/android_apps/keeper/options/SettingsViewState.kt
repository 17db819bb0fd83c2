/*
 * Holds one immutable snapshot of the settings screen: on/off flags, visibility flags, and three
 * option lists, each paired with a selected index into that list.
 */
package com.peldenia.android_apps.keeper.options

/**
 * Defaults give an idle screen where every toggle is off and lists are empty, so index 0 points at
 * no entry; only the reset-password, change-email and recovery entries start visible.
 */
data class SettingsViewState(
    val showProgressBar: Boolean = false,
    val twoFactorEnabled: Boolean = false,
    val biometricVisible: Boolean = false,
    val biometricEnabled: Boolean = false,
    val keeperFillEnabled: Boolean = false,
    val selfDestructEnabled: Boolean = false,
    val preventScreenshotsEnabled: Boolean = false,
    val quickModeLoginEnabled: Boolean = false,
    val hidePasswordsEnabled: Boolean = false,
    val logoutTimerOptions: List<String> = listOf(),
    val logoutTimerSelectedIndex: Int = 0,
    val themeModeOptions: List<String> = listOf(),
    val themeModeSelectedIndex: Int = 0,
    val clipboardExpirationOptions: List<String> = listOf(),
    val clipboardExpirationSelectedIndex: Int = 0,
    val clipboardExpirationVisible: Boolean = false,
    val versionInfo: String = "",
    val resetMasterPasswordVisible: Boolean = true,
    val changeEmailAddressVisible: Boolean = true,
    val accountRecoveryVisible: Boolean = true
)
