/*
 * Drives the profile-picture flow. A camera capture (request code 0) or a gallery pick (request
 * code 1) comes back through onActivityResult and is cropped to a square by uCrop via startCrop.
 * The cropped result is then written as a JPEG and handed to the uploader. Gallery picks are first
 * copied into the app cache on a worker thread by copyToCache. The host activity must forward its
 * results here with the current destination Uri, and it receives a captured file's Uri back
 * through the supplied callback.
 */
package com.peldenia.android_apps.keeper.account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.peldenia.android_apps.keeper.camera.CameraLensPosition
import com.peldenia.android_apps.keeper.camera.KeeperCameraActivity
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.profile.FileResizeUtil
import com.peldenia.android_apps.keeper.common.profile.ProfilePicUploader
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.yalantis.ucrop.UCrop
import io.reactivex.Observable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class ProfileUpdaterHelper(
    private val activity: FragmentActivity,
    private val uploader: ProfilePicUploader?
) {

    fun onActivityResult(
        destinationUri: Uri?,
        onProfileDestinationUriSet: (Uri) -> Unit,
        fullProfile: FullProfile,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // This local copy can be replaced by a camera result, but the crop still targets the
        // original destinationUri, so no crop starts when that is null.
        var destination = destinationUri

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                UCrop.REQUEST_CROP -> {
                    if (data != null) {
                        val resultUri = UCrop.getOutput(data)
                        // When there is no uploader, nothing is sent; otherwise the crop output
                        // becomes a JPEG file and is uploaded together with the given profile.
                        uploader?.upload(
                            FileResizeUtil.writeJpegFile(activity, resultUri),
                            Observable.just(fullProfile)
                        )
                    }
                }

                // camera capture
                0 -> {
                    if (data != null && data.extras != null) {
                        val file = data.extras
                            ?.getSerializable("camera_file") as File
                        // The captured file becomes the crop source and is reported to the caller
                        // so it can be kept for later results.
                        destination = Uri.fromFile(file)
                        onProfileDestinationUriSet(destination)
                    }

                    if (destination != null) {
                        startCrop(destination, destinationUri)
                    }
                }

                // gallery pick
                1 -> {
                    // Uses the picked content Uri, falling back to the stored destination when the
                    // result carries none.
                    val gallerySource = data?.data?.takeIf { data != null } ?: destination
                    // Copying runs off the main thread because it does file I/O, so the error
                    // toast has to be posted back to the UI thread.
                    Thread {
                        val source = gallerySource?.let { copyToCache(it) }
                        if (source != null) {
                            startCrop(source, destinationUri)
                        } else {
                            activity.runOnUiThread {
                                DisplayUtils.makeSecureToast(
                                    activity,
                                    R.string.Error,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }.start()
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR && data != null) {
            val error = UCrop.getError(data)
            // Falls back to the generic error string when uCrop gives no error or only a blank
            // message.
            val message = error
                ?.message
                ?.takeIf { it.isNotBlank() }
                ?: activity.getString(R.string.Error)
            DisplayUtils.makeSecureToast(activity, message, Toast.LENGTH_LONG).show()
        } else if (resultCode == Activity.RESULT_CANCELED && destinationUri != null) {
            // On cancel, the file at the destination path is deleted.
            val path = destinationUri.path
            if (path != null) {
                File(path).delete()
            }
        }
    }

    fun openCamera() {
        val cameraIntent = KeeperCameraActivity.createCaptureImageIntent(
            activity,
            CameraLensPosition.FRONT
        )
        // Request code 0 matches the camera branch of onActivityResult.
        activity.startActivityForResult(cameraIntent, 0)
    }

    /**
     * Returns null when the Uri has no path or when copying throws IOException. Every call writes
     * to the same cache file, so each copy overwrites the one before.
     */
    fun copyToCache(sourceUri: Uri): Uri? {
        if (sourceUri.path == null) {
            return null
        }

        return try {
            val temp = File(activity.cacheDir, "profilePic")
            copyUriToFile(sourceUri, temp)
            Uri.fromFile(temp)
        } catch (e: IOException) {
            null
        }
    }

    @Throws(IOException::class)
    fun copyUriToFile(src: Uri, dst: File) {
        val contentResolver = activity.contentResolver
        val parcelFileDescriptor = contentResolver.openFileDescriptor(src, "r", null)
        parcelFileDescriptor?.use { pfd ->
            FileInputStream(pfd.fileDescriptor).use { inputStream ->
                FileOutputStream(dst).use { outputStream ->
                    val buffer = ByteArray(1024)
                    var nread: Int
                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream;
                    // for example, 2500 bytes are written as 1024, 1024 and 452.
                    while (inputStream.read(buffer).also { nread = it } > 0) {
                        outputStream.write(buffer, 0, nread)
                    }
                }
            }
        }
    }

    /**
     * Does nothing when destinationUri is null. A 16:16 ratio is square, the output is capped at
     * 100 by 100 pixels, and the result comes back to the activity with UCrop.REQUEST_CROP.
     */
    fun startCrop(uri: Uri, destinationUri: Uri?) {
        if (destinationUri != null) {
            UCrop.of(uri, destinationUri)
                .withAspectRatio(16f, 16f)
                .withMaxResultSize(100, 100)
                .withOptions(cropOptions())
                .start(activity)
        }
    }

    fun cropOptions() =
        UCrop.Options().apply {
            setToolbarColor(ContextCompat.getColor(activity, R.color.black))
            setToolbarWidgetColor(ContextCompat.getColor(activity, R.color.white))
            setActiveControlsWidgetColor(ContextCompat.getColor(activity, R.color.keeper_blue))
            setStatusBarColor(ContextCompat.getColor(activity, R.color.black))
        }

    companion object
}
