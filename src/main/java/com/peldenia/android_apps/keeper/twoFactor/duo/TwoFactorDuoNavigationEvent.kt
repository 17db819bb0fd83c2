/*
 * Closed set of navigation outcomes from the Duo two-factor screen; only a successful validation
 * carries a result payload.
 */
package com.peldenia.android_apps.keeper.twoFactor.duo

import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorActivityResult

sealed class TwoFactorDuoNavigationEvent {
    data class TwoFactorValidated(val result: TwoFactorActivityResult) : TwoFactorDuoNavigationEvent()
    object DuoVerificationDenied : TwoFactorDuoNavigationEvent()
    object DuoTwoFactorSetupComplete : TwoFactorDuoNavigationEvent()
}
