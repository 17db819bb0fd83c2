/*
 * Shows and edits the one-time password field of a record inside a parent record-type screen. The
 * fragment inflates its binding and hands it to RecordTypeTotpFieldAdapter, then turns the
 * adapter's clicks into calls on OtpViewModel. The view model answers through two LiveData
 * streams, both observed on the view lifecycle. One carries the current TOTP, which is drawn and
 * copied into the shared view model's currentOtpAdapterData. The other carries one-shot events:
 * progress, clipboard copy, dialogs and QR scanning. The record comes from the nav-graph shared
 * view model, loads in onViewCreated, reloads on resume and on discard, and its emissions stop in
 * onStop.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.otpfragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.navGraphViewModels
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.clipboard.ClipboardManager
import com.peldenia.android_apps.keeper.common.totp.ObservedTotp
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate
import com.peldenia.android_apps.keeper.databinding.FragmentTypedRecordOtpBinding
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.record.TotpFieldAdapter
import com.peldenia.android_apps.keeper.record.edit.scanqrcode.QrCodeScannerActivity
import com.peldenia.android_apps.keeper.recordtype.sharedviewmodel.RecordTypeSharedViewModel
import com.peldenia.android_apps.keeper.recordtype.sharedviewmodel.TypedRecordsAllFragmentsSharedViewEvent
import com.peldenia.android_apps.keeper.recordtype.ui.RecordTypeFragmentDialogs
import com.peldenia.android_apps.keeper.recordtype.ui.adapters.RecordTypeTotpFieldAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class OtpFragment : Hilt_OtpFragment() {

    @Inject
    lateinit var dialogs: RecordTypeFragmentDialogs
    private lateinit var progressBarDelegate: ProgressBarLifecycleDelegate
    private var _binding: FragmentTypedRecordOtpBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    /**
     * Owned by the parent fragment, so its state outlives this fragment's view as long as the
     * parent lives; requireParentFragment throws if this fragment is not nested.
     */
    private val otpViewModel: OtpViewModel by viewModels(ownerProducer = { requireParentFragment() })
    // As its parent, the record type screen, holds it: on the record type graph.
    private val sharedViewModel: RecordTypeSharedViewModel by navGraphViewModels(R.id.record_type_nav_graph) { defaultViewModelProviderFactory }
    private lateinit var totpAdapter: RecordTypeTotpFieldAdapter

    /**
     * Handles the adapter's add button and info tooltip.
     */
    private val addTotpClickListener = object : RecordTypeTotpFieldAdapter.AddTotpClickListener {
        override fun addTotpClicked() {
            otpViewModel.addTotpClicked()
        }

        override fun totpMoreInfoClicked() {
            // A detached fragment has no activity, so the tooltip is skipped rather than crashing.
            val activity = this@OtpFragment.activity ?: return
            val resources = this@OtpFragment.resources
            val messageQr = resources.getString(R.string.two_factor_tooltip)
            dialogs.displayDialogWithoutTitle(
                messageQr,
                R.string.OK,
                activity
            )
        }

    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created. Cancelled scans and results without data are dropped; a good
     * result is applied to the shared editable record.
     */
    private val scanQrCodeResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data ?: return@registerForActivityResult
            otpViewModel.handleScanQrCodeResult(result.resultCode, data, sharedViewModel.editableRecord)
        }
    }

    private val totpClickListener = object : TotpFieldAdapter.TotpClickListener {
        override fun recordTotpClicked(id: String) {
            // Taps on the code are ignored in edit mode and only forwarded in view mode.
            if (isEditMode()) return
            otpViewModel.recordTotpClicked(sharedViewModel.editableRecord)
        }

        override fun totpRemoved(id: String) {
            otpViewModel.totpRemoved()
        }
    }

    /**
     * Dispatches one-shot events from OtpViewModel.viewEvents(); a null event does nothing.
     */
    private val viewEventObserver = ViewEventObserver<OtpViewEvent> { otpViewEvent ->
        when (otpViewEvent) {
            is OtpViewEvent.CopyTotpToClipboard -> handleCopyTotpToClipboard(otpViewEvent.totp)
            OtpViewEvent.HideProgressBar -> showProgress(false)
            OtpViewEvent.ShowProgressBar -> showProgress(true)
            OtpViewEvent.ScanQrCode -> launchScanQrCode()
            is OtpViewEvent.DisplayTotpPaidFeature -> {
                dialogs.displayTotpPaidFeature(baseFragmentActivity, otpViewEvent.dialogType)
            }

            is OtpViewEvent.DialogMessage -> dialogs.displayDialog(
                requireActivity(),
                otpViewEvent.titleResId,
                otpViewEvent.message,
                otpViewEvent.positiveButtonResId

            )

            null -> Unit
        }

    }

    /**
     * The delegate follows the view lifecycle and is removed again in onDestroyView.
     */
    private fun setupProgressBar() {
        val progressBar = CircularProgressDialog.newInstance()
        progressBarDelegate = ProgressBarLifecycleDelegate(progressBar, lifecycle)
        viewLifecycleOwner.lifecycle.addObserver(progressBarDelegate)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentTypedRecordOtpBinding.inflate(inflater, container, false)
        setupProgressBar()
        // The adapter gets the edit-mode LiveData and the view lifecycle owner rather than a
        // snapshot of the mode.
        totpAdapter = RecordTypeTotpFieldAdapter(
            viewLifecycleOwner = viewLifecycleOwner,
            binding = binding,
            viewOrEditViewState = sharedViewModel.editMode(),
            totpClickListener = totpClickListener,
            addTotpClickListener = addTotpClickListener
        )
        return binding.root
    }

    /**
     * A null TOTP clears the field and the shared data together. Any other value redraws the field
     * and stores the view model's save data, so currentOtpAdapterData always matches what is
     * shown.
     */
    private val otpObserver = Observer <ObservedTotp?> { totp ->
        if (totp == null) {
            totpAdapter.clear()
            sharedViewModel.currentOtpAdapterData = null
        } else {
            totpAdapter.displayTotp(totp)
            sharedViewModel.currentOtpAdapterData = otpViewModel.getRecordTotpSaveData().recordTotp
        }
    }

    private val sharedViewEventObserver =
        Observer<TypedRecordsAllFragmentsSharedViewEvent?> { sharedViewEvent ->
            when (sharedViewEvent) {
                TypedRecordsAllFragmentsSharedViewEvent.DiscardChanges -> handleDiscardChanges()
                else -> Unit
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers bound to viewLifecycleOwner detach by themselves when the view is destroyed,
        // so no callback reaches a null binding.
        otpViewModel.observedTotpLiveData().observe(viewLifecycleOwner, otpObserver)
        otpViewModel.viewEvents().observe(viewLifecycleOwner, viewEventObserver)
        // With no original record, nothing is loaded and the adapter keeps its initial empty
        // state.
        val record = sharedViewModel.originalRecord
        if (record != null) {
            otpViewModel.loadRecordTotp(record)
        }
        sharedViewModel.allFragmentViewEvents().observe(viewLifecycleOwner, sharedViewEventObserver)
    }

    override fun onResume() {
        super.onResume()
        // Pairs with stopTotpEmissions in onStop: emissions for the last record restart whenever
        // the screen returns.
        otpViewModel.loadLastObservedRecord()
    }

    override fun onStop() {
        super.onStop()
        // Halts the countdown animation and code updates while the screen is not visible.
        totpAdapter.stopAnimation()
        otpViewModel.stopTotpEmissions()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the delegate and the binding so the old view can be freed; a new view registers a
        // fresh delegate.
        viewLifecycleOwner.lifecycle.removeObserver(progressBarDelegate)
        _binding = null
    }

    private fun isEditMode(): Boolean {
        // A null mode counts as not editing.
        return sharedViewModel.editMode().value == true
    }

    private fun handleDiscardChanges() {
        // Discarding reloads from editableRecord, so the shown TOTP follows that record rather
        // than originalRecord.
        otpViewModel.loadRecordTotp(sharedViewModel.editableRecord)
    }

    private fun handleCopyTotpToClipboard(totp: String) {
        // The code is copied with showContents false.
        showStringCopiedMessage(
            totp,
            false
        )
    }

    private fun showStringCopiedMessage(totp: String, showContents: Boolean) {
        ClipboardManager().copyToClipboard(activity, totp, showContents, true)
    }

    private fun showProgress(show: Boolean) {
        if (show)
            // The dialog is shown through the parent's fragment manager.
            progressBarDelegate.showProgressBar( parentFragmentManager)
        else
            progressBarDelegate.hideProgressBar()
    }

    private fun launchScanQrCode() {
        // The scanner's result comes back through scanQrCodeResultLauncher.
        val intent = Intent(requireActivity(), QrCodeScannerActivity::class.java)
        scanQrCodeResultLauncher.launch(intent)
    }

}
