package com.peldenia.android_apps.keeper.camera.domain

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.StreamConfigurationMap
import android.os.Handler
import android.util.Size
import android.view.Surface
import android.view.TextureView
import com.peldenia.android_apps.keeper.camera.R
import com.peldenia.android_apps.keeper.camera.ui.CameraTextureView
import com.peldenia.android_apps.keeper.common.camera.KeeperCameraUtil
import com.peldenia.android_apps.keeper.common.camera.data.CameraError
import java.io.File
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

/**
 * Camera2 engine shared by [KeeperPictureCamera] and [KeeperVideoCamera]: opens the front or rear
 * camera, shows its preview on [textureView] and reports failures to [callback]. Camera work runs
 * on the handler of [startBackgroundThread].
 */
abstract class KeeperCamera(
    protected val activity: Activity,
    private val textureView: CameraTextureView,
    private val orientation: Int,
    protected val file: File,
    private val rearFacing: Boolean,
    protected val callback: KeeperCameraUtil.CameraActionCallback
) {
    protected var cameraDevice: CameraDevice? = null
    protected var session: CameraCaptureSession? = null
    protected var handler: Handler? = null
    private var previewSize: Size? = null
    private var sensorOrientation = 0
    private val openLock = Semaphore(1)

    /** Size of the captured picture or video, chosen from the sensor's sizes when the camera opens. */
    protected abstract fun outputSizes(map: StreamConfigurationMap): Array<Size>

    protected abstract fun onOutputSizeChosen(size: Size)

    /** Called once the camera is open: starts the preview session. */
    protected abstract fun startPreview()

    protected open fun releaseOutputs() {}

    fun startBackgroundThread() {
        handler = KeeperCameraUtil.startBackgroundThread()
    }

    fun stopBackgroundThread() {
        handler?.looper?.quitSafely()
        handler = null
    }

    /** Opens the camera now if the texture is ready, else once it becomes available. */
    fun checkTextureView() {
        if (textureView.isAvailable) {
            openCamera(textureView.width, textureView.height)
        } else {
            textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) =
                    openCamera(width, height)

                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) =
                    applyTransform(width, height)

                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = true

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
            }
        }
    }

    fun closeCamera() {
        try {
            openLock.acquire()
            closeSession()
            cameraDevice?.close()
            cameraDevice = null
            releaseOutputs()
        } catch (e: InterruptedException) {
            callback.onCameraError(CameraError.LogOnlyError(e.message ?: "Interrupted while closing the camera"))
        } finally {
            openLock.release()
        }
    }

    @SuppressLint("MissingPermission")
    private fun openCamera(width: Int, height: Int) {
        val manager = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            val facing = if (rearFacing) CameraCharacteristics.LENS_FACING_BACK else CameraCharacteristics.LENS_FACING_FRONT
            val cameraId = manager.cameraIdList.firstOrNull {
                manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == facing
            } ?: manager.cameraIdList.firstOrNull()
            if (cameraId == null) {
                callback.onCameraError(CameraError.DisplayToDialogError(activity.getString(R.string.no_camera_found)))
                return
            }
            val characteristics = manager.getCameraCharacteristics(cameraId)
            val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: return
            sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
            val outputSize = KeeperCameraUtil.chooseSensorSize(outputSizes(map), width, height)
            onOutputSizeChosen(outputSize)
            val preview = KeeperCameraUtil.chooseOptimalTextureSize(
                map.getOutputSizes(SurfaceTexture::class.java), width, height, outputSize
            )
            previewSize = preview
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                textureView.setAspectRatio(preview.width, preview.height)
            } else {
                textureView.setAspectRatio(preview.height, preview.width)
            }
            applyTransform(width, height)
            if (!openLock.tryAcquire(KeeperCameraUtil.ACQUIRE_CAMERA_TIME_WAIT, TimeUnit.MILLISECONDS)) {
                callback.onCameraError(CameraError.LogOnlyError("Time out waiting to lock camera opening."))
                return
            }
            try {
                manager.openCamera(cameraId, stateCallback, handler)
            } catch (e: Exception) {
                openLock.release()
                throw e
            }
        } catch (e: CameraAccessException) {
            callback.onCameraError(CameraError.LogOnlyError(e.message ?: "Camera access failed"))
        } catch (e: SecurityException) {
            callback.onCameraError(CameraError.LogOnlyError(e.message ?: "No camera permission"))
        } catch (e: InterruptedException) {
            callback.onCameraError(CameraError.LogOnlyError(e.message ?: "Interrupted while opening the camera"))
        }
    }

    private val stateCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(camera: CameraDevice) {
            openLock.release()
            cameraDevice = camera
            startPreview()
        }

        override fun onDisconnected(camera: CameraDevice) {
            openLock.release()
            camera.close()
            cameraDevice = null
        }

        override fun onError(camera: CameraDevice, error: Int) {
            openLock.release()
            camera.close()
            cameraDevice = null
            callback.onCameraError(CameraError.LogOnlyError("Camera device error $error"))
        }
    }

    private fun applyTransform(width: Int, height: Int) {
        val rotation = activity.windowManager.defaultDisplay.rotation
        KeeperCameraUtil.configureTransform(rotation, width, height, previewSize)?.let {
            activity.runOnUiThread { textureView.setTransform(it) }
        }
    }

    /** The rotation for a picture or a recording taken at the current display rotation. */
    protected fun outputOrientation(): Int {
        val rotation = activity.windowManager.defaultDisplay.rotation
        return if (sensorOrientation == SENSOR_ORIENTATION_INVERSE_DEGREES) {
            KeeperCameraUtil.INVERSE_ORIENTATIONS.get(rotation)
        } else {
            KeeperCameraUtil.DEFAULT_ORIENTATIONS.get(rotation)
        }
    }

    protected fun closeSession() {
        session?.close()
        session = null
    }

    /**
     * Starts a repeating request of [template] on the preview and on [outputs]; [targetOutputs]
     * false only adds them to the session (a still capture targets them on its own).
     */
    protected fun startSession(
        template: Int,
        outputs: List<Surface>,
        targetOutputs: Boolean,
        onStarted: () -> Unit = {}
    ) {
        val device = cameraDevice ?: return
        val texture = textureView.surfaceTexture ?: return
        val size = previewSize ?: return
        try {
            closeSession()
            texture.setDefaultBufferSize(size.width, size.height)
            val preview = Surface(texture)
            val request = device.createCaptureRequest(template).apply {
                addTarget(preview)
                if (targetOutputs) outputs.forEach { addTarget(it) }
                set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO)
            }
            @Suppress("DEPRECATION")
            device.createCaptureSession(listOf(preview) + outputs, object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(configured: CameraCaptureSession) {
                    if (cameraDevice == null) return
                    session = configured
                    try {
                        configured.setRepeatingRequest(request.build(), null, handler)
                        onStarted()
                    } catch (e: CameraAccessException) {
                        callback.onCameraError(CameraError.LogOnlyError(e.message ?: "Camera access failed"))
                    }
                }

                override fun onConfigureFailed(failed: CameraCaptureSession) {
                    callback.onCameraError(CameraError.LogOnlyError("Camera session configuration failed"))
                }
            }, handler)
        } catch (e: CameraAccessException) {
            callback.onCameraError(CameraError.LogOnlyError(e.message ?: "Camera access failed"))
        }
    }

    private companion object {
        const val SENSOR_ORIENTATION_INVERSE_DEGREES = 270
    }
}
