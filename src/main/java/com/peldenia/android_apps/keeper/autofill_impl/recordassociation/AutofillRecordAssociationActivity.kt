/*
 * Runs the autofill record association screen. It reads the params from the launching intent and
 * hands them to the view model. It then starts collecting navigation events and calls setup before
 * rendering the Compose UI from the view model's state flow. Every exit path shown goes through
 * cancel, which returns RESULT_CANCELED with a Canceled result extra and finishes.
 */
package com.peldenia.android_apps.keeper.autofill_impl.recordassociation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.peldenia.android_apps.keeper.autofill_api.recordassociation.AutofillRecordAssociationParams
import com.peldenia.android_apps.keeper.autofill_api.recordassociation.AutofillRecordAssociationResult
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.compose.theme.ComposeTheme
import com.peldenia.android_apps.keeper.compose.theme.LayoutType
import com.peldenia.android_apps.keeper.utils.ParcelableUtils
import kotlinx.coroutines.launch

class AutofillRecordAssociationActivity : BaseFragmentActivity() {

    private val viewModel: AutofillRecordAssociationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Null when the intent has no extras or lacks the params key; error then throws
        // IllegalStateException, so the activity cannot start without params.
        val params = extractParams(intent)
        if (params == null) {
            error("No params provided")
        }
        // Params are set before setup runs and before the screen is composed.
        viewModel.setParams(params)
        lifecycleScope.launch {
            // Collects only while at least STARTED, cancelling on stop and restarting on each
            // start, so navigation events are not handled in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navEvent.collect {
                    handleNavEvent(it)
                }
            }
        }
        viewModel.setup()
        setContent {
            Content()
        }
    }

    override fun tag(): String = TAG

    @Composable
    private fun Content() {
        ComposeTheme(
            isTablet = isTablet(),
            layoutType = LayoutType.CENTER_PANE,
        ) {
            val state by viewModel.uiState.collectAsStateWithLifecycle()

            AutofillRecordAssociationsScreen(
                state,
                ::cancel,
                viewModel::deleteClicked,
                { it?.let(viewModel::onDialogDismissed) }
            )
        }
    }

    private suspend fun handleNavEvent(event: AutofillRecordAssociationNavEvent?) {
        if (event == null) return
        when (event) {
            AutofillRecordAssociationNavEvent.Cancel -> cancel()
        }
    }

    private fun cancel() {
        // The screen's cancel callback and the Cancel nav event both end here, setting the result
        // code and payload together.
        setResult(RESULT_CANCELED, createResultIntent(AutofillRecordAssociationResult.Canceled))
        finish()
    }

    companion object {
        val TAG: String = AutofillRecordAssociationActivity::class.java.simpleName
        /**
         * Shared by createIntent and extractParams; both must use the same key.
         */
        private const val PARAMS_KEY = "autofill_record_association_params"

        fun createIntent(
            context: Context,
            params: AutofillRecordAssociationParams
        ): Intent {
            return Intent(
                context,
                AutofillRecordAssociationActivity::class.java
            ).apply {
                putExtra(PARAMS_KEY, params)
            }
        }

        fun createResultIntent(result: AutofillRecordAssociationResult): Intent {
            return Intent().apply {
                // Readers of this result must use this literal key.
                putExtra("autofill_record_association_result", result)
            }
        }

        private fun extractParams(intent: Intent): AutofillRecordAssociationParams? {
            return ParcelableUtils.getParcelable(intent.extras ?: return null, PARAMS_KEY, AutofillRecordAssociationParams::class.java)
        }
    }

}
