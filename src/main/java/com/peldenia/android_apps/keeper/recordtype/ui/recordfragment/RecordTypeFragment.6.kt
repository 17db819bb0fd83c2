package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import com.peldenia.android_apps.keeper.common.popBackStack
import android.content.Intent
import android.os.ResultReceiver
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.common.Global
import com.peldenia.android_apps.keeper.common.analytics.Analytics
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSession
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.subfolders.data.Folder
import com.peldenia.android_apps.keeper.record.RecordDetailInterface
import com.peldenia.android_apps.keeper.record.edit.presentation.RecordEditEventResultReceiver
import com.peldenia.android_apps.keeper.recordtype.ui.RecordTypeFragmentDialogs
import com.peldenia.android_apps.keeper.recordtype.ui.adapters.RecordTypeFieldsAdapter
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordStatus
import com.peldenia.android_apps.keeper.vault.FolderSelectorActivity
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// This file shows part 6 of 9 of the class RecordTypeFragment. This part handles saving
// follow-ups, moving and shortcut actions, the default card, favorites, watch favorites,
// back-press handling and the edit-mode checks. The members listed below are declared in
// the other parts and are used here:
//   val detailViewModel: RecordDetailViewModel
//   val sharedViewModel: RecordTypeSharedViewModel
//   val isEditMode: Boolean
//   private val binding: FragmentTypedRecordBinding
//   fun setupExistingRecord(recordUid: String)
//   private fun setEditableRecord(record: Record)
//   private fun toggleEditMode(editMode: Boolean)
//   private fun executeShareRecord(): View.OnClickListener
//   private fun promptToSaveOrDiscardChanges()
//   private fun checkPasswordChanged(originalRecord: Record?, savedRecord: Record)
//   private suspend fun <T> ioContext(block: suspend CoroutineScope.() -> T): T
//   private fun showFileUploadInProgressToast()
@AndroidEntryPoint
class RecordTypeFragment : BaseRecordFragment() {

    private var currentFolder: Folder? = null

    internal lateinit var record: Record

    private var originalRecord: Record? = null

    @Inject
    lateinit var dialogs: RecordTypeFragmentDialogs

    private lateinit var recordEditEventResultReceiver: ResultReceiver

    private var recordDetailInterface: RecordDetailInterface? = null

    internal lateinit var fieldsAdapter: RecordTypeFieldsAdapter

    private lateinit var moveFolderResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var createShortcutResultLauncher: ActivityResultLauncher<Intent>

    // Whether the fragment was opened on an existing record or on a new one
    enum class InitialViewState {
        DetailMode, NewNode
    }

    private lateinit var initialViewState: InitialViewState

    private lateinit var recordTypeFragmentParams: RecordTypeFragmentParams

    private fun recordSuccessfullySaved(savedRecord: Record) {

        // A null original record means this save created a new record, so the fragment must stop
        // treating itself as a new-record screen.
        if (originalRecord == null) {
            removeNewRecordViewState()
        }
        dialogs.toastResourceMessage(requireContext(), R.string.RecordSaved)

        val createRecordSavedEvent = RecordEditEventResultReceiver.createRecordSavedEvent(savedRecord, originalRecord)

        // The event carries both the saved record and the original, which is null for a new
        // record.
        recordEditEventResultReceiver.send(0, createRecordSavedEvent)

        // The password check runs first. A paid BreachWatch account queues the record for
        // scanning; otherwise the record is reloaded by uid, which must be set once saving has
        // succeeded.
        lifecycleScope.launch(Dispatchers.Main) {
            checkPasswordChanged(originalRecord, savedRecord)
            if (detailViewModel.isPaidBreachWatchAccount) {
                sharedViewModel.breachWatchAddRecordToScan(savedRecord)
            } else {
                setupExistingRecord(savedRecord.uid!!)
            }
        }
    }

    /**
     * Writes the updated params back into the arguments bundle, so a recreated fragment restores
     * DetailMode instead of NewNode. The key must match the one the params are read from.
     */
    private fun removeNewRecordViewState() {
        initialViewState = InitialViewState.DetailMode
        recordTypeFragmentParams = recordTypeFragmentParams.copy(initialViewState = initialViewState)
        val bundle = requireArguments()
        bundle.putParcelable("record_type_fragment_params", recordTypeFragmentParams)
    }

    /**
     * Single pane clears the whole back stack; dual pane pops only the top entry. Nothing is
     * launched when recordDetailInterface is null.
     */
    private fun launchRecordEditFragment() {
        if (!baseFragmentActivity.isDualPane) {
            baseFragmentActivity.clearAndResetBackStack()
        } else {
            requireActivity().popBackStack()
        }
        recordDetailInterface?.launchRecordEditFragment()
    }

    /**
     * Returning true consumes the back press. The order matters: running uploads block leaving
     * first, then unsaved changes prompt, and only then does an existing record drop back to
     * detail mode.
     */
    override fun onBackPressed(clearingBackStack: Boolean): Boolean {
        if (isEditMode) {
            if (sharedViewModel.areFileUploadsInProgress()) {
                showFileUploadInProgressToast()
                return true
            }
            if (containsChanges()) {
                promptToSaveOrDiscardChanges()
                return true
            }
            if (initialViewState != InitialViewState.NewNode) {
                toggleEditMode(false)
                return true
            } else {
                sharedViewModel.discardChanges()
                return false
            }
        }
        return super.onBackPressed(clearingBackStack)
    }

    /**
     * Compares current adapter and view-model data, including OTP and file snapshots, against the
     * record to detect unsaved edits.
     */
    private fun containsChanges(): Boolean {
        val currentOtpAdapterData = sharedViewModel.getCurrentOtpAdapterData()
        val allTypedRecordData = fieldsAdapter.allTypedRecordData
        val typedRecordFileDataSnapshot = sharedViewModel.getTypedRecordFileDataSnapshot()
        val typedRecord = fieldsAdapter.typedRecord

        return sharedViewModel.containsChanges(
            typedRecord,
            currentOtpAdapterData,
            fieldsAdapter.currentTemplate,
            allTypedRecordData,
            typedRecordFileDataSnapshot
        )
    }

    private fun setDetailListeners() {
        // Listeners are only attached when none are set, so repeated calls keep the first
        // listeners.
        if (!binding.moveControl.hasOnClickListeners()) {
            binding.moveControl.setOnClickListener(launchMoveFolder())
        }

        if (!binding.createShortcutControl.hasOnClickListeners()) {
            binding.createShortcutControl.setOnClickListener(launchCreateShortcut())
        }

        if (!binding.shareControl.hasOnClickListeners()) {
            binding.shareControl.setOnClickListener(executeShareRecord())
        }
    }

    private fun launchMoveFolder(): View.OnClickListener {
        return View.OnClickListener {
            // Moving needs the current folder as the source, so a click does nothing while it is
            // unknown.
            if (currentFolder != null) {
                val selectedFolders = ArrayList<String>()
                selectedFolders.add(record.uid!!)
                val intent = FolderSelectorActivity.getIntent(
                    requireActivity(),
                    getString(R.string.move),
                    currentFolder!!.folderUid,
                    selectedFolders
                )

                moveFolderResultLauncher.launch(intent)
            }
        }
    }

    private fun moveTo(selectedFolderResult: FolderSelectorActivity.SelectedFolderResult) {
        // Same rule as the move launcher: without a known source folder the move result is
        // ignored.
        if (currentFolder != null) {
            detailViewModel.move(
                record.uid!!,
                currentFolder!!.folderUid,
                currentFolder!!.folderType,
                selectedFolderResult.uid,
                selectedFolderResult.type
            )
        }
    }

    private fun launchCreateShortcut(): View.OnClickListener {
        return View.OnClickListener {
            val selectedFolders = ArrayList<String>()
            selectedFolders.add(record.uid!!)
            val intent = FolderSelectorActivity.getIntent(
                requireActivity(),
                getString(R.string.create_shortcut_title),
                currentFolder?.folderUid,
                selectedFolders
            )
            createShortcutResultLauncher.launch(intent)
        }
    }

    private fun shortCutTo(selectedFolderResult: FolderSelectorActivity.SelectedFolderResult) {
        detailViewModel.link(
            record.uid!!,
            selectedFolderResult.uid,
            selectedFolderResult.type
        )
    }

    private fun showBasicSnackBar(message: String) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
    }

    private fun handleDefaultCard(isDefault: Boolean) {
        if (isDefault) {
            // The status view changes at once, before the default-card flag is stored.
            binding.recordStatusControl.setRecordStatus(RecordStatus.DefaultCard)
        }
        binding.recordStatusLayout.visibility = if (isDefault) View.VISIBLE else View.GONE
        lifecycleScope.launch(Dispatchers.Main) {
            // The flag is written on the IO context before the sync starts, and the record is then
            // reloaded so the editable record matches what was stored.
            ioContext {
                sharedViewModel.setDefaultCard(this@RecordTypeFragment.record, isDefault)
            }
            baseFragmentActivity.startInternetSyncTask()
            val record = ioContext {
                sharedViewModel.loadRecord(this@RecordTypeFragment.record.uid!!)
            }
            setEditableRecord(record)
        }
    }

    private fun handleFavorite() {
        sharedViewModel.changeFavorite(record)

        // The flag is read after changeFavorite returns, so the toast follows the state that call
        // left on the record.
        val resourceId = if (record.isFavorite) R.string.favorites_added else R.string.favorites_removed
        dialogs.toastResourceMessage(requireContext(), resourceId)
        baseFragmentActivity.startInternetSyncTask()
    }

    private fun handleWatchFavorite() {
        if (checkForWatchPaid()) {
            sharedViewModel.changeWatchFavorite(record)

            val resourceId = if (record.isWatchFavorite) R.string.watch_favorite_added else R.string.watch_favorite_removed
            dialogs.toastResourceMessage(requireContext(), resourceId)
            baseFragmentActivity.startInternetSyncTask()
        }
    }

    // Watch favorites need an active paid subscription; otherwise the payment popup is shown
    private fun checkForWatchPaid(): Boolean {
        // A free trial counts as unpaid, even while the subscription is active.
        if (Global.emergencyCheck.isSubscriptionActive && !Global.emergencyCheck.isFreeTrial) {
            return true
        }

        // The analytics session is tagged with the watch_favorite purchase id and passed to the
        // payment popup.
        val remoteLogAppInitiatedPurchase = AnalyticsEventSession(
            requireContext(),
            Analytics.AnalyticsEventType.app_initiated_purchase,
            AppInitiatedPurchase.Id.watch_favorite.value
        )
        dialogs.displayWatchPaymentPopup(
            baseFragmentActivity as FragmentActivity,
            remoteLogAppInitiatedPurchase
        )
        return false
    }
}
