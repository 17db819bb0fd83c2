/*
 * Hosts a record detail screen whose content DetailLogic builds from a parcelable "params" extra,
 * both on creation and when a new intent reaches the running activity. While resumed, it listens
 * through LocalBroadcastManager for the "enforcements_and_restrictions_loaded" action. It
 * registers in onResume and unregisters in onPause so each registration is paired. A transfer
 * result from the sharing screen finishes it, and an options-screen result restarts it with its
 * own intent. Restoring a deleted record resets the back stack and shows the deleted-records list.
 */
package com.peldenia.android_apps.keeper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peldenia.android_apps.keeper.common.ActivityRequestCode;
import com.peldenia.android_apps.keeper.common.FragmentManagerHelper;
import com.peldenia.android_apps.keeper.common.record.DetailLogicParams;
import com.peldenia.android_apps.keeper.sharing.SharedWithActivity;
import com.peldenia.android_apps.keeper.util.ActivityUtil;
import com.peldenia.android_apps.keeper.versioning.deletedrecords.presentation.DeletedRecordsFragment;
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation.RestoreDeletedRecordListener;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class DetailActivity extends Hilt_DetailActivity
        implements ActivityCompat.OnRequestPermissionsResultCallback, RestoreDeletedRecordListener {
    private static final String TAG = "DetailActivity";

    /**
     * The same instance is registered and unregistered, so the unregister call in onPause matches
     * the registration made in onResume.
     */
    BroadcastReceiver mEnforcementsBroadcastReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent){
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_layout_no_drawer, R.layout.center_pane_appbar);
        handleIntent(getIntent());
    }

    @Override
    public void onResume(){
        super.onResume();
        registerForEnforcementsBroadcast();
    }

    private void registerForEnforcementsBroadcast() {
        LocalBroadcastManager.getInstance(this).registerReceiver(
                mEnforcementsBroadcastReceiver, new IntentFilter("enforcements_and_restrictions_loaded"));
    }

    private void unregisterForEnforcementsBroadcast() {
        try {
            // An IllegalArgumentException here is swallowed so that onPause still completes.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mEnforcementsBroadcastReceiver);
        } catch (IllegalArgumentException ignored) {
            // Already unregistered
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        unregisterForEnforcementsBroadcast();
    }

    private void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        // With no extras nothing is built; otherwise the "params" parcelable is passed on as-is,
        // so callers must put a DetailLogicParams under that key.
        if (extras != null) {
            DetailLogic.newInstance(this, (DetailLogicParams) extras.getParcelable("params"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A transfer result from the sharing screen closes this screen without passing the result
        // to super. Every other result reaches super, and an options-screen result first restarts
        // this activity.
        if (SharedWithActivity.SHARED_WITH_ACTIVITY_REQUEST == requestCode && SharedWithActivity.RESULT_TRANSFERRED == resultCode) {
            finish();
        } else {
            if( ActivityRequestCode.OPTIONS_ACTIVITY_REQUEST.getRequestCode()
                    == requestCode ){
                reloadActivity();
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void reloadActivity(){
        // getIntent still returns the intent that created this instance, because onNewIntent does
        // not call setIntent, so a reload replays the original parameters.
        Intent activityIntent =  this.getIntent();
        overridePendingTransition(0, 0);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        overridePendingTransition(0, 0);
        startActivity(activityIntent);
        // Calling finish after startActivity replaces this instance with a fresh copy, and the
        // zero transitions plus the NO_ANIMATION flag make the swap look instant.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handle repeat calls to this activity.
        handleIntent(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // If the back press already ended the activity, nothing more is loaded.
        if(!isFinishing()) {
            loadAppRestrictionsAndEnforcements();
        }
    }

    @Override
    public View getSnackBarLayout() {
        return findViewById(R.id.wrapper_for_fab);
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public void displayRecordDetail(DetailLogicParams params, boolean clearBackStack) {
        ActivityUtil.launchRecordDetail(this,params,false);
    }

    @Override
    public void recordRestored() {
        // The back stack is cleared first, so the deleted-records list is shown on a reset stack.
        clearAndResetBackStack();
        showDeletedRecords();
    }

    private void showDeletedRecords() {
        FragmentManagerHelper.showFragment(this, DeletedRecordsFragment.Companion.newInstance(), DeletedRecordsFragment.TAG);
    }
}
