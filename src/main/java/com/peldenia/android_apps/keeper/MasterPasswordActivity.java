/*
 * Hosts the MasterPasswordConfig fragment under a no-action-bar theme; pressing back logs out any
 * logged-in state and finishes the activity.
 */
package com.peldenia.android_apps.keeper;

import android.os.Bundle;
import android.view.Window;

import unnamed.ResumeMode;
import unnamed.MasterPasswordConfig;
import unnamed.AppState;

public class MasterPasswordActivity extends BaseFragmentActivity {

    private static final String TAG = MasterPasswordActivity.class.getSimpleName();

    @Override
    public String getScreenName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        setTheme(R.style.KeeperTheme_NoActionBar);
        setContentView(R.layout.activity_master_password);

        showFragment(MasterPasswordConfig.newInstance(), MasterPasswordConfig.TAG);
    }

    @Override
    public void onResume() {
        // Calls the base class's resume variant with ResumeMode.YES instead of the plain onResume.
        super.onResume(ResumeMode.YES);
    }

    @Override
    public void onBackPressed() {
        if(AppState.INSTANCE.isLoggedIn()) {
            AppState.INSTANCE.logOut();
        }

        finish();
    }
}
