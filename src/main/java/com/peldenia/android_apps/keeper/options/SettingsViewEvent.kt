/*
 * A closed set of one-off events the settings screen reacts to: a toast, a titled dialog with one
 * button, a biometrics confirmation prompt, or launching fill setup.
 */
package com.peldenia.android_apps.keeper.options

sealed class SettingsViewEvent {
    data class ToastMessage(val message: String) : SettingsViewEvent()
    data class DialogMessage(
        val title: String,
        val message: String,
        val positiveButton: String
    ) : SettingsViewEvent()

    object DisplayBiometricsConfirmation : SettingsViewEvent()
    object LaunchKeeperFillSetup : SettingsViewEvent()
}
