/*
 * One-off UI requests for the security-key screen: start a FIDO2 sign-in, show a toast, or show a
 * dialog.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.securitykey

import com.peldenia.android_apps.keeper.twofactorimpl.domain.WebauthnSecurityKeySignInRequest

sealed class TwoFactorAuthSecurityKeyViewEvent {
    data class BeginFido2SignIn(val signInRequest: WebauthnSecurityKeySignInRequest): TwoFactorAuthSecurityKeyViewEvent()
    data class ToastMessage(val message: String): TwoFactorAuthSecurityKeyViewEvent()
    /**
     * Title and button text are passed as resource ids, but the message is passed as a ready
     * string.
     */
    data class DialogMessage(val titleResId: Int, val message: String, val positiveButtonResId: Int, val dialogAcknowledgeCode: Int): TwoFactorAuthSecurityKeyViewEvent()
}
