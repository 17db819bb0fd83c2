/*
 * Runs the post-recovery login for a recovery token and hands the token from a successful login to
 * the recovery callback. The view model is built in onCreate from the constructor token, its
 * navigation events are observed from onStart against the view's lifecycle, and onResume asks it
 * to log in once the token has what that needs. Each event arrives through one observer that
 * routes it to a handler by type.
 */
package com.peldenia.android_apps.keeper.registration.recovery.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.common.account.recovery.RecoveryLoadingCallback
import com.peldenia.android_apps.keeper.common.login.LoginToken
import com.peldenia.android_apps.keeper.common.util.StringUtil
import com.peldenia.android_apps.keeper.common.util.Utils
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.layout.databinding.AccountRecoveryLoadingBinding
import com.peldenia.android_apps.keeper.login.recovery.data.RecoveryNavigationEvent
import com.peldenia.android_apps.keeper.login.recovery.presentation.RecoveryLoadingViewModel
import com.peldenia.android_apps.keeper.login.recovery.presentation.RecoveryLoadingViewModelFactory
import com.peldenia.android_apps.keeper.registration.presentation.AlertDialogHelper

class RegistrationRecoveryLoadingView(private val loginToken: LoginToken?,
                                      private val recoveryCallback: RecoveryLoadingCallback ) : Fragment() {

    private lateinit var viewModel: RecoveryLoadingViewModel
    private lateinit var binding: AccountRecoveryLoadingBinding

    /**
     * Routes each navigation event from the view model to the handler for its type.
     */
    private val navEventObserver = ViewEventObserver<RecoveryNavigationEvent> { event ->
        when (event) {
            is RecoveryNavigationEvent.PostRecoveryTwoFactorRequired -> handleTwoFactor(event)
            is RecoveryNavigationEvent.PostRecoveryDeviceApprovalRequired -> handleDeviceApproval(event)
            is RecoveryNavigationEvent.PostRecoveryLoginSuccess -> loginComplete(event)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lateinit view model must exist before onStart and onResume touch it, so it is
        // created here first.
        loadViewModel(loginToken)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        binding = AccountRecoveryLoadingBinding.inflate(inflater)

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Using viewLifecycleOwner ties the subscription to the view, so events stop reaching the
        // handlers once the view is destroyed.
        viewModel.navigationEvents.observe(viewLifecycleOwner, navEventObserver)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this fragment asks the view model to log in
        // again.
        startRecoveryLogin()
    }

    private fun startRecoveryLogin() {
        // The view model is called only if the token is present, its password is not blank and it
        // has a post-recovery data key; otherwise nothing starts.
        if (loginToken != null &&
                StringUtil.notBlank(loginToken.password) &&
                loginToken.postRecoveryDataKey != null) {

            viewModel.postRecoveryLogin()
        }
    }

    private fun handleTwoFactor(event: RecoveryNavigationEvent.PostRecoveryTwoFactorRequired) {
    }

    private fun handleDeviceApproval(event: RecoveryNavigationEvent.PostRecoveryDeviceApprovalRequired) {
    }

    private fun loginComplete(event: RecoveryNavigationEvent.PostRecoveryLoginSuccess) {
        // Passes on the token carried by the success event, not the one this fragment was built
        // with.
        recoveryCallback.loginSuccessful(event.loginToken)
    }

    private fun displayToast(message: String) {
        Utils.makeSecureToast(activity, message, Toast.LENGTH_LONG).show()
    }

    private fun displayDialog(message: String) {
        AlertDialogHelper(requireActivity()).showErrorText(message, view)
    }

    companion object {
        @JvmField
        val TAG = RegistrationRecoveryLoadingView::class.java.simpleName
    }

    private fun loadViewModel(loginToken : LoginToken?) {
        val viewModelFactory = RecoveryLoadingViewModelFactory(requireActivity().application, loginToken)
        // Scoping the provider to this fragment keeps one view model instance per fragment.
        viewModel = ViewModelProvider(this, viewModelFactory).get(RecoveryLoadingViewModel::class.java)
    }


}
