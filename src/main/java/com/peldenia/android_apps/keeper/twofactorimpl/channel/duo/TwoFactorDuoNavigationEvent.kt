/*
 * Navigation events emitted by the Duo two-factor flow: validated with a result, verification
 * denied, or setup complete.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.duo

import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorActivityResult

sealed class TwoFactorDuoNavigationEvent {
    data class TwoFactorValidated(val result: TwoFactorActivityResult) : TwoFactorDuoNavigationEvent()
    object DuoVerificationDenied : TwoFactorDuoNavigationEvent()
    object DuoTwoFactorSetupComplete : TwoFactorDuoNavigationEvent()
}
