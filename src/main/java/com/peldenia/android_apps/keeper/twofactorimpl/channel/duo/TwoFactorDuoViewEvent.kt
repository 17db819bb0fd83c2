/*
 * Defines the one-off events the Duo two-factor screen can receive: a toast, a list of backup
 * codes to display, or a titled dialog.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.duo

sealed class TwoFactorDuoViewEvent {
    data class ToastMessage(val message: String): TwoFactorDuoViewEvent()
    data class DisplayBackupCodes(val backupCodes: List<String>): TwoFactorDuoViewEvent()
    data class DialogMessage(val title: String, val message: String, val positiveButton: String): TwoFactorDuoViewEvent()
}
