/*
 * A callback that accepts a TwoFactorExpiration choice, ignores it and does nothing.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency

import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorExpiration

private object TwoFactorSetupExpirationScreenPreviewOnFrequencyClicked : (TwoFactorExpiration) -> Unit {
    override fun invoke(it: TwoFactorExpiration) {}
}
