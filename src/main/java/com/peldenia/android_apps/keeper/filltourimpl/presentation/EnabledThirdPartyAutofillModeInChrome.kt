package com.peldenia.android_apps.keeper.filltourimpl.presentation

import android.content.Intent
import com.peldenia.android_apps.keeper.common.login.ChromeThirdPartyAutofillSupport.ChromeVersion

/**
 * Sealed class representing the mode of enabled third-party autofill in Chrome.
 */
sealed class EnabledThirdPartyAutofillModeInChrome {

    /**
     * Represents the state where the app should prompt the user to enable third-party autofill in Chrome.
     */
    data class ShouldPrompt(
        val intent: Intent,
        val chromeVersion: ChromeVersion,
    ) : EnabledThirdPartyAutofillModeInChrome()

    /**
     * Represents the state where the app should not prompt the user to enable third-party autofill in Chrome.
     */
    data object ShouldNotPrompt : EnabledThirdPartyAutofillModeInChrome()
}
