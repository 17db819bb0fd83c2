/*
 * Runs the account-verification step of new-user registration. The user types a code and submits
 * it with the keyboard's Done action, and the fragment hands it to
 * RegistrationVerifyAccountViewModel. The view model drives the screen through three LiveData
 * streams: view state shows or hides a progress dialog, view events show toasts or dialogs, and
 * navigation events call the hosting activity once the account is created. A verification token
 * can come from the fragment arguments on resume or from the activity-scoped shared view model;
 * both are routed into the view model. A user-created Intent passed to
 * userCreatedNotificationReceived is also routed into the view model. The host activity must
 * implement RegistrationVerifyAccountCallback, or attaching fails.
 */
package com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.registration.R
import com.peldenia.android_apps.keeper.registration.RegistrationSharedViewModel
import com.peldenia.android_apps.keeper.registration.databinding.RegistrationVerifyAccountBinding
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils

class RegistrationVerifyAccountFragment : Fragment() {
    private lateinit var binding: RegistrationVerifyAccountBinding
    private lateinit var progressBarDelegate: ProgressBarLifecycleDelegate
    private lateinit var broadcastNotificationDelegate: UserCreatedBroadcastNotificationDelegate
    private lateinit var callback: RegistrationVerifyAccountCallback

    private lateinit var viewModel: RegistrationVerifyAccountViewModel
    private val sharedViewModel: RegistrationSharedViewModel by activityViewModels()

    /**
     * Reads the arguments on every access, so it throws IllegalStateException whenever the
     * fragment was created without the params parcelable.
     */
    private val params: RegistrationVerifyAccountParams get() = requireArguments().getParcelable(
        VERIFY_ACCOUNT_PARAMS_KEY
    ) ?: throw IllegalStateException("'$VERIFY_ACCOUNT_PARAMS_KEY' are required")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The provider is scoped to this fragment, so an existing instance is reused and the
        // factory's params only apply the first time the view model is built.
        viewModel = getViewModel(requireActivity(), params)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Pushes the current argument params on each view creation, because a reused view model
        // still holds the params it was first built with.
        viewModel.updateParams(
            requireArguments().getParcelable<RegistrationVerifyAccountParams>(VERIFY_ACCOUNT_PARAMS_KEY)
                ?: throw IllegalStateException("'$VERIFY_ACCOUNT_PARAMS_KEY' is required")
        )
        // Setting lifecycleOwner lets the layout's data-binding expressions follow the view
        // model's LiveData while the view exists.
        binding = RegistrationVerifyAccountBinding.inflate(inflater).apply {
            viewModel = this@RegistrationVerifyAccountFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }

        // A new delegate and progress dialog are made for each view, and both delegates are
        // registered on the view lifecycle and removed again in onDestroyView.
        progressBarDelegate = ProgressBarLifecycleDelegate(
            CircularProgressDialog.newInstance(),
            lifecycle
        )
        broadcastNotificationDelegate = UserCreatedBroadcastNotificationDelegate(this)

        viewLifecycleOwner.lifecycle.addObserver(progressBarDelegate)
        viewLifecycleOwner.lifecycle.addObserver(broadcastNotificationDelegate)

        binding.verificationCodeEditText.setOnEditorActionListener(editorActionListener)

        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Rejects any host that lacks the callback with IllegalArgumentException, so the lateinit
        // callback is set before navigation events can arrive.
        if (context is RegistrationVerifyAccountCallback) {
            callback = context
        } else {
            throw IllegalArgumentException(context.toString() + " must implement " + RegistrationVerifyAccountCallback::class.java.simpleName)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewLifecycleOwner.lifecycle.removeObserver(progressBarDelegate)
        viewLifecycleOwner.lifecycle.removeObserver(broadcastNotificationDelegate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All four observers are bound to the view lifecycle, so they detach when the view is
        // destroyed and are attached again for the next view.
        viewModel.viewEvents.observe(viewLifecycleOwner, viewEventObserver)
        viewModel.viewState.observe(viewLifecycleOwner, viewStateObserver)
        viewModel.navigationEvents.observe(viewLifecycleOwner, navEventObserver)
        sharedViewModel.verifyCreateAccountToken.observe(viewLifecycleOwner, verifyCreateAccountTokenObserver)
    }

    override fun onResume() {
        super.onResume()
        // The argument token is removed from the arguments once read, so it is processed only
        // once.
        checkForVerifyAccountTokenArgument()
    }

    private fun getViewModel(fragmentActivity: FragmentActivity, params: RegistrationVerifyAccountParams): RegistrationVerifyAccountViewModel {
        val application = fragmentActivity.application
        val factory = RegistrationVerifyAccountViewModelFactory(application, params)
        return ViewModelProvider(this, factory)[RegistrationVerifyAccountViewModel::class.java]
    }

    /**
     * A null state is skipped. Every other emission either shows the progress dialog on the parent
     * fragment manager or hides it.
     */
    private val viewStateObserver = Observer<RegistrationVerifyAccountViewState?> { viewState ->
        viewState ?: return@Observer

        if (viewState.showProgressBar) progressBarDelegate.showProgressBar(parentFragmentManager)
        else progressBarDelegate.hideProgressBar()
    }

    /**
     * Done triggers verification and returns true to consume the action. Any other action returns
     * false, leaving it to default handling.
     */
    private val editorActionListener = TextView.OnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            viewModel.verifyClicked()
            return@OnEditorActionListener true
        }
        return@OnEditorActionListener false
    }

    private val viewEventObserver = ViewEventObserver<RegistrationVerifyAccountViewEvent?> { viewEvent ->
        viewEvent ?: return@ViewEventObserver

        when (viewEvent) {
            is RegistrationVerifyAccountViewEvent.ToastMessage -> displayToast(viewEvent)
            is RegistrationVerifyAccountViewEvent.DialogMessage -> displayDialog(viewEvent)
        }
    }

    private fun displayToast(viewEvent: RegistrationVerifyAccountViewEvent.ToastMessage) {
        DisplayUtils.makeSecureToast(activity, viewEvent.message, Toast.LENGTH_LONG).show()
    }

    private fun displayDialog(viewEvent: RegistrationVerifyAccountViewEvent.DialogMessage) {
        val dialog = KeeperDialogFragment.Builder()
            .title(viewEvent.title)
            .message(viewEvent.message)
            .positiveButtonText(viewEvent.positiveButton)
            .setThemeId(R.style.Registration_M2_DialogTheme)
            .build()

        dialog.show(parentFragmentManager, KeeperDialogFragment.TAG)
    }

    private val navEventObserver = ViewEventObserver<RegistrationVerifyAccountNavigationEvent?> { navEvent ->
        navEvent ?: return@ViewEventObserver

        when (navEvent) {
            // The only navigation event passes control to the host activity through the callback.
            RegistrationVerifyAccountNavigationEvent.UserAccountCreated -> callback.newUserCreated()
        }
    }

    /**
     * If the fragment is STARTED or later, the Intent is handled at once. Otherwise handling is
     * deferred with launchWhenStarted, so an Intent that arrives while the fragment is stopped is
     * processed on the next start. It is dropped if the lifecycle is destroyed first.
     */
    fun userCreatedNotificationReceived(intent: Intent) {
        if (isLifecycleAtLeastStarted()) {
            viewModel.userCreatedNotificationReceived(intent)
        } else {
            lifecycleScope.launchWhenStarted {
                viewModel.userCreatedNotificationReceived(intent)
            }
        }
    }

    private fun checkForVerifyAccountTokenArgument() {
        // Without arguments there is no token to check.
        val arguments = arguments ?: return
        // The token is read and then removed in one expression. A resume with no token in the
        // arguments passes null, which the overload below ignores.
        checkForVerifyAccountTokenArgument(arguments.getString(VERIFY_CREATE_ACCOUNT_TOKEN_KEY).also { arguments.remove(VERIFY_CREATE_ACCOUNT_TOKEN_KEY) })
    }

    /**
     * Null or blank tokens are ignored. Otherwise the token is copied into the current view
     * state's verification code, if a state exists, before the view model processes it.
     */
    private fun checkForVerifyAccountTokenArgument(verifyCreateAccountToken: String?) {
        if (!verifyCreateAccountToken.isNullOrBlank()) {
            viewModel.viewState.value?._verificationCode = verifyCreateAccountToken
            viewModel.processVerifyCreateAccountToken(verifyCreateAccountToken)
        }
    }

    /**
     * Tokens delivered through the activity's shared view model take the same path as a token from
     * the arguments.
     */
    private val verifyCreateAccountTokenObserver = ViewEventObserver<String?> { token ->
        checkForVerifyAccountTokenArgument(token)
    }

    interface RegistrationVerifyAccountCallback {
        fun newUserCreated()
    }

    private fun isLifecycleAtLeastStarted() = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    companion object {
        // Public tag a host can use when adding this fragment.
        const val TAG = "RegistrationVerifyAccountFragment"
        private const val VERIFY_ACCOUNT_PARAMS_KEY = "verify_account_params"
        private const val VERIFY_CREATE_ACCOUNT_TOKEN_KEY = "verify_create_account_token"

        // Builds the fragment with the Bundle from createArguments, so params are always present
        // and the token is optional.
        @JvmStatic
        fun newInstance(
            params: RegistrationVerifyAccountParams,
            verifyCreateAccountToken: String? = null,
        ) = RegistrationVerifyAccountFragment().apply {
            arguments = createArguments(params, verifyCreateAccountToken)
        }

        // The token key is written only for a non-null token. Without it, the later getString
        // returns null and no verification is started.
        @JvmStatic
        fun createArguments(
            params: RegistrationVerifyAccountParams,
            verifyCreateAccountToken: String? = null
        ) = Bundle().apply {
            putParcelable(VERIFY_ACCOUNT_PARAMS_KEY, params)
            verifyCreateAccountToken?.let {
                putString(VERIFY_CREATE_ACCOUNT_TOKEN_KEY, it)
            }
        }
    }
}
