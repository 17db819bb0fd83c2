/*
 * Shows the advanced settings screen in Compose and turns the view model's one-off events into
 * toasts, dialogs and password prompts. The view model is scoped to this fragment and gives the
 * screen its state, its progress flag and its save and iteration callbacks. A save needs a
 * password, which arrives by one of two paths. On the master-password path, a dialog result is
 * passed to passwordReceived and then to save. On the SSO path, an explanation dialog is shown
 * first, then the host activity runs the SSO login, and a later onResume reads the password from
 * the fragment's token argument.
 */
package com.peldenia.android_apps.keeper.options.advanced

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.enterprise.SsoLoginToken
import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme
import com.peldenia.android_apps.keeper.compose.theme.LayoutType
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils

class AdvancedSettingsFragment : BaseFragment() {

    /**
     * Main-looper handler passed to each password dialog's result receiver.
     */
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var listener: AdvancedSettingsListener
    /**
     * Set just before the SSO login is launched and cleared once a token password is taken. It is
     * written to the saved instance state, so it survives recreation.
     */
    private var awaitingSsoPassword = false
    /**
     * Becomes true when the user accepts the SSO explanation dialog. It is not written to the
     * saved state, so a recreated fragment starts with false.
     */
    private var ssoLoginExplanationShown = false

    /**
     * Assigned in onCreate. The Compose lambdas, the observers and the resume check all read it.
     */
    lateinit var viewModel: AdvancedSettingsViewModel

    /**
     * Implemented by the host activity, which onAttach checks, to run the SSO login for a given
     * provider.
     */
    interface AdvancedSettingsListener {
        fun launchSsoLogin(ssoProvider: SsoProviderDescription)
    }

    /**
     * Sends toast effects to a secure long toast and dialog effects to a single-button dialog.
     */
    private val viewEventObserver = ViewEventObserver<AdvancedSettingsViewEvent> { viewEffect ->
        when (viewEffect) {
            is AdvancedSettingsViewEvent.ToastMessage -> displayToast(viewEffect)
            is AdvancedSettingsViewEvent.DialogMessage -> displayDialog(viewEffect)
        }
    }

    /**
     * Routes each navigation event either to the master-password dialog or to the SSO flow.
     */
    private val navEventObserver = ViewEventObserver<AdvancedSettingsNavigationEvent> { navigationEvent ->
        when (navigationEvent) {
            is AdvancedSettingsNavigationEvent.PromptForPassword -> promptForMasterPassword()
            is AdvancedSettingsNavigationEvent.PromptForSsoPassword -> promptForSsoPassword(navigationEvent.ssoProviderDescription)
        }
    }

    /**
     * The entered password must reach the view model before save is called, so that the save can
     * use it.
     */
    private val passwordDialogListener = object : PasswordDialogResultReceiver.PasswordDialogListener {
        override fun passwordEntered(password: String) {
            viewModel.passwordReceived(password)
            viewModel.save()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = getViewModel(requireActivity())
        // With no saved state the flag starts as false.
        awaitingSsoPassword = savedInstanceState?.getBoolean(AWAITING_SSO_PASSWORD_KEY) ?: false

        setTitle(getString(R.string.advanced_settings))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(AWAITING_SSO_PASSWORD_KEY, awaitingSsoPassword)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement the listener fails here, with a message naming the
            // interface.
            listener = context as AdvancedSettingsListener
        } catch (e: ClassCastException) {
            throw ClassCastException("Must implement ${AdvancedSettingsListener::class.java}")
        }
    }

    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?): View = ComposeView(requireContext()).apply {
        // The composition is disposed when the view tree's lifecycle is destroyed, not when the
        // view is detached.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        setContent {
            KeeperTheme(baseFragmentActivity.isTablet, LayoutType.DEFAULT) {
                AdvancedSettingsScreen(
                    { viewModel.save() },
                    { viewModel.setIterations(it) },
                    viewModel.showProgress,
                    viewModel.uiState
                )
            }
        }
    }

    private fun ssoLoginTokenArgument() = arguments?.getParcelable<SsoLoginToken>(SSO_LOGIN_TOKEN_KEY)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so toasts
        // and dialogs appear only while a view exists.
        viewModel.viewEvents.observe(viewLifecycleOwner, viewEventObserver)
        viewModel.navigationEvents.observe(viewLifecycleOwner, navEventObserver)
    }

    override fun onResume() {
        super.onResume()

        viewModel.resume()

        // Runs on every resume, so a password found in the token argument after the SSO login is
        // used.
        checkForReceivedSsoPassword()
    }

    // Saves with the password handed back by the SSO login, if one was requested.
    private fun checkForReceivedSsoPassword() {

        val password = ssoLoginTokenArgument()?.password
        // Both conditions are required. A token password is ignored unless this fragment launched
        // the SSO login, and a blank password leaves the flag set.
        if (awaitingSsoPassword && !password.isNullOrBlank()) {
            // Cleared before saving, so a later resume that sees the same token argument does not
            // save again.
            awaitingSsoPassword = false
            // A missing iteration count becomes -1 for the validity check. If the check fails, the
            // flag stays cleared and nothing is saved.
            val iterations = viewModel.uiState.currentIterations ?: -1
            val isValid = viewModel.isValidIterations(iterations)
            if(isValid){
                viewModel.passwordReceived(password)
                viewModel.save()
            }
        }
    }

    private fun promptForSsoPassword(ssoProviderDescription: SsoProviderDescription){

        // On the first request the explanation dialog is shown instead of the login.
        if (ssoLoginExplanationShown) {
            awaitingSsoPassword = true
            listener.launchSsoLogin(ssoProviderDescription)
        } else {
            displaySsoLoginExplanation(ssoProviderDescription)
        }
    }

    private fun promptForMasterPassword() {
        val passwordDialogResultReceiver = PasswordDialogResultReceiver(handler, passwordDialogListener)
        val dialog =  AdvancedSettingsPasswordDialogFragment.newInstance(passwordDialogResultReceiver)
        dialog.show(parentFragmentManager, AdvancedSettingsPasswordDialogFragment.TAG)
    }

    private fun getViewModel(fragmentActivity: FragmentActivity): AdvancedSettingsViewModel {
        val application = fragmentActivity.application
        val factory = AdvancedSettingsViewModelFactory(application)
        // Scoped to this fragment, not to the activity passed in. The activity only supplies the
        // application for the factory.
        return ViewModelProvider(this, factory)[AdvancedSettingsViewModel::class.java]
    }

    private fun displayToast(viewEffect: AdvancedSettingsViewEvent.ToastMessage) {
        DisplayUtils.makeSecureToast(lifecycleActivity, viewEffect.message, Toast.LENGTH_LONG).show()
    }

    private fun displayDialog(viewEffect: AdvancedSettingsViewEvent.DialogMessage) {
        val dialog: KeeperDialogFragment = KeeperDialogFragment.Builder()
            .title(viewEffect.title)
            .message(viewEffect.message)
            .positiveButtonText(viewEffect.positiveButton)
            .build()

        dialog.show(parentFragmentManager, KeeperDialogFragment.TAG)
    }

    private fun displaySsoLoginExplanation(ssoProviderDescription: SsoProviderDescription) {
        val keeperDialogEventReceiver =
            KeeperDialogEventReceiver(Handler(Looper.getMainLooper()), object : SimpleDialogEventReceiver() {
                override fun onPositiveButtonClick() {
                    // Marking the explanation as seen before re-entering promptForSsoPassword
                    // makes that call launch the login instead of showing this dialog again.
                    ssoLoginExplanationShown = true
                    promptForSsoPassword(ssoProviderDescription)
                }
            })
        val rotateToLandscapeDialog: KeeperDialogFragment = KeeperDialogFragment.Builder()
            .title("")
            .message(getString(R.string.sso_iterations_login_explanation))
            .positiveButtonText(getString(R.string.OK))
            .negativeButtonText(getString(R.string.Cancel))
            .setEventReceiver(keeperDialogEventReceiver)
            .build()

        rotateToLandscapeDialog.show(parentFragmentManager, KeeperDialogFragment.TAG)
    }

    companion object {
        val TAG: String = AdvancedSettingsFragment::class.java.simpleName
        private const val SSO_LOGIN_TOKEN_KEY = "sso_login_token"
        private const val AWAITING_SSO_PASSWORD_KEY = "awaiting_sso_password"

        /**
         * The token is optional. Without one, the resume check never finds a password.
         */
        fun newInstance(ssoLoginToken: SsoLoginToken? = null) = AdvancedSettingsFragment().apply {
            arguments = createArguments(ssoLoginToken)
        }

        fun createArguments(ssoLoginToken: SsoLoginToken?) = Bundle().apply {
            putParcelable(SSO_LOGIN_TOKEN_KEY, ssoLoginToken)
        }
    }
}
