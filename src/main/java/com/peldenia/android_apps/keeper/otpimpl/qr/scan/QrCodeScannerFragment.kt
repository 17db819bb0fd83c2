/*
 * Shows a camera preview whose frames go to a barcode analyzer, and hands each detection to the
 * activity-scoped view model. The view model filters the detections and publishes valid scan data.
 * The fragment observes that data, stores the otpauth string and unbinds the camera. Camera
 * permission is checked on every resume through PermissionRequest: a grant starts the camera, and
 * a denial shows a rationale or a manual-enable dialog. The last scanned value is kept across
 * recreation through the saved instance state.
 */
package com.peldenia.android_apps.keeper.otpimpl.qr.scan

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.graphics.drawable.Drawable
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.camera.view.PreviewView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.util.PermissionRequest
import com.peldenia.android_apps.keeper.concurrentapi.KeeperExecutor
import com.peldenia.android_apps.keeper.otpimpl.R
import com.peldenia.android_apps.keeper.otpimpl.databinding.TotpScanQrCodeLayoutBinding
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils

class QrCodeScannerFragment : BaseFragment() {

    companion object {
        private val TAG = QrCodeScannerFragment::class.java.simpleName

        // Key under which the scanned otpauth value is kept in the saved instance state.
        private const val OTPAUTH_KEY = "otpauth"

        private const val cameraPermission = Manifest.permission.CAMERA

        fun newInstance(): QrCodeScannerFragment {
            return QrCodeScannerFragment()
        }

        fun getTag(): String {
            return TAG
        }
    }

    /**
     * Registered as a property initializer, so it exists before the fragment is created. The
     * lambda reads permissionRequest only when a result arrives, and by then the later-declared
     * property is set. permissionRequest, in turn, needs this launcher, so this declaration must
     * stay above it.
     */
    private val permissionRequestLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { permissionRequest.handlePermissionsResults(it) }

    private var _binding: TotpScanQrCodeLayoutBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding: TotpScanQrCodeLayoutBinding get() = _binding!!

    /**
     * Scoped to the host activity, so scan data and permission events outlive this fragment's
     * view.
     */
    private val viewModel: QrCodeScannerViewModel by activityViewModels()

    private lateinit var qrCodeScannerDelegate: QrCodeScannerDelegate
    private lateinit var barcodeAnalyzer: BarcodeAnalyzer

    /**
     * Written by the scan data observer and restored in onCreate; stays null until a scan
     * succeeds.
     */
    private var otpAuth: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = TotpScanQrCodeLayoutBinding.inflate(inflater, container, false)

        val screenTitle = getString(R.string.scan_qr_code)
        setTitle(screenTitle)

        // The close icon is tinted white before it becomes the toolbar's navigation icon.
        val whiteDrawable = tintWhite(getDrawable(R.drawable.ic_close_black_24dp))

        toolbar.navigationIcon = whiteDrawable

        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        this.otpAuth?.let {
            outState.putString(OTPAUTH_KEY, it)
        }

        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing or blank saved value leaves otpAuth null.
        savedInstanceState?.getString(OTPAUTH_KEY)?.let {
            if (it.isNotBlank()) {
                otpAuth = it
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle so the observer detaches in onDestroyView. Because LiveData
        // replays its latest value, a scan already held by the activity-scoped view model is
        // delivered again once the view starts.
        viewModel.scanData.observe(viewLifecycleOwner, qrCodeScanDataObserver)

        barcodeAnalyzer = BarcodeAnalyzer(onBarcodeReceivedListener)

        qrCodeScannerDelegate = QrCodeScannerDelegate(
            context = requireContext(),
            lifecycleOwner = viewLifecycleOwner,
            previewView = binding.cameraPreview,
            cameraExecutor = KeeperExecutor.executor,
            barcodeAnalyzer = barcodeAnalyzer,
            displaySize = getDisplaySize(),
        )

        // Deferred until the preview view has been attached and laid out.
        binding.cameraPreview.post {
            setUpCamera()
        }

        // The overlay frame appears only once the preview is actually streaming frames.
        binding.cameraPreview.previewStreamState.observe(viewLifecycleOwner) {
            if(it == PreviewView.StreamState.STREAMING ) {
                binding.graphicOverlay.showFrame()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Permission is rechecked on every resume, so a grant revoked in system settings leads to
        // a new request.
        beginScanning()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The analyzer and the delegate's preview are released before the binding is cleared,
        // because the delegate was given binding.cameraPreview.
        barcodeAnalyzer.close()
        qrCodeScannerDelegate.releasePreviewView()
        _binding = null
    }

    /**
     * After a scan is published, the camera is unbound, so no further frames reach the analyzer.
     */
    private val qrCodeScanDataObserver = Observer<QrCodeScanData> {
        otpAuth = it.otpAuthUri
        qrCodeScannerDelegate.unbindCamera()
    }

    private fun beginScanning() {
        if (permissionRequest.isGranted) {
            setUpCamera()
        } else {
            permissionRequest.reset()
            permissionRequest.requestPermission()
        }
    }

    private fun setUpCamera() {
        qrCodeScannerDelegate.initializeCamera()
    }

    private fun getDrawable(@DrawableRes drawableId: Int): Drawable {
        // Loads the drawable with the context's theme, so theme attributes in the resource
        // resolve.
        return resources.getDrawable(drawableId, requireContext().theme)
    }

    private fun getDisplaySize(): Size {
        val displaySize = DisplayUtils.getDisplaySize(requireActivity())
        // Converts the point from DisplayUtils into the Size the delegate expects.
        return Size(displaySize.x, displaySize.y)
    }

    private fun tintWhite(drawable: Drawable): Drawable {
        ResourceUtils.tintDrawable(
            drawable,
            Color.WHITE,
        )

        // Returns the same drawable reference it was given, after tinting it.
        return drawable
    }

    /**
     * A denial with do-not-ask-again opens the manual-enable dialog; any other denial shows the
     * rationale snackbar. A grant, whether new or existing, starts the camera.
     */
    private val permissionRequest: PermissionRequest = PermissionRequest(
        this,
        permissionRequestLauncher,
        arrayOf(cameraPermission),
        object : PermissionRequest.Listener {

            override fun onShouldShowRationale() {
                showRationale()
            }

            override fun onPermissionDenied(doNotAskAgain: Boolean) {
                if (doNotAskAgain) {
                    showDoNotAskAgain()
                } else {
                    showRationale()
                }
            }

            override fun onPermissionGranted(justGranted: Boolean) {
                setUpCamera()
            }
        },
    )

    private fun showRationale() {
        permissionRequest.showStandardRationaleSnackbar(view, R.string.permissions_camera_qr_code)
    }

    private fun showDoNotAskAgain() {
        permissionRequest.showStandardManuallyEnableDialog(
            R.string.permissions_manually_turn_on_camera,
            object : PermissionRequest.DialogButtonClickListener {

                override fun positiveButtonClicked() {
                    // Forwards to the view model, which emits a one-shot event for observers of
                    // manualPermissionEvents.
                    manuallyEnablePermissionDenied()
                }

                override fun negativeButtonClicked() {
                    // no-op
                }
            },
        )
    }

    private fun manuallyEnablePermissionDenied() {
        viewModel.requestManualPermission()
    }

    /**
     * Passes every detection through unfiltered; the view model decides whether it counts as a
     * scan.
     */
    private val onBarcodeReceivedListener: (QrCodeScannerViewModel.BarcodeDetection) -> Unit = { barcodeDetection ->
        viewModel.onBarcodeDetected(barcodeDetection)
    }
}
