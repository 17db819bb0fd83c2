package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import android.os.Bundle
import android.os.ResultReceiver
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.RecordDetailViewModel
import com.peldenia.android_apps.keeper.common.keeperfill.LaunchKeeperFillLifecycleObserver
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeBuilder
import com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.SortedRecordTemplates
import com.peldenia.android_apps.keeper.common.sharedviewmodel.RecordTypeBreachWatchSharedViewModel
import com.peldenia.android_apps.keeper.common.subfolders.data.Folder
import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils
import com.peldenia.android_apps.keeper.databinding.FragmentTypedRecordBinding
import com.peldenia.android_apps.keeper.dialog.PasswordChangedBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.encryption.KeyType
import com.peldenia.android_apps.keeper.record.RecordDetailInterface
import com.peldenia.android_apps.keeper.record.edit.presentation.RecordEditViewModel
import com.peldenia.android_apps.keeper.recordtype.sharedviewmodel.RecordTypeSharedViewModel
import com.peldenia.android_apps.keeper.recordtype.ui.RecordTypeFragmentDialogs
import com.peldenia.android_apps.keeper.recordtype.ui.createaddress.presentation.CreateAddressDialogFragment
import com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.presentation.CreatePaymentCardDialogFragment
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment.AddressInteractor
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation.RecordPreviewHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class RecordTypeFragment : Hilt_RecordTypeFragment() {

    interface RecordTypeInterface {
        fun onCancelCreateNewTypedRecord()

        fun onCreateNewAddress()

        fun onCreateNewPaymentCard()
    }

    @Inject
    lateinit var dialogs: RecordTypeFragmentDialogs

    @Inject
    lateinit var sortedRecordTemplates: SortedRecordTemplates

    @Inject
    lateinit var recordTypeBuilder: RecordTypeBuilder

    var recordDetailInterface: RecordDetailInterface? = null
    var recordTypeInterface: RecordTypeInterface? = null

    internal val recordDaoFacade = RecordDaoFacade()

    private lateinit var recordTypeFragmentParams: RecordTypeFragmentParams

    internal var record: Record? = null

    private var originalRecord: Record? = null
    private var currentFolder: Folder? = null
    private var recordEditEventResultReceiver: ResultReceiver? = null
    private var initialViewState: InitialViewState? = null
    private var previewHelper: RecordPreviewHelper? = null
    private var progressDialog: CircularProgressDialog? = null

    /**
     * Scoped to the record type nav graph, so other fragments in that graph share these instances.
     */
    private val editViewModel: RecordEditViewModel by navGraphViewModels(R.id.record_type_nav_graph)
    internal val detailViewModel: RecordDetailViewModel by navGraphViewModels(R.id.record_type_nav_graph)
    internal val sharedViewModel: RecordTypeSharedViewModel by navGraphViewModels(R.id.record_type_nav_graph)
    /**
     * Scoped to the breach watch graph rather than the record type graph.
     */
    private val sharedBWViewModel: RecordTypeBreachWatchSharedViewModel by navGraphViewModels(R.id.Breach_Watch_Nav_Graph)

    private lateinit var addressInteractor: AddressInteractor

    private var _binding: FragmentTypedRecordBinding? = null
    /**
     * Throws if read before _binding is set or after it is cleared.
     */
    private val binding get() = _binding!!
    private lateinit var launchKeeperFillLifecycleObserver: LaunchKeeperFillLifecycleObserver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // if the user's keys are not set up, the app needs to restart
        if (!sharedViewModel.encryptionKeysSet()) {
            EncryptionExceptionUtils.restartApp(requireContext().applicationContext)
            // Returning here also skips reading the arguments, so recordTypeFragmentParams stays
            // uninitialized and no listeners or observers are registered.
            return
        }

        val optionsMenuResId = R.menu.record_type_menu
        setupOptionsMenu(optionsMenuResId)

        progressDialog = CircularProgressDialog.newInstance(false)

        // A missing argument throws IllegalStateException with this message rather than continuing
        // with a null.
        recordTypeFragmentParams =
            checkNotNull(requireArguments().getParcelable<RecordTypeFragmentParams>("record_type_fragment_params")) {
                "argument 'record_type_fragment_params' is required"
            }
        sharedViewModel.setFragmentParams(recordTypeFragmentParams)

        val existingRecordUid = recordTypeFragmentParams.recordUid
        // A null or blank uid means a new record is being created; anything else is looked up as
        // an existing record.
        if (existingRecordUid.isNullOrBlank()) {
            setupNewRecord()
        } else {
            setupExistingRecord(existingRecordUid)
        }

        currentFolder = recordTypeFragmentParams.folder
        recordEditEventResultReceiver = recordTypeFragmentParams.recordEditEventResultReceiver
        initialViewState = recordTypeFragmentParams.initialViewState

        previewHelper = RecordPreviewHelper(baseFragmentActivity)

        setupListeners()
        launchKeeperFillLifecycleObserver =
            LaunchKeeperFillLifecycleObserver(requireActivity(), requireActivity().activityResultRegistry)
        lifecycle.addObserver(launchKeeperFillLifecycleObserver)
    }

    private fun setupNewRecord() {
        // A new record gets a fresh uid and its own record key, and is marked as owned by the
        // current user's data key.
        val newRecord = Record().apply {
            uid = Uid().toString()
            makeRecordKey()
            recordKeyType = KeyType.OWNER_DATA_KEY
        }
        setEditableRecord(newRecord)
    }

    internal fun setupExistingRecord(recordUid: String) {
        // This must run first: it loads the original record, restrictions and title. It tolerates
        // a missing record, but the lookup below throws NullPointerException if the uid is not
        // found.
        setOriginalRecord(recordUid)

        setEditableRecord(recordDaoFacade.getRecordByUid(recordUid)!!)
    }

    /**
     * Keeps the fragment and both view models pointing at the same record.
     */
    private fun setEditableRecord(record: Record) {
        this.record = record
        editViewModel.setEditableRecord(record)
        sharedViewModel.setEditableRecord(record)
    }

    internal fun setOriginalRecord(recordUid: String) {
        originalRecord = recordDaoFacade.getRecordByUid(recordUid)
        sharedViewModel.setOriginalRecord(originalRecord)
        loadAppRestrictionsAndEnforcements()
        setTitle(originalRecord)
    }

    private fun setupListeners() {
        // Results are matched by these request keys, so they must match the keys the dialogs send.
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

    private fun handleCreateAddressResult(result: CreateAddressDialogFragment.Companion.CreateAddressResult?) {
        // A null result carries nothing to act on and is ignored.
        if (result == null) {
            return
        }
        // Only AddressCreated carries a recordUid; Canceled and any other result do nothing.
        if (result != CreateAddressDialogFragment.Companion.CreateAddressResult.Canceled &&
            result is CreateAddressDialogFragment.Companion.CreateAddressResult.AddressCreated
        ) {
            // Runs on the fragment's lifecycle scope, so it is cancelled if the fragment is
            // destroyed.
            lifecycleScope.launch(Dispatchers.Main) {
                // With no current user or no matching typed record, the new address is silently
                // dropped.
                val currentUserId = sharedViewModel.currentUserId ?: return@launch
                val typedRecord = sharedViewModel.getTypedRecord(currentUserId, result.recordUid) ?: return@launch
                addressInteractor.newAddressCreated(typedRecord)
            }
        }
    }
}
