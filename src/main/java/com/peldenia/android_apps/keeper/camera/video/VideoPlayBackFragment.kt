/*
 * Shows a recorded video for review and passes the user's choice back to the host activity.
 * newInstance stores the file path in the arguments, and onCreate turns it into outputFile.
 * onAttach casts the host to KeeperCameraInterface. The player is built in onStart and released in
 * onStop, so it exists only while the fragment is started. Confirm hands the file to
 * onUploadCameraFile, and cancel pops the back stack. A missing or empty file is reported through
 * onError and is not played.
 */
package com.peldenia.android_apps.keeper.camera.video

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.peldenia.android_apps.keeper.camera.KeeperCameraError
import com.peldenia.android_apps.keeper.camera.KeeperCameraInterface
import com.peldenia.android_apps.keeper.camera.databinding.FragmentVideoPlaybackBinding
import java.io.File

class VideoPlayBackFragment : Fragment() {
    private var _binding: FragmentVideoPlaybackBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private var player: ExoPlayer? = null
    private lateinit var keeperCameraInterface: KeeperCameraInterface
    private lateinit var outputFile: File

    companion object {

        private const val OUTPUT_FILE_PATH = "OUTPUT_FILE_PATH"

        val TAG: String = VideoPlayBackFragment::class.java.simpleName

        fun newInstance(outputFilePath: String): VideoPlayBackFragment {
            return VideoPlayBackFragment().apply {
                arguments =
                    Bundle().apply {
                        putString(OUTPUT_FILE_PATH, outputFilePath)
                    }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement KeeperCameraInterface, or attaching fails with a
        // ClassCastException.
        keeperCameraInterface = context as KeeperCameraInterface
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was not created with a bundle; a missing path
        // makes the File constructor throw.
        outputFile = File(requireArguments().getString(OUTPUT_FILE_PATH))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVideoPlaybackBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }

    override fun onDestroyView() {
        // Drops view references so the binding does not outlive the fragment's view.
        _binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        preparePlayer()
    }

    override fun onStop() {
        // Released on every stop and rebuilt by preparePlayer in the next onStart, so playback
        // restarts from the beginning.
        player?.release()
        player = null
        super.onStop()
    }

    private fun preparePlayer() {
        // File.length returns 0 for a file that does not exist, so both an absent and an empty
        // recording take this path, and no player is built.
        if (outputFile.length() <= 0) {
            reportError(
                KeeperCameraError.VideoPreviewError.InvalidOutputFileSizeError
            )
            return
        }
        val fileUri = Uri.fromFile(outputFile)
        val playerView = binding.videoPlayer
        val exoPlayer = ExoPlayer.Builder(requireContext()).build()
        playerView.player = exoPlayer
        exoPlayer.setMediaItem(MediaItem.fromUri(fileUri))
        // Playback starts on its own as soon as prepare has made the media ready.
        exoPlayer.playWhenReady = true
        exoPlayer.prepare()
        player = exoPlayer
    }

    private fun setupClickListeners() {
        binding.confirmButton.setOnClickListener {
            onUploadClick(it)
        }
        binding.cancelButton.setOnClickListener {
            popBackStackOnClick(it)
        }
    }

    private fun onUploadClick(view: View) {
        keeperCameraInterface.onUploadCameraFile(outputFile)
    }

    private fun popBackStackOnClick(view: View) {
        // Returns to the previous screen; nothing here deletes outputFile.
        parentFragmentManager.popBackStack()
    }

    private fun reportError(error: KeeperCameraError) {
        keeperCameraInterface.onError(error)
    }
}
