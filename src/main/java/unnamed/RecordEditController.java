/*
 * Coordinates the record screens for one open request. It decides whether to show a record's
 * detail view, edit form or shared-file view, then reacts to the fragments' callbacks by saving,
 * syncing, navigating and reporting results. The static open methods create a controller, and its
 * constructor picks the first screen. The controller registers itself as listener on each fragment
 * it shows, so later actions return to its callback methods. Fields carry the shared state:
 * current fragments, whether a sync is running, and the flags from open that decide how a newly
 * created record is reported.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.RecordEditFragment;
import com.peldenia.android_apps.keeper.analytics.Analytics;
import com.peldenia.android_apps.keeper.fastfill.FastFillInputMethodService;
import com.peldenia.android_apps.keeper.record.Record;
import com.peldenia.android_apps.keeper.sharing.SharedWithActivity;
import com.peldenia.android_apps.keeper.sharing.SharedWithFragment;

public class RecordEditController
        implements RecordEditFragment.SaveListener, RecordDetailFragment.RecordDetailListener, NoteEditFragment.NoteChangeListener
{
    private static final String TAG = "tn";
    private BaseFragmentActivity activity;
    private RecordEditFragment editFragment;
    /**
     * Copied into each detail fragment shown. Set to true in the constructor when the activity has
     * a side-nav helper.
     */
    private boolean keepOpen;
    private NoteEditFragment shareFragment;
    /**
     * Set by startInternetSync and cleared by either sync callback. handleShare refuses to open
     * sharing while it is true.
     */
    private boolean syncInProgress;
    private RecordDetailFragment recordViewFragment;
    /**
     * The creationPrompt flag from open. It decides whether a newly saved record is handed back to
     * the caller instead of being shown.
     */
    private boolean returnResult;
    private boolean onboarding;
    /**
     * Created only for onboarding when no record uid is given. It is completed on the first save
     * of a new record and cancelled on discard.
     */
    private AnalyticsEvent2 onboardingTracker;

    public static void open(BaseFragmentActivity activity, String recordUid, String folderUid, String fileUid)
    {
        open(activity, recordUid, folderUid, fileUid, false, false);
    }

    public static void open(BaseFragmentActivity activity, String recordUid, String folderUid, String fileUid, boolean creationPrompt, boolean onboarding)
    {
        new RecordEditController(activity, recordUid, folderUid, fileUid, creationPrompt, onboarding);
    }

    private RecordEditController(BaseFragmentActivity activity, String recordUid, String folderUid, String fileUid, boolean creationPrompt, boolean onboarding)
    {
        this.activity = activity;
        this.returnResult = creationPrompt;
        this.onboarding = onboarding;
        if (activity.hasSideNavHelper())
        {
            setKeepOpen(true);
        }
        // A non-blank uid means an existing record. If it can't be found, the load error is shown
        // and no screen opens. A non-blank fileUid takes the shared-file path instead of the plain
        // detail view.
        if (!StringUtils.isBlank(recordUid))
        {
            Record existingRecord = RecordRepository2.getRecord(recordUid);
            if (existingRecord == null)
            {
                showLoadError(this.activity);
                return;
            }
            if (!StringUtils.isBlank(fileUid))
            {
                shareRecord(recordUid, fileUid);
            }
            else
            {
                showRecordView(recordUid);
            }
        }
        else
        {
            // A blank uid means a new record, which opens the edit form. Only here can onboarding
            // tracking start.
            if (onboarding)
            {
                onboardingTracker = new AnalyticsEvent2(activity, Analytics.AnalyticsEventType.on_boarding_record);
                onboardingTracker.start();
            }
            showRecordEdit(recordUid, folderUid);
        }
    }

    /**
     * Reloads whichever record screen is open after outside changes. An edit fragment takes
     * precedence over a visible detail fragment. If neither applies, nothing happens.
     */
    public static void saveAndRefresh(BaseFragmentActivity activity)
    {
        RecordDetailFragment detailFragment = (RecordDetailFragment)activity
                .getSupportFragmentManager().findFragmentByTag(RecordDetailFragment.TAG);
        RecordEditFragment editFragment = (RecordEditFragment)activity
                .getSupportFragmentManager().findFragmentByTag(RecordEditFragment.TAG);
        if (editFragment != null)
        {
            // Newer stored data is copied into the open form. Associated users reload only while
            // the form is visible.
            Record updatedRecord = findUpdatedRecord(activity, editFragment.getOriginalRecord());
            if (updatedRecord != null) {
                editFragment.updateFieldsFromRecord(updatedRecord);
            }
            if (editFragment.isVisible()) {
                editFragment.loadAssociatedUsers();
            }
        }
        else if ((detailFragment != null) && (detailFragment.isVisible()))
        {
            Record updatedRecord = findUpdatedRecord(activity, detailFragment.getHelper());
            if (updatedRecord != null)
            {
                // A changed record replaces the detail screen: navigate back, then open a fresh
                // controller for the record's current uid and folder.
                activity.navigateBack();
                open(activity, updatedRecord.getUid(), updatedRecord.getFolderUid(), null);
            }
            detailFragment.loadAssociatedUsers();
        }
    }

    /**
     * Returns the stored record only when it differs from the given one. It returns null when the
     * original is null, when the stored copy is equal, or when the record is gone, in which case
     * the load error is shown too.
     */
    private static Record findUpdatedRecord(BaseFragmentActivity activity, Record original)
    {
        if (original == null) {
            return null;
        }
        Record newRecord = RecordRepository2.getRecord(original.getUid());
        if (newRecord == null)
        {
            showLoadError(activity);
            return null;
        }
        return !newRecord.equals(original) ? newRecord : null;
    }

    /**
     * The toast is skipped while the show_pending_share_dialog flag is set. With a side-nav helper
     * the drawer is disabled. Otherwise the activity finishes.
     */
    private static void showLoadError(BaseFragmentActivity activity)
    {
        if (!shouldShowPendingShareDialog()) {
            Toast.makeText(activity, activity.getString(2131755194), Toast.LENGTH_SHORT).show();
        }
        if (activity.hasSideNavHelper()) {
            activity.getSideNavHelper().getDrawer().setEnabled(false);
        } else {
            activity.finish();
        }
    }

    private static boolean shouldShowPendingShareDialog()
    {
        return DatabaseManager.getBoolean("show_pending_share_dialog");
    }

    private boolean isRecordViewVisible()
    {
        return (recordViewFragment != null) && (recordViewFragment.isVisible());
    }

    /**
     * Runs a partial sync, since fullSync is set to false. Both outcomes clear syncInProgress
     * before forwarding to the activity, and a successful sync also has the edit fragment ensure
     * storage permission.
     */
    private void startInternetSync()
    {
        syncInProgress = true;
        SyncSession.fullSync = false;
        activity.startSync3(new SyncTask.SyncListener()
        {
            @Override
            public void onInternetSyncCancelled()
            {
                syncInProgress = false;
                activity.onInternetSyncCancelled();
            }

            @Override
            public void onInternetSyncComplete(boolean success)
            {
                syncInProgress = false;
                if (success && (editFragment != null)) {
                    editFragment.ensureStoragePermission();
                }
                activity.onInternetSyncComplete(success);
            }
        });
    }

    /**
     * Opens the detail view first, then passes it the local uri of the downloaded file.
     */
    private void shareRecord(String recordUid, String fileUid)
    {
        showRecordView(recordUid);
        recordViewFragment.onFileDownloaded(true, RecordFileDownloader.getFileUri(activity, fileUid), recordUid, null);
    }

    /**
     * The record is checked again here, because saveAndRefresh and onRecordSaved also reach this
     * method. The listener and keepOpen are set after the fragment is handed to the activity.
     */
    private void showRecordView(String recordUid)
    {
        if (RecordRepository2.getRecord(recordUid) == null)
        {
            showLoadError(this.activity);
            return;
        }
        recordViewFragment = RecordDetailFragment.newInstance(recordUid, this.onboarding);
        activity.showFragment(recordViewFragment, RecordDetailFragment.TAG);
        recordViewFragment.setListener(this);
        activity.hideKeyboard();
        recordViewFragment.setKeepOpen(this.keepOpen);
    }

    private void showRecordEdit(String recordUid, String folderUid)
    {
        boolean isNewRecord = StringUtils.isBlank(recordUid);
        // Creating a new record while the detail view is visible first pops that view, so the form
        // doesn't stack on top of it.
        if ((isRecordViewVisible()) && (isNewRecord)) {
            activity.navigateBack();
        }
        // The onboarding flag reaches the form only for new records. Editing an existing record
        // during onboarding passes false.
        editFragment = RecordEditFragment.newInstance(recordUid, folderUid, this.returnResult, (this.onboarding) && (isNewRecord));
        activity.showFragment(editFragment, RecordEditFragment.TAG);
        editFragment.setListener(this);
    }

    private void showShareFolder(String notes)
    {
        shareFragment = NoteEditFragment.newInstance(notes);
        activity.showFragment(shareFragment, NoteEditFragment.TAG);
        shareFragment.setCallback(this);
    }

    /**
     * Checks run in this order, and each one stops the share: create lockout, no network, pending
     * base-plan payment, and a sync already running. The auto-sync check comes last.
     */
    private void handleShare(String recordUid)
    {
        if (isCreateLockedOut())
        {
            showPremiumPrompt(activity, AuthEvents.AuthFailure.share);
            return;
        }
        NetworkChecker networkChecker = new NetworkChecker(activity);
        if (!networkChecker.isConnected())
        {
            DialogHelper.showAlertDialog(activity, null, activity.getString(2131755261));
            return;
        }
        if (EmergencyCheckHolder.emergencyCheck.shouldPromptForBasePlanPayment())
        {
            PayNowLauncher.showPayNowWithAction(activity, true, AuthEvents.AuthFailure.share.name());
            return;
        }
        if (syncInProgress)
        {
            Toast.makeText(activity, activity.getString(2131755115), 0).show();
            return;
        }
        // With auto sync off, the user is asked to enable it. Accepting saves the setting and
        // starts a sync. The share screen does not open in this call, so the user has to request
        // it again.
        if (!DatabaseManager.getBoolean("auto_sync"))
        {
            DatabaseManager.putBoolean("auto_sync", false);
            ButtonDialog.ButtonListener autoSyncListener = new ButtonDialog.ButtonListener()
            {
                @Override
                public void onNegative(DialogInterface dialog)
                {
                    syncInProgress = false;
                }

                @Override
                public void onNeutral(DialogInterface dialog) {}

                @Override
                public void onPositive(DialogInterface dialog)
                {
                    DatabaseManager.putBoolean("auto_sync", true);
                    startInternetSync();
                }
            };
            ConfirmDialogs.confirmEnableAutoSync(activity, autoSyncListener);
        }
        else
        {
            // A blank uid ends the request quietly, after all the checks have passed.
            if (TextUtils.isEmpty(recordUid)) {
                return;
            }
            Intent intent;
            // With a side-nav helper the share list opens as a fragment. Otherwise it opens
            // SharedWithActivity with the record uid, using request code 17.
            if (activity.hasSideNavHelper())
            {
                SharedWithFragment sharedWithFragment = SharedWithFragment.newInstance(recordUid);
                activity.showFragment(sharedWithFragment, SharedWithFragment.TAG);
            }
            else
            {
                intent = new Intent(activity, SharedWithActivity.class);
                intent.putExtra("SELECTED_PASSWORD_RECORD", recordUid);
                activity.startActivityForResult(intent, 17);
            }
        }
    }

    public static boolean canEdit(Record record, Context context)
    {
        return canEdit(record, context, true);
    }

    /**
     * Returns true only for shared records with a non-empty uid when the account is not locked
     * out. A lockout shows the premium prompt and returns false. An unshared saved record starts
     * an asynchronous permission fetch and returns false at once; the callback later shows the
     * share message if the record is still unshared and showMessage is true.
     */
    public static boolean canEdit(Record record, Context context, boolean showMessage)
    {
        if (isCreateLockedOut())
        {
            showPremiumPrompt(context, AuthEvents.AuthFailure.edit);
            return false;
        }
        if (!TextUtils.isEmpty(record.getUid()))
        {
            if (record.isShared()) {
                return true;
            }
            RecordSharer recordSharer = new RecordSharer(context).withRecord(record);
            recordSharer.fetchPermissions((context1, accepted, errorMessage) ->
            {
                if ((!record.isShared()) && (showMessage)) {
                    RecordSharer.showShareMessage(context1, errorMessage);
                }
            });
        }
        return false;
    }

    /**
     * Only a BaseFragmentActivity context can show the pay-now screen. Any other context gets
     * nothing.
     */
    public static void showPremiumPrompt(Context context, AuthEvents.AuthFailure failure)
    {
        if ((context instanceof BaseFragmentActivity)) {
            PayNowLauncher.showPayNow((BaseFragmentActivity)context, failure);
        }
    }

    public static boolean isCreateLockedOut()
    {
        return EmergencyCheckHolder.emergencyCheck.isCreateLockout();
    }

    @Override
    public void onEditRequested(Record record)
    {
        // The edit form opens only when canEdit returns true right away. A permission fetch that
        // completes later does not open it.
        if (canEdit(record, this.activity)) {
            showRecordEdit(record.getUid(), record.getFolderUid());
        }
    }

    @Override
    public void onRecordUpdated(Record record)
    {
        // A null record is ignored. Otherwise every update triggers a partial sync.
        if (record == null) {
            return;
        }
        startInternetSync();
    }

    @Override
    public void onLinkRequested(String recordUid)
    {
        handleShare(recordUid);
    }

    @Override
    public void onCancelled()
    {
        // When logged in, the note editor opens with the edit form's current notes text.
        if (SessionManager.INSTANCE.isLoggedIn()) {
            showShareFolder(this.editFragment.getNotesText());
        }
    }

    @Override
    public void onDiscarded()
    {
        if (this.onboardingTracker != null) {
            this.onboardingTracker.cancel();
        }
        // Back navigation is skipped once the activity is finishing, so a closing activity is not
        // driven further.
        if (!this.activity.isFinishing()) {
            this.activity.onBackPressed();
        }
    }

    @Override
    public void onRecordSaved(Record record, Record originalRecord)
    {
        if (record == null) {
            return;
        }
        // Saves refresh the fast-fill view, sync, and leave the form before anything else.
        FastFillInputMethodService.refreshView();
        startInternetSync();
        this.activity.navigateBack();
        // Only when originalRecord is null does the onboarding tracker complete and a follow-up
        // screen appear.
        if (originalRecord == null)
        {
            if (this.onboardingTracker != null) {
                this.onboardingTracker.complete();
            }
            // With returnResult set, the new record's uid goes back to the caller. Otherwise the
            // new record is shown in the detail view, and the initial fragment is reset first when
            // there is no side-nav helper.
            if (this.returnResult)
            {
                returnCreatedRecord(record.getUid());
            }
            else
            {
                if (!this.activity.hasSideNavHelper()) {
                    this.activity.resetInitialFragment();
                }
                showRecordView(record.getUid());
            }
        }
    }

    @Override
    public void onRecordDeleted(String recordUid)
    {
        // The record's favicon is removed and fast fill refreshed before leaving the screen and
        // starting a sync.
        FavIconUtils.deleteFavIcon(recordUid, this.activity);
        FastFillInputMethodService.refreshView();
        this.activity.onBackPressed();
        startInternetSync();
    }

    @Override
    public void onNoteChanged(String notes)
    {
        // The text from the note editor is passed to the edit fragment through
        // setPendingRecordUid.
        this.editFragment.setPendingRecordUid(notes);
    }

    public void setKeepOpen(boolean keepOpen)
    {
        this.keepOpen = keepOpen;
    }

    private void returnCreatedRecord(String recordUid)
    {
        // With a side-nav helper the record is shown inside its folder. Otherwise the activity
        // finishes with RESULT_OK and the uid under created_record_uid.
        if (this.activity.hasSideNavHelper()) {
            SharedFolderFragment.showRecordInFolder(this.activity, recordUid);
        } else {
            Intent localIntent = new Intent();
            localIntent.putExtra("created_record_uid", recordUid);
            this.activity.setResult(Activity.RESULT_OK, localIntent);
            this.activity.finish();
        }
    }

    public enum MediaSource
    {
        FILE,
        PHOTO,
        VIDEO,
        TAKE_PHOTO,
        TAKE_VIDEO
    }
}
