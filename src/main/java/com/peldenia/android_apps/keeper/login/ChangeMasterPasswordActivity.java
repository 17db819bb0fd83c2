/*
 * Hosts the master password change screen: it reads and checks the launch extras, shows the
 * fragment, and wires it to a presenter together with the validators, the shared login state and a
 * password helper it owns. For a biometric login the one byte-array extra is passed on as a raw
 * IV; otherwise it is parsed into encryption params, and the presenter gets exactly one of the
 * two. Leaving the activity while a master password update is still flagged ends the whole app
 * process, and the helper is disposed both on Back and on destroy.
 */
package com.peldenia.android_apps.keeper.login;

import android.os.Bundle;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.FragmentManagerHelper;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.login.PasswordRuleValidator;
import com.peldenia.android_apps.keeper.common.login.sso.update_password.RegistrationChangePasswordHelper;
import com.peldenia.android_apps.keeper.common.options.domain.MasterPasswordValidator;
import com.peldenia.android_apps.keeper.common.reference.activity.ChangeMasterPasswordActivityReference;
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.common.util.Utils;
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionParams;
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig;
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeMode;
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeVersion;

import java.util.Objects;

public class ChangeMasterPasswordActivity extends BaseFragmentActivity {

    private final static String TAG = ChangeMasterPasswordActivity.class.getSimpleName();
    /**
     * Created with the activity and shared with the presenter; it is disposed both on Back and in
     * onDestroy.
     */
    private final RegistrationChangePasswordHelper passwordHelper = new RegistrationChangePasswordHelper(this);

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public ActivityConfig createActivityConfig() {
        return new ActivityConfig(
                true,
                false,
                ThemeMode.DAY,
                ThemeVersion.M2
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_layout_no_appbar, R.layout.center_pane_no_appbar_layout);

        ChangeMasterPasswordFragment fragment = ChangeMasterPasswordFragment.newInstance();
        // The fragment is shown before the presenter exists; its onResume calls the presenter, so
        // setPresenter must have been called on it by then.
        FragmentManagerHelper.showFragment(this, fragment, ChangeMasterPasswordFragment.TAG);
        PasswordRuleValidator passwordRuleValidator = new PasswordRuleValidator(getApplicationContext());
        MasterPasswordValidator masterPasswordValidator = MasterPasswordValidator.newInstance();

        Bundle extras = getIntent().getExtras();

        // Launch preconditions: missing extras or a missing encryption_params array throw
        // NullPointerException, and a missing change_type throws IllegalArgumentException, all
        // before anything reaches the presenter.
        Objects.requireNonNull(extras);
        Objects.requireNonNull(extras.getByteArray("encryption_params"));
        if (!extras.containsKey("change_type")) {
            throw new IllegalArgumentException("'change_type' is required");
        }

        // An absent key reads as false, here and for REGISTRATION_IN_PROGRESS below.
        boolean isBiometricLogin = extras.getBoolean("biometric_login");
        EncryptionParams _encryptionParams = !isBiometricLogin ? new EncryptionParams(extras.getByteArray("encryption_params")) : null;

        // For biometric login the extra holds the raw IV instead of encryption params
        byte[] iv = null;
        if (isBiometricLogin) {
            iv = extras.getByteArray("encryption_params");
        }

        ChangeMasterPasswordActivityReference.ChangeType changeType =
                (ChangeMasterPasswordActivityReference.ChangeType)extras.getSerializable("change_type");
        boolean supressSessionDestroy = extras.getBoolean("REGISTRATION_IN_PROGRESS");

        // The presenter is not kept in a field here.
        new ChangeMasterPasswordPresenter(
                this,
                fragment,
                isBiometricLogin ? null : _encryptionParams,
                supressSessionDestroy,
                changeType,
                AppAuthenticationParams.INSTANCE,
                LoginStatus.INSTANCE,
                passwordHelper,
                passwordRuleValidator,
                masterPasswordValidator,
                iv
        );
    }

    /**
     * super is not called, so Back does not close the screen; it only shows the expired-password
     * notice and disposes the helper.
     */
    @Override
    public void onBackPressed() {
        displayPasswordExpiredToast();
        passwordHelper.dispose();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // While a master password update is still flagged as needed, leaving this activity clears
        // the flag and ends the whole app process; a configuration change only recreates it. The
        // flag is cleared first so that it is consumed exactly once.
        if(!isChangingConfigurations() && AppAuthenticationParams.INSTANCE.doNeedMasterPasswordUpdate()) {
            AppAuthenticationParams.INSTANCE.setDoNeedMasterPasswordUpdate(false);
            Utils.finishAllAndKillProcess(this.getApplicationContext());
        }
        // Runs on every destroy, configuration changes included.
        passwordHelper.dispose();
    }

    private void displayPasswordExpiredToast() {
        Toast.makeText(this, getString(R.string.ext_ExpiredMasterPasswordDesc), Toast.LENGTH_LONG).show();
    }

}
