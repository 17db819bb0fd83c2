package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.RecordDetailViewModel
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.sharedviewmodel.RecordTypeBreachWatchSharedViewModel
import com.peldenia.android_apps.keeper.common.subfolders.data.Folder
import com.peldenia.android_apps.keeper.common.sync.SyncHandler
import com.peldenia.android_apps.keeper.common.util.DialogUtils
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.common.vault.DeleteHelper
import com.peldenia.android_apps.keeper.common.vault.LinkRecordHelper
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver
import com.peldenia.android_apps.keeper.keeperfill.FastFillInputMethodService
import com.peldenia.android_apps.keeper.record.detail.presentation.RecordDetailViewEvent
import com.peldenia.android_apps.keeper.record.detail.presentation.RecordDetailViewModelFactory
import com.peldenia.android_apps.keeper.record.edit.presentation.RecordEditViewEvent
import com.peldenia.android_apps.keeper.record.edit.presentation.RecordEditViewModel
import com.peldenia.android_apps.keeper.record.edit.presentation.RecordEditViewModelFactory
import com.peldenia.android_apps.keeper.recordtype.sharedviewmodel.RecordTypeFragmentSharedViewEvent
import com.peldenia.android_apps.keeper.recordtype.sharedviewmodel.RecordTypeSharedViewModel
import com.peldenia.android_apps.keeper.recordtype.sharedviewmodel.TypedRecordsAllFragmentsSharedViewEvent
import com.peldenia.android_apps.keeper.recordtype.ui.RecordTypeFragmentDialogs
import com.peldenia.android_apps.keeper.recordtype.ui.adapters.RecordTypeFieldsAdapter
import com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.ScanPaymentCardClickInteractor
import com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.presentation.PaymentCardScannerActivityResultContract
import com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.presentation.ScanPaymentCardResult
import com.peldenia.android_apps.keeper.suggestionsapi.Suggestions
import com.peldenia.android_apps.keeper.util.ActivityUtil
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.vault.FolderSelectorActivity
import com.peldenia.android_apps.keeper.vault.MoveHelper
import com.peldenia.android_apps.keeper.vault.VaultDialogs
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class RecordTypeFragment : Hilt_RecordTypeFragment() {
    private val editViewModel: RecordEditViewModel by viewModels {
        RecordEditViewModelFactory(
            requireActivity().application
        )
    }
    private val detailViewModel: RecordDetailViewModel by viewModels {
        RecordDetailViewModelFactory(
            requireActivity().application
        )
    }

    /**
     * Read-only view of _editModeState. Null means no mode has been set yet.
     */
    private val editModeState: LiveData<Boolean?> get() = _editModeState
    private val _editModeState: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>()

    private val editViewEventObserver: ViewEventObserver<RecordEditViewEvent> =
        ViewEventObserver { event ->
            if (event == null) return@ViewEventObserver
            // Events mapped to Unit are ignored by this screen.
            when (event) {
                is RecordEditViewEvent.ShowProgressBar -> showProgressBar()
                is RecordEditViewEvent.HideProgressBar -> hideProgressBar()
                is RecordEditViewEvent.ScanQrCode -> Unit
                is RecordEditViewEvent.DialogMessage -> {
                    dialogs.displayDialog(
                        requireActivity(),
                        event.titleResId,
                        event.message,
                        event.positiveButtonResId
                    )
                }

                is RecordEditViewEvent.DisplayTotpPaidFeature -> Unit
                is RecordEditViewEvent.LaunchRecordEdit -> launchRecordEditFragment()
                is RecordEditViewEvent.DisplayStoragePaymentRequired -> Unit
                RecordEditViewEvent.FileUploadRestricted -> Unit
                RecordEditViewEvent.ExpiredStoragePlanForEnterprise -> Unit
                is RecordEditViewEvent.PromptForFileUpload -> Unit
                is RecordEditViewEvent.ToastMessage -> Unit
            }
        }

    private val detailViewEventObserver: ViewEventObserver<RecordDetailViewEvent> =
        ViewEventObserver { event ->
            if (event == null) return@ViewEventObserver
            when (event) {
                RecordDetailViewEvent.HideProgressBar -> Unit
                is RecordDetailViewEvent.DisplayRecordFileUpsell -> Unit
                is RecordDetailViewEvent.DialogMessage -> Unit
                RecordDetailViewEvent.PrepareToLoadFile -> Unit
                is RecordDetailViewEvent.ReadyToDownload -> Unit
                is RecordDetailViewEvent.DisplayStoragePaymentRequired -> Unit
                is RecordDetailViewEvent.ToastMessage -> Unit
                is RecordDetailViewEvent.DisplayEnterpriseFilePlanNotActive -> Unit
                is RecordDetailViewEvent.StartActivityExcludingChromium -> Unit
                is RecordDetailViewEvent.CopyTotpToClipboard -> Unit
                is RecordDetailViewEvent.ShowPlgPaymentDialog -> {
                    showPlgPaymentDialog(
                        event.paymentMode,
                        event.analyticsId,
                        event.dialogType
                    )
                }
            }
        }

    @Inject
    lateinit var dialogs: RecordTypeFragmentDialogs

    private var currentFolder: Folder? = null
    internal lateinit var fieldsAdapter: RecordTypeFieldsAdapter

    // helpers
    internal val recordDaoFacade = RecordDaoFacade()
    /**
     * This instance is shared with recordTypeFieldUtils below.
     */
    private val recordTypeLinkUtil = RecordTypeLinkUtil.newInstance()
    private val recordTypeFieldUtils = RecordTypeFieldUtils(recordTypeLinkUtil)

    // dialog handlers
    private val saveOrDiscardChangesReceiver: KeeperDialogEventReceiver =
        KeeperDialogEventReceiver(
            Handler(Looper.getMainLooper()),
            object : SimpleDialogEventReceiver() {
                override fun onPositiveButtonClick() {
                    // If the adapter reports the fields cannot be saved, the positive click does
                    // nothing and edit mode stays on.
                    if (fieldsAdapter.canSave()) {
                        // Edit mode is switched off before the save is started.
                        toggleEditMode(false)
                        saveRecord()
                    }
                }

                override fun onNegativeButtonClick() {
                    // The negative button drops unsaved edits through the shared view model. The
                    // resulting DiscardChanges event is handled by sharedViewEventObserver.
                    sharedViewModel.discardChanges()
                }
            })

    // The interactor reads the launcher lazily, since it is registered below
    private val scanPaymentCardClickInteractor = ScanPaymentCardClickInteractor {
        scanPaymentCardResultLauncher
    }

    /**
     * Activity-result launchers must be registered while the fragment is being constructed, before
     * it reaches STARTED, so this stays a property initializer rather than moving into a lifecycle
     * callback.
     */
    private val scanPaymentCardResultLauncher = registerForActivityResult(
        PaymentCardScannerActivityResultContract(),
    ) {
        // Only a successful scan is passed to the interactor. Any other result, including null, is
        // dropped without feedback.
        when (it) {
            is ScanPaymentCardResult.Success -> {
                scanPaymentCardClickInteractor.scanPaymentCardResultReceived(it)
            }

            null -> Unit
            else -> Unit
        }
    }

    // region SHARED VIEWMODEL
    private val sharedViewModel: RecordTypeSharedViewModel by viewModels()

    /**
     * Scoped to the activity, so this state is shared with other fragments of the same activity.
     * The models above are scoped to this fragment only.
     */
    private val sharedBWViewModel: RecordTypeBreachWatchSharedViewModel by activityViewModels()

    private val sharedViewEventObserver =
        Observer<TypedRecordsAllFragmentsSharedViewEvent?> { event ->
            if (event == null) {
                return@Observer
            }
            when (event) {
                TypedRecordsAllFragmentsSharedViewEvent.DiscardChanges -> handleDiscardChanges()
            }
        }

    private val recordTypeSharedViewEventObserver =
        Observer<RecordTypeFragmentSharedViewEvent?> { event ->
            if (event == null) {
                return@Observer
            }
            when (event) {
                is RecordTypeFragmentSharedViewEvent.DialogMessage -> {
                    dialogs.displayDialog(
                        requireActivity(), event.titleResId, event.message, event.positiveButtonResId
                    )
                }

                is RecordTypeFragmentSharedViewEvent.RecordSuccessfullySaved -> recordSuccessfullySaved(
                    event.savedRecord
                )

                is RecordTypeFragmentSharedViewEvent.RecordSuccessfullyBreachWatchScanned -> {
                    // Runs on the main dispatcher in the fragment's lifecycle scope, so the work
                    // is cancelled if the fragment is destroyed.
                    lifecycleScope.launch(Dispatchers.Main) {
                        recordBreachWatchScanned(this@RecordTypeFragment, event)
                    }
                }
            }
        }
    // endregion SHARED VIEWMODEL

    private val suggestionsObserver = Observer<Suggestions?> { suggestions ->
        if (suggestions == null) return@Observer
        fieldsAdapter.setSuggestions(suggestions)
    }

    /**
     * A null edit-mode value is ignored. The shared view model is updated before the views are
     * switched.
     */
    private val editModeStateObserver = Observer<Boolean?> { editMode ->
        editMode?.let { isEditMode ->
            sharedViewModel.toggleEditMode(isEditMode)
            if (isEditMode) {
                // In edit mode the record-type chooser is shown, while move, shortcut, share and
                // all breach-watch UI are hidden.
                binding.chooseRecordTypeControl.visibility = View.VISIBLE
                binding.moveShortcutShareLayout.visibility = View.GONE
                hideAllBreachWatch()
            } else {
                binding.chooseRecordTypeControl.visibility = View.GONE
                binding.moveShortcutShareLayout.visibility = View.VISIBLE
                // Move is offered only when a current folder is known.
                binding.moveControl.visibility = when (currentFolder) {
                    null -> View.GONE
                    else -> View.VISIBLE
                }
                // Detail listeners are set again every time view mode is entered.
                setDetailListeners()
            }
            // The options menu depends on the mode, so it is rebuilt on every change.
            invalidateMenu()
        }
    }

    private var moveFolderResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A RESULT_OK that carries no data intent is ignored. The same holds for the
                // shortcut and share launchers.
                result.data?.let { data ->
                    moveTo(FolderSelectorActivity.getSelectedFolderResult(data))
                }
            }
        }
    private val moveResultObserver = ViewEventObserver<MoveHelper.MoveResult> { moveResult ->
        if (moveResult != null) {
            if (moveResult.success) {
                // A sync is started after a successful move so the change is sent to the server.
                baseFragmentActivity.startInternetSyncTask()
                // The choice between dialog and snackbar is made by comparing message text. A
                // successful move that carries the share warning needs a dialog the user must
                // dismiss. Every other successful move only gets a snackbar.
                if (moveResult.messageProperties.messageText == getString(R.string.create_share_warn_v3)) {
                    DialogUtils.displayMessageDialog(
                        baseFragmentActivity, moveResult.messageProperties
                    )
                } else {
                    showBasicSnackBar(getString(R.string.moved))
                }
            } else {
                DialogUtils.displayMessageDialog(baseFragmentActivity, moveResult.messageProperties)
            }
        }
    }

    private var createShortcutResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    shortCutTo(FolderSelectorActivity.getSelectedFolderResult(data))
                }
            }
        }
    private val shortcutResultObserver =
        ViewEventObserver<LinkRecordHelper.LinkRecordResult> { result ->
            if (result != null) {
                if (result.success) {
                    showBasicSnackBar(getString(R.string.shortcut_created_title))
                    baseFragmentActivity.startInternetSyncTask()
                } else {
                    DialogUtils.displayMessageDialog(baseFragmentActivity, result.messageProperties)
                }
            }
        }

    private val preDeleteMessageObserver =
        ViewEventObserver<DeleteHelper.PreDeleteResult.PreDeleteMessage> { preDeleteMessage ->
            preDeleteMessage?.let { message ->
                VaultDialogs.showPreDeleteDialog(requireActivity(), message) {
                    // Deletion runs only after the user confirms the dialog, using the token that
                    // came with the pre-delete message.
                    detailViewModel.processConfirmedDelete(
                        message.token
                    )
                }
            }
        }

    private val deleteResultObserver = ViewEventObserver<DeleteHelper.DeleteResult> { result ->
        result?.let {
            if (result.success) {
                DisplayUtils.makeSecureToast(
                    requireContext(), requireContext().getString(R.string.item_moved_to_trash), Toast.LENGTH_LONG
                ).show()
                // The fast-fill keyboard view is refreshed so it no longer offers the deleted
                // record.
                FastFillInputMethodService.reloadCurrentView()
                // Leaves the record screen, since the record it showed is now in the trash.
                requireActivity().onBackPressed()
                // The flag is set before the sync starts so that this sync run recomputes reused
                // passwords without the deleted record.
                SyncHandler.runSetReusedPasswords = true
                baseFragmentActivity.startInternetSyncTask()
            } else {
                dialogs.showGenericError(baseFragmentActivity, result.message)
            }
        }
    }

    private val linkToNewSharedFolderObserver =
        ViewEventObserver<RecordDetailViewModel.LinkToNewSharedFolderResult> { linkRecordResult ->
            if (linkRecordResult.success) {
                baseFragmentActivity.startInternetSyncTask()
                ActivityUtil.launchSharedFolder(
                    baseFragmentActivity, linkRecordResult.newSharedFolderUid
                )
            } else {
                DialogUtils.displayMessageDialog(baseFragmentActivity, linkRecordResult.messageProperties)
            }
        }

    private var shareRecordResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    shareRecordTO(FolderSelectorActivity.getSelectedFolderResult(data))
                }
            }
        }
}
