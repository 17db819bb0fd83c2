/*
 * Hosts a full-screen camera that another screen starts with an intent from
 * createCaptureImageIntent or createCaptureVideoIntent, which store the capture mode and default
 * camera as serializable extras. On first creation the activity reads those extras and shows
 * either the picture or the video camera fragment, passing only whether the rear camera is wanted.
 * The fragment reports back through the KeeperCameraInterface callbacks. Upload and cancel both
 * put the captured File in the result under EXTRA_CAMERA_FILE and finish the activity, differing
 * only in the result code.
 */
package com.peldenia.android_apps.keeper.camera.ui

import com.peldenia.android_apps.keeper.common.showFragment
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.peldenia.android_apps.keeper.camera.R
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.camera.KeeperCameraUtil
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeMode

import java.io.File

class KeeperCameraActivity : BaseFragmentActivity(), KeeperCameraUtil.KeeperCameraInterface {

    override fun createActivityConfig(): ActivityConfig {
        return ActivityConfig(themeMode = ThemeMode.NIGHT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_layout, R.layout.center_pane_layout)
        // The fragment is chosen only on a fresh start; after recreation the fragment manager
        // restores whatever fragment was already shown.
        if (savedInstanceState == null) {
            startCameraFromRequest()
        }
    }

    override fun tag(): String = TAG

    override fun onUploadCameraFile(file: File) {
        handleCameraFile(file, true)
    }

    override fun onCancelCameraFile(file: File) {
        handleCameraFile(file, false)
    }

    private fun startCameraFromRequest() {
        // Without extras no fragment is shown and the activity stays on its empty pane.
        val extras = intent.extras ?: return

        // Both extras must be present, as createIntent sets them; casting a missing (null) extra
        // to these non-null types throws.
        val cameraMode = extras.getSerializable(EXTRA_CAMERA_MODE) as CameraMode
        val defaultCamera = extras.getSerializable(EXTRA_DEFAULT_CAMERA) as Camera

        // Any Camera other than REAR turns into false, so the fragment starts with the other
        // facing.
        val rearCamera = defaultCamera == Camera.REAR

        when (cameraMode) {
            CameraMode.IMAGE -> {
                val fragment = KeeperPictureCameraFragment.newInstance(rearCamera)
                this.showFragment(fragment, KeeperPictureCameraFragment.TAG)
            }
            CameraMode.VIDEO -> {
                val fragment = KeeperVideoCameraFragment.newInstance(rearCamera)
                this.showFragment(fragment, KeeperVideoCameraFragment.TAG)
            }
        }
    }

    /**
     * Cancel still returns the file in the result intent, so the caller receives it either way and
     * only the result code tells the two apart.
     */
    private fun handleCameraFile(file: File, upload: Boolean) {
        val intent = Intent().apply {
            putExtra(EXTRA_CAMERA_FILE, file)
        }
        if (upload) {
            setResult(RESULT_OK, intent)
        } else {
            setResult(RESULT_CANCELED, intent)
        }
        finish()
    }

    companion object {
        const val EXTRA_CAMERA_FILE = "camera_file" // return: java.io.File

        @JvmStatic
        @JvmOverloads
        fun createCaptureImageIntent(context: Context, defaultCamera: Camera = Camera.REAR): Intent {
            return createIntent(context, defaultCamera, CameraMode.IMAGE)
        }

        @JvmStatic
        @JvmOverloads
        fun createCaptureVideoIntent(context: Context, defaultCamera: Camera = Camera.REAR): Intent {
            return createIntent(context, defaultCamera, CameraMode.VIDEO)
        }

        private const val EXTRA_CAMERA_MODE = "camera_mode"
        private const val EXTRA_DEFAULT_CAMERA = "default_camera"
        private const val TAG = "KeeperCameraActivity"

        private fun createIntent(context: Context, defaultCamera: Camera, cameraMode: CameraMode): Intent {
            return Intent(context, KeeperCameraActivity::class.java).apply {
                putExtra(EXTRA_CAMERA_MODE, cameraMode)
                putExtra(EXTRA_DEFAULT_CAMERA, defaultCamera)
            }
        }
    }
}
