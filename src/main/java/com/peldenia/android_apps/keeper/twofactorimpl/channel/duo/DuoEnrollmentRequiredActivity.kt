/*
 * Hosts Duo enrollment in two steps. onCreate reads DuoEnrollmentParams from the intent extras and
 * shows the enrollment-required fragment. When that fragment reports a click, the activity swaps
 * in the enrollment flow fragment, passing the params' enroll URL. A back press and the flow's
 * completion end the same way: for the Login use case the whole app is finished and its process
 * killed after 500 ms, and otherwise only this activity finishes. The params field is set once in
 * onCreate, and every later callback reads it.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.duo

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.reference.activity.DuoEnrollmentRequiredActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.DuoEnrollmentRequiredActivityReference.DuoEnrollmentParams
import com.peldenia.android_apps.keeper.common.reference.activity.DuoEnrollmentRequiredActivityReference.DuoEnrollmentUseCase
import com.peldenia.android_apps.keeper.common.showFragment
import com.peldenia.android_apps.keeper.common.util.Utils
import com.peldenia.android_apps.keeper.twoFactor.duo.DuoEnrollmentFlowFragment
import com.peldenia.android_apps.keeper.twofactorimpl.R
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeMode

class DuoEnrollmentRequiredActivity : BaseFragmentActivity(), DuoEnrollmentRequiredFragment.DuoEnrollmentRequiredListener, DuoEnrollmentFlowFragment.DuoEnrollmentFlowListener {

    private lateinit var duoEnrollmentParams: DuoEnrollmentParams

    override fun createActivityConfig(): ActivityConfig =
        ActivityConfig(true, false, ThemeMode.DAY)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_layout_no_drawer, R.layout.center_pane_appbar)
        // Throws IllegalStateException if the intent has no extras or the params cannot be read.
        // This guarantees the lateinit field is set before any callback uses it.
        duoEnrollmentParams =
            DuoEnrollmentRequiredActivityReference.getDuoEnrollmentParams(intent.extras ?: error("no extras found"))
                ?: error("${DuoEnrollmentParams::class.java} not found")
        showDuoEnrollmentRequiredFragment()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        DisplayUtils.makeSecureToast(
            this,
            getString(R.string.duo_enrollment_canceled),
            Toast.LENGTH_LONG
        ).show()
        // A back press counts as cancellation. The toast is shown first, then the same Login check
        // as enrollmentComplete decides between tearing down the app and closing only this screen.
        if (duoEnrollmentParams.duoEnrollmentUseCase == DuoEnrollmentUseCase.Login) {
            waitAndFinish()
        } else {
            finish()
        }
    }

    override fun tag(): String = TAG

    override fun duoEnrollmentClicked() {
        displayEnrollmentFlow()
    }

    private fun showDuoEnrollmentRequiredFragment() {
        val fragment =
            DuoEnrollmentRequiredFragment.newInstance(
                duoEnrollmentParams
            )
        showFragment(
            fragment,
            DuoEnrollmentRequiredFragment.TAG
        )
    }

    private fun displayEnrollmentFlow() {
        val fragment =
            DuoEnrollmentFlowFragment.newInstance(
                duoEnrollmentParams.enrollUrl
            )
        showFragment(
            fragment,
            DuoEnrollmentFlowFragment.TAG
        )
    }

    // During login the whole app is closed after a short delay
    private fun waitAndFinish() {
        // The kill is posted to the main looper with a 500 ms delay, so it runs after the current
        // callback has returned rather than inside it.
        Handler(Looper.getMainLooper()).postDelayed({
            Utils.finishAllAndKillProcess(this@DuoEnrollmentRequiredActivity)
        }, 500L)
    }

    override fun enrollmentComplete() {
        if (duoEnrollmentParams.duoEnrollmentUseCase == DuoEnrollmentUseCase.Login) {
            waitAndFinish()
        } else {
            finish()
        }
    }

    companion object {
        private const val TAG = "DuoEnrollmentRequiredActivity"
    }
}
