/*
 * Shows a progress view until the record named by the launching intent can be opened. Once the
 * user is logged in, either at resume or later in finishedLogin, the record UID is read from the
 * intent. A record already stored locally opens the detail intent from RecordFeatureApi right
 * away. Otherwise an internet sync is started, and when it completes the activity either opens the
 * record or marks the pending share dialog and opens the vault instead.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityReference;
import com.peldenia.android_apps.keeper.common.util.DialogUtils;
import com.peldenia.android_apps.keeper.recordapi.DetailLogicParams;
import com.peldenia.android_apps.keeper.recordapi.RecordFeatureApi;
import com.peldenia.android_apps.keeper.recordapi.di.RecordFeatureApiProvider;
import com.peldenia.android_apps.keeper.recordimpl.R;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig;
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeMode;
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeVersion;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * Early stage activity which exists purely to load the details view.
 */
@AndroidEntryPoint
public class DetailLoadActivity extends Hilt_DetailLoadActivity {

    private static final String TAG = "DetailLoadActivity";
    /**
     * Set when the activity resumes while logged out, so finishedLogin knows to handle the intent
     * it postponed.
     */
    private boolean mRequiresLogin;
    /**
     * Guards startDetailActivity so the detail screen is launched, and this activity finished, at
     * most once, even though both handleIntent and onInternetSyncComplete can reach it.
     */
    private boolean mFinishing;
    /**
     * UID from the last handled intent; onInternetSyncComplete checks it again after the sync.
     */
    private String mUid;
    @Inject protected RecordFeatureApi recordFeatureApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.progress_view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so handleIntent can be reached more than once.
        if (LoginStatus.INSTANCE.isLoggedIn()) {
            handleIntent(getIntent());
        } else {
            mRequiresLogin = true;
        }
    }

    @Override
    public void finishedLogin() {
        super.finishedLogin();
        if (mRequiresLogin) {
            handleIntent(getIntent());
            mRequiresLogin = false;
        }
    }

    @Override
    public void onInternetSyncMessage(String errorMessage) {
        // Only a message equal to the create_share_warn_v3 string is shown, and it appears in a
        // Success alert. Every other message, empty or not, is dropped.
        if (!TextUtils.isEmpty(errorMessage) && errorMessage.equals(getString(R.string.create_share_warn_v3))) {
            DialogUtils.showSimpleAlert(this, getString(R.string.Success), errorMessage);
        }
    }

    @Override
    public void onInternetSyncComplete(boolean success) {
        // The success flag is not checked: whether the sync worked or not, only the record's local
        // presence decides the next screen.
        if (haveRecord(mUid)) {
            startDetailActivity(mUid);
        } else {
            // Record still unknown: flag the pending share dialog and open the vault.
            Database.setBooleanSetting("show_pending_share_dialog", true);
            startActivity(new Intent(this, VaultActivityReference.ACTIVITY_CLASS));
            finish();
        }
    }

    @Override
    public void onInternetSyncCancelled() {
        // do nothing
    }

    private void handleIntent(Intent intent) {
        // An intent without extras leaves the activity on the progress view.
        if (intent.getExtras() == null) {
            return;
        }
        mUid = recordFeatureApi.getRecordUid(intent);
        if (haveRecord(mUid)) {
            startDetailActivity(mUid);
        } else {
            startInternetSyncTask();
        }
    }

    private boolean haveRecord(String uid) {
        // An empty UID counts as missing without any database lookup.
        return StringUtil.isNotEmpty(uid) && RecordDAO.getRecordByUid(uid) != null;
    }

    private void startDetailActivity(String uid) {
        if (!mFinishing) {
            mFinishing = true;
            DetailLogicParams.ViewRecordParams detailParams = DetailLogicParams.ViewRecordParams.fromRecordUid(uid);
            Intent detailActivityIntent = new RecordFeatureApiProvider(this)
                    .getRecordFeatureApi()
                    .createDetailIntent(this, detailParams);
            // With SINGLE_TOP, an instance of the target activity already at the top of the task
            // receives the intent in onNewIntent instead of a new instance being created.
            detailActivityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(detailActivityIntent);
            finish();
        }
    }

    @Override
    public String tag() {
        return "BaseFragmentActivity:DetailLoadActivity";
    }

    @NotNull
    @Override
    public ActivityConfig createActivityConfig() {
        // Uses ThemeMode.NIGHT with ThemeVersion.M2 for this loading screen.
        return new ActivityConfig(
                false,
                true,
                ThemeMode.NIGHT,
                ThemeVersion.M2
        );
    }
}
