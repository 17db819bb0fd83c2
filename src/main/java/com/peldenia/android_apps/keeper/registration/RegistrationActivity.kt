/*
 * Runs sign-up and sign-in as one activity that swaps fragments in a single container and acts as
 * the listener for the fragments it hosts. onCreate picks the first screen from intent extras, or
 * rebuilds it from saved state. The hosted fragments then call back into the listener methods,
 * which update shared fields such as loginToken, registrationType, ssoProvider, verificationCode,
 * userExists and currentScreen, and show the next fragment through a direction-aware showFragment.
 * onResume handles whatever the current intent carries: a group verification code, an SSO
 * redirect, a verify-account deep link or a login token. After login or account creation,
 * post-registration processing runs in a coroutine, and the activity then returns a result to an
 * external caller or opens the vault.
 */
package com.peldenia.android_apps.keeper.registration

import com.peldenia.android_apps.keeper.common.getCurrentFragment
import com.peldenia.android_apps.keeper.common.showFragment
import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RegistrationRecoveryLoadingView
import com.peldenia.android_apps.keeper.common.ActivityRequestCode
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.Global
import com.peldenia.android_apps.keeper.common.SupportsConfigChanges
import com.peldenia.android_apps.keeper.common.account.recovery.RecoveryLoadingCallback
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.enterprise.SsoHelper
import com.peldenia.android_apps.keeper.common.enterprise.SsoLoginToken
import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.http.HttpUtils
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.login.LoginToken
import com.peldenia.android_apps.keeper.common.reference.activity.ChangeMasterPasswordActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.DuoEnrollmentRequiredActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.RecoveryActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.RecoveryResult
import com.peldenia.android_apps.keeper.common.reference.activity.RegistrationActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.RegistrationActivityReference.InitialScreen
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityReference
import com.peldenia.android_apps.keeper.common.registration.verifyaccount.VerifyCreateAccountDeepLinkParams
import com.peldenia.android_apps.keeper.common.shortcut.RegistrationShortcutHelper
import com.peldenia.android_apps.keeper.common.sso.SsoTransmissionDataStorageProvider
import com.peldenia.android_apps.keeper.common.sync.InternetSyncTask
import com.peldenia.android_apps.keeper.common.util.DebugUtil
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.NotificationPermissionRequest
import com.peldenia.android_apps.keeper.common.util.RootWarning
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory
import com.peldenia.android_apps.keeper.login.InvalidClientVersionDialog
import com.peldenia.android_apps.keeper.login.SsoLauncherDelegate
import com.peldenia.android_apps.keeper.login.sso.DefaultSsoLauncherCallback
import com.peldenia.android_apps.keeper.login.sso.ParsedSsoLoginTokenResult
import com.peldenia.android_apps.keeper.login.sso.SsoLoginCustomTabFragment
import com.peldenia.android_apps.keeper.login.sso.SsoLoginFailureResponse
import com.peldenia.android_apps.keeper.login.sso.SsoLoginResponseCallback
import com.peldenia.android_apps.keeper.login.sso.SsoLoginSaveDataViewModel
import com.peldenia.android_apps.keeper.login.sso.SsoLoginTokenParser
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.ExistingUserParams
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.RegistrationLoginParams
import com.peldenia.android_apps.keeper.registration.existinguser.password.presentation.ExistingUserAuthenticationFragment
import com.peldenia.android_apps.keeper.registration.existinguser.username.domain.ExistingUserUsernameParams
import com.peldenia.android_apps.keeper.registration.existinguser.username.presentation.ExistingUserUsernameFragment
import com.peldenia.android_apps.keeper.registration.newuser.password.domain.NewUserParams
import com.peldenia.android_apps.keeper.registration.newuser.password.domain.RegisterNewUserResult
import com.peldenia.android_apps.keeper.registration.newuser.password.presentation.PasswordFragment
import com.peldenia.android_apps.keeper.registration.newuser.username.presentation.UsernameFragment
import com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.domain.RegistrationVerifyCreateAccountDelegate
import com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.presentation.RegistrationVerifyAccountFragment
import com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.presentation.RegistrationVerifyAccountParams
import com.peldenia.android_apps.keeper.registration.presentation.InstallReferrerDelegate
import com.peldenia.android_apps.keeper.registration.presentation.RegistrationViewModel
import com.peldenia.android_apps.keeper.registration.presentation.RegistrationViewModelFactory
import com.peldenia.android_apps.keeper.registration.sso.SsoIntentHelper
import com.peldenia.android_apps.keeper.registration.sso.SsoProvidersFragment
import com.peldenia.android_apps.keeper.registration.welcome.WelcomeFragment
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeMode
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeVersion
import com.peldenia.android_apps.keeper.utilsui.theme.background.BackgroundImage
import com.veltalix.proto.Authentication
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.chromium.customtabsclient.shared.CustomTabsHelper

/**
 * The overrides below are the entry points through which hosted fragments and helpers report
 * progress. Each one updates the activity's fields and then chooses the next fragment, so
 * navigation decisions live here rather than in the fragments.
 */
class RegistrationActivity :
    BaseFragmentActivity(),
    UsernameFragment.EnterUsernameListener,
    PasswordFragment.PasswordListener,
    ExistingUserUsernameFragment.ExistingUserUsernameListener,
    ExistingUserAuthenticationFragment.AuthenticationListener,
    SsoProvidersFragment.SsoProviderSelectedCallback,
    SsoLoginResponseCallback,
    RegistrationVerifyAccountFragment.RegistrationVerifyAccountCallback,
    WelcomeFragment.WelComeCallback,
    SupportsConfigChanges,
    RecoveryLoadingCallback {

    /**
     * ACTION_REGISTER_EU and the two external-registration actions are compared with
     * intent.action. IS_EXTERNAL_REGISTRATION is only tested as a key in the extras; its value is
     * never read.
     */
    companion object {
        const val ACTION_REGISTER_EU = "com.veltalix.external.registration.REGISTER_EU"
        const val KEEPER_EXTERNAL_REGISTER_ACTION = "com.veltalix.external.registration.REGISTRATION"
        private const val KEEPER_EXTERNAL_REGISTER_EXISTING_USER_ACTION = "com.veltalix.external.registration.REGISTRATION_EXISTING_USER"
        private const val IS_EXTERNAL_REGISTRATION = "external_registration"
        internal const val TAG = "RegistrationActivity"
        /**
         * Set by cancelRegistration when the user backs out of the starting screen, so the caller
         * can tell a cancel apart from RESULT_OK.
         */
        const val KEEPER_RESULT_REGISTRATION_CANCELED = 42
        /**
         * Compared in onActivityResult together with a result code of 100; when both match, this
         * activity finishes with result 100.
         */
        private const val EXISTING_USER_REQUEST_CODE = 999
        /**
         * Returned to an external caller instead of RESULT_OK when the user who finished the flow
         * already had an account, as decided in postRegistrationLoginComplete.
         */
        private const val KEEPER_EXTERNAL_REGISTER_RESULT_ALREADY_REGISTERED = 1100
    }

    /**
     * Requested slide direction for fragment transitions. getProperDirection swaps Forward and
     * Backward on right-to-left layouts, and None shows the fragment without animation.
     */
    enum class Direction {
        Forward,
        Backward,
        None
    }

    /**
     * Chooses which username screen displayUsernameFragment shows. Null, the state before any
     * choice is made, falls through to the new-user screen.
     */
    private enum class RegistrationType {
        ExistingUser,
        NewUser
    }

    /**
     * Saved in onSaveInstanceState so onCreate can rebuild the last screen after recreation. Only
     * Username, Authentication, SsoProviders and LoginToEnterprise cause a screen to be shown
     * there; the other values take no action in onCreate.
     */
    enum class RegistrationScreen {
        Welcome,
        Username,
        SsoProviders,
        LoginToEnterprise,
        Authentication,
        VerifyAccount,
        RecoveryLoading
    }

    /**
     * Uncaught exceptions from coroutines launched with this handler only hide the progress bar. A
     * failed post-registration step therefore leaves the current screen in place instead of
     * crashing the activity.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        hideProgressBar()
    }
    /**
     * Built when the activity is constructed, with the registration-login use case.
     * loginToEnterprise and checkForSsoRedirect both launch SSO through this one callback.
     */
    private val ssoLauncherCallback: SsoLauncherDelegate.SsoLauncherCallback =
        DefaultSsoLauncherCallback(this, SsoHelper.SsoLoginUseCase.RegistrationLogin)

    /**
     * Assigned in onCreate. saveVerificationCode writes to it from onResume, which runs after
     * onCreate, so the lateinit is always set by then.
     */
    private lateinit var settings: Settings
    private lateinit var progressBarLifecycleDelegate: ProgressBarLifecycleDelegate
    private lateinit var registrationLifecycleObserver: RegistrationLifecycleObserver

    /**
     * Most display methods set this before showing their fragment, so onSaveInstanceState records
     * the screen that is visible.
     */
    private var currentScreen = RegistrationScreen.Username
    /**
     * The token for the account being registered or logged in. isSsoUser tests whether it is an
     * SsoLoginToken, so replacing or clearing it changes which back-navigation and
     * verification-code branches run.
     */
    private var loginToken: LoginToken? = null
    /**
     * True once the account is known to exist. It is combined with the external action in
     * isExistingUserExternalRegister to pick the result code.
     */
    private var userExists = false
    /**
     * Group verification code taken from the launching intent or from an SsoLoginToken. It is
     * passed into the password, authentication and verify-account fragments.
     */
    private var verificationCode: String? = null
    private var ssoProvider: SsoProviderDescription? = null
    private var shortcutAction: String? = null
    /**
     * Screen the caller asked to start on. isInitialScreenFragment uses it so that pressing back
     * on that screen cancels the flow instead of going to the welcome screen.
     */
    private var initialScreen: InitialScreen? = null
    /**
     * True only when launched with ACTION_REGISTER_EU. It is forwarded in the params of the
     * username, password and authentication fragments.
     */
    private var forceEuTld = false
    private var registrationType: RegistrationType? = null
    /**
     * Set by the recovery and change-password result handlers and read in onResume. onResume then
     * shows the recovery loading screen, which resets both flags.
     */
    private var fromRecovery = false
    private var fromChangePassword = false
    private var registerNewUserResult: RegisterNewUserResult.Success? = null

    /**
     * Activity-scoped view model created by the default factory. It is declared internal so other
     * code in the module can read it.
     */
    internal val sharedViewModel: RegistrationSharedViewModel by viewModels()
    /**
     * Created in onCreate with RegistrationViewModelFactory. Because it survives configuration
     * changes, the token, the registration result and the SSO provider are parked on it instead of
     * in the Bundle.
     */
    private lateinit var viewModel: RegistrationViewModel
    /**
     * Kept across recreation through RegistrationStateSaver, and rebuilt by
     * displayVerifyAccountScreen from the registration result.
     */
    internal var registrationVerifyAccountParams: RegistrationVerifyAccountParams? = null

    /**
     * Registered in a field initializer because activity result launchers must be registered
     * before the activity is started. changeMasterPassword launches it.
     */
    private val changeMasterPasswordResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val intent = result.data ?: return@registerForActivityResult
        if (result.resultCode == Activity.RESULT_OK) {
            changePasswordCompleted(intent)
        }
    }

    public override fun createActivityConfig(): ActivityConfig =
        ActivityConfig(true, false, ThemeMode.NIGHT, ThemeVersion.M2)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        RootWarning(this).showIfRooted()

        // The observer is attached before the view model and the UI are set up, so it sees this
        // activity's lifecycle from creation onward.
        registrationLifecycleObserver = RegistrationLifecycleObserver(this)
        lifecycle.addObserver(registrationLifecycleObserver)
        viewModel = registrationViewModel(this)
        // Runs on every creation, including recreation after a configuration change.
        viewModel.recreateDatabaseUid()

        setupInstallReferrer()

        ThemeUtil.applyBackgroundImage(this, BackgroundImage.VAULT_OUTLINE)
        // The fragments shown later need this layout's fragment container to be in place.
        setContentView(R.layout.fragment_layout_no_appbar_reg)

        // Remembered so startVaultActivity can pass it on as an extra once login finishes.
        if (RegistrationShortcutHelper.isAnyShortcutActionSet(intent)) {
            shortcutAction = intent.action
        }

        if (ACTION_REGISTER_EU == intent.action) {
            forceEuTld = true
        }

        settings = Settings(Database.getDB(applicationContext), EncrypterFactory.INSTANCE)
        supportActionBar?.hide()

        setupProgressBar()
        // Keeps the keyboard hidden at start, and resizes the window when the keyboard opens so
        // input fields stay visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        viewModel.setInitialTld(getTopLevelDomainFromExtras())
        // Starts with no SSO provider and no token, so only what this intent supplies, loaded
        // below, counts.
        clearSsoProviderData()
        clearLoginToken()

        // Must follow clearLoginToken, because launchedToAddSsoUser and the null check below
        // choose the first screen from this value.
        attemptToLoadLoginTokenFromExtras()

        // An SsoLoginToken together with an SSO provider extra skips the screen choice and goes
        // straight to account creation through ssoLoginTokenReceived.
        if (launchedToAddSsoUser()) {
            launchAddSsoUser()
        } else {
            val direction = Direction.None
            // On a fresh start with no token, the InitialScreen extra picks the screen; for
            // example, ExistingUserSso opens the provider list. A token already present in the
            // extras goes to the new-user username screen.
            if (savedInstanceState == null) {
                if (loginToken == null) {
                    initialScreen = getInitialScreenFromExtras()
                    when (initialScreen) {
                        InitialScreen.NewUser -> {
                            registrationType = RegistrationType.NewUser
                            displayNewUserUsernameFragment(direction, null)
                        }
                        InitialScreen.ExistingUser -> {
                            registrationType = RegistrationType.ExistingUser
                            displayExistingUserUsernameFragment(direction, null, null)
                        }
                        InitialScreen.ExistingUserSso -> {
                            displaySsoProvidersFragment(direction)
                        }
                        else -> {
                            displayWelcomeScreen(direction)
                        }
                    }
                } else {
                    registrationType = RegistrationType.NewUser
                    displayUsernameFragment(direction)
                }
            } else {
                // On recreation, the saved screen is shown again using the restored token.
                // Authentication falls back to the username screen when no token survived.
                restoreSavedInstanceState(savedInstanceState)
                when (currentScreen) {
                    RegistrationScreen.Username -> {
                        displayUsernameFragment(direction)
                    }
                    RegistrationScreen.Authentication -> {
                        if (loginToken == null) {
                            displayUsernameFragment(direction)
                        } else {
                            displayNewUserPasswordFragment(direction)
                        }
                    }
                    RegistrationScreen.SsoProviders -> {
                        displaySsoProvidersFragment(direction)
                    }
                    // Relaunches SSO with the saved provider. Without a saved provider, the
                    // username screen is shown instead.
                    RegistrationScreen.LoginToEnterprise -> {
                        ssoProvider?.let { loginToEnterprise(it) } ?: run {
                            displayUsernameFragment(direction)
                        }
                    }
                    else -> { }
                }
            }
        }
        DebugUtil.showM2BuildConfig(this)
        NotificationPermissionRequest(this).requestPermission()
    }

    /**
     * A non-cancelable dialog is wrapped in a lifecycle-aware delegate. showProgressBar and
     * hideProgressBar both go through this delegate.
     */
    private fun setupProgressBar() {
        val progressDialog = CircularProgressDialog.newInstance()
        progressDialog.isCancelable = false
        progressBarLifecycleDelegate = ProgressBarLifecycleDelegate(progressDialog, lifecycle)
        lifecycle.addObserver(progressBarLifecycleDelegate)
    }

    /**
     * A custom factory is used because the view model needs both the application and this
     * activity. ViewModelProvider returns the same instance after recreation.
     */
    private fun registrationViewModel(activity: BaseFragmentActivity): RegistrationViewModel {
        val application = activity.application
        val factory = RegistrationViewModelFactory(application, this)
        return ViewModelProvider(activity, factory)[RegistrationViewModel::class.java]
    }

    /**
     * Reads back what onSaveInstanceState wrote: the token, the registration result and the
     * provider from the view model, and the rest from the Bundle. Null parser values leave most
     * fields unchanged, but verificationCode and shortcutAction are assigned even when null.
     */
    private fun restoreSavedInstanceState(savedInstanceState: Bundle) {
        loginToken = viewModel.loginToken
        registerNewUserResult = viewModel.registerNewUserResult
        ssoProvider = viewModel.ssoProviderDescription

        val registrationStateParser = RegistrationStateParser(savedInstanceState)

        registrationStateParser.registrationScreen?.let {
            currentScreen = it
        }

        registrationStateParser.initialScreen?.let {
            initialScreen = it
        }

        verificationCode = registrationStateParser.enterpriseVerificationCode
        registrationStateParser.userExists?.let {
            userExists = it
        }

        shortcutAction = registrationStateParser.shortcutAction
        registrationStateParser.registrationVerifyAccountParams?.let {
            registrationVerifyAccountParams = it
        }
    }

    /**
     * Objects go to the view model and simple values go to the Bundle. Adding a field means
     * updating both this method and restoreSavedInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val registrationStateSaver = RegistrationStateSaver(outState)
        registrationStateSaver.saveEnterpriseVerificationCode(verificationCode)
        registrationStateSaver.saveRegistrationScreen(currentScreen)
        registrationStateSaver.saveUserExists(userExists)
        registrationStateSaver.saveShortcutAction(shortcutAction)
        registrationStateSaver.saveInitialScreen(initialScreen)
        registrationStateSaver.saveRegistrationVerifyAccountParams(registrationVerifyAccountParams)
        viewModel.loginToken = loginToken
        viewModel.registerNewUserResult = registerNewUserResult
        viewModel.ssoProviderDescription = ssoProvider
        super.onSaveInstanceState(outState)
    }

    /**
     * The verification code is stored first, so the screens opened by the later steps receive it.
     * A pending recovery screen is shown last and replaces whatever those steps displayed.
     */
    override fun onResume() {
        super.onResume()
        saveVerificationCode()
        checkForSsoRedirect()
        checkForVerifyCreateAccountTokenReceived()
        checkForLoginTokenInIntent()
        if (fromRecovery || fromChangePassword) {
            showAccountRecoveryLoadingView()
        }
    }

    /**
     * Handles a login token carried by the current intent, for example one delivered through
     * onNewIntent. Removing the extra afterwards stops the next onResume from handling it again. A
     * missing new-user flag counts as an existing user.
     */
    private fun checkForLoginTokenInIntent() {
        intent?.let {
            RegistrationActivityReference.getLoginTokenExtra(it.extras)?.let {
                val newUser = RegistrationActivityReference.getNewKeeperUser(intent.extras) ?: false
                val verificationCode = RegistrationActivityReference.getGroupVerificationCodeExtra(intent.extras)
                resumedForNewUserLogin(it, newUser, verificationCode)
                RegistrationActivityReference.removeLoginTokenExtra(intent)
            }
        }
    }

    /**
     * Replaces the stored intent so the extras checks in onResume read the new one.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    /**
     * Acts only while the SSO custom-tab fragment is showing. If the redirect has not been
     * processed yet, parses as a success, and a non-blank custom-tabs package exists, the
     * custom-tab flow reopens and the intent is marked as processed. In every other case, SSO
     * state is cleared and the username screen is shown.
     */
    private fun checkForSsoRedirect() {
        val alreadyProcessedSsoRedirect = alreadyProcessedSsoRedirect()
        if (this.getCurrentFragment() is SsoLoginCustomTabFragment) {
            if (!alreadyProcessedSsoRedirect) {
                val ssoRedirectCheckResult = checkIntentDataForSsoRedirect()
                val packageNameToUse = CustomTabsHelper.getPackageNameToUse(this)
                if (shouldShowToSsoCustomTabsFragment(ssoRedirectCheckResult, packageNameToUse)) {
                    // shouldShowToSsoCustomTabsFragment already guaranteed this; the require
                    // states the non-blank assumption for the call below.
                    require(!packageNameToUse.isNullOrBlank())
                    setSsoRedirectIntentProcessingFlag()
                    ssoLauncherCallback.showSsoWithCustomTabsFragment(
                        packageNameToUse,
                        (ssoRedirectCheckResult as ParsedSsoLoginTokenResult.Success).ssoProvider
                    )
                    return
                }
            }
            clearSsoProviderData()
            clearLoginToken()
            clearSsoRedirectIntentProcessingFlag()
            displayUsernameFragment(Direction.Forward)
        }
    }

    override fun tag(): String = TAG

    private fun cancelRegistration() {
        setResult(KEEPER_RESULT_REGISTRATION_CANCELED)
        finish()
    }

    /**
     * Parses the intent data against the SSO transmission data saved before the launch. The cast
     * assumes the SSO login view model implements SsoTransmissionDataStorageProvider.
     */
    private fun checkIntentDataForSsoRedirect(): ParsedSsoLoginTokenResult {
        val ssoProviderPreference = (SsoLoginSaveDataViewModel.getSsoLoginViewModel(this) as SsoTransmissionDataStorageProvider).getSavedSsoTransmissionData()
        val ssoLoginTokenParser = SsoLoginTokenParser()
        return ssoLoginTokenParser.parseIntentDataForSsoRedirect(intent, ssoProviderPreference)
    }

    /**
     * Both parts are needed: a parsed success supplies the provider, and a non-blank package name
     * is required to open a custom tab.
     */
    private fun shouldShowToSsoCustomTabsFragment(ssoRedirectCheckResult: ParsedSsoLoginTokenResult?, packageNameToUse: String?): Boolean =
        ssoRedirectCheckResult is ParsedSsoLoginTokenResult.Success && !packageNameToUse.isNullOrBlank()

    /**
     * Marks the current intent so a later onResume with the same intent does not process the
     * redirect twice.
     */
    private fun setSsoRedirectIntentProcessingFlag() {
        SsoIntentHelper.setSsoRedirectIntentProcessingFlag(intent)
    }

    private fun clearSsoRedirectIntentProcessingFlag() {
        SsoIntentHelper.clearSsoRedirectIntentProcessingFlag(intent)
    }

    private fun alreadyProcessedSsoRedirect(): Boolean =
        SsoIntentHelper.alreadyProcessedSsoRedirect(intent)

    /**
     * The two-factor and device-approval codes are compared on their low 16 bits and then passed
     * to super, so requests started from fragments still match the plain constants.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        unmaskFragmentRequestCode(requestCode)

        if ((resultCode == Activity.RESULT_OK) && (requestCode == ActivityRequestCode.TWO_FACTOR_SETUP_REQUIRED_ACTIVITY_REQUEST.requestCode)) {
            // Two-factor setup finished; nothing further to do here.
        } else if (unmaskFragmentRequestCode(requestCode) == ActivityRequestCode.TWO_FACTOR_ACTIVITY_REQUEST.requestCode) {
            super.onActivityResult(requestCode, resultCode, data)
        } else if (unmaskFragmentRequestCode(requestCode) == ActivityRequestCode.DEVICE_APPROVAL_ACTIVITY_REQUEST.requestCode) {
            super.onActivityResult(requestCode, resultCode, data)
        } else if (EXISTING_USER_REQUEST_CODE == requestCode && 100 == resultCode) {
            setResult(100)
            finish()
            super.onActivityResult(requestCode, resultCode, data)
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            accountRecoveryCompleted(data)
        } else if (requestCode == ActivityRequestCode.CHANGE_MASTER_PASSWORD_ACTIVITY_FOR_ENFORCEMENT_REQUEST.requestCode && resultCode == Activity.RESULT_OK) {
            changePasswordCompleted(data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Back on the caller's starting screen cancels the whole flow. Elsewhere, each screen steps
     * back one level, and leaving a screen that holds an SSO token drops that token so the next
     * screen starts clean.
     */
    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        val direction = Direction.Backward
        if (isInitialScreenFragment(currentFragment)) {
            cancelRegistration()
        } else if (currentFragment is ExistingUserAuthenticationFragment) {
            if (isSsoUser()) {
                clearSsoProviderData()
                clearLoginToken()
            }
            displayUsernameFragment(direction)
        } else if (currentFragment is PasswordFragment) {
            if (isSsoUser()) {
                clearSsoProviderData()
                clearLoginToken()
            }
            displayUsernameFragment(direction)
        } else if (currentFragment is SsoProvidersFragment) {
            clearSsoProviderData()
            clearLoginToken()
            displayUsernameFragment(direction)
        } else if (currentFragment is RegistrationVerifyAccountFragment) {
            if (isSsoUser()) {
                clearSsoProviderData()
                clearLoginToken()
                displayWelcomeScreen(direction)
            } else if (loginToken == null) {
                displayWelcomeScreen(direction)
            } else {
                displayNewUserPasswordFragment(direction)
            }
        } else if (currentFragment is UsernameFragment || currentFragment is ExistingUserUsernameFragment) {
            if (isSsoUser()) {
                clearSsoProviderData()
                clearLoginToken()
            }
            displayWelcomeScreen(direction)
        } else {
            cancelRegistration()
        }
    }

    /**
     * With no initial screen requested this is always false, so back on a username screen leads to
     * the welcome screen instead of cancelling.
     */
    private fun isInitialScreenFragment(currentFragment: Fragment?): Boolean =
        when (initialScreen) {
            InitialScreen.NewUser -> currentFragment is UsernameFragment
            InitialScreen.ExistingUser -> currentFragment is ExistingUserUsernameFragment
            InitialScreen.ExistingUserSso -> currentFragment is SsoProvidersFragment
            else -> false
        }

    /**
     * Runs on every resume whose intent has extras. The email-link flag is saved whenever extras
     * exist, while the code is saved as plain text only when the lookup returns one.
     * verificationCode takes whatever the lookup returns.
     */
    private fun saveVerificationCode() {
        val extras = extras()
        extras?.let {
            verificationCode = RegistrationActivityReference.getGroupVerificationCodeExtra(it)
            settings.save("enterprise_reg_via_email_link", true)
            verificationCode?.let {
                settings.save("group_verification_code", it, SettingsInterface.Options.PLAINTEXT)
            }
        }
    }

    /**
     * The defaults read the current fields, so callers pass only what differs.
     * loginWithMasterPassword uses this to force the existing-user screen.
     */
    private fun displayUsernameFragment(direction: Direction, token: LoginToken? = loginToken, registrationType: RegistrationType? = this.registrationType) {
        if (registrationType == RegistrationType.ExistingUser) {
            displayExistingUserUsernameFragment(direction, token, null)
        } else {
            displayNewUserUsernameFragment(direction, token)
        }
    }

    /**
     * Clears key material and the remembered account name before showing the screen, so returning
     * here discards any half-finished login. An existing fragment is reused with fresh arguments
     * instead of being recreated.
     */
    internal fun displayExistingUserUsernameFragment(
        direction: Direction,
        token: LoginToken?,
        loginResponse: Authentication.LoginResponse?
    ) {
        currentScreen = RegistrationScreen.Username
        LoginStatus.INSTANCE.clearAccountName(applicationContext)
        clearUserData()
        val params = ExistingUserUsernameParams(
            loginToken = loginToken,
            topLevelDomain = getTopLevelDomainFromExtras(),
            forceEuTld = forceEuTld,
            loginResponse = loginResponse
        )

        var usernameFragment = supportFragmentManager.findFragmentByTag(ExistingUserUsernameFragment.TAG) as ExistingUserUsernameFragment?
        if (usernameFragment == null) {
            usernameFragment = ExistingUserUsernameFragment.newInstance(params)
        } else {
            usernameFragment.arguments = ExistingUserUsernameFragment.createArguments(params)
        }
        showFragment(usernameFragment, ExistingUserUsernameFragment.TAG, direction)
    }

    /**
     * Follows the same reset-and-reuse pattern as the existing-user version. newInstance also
     * receives the top-level domain, but createArguments for a reused fragment passes only the
     * token.
     */
    private fun displayNewUserUsernameFragment(direction: Direction, token: LoginToken?) {
        currentScreen = RegistrationScreen.Username
        LoginStatus.INSTANCE.clearAccountName(applicationContext)
        clearUserData()
        var usernameFragment = supportFragmentManager.findFragmentByTag(UsernameFragment.TAG) as UsernameFragment?
        if (usernameFragment == null) {
            usernameFragment = UsernameFragment.newInstance(loginToken, getTopLevelDomainFromExtras())
        } else {
            usernameFragment.arguments = UsernameFragment.createArguments(loginToken)
        }
        showFragment(usernameFragment, UsernameFragment.TAG, direction)
    }

    /**
     * Resets the shared KeyManager and clears the logging-out flag, so the next login starts from
     * an empty key state.
     */
    private fun clearUserData() {
        KeyManager.getInstance().clear()
        LoginStatus.INSTANCE.setLoggingOut(false)
    }

    /**
     * The server found the account. The SSO provider is kept only for an SSO token, and the SSO
     * case shows the next screen without animation.
     */
    override fun existingUserRegistration(token: LoginToken, encryptedLoginToken: ByteArray) {
        resetUserValues()
        loginToken = token
        userExists = true
        if (!isSsoUser()) {
            clearSsoProviderData()
        }
        val direction = if (isSsoUser()) Direction.None else Direction.Forward
        displayExistingUserAuthenticationFragment(direction, token, encryptedLoginToken)
    }

    /**
     * New-account path: an SSO token supplies the verification code, while a password user loses
     * any stale provider.
     */
    override fun newUserRegistration(token: LoginToken) {
        resetUserValues()
        loginToken = token
        userExists = false
        if (isSsoUser()) {
            populateVerificationCodeForSsoUser()
        } else {
            clearSsoProviderData()
        }
        displayNewUserPasswordFragment(Direction.Forward)
    }

    /**
     * Builds a username-only token, marks the flow as existing-user, and reshows that username
     * screen with the server's login response in its params.
     */
    override fun existingUserRegistration(username: String, loginResponse: Authentication.LoginResponse) {
        resetUserValues()
        loginToken = LoginToken(username)
        registrationType = RegistrationType.ExistingUser
        displayExistingUserUsernameFragment(Direction.Forward, loginToken, loginResponse)
    }

    /**
     * Repeats the SSO check so the cast to SsoLoginToken cannot fail.
     */
    private fun populateVerificationCodeForSsoUser() {
        if (isSsoUser()) {
            verificationCode = (loginToken as SsoLoginToken).verificationCode
        }
    }

    override fun findEnterpriseProvider() {
        displaySsoProvidersFragment(Direction.Forward)
    }

    /**
     * The token is stored only if the view model accepts it, but the provider and userExists are
     * always updated. If an account must be created, the password screen opens; otherwise the
     * existing-user username screen slides in backward.
     */
    override fun ssoLoginTokenReceived(ssoProvider: SsoProviderDescription, ssoLoginToken: SsoLoginToken, accountCreationRequired: Boolean) {
        if (viewModel.isValidSsoLoginToken(ssoLoginToken)) {
            loginToken = ssoLoginToken
        }
        this.ssoProvider = ssoProvider
        userExists = !accountCreationRequired
        if (accountCreationRequired) {
            displayNewUserPasswordFragment(Direction.Forward)
        } else {
            displayExistingUserUsernameFragment(Direction.Backward, ssoLoginToken, null)
        }
    }

    override fun unrecognizedAccountReceived(ssoProvider: SsoProviderDescription, loginToken: SsoLoginToken, accountCreationRequired: Boolean) {
    }

    /**
     * Mirrors slides for right-to-left layouts. When DisplayUtils.isRTL() is true, Forward becomes
     * Backward and Backward becomes Forward; None passes through unchanged.
     */
    private fun getProperDirection(direction: Direction): Direction {
        var direction = direction
        if (direction == Direction.Backward && DisplayUtils.isRTL()) {
            direction = Direction.Forward
        } else if (direction == Direction.Backward) {
            direction = Direction.Backward
        } else if (direction == Direction.Forward && DisplayUtils.isRTL()) {
            direction = Direction.Backward
        } else if (direction == Direction.Forward) {
            direction = Direction.Forward
        }
        return direction
    }

    /**
     * Whatever the failure, the flow always returns to the provider list afterwards so the user
     * can pick again.
     */
    override fun ssoLoginFailed(response: SsoLoginFailureResponse) {
        when (response) {
            is SsoLoginFailureResponse.InvalidClientVersion -> {
                InvalidClientVersionDialog(this).showDialog()
            }
            is SsoLoginFailureResponse.ServerErrorResponse -> {
                // The message field of the server's JSON error decides between a dialog showing
                // that text and a generic toast.
                val errorMessage = response.component1().optString("message")
                if (errorMessage.isNotBlank()) {
                    displayDialog(
                        errorMessage,
                        getString(R.string.Error),
                        getString(R.string.OK)
                    )
                } else {
                    DisplayUtils.makeSecureToast(
                        this,
                        getString(R.string.sso_login_to_sp_failed),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            else -> {
                DisplayUtils.makeSecureToast(
                    this,
                    getString(R.string.sso_login_to_sp_failed),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        displaySsoProvidersFragment(Direction.Backward)
    }

    /**
     * Builds the dialog with the registration M2 dialog theme and shows it through the fragment
     * manager.
     */
    private fun displayDialog(
        message: String?,
        title: String?,
        positiveButtonText: String?
    ) {
        val dialogFragment: KeeperDialogFragment =
            KeeperDialogFragment.Builder()
                .title(title)
                .message(message)
                .positiveButtonText(positiveButtonText)
                .setThemeId(com.peldenia.android_apps.keeper.registration.R.style.Registration_M2_DialogTheme)
                .build()
        dialogFragment.show(supportFragmentManager, KeeperDialogFragment.TAG)
    }

    override fun ssoLoginCanceled() {
        displaySsoProvidersFragment(Direction.Backward)
    }

    /**
     * Clears WebView cookies every time the list is shown, so the next provider login starts
     * without cookies from earlier web logins.
     */
    private fun displaySsoProvidersFragment(direction: Direction) {
        currentScreen = RegistrationScreen.SsoProviders
        HttpUtils.clearWebViewCookies()
        val ssoFragment = supportFragmentManager.findFragmentByTag(SsoProvidersFragment.TAG) as SsoProvidersFragment?
        showFragment(ssoFragment ?: SsoProvidersFragment.newInstance(), SsoProvidersFragment.TAG, direction)
    }

    /**
     * A provider with a blank URL cannot be launched, so the flow returns to the username screen
     * instead.
     */
    override fun ssoProviderSelected(ssoProvider: SsoProviderDescription) {
        if (ssoProvider.url.isNotBlank()) {
            this.ssoProvider = ssoProvider
            loginToEnterprise(ssoProvider)
        } else {
            displayUsernameFragment(Direction.Backward)
        }
    }

    override fun loginWithMasterPassword() {
        displayUsernameFragment(Direction.Backward, registrationType = RegistrationType.ExistingUser)
    }

    /**
     * Recorded as LoginToEnterprise so that, after recreation, onCreate relaunches SSO with the
     * same provider.
     */
    private fun loginToEnterprise(ssoProvider: SsoProviderDescription) {
        currentScreen = RegistrationScreen.LoginToEnterprise
        this.ssoProvider = ssoProvider
        SsoLauncherDelegate.create(applicationContext, ssoLauncherCallback).launchSso(ssoProvider)
    }

    /**
     * Called at the start of the registration callbacks, so values from an earlier attempt do not
     * carry into the new one.
     */
    private fun resetUserValues() {
        loginToken = null
        userExists = false
        LoginStatus.INSTANCE.clearAccountName(applicationContext)
    }

    override fun duoSecurityEnrollmentRequired(duoEnrollmentParams: DuoEnrollmentRequiredActivityReference.DuoEnrollmentParams) {
        startActivity(DuoEnrollmentRequiredActivityReference.createDuoEnrollmentIntent(applicationContext, duoEnrollmentParams))
    }

    /**
     * Bundles the token, verification code, EU flag, SSO provider and encrypted login token into
     * the params. A reused fragment receives fresh arguments.
     */
    private fun displayExistingUserAuthenticationFragment(direction: Direction, token: LoginToken, encryptedLoginToken: ByteArray) {
        currentScreen = RegistrationScreen.Authentication
        var authFragment = supportFragmentManager.findFragmentByTag(ExistingUserAuthenticationFragment.TAG) as ExistingUserAuthenticationFragment?
        val params = ExistingUserParams(token = token, enterpriseVerificationCode = verificationCode, forceEuTld = forceEuTld, ssoProviderDescription = ssoProvider, encryptedLoginToken = encryptedLoginToken)
        if (authFragment == null) {
            authFragment = ExistingUserAuthenticationFragment.newInstance(params)
        } else {
            authFragment.arguments = ExistingUserAuthenticationFragment.createArguments(params)
        }
        showFragment(authFragment, ExistingUserAuthenticationFragment.TAG, direction)
    }

    /**
     * A null token throws IllegalStateException, so loginToken must be stored before this is
     * called.
     */
    private fun displayNewUserPasswordFragment(direction: Direction) {
        val passwordLoginToken = loginToken ?: throw IllegalStateException("loginToken was null")
        val params = NewUserParams(token = passwordLoginToken, enterpriseVerificationCode = verificationCode, forceEuTld = forceEuTld, ssoProviderDescription = ssoProvider)
        var authFragment = supportFragmentManager.findFragmentByTag(PasswordFragment.TAG) as PasswordFragment?
        if (authFragment == null) {
            authFragment = PasswordFragment.newInstance(params)
        } else {
            authFragment.arguments = PasswordFragment.createArguments(params)
        }
        showFragment(authFragment, PasswordFragment.TAG, direction)
    }

    /**
     * Hides the keyboard before every transition and picks animations from the RTL-adjusted
     * direction. For example, Backward on an RTL layout plays enter_from_right and exit_to_left.
     */
    private fun showFragment(fragment: Fragment, fragTag: String, direction: Direction) {
        val properDirection = getProperDirection(direction)
        dismissKeyboard()
        when (properDirection) {
            Direction.Forward -> this.showFragment(fragment, fragTag, R.anim.enter_from_right, R.anim.exit_to_left)
            Direction.Backward -> this.showFragment(fragment, fragTag, R.anim.enter_from_left, R.anim.exit_to_right)
            else -> {
                this.showFragment(fragment, fragTag)
            }
        }
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, an existing vault instance in the task is brought forward and
     * the activities above it are closed. The action depends on whether Global.emergencyCheck is
     * already set.
     */
    private fun startVaultActivity() {
        hideProgressBar()
        val vaultActivity = Intent(this, VaultActivityReference.ACTIVITY_CLASS)
        if (!shortcutAction.isNullOrBlank()) {
            vaultActivity.putExtra("keeper_shortcut_extra", shortcutAction)
        }
        if (Global.emergencyCheck != null) {
            vaultActivity.action = VaultActivityReference.UPDATE_EMERGENCY_CHECK_UI
        } else {
            vaultActivity.action = VaultActivityReference.START_EMERGENCY_CHECK
        }
        vaultActivity.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(vaultActivity)
    }

    private fun isExistingUserExternalRegister(): Boolean =
        userExists && isExternalRegister()

    /**
     * External registration is recognised by either of the two external actions or by the
     * IS_EXTERNAL_REGISTRATION extras key. isExternalRegistrationAction below checks only the
     * actions.
     */
    private fun isExternalRegister(): Boolean {
        val intent = intent
        val action = intent.action
        val extras = intent.extras
        return (action != null && (KEEPER_EXTERNAL_REGISTER_ACTION == action || KEEPER_EXTERNAL_REGISTER_EXISTING_USER_ACTION == action)) ||
            (extras != null && extras.containsKey(IS_EXTERNAL_REGISTRATION))
    }

    /**
     * Shows the progress bar, runs post-registration processing, then completes the flow. If an
     * exception is thrown, exceptionHandler only hides the bar.
     */
    override fun loginSuccessful(loginToken: LoginToken, loginParams: RegistrationLoginParams) {
        this.loginToken = loginToken
        showProgressBar()
        lifecycleScope.launch(Dispatchers.Main + exceptionHandler) {
            viewModel.performPostRegistrationProcessing()
            postRegistrationLoginComplete()
        }
    }

    private fun isSsoUser(): Boolean =
        loginToken is SsoLoginToken

    private fun isExternalRegistrationAction(): Boolean =
        intent.action != null &&
            (KEEPER_EXTERNAL_REGISTER_ACTION == intent.action ||
                KEEPER_EXTERNAL_REGISTER_EXISTING_USER_ACTION == intent.action)

    /**
     * External callers receive a result code and the activity finishes. In-app registrations clear
     * the user theme and open the vault. For an existing user in the external case, a background
     * sync also starts on the serial executor.
     */
    private fun postRegistrationLoginComplete() {
        if (isExternalRegistrationAction()) {
            if (isExistingUserExternalRegister()) {
                val runner = InternetSyncTask(applicationContext)
                runner.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
                setResult(KEEPER_EXTERNAL_REGISTER_RESULT_ALREADY_REGISTERED)
            } else {
                setResult(Activity.RESULT_OK)
            }
        } else {
            ThemeUtil.clearUserTheme()
            startVaultActivity()
            finish()
        }
        finish()
    }

    private fun showProgressBar() {
        progressBarLifecycleDelegate.showProgressBar(supportFragmentManager)
    }

    private fun hideProgressBar() {
        progressBarLifecycleDelegate.hideProgressBar()
    }

    /**
     * Missing result data throws. A non-success result leaves state unchanged. On success, the new
     * token and the flag make the next onResume show the recovery loading screen.
     */
    private fun accountRecoveryCompleted(intent: Intent?) {
        val recoveryResult = RecoveryActivityReference.getRecoveryResult(intent)
            ?: throw IllegalStateException("RecoveryResult missing from intent")
        if (recoveryResult is RecoveryResult.Success) {
            val (username, token, twoFactorCode) = recoveryResult
            loginToken = LoginToken(username, token, twoFactorCode)
            fromRecovery = true
        }
    }

    private fun changePasswordCompleted(intent: Intent?) {
        val recoveryResult = RecoveryActivityReference.getRecoveryResult(intent)
            ?: throw IllegalStateException("RecoveryResult missing from intent")
        if (recoveryResult is RecoveryResult.Success) {
            val (username, token, twoFactorCode) = recoveryResult
            loginToken = LoginToken(username, token, twoFactorCode)
            fromChangePassword = true
        }
    }

    /**
     * The flags are reset only after the screen is shown, so each completed recovery triggers this
     * once.
     */
    private fun showAccountRecoveryLoadingView() {
        currentScreen = RegistrationScreen.RecoveryLoading
        val loginToken = loginToken ?: return
        showFragment(
            RegistrationRecoveryLoadingView.newInstance(loginToken),
            RegistrationRecoveryLoadingView.TAG,
            Direction.Forward
        )
        fromRecovery = false
        fromChangePassword = false
    }

    /**
     * Follows the same completion path as the two-argument loginSuccessful: post-registration
     * processing, then the result or the vault.
     */
    override fun loginSuccessful(loginToken: LoginToken) {
        this.loginToken = loginToken
        hideProgressBar()
        lifecycleScope.launch(Dispatchers.Main + exceptionHandler) {
            viewModel.performPostRegistrationProcessing()
            postRegistrationLoginComplete()
        }
    }

    override fun loginFailed(message: String) {
        DisplayUtils.makeSecureToast(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Clears both the provider saved by the view model and the in-memory one, so neither copy
     * survives.
     */
    private fun clearSsoProviderData() {
        viewModel.clearSavedPreferredSsoProvider()
        ssoProvider = null
    }

    private fun clearLoginToken() {
        loginToken = null
    }

    /**
     * Needs both an SSO token and a provider extra. onCreate calls this after
     * attemptToLoadLoginTokenFromExtras, so the token has already been read.
     */
    private fun launchedToAddSsoUser(): Boolean =
        loginToken is SsoLoginToken && RegistrationActivityReference.getSsoProviderDescriptionExtra(extras()) != null

    private fun launchAddSsoUser() {
        val ssoProvider = RegistrationActivityReference.getSsoProviderDescriptionExtra(extras())
        val ssoLoginToken = loginToken
        if (ssoLoginToken is SsoLoginToken && ssoProvider != null) {
            ssoLoginTokenReceived(ssoProvider, ssoLoginToken, true)
        }
    }

    private fun attemptToLoadLoginTokenFromExtras() {
        loginToken = RegistrationActivityReference.getLoginTokenExtra(extras())
    }

    private fun getTopLevelDomainFromExtras(): String? =
        RegistrationActivityReference.getTopLevelDomainExtra(extras())

    private fun getInitialScreenFromExtras(): InitialScreen? =
        RegistrationActivityReference.getInitialScreenExtra(extras())

    private fun extras(): Bundle? = intent?.extras

    /**
     * The result is also written to the view model immediately, so it survives recreation and
     * resumedForNewUserLogin can find it.
     */
    override fun createUserRequestSubmitted(checkEmail: RegisterNewUserResult.Success) {
        registerNewUserResult = checkEmail
        viewModel.registerNewUserResult = registerNewUserResult
        displayVerifyAccountScreen(Direction.Forward, checkEmail)
    }

    /**
     * Stores the params for state saving before showing the fragment. The early return applies
     * only if building the params yields null.
     */
    private fun displayVerifyAccountScreen(direction: Direction, registerNewUserResult: RegisterNewUserResult.Success) {
        currentScreen = RegistrationScreen.VerifyAccount
        registrationVerifyAccountParams =
            RegistrationVerifyAccountParams.CREATOR.fromRegistrationVerifyAccountParams(registerNewUserResult)
        var verifyFragment = supportFragmentManager.findFragmentByTag(RegistrationVerifyAccountFragment.TAG) as RegistrationVerifyAccountFragment?
        val params = registrationVerifyAccountParams ?: return
        if (verifyFragment == null) {
            verifyFragment = RegistrationVerifyAccountFragment.newInstance(params, verificationCode)
        } else {
            verifyFragment.arguments =
                RegistrationVerifyAccountFragment.createArguments(params, verificationCode)
        }

        showFragment(verifyFragment, RegistrationVerifyAccountFragment.TAG, direction)
    }

    /**
     * Reached once a new account exists, and shares the post-registration path with
     * loginSuccessful.
     */
    override fun newUserCreated() {
        lifecycleScope.launch(Dispatchers.Main + exceptionHandler) {
            viewModel.performPostRegistrationProcessing()
            postRegistrationLoginComplete()
        }
    }

    /**
     * Clearing the token means the existing-user username screen opens without a prefilled token.
     */
    override fun switchToLogin() {
        registrationType = RegistrationType.ExistingUser
        loginToken = null
        displayExistingUserUsernameFragment(Direction.Backward, null, null)
    }

    override fun displayNewUserRegistration() {
        registrationType = RegistrationType.NewUser
        loginToken = null
        displayNewUserUsernameFragment(Direction.Forward, null)
    }

    override fun displayExistingUserLogin() {
        registrationType = RegistrationType.ExistingUser
        displayExistingUserUsernameFragment(Direction.Forward, null, null)
    }

    private fun displayWelcomeScreen(direction: Direction) {
        currentScreen = RegistrationScreen.Welcome
        var welcomeFragment = supportFragmentManager.findFragmentByTag(WelcomeFragment.TAG) as WelcomeFragment?
        showFragment((welcomeFragment ?: WelcomeFragment()), WelcomeFragment.TAG, direction)
    }

    /**
     * A verify-account deep link in the extras is handed to a delegate along with the verify
     * fragment. That fragment is null when it is not in the fragment manager.
     */
    private fun checkForVerifyCreateAccountTokenReceived() {
        getVerifyCreateAccountTokenFromExtras()?.let {
            val verifyFragment = supportFragmentManager.findFragmentByTag(RegistrationVerifyAccountFragment.TAG) as
                RegistrationVerifyAccountFragment?
            val registrationVerifyCreateAccountDelegate = RegistrationVerifyCreateAccountDelegate.create(applicationContext, verifyFragment)
            lifecycleScope.launch(Dispatchers.Main + exceptionHandler) {
                registrationVerifyCreateAccountDelegate.verifyCreateAccountTokenReceived(this@RegistrationActivity, it)
            }
        }
    }

    private fun getVerifyCreateAccountTokenFromExtras(): VerifyCreateAccountDeepLinkParams? =
        RegistrationActivityReference.getVerifyCreateAccountTokenExtras(extras())

    override fun launchLogin() {
        startVaultActivity()
        finish()
    }

    /**
     * On-site and cloud SSO both launch the same way, through loginToEnterprise.
     */
    override fun onSiteSsoLogin(username: String, ssoProviderDescription: SsoProviderDescription) {
        loginToEnterprise(ssoProviderDescription)
    }

    override fun cloudSsoLogin(username: String, ssoProviderDescription: SsoProviderDescription) {
        loginToEnterprise(ssoProviderDescription)
    }

    override fun signUpClicked() {
        registrationType = RegistrationType.NewUser
        displayNewUserUsernameFragment(Direction.Backward, null)
    }

    /**
     * With both a stored registration result and a verification code, the flow resumes on the
     * verify-account screen. Otherwise, the username screen for the chosen registration type is
     * shown without animation.
     */
    private fun resumedForNewUserLogin(
        loginToken: LoginToken,
        newKeeperUser: Boolean,
        groupVerificationCode: String? = null
    ) {
        this.loginToken = loginToken
        registrationType = if (newKeeperUser) RegistrationType.NewUser else RegistrationType.ExistingUser
        if (groupVerificationCode != null) {
            verificationCode = groupVerificationCode
        }
        if (viewModel.registerNewUserResult != null && verificationCode != null) {
            registerNewUserResult = viewModel.registerNewUserResult
            displayVerifyAccountScreen(Direction.Forward, registerNewUserResult!!)
        } else {
            displayUsernameFragment(Direction.None, loginToken, registrationType)
        }
    }

    /**
     * Launches the change-password flow through the launcher registered above. Its successful
     * result comes back through changePasswordCompleted.
     */
    override fun changeMasterPassword(encodedEncryptionParams: ByteArray, changeType: ChangeMasterPasswordActivityReference.ChangeType) {
        val intent = ChangeMasterPasswordActivityReference
            .createIntent(
                this,
                encodedEncryptionParams,
                true,
                changeType,
                false
            )
        changeMasterPasswordResultLauncher.launch(intent)
    }

    /**
     * Keeps the expired token and returns to the existing-user username screen.
     */
    override fun loginTokenExpired(loginToken: LoginToken) {
        this.loginToken = loginToken
        displayExistingUserUsernameFragment(Direction.Backward, loginToken, null)
    }

    /**
     * Keeps only the low 16 bits. For example, 0x00020005 becomes 0x0005, so a request code
     * relayed with extra high bits still matches the plain constant.
     */
    private fun unmaskFragmentRequestCode(requestCode: Int): Int {
        return requestCode and 0x0000ffff
    }

    private fun setupInstallReferrer() {
        InstallReferrerDelegate(this).setupInstallReferrer()
    }
}
