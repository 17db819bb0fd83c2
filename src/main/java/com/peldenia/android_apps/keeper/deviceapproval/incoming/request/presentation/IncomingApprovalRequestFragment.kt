/*
 * Screen that shows one incoming device approval request and relays the outcome. Its ViewModel is
 * bound to the layout and takes the current request from the activity-scoped shared ViewModel. The
 * observer here turns that ViewModel's events into shared ViewModel calls for approved or denied,
 * progress dialog toggles, and error dialogs that can dismiss the request once closed.
 */
package com.peldenia.android_apps.keeper.deviceapproval.incoming.request.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate
import com.peldenia.android_apps.keeper.deviceapproval.R
import com.peldenia.android_apps.keeper.deviceapproval.databinding.FragmentIncomingApprovalRequestBinding
import com.peldenia.android_apps.keeper.deviceapproval.incoming.presentation.IncomingDeviceApprovalSharedViewModel
import com.peldenia.android_apps.keeper.deviceapproval.presentation.deviceApprovalActivityViewModels
import com.peldenia.android_apps.keeper.deviceapproval.presentation.deviceApprovalViewModels
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment

class IncomingApprovalRequestFragment : BaseFragment() {

    private val sharedViewModel: IncomingDeviceApprovalSharedViewModel by deviceApprovalActivityViewModels()
    private val viewModel: IncomingApprovalRequestViewModel by deviceApprovalViewModels()

    private lateinit var progressBarDelegate: ProgressBarLifecycleDelegate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentIncomingApprovalRequestBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        setupProgressBar()
        return binding.root
    }

    private fun setupProgressBar() {
        // A new dialog and delegate are built each time the view is created, replacing the
        // previous view's ones.
        progressBarDelegate = ProgressBarLifecycleDelegate(CircularProgressDialog.newInstance(), lifecycle)
        viewLifecycleOwner.lifecycle.addObserver(progressBarDelegate)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after the view exists so viewLifecycleOwner is valid, and on view recreation it
        // observes again with the new owner.
        setupViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the delegate registered in setupProgressBar so it gets no further events from
        // the destroyed view's lifecycle.
        viewLifecycleOwner.lifecycle.removeObserver(progressBarDelegate)
    }

    private fun setupViewModel() {
        // Copied from the shared ViewModel on each view creation, before the user can act on the
        // request.
        viewModel.deviceApprovalRequest = sharedViewModel.currentDeviceApprovalRequest
        viewModel.viewEvents().observe(viewLifecycleOwner, viewEventObserver)
    }

    private fun handleShowErrorViewEvent(showError: IncomingApprovalRequestViewEvent.ShowError) {
        // Runs either at once for a blank message or when the error dialog is dismissed, and only
        // then dismisses the request if the event asks for it.
        val dialogCompletedCallback: () -> Unit = {
            if(showError.dismissApprovalRequestAfter) {
                sharedViewModel.dismissApprovalRequest()
            }
        }

        displayErrorDialog(showError.errorMessage, dialogCompletedCallback)
    }

    /**
     * Built at construction, so it exists before onActivityCreated subscribes it, and null events
     * are ignored.
     */
    private val viewEventObserver = ViewEventObserver<IncomingApprovalRequestViewEvent> { event ->
        event ?: return@ViewEventObserver
        when (event) {
            IncomingApprovalRequestViewEvent.NotifyDeviceApproved -> sharedViewModel.deviceApproved()
            IncomingApprovalRequestViewEvent.NotifyDeviceDenied   -> sharedViewModel.deviceDenied()
            is IncomingApprovalRequestViewEvent.ShowError         -> handleShowErrorViewEvent(event)
            is IncomingApprovalRequestViewEvent.ShowProgress      -> showProgress(event.showProgress)
        }
    }

    private fun showProgress(showProgress: Boolean) {
        if (showProgress) progressBarDelegate.showProgressBar(parentFragmentManager)
        else progressBarDelegate.hideProgressBar()
    }

    private fun displayErrorDialog(errorMessage: String, function: () -> Unit) {
        // A blank message shows no dialog, but the callback still runs so a requested dismissal is
        // not lost.
        if (errorMessage.isBlank()) {
            function()
            return
        }

        // The callback is tied to the dialog's dismissal rather than to the OK button itself.
        KeeperDialogFragment.Builder()
            .title(getString(R.string.Error))
            .message(errorMessage)
            .positiveButtonText(getString(R.string.OK))
            .onDismissListener { function() }
            .build()
            .show(parentFragmentManager, KeeperDialogFragment.TAG)
    }

    companion object {
        val TAG: String = IncomingApprovalRequestFragment::class.java.simpleName

        /**
         * Takes no arguments, because the request to show comes from the shared ViewModel.
         */
        fun newInstance(): IncomingApprovalRequestFragment {
            return IncomingApprovalRequestFragment()
        }
    }
}
