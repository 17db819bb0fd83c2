/*
 * Hosts the security question reset screen by reading a REGISTRATION_FLOW extra and showing
 * ResetSecurityQuestionFragment with that flag. The same flag decides how back presses and cancels
 * behave. In the registration flow, a back press shows a toast and a cancel keeps the activity
 * open. Outside that flow, both leave the screen. The fragment reports its outcome through the two
 * listener callbacks. The learn-more dialog's message is built from four string resources plus a
 * security URL.
 */
package com.peldenia.android_apps.keeper.registration;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.options.ResetSecurityQuestionFragment;

import unnamed.AppEnvironment;
import unnamed.DialogBuilder;

public class SecurityQuestionActivity extends BaseFragmentActivity implements ResetSecurityQuestionFragment.ResetSecurityQuestionListener {

    private static final String TAG = SecurityQuestionActivity.class.getSimpleName();

    /**
     * Stays false when the launching intent carries no extras, so back and cancel then close the
     * activity normally.
     */
    private boolean registrationFlow = false;

    @Override
    @SuppressLint("MissingSuperCall")
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base activity's
        // onCreate runs.
        setPreLogin(LoginMode.YES);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_security_question_fragment);
        if (getSupportActionBar() != null) {
            getSupportActionBar().d();
        }
        initLoginManager();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press (repeat count 0) goes to createViewModel and is reported as not
        // handled; key repeats fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            createViewModel();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        createViewModel();
    }

    private void createViewModel() {
        if (registrationFlow) {
            Toast.makeText(this, R.string.you_must_create_a_shield, Toast.LENGTH_SHORT).show();
        } else {
            // Calls the base class directly because this class's own onBackPressed routes back
            // into createViewModel and would loop.
            super.onBackPressed();
        }
    }

    private void initLoginManager() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            registrationFlow = getIntent().getExtras().getBoolean("REGISTRATION_FLOW");
        }

        if(registrationFlow) {
            // Only in the registration flow does the keyboard start hidden, with the window
            // resizing around it.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        showFragment(ResetSecurityQuestionFragment.newInstance(registrationFlow), ResetSecurityQuestionFragment.TAG);
    }

    @Override
    public String getScreenName() {
        return TAG;
    }

    @Override
    public void onSecurityQuestionReset() {
        finish();
    }

    @Override
    public void onSecurityQuestionResetCanceled() {
        // Cancelling during registration leaves the user on this screen.
        if(!registrationFlow) {
            finish();
        }
    }

    public void showLearnMoreDialog(View view) {
        String openForLoggedInUserItems = syncLoginState();
        new DialogBuilder.Builder()
                .setTitle(getString(R.string.learn_more))
                .setMessage(openForLoggedInUserItems)
                .setCancelable(true)
                .setPositiveButton(getString(R.string.okay))
                .build()
                .show(getSupportFragmentManager(), TAG);
    }

    private String syncLoginState() {
        // Joins the four explanation strings with blank lines, then adds a single newline and the
        // base URL with /security appended.
        String base =  getString(R.string.lost_security_question_one) + "\n\n" + getString(R.string.lost_security_question_two)
                + "\n\n" + getString(R.string.lost_security_question_three) + "\n\n" + getString(R.string.lost_security_question_four) + "\n" + closeTopFragmentIfHandled();
        return base;
    }

    private String closeTopFragmentIfHandled(){
        return AppEnvironment.getInstance().getBaseUrl() + "/security";
    }
}
