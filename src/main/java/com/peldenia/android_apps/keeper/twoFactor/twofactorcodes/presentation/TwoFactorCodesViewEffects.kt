/*
 * One-shot action telling the view to copy a code to the clipboard.
 */
package com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.presentation

sealed class TwoFactorCodesViewEffects {
    data class CopyTotpToClipboard(val totp: String) : TwoFactorCodesViewEffects()
}
