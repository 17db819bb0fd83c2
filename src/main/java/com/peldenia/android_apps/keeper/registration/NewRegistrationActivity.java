/*
 * Runs a multi-step registration flow inside one activity by swapping step fragments (intro,
 * username, authentication, SSO provider list and SSO login) into the login layout. Callbacks from
 * those fragments and from LoginFlow2 drive it. The steps share state through fields: loginToken,
 * loginTokenState, ssoLoginActive, ssoProvider and groupVerificationCode. Each step reads these
 * fields when its fragment is built. onCreate picks the first step from the intent extras and the
 * onboarding state, and back presses either return to the username step or finish with result 42.
 * Results from the recovery and enrollment activities arrive in onActivityResult and canExpand,
 * which set this activity's result and may finish it.
 */
package com.peldenia.android_apps.keeper.registration;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.WindowManager;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.KeeperApp;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.ResultsActivity;
import com.peldenia.android_apps.keeper.account.recovery.RegistrationRecoveryActivity;
import com.peldenia.android_apps.keeper.enterprise.SsoLoginToken;
import com.peldenia.android_apps.keeper.enterprise.SsoProviderDescription;
import com.peldenia.android_apps.keeper.login.LoginToken;
import com.peldenia.android_apps.keeper.registration.fragment.AuthenticationFragment;
import com.peldenia.android_apps.keeper.registration.fragment.IntroScreenFragment;
import com.peldenia.android_apps.keeper.registration.fragment.SsoLoginFragment;
import com.peldenia.android_apps.keeper.registration.fragment.SsoProvidersFragment;
import com.peldenia.android_apps.keeper.registration.fragment.UsernameFragment;
import com.peldenia.android_apps.keeper.registration.view.RegistrationLayout;
import com.peldenia.android_apps.keeper.twoFactor.duo.DuoEnrollmentRequiredActivity;

import org.json.JSONObject;

import unnamed.ActivityUtils;
import unnamed.AnalyticsTracker;
import unnamed.AppHelper;
import unnamed.CipherFactory;
import unnamed.ComebackNotifier;
import unnamed.DatabaseManager;
import unnamed.DisplayUtils;
import unnamed.EncryptionManager;
import unnamed.HttpUtils;
import unnamed.IntroScreenPresenter;
import unnamed.LoginFlow2;
import unnamed.LoginPresenter2;
import unnamed.ProgressDialogFragment;
import unnamed.ScreenSecurity;
import unnamed.SecuritySettings;
import unnamed.SessionManager;
import unnamed.SettingsStore;
import unnamed.StringUtils;
import unnamed.SsoUtils;
import unnamed.SyncTask;
import unnamed.ThemeUtil;
import unnamed.TwoFactorState;

public class NewRegistrationActivity extends BaseFragmentActivity implements LoginPresenter2.LoginListener,
        IntroScreenPresenter.IntroListener,
        LoginFlow2.LoginHost,
        SsoLoginFragment.SsoLoginResponseCallback,
        SsoProvidersFragment.SsoProviderSelectedCallback,
        UsernameFragment.EnterUsernameListener,
        RegistrationLayout.KeyboardListener {

    private static final String TAG = NewRegistrationActivity.class.getSimpleName();
    /**
     * Created once in onCreate. resetFlowManager clears its cached state instead of replacing it.
     */
    private LoginFlow2 flowManager;

    private SsoProviderDescription ssoProvider;
    private ProgressDialogFragment progressDialog;
    /**
     * Set to true only by onLoginTokenResult, and onDenied needs it to be true before it can
     * report result 1100.
     */
    private boolean ssoLoginActive;
    /**
     * Filled from the GROUP_VERIFICATION_CODE extra or from an SSO token's verification code, then
     * handed to the authentication step.
     */
    private String groupVerificationCode;
    private SettingsStore analytics;
    /**
     * Static, so it can be set from outside this instance. When it is true, onPause skips the
     * comeback notification, and each onResume sets it back to false.
     */
    public static boolean skipPauseLock = false;
    private LoginToken loginToken;
    private SecuritySettings loginTokenState;
    /**
     * Set by handleLoginResponse and consumed by the next loadRestrictions call, which then skips
     * the superclass load exactly once.
     */
    private boolean restoringFromRecovery;

    /**
     * Keys written by createIntent and read back by hasLoginTokenExtras and restoreSsoFromIntent.
     */
    private static final String LOGIN_TOKEN_EXTRA = "login_token_extra";
    private static final String SSO_PROVIDER_NAME_EXTRA = "sso_provider_name_extra";
    private static final String SSO_PROVIDER_URL_EXTRA = "sso_provider_url_extra";

    /**
     * Null arguments are left out of the intent. onCreate takes the SSO restore path only when the
     * token is an SsoLoginToken and both provider strings are non-blank.
     */
    public static Intent createIntent(Context context, LoginToken loginToken, String providerName, String providerUrl) {
        Intent intent = new Intent(context, NewRegistrationActivity.class);
        if (loginToken != null)
            intent.putExtra(LOGIN_TOKEN_EXTRA, loginToken);
        if (providerName != null)
            intent.putExtra(SSO_PROVIDER_NAME_EXTRA, providerName);
        if (providerUrl != null)
            intent.putExtra(SSO_PROVIDER_URL_EXTRA, providerUrl);
        return intent;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pre-login state is set before super.onCreate, so it is already in place while the
        // base class sets itself up.
        setPreLogin(PreLoginState.YES);
        super.onCreate(savedInstanceState);
        ScreenSecurity.apply(this);
        setContentView(new RegistrationLayout(this, null));

        final String action = getIntent().getAction();

        // The region switch is static and happens before flowManager is created further down.
        if ("com.veltalix.external.registration.REGISTER_EU".equals(action)) {
            LoginFlow2.enableEuropeanRegion();
        }

        // analytics must exist before subscribeIdleEvents runs, because that method writes to it.
        analytics = new SettingsStore(DatabaseManager.getDatabase(), CipherFactory.instance);
        handlePushMessage();
        subscribeIdleEvents();

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        TwoFactorState.INSTANCE.setDenied(false);
        flowManager = new LoginFlow2();
        progressDialog = ProgressDialogFragment.newInstance();
        // Not cancelable, so back presses and outside touches leave it up; only hideProgress
        // closes it.
        progressDialog.setCancelable(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The flow starts clean: cached flow state, the SSO provider and any token are cleared
        // before the first step is chosen.
        resetFlowManager();
        clearToken();
        // hasLoginTokenExtras stores the intent's token in loginToken even when it returns false.
        // For example, a plain LoginToken extra with no provider strings returns false, but
        // startSync3 still passes that token to the username step.
        if (hasLoginTokenExtras()) {
            restoreSsoFromIntent();
        } else if (! flowManager.isOnboarded()) {
            showIntroStep(NavigationDirection.None);
        } else {
            startSync3(NavigationDirection.None);
        }

        ActivityUtils.prepareActivity(this);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onResume() {
        // Each resume clears skipPauseLock, so anything that wants to skip the comeback
        // notification must set it again before every pause.
        skipPauseLock = false;
        SessionManager.INSTANCE.setEmergencyCheckRunning(true);
        ComebackNotifier.cancelNotification(this);
        setPreLogin(PreLoginState.YES);
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result for request 1001 is consumed here and never reaches the superclass.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            return;
        }

        // Any other OK result except request 100 ends the activity. For example, OK from request
        // 999 returns 1100 when onDenied is true, and RESULT_OK otherwise.
        if ((Activity.RESULT_OK == resultCode) && (requestCode != 100)) {
            if (onDenied()) {
                setResult(1100);
            } else {
                setResult(Activity.RESULT_OK);
            }

            finish();
        }
        // Request 999 finishing with code 100 passes 100 on to this activity's caller.
        if (999 == requestCode &&
                100 == resultCode) {
            setResult(100);

            finish();
        }

        // Request 100 is the recovery activity started by onEmailChanged; its OK result restarts
        // login with the recovered details.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            handleLoginResponse(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        // The remembered check runs before applyRemembered, so it sees the session state from
        // before this pause.
        if (SessionManager.INSTANCE.isRemembered()) {
            AppHelper.restartProcess(this);
        }
        SessionManager.INSTANCE.applyRemembered();
        KeeperApp app = (KeeperApp) getApplication();
        app.dismissTrackedDialogs();
        if (!skipPauseLock) {
            ComebackNotifier.showComebackNotification(this);
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The step on screen decides where back goes. From authentication, the provider list or
        // SSO login, it goes to the username step. SSO state is cleared there, except from
        // authentication in a non-SSO flow, where the token is kept and prefilled. From any other
        // step the activity finishes with result 42.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.login_layout);
        // resolveDirection mirrors the slide direction for right-to-left locales.
        final NavigationDirection transitionDirection = resolveDirection(NavigationDirection.Backward);
        if (currentFragment instanceof AuthenticationFragment) {
            if (isSsoFlow()) {
                resetFlowManager();
                clearToken();
            }
            startSync3(transitionDirection);
        } else if (currentFragment instanceof SsoProvidersFragment) {
            resetFlowManager();
            clearToken();
            startSync3(transitionDirection);
        } else if (currentFragment instanceof SsoLoginFragment) {
            resetFlowManager();
            clearToken();
            startSync3(transitionDirection);
        } else {
            setResult(42);
            finish();
        }
    }

    @Override
    public String getActivityTag() {
        return TAG;
    }

    /**
     * Applies the vault background only when the vault theme is not already in use.
     */
    private void handlePushMessage() {
        if (!ThemeUtil.isVaultTheme()){
            ThemeUtil.ensureVaultBackground(this);
        }
    }

    /**
     * Any extras at all mark registration as coming through an email link. The
     * GROUP_VERIFICATION_CODE extra is stored too, as null when it is absent, and both values are
     * written in plaintext.
     */
    private void subscribeIdleEvents() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            groupVerificationCode = getIntent().getExtras().getString("GROUP_VERIFICATION_CODE");
            analytics.putBoolean("enterprise_reg_via_email_link", true, SettingsStore.EncryptionMode.PLAINTEXT);
            analytics.putString("group_verification_code", groupVerificationCode, SettingsStore.EncryptionMode.PLAINTEXT);
        }
    }

    /**
     * Returns to the username step with whatever loginToken holds at the moment, which is null
     * right after clearToken.
     */
    private void startSync3(NavigationDirection transitionDirection) {
        showUsernameStep(transitionDirection, loginToken);
    }

    private void showUsernameStep(NavigationDirection transitionDirection, LoginToken loginToken) {
        // Code 1 is logged as "Register Email".
        logScreen(1);
        // Each visit to the username step resets the session, marks it logged out, drops the
        // encryption password and clears the stored encryption parameters, so nothing from an
        // earlier attempt carries over.
        SessionManager.INSTANCE.reset();
        newSessionConfig();
        analytics.putNull("encryption_params", SettingsStore.EncryptionMode.PLAINTEXT);
        replaceStepFragment(UsernameFragment.newInstance(loginToken), UsernameFragment.TAG, transitionDirection);
    }

    private void newSessionConfig() {
        SessionManager.INSTANCE.setLoggedIn(false);
        SessionManager.INSTANCE.setLogoutInProgress(false);
        EncryptionManager.instance.setPassword(null);
    }

    private void showIntroStep(NavigationDirection transitionDirection) {
        replaceStepFragment(IntroScreenFragment.newInstance(), IntroScreenFragment.TAG, transitionDirection);
    }

    /**
     * Unlike onLoginTokenReady, this sets ssoLoginActive, which later lets onDenied report 1100.
     * It also keeps the given security settings for the authentication step.
     */
    @Override
    public void onLoginTokenResult(LoginToken token, SecuritySettings securitySettings) {
        // The fields are cleared first and then set from the arguments, so isSsoFlow below checks
        // the new token.
        clearLoginState();
        loginToken = token;
        loginTokenState = securitySettings;
        ssoLoginActive = true;
        if (isSsoFlow()) {
            SsoLoginToken ssoLoginToken = (SsoLoginToken) loginToken;
            if (StringUtils.isBlank(ssoLoginToken.getVerificationCodeValue())) {
                StringUtils.isNotBlank(ssoLoginToken.getNewPassword());
            }
        } else {
            // A non-SSO token drops any cached flow state and the selected provider.
            resetFlowManager();
        }
        final NavigationDirection navigationDirection = resolveDirection(NavigationDirection.Forward);
        showAuthenticationStep(navigationDirection);
    }

    @Override
    public void onLoginTokenReady(LoginToken loginToken) {
        clearLoginState();
        this.loginToken = loginToken;
        ssoLoginActive = false;
        if (isSsoFlow()) {
            loadSsoLoginName();
        } else {
            resetFlowManager();
        }

        final NavigationDirection navigationDirection = resolveDirection(NavigationDirection.Forward);
        showAuthenticationStep(navigationDirection);
    }

    private void loadSsoLoginName() {
        if (isSsoFlow()) {
            groupVerificationCode = ((SsoLoginToken) loginToken).getVerificationCode();
        }
    }

    @Override
    public void onCancelClicked() {
        logScreen(6);
        startSync3(NavigationDirection.None);
    }

    @Override
    public void onOpenPurchase() {
        logScreen(4);
        showSsoProvidersStep(NavigationDirection.Forward);
    }

    @Override
    public void onSsoLoginCanceled(SsoProviderDescription provider, SsoLoginToken ssoLoginToken) {}

    @Override
    public void onSsoLoginSelected(SsoProviderDescription provider, SsoLoginToken openSsoLoginToken) {
        if (flowManager.hasValidSsoFields(openSsoLoginToken)) {
            loginToken = openSsoLoginToken;
        }
        ssoProvider = provider;
        SsoUtils.saveSsoProvider(provider);
        final NavigationDirection navigationDirection = resolveDirection(NavigationDirection.Backward);
        showUsernameStep(navigationDirection, openSsoLoginToken);
    }

    /**
     * Swaps Forward and Backward under right-to-left locales; None passes through unchanged. For
     * example, Backward in an RTL locale becomes Forward, which slides the new step in from the
     * right.
     */
    private NavigationDirection resolveDirection(NavigationDirection direction) {
        if (direction == NavigationDirection.Backward) {
            direction = DisplayUtils.isRtlLocale() ? NavigationDirection.Forward : NavigationDirection.Backward;
        } else if (direction == NavigationDirection.Forward){
            direction = DisplayUtils.isRtlLocale() ? NavigationDirection.Backward : NavigationDirection.Forward;
        }
        return direction;
    }

    @Override
    public void onEmailUnavailable(String email) {
        Toast.makeText(this, getString(R.string.sso_use_different_email), Toast.LENGTH_LONG).show();
        showSsoProvidersStep(resolveDirection(NavigationDirection.Backward));
    }

    private void showSsoProvidersStep(NavigationDirection direction) {
        HttpUtils.clearCookies();
        replaceStepFragment(SsoProvidersFragment.newInstance(), SsoProvidersFragment.TAG, direction);
    }

    @Override
    public void onSsoProviderSelected(SsoProviderDescription provider) {
        final NavigationDirection transitionDirection = resolveDirection(NavigationDirection.Backward);
        if (provider != null && StringUtils.isNotBlank(provider.getUrl())) {
            showSsoLoginStep(provider);
        } else {
            startSync3(transitionDirection);
        }
    }

    private void showSsoLoginStep(SsoProviderDescription provider) {
        // Code 5 is logged as "Enterprise SSO Login".
        logScreen(5);
        replaceStepFragment(SsoLoginFragment.newInstance(provider, SsoLoginFragment.LoginUseCase.Registration), SsoLoginFragment.TAG,
                resolveDirection(NavigationDirection.Forward));
    }

    /**
     * Resets the three token fields together. loginTokenState becomes SecuritySettings.EMPTY
     * rather than null.
     */
    private void clearLoginState() {
        loginToken = null;
        loginTokenState = SecuritySettings.EMPTY;
        ssoLoginActive = false;
    }

    @Override
    public void onEmailChanged(String email) {
        clearLoginState();
        this.loginToken = new LoginToken(email);
        Intent intent = new Intent(this, RegistrationRecoveryActivity.class);
        intent.putExtra("email_address", email);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onLoginResponse(JSONObject response) {
        startActivity(DuoEnrollmentRequiredActivity.createIntent(response, DuoEnrollmentRequiredActivity.EnrollmentUseCase.Registration));
    }

    /**
     * The fragment is built from the shared fields as they stand now, so callers must set them
     * first.
     */
    private void showAuthenticationStep(NavigationDirection navigationDirection) {
        logScreen(2);
        replaceStepFragment(AuthenticationFragment.newInstance(loginToken, loginTokenState, groupVerificationCode, ssoLoginActive),
                AuthenticationFragment.TAG, navigationDirection);
    }

    /**
     * The keyboard is hidden before every step change. Forward slides the new step in from the
     * right, Backward from the left, and None passes -1 for both animations.
     */
    private void replaceStepFragment(Fragment fragment, String tag, NavigationDirection transition) {
        hideKeyboard();
        if (transition == NavigationDirection.Forward) {
            super.showFragment(fragment, tag, R.animator.slide_in_right, R.animator.slide_out_left);
        } else if (transition == NavigationDirection.Backward) {
            super.showFragment(fragment, tag, R.animator.slide_in_left, R.animator.slide_out_right);
        } else {
            super.showFragment(fragment, tag, -1, -1);
        }
    }

    /**
     * Code 2, and any other code not listed, logs the generic name "Registration".
     */
    private void logScreen(int screen) {
        String screenName;
        switch (screen) {
            case 1:
                screenName = "Register Email";
                break;
            case 5:
                screenName = "Enterprise SSO Login";
                break;
            case 4:
                screenName = "Enterprise Find SSO Provider";
                break;
            case 6:
                screenName = "Intro Registration Screen";
                break;
            default:
                screenName = "Registration";
        }
        AnalyticsTracker.trackScreen(this, screenName);
    }

    /**
     * Hides the progress dialog and opens ResultsActivity with the emergency-check action.
     * FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing ResultsActivity in the task.
     * This method does not call finish itself.
     */
    public void onCancel2() {
        hideProgress();
        Intent intent = new Intent(this, ResultsActivity.class);
        intent.setAction(ResultsActivity.ACTION_START_EMERGENCY_CHECK);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * True only when an SSO token result was received and the launch counts as external
     * registration. Callers use it to choose 1100 over RESULT_OK.
     */
    public boolean onDenied() {
        return ssoLoginActive && onSuccess();
    }

    /**
     * External registration means either of the two REGISTRATION actions, or any intent that
     * carries an external_registration extra.
     */
    public boolean onSuccess() {
        return (this.getIntent().getAction() != null && ("com.veltalix.external.registration.REGISTRATION".equals(this.getIntent().getAction()) || "com.veltalix.external.registration.REGISTRATION_EXISTING_USER".equals(this.getIntent().getAction())))
                || (this.getIntent().getExtras() != null && this.getIntent().getExtras().containsKey("external_registration"));
    }

    @Override
    public void onLoginFailed(int errorCode) {
        showProgress();
        flowManager.prepareSsoTask(this, ssoProvider, loginToken, errorCode);
    }

    @Override
    public void onTwoFactorRequired(int errorCode) {
        showProgress();
        flowManager.prepareSsoTask(this, ssoProvider, loginToken, errorCode);
    }

    private boolean isSsoFlow() {
        return loginToken instanceof SsoLoginToken;
    }

    /**
     * Narrower than onSuccess: only the two actions count, and the external_registration extra
     * does not.
     */
    public boolean onEnrollRequested() {
        return this.getIntent().getAction() != null && (this.getIntent().getAction().equals("com.veltalix.external.registration.REGISTRATION") || this.getIntent().getAction().equals("com.veltalix.external.registration.REGISTRATION_EXISTING_USER"));
    }

    @Override
    public void canExpand() {
        SessionManager.INSTANCE.setSyncPending(true);

        if (onEnrollRequested()) {
            if (onDenied()) {
                SyncTask syncTask = new SyncTask(KeeperApp.getAppContext());
                // The serial executor runs AsyncTasks one at a time, in submission order.
                syncTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                setResult(1100);
            } else {
                setResult(Activity.RESULT_OK);
            }

            finish();
        } else {
            onCancel2();
        }
    }

    /**
     * The isAdded check keeps repeated failures from adding the dialog twice. A BadTokenException
     * from a window that can no longer show dialogs is ignored.
     */
    private void showProgress() {
        if (progressDialog != null && !progressDialog.isAdded()) {
            try {
                progressDialog.show(getSupportFragmentManager(), ProgressDialogFragment.TAG);
            } catch (WindowManager.BadTokenException ignored) {}
        }
    }

    /**
     * Only a visible dialog is dismissed. Exceptions from a dead window or from an illegal
     * fragment state are swallowed.
     */
    private void hideProgress() {
        if (progressDialog != null && progressDialog.isVisible()) {
            try {
                progressDialog.dismiss();
            } catch (WindowManager.BadTokenException | IllegalStateException ignored) {}
        }
    }

    /**
     * Missing keys read as null strings and a user id of 0. The method builds a plain token from
     * the email, hands the recovered details to LoginFlow2 and then registers this activity as its
     * callback. Setting restoringFromRecovery makes the next loadRestrictions skip the superclass
     * load once.
     */
    private void handleLoginResponse(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String email = bundle.getString("email_address_extra");
            String question = bundle.getString("security_question_extra");
            String answer = bundle.getString("security_answer");
            int user_id = bundle.getInt("security_user_id");
            restoringFromRecovery = true;
            loginToken = new LoginToken(email);
            flowManager.finishSsoLogin(this, null, loginToken, question, answer, user_id);
            flowManager.setCallback(this.getActivity2(), this);
        }
    }

    /**
     * None means the step changes with no animation.
     */
    enum NavigationDirection {
        Forward,
        Backward,
        None
    }

    @Override
    public void onKeyboardShown() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.login_layout);
        if (currentFragment instanceof RegistrationLayout.KeyboardListener) {
            ((RegistrationLayout.KeyboardListener) currentFragment).onKeyboardShown();
        }
    }

    @Override
    public void onKeyboardHidden() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.login_layout);
        if (currentFragment instanceof RegistrationLayout.KeyboardListener) {
            ((RegistrationLayout.KeyboardListener) currentFragment).onKeyboardHidden();
        }
    }

    @Override
    protected void loadRestrictions() {
        if (!restoringFromRecovery) {
            super.loadRestrictions();
        } else {
            restoringFromRecovery = false;
        }
    }

    private void resetFlowManager() {
        flowManager.clearCachedState();
        ssoProvider = null;
    }

    private void clearToken() {
        loginToken = null;
    }

    /**
     * Returns true only for an SsoLoginToken with a non-blank provider name and URL. Any call that
     * finds extras assigns loginToken, whatever it returns.
     */
    private boolean hasLoginTokenExtras() {
        Bundle extras = getIntent() != null && getIntent().getExtras() != null ? getIntent().getExtras() : null;
        if (extras == null) {
            return false;
        }
        loginToken = extras.getParcelable(LOGIN_TOKEN_EXTRA);
        String providerName = extras.getString(SSO_PROVIDER_NAME_EXTRA);
        String providerUrl = extras.getString(SSO_PROVIDER_URL_EXTRA);
        return loginToken instanceof SsoLoginToken && StringUtils.isNotBlank(providerName) && StringUtils.isNotBlank(providerUrl);
    }

    /**
     * Checks the same conditions again, builds the provider from the name and URL, and carries on
     * as if that provider had been chosen, which leads to the username step.
     */
    private void restoreSsoFromIntent() {
        Bundle extras = getIntent() != null && getIntent().getExtras() != null ? getIntent().getExtras() : null;
        if (extras == null) {
            return;
        }
        loginToken = getIntent().getExtras().getParcelable(LOGIN_TOKEN_EXTRA);
        String providerName = getIntent().getExtras().getString(SSO_PROVIDER_NAME_EXTRA);
        String providerUrl = getIntent().getExtras().getString(SSO_PROVIDER_URL_EXTRA);
        if (loginToken instanceof SsoLoginToken && StringUtils.isNotBlank(providerName) && StringUtils.isNotBlank(providerUrl)) {
            SsoProviderDescription provider = new SsoProviderDescription(providerName, providerUrl);
            onSsoLoginSelected(provider, (SsoLoginToken) loginToken);
        }
    }

    /**
     * Gives LoginFlow2.setCallback this activity.
     */
    @Override
    public Activity getActivity2() {
        return this;
    }
}
