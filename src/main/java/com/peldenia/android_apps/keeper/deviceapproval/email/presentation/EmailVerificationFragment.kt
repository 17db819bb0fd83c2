/*
 * Shows the email step of device approval and turns input into verification requests. In onCreate
 * the fragment hands the username from the activity-scoped shared view model to its own view
 * model, and then binds both view models to the layout. It observes two streams: view events from
 * its own view model, which drive the progress dialog, error dialogs and approval, and deep-link
 * codes from the shared view model. Deep-link codes are verified exactly like a code typed and
 * confirmed with the keyboard's Done action.
 */
package com.peldenia.android_apps.keeper.deviceapproval.email.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate
import com.peldenia.android_apps.keeper.deviceapproval.R
import com.peldenia.android_apps.keeper.deviceapproval.databinding.FragmentEmailVerificationBinding
import com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalSharedViewModel
import com.peldenia.android_apps.keeper.deviceapproval.presentation.deviceApprovalActivityViewModels
import com.peldenia.android_apps.keeper.deviceapproval.presentation.deviceApprovalViewModels
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment

class EmailVerificationFragment : Fragment() {

    companion object {
        val TAG: String = EmailVerificationFragment::class.java.simpleName

        fun newInstance() = EmailVerificationFragment()
    }

    private val sharedViewModel: DeviceApprovalSharedViewModel by deviceApprovalActivityViewModels()
    private val viewModel: EmailVerificationViewModel by deviceApprovalViewModels()
    private lateinit var progressBarDelegate: ProgressBarLifecycleDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before the view is created, so the view model holds the username before any
        // code can be submitted.
        viewModel.username = sharedViewModel.username
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentEmailVerificationBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.sharedViewModel = sharedViewModel
        binding.verificationCode.setOnEditorActionListener(verificationCodeActionListener)
        // The delegate is lateinit and ShowProgress events call into it, so it must exist before
        // onActivityCreated subscribes to those events.
        setupProgressBar()

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both streams are observed with viewLifecycleOwner, so the observers are tied to the
        // current view and are registered again whenever the view is recreated.
        setupViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the delegate that setupProgressBar attached. The next onCreateView builds and
        // attaches a new one.
        viewLifecycleOwner.lifecycle.removeObserver(progressBarDelegate)
    }

    private fun setupViewModel() {
        viewModel.viewEvents().observe(viewLifecycleOwner, viewEventObserver)
        sharedViewModel.deepLinkEmailCode().observe(viewLifecycleOwner, deepLinkEmailCodeEventObserver)
    }

    private fun setupProgressBar() {
        // The delegate receives the fragment's own lifecycle but is registered as an observer of
        // the view lifecycle.
        progressBarDelegate = ProgressBarLifecycleDelegate(CircularProgressDialog.newInstance(), lifecycle)
        viewLifecycleOwner.lifecycle.addObserver(progressBarDelegate)
    }

    private val deepLinkEmailCodeEventObserver =
        ViewEventObserver<String> { email ->
            email ?: return@ViewEventObserver
            viewModel.verifyCode(email)
        }

    private val verificationCodeActionListener = TextView.OnEditorActionListener { view, actionId, _ ->
        val code = view?.text?.toString().orEmpty()

        when {
            // Only Done with a non-blank code is consumed. Any other action, such as Next, or a
            // blank code returns false, which leaves the default keyboard handling in place.
            actionId == EditorInfo.IME_ACTION_DONE && !code.isBlank() -> {
                viewModel.verifyCode(code)
                true
            }
            else -> false
        }
    }

    private val viewEventObserver = ViewEventObserver<EmailVerificationViewEvent> { viewEvent ->
        when(viewEvent) {
            // Null events are dropped. Both approval outcomes below end in the same deviceApproved
            // call on the shared view model.
            null -> return@ViewEventObserver
            is EmailVerificationViewEvent.DeviceAlreadyApproved,
            EmailVerificationViewEvent.VerificationSuccessful -> sharedViewModel.deviceApproved()
            is EmailVerificationViewEvent.ShowProgress -> showProgress(viewEvent.showProgress)
            is EmailVerificationViewEvent.ShowError -> displayErrorDialog(viewEvent.errorMessage)
        }
    }

    private fun showProgress(show: Boolean) {
        if (show) {
            // The progress dialog uses the parent fragment manager, the same one that shows error
            // dialogs.
            progressBarDelegate.showProgressBar(parentFragmentManager)
        } else {
            progressBarDelegate.hideProgressBar()
        }
    }

    private fun displayErrorDialog(errorMessage: String) {
        // A blank message produces no dialog at all.
        if (errorMessage.isBlank()) {
            return
        }

        val errorDialog = KeeperDialogFragment.Builder()
            .title(getString(R.string.Error))
            .message(errorMessage)
            .positiveButtonText(getString(R.string.OK))
            .build()
        // Every call shows a new dialog under the same tag.
        errorDialog.show(parentFragmentManager, KeeperDialogFragment.TAG)
    }

}
