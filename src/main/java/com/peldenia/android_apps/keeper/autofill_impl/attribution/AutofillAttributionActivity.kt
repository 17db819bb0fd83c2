/*
 * Hosts the autofill attribution bottom sheet in a layout with no app bar. onCreate attaches a
 * SessionMonitorLifecycleDelegate so the idle logout timer follows pause and resume, then shows
 * the fragment, whose dismissal finishes this activity. Transition animations are turned off on
 * both resume and pause, and the observer is removed in onDestroy.
 */
package com.peldenia.android_apps.keeper.autofill_impl.attribution

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.autofill_impl.SessionMonitorLifecycleDelegate
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils

class AutofillAttributionActivity : AppCompatActivity() {

    private lateinit var sessionMonitorLifecycleDelegate: SessionMonitorLifecycleDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_layout_no_appbar)
        sessionMonitorLifecycleDelegate = SessionMonitorLifecycleDelegate()
        lifecycle.addObserver(sessionMonitorLifecycleDelegate)

        showFragment()
    }

    private fun showFragment() {
        // The tag lookup stops a second sheet from being shown when the activity is recreated and
        // the fragment manager has already restored the first.
        if (supportFragmentManager.findFragmentByTag(AutofillAttributionFragment.TAG) == null) {
            AutofillAttributionFragment.newInstance()
                .show(supportFragmentManager, AutofillAttributionFragment.TAG)
        }
    }

    override fun onResume() {
        super.onResume()

        // Passing 0 for both the enter and exit animations turns off the transition.
        overridePendingTransition(0, 0)
        DisplayUtils.setScreenPreferences(this)
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(sessionMonitorLifecycleDelegate)
    }

    companion object {
        private const val TAG = "AutofillAttributionActivity"

        fun createIntent(context: Context) = Intent(context, AutofillAttributionActivity::class.java)
    }
}
