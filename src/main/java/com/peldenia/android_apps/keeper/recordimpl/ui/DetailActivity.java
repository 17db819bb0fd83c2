/*
 * Hosts the record detail screen. Each incoming intent, at creation or through onNewIntent, is
 * turned into DetailLogicParams by the injected RecordFeatureApi and handed to DetailLogic.start,
 * which places the record fragment in this activity. The activity also serves as the listener for
 * record-restore, sync and version-history callbacks, starting internet sync tasks and showing
 * version previews. A receiver for the enforcements broadcast is registered in onResume and
 * removed in onPause. Back presses go through a dispatcher callback that runs default navigation
 * and then reloads restrictions.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peldenia.android_apps.keeper.common.ActivityRequestCode;
import com.peldenia.android_apps.keeper.common.FragmentManagerHelper;
import com.peldenia.android_apps.keeper.common.SyncActivityController;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.reference.FragmentCreationResult;
import com.peldenia.android_apps.keeper.common.reference.FragmentCreator;
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType;
import com.peldenia.android_apps.keeper.common.sync.InternetSyncTask;
import com.peldenia.android_apps.keeper.common.sync.SyncHandler;
import com.peldenia.android_apps.keeper.common.util.ActivityUtil;
import com.peldenia.android_apps.keeper.recordapi.DetailLogicParams;
import com.peldenia.android_apps.keeper.recordapi.RecordFeatureApi;
import com.peldenia.android_apps.keeper.recordimpl.R;
import com.peldenia.android_apps.keeper.recordimpl.detail.RestoreDeletedRecordListener;
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig;
import com.peldenia.android_apps.keeper.utilsui.ViewInsetUtilsKt;
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeMode;
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeVersion;
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation.RecordPreviewFragment;
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation.TypedRecordPreviewFragment;
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.domain.VersionHistoryRecord;
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.presentation.VersionHistoryRecordListsFragment;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
public class DetailActivity extends Hilt_DetailActivity implements RestoreDeletedRecordListener, SyncActivityController,
        VersionHistoryRecordListsFragment.RecordVersionListener {

    private static final String TAG = "DetailActivity";

    /**
     * Set by Hilt_DetailActivity.inject when a context becomes available. handleIntent calls it,
     * so it must not be used before super.onCreate has run.
     */
    @Inject protected RecordFeatureApi recordFeatureApi;
    /**
     * Supplies the fragment and tag that recordRestored shows.
     */
    @Inject protected FragmentCreator fragmentCreator;

    /**
     * Registered only between onResume and onPause. Its onReceive is empty, so the broadcast
     * causes no work here.
     */
    BroadcastReceiver mEnforcementsBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // nothing to do here
        }
    };

    /**
     * Static entry used by the back-pressed callback; it only forwards to the private handler.
     */
    public static void handleBackPressedFor(DetailActivity activity) {
        activity.handleBackPressed();
    }

    /**
     * Default back navigation runs first. Restrictions and enforcements are reloaded only if that
     * navigation did not finish the activity.
     */
    private void handleBackPressed() {
        performDefaultBackNavigation();
        if (!isFinishing()) {
            loadAppRestrictionsAndEnforcements();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first: it dispatches the context-available listener that
        // injects recordFeatureApi, which handleIntent at the end of this method uses.
        super.onCreate(savedInstanceState);
        setupBackPressedCallback();
        // Sets only the enter animation; the matching exit animation is applied in onPause when
        // the activity is finishing.
        overridePendingTransition(R.anim.bottom_sheet_enter, 0);
        setContentView(R.layout.fragment_layout_no_drawer, R.layout.center_pane_appbar);
        ViewInsetUtilsKt.setPaddingExceptBottom(getWindow().getDecorView().getRootView());
        handleIntent(getIntent());
    }

    @Override
    public void onResume() {
        super.onResume();
        registerForEnforcementsBroadcast();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterForEnforcementsBroadcast();

        // A pause that is not a finish keeps the default transition.
        if (isFinishing()) {
            overridePendingTransition(0, R.anim.bottom_sheet_exit);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The activity does not call setIntent, so getIntent(), which reloadActivity uses, still
        // returns the intent the activity was created with.
        handleIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 17 with result code 1 finishes the activity at once and skips
        // super.onActivityResult. An options-activity result reloads this screen and is still
        // passed to the base class.
        if (17 == requestCode && 1 == resultCode) {
            finish();
            return;
        }
        if (ActivityRequestCode.OPTIONS_ACTIVITY_REQUEST.getRequestCode() == requestCode) {
            reloadActivity();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void displayRecordDetail(DetailLogicParams detailParams, boolean isRecordPermanentlyDelete) {
        // Opens the record through ActivityUtil with the flag false, whatever
        // isRecordPermanentlyDelete holds.
        ActivityUtil.openRecordDetailWithFlag(this, detailParams, false);
    }

    /**
     * The record screens' syncs (after a save, a favorite, a color, a move or a delete) run as the activity's
     * internet sync task, the sync that the vault's screens start for the same event; its result reaches
     * onInternetSyncComplete(boolean).
     */
    @Override
    public void startInternetSyncTask(boolean requestFullSync, boolean runSetReusedPasswords, boolean reSyncDown) {
        // The full-sync choice is stored in a static field on SyncHandler, so every reader of
        // SyncHandler.sIsFullSync sees it. SERIAL_EXECUTOR runs this task after any AsyncTask
        // already queued on that executor.
        SyncHandler.sIsFullSync = requestFullSync;
        new InternetSyncTask(this, null, reSyncDown).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    @Override
    public void onInternetSyncStarted(boolean isFullSync) {}

    @Override
    public void onInternetSyncComplete(boolean isFullSync, boolean success, String message) {
        // Drops the full-sync flag and the message, and forwards only the success flag to the
        // one-argument overload.
        onInternetSyncComplete(success);
    }

    @Override
    public boolean hasWindowFocusIfActivity() {
        return hasWindowFocus();
    }

    /** A version tapped in the record's history (the history screen's listener is its host) opens in its preview. */
    @Override
    public void displayRecordVersion(VersionHistoryRecord version, Record currentRecord, String parentUid, FolderType parentType) {
        // Typed records get a TypedRecordPreviewFragment and others a RecordPreviewFragment. Both
        // receive the same version, history number, activity and parent folder.
        if (currentRecord.isTyped()) {
            FragmentManagerHelper.showFragment(this, TypedRecordPreviewFragment.newInstanceForVersionHistory(version, currentRecord,
                    version.getHistoryVersion(), version.getActivity(), parentUid, parentType), TypedRecordPreviewFragment.Companion.getTAG());
        } else {
            FragmentManagerHelper.showFragment(this, RecordPreviewFragment.newInstanceForVersionHistory(version, currentRecord,
                    version.getHistoryVersion(), version.getActivity(), parentUid, parentType), RecordPreviewFragment.TAG);
        }
    }

    @Override
    public String tag() {
        return TAG ;
    }

    @Override
    public ActivityConfig createActivityConfig() {
        // Uses ThemeMode.DAY_NIGHT and ThemeVersion.M3, whereas DetailLoadActivity uses NIGHT and
        // M2.
        return new ActivityConfig(
                false,
                true,
                ThemeMode.DAY_NIGHT,
                ThemeVersion.M3
        );
    }

    private void handleIntent(Intent intent) {
        // When the intent yields no params, nothing new is shown and the activity keeps its
        // current content.
        DetailLogicParams params = recordFeatureApi.getDetailLogicParams(intent);
        if (params != null) {
            DetailLogic.start(this, params);
        }
    }

    private void registerForEnforcementsBroadcast() {
        // Listens only for the "enforcements_and_restrictions_loaded" action sent through
        // LocalBroadcastManager, which delivers broadcasts only within this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                mEnforcementsBroadcastReceiver,
                new IntentFilter("enforcements_and_restrictions_loaded")
        );
    }

    private void unregisterForEnforcementsBroadcast() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mEnforcementsBroadcastReceiver);
        } catch (IllegalArgumentException ignore) {
            // the receiver was not registered
        }
    }

    private void reloadActivity() {
        // Restarts the screen with the same intent. The no-animation flag and the zero transitions
        // suppress the visual swap, and finish() closes this instance after the new one is
        // requested.
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        overridePendingTransition(0, 0);
        startActivity(intent);
        finish();
    }

    @Override
    public void recordRestored() {
        // Runs after a deleted record is restored: the back stack is cleared first, then the
        // fragment from fragmentCreator is shown.
        clearAndResetBackStack();
        showDeletedRecords();
    }

    private void showDeletedRecords() {
        FragmentCreationResult fragmentCreationResult = fragmentCreator.createFragment();
        FragmentManagerHelper.showFragment(this, fragmentCreationResult.getFragment(), fragmentCreationResult.getTag());
    }

    private void setupBackPressedCallback() {
        getOnBackPressedDispatcher().addCallback(
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        handleBackPressedFor(DetailActivity.this);
                    }
                }
        );
    }
}
