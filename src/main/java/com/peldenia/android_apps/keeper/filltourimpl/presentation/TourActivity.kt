/*
 * Hosts a step-by-step autofill setup tour whose screen is drawn by TourScreen and whose state
 * lives in TourViewModel. onCreate builds a status helper from the Chrome third-party autofill
 * support, reads the launch params and sets the content. Screen callbacks either update the view
 * model or open an external settings screen and then poll until that setting turns on. When it
 * does, the poll relaunches this activity, and onResume feeds fresh status data into the view
 * model. Every exit path (skip, done, back) goes through markTourStatus first.
 */
package com.peldenia.android_apps.keeper.filltourimpl.presentation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.di.autofill.ChromeThirdPartyAutofillSupportProvider
import com.peldenia.android_apps.keeper.common.login.ChromeThirdPartyAutofillSupport
import com.peldenia.android_apps.keeper.compose.theme.ComposeTheme
import com.peldenia.android_apps.keeper.compose.theme.LayoutType
import com.peldenia.android_apps.keeper.filltourapi.TourActivityParams
import com.peldenia.android_apps.keeper.filltourimpl.TourActivityIntentImpl
import com.peldenia.android_apps.keeper.filltourimpl.presentation.screen.TourScreen
import com.peldenia.android_apps.keeper.utils.DeviceUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * This is the host activity for the fill tour.
 * All UI is in TourScreen (Composable).
 */

class TourActivity : BaseFragmentActivity() {
    private val viewModel: TourViewModel by viewModels()
    /**
     * Used both to read the params in onCreate and to build the intent that returns to the tour
     * after polling.
     */
    internal val tourActivityIntent: TourActivityIntentImpl = TourActivityIntentImpl()
    /**
     * Assigned in onCreate and read again by the polling relaunch, so it must be set before any
     * settings screen is opened.
     */
    internal lateinit var params: TourActivityParams
    private lateinit var tourStatusActivityDataHelper: TourStatusActivityDataHelper

    /**
     * Skip and Done share this path, which ends the activity directly instead of using back
     * navigation.
     */
    private fun exitTour() {
        markTourStatus()
        finish()
    }

    /**
     * Records the analytics and result before the base class's default back handling runs.
     */
    private fun handleBackPressed() {
        markTourStatus()
        performDefaultBackNavigation()
    }

    private fun launchAutofillServiceSettings() {
        val intent =
            Intent(
                Settings.ACTION_REQUEST_SET_AUTOFILL_SERVICE,
                Uri.parse("package:$packageName"),
            )
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        // An empty result means no activity can handle the intent. In that case the error is shown
        // instead of calling startActivity.
        val activities =
            packageManager.queryIntentActivities(
                intent,
                0,
            )
        val isSettingsActivityAvailable = activities.size > 0
        if (isSettingsActivityAvailable) {
            startActivity(intent)
            // Polling here checks the system autofill service, not the Chrome setting.
            waitForExternalSetting { isAutofillServiceEnabled() }
        } else {
            viewModel.showSettingsError()
        }
    }

    /**
     * Both the intent and the Chrome version come from TourScreen's third-party autofill callback.
     * Unlike the system settings path, this one starts the intent without first checking that an
     * activity can handle it.
     */
    private fun launchEnableThirdPartyAutofillSupport(
        intent: Intent,
        chromeVersion: ChromeThirdPartyAutofillSupport.ChromeVersion,
    ) {
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        startActivity(intent)
        waitForExternalSetting { isThirdPartyAutofillEnabled(chromeVersion) }
    }

    private fun isAutofillServiceEnabled(): Boolean = tourStatusActivityDataHelper.isAutofillServiceEnabled()

    private fun isThirdPartyAutofillEnabled(chromeVersion: ChromeThirdPartyAutofillSupport.ChromeVersion): Boolean = tourStatusActivityDataHelper.isChromeAutofillAllowed(chromeVersion)

    /**
     * The analytics session is closed on every exit. RESULT_OK is set only when the view model
     * reports the tour finished; otherwise the default result is left in place.
     */
    private fun markTourStatus() {
        viewModel.completeAnalyticsSession()
        if (viewModel.isFinished()) {
            setResult(RESULT_OK)
        }
    }

    private fun onWelcomeSetupClick() {
        // Hands the view model a fresh snapshot of the status, taken at click time.
        viewModel.onWelcomeCompleted(tourStatusActivityDataHelper.createStatusData())
    }

    private fun setupBackPressedCallback() {
        // Passing this activity as owner ties the callback to its lifecycle. Because it is created
        // enabled, it intercepts every back press.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackPressed()
                }
            },
        )
    }

    // Polls once a second, for up to five minutes, until the external setting is enabled, then returns to the tour.
    private fun waitForExternalSetting(externalSettingEnabled: () -> Boolean) {
        lifecycleScope.launch {
            // 300 passes with a 1000 ms delay gives roughly five minutes. If the setting never
            // turns on, the loop ends without any result. The loop runs in lifecycleScope, so it
            // is cancelled when the activity is destroyed.
            for (i in 0 until 5 * 60) {
                if (externalSettingEnabled()) {
                    val launchIntent = tourActivityIntent.createIntent(this@TourActivity, params)
                    // CLEAR_TOP removes activities stacked above an existing TourActivity in the
                    // task.
                    launchIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(launchIntent)
                    break
                } else {
                    delay(1000L)
                }
            }
        }
    }

    @Suppress("LongMethod")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupBackPressedCallback()
        val chromeThirdPartyAutofillSupport = ChromeThirdPartyAutofillSupportProvider(this).getChromeThirdPartyAutofillSupport()

        tourStatusActivityDataHelper =
            TourStatusActivityDataHelper(
                activity = this,
                chromeSupport = chromeThirdPartyAutofillSupport,
            )
        // On a device without autofill, the activity closes before params is read or any UI is
        // set. params stays uninitialized on this path, and onResume is not reached.
        if (!tourStatusActivityDataHelper.isAutofillSupported()) {
            finish()
            return
        }
        params = tourActivityIntent.readParams(intent) ?: run {
            finish()
            return
        }
        // Checking for a null savedInstanceState starts analytics only on a fresh launch, not when
        // the activity is recreated from saved state.
        if (params.trackEnabledEvent && savedInstanceState == null) viewModel.startAnalyticsSession()
        setContent {
            composeContent(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, including after a settings screen, so the step
        // reflects the current autofill status.
        viewModel.updateStep(tourStatusActivityDataHelper.createStatusData())
    }

    override fun tag(): String = TourActivity::class.java.simpleName

    companion object {
        @Composable
        private fun composeContent(activity: TourActivity) {
            // The tablet check is passed into the theme along with a centered single-pane layout.
            ComposeTheme(isTablet = DeviceUtils.isActivityTablet(activity), LayoutType.CENTER_PANE) {
                val currentTourScreenState = activity.viewModel.getScreenState()
                // onSkipClick and onDoneClick both map to exitTour.
                TourScreen(
                    state = currentTourScreenState,
                    onSkipClick = activity::exitTour,
                    onWelcomeSetUpClick = activity::onWelcomeSetupClick,
                    onEnableAutofillClick = activity::launchAutofillServiceSettings,
                    onDoneClick = activity::exitTour,
                    onInfoDialogDismiss = activity.viewModel::dismissDialog,
                    onThirdPartyAutofillResult = activity::launchEnableThirdPartyAutofillSupport,
                )
            }
        }
    }
}
