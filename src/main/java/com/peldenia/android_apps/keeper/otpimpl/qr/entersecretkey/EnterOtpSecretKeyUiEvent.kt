/*
 * One-shot events; TotpCreated carries the otpauth URI built on OK.
 */
package com.peldenia.android_apps.keeper.otpimpl.qr.entersecretkey

sealed class EnterOtpSecretKeyUiEvent {
    data class TotpCreated(val otpAuthStr: String): EnterOtpSecretKeyUiEvent()
}
