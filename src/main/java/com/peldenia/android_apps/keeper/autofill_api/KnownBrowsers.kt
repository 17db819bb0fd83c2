package com.peldenia.android_apps.keeper.autofill_api

import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain

class KnownBrowsers {
    companion object {
        @JvmField
        val FirefoxFocus = AuthenticationDomain("android://L72dT-stFqomSY7sYySrgBJ3VYKbipMZapmUXfTZNqOzN_dekT5wdBACJkpz0C6P0yx5EmZ5IciI93Q0hq0oYA==@org.mozilla.focus")
        /**
         * FirefoxKlar and FirefoxFocusBeta reuse FirefoxFocus's token and differ only after @.
         * Both are private, so only allKnownBrowsers exposes them.
         */
        private val FirefoxKlar = AuthenticationDomain("android://L72dT-stFqomSY7sYySrgBJ3VYKbipMZapmUXfTZNqOzN_dekT5wdBACJkpz0C6P0yx5EmZ5IciI93Q0hq0oYA==@org.mozilla.klar")
        private val FirefoxFocusBeta = AuthenticationDomain("android://L72dT-stFqomSY7sYySrgBJ3VYKbipMZapmUXfTZNqOzN_dekT5wdBACJkpz0C6P0yx5EmZ5IciI93Q0hq0oYA==@org.mozilla.focus.beta")

        /**
         * These are custom getters, not stored properties, so each read fetches the private value
         * declared further down at the moment of the call. An initializer such as val chrome =
         * Chrome would run before Chrome is assigned, because companion properties initialize in
         * declaration order. It would then hold null.
         */
        val chrome get() = Chrome
        val chromeBeta get() = ChromeBeta
        val chromeCanary get() = ChromeCanary
        val chromeDev get() = ChromeDev
        val samsungBrowser get() = SamsungBrowser
        val samsungBrowserBeta get() = SamsungBrowserBeta
        val microsoftEdge get() = MicrosoftEdge
        val opera get() = Opera
        val operaBeta get() = OperaBeta
        val brave get() = Brave
        /**
         * These are functions rather than properties, but they likewise read Firefox and
         * FirefoxFenix at call time. FirefoxBeta and FirefoxNightly have no accessor.
         */
        fun firefoxDomain() = Firefox
        fun firefoxVariantDomain() = FirefoxFenix

        /**
         * Each Chrome channel has its own token. In contrast, SamsungBrowser and
         * SamsungBrowserBeta share one, as do Opera and OperaBeta, and they differ only in the
         * package name after @.
         */
        private val Chrome = AuthenticationDomain("android://7fmduHKTdHHrlMvldlEqAIlSfii1tl35bxj1OXN5Ve8c4lU6URVu4xtSHc3BVZxS6WWJnxMDhIfQN0N0K2NDJg==@com.android.chrome")
        private val ChromeBeta = AuthenticationDomain("android://ZZTQrvpldI8bmSdc8TKK3KISErF8zy-nMp269KAuPxyvVz7BqgczKtS90pKGEPV8eVOIRqFDaRe4aDie4lCTpw==@com.chrome.beta")
        private val ChromeCanary = AuthenticationDomain("android://QfTWFoLyXuOCZ7bMYlMN-la3J3rau5x8p-w2v7vf1gOPiTyIMgdbNDzLaLWhgiC2ioj_hFqk8oZyqdJbFG6G4g==@com.chrome.canary")
        private val ChromeDev = AuthenticationDomain("android://JlOLOTFn6OFBFWuWQJYJ8h_aozEN7_zLFTfioXiXTrU6Yaft4cdEbdpkoJIvmB7Gv2HpHu6QOz-XIaXybtzL7A==@com.chrome.dev")
        private val SamsungBrowser = AuthenticationDomain("android://ABi2fbt8vkzj7SJ8aD5jc4xJFTDFntdkMrYXL3itsvqY1QIw-dZozdop5rgKNxjbrQAd5nntAGpgh9w84O1Xgg==@com.sec.android.app.sbrowser")
        private val SamsungBrowserBeta = AuthenticationDomain("android://ABi2fbt8vkzj7SJ8aD5jc4xJFTDFntdkMrYXL3itsvqY1QIw-dZozdop5rgKNxjbrQAd5nntAGpgh9w84O1Xgg==@com.sec.android.app.sbrowser.beta")
        private val MicrosoftEdge = AuthenticationDomain("android://Ivy-Rk6ztai_IudfbyUrSHugzRqAtHWslFvHT0PTvLMsEKLUIgv7ZZbVxygWy_M5mOPpfjZrd3vOx3t-cA6fVQ==@com.microsoft.emmx")
        private val Opera = AuthenticationDomain("android://FIJ3IIeqB7V0qHpRNEpYNkhEGA_eJaf7ntca-Oa_6Feev3UkgnpguTNV31JdAmpEFPGNPo0RHqdlU0k-3jWJWw==@com.opera.browser")
        private val OperaBeta = AuthenticationDomain("android://FIJ3IIeqB7V0qHpRNEpYNkhEGA_eJaf7ntca-Oa_6Feev3UkgnpguTNV31JdAmpEFPGNPo0RHqdlU0k-3jWJWw==@com.opera.browser.beta")
        /**
         * OperaMini and OperaMiniBeta have no accessor and are not in CompatModeApps, so only
         * allKnownBrowsers includes them.
         */
        private val OperaMini = AuthenticationDomain("android://TOTyHs086iGIEdxrX_24aAewTZxV7Wbi6niS2ZrpPhLkjuZPAh1c3NQ_U4Lx1KdgyhQE4BiS36MIfP6LbmmUYQ==@com.opera.mini.native")
        private val OperaMiniBeta = AuthenticationDomain("android://TOTyHs086iGIEdxrX_24aAewTZxV7Wbi6niS2ZrpPhLkjuZPAh1c3NQ_U4Lx1KdgyhQE4BiS36MIfP6LbmmUYQ==@com.opera.mini.native.beta")
        /**
         * Firefox and FirefoxBeta share a token. FirefoxNightly and FirefoxFenix each use a
         * different one.
         */
        private val Firefox = AuthenticationDomain("android://2gCe6pR_AO_Q2Vu8Iep-4AsiKNnUHQxu0FaDHO_qa178GByKybdT_BuE8_dYk99G5Uvx_gdONXAOO2EaXidpVQ==@org.mozilla.firefox")
        private val FirefoxBeta = AuthenticationDomain("android://2gCe6pR_AO_Q2Vu8Iep-4AsiKNnUHQxu0FaDHO_qa178GByKybdT_BuE8_dYk99G5Uvx_gdONXAOO2EaXidpVQ==@org.mozilla.firefox_beta")
        private val FirefoxNightly = AuthenticationDomain("android://UB91ewNwFC29yVziPbcHXNSkxNGxBP-4Uu4vH4ZA9PNL--n8onXRFjNcK59bgyI7ffcIQ9Ysk1ZPeR6PvVBsnQ==@org.mozilla.fennec_aurora")
        /**
         * Dolphin, Vivaldi and DuckDuckGo are private with no accessor, so allKnownBrowsers is
         * their only exposure.
         */
        private val Dolphin = AuthenticationDomain("android://RMVoXuK1sfJZuGZ8onG1yhMc-sKiAV2NiB_GZfdNlN8XJ78XEE2wPM6LnQiyltF25GkHiPN2iKQiGwaO2bkyyQ==@mobi.mgeek.TunnyBrowser")
        private val FirefoxFenix = AuthenticationDomain("android://2F7TxQe4dMCqoVllmuRbllnZOQrtiW13RBa1BhN7SSaw2es7ZgzJjW8JHDz2uL_wKRdRNNlFeBtlP2E415OC0Q==@org.mozilla.fenix")
        private val Brave = AuthenticationDomain("android://wIwX1v_1TfPxHm5qn-_jdGoH3Pa9VVMR5dtVz0Y0xqPkyM_KlavjWPSgOolrVH05AVO1cHWoLPqMzCH04Pw8LQ==@com.brave.browser")
        private val Vivaldi = AuthenticationDomain("android://9JEzurzoKpWkRQ0cixXuXA29UuigrH-1poraFjXPPs8MCope-7WMsk3w2ywXjDQCgd-o7VphIITmqRmadLcTzg==@com.vivaldi.browser")
        private val DuckDuckGo = AuthenticationDomain("android://S5Av4cfEycCvIvKPpKGjyCuAE5gZ8y60-knFfGkAEIZWPr9lU5kA7iOAlSZxaJei08s0ruDvuEzFYlmH-jAi4Q==@com.duckduckgo.mobile.android")

        // Declared after all browser domains so that every entry is initialized
        @JvmField
        val allKnownBrowsers = setOf(
            FirefoxFocus,
            FirefoxKlar,
            FirefoxFocusBeta,

            Chrome,
            ChromeBeta,
            ChromeDev,
            ChromeCanary,
            SamsungBrowser,
            SamsungBrowserBeta,
            MicrosoftEdge,
            Opera,
            OperaBeta,
            OperaMini,
            OperaMiniBeta,
            Firefox,
            FirefoxBeta,
            FirefoxNightly,
            Dolphin,
            FirefoxFenix,
            Brave,
            Vivaldi,
            DuckDuckGo
        )
    }
}
