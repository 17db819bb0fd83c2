/*
 * Closed set of navigation outcomes for on-device two-factor checks. Only a validated result
 * carries data, a TwoFactorActivityResult; token receipt, denial and timeout are payload-free
 * singletons.
 */
package com.peldenia.android_apps.keeper.twoFactor.dna

import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorActivityResult

sealed class TwoFactorOnDeviceNavigationEvent {
    data class TwoFactorValidated(val result: TwoFactorActivityResult): TwoFactorOnDeviceNavigationEvent()
    object OnDeviceTokenReceived: TwoFactorOnDeviceNavigationEvent()
    object OnDeviceVerificationDenied: TwoFactorOnDeviceNavigationEvent()
    object OnDeviceTimeoutOccurred: TwoFactorOnDeviceNavigationEvent()
}
