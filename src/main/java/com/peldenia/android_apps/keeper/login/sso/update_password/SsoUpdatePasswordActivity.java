/*
 * Sets up the screen for updating a password before login. createIntent stores a use case and the
 * server's login response as intent extras. onCreate reuses or adds the web fragment, reads those
 * extras back, and builds a presenter. The presenter is given the fragment as its view, the flow
 * object chosen for the use case, an auth store and a compute scheduler that shares that store.
 * The activity must be started through createIntent so that both extras are present.
 */
package com.peldenia.android_apps.keeper.login.sso.update_password;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.AppHolder;
import unnamed.AuthStore;
import unnamed.ComputeScheduler;
import unnamed.ConnectionChecker;
import unnamed.ExpiredPasswordFlow;
import unnamed.FileHeaderParser;
import unnamed.KeyDerivation;
import unnamed.LocalPasswordFlow;
import unnamed.PreferenceStore;
import unnamed.RegistrationPasswordFlow;
import unnamed.ResourceProvider;
import unnamed.StringUtils;
import unnamed.ThreadPool;
import unnamed.UpdatePasswordContract;
import unnamed.UpdatePasswordPresenter;
import unnamed.ViewModelFactory;

public class SsoUpdatePasswordActivity extends BaseFragmentActivity {
    private static final String TAG = SsoUpdatePasswordActivity.class.getSimpleName();

    public enum UseCase {ExpiredPassword, ChangeLocalPassword, ExpiredPasswordDuringRegistration}

    /**
     * The response travels as a JSON string, and a null response is stored as an empty string,
     * which parseLoginResponse turns back into null.
     */
    public static Intent createIntent(Context context, UseCase mode, JSONObject loginResponse) {
        Intent intent = new Intent(context, SsoUpdatePasswordActivity.class);
        intent.putExtra("use_case", mode);
        intent.putExtra("login_response", (loginResponse == null) ? "" : loginResponse.toString());
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The login mode is set before super.onCreate, so it is already in place for whatever the
        // base onCreate does.
        super.setPreLogin(LoginMode.YES);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sso_update_password);

        // After a configuration change the fragment manager already holds the fragment under its
        // tag, so it is reused; only a first launch creates and shows a new one.
        SsoUpdatePasswordLoginFragment view = (SsoUpdatePasswordLoginFragment) getSupportFragmentManager()
                .findFragmentByTag(SsoUpdatePasswordLoginFragment.TAG);
        if (view == null) {
            view = SsoUpdatePasswordLoginFragment.newInstance();
            showFragment(view, SsoUpdatePasswordLoginFragment.TAG);
        }

        // getExtras returns null for an intent with no extras, so the next line throws unless the
        // intent came from createIntent.
        Bundle extras = getIntent().getExtras();
        UseCase useCase = (UseCase) extras.getSerializable("use_case");
        String responseJson = (String) extras.getSerializable("login_response");
        JSONObject loginResponse = parseLoginResponse(responseJson);

        AuthStore authStore = new AuthStore(PreferenceStore.getInstance(), FileHeaderParser.DEFAULT);

        ComputeScheduler computeScheduler = new ComputeScheduler(KeyDerivation.ITERATION, ThreadPool.DEFAULT, authStore);
        UpdatePasswordPresenter presenter = new UpdatePasswordPresenter(this, view,
                createViewModel(), AppHolder.INSTANCE.getSettings(),
                isDecryptionError(useCase), useCase,
                loginResponse, computeScheduler, authStore, KeyDerivation.ITERATION,
                new ConnectionChecker(this), AppConfig.DEFAULT);
    }

    /**
     * Maps each use case to its flow: ExpiredPassword gives ExpiredPasswordFlow,
     * ChangeLocalPassword gives LocalPasswordFlow, and ExpiredPasswordDuringRegistration gives
     * RegistrationPasswordFlow. A null use case matches no branch and ends in the
     * IllegalArgumentException, so a missing extra makes onCreate fail.
     */
    private UpdatePasswordContract.Flow isDecryptionError(UseCase useCase) {
        UpdatePasswordContract.Flow decryptionErrorFlow;
        if (useCase == UseCase.ExpiredPassword) {
            decryptionErrorFlow = new ExpiredPasswordFlow();
        } else if (useCase == UseCase.ChangeLocalPassword) {
            decryptionErrorFlow = new LocalPasswordFlow();
        } else if (useCase == UseCase.ExpiredPasswordDuringRegistration) {
            decryptionErrorFlow = new RegistrationPasswordFlow();
        } else {
            throw new IllegalArgumentException("unknown use case " + useCase);
        }
        return decryptionErrorFlow;
    }

    /**
     * Returns null when the string is empty or is not valid JSON, because the parse error is
     * caught and dropped. Otherwise it returns the parsed object, so callers cannot tell a bad
     * response from an absent one.
     */
    private JSONObject parseLoginResponse(String string) {
        JSONObject loginResponse = null;
        if (StringUtils.isNotEmpty(string)) {
            try {
                loginResponse = new JSONObject(string);
            } catch (JSONException e) {
            }
        }
        return loginResponse;
    }

    private ViewModelFactory createViewModel() {
        return new ViewModelFactory(this, ResourceProvider.DEFAULT);
    }

    @Override
    public String getScreenName() {
        // The class's simple name is reported as the screen name.
        return TAG;
    }
}
