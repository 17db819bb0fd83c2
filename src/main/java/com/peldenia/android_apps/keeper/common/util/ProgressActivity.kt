/*
 * Shows a full-screen progress view that closes itself when a local broadcast with CUSTOM_ACTION
 * arrives or when a fallback timeout runs out. The timeout is read from the launching intent,
 * defaulting to 10,000 ms. Each onResume posts the finish runnable on a main-looper handler and
 * registers the broadcast receiver, and each onPause cancels both. Back presses do nothing.
 */
package com.peldenia.android_apps.keeper.common.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeMode
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeVersion
import com.veltalix.proto.AccountSummary
import com.veltalix.proto.Authentication

// You should create intent using the createIntent function in this class
class ProgressActivity : BaseFragmentActivity() {
    private var fallbackHandler: Handler? = null
    private var fallbackTimeout = DEFAULT_FALLBACK_TIMEOUT

    override fun createActivityConfig() = ActivityConfig(
        themeMode = ThemeMode.NIGHT,
        themeVersion = ThemeVersion.M2
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        // extract extras
        if (intent != null && intent.extras != null) {
            // If extras exist but lack this key, the 10,000 ms default is used; with no extras the
            // field keeps its initial default.
            fallbackTimeout = intent.extras!!.getLong(FALLBACK_INTENT_EXTRA, DEFAULT_FALLBACK_TIMEOUT)
        }
        super.onCreate(savedInstanceState)
        super.setContentView(R.layout.progress_view)
        // Runs after setContentView because findViewById needs the inflated layout; the null-safe
        // call tolerates a layout without the appbar.
        hideToolbar()
    }

    private fun hideToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.appbar)
        toolbar?.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // The timer restarts at full length on every resume. For example, with a 10,000 ms
        // timeout, pausing after 4,000 ms and resuming gives another full 10,000 ms, not 6,000.
        setupFallbackTimeoutHandler()
        registerProgressBroadcast()
    }

    override fun onPause() {
        super.onPause()
        cancelTimeoutHandler()
        unregisterProgressReceiver()
    }

    override fun onRestrictionsAndEnforcementsLoaded(
        summaryElements: AccountSummary.AccountSummaryElements,
        twoFactorChannelData: List<Authentication.TwoFactorChannelInfo>
    ) {
        // nothing
    }

    private fun registerProgressBroadcast() {
        // register to listen for progress activity broadcast, to know when to close progress activity
        LocalBroadcastManager.getInstance(this).registerReceiver(
            progressBroadcastReceiver,
            IntentFilter(CUSTOM_ACTION)
        )
    }

    private fun unregisterProgressReceiver() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(progressBroadcastReceiver)
        } catch (_: IllegalArgumentException) {
            // receiver might not be registered but this is a cleanup task, do nothing w/ the exception here
        }
    }

    /**
     * Reuses one handler and removes any pending finish before posting, so repeated resumes never
     * leave more than one finish scheduled.
     */
    private fun setupFallbackTimeoutHandler() {
        // create the fallback handler
        fallbackHandler = fallbackHandler ?: Handler(Looper.getMainLooper())

        // remove any existing callbacks from the run runnable
        fallbackHandler?.removeCallbacks(finishRunnable)

        // post the runnable, which if called will close this activity
        fallbackHandler?.postDelayed(
            finishRunnable,
            fallbackTimeout
        )
    }

    private fun cancelTimeoutHandler() {
        fallbackHandler?.removeCallbacks(finishRunnable)
    }

    override fun tag(): String {
        return TAG
    }

    // runnable to close by broadcast, or timeout
    private val finishRunnable = Runnable {
        finish()
    }

    private val progressBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast finishes at once without waiting for the timer; finishing pauses the
            // activity, and onPause then removes the pending timeout.
            finishRunnable.run()
        }
    }

    // disable back button
    override fun onBackPressed() {}

    companion object {
        private const val TAG = "ProgressActivity"

        const val CUSTOM_ACTION = "com.peldenia.android_apps.keeper.common.util.progressActivityFilter"
        const val FALLBACK_INTENT_EXTRA = "fallback_intent_extra"
        /**
         * Milliseconds, since the value is passed straight to postDelayed.
         */
        const val DEFAULT_FALLBACK_TIMEOUT: Long = 10_000

        /**
         * The timeout is always put into the extras, so the default applies only to intents built
         * some other way.
         */
        fun createIntent(context: Context, fallbackTimeout: Long): Intent {
            val progressActivityIntent = Intent(context, ProgressActivity::class.java)

            // pass extras
            progressActivityIntent.putExtra(FALLBACK_INTENT_EXTRA, fallbackTimeout)

            return progressActivityIntent
        }
    }
}
