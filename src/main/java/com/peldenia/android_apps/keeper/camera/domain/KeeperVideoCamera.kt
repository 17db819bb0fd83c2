package com.peldenia.android_apps.keeper.camera.domain

import android.app.Activity
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.params.StreamConfigurationMap
import android.media.MediaRecorder
import android.util.Size
import com.peldenia.android_apps.keeper.camera.ui.CameraTextureView
import com.peldenia.android_apps.keeper.common.camera.KeeperCameraUtil
import com.peldenia.android_apps.keeper.common.camera.data.CameraError
import java.io.File
import java.io.IOException

/**
 * Records an MP4 video with sound into [file] and hands it to [callback] for playback.
 */
class KeeperVideoCamera(
    activity: Activity,
    textureView: CameraTextureView,
    orientation: Int,
    file: File,
    rearFacing: Boolean,
    callback: KeeperCameraUtil.CameraActionCallback
) : KeeperCamera(activity, textureView, orientation, file, rearFacing, callback) {

    private var videoSize: Size? = null
    private var recorder: MediaRecorder? = null

    override fun outputSizes(map: StreamConfigurationMap): Array<Size> = map.getOutputSizes(MediaRecorder::class.java)

    override fun onOutputSizeChosen(size: Size) {
        videoSize = size
    }

    override fun startPreview() {
        startSession(CameraDevice.TEMPLATE_PREVIEW, emptyList(), targetOutputs = false)
    }

    override fun releaseOutputs() {
        recorder?.release()
        recorder = null
    }

    fun startRecordingVideo() {
        val size = videoSize ?: return
        if (cameraDevice == null) return
        try {
            @Suppress("DEPRECATION")
            val mediaRecorder = MediaRecorder().apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setVideoSource(MediaRecorder.VideoSource.SURFACE)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setOutputFile(file.absolutePath)
                setVideoEncodingBitRate(VIDEO_BIT_RATE)
                setVideoFrameRate(VIDEO_FRAME_RATE)
                setVideoSize(size.width, size.height)
                setVideoEncoder(MediaRecorder.VideoEncoder.H264)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOrientationHint(outputOrientation())
                prepare()
            }
            recorder = mediaRecorder
            startSession(CameraDevice.TEMPLATE_RECORD, listOf(mediaRecorder.surface), targetOutputs = true) {
                mediaRecorder.start()
            }
        } catch (e: IOException) {
            releaseOutputs()
            callback.onCameraError(CameraError.LogOnlyError(e.message ?: "Could not prepare the recorder"))
        } catch (e: IllegalStateException) {
            releaseOutputs()
            callback.onCameraError(CameraError.LogOnlyError(e.message ?: "Could not prepare the recorder"))
        }
    }

    fun stopRecordingVideo() {
        val mediaRecorder = recorder ?: return
        recorder = null
        closeSession()
        try {
            mediaRecorder.stop()
        } catch (e: RuntimeException) {
            // stop() throws when nothing was recorded yet; the file is then unusable.
            mediaRecorder.release()
            callback.onCameraError(CameraError.LogOnlyError(e.message ?: "Recording failed"))
            startPreview()
            return
        }
        mediaRecorder.release()
        startPreview()
        callback.onFileReadyForPreview(file, videoSize ?: Size(0, 0))
    }

    private companion object {
        const val VIDEO_BIT_RATE = 10_000_000
        const val VIDEO_FRAME_RATE = 30
    }
}
