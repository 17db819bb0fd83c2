/*
 * Events that leave the code-entry screen: setup finished, or sign-in validation ended with a
 * success or failure result.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.totp

import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorActivityResult

sealed class TwoFactorNavigationEvent {
    object TwoFactorSetupComplete : TwoFactorNavigationEvent()
    data class TwoFactorValidated(val result: TwoFactorActivityResult) : TwoFactorNavigationEvent()
}
