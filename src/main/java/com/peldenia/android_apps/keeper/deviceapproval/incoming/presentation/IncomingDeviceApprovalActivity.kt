/*
 * Runs the incoming device approval flow, showing one request screen at a time and a result screen
 * after each decision. Each resume asks the view model to load requests. The view model then
 * drives this activity through nav events, which show a request or finish, and view events, which
 * toggle progress. The shared view model hands the current request to the fragments and relays
 * their events back, either to show a result or to move to the next request. Pressing back moves
 * on to the next pending request instead of leaving while any remain.
 */
package com.peldenia.android_apps.keeper.deviceapproval.incoming.presentation

import android.annotation.SuppressLint
import android.os.Bundle
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.ShowFragmentParams
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate
import com.peldenia.android_apps.keeper.deviceapproval.R
import com.peldenia.android_apps.keeper.deviceapproval.incoming.domain.DeviceApprovalRequest
import com.peldenia.android_apps.keeper.deviceapproval.incoming.request.presentation.IncomingApprovalRequestFragment
import com.peldenia.android_apps.keeper.deviceapproval.incoming.result.IncomingApprovalResultFragment
import com.peldenia.android_apps.keeper.deviceapproval.presentation.deviceApprovalViewModels
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeMode
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeVersion

class IncomingDeviceApprovalActivity : BaseFragmentActivity() {

    private val viewModel by deviceApprovalViewModels<IncomingDeviceApprovalViewModel>()
    private val sharedViewModel by deviceApprovalViewModels<IncomingDeviceApprovalSharedViewModel>()
    private lateinit var progressBarDelegate: ProgressBarLifecycleDelegate

    override fun createActivityConfig() = ActivityConfig(
        themeMode = ThemeMode.DAY,
        themeVersion = ThemeVersion.M2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer properties used here are initialized during construction, before onCreate
        // runs, so they are non-null at this point.
        setupViewModel()
        setContentView(R.layout.fragment_layout_no_appbar)
        // The lateinit delegate is set before any ShowProgress event can arrive, because LiveData
        // delivers to these observers only once the activity is at least started.
        setupProgressBar()
    }

    override fun tag() = "IncomingDeviceApprovalActivity"

    /**
     * Reloading on every resume keeps the list current whenever the user comes back to this
     * screen.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadApprovalRequests()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the delegate attached in setupProgressBar.
        lifecycle.removeObserver(progressBarDelegate)
    }

    /**
     * super is called only when no requests are pending, so lint's missing-super check is
     * suppressed.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // While requests remain, back skips to the next one instead of closing the flow.
        if(viewModel.hasPendingApprovalRequests()) {
            viewModel.startNextApprovalRequest()
        } else {
            super.onBackPressed()
        }
    }

    private fun setupProgressBar() {
        progressBarDelegate = ProgressBarLifecycleDelegate(
            progressDialog = CircularProgressDialog.newInstance(),
            lifecycle = lifecycle
        )
        lifecycle.addObserver(progressBarDelegate)
    }

    private fun setupViewModel() {
        sharedViewModel.navEvents().observe(this, sharedNavEventObserver)
        viewModel.navEvents().observe(this, navEventObserver)
        viewModel.viewEvents().observe(this, viewEventObserver)
    }

    /**
     * Result and next-request events come from the fragments through the shared view model, not
     * from this activity's own view model.
     */
    private val sharedNavEventObserver = ViewEventObserver<IncomingDeviceApprovalSharedNavEvent> { navEvent ->
        if (navEvent == null) return@ViewEventObserver

        when (navEvent) {
            is IncomingDeviceApprovalSharedNavEvent.GoToApprovalResult -> showDeviceApprovalResult(navEvent.approved)
            IncomingDeviceApprovalSharedNavEvent.GoToNextApprovalRequest -> viewModel.startNextApprovalRequest()
        }
    }

    private val navEventObserver = ViewEventObserver<IncomingDeviceApprovalNavEvent> { navEvent ->
        if (navEvent == null) return@ViewEventObserver

        when (navEvent) {
            is IncomingDeviceApprovalNavEvent.ShowDeviceApprovalRequest -> showDeviceApprovalRequest(navEvent.deviceApprovalRequest)
            IncomingDeviceApprovalNavEvent.Finish -> finish()
        }
    }

    private fun showProgress(showProgress: Boolean){
        if (showProgress){
            progressBarDelegate.showProgressBar(supportFragmentManager)
        } else {
            progressBarDelegate.hideProgressBar()
        }
    }

    private val viewEventObserver = ViewEventObserver<IncomingDeviceApprovalViewEvent> { viewEvent ->
        if (viewEvent == null) return@ViewEventObserver

        when (viewEvent) {
            is IncomingDeviceApprovalViewEvent.ShowProgress -> showProgress(viewEvent.show)
        }
    }

    private fun showDeviceApprovalRequest(deviceApprovalRequest: DeviceApprovalRequest) {
        // The request is stored before the fragment is created, so the new fragment can read it
        // from the shared view model.
        sharedViewModel.currentDeviceApprovalRequest = deviceApprovalRequest

        // The stack is reset before each request and before each result screen, so every screen
        // starts from a fresh back stack.
        clearAndResetBackStack()
        showDeviceApprovalRequestFragment()
    }

    private fun showDeviceApprovalRequestFragment() {
        showFragment(
            ShowFragmentParams(
                fragment = IncomingApprovalRequestFragment.newInstance(),
                tag = IncomingApprovalRequestFragment.TAG,
                enterAnimation = R.anim.enter_from_bottom,
                exitAnimation = R.anim.exit_to_top
            )
        )
    }

    private fun showDeviceApprovalResult(approved: Boolean) {
        clearAndResetBackStack()
        showDeviceApprovalResultFragment(approved)
    }

    /**
     * The approved flag is handed to the result fragment through newInstance, while the request
     * itself stays in the shared view model.
     */
    private fun showDeviceApprovalResultFragment(approved: Boolean) {
        showFragment(
            ShowFragmentParams(
                fragment = IncomingApprovalResultFragment.newInstance(approved),
                tag = IncomingApprovalResultFragment.TAG,
                enterAnimation = R.anim.enter_from_right,
                exitAnimation = R.anim.exit_to_left
            )
        )
    }
}
