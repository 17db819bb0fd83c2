/*
 * Messages the advanced settings screen shows, either as a toast or as a one-button dialog.
 */
package com.peldenia.android_apps.keeper.options.advanced

sealed class AdvancedSettingsViewEvent {
    data class ToastMessage(val message: String) : AdvancedSettingsViewEvent()

    data class DialogMessage(
        val title: String,
        val message: String,
        val positiveButton: String
    ) : AdvancedSettingsViewEvent()
}
