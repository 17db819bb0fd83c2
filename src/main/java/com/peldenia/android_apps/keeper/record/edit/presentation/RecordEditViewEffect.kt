/*
 * Lists the one-off effects the record edit screen can emit: toasts, progress bar toggles, QR
 * scanning, message dialogs and the TOTP paid-feature prompt.
 */
package com.peldenia.android_apps.keeper.record.edit.presentation

sealed class RecordEditViewEffect {
    data class ToastMessage(val resId: Int) : RecordEditViewEffect()
    object ShowProgressBar : RecordEditViewEffect()
    object HideProgressBar : RecordEditViewEffect()
    object ScanQrCode : RecordEditViewEffect()
    data class DialogMessage(val titleResId: Int, val message: String? = null, val positiveButtonResId: Int) : RecordEditViewEffect()
    object DisplayTotpPaidFeature : RecordEditViewEffect()
}
