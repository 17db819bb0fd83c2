/*
 * Shows a captured picture from a file and lets the user confirm or cancel it. The file path comes
 * from the arguments bundle set by newInstance and is turned into a File in onCreate. The hosting
 * context must implement KeeperCameraInterface, which receives the upload request or an error. A
 * missing or empty file is reported as an error instead of being loaded, and cancel pops this
 * fragment off the back stack.
 */
package com.peldenia.android_apps.keeper.camera.picture

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.peldenia.android_apps.keeper.camera.KeeperCameraError
import com.peldenia.android_apps.keeper.camera.KeeperCameraInterface
import com.peldenia.android_apps.keeper.camera.databinding.FragmentPicturePreviewBinding
import java.io.File

internal class PicturePreviewFragment : Fragment() {

    private var _binding: FragmentPicturePreviewBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView assigns _binding.
     */
    val binding get() = _binding!!
    private lateinit var keeperCameraInterface: KeeperCameraInterface
    private lateinit var outputFile: File

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement KeeperCameraInterface.
        keeperCameraInterface = context as KeeperCameraInterface
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only newInstance sets this key; without it the path is null and the File constructor
        // throws.
        val filePath = requireArguments().getString(OUTPUT_FILE_PATH_ARG_KEY)
        this.outputFile = File(filePath)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPicturePreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadPreview()
        buttonsSetup()
    }

    fun loadPreview() {
        // File.length() returns 0 both for a missing file and for an empty one, so a capture that
        // wrote nothing is reported and never reaches Glide.
        if (outputFile.length() <= 0L) {
            reportError(KeeperCameraError.PicturePreviewError.InvalidOutputFileSizeError)
            return
        }
        // Glide.with(this) ties the load to this fragment's lifecycle.
        Glide.with(this).load(outputFile).into(binding.resultPreview)
    }

    fun buttonsSetup() {
        binding.confirmButton.setOnClickListener { onUploadClicked() }
        binding.cancelButton.setOnClickListener { onBackClicked() }
    }

    private fun onBackClicked() {
        // Returns to the previous back-stack entry and leaves the file on disk.
        parentFragmentManager.popBackStack()
    }

    private fun onUploadClicked() {
        // Hands the file to the host; this fragment does no navigation or upload itself.
        keeperCameraInterface.onUploadCameraFile(outputFile)
    }

    private fun reportError(cameraError: KeeperCameraError) {
        keeperCameraInterface.onError(cameraError)
    }

    companion object {
        private const val OUTPUT_FILE_PATH_ARG_KEY = "OUTPUT_FILE_PATH"

        val TAG: String = PicturePreviewFragment::class.java.simpleName

        /**
         * Storing the path in arguments lets it survive fragment recreation, which constructor
         * parameters would not.
         */
        fun newInstance(outputPictureFilePath: String): PicturePreviewFragment {
            val instance = PicturePreviewFragment()
            instance.arguments = Bundle().apply {
                putString(OUTPUT_FILE_PATH_ARG_KEY, outputPictureFilePath)
            }
            return instance
        }
    }
}
