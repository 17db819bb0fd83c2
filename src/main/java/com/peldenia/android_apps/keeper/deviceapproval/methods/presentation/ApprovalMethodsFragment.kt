/*
 * Shows the device approval method screen and binds a screen view model and an activity-scoped
 * shared view model into its layout. The screen view model publishes wrapped events, which this
 * fragment observes for the life of its view. An approved device or a sent email is handed to the
 * shared view model, while progress and errors are shown on this screen. A progress dialog
 * delegate is created with each view and stays attached to the view lifecycle until that view is
 * destroyed.
 */
package com.peldenia.android_apps.keeper.deviceapproval.methods.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate
import com.peldenia.android_apps.keeper.deviceapproval.R
import com.peldenia.android_apps.keeper.deviceapproval.databinding.FragmentApprovalMethodsBinding
import com.peldenia.android_apps.keeper.deviceapproval.presentation.ApprovalMethod
import com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalSharedViewModel
import com.peldenia.android_apps.keeper.deviceapproval.presentation.deviceApprovalActivityViewModels
import com.peldenia.android_apps.keeper.deviceapproval.presentation.deviceApprovalViewModels
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment

class ApprovalMethodsFragment : Fragment() {

    companion object {
        val TAG: String = ApprovalMethodsFragment::class.java.simpleName

        fun newInstance() = ApprovalMethodsFragment()
    }

    private val sharedViewModel: DeviceApprovalSharedViewModel by
        deviceApprovalActivityViewModels()
    private val viewModel: ApprovalMethodsViewModel by
        deviceApprovalViewModels()

    private lateinit var progressBarDelegate: ProgressBarLifecycleDelegate

    /**
     * Routes all four event types: the two request outcomes go to the shared view model to pick
     * the next step, and progress and errors are handled here.
     */
    private val viewEventObserver = ViewEventObserver<ApprovalMethodsViewEvent> { event ->
        when (event) {
            is ApprovalMethodsViewEvent.DeviceAlreadyApproved -> sharedViewModel.deviceApproved()
            is ApprovalMethodsViewEvent.EmailSent -> sharedViewModel.goToApprovalMethod(ApprovalMethod.EMAIL)
            is ApprovalMethodsViewEvent.ShowProgress -> showProgress(event.showProgress)
            is ApprovalMethodsViewEvent.ShowError -> displayErrorDialog(event.errorMessage)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Both view models are set on the binding so the layout can reference them directly.
        val binding =
            FragmentApprovalMethodsBinding.inflate(inflater, container, false).apply {
                viewModel = this@ApprovalMethodsFragment.viewModel
                sharedViewModel = this@ApprovalMethodsFragment.sharedViewModel
            }

        setupProgressBar()

        return binding.root
    }

    private fun setupProgressBar() {
        // A new delegate is built for every view, so the lateinit field is set in onCreateView
        // before any event can reach showProgress.
        progressBarDelegate =
            ProgressBarLifecycleDelegate(CircularProgressDialog.newInstance(), lifecycle)
        viewLifecycleOwner.lifecycle.addObserver(progressBarDelegate)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with the view lifecycle owner stops delivery when the view is destroyed and
        // starts it again for a new view, always after onCreateView has set up the delegate.
        viewModel.viewEvents().observe(viewLifecycleOwner, viewEventObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the delegate that setupProgressBar added, so it is not left observing the old
        // view lifecycle.
        viewLifecycleOwner.lifecycle.removeObserver(progressBarDelegate)
    }

    private fun showProgress(show: Boolean) {
        if (show) {
            progressBarDelegate.showProgressBar(parentFragmentManager)
        } else {
            progressBarDelegate.hideProgressBar()
        }
    }

    private fun displayErrorDialog(errorMessage: String) {
        // A blank message produces no dialog at all.
        if (errorMessage.isBlank()) return

        KeeperDialogFragment.Builder()
            .title(getString(R.string.Error))
            .message(errorMessage)
            .positiveButtonText(getString(R.string.OK))
            .build()
            .show(parentFragmentManager, KeeperDialogFragment.TAG)
    }

}
