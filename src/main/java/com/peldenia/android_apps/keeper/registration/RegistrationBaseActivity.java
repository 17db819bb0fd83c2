/*
 * Drives the shared steps of a multi-page registration flow shown in a RegistrationFlipper, where
 * subclasses collect email, password, security question and answer into public fields and then
 * call performNextStep. A continue click either closes the activity for an already set-up user or
 * moves to the next step. saveUserPreferences stores the collected values and then runs a chain:
 * verifyAccount, then onAccountVerified, then checkEmailAvailable, which starts a
 * GetBestRequestTask that reports to EmailCheckCallback. submitRegistration sends the security
 * question check through LoginTask, hashing the answer when an encoded data key is present. The
 * Google account picker fills a spinner once the GET_ACCOUNTS permission is granted.
 */
package com.peldenia.android_apps.keeper.registration;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.R;

import java.util.Locale;

import org.json.JSONObject;

import unnamed.ActivityOption;
import unnamed.AccountResolver;
import unnamed.AccountCheckResult;
import unnamed.AppFlags;
import unnamed.LoginTask;
import unnamed.ProgressFlag;
import unnamed.ApiCommands;
import unnamed.BackupUtil;
import unnamed.SettingsDatabase;
import unnamed.SimpleDialogFragment;
import unnamed.BackClickListener2;
import unnamed.SnackbarActionListener;
import unnamed.KeyListener;
import unnamed.EditorActionListener;
import unnamed.AlertPositiveListener;
import unnamed.LoginResultCallback;
import unnamed.AccountPickerCallback;
import unnamed.EmailCheckCallback;
import unnamed.EmailVerifyCallback;
import unnamed.AccountSelectedListener;
import unnamed.SyncManager;
import unnamed.ThemeUtil;
import unnamed.TwoFactorState;
import unnamed.GetBestRequestTask;
import unnamed.StringUtils;
import unnamed.LaunchHelper;
import unnamed.ContentPatterns;
import unnamed.AppEncryptionParams;
import unnamed.PasswordKeyParams;

public abstract class RegistrationBaseActivity extends BaseFragmentActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Holds this same instance, so the instanceof check in onContinueClicked and the context
     * passed to startLogin both refer to the running activity.
     */
    protected Activity activity;
    public RegistrationFlipper flipper;
    public ProgressDialog progressDialog;
    public String email;
    public String password;
    public String securityQuestion;
    public String securityAnswer;
    /**
     * URL-safe Base64 with no padding or wrapping; when empty, submitRegistration sends the plain
     * answer, otherwise the decoded bytes serve as the salt for hashing the answer.
     */
    public String encodedDataKey;
    /**
     * Iteration count passed to deriveKeyWithSalt together with encodedDataKey; it is only read
     * when encodedDataKey is non-empty.
     */
    public int keyIterations = 0;
    public int userId = 0;
    private AccountResolver accountHelper;
    protected View.OnKeyListener keyListener = new KeyListener(this);
    protected TextView.OnEditorActionListener editorActionListener = new EditorActionListener(this);
    private Snackbar snackbar;
    /**
     * View whose spinner gets filled after the account permission is granted; it must be set
     * through setAccountSelectorView before requestAccountsPermission so
     * onRequestPermissionsResult has a view to populate.
     */
    private View accountSelectorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, ActivityOption.YES);
        activity = this;

        // Backgrounds are refreshed only when the vault theme is not the selected one.
        if (!ThemeUtil.isVaultThemeSelected()) {
            ThemeUtil.refreshBackgrounds(this);
        }
        super.setContentView(R.layout.activity_registration);

        // The activity_registration layout must hold a RegistrationFlipper under this id, or the
        // cast fails.
        flipper = (RegistrationFlipper) findViewById(R.id.registration_flipper);

        // Progress dialog setup
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it while a network task is still running.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));

        accountHelper = new AccountResolver(getApplicationContext());

        getSupportActionBar().hide();
    }

    @Override
    public void onResume() {
        // Resetting the flag on every resume means the next onPause shows the come-back
        // notification unless code sets the flag again before leaving.
        AppFlags.skipLockOnPause = false;
        LaunchHelper.cancelNotification(this);
        super.onResume(ActivityOption.YES);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config, ActivityOption.YES);
    }

    @Override
    public void onPause() {
        if (!AppFlags.skipLockOnPause)
            LaunchHelper.showComeBackNotification(this);
        super.onPause();
    }

    protected boolean isFlipperOnFirstPage() {
        return flipper.getDisplayedChild() == 0;
    }

    protected void bindNextButton(View view) {
        // Only a Button with id button_next gets the BackClickListener2; instanceof is also false
        // when no such view exists.
        if (view.findViewById(R.id.button_next) instanceof Button) {
            Button nextButton = (Button) view.findViewById(R.id.button_next);
            if (nextButton != null) {
                nextButton.setOnClickListener(new BackClickListener2(this));
            }
        }
    }

    public void onContinueClicked(View view) {
        // The keyboard is hidden before either branch, so it does not stay open over a finished
        // activity or a new page.
        hideKeyboard(view.getWindowToken());

        // Registered users can go back
        if (!AppEncryptionParams.INSTANCE.needsSetup() && isContinueButton(view)) {
            if (TextUtils.isEmpty(AppEncryptionParams.INSTANCE.getAccountId())) {
                setResult(Activity.RESULT_CANCELED);
            } else {
                setResult(100);
            }
            finish();
        } else {
            // A RegistrationActivity gets to prepare its state before the subclass's
            // performNextStep runs.
            if (activity instanceof RegistrationActivity) {
                ((RegistrationActivity) activity).prepareNextStep();
            }
            performNextStep();
        }
    }

    private boolean isContinueButton(View view) {
        // Matches on the button's displayed text against hintContinue, so a button with any other
        // label goes on to the next step instead.
        return view instanceof Button
                && getString(R.string.hintContinue).contentEquals(((Button) view).getText());
    }

    protected void hideKeyboard(IBinder window) {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(window, 0);
    }

    public void showError(JSONObject response) {
        // A blank server message falls back to the generic unexpected-error string.
        String message = LoginTask.getErrorMessage(response);
        if (StringUtils.isBlank(message)) {
            message = getString(R.string.rawUnexpectedError);
        }

        showErrorDialog(message, null);
    }

    public void showErrorDialog(String message, View focusOnReturn) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(message);
        // focusOnReturn may be null; it is handed to the positive-button listener.
        alertDialog.setPositiveButton(getString(R.string.ok), new AlertPositiveListener(this, focusOnReturn));
        try {
            alertDialog.show();
        } catch (WindowManager.BadTokenException e) {
            // don't do anything. The user already left the activity
        }
    }

    protected void submitRegistration() {
        // Without an account id nothing is sent: a long toast is shown and a visible progress
        // dialog is dismissed.
        if (TextUtils.isEmpty(AppEncryptionParams.INSTANCE.getAccountId())) {
            try {
                Toast.makeText(this, "Please exit and restart Keeper to proceed.  Contact our support team for assistance.  Error code: 334", Toast.LENGTH_LONG).show();
            } catch (WindowManager.BadTokenException e) {
                // don't do anything. The user already left the activity
            }
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // Do nothing
                }
            }
        } else {
            // The same callback handles the response of both the plain and the hashed command.
            LoginResultCallback successHandler = new LoginResultCallback(this);
            if (TextUtils.isEmpty(encodedDataKey)) {
                new LoginTask(this, ProgressFlag.YES).execute(ApiCommands.createVerifySecurityQaCommand(
                        email, securityQuestion, securityAnswer), successHandler);
            } else {
                // The decode flags must match how the key was encoded; a mismatch would throw or
                // yield a different salt.
                byte[] dataKey = Base64.decode(encodedDataKey, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                // The answer is hashed with the decoded key as salt over keyIterations rounds, and
                // the resulting encrypted data key is re-encoded with the same flags and sent in
                // place of the plain answer.
                PasswordKeyParams passwordKeyParams = BackupUtil.deriveKeyWithSalt(
                        securityAnswer, dataKey, keyIterations);
                new LoginTask(this, ProgressFlag.YES).execute(ApiCommands.createVerifySecurityQaHashCommand(
                        email, securityQuestion, Base64.encodeToString(passwordKeyParams.getEncryptedDataKey(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP)), successHandler);
            }
        }
    }

    protected void saveCredentials(String username, String password) {
        // save password
        if (TwoFactorState.INSTANCE.getEncryptionKey() != null) {
            PasswordKeyParams encryptionKey = TwoFactorState.INSTANCE.deriveEncryptionKey(password);
            TwoFactorState.INSTANCE.setEncryptionKey(encryptionKey);
        }
        // When changePassword throws a NullPointerException, the password is set directly instead.
        try {
            AppEncryptionParams.INSTANCE.changePassword(password);
        } catch (NullPointerException npe) {
            AppEncryptionParams.INSTANCE.setPassword(password);
        }
    }

    public void saveUserPreferences() {
        SettingsDatabase.setMasterPassword(AppEncryptionParams.INSTANCE.getAccountId());
        // Locale.ENGLISH keeps lowercasing independent of the device locale, for example the
        // Turkish dotted and dotless i.
        SettingsDatabase.setPlainString("email_address", email.toLowerCase(Locale.ENGLISH));
        SettingsDatabase.setPlainString("security_question", securityQuestion);
        // The answer is normalized before encrypted storage, while the question is stored as plain
        // text.
        SettingsDatabase.setEncryptedString("security_answer", StringUtils.normalizeAnswer(securityAnswer));
        // The device model becomes the sync name.
        SettingsDatabase.setEncryptedString("sync_name", Build.MODEL);
        SettingsDatabase.setInt("user_id", userId);
        // Auto-sync is on only when the stored value is exactly 1.
        SyncManager.autoSync = SettingsDatabase.getInt("auto_sync") == 1;
        // Runs after every value is stored, so the account check and the email check that follows
        // see the saved settings.
        verifyAccount();
    }

    private void verifyAccount() {
        AccountCheckResult result = accountHelper.resolve(AppEncryptionParams.INSTANCE.getAccountId());
        // A failed check shows its message with an AccountPickerCallback on OK; a success
        // continues to onAccountVerified.
        if (!result.hasAccount) {
            new SimpleDialogFragment();
            SimpleDialogFragment dialog = SimpleDialogFragment.createStandard(getString(R.string.account_check_failure), result.message, getString(R.string.ok),
                    new AccountPickerCallback(this));
            dialog.show(getSupportFragmentManager(), getTagName());
        } else {
            onAccountVerified();
        }
    }

    protected void checkEmailAvailable() {
        // The dialog is shown here because the task itself is started with ProgressFlag.NO.
        if (!progressDialog.isShowing()) {
            try {
                progressDialog.show();
            } catch (WindowManager.BadTokenException e) {
                // don't do anything. The user already left the activity
            }
        }

        GetBestRequestTask task = new GetBestRequestTask(this, ProgressFlag.NO);
        task.execute(email, new EmailCheckCallback(this));
    }

    private void performEmailCheck() {
        EmailVerifyCallback emailSuccessHandler = new EmailVerifyCallback(this);
        // The email is read back from SettingsDatabase rather than from the field, so
        // saveUserPreferences must have stored it first.
        ApiCommands.startLogin(activity, SettingsDatabase.getString("email_address"), emailSuccessHandler);
    }

    /**
     * Static entry point that lets other classes start the private email check.
     */
    public static void requestEmailCheck(RegistrationBaseActivity registrationActivity) {
        registrationActivity.performEmailCheck();
    }

    public boolean isExternalRegistrationIntent() {
        // True for either of the two external registration actions, or when the extras contain the
        // external_registration key.
        return (getIntent().getAction() != null
                && ("com.veltalix.external.registration.REGISTRATION".equals(getIntent().getAction())
                || "com.veltalix.external.registration.REGISTRATION_EXISTING_USER".equals(getIntent().getAction())))
                || (getIntent().getExtras() != null && getIntent().getExtras().containsKey("external_registration"));
    }

    /**
     * Marks that user registered from external registration intent.
     *
     * @param registrationActivity the registration activity.
     */
    public static void markRegisteredFromIntent(RegistrationBaseActivity registrationActivity) {
        registrationActivity.saveRegisteredFromIntentFlag();
    }

    private void saveRegisteredFromIntentFlag() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // apply writes asynchronously; an immediate didRegisterFromIntent still reads true
            // from the in-memory preferences.
            editor.putBoolean("did_register_from_intent", true);
            editor.apply();
        }
    }

    public boolean didRegisterFromIntent() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (sharedPreferences != null) {
            // Defaults to false when the flag was never saved.
            return sharedPreferences.getBoolean("did_register_from_intent", false);
        }

        return false;
    }

    /**
     * Each subclass moves the flow forward here; onContinueClicked calls it for everything except
     * closing the activity.
     */
    public abstract void performNextStep();

    public void populateAccountSpinner(View view) {
        AccountManager manager = AccountManager.get(getApplicationContext());
        if (manager != null) {
            // Only accounts of type com.google are listed; this needs the GET_ACCOUNTS permission.
            Account[] accounts = manager.getAccountsByType("com.google");

            // With no accounts, the email fields stay visible and the spinner is left untouched.
            if (accounts != null && accounts.length != 0) {

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // Two accounts, for example, give three entries, the last being the
                // use-another-account label.
                for (int i = 0; i < accounts.length; i++)
                    adapter.add(accounts[i].name);

                adapter.add(getString(R.string.hintUseAnotherAccount));

                // The typed email fields are hidden, and the listener receives them together with
                // the spinner.
                final View email = view.findViewById(R.id.editText_email);
                email.setVisibility(View.GONE);
                final View confirmEmail = view.findViewById(R.id.editText_confirm_email);
                // The confirm field is optional in the layout.
                if (confirmEmail != null) {
                    confirmEmail.setVisibility(View.GONE);
                }

                final Spinner accountSelector = (Spinner) view.findViewById(R.id.textView_account_selector);
                accountSelector.setVisibility(View.VISIBLE);
                accountSelector.setAdapter(adapter);
                accountSelector.setOnItemSelectedListener(new AccountSelectedListener(this, email, confirmEmail, accountSelector));
            }
        }
    }

    protected boolean validateEmailInput(View view) {
        Spinner accountSelector = (Spinner) view.findViewById(R.id.textView_account_selector);
        // The spinner's visibility decides whether the email comes from the selected account or
        // from the text field.
        if (accountSelector.getVisibility() == View.VISIBLE) {
            // If the use-another-account label is selected, it must still pass isEmailAddress, so
            // it is reported as invalid.
            email = (String) accountSelector.getSelectedItem();

            if (TextUtils.isEmpty(email)) {
                showErrorDialog(getString(R.string.emptyEmail), accountSelector);
                return false;
            } else if (!ContentPatterns.isEmailAddress(email)) {
                showErrorDialog(getString(R.string.invalidEmail), accountSelector);
                return false;
            }
        } else {
            EditText emailView = (EditText) view.findViewById(R.id.editText_email);
            email = emailView.getText().toString();
            email = email.trim();
            if (TextUtils.isEmpty(email)) {
                showErrorDialog(getString(R.string.emptyEmail), emailView);
                return false;
            } else if (!ContentPatterns.isEmailAddress(email)) {
                showErrorDialog(getString(R.string.invalidEmail), emailView);
                return false;
            }

            EditText confirmEmailView = (EditText) view.findViewById(R.id.editText_confirm_email);

            // The confirmation is checked only when the layout has that field.
            if (confirmEmailView != null) {
                String confirmEmail = confirmEmailView.getText().toString();
                if (!confirmEmail.trim().equalsIgnoreCase(email)) {
                    showErrorDialog(getString(R.string.wrongConfirmEmail), confirmEmailView);
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onCancel2() {
    }

    @Override
    public void onBegin() {

    }

    @Override
    public void onComplete() {
        AppFlags.skipLockOnComplete = false;
    }

    public void onAccountVerified() {
        // Subclasses may override this; by default a verified account goes straight to the email
        // availability check.
        checkEmailAvailable();
    }

    public AccountResolver getAccountHelper() {
        return accountHelper;
    }

    public void requestAccountsPermission() {
        // When a rationale is due, an indefinite snackbar with an OK action is shown instead of
        // asking right away.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.GET_ACCOUNTS)) {
            snackbar = Snackbar.make(flipper.getCurrentView(), R.string.get_account_permissions_rationale, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(R.string.ok, new SnackbarActionListener(this));
            snackbar.a();
        } else {
            // Request code 0 is the code onRequestPermissionsResult handles.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.GET_ACCOUNTS}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // The spinner is filled only when exactly one result comes back and it is a grant.
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    populateAccountSpinner(getAccountSelectorView());
                }
                break;

            default:
                // Any other request code is passed to the parent activity.
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
                break;
        }
    }

    public void dismissSnackbar() {
        if (snackbar != null && snackbar.c())
            snackbar.b();
    }

    public View getAccountSelectorView() {
        return accountSelectorView;
    }

    public void setAccountSelectorView(View accountSelectorView) {
        this.accountSelectorView = accountSelectorView;
    }
}
