/*
 * Shows a captured photo or video from a file and lets the user accept or discard it. newInstance
 * packs the file and an optional preview size into the arguments, and onCreate unpacks them.
 * onViewCreated sizes the video view, and onResume picks a still or video preview by file name.
 * Accepting hands the file to the host activity through the interface taken in onAttach.
 * Cancelling pops this fragment off the back stack.
 */
package com.peldenia.android_apps.keeper.camera.ui

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController

import androidx.exifinterface.media.ExifInterface

import com.peldenia.android_apps.keeper.camera.R
import com.peldenia.android_apps.keeper.camera.databinding.KeeperCameraPreviewBinding
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.camera.KeeperCameraUtil
import com.peldenia.android_apps.keeper.dialogs.DialogTypes
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment

import java.io.File

import kotlin.jvm.JvmStatic

/**
 * Fragment display an image or video preview and letting the user to accept it or not.
 */
class CameraPreviewFragment : BaseFragment(), View.OnClickListener {

    private lateinit var file: File

    private var previewWidth: Int  = 0

    private var previewHeight: Int = 0

    private var ratio: Float = 0f

    private lateinit var keeperCameraInterface: KeeperCameraUtil.KeeperCameraInterface

    private var _binding: KeeperCameraPreviewBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; touching it outside that window
     * throws.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, file stays uninitialized and the later preview access throws, so
        // instances are expected to come from newInstance. Missing width or height keys read back
        // as 0.
        arguments?.let {
            file = it.getSerializable(FILE) as File
            previewWidth = it.getInt(SIZE_WIDTH)
            previewHeight = it.getInt(SIZE_HEIGHT)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = KeeperCameraPreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment, which can outlive its view on the back stack, does not hold the
        // destroyed views.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.cancel.setOnClickListener(this)
        binding.ok.setOnClickListener(this)
        // Sizing happens here, before onResume starts playback, so the video view is measured with
        // the preview dimensions.
        setVideoSize()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement KeeperCameraInterface; any other context fails this cast with a
        // ClassCastException.
        keeperCameraInterface = context as KeeperCameraUtil.KeeperCameraInterface
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the fragment reloads the image or restarts the
        // video from the file.
        setPreview()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.cancel -> parentFragmentManager.popBackStack()
            R.id.ok -> keeperCameraInterface.onUploadCameraFile(file)
        }
    }

    private fun setPreview() {
        // Only the suffix is checked: names ending in jpg get the still preview, and every other
        // file is treated as video.
        if (file.name.endsWith("jpg")) {
            showPicturePreview()
        } else {
            showVideoPreview()
        }
    }

    private fun showPicturePreview() {
        val bitmap = BitmapFactory.decodeFile(file.absolutePath)
        if (bitmap != null) {
            binding.picturePreview.setImageBitmap(fixOrientationAndMirroring(bitmap))
        } else {
            // Decoding failed, so the null bitmap clears the image view instead of leaving an old
            // image shown.
            binding.picturePreview.setImageBitmap(bitmap)
        }
    }

    private fun setVideoSize() {
        ratio = previewWidth.toFloat() / previewHeight
        // Portrait-shaped sizes keep their full size in portrait and are halved and swapped in
        // landscape, and other sizes do the reverse. For example, 1080x1920 stays 1080x1920 in
        // portrait and becomes 960x540 in landscape. A size of 1920x1080 stays 1920x1080 in
        // landscape and becomes 540x960 in portrait. Without a preview size both values are 0, so
        // the view measures 0x0.
        when {
            previewHeight > previewWidth -> {
                when (resources.configuration.orientation) {
                    Configuration.ORIENTATION_LANDSCAPE -> binding.videoPreview.setVideoSize(previewHeight / 2, previewWidth / 2)
                    else -> binding.videoPreview.setVideoSize(previewWidth, previewHeight)
                }
            }
            else -> {
                when (resources.configuration.orientation) {
                    Configuration.ORIENTATION_LANDSCAPE -> binding.videoPreview.setVideoSize(previewWidth, previewHeight)
                    else -> binding.videoPreview.setVideoSize(previewHeight / 2, previewWidth / 2)
                }
            }
        }
    }

    private fun showVideoPreview() {
        val mediaController = MediaController(context)
        mediaController.setAnchorView(binding.videoPreview)
        binding.videoPreview.apply {
            setMediaController(mediaController)
            setOnPreparedListener(mediaPreparedListener)
            setOnErrorListener(mediaErrorListener)
            setVideoURI(Uri.fromFile(file))
            requestFocus()
        }
    }

    private val mediaPreparedListener = MediaPlayer.OnPreparedListener { player ->
        player.isLooping = true
        // Looping keeps the clip replaying until the user accepts or cancels.
        binding.videoPreview.start()
    }

    private val mediaErrorListener = MediaPlayer.OnErrorListener {_, _,_ ->
        KeeperDialogFragment.Builder(DialogTypes.Error, requireContext())
                .title(null)
                .message(requireActivity().getString(R.string.android_video_error))
                .show(parentFragmentManager)
        requireActivity().onBackPressed()
        // Returning true marks the error as handled, so MediaPlayer does not go on to call an
        // OnCompletionListener.
        true
    }

    /**
     * Rotates the image according to the EXIF orientation stored in the file.
     *
     * @param sourceBitmap the incoming bitmap to fix
     * @return the rotated bitmap, or the source bitmap when no rotation is needed
     */
    private fun fixOrientationAndMirroring(sourceBitmap: Bitmap): Bitmap {
        var resultBitmap = sourceBitmap
        val exif = ExifInterface(file.absolutePath)
        // A file without an orientation tag reads as normal and is returned unchanged.
        val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

        val matrix = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
            else -> {
            }
        }

        if (orientation != ExifInterface.ORIENTATION_NORMAL) {
            // Any other non-normal value, not matched above, keeps an identity matrix, so this
            // yields an unrotated copy. The true flag filters the transformed pixels.
            resultBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.width, sourceBitmap.height, matrix, true)
        }
        return resultBitmap
    }

    companion object {
        @JvmStatic
        val TAG: String = CameraPreviewFragment::class.java.simpleName

        private const val FILE = "file"
        private const val SIZE_WIDTH = "width"
        private const val SIZE_HEIGHT = "height"

        @JvmStatic
        fun newInstance(file: File, previewSize: Size?): CameraPreviewFragment {
            return CameraPreviewFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(FILE, file)
                    if (previewSize != null) {
                        putInt(SIZE_WIDTH, previewSize.width)
                        putInt(SIZE_HEIGHT, previewSize.height)
                    }
                }
            }
        }
    }
}
