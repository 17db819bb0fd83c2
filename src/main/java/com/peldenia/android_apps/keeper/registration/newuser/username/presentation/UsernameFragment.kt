/*
 * Collects a username during new-user registration, passes each submission to UsernameViewModel,
 * and turns what the model emits into toasts, dialogs, progress display or calls on the host
 * activity. onAttach binds the host as EnterUsernameListener. onCreate builds the view model from
 * the fragment arguments, and onCreateView inflates the data-bound layout and wires the clicks.
 * onViewCreated then observes the model's events and state for as long as the view lives. Every
 * navigation result leaves through the listener, and the companion builds the argument bundle that
 * onCreate and onCreateView read back.
 */
package com.peldenia.android_apps.keeper.registration.newuser.username.presentation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.help.NeedHelpBottomSheetFragment
import com.peldenia.android_apps.keeper.common.license.LicenseUtil
import com.peldenia.android_apps.keeper.common.login.LoginToken
import com.peldenia.android_apps.keeper.common.reference.activity.DuoEnrollmentRequiredActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.RegistrationActivityReference
import com.peldenia.android_apps.keeper.common.util.URLHelper
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.login.InvalidClientVersionDialog
import com.peldenia.android_apps.keeper.registration.R
import com.peldenia.android_apps.keeper.registration.databinding.RegistrationEmailBinding
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.veltalix.proto.Authentication

import io.reactivex.disposables.CompositeDisposable

class UsernameFragment : Fragment() {

    /**
     * Set in onAttach and used by every navigation branch, so it is in place before any observer
     * or click can fire.
     */
    private lateinit var callback: EnterUsernameListener

    private val disposables = CompositeDisposable()

    private lateinit var viewModel: UsernameViewModel

    private lateinit var binding: RegistrationEmailBinding
    private lateinit var progressBarDelegate: ProgressBarLifecycleDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both values are nullable: a missing arguments bundle or an absent key gives null, and
        // null is passed to the factory unchanged.
        val loginToken = arguments?.getParcelable<LoginToken>(LOGIN_TOKEN_KEY)
        val topLevelDomain = arguments?.getString(TOP_LEVEL_DOMAIN_KEY)
        // The model is scoped to this fragment, so it survives configuration changes. The token
        // and domain given to the factory only count when the model is first created.
        viewModel = getViewModel(requireActivity(), loginToken, topLevelDomain)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The token is pushed into the model again on every view creation, because an existing
        // model keeps the token it was built with. Unlike the nullable read in onCreate,
        // requireArguments throws if the fragment has no arguments bundle.
        viewModel.updateLoginToken(requireArguments().getParcelable(LOGIN_TOKEN_KEY))

        // Binding the model with viewLifecycleOwner lets layout expressions follow its LiveData
        // and stop when the view is destroyed.
        binding = RegistrationEmailBinding.inflate(inflater).apply {
            viewModel = this@UsernameFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }

        // The delegate gets the fragment's lifecycle but is registered on the view's lifecycle. It
        // is removed again in onDestroyView, so a recreated view does not stack observers.
        progressBarDelegate = ProgressBarLifecycleDelegate(CircularProgressDialog.newInstance(), lifecycle)
        viewLifecycleOwner.lifecycle.addObserver(progressBarDelegate)

        binding.nextButton.setOnClickListener { submitUsername() }
        // The keyboard's Done action submits the same way the next button does.
        binding.username.setOnEditorActionListener(usernameActionDoneListener)
        binding.registrationTerms.setOnClickListener { registrationTermsClicked() }
        binding.alreadyHaveAnAccount.setOnClickListener { alreadyHaveAnAccountClicked() }
        binding.trusteLogo.setOnClickListener { onTrustEClick() }
        binding.needHelp.setOnClickListener { showNeedHelp() }

        return binding.root
    }

    private fun alreadyHaveAnAccountClicked() {
        callback.switchToLogin()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner detaches these observers when the view is destroyed
        // and re-attaches them when onViewCreated runs again.
        viewModel.viewEvents.observe(viewLifecycleOwner, viewEventObserver)
        viewModel.viewState.observe(viewLifecycleOwner, viewStateObserver)
        viewModel.navigationEvents.observe(viewLifecycleOwner, navEventObserver)
    }

    private fun hideProgressBar() {
        progressBarDelegate.hideProgressBar()
    }

    private fun showProgressBar() {
        progressBarDelegate.showProgressBar(parentFragmentManager)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewLifecycleOwner.lifecycle.removeObserver(progressBarDelegate)
        disposables.clear()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast at attach time if the host does not implement the listener, and the rethrown
        // exception names the context.
        try {
            callback = context as EnterUsernameListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement EnterUsernameListener")
        }
    }

    fun submitUsername() {
        viewModel.submitUsernameClicked()
    }

    private fun registrationTermsClicked() {
        RegistrationActivityReference.skipComebackNotification = true //disable login/registration comeback notifications
        LicenseUtil.launchEULA(requireActivity())
    }

    private fun onTrustEClick() {
        URLHelper().launchBrowser(requireActivity(), getString(R.string.truste_url))
    }

    private fun displayToast(viewEvent: RegistrationUsernameViewEvent.ToastMessage) {
        val toast: Toast = DisplayUtils.makeSecureToast(activity, viewEvent.message, Toast.LENGTH_LONG)
        toast.show()
    }

    private fun displayDialog(viewEvent: RegistrationUsernameViewEvent.DialogMessage) {
        val dialog = KeeperDialogFragment.Builder()
            .title(viewEvent.title)
            .message(viewEvent.message)
            .positiveButtonText(viewEvent.positiveButton)
            .setThemeId(R.style.Registration_M2_DialogTheme)
            .build()

        dialog.show(parentFragmentManager, KeeperDialogFragment.TAG)
    }

    /**
     * Only toast and dialog events exist here, and each is shown on the spot.
     */
    private val viewEventObserver = ViewEventObserver<RegistrationUsernameViewEvent> { event ->
        when (event) {
            is RegistrationUsernameViewEvent.ToastMessage -> displayToast(event)
            is RegistrationUsernameViewEvent.DialogMessage -> displayDialog(event)
        }
    }

    /**
     * A null state is ignored. Otherwise the progress dialog follows the showProgressBar flag, so
     * every state emission either shows or hides it.
     */
    private val viewStateObserver = Observer<RegistrationUsernameViewState> { viewstate ->
        viewstate ?: return@Observer
        if (viewstate.showProgressBar) {
            showProgressBar()
        } else {
            hideProgressBar()
        }
    }

    /**
     * The event type is nullable, and a null event does nothing. The invalid-client-version case
     * is handled in this fragment, while every other event is forwarded to the listener.
     */
    private val navEventObserver = ViewEventObserver<RegistrationUsernameNavigationEvent?> { event ->
        when (event) {
            is RegistrationUsernameNavigationEvent.NewUserRegistration -> callback.newUserRegistration(event.loginToken)
            is RegistrationUsernameNavigationEvent.RegisterNewSsoOnSiteUser -> registerSsoOnSiteUser(
                event.username,
                event.sslProviderDescription
            )
            is RegistrationUsernameNavigationEvent.RegisterNewCloudSsoUser -> registerCloudSsoUser(
                event.username,
                event.sslProviderDescription
            )
            is RegistrationUsernameNavigationEvent.RegisterExistingUser -> registerExistingUser(event)
            is RegistrationUsernameNavigationEvent.RegisterInvalidClientVersion -> {
                // The cast throws if the host activity is not an AppCompatActivity.
                val appCompatActivity: AppCompatActivity = requireActivity() as AppCompatActivity
                InvalidClientVersionDialog(appCompatActivity).showDialog()
            }
            is RegistrationUsernameNavigationEvent.DuoEnrollmentRequired -> duoEnrollmentRequired(event.duoEnrollmentParams)
            null -> Unit
        }
    }

    /**
     * Returning true consumes the Done action. Any other action returns false and keeps its
     * default handling.
     */
    private val usernameActionDoneListener = TextView.OnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitUsername()
            return@OnEditorActionListener true
        }
        false
    }

    /**
     * Strips characters at or below ' ' (spaces and control characters) from both ends, much like
     * String.trim. For "  bob\t" the start moves from 0 to 2, then the end moves from 5 to 4,
     * giving "bob". An empty or all-blank input ends with start past end and returns "".
     */
    private fun getUsername(): String {
        val username = binding.username.text.toString()
        var startIndex = 0
        var endIndex = username.length - 1
        var firstCharEncountered = false
        // While no visible character has been found, the loop tests the front. After that it tests
        // the back, and it stops at the first visible character from the end.
        while (startIndex <= endIndex) {
            val isFirstNonSpaceChar = when (firstCharEncountered) {
                true -> username[endIndex] <= ' '
                false -> username[startIndex] <= ' '
            }

            if (!firstCharEncountered) {
                if (!isFirstNonSpaceChar) {
                    firstCharEncountered = true
                } else {
                    startIndex++
                }
            } else {
                if (!isFirstNonSpaceChar) {
                    break
                } else {
                    endIndex--
                }
            }
        }

        // endIndex is inclusive, so one is added for subSequence's exclusive end.
        return username.subSequence(startIndex, endIndex + 1).toString()
    }

    private fun showNeedHelp() {
        // The help sheet is shown through a fragment transaction, so nothing is shown unless the
        // fragment is at least STARTED.
        if (!isLifecycleAtLeastStarted())
            return

        val items = listOf(
            NeedHelpBottomSheetFragment.Companion.ItemsToDisplay.Support,
            NeedHelpBottomSheetFragment.Companion.ItemsToDisplay.ForgotMasterPassword
        )
        // The sheet gets the trimmed text currently in the username field, which may be empty.
        val needHelp = NeedHelpBottomSheetFragment.newInstance(items, getUsername())
        needHelp.show(parentFragmentManager, NeedHelpBottomSheetFragment.TAG)
    }

    private fun isLifecycleAtLeastStarted() = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    private fun getViewModel(
        fragmentActivity: FragmentActivity,
        loginToken: LoginToken?,
        topLevelDomain: String?
    ): UsernameViewModel {
        val app = fragmentActivity.application
        val viewModelFactory = UsernameViewModelFactory(
            application = app,
            loginToken = loginToken,
            topLevelDomain = topLevelDomain
        )
        // The factory is only used when this fragment's ViewModelStore does not yet hold a
        // UsernameViewModel.
        return ViewModelProvider(this, viewModelFactory).get(UsernameViewModel::class.java)
    }

    private fun registerSsoOnSiteUser(username: String, sslProviderDescription: SsoProviderDescription) {
        callback.onSiteSsoLogin(username, sslProviderDescription)
    }

    private fun registerCloudSsoUser(username: String, sslProviderDescription: SsoProviderDescription) {
        callback.cloudSsoLogin(username, sslProviderDescription)
    }

    private fun registerExistingUser(navEvent: RegistrationUsernameNavigationEvent.RegisterExistingUser) {
        callback.existingUserRegistration(navEvent.username, navEvent.loginResponse)
    }

    private fun duoEnrollmentRequired(duoEnrollmentParams: DuoEnrollmentRequiredActivityReference.DuoEnrollmentParams) {
        callback.duoSecurityEnrollmentRequired(duoEnrollmentParams)
    }

    /**
     * Must be implemented by the hosting context, as checked in onAttach. These are the only exits
     * from this screen.
     */
    interface EnterUsernameListener {
        fun newUserRegistration(token: LoginToken)
        fun existingUserRegistration(username: String, loginResponse: Authentication.LoginResponse)
        fun duoSecurityEnrollmentRequired(duoEnrollmentParams: DuoEnrollmentRequiredActivityReference.DuoEnrollmentParams)
        fun onSiteSsoLogin(username: String, ssoProviderDescription: SsoProviderDescription)
        fun cloudSsoLogin(username: String, ssoProviderDescription: SsoProviderDescription)
        fun switchToLogin()
    }

    companion object {
        const val TAG: String = "UsernameFragment"
        private const val LOGIN_TOKEN_KEY = "login_token"
        private const val TOP_LEVEL_DOMAIN_KEY = "top_level_domain"

        @JvmStatic
        fun newInstance(loginToken: LoginToken?, topLevelDomain: String?) = UsernameFragment().apply {
            arguments = createArguments(loginToken, topLevelDomain)
        }

        @JvmStatic
        @JvmOverloads
        fun createArguments(loginToken: LoginToken?, topLevelDomain: String? = null) = Bundle().apply {
            putParcelable(LOGIN_TOKEN_KEY, loginToken)
            putString(TOP_LEVEL_DOMAIN_KEY, topLevelDomain)
        }
    }

}
