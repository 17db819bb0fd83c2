/*
 * Shows a live camera preview, records video into a cache file and opens a playback screen when a
 * recording finishes. The host supplies the error interface in onAttach, and the lens comes from
 * the arguments in onCreate. Once the preview is posted, rebindUseCase creates a new output file
 * and VideoCaptureUseCase and binds them, and its result fills the quality spinner and wires the
 * buttons. Recording events reach captureListener, which moves recordingState and updates the
 * buttons. screenState, set in onResume and onPause, decides whether playback opens, and binding,
 * camera-state and coroutine errors all go to keeperCameraInterface.onError.
 */
package com.peldenia.android_apps.keeper.camera.video

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.video.VideoRecordEvent
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.util.Consumer
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.peldenia.android_apps.keeper.camera.CameraLensPosition
import com.peldenia.android_apps.keeper.camera.KeeperCameraError
import com.peldenia.android_apps.keeper.camera.KeeperCameraInterface
import com.peldenia.android_apps.keeper.camera.KeeperCameraUtil
import com.peldenia.android_apps.keeper.camera.R
import com.peldenia.android_apps.keeper.camera.databinding.SharedVideoAndPictureCaptureBinding
import com.peldenia.android_apps.keeper.camera.video.VideoCaptureUseCase.BindingResult
import com.peldenia.android_apps.keeper.camera.video.VideoCaptureUseCase.ErrorType
import com.peldenia.android_apps.keeper.camera.video.VideoCaptureUseCase.VideoQuality
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.showFragment
import java.io.File
import java.util.Objects
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class VideoCaptureFragment : Fragment() {

    companion object {

        val tag: String = VideoCaptureFragment::class.java.simpleName

        /**
         * The lens is stored as an int, FRONT as 0 and any other position as 1.
         * resolveCameraSelector reads 0 as the front camera and every other value as the back
         * camera.
         */
        fun newInstance(cameraPosition: CameraLensPosition): VideoCaptureFragment {
            return VideoCaptureFragment().apply {
                arguments = bundleOf(
                    "CAMERA_POSITION_KEY" to if (cameraPosition == CameraLensPosition.FRONT) 0 else 1
                )
            }
        }
    }

    /**
     * Stays Uninitialized until the first onResume, and only OnResumed lets a finished recording
     * open playback.
     */
    sealed class ScreenState {
        data object Uninitialized : ScreenState()
        data object OnPaused : ScreenState()
        data object OnResumed : ScreenState()
    }

    /**
     * Decides what a start-button tap does. Only Stopped starts a recording and only Recording
     * stops one, so taps while Initializing are ignored.
     */
    sealed class RecordingState {
        data object Stopped : RecordingState()
        data object Initializing : RecordingState()
        data object Recording : RecordingState()
    }

    /**
     * Runs on the main executor given to the use case. Status events arrive again and again while
     * recording, so each one sets Recording and repeats the red-button update.
     */
    private val captureListener = Consumer<VideoRecordEvent> { event ->
        when (event) {
            is VideoRecordEvent.Start -> {
                recordingState = RecordingState.Initializing
            }
            is VideoRecordEvent.Finalize -> {
                recordingState = RecordingState.Stopped
                updateRecordingUi(false)
                // onPause stops recording, which also ends in Finalize. Playback opens only if the
                // screen is still resumed and the recording ended without error, so a recording
                // cut short by leaving the screen is not shown.
                if (screenState is ScreenState.OnResumed && !event.hasError()) {
                    lifecycleScope.launch {
                        openVideoPlayback(outputFile.absolutePath)
                    }
                }
            }
            is VideoRecordEvent.Status -> {
                recordingState = RecordingState.Recording
                updateRecordingUi(true)
            }
        }
    }

    /**
     * Any error on the camera state is reported as CameraStateError. rebindUseCase detaches this
     * observer from the old use case before building a new one.
     */
    private val cameraStateObserver = Observer<CameraState> { state ->
        state.error?.let { reportError(KeeperCameraError.VideoCaptureError.CameraStateError) }
    }

    /**
     * Made a coroutine context element keyed by CoroutineExceptionHandler so it can be passed to
     * launch. Uncaught failures in those coroutines are then reported as CoroutineException.
     */
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            reportError(KeeperCameraError.VideoCaptureError.CoroutineException)
        }
    }

    private lateinit var keeperCameraInterface: KeeperCameraInterface
    private lateinit var useCase: VideoCaptureUseCase
    /**
     * Replaced on every rebind. The start button reads it when tapped, so a recording always goes
     * into the file created by the latest bind.
     */
    private lateinit var outputFile: File

    /**
     * Null until the first bind succeeds, then set to the bound quality and later to each quality
     * picked in the spinner.
     */
    private var selectedQuality: VideoQuality? = null
    private var screenState: ScreenState = ScreenState.Uninitialized
    private var recordingState: RecordingState = RecordingState.Stopped
    private var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    private var _binding: SharedVideoAndPictureCaptureBinding? = null
    /**
     * Throws outside the window from onCreateView to onDestroyView. updateRecordingUi uses
     * _binding instead, because a Finalize event can arrive after the view is gone.
     */
    private val binding: SharedVideoAndPictureCaptureBinding
        get() = _binding!!

    private fun resolveCameraSelector(): CameraSelector {
        return if (requireArguments().getInt("CAMERA_POSITION_KEY") == 0) {
            CameraSelector.DEFAULT_FRONT_CAMERA
        } else {
            CameraSelector.DEFAULT_BACK_CAMERA
        }
    }

    private fun reportError(error: KeeperCameraError) {
        keeperCameraInterface.onError(error)
    }

    /**
     * Order matters: detach the observer from the old use case, drop the old file, create the new
     * file and use case, then bind. The quality is passed through unchanged and defaults to null.
     */
    private suspend fun rebindUseCase(
        cameraSelector: CameraSelector,
        selectedQuality: VideoQuality? = null
    ): BindingResult? {
        if (::useCase.isInitialized) {
            useCase.removeCameraStateObserver(cameraStateObserver)
        }

        if (::outputFile.isInitialized && outputFile.exists()) {
            outputFile.delete()
        }

        outputFile =
            KeeperCameraUtil.createCameraFile(requireActivity().cacheDir, "MP4")
        useCase = VideoCaptureUseCase(
            Objects.requireNonNull(requireContext()),
            ContextCompat.getMainExecutor(requireContext())
        )

        val result =
            useCase.rebindUseCase(
                cameraSelector,
                viewLifecycleOwner,
                binding.livePreview.surfaceProvider,
                cameraStateObserver,
                selectedQuality
            )

        // Binding errors are reported here but still returned, so callers can stop setting up the
        // screen.
        if (result is BindingResult.Error) {
            reportError(
                when (result.errorType) {
                    ErrorType.DefaultVideoQualityUnavailableError ->
                        KeeperCameraError.VideoCaptureError.DefaultVideoQualityUnavailableError
                    ErrorType.UnavailableCameraSelector ->
                        KeeperCameraError.VideoCaptureError.UnavailableCameraLens
                }
            )
        }

        return result
    }

    /**
     * INVISIBLE hides the quality spinner and the reverse button while keeping their layout space.
     * This way switching lenses or qualities is blocked during a recording.
     */
    private fun updateRecordingUi(isRecording: Boolean) {
        _binding?.run {
            videoQualitySpinner.visibility =
                if (isRecording) View.INVISIBLE else View.VISIBLE
            reverseButton.visibility =
                if (isRecording) View.INVISIBLE else View.VISIBLE
            startButton.setColorFilter(if (isRecording) Color.RED else Color.WHITE)
        }
    }

    /**
     * Casts the host to BaseFragmentActivity. Any other host throws.
     */
    private fun openVideoPlayback(outputFilePath: String) {
        (activity as BaseFragmentActivity).showFragment(
            VideoPlayBackFragment.newInstance(outputFilePath),
            VideoPlayBackFragment.TAG
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement KeeperCameraInterface, or this cast throws while the fragment is
        // attached.
        keeperCameraInterface = context as KeeperCameraInterface
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was not created through newInstance.
        cameraSelector = resolveCameraSelector()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SharedVideoAndPictureCaptureBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /**
     * screenState is set before the recording stops. The Finalize event from that stop then sees
     * OnPaused and does not open playback.
     */
    override fun onPause() {
        screenState = ScreenState.OnPaused
        if (::useCase.isInitialized) {
            useCase.stopRecording()
        }
        super.onPause()
    }

    override fun onResume() {
        screenState = ScreenState.OnResumed
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // post delays binding to a later main-thread pass, after the preview view is attached.
        binding.livePreview.post {
            viewLifecycleOwner.lifecycleScope.launch(exceptionHandler) {
                val result = rebindUseCase(cameraSelector)
                // On Error the screen stays without listeners or a spinner. A null result fails
                // the cast below, and the exception handler reports it.
                if (result is BindingResult.Error) return@launch
                result as BindingResult.Success

                binding.run {
                    startButton.setOnClickListener {
                        val file = outputFile
                        when (recordingState) {
                            RecordingState.Recording -> {
                                useCase.stopRecording()
                            }
                            RecordingState.Stopped -> {
                                // Set at once instead of waiting for the Start event, so a second
                                // tap before that event cannot start a second recording.
                                recordingState = RecordingState.Initializing
                                useCase.startRecording(file, captureListener)
                            }
                            else -> {}
                        }
                    }
                    reverseButton.setOnClickListener {
                        viewLifecycleOwner.lifecycleScope.launch(exceptionHandler) {
                            // Toggles only between the two defaults. Any selector that is not the
                            // default back camera becomes the back camera.
                            cameraSelector =
                                if (cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
                            // Binds the new camera as the screen first does, so the quality list
                            // and the selection are the new camera's.
                            onViewCreated(view, savedInstanceState)
                        }
                    }

                    // Keeps the same order as the adapter's labels, so a spinner position indexes
                    // straight into this list.
                    val availableVideoQualities = result.availableVideoQualities.toList()
                    selectedQuality = result.currentQuality

                    videoQualitySpinner.apply {
                        val adapter = ArrayAdapter(
                            requireContext(),
                            R.layout.video_quality_spinner_item,
                            availableVideoQualities
                                .map { requireContext().getString(it.nameResId) }
                        )
                        adapter.setDropDownViewResource(R.layout.video_quality_spinner_item)
                        this.adapter = adapter
                        // setSelection makes the spinner call onItemSelected with the bound
                        // quality. The check against selectedQuality stops that call from
                        // triggering a rebind.
                        setSelection(availableVideoQualities.indexOf(selectedQuality))

                        onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                                val quality = availableVideoQualities[position]

                                if (selectedQuality != quality) {
                                    selectedQuality = quality

                                    viewLifecycleOwner.lifecycleScope.launch(exceptionHandler) {
                                        // Rebinding with a new quality also replaces the use case
                                        // and the output file. Errors are reported inside
                                        // rebindUseCase, and the returned result is not used here.
                                        rebindUseCase(cameraSelector, quality)
                                    }
                                }
                            }

                            override fun onNothingSelected(parent: AdapterView<*>?) {}
                        }

                        // With one quality or none, the spinner keeps whatever visibility the
                        // layout gives it.
                        if (availableVideoQualities.size > 1)
                            visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
