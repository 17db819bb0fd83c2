/*
 * Shares the account with the targets in a JSON object. checkAndShare either shares at once, when
 * a stored email-link flag is set, or asks first through a dialog whose buttons call back into the
 * handler. Sharing runs off the main thread: for each target, the data key is encrypted with that
 * target's public key and sent in a request run synchronously through LoginTask. After a
 * successful share, a SyncTask is queued if any record still has revision 0.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateUtils;
import android.util.Base64;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.record.Record;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountShareHandler {
    private static final String TAG = AccountShareHandler.class.getSimpleName();

    /**
     * Weak reference: every use calls get(), which returns null once the activity has been
     * collected.
     */
    private WeakReference<AppCompatActivity> activity;
    private JSONObject shareData;

    public AccountShareHandler(AppCompatActivity context, JSONObject shareData) {
        this.activity = new WeakReference<>(context);
        this.shareData = shareData;
    }

    public void checkAndShare() {
        // Without share data holding the share-to key, nothing happens: no dialog and no flag
        // change.
        if (shareData == null || !shareData.has(RestrictionKey.shareAccountTo.getKey())) return;

        // The flag is cleared before sharing, so the immediate path runs once each time the flag
        // is set.
        if(hasEmailLinkPending()) {
            clearEmailLinkPending();
            performShare();
        }
        else {
            showDialog(false);
        }
    }

    /**
     * When forceLogout is true, the negative button reads logout and cancelling logs out through
     * onShareConfirmed; when false, cancelling does nothing.
     */
    public void showDialog(boolean forceLogout) {
        ShareDialogListener listener = new ShareDialogListener() {
            @Override
            public void onConfirm() {
                performShare();
            }

            @Override
            public void onCancel() {
                if (forceLogout) {
                    onShareConfirmed();
                }
            }
        };

        ShareDialogFragment dialog = new ShareDialogFragment();

        // optLong returns 0 when the deadline key is absent; formatDateTime treats the value as
        // milliseconds.
        long shareByTimestamp = shareData.optLong("must_perform_account_share_by");
        String shareByDate = DateUtils.formatDateTime(activity.get(), shareByTimestamp, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME);
        dialog.setDate(shareByDate);
        dialog.setListener(listener);
        dialog.setCancelable(false);
        dialog.setForceLogout(forceLogout);
        dialog.show(activity.get().getSupportFragmentManager(), TAG);
    }

    /**
     * Logs out, then opens the login screen only if the activity is still alive and is a
     * BaseFragmentActivity.
     */
    protected void onShareConfirmed() {
        SessionManager.INSTANCE.logout();

        if (activity.get() instanceof BaseFragmentActivity) {
            BaseFragmentActivity baseActivity = (BaseFragmentActivity) activity.get();
            baseActivity.launchLoginActivity();
        }
    }

    /**
     * Main-thread callers get a new thread, and other callers share inline, so the synchronous
     * request stays off the UI thread.
     */
    private void performShare() {
        // The method can be called in non-UI thread
        if (AppHelper.isOnMainThread()) {
            new Thread(() -> shareToAccounts()).start();
        } else {
            shareToAccounts();
        }
    }

    private void shareToAccounts() {
        // A missing or empty list shares nothing; each entry is handled in order, on its own.
        JSONArray shareList = shareData.optJSONArray("share_account_to");
        if (shareList != null && shareList.length() > 0) {
            for (int i = 0; i < shareList.length(); i++) {
                shareToAccount(shareList.optJSONObject(i));
            }
        }
    }

    private void shareToAccount(JSONObject shareAccountTo) {
        String publicKey = shareAccountTo.optString("public_key");
        long roleId = shareAccountTo.optLong("role_id");

        // The key arrives as URL-safe Base64 without padding, the same form encryptKey produces.
        byte[] publicKeyBytes = Base64.decode(publicKey, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        String encryptedDataKey;
        try {
            encryptedDataKey = encryptKey(EncryptionManager.instance.getDataKey(), publicKeyBytes);
        } catch (KeyUnlockException e) {
            CryptoHelper.init(activity.get());
            return;
        }
        // The lambdas build the request from role_id and the encrypted key, run it through
        // LoginTask on this thread, and throw a RuntimeException carrying result_code on a
        // non-success result; the last one queues a sync.
        cua.b(() -> {
            return ApiRequests.buildShareAccount(roleId, encryptedDataKey);
        }).e(result -> {
            // Execute the request synchronously
            return new LoginTask(activity.get(), LoginTask.DialogStyle.NONE).executeSync(result);
        }).e(result -> {
            if (!ApiResults.isSuccess(result)) {
                throw new RuntimeException(result.optString("result_code"));
            }

            return result;
        }).a(result -> {
            if (hasUnsharedRecords()) {
                uploadShares();
            }
        }, e -> {
            // Failures are ignored
        });
    }

    private String encryptKey(byte[] key, byte[] publicKeyBytes) {
        byte[] encryptedKey = Crypto.encrypt(publicKeyBytes, key);
        String encodedKey = Base64.encodeToString(encryptedKey,
                Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
        return encodedKey;
    }

    /**
     * Stops at the first record with revision 0; an empty list gives false.
     */
    private boolean hasUnsharedRecords() {
        boolean hasUnshared = false;
        List<Record> records = RecordRepository2.listAllRecords();
        int recordsSize = records.size();
        Record record;
        for(int i = 0; i < recordsSize; i++) {
            record = records.get(i);
            if (record.getRevision() == 0) {
                hasUnshared = true;
                break;
            }
        }

        return hasUnshared;
    }

    private void uploadShares() {
        // SERIAL_EXECUTOR runs queued syncs one at a time, so a sync queued by each successful
        // share never overlaps another.
        SyncTask task = new SyncTask(activity.get(), null);
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    private boolean hasEmailLinkPending() {
        return DatabaseManager.getBoolean("enterprise_reg_via_email_link");
    }

    private void clearEmailLinkPending() {
        DatabaseManager.putBoolean("enterprise_reg_via_email_link", false);
    }

    /**
     * Fields are set through the setters before show(); without a listener, both buttons only
     * close the dialog.
     */
    @SuppressLint("ValidFragment")
    public static class ShareDialogFragment extends DialogFragment {
        private ShareDialogListener listener;
        private String date;
        private boolean forceLogout;

        void setListener(ShareDialogListener listener) {
            this.listener = listener;
        }

        void setDate(String date) {
            this.date = date;
        }

        void setForceLogout(boolean forceLogout) {
            this.forceLogout = forceLogout;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

            String message = getString(R.string.compliance_share_message);
            // The XXXDATEXXX placeholder is replaced only when a date was set.
            if(date != null) {
                message = message.replace("XXXDATEXXX", date);
            }
            alertDialogBuilder.setIcon(R.drawable.compliance);
            alertDialogBuilder.setTitle(getString(R.string.compliance_share_title));
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setPositiveButton(getString(R.string.compliance_share_confirm), (dialog, id) -> {
                if (listener != null) {
                    listener.onConfirm();
                }
            });

            // A value saved under force_logout_key wins over the setter's value, and it picks the
            // negative button's label.
            if (savedInstanceState != null) {
                forceLogout = savedInstanceState.getBoolean("force_logout_key", forceLogout);
            }
            alertDialogBuilder.setNegativeButton(forceLogout? R.string.logout : R.string.cancel , (dialog, id) -> {
                if (listener != null) {
                    listener.onCancel();
                }
            });
            return alertDialogBuilder.create();
        }
    }

    interface ShareDialogListener {
        void onConfirm();
        void onCancel();
    }
}
