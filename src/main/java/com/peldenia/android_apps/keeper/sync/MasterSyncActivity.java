/*
 * Shows the sync menu and routes its three choices (internet sync, backup and restore) to their
 * screens. Each launch is gated first on connectivity and then on a base-plan payment prompt. On a
 * dual-pane layout the target opens as a fragment or dialog beside the menu; otherwise it opens as
 * a separate activity. The menu fragment calls back through MasterSyncListener.
 */
package com.peldenia.android_apps.keeper.sync;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.backup.BackupActivity;
import com.peldenia.android_apps.keeper.backup.RestoreActivity;
import com.peldenia.android_apps.keeper.registration.SecurityQuestionActivity;

import unnamed.AppState;
import unnamed.Analytics;
import unnamed.BackupConfig;
import unnamed.RestoreDialog;
import unnamed.Prefs;
import unnamed.PaymentPrompt;
import unnamed.InternetSyncHelper;
import unnamed.MasterSyncHelper;
import unnamed.MasterSyncListener;
import unnamed.ToolbarListener;
import unnamed.DialogUtil;
import unnamed.NetworkUtil;
import unnamed.ToolbarHelper;

public class MasterSyncActivity extends BaseFragmentActivity implements MasterSyncListener, ToolbarListener {

    @Override
    public String getLogTag() {
        return "MasterSyncActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_fragment_holder);
        // The result is set to OK up front, so the caller receives OK however this screen is
        // closed.
        setResult(RESULT_OK);
        setActionBarTitle(getString(R.string.sync));
        Analytics.trackScreen(this, "Master Sync");

        // In dual pane the menu goes in the master pane and internet sync opens at once in the
        // detail pane; in single pane only the menu is shown.
        if (isDualPane()) {
            getPaneManager().getMasterPane().setFragment(MasterSyncHelper.newInstance(), MasterSyncHelper.TAG);
            launchInternetSync();
        } else {
            showFragment(MasterSyncHelper.newInstance(), MasterSyncHelper.TAG);
        }

        setUpActionBar((AppCompatActivity) this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared flag is cleared before finishing, so it closes only this screen and not the
        // next one to resume.
        if (AppState.finishRequested) {
            AppState.finishRequested = false;
            finish();
        }
    }

    private void launchInternetSync() {
        Analytics.trackEvent(this, "Launch Internet Sync");

        // Network is checked first, and the && means the payment prompt is considered only when
        // online, so at most one of the two dialogs appears.
        if (isNetworkAvailable() && !showBasePlanPaymentPrompt()) {
            if (isDualPane()) {
                clearDetailFragment();
                showFragment(InternetSyncHelper.newInstance(), InternetSyncHelper.TAG);
            } else {
                startActivity(new Intent(this, InternetSyncActivity.class));
            }
        }
    }

    private void launchBackup() {
        Analytics.trackEvent(this, "Launch Backup");

        if (isNetworkAvailable() && !showBasePlanPaymentPrompt()) {
            // Without the stored backup flag, the user is sent to set up a security question
            // instead of the backup screen.
            if (!hasBackup()) {
                launchSecurityQuestion();
            } else if (isDualPane()) {
                clearDetailFragment();
                showFragment(BackupConfig.newInstance(), BackupConfig.TAG);
            } else {
                startActivity(new Intent(this, BackupActivity.class));
            }
        }
    }

    private void launchSecurityQuestion() {
        Intent securityIntent = new Intent(this, SecurityQuestionActivity.class);
        // SINGLE_TOP reuses the security screen if it is already on top instead of stacking a
        // second copy. The extra marks the launch as outside the registration flow.
        securityIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        securityIntent.putExtra("REGISTRATION_FLOW", false);
        startActivity(securityIntent);
    }

    private boolean hasBackup() {
        return Prefs.getBoolean("data_key_backup_exists");
    }

    private void launchRestore() {
        Analytics.trackEvent(this, "Launch Restore");

        if (isNetworkAvailable() && !showBasePlanPaymentPrompt()) {
            if (isDualPane()) {
                clearDetailFragment();
                new RestoreDialog(this);
            } else {
                startActivity(new Intent(this, RestoreActivity.class));
            }
        }
    }

    /**
     * Shows a no-network message as a side effect whenever it returns false.
     */
    private boolean isNetworkAvailable() {
        if (!NetworkUtil.isConnected()) {
            DialogUtil.showMessage(this, null, getString(R.string.no_network));
            return false;
        }

        return true;
    }

    private boolean showBasePlanPaymentPrompt() {
        // Returns true after showing the prompt, and callers use that to stop the launch.
        if (AppState.accountState.shouldPromptForBasePlanPayment()) {
            PaymentPrompt.show(this);
            return true;
        }

        return false;
    }

    @Override
    public void hideContent() {
        Window window = getWindow();
        View v = window.getDecorView();
        View content = v.findViewById(android.R.id.content);
        content.setVisibility(View.GONE);
    }

    @Override
    public void onEmergencyCheckComplete() {
        // Shows the payment prompt and then rebuilds the toolbar with this activity as its
        // listener.
        PaymentPrompt.show(this);
        ToolbarHelper.setup(getLogTag(), getSupportActionBar(), this);
    }

    @Override
    public void onEmergencyCheckCancelled() {

    }

    @Override
    public void onInternetSyncClick() {
        // A RuntimeException during a launch is swallowed, leaving the menu open with nothing
        // started; backup and restore behave the same way.
        try {
            launchInternetSync();
        } catch (RuntimeException e) {
        }
    }

    @Override
    public void onBackupClick() {
        try {
            launchBackup();
        } catch (RuntimeException e) {
        }
    }

    @Override
    public void onRestoreClick() {
        try {
            launchRestore();
        } catch (RuntimeException e) {
        }
    }
}
