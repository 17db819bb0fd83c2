/*
 * Events the view layer acts on during on-device two-factor: wait for a code, show a dialog,
 * display backup codes, or show a toast.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.dna

import com.peldenia.android_apps.keeper.wear.common.WearMessageData

sealed class TwoFactorOnDeviceViewEvent {

    object TriggerAwaitingTotp : TwoFactorOnDeviceViewEvent() {
        /**
         * This is an object, so every TriggerAwaitingTotp carries the same TwoFactorSetup mode.
         */
        val twoFactorMode: WearMessageData.TwoFactorMode = WearMessageData.TwoFactorMode.TwoFactorSetup
    }
    data class DialogMessage(val title: String, val message: String, val positiveButton: String): TwoFactorOnDeviceViewEvent()
    data class DisplayBackupCodes(val backupCodes: List<String>): TwoFactorOnDeviceViewEvent()
    data class ToastMessage(val message: String) : TwoFactorOnDeviceViewEvent()
}
