/*
 * Shows a Compose screen for picking a record's color and returns the chosen color to the caller
 * through the fragment result API. newInstance stores only the record UID. onCreate reads that
 * UID, asks the view model to load the record and keeps the title in step with the UI state.
 * Saving goes through the options menu: the view model saves the color, a result bundle is posted
 * under RECORD_COLOR_REQUESTKEY, and the fragment goes back. View events from the view model can
 * ask the host activity to run an internet sync.
 */
package com.peldenia.android_apps.keeper.recordimpl.color.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.peldenia.android_apps.keeper.common.PredictiveTransitionType
import com.peldenia.android_apps.keeper.common.SyncActivityController
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.compose.theme.ComposeTheme
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.RecordColorScreen
import com.peldenia.android_apps.keeper.syncapi.SyncType
import com.peldenia.android_apps.keeper.utils.DeviceUtils
import com.peldenia.android_apps.keeper.utilsui.ViewEventObserver

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
internal class RecordColorFragment : Hilt_RecordColorFragment() {

    private val viewModel: RecordColorViewModel by viewModels()

    companion object {
        val TAG: String = RecordColorFragment::class.java.simpleName
        private const val RECORD_UID_PARAM = "record_uid_param"
        const val RECORD_COLOR_REQUESTKEY = "record_color_requestkey"
        const val RECORD_COLOR_RESULT = "record_color_result"

        fun newInstance(record: Record): RecordColorFragment {
            return RecordColorFragment().apply {
                arguments = Bundle().apply {
                    putString(RECORD_UID_PARAM, record.uid)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setPredictiveTransition(PredictiveTransitionType.ENTER)

        // Fails fast with IllegalStateException when the fragment was built without newInstance
        // and so has no UID.
        val recordUid = checkNotNull(requireArguments().getString(RECORD_UID_PARAM)) {
            "argument '$RECORD_UID_PARAM' is required"
        }
        viewModel.loadRecord(recordUid)

        // snapshotFlow emits again whenever the Compose state read by getUiState changes, so the
        // title follows the loaded record. The collection is tied to the fragment's lifecycle, not
        // the view's.
        snapshotFlow { viewModel.getUiState() }
            .onEach { uiState -> setTitle(uiState.title) }
            .launchIn(lifecycleScope)

        setupOptionsMenu(R.menu.record_color_menu)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition together with the view's lifecycle, so a view recreated
            // after returning from the back stack builds a fresh one.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val context = requireActivity()
                val isTablet = DeviceUtils.isTablet(context)
                ComposeTheme(isTablet) {
                    val uiState = viewModel.getUiState()
                    RecordColorScreen(
                        uiState = uiState,
                        onUpdateColor = viewModel::selectColor
                    )
                }
            }
        }
    }

    /**
     * The host activity must implement SyncActivityController, or the cast throws
     * ClassCastException. Only SyncType.Full maps to a full sync.
     */
    private fun runInternetSync(syncType: SyncType, isResyncNeeded: Boolean) {
        (requireActivity() as SyncActivityController).startInternetSyncTask(syncType == SyncType.Full, false, isResyncNeeded)
    }

    @Suppress("DEPRECATION")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.save) {
            viewModel.saveRecordColor()
            // The result is posted right after saveRecordColor is called and carries whatever
            // getColor returns at that moment. The fragment then goes back through the activity's
            // back dispatcher.
            Bundle().apply {
                putString(RECORD_COLOR_RESULT, viewModel.getColor())
                setFragmentResult(RECORD_COLOR_REQUESTKEY, this)
            }
            baseFragmentActivity.onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Suppress("DEPRECATION")
    override fun onPrepareOptionsMenu(menu: Menu) {
        // The save item is made visible every time the menu is prepared.
        menu.findItem(R.id.save)?.let {
            it.isVisible = true
        }
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Null events are ignored, and the sync event passes its sync type and resync flag on to the
     * activity.
     */
    private val viewEventObserver = ViewEventObserver<RecordColorViewEvent> { viewEvent ->
        when (viewEvent) {
            null -> Unit
            is RecordColorViewEvent.RunActivityInternetSyncTask -> runInternetSync(
                syncType = viewEvent.syncType,
                isResyncNeeded = viewEvent.isResyncNeeded
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observed with viewLifecycleOwner, so delivery stops once the view is destroyed even
        // while the fragment itself lives on.
        viewModel
            .viewEvents
            .observe(
                viewLifecycleOwner,
                viewEventObserver
            )
    }
}
