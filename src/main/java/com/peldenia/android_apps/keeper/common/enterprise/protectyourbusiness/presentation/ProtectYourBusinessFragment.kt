/*
 * Shows a business video in a borderless dialog, with a progress bar until playback is prepared.
 * Once the activity exists, the fragment observes an activity-scoped ProtectYourBusinessViewModel.
 * A Cached result plays the local file, NotCached streams the non-cached URI, and any other result
 * shows a toast and dismisses. While the dialog is resumed, the inherited activity monitor is
 * paused, and it is resumed again in onPause.
 */
package com.peldenia.android_apps.keeper.common.enterprise.protectyourbusiness.presentation

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import android.widget.Toast
import android.widget.VideoView
import android.net.Uri
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.activitymonitor.ActivityMonitoringDialogFragment
import com.peldenia.android_apps.keeper.common.databinding.BusinessVideoLayoutBinding
import com.peldenia.android_apps.keeper.common.enterprise.protectyourbusiness.presentation.ProtectYourBusinessViewModel.BusinessVideoResult
import kotlin.jvm.JvmStatic

class ProtectYourBusinessFragment : ActivityMonitoringDialogFragment() {
    private lateinit var viewModel: ProtectYourBusinessViewModel
    private lateinit var binding: BusinessVideoLayoutBinding
    private lateinit var businessVideoView: VideoView
    private lateinit var progressBar: ProgressBar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.business_video_layout, container, false)
        dialog?.window?.apply {
            // The title feature has to be requested before the dialog's content is set, which is
            // why it happens here rather than later.
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        businessVideoView = binding.businessVideoView
        progressBar = binding.dialogProgressBar
        // The video stays hidden until displayVideo shows it, and the progress bar stays visible
        // until the player is prepared.
        hideVideo()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showProgressBar()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireActivity().apply {
            // Scoping to the activity keeps the same view model across configuration changes, and
            // observing with viewLifecycleOwner stops updates once the view is destroyed.
            viewModel = getViewModel(this)
            viewModel.getBusinessVideo().observe(viewLifecycleOwner, Observer { result ->
                handleBusinessVideoResult(result)
            })
        }
    }

    private fun handleBusinessVideoResult(businessVideoResult: BusinessVideoResult?) {
        if (businessVideoResult == null) {
            // A null emission is ignored.
            return
        }

        when (businessVideoResult) {
            is BusinessVideoResult.Cached -> {
                // The cached path can point at a file that was removed. In that case a reload is
                // requested through forceReload and the video is streamed from the non-cached URI
                // instead.
                if (viewModel.fileExists(businessVideoResult.filePath))
                    displayVideo(viewModel.filePathToUri(businessVideoResult.filePath))
                else {
                    viewModel.forceReload()
                    displayVideo(viewModel.getNonCachedVideoUri())
                }
            }
            is BusinessVideoResult.NotCached -> {
                displayVideo(viewModel.getNonCachedVideoUri())
            }
            else -> {
                when (businessVideoResult) {
                    is BusinessVideoResult.NoNetworkConnection -> {
                        displayNoNetworkConnection()
                    }
                    else -> {
                        displayUnknownError()
                    }
                }

                // Both failure branches close the dialog after their toast.
                dismiss()
            }
        }
    }

    private fun displayVideo(videoUri: Uri) {
        businessVideoView.apply {
            setOnPreparedListener {
                hideProgressBar()
            }

            // Any playback error requests a reload, shows a toast and closes the dialog. Returning
            // true marks the error as handled, so VideoView shows no error dialog of its own.
            setOnErrorListener { mediaPlayer, what, extra ->
                viewModel.forceReload()
                displayUnknownError()
                dismiss()
                true
            }

            // Puts the video surface above the dialog window instead of behind it.
            setZOrderOnTop(true)
            setVideoURI(videoUri)
            showVideo()
            requestFocus()
            start()
        }
    }

    private fun displayUnknownError() {
        Toast.makeText(context, R.string.unknown_error, Toast.LENGTH_LONG).show()
    }

    private fun displayNoNetworkConnection() {
        Toast.makeText(context, R.string.Network_error, Toast.LENGTH_LONG).show()
    }

    override fun onResume() {
        // The activity monitor is held off while the dialog is in front and turned back on in
        // onPause.
        pauseActivityMonitor()
        super.onResume()
        // Sizing runs after super.onResume, so the fixed width and height apply to the dialog
        // window that is already shown.
        resizeDialogWidth()
    }

    override fun onPause() {
        resumeActivityMonitor()
        super.onPause()
    }

    private fun resizeDialogWidth() {
        // getDimension returns pixels, and toInt truncates any fraction.
        dialog?.window?.setLayout(
            resources.getDimension(R.dimen.protect_your_business_width).toInt(),
            resources.getDimension(R.dimen.protect_your_business_height).toInt()
        )
    }

    private fun hideProgressBar() {
        progressBar.visibility = View.GONE
    }

    private fun showProgressBar() {
        progressBar.visibility = View.VISIBLE
    }

    private fun hideVideo() {
        businessVideoView.visibility = View.GONE
    }

    private fun showVideo() {
        businessVideoView.visibility = View.VISIBLE
    }

    private fun getViewModel(activity: FragmentActivity): ProtectYourBusinessViewModel {
        val application = activity.application
        val factory = ProtectYourBusinessViewModelFactory(application)
        return ViewModelProvider(activity, factory).get(ProtectYourBusinessViewModel::class.java)
    }

    companion object {
        const val TAG = "ProtectYourBusinessFragment"

        @JvmStatic
        fun newInstance(): ProtectYourBusinessFragment {
            return ProtectYourBusinessFragment()
        }
    }
}
