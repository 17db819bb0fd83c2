/*
 * Shows a camera screen that scans a payment card and reports the result to a view model shared
 * with the activity. Each view creation builds a fresh analyzer and camera delegate. The camera is
 * started once the preview's post runs and again on every resume, after the camera permission is
 * checked or requested. Details found by the analyzer go to the view model, whose scan LiveData
 * then freezes the camera, and its view events trigger a timeout dialog offering retry or cancel.
 * onResume and onPause tell the view model when scanning is active.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.presentation

import android.Manifest
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.util.PermissionRequest
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.concurrentapi.KeeperExecutor
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver
import com.peldenia.android_apps.keeper.recordtypeimpl.R
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.PaymentCardScanLayoutBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.domain.PaymentCardDetails
import com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.domain.PaymentCardEntityExtractor
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils

class PaymentCardScannerFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = PaymentCardScannerFragment()

        const val TAG = "PaymentCardScannerFragment"

        private const val cameraPermission = Manifest.permission.CAMERA
    }

    private var _binding: PaymentCardScanLayoutBinding? = null
    private val binding
        get() = _binding!!

    private lateinit var cardScannerDelegate: PaymentCardScannerDelegate
    private lateinit var paymentCardAnalyzer: PaymentCardAnalyzer

    /**
     * Registered during construction because result launchers must be registered before the
     * fragment is created. The callback reads permissionRequest, which is assigned by the time any
     * result arrives.
     */
    private val permissionRequestLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            permissionRequest.handlePermissionsResults(result)
        }

    private val permissionRequest: PermissionRequest =
        PermissionRequest(
            this,
            permissionRequestLauncher,
            arrayOf(cameraPermission),
            object : PermissionRequest.Listener {
                // The camera is set up whether the permission was just granted or was already
                // held.
                override fun onPermissionGranted(isNewlyGranted: Boolean) {
                    setUpCamera()
                }

                override fun onShouldShowRationale() {
                    showRationale()
                }

                // A permanent denial shows the manual-enable dialog, and any other denial shows
                // the rationale snackbar again.
                override fun onPermissionDenied(doNotAskAgain: Boolean) {
                    if (doNotAskAgain) {
                        showDoNotAskAgain()
                    } else {
                        showRationale()
                    }
                }
            })

    private val viewModel: PaymentCardScannerViewModel by activityViewModels()

    /**
     * Any emitted value freezes the camera, and the details themselves are not used here.
     * Observing this before cardScannerDelegate is assigned works because LiveData dispatches only
     * once the view lifecycle is started.
     */
    private val paymentCardScanObserver = Observer<PaymentCardDetails> {
        cardScannerDelegate.freezePreview()
    }

    private val onPaymentCardDetailsReceivedListener: (PaymentCardDetails) -> Unit =
        { paymentCardDetails ->
            viewModel.paymentCardDetailsReceived(paymentCardDetails)
        }

    /**
     * Null events are skipped, and the when covers every case of the sealed event class.
     */
    private val viewEventObservable =
        ViewEventObserver<PaymentCardScannerViewEvent> { event ->
            event ?: return@ViewEventObserver

            when (event) {
                PaymentCardScannerViewEvent.TimeoutOccurred -> {
                    displayTimeoutOccurred()
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without attaching. The binding is cleared in onDestroyView, after which the
        // binding getter throws.
        _binding = PaymentCardScanLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener {
            viewModel.cancelClicked()
        }

        viewModel.paymentCardScanDataLiveData()
            .observe(viewLifecycleOwner, paymentCardScanObserver)

        viewModel.viewEvents()
            .observe(viewLifecycleOwner, viewEventObservable)

        // A new extractor, analyzer and delegate are built for each view, since the previous ones
        // are closed or detached in onDestroyView.
        val paymentCardEntityExtractor = PaymentCardEntityExtractor()

        paymentCardAnalyzer = PaymentCardAnalyzer(
            onPaymentCardDetailsReceivedListener,
            paymentCardEntityExtractor
        )

        cardScannerDelegate = PaymentCardScannerDelegate(
            requireContext(),
            viewLifecycleOwner,
            binding.cameraPreview,
            KeeperExecutor.executor,
            analyzer = paymentCardAnalyzer,
            displaySize = getDisplaySize()
        )

        // Posting defers setup until the view is attached, so the delegate can read its display
        // rotation.
        binding.cameraPreview.post {
            setUpCamera()
        }
    }

    private fun getDisplaySize(): Size {
        val displaySize = DisplayUtils.getDisplaySize(requireActivity())
        return Size(displaySize.x, displaySize.y)
    }

    private fun setUpCamera() = cardScannerDelegate.setUpCamera()

    /**
     * The analyzer is closed and the delegate loses its preview before the binding is dropped, so
     * a pending camera setup skips binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        paymentCardAnalyzer.close()
        cardScannerDelegate.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        viewModel.resumed()
        // Together with the post in onViewCreated, this can set up the camera twice. The delegate
        // unbinds the previous use cases each time.
        beginScanning()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with resumed(), and the dialog's retry calls the same two in sequence.
        viewModel.paused()
    }

    private fun displayTimeoutOccurred() {
        KeeperDialogFragment.Builder()
            .message(getString(R.string.trouble_scanning_card))
            .positiveButtonText(getString(R.string.try_again))
            .negativeButtonText(getString(R.string.Cancel))
            .setEventReceiver(
                KeeperDialogEventReceiver(
                    Handler(Looper.getMainLooper()),
                    object : SimpleDialogEventReceiver() {

                        // Try again restarts the timeout timer, as a pause and resume would.
                        override fun onPositiveButtonClick() {
                            viewModel.paused()
                            viewModel.resumed()
                        }

                        override fun onNegativeButtonClick() {
                            viewModel.cancelClicked()
                        }
                    })
            )
            .build()
            .show(parentFragmentManager, KeeperDialogFragment.TAG)
    }

    /**
     * Runs on every resume, so the permission is checked again each time. When it is missing, the
     * request is reset and asked for again.
     */
    private fun beginScanning() {
        if (permissionRequest.isGranted) {
            setUpCamera()
        } else {
            permissionRequest.reset()
            permissionRequest.requestPermission()
        }
    }

    private fun showRationale() =
        permissionRequest.showStandardRationaleSnackbar(
            view, R.string.permissions_camera_qr_code
        )

    private fun showDoNotAskAgain() =
        permissionRequest.showStandardManuallyEnableDialog(
            R.string.permissions_manually_turn_on_camera,
            object : PermissionRequest.DialogButtonClickListener {

                override fun positiveButtonClicked() {
                    // Nothing to do
                }

                override fun negativeButtonClicked() {
                    manuallyEnablePermissionDenied()
                }
            }
        )

    /**
     * Only the negative button of the manual-enable dialog reaches the view model.
     */
    private fun manuallyEnablePermissionDenied() {
        viewModel.manuallyEnableCameraPermissionDenied()
    }
}
