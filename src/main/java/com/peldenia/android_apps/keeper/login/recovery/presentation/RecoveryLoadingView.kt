/*
 * Fragment that shows a loading layout while a post-recovery login runs, then acts on its outcome.
 * onCreate builds the view model from the login token through its factory, onStart subscribes to
 * the view model's navigation events, and onResume asks for the login. Success finishes login on
 * the host activity with RESULT_OK, and failure shows a long secure toast.
 */
package com.peldenia.android_apps.keeper.login.recovery.presentation

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.common.login.LoginToken
import com.peldenia.android_apps.keeper.common.util.StringUtil
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.layout.databinding.AccountRecoveryLoadingBinding
import com.peldenia.android_apps.keeper.login.models.DefaultFinishLoginWithResultStrategy
import com.peldenia.android_apps.keeper.login.recovery.data.RecoveryNavigationEvent
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils

/**
 * The token has a default of null, so when the framework re-creates the fragment through its
 * no-argument constructor, loginToken is null and no login is started.
 */
class RecoveryLoadingView(
    private val loginToken: LoginToken? = null,
) : Fragment() {
    private lateinit var binding: AccountRecoveryLoadingBinding
    private lateinit var viewModel: RecoveryLoadingViewModel

    private val defaultFinishLoginWithResultStrategy = DefaultFinishLoginWithResultStrategy()

    /**
     * Null events are dropped. Each of the four event kinds goes to its own branch, and a failure
     * shows the event's error text.
     */
    private val navEventObserver = ViewEventObserver<RecoveryNavigationEvent> { event ->
        event ?: return@ViewEventObserver
        when (event) {
            is RecoveryNavigationEvent.PostRecoveryTwoFactorRequired -> handleTwoFactor(event)
            is RecoveryNavigationEvent.PostRecoveryDeviceApprovalRequired -> handleDeviceApproval(event)
            is RecoveryNavigationEvent.PostRecoveryLoginSuccess -> {
                loginComplete(event)
            }
            is RecoveryNavigationEvent.PostRecoveryLoginFail -> {
                DisplayUtils.makeSecureToast(requireContext(), event.errorM, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate so viewModel is set before onStart observes it. The fragment is
        // attached by then, which requireActivity in loadViewModel needs.
        loadViewModel(loginToken)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AccountRecoveryLoadingBinding.inflate(inflater)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Observing with viewLifecycleOwner ties the subscription to the view's lifetime, so it
        // needs onCreateView to have returned a view first.
        viewModel.navigationEvents.observe(viewLifecycleOwner, navEventObserver)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to the fragment asks for the login again
        // whenever the token still qualifies.
        startRecoveryLogin()
    }

    private fun startRecoveryLogin() {
        (loginToken ?: return).let {
            // Both conditions must hold. For example, a password that fails StringUtil.notBlank or
            // a null postRecoveryDataKey skips the call.
            if (StringUtil.notBlank(loginToken.getPassword()) && loginToken.postRecoveryDataKey != null) {
                viewModel.postRecoveryLogin()
            }
        }
    }

    private fun loginComplete(event: RecoveryNavigationEvent.PostRecoveryLoginSuccess) {
        // The host activity is cast to AppCompatActivity without a check, so this needs the
        // fragment to be hosted by one.
        defaultFinishLoginWithResultStrategy.finishLoginWithResult(
            Activity.RESULT_OK,
            activity as AppCompatActivity
        )
    }

    private fun loadViewModel(loginToken: LoginToken?) {
        // ViewModelProvider scoped to this fragment returns the existing instance after a
        // configuration change. The factory, and the token it holds, are used only when no
        // instance exists yet.
        val viewModelFactory = RecoveryLoadingViewModelFactory(requireActivity().application, loginToken)
        viewModel =
            ViewModelProvider(this, viewModelFactory)[RecoveryLoadingViewModel::class.java]
    }

    private fun handleDeviceApproval(event: RecoveryNavigationEvent.PostRecoveryDeviceApprovalRequired) {
    }

    private fun handleTwoFactor(event: RecoveryNavigationEvent.PostRecoveryTwoFactorRequired) {
    }

    companion object {
        @JvmField
        val TAG: String = RecoveryLoadingView::class.java.simpleName
    }
}
