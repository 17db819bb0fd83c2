/*
 * Declares the contract for checking Chrome's third-party autofill mode and deciding whether to
 * prompt the user to enable it, per Chrome channel.
 */
package com.peldenia.android_apps.keeper.common.login

import android.content.Intent

interface ChromeThirdPartyAutofillSupport {
    /**
     * The result is nullable, so callers must handle the case where no settings intent is
     * returned.
     */
    fun getChromeSettingsIntent(chromeVersion: ChromeVersion): Intent?
    fun getThirdPartyModeResult(chromeVersion: ChromeVersion): ChromeAutofillThirdPartyModeResult
    fun dismissPrompt()
    fun shouldPromptToEnableChrome(): ShouldPromptToEnableChromeResult
    fun shouldPromptToEnableChromeOnStart(): ShouldPromptToEnableChromeResult

    /**
     * Each constant holds the Android package name of one Chrome release channel.
     */
    enum class ChromeVersion(val packageName: String) {
        ChromeStable("com.android.chrome"),
        ChromeBeta("com.chrome.beta"),
        ChromeCanary("com.chrome.canary"),
        ChromeDev("com.chrome.dev"),
    }

    sealed class ShouldPromptToEnableChromeResult {
        data object DoNotPrompt: ShouldPromptToEnableChromeResult()
        /**
         * Carries the channel to prompt for, so the prompt can target that package.
         */
        data class ShouldPrompt(val chromeVersion: ChromeVersion): ShouldPromptToEnableChromeResult()
    }

    sealed class ChromeAutofillThirdPartyModeResult {
        data object NotSupported: ChromeAutofillThirdPartyModeResult()
        data object SupportedAndOn: ChromeAutofillThirdPartyModeResult()
        data object SupportedButOff: ChromeAutofillThirdPartyModeResult()
    }
}
