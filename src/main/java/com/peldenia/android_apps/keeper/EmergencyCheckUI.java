/*
 * Turns an EmergencyCheck into one user-facing action on a ResultsActivity, then runs common
 * follow-up steps. update asks EmergencyCheckState for a state and returns early on INVALID or
 * when the activity handles a push message. Otherwise it turns keep-alive off while the state's
 * dialog or screen is launched, restores it afterwards, sets up the title bar, starts a sync and
 * requests enrollment.
 */
package com.peldenia.android_apps.keeper;

import android.os.AsyncTask;
import android.widget.Toast;

import unnamed.ApiRequests;
import unnamed.PayNowLauncher;
import unnamed.ReferralDialogs;
import unnamed.FastFillUtils;
import unnamed.SyncSession;
import unnamed.SyncTask;
import unnamed.AppHelper;
import unnamed.ToolbarUtils;
import unnamed.SessionManager;
import unnamed.FolderDialogs;

public class EmergencyCheckUI {
    private static final String TAG = "EmergencyCheckUI";

    /**
     * Must run on the UI thread with a live activity, since it shows dialogs and starts a
     * SyncTask.
     */
    public static void update(final ResultsActivity activity, EmergencyCheck check) {
        EmergencyCheckState.State state = EmergencyCheckState.getState(check, SessionManager.INSTANCE);
        // INVALID covers a null check or a simple alert while logged out; nothing else runs, not
        // even the sync.
        if (EmergencyCheckState.State.INVALID == state) return;
        if (activity.handlePushMessage()) return;

        activity.openPurchaseScreen();

        // The auto-login flag is captured before keep-alive is forced off, so it can be restored
        // once the state's UI has been launched.
        boolean isRestricted = SessionManager.INSTANCE.isAutoLoginActive();
        SessionManager.INSTANCE.setKeepAlive(false);

        if (EmergencyCheckState.State.UNAUTHORIZED == state) {
            activity.resetIntent();

            if (SessionManager.INSTANCE.isLoggedIn()) {
                // For UNAUTHORIZED, the dialog appears only for a logged-in session; otherwise
                // only the intent is reset.
                activity.showDialog(54);
            }

        } else if (EmergencyCheckState.State.PAY_NOW == state) {
            activity.resetIntent();
            PayNowLauncher.showPayNowWithAction(activity, false, check.getEventId());

        } else if (EmergencyCheckState.State.LOCKED_OUT_ALERT == state) {
            // Confirming logs out and opens login; the toast fallback in showSimpleAlert runs this
            // same action.
            EmergencyCheckUI.showSimpleAlert(() -> {
                SessionManager.INSTANCE.logout();
                activity.launchLoginActivity();
                }, activity, check.getSimpleAlertTitle(), check.getSimpleAlertMessage());

        } else if (EmergencyCheckState.State.ALERT == state) {
            // An empty action, so confirming only dismisses the alert.
            EmergencyCheckUI.showSimpleAlert(() -> {

            }, activity, check.getSimpleAlertTitle(), check.getSimpleAlertMessage());

        } else if (EmergencyCheckState.State.HAS_URL == state) {
            FolderDialogs.showAfterLoginUrl(activity, check.getEventId());

        } else if (EmergencyCheckState.State.REFERRAL == state) {
            ReferralDialogs.showConfirmDialog(activity,
                    check.getReferralTitle(),
                    check.getReferralMessage1(),
                    check.getReferralMessage2(),
                    check.getReferralButtonTitle(),
                    check.getReferralCancelButtonTitle(),
                    check.getReferralSuccessMessage(),
                    check.getReferralSorryMessage(),
                    check.getReferralMinimumInvites(),
                    check.getEventId());
        } else if (EmergencyCheckState.State.NOTHING_REQUIRED == state) {
            FastFillUtils.maybeShowActivateAlert(activity);
        }

        SessionManager.INSTANCE.setKeepAlive(isRestricted);

        ToolbarUtils.setupTitleBar(TAG, activity.getSupportActionBar(), activity);

        // fullSync is set before the task starts. On the serial executor, sync tasks run one at a
        // time in submission order.
        SyncSession.fullSync = ApiRequests.needsLegacyFullSync();
        new SyncTask(activity, null).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

        // If auto-login is still active, the app is shut down and keep-alive is turned off,
        // overriding the value restored above.
        if (SessionManager.INSTANCE.isAutoLoginActive()) {
            AppHelper.shutdownApp(activity);
            SessionManager.INSTANCE.setKeepAlive(false);
        }

        activity.onEnrollRequested();
    }

    /**
     * Showing the dialog throws IllegalStateException once the activity has saved its state. The
     * fallback then toasts the message and runs the alert's own confirm action.
     */
    private static void showSimpleAlert(BaseFragmentActivity.MessageDialogFragment.PositiveClickListener onConfirm,
                                        BaseFragmentActivity activity,
                                        String title,
                                        String message) {
        try {
            String ok = activity.getString(R.string.ok);
            BaseFragmentActivity.MessageDialogFragment
                    .newInstance(title, message, ok, onConfirm)
                    .show(activity.getSupportFragmentManager(), TAG);
        } catch (IllegalStateException ex) {
            // The fallback toast shows only the message; the title is not displayed.
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            onConfirm.onClick();
        }
    }
}
