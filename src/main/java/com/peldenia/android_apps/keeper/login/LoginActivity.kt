package com.peldenia.android_apps.keeper.login

import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.ShowFragmentParams
import com.peldenia.android_apps.keeper.common.popBackStack
import com.peldenia.android_apps.keeper.common.enterprise.SsoHelper
import com.peldenia.android_apps.keeper.common.enterprise.SsoLoginToken
import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.login.LocalAccountInfo
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.reference.activity.DuoEnrollmentRequiredActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.LoginActivityParams
import com.peldenia.android_apps.keeper.common.reference.activity.RegistrationActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.RegistrationActivityReference.InitialScreen
import com.peldenia.android_apps.keeper.login.fragments.LoginFragment
import com.peldenia.android_apps.keeper.login.sso.DefaultSsoLauncherCallback
import com.peldenia.android_apps.keeper.login.sso.SsoLoginFailureResponse
import com.peldenia.android_apps.keeper.login.sso.SsoLoginResponseCallback
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeMode
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeVersion

/**
 * The master-password login screen. It hosts [LoginFragment]; an SSO account's login runs in the
 * SSO fragments on top of it, and adding an account hands over to registration. A device with no
 * stored account goes straight to registration.
 */
open class LoginActivity : BaseFragmentActivity(), LoginContract.LoginFragmentListener, SsoLoginResponseCallback {

    private val activityViewModel: LoginActivityViewModel by viewModels()

    override fun tag(): String = TAG

    override fun createActivityConfig() = ActivityConfig(true, false, ThemeMode.NIGHT, ThemeVersion.M2)

    /**
     * Runs before super.onCreate, so a theme set here is in place before any view is inflated.
     */
    protected open fun setupTheme() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        setupTheme()
        super.onCreate(savedInstanceState)
        if (isFinishing) return
        // Opened by a log-out (the drawer's, the profile's): the session ends here, on the server too.
        if (LoginStatus.INSTANCE.isLoggingOut) LoginStatus.INSTANCE.logout(this)

        if (!activityViewModel.hasSavedAccounts) {
            launchRegistration()
            return
        }

        setContentView(R.layout.fragment_layout_no_drawer)
        if (savedInstanceState == null) {
            showFragment(ShowFragmentParams(LoginFragment.newInstance(), LoginFragment.TAG))
        }
        if (LoginActivityParams.fromIntent(intent)?.invalidClientVersion == true) {
            InvalidClientVersionDialog(this).showDialog()
        }
    }

    private fun loginFragment(): LoginFragment? =
        supportFragmentManager.findFragmentByTag(LoginFragment.TAG) as? LoginFragment

    /**
     * Back goes to the login fragment first; on the login screen itself it cancels the login, which
     * leaves the app. Anywhere else (an SSO screen) it goes back to the login screen.
     */
    override fun onBackPressed() {
        val loginFragment = loginFragment()
        if (loginFragment != null && loginFragment.isVisible) {
            if (!loginFragment.onBackPressed()) loginFragment.cancelLogin()
            return
        }
        super.onBackPressed()
    }

    override fun launchRegistration(initialRegistrationScreen: InitialScreen?) {
        val intent = RegistrationActivityReference.Companion.IntentBuilder(this)
            .setInitialScreen(initialRegistrationScreen)
            .build()
        startActivity(intent)
        finish()
    }

    override fun duoSecurityEnrollmentRequired(duoEnrollmentParams: DuoEnrollmentRequiredActivityReference.DuoEnrollmentParams) {
        startActivity(DuoEnrollmentRequiredActivityReference.createDuoEnrollmentIntent(applicationContext, duoEnrollmentParams))
    }

    override fun performSsoLogin(localAccountInfo: LocalAccountInfo, showMessage: String?) {
        showMessage?.let { DisplayUtils.makeSecureToast(this, it, Toast.LENGTH_LONG).show() }
        val launcherCallback = DefaultSsoLauncherCallback(this, SsoHelper.SsoLoginUseCase.Login)
        val delegate = SsoLauncherDelegate.create(applicationContext, launcherCallback)
        val provider = localAccountInfo.ssoProviderName
        val url = localAccountInfo.ssoProviderUrl
        if (provider != null && url != null) {
            delegate.launchSso(
                SsoProviderDescription(provider, url, localAccountInfo.isCloudSso, localAccountInfo.ssoProviderVersion)
            )
        } else {
            delegate.launchSso(localAccountInfo.username)
        }
    }

    /**
     * An SSO login that needs the account set up on this device goes on in registration, which
     * takes the token and provider.
     */
    override fun ssoLoginTokenReceived(
        ssoProvider: SsoProviderDescription,
        ssoLoginToken: SsoLoginToken,
        accountCreationRequired: Boolean
    ) {
        val intent = RegistrationActivityReference.Companion.IntentBuilder(this)
            .setLoginToken(ssoLoginToken)
            .setSsoProviderDescription(ssoProvider)
            .setNewKeeperUser(accountCreationRequired)
            .build()
        startActivity(intent)
        finish()
    }

    override fun unrecognizedAccountReceived(
        ssoProvider: SsoProviderDescription,
        loginToken: SsoLoginToken,
        accountCreationRequired: Boolean
    ) = ssoLoginTokenReceived(ssoProvider, loginToken, accountCreationRequired)

    override fun ssoLoginCanceled() {
        popBackStack()
    }

    override fun ssoLoginFailed(response: SsoLoginFailureResponse) {
        if (response is SsoLoginFailureResponse.InvalidClientVersion) {
            InvalidClientVersionDialog(this).showDialog()
        } else {
            DisplayUtils.makeSecureToast(this, getString(R.string.sso_login_to_sp_failed), Toast.LENGTH_LONG).show()
        }
        popBackStack()
    }

    companion object {
        private const val TAG = "LoginActivity"
    }
}
