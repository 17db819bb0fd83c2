/*
 * Hosts a SurfaceView and starts a CameraSource on it only once a start has been requested and the
 * surface exists. start records the request, and the surface callback and onLayout retry it, so
 * whichever of these comes last actually starts the camera. The startRequested and surfaceCreated
 * flags are checked under a shared lock. A failed start clears the request and releases the
 * source. stop pauses the camera and release frees it, and both do nothing until a source has been
 * set.
 */
package com.peldenia.android_apps.keeper.record.edit.scanqrcode

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import com.google.android.gms.vision.CameraSource
import java.io.IOException

/**
 * Shows the preview of a Google Vision CameraSource on a SurfaceView.
 */
class CameraSourcePreview : ViewGroup {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * The only child view; the camera preview is drawn into its holder.
     */
    private val surfaceView = SurfaceView(context)
    /**
     * Cleared after every start attempt, successful or not, so later surface or layout events
     * don't start the camera again.
     */
    private var startRequested = false
    private var surfaceCreated = false

    /**
     * Assigned only by start, so every use first checks isInitialized.
     */
    private lateinit var cameraSource: CameraSource

    init {
        // The callback sets surfaceCreated and retries a pending start.
        surfaceView.holder.addCallback(MySurfaceHolderCallback())
        addView(surfaceView)
    }

    @Throws(IOException::class, SecurityException::class)
    fun start(cameraSource: CameraSource) {
        this.cameraSource = cameraSource
        startRequested = true
        startCameraIfReady()
    }

    private fun startCameraIfReady() {
        synchronized(lock) {
            // For example, if start runs before the surface exists, startRequested stays true
            // until surfaceCreated triggers the retry.
            if (cameraSourceIsInitialized() && surfaceCreated && startRequested) {
                try {
                    cameraSource.start(surfaceView.holder)
                    startRequested = false
                } catch (e: IOException) {
                    startRequested = false
                    // The source is released before the error is rethrown to the caller of start.
                    release()
                    throw e
                } catch (e: SecurityException) {
                    startRequested = false
                    release()
                    throw e
                }
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        for (i in 0 until childCount) {
            // Each child fills this view, in this view's own coordinates.
            getChildAt(i).layout(0, 0, right - left, bottom - top)
        }

        // Errors are dropped here because onLayout can't rethrow them; a failed start has already
        // released the source.
        try {
            startCameraIfReady()
        } catch (e: SecurityException) {
        } catch (e: IOException) {
        }
    }

    fun release() {
        // Any exception from stop or release is ignored.
        if(cameraSourceIsInitialized()) {
            try {
                cameraSource.stop()
                cameraSource.release()
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Unlike release, this keeps the source for a later start and lets exceptions from stop reach
     * the caller.
     */
    fun stop() {
        if(cameraSourceIsInitialized()) {
            cameraSource.stop()
        }
    }

    private fun cameraSourceIsInitialized() = this::cameraSource.isInitialized

    private val lock = Any()

    inner class MySurfaceHolderCallback : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            // startCameraIfReady takes the same lock again; JVM monitors are reentrant, so this
            // nesting doesn't deadlock.
            synchronized(lock) {
                surfaceCreated = true
                try {
                    startCameraIfReady()
                } catch (e: SecurityException) {
                } catch (e: IOException) {
                }
            }
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            synchronized(lock) {
                // Later retries then wait for a new surface; the camera itself isn't stopped here.
                surfaceCreated = false
            }
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
    }

    companion object {
        private val TAG = CameraSourcePreview::class.java.simpleName
    }
}
