/*
 * Runs a vault sync with the server on an AsyncTask and reports the outcome to a listener, to the
 * hosting Context and through a local broadcast. The constructor and doInBackground both check
 * that keys are present, the session token is unrestricted and the network is online, and they
 * cancel the task when these checks fail. In the background a SyncHandler downloads, uploads and
 * can download again, while a LOGOUT subscription on Bus can stop the run midway through the
 * shared canceled flag. On the UI thread a progress dialog covers full syncs, and onPostExecute
 * chooses alerts, toasts and callbacks from SyncHandler.sIsFullSync and the records-added message.
 */
package com.peldenia.android_apps.keeper.common.sync;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.SyncAPI;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityReference;
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.common.util.DialogUtils;
import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.common.util.NetworkStatus;
import com.peldenia.android_apps.keeper.dialogs.SecureAlertDialogBuilder;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;
import com.veltalix.proto.Authentication;

import io.reactivex.disposables.Disposable;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class InternetSyncTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Used both for the optional listener passed in and for a Context that implements it; cancel
     * notices go to the listener first and to the Context only when there is no listener.
     */
    public interface InternetSyncListener {
        void onInternetSyncComplete(boolean success);
        void onInternetSyncCancelled();
        void onInternetSyncMessage(String message);
    }

    /**
     * On the owner-aware paths, completion also carries SyncHandler.isOwner as
     * spawnOnBoardingLogin.
     */
    public interface InternetSyncNewOwnerListener extends InternetSyncListener {
        void onInternetSyncComplete(boolean success, boolean spawnOnBoardingLogin);
    }

    private static final String TAG = "InternetSyncTask";
    /**
     * Action and extra key of the local broadcast sent by every run that reaches onPostExecute.
     */
    public static final String INTERNET_SYNC_COMPLETE = "internet_sync_complete";
    public static final String SUCCESS = "success";

    private Context mContext = null;
    private InternetSyncListener mListener = null;
    private SyncHandler mSyncHandler;
    private Disposable cancelSub;
    private ProgressDialog mProgressDialog;
    /**
     * Set when a LOGOUT event arrives; the same instance is handed to SyncHandler, so the handler
     * and the step checks in doInBackground see it across threads.
     */
    private final AtomicBoolean canceled = new AtomicBoolean(false);
    /**
     * When true, a second download follows a successful upload.
     */
    private final boolean reSyncDown;

    public InternetSyncTask(Context context) {
        this(context, null);
    }

    public InternetSyncTask(Context context, InternetSyncListener listener) {
        this(context, listener, false);
    }

    public InternetSyncTask(Context context, InternetSyncListener listener, boolean reSyncDown) {
        super();
        Objects.requireNonNull(context);
        mContext = context;
        this.mListener = listener;
        this.reSyncDown = reSyncDown;
        // On failure the task is cancelled and the constructor returns before the handler and the
        // dialog are created, leaving both null.
        if (!readyForSync()) {
            cancel(true);
            return;
        }
        mSyncHandler = new SyncHandler(mContext, canceled, reSyncDown);
        if (context instanceof Activity) {
            ((Activity) context).getLocalClassName();
        }

        setupProgressDialog();
    }

    /**
     * Logged in means keys are loaded and the session token has no restriction; it is checked
     * again between sync steps because a logout can happen during the run.
     */
    private boolean isLoggedIn() {
        return KeyManager.getInstance().haveKeys()
                && AppAuthenticationParams.INSTANCE.getSessionTokenType() == Authentication.SessionTokenType.NO_RESTRICTION;
    }

    /**
     * Any RuntimeException while building the dialog leaves mProgressDialog null, and every later
     * use checks for null first.
     */
    private void setupProgressDialog() {
        try {
            ContextThemeWrapper contextWrapper =
                    new ContextThemeWrapper(mContext, R.style.Theme_Keeper_AC_AlertDialog);
            mProgressDialog = new ProgressDialog(contextWrapper);
            mProgressDialog.setMessage(mContext.getString(R.string.InternetSyncPleaseWait));
        } catch (RuntimeException e) {
        }
    }

    @Override
    protected void onPreExecute() {
        // Only full syncs show the dialog up front; a BadTokenException from a window that is gone
        // is ignored.
        if (SyncHandler.sIsFullSync && mProgressDialog != null) {
            try {
                mProgressDialog.show();
            } catch (WindowManager.BadTokenException e) {
            }
        }
    }

    /**
     * Cancels the task as a side effect whenever it returns false, including when it is called
     * from onPostExecute.
     */
    private boolean readyForSync() {
        if (!isLoggedIn() || mContext == null || !new NetworkStatus(mContext).isOnline()) {
            cancel(true);
            return false;
        }

        return true;
    }

    @Override
    protected Boolean doInBackground(Void... nada) {
        // Cleared at the start of every background run, before any readiness check.
        Database.setBooleanSetting("sync_down_on_resume", false);

        // take(1) ends the subscription after the first LOGOUT; cancel(true) interrupts the
        // background thread, and the flag lets the sync steps and later checks stop. The
        // disposable is released in onCancelled or onPostExecute.
        cancelSub = Bus.get().observe(Bus.EventType.LOGOUT).take(1).subscribe(event -> {
            cancel(true);
            canceled.set(true);
        }, e -> {});

        // Checked again because login or network state may have changed between construction and
        // execution.
        if (!readyForSync()) {
            return false;
        }

        SyncAPI api = new SyncAPI(mContext, API.ProgressType.NONE);
        if (!mSyncHandler.initSync()) {
            return false;
        }

        // The upload is skipped if the download fails, the user logged out or a LOGOUT arrived.
        if (!mSyncHandler.syncDown(api) || !isLoggedIn() || canceled.get()) {
            return false;
        }

        boolean isSynced = mSyncHandler.syncUp(api);
        // Watch favourites are synced whatever the upload result was.
        syncWatchFavorites();

        // Example: with reSyncDown true and syncUp returning true, the result is that of the
        // second syncDown; with syncUp false, false is returned with no second download.
        if (reSyncDown) {
            if (!isSynced || !isLoggedIn() || canceled.get()) {
                return false;
            }
            isSynced = mSyncHandler.syncDown(api);
        }

        if (isSynced) {
            // Reused-password data is computed only after a successful run.
            mSyncHandler.setReusedPasswords();
        }

        return isSynced;
    }

    @Override
    protected void onProgressUpdate(Void... nada) {
       // Any visible dialog is dismissed first, then shown again below only while the initial sync
       // is pending and the activity has focus.
       if (mProgressDialog != null && mProgressDialog.isShowing()) {
            try {
                mProgressDialog.dismiss();
            } catch (WindowManager.BadTokenException e) {
            }
        }

        // if not a full sync and there are no records yet, the initial sync is pending and the dialog needs to be shown
        if (!SyncHandler.sIsFullSync && RecordDAO.getNumRecords() == 0
                && mContext instanceof Activity && ((Activity)mContext).hasWindowFocus()) {
            if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                try {
                    mProgressDialog.show();
                } catch (WindowManager.BadTokenException e) {
                }
            }
        }
    }

    @Override
    protected void onCancelled() {
        // Stops listening for LOGOUT before the dialog is dismissed; both caught exceptions are
        // ignored, so a closed window does not break the callback.
        unsubCancel();
        if (mProgressDialog != null) {
            try {
                mProgressDialog.dismiss();
            } catch (WindowManager.BadTokenException | IllegalArgumentException e) {
            }
        }

        // The listener takes precedence, and the Context is notified only when no listener was
        // given.
        if (mListener != null) {
            mListener.onInternetSyncCancelled();
        } else if (mContext instanceof InternetSyncListener) {
            ((InternetSyncListener) mContext).onInternetSyncCancelled();
        }
    }

    private void unsubCancel() {
        if (cancelSub != null) {
            cancelSub.dispose();
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        unsubCancel();
        // Sent before any branch, so receivers hear every run that reaches onPostExecute, whether
        // it succeeded or failed.
        broadcastSyncComplete(success);

        // A non-blank records-added message is delivered in place of the context callbacks. On a
        // full sync the dialog is still dismissed, sIsFullSync reset and the listener notified.
        String msg = SyncHandler.getRecordsAddSuccessMessage();
        if (StringUtil.notBlank(msg) && mContext instanceof InternetSyncListener) {
            ((InternetSyncListener) mContext).onInternetSyncMessage(msg);
            if (SyncHandler.sIsFullSync) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    try {
                        mProgressDialog.dismiss();
                    } catch (WindowManager.BadTokenException | IllegalArgumentException e) {
                    }
                }
                SyncHandler.sIsFullSync = false;
                callPostExecuteListener(success);
            }
        } else if (SyncHandler.sIsFullSync) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                try {
                    mProgressDialog.dismiss();
                } catch (WindowManager.BadTokenException | IllegalArgumentException e) {
                }
            }

            if (success) {
                // On success the Context gets the plain completion callback and, unless it is the
                // vault activity, a short toast.
                if (mContext instanceof InternetSyncListener) {
                    ((InternetSyncListener)mContext).onInternetSyncComplete(success);
                    if (!VaultActivityReference.ACTIVITY_CLASS.isInstance(mContext) ) {
                        DisplayUtils.makeSecureToast(
                                mContext,
                                mContext.getString(R.string.InternetSyncSuccess),
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                }
            } else {
                // Uses the handler's last error and falls back to the generic bad-device string
                // when that error is empty.
                String resultMessage = SyncHandler.getLastError();
                if (TextUtils.isEmpty(resultMessage))
                    resultMessage = mContext.getString(R.string.InternetSync_bad_device);

                // A failed run with the result code bad_password clears the stored last sync date
                // through SyncHandler.
                if (    !mSyncHandler.success()
                        && SyncHandler.getResultCode().equals("bad_password")
                ) {
                    SyncHandler.resetLastSyncDate();
                }

                if (!TextUtils.isEmpty(resultMessage))
                    DialogUtils.showSimpleAlert(mContext, null, resultMessage);
            }
            // sIsFullSync is static, so clearing it here sends later runs down the incremental
            // branch until it is set again.
            SyncHandler.sIsFullSync = false;
            callPostExecuteListener(success);
        } else {
            if (success) {
                // Clearing the stored failure on success keeps the alert below from repeating an
                // old error.
                SyncHandler.sLastSyncFailure = "";
            }

            // When no longer ready, nothing further is shown or called and the task is marked
            // cancelled.
            if (readyForSync()) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    try {
                        mProgressDialog.dismiss();
                    } catch (WindowManager.BadTokenException | IllegalArgumentException e) {
                    }
                }

                if (!TextUtils.isEmpty(SyncHandler.sLastSyncFailure)) {
                    DialogUtils.showSimpleAlert(mContext, mContext.getString(R.string.Error),
                            SyncHandler.sLastSyncFailure);
                }

                if (isLoggedIn()) {
                    // Focus is sampled before the listener runs; the Context callback fires only
                    // if the activity had focus at that moment, with the owner flag when the
                    // Context implements the owner-aware interface.
                    boolean hasFocusToShowDialog = false;
                    if (mContext != null && mContext instanceof Activity &&
                            ((Activity) mContext).hasWindowFocus()) {
                        hasFocusToShowDialog = true;
                    }

                    callPostExecuteListener(success);

                    if (hasFocusToShowDialog) {
                        if (mContext instanceof InternetSyncNewOwnerListener) {
                            ((InternetSyncNewOwnerListener) mContext).onInternetSyncComplete(success.booleanValue(), mSyncHandler.isOwner());
                        } else if (mContext instanceof InternetSyncListener) {
                            ((InternetSyncListener) mContext).onInternetSyncComplete(success);
                        }
                    }
                }
            }
        }

    }

    private void broadcastSyncComplete(Boolean success) {
        Intent intent = new Intent(INTERNET_SYNC_COMPLETE);
        intent.putExtra(SUCCESS, success);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * The listener is skipped entirely after a logout, and owner-aware listeners also receive
     * SyncHandler.isOwner.
     */
    private void callPostExecuteListener(boolean success) {
        if (isLoggedIn()) {
            if (mListener != null) {
                if (mListener instanceof InternetSyncNewOwnerListener) {
                    ((InternetSyncNewOwnerListener) mListener).onInternetSyncComplete(success, mSyncHandler.isOwner());
                } else {
                    mListener.onInternetSyncComplete(success);
                }
            }
        }
    }

    private void syncWatchFavorites() {
        SyncWatchFavorites syncWatchFavorites = SyncWatchFavorites.newInstance(mContext);
        syncWatchFavorites.syncWatchFavorites();
    }

    private boolean incorrectSessionTokenType() {
        return AppAuthenticationParams.INSTANCE.getSessionTokenType() !=
                Authentication.SessionTokenType.NO_RESTRICTION;
    }

    private void logIncorrectSessionTokenType() {
        String message =
                "Not syncing as session token type is: " + AppAuthenticationParams.INSTANCE.getSessionTokenType();
        new SecureAlertDialogBuilder(mContext)
                .setTitle("DEBUG SessionTokenType Error")
                .setMessage(message)
                .show();
    }
}
