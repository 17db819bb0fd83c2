/*
 * Shows a loading screen while it runs a post-recovery login for the login token it was created
 * with, then tells its host how it went. The host must implement RecoveryLoadingCallback, and the
 * token must be passed through newInstance, or the fragment throws while it is created. Each
 * onResume asks the view model to run the login. The view model's navigation events send a
 * successful login's token to the host, and its view events show dialogs.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.peldenia.android_apps.keeper.accountrecoveryimpl.databinding.AccountRecoveryLoadingBinding
import com.peldenia.android_apps.keeper.common.account.recovery.RecoveryLoadingCallback
import com.peldenia.android_apps.keeper.common.login.LoginToken
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RegistrationRecoveryLoadingView : Hilt_RegistrationRecoveryLoadingView() {
    private var _binding: AccountRecoveryLoadingBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private lateinit var recoveryCallback: RecoveryLoadingCallback
    private lateinit var loginToken: LoginToken
    private val viewModel: RecoveryLoadingViewModel by viewModels()

    companion object {
        private const val LOGIN_TOKEN_EXTRA = "login_token"
        val TAG: String = RegistrationRecoveryLoadingView::class.java.simpleName

        @JvmStatic
        fun newInstance(loginToken: LoginToken): RegistrationRecoveryLoadingView {
            // The token goes into the fragment arguments so that it survives if the fragment is
            // recreated.
            val bundle = bundleOf(LOGIN_TOKEN_EXTRA to loginToken)

            return RegistrationRecoveryLoadingView().apply {
                arguments = bundle
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = requireArguments()
        // A missing or mistyped argument stops creation here, so loginToken is always set before
        // onResume uses it.
        loginToken = bundle.getParcelable<LoginToken>(LOGIN_TOKEN_EXTRA)
            ?: throw IllegalStateException("argument '$LOGIN_TOKEN_EXTRA' is required")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AccountRecoveryLoadingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties both observers to the current view, so a
        // recreated view does not stack duplicate observers.
        viewModel.navigationEvents.observe(viewLifecycleOwner, navEventObserver)
        viewModel.viewEvents.observe(viewLifecycleOwner, viewEventObserver)
    }

    private val navEventObserver:
            ViewEventObserver<RecoveryNavigationEvent> =
        ViewEventObserver { event ->
            when (event) {
                is RecoveryNavigationEvent.PostRecoveryLoginSuccess -> loginComplete(event)
                else -> { /* no op */ }
            }
        }

    private val viewEventObserver:
            ViewEventObserver<RecoveryLoadingViewEvent> =
        ViewEventObserver { event ->
            when (event) {
                is RecoveryLoadingViewEvent.DisplayDialog -> displayDialog(
                    event.message,
                    event.titleResId,
                    event.positiveButtonResId
                )
            }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Checked here so that a host that cannot receive the result fails at once rather than
        // after the login finishes.
        if (context is RecoveryLoadingCallback) {
            recoveryCallback = context
        } else {
            throw IllegalArgumentException("caller must implement ${RecoveryLoadingCallback::class.java.simpleName}")
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first, so returning to this screen posts the login
        // request again.
        startRecoveryLogin()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun startRecoveryLogin() {
        viewModel.postRecoveryLogin(loginToken)
    }

    private fun loginComplete(event: RecoveryNavigationEvent.PostRecoveryLoginSuccess) {
        // Passes on the token carried by the event, which may differ from the argument token.
        recoveryCallback.loginSuccessful(event.loginToken)
    }

    /**
     * The message arrives as ready text, while the title and button text are resource IDs resolved
     * here.
     */
    private fun displayDialog(message: String, titleResId: Int, positiveButtonResId: Int) {
        KeeperDialogFragment.Builder()
            .title(getString(titleResId))
            .message(message)
            .positiveButtonText(getString(positiveButtonResId))
            .build()
            .show(parentFragmentManager, KeeperDialogFragment.TAG)
    }
}
