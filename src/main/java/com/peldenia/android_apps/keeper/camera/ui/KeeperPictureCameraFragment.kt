/*
 * Shows a live preview for taking a still picture and hands the actual capture to
 * KeeperPictureCamera. onCreateView reads the rear-facing flag, and onViewCreated builds the
 * callbacks before the listeners that use them. Each onResume creates the target file in the cache
 * directory if it does not exist yet, then builds a fresh camera and starts its background thread;
 * each onPause closes the camera again. When the picture file is ready, the callback shows
 * CameraPreviewFragment with the file and preview size. A camera error stops the camera, and a
 * gesture flips the facing by restarting the camera.
 */
package com.peldenia.android_apps.keeper.camera.ui

import com.peldenia.android_apps.keeper.common.showFragment
import android.os.Bundle
import android.util.Size
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.peldenia.android_apps.keeper.camera.databinding.KeeperCameraBinding
import com.peldenia.android_apps.keeper.camera.domain.KeeperPictureCamera
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.camera.CameraGestureListener
import com.peldenia.android_apps.keeper.common.camera.KeeperCameraUtil
import com.peldenia.android_apps.keeper.common.camera.data.CameraError
import com.peldenia.android_apps.keeper.dialogs.DialogTypes
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment

import java.io.File

class KeeperPictureCameraFragment : BaseFragment() {

    private var _binding: KeeperCameraBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    /**
     * Replaced by a new instance on every startCamera and null until the first successful start.
     */
    private var keeperCamera: KeeperPictureCamera? = null

    private var rearFacing = true

    /**
     * Survives pause and resume, so every restarted camera, including after a facing flip, writes
     * to the same file.
     */
    private var file: File? = null

    private lateinit var gestureListener: CameraGestureListener
    private lateinit var gestureDetector: GestureDetector
    private lateinit var fileReadyCallback: KeeperCameraUtil.CameraActionCallback
    private lateinit var cameraGestureCallback: KeeperCameraUtil.CameraGestureCallback

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Missing arguments fall back to the rear camera.
        rearFacing = arguments?.getBoolean(REAR_CAMERA) ?: true

        _binding = KeeperCameraBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order matters: setupListeners hands cameraGestureCallback to CameraGestureListener, so
        // running it first would touch an uninitialised lateinit and throw.
        setupCallbacks()
        setupListeners(view)
    }

    override fun onResume() {
        super.onResume()

        if (file == null) {
            // file is null when first starting
            setupFilePicture()
        }
        // Runs on every resume, so a new camera object is built each time the fragment comes back
        // from onPause.
        startCamera()
    }

    override fun onPause() {
        stopCamera()
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is no longer referenced; any later
        // binding access throws.
        _binding = null
    }

    private fun startCamera() {
        // Without an attached activity or a file, no camera is built and keeperCamera keeps its
        // previous value.
        if (activity != null && file != null) {
            keeperCamera =
                KeeperPictureCamera(
                    requireActivity(),
                    binding.keeperTextureView,
                    resources.configuration.orientation,
                    file!!,
                    rearFacing,
                    fileReadyCallback
                )
            keeperCamera?.startBackgroundThread()
            keeperCamera?.checkTextureView()
        }
    }

    /**
     * Both calls are no-ops while keeperCamera is null; the camera is closed before its background
     * thread is stopped.
     */
    private fun stopCamera() {
        keeperCamera?.closeCamera()
        keeperCamera?.stopBackgroundThread()
    }

    private fun setupFilePicture() {
        if (activity != null) {
            // The file is created in the activity's cache directory under the PICTURE_FILE name.
            file = KeeperCameraUtil.setupFile(requireActivity().cacheDir, KeeperCameraUtil.PICTURE_FILE)
        }
    }

    private fun setupCallbacks() {
        fileReadyCallback = object : KeeperCameraUtil.CameraActionCallback {
            override fun onFileReadyForPreview(file: File, previewSize: Size) {
                (activity as BaseFragmentActivity).showFragment(
                    CameraPreviewFragment.newInstance(file, previewSize),
                    CameraPreviewFragment.TAG
                )
            }

            override fun onCameraError(cameraError: CameraError) {
                stopCamera()
                // Every error stops the camera, but only DisplayToDialogError shows a message; it
                // appears in a dialog the user cannot cancel.
                if (cameraError is CameraError.DisplayToDialogError) {
                    KeeperDialogFragment.Builder(DialogTypes.Error, requireContext())
                        .title(null)
                        .message(cameraError.errorMessage)
                        .cancelable(false)
                        .show(parentFragmentManager)
                }
            }
        }

        cameraGestureCallback = object : KeeperCameraUtil.CameraGestureCallback {
            override fun onChangeCamera() {
                // Flips the facing by closing the current camera, toggling the flag and building a
                // new camera for the same file.
                stopCamera()
                rearFacing = !rearFacing
                startCamera()
            }
        }
    }

    private fun setupListeners(view: View) {
        binding.start.setOnClickListener {
            // Does nothing until the first startCamera has created a camera.
            keeperCamera?.takePicture()
        }

        gestureListener = CameraGestureListener(view, cameraGestureCallback)
        gestureDetector = GestureDetector(activity, gestureListener)

        // Returns the detector's result, so a touch counts as consumed only when GestureDetector
        // takes it as part of a gesture.
        binding.keeperTextureView.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }
    }

    companion object {
        @JvmStatic
        val TAG: String = KeeperPictureCameraFragment::class.java.simpleName
        /**
         * Bundle key for the rear-facing flag that newInstance writes and onCreateView reads.
         */
        private const val REAR_CAMERA = "rear_camera"

        @JvmStatic
        fun newInstance(rearCamera: Boolean): KeeperPictureCameraFragment {
            return KeeperPictureCameraFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(REAR_CAMERA, rearCamera)
                }
            }
        }
    }
}
