/*
 * Runs a camera-based payment card scan. Once the camera permission is granted,
 * PaymentCardScannerDelegate drives the preview with PaymentCardAnalyzer, and the analyzer reports
 * each extracted PaymentCardDetails to the activity-scoped PaymentCardScannerViewModel. The view
 * model publishes accepted details through cardDetails, which makes the fragment unbind the
 * camera. It also raises timeout events, which open a retry dialog. onResume restarts the timeout
 * and asks for the permission again, and onPause stops the timeout. The analyzer and delegate are
 * built in onViewCreated and released in onDestroyView, so they are usable only while the view
 * exists.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.PredictiveTransitionType
import com.peldenia.android_apps.keeper.common.util.PermissionRequest
import com.peldenia.android_apps.keeper.concurrentapi.KeeperExecutor
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.databinding.PaymentCardScanLayoutBinding
import com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.domain.PaymentCardDetails
import com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.domain.PaymentCardEntityExtractor
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.ViewEventObserver

class PaymentCardScannerFragment : BaseFragment() {

    private lateinit var cardScannerDelegate: PaymentCardScannerDelegate
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private var _binding: PaymentCardScanLayoutBinding? = null
    private lateinit var paymentCardAnalyzer: PaymentCardAnalyzer

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment is created; the result map goes straight to permissionRequest.
     */
    private val permissionRequestLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                onPermissionsResult(it)
            }

    /**
     * Asks for the camera permission alone and routes each outcome: a rationale snackbar when the
     * system says to explain, and camera start once the permission is granted.
     */
    private val permissionRequest = PermissionRequest(
        this,
        permissionRequestLauncher,
        arrayOf(cameraPermission),
        object : PermissionRequest.Listener {
                    override fun onShouldShowRationale() = showRationale()
                    // A permanent denial opens the manual-enable dialog, and any other denial
                    // shows the rationale again.
                    override fun onPermissionDenied(doNotAskAgain: Boolean) {
                        if (doNotAskAgain) {
                            showDoNotAskAgain()
                        } else {
                            showRationale()
                        }
                    }
                    override fun onPermissionGranted(justGranted: Boolean) = setUpCamera()
                }
            )

    /**
     * Scoped to the activity, so this fragment shares one scan state with anything else in that
     * activity that uses this view model.
     */
    private val viewModel: PaymentCardScannerViewModel by activityViewModels()
    private val paymentCardScanObserver = object : Observer<PaymentCardDetails> {
        // Any published card details end the scan by unbinding the camera.
        override fun onChanged(value: PaymentCardDetails) {
            cardScannerDelegate.unbindCamera()
        }
    }
    /**
     * Kept in a field so the analyzer built in onViewCreated gets one stable callback that
     * forwards each detection to the view model.
     */
    private val onPaymentCardDetailsReceivedListener: (PaymentCardDetails) -> Unit = {
        onPaymentCardDetailsReceived(it)
    }

    private val viewEventObservable = ViewEventObserver<PaymentCardScannerViewEvent> {
        onViewEvent(it)
    }
    /**
     * Recomputed on each read from the current activity, so the fragment must be attached; a
     * display of 1080 by 2400 yields Size(1080, 2400).
     */
    private val displaySize: Size
        get() {
            val fragmentActivity = requireActivity()
            val point = DisplayUtils.getDisplaySize(fragmentActivity)
            return Size(point.x, point.y)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPredictiveTransition(PredictiveTransitionType.EXIT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = PaymentCardScanLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The analyzer and preview are released before the binding is dropped, since the delegate was
     * built around binding.cameraPreview; both lateinit fields are set in onViewCreated, which
     * must have run first.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        paymentCardAnalyzer.close()
        cardScannerDelegate.clearPreviewView()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        viewModel.pauseTimer()
    }

    /**
     * Each resume restarts the timeout from zero and checks the permission again, so a permission
     * granted while the fragment was paused starts the camera here.
     */
    override fun onResume() {
        super.onResume()
        viewModel.resumeTimer()
        beginScanning()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener { onRetryClicked(it) }
        // Observers follow the view lifecycle, so they stop with the view and are attached afresh
        // when the view is recreated.
        viewModel.cardDetails.observe(viewLifecycleOwner, paymentCardScanObserver)
        viewModel.timeoutEvents.observe(viewLifecycleOwner, viewEventObservable)
        val extractor = PaymentCardEntityExtractor()
        paymentCardAnalyzer = PaymentCardAnalyzer(onPaymentCardDetailsReceivedListener, extractor)

        cardScannerDelegate = PaymentCardScannerDelegate(
            requireContext(),
            viewLifecycleOwner,
            binding.cameraPreview,
            KeeperExecutor.executor,
            paymentCardAnalyzer,
            displaySize,
        )
        // Camera start is queued on the preview view so that it runs after onViewCreated has
        // returned.
        binding.cameraPreview.post { scheduleSetUpCamera() }
    }

    /**
     * Bound to the close button; it cancels the scan through the view model.
     */
    private fun onRetryClicked(view: View) {
        viewModel.cancelScan()
    }

    private fun beginScanning() {
        // An already granted permission is reported straight back through onPermissionGranted.
        permissionRequest.requestPermission()
    }

    private fun scheduleSetUpCamera() = setUpCamera()

    private fun setUpCamera() {
        cardScannerDelegate.startCamera()
    }

    private fun showRationale() {
        permissionRequest.showStandardRationaleSnackbar(view, R.string.permissions_camera_qr_code)
    }

    /**
     * Shown after a permanent denial; the negative button aborts the whole scan, while the
     * positive button does nothing here.
     */
    private fun showDoNotAskAgain() {
        permissionRequest.showStandardManuallyEnableDialog(R.string.permissions_manually_turn_on_camera,
            object : PermissionRequest.DialogButtonClickListener {
                override fun negativeButtonClicked() = manuallyEnablePermissionDenied()
                override fun positiveButtonClicked() = Unit
            })
    }

    /**
     * A null event is ignored; TimeoutOccurred is the only event and opens the retry dialog.
     */
    private fun onViewEvent(viewEvent: PaymentCardScannerViewEvent?) {
        viewEvent ?: return
        when (viewEvent) {
            PaymentCardScannerViewEvent.TimeoutOccurred -> displayTimeoutOccurred()
        }
    }

    private fun onPermissionsResult(result: Map<String, @JvmSuppressWildcards Boolean>) {
        permissionRequest.handlePermissionsResults(result)
    }

    private fun manuallyEnablePermissionDenied() {
        viewModel.abort()
    }

    private fun onPaymentCardDetailsReceived(details: PaymentCardDetails) {
        viewModel.onCardDetected(details)
    }

    private fun displayTimeoutOccurred() {
        // Dialog callbacks are delivered on the main looper; only the negative button is
        // overridden, and it cancels the scan; the dialog is shown through the parent fragment
        // manager.
        val dialogFragment = KeeperDialogFragment.Builder()
            .message(getString(R.string.trouble_scanning_card))
            .positiveButtonText(getString(R.string.try_again))
            .negativeButtonText(getString(R.string.Cancel))
            .setEventReceiver(
                KeeperDialogEventReceiver(
                    Handler(Looper.getMainLooper()),
                    object : SimpleDialogEventReceiver() {
                        override fun onNegativeButtonClick() = viewModel.cancelScan()
                    }
                )
            )
            .build()
        dialogFragment.show(parentFragmentManager, KeeperDialogFragment.TAG)
    }

    companion object {
        /**
         * The single permission handed to PermissionRequest.
         */
        private const val cameraPermission = "android.permission.CAMERA"
        @JvmStatic
        fun newInstance() = PaymentCardScannerFragment()
        @JvmField
        val TAG = PaymentCardScannerFragment::class.java.simpleName
    }
}
