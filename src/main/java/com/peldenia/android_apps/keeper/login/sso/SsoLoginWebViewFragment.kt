/*
 * Shows an SSO provider's sign-in page in a WebView and reports the outcome to the host activity,
 * which must implement SsoLoginResponseCallback. The provider and use case come from the fragment
 * arguments in onCreate. The view model is obtained in onViewCreated, and its events drive both
 * the URLs the WebView loads and the next login step. When a page finishes on the service-provider
 * host, the page's token value is read through JavaScript and passed to the view model; its
 * AttemptLogin event makes an SsoLoginPresenter log in, and that presenter reports back through
 * loginCallback and the LoginView methods. A two-factor result is stored in onActivityResult and
 * handed to the view model on the next onResume.
 */
package com.peldenia.android_apps.keeper.login.sso

import android.content.Context
import android.content.Intent
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.peldenia.android_apps.keeper.common.ActivityRequestCode
import com.peldenia.android_apps.keeper.common.api.serverlogin.AttemptLoginParams
import com.peldenia.android_apps.keeper.common.enterprise.SsoHelper
import com.peldenia.android_apps.keeper.common.enterprise.SsoLoginToken
import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.reference.activity.DuoEnrollmentRequiredActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorActivityReference
import com.peldenia.android_apps.keeper.common.restrictions.ForceAccountTransferHelper
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.dialogs.SecureAlertDialogBuilder
import com.peldenia.android_apps.keeper.login.InvalidClientVersionDialog
import com.peldenia.android_apps.keeper.login.LoginContract
import com.peldenia.android_apps.keeper.login.LoginShowAlertHelper
import com.peldenia.android_apps.keeper.login.R
import com.peldenia.android_apps.keeper.login.ShowAlertParams
import com.peldenia.android_apps.keeper.login.databinding.SsoLoginWebViewLayoutBinding
import com.peldenia.android_apps.keeper.login.fragments.OnBackPressedSupport
import com.peldenia.android_apps.keeper.login.presenters.SsoLoginPresenter
import com.peldenia.android_apps.keeper.login.sso.SsoWebViewViewModel.SsoLoginWebViewViewEvents
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorActivityResult
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.veltalix.proto.Authentication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements LoginContract.LoginView so the presenters it creates can call loginFailed,
 * invalidClientVersion, forceAccountTransfer and the other view methods directly.
 */
class SsoLoginWebViewFragment : Fragment(), LoginContract.LoginView, OnBackPressedSupport {

    private lateinit var webView: WebView
    /**
     * Set in onAttach; any use before the fragment is attached throws because the property is
     * lateinit.
     */
    private lateinit var callback: SsoLoginResponseCallback
    /**
     * Assigned in onViewCreated. URLs are loaded only through loadUrlEventObserver, so the WebView
     * callbacks that read this run after it is set.
     */
    private lateinit var viewModel: SsoWebViewViewModel
    private var receivedError: Boolean = false
    private lateinit var useCase: SsoHelper.SsoLoginUseCase
    private lateinit var ssoProvider: SsoProviderDescription
    /**
     * Holds a two-factor result from onActivityResult until onResume, which clears it so the
     * result is delivered once.
     */
    private var twoFactorActivityResult: TwoFactorActivityResult? = null

    /**
     * evaluateJavascript passes the expression's result JSON-encoded, so a string arrives quoted
     * and an undefined value arrives as "null"; the view model gets it unchanged.
     */
    private val jsTokenValueCallback = ValueCallback<String> { viewModel.onReceiveJavascriptValue(it) }
    private val loginCallback = object : SsoLoginPresenter.SsoToKeeperLoginCallback {

        // With the Login use case the token goes to the unrecognized-account path; with every
        // other use case it is reported as a received token, and the flag is passed on as given.
        override fun ssoAccountCreationRequired(loginToken: SsoLoginToken, accountCreationRequired: Boolean) {
            if (useCase == SsoHelper.SsoLoginUseCase.Login) {
                callback.unrecognizedAccountReceived(ssoProvider, loginToken, accountCreationRequired)
            } else {
                callback.ssoLoginTokenReceived(ssoProvider, loginToken, accountCreationRequired)
            }
        }

        // Throws if the fragment is detached, or if the activity is not an AppCompatActivity.
        override val appCompatActivity: AppCompatActivity
            get() = requireActivity() as AppCompatActivity

        override fun ssoLoginFailed(response: SsoLoginFailureResponse) {
            callback.ssoLoginFailed(response)
        }
    }

    private val loadUrlEventObserver = ViewEventObserver<String> { url ->
        url ?: return@ViewEventObserver
        webView.loadUrl(url)
    }

    /**
     * Turns view-model events into callback calls. Both failure events report GeneralFailure, but
     * the message variant shows a toast first.
     */
    private val viewEventObserver = ViewEventObserver<SsoLoginWebViewViewEvents> { viewEvent ->
        viewEvent ?: return@ViewEventObserver
        when (viewEvent) {
            is SsoLoginWebViewViewEvents.SsoLoginFailedWithMessage -> {
                displayToast(viewEvent.message)
                callback.ssoLoginFailed(SsoLoginFailureResponse.GeneralFailure)
            }

            is SsoLoginWebViewViewEvents.SsoLoginTokenReceived -> callback.ssoLoginTokenReceived(ssoProvider, viewEvent.ssoLoginToken, false)
            is SsoLoginWebViewViewEvents.FinishActivityWithMessage -> {}
            is SsoLoginWebViewViewEvents.AttemptLogin -> attemptLogin(viewEvent.ssoLoginToken)
            SsoLoginWebViewViewEvents.InvalidClientVersion -> callback.ssoLoginFailed(SsoLoginFailureResponse.InvalidClientVersion)
            SsoLoginWebViewViewEvents.SsoLoginFailed -> callback.ssoLoginFailed(SsoLoginFailureResponse.GeneralFailure)
        }
    }

    companion object {
        const val TAG = "SsoLoginWebViewFragment"
        private const val SSO_PROVIDER_EXTRA = "sso_provider_extra"
        private const val LOGIN_USE_CASE_EXTRA = "login_use_case_extra"

        /**
         * Use this factory: loadArguments throws when the arguments bundle or the provider entry
         * is missing.
         */
        @JvmStatic
        fun newInstance(
            ssoProvider: SsoProviderDescription,
            useCase: SsoHelper.SsoLoginUseCase
        ) = SsoLoginWebViewFragment().apply {
            arguments = Bundle().apply {
                putParcelable(SSO_PROVIDER_EXTRA, ssoProvider)
                putSerializable(LOGIN_USE_CASE_EXTRA, useCase)
            }
        }
    }

    private val webViewClient: WebViewClient = object : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            if (viewModel.isServiceProviderHost(url)) {
                // Read the SSO token from the page once the service provider has been reached
                view.evaluateJavascript("token", jsTokenValueCallback)
            }
        }

        // Returning false lets the WebView follow every navigation itself, including redirects to
        // the service provider, so onPageFinished sees those pages.
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean = false

        // Any error reported through this overload ends the login with GeneralFailure.
        @Suppress("DEPRECATION")
        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            webViewErrorReceived(description)
        }

        // The handler receives exactly one decision. The positive button and dismissing the dialog
        // both cancel the load and fail the login, while only the negative button lets the page
        // continue.
        override fun onReceivedSslError(
            view: WebView, handler: SslErrorHandler, error: SslError
        ) {
            SecureAlertDialogBuilder(requireContext())
                .setTitle(R.string.connection_untrusted_title)
                .setMessage(R.string.connection_untrusted_desc)
                .setPositiveButton(R.string.connection_untrusted_outahere) { _, _ ->
                    handler.cancel()
                    webViewErrorReceived(getString(R.string.SecurityProblemURL))
                }
                .setNegativeButton(R.string.connection_untrusted_proceed) { _, _ ->
                    handler.proceed()
                }
                .setOnCancelListener {
                    handler.cancel()
                    webViewErrorReceived(getString(R.string.SecurityProblemURL))
                }.show()
        }
    }

    /**
     * onSuccess casts loginParams to AttemptLoginParams and throws ClassCastException for any
     * other type.
     */
    private val forceTransferResult = object : ForceAccountTransferHelper.ForceAccountTransferResult {
        override fun onSuccess(loginParams: Any) {
            postAccountTransferAttemptLogin(loginParams as AttemptLoginParams)
        }

        // Hides the progress indicator before reporting the cancel, so it does not stay on screen.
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
        // Runs before onViewCreated, which needs ssoProvider and useCase to build the view model.
        loadArguments()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast when the hosting context cannot receive results, instead of crashing later on
        // the first callback call.
        if (context !is SsoLoginResponseCallback) {
            throw IllegalArgumentException("$context must implement ${SsoLoginResponseCallback::class.java}")
        }
        callback = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = SsoLoginWebViewLayoutBinding.inflate(inflater)
        webView = binding.ssoLoginWebView
        // Attaches the client and settings before the view is returned, so they are in place
        // before the first URL load.
        configureWebView()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment's own viewModelStore is used, so the view model lives as long as this
        // fragment and not the activity.
        viewModel = getSsoLoginWebViewViewModel(requireActivity(), ssoProvider, useCase)
        viewModel.loadUrlViewEvent.observe(viewLifecycleOwner, loadUrlEventObserver)
        viewModel.viewEvents.observe(viewLifecycleOwner, viewEventObserver)
    }

    override fun onResume() {
        super.onResume()
        // Copies the pending result and clears the field before resuming the view model; a resume
        // with no two-factor result passes null.
        val twoFactorResult = twoFactorActivityResult
        twoFactorActivityResult = null
        viewModel.resume(twoFactorResult)
    }

    private fun displayToast(message: String?) {
        context?.let { context ->
            DisplayUtils.makeSecureToast(context, message, Toast.LENGTH_LONG).show()
        }
    }

    private fun attemptLogin(ssoLoginToken: SsoLoginToken) {
        // Each call creates a new presenter bound to the fragment's lifecycleScope. Its results
        // arrive through loginCallback and this LoginView.
        SsoLoginPresenter.newInstance(this, loginCallback, lifecycleScope).ssoLoginTokenReceived(ssoLoginToken)
    }

    private fun postAccountTransferAttemptLogin(attemptLoginParams: AttemptLoginParams) {
        SsoLoginPresenter.newInstance(this, loginCallback, lifecycleScope).performSsoLoginToKeeper(attemptLoginParams)
    }

    private fun configureWebView() {
        // The cache is cleared and disabled so every page comes from the network. JavaScript must
        // stay enabled for the token read in onPageFinished.
        webView.clearCache(true)
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY)
        webView.settings.javaScriptEnabled = true
        webView.settings.setGeolocationEnabled(true)
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.webViewClient = webViewClient
    }

    private fun webViewErrorReceived(description: String?) {
        receivedError = true
        // Stops the current load before failing, so no further page events follow the reported
        // failure.
        webView.stopLoading()
        callback.ssoLoginFailed(SsoLoginFailureResponse.GeneralFailure)
    }

    override fun loginFailed(clearBiometrics: Boolean) {
        callback.ssoLoginFailed()
    }

    private fun loadArguments() {
        (arguments ?: throw IllegalArgumentException("arguments may not be null")).run {
            // The use-case cast throws when the entry is missing or of another type, just as the
            // provider check does.
            useCase = getSerializable(LOGIN_USE_CASE_EXTRA) as SsoHelper.SsoLoginUseCase
            ssoProvider = getParcelable<SsoProviderDescription>(SSO_PROVIDER_EXTRA)
                ?: throw IllegalArgumentException("'$SSO_PROVIDER_EXTRA' is required")
        }
    }

    private fun getSsoLoginWebViewViewModel(
        activity: FragmentActivity, ssoProvider: SsoProviderDescription, useCase: SsoHelper.SsoLoginUseCase,
    ): SsoWebViewViewModel {
        val factory = SsoLoginWebViewViewModelFactory(activity, ssoProvider)
        // The factory builds the SsoWebViewViewModel whatever class is requested, and the result
        // is cast to that type.
        return ViewModelProvider(viewModelStore, factory).get(ViewModel::class.java) as SsoWebViewViewModel
    }

    override fun invalidClientVersion() {
        InvalidClientVersionDialog(requireActivity() as AppCompatActivity).showDialog()
    }

    override fun onShowServerLoginAlert(
        showAlertParams: ShowAlertParams,
        onShowAlertPositiveClick: (ShowAlertParams) -> Unit
    ) {
        LoginShowAlertHelper(requireActivity()).showAlert(showAlertParams, onShowAlertPositiveClick)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the two-factor request code is handled here; a result without data leaves any
        // pending result untouched.
        if (isTwoFactorActivityRequestCode(requestCode)) {
            if (data != null) {
                handleTwoFactorActivityResult(data)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun handleTwoFactorActivityResult(data: Intent) {
        this.twoFactorActivityResult = TwoFactorActivityReference.getTwoFactorActivityResult(data)
    }

    private fun isTwoFactorActivityRequestCode(requestCode: Int): Boolean {
        return requestCode == ActivityRequestCode.TWO_FACTOR_ACTIVITY_REQUEST.requestCode
    }

    /**
     * Null when the fragment is not attached to an activity.
     */
    override val appCompatActivity: AppCompatActivity?
        get() = activity as AppCompatActivity?

    override fun forceAccountTransfer(
        loginResponse: Authentication.LoginResponse,
        attemptLoginParams: AttemptLoginParams
    ) {
        // Hides progress before the transfer flow starts. The launch uses the view's lifecycle
        // scope, and viewLifecycleOwner throws if the fragment has no view at that point.
        showProgress(false)
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            ForceAccountTransferHelper.create(
                requireActivity(),
                forceTransferResult
            ).accountTransfer(
                loginResponse,
                attemptLoginParams.password.orEmpty(),
                attemptLoginParams,
                attemptLoginParams.username,
                attemptLoginParams.biometricKey
            )
        }
    }

    override fun duoSecurityEnrollmentRequired(duoEnrollmentParams: DuoEnrollmentRequiredActivityReference.DuoEnrollmentParams) {
        callback.duoSecurityEnrollmentRequired(duoEnrollmentParams)
    }

    /**
     * Always consumes the back press and reports it as a cancelled login.
     */
    override fun onBackPressed(): Boolean {
        callback.ssoLoginCanceled()
        return true
    }
}
