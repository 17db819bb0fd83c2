/*
 * Runs a three-step account recovery flow for the email passed in the launching intent's extras:
 * an email screen, then a security-question screen, then a password-reset screen. Each step is a
 * fragment whose listener callback lands back in this activity. One RecoveryManager, created once
 * per instance, does the work of every step, and the email and answer collected along the way are
 * kept in fields for later steps. The email step must run before the answer step, because answer
 * verification sends the stored email. Success finishes with RESULT_OK and a result bundle; any
 * manager error finishes with result code 101 and a message.
 */
package com.peldenia.android_apps.keeper.account.recovery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;

import unnamed.DialogBuilder;
import unnamed.DialogUtils;
import unnamed.PasswordValidator;
import unnamed.RecoveryManager;

public class RegistrationRecoveryActivity extends BaseFragmentActivity implements RecoveryEmailFragment.EmailVerifyListener,
        RecoveryResetPasswordFragment.ResetPasswordListener,
        RecoverySecurityFragment.SecurityAnswerListener {

    /**
     * Passed as the tag to every fragment transaction here, so all three steps share the same tag.
     */
    public static final String TAG2 = "RegistrationRecoveryActivity";

    /**
     * Created on the first initRecovery call and reused by every later step; its security question
     * is read both for the answer screen and for the success result.
     */
    private RecoveryManager recoveryManager;
    /**
     * Set by onEmailVerifyClick and null until then, so answer verification relies on the email
     * step having run first.
     */
    private String email;
    /**
     * Kept after the answer is entered so it can be returned to the caller in the success bundle.
     */
    private String securityAnswer;

    @SuppressLint("MissingSuperCall")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the mode is already in place when the base class's
        // onCreate runs.
        super.setPreLogin(LoginMode.YES);
        super.onCreate(savedInstanceState);

        setContentView(2131624094);

        getSupportActionBar().d();
        initRecovery(savedInstanceState);
    }

    /**
     * Takes the email from the "email_address" extra, not from the email field, and starts
     * recovery only when no manager exists yet. When the manager reports a code update, a resend
     * is requested right away; any error ends the activity through finishWithError.
     */
    private void initRecovery(Bundle args) {
        Bundle extras = getIntent().getExtras();
        String email = extras.getString("email_address");
        if (recoveryManager == null) {
            recoveryManager = new RecoveryManager(this, email);
            recoveryManager.startRecovery(new RecoveryManager.RecoveryCodeUpdateListener() {
                @Override
                public void onCodeUpdated(Context context) {
                    onResendCode();
                }

                @Override
                public void onError(Context context, String errorString) {
                    finishWithError(errorString);
                }
            });
        }
        // Only a fresh start adds the first step; on recreation the restored fragments are left as
        // they are.
        if (args == null) {
            createViewModel();
        }
    }

    /**
     * Shows the email step with the launching intent's extras as its arguments; also used to
     * restart the flow from the verification-failure dialog.
     */
    private void createViewModel() {
        RecoveryEmailFragment fragment = new RecoveryEmailFragment();
        fragment.setArguments(getIntent().getExtras());

        super.showFragmentWithAnimation(fragment, TAG2, 2130771986, 2130771987);
    }

    /**
     * Email-step callback: remembers the email for answer verification, then moves to the
     * security-question step.
     */
    @Override
    public void onEmailVerifyClick(String email) {
        this.email = email;
        initLoginManager();
    }
    public void onResendCode() {
        onResendCode(null);
    }
    /**
     * Asks the manager for a new code; success needs no action, while an error finishes the
     * activity. The no-argument overload is the one the startRecovery listener calls.
     */
    public void onResendCode(View v) {
        recoveryManager.resendCode(new RecoveryManager.RecoveryCodeUpdateListener() {
            @Override
            public void onCodeUpdated(Context context) {
            }

            @Override
            public void onError(Context context, String errorString) {
                finishWithError(errorString);
            }
        });

    }

    /**
     * Shows the security-question step: the manager's current question is added to the intent
     * extras under QUESTION_KEY, and that bundle becomes the fragment's arguments.
     */
    private void initLoginManager() {
        RecoverySecurityFragment fragment = new RecoverySecurityFragment();
        Bundle args = getIntent().getExtras();
        args.putString(RecoverySecurityFragment.QUESTION_KEY, recoveryManager.getSecurityQuestion());
        fragment.setArguments(args);
        super.showFragmentWithAnimation(fragment, TAG2, 2130771986, 2130771987);
    }

    /**
     * Answer-step callback: stores the answer, then verifies it together with the email from the
     * first step.
     */
    @Override
    public void onSecurityAnswerEntered(String securityAnswer) {
        this.securityAnswer = securityAnswer;
        syncLoginState();
    }

    /**
     * Sends the email and answer to the manager. On success the password-reset step is shown. On
     * failure a dialog shows the error: its positive button acts like back, and its negative
     * button restarts from the email step.
     */
    private void syncLoginState() {
        recoveryManager.verifySecurityAnswer(true, email, securityAnswer, new RecoveryManager.RecoveryCodeUpdateListener() {
            @Override
            public void onCodeUpdated(Context context) {
                closeTopFragmentIfHandled();
            }

            @Override
            public void onError(Context context, String errorString) {
                new DialogBuilder.Builder()
                        .setTitle("")
                        .setMessage(errorString)
                        .setPositiveText(getString(2131820711))
                        .setNegativeText(getString(2131821726))
                        .setCallback(new DialogBuilder.ButtonCallback() {

                            @Override
                            public void onPositive(DialogInterface dialog) {
                                onCancel(null);
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                                // Discard the back stack when resending the security code.
                                getSupportFragmentManager().a("initialBackState", 1);
                                createViewModel();
                            }

                            @Override
                            public void onNeutral(DialogInterface dialog) {
                            }
                        })
                        .build().show(getSupportFragmentManager(), "notVerified");
            }
        });
    }

    /**
     * Shows the password-reset step with the intent extras as arguments; it is reached only after
     * the answer is verified.
     */
    private void closeTopFragmentIfHandled() {
        RecoveryResetPasswordFragment fragment = new RecoveryResetPasswordFragment();
        fragment.setArguments(getIntent().getExtras());
        super.showFragmentWithAnimation(fragment, TAG2, 2130771986, 2130771987);
    }

    /**
     * Checks the password and its confirmation together before contacting the manager. A failed
     * check shows the validator's message and leaves the user on the reset screen, since the
     * alert's click handler does nothing.
     */
    @Override
    public void onPasswordReset(String password, String verifyPassword) {
        PasswordValidator strengthValidator = new PasswordValidator(this);

        if (strengthValidator.validate(password, verifyPassword)) {
            resetPassword(password);
        } else {
            DialogUtils.showAlert(this, null, strengthValidator.getErrorMessage(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }
    }

    /**
     * On success the activity finishes with RESULT_OK; on error it finishes with code 101.
     */
    private void resetPassword(final String password) {
        recoveryManager.resetPassword(password, new RecoveryManager.RecoveryCodeUpdateListener() {
            @Override
            public void onCodeUpdated(Context context) {
                closeMenus();
            }

            @Override
            public void onError(Context context, String errorString) {
                finishWithError(errorString);
            }
        });
    }

    private void closeMenus() {
        Intent data = new Intent();
        data.putExtras(registerLocaleReceiver());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Builds the success extras: the email is copied from "email_address" into
     * "email_address_extra", alongside the manager's security question, the answer entered, and a
     * user id fixed at 0.
     */
    private Bundle registerLocaleReceiver() {
        Bundle returnBundle = new Bundle();
        Bundle carryOverBundle = getIntent().getExtras();
        returnBundle.putString("email_address_extra", carryOverBundle.getString("email_address"));
        returnBundle.putString("security_question_extra", recoveryManager.getSecurityQuestion());
        returnBundle.putString("security_answer", securityAnswer);
        returnBundle.putInt("security_user_id", 0);
        return returnBundle;
    }

    /**
     * Ends the flow with result code 101, which differs from RESULT_OK (-1), and puts the message
     * under "error_message".
     */
    public void finishWithError(String errorString) {
        Intent data = new Intent();
        data.putExtra("error_message", errorString);
        setResult(101, data);
        finish();
    }

    /**
     * Treats cancel like the back button; the verification dialog's positive button calls it with
     * null.
     */
    public void onCancel(View v) {
        onBackPressed();
    }

    @Override
    public String getScreenName() {
        return this.getClass().getSimpleName();
    }
}
