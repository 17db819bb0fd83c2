/*
 * Builds and shows the modal dialogs for folder and record actions: option pickers, delete or
 * leave confirmations, error notices, a purchase prompt and an after-login link prompt. Public
 * entry points such as showFolderOptions and showCopyOrEditOptions show a choice list. Its click
 * listener routes to the private confirm or error helpers. Confirm dialogs act only from their
 * positive button, and the negative and neutral callbacks of most add no action. Several of the
 * actions that change data start a SyncTask on AsyncTask.SERIAL_EXECUTOR, so those syncs run one
 * after another.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.ResultsActivity;
import com.peldenia.android_apps.keeper.analytics.Analytics;
import com.peldenia.android_apps.keeper.fastfill.FastFillInputMethodService;
import com.peldenia.android_apps.keeper.fastfill.TourActivity;
import com.peldenia.android_apps.keeper.record.Record;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FolderDialogs {
    private static final String TAG = "uu";

    /**
     * Returns a dialog only for message code 54 and null for any other code, so callers must check
     * for null before showing it. The analytics event is created and marked shown at build time,
     * before the dialog is displayed. The buttons later mark it accepted or declined.
     */
    public static DialogFragment buildPurchaseDialog(int message, final ResultsActivity activity) {
        if (message == 54) {

            // The same failure reason labels the analytics event and is passed to the payment
            // screen from the neutral button.
            PurchaseTrigger.AuthFailure authFailure = PurchaseTrigger.AuthFailure.unauthorized_device;
            final AnalyticsEvent2 event = new AnalyticsEvent2(activity, Analytics.AnalyticsEventType.app_initiated_purchase, authFailure.name());
            event.trackShown();

            return AccountDialogs.buildAccountDialog(activity, new MessageDialogFragment.ButtonListener() {
                @Override
                public void onPositive(DialogInterface dialog) {
                    dialog.dismiss();
                    DeviceAuthorization.showDevicePicker(activity);
                }

                @Override
                public void onNegative(DialogInterface dialog) {
                    event.trackDeclined();
                    // When login is locked out and loggedIn is false, nothing happens and the
                    // dialog stays open.
                    if (EmergencyCheckHolder.emergencyCheck.isLockedOutLoginAfter()) {
                        // With lockout and a live session, the session ends and the login screen
                        // opens only if handlePushMessage returns false; this branch never
                        // dismisses the dialog itself.
                        if (SessionManager.INSTANCE.isLoggedIn()) {
                            SessionManager.INSTANCE.logout();
                            if (!activity.handlePushMessage()) {
                                activity.launchLoginActivity();
                            }
                        }
                    } else {
                        // Without lockout, handlePushMessage decides the path. When it returns
                        // false, the intent is reset and onCancel2 runs after dismissal. When it
                        // returns true, the dialog is only dismissed.
                        if (!activity.handlePushMessage()) {
                            activity.resetIntent();
                            dialog.dismiss();
                            activity.onCancel2();
                        } else {
                            dialog.dismiss();
                        }
                    }
                }

                @Override
                public void onNeutral(DialogInterface dialog) {
                    dialog.dismiss();
                    event.trackAccepted();
                    PaymentLauncher.launchPayment(activity, 1, authFailure);
                }
            });
        }

        return null;
    }

    /**
     * Shows a choice list for one folder, reading the external, shareable and shared-record flags
     * from a RecordItem built from the uid. The list holds a remove-from-folders entry only for
     * external folders, followed by delete. For example, an external folder yields two entries and
     * an internal one yields only delete.
     */
    public static void showFolderOptions(ResultsActivity activity, final String folderUID) {
        final RecordItem recordItem = new RecordItem(folderUID);
        List<String> options = new ArrayList<>();

        if (recordItem.getExternal()) {
            options.add(activity.getString(R.string.shared_folder_remove_from_folders));
        }

        options.add(activity.getString(R.string.DELETE_FOLDER));
        final CharSequence[] optionsArray = options.toArray(new CharSequence[options.size()]);
        final ChoiceDialogFragment choiceDialog = ChoiceDialogFragment.newInstance(optionsArray, activity.getString(R.string.cancel));

        // Each branch matches the tapped entry by comparing its text with the localized resource
        // string, so the action depends on the label text, not the position.
        choiceDialog.setItemClickListener((dialog, which) -> {
            if (optionsArray[which].equals(activity.getString(R.string.OPENFOLDER))) {
                if (recordItem.getExternal()) {
                    activity.openFolder(folderUID);
                } else {
                    activity.openFolderUid(folderUID);
                }
            }

            if (optionsArray[which].equals(activity.getString(R.string.RENAME))) {
                showRenameFolder(activity, recordItem.getTitle());
            }

            // External folders that are shareable get the leave confirmation, and other external
            // folders get an access error. Internal folders that are not shareable get an access
            // error, those with the shared-record flag get the with-shares warning, and the rest
            // get the plain confirmation.
            if (optionsArray[which].equals(activity.getString(R.string.DELETE_FOLDER))) {
                if (recordItem.getExternal()) {
                    if (recordItem.getShareable()) {
                        confirmDeleteSharedFolder(activity, recordItem.getTitle(), folderUID);
                    } else {
                        showDeleteSharedFolderError(activity);
                    }
                } else {
                    if (!recordItem.getShareable()) {
                        showDeleteFolderError(activity);
                    } else if (recordItem.getSharedRecord()) {
                        confirmDeleteFolderWithShares(activity, recordItem.getTitle());
                    } else {
                        confirmDeleteFolder(activity, recordItem.getTitle());
                    }
                }
            }

            if (optionsArray[which].equals(activity.getString(R.string.shared_folder_remove_from_folders))) {
                confirmRemoveSelfFromFolder(activity, recordItem.getTitle(), folderUID);
            }
        });

        choiceDialog.show(activity.getSupportFragmentManager(), "show_folder_options");
    }

    /**
     * The second argument is passed to FolderNameDialog.newInstance and compared with the entered
     * name; showFolderOptions passes the folder title here. An unchanged name does nothing. A new
     * name is stored via RecordRepository2.renameFolder and SyncSession.initialSyncPending is
     * raised before a serial SyncTask starts. Then the fast-fill view is refreshed and the
     * activity's onDenied callback runs.
     */
    public static void showRenameFolder(final ResultsActivity activity, final String folderUID) {
        final FolderNameDialog dialog = FolderNameDialog.newInstance(folderUID);

        dialog.setNameListener(newFolderName -> {
            if (!folderUID.equals(newFolderName)) {
                RecordRepository2.renameFolder(folderUID, newFolderName);
                SyncSession.initialSyncPending = true;

                new SyncTask(activity).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                FastFillInputMethodService.refreshView();
                activity.onDenied();
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "rename_folder");
    }

    /**
     * The folderUID parameter receives the folder title from showFolderOptions. That same string
     * is the dialog title and the argument given to AppHelper.flagRecordChanged when Delete is
     * pressed. Keep has no action of its own.
     */
    private static void confirmDeleteFolder(final ResultsActivity activity, final String folderUID) {
        new MessageDialogFragment.MessageDialogBuilder()
                .setTitle(folderUID)
                .setMessage(activity.getString(R.string.CONFIRMFOLDERDELETE))
                .setPositiveButton(activity.getString(R.string.DELETE))
                .setNegativeButton(activity.getString(R.string.KEEP))
                .setButtonListener(new MessageDialogFragment.ButtonListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        AppHelper.flagRecordChanged(activity, folderUID);
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                    }

                    @Override
                    public void onNeutral(DialogInterface dialog) {
                    }
                })
                .build()
                .show(activity.getSupportFragmentManager(), "delete_folder");
    }

    /**
     * Shows a two-entry list. Position 0 opens the record through AppHelper.openRecordInFolder,
     * position 1 starts deletion, and any other index does nothing.
     */
    public static void showCopyOrEditOptions(final BaseFragmentActivity activity, final Record record) {
        final CharSequence[] options = new CharSequence[]{activity.getString(R.string.EDITRECORD),
                activity.getString(R.string.DELETERECORD)};
        final ChoiceDialogFragment choiceDialog = ChoiceDialogFragment.newInstance(options, activity.getString(R.string.cancel));

        choiceDialog.setItemClickListener((dialog, which) -> {

            if (which == 0) {
                AppHelper.openRecordInFolder(activity, record.getUid(), record.getFolderUid());
            } else if (which == 1) {

                // Order matters. An owner of a shared record, or of one in a shared folder, is
                // asked to confirm a shared delete, and a non-owner of a shared record sees who it
                // is shared with. Everything else, such as a non-owner's record that is not
                // shared, goes to confirmDeleteRecord, which then offers Leave instead of Delete.
                if (record != null && record.isOwner() && (record.isShared() || record.isInSharedFolder())) {
                    confirmDeleteSharedRecord(activity, record);
                } else if (record != null && record.isShared()) {
                    showSharedRecordsError(activity, record);
                } else if (record != null) {
                    confirmDeleteRecord(activity, record);
                }
            }
        });
        choiceDialog.show(activity.getSupportFragmentManager(), "copy_or_edit");
    }

    /**
     * Owners see delete wording and non-owners see leave wording, but the positive button calls
     * AppHelper.removeRecord with the record uid in both cases.
     */
    private static void confirmDeleteRecord(final BaseFragmentActivity activity, final Record record) {
        String deleteMessage = activity.getString(R.string.CONFIRMRECORDDELETE);
        String positiveButton = activity.getString(R.string.DELETE);
        if (!record.isOwner()) {
            deleteMessage = activity.getString(R.string.LEAVE_SHARED_RECORD);
            positiveButton = activity.getString(R.string.LEAVE);
        }
        new MessageDialogFragment.MessageDialogBuilder()
                .setTitle(record.getTitle())
                .setMessage(deleteMessage)
                .setPositiveButton(positiveButton)
                .setNegativeButton(activity.getString(R.string.KEEP))
                .setButtonListener(new MessageDialogFragment.ButtonListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        AppHelper.removeRecord(activity, record.getUid());
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                    }

                    @Override
                    public void onNeutral(DialogInterface dialog) {
                    }
                })
                .build()
                .show(activity.getSupportFragmentManager(), "delete_record");
    }

    /**
     * Splits the selection by ownership, looked up per uid in RecordRepository2, and shows one
     * dialog per non-empty group. A mixed selection opens two dialogs, an empty set opens none,
     * and each dialog acts only on its own group.
     */
    public static void confirmDeleteRecords(final BaseFragmentActivity activity, final Set<String> uids) {
        Set<String> ownedRecordsUids = new HashSet<>();
        Set<String> notOwnedRecordsUids = new HashSet<>();
        for (String uid : uids) {
            if (RecordRepository2.getRecord(uid).isOwner()) {
                ownedRecordsUids.add(uid);
            } else {
                notOwnedRecordsUids.add(uid);
            }
        }
        if (ownedRecordsUids.size() > 0) {
            showDeleteRecordsDialog(activity, ownedRecordsUids, Record.Ownership.OWNER);
        }
        if (notOwnedRecordsUids.size() > 0) {
            showDeleteRecordsDialog(activity, notOwnedRecordsUids, Record.Ownership.NOT_OWNER);
        }
    }

    /**
     * For one uid the singular text is used; for more, the literal XXX in the plural text is
     * replaced with the count, so five owned records turn XXX into 5. Any ownership value other
     * than OWNER or NOT_OWNER leaves the message and button text empty.
     */
    private static void showDeleteRecordsDialog(final BaseFragmentActivity activity, final Set<String> uids, Record.Ownership ownershipStatus) {
        String deleteMessage = "";
        String positiveButton = "";
        if (Record.Ownership.OWNER == ownershipStatus) {
            positiveButton = activity.getString(R.string.DELETE);
            deleteMessage = uids.size() == 1 ? activity.getString(R.string.CONFIRMRECORDDELETE) : activity.getString(R.string.CONFIRM_RECORDS_DELETE).replace("XXX", String.valueOf(uids.size()));
        } else if (Record.Ownership.NOT_OWNER == ownershipStatus) {
            positiveButton = activity.getString(R.string.LEAVE);
            deleteMessage = uids.size() == 1 ? activity.getString(R.string.LEAVE_SHARED_RECORD) : activity.getString(R.string.LEAVE_SHARED_RECORDS).replace("XXX", String.valueOf(uids.size()));
        }
        new MessageDialogFragment.MessageDialogBuilder()
                .setTitle(activity.getString(R.string.DELETE_RECORDS_TITLE))
                .setMessage(deleteMessage)
                .setPositiveButton(positiveButton)
                .setNegativeButton(activity.getString(R.string.KEEP))
                .setButtonListener(new MessageDialogFragment.ButtonListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        // The uid set goes through Observable.a(...).d(...) with
                        // RecordRepository2::deleteRecord as the callback, then one serial
                        // SyncTask starts for the whole batch.
                        Observable.a(uids)
                                .d(RecordRepository2::deleteRecord);
                        new SyncTask(activity).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                    }

                    @Override
                    public void onNeutral(DialogInterface dialog) {
                    }
                })
                .build()
                .show(activity.getSupportFragmentManager(), "delete_record");
    }

    public static void showDeleteRecordError(final BaseFragmentActivity activity) {
        MessageDialog.newInstance(R.string.ERROR, activity.getString(R.string.MISSINGRECORD))
                .show(activity.getSupportFragmentManager(), "delete_record_error");
    }

    /**
     * Shows the after-login notice, whose title, message and both button labels come from the
     * current emergency check in EmergencyCheckHolder. The analytics event is marked shown
     * immediately. Cancel and dismissing the dialog without a button both mark it declined.
     */
    public static void showAfterLoginUrl(final ResultsActivity activity, final String message) {
        final AnalyticsEvent2 logEvent = new AnalyticsEvent2(activity, Analytics.AnalyticsEventType.notification, message);
        logEvent.trackShown();

        new MessageDialogFragment.MessageDialogBuilder()
                .setTitle(EmergencyCheckHolder.emergencyCheck.getAfterLoginURLTitle())
                .setMessage(EmergencyCheckHolder.emergencyCheck.getAfterLoginURLMessage())
                .setPositiveButton(EmergencyCheckHolder.emergencyCheck.getAfterLoginURLButtonText())
                .setNegativeButton(EmergencyCheckHolder.emergencyCheck.getAfterLoginURLCancelButtonText())
                .setButtonListener(new MessageDialogFragment.ButtonListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        logEvent.trackAccepted();
                        // The link is checked in order. A blank link shows an error toast, and an
                        // exact match on the app's store listing URL opens the app store. The
                        // fast-fill setup link, compared ignoring case, opens the tour only while
                        // fast fill is not ready and otherwise does nothing. Any other URL opens
                        // through ACTION_VIEW.
                        if (StringUtils.isBlank(EmergencyCheckHolder.emergencyCheck.getAfterLoginURL())) {
                            showToast(activity, 2131427344);
                        } else if (EmergencyCheckHolder.emergencyCheck.getAfterLoginURL().equals("market://details?id=com.peldenia.android_apps.keeper")) {
                            AppHelper.openAppStore((AppCompatActivity) activity);
                        } else if (EmergencyCheckHolder.emergencyCheck.getAfterLoginURL().equalsIgnoreCase("keeper://fastfill_setup")) {
                            if (!FastFillUtils.isFastFillReady(activity)) {
                                activity.startActivity(new Intent(activity, TourActivity.class));
                            }
                        } else {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                            browserIntent.setData(Uri.parse(EmergencyCheckHolder.emergencyCheck.getAfterLoginURL()));
                            // Querying the package manager first means a link with no handling
                            // activity shows the error toast instead of reaching startActivity,
                            // which would throw ActivityNotFoundException.
                            List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(browserIntent, 0);
                            if (list.size() > 0) {
                                activity.startActivity(browserIntent);
                            } else {
                                showToast(activity, 2131427344);
                            }
                        }
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        logEvent.trackDeclined();
                    }

                    @Override
                    public void onNeutral(DialogInterface dialog) {
                    }
                })
                .setCancelListener(dialog -> logEvent.trackDeclined())
                .build()
                .show(activity.getSupportFragmentManager(), TAG);
    }

    /**
     * An empty folder uid makes Leave do nothing. Otherwise SharedFolderManager.deleteFolder
     * decides: false shows the last-admin error and skips the sync, and true runs onDenied and
     * starts a serial SyncTask.
     */
    private static void confirmRemoveSelfFromFolder(final ResultsActivity activity, final String folderName, final String folderUID) {
        new MessageDialogFragment.MessageDialogBuilder()
                .setTitle(folderName)
                .setMessage(activity.getString(R.string.LEAVE_FOLDER_CONFIRM))
                .setPositiveButton(activity.getString(R.string.LEAVE_FOLDER))
                .setNegativeButton(activity.getString(R.string.CANCEL))
                .setButtonListener(new MessageDialogFragment.ButtonListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        if (!TextUtils.isEmpty(folderUID)) {
                            final boolean canDelete = SharedFolderManager.getInstance().deleteFolder(folderUID);
                            if (!canDelete) {
                                showLeaveLastAdminError(activity);
                            } else {
                                activity.onDenied();
                                new SyncTask(activity).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                            }
                        }
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                    }

                    @Override
                    public void onNeutral(DialogInterface dialog) {
                    }
                })
                .build()
                .show(activity.getSupportFragmentManager(), "remove_self_from_shared_folder");
    }

    private static void showLeaveLastAdminError(final ResultsActivity activity) {
        MessageDialog.newInstance(R.string.ERROR, activity.getString(R.string.leave_last_admin_error))
                .show(activity.getSupportFragmentManager(), "leave_shared_folder_last_admin_error");
    }

    /**
     * Shown for external folders that are not shareable; showDeleteFolderError covers the internal
     * case with a different message under the same title.
     */
    private static void showDeleteSharedFolderError(ResultsActivity activity) {
        MessageDialog.newInstance(R.string.invalid_folder_access, activity.getString(R.string.INVALID_FOLDER_ACCESS))
                .show(activity.getSupportFragmentManager(), "delete_shared_folder_error");
    }

    private static void showDeleteFolderError(ResultsActivity activity) {
        MessageDialog.newInstance(R.string.invalid_folder_access, activity.getString(R.string.SHARED_FOLDER_ACCESS))
                .show(activity.getSupportFragmentManager(), "delete_folder_error");
    }

    /**
     * Reached only for owners of shared records or records in a shared folder. Delete makes the
     * same AppHelper.removeRecord call that confirmDeleteRecord makes; only the warning text
     * differs.
     */
    private static void confirmDeleteSharedRecord(final BaseFragmentActivity activity, final Record record) {
        new MessageDialogFragment.MessageDialogBuilder()
                .setTitle(record.getTitle())
                .setMessage(activity.getString(R.string.CONFIRMSHAREDRECORDDELETE))
                .setPositiveButton(activity.getString(R.string.DELETE))
                .setNegativeButton(activity.getString(R.string.KEEP))
                .setButtonListener(new MessageDialogFragment.ButtonListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        AppHelper.removeRecord(activity, record.getUid());
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                    }

                    @Override
                    public void onNeutral(DialogInterface dialog) {
                    }
                })
                .build()
                .show(activity.getSupportFragmentManager(), "delete_shared_record_confirm");
    }

    /**
     * Same flow as confirmDeleteFolder but with the with-shares warning; the parameter again
     * carries the folder title, which also goes to AppHelper.flagRecordChanged.
     */
    private static void confirmDeleteFolderWithShares(final ResultsActivity activity, final String folderUID) {
        new MessageDialogFragment.MessageDialogBuilder()
                .setTitle(folderUID)
                .setMessage(activity.getString(R.string.CONFIRM_FOLDER_DELETE_WITH_SHARES))
                .setPositiveButton(activity.getString(R.string.DELETE))
                .setNegativeButton(activity.getString(R.string.KEEP))
                .setButtonListener(new MessageDialogFragment.ButtonListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        AppHelper.flagRecordChanged(activity, folderUID);
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                    }

                    @Override
                    public void onNeutral(DialogInterface dialog) {
                    }
                })
                .build()
                .show(activity.getSupportFragmentManager(), "delete_folder_with_shares");
    }

    /**
     * Offered for shareable external folders. The Leave button passes the folder uid, not the
     * name, to AppHelper.refreshFastFillRecord.
     */
    private static void confirmDeleteSharedFolder(final ResultsActivity activity, final String folderName, final String folderUID) {
        new MessageDialogFragment.MessageDialogBuilder()
                .setTitle(folderName)
                .setMessage(activity.getString(R.string.CONFIRM_SHARED_FOLDER_DELETE))
                .setPositiveButton(activity.getString(R.string.LEAVE_FOLDER))
                .setNegativeButton(activity.getString(R.string.CANCEL))
                .setButtonListener(new MessageDialogFragment.ButtonListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        AppHelper.refreshFastFillRecord(activity, folderUID);
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                    }

                    @Override
                    public void onNeutral(DialogInterface dialog) {
                    }
                })
                .build()
                .show(activity.getSupportFragmentManager(), "delete_shared_folder");
    }

    /**
     * Builds the message as the error heading, a blank line, then one share name per line, so
     * shares named A and B give heading, empty line, A, B. Each share is cast to AccountInfo, so
     * any other element type throws ClassCastException. The OK button has no action.
     */
    private static void showSharedRecordsError(final BaseFragmentActivity activity, final Record record) {
        String shareList = activity.getString(R.string.UNABLE_TO_PROCESS_SHARED_RECORD) + "\n";

        for (Object account : record.getShares()) {
            shareList += "\n" + ((AccountInfo) account).getName();
        }
        new MessageDialogFragment.MessageDialogBuilder()
                .setTitle(activity.getString(R.string.ERROR))
                .setMessage(shareList)
                .setPositiveButton(activity.getString(R.string.OKAY))
                .setButtonListener(new MessageDialogFragment.ButtonListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                    }

                    @Override
                    public void onNeutral(DialogInterface dialog) {
                    }
                })
                .build()
                .show(activity.getSupportFragmentManager(), "delete_shared_folder_record_error");
    }

    /**
     * Turns the resource id into display text via ErrorCodeFormatter.formatErrorCode and shows it
     * as a long toast.
     */
    private static void showToast(Context context, int messageId) {
        CharSequence message = ErrorCodeFormatter.formatErrorCode(messageId);
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
