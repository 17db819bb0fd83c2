/*
 * Shows a progress view while it turns a record server UID from the launching intent into a detail
 * screen. If the record is already stored locally, the detail opens at once; otherwise an
 * InternetSyncTask runs and the lookup is repeated when the sync reports completion. The work
 * waits for login: onResume sets mRequiresLogin and finishedLogin replays the intent. A record
 * still missing after the sync sends the user to VaultActivity, with a setting flagged to show the
 * pending share dialog.
 */
package com.peldenia.android_apps.keeper;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.record.DetailLogicParams;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.common.reference.activity.DetailActivityReference;
import com.peldenia.android_apps.keeper.common.sync.InternetSyncTask;
import com.peldenia.android_apps.keeper.common.util.DialogUtils;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig;
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeMode;
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeVersion;

/**
 * Activity used to load a detail view for a Record given a record server UID.
 */
public class DetailLoadActivity extends BaseFragmentActivity implements InternetSyncTask.InternetSyncListener {
    private static final String TAG = "DetailLoadActivity";

    private String mUid;
    private boolean mRequiresLogin;
    /**
     * Set by the first startDetailActivity call so that later calls, such as a repeat from another
     * onResume, do not launch a second detail screen.
     */
    private boolean mFinishing;

    @Override
    public ActivityConfig createActivityConfig() {
        return new ActivityConfig(false, true, ThemeMode.NIGHT, ThemeVersion.M2);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        super.setContentView(R.layout.progress_view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // handleIntent runs on every resume while logged in, so returning to this screen repeats
        // the lookup or the sync.
        if (LoginStatus.INSTANCE.isLoggedIn()) {
            handleIntent(getIntent());
        } else {
            mRequiresLogin = true;
        }
    }

    private void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) return;

        if (extras.containsKey("record_server_uid")) {
            mUid = extras.getString("record_server_uid");
            if (haveRecord(mUid)) {
                startDetailActivity(mUid);
            } else {
                //we don't have the record, sync to see if it was shared with us
                InternetSyncTask task = new InternetSyncTask(this);
                // SERIAL_EXECUTOR queues this sync behind other tasks on that executor instead of
                // running it in parallel.
                task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
        }
    }

    private boolean haveRecord(String uid) {
        boolean success = false;
        // A blank UID counts as missing without a database lookup, which sends the flow into a
        // sync.
        if (!StringUtil.isBlank(uid)) {
            Record r = RecordDAO.getRecordByUid(uid);
            success = (r != null);
        }
        return success;
    }

    /*
     * InternetSyncTask callback.
     */
    @Override
    public void onInternetSyncComplete(boolean success) {
        // The success flag is not consulted; only whether the record now exists locally decides
        // between the detail screen and VaultActivity.
        if (haveRecord(mUid)) {
            startDetailActivity(mUid);
        } else {
            //the record has not been synced, so take us to the pending share dialog on VaultActivity
            Database.setBooleanSetting("show_pending_share_dialog", true);
            startActivity(new Intent(this, VaultActivity.class));
            finish();
        }
    }

    /*
     * InternetSyncTask callback.
     */
    @Override
    public void onInternetSyncCancelled() {
    }

    /*
     * InternetSyncTask callback.
     */
    @Override
    public void onInternetSyncMessage(String message) {
        // Only the create_share_warn_v3 message is shown, as a Success alert; every other sync
        // message is ignored.
        if (message.equals(getString(R.string.create_share_warn_v3))) {
            DialogUtils.showSimpleAlert(this, getString(R.string.Success), message);
        }
    }

    @Override
    public void finishedLogin() {
        super.finishedLogin();
        if (mRequiresLogin) {
            handleIntent(getIntent());
            // The flag is cleared after replaying, so a later login callback does not start the
            // lookup again.
            mRequiresLogin = false;
        }
    }

    private void startDetailActivity(String uid) {
        if (!mFinishing) {
            mFinishing = true;
            Intent detailIntent = DetailActivityReference.getExternalIntent(this, new DetailLogicParams.ViewRecordParams(uid));
            // SINGLE_TOP lets an instance already at the top of the task receive this intent
            // through onNewIntent rather than being recreated.
            detailIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(detailIntent);
            finish();
        }
    }

    @Override
    public String tag() {
        return "BaseFragmentActivity:" + TAG;
    }
}
