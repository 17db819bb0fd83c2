/*
 * Shows and edits the records of one shared folder, as a list whose rows can be opened or selected
 * in bulk. A short click opens the record permissions screen, or toggles a row while selection
 * mode is on. A long click starts a toolbar action mode whose menu deletes the selected rows or
 * toggles their share and edit permissions. Events from this fragment's own view model drive the
 * list, the selection count, dialogs and the add-records launch. The parent's shared view model
 * supplies the folder and receives the updated record list. onCreate must hand the shared folder
 * to the view model before the view is created, and results from the permissions screen come back
 * through a fragment result listener.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.record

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
import com.peldenia.android_apps.keeper.common.record.add.AddRecordsActivityResultContract
import com.peldenia.android_apps.keeper.common.util.DialogUtils
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.layout.toolbar.ActionModeManager
import com.peldenia.android_apps.keeper.sharedfoldermanagement.R
import com.peldenia.android_apps.keeper.sharedfoldermanagement.databinding.FragmentManageSharedFolderRecordsBinding
import com.peldenia.android_apps.keeper.sharedfoldermanagement.manageSFParentViewModels
import com.peldenia.android_apps.keeper.sharedfoldermanagement.manageSFViewModels
import com.peldenia.android_apps.keeper.sharedfoldermanagement.presentation.ManageSharedFolderSharedViewEvent
import com.peldenia.android_apps.keeper.sharedfoldermanagement.presentation.ManageSharedFolderSharedViewModel
import com.peldenia.android_apps.keeper.sharedfoldermanagement.record.ManageSharedFolderRecordsViewEvent.LaunchAddRecords
import com.peldenia.android_apps.keeper.sharedfoldermanagement.record.ManageSharedFolderRecordsViewEvent.RecordsUpdated
import com.peldenia.android_apps.keeper.sharedfoldermanagement.record.ManageSharedFolderRecordsViewEvent.RowsUpdated
import com.peldenia.android_apps.keeper.sharedfoldermanagement.record.ManageSharedFolderRecordsViewEvent.SelectedRowCountUpdated
import com.peldenia.android_apps.keeper.sharedfoldermanagement.record.ManageSharedFolderRecordsViewEvent.ShowMessageDialog
import com.peldenia.android_apps.keeper.sharedfoldermanagement.record.permissions.SharedFolderRecordPermissionsFragment

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ManageSharedFolderRecordsFragment : BaseFragment() {

    private val viewModel: ManageSharedFolderRecordsViewModel by manageSFViewModels()
    /**
     * Supplies the shared folder in onCreate and is told of record list changes; its TabChanged
     * event ends selection mode.
     */
    private val sharedViewModel: ManageSharedFolderSharedViewModel by manageSFParentViewModels()

    private val actionModeManager = ActionModeManager()

    private val sharedViewEventObserver = Observer<ManageSharedFolderSharedViewEvent> { viewEvent ->
        if (viewEvent is ManageSharedFolderSharedViewEvent.TabChanged) {
            // Ending action mode runs onDestroyActionMode, which also clears the selection and the
            // view model's selection flag.
            actionModeManager.finishActionMode()
        }
    }

    private val viewEventObserver =
        ViewEventObserver<ManageSharedFolderRecordsViewEvent> { viewEvent ->
            when (viewEvent) {
                is RowsUpdated -> {
                    recordsRecyclerAdapter.submitList(viewEvent.rows)
                }
                is SelectedRowCountUpdated -> selectedRowCountUpdated(viewEvent.count)
                is RecordsUpdated -> {
                    // Pushes the changed record list up to the shared view model so it is kept
                    // outside this tab.
                    sharedViewModel.updateRecordList(viewEvent.records)
                }
                is LaunchAddRecords -> {
                    addRecordsActivityResultLauncher.launch(viewEvent.params)
                }
                is ShowMessageDialog -> {
                    DialogUtils.displayMessageDialog(
                        baseFragmentActivity, viewEvent.messageProperties
                    )
                }
                else -> { }
            }
        }

    /**
     * Initialised as a property so registration happens while the fragment is constructed, as
     * AndroidX requires it to be done before the fragment is created.
     */
    private val addRecordsActivityResultLauncher =
        registerForActivityResult(AddRecordsActivityResultContract()) { result ->
            viewModel.handleAddRecordsActivityResult(result)
        }

    /**
     * The adapter reports both click kinds through one callback, and isLongClick chooses the
     * handler.
     */
    private val recordsRecyclerAdapter = SharedFolderRecordsRecyclerAdapter { row, isLongClick ->
        if (!isLongClick) {
            rowClicked(row)
        } else {
            rowLongClicked(row)
        }
    }

    private val actionModeCallback = object : ActionModeManager.Callback {
        override fun onCreateActionMode(menu: Menu): Boolean {
            setTitle(getString(R.string.sf_record_permissions))
            // The flag stays true until onDestroyActionMode resets it.
            viewModel.inSelectionMode.set(true)
            return true
        }

        override fun onActionItemClicked(item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.deleteRecord -> {
                    viewModel.deleteSelectedRows()
                }
                R.id.canShare -> {
                    viewModel.toggleSelectedRowsCanSharedPermission()
                }
                R.id.canEdit -> {
                    viewModel.toggleSelectedRowsCanEditPermission()
                }
            }
            // Reports every item as handled, including ids that match no branch.
            return true
        }

        override fun onDestroyActionMode() {
            deferTitleToParent()
            // Selection is cleared when action mode ends for any reason: back press, tab change, a
            // zero count or the toolbar closing it.
            viewModel.clearSelection()
            viewModel.inSelectionMode.set(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any listener or observer is set up, so later events and results apply to
        // this folder.
        viewModel.initSharedFolder(sharedViewModel.sharedFolder)
        setupFragmentResultListeners()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentManageSharedFolderRecordsBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.recordsRecyclerView.adapter = recordsRecyclerAdapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModels()
    }

    private fun setupFragmentResultListeners() {
        // The listener is tied to this fragment's lifecycle, so it is removed when the fragment is
        // destroyed. The key must match the one the permissions fragment sends its result with.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            SharedFolderRecordPermissionsFragment.DEFAULT_REQUEST_KEY, this
        ) { _, bundle ->
            viewModel.handleRecordPermissionFragmentResult(bundle)
        }
    }

    private fun setupViewModels() {
        // Bound to viewLifecycleOwner, so the observers are dropped with the view and added again
        // each time the view is recreated.
        sharedViewModel.viewEvents().observe(viewLifecycleOwner, sharedViewEventObserver)
        viewModel.viewEvents().observe(viewLifecycleOwner, viewEventObserver)
    }

    private fun rowClicked(row: Row) {
        if (actionModeManager.inActionMode()) {
            viewModel.toggleRowSelection(row)
        } else {
            lifecycleScope.launch {
                // Navigation waits 200 ms in lifecycleScope; if the fragment is destroyed first,
                // the coroutine is cancelled and no screen opens.
                delay(200)
                goToRecordPermissionsScreen(row)
            }
        }
    }

    private fun rowLongClicked(row: Row) {
        // Ignored while already selecting or when the user cannot manage records. Action mode
        // starts before the toggle because selectedRowCountUpdated drops counts that arrive
        // outside action mode.
        if (!actionModeManager.inActionMode() && viewModel.canManageRecords) {
            createActionMode()
            viewModel.toggleRowSelection(row)
        }
    }

    private fun goToRecordPermissionsScreen(row: Row) {
        val params = viewModel.createRecordPermissionsParams(row)
        baseFragmentActivity.showFragment(
            SharedFolderRecordPermissionsFragment.newInstance(params),
            SharedFolderRecordPermissionsFragment.TAG
        )
    }

    private fun selectedRowCountUpdated(count: Int) {
        // Outside action mode the count is ignored. Inside it, a count of 3 sets the title to "3",
        // and a count of 0 closes action mode, which clears the selection.
        if (!actionModeManager.inActionMode()) return

        if (count <= 0) {
            actionModeManager.finishActionMode()
        } else {
            actionModeManager.setTitle(count.toString())
        }
    }

    override fun onBackPressed(clearingBackStack: Boolean): Boolean {
        // Back first closes selection mode and consumes the press; only then does it fall through
        // to the base handling.
        return if (actionModeManager.inActionMode()) {
            actionModeManager.finishActionMode()
            true
        } else {
            super.onBackPressed(clearingBackStack)
        }
    }

    private fun createActionMode() {
        // The items of this menu are the deleteRecord, canShare and canEdit ids handled in
        // onActionItemClicked.
        val menuId = R.menu.fragment_manage_shared_folder_records_selection_mode
        toolbarHelper.startActionMode(actionModeManager, menuId, actionModeCallback)
    }

}
