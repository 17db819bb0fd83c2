/*
 * Defines the one-off events a two-factor view can receive: a toast, a titled single-button
 * dialog, or a list of backup codes.
 */
package com.peldenia.android_apps.keeper.twoFactor

sealed class TwoFactorViewEvent {
    data class ToastMessage(val message: String) : TwoFactorViewEvent()
    data class DialogMessage(val title: String, val message : String, val positiveButton: String) : TwoFactorViewEvent()

    data class DisplayBackupCodes(val backupCodes: List<String>) : TwoFactorViewEvent()
}
