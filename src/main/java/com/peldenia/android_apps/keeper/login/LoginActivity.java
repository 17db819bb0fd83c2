/*
 * Runs the pre-login flow. It marks itself as pre-login before the base activity is created or
 * resumed, then shows a LoginFragment built from the launching intent's email and verification
 * code. On each resume it shows a fresh one if neither the login fragment nor the SSO fragment is
 * present. A pause flag, set in onPause and cleared in onStart and onResume, keeps fragments from
 * being shown while paused. Account creation and SSO login success both clear session, key and
 * cache state, start registration and finish this activity.
 */
package com.peldenia.android_apps.keeper.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.enterprise.SsoLoginToken;
import com.peldenia.android_apps.keeper.enterprise.SsoProviderDescription;
import com.peldenia.android_apps.keeper.registration.NewRegistrationActivity;
import com.peldenia.android_apps.keeper.registration.fragment.SsoLoginFragment;

import java.util.List;

import unnamed.AccountRecovery;
import unnamed.AppHelper;
import unnamed.ClientKeyManager;
import unnamed.EncryptionManager;
import unnamed.LocalAccountInfo;
import unnamed.SaveCallbackHolder;
import unnamed.SessionManager;
import unnamed.SettingsCache;
import unnamed.ThemeUtil;
import unnamed.TwoFactorState;

public class LoginActivity extends BaseFragmentActivity implements LoginFragment.LoginFragmentListener, SsoLoginFragment.SsoLoginResponseCallback {
    /**
     * Set only by onPause and read only by launchLogin.
     */
    private boolean paused;

    @Override
    public String getActivityTag() {
        return LoginActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, as does setPreLogin, so both take effect before the base
        // activity's own setup.
        onAdvancedSettingsClick();
        super.setPreLogin(PreLoginState.YES);
        super.onCreate(savedInstanceState);

        setContentView(2131558545);
        // If an extra is absent, getStringExtra returns null, and the fragment receives a null
        // email or code.
        showFragment(LoginFragment.newInstance(getIntent().getStringExtra("extra_email"),
                getIntent().getStringExtra("extra_verification_code")), LoginFragment.TAG);
    }

    protected void onAdvancedSettingsClick() {
        ThemeUtil.enableVaultTheme(this);
    }

    @Override
    public void onResume() {
        super.setPreLogin(PreLoginState.YES);
        super.onResume();
        paused = false;

        boolean isLoginFragmentShown = getSupportFragmentManager().findFragmentByTag(LoginFragment.TAG) != null ;
        boolean isSsoFragmentShown = getSupportFragmentManager().findFragmentByTag(SsoLoginFragment.TAG) != null ;

        // For example, if the activity resumes with neither tag in the fragment manager, a new
        // LoginFragment is shown with the intent's email and an empty verification code.
        if (!isLoginFragmentShown && !isSsoFragmentShown){
            // Without an intent, the login fragment gets a null email.
            launchLogin(getIntent() != null
                            ? getIntent().getStringExtra("extra_email")
                            : null
            );
        }
    }

    private void launchLogin(String emailString) {
        // No fragment is shown from onPause until the next onStart or onResume.
        if(!paused) {
            showFragment(LoginFragment.newInstance(emailString, ""), LoginFragment.TAG);
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        paused = true;
    }

    @Override
    public void onStart(){
        super.onStart();
        // paused is cleared in onStart and in onResume, so launchLogin works again as soon as the
        // activity restarts or resumes.
        paused = false;
    }

    @Override
    public void onBackPressed() {
        // Back only cancels the login in each attached LoginFragment; super.onBackPressed is not
        // called, so this method does not finish the activity.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for(Fragment fragment : fragments) {
                if(fragment instanceof LoginFragment){
                    ((LoginFragment) fragment).cancelLogin();
                }
            }
        }
    }

    public void handleResult(int result) {
        // While account recovery is blocked, the result is ignored and the activity stays open.
        if(AccountRecovery.isBlocked()) return;
        // A cancelled result keeps this activity and starts the results screen through AppHelper
        // unless it is already shown; any other code is set as the result and the activity
        // finishes.
        if(result == RESULT_CANCELED) {
            AppHelper.startResultsIfNotShown((Context) this);
        } else {
            setResult(result);
            finish();
        }
    }

    @Override
    public void onSsoConnect(LocalAccountInfo accountInfo) {
        // The fragment is tagged with SsoLoginFragment.TAG, so onResume finds it and does not
        // replace it with a login fragment.
        showFragment(SsoLoginFragment.newInstance(new SsoProviderDescription(accountInfo.getSsoProviderName(), accountInfo.getSsoProviderUrl()),
                        SsoLoginFragment.LoginUseCase.Login), SsoLoginFragment.TAG);
    }

    @Override
    public void onCreateAccountClick() {
        // Plain account creation passes no SSO token, provider name or URL.
        openNewRegistration(null, null, null);
    }

    @Override
    public void onLoginError(String message) {
        // The toast shows a fixed string resource, not the message argument; a blank LoginFragment
        // then follows unless the activity is paused.
        Toast.makeText(this, getString(2131756148), Toast.LENGTH_SHORT).show();
        launchLogin(null);
    }

    @Override
    public void onSsoLoginSuccess(SsoProviderDescription ssoProviderDescription, SsoLoginToken ssoLoginToken) {
        openNewRegistration(ssoLoginToken, ssoProviderDescription.getName(), ssoProviderDescription.getUrl());
    }

    private void openNewRegistration(LoginToken ssoToken, String ssoName, String ssoUrl) {
        // State is cleared before registration starts, and finish removes this activity so
        // returning from registration does not land on login.
        clearSessionState();
        startActivity(NewRegistrationActivity.newIntent(this, ssoToken, ssoName, ssoUrl));
        finish();
    }

    // Drops the current account's session, keys and cached state before registration starts.
    private void clearSessionState() {
        SessionManager.INSTANCE.switchAccount("");
        SessionManager.INSTANCE.setLoggedIn(false);
        SettingsCache.INSTANCE.clear();
        SaveCallbackHolder.getInstance().setSaveCallback(null);
        ClientKeyManager.instance.clearKeys();
        EncryptionManager.instance.clear();
        // Storing null in memory replaces any password kept there.
        EncryptionManager.instance.storePassword(null, EncryptionManager.SaveMode.ToMemory);
        TwoFactorState.INSTANCE.clearAll();
    }

    @Override
    public void onSsoRegistrationSuccess(SsoProviderDescription ssoProviderDescription, SsoLoginToken ssoLoginToken) {}
}
