/*
 * Shows the security audit as a Compose screen embedded in a view-binding layout, using a
 * dual-pane layout on tablets and a single layout otherwise. The audit reloads through the view
 * model on every resume and after each internet sync, whether it succeeds, fails or is cancelled.
 * Tapping a record hands its uid to the injected record launcher. In dual-pane mode an empty
 * fragment is placed in the detail pane.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.presentation

import com.peldenia.android_apps.keeper.common.showFragment
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.peldenia.android_apps.keeper.common.EmptyFragment
import com.peldenia.android_apps.keeper.common.record.DetailLogicParams
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme
import com.peldenia.android_apps.keeper.layout.databinding.DualPaneBinding
import com.peldenia.android_apps.keeper.layout.databinding.FragmentLayoutNoDrawerBinding
import com.peldenia.android_apps.keeper.recordlaunch.RecordLaunchDependencyInterface
import com.peldenia.android_apps.keeper.securityauditimpl.R
import com.peldenia.android_apps.keeper.utilsui.ActivityHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SecurityAuditActivity : Hilt_SecurityAuditActivity() {

    @Inject
    lateinit var recordLaunch: RecordLaunchDependencyInterface

    /**
     * Activity-scoped view model whose uiState feeds the composable and whose loadSecurityAudit is
     * called from the lifecycle and sync callbacks.
     */
    private val viewModel: SecurityAuditViewModel by viewModels()
    private val activityHelper = ActivityHelper(this)

    override fun tag(): String = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupView()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume keeps the audit current when the user returns from a record
        // opened from this screen.
        viewModel.loadSecurityAudit()

    }

    public override fun onInternetSyncComplete(success: Boolean) {
        super.onInternetSyncComplete(success)
        // Runs regardless of success, so a failed sync still refreshes the screen from local data.
        viewModel.loadSecurityAudit()
    }

    public override fun onInternetSyncCancelled() {
        super.onInternetSyncCancelled()
        viewModel.loadSecurityAudit()
    }

    private fun setupView() {
        val hybridView = getHybridView()
        hybridView.composeView.setContent {
            SecurityAudit(viewModel.uiState)
        }
        setContentView(hybridView.binding.root)

        toolbarHelper.setTitle(getString(R.string.sidebar_shortcut_security_audit))

        if (isDualPane()) {
            // The check stops a recreated activity from stacking a second EmptyFragment on top of
            // one the fragment manager already restored.
            if (!activityHelper.fragmentExists(EmptyFragment.TAG)) {
                val fragment = EmptyFragment.newInstance()
                this.showFragment(fragment, EmptyFragment.TAG)
            }
        }
    }

    private fun getHybridView(): HybridView {
        // Both layouts expose a composeView, so the rest of setupView does not care which one was
        // inflated.
        return if (!isTablet()) {
            FragmentLayoutNoDrawerBinding.inflate(layoutInflater).run {
                HybridView(this, composeView)
            }
        } else {
            DualPaneBinding.inflate(layoutInflater).run {
                HybridView(this, composeView)
            }
        }
    }

    @Composable
    private fun SecurityAudit(state: SecurityAuditScreenState) {
        KeeperTheme(isTablet = isTablet(), themeVersion = activityConfig.themeVersion) {
            SecurityAuditScreen(
                state = state,
                initialAlertClick = {
                    viewModel.setInitialAlertShown()
                },
                recordClick = ::openRecord
            )
        }
    }

    internal fun openRecord(recordUid: String) {
        // The launch runs in lifecycleScope, so if the activity is destroyed during the 200 ms
        // delay the record is never opened.
        lifecycleScope.launch {
            delay(200)
            recordLaunch.openRecord(
                this@SecurityAuditActivity,
                DetailLogicParams.ViewRecordParams(recordUid),
                true
            )
        }
    }

    /**
     * Pairs the inflated binding's root with its compose view, so one setup path works with either
     * layout.
     */
    private class HybridView(
        val binding: ViewBinding,
        val composeView: ComposeView
    )
}
