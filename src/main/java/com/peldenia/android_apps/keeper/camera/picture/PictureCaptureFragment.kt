/*
 * Shows a live camera preview, saves a still picture to a fresh JPEG in the cache directory, and
 * on success opens a PicturePreviewFragment with that file's path. The lens comes from an int
 * argument written by newInstance and read in onCreate. Once the preview view runs a posted
 * action, onViewCreated binds a PictureCaptureUseCase and wires the start and reverse buttons.
 * Each rebind releases the previous use case's observer and executor and replaces the output file.
 * Capture, camera-state, coroutine and lens errors all go to the host's KeeperCameraInterface.
 */
package com.peldenia.android_apps.keeper.camera.picture

import com.peldenia.android_apps.keeper.common.showFragment
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.peldenia.android_apps.keeper.camera.CameraLensPosition
import com.peldenia.android_apps.keeper.camera.KeeperCameraError
import com.peldenia.android_apps.keeper.camera.KeeperCameraInterface
import com.peldenia.android_apps.keeper.camera.KeeperCameraUtil
import com.peldenia.android_apps.keeper.camera.databinding.SharedVideoAndPictureCaptureBinding
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import errors.InternalErrors

class PictureCaptureFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, and the !! accesses below rely on that
     * window.
     */
    private var binding: SharedVideoAndPictureCaptureBinding? = null

    // initialized in onAttach, this will only ever throw an exception if something is seriously wrong
    private lateinit var keeperCameraInterface: KeeperCameraInterface
    private lateinit var useCase: PictureCaptureUseCase
    /**
     * Starts as the back camera, is replaced from the arguments in onCreate, and is toggled by the
     * reverse button.
     */
    private var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    /**
     * Set only in rebindUseCase, so it always names the file for the current binding.
     */
    private lateinit var outputFile: File

    private val captureListener = object : ImageCapture.OnImageSavedCallback {
        override fun onError(exc: ImageCaptureException) {
            reportError(KeeperCameraError.PictureCaptureError.ImageCaptureError)
        }

        override fun onImageSaved(output: ImageCapture.OutputFileResults) {
            openPreview(outputFile.absolutePath)
        }
    }
    /**
     * Any state carrying a non-null error is reported, and error-free state changes are ignored.
     */
    private val cameraStateObserver = Observer<CameraState> { cameraState ->
        if (cameraState.error != null) reportError(KeeperCameraError.PictureCaptureError.CameraStateError)
    }
    /**
     * Covers the coroutines launched in onViewCreated, including exceptions thrown while
     * rebinding.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        reportError(KeeperCameraError.PictureCaptureError.CoroutineException)
    }

    companion object {
        private const val CAMERA_POSITION_KEY = "CAMERA_POSITION_KEY"
        val TAG = PictureCaptureFragment::class.java.simpleName

        fun newInstance(cameraPosition: CameraLensPosition): PictureCaptureFragment {
            // FRONT maps to LENS_FACING_FRONT and every other lens position maps to back, and
            // getDefaultCameraSelector reverses this mapping.
            val cameraPositionInt =
                if (cameraPosition == CameraLensPosition.FRONT) CameraSelector.LENS_FACING_FRONT
                else CameraSelector.LENS_FACING_BACK

            return PictureCaptureFragment().apply {
                arguments = Bundle().apply {
                    putInt(CAMERA_POSITION_KEY, cameraPositionInt)
                }
            }
        }

        fun getTag() = TAG
    }

    private fun reportError(cameraError: KeeperCameraError) {
        keeperCameraInterface.onError(cameraError)
    }

    private fun openPreview(outputFilePath: String) {
        // Throws if the fragment is detached or its host is not a BaseFragmentActivity.
        val activity = activity!! as BaseFragmentActivity
        activity.showFragment(PicturePreviewFragment.newInstance(outputFilePath), PicturePreviewFragment.TAG)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement KeeperCameraInterface or this cast throws, and reportError
        // depends on it.
        keeperCameraInterface = context as KeeperCameraInterface
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cameraSelector = getDefaultCameraSelector()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SharedVideoAndPictureCaptureBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
        // Shuts the executor down only if a use case was ever created, because the binding may
        // never have run.
        if (::useCase.isInitialized) useCase.shutdownExecutor()
    }

    // The binding coroutine is only launched once the preview view runs the posted action.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.livePreview.post {
            viewLifecycleOwner.lifecycleScope.launch(exceptionHandler) {
                val bindingResult = rebindUseCase()
                // On a binding error no click listeners are set, and the error has already been
                // handled inside rebindUseCase.
                if (bindingResult is PictureCaptureUseCase.BindingResult.Error) return@launch

                // The button is nullable in the binding, so the listener is set only when the
                // inflated layout has it.
                binding!!.startButton?.setOnClickListener {
                    // The current useCase and outputFile are read at click time, so after a lens
                    // switch the new ones are used.
                    useCase.takePicture(outputFile, captureListener)
                }
                binding!!.reverseButton?.setOnClickListener {
                    viewLifecycleOwner.lifecycleScope.launch(exceptionHandler) {
                        // Back becomes front and front becomes back, and the rebind result is not
                        // checked here because errors are handled inside rebindUseCase.
                        cameraSelector = if (cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) CameraSelector.DEFAULT_FRONT_CAMERA
                        else CameraSelector.DEFAULT_BACK_CAMERA
                        rebindUseCase()
                    }
                }
            }
        }
    }

    private fun getDefaultCameraSelector(): CameraSelector {
        // LENS_FACING_FRONT gives the front camera, and any other stored value gives the back
        // camera.
        return requireArguments().getInt(CAMERA_POSITION_KEY).let { cameraSelectorType ->
            if (cameraSelectorType == CameraSelector.LENS_FACING_FRONT) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
        }
    }

    private suspend fun rebindUseCase(): PictureCaptureUseCase.BindingResult {
        // release the previous use case, if there is one
        if (::useCase.isInitialized) {
            // The old use case stops reporting state before its executor is shut down.
            useCase.removeCameraStateObserver(cameraStateObserver)
            useCase.shutdownExecutor()
        }

        // the output file is renewed every time the camera is rebound
        if (::outputFile.isInitialized) {
            // Only a file left by an earlier binding is deleted.
            if (outputFile.exists()) outputFile.delete()
        }
        outputFile = KeeperCameraUtil.createCameraFile(
            requireActivity().cacheDir, "JPEG"
        )

        // Each use case owns its own single-thread executor, which is shut down on the next rebind
        // or in onDestroyView.
        val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()
        useCase = PictureCaptureUseCase(requireContext(), cameraExecutor)

        // also keeps the result unchanged for the caller while handling errors here.
        return useCase.rebindUseCase(
            cameraSelector,
            binding!!.livePreview.surfaceProvider,
            viewLifecycleOwner,
            cameraStateObserver
        ).also { bindingResult ->
            if (bindingResult is PictureCaptureUseCase.BindingResult.Error) {
                // Only an unavailable lens becomes a KeeperCameraError for the host.
                if (bindingResult.errorType == PictureCaptureUseCase.ErrorType.UnavailableCameraSelector) {
                    reportError(KeeperCameraError.PictureCaptureError.UnavailableCameraLens)
                } else {
                    // any other error type has no handling here
                    InternalErrors.unhandled()
                }
            }
        }
    }
}
