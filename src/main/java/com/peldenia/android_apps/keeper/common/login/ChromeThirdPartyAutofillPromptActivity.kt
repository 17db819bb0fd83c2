/*
 * Shows a bottom-sheet prompt that leads the user to turn on a third-party autofill setting in
 * Chrome. onCreate needs two extras written by createIntent: the Chrome settings intent and a
 * ChromeVersion. If either is missing it throws IllegalStateException. Completing the tour
 * launches the settings intent and adds an observer. On ON_STOP that observer starts a coroutine
 * that polls getThirdPartyModeResult and opens the vault activity once the check passes.
 */
package com.peldenia.android_apps.keeper.common.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityReference
import com.peldenia.android_apps.keeper.common.util.ActivityUtil
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme
import com.peldenia.android_apps.keeper.filltourapi.FillTourExposedUi
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.peldenia.android_apps.keeper.utils.ParcelableUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ChromeThirdPartyAutofillPromptActivity : Hilt_ChromeThirdPartyAutofillPromptActivity() {

    @Inject
    lateinit var chromeThirdPartyAutofillSupport: ChromeThirdPartyAutofillSupport

    @Inject
    lateinit var fillTourExposedUi: FillTourExposedUi

    /**
     * Set only in onCreate. The check functions read it, so they must not run before onCreate has
     * assigned it.
     */
    private lateinit var chromeVersion: ChromeThirdPartyAutofillSupport.ChromeVersion

    override fun tag(): String = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtil.applyOpenTransition(this, R.anim.bottom_sheet_enter)
        val extras = intent.extras
        if (extras != null) {
            val intent = ParcelableUtils.getParcelable(
                extras,
                CHROME_AUTOFILL_SERVICE_SETTINGS_INTENT,
                Intent::class.java,
            )
            if (intent != null) {
                // When getSerializable returns null, the elvis branch calls error(), which throws
                // from onCreate.
                CoreUtils.getSerializable(
                    extras,
                    CHROME_VERSION,
                    ChromeThirdPartyAutofillSupport.ChromeVersion::class.java,
                )?.let { chromeVersion = it } ?: error("extra '$CHROME_VERSION' not found")

                setContent { renderContent(intent) }
            } else {
                error("extra '$CHROME_AUTOFILL_SERVICE_SETTINGS_INTENT' not found")
            }
        } else {
            error("no extras found")
        }
    }

    @Composable
    private fun renderContent(chromeSystemAutofillSettingsIntent: Intent) {
        KeeperTheme(isTablet) {
            // Both callbacks dismiss the prompt first. Cancel closes the activity. Complete keeps
            // it alive, so the observer can react once the settings screen covers it.
            fillTourExposedUi.Content(
                onCancel = {
                    chromeThirdPartyAutofillSupport.dismissPrompt()
                    finish()
                },
                onComplete = {
                    chromeThirdPartyAutofillSupport.dismissPrompt()
                    startActivity(chromeSystemAutofillSettingsIntent)
                    lifecycle.addObserver(beginCoroutineLoopObserver)
                },
            )
        }
    }

    /**
     * Only ON_STOP starts polling; it arrives once the launched settings screen hides this
     * activity. All other events are ignored.
     */
    private val beginCoroutineLoopObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_STOP) {
            // When we start Chrome settings to help the user enable 'Use with Chrome',
            // we prepare to wait for the 'Use with Chrome' setting to be enabled.
            // We check its value periodically and regularly.
            // If in this period the check returns a positive result, we then launch the
            // VaultActivity.
            // If after 3,75 minutes we still got a negative result, we stop waiting.
            waitForNativeAutofillInChromeToBeEnabled()
        }
    }

    private fun waitForNativeAutofillInChromeToBeEnabled() {
        // The loop runs in lifecycleScope, so it is cancelled if the activity is destroyed.
        lifecycleScope.launch {
            // 300 checks, 750 ms apart
            repeat(300) {
                val isChromeThirdPartyAutofillServiceSetupDone =
                    isChromeThirdPartyAutofillServiceSetupDone()
                if (isChromeThirdPartyAutofillServiceSetupDone) {
                    // The observer is removed before returning, so a later ON_STOP, such as the
                    // one caused by opening the vault activity, does not start a second loop.
                    lifecycle.removeObserver(beginCoroutineLoopObserver)
                    Intent(this@ChromeThirdPartyAutofillPromptActivity, VaultActivityReference.ACTIVITY_CLASS).run {
                        // If a vault activity already exists in the task, these flags reuse it and
                        // finish the activities above it.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        startActivity(this)
                    }
                    return@launch
                } else if (isResumedState()) {
                    lifecycle.removeObserver(beginCoroutineLoopObserver)
                    return@launch
                }
                delay(750L)
            }
        }
    }

    private fun isChromeThirdPartyAutofillServiceSetupDone(): Boolean {
        // NotSupported counts as done because there is nothing to turn on, so polling stops and
        // onResume closes the prompt.
        return when (chromeThirdPartyAutofillSupport.getThirdPartyModeResult(chromeVersion)) {
            ChromeThirdPartyAutofillSupport.ChromeAutofillThirdPartyModeResult.NotSupported ->
                true

            ChromeThirdPartyAutofillSupport.ChromeAutofillThirdPartyModeResult.SupportedAndOn ->
                true

            ChromeThirdPartyAutofillSupport.ChromeAutofillThirdPartyModeResult.SupportedButOff ->
                false
        }
    }

    private fun isResumedState(): Boolean {
        return lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    }

    override fun onPause() {
        super.onPause()
        // The exit animation plays only when the activity is really closing, not when the settings
        // screen merely covers it.
        if (isFinishing) {
            ActivityUtil.applyCloseTransition(this, R.anim.bottom_sheet_exit)
        }
    }

    override fun onResume() {
        super.onResume()
        // Nothing left to prompt for once the setup is done or not supported
        if (isChromeThirdPartyAutofillServiceSetupDone()) {
            finish()
        }
    }

    companion object {
        private val TAG: String = ChromeThirdPartyAutofillPromptActivity::class.java.simpleName

        private const val CHROME_AUTOFILL_SERVICE_SETTINGS_INTENT =
            "chrome_autofill_service_settings_intent"
        private const val CHROME_VERSION = "chrome_version"

        /**
         * Builds the only intent that onCreate accepts; both extras are required and are read back
         * under these same keys.
         */
        fun createIntent(
            context: Context,
            chromeSystemAutofillSettingsIntent: Intent,
            chromeVersion: ChromeThirdPartyAutofillSupport.ChromeVersion,
        ): Intent {
            return Intent(
                context,
                ChromeThirdPartyAutofillPromptActivity::class.java,
            ).putExtra(
                CHROME_AUTOFILL_SERVICE_SETTINGS_INTENT,
                chromeSystemAutofillSettingsIntent,
            ).putExtra(
                CHROME_VERSION,
                chromeVersion,
            )
        }
    }
}
