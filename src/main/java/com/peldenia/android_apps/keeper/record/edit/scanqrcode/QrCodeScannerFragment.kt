/*
 * Runs a camera QR scanner that looks for an otpauth code. Camera frames go through the barcode
 * analyzer to the activity-scoped view model. When the view model publishes a match, the fragment
 * stores it in otpAuth and freezes the preview. The camera is set up through the delegate once the
 * preview has been laid out, and again on each resume once camera permission is granted. Declining
 * to enable the permission in settings is reported to the view model as a cancel.
 */
package com.peldenia.android_apps.keeper.record.edit.scanqrcode

import android.Manifest
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.util.PermissionRequest
import com.peldenia.android_apps.keeper.concurrentapi.KeeperExecutor
import com.peldenia.android_apps.keeper.databinding.TotpScanQrCodeLayoutBinding
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils

class QrCodeScannerFragment : BaseFragment() {
    private var _binding: TotpScanQrCodeLayoutBinding? = null
    private lateinit var qrCodeScannerDelegate: QrCodeScannerDelegate
    private lateinit var barcodeAnalyzer: BarcodeAnalyzer

    /**
     * Holds the last accepted otpauth string. It is saved in the instance state and restored in
     * onCreate, so it survives recreation even though the view model's LiveData is what sets it.
     */
    private var otpAuth: String? = null

    private val viewModel: QrCodeScannerViewModel by activityViewModels()

    /**
     * Runs only for values that passed the view model's QR-format and otpauth-prefix check, so
     * freezing the preview marks a successful scan.
     */
    private val qrCodeScanDataObserver = Observer<QrCodeScanData> {
        otpAuth = it.data
        qrCodeScannerDelegate.freezePreview()
    }

    /**
     * Passes each raw detection to the view model unchanged; the filtering happens there, not in
     * the analyzer.
     */
    private val onBarcodeReceivedListener: ((QrCodeScannerViewModel.BarcodeDetection) -> Unit) =
        {
            viewModel.barcodeDetected(it)
        }

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding: TotpScanQrCodeLayoutBinding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a non-blank saved value replaces otpAuth, so an empty string in the bundle leaves
        // it null.
        val otpAuthSuspected = savedInstanceState?.getString(OTPAUTH_KEY)
        if (!otpAuthSuspected.isNullOrBlank()) {
            otpAuth = otpAuthSuspected
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = TotpScanQrCodeLayoutBinding.inflate(inflater, container, false)

        setTitle(getString(R.string.scan_qr_code))
        toolbar.setNavigationIcon(tintWhite(getDrawable(R.drawable.ic_close_black_24dp)))

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties the observer to the view, so it stops before
        // onDestroyView nulls the binding and the delegate is torn down.
        viewModel.qrCodeScanDataLiveData().observe(viewLifecycleOwner, qrCodeScanDataObserver)

        barcodeAnalyzer = BarcodeAnalyzer(onBarcodeReceivedListener)

        qrCodeScannerDelegate = QrCodeScannerDelegate(
            context = requireContext(),
            viewLifecycleOwner = viewLifecycleOwner,
            _cameraPreview = binding.cameraPreview,
            cameraExecutor = KeeperExecutor.executor,
            barcodeAnalyzer = barcodeAnalyzer,
            displaySize = getDisplaySize()
        )

        // Posting defers camera setup until the preview view has been attached and laid out.
        binding.cameraPreview.post { setUpCamera() }
    }

    private fun getDisplaySize(): Size {
        // Converts the point returned by DisplayUtils into the Size type the delegate takes, with
        // x as width and y as height.
        val screenSize = DisplayUtils.getDisplaySize(requireActivity())
        return Size(screenSize.x, screenSize.y)
    }

    private fun setUpCamera() {
        qrCodeScannerDelegate.setUpCamera()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The analyzer and delegate are released before _binding is cleared, so the delegate's
        // teardown still runs while the preview view is held.
        barcodeAnalyzer.close()
        qrCodeScannerDelegate.onDestroyView()
        _binding = null
    }

    /**
     * Registered as a property initializer so registration happens during construction, which the
     * Activity Result API requires. The callback only looks up permissionRequest when a result
     * arrives, after both properties exist.
     */
    private val permissionRequestLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissionRequest.handlePermissionsResults(it) }

    private val permissionRequest: PermissionRequest = PermissionRequest(
        this,
        permissionRequestLauncher,
        arrayOf(cameraPermission),
        object : PermissionRequest.Listener {
            override fun onPermissionGranted(justGranted: Boolean) {
                setUpCamera()
            }

            override fun onShouldShowRationale() {
                showRationale()
            }

            // A permanent denial leads to the settings dialog; any other denial shows the
            // rationale snackbar again.
            override fun onPermissionDenied(doNotAskAgain: Boolean) {
                if (doNotAskAgain) {
                    showDoNotAskAgain()
                } else {
                    showRationale()
                }
            }

        }
    )

    private fun getDrawable(resId: Int): Drawable =
        resources.getDrawable(resId, requireContext().theme)

    private fun tintWhite(drawable: Drawable): Drawable =
        drawable.also { ResourceUtils.tintDrawable(it, Color.WHITE) }

    override fun onResume() {
        super.onResume()
        beginScanning()
    }

    private fun beginScanning() {
        // Runs on every resume, so a permission granted in system settings starts the camera when
        // the user returns. Otherwise the request state is reset before asking again.
        if (permissionRequest.isGranted) {
            setUpCamera()
        } else {
            permissionRequest.reset()
            permissionRequest.requestPermission()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is written while otpAuth is null, so onCreate then finds no key.
        otpAuth?.let {
            outState.putString(OTPAUTH_KEY, it)
        }
        super.onSaveInstanceState(outState)
    }

    private fun showRationale() {
        permissionRequest.showStandardRationaleSnackbar(
            view,
            R.string.permissions_camera_qr_code
        )
    }

    private fun showDoNotAskAgain() {
        permissionRequest.showStandardManuallyEnableDialog(
            R.string.permissions_manually_turn_on_camera,
            object : PermissionRequest.DialogButtonClickListener {
                // Cancelling the settings dialog becomes a cancel event in the view model, for
                // observers of cancelRequest.
                override fun negativeButtonClicked() {
                    manuallyEnablePermissionDenied()
                }

                override fun positiveButtonClicked() {}
            }
        )
    }

    private fun manuallyEnablePermissionDenied() {
        viewModel.manuallyEnableCameraPermissionDenied()
    }

    companion object {
        private const val OTPAUTH_KEY = "otpauth"
        private const val cameraPermission = Manifest.permission.CAMERA

        val TAG: String = QrCodeScannerFragment::class.java.simpleName

        fun newInstance() =
            QrCodeScannerFragment()
    }
}
