/*
 * Shows a screen where the user confirms a device sync name and starts an internet sync. The
 * button's click handler runs a network check and then a subscription check, and calls startSync
 * only when the device is connected and no payment prompt was shown. onResume refills the name
 * field each time the screen returns, from the stored "sync_name" value or else the device model
 * in upper case. startSync rejects an empty name; otherwise it sets the shared
 * SyncOptions.fullSync flag from RecordEditFragment.recordSaved and queues a SyncTask.
 */
package unnamed;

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

import com.peldenia.android_apps.keeper.RecordEditFragment;

public class InternetSyncFragment extends ToolbarFragment {

    public static final String TAG = "cbl";

    /**
     * Assigned in onCreateView; onResume and startSync read it, so both expect the view to exist
     * already.
     */
    private EditText syncNameField;

    public static InternetSyncFragment newInstance() {
        InternetSyncFragment f = new InternetSyncFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_internet_sync, container, false);
        setToolbarTitle(getString(R.string.internet_sync));
        AnalyticsTracker.trackScreen(getActivity(), "Internet Sync");

        syncNameField = (EditText) view.findViewById(R.id.sync_name);
        syncNameField.setSingleLine();
        final Button syncBtn = (Button) view.findViewById(R.id.sync_to_internet_button);
        syncBtn.setFocusable(true);
        syncBtn.setFocusableInTouchMode(false);
        // The spaces on each side widen the label inside the button.
        syncBtn.setText(" " + getString(R.string.start_sync) + " ");
        // The dp values are converted to pixels so the button keeps at least 140 by 40 dp at any
        // screen density.
        syncBtn.setMinimumWidth(DisplayUtils.dpToPx(getActivity(), 140));
        syncBtn.setMinimumHeight(DisplayUtils.dpToPx(getActivity(), 40));
        syncBtn.setOnClickListener(v -> {
            // The && short-circuits, so an offline user sees only the no-network dialog and never
            // the payment prompt; checkSubscription returns true when it has shown that prompt,
            // hence the negation.
            if (validateNetwork() && !checkSubscription()) {
                startSync();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        String name = DatabaseManager.getString("sync_name");
        if (TextUtils.isEmpty(name))
            name = Build.MODEL.toUpperCase();
        syncNameField.setText(name);
    }

    public void startSync() {
        AnalyticsTracker.trackEvent(getActivity(), "Start Internet Sync");
        // A name made only of spaces is not empty and passes this check.
        if (TextUtils.isEmpty(syncNameField.getEditableText().toString())) {
            MissingFieldsDialog.show(getActivity());
        } else {
            ProgressDialog d = new ProgressDialog(getActivity());
            d.setMessage(getString(R.string.sync_in_progress));
            d.setCanceledOnTouchOutside(false);

            // full sync unless a record was just saved
            SyncOptions.fullSync = true;
            if (RecordEditFragment.recordSaved) {
                // The saved-record flag is consumed here, so after one save the next sync is
                // partial and the one after that is full again.
                SyncOptions.fullSync = false;
                RecordEditFragment.recordSaved = false;
            }
            // The serial executor runs tasks one at a time in submission order, so two quick taps
            // queue two syncs instead of running them together.
            new SyncTask(getActivity()).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
    }

    private boolean validateNetwork() {
        NetworkChecker checker = new NetworkChecker(getActivity());
        if (!checker.isConnected()) {
            DialogHelper.showInfoDialog(getBaseActivity(), null, getString(R.string.no_network_connection_message));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns true when sync must be blocked because the payment screen was just shown.
     */
    private boolean checkSubscription() {
        if (SubscriptionMonitor.emergencyCheck.shouldPromptForBasePlanPayment()) {
            PayNowLauncher.showPayNow(getBaseActivity(), AuthEvents.AuthFailure.sync);
            return true;
        } else {
            return false;
        }
    }
}
