/*
 * Events for the OTP screen: showing and hiding the progress bar, QR scanning, copying a TOTP, a
 * paid-feature dialog, and a message dialog whose text may be null.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.otpfragment

import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType

sealed class OtpViewEvent {
    object ShowProgressBar : OtpViewEvent()
    object HideProgressBar : OtpViewEvent()
    object ScanQrCode : OtpViewEvent()
    data class CopyTotpToClipboard(val totp: String) : OtpViewEvent()
    data class DisplayTotpPaidFeature(val dialogType: PlgDialogType) : OtpViewEvent()
    data class DialogMessage(val titleResId: Int, val message: String? = null, val positiveButtonResId: Int) : OtpViewEvent()
}
