/*
 * Makes sure the user's data key is shared with the accounts listed in the account summary
 * settings. processEnforcement first shares the key with the enterprise on an IO thread. Back on
 * the main thread it shows a prompt, worded by whether the share deadline has passed. Accepting
 * encrypts the data key with each target's public key and calls the share-account API off the UI
 * thread. Declining defers to the caller's listener, or logs out when the deadline is past and
 * there is no listener.
 */
package com.peldenia.android_apps.keeper.common.restrictions;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Base64;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AppCompatActivity;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.login.setenterprisedatakey.ShareDataKeyWithEccPublicKeyProcessor;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.common.reference.activity.LoginActivityReference;
import com.peldenia.android_apps.keeper.common.sync.InternetSyncTask;
import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils;
import com.peldenia.android_apps.keeper.concurrentapi.KeeperExecutor;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.dialogs.SecureAlertDialogBuilder;
import com.peldenia.android_apps.keeper.encryption.SpongyRSAEncryptionUtil;
import com.peldenia.android_apps.keeper.servicecallapi.di.ShareAccountApiProvider;
import com.peldenia.android_apps.keeper.servicecallapi.shareaccount.ShareAccountApi;
import com.peldenia.android_apps.keeper.utils.CoreUtils;
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil;
import com.google.protobuf.ByteString;
import com.veltalix.proto.AccountSummary;
import com.veltalix.proto.AccountSummary.MissingAccountShareKey;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

public class ShareAccountToProcessor {
    /**
     * Also used as the fragment tag when the prompt is shown.
     */
    private static final String TAG = ShareAccountToProcessor.class.getSimpleName();
    /**
     * Held weakly so that pending background work does not keep a closed screen alive; each use
     * reads whatever the reference still holds.
     */
    private final WeakReference<AppCompatActivity> activity;
    private final ShareDataKeyWithEccPublicKeyProcessor shareDataKeyWithEccPublicKeyProcessor;
    private final LoginStatus loginStatus;
    private final ShareAccountApi shareAccountApi;


    public interface ShareAccountStatusListener {
        void onSuccess();
        void onFailure(String error);
        void onLater();
    }

    /**
     * Wires the real dependencies from the application context; the public constructor takes them
     * directly instead.
     */
    public static ShareAccountToProcessor newInstance(AppCompatActivity activity) {
        Objects.requireNonNull(activity);

        ShareDataKeyWithEccPublicKeyProcessor shareDataKeyWithEccPublicKeyProcessor =
                ShareDataKeyWithEccPublicKeyProcessor.create(
                        activity.getApplicationContext());

        ShareAccountApi shareAccountApi = new ShareAccountApiProvider(activity.getApplicationContext()).getShareAccountApi();

        return new ShareAccountToProcessor(
                activity,
                shareDataKeyWithEccPublicKeyProcessor,
                LoginStatus.INSTANCE,
                shareAccountApi);
    }

    public ShareAccountToProcessor(AppCompatActivity activity,
                                   ShareDataKeyWithEccPublicKeyProcessor shareDataKeyWithEccPublicKeyProcessor,
                                   LoginStatus loginStatus,
                                   ShareAccountApi shareAccountApi) {
        Objects.requireNonNull(activity);
        Objects.requireNonNull(shareDataKeyWithEccPublicKeyProcessor);
        Objects.requireNonNull(loginStatus);
        Objects.requireNonNull(shareAccountApi);

        this.activity = new WeakReference<>(activity);
        this.shareDataKeyWithEccPublicKeyProcessor = shareDataKeyWithEccPublicKeyProcessor;
        this.loginStatus = loginStatus;
        this.shareAccountApi = shareAccountApi;
    }

    public void processEnforcement(ShareAccountToProcessorParams params, ShareAccountStatusListener statusListener) {
        Objects.requireNonNull(params);

        List<AccountSummary.MissingAccountShareKey> shareAccountToList = params.getAccountSummarySettings().getShareAccountToList();
        // Deadline in epoch milliseconds; for example, a deadline of 1000 with the clock at 1500
        // counts as expired.
        long mustPerformAccountShareBy = params.getAccountSummarySettings().getMustPerformAccountShareBy();
        // Worked out before the async step, so a deadline that passes while the enterprise share
        // runs still gets the not-expired prompt.
        boolean isShareAccountExpired = (System.currentTimeMillis() > mustPerformAccountShareBy);

        // Nothing to share if the list is empty. No errors needed.
        if (shareAccountToList.isEmpty()) {
            return;
        }

        // The enterprise share runs on the IO scheduler, and the prompt appears only after it
        // completes; if it throws, the error consumer ignores it and no prompt is shown.
        Completable.fromAction(() -> shareDataKeyWithEnterprise(params.getAccountSummarySettings()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(() -> promptForShareAccountTo(
                    isShareAccountExpired,
                    mustPerformAccountShareBy,
                    shareAccountToList,
                    params.getAccountEmail(),
                    statusListener),
                    throwable -> {
                // Failures are ignored.
            });
    }

    // Mostly internal to this class below here

    @SuppressWarnings("deprecation")
    private void promptForShareAccountTo(boolean isShareAccountExpired,
                                         long mustPerformAccountShareBy,
                                         final List<MissingAccountShareKey> missingAccountShareKeyList,
                                         final String accountEmail,
                                         final ShareAccountStatusListener statusListener) {
        // The activity may be gone by the time this main-thread callback runs, so nothing is shown
        // if it was collected, is finishing or is destroyed.
        AppCompatActivity currentActivity = activity.get();
        if (currentActivity == null || currentActivity.isFinishing() || currentActivity.isDestroyed()) {
            return;
        }
        ShareAccountToPromptDialog dialog = new ShareAccountToPromptDialog();

        // When expired, the message explains this and the negative button becomes Logout.
        // Otherwise the deadline is formatted with date, time and year and put in place of
        // XXXDATEXXX.
        if (isShareAccountExpired) {
            dialog.setMessage(activity.get().getString(R.string.expired_account_transfer_description));
            dialog.forceLogout(true);
        } else {
            String formattedDate = DateUtils.formatDateTime(
                    activity.get(),
                    mustPerformAccountShareBy, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE);
            dialog.setMessage(activity.get().getString(R.string.account_transfer_popup_message).replace("XXXDATEXXX", formattedDate));
            dialog.forceLogout(false);
        }

        // The listener lives only in memory, while the dialog saves its message and forceLogout
        // flag. A recreated dialog therefore has no listener and uses its own logout handling.
        dialog.setDialogListener(getShareAccountListener(
                isShareAccountExpired,
                missingAccountShareKeyList,
                accountEmail,
                statusListener));
        dialog.setCancelable(false);
        // Cancelling is off so the user must pick accept, or later/logout.
        dialog.show(activity.get().getSupportFragmentManager(), TAG);
    }

    /**
     * Both calls read the weak reference, so they act on whatever activity it still holds.
     */
    private void logout() {
        loginStatus.logout(activity.get());
        LoginActivityReference.launch(activity.get());
    }

    /**
     * shareDataKeyTo refuses the UI thread, so from the UI thread the work goes to KeeperExecutor;
     * from any other thread it runs inline.
     */
    private void doAsyncProcessing(final List<MissingAccountShareKey> missingAccountShareKeyList,
                                   final String accountEmail,
                                   final ShareAccountStatusListener statusListener) {
        Runnable processor = () -> shareDataKey(missingAccountShareKeyList, accountEmail, statusListener);
        if (CoreUtils.isUiThread())
            KeeperExecutor.getExecutor().submit(processor);
        else
            processor.run();
    }

    private interface ShareAccountToDialogListener {
        void onAccept();
        void onLater();
    }

    /**
     * Maps the dialog's two choices onto the caller. Accept starts the key share. Later goes to
     * statusListener when one is given, even after expiry, leaving the logout decision to the
     * caller; otherwise it logs out only when expired.
     */
    private ShareAccountToDialogListener getShareAccountListener(boolean isShareAccountExpired,
                                                                        final List<MissingAccountShareKey> missingAccountShareKeyList,
                                                                 final String accountEmail,
                                                                 final ShareAccountStatusListener statusListener) {
        return new ShareAccountToDialogListener() {
            @Override
            public void onAccept() {
                doAsyncProcessing(missingAccountShareKeyList, accountEmail, statusListener);
            }

            @Override
            public void onLater() {
                if (statusListener != null) {
                    statusListener.onLater();
                } else if (isShareAccountExpired) {
                    logout();
                }
            }
        };
    }

    /**
     * Targets are handled one after another on the current thread; a null or empty list does
     * nothing.
     */
    private void shareDataKey(List<MissingAccountShareKey> missingAccountShareKeyList,
                              String accountEmail,
                              ShareAccountStatusListener statusListener) {
        if (missingAccountShareKeyList != null && !missingAccountShareKeyList.isEmpty())
            for (MissingAccountShareKey missingAccountShareKey: missingAccountShareKeyList) {
                shareDataKeyTo(missingAccountShareKey, accountEmail, statusListener);
            }
    }

    private void shareDataKeyTo(MissingAccountShareKey shareAccountTo,
                                String accountEmail,
                                ShareAccountStatusListener statusListener) {
        // Encryption and the blocking API call must stay off the main thread.
        if (CoreUtils.isUiThread()) {
            throw new IllegalStateException("method called from main thread");
        }

        // Public key of the target is carried in the shareAccountTo object
        ByteString publicEccKeySpki = shareAccountTo.getPublicKey();
        // The role id and the encrypted key together form the share-account request for this
        // target.
        long eccKeyRoleId = shareAccountTo.getRoleId();

        String encryptedDataKey;
        // If reading or encrypting the data key fails, the app is restarted and the API call for
        // this target is skipped; the loop in shareDataKey then moves on to the next target.
        try {
            byte[] byteDataKey = KeyManager.getInstance().getDataKey();
            encryptedDataKey = rsaEncrypt(byteDataKey, publicEccKeySpki.toByteArray());
        } catch (Exception e) {
            EncryptionExceptionUtils.restartApp(activity.get());
            return;
        }

        ShareAccountApi.ShareAccountResponse response = shareAccountApi.shareAccount(
                eccKeyRoleId,
                encryptedDataKey,
                accountEmail);

        // Listener callbacks run on this background thread. Without a listener, success starts a
        // sync only when some local record has revision 0. Response types other than Success and
        // Failure are ignored.
        if (response instanceof ShareAccountApi.ShareAccountResponse.Success) {

            // SUCCESS!
            if (statusListener != null)
                statusListener.onSuccess();
            else if (localDatabaseHasNewRecords()) {
                performSync();
            }
        } else if (response instanceof ShareAccountApi.ShareAccountResponse.Failure) {
            if (statusListener != null)
                statusListener.onFailure("error executing share_account command");
        }
    }

    /**
     * The result is URL-safe Base64 with no padding or line breaks; for example, a 256-byte
     * ciphertext becomes 342 characters instead of 344.
     */
    private String rsaEncrypt(byte[] data, byte[] publicKey) {
        byte[] encrypted = SpongyRSAEncryptionUtil.encryptWithPublicKey(publicKey, data);
        return Base64.encodeToString(encrypted, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * Returns true at the first non-deleted record whose revision is 0; an empty list gives false.
     */
    private boolean localDatabaseHasNewRecords() {
        List<Record> recordList = RecordDAO.getRecordsWithoutDeletions();
        for (int x = 0, numItems = recordList.size(); x < numItems; x++) {
            if (recordList.get(x).getRevision() == 0) {
                return true;
            }
        }
        return false;
    }

    private void performSync() {
        // The serial executor makes this sync wait behind any other AsyncTask queued on it.
        new InternetSyncTask(activity.get(), null).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    private void shareDataKeyWithEnterprise(AccountSummary.Settings accountSummarySettings) {
        shareDataKeyWithEccPublicKeyProcessor.shareDataKeyWithEccPublicKey(accountSummarySettings);
    }

    @SuppressWarnings("deprecation")
    public static class ShareAccountToPromptDialog extends KeeperDialogFragment {
        private ShareAccountToDialogListener listener;
        private String message;
        private boolean forceLogout;
        private final static String FORCE_LOGOUT_KEY = "force_logout_key";
        private final static String MESSAGE_KEY = "message_key";

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putString(MESSAGE_KEY, message);
            outState.putBoolean(FORCE_LOGOUT_KEY, forceLogout);
        }

        void setDialogListener(ShareAccountToDialogListener listener) {
            this.listener = listener;
        }

        void setMessage(String message) {
            this.message = message;
        }

        void forceLogout(boolean forceLogout) {
            this.forceLogout = forceLogout;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ContextThemeWrapper contextThemeWrapper = requireActivity();
            // With an M3 theme the activity is used as it is; otherwise it is wrapped with the M2
            // registration overlay.
            if (!ThemeUtil.isM3Theme(requireActivity())) {
                contextThemeWrapper = new ContextThemeWrapper(requireActivity(), R.style.ThemeOverlay_Keeper_M2_RegistrationDialog);
            }
            SecureAlertDialogBuilder builder = new SecureAlertDialogBuilder(contextThemeWrapper);
            builder.setIcon(R.drawable.app_icon_small);
            builder.setTitle(getString(R.string.account_transfer_popup_title));
            // Saved values take priority; on first creation the fields set by the processor are
            // used.
            if (savedInstanceState != null) {
                message = savedInstanceState.getString(MESSAGE_KEY, message);
            }
            builder.setMessage(message);

            builder.setPositiveButton(getString(R.string.account_transfer_accept), (dialog, id) -> {
                if ( listener != null ) {
                    listener.onAccept();
                }
            });

            if (savedInstanceState != null) {
                forceLogout = savedInstanceState.getBoolean(FORCE_LOGOUT_KEY, forceLogout);
            }

            // Read after any restore, so the button label and behavior follow the saved flag.
            // Without a listener, a forced logout is done here directly, matching the processor's
            // expired path.
            builder.setNegativeButton(forceLogout ? R.string.Logout : R.string.files_sorry_later,
                    (dialog, id) -> {
                        if ( listener != null) {
                            listener.onLater();
                        } else if (forceLogout) {
                            LoginStatus.INSTANCE.logout(requireActivity());
                            LoginActivityReference.launch(requireActivity());
                        }
                    });

            return builder.create();
        }
    }
}
