/*
 * Stateless camera helpers, all reached through the companion object. They name and create capture
 * files under a private subdirectory, build a preview transform matrix for quarter-turn rotations,
 * pick sensor and texture sizes from a camera's supported list, and start a handler-backed
 * background thread. The class also holds two lookup tables from rotation constants to degrees. It
 * declares the callback interfaces camera screens implement for upload or cancel, errors and
 * preview readiness, and camera switching.
 */
package com.peldenia.android_apps.keeper.common.camera

import android.graphics.Matrix
import android.graphics.RectF
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import android.util.SparseIntArray
import android.view.Surface
import com.peldenia.android_apps.keeper.common.camera.data.CameraError
import com.peldenia.android_apps.keeper.utils.UserLocale
import java.io.File
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date

class KeeperCameraUtil {

    companion object {
        private const val INTERNAL_CAMERA_FILES_DIRECTORY = "cameraFiles"
        private const val PICTURE_SUFFIX = ".jpg"
        private const val VIDEO_SUFFIX = ".mp4"
        val ACQUIRE_CAMERA_TIME_WAIT = 2500L

        /**
         * These values are passed as setupFile's fileType and become the file name prefix.
         * PICTURE_FILE selects the .jpg suffix; any other value, VIDEO_FILE included, gets .mp4.
         */
        val VIDEO_FILE = "MP4"
        val PICTURE_FILE = "JPEG"
        /**
         * Both tables are keyed by Surface rotation constants. Each INVERSE_ORIENTATIONS value is
         * the DEFAULT_ORIENTATIONS value plus 180, modulo 360. For example, ROTATION_0 maps to 90
         * and 270.
         */
        val DEFAULT_ORIENTATIONS = SparseIntArray()
        val INVERSE_ORIENTATIONS = SparseIntArray()
        init {
            DEFAULT_ORIENTATIONS.append(Surface.ROTATION_0, 90)
            DEFAULT_ORIENTATIONS.append(Surface.ROTATION_90, 0)
            DEFAULT_ORIENTATIONS.append(Surface.ROTATION_180, 270)
            DEFAULT_ORIENTATIONS.append(Surface.ROTATION_270, 180)
            INVERSE_ORIENTATIONS.append(Surface.ROTATION_0, 270)
            INVERSE_ORIENTATIONS.append(Surface.ROTATION_90, 180)
            INVERSE_ORIENTATIONS.append(Surface.ROTATION_180, 90)
            INVERSE_ORIENTATIONS.append(Surface.ROTATION_270, 0)
        }

        fun setupFile(filesDir: File, fileType: String): File {
            // The prefix is the type, an underscore, then local time to the second in the
            // yyyyMMdd_HHmmss pattern.
            val fileName = fileType + '_' + SimpleDateFormat("yyyyMMdd_HHmmss", UserLocale.INSTANCE.locale).format(Date())
            val filesDirPath = File(filesDir, INTERNAL_CAMERA_FILES_DIRECTORY)
            if (!filesDirPath.exists()) {
                filesDirPath.mkdir()
            }
            // createTempFile puts a random string between the prefix and suffix and creates the
            // empty file. Two captures in the same second therefore still get distinct files.
            val file = File.createTempFile(fileName, if (fileType == PICTURE_FILE) PICTURE_SUFFIX else VIDEO_SUFFIX, filesDirPath)
            return file
        }

        fun configureTransform(
            rotation: Int,
            viewWidth: Int,
            viewHeight: Int,
            previewSize: Size?,
        ): Matrix? {
            // The result is null when previewSize is null. For ROTATION_0 and ROTATION_180 it is
            // an identity matrix; only the two landscape rotations get a transform.
            var dynamicMatrix: Matrix? = null
            if (previewSize != null) {
                dynamicMatrix = Matrix()
                val viewRect = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
                // Height and width are swapped relative to previewSize, and the rectangle is then
                // centred on the view before the view is mapped onto it.
                val bufferRect =
                    RectF(0f, 0f, previewSize.height.toFloat(), previewSize.width.toFloat())
                val centerX = viewRect.centerX()
                val centerY = viewRect.centerY()
                if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
                    bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY())
                    dynamicMatrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
                    // The larger ratio makes the preview cover the whole view. For example, a
                    // 1920x1080 view with a 1280x720 preview gives max(1080/720, 1920/1280) = 1.5.
                    val scale = (viewHeight.toFloat() / previewSize.height).coerceAtLeast(viewWidth.toFloat() / previewSize.width)
                    dynamicMatrix.postScale(scale, scale, centerX, centerY)
                    // ROTATION_90 is 1 and ROTATION_270 is 3, so this turns -90 or +90 degrees
                    // about the view centre.
                    dynamicMatrix.postRotate(
                        (90 * (rotation - 2)).toFloat(),
                        centerX,
                        centerY
                    )
                }
            }
            return dynamicMatrix
        }

        fun chooseSensorSize(choices: Array<Size>, sWidth: Int, sHeight: Int): Size {
            // The target is the longer requested side, capped at 1920. For example, 1080x2400
            // gives 1920.
            val desiredSize = sWidth.coerceAtLeast(sHeight).coerceAtMost(1920)
            val bigEnough = ArrayList<Size>()
            for (option in choices) {
                // This keeps exact 4:3 sizes, using integer math, whose longer side fits the
                // target. With target 1920, 1440x1080 passes, but 2048x1536 and 1920x1080 fail.
                if (option.width == option.height * 4 / 3 && desiredSize >= option.width.coerceAtLeast(option.height)) {
                    bigEnough.add(option)
                }
            }

            val biggestBigEnough = bigEnough.maxWithOrNull(CompareSizesByArea())
            // If nothing qualifies, the last supported size is used. An empty choices array throws
            // here.
            val largest = biggestBigEnough ?: choices[choices.size - 1]
            return largest
        }

        /**
         * Given `choices` of `Size`s supported by a camera, chooses the smallest one whose
         * width and height are at least as large as the respective requested values, and whose aspect
         * ratio matches with the specified value.
         *
         * @param choices     The list of sizes that the camera supports for the intended output class
         * @param width       The minimum desired width
         * @param height      The minimum desired height
         * @param aspectRatio The aspect ratio
         * @return The optimal `Size`, or the first choice if none were big enough
         */
        fun chooseOptimalTextureSize(choices: Array<Size>, width: Int, height: Int, aspectRatio: Size): Size {
            val w = aspectRatio.width
            val h = aspectRatio.height


            val bigEnough = ArrayList<Size>()
            for (option in choices) {
                // The aspect test uses integer division. With a 16x9 ratio, 1920x1080 passes
                // because 1920*9/16 = 1080.
                if (option.height == option.width * h / w &&
                    option.width >= width && option.height >= height
                ) {
                    bigEnough.add(option)
                }
            }

            val chosenSize: Size

            if (bigEnough.size > 0) {
                chosenSize = Collections.min(bigEnough, CompareSizesByArea())
            } else {
                chosenSize = choices[0]
            }
            return chosenSize
        }

        /**
         * Starts a background thread and its [Handler].
         */
        fun startBackgroundThread(): Handler {
            // Each call starts a separate thread named CameraBackground. Only the Handler is
            // returned, so the thread is stopped through handler.looper.
            val handlerThread = HandlerThread("CameraBackground")
            handlerThread.start()

            val handler = Handler(handlerThread.looper)
            return handler
        }
    }

    interface KeeperCameraInterface {
        fun onUploadCameraFile(localFile: File)
        fun onCancelCameraFile(localFile: File)
    }

    interface CameraActionCallback {
        fun onCameraError(error: CameraError)
        fun onFileReadyForPreview(localFile: File, size: Size)
    }

    interface CameraGestureCallback {
        fun onChangeCamera()
    }

}
