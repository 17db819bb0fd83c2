/*
 * Asks for camera access, or camera plus microphone access, and runs a caller-supplied action once
 * access is granted. Both permission requests are created when the helper is constructed with its
 * fragment. Both public methods pass through one private routine, which builds a listener and then
 * starts the request. The listener shows a snackbar on the fragment's view when a rationale is
 * due. It shows a dialog only after a permanent denial, and on a grant it runs the action.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import android.Manifest

import androidx.fragment.app.Fragment

import com.peldenia.android_apps.keeper.common.util.ActivityResultPermissionRequest
import com.peldenia.android_apps.keeper.recordimpl.R

class CameraPermissionRequestHelper(private val fragment: Fragment) {

    private val cameraPermissionRequest = ActivityResultPermissionRequest(fragment, arrayOf(Manifest.permission.CAMERA))

    private val cameraAudioPermissionRequest =
        ActivityResultPermissionRequest(fragment, arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO))

    fun requestCameraPermission(runnable: Runnable) {
        requestPermission(
            cameraPermissionRequest,
            runnable,
            R.string.permissions_read_ext,
            R.string.permissions_manually_turn_on_camera
        )
    }

    fun requestCameraAndAudioPermission(runnable: Runnable) {
        requestPermission(
            cameraAudioPermissionRequest,
            runnable,
            R.string.permissions_read_ext,
            R.string.permissions_manually_turn_on_camera
        )
    }

    private fun requestPermission(
        request: ActivityResultPermissionRequest,
        cameraPermissionDelegate: Runnable,
        rationalePrompt: Int,
        neverAskAgainPrompt: Int
    ) {
        val permissionListener = object : ActivityResultPermissionRequest.PermissionListener {
            override fun onShowRationale() {
                // fragment.view is null before onCreateView and after onDestroyView, and it is
                // passed on unchecked.
                val rootView = fragment.view
                request.showSnackbar(rootView, rationalePrompt)
            }

            override fun onPermissionDenied(neverAskAgain: Boolean) {
                // An ordinary denial does nothing, so the action silently does not run.
                if (neverAskAgain) {
                    request.showPermissionDialog(neverAskAgainPrompt)
                }
            }

            override fun onPermissionGranted(isUserAction: Boolean) {
                // isUserAction is ignored, so the action runs whether or not the user just
                // answered a prompt.
                cameraPermissionDelegate.run()
            }
        }

        // The same request instance is reused on every call, so any earlier result is cleared
        // before asking again.
        request.resetResultReceived()
        request.requestPermission(permissionListener)
    }
}
