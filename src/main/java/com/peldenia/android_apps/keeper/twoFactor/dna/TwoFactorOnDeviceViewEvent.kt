/*
 * Closed set of one-off UI events: a toast text, a dialog with title, message and one button
 * label, or backup codes to display.
 */
package com.peldenia.android_apps.keeper.twoFactor.dna

sealed class TwoFactorOnDeviceViewEvent {
    data class ToastMessage(
        val message: String
    ) : TwoFactorOnDeviceViewEvent()

    data class DialogMessage(
        val title: String,
        val message: String,
        val positiveButton: String
    ) : TwoFactorOnDeviceViewEvent()

    data class DisplayBackupCodes(
        val backupCodes: List<String>
    ) : TwoFactorOnDeviceViewEvent()
}
