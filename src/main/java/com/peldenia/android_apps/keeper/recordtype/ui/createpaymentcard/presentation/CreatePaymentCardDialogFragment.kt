/*
 * Shows a dialog that cannot be dismissed by back press or outside touch, collects payment card
 * fields for a new record, saves it into the folder passed to newInstance, and reports back under
 * REQUEST_KEY. newInstance stores the folder in the arguments, onCreate reads it back, and
 * onCreateView builds the field delegate, subscribes to view model state and events, and wires the
 * buttons. Saving runs from saveClicked through the view model's RecordSuccessfullySaved event to
 * the result and dismiss. Card scanning runs from the interactor callback to the activity
 * launcher, and successful results go back to the interactor.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.createpaymentcard.presentation

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.common.vault.FolderParams
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.recordtype.RecordTypeFieldCreator
import com.peldenia.android_apps.keeper.recordtype.RecordTypeTemplateUtil
import com.peldenia.android_apps.keeper.recordtype.ui.RecordTypeFragmentDialogs
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.RecordtypeCreatePaymentCardBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.ScanPaymentCardClickInteractor
import com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.presentation.PaymentCardScannerActivityResultContract
import com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.presentation.ScanPaymentCardResult
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.parcelize.Parcelize

@AndroidEntryPoint
class CreatePaymentCardDialogFragment : Hilt_CreatePaymentCardDialogFragment() {
    companion object {
        @JvmField
        val TAG: String = CreatePaymentCardDialogFragment::class.java.simpleName

        /**
         * Set a Fragment Result Listener on the Parent Fragment to listen for this key.
         */
        const val REQUEST_KEY = "create_payment_card_request"

        /**
         * Setting isCancelable to false means the shown code leaves the dialog only through
         * cancelClicked or recordSuccessfullySaved, and each of those sets a fragment result
         * before calling dismiss.
         */
        @JvmStatic
        fun newInstance(saveToFolder: FolderParams): CreatePaymentCardDialogFragment {
            val fragmentExtras = Bundle()
            fragmentExtras.putParcelable(SAVE_TO_FOLDER_EXTRA, saveToFolder)
            return CreatePaymentCardDialogFragment().apply {
                arguments = fragmentExtras
                isCancelable = false
            }
        }

        private fun createCanceledResult(): Bundle = bundleOf(
            CreatePaymentCardResultKey to CreatePaymentCardResult.Canceled
        )

        private fun createPaymentCardCreatedResult(recordUid: String): Bundle = bundleOf(
            CreatePaymentCardResultKey to CreatePaymentCardResult.PaymentCardCreated(recordUid)
        )

        /**
         * The parent calls this on the bundle it receives for REQUEST_KEY; it returns null when
         * the bundle has no entry under the result key.
         */
        fun getResult(bundle: Bundle): CreatePaymentCardResult? =
            bundle.getParcelable(CreatePaymentCardResultKey)

        private const val SAVE_TO_FOLDER_EXTRA = "save_to_folder_extra"
        private const val CreatePaymentCardResultKey = "CreatePaymentCardResultKey"

        /**
         * The result is Parcelable so it can be stored in the Bundle that setFragmentResult
         * delivers to the parent.
         */
        sealed class CreatePaymentCardResult : Parcelable {
            @Parcelize
            data class PaymentCardCreated(val recordUid: String) : CreatePaymentCardResult()

            @Parcelize
            object Canceled : CreatePaymentCardResult() {
                /**
                 * An object has no data-class toString, so this builds one from the two simple
                 * class names, giving "CreatePaymentCardResult:Canceled".
                 */
                override fun toString(): String {
                    return CreatePaymentCardResult::class.java.simpleName + ":" + javaClass.simpleName
                }
            }
        }
    }

    /**
     * This is set in onCreateView and cleared in onDestroyView; the binding getter fails outside
     * that window.
     */
    private var _binding: RecordtypeCreatePaymentCardBinding? = null

    @Inject
    lateinit var dialogs: RecordTypeFragmentDialogs

    private lateinit var saveToFolder: FolderParams
    private lateinit var fieldDelegate: CreatePaymentCardDialogFieldDelegate
    private val viewModel: CreatePaymentCardViewModel by viewModels()
    /**
     * The interactor receives a reference to launchPaymentCardScanner, and the field delegate gets
     * the same interactor, so a scan click in the fields starts the scanner launcher.
     */
    private val scanPaymentCardClickInteractor = ScanPaymentCardClickInteractor(::launchPaymentCardScanner)
    /**
     * This is always true here, and nothing in this class changes it; it is handed to the field
     * delegate as the edit state.
     */
    private val editViewState: LiveData<Boolean> = MutableLiveData(true)
    /**
     * The null check drops empty emissions, so the progress dialog is only toggled for a real
     * state.
     */
    private val viewStateObserver = Observer<CreatePaymentCardViewState> { uiState ->
        if (uiState == null) return@Observer
        if (uiState.showProgressBar) {
            showProgressBar()
        } else {
            hideProgressBar()
        }
    }
    /**
     * Handles the view model's one-off events: dialog requests go to the injected dialogs helper,
     * and a saved record ends the dialog with a created result.
     */
    private val viewEventObserver = ViewEventObserver<CreatePaymentCardViewEvent> { viewEvent ->
        when (viewEvent) {
            is CreatePaymentCardViewEvent.DisplayDialog -> dialogs.displayDialog(
                fragmentActivity = requireActivity(),
                titleResId = viewEvent.titleResId,
                message = viewEvent.message,
                positiveButtonResId = viewEvent.positiveButtonResId
            )

            is CreatePaymentCardViewEvent.RecordSuccessfullySaved -> {
                recordSuccessfullySaved(viewEvent.savedRecord)
            }
        }
    }
    /**
     * This is recreated in every onCreateView, so it is not ready before the first view exists.
     */
    private lateinit var progressBarDelegate: ProgressBarLifecycleDelegate

    /**
     * Registering in a property initializer means the launcher exists before the fragment is
     * created, which registerForActivityResult requires.
     */
    private val scanPaymentCardResultLauncher: ActivityResultLauncher<Int> =
        registerForActivityResult(PaymentCardScannerActivityResultContract()) { result ->
            if (result is ScanPaymentCardResult.Success) {
                // Results other than Success are ignored, so a cancelled or failed scan leaves the
                // fields unchanged.
                scanPaymentCardClickInteractor.scanPaymentCardResultReceived(result)
            }
        }

    // This property is only valid between onCreateView and onDestroyView.
    private val binding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This throws when the folder extra is absent, so the fragment must be built through
        // newInstance.
        requireArguments().apply {
            saveToFolder = getParcelable(SAVE_TO_FOLDER_EXTRA)
                ?: throw IllegalArgumentException("missing extra '$SAVE_TO_FOLDER_EXTRA'")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RecordtypeCreatePaymentCardBinding.inflate(inflater, container, false)
        // This lets data-bound LiveData in the layout follow the view's lifecycle rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner

        progressBarDelegate = ProgressBarLifecycleDelegate(
            progressDialog = CircularProgressDialog.newInstance(),
            lifecycle = lifecycle
        )
        // The delegate observes the view lifecycle, while its progress dialog is built with the
        // fragment's lifecycle.
        viewLifecycleOwner.lifecycle.addObserver(progressBarDelegate)

        val linkUtil = RecordTypeLinkUtil.newInstance()
        fieldDelegate = CreatePaymentCardDialogFieldDelegate(
            context = requireContext(),
            editViewState = editViewState,
            viewLifecycleOwner = viewLifecycleOwner,
            recordTypeTemplateUtil = RecordTypeTemplateUtil.newInstance(
                RecordTypeFieldUtils(linkUtil),
                linkUtil,
                requireContext()
            ),
            recordTypeFieldCreator = RecordTypeFieldCreator.newInstance(requireContext()),
            scanPaymentCardClickInteractor = scanPaymentCardClickInteractor
        )

        // Both observers are tied to viewLifecycleOwner, so they are removed in onDestroyView and
        // added again when the view is recreated.
        viewModel.viewState().observe(viewLifecycleOwner, viewStateObserver)
        viewModel.viewEvent().observe(viewLifecycleOwner, viewEventObserver)
        // This must come after the binding and fieldDelegate are set, because it reads both.
        loadPaymentCardFieldsToUi()
        binding.cancelButton.setOnClickListener {
            cancelClicked()
        }
        binding.saveButton.setOnClickListener {
            saveClicked()
        }

        return binding.root
    }

    private fun cancelClicked() {
        setCanceledResult()
        dismiss()
    }

    private fun saveClicked() {
        // When the delegate reports the fields cannot be saved, nothing reaches the view model and
        // the dialog stays open.
        if (fieldDelegate.canSave()) {
            viewModel.saveClicked(saveToFolder)
        }
    }

    private fun recordSuccessfullySaved(savedRecord: Record) {
        // A saved record without a uid throws a NullPointerException here, before any result is
        // set.
        val recordUid = savedRecord.uid!!
        setFragmentResult(REQUEST_KEY, createPaymentCardCreatedResult(recordUid))
        dismiss()
    }

    private fun launchPaymentCardScanner() {
        // The Int is passed unchanged as the contract's input.
        scanPaymentCardResultLauncher.launch(0)
    }

    private fun setCanceledResult() {
        setFragmentResult(REQUEST_KEY, createCanceledResult())
    }

    private fun loadPaymentCardFieldsToUi() {
        // This fills the layout's field container from the view model's typedRecord, which
        // outlives the view because it comes from viewModels().
        fieldDelegate.loadPaymentCardFieldsToUi(
            binding.fieldsLayout,
            viewModel.typedRecord
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs after super so the view is torn down first; any later binding access throws.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // The window is sized in onResume, when the dialog's window exists; getDimension returns
        // pixels, which toInt truncates, so 412.7 becomes 412.
        resizeDialogWidth()
    }

    private fun resizeDialogWidth() {
        dialog?.window?.setLayout(
            resources.getDimension(R.dimen.createPaymentCardDialogWidth).toInt(),
            resources.getDimension(R.dimen.createPaymentCardDialogHeight).toInt()
        )
    }

    private fun hideProgressBar() {
        progressBarDelegate.hideProgressBar()
    }

    private fun showProgressBar() {
        // The progress dialog is shown through the parent's fragment manager, not this dialog's
        // child manager.
        progressBarDelegate.showProgressBar(parentFragmentManager)
    }
}
