/*
 * A frequency click callback that ignores the chosen expiration, so selecting an item does
 * nothing.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency

import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorExpiration

internal object TwoFactorFrequencyPreviewClick: (TwoFactorExpiration) -> Unit {

    override fun invoke(expiration: TwoFactorExpiration) {

    }

}
