/*
 * A sealed set of outcomes that the add-two-factor-code activity result contracts return. It is
 * parcelable so it can travel in result intent extras.
 */
package com.peldenia.android_apps.keeper.otpapi.qr

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class AddTwoFactorCodeResult : Parcelable {
    /**
     * This is a singleton outcome, and the contracts also return it when no result intent comes
     * back.
     */
    @Parcelize
    data object Canceled : AddTwoFactorCodeResult()

    @Parcelize
    data class Error(val unused: String) : AddTwoFactorCodeResult()

    @Parcelize
    data class QrCodeScanned(val otpAuthStr: String) : AddTwoFactorCodeResult()

    @Parcelize
    data class QrCodeUploaded(val otpAuthStr: String) : AddTwoFactorCodeResult()

    @Parcelize
    data class SecretKeyEntered(val otpAuthStr: String) : AddTwoFactorCodeResult()
}
