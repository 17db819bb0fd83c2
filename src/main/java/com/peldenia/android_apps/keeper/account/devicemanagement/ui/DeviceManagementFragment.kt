/*
 * Shows the device list screen as Compose content inside a fragment. The screen reads its state
 * from a fragment-scoped view model, and each user action in the screen calls a view model method
 * directly. The list loads on every resume and whenever the refresh menu item is tapped; an
 * expired session opens the login activity instead.
 */
package com.peldenia.android_apps.keeper.account.devicemanagement.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.peldenia.android_apps.keeper.account.R
import com.peldenia.android_apps.keeper.account.devicemanagement.model.DeviceManagementViewModel
import com.peldenia.android_apps.keeper.account.devicemanagement.model.DeviceManagementViewModelFactory
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.reference.activity.LoginActivityReference
import com.peldenia.android_apps.keeper.compose.theme.ComposeTheme

class DeviceManagementFragment : BaseFragment() {

    /**
     * Created lazily on first access, so the fragment must already be attached for requireActivity
     * to succeed; the instance survives configuration changes.
     */
    private val deviceManagementViewModel: DeviceManagementViewModel by viewModels {
        DeviceManagementViewModelFactory(requireActivity().application)
    }

    companion object {
        const val TAG = "DeviceManagementFragment"

        fun newInstance(): DeviceManagementFragment {
            return DeviceManagementFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.manage_sessions))
        setupOptionsMenu(R.menu.account)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed with the
            // view while the fragment sits on the back stack, and rebuilt when the view is
            // recreated.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                ComposeTheme(baseFragmentActivity.isTablet()) {
                    // Collection pauses below STARTED, so state emitted while the fragment is
                    // stopped is drawn only after it restarts.
                    val uiState by deviceManagementViewModel.uiState.collectAsStateWithLifecycle()

                    // Retry goes through loadDevices, the same path as the refresh menu item.
                    DeviceManagementScreenUi(
                        uiState = uiState,
                        onDialogAction = deviceManagementViewModel::performAction,
                        onDialogDismiss = deviceManagementViewModel::hideDialog,
                        onDeviceAction = deviceManagementViewModel::confirmDeviceAction,
                        onSessionExpired = { LoginActivityReference.launchFromSessionTimeout(requireActivity()) },
                        onRetry = { loadDevices() },
                        onCancel = deviceManagementViewModel::cancelPendingActions
                    )
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.refresh) {
            loadDevices()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onPrepareOptionsMenu(menu: Menu) {
        // Runs on every menu preparation, overriding the shared account menu's defaults: refresh
        // shown, logout hidden.
        menu.findItem(R.id.refresh)?.isVisible = true
        menu.findItem(R.id.logout)?.isVisible = false
        super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume also covers the first display and returns from other screens.
        loadDevices()
    }

    override fun onStart() {
        super.onStart()
    }

    fun loadDevices() {
        deviceManagementViewModel.loadDevices()
    }
}
