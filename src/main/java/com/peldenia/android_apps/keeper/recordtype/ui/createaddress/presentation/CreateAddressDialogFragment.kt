/*
 * Shows a dialog where the user fills in address fields and saves them as a new record in a given
 * folder, then reports the outcome to the opener as a fragment result under REQUEST_KEY. The
 * target folder arrives as a Parcelable argument set by newInstance and is read in onCreate.
 * onCreateView builds the field delegate, links the view model's state to a progress dialog and
 * its events to a message dialog or the success path, and loads the fields from the view model's
 * typedRecord. Saving or cancelling puts a CreateAddressResult into a Bundle and dismisses the
 * dialog, and callers decode that Bundle with getResult.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.createaddress.presentation

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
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
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.RecordtypeCreateAddressBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class CreateAddressDialogFragment : Hilt_CreateAddressDialogFragment() {
    private var _binding: RecordtypeCreateAddressBinding? = null
    /**
     * Non-null access to _binding, valid only between onCreateView and onDestroyView; reading it
     * outside that window throws.
     */
    private val binding: RecordtypeCreateAddressBinding get() = _binding!!
    private val viewModel: CreateAddressViewModel by viewModels()
    /**
     * Starts true and is held as read-only LiveData, so nothing in this class changes it; the
     * field delegate receives it as its edit state.
     */
    private val editViewState: LiveData<Boolean> =
        MutableLiveData(true)
    private lateinit var fieldDelegate: CreateAddressDialogFieldDelegate
    private lateinit var saveToFolder: FolderParams

    @Inject
    lateinit var dialogs: RecordTypeFragmentDialogs
    private lateinit var progressBarDelegate: ProgressBarLifecycleDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        // A missing folder argument fails at creation with IllegalArgumentException instead of
        // later in saveClicked, which needs it.
        saveToFolder = args.getParcelable(SAVE_TO_FOLDER_EXTRA) ?: throw IllegalArgumentException("missing extra '$SAVE_TO_FOLDER_EXTRA'")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RecordtypeCreateAddressBinding.inflate(inflater, container, false)
        
        val dialog = CircularProgressDialog.newInstance()
        // The delegate observes the view lifecycle, so its progress dialog follows the dialog's
        // view rather than the whole fragment.
        progressBarDelegate = ProgressBarLifecycleDelegate(dialog, lifecycle)
        viewLifecycleOwner.lifecycle.addObserver(progressBarDelegate)
        
        val linkUtil = RecordTypeLinkUtil.newInstance()
        val fieldUtils = RecordTypeFieldUtils(linkUtil)
        val templateUtil = RecordTypeTemplateUtil.newInstance(fieldUtils, linkUtil, requireContext())
        
        // Rebuilt for each view; because it is lateinit, saveClicked and loadAddressFieldsToUi
        // must not run before onCreateView.
        fieldDelegate = CreateAddressDialogFieldDelegate(
            requireContext(), 
            editViewState, 
            viewLifecycleOwner, 
            templateUtil, 
            RecordTypeFieldCreator.newInstance(requireContext())
        )
        
        // Both observers are tied to viewLifecycleOwner, so they stop before onDestroyView clears
        // the binding.
        viewModel.viewState().observe(viewLifecycleOwner, viewStateObserver)
        viewModel.viewEvent().observe(viewLifecycleOwner, viewEventObserver)

        // Must come after fieldDelegate is assigned above, since it hands the layout to the
        // delegate.
        loadAddressFieldsToUi()

        binding.cancelButton.setOnClickListener { cancelClicked() }
        binding.saveButton.setOnClickListener { saveClicked() }

        return binding.root
    }

    private fun cancelClicked() {
        // The result is set before dismissing. newInstance makes the dialog non-cancelable, so
        // back presses and outside touches do not close it.
        setCanceledResult()
        dismiss()
    }

    private fun saveClicked() {
        // If the delegate rejects the fields, nothing is sent to the view model here.
        if (fieldDelegate.canSave()) {
        viewModel.saveClicked(saveToFolder)
        }
    }

    private fun recordSuccessfullySaved(savedRecord: Record) {
        // The uid is asserted non-null; a saved record without one throws before any result is set
        // or the dialog closes.
        val resultBundle = createAddressCreatedResult(savedRecord.uid!!)
        setFragmentResult(REQUEST_KEY, resultBundle)
        dismiss()
    }

    private fun setCanceledResult() {
        setFragmentResult(REQUEST_KEY, createCanceledResult())
    }

    private fun loadAddressFieldsToUi() {
        val layout = binding.fieldsLayout
        fieldDelegate.loadAddressFieldsToUi(layout as ViewGroup, viewModel.typedRecord)
    }

    private val viewStateObserver = Observer<CreateAddressViewState> { viewState ->
        if (viewState == null) return@Observer
        // Each state update shows or hides the progress dialog; a null state is skipped above.
        if (viewState.showProgressBar) {
            showProgressBar()
        } else {
            hideProgressBar()
        }
    }

    private val viewEventObserver = ViewEventObserver<CreateAddressViewEvent>(
        { viewEvent ->
            when (viewEvent) {
                is CreateAddressViewEvent.DisplayDialog -> {
                    // Passes the event's title, message and button through to the shared dialog
                    // helper.
                    dialogs.displayDialog(requireActivity(), viewEvent.titleResId, viewEvent.message, viewEvent.positiveButtonResId)
                }
                is CreateAddressViewEvent.RecordSuccessfullySaved -> {
                    recordSuccessfullySaved(viewEvent.savedRecord)
                }
            }
        }
    )

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume so the window keeps the fixed dimensions; if no dialog window
        // exists the call is skipped.
        resizeDialogWidth()
    }

    private fun resizeDialogWidth() {
        // getDimension returns pixels as a float; toInt truncates them for setLayout.
        val width = resources.getDimension(com.peldenia.android_apps.keeper.R.dimen.createAddressDialogWidth).toInt()
        val height = resources.getDimension(com.peldenia.android_apps.keeper.R.dimen.createAddressDialogHeight).toInt()
        dialog?.window?.setLayout(width, height)
    }

    private fun hideProgressBar() {
        progressBarDelegate.hideProgressBar()
    }

    private fun showProgressBar() {
        progressBarDelegate.showProgressBar(parentFragmentManager)
    }
    companion object {
        private const val SAVE_TO_FOLDER_EXTRA = "save_to_folder_extra"
        const val TAG = "CreateAddressDialogFragment"
        const val REQUEST_KEY = "create_address_request"

        @JvmStatic
        fun newInstance(saveToFolder: FolderParams): CreateAddressDialogFragment {
            val args = Bundle().apply {
                putParcelable(SAVE_TO_FOLDER_EXTRA, saveToFolder)
            }
            return CreateAddressDialogFragment().apply {
                arguments = args
                // Turns off back-press and outside-touch dismissal, leaving the two buttons as the
                // ways to close it.
                isCancelable = false
            }
        }

        /**
         * Sealed, so a result read with getResult is either AddressCreated with a record uid or
         * the single Canceled object.
         */
        sealed class CreateAddressResult: Parcelable {
            data class AddressCreated(val recordUid: String): CreateAddressResult() {
                override fun describeContents(): Int = 0
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(recordUid)
                }
                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<AddressCreated> {
                        // Reads back the one string that writeToParcel wrote; a null string throws
                        // here.
                        override fun createFromParcel(parcel: Parcel) = AddressCreated(parcel.readString()!!)
                        override fun newArray(size: Int): Array<AddressCreated?> = arrayOfNulls(size)
                    }
                }
            }
            object Canceled: CreateAddressResult() {
                /**
                 * Produces "CreateAddressResult:Canceled" instead of a default object name.
                 */
                override fun toString(): String = "${CreateAddressResult::class.java.simpleName}:${this::class.java.simpleName}"
                override fun describeContents(): Int = 0
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    // Writes one int so the parcel is not empty; createFromParcel reads and
                    // discards it.
                    parcel.writeInt(1)
                }
                @JvmField
                val CREATOR = object : Parcelable.Creator<Canceled> {
                    override fun createFromParcel(parcel: Parcel): Canceled {
                        parcel.readInt()
                        // Returns the singleton, so an unparceled result still equals Canceled and
                        // matches a when check.
                        return Canceled
                    }

                    override fun newArray(size: Int): Array<Canceled?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Returns null when the bundle has no entry under the result key.
         */
        fun getResult(bundle: Bundle): CreateAddressResult? {
            return bundle.getParcelable(CreateAddressResultKey)
        }
        
        /**
         * The single key under which both result builders below store their result.
         */
        private const val CreateAddressResultKey = "CreateAddressResultKey"

        private fun createCanceledResult(): Bundle {
            return bundleOf(
                CreateAddressResultKey to CreateAddressResult.Canceled
            )
        }

        private fun createAddressCreatedResult(recordUid: String): Bundle {
            return bundleOf(
                CreateAddressResultKey to CreateAddressResult.AddressCreated(recordUid)
            )
        }
    }
}
