/*
 * Hosts the two-factor expiration setup screen in Compose and hands its UI callbacks to a
 * Hilt-provided view model. While the activity is started, it collects the view model's navigation
 * events and finishes on the exit event. On every resume, it asks the view model to ensure
 * two-factor is enabled.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TwoFactorSetupFrequencyActivity : BaseFragmentActivity() {

    override fun tag() = TAG

    private val viewModel: TwoFactorSetupExpirationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and restarts on
            // return, so no event is handled while the activity is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navEvent.collect { event ->
                    when (event) {
                        // All other event types are ignored here.
                        TwoFactorSetupExpirationNavEvent.ExitTwoFactorSetupExpiration -> finish()
                        else -> {}
                    }
                }
            }
        }

        setContent {
            KeeperTheme(isTablet()) {
                TwoFactorSetupExpirationScreen(
                    viewModel.uiState,
                    ::finish,
                    viewModel::saveClicked,
                    viewModel::twoFactorFrequencyClicked,
                    viewModel::errorMessageAcknowledged,
                    viewModel::acknowledgeToast,
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first, including after returning from another
        // screen.
        viewModel.ensureTwoFactorEnabled()
    }

    companion object {
        const val TAG = "TwoFactorSetupFrequencyActivity"
    }
}
