/*
 * Lets the user pick another way to approve a device and reacts to the result. The fragment copies
 * the login token map from the activity-wide shared view model into its own view model and hands
 * that view model to the layout binding. It then observes the view model's events once the view
 * exists. Sent events navigate through the shared view model to the push or two-factor method, and
 * progress events show or hide a circular progress dialog through a lifecycle delegate. Error
 * events show a dialog that can end device approval when it is dismissed.
 */
package com.peldenia.android_apps.keeper.deviceapproval.methods.additional

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate
import com.peldenia.android_apps.keeper.deviceapproval.R
import com.peldenia.android_apps.keeper.deviceapproval.databinding.FragmentAdditionalApprovalMethodsBinding
import com.peldenia.android_apps.keeper.deviceapproval.presentation.ApprovalMethod
import com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalSharedViewModel
import com.peldenia.android_apps.keeper.deviceapproval.presentation.deviceApprovalActivityViewModels
import com.peldenia.android_apps.keeper.deviceapproval.presentation.deviceApprovalViewModels
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment

class AdditionalApprovalMethodsFragment : Fragment() {

    private val sharedViewModel: DeviceApprovalSharedViewModel by deviceApprovalActivityViewModels()
    private val viewModel: AdditionalApprovalMethodsViewModel by deviceApprovalViewModels()

    private val viewEventObserver = ViewEventObserver<AdditionalApprovalMethodsViewEvent> { event ->
        when (event) {
            is AdditionalApprovalMethodsViewEvent.KeeperPushSent ->
                sharedViewModel.goToApprovalMethod(ApprovalMethod.PUSH)

            is AdditionalApprovalMethodsViewEvent.TwoFactorSent ->
                sharedViewModel.goToApprovalMethod(ApprovalMethod.TWO_FACTOR)

            is AdditionalApprovalMethodsViewEvent.ShowProgress -> {
                showProgress(event.showProgress)
            }

            is AdditionalApprovalMethodsViewEvent.ShowError -> {
                handleShowErrorViewEvent(event)
            }
        }
    }

    /**
     * Created anew in each onCreateView; view events are observed only after that, so showProgress
     * never reads it before it is set.
     */
    private lateinit var progressBarDelegate: ProgressBarLifecycleDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Copied before the view and binding exist, so the view model already holds the tokens
        // when it is bound to the layout.
        viewModel.tldToEncryptedLoginToken = sharedViewModel.tldToEncryptedLoginToken
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentAdditionalApprovalMethodsBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel

        setupProgressBar()

        return binding.root
    }

    private fun setupProgressBar() {
        progressBarDelegate = ProgressBarLifecycleDelegate(CircularProgressDialog.newInstance(), lifecycle)
        viewLifecycleOwner.lifecycle.addObserver(progressBarDelegate)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.viewEvents().observe(viewLifecycleOwner, viewEventObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches this view's delegate; the next onCreateView builds and registers a fresh one.
        viewLifecycleOwner.lifecycle.removeObserver(progressBarDelegate)
    }

    private fun showProgress(show: Boolean) {
        if (show) {
            progressBarDelegate.showProgressBar(parentFragmentManager)
        } else {
            progressBarDelegate.hideProgressBar()
        }
    }

    private fun handleShowErrorViewEvent(showError: AdditionalApprovalMethodsViewEvent.ShowError) {
        // Only errors flagged with exitDeviceApprovalAfter leave device approval; other errors
        // just close the dialog.
        val onDismissListener: () -> Unit = {
            if (showError.exitDeviceApprovalAfter) sharedViewModel.exitDeviceApproval()
        }

        displayErrorDialog(showError.errorMessage, onDismissListener)
    }

    private fun displayErrorDialog(errorMessage: String, onDismissListener: () -> Unit) {
        // Without a message no dialog is shown and the callback runs at once
        if (errorMessage.isBlank()) {
            // For example, a blank message with exitDeviceApprovalAfter set exits device approval
            // at once, and no dialog is shown.
            onDismissListener.invoke()
            return
        }
        KeeperDialogFragment.Builder()
            .title(getString(R.string.Error))
            .message(errorMessage)
            .positiveButtonText(getString(R.string.OK))
            .onDismissListener {
                onDismissListener.invoke()
            }
            .build()
            .show(parentFragmentManager, KeeperDialogFragment.TAG)
    }

    companion object {

        val TAG: String = AdditionalApprovalMethodsFragment::class.java.simpleName

        fun newInstance(): AdditionalApprovalMethodsFragment {
            return AdditionalApprovalMethodsFragment()
        }
    }
}
