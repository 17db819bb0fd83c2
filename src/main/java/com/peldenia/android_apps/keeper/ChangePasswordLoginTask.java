/*
 * Runs a master password change off the UI thread for a screen made of a button and two password
 * fields. onPreExecute locks the controls and validates the input on the UI thread, copying both
 * texts into fields that doInBackground passes to ChangeMasterPasswordLogic. A failed check shows
 * an alert and cancels, so onCancelled restores the controls. On success onPostExecute confirms
 * the change when hosted in SettingsActivity and starts a breach scan of the new password; on
 * failure it shows the returned message, and both paths restore the controls.
 */
package com.peldenia.android_apps.keeper;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.breachwatch.domain.MasterPasswordBreachWatchHelper;
import com.peldenia.android_apps.keeper.common.enterprise.SsoHelper;
import com.peldenia.android_apps.keeper.common.login.ChangePasswordResult;
import com.peldenia.android_apps.keeper.common.login.MasterPasswordValidationResult;
import com.peldenia.android_apps.keeper.common.login.PasswordRuleValidator;
import com.peldenia.android_apps.keeper.common.login.changelocalpassword.ChangeMasterPasswordDialogs;
import com.peldenia.android_apps.keeper.login.BadPasswordAlert;
import com.peldenia.android_apps.keeper.login.ChangeMasterPasswordLogic;
import com.peldenia.android_apps.keeper.options.SettingsActivity;

public class ChangePasswordLoginTask extends AsyncTask<Object, Object, ChangePasswordResult> {
    private EditText mNewPassword;
    private EditText mConfirmPassword;
    private Button mLoginButton;
    private Context mContext;
    private String newMasterPassword = null;
    private String confirmPassword = null;
    private static final String TAG = "ChangePasswordLoginTask";

    /**
     * Views must arrive in the order button, new password, confirm password; fewer than three, or
     * another order, fails here with an index or cast exception.
     */
    public ChangePasswordLoginTask(Context context, View... param){
        mLoginButton = (Button) param[0];
        mNewPassword = (EditText) param[1];
        mConfirmPassword = (EditText) param[2];
        mContext = context;
    }

    @Override
    protected void onPreExecute(){
        mLoginButton.setText(mContext.getString(R.string.Loading));
        mNewPassword.setEnabled(false);
        mConfirmPassword.setEnabled(false);
        mLoginButton.setEnabled(false);
        MasterPasswordValidationResult validationResult = new PasswordRuleValidator(mContext)
                .validate(mNewPassword, mConfirmPassword);
        if (validationResult.getSuccess()){
            // The texts are read here on the UI thread, because doInBackground must not touch the
            // EditText views.
            newMasterPassword = mNewPassword.getText().toString();
            confirmPassword = mConfirmPassword.getText().toString();
        } else { // Show alert and gracefully cancel task.
            if (mContext instanceof BaseFragmentActivity){
                BadPasswordAlert.show(
                        (BaseFragmentActivity) mContext, validationResult.getError());
            }
            // Cancelling before the work starts makes AsyncTask call onCancelled instead of
            // onPostExecute.
            cancel(true);
        }
    }

    @Override
    protected void onCancelled(){
        // Undoes the locking done in onPreExecute, including the button's loading text.
        mNewPassword.setEnabled(true);
        mConfirmPassword.setEnabled(true);
        mLoginButton.setEnabled(true);
        mLoginButton.setText(mContext.getString(R.string.Save_and_login));
    }

    @Override
    protected void onPostExecute(ChangePasswordResult result){
        if(result.getStatus() == ChangePasswordResult.Status.Success) {
            if (mContext instanceof SettingsActivity) {
                ChangeMasterPasswordDialogs.showChangedMasterPasswordSuccessDialog((SettingsActivity) mContext);
            }
            // Scans the password captured in onPreExecute, whether or not the settings dialog was
            // shown.
            scanMasterPassword(newMasterPassword);
        } else {
            if (mContext instanceof BaseFragmentActivity){
                BadPasswordAlert.show(
                        (BaseFragmentActivity)mContext, result.getMessage());
            }
        }
        mNewPassword.setEnabled(true);
        mConfirmPassword.setEnabled(true);
        mLoginButton.setEnabled(true);
        mLoginButton.setText(mContext.getString(R.string.Save_and_login));
    }

    @Override
    protected ChangePasswordResult doInBackground(Object... params) {
        ChangeMasterPasswordLogic mChangeMasterPasswordLogic = new ChangeMasterPasswordLogic(mContext);
        return mChangeMasterPasswordLogic.changeMasterPassword(
                newMasterPassword, confirmPassword, null, null,
                SsoHelper.isSsoUser(mContext.getApplicationContext())
        );
    }

    private void scanMasterPassword(String masterPassword) {
        MasterPasswordBreachWatchHelper masterPasswordBWHelper = new MasterPasswordBreachWatchHelper(mContext);
        masterPasswordBWHelper.scanPassword(masterPassword);
    }
}
