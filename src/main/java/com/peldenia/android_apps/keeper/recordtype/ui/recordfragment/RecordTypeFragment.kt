/*
 * Shows one typed record on a single screen, either read-only or in edit mode, and handles both
 * stored records and records being created. The arguments carry one parcelled params object that
 * sets the starting mode. After that, a MutableLiveData flag switches between edit and read mode,
 * and its observer swaps controls, menu items and breach-scan panels. Field rendering and input go
 * to a fields adapter built in onCreateView. Saving, discarding, change detection and scans go
 * through a view model shared across the record-type nav graph, whose events return through
 * observers here. Move, shortcut, delete and sharing go through a fragment-scoped detail view
 * model, and outcomes reach the host through a ResultReceiver as parcelable RecordEditEvent
 * values.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.os.ResultReceiver
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import com.google.android.material.snackbar.Snackbar
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.RecordDetailViewModel
import com.peldenia.android_apps.keeper.breachwatch.data.ScanResult
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperInterface
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperProvider
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.Global
import com.peldenia.android_apps.keeper.common.analytics.Analytics
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSession
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchDataManagerUtil
import com.peldenia.android_apps.keeper.common.clipboard.ClipboardManager
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.keeperfill.LaunchKeeperFillLifecycleObserver
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.popBackStack
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordServerPermissions
import com.peldenia.android_apps.keeper.common.record.RecordUtil
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeContains
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeBuilder
import com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.SortedRecordTemplates
import com.peldenia.android_apps.keeper.common.reference.activity.OneTimeShareActivityReference
import com.peldenia.android_apps.keeper.common.sharedviewmodel.RecordTypeBreachWatchSharedViewModel
import com.peldenia.android_apps.keeper.common.showFragment
import com.peldenia.android_apps.keeper.common.subfolders.data.Folder
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.sync.SyncHandler
import com.peldenia.android_apps.keeper.common.util.DialogUtils
import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils
import com.peldenia.android_apps.keeper.common.vault.DeleteHelper
import com.peldenia.android_apps.keeper.common.vault.LinkRecordHelper
import com.peldenia.android_apps.keeper.databinding.FragmentTypedRecordBinding
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.PasswordChangedBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.dialog.PasswordZoomBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.dialogs.EventResultReceiver
import com.peldenia.android_apps.keeper.dialogs.InputDialogFragment
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver
import com.peldenia.android_apps.keeper.encryption.KeyType
import com.peldenia.android_apps.keeper.keeperfill.FastFillInputMethodService
import com.peldenia.android_apps.keeper.record.BreachWatchSection
import com.peldenia.android_apps.keeper.record.RecordDetailInterface
import com.peldenia.android_apps.keeper.record.detail.presentation.RecordDetailViewEvent
import com.peldenia.android_apps.keeper.record.detail.presentation.RecordDetailViewModelFactory
import com.peldenia.android_apps.keeper.record.edit.presentation.RecordEditEventResultReceiver
import com.peldenia.android_apps.keeper.record.edit.presentation.RecordEditViewEvent
import com.peldenia.android_apps.keeper.record.edit.presentation.RecordEditViewModel
import com.peldenia.android_apps.keeper.record.edit.presentation.RecordEditViewModelFactory
import com.peldenia.android_apps.keeper.recordtype.ChangeRecordTypeHelper
import com.peldenia.android_apps.keeper.recordtype.RecordTypeFieldCreator
import com.peldenia.android_apps.keeper.recordtype.RecordTypeTemplateUtil
import com.peldenia.android_apps.keeper.recordtype.sharedviewmodel.RecordTypeFragmentSharedViewEvent
import com.peldenia.android_apps.keeper.recordtype.sharedviewmodel.RecordTypeSharedViewModel
import com.peldenia.android_apps.keeper.recordtype.sharedviewmodel.SaveData
import com.peldenia.android_apps.keeper.recordtype.sharedviewmodel.TypedRecordsAllFragmentsSharedViewEvent
import com.peldenia.android_apps.keeper.recordtype.ui.RecordTypeCustomFieldBinding
import com.peldenia.android_apps.keeper.recordtype.ui.RecordTypeFragmentDialogs
import com.peldenia.android_apps.keeper.recordtype.ui.adapters.RecordTypeFieldsAdapter
import com.peldenia.android_apps.keeper.recordtype.ui.createaddress.presentation.CreateAddressDialogFragment
import com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.presentation.CreatePaymentCardDialogFragment
import com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.presentation.CreatePaymentCardDialogFragment.Companion.CreatePaymentCardResult
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordStatus
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.recordtypeapi.ui.FieldTypeInteractor
import com.peldenia.android_apps.keeper.recordtypeimpl.domain.PreSharedAllowedLogic
import com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.ScanPaymentCardClickInteractor
import com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.presentation.PaymentCardScannerActivityResultContract
import com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.presentation.ScanPaymentCardResult
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.PaymentCardDataHelper
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment.AddressInteractor
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment.RecordTypeFieldTypeInteractor
import com.peldenia.android_apps.keeper.sharing.PlgSharingDialogHelper
import com.peldenia.android_apps.keeper.sharing.SharedWithActivity
import com.peldenia.android_apps.keeper.sharing.SharedWithFragment
import com.peldenia.android_apps.keeper.sharing.folders.SharedFolderPicker
import com.peldenia.android_apps.keeper.suggestionsapi.Suggestions
import com.peldenia.android_apps.keeper.util.ActivityUtil
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.vault.FolderSelectorActivity
import com.peldenia.android_apps.keeper.vault.MoveHelper
import com.peldenia.android_apps.keeper.vault.VaultDialogs
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation.RecordPreviewHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize


@AndroidEntryPoint
class RecordTypeFragment : Hilt_RecordTypeFragment() {
    /**
     * Assigned in onCreate by setupNewRecord or setupExistingRecord and replaced only through
     * setEditableRecord; nearly every later callback reads it, so it must not be touched before
     * onCreate.
     */
    internal lateinit var record: Record

    /**
     * Set by the host. Its value at onCreateView time is handed to the payment-card and address
     * interactors, so assigning it after that does not reach them.
     */
    var recordTypeInterface: RecordTypeInterface? = null

    /**
     * Set by the host and used to open record history and the edit screen; those calls are skipped
     * while it is null.
     */
    var recordDetailInterface: RecordDetailInterface? = null

    /**
     * Built in onCreateView; it owns the field views, the current template and the edited
     * typed-record data that saving and change detection read back.
     */
    internal lateinit var fieldsAdapter: RecordTypeFieldsAdapter

    /**
     * true means edit mode and false means read mode. The value is set in onCreateView from
     * initialViewState and afterwards only through toggleEditMode, and editModeStateObserver
     * reacts to every change.
     */
    private val _editModeState: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    private val editModeState: LiveData<Boolean> get() = _editModeState

    /**
     * Created in onCreate with the activity's result registry and added to this fragment's
     * lifecycle; the launch-URL bottom sheet receives it.
     */
    private lateinit var launchKeeperFillLifecycleObserver: LaunchKeeperFillLifecycleObserver

    /**
     * Wraps the host activity and serves the phone and email dialogs opened from field taps.
     */
    private lateinit var previewHelper: RecordPreviewHelper

    /**
     * Copied from the params in onCreate and read in onCreateView to pick the starting mode. It
     * switches to DetailMode once a new record is saved, which also changes what back does in
     * onBackPressed.
     */
    private lateinit var initialViewState: InitialViewState

    /**
     * DetailMode starts read-only for a stored record; NewNode starts in edit mode for a record
     * being created.
     */
    enum class InitialViewState {
        DetailMode,
        NewNode
    }

    /**
     * Created once in onCreate and shown or dismissed in response to edit view events.
     */
    private var progressDialog: CircularProgressDialog? = null

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentTypedRecordBinding? = null

    /**
     * The menu's add_to_scan item, captured each time the menu is prepared. It is null until then,
     * so visibility changes made earlier are dropped.
     */
    private var addToScan: MenuItem? = null

    private lateinit var addressInteractor: AddressInteractor

    private lateinit var createNewPaymentCardInteractor: RecordTypeCreateNewPaymentCardInteractor

    /**
     * The folder the record was opened from. When it is null, the move control is hidden and
     * delete removes every reference instead of one folder placement.
     */
    private var currentFolder: Folder? = null

    private lateinit var fieldTypeInteractor: FieldTypeInteractor

    /**
     * Stored version of the record, loaded by a separate DAO call from record. It is null for a
     * record that has not been saved, and recordSuccessfullySaved, handleDiscardChanges and
     * checkPasswordChanged all test that null.
     */
    private var originalRecord: Record? = null

    /**
     * Channel back to the host for RecordEditEvent values, taken from the params in onCreate.
     */
    private lateinit var recordEditEventResultReceiver: ResultReceiver

    /**
     * Reassigned with copy() when a one-shot value is consumed or the new-record state ends, and
     * written back into the arguments so a recreated fragment reads the updated params.
     */
    private lateinit var recordTypeFragmentParams: RecordTypeFragmentParams

    @Inject
    lateinit var dialogs: RecordTypeFragmentDialogs

    @Inject
    lateinit var recordTypeBuilder: RecordTypeBuilder

    @Inject
    lateinit var sortedRecordTemplates: SortedRecordTemplates

    /**
     * The three launchers are registered as property initializers, which runs during construction,
     * before the fragment is created, as registration requires. Each one reacts only to RESULT_OK
     * with a data intent and reads the chosen folder from it.
     */
    private var moveFolderResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    moveTo(FolderSelectorActivity.getSelectedFolderResult(data))
                }
            }
        }

    /**
     * The folder picked from the create-shortcut control becomes a link of this record.
     */
    private var createShortcutResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    shortCutTo(FolderSelectorActivity.getSelectedFolderResult(data))
                }
            }
        }

    /**
     * Used for the share activity when the screen is not dual pane; on RESULT_OK the record is
     * linked to the folder read from the result with the same folder-selector helper.
     */
    private var shareRecordResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    shareRecordTO(FolderSelectorActivity.getSelectedFolderResult(data))
                }
            }
        }

    /**
     * Callbacks the host implements for leaving creation and for starting address and payment-card
     * creation; the interactors built in onCreateView receive this instance.
     */
    interface RecordTypeInterface {
        fun onCancelCreateNewTypedRecord()

        fun onCreateNewAddress()

        fun onCreateNewPaymentCard()
    }

    /**
     * Job of the toast currently inside its throttle window; see throttleToast.
     */
    private var throttleToastJob: Job? = null

    companion object {


        private const val NEW_PASSWORD = "new_password"


        private const val OLD_PASSWORD = "old_password"


        private const val RECORD_TYPE_FRAGMENT_PARAMS = "record_type_fragment_params"


        private const val FILE_RECORD_UID_EXTRA = "file_record_uid_extra"



        @JvmField
        val TAG: String = RecordTypeFragment::class.java.simpleName


        private const val SAVE_CHANGES_CONFIRM_TAG = "save_confirm"


        @JvmStatic
        @JvmOverloads
        fun newInstanceForExistingRecord(
            recordUid: String,
            recordEditEventResultReceiver: EventResultReceiver<RecordEditEvent>,
            folderUid: String?,
            folderType: FolderType?,
            fileRecordUid: String? = null,
        ): RecordTypeFragment = RecordTypeFragment().apply {
            arguments = createArgumentsForExistingRecord(
                recordUid = recordUid,
                recordEditEventResultReceiver = recordEditEventResultReceiver,
                folderUid = folderUid,
                folderType = folderType,
                fileRecordUid = fileRecordUid,
            )
        }


        /**
         * Builds a fragment for creating a record. It has no record uid and starts in edit mode.
         */
        @JvmStatic
        fun newInstanceForNewRecord(
            recordEditEventResultReceiver: EventResultReceiver<RecordEditEvent>,
            folderUid: String?,
            folderType: FolderType?,
            showUploadFileOnStartup: Boolean,
        ): RecordTypeFragment = RecordTypeFragment().apply {
            arguments = createArgumentsForNewRecord(
                recordEditEventResultReceiver = recordEditEventResultReceiver,
                folderUid = folderUid,
                folderType = folderType,
                showUploadFileOnStartup = showUploadFileOnStartup,
            )
        }


        /**
         * Same arguments as newInstanceForNewRecord, returned as a Bundle for callers that attach
         * arguments to the fragment themselves.
         */
        @JvmStatic
        fun createArgumentsForNewRecord(
            recordEditEventResultReceiver: EventResultReceiver<RecordEditEvent>,
            folderUid: String?,
            folderType: FolderType?,
            showUploadFileOnStartup: Boolean,
        ): Bundle = createArguments(
            recordUid = null,
            recordEditEventResultReceiver = recordEditEventResultReceiver,
            folderUid = folderUid,
            folderType = folderType,
            initialViewState = InitialViewState.NewNode,
            showUploadFileOnStartup = showUploadFileOnStartup,
        )


        /**
         * Counterpart for stored records; upload-on-startup is always false here.
         */
        @JvmStatic
        @JvmOverloads
        fun createArgumentsForExistingRecord(
            recordUid: String,
            recordEditEventResultReceiver: EventResultReceiver<RecordEditEvent>,
            folderUid: String?,
            folderType: FolderType?,
            fileRecordUid: String? = null,
        ): Bundle = createArguments(
            recordUid = recordUid,
            recordEditEventResultReceiver = recordEditEventResultReceiver,
            folderUid = folderUid,
            folderType = folderType,
            initialViewState = InitialViewState.DetailMode,
            fileRecordUid = fileRecordUid,
            showUploadFileOnStartup = false,
        )


        /**
         * Packs everything into one parcelable params object under the key that onCreate requires.
         * A folder is built only when folderType is given: a uid with a null type yields no
         * folder, while a null uid with a type yields a Folder whose uid is null.
         */
        @JvmStatic
        private fun createArguments(
            recordUid: String?,
            recordEditEventResultReceiver: EventResultReceiver<RecordEditEvent>,
            folderUid: String?,
            folderType: FolderType?,
            initialViewState: InitialViewState,
            fileRecordUid: String? = null,
            showUploadFileOnStartup: Boolean,
        ) = Bundle().apply {
            val recordTypeFragmentParams = RecordTypeFragmentParams(
                recordUid = recordUid,
                recordEditEventResultReceiver = recordEditEventResultReceiver,
                initialViewState = initialViewState,
                fileRecordUid = fileRecordUid,
                showUploadFileOnStartup = showUploadFileOnStartup,
                folder = folderType?.let { Folder(folderUid, it) },
            )
            // This literal must match the key read in onCreate and rewritten by
            // checkForFileToBeDisplayedFromArguments and removeNewRecordViewState.
            putParcelable("record_type_fragment_params", recordTypeFragmentParams)
        }
    }

    /**
     * Scoped to this fragment and built by a factory that receives the application.
     */
    private val editViewModel: RecordEditViewModel by viewModels {
        RecordEditViewModelFactory(
            requireActivity().application
        )
    }

    /**
     * Also fragment-scoped. It serves move, link, delete, sharing and breach queries, and its
     * result LiveData are observed in onViewCreated.
     */
    internal val detailViewModel: RecordDetailViewModel by viewModels {
        RecordDetailViewModelFactory(
            requireActivity().application
        )
    }

    /**
     * Only the progress, dialog and launch-edit events act on this screen; every other edit event
     * type is received and ignored.
     */
    private val editViewEventObserver: ViewEventObserver<RecordEditViewEvent> =
        ViewEventObserver { event ->
            if (event == null) return@ViewEventObserver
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

    /**
     * Of the detail events, only ShowPlgPaymentDialog acts here; the rest are received and
     * dropped.
     */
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

    // helpers
    internal val recordDaoFacade = RecordDaoFacade()

    /**
     * Used only to build recordTypeFieldUtils; onCreateView creates its own link and field
     * utilities for the adapter.
     */
    private val recordTypeLinkUtil = RecordTypeLinkUtil.newInstance()

    private val recordTypeFieldUtils = RecordTypeFieldUtils(recordTypeLinkUtil)

    // dialog handlers
    private val saveOrDiscardChangesReceiver: KeeperDialogEventReceiver =
        KeeperDialogEventReceiver(
            Handler(Looper.getMainLooper()),
            object : SimpleDialogEventReceiver() {
                // Save from the confirm dialog. Nothing happens if the adapter reports the data
                // cannot be saved; otherwise the screen leaves edit mode and saves. There is no
                // containsChanges check, because promptToSaveOrDiscardChanges is reached only
                // after that check found changes.
                override fun onPositiveButtonClick() {
                    if (fieldsAdapter.canSave()) {
                        toggleEditMode(false)
                        saveRecord()
                    }
                }

                // Discard is requested from the shared view model rather than applied here. The
                // neutral cancel button has no override in this receiver.
                override fun onNegativeButtonClick() {
                    sharedViewModel.discardChanges()
                }
            })

    // The interactor reads the launcher lazily, since it is registered below
    private val scanPaymentCardClickInteractor: ScanPaymentCardClickInteractor =
        ScanPaymentCardClickInteractor(ScanPaymentCardFunctionReference(this))

    /**
     * Registered at construction like the other launchers. Only a Success result reaches the
     * interactor; null and any other result are ignored.
     */
    private val scanPaymentCardResultLauncher = registerForActivityResult(
        PaymentCardScannerActivityResultContract(),
    ) {
        when (it) {
            is ScanPaymentCardResult.Success -> {
                scanPaymentCardClickInteractor.scanPaymentCardResultReceived(it)
            }

            null -> Unit
            else -> Unit
        }
    }

    /**
     * Scoped to record_type_nav_graph, so every destination in that graph gets the same instance.
     * That graph's entry must be on the back stack when the property is first read, and onCreate
     * reads it right away.
     */
    internal val sharedViewModel: RecordTypeSharedViewModel by navGraphViewModels(R.id.record_type_nav_graph) { defaultViewModelProviderFactory }

    /**
     * Scoped to the breach nav graph; this screen only raises its record-changed flag.
     */
    private val sharedBWViewModel: RecordTypeBreachWatchSharedViewModel by navGraphViewModels(R.id.Breach_Watch_Nav_Graph)

    /**
     * DiscardChanges is the only case; it reloads the record or cancels creation through
     * handleDiscardChanges.
     */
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
                    // The scanned-record handler runs as a coroutine in lifecycleScope, so it is
                    // cancelled if the fragment is destroyed first.
                    lifecycleScope.launch(Dispatchers.Main) {
                        handleRecordSuccessfullyScanned(event)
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
     * Runs on every mode change and once when the view lifecycle starts, because LiveData replays
     * its current value to a newly active observer. Edit mode shows the record-type chooser and
     * hides the move, shortcut and share row and the breach panels. Read mode reverses that, shows
     * move only when there is a folder, and attaches the detail listeners. The menu is invalidated
     * in both cases so onPrepareOptionsMenu can swap items.
     */
    private val editModeStateObserver = Observer<Boolean?> { editMode ->
        editMode?.let { isEditMode ->
            sharedViewModel.toggleEditMode(isEditMode)
            if (isEditMode) {
                binding.chooseRecordTypeControl.visibility = View.VISIBLE
                binding.moveShortcutShareLayout.visibility = View.GONE
                hideAllBreachWatch()
            } else {
                binding.chooseRecordTypeControl.visibility = View.GONE
                binding.moveShortcutShareLayout.visibility = View.VISIBLE
                binding.moveControl.visibility = when (currentFolder) {
                    null -> View.GONE
                    else -> View.VISIBLE
                }
                // This can be called repeatedly, because setDetailListeners attaches a listener
                // only where none exists.
                setDetailListeners()
            }
            invalidateMenu()
        }
    }

    /**
     * A successful move starts a sync. If the result message equals the create-share warning text,
     * that message is shown as a dialog instead of the plain Moved snackbar. Failures show the
     * result's message dialog.
     */
    private val moveResultObserver = ViewEventObserver<MoveHelper.MoveResult> { moveResult ->
        if (moveResult != null) {
            if (moveResult.success) {
                baseFragmentActivity.startInternetSyncTask()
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

    /**
     * Shortcut results use the same success and failure split, without the warning case.
     */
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

    /**
     * The pre-delete prompt carries a token, and confirming hands that token back to
     * processConfirmedDelete.
     */
    private val preDeleteMessageObserver =
        ViewEventObserver<DeleteHelper.PreDeleteResult.PreDeleteMessage> { preDeleteMessage ->
            preDeleteMessage?.let { message ->
                VaultDialogs.showPreDeleteDialog(requireActivity(), message) {
                    detailViewModel.processConfirmedDelete(
                        message.token
                    )
                }
            }
        }

    /**
     * On success the steps run in order: a secure toast, a reload of the input-method view,
     * leaving the screen through onBackPressed, and setting the reused-password flag before the
     * sync is started. Failure shows a generic error with the result's message.
     */
    private val deleteResultObserver = ViewEventObserver<DeleteHelper.DeleteResult> { result ->
        result?.let {
            if (result.success) {
                DisplayUtils.makeSecureToast(
                    requireContext(), requireContext().getString(R.string.item_moved_to_trash), Toast.LENGTH_LONG
                ).show()
                FastFillInputMethodService.reloadCurrentView()
                requireActivity().onBackPressed()
                SyncHandler.runSetReusedPasswords = true
                baseFragmentActivity.startInternetSyncTask()
            } else {
                dialogs.showGenericError(baseFragmentActivity, result.message)
            }
        }
    }

    /**
     * On success a sync starts and the new shared folder is opened by its uid; otherwise the
     * message dialog is shown.
     */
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

    /**
     * Throws outside the onCreateView to onDestroyView window, so no listener or coroutine that
     * can run after the view is destroyed may reach it.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // if the user's keys are not set up, the app needs to restart
        if (!sharedViewModel.encryptionKeysSet()) {
            // Returning here skips the params, record and listener setup entirely.
            EncryptionExceptionUtils.restartApp(requireContext().applicationContext)
            return
        }

        val optionsMenuResId = R.menu.record_type_menu
        setupOptionsMenu(optionsMenuResId)

        progressDialog = CircularProgressDialog.newInstance(false)

        // checkNotNull turns missing params into an IllegalStateException with this message
        // instead of a later null dereference.
        recordTypeFragmentParams =
            checkNotNull(requireArguments().getParcelable<RecordTypeFragmentParams>("record_type_fragment_params")) {
                "argument 'record_type_fragment_params' is required"
            }
        // The params reach the shared view model before any record is loaded.
        sharedViewModel.setFragmentParams(recordTypeFragmentParams)

        val existingRecordUid = recordTypeFragmentParams.recordUid
        // A null or blank uid means creation and gets a fresh record. Otherwise the stored record
        // is loaded, and a uid with no stored record fails there with a NullPointerException.
        if (existingRecordUid.isNullOrBlank()) {
            setupNewRecord()
        } else {
            setupExistingRecord(existingRecordUid)
        }

        // These fields are read in onCreateView and later, so they must be set here in onCreate.
        currentFolder = recordTypeFragmentParams.folder
        recordEditEventResultReceiver = recordTypeFragmentParams.recordEditEventResultReceiver
        initialViewState = recordTypeFragmentParams.initialViewState

        previewHelper = RecordPreviewHelper(baseFragmentActivity)

        // The listeners are registered with this fragment as lifecycle owner, so results are
        // delivered only while it is at least started.
        setupListeners()
        // Built with the activity's registry rather than the fragment's, and tied to this
        // fragment's lifecycle through addObserver.
        launchKeeperFillLifecycleObserver =
            LaunchKeeperFillLifecycleObserver(requireActivity(), requireActivity().activityResultRegistry)
        lifecycle.addObserver(launchKeeperFillLifecycleObserver)
    }

    /**
     * A new record gets a freshly generated uid, its own record key and the owner data key type.
     * originalRecord is left null, which marks the screen as creating.
     */
    private fun setupNewRecord() {
        val newRecord = Record().apply {
            uid = Uid().toString()
            makeRecordKey()
            recordKeyType = KeyType.OWNER_DATA_KEY
        }
        setEditableRecord(newRecord)
    }

    /**
     * Loads the same uid twice, once as the original for comparisons and once as the editable
     * working record, and the !! fails if no record has that uid. It is also called after a
     * discard and after a save without a paid breach account, to refresh both copies from storage.
     */
    internal fun setupExistingRecord(recordUid: String) {
        setOriginalRecord(recordUid)

        setEditableRecord(recordDaoFacade.getRecordByUid(recordUid)!!)
    }

    /**
     * Points the fragment, the edit view model and the shared view model at the same record
     * object.
     */
    private fun setEditableRecord(record: Record) {
        this.record = record
        editViewModel.setEditableRecord(record)
        sharedViewModel.editableRecord = record
    }

    /**
     * Besides storing the original, this loads restrictions and enforcements and sets the title,
     * so every reload repeats those steps.
     */
    internal fun setOriginalRecord(recordUid: String) {
        originalRecord = recordDaoFacade.getRecordByUid(recordUid)
        sharedViewModel.originalRecord = originalRecord
        loadAppRestrictionsAndEnforcements()
        setTitle(originalRecord)
    }

    /**
     * Three result keys: the payment-card creation dialog, the address creation dialog, and the
     * password-changed sheet's request to show record history. For the last, both passwords are
     * stored in the arguments before history opens so onResume can reopen the sheet on return, and
     * a missing password becomes an empty string.
     */
    private fun setupListeners() {
        setFragmentResultListener("create_payment_card_request") { _, bundle ->
            val result = CreatePaymentCardDialogFragment.getResult(bundle)
            handleCreatePaymentCardResult(result)
        }
        setFragmentResultListener("create_address_request") { _, bundle ->
            val result = CreateAddressDialogFragment.getResult(bundle)
            handleCreateAddressResult(result)
        }
        setFragmentResultListener(PasswordChangedBottomSheetDialogFragment.KEY_SHOW_RECORD_HISTORY_REQUEST) { _, bundle ->
            val oldPassword = PasswordChangedBottomSheetDialogFragment.getOldPassword(bundle) ?: ""
            val newPassword = PasswordChangedBottomSheetDialogFragment.getNewPassword(bundle) ?: ""
            setReturnToRecordHistoryFromPasswordChanged(oldPassword, newPassword)
            handleRecordHistory()
        }
    }

    /**
     * Only AddressCreated proceeds. The new address's typed record is loaded for the current user
     * on the main dispatcher, and a missing user id or record ends the coroutine without a
     * message.
     */
    private fun handleCreateAddressResult(result: CreateAddressDialogFragment.Companion.CreateAddressResult?) {
        if (result == null) {
            return
        }
        if (result != CreateAddressDialogFragment.Companion.CreateAddressResult.Canceled &&
            result is CreateAddressDialogFragment.Companion.CreateAddressResult.AddressCreated
        ) {
            lifecycleScope.launch(Dispatchers.Main) {
                val currentUserId = sharedViewModel.getCurrentUserId() ?: return@launch
                val typedRecord = sharedViewModel.getTypedRecord(currentUserId, result.recordUid) ?: return@launch
                addressInteractor.newAddressCreated(typedRecord)
            }
        }
    }

    /**
     * Mirrors the address flow: Canceled and null do nothing, and a created card is looked up by
     * uid for the current user before the interactor receives it.
     */
    private fun handleCreatePaymentCardResult(createPaymentCardResult: CreatePaymentCardResult?) {
        when (createPaymentCardResult) {
            CreatePaymentCardResult.Canceled -> {
                return
            }
            null -> {
                return
            }
            is CreatePaymentCardResult.PaymentCardCreated -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    val userId = sharedViewModel.getCurrentUserId()
                    val record = sharedViewModel.getTypedRecord(userId ?: return@launch, createPaymentCardResult.recordUid) ?: return@launch
                    createNewPaymentCardInteractor.newPaymentCardCreated(record)
                }
            }
        }
    }

    /**
     * Starts the card scanner; its result goes through scanPaymentCardResultLauncher to the
     * interactor.
     */
    internal fun launchPaymentCardScanner(){
        scanPaymentCardResultLauncher.launch(0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before the mode is set, because setInitialDetailMode attaches
        // listeners to binding views.
        _binding = FragmentTypedRecordBinding.inflate(inflater, container, false)

        // The mode LiveData is set before the adapter that reads it is built, so the adapter and
        // the observer added below both see this value.
        when(initialViewState){
            InitialViewState.DetailMode -> {setInitialDetailMode()}
            InitialViewState.NewNode -> {setInitialNewMode()}
        }

        // Ownership is read once here and stays fixed in the adapter for the life of this view.
        val isOwner = record.isOwner()
        // The copy lambdas call back into this fragment only when invoked.
        fieldTypeInteractor = RecordTypeFieldTypeInteractor(::promptToConfirmPasswordChange,
            {text, isPassword -> copyOrShare(text, OnCreateViewCopyPassword(this, text ?: "", isPassword))},
            {text, hiddenField, showControls -> zoomPassword(text, hiddenField, showControls)},
            {text -> copyOrShare(text, OnCreateViewCopyField(this, text ?: ""))}, {urlValue -> copyUrl(urlValue)},
            TwoFactorCodeVisibilityReference(this), ShowPhoneDialogReference(this),
            ShowEmailDialogReference(this), { binding.scrollView },
            {message -> DisplayUtils.makeSecureToast(context, message, Toast.LENGTH_SHORT).show() })

        // Both interactors capture recordTypeInterface as it is at this moment.
        createNewPaymentCardInteractor = RecordTypeCreateNewPaymentCardInteractor(recordTypeInterface)

        addressInteractor = RecordTypeAddressInteractor(recordTypeInterface, {fieldValue -> copyField(fieldValue)})
        // Fresh link and field utilities, shared by the template util, the adapter and the
        // record-type change helper built here.
        val linkUtil = RecordTypeLinkUtil.newInstance()
        val fieldUtils = RecordTypeFieldUtils(linkUtil)
        val templateUtil: RecordTypeTemplateUtil = RecordTypeTemplateUtil.newInstance(fieldUtils, linkUtil, requireContext())
        // The adapter is rebuilt for each new view and receives the binding, the edit-mode
        // LiveData and the view lifecycle owner. initialRecordTemplate is passed as a lambda, so
        // it is read only when the adapter calls it.
        fieldsAdapter = RecordTypeFieldsAdapter(requireActivity(), lifecycleScope, viewLifecycleOwner, binding,
            RecordTypeCustomFieldBinding(binding), editModeState,
            RecordTypeContains.newInstance(), linkUtil, RecordTypeFieldCreator.newInstance(requireContext()),
            templateUtil, fieldUtils, recordTypeBuilder,  record, editViewModel,
        scanPaymentCardClickInteractor = scanPaymentCardClickInteractor, fieldTypeInteractor = fieldTypeInteractor,
        paymentCardDataHelper = PaymentCardDataHelper.newInstance(requireContext().applicationContext),
            newPaymentCardInteractor = createNewPaymentCardInteractor,
            loginStatus = LoginStatus.INSTANCE, addressInteractor = addressInteractor,
            sortedRecordTemplates = sortedRecordTemplates, changeRecordTypeHelper = ChangeRecordTypeHelper(templateUtil, recordDaoFacade),
            initialRecordTemplateMethod = { sharedViewModel.initialRecordTemplate() }, parentFragmentManager = parentFragmentManager,
            resourceProvider = AndroidResourceProvider(requireContext().applicationContext), isRecordOwner = isOwner)

        fieldsAdapter.setListeners()
        // Observed with the view lifecycle owner, so the observer is removed when this view is
        // destroyed and added again for the next one.
        editModeState.observe(viewLifecycleOwner, editModeStateObserver)

        // Each tap on the phone-number control appends one more phone field.
        binding.phoneNumberText.setOnClickListener {
            fieldsAdapter.addOnePhoneField()
        }

        return binding.root
    }

    /**
     * A null LiveData value counts as read mode.
     */
    val isEditMode: Boolean get() = editModeState.value == true

    /**
     * Hands the text and the copy action to copyTextOrShowBottomSheet. The typer-resolved check
     * and the typer launch both go through detailViewModel.
     */
    private fun copyOrShare(textToCopy: String?, copyText: () -> Unit) {
        with(
            CopyOrShareToTyperHelper(
                requireContext(),
                parentFragmentManager,
                CopyOrShareTyperResolvedCheck(detailViewModel),
                CopyOrShareLaunchTyper(detailViewModel)
            )
        ) {
            copyTextOrShowBottomSheet(textToCopy, copyText)
        }
    }

    /**
     * Delegates to the preview helper created in onCreate.
     */
    internal fun showPhoneDialog(tv: TextView, number: String) {
        previewHelper.showPhoneDialog(tv, number)
    }

    internal fun showEmailDialog(tv: TextView, email: String) {
        previewHelper.showEmailDialog(tv, email)
    }

    /**
     * Edit mode here can only come from NewNode, so starting template fields are built; read mode
     * renders the stored typed record, which must be non-null. Every view-model stream is observed
     * with the view lifecycle owner, so it stops with this view and resumes with the next one.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isEditMode) {
            fieldsAdapter.buildStartingTemplateFields()
        } else {
            fieldsAdapter.buildFields(record.typedRecord!!)
        }
        setTitle(originalRecord)
        setIsDefaultStatus()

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

    /**
     * Drops the binding so the destroyed view is not kept; binding access throws from here until
     * the next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * A null record or a blank title shows the create-new title. For example, a record titled Bank
     * shows Bank.
     */
    private fun setTitle(record: Record?) {
        if (record?.title.isNullOrBlank()) {
            setTitle(getString(R.string.fastfill_create_new_record))
        } else {
            setTitle(record?.title)
        }
    }

    /**
     * Only switches the default-card status on; it never hides the layout.
     */
    private fun setIsDefaultStatus() {
        if (record.isDefaultPayment()) {
            binding.recordStatusControl.setRecordStatus(RecordStatus.DefaultCard)
            binding.recordStatusLayout.visibility = View.VISIBLE
        }
    }

    /**
     * For a stored record: reload both copies from storage, rebuild the fields from the reloaded
     * typed record, refresh its breach status, and tell the host the edit was cancelled. For a new
     * record: only tell the host that creation was cancelled. Both cases send RESULT_CANCELED.
     */
    private fun handleDiscardChanges() {
        editViewModel.discardChanges()
        hideKeyboard(requireActivity())
        originalRecord?.let {
            setupExistingRecord(it.uid!!)
            fieldsAdapter.buildFields(record.typedRecord!!)
            updateBreachWatchStatus(record)
            recordEditEventResultReceiver.send(Activity.RESULT_CANCELED,
                RecordEditEventResultReceiver.createSendEvent(RecordEditEvent.EditCanceled))
        } ?: recordEditEventResultReceiver.send(Activity.RESULT_CANCELED,
            RecordEditEventResultReceiver.createSendEvent(RecordEditEvent.CancelCreateNewTypedRecord))
    }

    /**
     * Menu items are worked out again from the current mode each time the menu is prepared.
     */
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
            // Edit requires an editable record, and a user at the free record limit gets the
            // upsell instead of edit mode.
            R.id.editRecord -> {
                if (RecordUtil.isRecordEditable(record, requireActivity())) {
                    if (sharedViewModel.isFreeRecordLimitReached()) {
                        showRecordEditUpsell()
                    } else {
                        toggleEditMode(true)
                    }
                }
            }
            R.id.recordHistory -> handleRecordHistory()
            R.id.removeDefaultCard -> handleDefaultCard(false)
            // While files upload, save is refused with a throttled toast. If the adapter allows
            // saving, the screen first returns to read mode, where setValue notifies the active
            // mode observer at once, and it saves only when containsChanges finds a difference.
            // When saving is not allowed, false is returned and the menu is not invalidated.
            R.id.saveRecord -> {
                if (sharedViewModel.areFileUploadsInProgress()) {
                    showFileUploadInProgressToast()
                    return true
                }
                if (fieldsAdapter.canSave()) {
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
        // Every other item, including the ones handled above, ends by invalidating the menu so it
        // shows the new favorite, default-card or mode state.
        invalidateMenu()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Family accounts get the family edit-records dialog; all others get the unlimited one.
     */
    private fun showRecordEditUpsell() {
        val type =
            if (Global.emergencyCheck
                    .isKeeperFamily()
            ) PlgDialogType.TURN_ON_KEEPER_FAMILY_EDIT_RECORDS else PlgDialogType.TURN_ON_KEEPER_UNLIMITED_EDIT_RECORDS
        PaymentHelperProvider(requireActivity()).getPaymentHelper()
            .launchPaymentWithPlgDialog(requireActivity(), 1, AppInitiatedPurchase.Id.edit, type)
    }

    /**
     * Pairs with onResume, which reveals the view only if it finds it INVISIBLE.
     */
    override fun onPause() {
        view?.visibility = View.INVISIBLE
        super.onPause()
    }

    override fun onResume() {
        view?.takeIf { it.visibility == View.INVISIBLE }?.let {
            // Reveal the view hidden in onPause after a short delay
            Handler(Looper.getMainLooper()).postDelayed({
                // view is read again when the runnable fires, so a view destroyed during the 500
                // ms is left alone.
                view?.visibility = View.VISIBLE
            }, 500)
        }
        super.onResume()
        // Order on resume: the pending file download, then the password-changed sheet after
        // returning from history, then the breach status, in read mode only.
        checkForFileToBeDisplayedFromArguments()
        handleReturnToPasswordChangedFromRecordHistory()
        if (!isEditMode) updateBreachWatchStatus()
    }

    private fun checkForFileToBeDisplayedFromArguments() {
        // The file uid is cleared from the params once read, so later resumes do not request the
        // same download again.
        val fileUid = recordTypeFragmentParams.fileRecordUid
        if (fileUid.isNullOrBlank()) return

        recordTypeFragmentParams = recordTypeFragmentParams.copy(fileRecordUid = null)
        // Writing the cleared value back into the arguments makes it survive recreation too.
        requireArguments().putParcelable("record_type_fragment_params", recordTypeFragmentParams)
        sharedViewModel.fileDownloadRequested(record.uid!!, fileUid)
    }

    /**
     * Gathers the adapter's field data, current template and typed record into one save payload.
     * The password breach check runs before the save request and compares the stored original's
     * password with the edited typed record. The outcome arrives later as a
     * RecordSuccessfullySaved event.
     */
    private fun saveRecord() {
        val typedRecordData = fieldsAdapter.getTypedRecordDataFromAdapters()
        val currentTemplate = fieldsAdapter.getCurrentTemplate()
        val typedRecord = fieldsAdapter.typedRecord
        val recordTypeData = SaveData.RecordType(
            typedRecordData,
            currentTemplate,
            typedRecord
        )
        hideKeyboard(requireActivity())
        breachWatchScanPassword(typedRecord)
        sharedViewModel.saveRecordType(recordTypeData)
    }

    /**
     * The isAdded check stops the same dialog from being shown twice, and a BadTokenException from
     * a window that is already gone is swallowed.
     */
    private fun showProgressBar() {
        if (progressDialog?.isAdded != true) {
            try {
                progressDialog?.show(parentFragmentManager, CircularProgressDialog.TAG)
            } catch (e: WindowManager.BadTokenException) {
                //ignore exception
            }
        }
    }

    /**
     * Dismiss failures from a missing window or an IllegalStateException are swallowed.
     */
    private fun hideProgressBar() {
        try {
            progressDialog?.dismiss()
        } catch (e: WindowManager.BadTokenException) {
            //ignore exception
        } catch (e: IllegalStateException) {
        }
    }

    private fun setInitialNewMode() {
        _editModeState.value = true
    }

    /**
     * Read mode also attaches the move, shortcut and share listeners right away.
     */
    private fun setInitialDetailMode() {
        _editModeState.value = false
        setDetailListeners()
    }

    private fun toggleEditMode(isEditMode: Boolean) {
        _editModeState.value = isEditMode
    }

    /**
     * For a just-created record, the new-record state is cleared first, so back handling and a
     * recreated fragment treat it as stored. The host then gets a saved event with the saved
     * record and the previous original, which is null for a new record. A paid breach account
     * queues the saved record for scanning; otherwise both copies are reloaded from storage.
     */
    private fun recordSuccessfullySaved(savedRecord: Record) {

        if (originalRecord == null) {
            removeNewRecordViewState()
        }
        dialogs.toastResourceMessage(requireContext(), R.string.RecordSaved)

        val createRecordSavedEvent = RecordEditEventResultReceiver.createRecordSavedEvent(savedRecord, originalRecord)

        recordEditEventResultReceiver.send(0, createRecordSavedEvent)

        lifecycleScope.launch(Dispatchers.Main) {
            // originalRecord still holds the pre-save version here, so the comparison sees the old
            // password.
            checkPasswordChanged(originalRecord, savedRecord)
            if (detailViewModel.isPaidBreachWatchAccount()) {
                sharedViewModel.breachWatchAddRecordToScan(savedRecord)
            } else {
                setupExistingRecord(savedRecord.uid!!)
            }
        }
    }

    /**
     * Both the field and the arguments bundle change, so the new state survives recreation.
     */
    private fun removeNewRecordViewState() {
        initialViewState = InitialViewState.DetailMode
        recordTypeFragmentParams = recordTypeFragmentParams.copy(initialViewState = initialViewState)
        val bundle = requireArguments()
        bundle.putParcelable("record_type_fragment_params", recordTypeFragmentParams)
    }

    /**
     * Single pane clears and resets the back stack, dual pane pops one entry, and then the host
     * opens the edit screen.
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
     * In edit mode, back is consumed in every case but one. Uploads in progress show a toast, and
     * changes show the save or discard prompt. A stored record without changes returns to read
     * mode. A new record without changes is discarded and false is returned so the back press goes
     * on. Read mode defers to the base class.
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
     * Gathers the adapter's typed record, template and field data with the OTP adapter data and
     * the file snapshot held by the shared view model; the comparison itself happens in the shared
     * view model.
     */
    private fun containsChanges(): Boolean {
        val currentOtpAdapterData = sharedViewModel.currentOtpAdapterData
        val allTypedRecordData = fieldsAdapter.getAllTypedRecordData()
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

    /**
     * The hasOnClickListeners guards keep the first listener, so later calls from
     * setInitialDetailMode and each return to read mode add nothing.
     */
    private fun setDetailListeners() {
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

    /**
     * currentFolder is checked at click time, so with no folder the click does nothing; the
     * control is hidden in that case anyway.
     */
    private fun launchMoveFolder(): View.OnClickListener {
        return View.OnClickListener {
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

    /**
     * Moves the record from the current folder to the picked one, and does nothing when there is
     * no current folder.
     */
    private fun moveTo(selectedFolderResult: FolderSelectorActivity.SelectedFolderResult) {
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

    /**
     * Unlike move, this works without a folder, and the picker then gets a null starting folder
     * uid.
     */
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

    /**
     * The status view changes before storage does: true shows the default-card status, while false
     * only hides the layout. The change is applied on IO, a sync starts, and the record is fetched
     * again on IO and made the editable record, so later menu checks read the updated record.
     */
    private fun handleDefaultCard(isDefault: Boolean) {
        if (isDefault) {
            binding.recordStatusControl.setRecordStatus(RecordStatus.DefaultCard)
        }
        binding.recordStatusLayout.visibility = if (isDefault) View.VISIBLE else View.GONE
        // lifecycleScope runs this on Main, and each ioContext switches to IO and back, so the
        // sync and setEditableRecord run on the main thread.
        lifecycleScope.launch(Dispatchers.Main) {
            ioContext {
                applyDefaultCardChange(isDefault)
            }
            baseFragmentActivity.startInternetSyncTask()
            val record = ioContext {
                fetchRecordForDefaultCard()
            }
            setEditableRecord(record)
        }
    }

    private fun handleFavorite() {
        sharedViewModel.changeFavorite(record)

        // The message is chosen from record.isFavorite as read after changeFavorite has run.
        val resourceId = if (record.isFavorite) R.string.favorites_added else R.string.favorites_removed
        dialogs.toastResourceMessage(requireContext(), resourceId)
        baseFragmentActivity.startInternetSyncTask()
    }

    private fun handleWatchFavorite() {
        // When this check fails, checkForWatchPaid has already shown the payment popup, so nothing
        // else happens here.
        if (checkForWatchPaid()) {
            sharedViewModel.changeWatchFavorite(record)

            val resourceId = if (record.isWatchFavorite()) R.string.watch_favorite_added else R.string.watch_favorite_removed
            dialogs.toastResourceMessage(requireContext(), resourceId)
            baseFragmentActivity.startInternetSyncTask()
        }
    }

    // Watch favorites need an active paid subscription; otherwise the payment popup is shown
    private fun checkForWatchPaid(): Boolean {
        // Example: an active free trial fails this test and goes on to the popup.
        if (Global.emergencyCheck.isSubscriptionActive && !Global.emergencyCheck.isFreeTrial) {
            return true
        }

        // The analytics session is passed to the popup rather than logged here.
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

    private fun handleRecordHistory() {
        // Folder uid and type are null when the record was not opened from a folder.
        recordDetailInterface?.viewRecordHistory(record, currentFolder?.folderUid, currentFolder?.folderType)
    }

    /**
     * Stored in the arguments so the values outlive the trip to history and any recreation.
     */
    private fun setReturnToRecordHistoryFromPasswordChanged(oldPassword: String, newPassword: String) {
        arguments?.putString("old_password", oldPassword)
        arguments?.putString("new_password", newPassword)
    }

    private fun handleReturnToPasswordChangedFromRecordHistory() {
        if (arguments?.getBoolean("test") == true) {
            arguments?.remove("test")
            showPasswordChangedBottomSheetDialogFragment("1234", "abc")
        }

        // The sheet reappears only when both passwords are stored, and both keys are removed after
        // it is shown, so it appears once.
        val oldPassword = arguments?.getString("old_password")
        val newPassword = arguments?.getString("new_password")
        if (oldPassword != null && newPassword != null) {
            showPasswordChangedBottomSheetDialogFragment(oldPassword, newPassword)
            arguments?.remove("old_password")
            arguments?.remove("new_password")
        }
    }

    private fun setAddToScanVisible(show: Boolean) {
        addToScan?.isVisible = show
    }

    /**
     * With no folder, all references to the record are deleted; with a folder, the delete is
     * scoped by that folder's uid and type. Results come back through the pre-delete and delete
     * observers.
     */
    private fun deleteRecord() {
        val folder = currentFolder
        if (folder == null) {
            detailViewModel.deleteAllReferences(record.uid!!)
        } else {
            detailViewModel.delete(record.uid!!, folder.folderUid, folder.folderType)
        }
    }

    /**
     * A record that cannot be shared gets the server-permission toast instead. A shareable record
     * goes through isSharingAllowed: no network shows an alert, a missing base plan shows the
     * payment dialog, and success opens the share sheet when the uid is non-blank.
     */
    private fun executeShareRecord(): View.OnClickListener =
        View.OnClickListener { view ->
            if (record.canShare()) {
                val recordUid = record.uid
                when (sharedViewModel.isSharingAllowed(Global.emergencyCheck)) {
                    is PreSharedAllowedLogic.PreSharedAllowedLogicResult.NoNetworkConnection -> {
                        DialogUtils.showSimpleAlert(
                            requireActivity(),
                            null,
                            getString(R.string.Wi_FiOrDCRequired),
                        )
                    }

                    is PreSharedAllowedLogic.PreSharedAllowedLogicResult.ShouldPromptForBasePlanPayment -> {
                        PlgSharingDialogHelper
                            .newInstance(requireActivity())
                            .showPlgDialog()
                    }

                    is PreSharedAllowedLogic.PreSharedAllowedLogicResult.Success -> {
                        if (!recordUid.isNullOrBlank()) {
                            showShareSheet()
                        }
                    }
                }
            } else {
                RecordServerPermissions(requireActivity())
                    .applyTo(record)
                    .execute { context, _, data ->
                        RecordServerPermissions.showNoSharePermissionToast(context, data)
                    }
            }
        }

    /**
     * Three options always appear, and one-time share is added as a fourth only when the shared
     * view model allows it.
     */
    private fun showShareSheet() {
        val shareBottomSheet = SimpleBottomSheetDialogFragment()
        shareBottomSheet.setDisplayType(SimpleBottomSheetDialogFragment.DisplayType.LIST)
        shareBottomSheet.addItem(SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(
            R.string.share_with_user,
            R.drawable.ic_group_custom_black_24dp,
            View.OnClickListener { launchShareRecord() }),
        )
        shareBottomSheet.addItem(SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(
            R.string.sf_new_shared_folder,
            R.drawable.ic_shared_folder_black_24dp,
            View.OnClickListener { createNewSharedFolder() }),
        )
        shareBottomSheet.addItem(SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(
            R.string.add_to_existing_sf,
            R.drawable.ic_folder_move_black_24dp,
            View.OnClickListener { launchSharedFolderPicker() }),
        )
        if (sharedViewModel.isOneTimeShareAllowed()) {
            shareBottomSheet.addItem(SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(
                R.string.one_time_share,
                R.drawable.ic_generate_one_time_link,
                View.OnClickListener { launchOneTimeShare() }),
            )
        }
        shareBottomSheet.show(parentFragmentManager, SimpleBottomSheetDialogFragment.TAG)
    }

    /**
     * Dual pane shows the sharing fragment in place; otherwise an activity is started for a
     * result, with the uid under the SELECTED_PASSWORD_RECORD extra.
     */
    private fun launchShareRecord() {
        if (baseFragmentActivity.isDualPane) {
            baseFragmentActivity.showFragment(
                SharedWithFragment.newInstance(record.uid!!),
                SharedWithFragment.TAG,
            )
        } else {
            val shareRecordIntent =
                Intent(requireActivity(), SharedWithActivity::class.java).apply {
                    putExtra("SELECTED_PASSWORD_RECORD", record.uid)
                }
            shareRecordResultLauncher.launch(shareRecordIntent)
        }
    }

    private fun shareRecordTO(selectedFolderResult: FolderSelectorActivity.SelectedFolderResult) {
        detailViewModel.link(
            record.uid!!,
            selectedFolderResult.uid,
            selectedFolderResult.type,
        )
    }

    /**
     * The input starts empty, and the entered name goes with the record uid to
     * addRecordToNewSharedFolder.
     */
    private fun createNewSharedFolder() {
        val placeholder = getString(R.string.folder_field)
        val positiveText = getString(R.string.Save)
        val negativeText = getString(R.string.Cancel)

        InputDialogFragment.newInstance(
            "",
            placeholder,
            positiveText,
            negativeText,
        ).also { inputDialogFragment ->
            inputDialogFragment.listener =
                object : InputDialogFragment.Listener {
                    override fun onInputCompleted(input: String) {
                        detailViewModel.addRecordToNewSharedFolder(record.uid!!, input)
                    }
                }
            inputDialogFragment.show(parentFragmentManager, InputDialogFragment.TAG)
        }
    }

    private fun launchSharedFolderPicker() {
        val recordUids = listOf(record.uid)
        SharedFolderPicker.instance(recordUids).show(parentFragmentManager, SharedFolderPicker.TAG)
    }

    /**
     * Started without a result listener; the uid uses the same extra key as the share screen.
     */
    private fun launchOneTimeShare() {
        val oneTimeShareActivityIntent =
            Intent(requireActivity(), OneTimeShareActivityReference.ACTIVITY_CLASS).apply {
                putExtra("SELECTED_PASSWORD_RECORD", record.uid)
            }
        startActivity(oneTimeShareActivityIntent)
    }

    /**
     * cancelable(false) forces a choice among Save, Discard and the neutral cancel, and
     * saveOrDiscardChangesReceiver handles the first two.
     */
    private fun promptToSaveOrDiscardChanges() {
        val saveDialog =
            KeeperDialogFragment
                .Builder()
                .title(getString(R.string.Confirm))
                .message(getString(R.string.Save_question))
                .positiveButtonText(getString(R.string.Save))
                .negativeButtonText(getString(R.string.discard))
                .neutralButtonText(getString(R.string.fastfill_popup_cancel))
                .cancelable(false)
                .setEventReceiver(saveOrDiscardChangesReceiver)
                .build()

        saveDialog.show(parentFragmentManager, SAVE_CHANGES_CONFIRM_TAG)
    }

    /**
     * The add-to-scan item is captured first, and in edit mode it is then hidden again along with
     * the read-mode items.
     */
    private fun setupOptionsMenu(menu: Menu) {
        val addToScan = menu.findItem(R.id.add_to_scan)
        setupBreachWatchAddScan(addToScan)
        if (isEditMode) {
            updateToolbarMenuItemsForEditMode(menu)
        } else {
            updateToolbarMenuItemsForReadMode(menu)
        }
    }

    /**
     * The item is shown only when the record's scan is ignored, since choosing it un-ignores and
     * rescans the record.
     */
    private fun setupBreachWatchAddScan(menuItem: MenuItem) {
        addToScan = menuItem
        setAddToScanVisible(detailViewModel.isBreachWatchIgnored(record))
    }

    private fun updateToolbarMenuItemsForReadMode(menu: Menu) {
        menu.findItem(R.id.saveRecord)?.isVisible = false
        menu.findItem(R.id.editRecord)?.isVisible = true
        menu.findItem(R.id.recordHistory)?.isVisible = true
        menu.findItem(R.id.deleteRecord)?.isVisible = true

        // Default-card items are only updated once a template is known
        val currentTemplate = fieldsAdapter.currentTemplate
        if (currentTemplate != null) {
            // For a bank card that is already the default, Set is hidden and Remove is shown, and
            // the reverse otherwise; any other template hides both.
            if (currentTemplate.typeName == FieldTypes.FieldIds.BankCard.fieldId) {
                menu.findItem(R.id.setDefaultCard)?.isVisible = !record.isDefaultPayment()
                menu.findItem(R.id.removeDefaultCard)?.isVisible = record.isDefaultPayment()
            } else {
                menu.findItem(R.id.setDefaultCard)?.isVisible = false
                menu.findItem(R.id.removeDefaultCard)?.isVisible = false
            }
        }

        // Each favorite pair shows exactly one item, the one that toggles the current state.
        menu.findItem(R.id.addToFavorites)?.isVisible = !record.isFavorite
        menu.findItem(R.id.removeFromFavorites)?.isVisible = record.isFavorite
        menu.findItem(R.id.addToWatchFavorites)?.isVisible = !record.isWatchFavorite()
        menu.findItem(R.id.removeFromWatchFavorites)?.isVisible = record.isWatchFavorite()
    }

    /**
     * Default-card items are not touched in edit mode and keep their last visibility.
     */
    private fun updateToolbarMenuItemsForEditMode(menu: Menu) {
        menu.findItem(R.id.saveRecord)?.isVisible = true
        menu.findItem(R.id.editRecord)?.isVisible = false
        menu.findItem(R.id.addToFavorites)?.isVisible = false
        menu.findItem(R.id.removeFromFavorites)?.isVisible = false
        menu.findItem(R.id.addToWatchFavorites)?.isVisible = false
        menu.findItem(R.id.removeFromWatchFavorites)?.isVisible = false
        menu.findItem(R.id.recordHistory)?.isVisible = false
        menu.findItem(R.id.deleteRecord)?.isVisible = false
        menu.findItem(R.id.add_to_scan)?.isVisible = false
    }

    /**
     * Entry point for the host to leave edit mode; it only flips the mode flag.
     */
    fun switchToViewMode() {
        toggleEditMode(false)
    }

    /**
     * After the user confirms, the field interactor's passwordChangeConfirmed is called.
     */
    private fun promptToConfirmPasswordChange() {
        dialogs.promptToConfirmPasswordChange(parentFragmentManager) {
            fieldTypeInteractor.passwordChangeConfirmed()
        }
    }

    /**
     * Blank passwords are ignored. With view permission the text is copied, with a toast only if
     * it was shown unmasked, so isMasked true copies silently. Without permission a restriction
     * toast appears. The permission object must be non-null.
     */
    internal fun copyPassword(password: String?, isMasked: Boolean) {
        if (StringUtil.notBlank(password)) {
            if (record.getViewPasswordPermission()!!.granted()) {
                showStringCopiedMessage(password!!, isMasked.not())
            } else {
                DisplayUtils.makeSecureToast(
                    context,
                    R.string.copy_password_restriction,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * With permission there are three outcomes: masked without pinch copies silently, unmasked
     * opens the zoom sheet, and masked with pinch does nothing. Without view permission a
     * restriction toast appears.
     */
    private fun zoomPassword(password: String?, isMasked: Boolean, isPinchZoom: Boolean) {
        if (StringUtil.notBlank(password)) {
            if (record.getViewPasswordPermission()!!.granted()) {
                when {
                    isMasked && isPinchZoom.not() -> showStringCopiedMessage(password!!, isMasked.not())
                    isMasked.not() ->
                        PasswordZoomBottomSheetDialogFragment.newInstance(password!!).show(parentFragmentManager, PasswordZoomBottomSheetDialogFragment.TAG)
                }
            } else {
                DisplayUtils.makeSecureToast(
                    context,
                    R.string.view_password_restriction,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Non-password fields always copy with a toast.
     */
    internal fun copyField(fieldValue: String?) {
        if (StringUtil.notBlank(fieldValue)) {
            showStringCopiedMessage(fieldValue!!, true)
        }
    }

    /**
     * URLs are not copied here; a launch bottom sheet is offered instead.
     */
    private fun copyUrl(urlValue: String?) {
        if (StringUtil.notBlank(urlValue)) {
            showLaunchUrlBottomSheet(urlValue!!)
        }
    }

    /**
     * showToast decides whether a toast comes with the copy.
     */
    private fun showStringCopiedMessage(s: String, showToast: Boolean) {
        ClipboardManager().copyToClipboard(activity, s, showToast, true)
    }

    /**
     * A new record has nothing to compare with. Otherwise the shared view model decides, and a
     * changed password opens the sheet with both values.
     */
    private fun checkPasswordChanged(originalRecordFromBundle: Record?, recordAfterEdit: Record) {
        if (originalRecordFromBundle == null) return
        when (val result = sharedViewModel.didPasswordChange(originalRecordFromBundle, recordAfterEdit)) {
            is RecordTypeSharedViewModel.DidPasswordChangeResult.PasswordChanged ->
                showPasswordChangedBottomSheetDialogFragment(result.oldPassword, result.newPassword)
            RecordTypeSharedViewModel.DidPasswordChangeResult.PasswordDidNotChange -> {
                // no need to do anything
            }
        }
    }

    /**
     * Uses the activity's fragment manager, so the sheet is not tied to this fragment; nothing
     * happens when the fragment is detached.
     */
    private fun showPasswordChangedBottomSheetDialogFragment(oldPassword: String, newPassword: String) {
        activity?.supportFragmentManager?.let {
            PasswordChangedBottomSheetDialogFragment.newInstance(oldPassword, newPassword)
                .show(it, PasswordChangedBottomSheetDialogFragment.TAG)
        }
    }

    /**
     * The sheet gets the lifecycle observer created in onCreate, so onCreate must have run.
     */
    private fun showLaunchUrlBottomSheet(urlValue: String) {
        val resourceProvider = AndroidResourceProvider(requireContext())
        LaunchBottomSheetHelper(
            resourceProvider,
            requireActivity(),
            launchKeeperFillLifecycleObserver
        )
            .showLaunchUrlBottomSheet(urlValue)
    }

    /**
     * Shows or hides the OTP code container.
     */
    internal fun updateTwoFactorCodeVisibility(visibility: Boolean) {
        binding.otpContainerView.isVisible = visibility
    }

    /**
     * Uses this fragment's root window token, so it needs a live binding.
     */
    private fun hideKeyboard(activity: Activity) {
        val inputManager = activity.getSystemService(Service.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    /**
     * Picks the record in this order: the argument, then the shared original, then the working
     * record. Without a paid account, every breach panel, the add-to-scan item and the title dot
     * are hidden, and false is returned. Otherwise the stored scan result drives them: the dot
     * shows only for HighRisk and add-to-scan only for ResolvedIgnored, the shared flag is raised,
     * and true is returned.
     */
    internal fun updateBreachWatchStatus(recordToScan: Record? = null): Boolean {
        val targetRecord = recordToScan ?: sharedViewModel.originalRecord ?: record

        if (!detailViewModel.isPaidBreachWatchAccount()) {
            showBreachWatchSection(BreachWatchSection.NONE)
            setAddToScanVisible(false)
            showNotificationTitleDot(false)
            return false
        } else {
            val scanResult = detailViewModel.getBreachWatchScanResult(targetRecord)
            val scanIsIgnored = scanResult is ScanResult.ResolvedIgnored
            showNotificationTitleDot(scanResult is ScanResult.HighRisk)
            setAddToScanVisible(scanIsIgnored)
            displayScanResult(scanResult)

            sharedBWViewModel.setRecordChanged(true)
            return true
        }
    }

    private fun runBreachWatchScan(recordToScan: Record) {
        sharedViewModel.breachWatchAddRecordToScan(recordToScan)
    }

    /**
     * Prefers the stored original. The menu item hides after 300 ms, while un-ignore, sync start
     * and rescan run in that order in one coroutine.
     */
    private fun addRecordToBreachWatchScan() {
        val recordToAdd = sharedViewModel.originalRecord ?: record
        if (RecordUtil.isRecordEditable(recordToAdd, requireActivity())) {
            Handler(Looper.getMainLooper()).postDelayed({
                setAddToScanVisible(false)
            }, 300)
            // Runs on Main, so the sync and rescan start only after breachWatchUnignoreRecord has
            // returned.
            lifecycleScope.launch(Dispatchers.Main) {
                detailViewModel.breachWatchUnignoreRecord(recordToAdd)
                baseFragmentActivity.startInternetSyncTask()
                runBreachWatchScan(recordToAdd)
            }
        }
    }

    /**
     * Each visible section first hides the ones that conflict with it, and NONE hides everything.
     */
    private fun showBreachWatchSection(breachSection: BreachWatchSection) {
        when (breachSection) {
            BreachWatchSection.HIGH_RISK -> {
                hideBreachWatchResolved()
                showBreachWatchHighRisk()
            }
            BreachWatchSection.RESOLVED_CHANGED -> {
                hideBreachWatchHighRisk()
                showBreachWatchResolvedChanged()
            }
            BreachWatchSection.RESOLVED_IGNORED -> {
                hideBreachWatchHighRisk()
                showBreachWatchResolvedIgnored()
            }
            BreachWatchSection.NONE -> {
                hideBreachWatchSection()
            }
        }
    }

    private fun hideAllBreachWatch() {
        hideBreachWatchResolved()
        hideBreachWatchHighRisk()
    }

    private fun showBreachWatchResolvedChanged() {
        binding.breachWatchResolvedLayout.visibility = View.VISIBLE
        binding.breachWatchIgnoredLayout.visibility = View.GONE
    }

    private fun showBreachWatchResolvedIgnored() {
        binding.breachWatchIgnoredLayout.visibility = View.VISIBLE
        binding.breachWatchResolvedLayout.visibility = View.GONE
    }

    private fun hideBreachWatchResolved() {
        binding.breachWatchIgnoredLayout.visibility = View.GONE
        binding.breachWatchResolvedLayout.visibility = View.GONE
    }

    private fun hideBreachWatchSection() {
        hideBreachWatchHighRisk()
        hideBreachWatchResolved()
    }

    /**
     * Clearing the listeners stops clicks on a hidden panel; showBreachWatchHighRisk sets them
     * again.
     */
    private fun hideBreachWatchHighRisk() {
        binding.breachWatchHighRiskResolve.setOnClickListener(null)
        binding.breachWatchHighRiskIgnore.setOnClickListener(null)
        binding.breachWatchHighRiskLayout.visibility = View.GONE
    }

    /**
     * Resolve opens an info dialog. Ignore acts only on editable records and runs
     * updateBreachWatchHighRisk in a main-dispatcher coroutine.
     */
    private fun showBreachWatchHighRisk() {
        binding.breachWatchResolvedLayout.visibility = View.GONE
        binding.breachWatchIgnoredLayout.visibility = View.GONE
        binding.breachWatchHighRiskLayout.visibility = View.VISIBLE
        binding.breachWatchHighRiskResolve.setOnClickListener {
            dialogs.showBreachWatchHighRiskInfoDialog(requireContext(), parentFragmentManager)
        }
        binding.breachWatchHighRiskIgnore.setOnClickListener {
            if (RecordUtil.isRecordEditable(record, activity)) {
                lifecycleScope.launch(Dispatchers.Main) {
                    updateBreachWatchHighRisk()
                }
            }
        }
    }

    /**
     * A null result or any other result type maps to NONE.
     */
    private fun displayScanResult(scanResult: ScanResult?) {
        when (scanResult) {
            is ScanResult.HighRisk ->
                showBreachWatchSection(BreachWatchSection.HIGH_RISK)
            is ScanResult.ResolvedChanged ->
                showBreachWatchSection(BreachWatchSection.RESOLVED_CHANGED)
            is ScanResult.ResolvedIgnored ->
                showBreachWatchSection(BreachWatchSection.RESOLVED_IGNORED)
            else ->
                showBreachWatchSection(BreachWatchSection.NONE)
        }
    }

    /**
     * Acts only when a stored original exists and its password field differs from the edited one.
     * For example, editing only the title leaves both fields equal, so nothing is flagged. A
     * difference marks the original as having a changed password and raises the breach view
     * model's flag.
     */
    private fun breachWatchScanPassword(typedRecordToCheck: TypedRecord?) {
        val oldRecordPasswordField = sharedViewModel.getPasswordFromTypedRecord(originalRecord?.typedRecord)
        val newRecordPasswordField = sharedViewModel.getPasswordFromTypedRecord(typedRecordToCheck)
        if (sharedViewModel.originalRecord != null && oldRecordPasswordField != newRecordPasswordField) {
            BreachWatchDataManagerUtil().changedPassword(sharedViewModel.originalRecord!!)
            sharedBWViewModel.setRecordChanged(true)
        }
    }

    /**
     * Suspends on the IO dispatcher and resumes on the caller's dispatcher with the block's
     * result.
     */
    private suspend fun <T> ioContext(block: suspend CoroutineScope.() -> T): T =
        withContext(Dispatchers.IO, block)

    /**
     * At most one toast every 5 seconds, however often save or back is pressed during uploads.
     */
    private fun showFileUploadInProgressToast() {
        throttleToast(5_000L, lifecycleScope) {
            DisplayUtils.makeSecureToast(
                requireContext(),
                R.string.file_upload_pleasewait,
                Toast.LENGTH_SHORT,
            ).show()
        }
    }

    // Skips the block while a previous one is still inside its interval.
    private fun throttleToast(intervalMs: Long, coroutineScope: CoroutineScope, block: () -> Unit) {
        // Example with 5 000 ms: taps at 0 s, 2 s and 6 s show toasts at 0 s and 6 s, because the
        // job stays active through its delay until about 5 s.
        throttleToastJob?.let {
            if (it.isActive) return
        }
        // Launched on Main, so the block always runs on the main thread.
        throttleToastJob = coroutineScope.launch(context = Dispatchers.Main) {
            block()
            delay(intervalMs)
        }
    }

    /**
     * Parcelable so an event can travel in the Bundle sent through the ResultReceiver; RecordSaved
     * therefore relies on Record being parcelable.
     */
    sealed class RecordEditEvent : Parcelable {

        @Parcelize
        object EditCanceled : RecordEditEvent()

        @Parcelize
        object CancelCreateNewTypedRecord : RecordEditEvent()

        /**
         * Carries both versions; originalRecord is null for a record that was just created.
         */
        @Parcelize
        class RecordSaved(
            val savedRecord: Record?,
            val originalRecord: Record?,
        ) : RecordEditEvent()

        @Parcelize
        object NotesFieldClicked : RecordEditEvent()

        @Parcelize
        object ScanQrCodeClicked : RecordEditEvent()

        @Parcelize
        object TakePhotoClicked : RecordEditEvent()

        @Parcelize
        object TakeVideoClicked : RecordEditEvent()
    }

    /**
     * Same payment path as the edit upsell, but the mode, analytics id and dialog type come from
     * the view event.
     */
    private fun showPlgPaymentDialog(paymentMode: Int, analyticsId: AppInitiatedPurchase.Id, dialogType: PlgDialogType) {
        val paymentHelper: PaymentHelperInterface = PaymentHelperProvider(requireActivity()).getPaymentHelper()
        paymentHelper.launchPaymentWithPlgDialog(requireActivity(), paymentMode, analyticsId, dialogType)
    }
}

