/*
 * Builds small PNG thumbnails for image and video files and writes them into a subfolder of the
 * app cache directory, returning a file URI for the result. makeThumbnail makes sure the folder
 * exists and then hands off to createThumbImageForFile, which chooses a path from the given type
 * string. Images are decoded at reduced size and cropped to 48 by 48. They are then turned by
 * their Exif orientation, read from a temporary copy that is deleted afterwards. Videos get a
 * platform-made thumbnail.
 */
package com.peldenia.android_apps.keeper.common.files

import com.peldenia.android_apps.keeper.utils.FileUtils
import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.MediaStore
import android.util.Size
import androidx.exifinterface.media.ExifInterface
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.peldenia.android_apps.keeper.utils.IOUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import javax.inject.Inject
import javax.inject.Named

class ThumbnailCreator @Inject constructor(
    private val application: Application,
    @Named("DefaultThumbnailTempDir")
    val thumbnailDir: String
) {

    /**
     * Returns null when the type is neither image nor video, when the source cannot be opened or
     * decoded, or when writing fails. An existing thumbnail with the same name is overwritten.
     */
    fun makeThumbnail(fileName: String, uri: Uri, type: String): Uri? {
        val dir = File(application.cacheDir, thumbnailDir)
        if (!dir.exists()) {
            dir.mkdir()
        }

        return createThumbImageForFile(fileName, dir, uri, type)
    }

    private fun createThumbImageForFile(fileName: String, thumbNailDir: File, fileUri: Uri, fileType: String): Uri? {
        var retValue: Uri? = null
        var thumbCoreBitmap: Bitmap? = null
        if (RecordFileUtils.isImageType(fileType)) {
            var isStream: InputStream? = null
            var recordTempFile: Uri? = null
            try {
                var bitmap: Bitmap? = null
                val options = BitmapFactory.Options().apply {
                    inTempStorage = ByteArray(24 * 1024)
                }

                // Decoding at half width and height cuts memory use: a 4000 by 3000 photo decodes
                // at 2000 by 1500 before being cut down to 48 by 48.
                options.inSampleSize = 2

                // Content URIs go through the content resolver, and any other URI with a path is
                // opened as a plain file. A URI with neither yields no stream, so no thumbnail is
                // made.
                isStream = when {
                    "content" == fileUri.scheme -> application.contentResolver.openInputStream(fileUri)
                    fileUri.path != null -> FileInputStream(File(fileUri.path))
                    else -> null
                }

                if (isStream != null) {
                    bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeStream(isStream, null, options), 48, 48)

                    // The orientation is read from a temporary copy of the image when one could be made
                    recordTempFile = copyImage(fileUri, "tempCopy")
                    // If no copy could be made, the Exif data is read from the source path itself.
                    val path = recordTempFile?.path ?: fileUri.path
                    thumbCoreBitmap = rotateBitmap(path!!, bitmap)
                }
            } catch (fe: FileNotFoundException) {
                // A missing source ends the call with null, but the finally block still deletes
                // the copy and closes the stream.
                return null
            } finally {
                deleteIfFileExists(recordTempFile)
                IOUtils.close(isStream)
            }
        } else if (RecordFileUtils.isVideoType(fileType)) {
            // Video thumbnails need a file-system path, so the resolved path is tried first and
            // the raw URI path second.
            var path: String? = FileUtils.getPath(application, fileUri)
            if (path == null) {
                path = fileUri.path
            }

            if (path == null) {
                return null
            }

            try {
                // Android 10 and later take a File and a 96 by 96 size, while older releases use
                // the path-based call with the micro thumbnail kind.
                thumbCoreBitmap = if (CoreUtils.hasAndroid10()) ThumbnailUtils.createVideoThumbnail(File(path), MicroSize, null)
                else ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MICRO_KIND)
            } catch (e: IOException) {
                thumbCoreBitmap = null
            }
        }

        if (thumbCoreBitmap != null) {
            var out: FileOutputStream? = null
            try {
                val file = File(thumbNailDir, fileName)
                out = FileOutputStream(file)
                // The URI is returned only when compression reports success; otherwise retValue
                // stays null.
                if (thumbCoreBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    retValue = Uri.parse(file.toURI().toString())
                }
            } catch (e: FileNotFoundException) {
            } finally {
                IOUtils.close(out)
            }
        }

        return retValue
    }

    /**
     * Removes the temporary Exif copy, and does nothing for a null URI or one without a path.
     */
    private fun deleteIfFileExists(fileUri: Uri?) {
        if (fileUri == null) {
            return
        }

        val path = fileUri.path ?: return

        val tempFile = File(path)
        if (tempFile.exists()) {
            tempFile.delete()
        }
    }

    /**
     * Returns the input unchanged for normal or undefined orientation, and returns null when the
     * Exif data cannot be read or the new bitmap runs out of memory. Otherwise it returns a
     * transformed copy and recycles the input. Flips are built as a rotation followed by a
     * horizontal mirror; for example, transpose is a 90 degree turn and then a mirror.
     */
    private fun rotateBitmap(filename: String, bitmap: Bitmap?): Bitmap? {
        val exif = try {
            ExifInterface(filename)
        } catch (e: IOException) {
            return null
        }

        var rotatedBitmap: Bitmap? = null

        val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
        val matrix = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90f)
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                matrix.setRotate(180f)
                matrix.postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                matrix.setRotate(90f)
                matrix.postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                matrix.setRotate(-90f)
                matrix.postScale(-1f, 1f)
            }
            else -> return bitmap
        }

        bitmap?.let {
            try {
                rotatedBitmap = Bitmap.createBitmap(it, 0, 0, it.width, it.height, matrix, true)
                it.recycle()
            } catch (e: OutOfMemoryError) {
            }

        }

        return rotatedBitmap
    }

    /**
     * Copies the source into the cache directory under the given name and returns a file URI to
     * the copy. Returns null when the URI has no path or copying throws.
     */
    private fun copyImage(fileUri: Uri, filename: String): Uri? {
        var retVal: Uri? = null
        try {
            if (fileUri.path != null) {
                val recordCopy = File(application.cacheDir, filename)
                copyFile(fileUri, recordCopy)
                retVal = Uri.fromFile(recordCopy)
            }
        } catch (e: IOException) {
        }

        return retVal
    }

    @Throws(IOException::class)
    private fun copyFile(src: Uri, dst: File) {
        val resolver = application.contentResolver
        val fdesc = resolver.openFileDescriptor(src, "r", null)
        fdesc?.use { pfd ->
            FileInputStream(pfd.fileDescriptor).use { inStream ->
                FileOutputStream(dst).use { outStream ->
                    IOUtils.copy(inStream, outStream)
                }
            }
        }
    }

    companion object {
        private const val TAG = "ThumbnailCreator"
        private val MicroSize = Size(96, 96)
    }

}
