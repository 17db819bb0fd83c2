/*
 * Navigation events for security-key setup, with one case: keys restricted.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.securitykeys

sealed class TwoFactorSetupSecurityKeyNavigationEvent {
    object SecurityKeysRestricted : TwoFactorSetupSecurityKeyNavigationEvent()
}
