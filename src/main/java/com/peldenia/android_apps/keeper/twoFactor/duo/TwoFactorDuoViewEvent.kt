/*
 * Sealed set of one-shot UI instructions: a toast, a titled dialog with one button, or a list of
 * backup codes.
 */
package com.peldenia.android_apps.keeper.twoFactor.duo

sealed class TwoFactorDuoViewEvent {

    data class ToastMessage(val message: String) : TwoFactorDuoViewEvent()
    data class DialogMessage(val title: String, val message: String, val positiveButton: String) : TwoFactorDuoViewEvent()
    data class DisplayBackupCodes(val backupCodes: List<String>) : TwoFactorDuoViewEvent()

}
