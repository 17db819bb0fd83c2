/*
 * Lists the navigation outcomes of on-device two-factor handling. There are three stateless cases
 * as singletons, plus a validated case that carries its TwoFactorActivityResult.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.dna

import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorActivityResult

sealed class TwoFactorOnDeviceNavigationEvent {

    object OnDeviceTokenReceived : TwoFactorOnDeviceNavigationEvent()
    object OnDeviceTimeoutOccurred: TwoFactorOnDeviceNavigationEvent()
    object OnDeviceVerificationDenied: TwoFactorOnDeviceNavigationEvent()
    data class TwoFactorValidated(val result: TwoFactorActivityResult): TwoFactorOnDeviceNavigationEvent()
}
