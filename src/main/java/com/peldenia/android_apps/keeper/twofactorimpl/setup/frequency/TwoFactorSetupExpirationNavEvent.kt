/*
 * Sealed navigation events for two-factor setup expiration; its single event signals exit.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency

sealed class TwoFactorSetupExpirationNavEvent {
    object ExitTwoFactorSetupExpiration : TwoFactorSetupExpirationNavEvent()
}
