/*
 * Wraps downloadOtpAuthQrCode for secretKey in a suspend block whose result is a Bitmap, or null.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope

fun TwoFactorSettingsViewModel.downloadQrCodeBitmap(secretKey: String): suspend CoroutineScope.() -> Bitmap? {
    return { twoFactorSettingsOtpAuthHelper.downloadOtpAuthQrCode(secretKey) }
}
