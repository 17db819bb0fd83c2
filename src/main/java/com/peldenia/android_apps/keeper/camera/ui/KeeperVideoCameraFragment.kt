/*
 * Hosts a video capture screen. The binding's texture view is handed to a KeeperVideoCamera that
 * is built in onResume and torn down in onPause, and it records into a cache file created once per
 * fragment instance. Callbacks are built in onViewCreated, before the listeners and before the
 * first camera start, because both the gesture listener and the camera constructor take them.
 * Tapping the start button toggles recording, tints the button and locks or frees screen
 * orientation, while a camera-change gesture restarts the camera facing the other way. The camera
 * reports back through the action callback, which either hands the finished file to a preview
 * fragment or stops everything on error.
 */
package com.peldenia.android_apps.keeper.camera.ui

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.util.Size
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.peldenia.android_apps.keeper.camera.R
import com.peldenia.android_apps.keeper.camera.databinding.KeeperCameraBinding
import com.peldenia.android_apps.keeper.camera.domain.KeeperVideoCamera
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.camera.CameraGestureListener
import com.peldenia.android_apps.keeper.common.camera.KeeperCameraUtil
import com.peldenia.android_apps.keeper.common.camera.data.CameraError
import com.peldenia.android_apps.keeper.common.showFragment
import com.peldenia.android_apps.keeper.dialogs.DialogTypes
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import java.io.File

class KeeperVideoCameraFragment : BaseFragment() {

    companion object {
        @JvmStatic
        val TAG: String = KeeperVideoCameraFragment::class.java.simpleName
        private const val REAR_CAMERA = "rear_camera"

        @JvmStatic
        fun newInstance(rearCamera: Boolean): KeeperVideoCameraFragment = KeeperVideoCameraFragment().apply {
            arguments = Bundle().apply {
                putBoolean(REAR_CAMERA, rearCamera)
            }
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; binding throws outside that window, so
     * code that may run later reads _binding directly.
     */
    private var _binding: KeeperCameraBinding? = null
    private val binding: KeeperCameraBinding
        get() = _binding!!

    /**
     * A new instance is created on every startCamera, so each resume or camera switch gets a
     * camera with the current facing.
     */
    private var keeperCamera: KeeperVideoCamera? = null
    private lateinit var gestureDetector: GestureDetector
    private lateinit var gestureListener: CameraGestureListener

    private var rearFacing = true
    /**
     * Tracks whether the button is in its recording state; stopCamera and the click listener both
     * reset it so that the tint and orientation lock stay in step with it.
     */
    private var isRecording = false

    /**
     * Created on the first resume and then reused across later resumes and camera switches.
     */
    private var file: File? = null

    private lateinit var cameraActionCallback: KeeperCameraUtil.CameraActionCallback
    private lateinit var cameraGestureCallback: KeeperCameraUtil.CameraGestureCallback

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Falls back to rear only when there are no arguments at all; a Bundle without the key
        // yields false.
        rearFacing = arguments?.getBoolean(REAR_CAMERA) ?: true
        _binding = KeeperCameraBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupCallbacks()
        setupListeners(view)
    }

    override fun onResume() {
        super.onResume()
        // This guard keeps the same output file across pause and resume cycles instead of making a
        // new one each time.
        if (file == null) {
            setupFileVideo()
        }
        startCamera()
    }

    override fun onPause() {
        stopCamera()
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun startCamera() {
        // Does nothing if the fragment is detached or no file exists yet, leaving keeperCamera as
        // it was.
        if (activity != null && file != null) {
            keeperCamera = KeeperVideoCamera(
                requireActivity(),
                binding.keeperTextureView,
                resources.configuration.orientation,
                file!!,
                rearFacing,
                cameraActionCallback
            ).apply { startBackgroundThread() }
            keeperCamera?.checkTextureView()
        }
    }

    /**
     * Runs on pause, on camera errors and before switching facing. If a recording was underway, it
     * clears the flag, restores the white tint and unlocks orientation, because the recording ends
     * with the camera.
     */
    private fun stopCamera() {
        keeperCamera?.closeCamera()
        keeperCamera?.stopBackgroundThread()
        if (isRecording) {
            isRecording = false
            // The safe call keeps this from throwing when the binding has already been cleared.
            _binding?.start?.setColorFilter(Color.WHITE)
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }
    }

    private fun setupFileVideo() {
        if (activity != null) {
            file = KeeperCameraUtil.setupFile(requireActivity().cacheDir, KeeperCameraUtil.VIDEO_FILE)
        }
    }

    private fun setupCallbacks() {
        cameraActionCallback = object : KeeperCameraUtil.CameraActionCallback {
            // Casts the host to BaseFragmentActivity to push a preview of the recorded file at the
            // reported size.
            override fun onFileReadyForPreview(file: File, previewSize: Size) {
                (getActivity() as BaseFragmentActivity).showFragment(
                    CameraPreviewFragment.newInstance(file, previewSize),
                    CameraPreviewFragment.TAG
                )
            }

            override fun onCameraError(cameraError: CameraError) {
                stopCamera()
                // Every error stops the camera, but only DisplayToDialogError shows a dialog, and
                // that dialog cannot be cancelled.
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
                stopCamera()
                // The flip sits between stop and start, so the new KeeperVideoCamera is built with
                // the other facing but the same file.
                rearFacing = !rearFacing
                startCamera()
            }
        }
    }

    private fun setupListeners(view: View) {
        // Must run after setupCallbacks, because CameraGestureListener receives
        // cameraGestureCallback, a lateinit that would otherwise throw.
        binding.start.setOnClickListener(onClickListener)
        gestureListener = CameraGestureListener(view, cameraGestureCallback)
        gestureDetector = GestureDetector(activity, gestureListener)
        binding.keeperTextureView.setOnTouchListener(onTouchListener)
    }

    /**
     * All texture-view touches go to the gesture detector, and its return value decides whether
     * the touch is consumed.
     */
    private val onTouchListener = View.OnTouchListener { _, event ->
        gestureDetector.onTouchEvent(event)
    }

    private val onClickListener = View.OnClickListener { v: View ->
        if (v.id == R.id.start) {
            // The stop branch mirrors the reset in stopCamera but leaves the camera open for
            // another recording.
            if (isRecording) {
                isRecording = false
                binding.start.setColorFilter(Color.WHITE)
                keeperCamera?.stopRecordingVideo()
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
            } else {
                // State and tint change before the start call, so the button turns red even if
                // keeperCamera is null.
                isRecording = true
                binding.start.setColorFilter(Color.RED)
                keeperCamera?.startRecordingVideo()
                // Lock the current orientation while recording
                activity?.apply {
                    requestedOrientation =
                        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        } else {
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        }
                }
            }
        }
    }

}
