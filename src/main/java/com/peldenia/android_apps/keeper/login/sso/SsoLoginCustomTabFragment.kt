/*
 * Runs single sign-on login through a Custom Tab. The fragment reads the provider, use case and
 * browser package from its arguments, builds an SsoCustomTabViewModel from them, and reacts to the
 * URL and view events that model emits. A URL event opens the page in the named browser package.
 * On each resume, the host activity's intent and any stored two-factor result go back to the
 * model. Events either report a result to the host, which must implement SsoLoginResponseCallback,
 * or hand the token to a new SsoLoginPresenter, whose outcomes come back through loginCallback and
 * the LoginView methods here.
 */
package com.peldenia.android_apps.keeper.login.sso

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.peldenia.android_apps.keeper.common.ActivityRequestCode
import com.peldenia.android_apps.keeper.common.api.serverlogin.AttemptLoginParams
import com.peldenia.android_apps.keeper.common.enterprise.SsoHelper
import com.peldenia.android_apps.keeper.common.enterprise.SsoHelper.SsoLoginUseCase
import com.peldenia.android_apps.keeper.common.enterprise.SsoLoginToken
import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.reference.activity.DuoEnrollmentRequiredActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorActivityReference
import com.peldenia.android_apps.keeper.common.restrictions.ForceAccountTransferHelper
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.login.InvalidClientVersionDialog
import com.peldenia.android_apps.keeper.login.LoginContract
import com.peldenia.android_apps.keeper.login.LoginShowAlertHelper
import com.peldenia.android_apps.keeper.login.ShowAlertParams
import com.peldenia.android_apps.keeper.login.databinding.SsoLoginCustomTabLayoutBinding
import com.peldenia.android_apps.keeper.login.fragments.OnBackPressedSupport
import com.peldenia.android_apps.keeper.login.presenters.SsoLoginPresenter
import com.peldenia.android_apps.keeper.login.sso.SsoCustomTabViewModel.SsoLoginCustomTabViewEvents
import com.peldenia.android_apps.keeper.login.sso.SsoCustomTabViewModel.SsoLoginCustomTabViewEvents.AttemptLogin
import com.peldenia.android_apps.keeper.login.sso.SsoCustomTabViewModel.SsoLoginCustomTabViewEvents.ClearActivityIntentData
import com.peldenia.android_apps.keeper.login.sso.SsoCustomTabViewModel.SsoLoginCustomTabViewEvents.SsoLoginFailedWithMessage
import com.peldenia.android_apps.keeper.login.sso.SsoCustomTabViewModel.SsoLoginCustomTabViewEvents.SsoLoginTokenReceived
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorActivityResult
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.veltalix.proto.Authentication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SsoLoginCustomTabFragment : Fragment(), LoginContract.LoginView, OnBackPressedSupport {

    /**
     * Set in onActivityResult when a two-factor screen returns data, then taken and cleared in
     * onResume so the model receives each result once.
     */
    private var twoFactorActivityResult: TwoFactorActivityResult? = null

    private lateinit var viewModel: SsoCustomTabViewModel
    /**
     * Opens each URL the model posts; a null value is ignored.
     */
    private val loadUrlEventObserver = ViewEventObserver<String> { url ->
        url?.let(::launchUrlInCustomTab)
    }
    /**
     * Maps each model event to a host callback or a login step; a null event does nothing, and a
     * received token is passed to the host with account creation marked as not required.
     */
    private val viewEventObserver = ViewEventObserver<SsoLoginCustomTabViewEvents> { events ->
        when (events) {
            null -> {}
            is SsoLoginFailedWithMessage -> {
                displayToast(events.message)
                // The message is shown first, then the host is told the login failed without a
                // response object.
                callback.ssoLoginFailed()
            }
            is AttemptLogin -> attemptLogin(events.ssoLoginToken)
            is SsoLoginTokenReceived ->
                callback.ssoLoginTokenReceived(ssoProvider, events.ssoLoginToken, false)
            ClearActivityIntentData -> clearActivityIntentData()
        }
    }

    /**
     * Set in onAttach from the host context; every host callback goes through it, so it is in
     * place before onCreate and before any event is observed.
     */
    private lateinit var callback: SsoLoginResponseCallback
    /**
     * Outcomes of a presenter login started by attemptLogin or postAccountTransferLogin come back
     * here.
     */
    private val loginCallback: SsoLoginPresenter.SsoToKeeperLoginCallback = object : SsoLoginPresenter.SsoToKeeperLoginCallback {
        override fun ssoAccountCreationRequired(
            loginToken: SsoLoginToken,
            accountCreationRequired: Boolean
        ) {
            // For the Login use case the token is reported as an unrecognized account; for any
            // other use case it is reported as a received token. The presenter's account creation
            // flag is passed on in both cases.
            when (useCase) {
                SsoLoginUseCase.Login -> callback.unrecognizedAccountReceived(
                    ssoProvider,
                    loginToken,
                    accountCreationRequired
                )
                else ->
                    callback.ssoLoginTokenReceived(
                        ssoProvider,
                        loginToken,
                        accountCreationRequired
                    )
            }
            // Runs after either report, so a later resume hands the host intent to the model
            // without that data.
            clearActivityIntentData()
        }

        // Throws if the fragment is detached or the host is not an AppCompatActivity.
        override val appCompatActivity: AppCompatActivity
            get() = activity as AppCompatActivity

        override fun ssoLoginFailed(response: SsoLoginFailureResponse) {
            callback.ssoLoginFailed(response)
        }
    }

    /**
     * Receives the outcome of the transfer flow started in forceAccountTransfer.
     */
    private val forceTransferResult: ForceAccountTransferHelper.ForceAccountTransferResult =
            object : ForceAccountTransferHelper.ForceAccountTransferResult {
                override fun onSuccess(loginParams: Any) {
                    // The helper's Any result is cast back to AttemptLoginParams and used for a
                    // new login attempt through a fresh presenter.
                    postAccountTransferLogin((loginParams as AttemptLoginParams))
                }

                // Cancelling hides the progress indicator and reports a cancel to the host.
                override fun onCancelled() {
                    showProgress(false)
                    callback.ssoLoginCanceled()
                }

                override fun onError(error: String) {
                    callback.ssoLoginFailed()
                }
            }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logArguments()

        // Reading ssoProvider and useCase here makes missing arguments fail at creation. The model
        // lives in this fragment's own ViewModelStore, so it survives configuration changes of
        // this fragment.
        viewModel = getSsoLoginCustomTabViewModel(
            requireActivity(),
            ssoProvider,
            useCase
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = SsoLoginCustomTabLayoutBinding.inflate(inflater)
        logArguments()

        // Re-sent on every new view because the model instance can outlive the view that first
        // created it.
        viewModel.updateArguments(ssoProvider, useCase)

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observing with the view lifecycle stops delivery once the view is destroyed and avoids
        // stacking observers when the view is recreated.
        viewModel.loadUrlViewEvent.observe(viewLifecycleOwner, loadUrlEventObserver)
        viewModel.viewEvents.observe(viewLifecycleOwner, viewEventObserver)
    }

    /**
     * The host activity, not this fragment, starts the tab, so the result for
     * SSO_CUSTOM_TAB_REQUEST_CODE goes to the activity's onActivityResult, not to this fragment's.
     */
    private fun launchUrlInCustomTab(url: String) {
        val customTabIntent = CustomTabsIntent.Builder()
            .build()
        customTabIntent.intent.data = Uri.parse(url)
        customTabIntent.intent.setPackage(customTabPackageToUse)
        requireActivity().startActivityForResult(customTabIntent.intent, SsoHelper.SSO_CUSTOM_TAB_REQUEST_CODE)
    }

    private fun clearActivityIntentData() {
        // Removes the data URI from the host intent so onResume does not pass the same data to the
        // model again.
        activity?.intent?.data = null
    }

    private fun displayToast(message: String) {
        context?.let { context -> DisplayUtils.makeSecureToast(context, message, Toast.LENGTH_LONG).show() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that does not implement SsoLoginResponseCallback throws, so callback
        // is always set once attach succeeds.
        if (context is SsoLoginResponseCallback) {
            callback = context
        } else {
            throw IllegalArgumentException(
                "$context must implement ${SsoLoginResponseCallback::class.java}"
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // The stored result is copied out and cleared before the model call, so one two-factor
        // result reaches the model on one resume only.
        val twoFactorActivityResult = twoFactorActivityResult
        this.twoFactorActivityResult = null

        // Null when detached; otherwise the model receives the host intent together with the
        // two-factor result, which may be null.
        val activityIntent = activity?.intent
        viewModel.resume(activityIntent, twoFactorActivityResult)
    }

    private fun attemptLogin(ssoLoginToken: SsoLoginToken) {
        // A new presenter is made for each token; it runs in this fragment's lifecycleScope and
        // reports through loginCallback and this LoginView.
        val presenter = SsoLoginPresenter.newInstance(this, loginCallback, lifecycleScope)
        presenter.ssoLoginTokenReceived(ssoLoginToken)
    }

    override fun loginFailed(clearBiometrics: Boolean) {
        callback.ssoLoginFailed()
    }

    private fun logArguments() {}

    /**
     * Read from the arguments on each access; throws IllegalArgumentException when no provider was
     * supplied.
     */
    private val ssoProvider: SsoProviderDescription
        get() = requireArguments().getParcelable(SSO_PROVIDER_EXTRA)
            ?: throw IllegalArgumentException("'$SSO_PROVIDER_EXTRA' is required")

    private val useCase: SsoLoginUseCase
        get() = requireArguments().getSerializable(LOGIN_USE_CASE_EXTRA) as SsoLoginUseCase

    /**
     * Read on each access; a missing name throws, and newInstance already rejects a blank one.
     */
    private val customTabPackageToUse: String
        get() = requireArguments().getString(CUSTOM_TAB_PACKAGE_NAME_EXTRA)
            ?: throw IllegalArgumentException("'$CUSTOM_TAB_PACKAGE_NAME_EXTRA' must be specified")

    private fun getSsoLoginCustomTabViewModel(
        activity: FragmentActivity,
        ssoProvider: SsoProviderDescription,
        useCase: SsoLoginUseCase
    ): SsoCustomTabViewModel {
        // The factory builds the model from the activity, provider and use case on the first
        // request only; later requests on the same store return the existing instance.
        val factory = SsoLoginCustomTabViewModelFactory(activity, ssoProvider, useCase)
        return ViewModelProvider(viewModelStore, factory).get(ViewModel::class.java) as SsoCustomTabViewModel
    }

    override fun invalidClientVersion() {
        val dialog: InvalidClientVersionDialog = InvalidClientVersionDialog(
            requireActivity() as AppCompatActivity
        )
        dialog.showDialog()
    }

    override fun onShowServerLoginAlert(
        showAlertParams: ShowAlertParams,
        onShowAlertPositiveClick: (ShowAlertParams) -> Unit
    ) {
        LoginShowAlertHelper(requireActivity())
            .showAlert(showAlertParams, onShowAlertPositiveClick)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the two-factor request code is handled here; all other codes fall through to the
        // default handling.
        if (isTwoFactorActivityRequestCode(requestCode)) {
            // The result is stored, not applied; onResume passes it to the model. Without data
            // nothing is stored, so onResume passes null.
            if (data != null) {
                handleTwoFactorActivityResult(data)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun handleTwoFactorActivityResult(data: Intent) {
        twoFactorActivityResult = TwoFactorActivityReference.getTwoFactorActivityResult(data)
    }

    private fun isTwoFactorActivityRequestCode(requestCode: Int): Boolean {
        return requestCode == ActivityRequestCode.TWO_FACTOR_ACTIVITY_REQUEST.requestCode
    }

    /**
     * Returns null while detached, unlike the version in loginCallback, and throws if the host is
     * not an AppCompatActivity.
     */
    override val appCompatActivity: AppCompatActivity?
        get() {
            if (activity == null) return null
            return activity as AppCompatActivity
        }

    override fun forceAccountTransfer(
        loginResponse: Authentication.LoginResponse,
        attemptLoginParams: AttemptLoginParams
    ) {
        // Progress is hidden before the transfer flow takes over the screen.
        showProgress(false)

        // Launched in the view lifecycle scope on the main thread, so the helper is never created
        // if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val accountTransferHelper: ForceAccountTransferHelper =
                ForceAccountTransferHelper.create(requireActivity(), forceTransferResult)
            // A null password is passed as an empty string, while username and biometric key go
            // through as they are.
            accountTransferHelper.accountTransfer(
                loginResponse,
                attemptLoginParams.password.orEmpty(),
                attemptLoginParams,
                attemptLoginParams.username,
                attemptLoginParams.biometricKey
            )
        }
    }

    override fun duoSecurityEnrollmentRequired(
        duoEnrollmentParams: DuoEnrollmentRequiredActivityReference.DuoEnrollmentParams
    ) {
        callback.duoSecurityEnrollmentRequired(duoEnrollmentParams)
    }

    /**
     * Runs after a successful transfer and reports through the same loginCallback as a token
     * login.
     */
    private fun postAccountTransferLogin(loginParams: AttemptLoginParams) {
        SsoLoginPresenter.newInstance(this, loginCallback, lifecycleScope)
            .performSsoLoginToKeeper(loginParams)
    }

    /**
     * Back always cancels the SSO login with the host and returns true, marking the press as
     * handled.
     */
    override fun onBackPressed(): Boolean {
        callback.ssoLoginCanceled()
        return true
    }

    companion object {

        @JvmField
        val TAG = SsoLoginCustomTabFragment::class.java.simpleName

        private const val SSO_PROVIDER_EXTRA = "sso_provider_extra"

        private const val LOGIN_USE_CASE_EXTRA = "login_use_case_extra"

        private const val CUSTOM_TAB_PACKAGE_NAME_EXTRA = "custom_tab_package_name_extra"

        @JvmStatic
        fun newInstance(
            customTabPackageToUse: String,
            ssoProvider: SsoProviderDescription,
            useCase: SsoLoginUseCase
        ): SsoLoginCustomTabFragment {
            // Only the package name is checked; provider and use case go into the arguments as
            // given.
            if (customTabPackageToUse.isBlank())
                throw IllegalArgumentException("'customTabPackageToUse' may not be blank")
            val loginInPageFragment = SsoLoginCustomTabFragment()
            loginInPageFragment.arguments =
                createArguments(customTabPackageToUse, ssoProvider, useCase)
            return loginInPageFragment
        }

        @JvmStatic
        fun createArguments(
            customTabPackageToUse: String,
            ssoProvider: SsoProviderDescription,
            useCase: SsoLoginUseCase
        ): Bundle {
            val args = Bundle()
            args.putString(CUSTOM_TAB_PACKAGE_NAME_EXTRA, customTabPackageToUse)
            args.putParcelable(SSO_PROVIDER_EXTRA, ssoProvider)
            args.putSerializable(LOGIN_USE_CASE_EXTRA, useCase)
            return args
        }
    }
}
