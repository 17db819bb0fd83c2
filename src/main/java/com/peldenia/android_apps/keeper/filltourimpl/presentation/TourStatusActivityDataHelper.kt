/*
 * Collects the autofill and Chrome state the fill tour needs into one TourStatusActivityData
 * snapshot. createStatusData asks AutofillUtils, using the held activity, whether autofill is
 * supported and whether an autofill service is enabled. It also asks
 * ChromeThirdPartyAutofillSupport whether to prompt for Chrome's third-party autofill mode. No
 * result is cached, so every call reads the current settings.
 */
package com.peldenia.android_apps.keeper.filltourimpl.presentation

import android.app.Activity
import android.content.Intent

import com.peldenia.android_apps.keeper.autofill_api.util.AutofillUtils
import com.peldenia.android_apps.keeper.common.login.ChromeThirdPartyAutofillSupport

internal class TourStatusActivityDataHelper(
    private val activity: Activity,
    private val chromeSupport: ChromeThirdPartyAutofillSupport
) {
    fun createStatusData() = TourStatusActivityData(
        isKeeperAutofillEnabled = isAutofillServiceEnabled(),
        isAutofillSupported = isAutofillSupported(),
        shouldEnabledAutofillInChrome = resolveChromeAutofillMode()
    )

    internal fun isAutofillServiceEnabled() = AutofillUtils.hasEnabledAutofillServices(activity)

    /**
     * Maps Chrome's third-party mode result to a boolean: true when the mode is unsupported or
     * already on, false only when it is supported but off.
     */
    internal fun isChromeAutofillAllowed(chromeVersion: ChromeThirdPartyAutofillSupport.ChromeVersion) =
        when (chromeSupport.getThirdPartyModeResult(chromeVersion)) {
            ChromeThirdPartyAutofillSupport.ChromeAutofillThirdPartyModeResult.NotSupported -> true
            ChromeThirdPartyAutofillSupport.ChromeAutofillThirdPartyModeResult.SupportedAndOn -> true
            ChromeThirdPartyAutofillSupport.ChromeAutofillThirdPartyModeResult.SupportedButOff -> false
        }

    internal fun isAutofillSupported() = AutofillUtils.isAutofillSupported(activity)

    private fun shouldPromptToEnableChrome() = chromeSupport.shouldPromptToEnableChrome()

    /**
     * A ShouldPrompt answer falls back to ShouldNotPrompt when no settings intent can be built for
     * that Chrome version, so a prompt is only produced together with an intent to launch.
     */
    private fun resolveChromeAutofillMode() = when (val result = shouldPromptToEnableChrome()) {
        ChromeThirdPartyAutofillSupport.ShouldPromptToEnableChromeResult.DoNotPrompt -> {
            EnabledThirdPartyAutofillModeInChrome.ShouldNotPrompt
        }
        is ChromeThirdPartyAutofillSupport.ShouldPromptToEnableChromeResult.ShouldPrompt -> {
            val intent = chromeSettingsIntent(result.chromeVersion)
            if (intent == null) {
                EnabledThirdPartyAutofillModeInChrome.ShouldNotPrompt
            } else {
                EnabledThirdPartyAutofillModeInChrome.ShouldPrompt(
                    intent = intent,
                    chromeVersion = result.chromeVersion
                )
            }
        }
    }

    private fun chromeSettingsIntent(chromeVersion: ChromeThirdPartyAutofillSupport.ChromeVersion): Intent? =
        chromeSupport.getChromeSettingsIntent(chromeVersion)
}
