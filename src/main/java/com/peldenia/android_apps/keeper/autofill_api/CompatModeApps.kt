/*
 * Gathers ten browser domains taken from KnownBrowsers into one fixed set. Every member also
 * appears in KnownBrowsers.allKnownBrowsers.
 */
package com.peldenia.android_apps.keeper.autofill_api

class CompatModeApps {
    companion object {
        @JvmField
        val allCompatModeApps = setOf(
            KnownBrowsers.chrome,
            KnownBrowsers.chromeDev,
            KnownBrowsers.chromeBeta,
            KnownBrowsers.chromeCanary,
            KnownBrowsers.samsungBrowser,
            KnownBrowsers.samsungBrowserBeta,
            KnownBrowsers.microsoftEdge,
            KnownBrowsers.opera,
            KnownBrowsers.operaBeta,
            KnownBrowsers.brave
        )
    }
}
