/*
 * Shows a shared folder's users and lets the person tap a user to open that user's permissions
 * screen, or long-press to start a selection mode that bulk-toggles permissions or deletes users.
 * Clicks and menu actions go to the view model, and its view events come back to drive the screen:
 * new rows go to the adapter, user lists go to the shared parent view model, and selection counts
 * update the action mode title. The action mode manager holds the selection-mode state: while it
 * is active, taps toggle rows and Back closes it. onCreate gives the view model the parent's
 * shared folder before the view starts observing events.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.presentation

import com.peldenia.android_apps.keeper.common.showFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.util.DialogUtils
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.layout.toolbar.ActionModeManager
import com.peldenia.android_apps.keeper.sharedfoldermanagement.R
import com.peldenia.android_apps.keeper.sharedfoldermanagement.databinding.FragmentManageSharedFolderUsersBinding
import com.peldenia.android_apps.keeper.sharedfoldermanagement.manageSFParentViewModels
import com.peldenia.android_apps.keeper.sharedfoldermanagement.manageSFViewModels
import com.peldenia.android_apps.keeper.sharedfoldermanagement.presentation.ManageSharedFolderSharedViewEvent
import com.peldenia.android_apps.keeper.sharedfoldermanagement.presentation.ManageSharedFolderSharedViewModel
import com.peldenia.android_apps.keeper.sharedfoldermanagement.user.add.presentation.AddUsersActivityResultContract
import com.peldenia.android_apps.keeper.sharedfoldermanagement.user.permissions.SharedFolderUserPermissionsFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ManageSharedFolderUsersFragment : BaseFragment() {

    private val viewModel: ManageSharedFolderUsersViewModel by manageSFViewModels()
    private val sharedViewModel: ManageSharedFolderSharedViewModel by manageSFParentViewModels()
    private val actionModeManager = ActionModeManager()

    /**
     * Switching tabs in the parent ends any open selection mode on this tab.
     */
    private val sharedViewEventObserver = Observer<ManageSharedFolderSharedViewEvent> {
        when (it) {
            is ManageSharedFolderSharedViewEvent.TabChanged -> actionModeManager.finishActionMode()
        }
    }

    private val viewEventObserver = ViewEventObserver<ManageSharedFolderUsersViewEvent> { viewEvent ->
        when (viewEvent) {
            is ManageSharedFolderUsersViewEvent.RowsUpdated -> usersRecyclerAdapter.submitList(viewEvent.rows)
            is ManageSharedFolderUsersViewEvent.UsersUpdated -> {
                // Pushes this tab's current user list up to the shared parent view model.
                sharedViewModel.updateUserList(viewEvent.users)
            }
            is ManageSharedFolderUsersViewEvent.SelectedRowCountUpdated -> {
                selectedRowCountUpdated(viewEvent.count)
            }
            is ManageSharedFolderUsersViewEvent.LaunchAddUsers -> {
                addUsersActivityResultLauncher.launch(viewEvent.userIds)
            }
            is ManageSharedFolderUsersViewEvent.ShowMessageDialog -> {
                DialogUtils.displayMessageDialog(baseFragmentActivity, viewEvent.messageProperties)
            }
        }
    }

    /**
     * Activity-result launchers have to be registered before the fragment reaches STARTED, so this
     * one is registered as the fragment is built. The ids that come back are handed to the view
     * model.
     */
    private val addUsersActivityResultLauncher =
        registerForActivityResult(AddUsersActivityResultContract()) { resultIds ->
            viewModel.handleAddUsersActivityResult(resultIds)
        }

    /**
     * One callback serves both kinds of tap, and the Boolean picks the long-press handler or the
     * tap handler.
     */
    private val usersRecyclerAdapter = SharedFolderUsersRecyclerAdapter { row, longClicked ->
        when (longClicked) {
            false -> rowClicked(row)
            true -> rowLongClicked(row)
        }
    }

    private val actionModeCallback = object : ActionModeManager.Callback {
        override fun onCreateActionMode(menu: Menu): Boolean {
            setTitle(getString(R.string.sf_user_permissions))
            // This flag stays true for the whole life of the action mode, and onDestroyActionMode
            // resets it.
            viewModel.inSelectionMode.set(true)
            return true
        }

        override fun onActionItemClicked(menuItem: MenuItem): Boolean {
            when (menuItem.itemId) {
                R.id.manageUsers -> viewModel.toggleSelectedRowsManageUserPermission()
                R.id.manageRecords -> viewModel.toggleSelectedRowsManageRecordPermission()
                R.id.deleteUser -> viewModel.deleteSelectedRows()
            }

            // Reports every item as handled, including ids that no branch above matches.
            return true
        }

        override fun onDestroyActionMode() {
            // Puts the parent's title back and drops the selection before lowering the flag, so
            // the view model leaves selection mode with no rows selected.
            deferTitleToParent()
            viewModel.clearSelection()
            viewModel.inSelectionMode.set(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.initSharedFolder(sharedViewModel.sharedFolder)
        setupFragmentResultListeners()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentManageSharedFolderUsersBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.usersRecyclerView.adapter = usersRecyclerAdapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModels()
    }

    private fun setupFragmentResultListeners() {
        // Registered on the activity's fragment manager, with this fragment as lifecycle owner, so
        // a result is delivered only while this fragment is at least STARTED.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            SharedFolderUserPermissionsFragment.DEFAULT_REQUEST_KEY,
            this
        ) { _, bundle ->
            viewModel.handleUserPermissionFragmentResult(bundle)
        }
    }

    private fun setupViewModels() {
        // Both use viewLifecycleOwner, so the observers detach when the view is destroyed and are
        // not doubled when it is recreated.
        sharedViewModel.viewEvents().observe(viewLifecycleOwner, sharedViewEventObserver)
        viewModel.viewEvents().observe(viewLifecycleOwner, viewEventObserver)
    }

    private fun rowClicked(row: Row) {
        when {
            // In selection mode a tap toggles the row instead of navigating.
            actionModeManager.inActionMode() -> viewModel.toggleRowSelection(row)
            else -> {
                lifecycleScope.launch {
                    // Navigates after 200 ms. lifecycleScope cancels the wait and the navigation
                    // if the fragment is destroyed first.
                    delay(200)
                    goToUserPermissionsScreen(row)
                }
            }
        }
    }

    private fun rowLongClicked(row: Row) {
        // The action mode is started before the toggle, so the count that follows arrives while
        // inActionMode() is true and becomes the title. For example, long-pressing one row gives
        // the title "1".
        if (!actionModeManager.inActionMode() && viewModel.canManageUsers) {
            createActionMode()
            viewModel.toggleRowSelection(row)
        }
    }

    private fun selectedRowCountUpdated(count: Int) {
        // Counts that arrive outside action mode are ignored. Inside it, a count of 3 sets the
        // title "3", and a count of 0 ends the mode, which runs onDestroyActionMode.
        if (!actionModeManager.inActionMode()) return

        when {
            count <= 0 -> actionModeManager.finishActionMode()
            else -> actionModeManager.setTitle(count.toString())
        }
    }

    override fun onBackPressed(clearingBackStack: Boolean): Boolean {
        return when {
            // In selection mode, Back only closes the mode and consumes the press, and a second
            // Back goes to the base fragment.
            actionModeManager.inActionMode() -> {
                actionModeManager.finishActionMode()
                true
            }
            else -> super.onBackPressed(clearingBackStack)
        }
    }

    //region Nav

    private fun goToUserPermissionsScreen(row: Row) {
        val params = viewModel.createUserPermissionsParams(row)
        baseFragmentActivity.showFragment(
            SharedFolderUserPermissionsFragment.newInstance(params),
            SharedFolderUserPermissionsFragment.TAG
        )
    }

    //endregion

    //region ActionMode

    private fun createActionMode() {
        // Opens the selection menu, and actionModeCallback handles its creation, item clicks and
        // teardown.
        toolbarHelper.startActionMode(
            actionModeManager,
            R.menu.fragment_manage_shared_folder_users_selection_mode,
            actionModeCallback
        )
    }

    //endregion
}
