/*
 * Runs a night-themed camera flow. Callers build an intent with the companion helpers, and on
 * first creation onCreate reads the medium and lens from its extras and shows either the picture
 * or the video capture fragment. onUploadCameraFile and onCancelCameraFile both return the File
 * under EXTRA_CAMERA_FILE and finish, differing only in result code. onError instead shows a
 * dialog that finishes the activity when dismissed, without setting a result.
 */
package com.peldenia.android_apps.keeper.camera

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import com.peldenia.android_apps.keeper.camera.picture.PictureCaptureFragment
import com.peldenia.android_apps.keeper.camera.video.VideoCaptureFragment
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.showFragment
import com.peldenia.android_apps.keeper.dialogs.DialogTypes
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeMode
import com.google.android.material.appbar.AppBarLayout
import java.io.File

/**
 * Hosts the picture or video capture fragment and returns the captured file as the activity result.
 */
class KeeperCameraActivity : BaseFragmentActivity(), KeeperCameraInterface {

    companion object {
        private val TAG = KeeperCameraActivity::class.java.simpleName
        /**
         * These extra keys are private, so requests must be built through the helpers below.
         */
        private const val EXTRA_CAMERA_MODE = "camera_mode"
        private const val EXTRA_DEFAULT_CAMERA = "default_camera"

        /**
         * Public key for the File in the result intent; File is Serializable, so the caller reads
         * it back as a serializable extra.
         */
        const val EXTRA_CAMERA_FILE = "camera_file"

        /**
         * JvmStatic lets Java callers invoke the helper on the class; the lens defaults to the
         * rear camera.
         */
        @JvmStatic
        fun createCaptureImageIntent(
            context: Context,
            defaultCamera: CameraLensPosition = CameraLensPosition.REAR
        ): Intent {
            return buildCaptureIntent(context, defaultCamera, CameraMedium.IMAGE)
        }

        /**
         * Video capture always starts on the rear lens.
         */
        @JvmStatic
        fun createCaptureVideoIntent(context: Context): Intent {
            return buildCaptureIntent(context, CameraLensPosition.REAR, CameraMedium.VIDEO)
        }

        /**
         * Both enum values are stored as Serializable extras; startCameraFromRequest needs both
         * and throws if either is missing.
         */
        fun buildCaptureIntent(
            context: Context,
            defaultCamera: CameraLensPosition,
            cameraMode: CameraMedium
        ): Intent {
            val intent = Intent(context, KeeperCameraActivity::class.java)
            intent.putExtra(EXTRA_CAMERA_MODE, cameraMode)
            intent.putExtra(EXTRA_DEFAULT_CAMERA, defaultCamera)
            return intent
        }

        /**
         * Finishing here means an error never leaves the activity behind its dialog; no result is
         * set, so the caller receives the default canceled result.
         */
        private fun finishOnDialogDismiss(activity: KeeperCameraActivity, di: DialogInterface) {
            activity.finish()
        }
    }

    override fun createActivityConfig(): ActivityConfig {
        return ActivityConfig(themeMode = ThemeMode.NIGHT)
    }

    override fun tag(): String = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_layout, R.layout.center_pane_layout)

        // Hide the app bar in landscape.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById<AppBarLayout>(R.id.appBarLayout).visibility = View.GONE
        }

        // Only on first creation: after a configuration change such as rotation the fragment
        // manager restores the shown fragment, so adding it again would stack a second one.
        if (savedInstanceState == null) {
            startCameraFromRequest()
        }
    }

    override fun onError(error: KeeperCameraError) {
        // The error's resource id names an integer resource, whose value is shown in the dialog as
        // an error code rather than as a message.
        showErrorDialog(resources.getInteger(error.errorResId).toString())
    }

    override fun onUploadCameraFile(file: File) {
        returnSerializedFileResultAndFinish(file, true)
    }

    /**
     * Not part of the interface; it follows the same path as upload but with RESULT_CANCELED, so
     * the file is still handed back.
     */
    fun onCancelCameraFile(file: File) {
        returnSerializedFileResultAndFinish(file, false)
    }

    private fun startCameraFromRequest() {
        // Without extras no fragment is shown and the activity stays open with an empty container.
        val bundle = intent.extras ?: return
        // Android 13 and later use the typed getSerializable, while older versions use the untyped
        // one with a safe cast; in both, a missing or wrongly typed extra becomes null and the !!
        // throws.
        val cameraMode = (if(CoreUtils.hasAndroid13()) {
            bundle.getSerializable(EXTRA_CAMERA_MODE, CameraMedium::class.java)
        } else {
            bundle.getSerializable(EXTRA_CAMERA_MODE) as? CameraMedium
        })!!

        val defaultCamera = (if(CoreUtils.hasAndroid13()) {
            bundle.getSerializable(EXTRA_DEFAULT_CAMERA, CameraLensPosition::class.java)
        } else {
            bundle.getSerializable(EXTRA_DEFAULT_CAMERA) as? CameraLensPosition
        })!!
        when (cameraMode) {
            CameraMedium.IMAGE -> showFragment(PictureCaptureFragment.newInstance(defaultCamera), PictureCaptureFragment.getTag())
            CameraMedium.VIDEO -> showFragment(VideoCaptureFragment.newInstance(defaultCamera), VideoCaptureFragment.tag)
        }
    }

    private fun returnSerializedFileResultAndFinish(file: File, shouldUpload: Boolean) {
        // The file is attached whichever code is set, so the caller can act on it even when
        // canceled.
        val resultCode = if (shouldUpload) Activity.RESULT_OK else Activity.RESULT_CANCELED
        val result = Intent()
        result.putExtra(EXTRA_CAMERA_FILE, file)
        setResult(resultCode, result)
        finish()
    }

    private fun showErrorDialog(value: String) {
        // The numeric code replaces the "XXX" placeholder, e.g. code 42 turns "error XXX" into
        // "error 42".
        val errorString = getString(R.string.restart_with_error_code).replace("XXX", value)
        val dialog = KeeperDialogFragment.Builder(DialogTypes.Error, this)
            .message(errorString)
            .onDismissListener { di -> finishOnDialogDismiss(this, di) }
            .build()
        // The dismiss listener set above closes the activity once the user dismisses this dialog.
        dialog.show(supportFragmentManager, KeeperDialogFragment.TAG)
    }
}
