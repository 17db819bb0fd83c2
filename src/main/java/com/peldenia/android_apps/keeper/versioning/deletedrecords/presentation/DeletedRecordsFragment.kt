/*
 * Shows the user's deleted records, lets them restore records one at a time or several at once
 * through a selection action mode, and offers a menu action that purges the trash for good. The
 * records are loaded through the view model in onViewCreated, at most once per saved-state
 * lifetime. Its LiveData streams then drive the list, the purge outcome, the progress dialog,
 * errors and the restore outcome. Adapter callbacks arrive through restoreClickListener, which
 * starts and ends the action mode, and every confirmation dialog forwards its positive button to
 * the view model. The host activity must implement PreviewRecordListener, and onAttach enforces
 * this.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.presentation

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate
import com.peldenia.android_apps.keeper.databinding.DeletedRecordsFragmentBinding
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.dialogs.DialogTypes
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver
import com.peldenia.android_apps.keeper.layout.toolbar.ActionModeManager
import com.peldenia.android_apps.keeper.servicecallapi.extensions.messageProp
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.DeletedRecord
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.GetDeletedRecordsUseCase
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.UndeleteRecordsUseCase

class DeletedRecordsFragment : BaseFragment() {

    companion object {
        @JvmField
        val TAG: String = DeletedRecordsFragment::class.java.simpleName

        /**
         * Bundle key under which deletedRecordsLoaded survives recreation.
         */
        private const val DELETED_RECORDS_LOADED = "deleted_records_loaded"

        fun newInstance(): DeletedRecordsFragment {
            return DeletedRecordsFragment()
        }
    }

    /**
     * Assigned in onAttach, so preview requests from the adapter only work after the fragment is
     * attached.
     */
    private lateinit var previewRecordListener: PreviewRecordListener
    /**
     * The factory is built lazily from the activity's application, on first access in onCreate or
     * onViewCreated.
     */
    private val viewModel: DeletedRecordsViewModel by viewModels {
        DeletedRecordsModelViewFactory(requireActivity().application)
    }
    private lateinit var deletedRecordsAdapter: DeletedRecordsAdapter
    private lateinit var progressBarDelegate: ProgressBarLifecycleDelegate
    /**
     * Non-null only between onCreateView and onDestroyView; binding throws if read outside that
     * window.
     */
    private var _binding: DeletedRecordsFragmentBinding? = null

    private val binding get() = _binding!!
    /**
     * Points at the current menu's item and is replaced in every onPrepareOptionsMenu; it stays
     * null until the menu is first prepared.
     */
    private var deleteForeverMenuItem: MenuItem? = null
    private val actionModeManager = ActionModeManager()
    private val actionModeCallback = ActionModeCallback()
    /**
     * Keeps a recreated view from asking the view model to load again.
     */
    private var deletedRecordsLoaded = false

    private fun createActionMode() {
        toolbarHelper.startActionMode(
            actionModeManager,
            R.menu.deleted_records_action_bar,
            actionModeCallback)

    }

    override fun onBackPressed(clearingBackStack: Boolean): Boolean {

        if (actionModeManager.inActionMode()) {
            actionModeManager.finishActionMode()
            return true
        }

        return super.onBackPressed(clearingBackStack)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.recently_deleted))
        setupOptionsMenu(R.menu.deleted_records_activity_menu)
        if (savedInstanceState != null) {
            // The saved flag only counts if the view model still holds a result. If the saved flag
            // is true but the LiveData value is null, the flag becomes false and onViewCreated
            // loads again.
            deletedRecordsLoaded = savedInstanceState.getBoolean(DELETED_RECORDS_LOADED) &&
                viewModel.getDeletedRecord().value != null
        }

    }

    override fun onPrepareOptionsMenu(menu: Menu) {

        super.onPrepareOptionsMenu(menu)

        // Read from the previous item before the reference is swapped, because the new menu's item
        // starts with its XML visibility.
        val purgeMenuItemVisible = deleteForeverMenuItem?.isVisible

        // reset the old menu item
        deleteForeverMenuItem = menu.findItem(R.id.action_delete_forever)
        // The Boolean is nullable; on the first prepare there is no old item, so null skips
        // re-showing it.
        if (purgeMenuItemVisible == true) {
            showEmptyTrashMenuItem()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DeletedRecordsFragmentBinding.inflate(inflater, container, false)

        // Observe Progress Bar
        val circularProgressDialog = CircularProgressDialog.newInstance()
        progressBarDelegate = ProgressBarLifecycleDelegate(circularProgressDialog, lifecycle)
        // Registered on the view lifecycle, so the delegate follows each view's creation and
        // teardown.
        viewLifecycleOwner.lifecycle.addObserver(progressBarDelegate)

        // Set Adapter
        val resourceProvider = AndroidResourceProvider(requireContext())
        // restoreClickListener is a property initialized during construction, so it already exists
        // here even though it is declared further down.
        deletedRecordsAdapter = DeletedRecordsAdapter(restoreClickListener, resourceProvider)
        binding.deletedRecordsRecyclerView.adapter = deletedRecordsAdapter
        binding.deletedRecordsRecyclerView.setHasFixedSize(true)
        binding.deletedRecordsRecyclerView.layoutManager = LinearLayoutManager(context)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get deleted record list
        if (!deletedRecordsLoaded) {
            // The flag is set right after the request, so only the first view of this fragment
            // instance triggers a load.
            viewModel.loadDeletedRecords()
            deletedRecordsLoaded = true
        }

        // Observed on every view, so a result already held by the view model is shown again after
        // recreation without reloading.
        viewModel.getDeletedRecord().observe(viewLifecycleOwner) {
            handleGetDeletedRecordsResult(it)
        }

        // Handle result of purge deleted Records
        viewModel.purgeDeletedRecordsResult.observe(viewLifecycleOwner, ViewEventObserver {
            handlePurgeDeletedRecordsResult(it)
        })

        viewModel.showProgress().observe(viewLifecycleOwner, ViewEventObserver {
            handleShowProgress(it)
        })

        viewModel.errors.observe(viewLifecycleOwner, ViewEventObserver {
            // The error text is appended directly to the prefix string with no separator.
            displayError(getString(R.string.deleted_record_error) + it)
        })

        viewModel.undeleteRecordsResult.observe(viewLifecycleOwner, ViewEventObserver {
            // Null restore results are ignored.
            it?.let { handleUndeleteRecordsResult(it) }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any host that does not implement the listener fails immediately at attach time.
        if (context is PreviewRecordListener) {
            previewRecordListener = context
        } else {
            throw IllegalArgumentException("context must implement PreviewRecordListener")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(DELETED_RECORDS_LOADED, deletedRecordsLoaded)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the fragment holds no views after they are destroyed.
        _binding = null
    }

    private fun displayError(message: String) {
        displayToast(message)
    }

    private fun handleShowProgress(showProgress: Boolean?) {
        if (showProgress == true) {
            showProgressBar()
        } else {
            hideProgressBar()
        }
    }

    private fun handleUndeleteRecordsResult(result: UndeleteRecordsUseCase.UndeleteRecordsUseCaseResult) {
        // The action mode is ended on both success and failure, so the selection is cleared either
        // way.
        if (restoreClickListener.inActionMode()) {
            actionModeManager.finishActionMode()
        }

        if (result is UndeleteRecordsUseCase.UndeleteRecordsUseCaseResult.Failure) {
            // A non-blank message from the error JSON is preferred; otherwise the generic restore
            // error string is shown.
            val errorMessage = if (result.errorJson.messageProp().isNotBlank()) {
                result.errorJson.messageProp()
            } else {
                getString(R.string.record_restore_user_error)
            }

            displayError(errorMessage)
        } else {
            result == UndeleteRecordsUseCase.UndeleteRecordsUseCaseResult.Success
        }

    }

    private fun handleGetDeletedRecordsResult(result: GetDeletedRecordsUseCase.GetDeletedRecordsUseCaseResult?) {
        // A null list result is ignored.
        if (result == null) {
            return
        }

        // A failure with a blank message falls back to a generic error string.
        if (result is GetDeletedRecordsUseCase.GetDeletedRecordsUseCaseResult.Failure) {
            val errors = result.errorJson.messageProp()
            if (errors.isBlank()) {
                displayError(getString(R.string.unknown_get_deleted_record_result_error))
            } else {
                displayError(errors)
            }
        } else if (result is GetDeletedRecordsUseCase.GetDeletedRecordsUseCaseResult.Success) {
            updateRecyclerListView(result.deletedRecords)
        }

    }

    private fun handlePurgeDeletedRecordsResult(result: PurgeDeletedRecordsResult?) {
        if (result == null) {
            return
        }

        // A blank failure message shows nothing, because displayToast drops blank text.
        if (result is PurgeDeletedRecordsResult.Failure) {
            displayError(result.message)
        } else if (result is PurgeDeletedRecordsResult.SomeRecordsNotPurgedDueToEnforcement) {
            // Some records were kept because of the days rule, so a titleless simple dialog
            // explains how many days remain.
            val builder = KeeperDialogFragment.Builder(
                DialogTypes.Simple,
                requireContext())
                .title("")
                .message(getDaysBeforeDeletedRecordsClearedMessage(result.days))
                .noIcon()

            builder.show(requireActivity().supportFragmentManager)
        } else {
            result == PurgeDeletedRecordsResult.Success
        }
    }

    private fun getDaysBeforeDeletedRecordsClearedMessage(days: Int): String {
        // The XXX placeholder in the string resource is replaced with the day count, for example
        // 30 gives "30", and the HTML is then flattened to plain text.
        return Html.fromHtml(
            getString(R.string.records_not_purged_due_to_enforcement)
                .replace("XXX", days.toString()),
            Html.FROM_HTML_MODE_LEGACY).toString()
    }

    private fun updateRecyclerListView(deletedRecords: List<DeletedRecord>) {
        // The whole list is replaced and every row is redrawn.
        deletedRecordsAdapter.setDeletedRecordList(deletedRecords)
        deletedRecordsAdapter.notifyDataSetChanged()
        notifyDataSetChanged()
        // Any successful load enables the delete-forever item, even when the list is empty.
        showEmptyTrashMenuItem()
        // An empty list hides the RecyclerView and shows the empty-state group instead.
        if (deletedRecords.isEmpty()) {
            binding.deletedRecordsRecyclerView.visibility = View.GONE
            binding.emptyLayoutGroup.visibility = View.VISIBLE
        } else {
            binding.deletedRecordsRecyclerView.visibility = View.VISIBLE
            binding.emptyLayoutGroup.visibility = View.GONE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_delete_forever) {
            // The purge is never started directly; it waits for the confirmation dialog's positive
            // button.
            confirmDeleteForever()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun purgeDeletedRecords() {
        viewModel.purgeDeletedRecords()
    }

    private fun confirmDeleteForever() {

        // Does nothing when the fragment is no longer attached to an activity.
        val activity: FragmentActivity = activity ?: return
        // The receiver is built with a main-looper Handler; only the positive button starts the
        // purge.
        val eventReceiver: KeeperDialogEventReceiver =
            KeeperDialogEventReceiver(
                Handler(
                    Looper.getMainLooper()),
                object : SimpleDialogEventReceiver() {
                    override fun onPositiveButtonClick() {
                        purgeDeletedRecords()
                    }
                }
            )

        val deleteDialog = KeeperDialogFragment.Builder()
            .title(getString(R.string.delete_forever))
            .message(getString(R.string.delete_forever_confirm))
            .positiveButtonText(getString(R.string.Yes))
            .negativeButtonText(getString(R.string.Cancel))
            .noIcon()
            .setEventReceiver(eventReceiver)
            .build()

        deleteDialog.show(activity.supportFragmentManager, "delete_forever")
    }

    private fun displayToast(message: String) {
        // Blank messages are dropped, so empty server errors produce no toast.
        if (message.isBlank()) {
            return
        }

        // Once detached there is no context, and the message is silently discarded.
        getContext()?.let {
            DisplayUtils.makeSecureToast(it, message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The adapter calls this for selection changes, restore taps and preview taps.
     */
    private val restoreClickListener = object : DeletedRecordsAdapter.RestoreClickListener {

        // size is the number of selected records after the change, and pos is the row that
        // changed.
        override fun updateContextMode(size: Int, pos: Int) {
            when {
                // The last selection was removed, so the action mode ends and only the toggled row
                // is redrawn.
                size == 0 -> {
                    // disable action mode
                    actionModeManager.finishActionMode()
                    deletedRecordsAdapter.notifyRowChanged(pos)
                }

                else -> {
                    // update action mode with number of selected
                    if (!actionModeManager.inActionMode()) {
                        // The first selection starts the action mode, and all rows are redrawn so
                        // they can reflect selection mode.
                        createActionMode()
                        deletedRecordsAdapter.notifyDataSetChanged()
                    }
                    // The title shows the selection count; selecting a third record sets it to
                    // "3".
                    actionModeManager.setTitle(size.toString())
                    deletedRecordsAdapter.notifyRowChanged(pos)
                }
            }
        }

        override fun inActionMode(): Boolean {
            return actionModeManager.inActionMode()
        }

        override fun restoreClicked() {
            // Restores the whole current selection from the action bar.
            showRestoreConfirmDialog(deletedRecordsAdapter.selectedRecords)
        }

        override fun restoreClicked(deletedRecord: DeletedRecord) {
            // A single row's restore is wrapped in a one-element set, so both paths share the same
            // dialog.
            showRestoreConfirmDialog(setOf(deletedRecord))
        }

        override fun previewRecord(record: Record) {
            previewRecordListener.previewRecord(record)
        }
    }

    private fun showRestoreConfirmDialog(deletedRecordList: Set<DeletedRecord>) {

        // Returns silently when detached.
        val activity: FragmentActivity = activity ?: return
        val eventReceiver: KeeperDialogEventReceiver =
            KeeperDialogEventReceiver(
                Handler(
                    Looper.getMainLooper()),
                object : SimpleDialogEventReceiver() {
                    override fun onPositiveButtonClick() {
                        // The captured set is sent to the view model only when the user confirms.
                        viewModel.undeleteRecords(deletedRecordList)
                    }
                }
            )

        val restoreDialog = KeeperDialogFragment.Builder()
            .title(getString(R.string.restore_record))
            .message(getConfirmDeleteMessage(deletedRecordList.size))
            .positiveButtonText(getString(R.string.Yes))
            .negativeButtonText(getString(R.string.Cancel))
            .noIcon()
            .setEventReceiver(eventReceiver)
            .build()

        restoreDialog.show(activity.supportFragmentManager, "restore_record")
    }

    private fun getConfirmDeleteMessage(count: Int): String {
        // Counts above 1 use the plural string with XXX replaced, so 4 gives "4"; a count of 1 or
        // 0 uses the singular string.
        return if (count > 1) {
            getString(R.string.undelete_records_confirm).replace("XXX", count.toString())
        } else {
            getString(R.string.undelete_record_confirm)
        }
    }

    private fun showProgressBar() {
        // The progress dialog is shown through the parent fragment manager.
        progressBarDelegate.showProgressBar(parentFragmentManager)
    }

    private fun hideProgressBar() {
        progressBarDelegate.hideProgressBar()
    }

    private fun showEmptyTrashMenuItem() {

        val menuItem = deleteForeverMenuItem

        // A no-op until the menu has been prepared, because the item reference is null before
        // then.
        menuItem?.let {
            menuItem.isEnabled = true
            menuItem.isVisible = true
        }
    }

    /**
     * Connects ActionModeManager to this fragment's selection state.
     */
    private inner class ActionModeCallback : ActionModeManager.Callback {

        override fun onCreateActionMode(menu: Menu): Boolean {
            return true
        }

        override fun onActionItemClicked(menuItem: MenuItem): Boolean {
            // Every action item opens the restore confirmation for the current selection.
            showRestoreConfirmDialog(deletedRecordsAdapter.selectedRecords)
            return true
        }

        override fun onDestroyActionMode() {
            // When the action mode ends, by back press, by clearing the selection or after a
            // restore result, the selection is cleared and rows are redrawn.
            deletedRecordsAdapter.clearSelectedRecord()
            deletedRecordsAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Implemented by the host activity; the adapter's preview requests are forwarded to it.
     */
    interface PreviewRecordListener {
        fun previewRecord(record: Record)
    }
}
