package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.RecordDetailViewModel
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperProvider
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.Global
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordUtil
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.common.vault.DeleteHelper
import com.peldenia.android_apps.keeper.common.vault.LinkRecordHelper
import com.peldenia.android_apps.keeper.databinding.FragmentTypedRecordBinding
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.record.detail.presentation.RecordDetailViewEvent
import com.peldenia.android_apps.keeper.record.edit.presentation.RecordEditEventResultReceiver
import com.peldenia.android_apps.keeper.record.edit.presentation.RecordEditViewEvent
import com.peldenia.android_apps.keeper.recordtype.sharedviewmodel.RecordTypeFragmentSharedViewEvent
import com.peldenia.android_apps.keeper.recordtype.sharedviewmodel.SaveData
import com.peldenia.android_apps.keeper.recordtype.sharedviewmodel.TypedRecordsAllFragmentsSharedViewEvent
import com.peldenia.android_apps.keeper.recordtype.ui.adapters.RecordTypeFieldsAdapter
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordStatus
import com.peldenia.android_apps.keeper.suggestionsapi.Suggestions
import com.peldenia.android_apps.keeper.vault.MoveHelper
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation.RecordPreviewHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RecordTypeFragment : Hilt_RecordTypeFragment() {

    private var _binding: FragmentTypedRecordBinding? = null
    /**
     * Valid only between view creation and onDestroyView. Reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private lateinit var recordEditEventResultReceiver: ResultReceiver

    lateinit var record: Record
    private var originalRecord: Record? = null
    private val _editModeState = MutableLiveData<Boolean>()
    private val editModeState: LiveData<Boolean> = _editModeState
    val isEditMode: Boolean get() = editModeState.value == true

    lateinit var fieldsAdapter: RecordTypeFieldsAdapter
    private lateinit var previewHelper: RecordPreviewHelper
    private lateinit var progressDialog: CircularProgressDialog

    private val editViewEventObserver: ViewEventObserver<RecordEditViewEvent>
    private val detailViewEventObserver: ViewEventObserver<RecordDetailViewEvent>
    private val sharedViewEventObserver: Observer<TypedRecordsAllFragmentsSharedViewEvent>
    private val recordTypeSharedViewEventObserver: Observer<RecordTypeFragmentSharedViewEvent>
    private val suggestionsObserver: Observer<Suggestions>
    private val moveResultObserver: ViewEventObserver<MoveHelper.MoveResult>
    private val shortcutResultObserver: ViewEventObserver<LinkRecordHelper.LinkRecordResult>
    private val preDeleteMessageObserver: ViewEventObserver<DeleteHelper.PreDeleteResult.PreDeleteMessage>
    private val deleteResultObserver: ViewEventObserver<DeleteHelper.DeleteResult>
    private val linkToNewSharedFolderObserver: ViewEventObserver<RecordDetailViewModel.LinkToNewSharedFolderResult>

    private fun copyOrShare(textToCopy: String, copyText: () -> Unit) {
        // A new helper is built on every call, taking the current context and fragment manager.
        with(
            CopyOrShareToTyperHelper(
                requireContext(),
                parentFragmentManager,
                detailViewModel::isSharedFileTypeEnabled,
                detailViewModel::writeSharedDataToUri
            )
        ) {
            copyTextOrShowBottomSheet(textToCopy, copyText)
        }
    }

    internal fun showPhoneDialog(tv: TextView, number: String) {
        previewHelper.showPhoneDialog(tv, number)
    }

    internal fun showEmailDialog(tv: TextView, email: String) {
        previewHelper.showEmailDialog(tv, email)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A LiveData value that was never set counts as detail mode, because isEditMode compares
        // with true.
        if (isEditMode) {
            fieldsAdapter.buildStartingTemplateFields()
        } else {
            // In detail mode the record must already carry a typedRecord, or this throws.
            fieldsAdapter.buildFields(record.typedRecord!!)
        }
        setTitle(originalRecord)
        setIsDefaultStatus()

        // Every observer is tied to viewLifecycleOwner, so it is removed with the view. A
        // recreated view registers once more without duplicates.
        editViewModel.viewEvents().observe(viewLifecycleOwner, editViewEventObserver)
        detailViewModel.viewEvents().observe(viewLifecycleOwner, detailViewEventObserver)
        detailViewModel.moveResult.observe(viewLifecycleOwner, moveResultObserver)
        detailViewModel.linkRecordResult.observe(viewLifecycleOwner, shortcutResultObserver)
        detailViewModel.preDeleteMessage.observe(viewLifecycleOwner, preDeleteMessageObserver)
        detailViewModel.deleteResult.observe(viewLifecycleOwner, deleteResultObserver)
        detailViewModel.linkToNewSharedFolderResult.observe(viewLifecycleOwner, linkToNewSharedFolderObserver)
        sharedViewModel.allFragmentViewEvents().observe(viewLifecycleOwner, sharedViewEventObserver)
        sharedViewModel.recordTypeFragmentViewEvent().observe(viewLifecycleOwner, recordTypeSharedViewEventObserver)
        sharedViewModel.suggestions().observe(viewLifecycleOwner, suggestionsObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding views after they are
        // destroyed. Any later use of binding fails fast.
        _binding = null
    }

    private fun setTitle(record: Record?) {
        // A null record or a blank title falls back to the create-new-record title.
        if (record?.title.isNullOrBlank()) {
            setTitle(getString(R.string.fastfill_create_new_record))
        } else {
            setTitle(record?.title)
        }
    }

    private fun setIsDefaultStatus() {
        if (record.isDefaultPayment) {
            binding.recordStatusControl.setRecordStatus(RecordStatus.DefaultCard)
            binding.recordStatusLayout.visibility = View.VISIBLE
        }
    }

    private fun handleDiscardChanges() {
        editViewModel.discardChanges()
        hideKeyboard(requireActivity())
        // A null originalRecord means a new record was being created. Cancelling then reports
        // CancelCreateNewTypedRecord instead of rebuilding fields.
        originalRecord?.let {
            setupExistingRecord(it.uid!!)
            fieldsAdapter.buildFields(record.typedRecord!!)
            updateBreachWatchStatus(record)
            recordEditEventResultReceiver.send(Activity.RESULT_CANCELED,
                RecordEditEventResultReceiver.createSendEvent(RecordEditEvent.EditCanceled))
        } ?: recordEditEventResultReceiver.send(Activity.RESULT_CANCELED,
            RecordEditEventResultReceiver.createSendEvent(RecordEditEvent.CancelCreateNewTypedRecord))
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        setupOptionsMenu(menu)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.addToFavorites, R.id.removeFromFavorites -> handleFavorite()
            R.id.addToWatchFavorites, R.id.removeFromWatchFavorites -> handleWatchFavorite()
            R.id.add_to_scan -> addRecordToBreachWatchScan()
            R.id.deleteRecord -> deleteRecord()
            R.id.editRecord -> {
                // Records that are not editable ignore the edit action. A reached free-record
                // limit shows the upsell instead of entering edit mode.
                if (RecordUtil.isRecordEditable(record, requireActivity())) {
                    if (sharedViewModel.isFreeRecordLimitReached) {
                        showRecordEditUpsell()
                    } else {
                        toggleEditMode(true)
                    }
                }
            }
            R.id.recordHistory -> handleRecordHistory()
            R.id.removeDefaultCard -> handleDefaultCard(false)
            R.id.saveRecord -> {
                // Saving is refused while uploads run. Returning true consumes the click, and the
                // menu is left unchanged.
                if (sharedViewModel.areFileUploadsInProgress()) {
                    showFileUploadInProgressToast()
                    return true
                }
                // When canSave fails, false is returned and edit mode stays on, so the user can
                // correct the fields.
                if (fieldsAdapter.canSave()) {
                    // Edit mode is left before the save. A record with no changes exits edit mode
                    // without any save call.
                    toggleEditMode(false)
                    if (containsChanges()) {
                        saveRecord()
                    }
                    return true
                }
                return false
            }
            R.id.setDefaultCard -> handleDefaultCard(true)
        }
        // Only branches that fall through reach this. The save branch returns early and never
        // refreshes the menu here.
        invalidateMenu()
        return super.onOptionsItemSelected(item)
    }

    private fun showRecordEditUpsell() {
        val type =
            if (Global.emergencyCheck
                    .isKeeperFamily()
            ) PlgDialogType.TURN_ON_KEEPER_FAMILY_EDIT_RECORDS else PlgDialogType.TURN_ON_KEEPER_UNLIMITED_EDIT_RECORDS
        PaymentHelperProvider(requireActivity()).paymentHelper
            .launchPaymentWithPlgDialog(requireActivity(), 1, AppInitiatedPurchase.Id.edit, type)
    }

    override fun onPause() {
        // The view stays hidden while paused. onResume restores it.
        view?.visibility = View.INVISIBLE
        super.onPause()
    }

    override fun onResume() {
        // Only a view hidden by onPause is revealed, 500 ms later. The delayed block reads view
        // again, so a view destroyed in between is skipped.
        view?.takeIf { it.visibility == View.INVISIBLE }?.let {
            // Reveal the view hidden in onPause after a short delay
            Handler(Looper.getMainLooper()).postDelayed({
                view?.visibility = View.VISIBLE
            }, 500)
        }
        super.onResume()
        checkForFileToBeDisplayedFromArguments()
        handleReturnToPasswordChangedFromRecordHistory()
        // BreachWatch status is refreshed on resume only outside edit mode.
        if (!isEditMode) updateBreachWatchStatus()
    }

    private fun checkForFileToBeDisplayedFromArguments() {
        // The extra is removed once read, so later resumes do not request the same download again.
        val fileUid = arguments?.getString("file_record_uid_extra")
        if (fileUid.isNullOrBlank()) return

        arguments?.remove("file_record_uid_extra")
        sharedViewModel.fileDownloadRequested(record.uid!!, fileUid)
    }

    private fun saveRecord() {
        val typedRecordData = fieldsAdapter.typedRecordDataFromAdapters
        val currentTemplate = fieldsAdapter.getCurrentTemplate()
        val typedRecord = fieldsAdapter.typedRecord
        val recordTypeData = SaveData.RecordType(
            typedRecordData,
            currentTemplate,
            typedRecord
        )
        hideKeyboard(requireActivity())
        // The password scan runs on the typed record before the save is handed to the shared view
        // model.
        breachWatchScanPassword(typedRecord)
        sharedViewModel.saveRecordType(recordTypeData)
    }

    private fun showProgressBar() {
        // Showing is skipped when the dialog is already added, so it is never added twice. A
        // BadTokenException while showing is swallowed.
        if (!progressDialog.isAdded) {
            try {
                progressDialog.show(parentFragmentManager, CircularProgressDialog.TAG)
            } catch (e: WindowManager.BadTokenException) {
                //ignore exception
            }
        }
    }

    private fun hideProgressBar() {
        try {
            // Dismiss errors, including an IllegalStateException, are swallowed so hiding the
            // progress dialog never crashes the screen.
            progressDialog.dismiss()
        } catch (e: WindowManager.BadTokenException) {
            //ignore exception
        } catch (e: IllegalStateException) {
        }
    }

    private fun setInitialNewMode() {
        _editModeState.value = true
    }

    private fun setInitialDetailMode() {
        _editModeState.value = false
        // Only detail mode installs the detail listeners. New-record mode leaves them unset.
        setDetailListeners()
    }

    private fun toggleEditMode(isEditMode: Boolean) {
        _editModeState.value = isEditMode
    }

}
