/*
 * Runs the two-factor code screen in device approval. A code typed and sent with the keyboard's
 * Done action, or a TOTP received by broadcast, goes to TwoFactorVerificationViewModel, and that
 * view model's events come back through viewEventObserver. On success the encrypted login token
 * goes to the activity-scoped DeviceApprovalSharedViewModel. Progress events show or hide a
 * circular progress dialog, and errors show a dialog that can end device approval when it is
 * dismissed. Both lifecycle delegates are attached to the view lifecycle in onCreateView and
 * detached in onDestroyView.
 */
package com.peldenia.android_apps.keeper.deviceapproval.twofactor.presentation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.peldenia.android_apps.keeper.common.twoFactor.ReceivedTotpBroadcastNotificationDelegate
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate
import com.peldenia.android_apps.keeper.deviceapproval.R
import com.peldenia.android_apps.keeper.deviceapproval.databinding.FragmentTwoFactorVerificationBinding
import com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalSharedViewModel
import com.peldenia.android_apps.keeper.deviceapproval.presentation.deviceApprovalActivityViewModels
import com.peldenia.android_apps.keeper.deviceapproval.presentation.deviceApprovalViewModels
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment

class TwoFactorVerificationFragment : Fragment() {

    private lateinit var progressBarDelegate: ProgressBarLifecycleDelegate

    private lateinit var receivedTotpDelegate: ReceivedTotpBroadcastNotificationDelegate

    private val sharedViewModel: DeviceApprovalSharedViewModel by deviceApprovalActivityViewModels()

    private val viewModel: TwoFactorVerificationViewModel by deviceApprovalViewModels()

    // Submits the entered code when the keyboard's "done" action is pressed
    private val verificationCodeActionListener = TextView.OnEditorActionListener { textView, actionId, _ ->
        val code = textView?.text?.toString() ?: ""
        // The event is consumed (true) only for Done with non-blank text; a blank code or any
        // other action returns false, so the default editor handling still runs.
        when {
            actionId == EditorInfo.IME_ACTION_DONE && code.isNotBlank() -> {
                viewModel.validateCode(code)
                true
            }
            else -> false
        }
    }

    /**
     * The when covers all three subclasses of the sealed event type, each mapped to one UI effect.
     */
    private val viewEventObserver = ViewEventObserver<TwoFactorVerificationViewEvent> { event ->
        when (event) {
            is TwoFactorVerificationViewEvent.VerificationSuccessful -> sharedViewModel.deviceApproved(event.encryptedLoginToken)
            is TwoFactorVerificationViewEvent.ShowProgress -> showProgress(event.showProgress)
            is TwoFactorVerificationViewEvent.ShowError -> handleShowErrorViewEvent(event)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Copies the shared map into this screen's view model here, before onCreateView binds the
        // views and their listeners.
        viewModel.tldToEncryptedLoginToken = sharedViewModel.tldToEncryptedLoginToken
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = FragmentTwoFactorVerificationBinding.inflate(inflater, container, false).apply {
            // Both view models go to the binding, so the layout can bind to their state directly.
            this.viewModel = this@TwoFactorVerificationFragment.viewModel
            this.sharedViewModel = this@TwoFactorVerificationFragment.sharedViewModel
            verificationCode.setOnEditorActionListener(verificationCodeActionListener)
        }

        // These setups use viewLifecycleOwner, which is available from onCreateView onward, so
        // they run here rather than in onCreate.
        setupProgressBar()
        setupReceivedTotpDelegate()

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, and a
        // recreated view registers a new observation.
        setupViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the delegates added in onCreateView; a recreated view reassigns both lateinit
        // fields with fresh delegates.
        with(viewLifecycleOwner.lifecycle) {
            removeObserver(progressBarDelegate)
            removeObserver(receivedTotpDelegate)
        }
    }

    private fun setupViewModel() {
        viewModel.viewEvents().observe(viewLifecycleOwner, viewEventObserver)
    }

    private fun setupProgressBar() {
        // The delegate is built with the fragment's own lifecycle but registered as an observer of
        // the view lifecycle.
        progressBarDelegate = ProgressBarLifecycleDelegate(CircularProgressDialog.newInstance(), lifecycle)
        viewLifecycleOwner.lifecycle.addObserver(progressBarDelegate)
    }

    private fun setupReceivedTotpDelegate() {
        receivedTotpDelegate = ReceivedTotpBroadcastNotificationDelegate(
            this,
            object : ReceivedTotpBroadcastNotificationDelegate.ReceivedTotpBroadcastListener {
                override fun receivedTotp(intent: Intent?) {
                    // A null intent is ignored; any other intent is passed to the view model
                    // unchanged.
                    intent?.let { viewModel.receivedTotpBroadcast(it) }
                }
            }
        )
        viewLifecycleOwner.lifecycle.addObserver(receivedTotpDelegate)
    }

    private fun showProgress(show: Boolean) {
        if (show) {
            progressBarDelegate.showProgressBar(parentFragmentManager)
        } else {
            progressBarDelegate.hideProgressBar()
        }
    }

    private fun handleShowErrorViewEvent(showError: TwoFactorVerificationViewEvent.ShowError) {
        displayErrorDialog(showError.errorMessage) {
            if (showError.exitDeviceApprovalAfter) {
                sharedViewModel.exitDeviceApproval()
            }
        }
    }

    private fun displayErrorDialog(errorMessage: String, dialogCompletedCallback: () -> Unit) {
        // A blank message skips the dialog and runs the callback at once, so a requested exit
        // still happens.
        if (errorMessage.isBlank()) {
            dialogCompletedCallback.invoke()
        } else {
            // The callback runs on dismissal, so exiting device approval waits until the user
            // closes the error dialog.
            KeeperDialogFragment.Builder()
                .title(getString(R.string.Error))
                .message(errorMessage)
                .positiveButtonText(getString(R.string.OK))
                .onDismissListener { dialogCompletedCallback.invoke() }
                .build().apply {
                    show(parentFragmentManager, KeeperDialogFragment.TAG)
                }
        }
    }

    companion object {
        val TAG = TwoFactorVerificationFragment::class.java.simpleName

        fun newInstance() = TwoFactorVerificationFragment()
    }
}
