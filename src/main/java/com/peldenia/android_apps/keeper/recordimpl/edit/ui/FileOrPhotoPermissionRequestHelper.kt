/*
 * Runs a caller's action once the fragment holds one of five fixed permission sets: video, photo,
 * camera, camera plus microphone, or file storage. Each public method passes its request object
 * and two message resources to one private routine. That routine builds a listener, resets the
 * request and starts it. A grant posts the action to the main thread, a permanent denial opens a
 * dialog, and a rationale shows a snackbar.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import android.Manifest
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.peldenia.android_apps.keeper.common.util.ActivityResultPermissionRequest
import com.peldenia.android_apps.keeper.common.util.StoragePermissionHelper
import com.peldenia.android_apps.keeper.recordimpl.R

class FileOrPhotoPermissionRequestHelper(
    private val fragment: Fragment,
    storagePermissionHelper: StoragePermissionHelper = StoragePermissionHelper()
) {
    /**
     * The five requests are created with the helper, one per permission set, and each is reused on
     * every call to its matching public method.
     */
    private val videoPermissionRequest =
        ActivityResultPermissionRequest(fragment, storagePermissionHelper.getVideoPermission(true))
    private val mediaPermissionRequest =
        ActivityResultPermissionRequest(fragment, storagePermissionHelper.getPhotoPermission(true))
    private val cameraPermissionRequest =
        ActivityResultPermissionRequest(fragment, arrayOf(Manifest.permission.CAMERA))
    private val cameraAudioPermissionRequest =
        ActivityResultPermissionRequest(
            fragment,
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        )
    private val storagePermissionRequest =
        ActivityResultPermissionRequest(fragment, storagePermissionHelper.getFilePermission(true))

    /**
     * Created on first use, which is the first grant, and bound to the main looper so posted
     * actions run on the UI thread.
     */
    private val mainHandler: Handler by lazy {
        createMainHandler()
    }

    private fun createMainHandler(): Handler {
        return Handler(Looper.getMainLooper())
    }

    private fun requestPermission(
        request: ActivityResultPermissionRequest,
        runnable: Runnable,
        deniedText: Int,
        deniedAndDontAskAgainText: Int
    ) {
        // A fresh listener is made per call, so it carries this call's runnable and texts rather
        // than those of an earlier request on the same object.
        val listener = object : ActivityResultPermissionRequest.PermissionListener {
            override fun onPermissionGranted(justGranted: Boolean) {
                // Posting runs the action after this callback returns, not inside it.
                mainHandler.post(runnable)
            }

            override fun onPermissionDenied(doNotAskAgain: Boolean) {
                // A plain denial shows nothing here; only a permanent denial opens the dialog that
                // asks the user to turn the permission on by hand.
                if (doNotAskAgain) {
                    request.showPermissionDialog(deniedAndDontAskAgainText)
                }
            }

            override fun onShowRationale() {
                request.showSnackbar(fragment.view, deniedText)
            }

        }
        // Reset comes before every request, so repeated calls on a shared request object start
        // from a cleared result state.
        request.resetResultReceived()
        request.requestPermission(listener)
    }

    fun requestStorageAccess(runnable: Runnable) {
        requestPermission(
            storagePermissionRequest,
            runnable,
            R.string.permissions_read_ext,
            R.string.permissions_manually_turn_on_add_file
        )
    }

    fun requestVideoAccess(runnable: Runnable) {
        requestPermission(
            videoPermissionRequest,
            runnable,
            R.string.permissions_read_ext,
            R.string.permissions_manually_turn_on_add_file
        )
    }

    /**
     * Both camera methods use the camera text for permanent denial, while all five methods share
     * the same rationale text.
     */
    fun requestCameraAccess(runnable: Runnable) {
        requestPermission(
            cameraPermissionRequest,
            runnable,
            R.string.permissions_read_ext,
            R.string.permissions_manually_turn_on_camera
        )
    }

    fun requestCameraAudioAccess(runnable: Runnable) {
        requestPermission(
            cameraAudioPermissionRequest,
            runnable,
            R.string.permissions_read_ext,
            R.string.permissions_manually_turn_on_camera
        )
    }

    fun requestPhotoAccess(runnable: Runnable) {
        requestPermission(
            mediaPermissionRequest,
            runnable,
            R.string.permissions_read_ext,
            R.string.permissions_manually_turn_on_add_file
        )
    }
}
