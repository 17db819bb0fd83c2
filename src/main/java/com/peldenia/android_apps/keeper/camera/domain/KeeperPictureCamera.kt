package com.peldenia.android_apps.keeper.camera.domain

import android.app.Activity
import android.graphics.ImageFormat
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.StreamConfigurationMap
import android.media.ImageReader
import android.util.Size
import com.peldenia.android_apps.keeper.camera.ui.CameraTextureView
import com.peldenia.android_apps.keeper.common.camera.KeeperCameraUtil
import com.peldenia.android_apps.keeper.common.camera.data.CameraError
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Takes a JPEG picture into [file] and hands it to [callback] for preview.
 */
class KeeperPictureCamera(
    activity: Activity,
    textureView: CameraTextureView,
    orientation: Int,
    file: File,
    rearFacing: Boolean,
    callback: KeeperCameraUtil.CameraActionCallback
) : KeeperCamera(activity, textureView, orientation, file, rearFacing, callback) {

    private var imageReader: ImageReader? = null

    override fun outputSizes(map: StreamConfigurationMap): Array<Size> = map.getOutputSizes(ImageFormat.JPEG)

    override fun onOutputSizeChosen(size: Size) {
        imageReader?.close()
        imageReader = ImageReader.newInstance(size.width, size.height, ImageFormat.JPEG, 2).apply {
            setOnImageAvailableListener({ reader -> saveImage(reader) }, handler)
        }
    }

    override fun startPreview() {
        val reader = imageReader ?: return
        startSession(CameraDevice.TEMPLATE_PREVIEW, listOf(reader.surface), targetOutputs = false)
    }

    override fun releaseOutputs() {
        imageReader?.close()
        imageReader = null
    }

    fun takePicture() {
        val device = cameraDevice ?: return
        val captureSession = session ?: return
        val reader = imageReader ?: return
        try {
            val request = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE).apply {
                addTarget(reader.surface)
                set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
                set(CaptureRequest.JPEG_ORIENTATION, outputOrientation())
            }
            captureSession.capture(request.build(), null, handler)
        } catch (e: CameraAccessException) {
            callback.onCameraError(CameraError.LogOnlyError(e.message ?: "Camera access failed"))
        }
    }

    private fun saveImage(reader: ImageReader) {
        val image = reader.acquireLatestImage() ?: return
        try {
            val buffer = image.planes[0].buffer
            val bytes = ByteArray(buffer.remaining())
            buffer.get(bytes)
            FileOutputStream(file).use { it.write(bytes) }
            val size = Size(image.width, image.height)
            activity.runOnUiThread { callback.onFileReadyForPreview(file, size) }
        } catch (e: IOException) {
            callback.onCameraError(CameraError.LogOnlyError(e.message ?: "Could not save the picture"))
        } finally {
            image.close()
        }
    }
}
