/*
 * Hosts a Compose folder-settings screen in a fragment whose arguments carry a folder uid and
 * type. onCreate parses both, and every onResume uses them to load the folder into
 * FolderSettingsViewModel. The Compose tree renders the view model's uiState and sends edits back
 * through callbacks. A save menu item triggers saving, and LiveData observers show or hide that
 * item and, on a save result, either leave the screen or show an error dialog.
 */
package com.peldenia.android_apps.keeper.foldersettings.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.foldersettings.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FolderSettingsFragment : Hilt_FolderSettingsFragment() {

    companion object {
        @JvmField
        val TAG: String = FolderSettingsFragment::class.java.simpleName
        private const val ARG_FOLDER_UID = "folder_uid"
        private const val ARG_FOLDER_TYPE = "folder_type"

        @JvmStatic
        fun newInstance(folderUid: String, folderType: FolderType): FolderSettingsFragment {
            val fragment = FolderSettingsFragment()
            val args = Bundle()
            args.putString(ARG_FOLDER_UID, folderUid)
            args.putString(ARG_FOLDER_TYPE, folderType.name)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var folderUidArg: String
    private lateinit var folderTypeArg: FolderType
    private val viewModel: FolderSettingsViewModel by viewModels()
    /**
     * Set in onPrepareOptionsMenu; while it is still null, visibility updates from the observer
     * have no effect.
     */
    private var save: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.folder_settings))
        // Arguments are expected from newInstance: a missing key throws here, and with no bundle
        // at all folderTypeArg is still uninitialized when it is read below.
        arguments?.let {
            folderUidArg =
                it.getString(ARG_FOLDER_UID) ?: throw IllegalArgumentException("missing folder_uid")
            // valueOf throws IllegalArgumentException for a name that matches no FolderType
            // constant.
            folderTypeArg = FolderType.valueOf(
                it.getString(ARG_FOLDER_TYPE) ?: throw IllegalArgumentException("missing folder_type")
            )
        }
        setupOptionsMenu(R.menu.save_menu)
        viewModel.updateIsSharedFolder(folderTypeArg == FolderType.SharedFolder)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Both observers use viewLifecycleOwner, so they are registered again each time the view
        // is recreated and removed when it is destroyed.
        observeSaveResult()
        observeSaveCheckMarkVis()
        return ComposeView(requireContext()).also {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to the
            // view being detached from its window.
            it.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            it.setContent {
                FolderSettings(
                    viewModel = viewModel
                )
            }
        }
    }

    @Composable
    fun FolderSettings(
        viewModel: FolderSettingsViewModel
    ) {
        KeeperTheme(
            isTablet = baseFragmentActivity.isTablet,
            themeVersion = baseFragmentActivity.activityConfig.themeVersion
        ) {
            FolderSettingsScreen(
                uiState = viewModel.uiState,
                updateFolderName = viewModel::updateFolderName,
                updateIsInEditState = viewModel::updateIsInEditState,
                updateColorSelection = viewModel::updateColorSelection,
                updatePermissions = viewModel::onPermissionUpdated,
                updateAlertDialogShow = { viewModel.updateInfoIconAlertDialog(true) },
                updateAlertDialogHide = { viewModel.updateInfoIconAlertDialog(false) }
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than in onCreate reloads the folder each time the fragment returns
        // to the resumed state.
        viewModel.loadFolderObject(folderUidArg, folderTypeArg)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        save = menu.findItem(R.id.btn_save)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.btn_save) {
            viewModel.saveFolderObject()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun observeSaveCheckMarkVis() {
        viewModel.saveCheckMarkIsVisible.observe(viewLifecycleOwner) { isVisible ->
            save?.isVisible = isVisible
        }
    }

    private fun observeSaveResult() {
        viewModel.saveResult.observe(viewLifecycleOwner) { event ->
            event.consume()?.let {
                if (it.wasSuccessful) {
                    // A successful save closes the screen through the activity's back handling.
                    requireActivity().onBackPressed()
                } else {
                    showErrorDialog(it.message)
                }
            }
        }
    }

    private fun showErrorDialog(message: String) {
        KeeperDialogFragment.Builder()
            .title(getString(R.string.Error))
            .message(message)
            .positiveButtonText(getString(R.string.OK))
            .build()
            .show(parentFragmentManager, KeeperDialogFragment.TAG)
    }
}
