/*
 * Starts a camera capture or a document-picker flow for a profile picture from a FragmentActivity.
 * Before the external activity launches, the listener receives a temp JPEG file in the app's
 * external pictures directory. The permission launcher is registered at construction, so the
 * helper must exist before the activity starts, as the Activity Result API requires. takePhoto
 * goes through launchIntent, which builds a PermissionRequest and calls onTakePhotoClicked once
 * permission is granted. pickImage skips permissions and starts ACTION_OPEN_DOCUMENT directly. The
 * permissionRequest field holds the request in progress so the launcher's results reach it.
 */
package com.peldenia.android_apps.keeper.common.profile

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.util.PermissionRequest
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Helps abstract away the logic of setting up and handling taking/uploading new pictures.
 * Provides clients the files created during the process.
 *
 */
class ProfileImageChooserHelper(
    private val activity: FragmentActivity,
    private val listener: ProfileImageChooserDialog.ProfileImageChooserInterface?
) {
    /**
     * Replaced on each launchIntent call; results that arrive while it is null are dropped.
     */
    private var permissionRequest: PermissionRequest? = null

    private val launcher: ActivityResultLauncher<Array<String>> =
        activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            onPermissionsResult(results)
        }

    private fun onPermissionsResult(results: Map<String, Boolean>) {
        permissionRequest?.handlePermissionsResults(results)
    }

    fun pickImage() {
        val imageFile = createImageFileOrNull()
        val pickPhotoIntent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/*"
        }

        // The same no-camera toast is shown when no app handles the open-document intent and when
        // the temp file could not be created.
        if (pickPhotoIntent.resolveActivity(activity.packageManager) == null || imageFile == null) {
            DisplayUtils.makeSecureToast(activity, R.string.no_camera_found, Toast.LENGTH_LONG).show()
            return
        }

        // The listener gets the target file before the picker starts; the pick result comes back
        // under RESULT_PICK_PHOTO through the activity's onActivityResult.
        listener?.onCameraActionSelected(imageFile)
        activity.startActivityForResult(pickPhotoIntent, RESULT_PICK_PHOTO)
    }

    @Throws(IOException::class)
    fun createImageFile(): File {
        // The name prefix is JPEG_ plus a timestamp to the second and an underscore.
        // createTempFile appends a unique part and .jpg, so two calls in the same second still get
        // distinct files.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", UserLocale.getLocale()).format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        // If getExternalFilesDir returns null, createTempFile falls back to the system temp
        // directory.
        val storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

        return File.createTempFile(
            imageFileName,
            ".jpg",
            storageDir /* directory */
        )
    }

    /**
     * Wraps createImageFile, logging any IOException and returning null instead of throwing.
     */
    fun createImageFileOrNull(): File? {
        var file: File? = null
        try {
            file = createImageFile()
        } catch (ex: IOException) {
            Log.e(TAG, "Could not create image file", ex)
        }
        return file
    }

    fun launchIntent(intent: Intent?, file: File?, requestCode: Int, permissionId: Int, permissions: Array<String>) {
        if (intent == null || intent.resolveActivity(activity.packageManager) == null) {
            DisplayUtils.makeSecureToast(activity, R.string.no_camera_found, Toast.LENGTH_LONG).show()
            return
        }
        val testOutput = file
        // Without an output file the call returns silently with no toast, unlike the
        // missing-handler case above.
        if (testOutput == null) {
            return
        }

        permissionRequest = PermissionRequest(
            activity,
            launcher,
            permissions,
            object : PermissionRequest.Listener {
                override fun onShouldShowRationale() {
                    // The !! relies on permissionRequest being assigned before requestPermission
                    // triggers this listener.
                    permissionRequest!!.showStandardRationaleDialog(permissionId)
                }

                override fun onPermissionGranted(justGranted: Boolean) {
                    listener?.run {
                        // Only the two known request codes act. RESULT_TAKE_PHOTO hands off to the
                        // listener instead of starting the intent here, and any other code does
                        // nothing.
                        when (requestCode) {
                            RESULT_TAKE_PHOTO -> onTakePhotoClicked()
                            RESULT_PICK_PHOTO -> {
                                onCameraActionSelected(testOutput)
                                activity.startActivityForResult(intent, requestCode)
                            }
                        }
                    }
                }

                override fun onPermissionDenied(doNotAskAgain: Boolean) {
                    // Only a permanent denial shows the manual-enable dialog; an ordinary denial
                    // does nothing.
                    if (doNotAskAgain) {
                        permissionRequest!!.showStandardManuallyEnableDialog(permissionId)
                    }
                }
            })
        permissionRequest?.requestPermission()
    }

    fun takePhoto() {
        val imageFile = createImageFileOrNull()

        val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        val permissions = arrayOf(Manifest.permission.CAMERA)
        val permissionId = R.string.permissions_manually_turn_on_camera

        // For RESULT_TAKE_PHOTO the file is only checked for null before the request; it is not
        // passed to the listener.
        launchIntent(takePhotoIntent, imageFile, RESULT_TAKE_PHOTO, permissionId, permissions)
    }

    companion object {
        private val TAG: String = ProfileImageChooserHelper::class.java.simpleName
        /**
         * These codes tell the two flows apart in onPermissionGranted and in
         * startActivityForResult.
         */
        private const val RESULT_TAKE_PHOTO = 0
        private const val RESULT_PICK_PHOTO = 1
    }
}
