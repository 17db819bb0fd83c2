/*
 * Sets up one device approval step screen and hands its outcomes to the activity-wide flow. On
 * creation it copies the login token map and username from the activity-scoped shared view model
 * into its own view model, then binds that view model into the inflated layout. For as long as the
 * view exists it watches the view model's events: approval results go to the shared view model,
 * progress events show or hide a circular progress dialog, and errors show a dialog. The progress
 * delegate is created with each view and removed when that view is destroyed.
 */
package com.peldenia.android_apps.keeper.deviceapproval.methods.sso

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate
import com.peldenia.android_apps.keeper.deviceapproval.R
import com.peldenia.android_apps.keeper.deviceapproval.databinding.FragmentSsoApprovalMethodsBinding
import com.peldenia.android_apps.keeper.deviceapproval.methods.sso.SsoApprovalMethodsViewEvent.AdminApprovalRequestSent
import com.peldenia.android_apps.keeper.deviceapproval.methods.sso.SsoApprovalMethodsViewEvent.DeviceAlreadyApproved
import com.peldenia.android_apps.keeper.deviceapproval.methods.sso.SsoApprovalMethodsViewEvent.KeeperPushSent
import com.peldenia.android_apps.keeper.deviceapproval.methods.sso.SsoApprovalMethodsViewEvent.ShowError
import com.peldenia.android_apps.keeper.deviceapproval.methods.sso.SsoApprovalMethodsViewEvent.ShowProgress
import com.peldenia.android_apps.keeper.deviceapproval.presentation.ApprovalMethod
import com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalSharedViewModel
import com.peldenia.android_apps.keeper.deviceapproval.presentation.deviceApprovalActivityViewModels
import com.peldenia.android_apps.keeper.deviceapproval.presentation.deviceApprovalViewModels
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment

/**
 * Offers the non-SSO approval methods, Keeper push and admin approval, and forwards the
 * outcome to the shared device approval view model.
 */
class SsoApprovalMethodsFragment : Fragment() {

    companion object {
        val TAG = SsoApprovalMethodsFragment::class.java.simpleName

        fun newInstance(): SsoApprovalMethodsFragment {
            return SsoApprovalMethodsFragment()
        }
    }

    private val sharedViewModel: DeviceApprovalSharedViewModel by deviceApprovalActivityViewModels()

    private val viewModel: SsoApprovalMethodsViewModel by deviceApprovalViewModels()

    private lateinit var progressBarDelegate: ProgressBarLifecycleDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.apply {
            // These values are copied once, before the layout is inflated and bound, so the shared
            // view model must already hold them when this fragment is created.
            tldToEncryptedLoginToken = sharedViewModel.tldToEncryptedLoginToken
            username = sharedViewModel.username
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentSsoApprovalMethodsBinding.inflate(inflater, container, false).apply {
            viewModel = this@SsoApprovalMethodsFragment.viewModel
            // This runs on every view creation, so the lateinit delegate is always set before any
            // event that could reach showProgress.
            setupProgressBar()
        }.root
    }

    private fun setupProgressBar() {
        progressBarDelegate = ProgressBarLifecycleDelegate(
            CircularProgressDialog.newInstance(),
            lifecycle
        )
        // The delegate is registered on the view lifecycle, not the fragment lifecycle, so its
        // registration ends with each view and is redone for a new one.
        viewLifecycleOwner.lifecycle.addObserver(progressBarDelegate)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed. The
        // observer is a property initialised when the fragment is built, so it already exists
        // here.
        viewModel.viewEvents().observe(viewLifecycleOwner, viewEventObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This removes the same delegate instance that setupProgressBar added, keeping each add
        // matched with one remove.
        viewLifecycleOwner.lifecycle.removeObserver(progressBarDelegate)
    }

    private val viewEventObserver = ViewEventObserver<SsoApprovalMethodsViewEvent> { viewEvent ->
        when (viewEvent) {
            is DeviceAlreadyApproved -> sharedViewModel.deviceApproved()
            is KeeperPushSent -> sharedViewModel.goToApprovalMethod(ApprovalMethod.PUSH)
            is AdminApprovalRequestSent -> sharedViewModel.goToApprovalMethod(ApprovalMethod.ADMIN)
            is ShowProgress -> showProgress(viewEvent.showProgress)
            is ShowError -> handleShowErrorViewEvent(viewEvent)
        }
    }

    private fun showProgress(showProgress: Boolean) {
        if (showProgress) {
            progressBarDelegate.showProgressBar(parentFragmentManager)
        } else {
            progressBarDelegate.hideProgressBar()
        }
    }

    private fun handleShowErrorViewEvent(showError: ShowError) {
        // The lambda is built now but runs later, either when the dialog is dismissed or at once
        // if there is nothing to show.
        val operationAfterError = {
            if (showError.exitDeviceApprovalAfter) {
                sharedViewModel.exitDeviceApproval()
            }
        }
        displayErrorDialog(showError.errorMessage, operationAfterError)
    }

    private fun displayErrorDialog(errorMessage: String, afterDialogDismiss: () -> Unit) {
        // A blank message, such as "  ", skips the dialog. For example, ShowError("", true) exits
        // device approval at once, while ShowError("Timeout", false) shows a dialog and its
        // dismissal does nothing further.
        if (errorMessage.isBlank()) {
            afterDialogDismiss()
        } else {
            KeeperDialogFragment.Builder()
                .title(getString(R.string.Error))
                .message(errorMessage)
                .positiveButtonText(getString(R.string.OK))
                .onDismissListener { afterDialogDismiss() }
                .build()
                .show(parentFragmentManager, KeeperDialogFragment.TAG)
        }
    }
}
