/*
 * Static helpers that treat holding keys as being logged in, merge an incoming record into its
 * stored copy, save it and start the follow-up work. saveRecord runs in a fixed order: login
 * check, lookup by uid, editability check for stored records, password audits against the old
 * values, field copy, save, background breach scan, sync, and finally updates to
 * FastFillRecordManagement's current record and list. When keys are missing, the login checks
 * refresh the lock color through MainService and, on the UI thread, switch the input method
 * service to its login view. Shared state lives in KeyManager, RecordDAO, MainService and
 * FastFillRecordManagement.
 */
package com.peldenia.android_apps.keeper.keeperfill;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase;
import com.peldenia.android_apps.keeper.common.auditevent.helper.PasswordChangedAuditHelper;
import com.peldenia.android_apps.keeper.common.auditevent.helper.ReusePasswordAuditEventHelper;
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchProcessor;
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchProcessorFactory;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.common.record.RecordUtil;
import com.peldenia.android_apps.keeper.common.sync.InternetSyncTask;
import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.utils.CoreUtils;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utils.UserLocale;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FastFillDataManagement
{
    private final static String TAG = FastFillDataManagement.class.getSimpleName();

    /**
     * Having keys in KeyManager counts as logged in. Without them the logout path runs before
     * false is returned, so callers only need to stop.
     */
    public static boolean validateLoginStatus()
    {
        if (!KeyManager.getInstance().haveKeys())
        {
            logout();
            return false;
        }
        return true;
    }

    /**
     * Same check as validateLoginStatus, but the lock color is always refreshed afterwards, so the
     * lock matches the key state whichever way the check went.
     */
    public static boolean requestUserStatus()
    {
        boolean validated = validateLoginStatus();
        MainService.updateLockColor();
        
        return validated;
    }

    /**
     * Clears no keys or session itself. It refreshes the lock color and, only when an input method
     * service instance exists and the call is on the UI thread, shows its login view; off the UI
     * thread the view is left as it is.
     */
    private static void logout()
    {
        MainService.updateLockColor();

        FastFillInputMethodService fastFillInputMethodService = FastFillInputMethodService.getContext();
        if (fastFillInputMethodService != null && CoreUtils.isUiThread())
        {
            fastFillInputMethodService.showLoginView();
        }
    }

    /**
     * Returns true only when the save succeeded, the record has a non-blank uid afterwards and the
     * fill record list is non-empty. A stored record with an empty list still returns false, after
     * the scan and sync have already started.
     */
    public static boolean saveRecord(Context context, Record record)
    {
        if (!validateLoginStatus())
            return false;

        String recordUid = record.getUid();
        Record existingRecord = null;

        // A record without a uid is treated as new, and a fresh Record becomes the merge target.
        if (!TextUtils.isEmpty(recordUid))
            existingRecord = RecordDAO.getRecordByUid(recordUid);

        if (existingRecord == null)
            existingRecord = new Record();
        else
        {
            // Only stored records are checked; when editing is refused, a purchase dialog is shown
            // and nothing is saved.
            if (!checkRecordEditable(existingRecord, context))
            {
                return false;
            }
        }

        // Audits run before fillRecordData so they compare the stored values with the incoming
        // ones; after the copy, the old password would already be overwritten.
        auditPasswordChanged(existingRecord, record);
        auditReusedPassword(existingRecord, record);

        // Fails when neither the incoming title nor MainService's domain URL is non-blank.
        if (!fillRecordData(existingRecord, record))
            return false;

        boolean isSaved = RecordDAO.save(existingRecord);
        if (!isSaved)
            return false;

        // The scan, the new-record flag reset and the sync happen only after RecordDAO reported a
        // successful save.
        breachWatchScan(context, existingRecord);
        FastFillRecordManagement.setNewRecord(false);
        executeInternetSync(context);

        if (!StringUtil.isBlank(existingRecord.getUid()) && !FastFillRecordManagement.getRecordList().isEmpty())
        {
            FastFillRecordManagement.saveDefaultRecordId(existingRecord);
            FastFillRecordManagement.setCurrentRecord(existingRecord);
            FastFillRecordManagement.updateOrAddRecordInRecordList(existingRecord);
            return true;
        }
        return false;
    }

    private static boolean checkRecordEditable(Record existingRecord, Context context)
    {
        boolean isRecordEditable = RecordUtil.isRecordEditable(existingRecord, context, false);
        if (!isRecordEditable)
        {
            KeeperFillDialogs.showDialogPayNow(context, AppInitiatedPurchase.Id.edit);
            return false;
        }

        return true;
    }

    /**
     * Copies the incoming fields into the stored record in place. The title falls back to
     * MainService's domain URL, so an empty incoming title with a current domain saves that domain
     * as the title. Typed records get the title on both the record and its typed record, and
     * login, password and URL go through FastFillRecordManagement. Other records get direct
     * setters plus the custom fields as JSON. Returns false only when no title can be found, after
     * the owner flag has already been copied.
     */
    private static boolean fillRecordData(Record existingRecord, Record newRecord)
    {
        existingRecord.setIsOwner(newRecord.isOwner());

        String title = null;

        if (!TextUtils.isEmpty(newRecord.getTitle()))
            title = newRecord.getTitle();

        if (StringUtil.isBlank(title))
        {
            if (StringUtil.isBlank(MainService.getDomainUrl()))
                return false;
            title = MainService.getDomainUrl();
        }

        if (existingRecord.isTyped())
        {
            existingRecord.setTitle(title);
            existingRecord.getTypedRecord().setTitle(title);

            FastFillRecordManagement.setLogin(existingRecord, newRecord, null);
            FastFillRecordManagement.setPassword(existingRecord, newRecord, null);
            FastFillRecordManagement.setUrl(existingRecord, newRecord, null);
        }
        else
        {
            existingRecord.setTitle(title);
            existingRecord.setLogin(newRecord.getLogin());
            existingRecord.setPassword(newRecord.getPassword());
            existingRecord.setLink(newRecord.getLink());
            existingRecord.setCustomFields(newRecord.getCustomFieldsAsJSON());
        }

        // A record key is made only while FastFillRecordManagement marks the record as new;
        // saveRecord clears that mark after a successful save.
        if(FastFillRecordManagement.isNewRecord())
            existingRecord.makeRecordKey();

        return true;
    }

    /**
     * The scan starts on the io scheduler. The callable returns an observable of scan results,
     * which onNext waits on with blockingSingle, so the io thread is held until the scan emits.
     * Errors end in the empty onError, and saveRecord neither waits for the scan nor sees its
     * outcome.
     */
    private static void breachWatchScan(Context context, Record existingRecord) {
        Observable.fromCallable(() -> {
            BreachWatchProcessor processor = BreachWatchProcessorFactory.INSTANCE.createBreachWatchProcessor(context);
            return processor.startScan(false,false, null, existingRecord);
        })
        .subscribeOn(Schedulers.io())
        .subscribe(new Observer<Observable<BreachWatchProcessor.ScanResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onNext(Observable<BreachWatchProcessor.ScanResponse> responseObservable) {
                BreachWatchProcessor.ScanResponse scanResponse = responseObservable.blockingSingle();
            }

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onComplete() {}
        });
    }

    /**
     * Returns false when logged out or when there is no current record. A current record with no
     * uid or no stored copy counts as editable. Only a stored copy is checked, here with true as
     * the third argument where saveRecord passes false, and a refusal shows the purchase dialog.
     */
    public static boolean isCurrentRecordEditable(Context context)
    {
        if (!validateLoginStatus())
            return false;

        if (FastFillRecordManagement.getCurrentRecord() == null)
            return false;

        Record existingRecord = null;
        String recordUid = FastFillRecordManagement.getCurrentRecord().getUid();
        if (!TextUtils.isEmpty(recordUid))
            existingRecord = RecordDAO.getRecordByUid(recordUid);

        boolean isEditable = true;
        if (existingRecord != null)
        {
            isEditable = RecordUtil.isRecordEditable(existingRecord, context, true);
            if (!isEditable)
            {
                KeeperFillDialogs.showDialogPayNow(context, AppInitiatedPurchase.Id.edit);
            }
        }

        return isEditable;
    }

    /**
     * Sync is skipped when the device model name is empty after upper-casing in the user's locale.
     * The task gets the application context rather than the caller's and runs on AsyncTask's
     * serial executor, so syncs queue one after another.
     */
    public static void executeInternetSync(Context context)
    {
        if (TextUtils.isEmpty(Build.MODEL.toUpperCase(UserLocale.INSTANCE.getLocale())))
            return;

        InternetSyncTask internetSyncTask = new InternetSyncTask(context.getApplicationContext());
        internetSyncTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }
    
    /**
     * Runs only when the incoming uid is non-null; an empty uid still passes here, although
     * saveRecord treats that record as new.
     */
    private static void auditPasswordChanged(Record existingRecord, Record newRecord)
    {
        String recordUid = newRecord.getUid();
        if (recordUid != null)
        {
            new PasswordChangedAuditHelper().auditPasswordChanged(existingRecord, newRecord, recordUid);
        }
    }
    
    /**
     * The reuse check runs on every save that gets past the login and editability checks, for new
     * and stored records alike.
     */
    private static void auditReusedPassword(Record existingRecord, Record newRecord)
    {
        new ReusePasswordAuditEventHelper().checkForPasswordReuse(existingRecord, newRecord);
    }
}
