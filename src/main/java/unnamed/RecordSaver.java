/*
 * Saves a record entered through fast fill and checks whether the current fast fill record may be
 * edited. Each public entry first refreshes the session through isReady, which, when the user is
 * logged out, updates the main service and shows the login in the fast fill keyboard. saveRecord
 * merges the incoming fields into the stored record with the same uid, or into a new one, and
 * saves it through RecordRepository2. It then starts a background sync and stores the result in
 * FastFillSession.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.peldenia.android_apps.keeper.KeeperApp;
import com.peldenia.android_apps.keeper.fastfill.FastFillInputMethodService;
import com.peldenia.android_apps.keeper.fastfill.MainService;
import com.peldenia.android_apps.keeper.record.Record;

public class RecordSaver {
    private static final String TAG = "uc";

    // Updates the session state and reports whether it is ready. When it is not,
    // the fast fill service is refreshed and false is returned.
    public static boolean isReady() {
        // The logged-in flag is recomputed from the timeout, and applyRemembered runs before the
        // flag is read, so whatever it changes counts in the result.
        SessionManager.INSTANCE.setLoggedIn(!SessionManager.INSTANCE.isSessionTimedOut());
        SessionManager.INSTANCE.applyRemembered();
        if (SessionManager.INSTANCE.isLoggedIn()) {
            return true;
        } else {
            refreshFastFillService();
            return false;
        }
    }

    // Like isReady(), but always updates the main service afterwards.
    public static boolean checkAndRefresh() {
        boolean ready = isReady();
        // Runs whatever the outcome. When the session is not ready, updateState runs twice, once
        // inside refreshFastFillService.
        MainService.updateState();
        return ready;
    }

    private static void refreshFastFillService() {
        MainService.updateState();
        FastFillInputMethodService service = FastFillInputMethodService.getInstance();
        // The login screen is shown only on the main thread and only when the fast fill keyboard
        // service is running.
        if (service != null && AppHelper.isOnMainThread()) {
            service.showLogin();
        }
    }

    /**
     * Copies the fields of the given record onto the stored record with the same uid, or onto a new
     * record, and saves it.
     */
    public static boolean saveRecord(final Context context, final Record record) {
        if (!isReady()) { return false; }
        String existingRecordId = record.getUid();
        // An empty uid, or a uid with no stored record, leads to a new Record.
        Record existingRecord = !TextUtils.isEmpty(existingRecordId) ? RecordRepository2.getRecord(existingRecordId, false) : null;
        if (existingRecord == null) {
            existingRecord = new Record();
        } else if (!RecordEditController.canEdit(existingRecord, context, false)) {
            FillLoginDialogs.showReasonDialog(context, AuthEvents.AuthFailure.edit);
            return false;
        }

        String title = !TextUtils.isEmpty(record.getTitle()) ? record.getTitle() : null;

        existingRecord.setOwner(record.isOwner());
        existingRecord.setTitle(title);
        existingRecord.setLogin(record.getLogin());
        existingRecord.setTitle(record.getTitle());
        existingRecord.setPassword(record.getPassword());
        existingRecord.setLink(record.getLink());
        existingRecord.setAccountInfoList(record.getAccountInfoList());

        // While a fast fill session is active, the merged record's state is reset before saving.
        if (FastFillSession.isSessionActive()) {
            existingRecord.resetState();
        }

        // A blank title falls back to the app name. If there is no app name either, nothing is
        // saved and false is returned.
        if (StringUtils.isBlank(existingRecord.getTitle())) {
            final String appName = MainService.getAppName();
            if (StringUtils.isBlank(appName)) { return false; }
            existingRecord.setTitle(appName);
        }

        // A failed save returns before the session is cleared and before any sync starts.
        if (!RecordRepository2.saveRecord(existingRecord)) { return false; }
        FastFillSession.setSessionActive(false);
        runSyncTask();

        // Even after a successful save and sync, this returns false when the saved record has no
        // uid or the session holds no records.
        if (StringUtils.isBlank(existingRecord.getUid()) || FastFillSession.getRecords().isEmpty()) {
            return false;
        } else {
            // The uid, the current record and the record list are all updated, so later fast fill
            // steps see the saved record.
            FastFillSession.saveRecordUid(existingRecord);
            FastFillSession.setCurrentRecord(existingRecord);
            FastFillSession.addOrReplaceRecord(existingRecord);
            return true;
        }
    }

    /**
     * Checks that the current FastFill record may be edited.
     */
    public static boolean validateCurrentRecord(Context context) {
        if (!isReady()) { return false; }

        // With no current record there is nothing to check, and false is returned.
        if (FastFillSession.getCurrentRecord() == null) {
            return false;
        }

        String dedupedRecordId = FastFillSession.getCurrentRecord().getUid();
        Record dedupedRecord = !TextUtils.isEmpty(dedupedRecordId) ? RecordRepository2.getRecord(dedupedRecordId, false) : null;

        // A uid with no stored record passes. The stored record is checked with a true third
        // argument, where saveRecord passes false.
        if (dedupedRecord != null && !RecordEditController.canEdit(dedupedRecord, context, true)) {
            FillLoginDialogs.showReasonDialog(context, AuthEvents.AuthFailure.edit);
            return false;
        }

        return true;
    }

    public static void runSyncTask() {
        // Skips the sync when the upper-cased device model is empty. SERIAL_EXECUTOR runs sync
        // tasks one after another, not at the same time.
        if (TextUtils.isEmpty(Build.MODEL.toUpperCase(LocaleHolder.INSTANCE.getLocale()))) { return; }
        new SyncTask(KeeperApp.getAppContext(), true, true).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }
}
