package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeContains
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.databinding.FragmentTypedRecordBinding
import com.peldenia.android_apps.keeper.recordtype.ChangeRecordTypeHelper
import com.peldenia.android_apps.keeper.recordtype.RecordTypeFieldCreator
import com.peldenia.android_apps.keeper.recordtype.RecordTypeTemplateUtil
import com.peldenia.android_apps.keeper.recordtype.ui.RecordTypeCustomFieldBinding
import com.peldenia.android_apps.keeper.recordtype.ui.adapters.RecordTypeFieldsAdapter
import com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.presentation.CreatePaymentCardDialogFragment.Companion.CreatePaymentCardResult
import com.peldenia.android_apps.keeper.recordtypeapi.ui.FieldTypeInteractor
import com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.ScanPaymentCardClickInteractor
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.PaymentCardDataHelper
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment.AddressInteractor
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment.RecordTypeFieldTypeInteractor
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class RecordTypeFragment: Hilt_RecordTypeFragment() {

    /**
     * Callbacks to the host for creating linked records or cancelling creation of a new typed
     * record.
     */
    interface RecordTypeInterface {
        fun onCreateNewAddress()
        fun onCreateNewPaymentCard()
        fun onCancelCreateNewTypedRecord()
    }

    enum class InitialViewState {
        DetailMode,
        NewNode
    }

    private val scanPaymentCardClickInteractor: ScanPaymentCardClickInteractor

    private var _binding: FragmentTypedRecordBinding? = null

    private lateinit var initialViewState: InitialViewState

    internal lateinit var fieldsAdapter: RecordTypeFieldsAdapter
    internal val recordDaoFacade: RecordDaoFacade
    internal lateinit var record: Record
    private var recordTypeInterface: RecordTypeInterface? = null
    private lateinit var addressInteractor: AddressInteractor
    private lateinit var fieldTypeInteractor: FieldTypeInteractor
    private lateinit var createNewPaymentCardInteractor: RecordTypeCreateNewPaymentCardInteractor

    private val editModeState: LiveData<Boolean>
    /**
     * Runs on each edit-mode change and overwrites initialViewState, so the value chosen before
     * onCreateView only holds until the first emission. The item animator is set only when
     * entering edit mode; leaving edit mode keeps whichever animator is already attached.
     */
    private val editModeStateObserver = Observer<Boolean> {
        if (it) {
            initialViewState = InitialViewState.NewNode
            setInitialNewMode()
        } else {
            initialViewState = InitialViewState.DetailMode
            setInitialDetailMode()
        }
        fieldsAdapter.toggleEditMode(it)
        if (it) {
            binding.detailsRecyclerView.itemAnimator = DefaultItemAnimator()
        }
    }

    /**
     * Activity-result launchers must be registered before the fragment is created, so this is done
     * in a property initializer rather than in onCreateView.
     */
    private val scanPaymentCardResultLauncher = registerForActivityResult(scanPaymentCardClickInteractor.getActivityResultContracts()) {
        handleCreatePaymentCardResult(it)
    }

    /**
     * Only a created card leads to a record lookup; a cancel or a null result is ignored.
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
                // Stops quietly if there is no current user or the new record uid cannot be found,
                // so no card is handed on.
                lifecycleScope.launch(Dispatchers.Main) {
                    val userId = sharedViewModel.currentUserId
                    val record = sharedViewModel.getTypedRecord(userId ?: return@launch, createPaymentCardResult.recordUid) ?: return@launch
                    createNewPaymentCardInteractor.newPaymentCardCreated(record)
                }
            }
        }
    }

    internal fun launchPaymentCardScanner(){
        scanPaymentCardResultLauncher.launch(0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTypedRecordBinding.inflate(inflater, container, false)

        // initialViewState and record are lateinit and must be set before the view is created, or
        // reading them throws UninitializedPropertyAccessException.
        when(initialViewState){
            InitialViewState.DetailMode -> {setInitialDetailMode()}
            InitialViewState.NewNode -> {setInitialNewMode()}
        }

        val isOwner = record.isOwner
        // The copy lambdas read fieldsAdapter only when invoked, so they must not run before the
        // adapter is assigned below.
        fieldTypeInteractor = RecordTypeFieldTypeInteractor(::promptToConfirmPasswordChange, {text, isPassword -> copyOrShare(text, fieldsAdapter.copyPasswordAction(text, isPassword))},
            {text, hiddenField, showControls -> zoomPassword(text, hiddenField, showControls)},
            {text -> copyOrShare(text, fieldsAdapter.copyTextAction(text))}, {urlValue -> copyUrl(urlValue)},
            { binding.detailsRemoteImage.show() }, {imageUrl, _ -> binding.detailsRemoteImage.loadImage(requireContext(), imageUrl)},
            { _, _ -> binding.detailsRemoteImage.hide() }, { binding.scrollView },
            {message -> DisplayUtils.makeSecureToast(context, message, Toast.LENGTH_SHORT).show() })

        // recordTypeInterface may still be null here and is passed through unchecked to both
        // interactors.
        createNewPaymentCardInteractor = RecordTypeCreateNewPaymentCardInteractor(recordTypeInterface)

        addressInteractor = RecordTypeAddressInteractor(recordTypeInterface, {fieldValue -> copyField(fieldValue)})
        val linkUtil = RecordTypeLinkUtil.newInstance()
        val fieldUtils = RecordTypeFieldUtils(linkUtil)
        val templateUtil: RecordTypeTemplateUtil = RecordTypeTemplateUtil.newInstance(fieldUtils, linkUtil, requireContext())
        fieldsAdapter = RecordTypeFieldsAdapter(requireActivity(), lifecycleScope, viewLifecycleOwner, binding,
            RecordTypeCustomFieldBinding(binding), editModeState,
            RecordTypeContains.newInstance(), linkUtil, RecordTypeFieldCreator.newInstance(requireContext()),
            templateUtil, fieldUtils, getRecordTypeBuilder(),  record, getEditViewModel(),
        scanPaymentCardClickInteractor = scanPaymentCardClickInteractor, fieldTypeInteractor = fieldTypeInteractor,
        paymentCardDateHelper = PaymentCardDataHelper.newInstance(requireContext().applicationContext),
            createPaymentCardInteractor = createNewPaymentCardInteractor,
            loginStatusGateway = LoginStatus.INSTANCE, addressInteractor = addressInteractor,
            sortedRecordTemplates = getSortedRecordTemplates(), changeRecordTypeHelper = ChangeRecordTypeHelper(templateUtil, recordDaoFacade),
            initialRecordTemplate = { sharedViewModel.initialRecordTemplate() }, fragmentManager = parentFragmentManager,
            resourceProvider = AndroidResourceProvider(requireContext().applicationContext), isOwner = isOwner)

        fieldsAdapter.setListeners()
        // Observed only after fieldsAdapter exists, because the observer calls into it. LiveData
        // delivers the current value to a new observer once the view lifecycle is started.
        editModeState.observe(viewLifecycleOwner, editModeStateObserver)

        binding.phoneNumberText.setOnClickListener {
            fieldsAdapter.addOnePhoneField()
        }

        return binding.root
    }

}
