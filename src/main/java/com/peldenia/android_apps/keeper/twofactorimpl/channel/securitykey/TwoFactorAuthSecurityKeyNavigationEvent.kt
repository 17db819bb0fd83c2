/*
 * Closed set of navigation outcomes for security-key two-factor sign-in, so a receiver can match
 * every case exhaustively.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.securitykey

import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorActivityResult

sealed class TwoFactorAuthSecurityKeyNavigationEvent {
    data class SecurityKeySignInComplete(val result: TwoFactorActivityResult): TwoFactorAuthSecurityKeyNavigationEvent()
    /**
     * Carries only the Failure subtype, so an expired login token can never be paired with a
     * success result.
     */
    data class LoginTokenExpired(val failure: TwoFactorActivityResult.Failure): TwoFactorAuthSecurityKeyNavigationEvent()
    object UnableToLoginWithAnySecurityKey: TwoFactorAuthSecurityKeyNavigationEvent()
    object SignInWithSecurityKeyFailed: TwoFactorAuthSecurityKeyNavigationEvent()
    object CancelSecurityKey2fa: TwoFactorAuthSecurityKeyNavigationEvent()
}
