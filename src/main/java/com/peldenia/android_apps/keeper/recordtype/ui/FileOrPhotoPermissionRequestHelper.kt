/*
 * Gates camera, photo, video and file actions behind runtime permissions for one fragment. Each
 * public check method picks one of five prebuilt permission requests and two message strings, then
 * calls requestPermission. That method attaches a fresh listener: a grant posts the caller's
 * Runnable to the main thread, a denial marked do-not-ask-again shows a dialog asking the user to
 * enable the permission by hand, and a rationale callback shows a snackbar. All five request
 * objects are created when the helper is constructed, and each one is reused across calls.
 */
package com.peldenia.android_apps.keeper.recordtype.ui

import android.Manifest
import android.os.Handler
import android.os.Looper

import androidx.fragment.app.Fragment

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.util.StoragePermissionHelper
import com.peldenia.android_apps.keeper.permission.ActivityResultPermissionRequest

class FileOrPhotoPermissionRequestHelper(
    private val fragment: Fragment,
    storagePermissionHelper: StoragePermissionHelper = StoragePermissionHelper()
) {
    private val photoFileRequest = ActivityResultPermissionRequest(
        fragment = fragment,
        permissions = storagePermissionHelper.getPhotoPermission(true)
    )
    private val videoFileRequest = ActivityResultPermissionRequest(
        fragment = fragment,
        permissions = storagePermissionHelper.getVideoPermission(true)
    )
    private val takePhotoRequest = ActivityResultPermissionRequest(
        fragment = fragment,
        permissions = arrayOf(Manifest.permission.CAMERA)
    )
    /**
     * Video capture asks for camera and audio recording together in a single request, unlike photo
     * capture, which asks only for the camera.
     */
    private val takeVideoRequest = ActivityResultPermissionRequest(
        fragment = fragment,
        permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    )
    private val externalStorageRequest = ActivityResultPermissionRequest(
        fragment = fragment,
        permissions = storagePermissionHelper.getFilePermission(true)
    )

    /**
     * Created on first use, which is the first grant. Posting through it runs the Runnable on the
     * main thread after the current callback returns.
     */
    private val mainLooperHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Every check uses the same rationale text. The camera checks use the camera manual-enable
     * text, and the file and gallery checks use the add-file text.
     */
    fun checkForTakePhotoPermission(runnable: Runnable) {
        requestPermission(
            request = takePhotoRequest,
            runnable = runnable,
            rational = R.string.permissions_read_ext,
            doNotAsk = R.string.permissions_manually_turn_on_camera,
        )
    }

    fun checkForTakeVideoPermission(runnable: Runnable) {
        requestPermission(
            request = takeVideoRequest,
            runnable = runnable,
            rational = R.string.permissions_read_ext,
            doNotAsk = R.string.permissions_manually_turn_on_camera,
        )
    }

    fun checkForPhotoPermission(runnable: Runnable) {
        requestPermission(
            request = photoFileRequest,
            runnable = runnable,
            rational = R.string.permissions_read_ext,
            doNotAsk = R.string.permissions_manually_turn_on_add_file,
        )
    }

    fun checkForVideoPermission(runnable: Runnable) {
        requestPermission(
            request = videoFileRequest,
            runnable = runnable,
            rational = R.string.permissions_read_ext,
            doNotAsk = R.string.permissions_manually_turn_on_add_file,
        )
    }

    fun checkForFilePermission(runnable: Runnable) {
        requestPermission(
            request = externalStorageRequest,
            runnable = runnable,
            rational = R.string.permissions_read_ext,
            doNotAsk = R.string.permissions_manually_turn_on_add_file,
        )
    }

    /**
     * Builds a new listener on each call that captures this call's Runnable and message ids, so
     * earlier calls on the same request do not leak into it. The rationale snackbar is anchored on
     * fragment.view, which is null until the fragment has created its view.
     */
    private fun requestPermission(
        request: ActivityResultPermissionRequest,
        runnable: Runnable,
        rational: Int,
        doNotAsk: Int,
    ) {
        val listener = object : ActivityResultPermissionRequest.PermissionListener {
            override fun onPermissionGranted(justGranted: Boolean) {
                // justGranted is ignored, so the action runs the same way whether the permission
                // was granted just now or was already held.
                mainLooperHandler.post(runnable)
            }

            override fun onPermissionDenied(doNotAskAgain: Boolean) {
                // A plain denial without do-not-ask-again shows nothing, and the Runnable is
                // dropped.
                if (doNotAskAgain) {
                    request.showStandardManuallyEnableDialog(doNotAsk)
                }
            }

            override fun onShouldShowRationale() {
                request.showStandardRationaleSnackbar(fragment.view, rational)
            }
        }
        request.apply {
            // Resets the shared request object before each new request, because the same object
            // serves every repeated call to its check method.
            reset()
            requestPermission(listener)
        }
    }
}
