/*
 * Decides whether to ask the user to turn on third-party autofill mode in the default browser,
 * when that browser is a Chrome build, and builds an intent that opens that browser's settings.
 * findInstalledChromeVersion resolves the default handler for an http view intent and maps its
 * package to a ChromeVersion. getThirdPartyModeResult then reads the current mode from a content
 * provider that package exposes. Both prompt methods run the same checks in order: a Chrome
 * default browser, mode supported but off, and autofillUtils.hasEnabledAutofillServices returning
 * true. The on-start variant also needs three days to have passed since dismissPrompt stored a
 * timestamp under the settings key that isPromptCooldownElapsed reads.
 */
package com.peldenia.android_apps.keeper.autofill_impl.chrome

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.peldenia.android_apps.keeper.autofill_api.util.AutofillUtils
import com.peldenia.android_apps.keeper.common.login.ChromeThirdPartyAutofillSupport
import com.peldenia.android_apps.keeper.common.login.ChromeThirdPartyAutofillSupport.ChromeAutofillThirdPartyModeResult
import com.peldenia.android_apps.keeper.common.login.ChromeThirdPartyAutofillSupport.ChromeAutofillThirdPartyModeResult.NotSupported
import com.peldenia.android_apps.keeper.common.login.ChromeThirdPartyAutofillSupport.ChromeAutofillThirdPartyModeResult.SupportedAndOn
import com.peldenia.android_apps.keeper.common.login.ChromeThirdPartyAutofillSupport.ChromeAutofillThirdPartyModeResult.SupportedButOff
import com.peldenia.android_apps.keeper.common.login.ChromeThirdPartyAutofillSupport.ChromeVersion
import com.peldenia.android_apps.keeper.common.login.ChromeThirdPartyAutofillSupport.ChromeVersion.ChromeBeta
import com.peldenia.android_apps.keeper.common.login.ChromeThirdPartyAutofillSupport.ChromeVersion.ChromeCanary
import com.peldenia.android_apps.keeper.common.login.ChromeThirdPartyAutofillSupport.ChromeVersion.ChromeDev
import com.peldenia.android_apps.keeper.common.login.ChromeThirdPartyAutofillSupport.ChromeVersion.ChromeStable
import com.peldenia.android_apps.keeper.common.login.ChromeThirdPartyAutofillSupport.ShouldPromptToEnableChromeResult
import com.peldenia.android_apps.keeper.common.login.ChromeThirdPartyAutofillSupport.ShouldPromptToEnableChromeResult.DoNotPrompt
import com.peldenia.android_apps.keeper.common.login.ChromeThirdPartyAutofillSupport.ShouldPromptToEnableChromeResult.ShouldPrompt
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import kotlin.io.use
import kotlin.time.Duration.Companion.days

class ChromeThirdPartyAutofillSupportImpl(
    private val context: Context,
    private val autofillUtils: AutofillUtils,
    private val settings: SettingsInterface
) : ChromeThirdPartyAutofillSupport {
    override fun shouldPromptToEnableChrome(): ShouldPromptToEnableChromeResult {
        // A default browser outside the four Chrome packages ends the check here, before any
        // content provider query is made.
        val chromeVersion = findInstalledChromeVersion() ?: return DoNotPrompt
        // Only SupportedButOff continues; NotSupported and SupportedAndOn both mean there is
        // nothing to ask the user to turn on.
        if (getThirdPartyModeResult(chromeVersion) != SupportedButOff) return DoNotPrompt
        if (!autofillUtils.hasEnabledAutofillServices(context)) return DoNotPrompt

        return ShouldPrompt(chromeVersion)
    }

    override fun getChromeSettingsIntent(chromeVersion: ChromeVersion): Intent? {
        val intent = Intent(Intent.ACTION_APPLICATION_PREFERENCES).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_APP_BROWSER)
            addCategory(Intent.CATEGORY_PREFERENCE)
            setPackage(chromeVersion.packageName)
        }
        // The intent is returned only if the package has an activity matching the action and all
        // three categories, so callers never get an intent that cannot be resolved.
        val activities = context.packageManager.queryIntentActivities(intent, 0)
        return if (activities.isEmpty()) null else intent
    }

    override fun getThirdPartyModeResult(chromeVersion: ChromeVersion): ChromeAutofillThirdPartyModeResult {
        val autofillUri = Uri.Builder().scheme("content")
            .authority("${chromeVersion.packageName}.AutofillThirdPartyModeContentProvider")
            .path("autofill_third_party_mode")
            .build()
        val projection: Array<String> = arrayOf("autofill_third_party_state")
        // use closes the cursor even though the result is returned from inside the lambda; a null
        // cursor means no such provider answered.
        context.contentResolver.query(autofillUri, projection, null, null, null).use { cursor ->
            return if (cursor != null) {
                cursor.moveToFirst()
                val columnIndex: Int = cursor.getColumnIndex("autofill_third_party_state")
                // A stored value of 0 means the mode is off; any other integer is treated as on.
                if (cursor.getInt(columnIndex) == 0) {
                    SupportedButOff
                } else {
                    SupportedAndOn
                }
            } else {
                // Content provider did not exist, return not supported
                NotSupported
            }
        }
    }

    override fun dismissPrompt() {
        // Wall-clock millis saved here become the start of the cooldown checked by
        // isPromptCooldownElapsed.
        settings.save("last_prompt_to_enable_chrome_autofill_setting_millis", System.currentTimeMillis())
    }

    override fun shouldPromptToEnableChromeOnStart(): ShouldPromptToEnableChromeResult {
        val chromeVersion = findInstalledChromeVersion() ?: return DoNotPrompt
        if (getThirdPartyModeResult(chromeVersion) != SupportedButOff) return DoNotPrompt
        if (!autofillUtils.hasEnabledAutofillServices(context)) return DoNotPrompt
        // The cooldown is checked last, so a dismissal only suppresses prompts that would
        // otherwise be shown.
        if (isPromptCooldownElapsed()) {
            return ShouldPrompt(chromeVersion)
        }
        return DoNotPrompt
    }

    fun findInstalledChromeVersion(): ChromeVersion? {
        // The URI only serves to find the default browser; MATCH_DEFAULT_ONLY limits resolution to
        // activities that can handle a default view intent.
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://"))
        val resolveInfo = context.packageManager.resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY) ?: return null
        return when (resolveInfo.activityInfo.packageName) {
            ChromeStable.packageName -> ChromeStable
            ChromeBeta.packageName -> ChromeBeta
            ChromeCanary.packageName -> ChromeCanary
            ChromeDev.packageName -> ChromeDev
            else -> null
        }
    }

    fun isPromptCooldownElapsed(): Boolean {
        // When the prompt was never dismissed, the default of -1 makes the difference the current
        // time plus 1, far above three days. Three days is 259,200,000 ms, and the comparison is
        // strict: a dismissal at T gives false at exactly T+259,200,000 and true one millisecond
        // later.
        val lastPrompt = settings.getLong("last_prompt_to_enable_chrome_autofill_setting_millis", -1)
        return System.currentTimeMillis() - lastPrompt > 3.days.inWholeMilliseconds
    }

}
