/*
 * Shows a screen with a device-name field and a sync button, and starts an Internet sync when the
 * button is tapped. A tap passes a connectivity check and a base-plan payment check, then a
 * non-empty-name check, and then starts an InternetSyncTask. The sync mode travels through shared
 * static flags. SyncHandler.sIsFullSync is set, and RecordEditFragment.sRecordUpdatedWhileOffline
 * is read and cleared, before the task is constructed. The name field is refilled with the device
 * model on every resume.
 */
package com.peldenia.android_apps.keeper.sync;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.RecordEditFragment;
import com.peldenia.android_apps.keeper.common.BaseFragment;
import com.peldenia.android_apps.keeper.common.Global;
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase;
import com.peldenia.android_apps.keeper.common.dialogs.PayNowDialog;
import com.peldenia.android_apps.keeper.common.sync.InternetSyncTask;
import com.peldenia.android_apps.keeper.common.sync.SyncHandler;
import com.peldenia.android_apps.keeper.common.util.DialogUtils;
import com.peldenia.android_apps.keeper.common.util.NetworkStatus;

public class InternetSyncFragment extends BaseFragment {

    public static final String TAG = InternetSyncFragment.class.getSimpleName();
    /**
     * Assigned in onCreateView and written in onResume. The Fragment lifecycle runs onCreateView
     * before onResume, so onResume always finds it set.
     */
    private EditText syncName;

    public static InternetSyncFragment newInstance() {
        return new InternetSyncFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.internet_sync_view, container, false);
        setTitle(getString(R.string.Backup_InternetSyncHeader));

        syncName = view.findViewById(R.id.device_name);
        Button syncNowButton = view.findViewById(R.id.sync_now_button);
        // The && short-circuits, so needsToPay runs only when online. Each check shows its own
        // dialog before returning, so one tap raises at most one of the two dialogs.
        syncNowButton.setOnClickListener((view1) -> {
            if (isOnline() && !needsToPay()) {
                executeInternetSync();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Overwrites any name the user typed each time the screen resumes. For example, leaving
        // the app and returning resets the field to Build.MODEL.
        syncName.setText(Build.MODEL);
    }

    private void executeInternetSync() {
        // The activity can be null once the fragment is detached; the sync is then skipped
        // silently.
        FragmentActivity activity = getLifecycleActivity();
        if (activity == null) {
            return;
        }

        // TextUtils.isEmpty rejects only a zero-length string, so a name of spaces passes this
        // check.
        if(TextUtils.isEmpty(syncName.getEditableText().toString())) {
            SyncDialogs.showMissingFieldsError(activity);
            return;
        }

        final ProgressDialog progress = new ProgressDialog(activity);
        progress.setMessage(getString(R.string.InternetSyncPleaseWait));
        progress.setCanceledOnTouchOutside(false);

        // We are doing full sync.
        SyncHandler.sIsFullSync = true;
        // The flag is consumed here. For example, after one offline edit the next tap runs an
        // incremental sync and clears the flag, so a second tap runs a full sync again.
        if(RecordEditFragment.sRecordUpdatedWhileOffline) {
            // If we have updated record while offline then perform incremental sync
            SyncHandler.sIsFullSync = false;
            RecordEditFragment.sRecordUpdatedWhileOffline = false;
        }

        // SERIAL_EXECUTOR runs queued tasks one at a time, so repeated taps queue syncs behind
        // each other instead of running them in parallel.
        new InternetSyncTask(activity, null, false).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    private boolean isOnline() {
        NetworkStatus networkStatus = new NetworkStatus(getLifecycleActivity());
        // When offline, shows the alert and returns false, which stops the click handler before
        // the payment check.
        if (!networkStatus.isOnline()) {
            DialogUtils.showSimpleAlert(getBaseFragmentActivity(), null, getString(R.string.Wi_FiOrDCRequired));
            return false;
        }

        return true;
    }

    private boolean needsToPay() {
        // Returning true both shows the purchase dialog and blocks the sync for this tap.
        if (Global.emergencyCheck.shouldPromptForBasePlanPayment()) {
            PayNowDialog.show(getBaseFragmentActivity(), AppInitiatedPurchase.Id.sync);
            return true;
        }

        return false;
    }
}
