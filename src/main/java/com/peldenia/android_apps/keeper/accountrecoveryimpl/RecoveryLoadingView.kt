package com.peldenia.android_apps.keeper.accountrecoveryimpl

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.peldenia.android_apps.keeper.accountrecoveryimpl.databinding.AccountRecoveryLoadingBinding
import com.peldenia.android_apps.keeper.common.login.LoginToken
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.login.models.DefaultFinishLoginWithResultStrategy
import dagger.hilt.android.AndroidEntryPoint

/**
 * The loading screen of the login after a recovery: it logs in with the recovered token and, on
 * success, finishes the login screen with RESULT_OK.
 */
@AndroidEntryPoint
class RecoveryLoadingView : Hilt_RecoveryLoadingView() {
    private var _binding: AccountRecoveryLoadingBinding? = null
    private val binding get() = _binding!!
    private lateinit var loginToken: LoginToken
    private val viewModel: RecoveryLoadingViewModel by viewModels()

    companion object {
        private const val LOGIN_TOKEN_EXTRA = "login_token"
        val TAG: String = RecoveryLoadingView::class.java.simpleName

        @JvmStatic
        fun newInstance(loginToken: LoginToken): RecoveryLoadingView =
            RecoveryLoadingView().apply { arguments = bundleOf(LOGIN_TOKEN_EXTRA to loginToken) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginToken = requireArguments().getParcelable<LoginToken>(LOGIN_TOKEN_EXTRA)
            ?: throw IllegalStateException("argument '$LOGIN_TOKEN_EXTRA' is required")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AccountRecoveryLoadingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.navigationEvents.observe(viewLifecycleOwner, ViewEventObserver { event ->
            if (event is RecoveryNavigationEvent.PostRecoveryLoginSuccess) {
                DefaultFinishLoginWithResultStrategy().finishLoginWithResult(Activity.RESULT_OK, activity as? AppCompatActivity)
            }
        })
        viewModel.viewEvents.observe(viewLifecycleOwner, ViewEventObserver { event ->
            if (event is RecoveryLoadingViewEvent.DisplayDialog) {
                KeeperDialogFragment.Builder()
                    .title(getString(event.titleResId))
                    .message(event.message)
                    .positiveButtonText(getString(event.positiveButtonResId))
                    .build()
                    .show(parentFragmentManager, KeeperDialogFragment.TAG)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        viewModel.postRecoveryLogin(loginToken)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
