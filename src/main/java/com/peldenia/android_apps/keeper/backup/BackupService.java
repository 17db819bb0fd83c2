/*
 * Runs an automatic backup on the worker thread that IntentService provides. Each intent carries a
 * user id, security question, answer and email as extras, and onHandleIntent copies them into
 * fields before anything else runs. A schedule check then decides whether to back up. A backup
 * gathers the owned records, encrypts their JSON with a key derived from the answer and the email,
 * and posts the request. On success it resets the schedule and publishes a success event. The
 * helper methods read those per-intent fields, so they only make sense after onHandleIntent has
 * filled them.
 */
package com.peldenia.android_apps.keeper.backup;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.record.Record;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiRequest;
import unnamed.AppEventBus;
import unnamed.BackupCrypto;
import unnamed.BackupInterval;
import unnamed.CipherManager;
import unnamed.DataKeyBlob;
import unnamed.RecordDatabase;
import unnamed.RecordJson;
import unnamed.RequestBuilder;
import unnamed.SettingStore;

public class BackupService extends IntentService {
    public static final String serviceName = BackupService.class.getSimpleName();
    private String userId, securityQuestion, securityAnswer, emailAddress;
    private int daysUntilBackup = 0;

    public BackupService() {
        super(serviceName);
    }

    /**
     * Builds an intent from the values saved in SettingStore, using the same keys that
     * onHandleIntent reads back as extras.
     */
    public static Intent createDefaultIntent(Context context) {
        return createIntent(context, SettingStore.getString("uid"), SettingStore.getString("security_question"),
                SettingStore.getString("security_answer"), SettingStore.getString("email_address"));
    }

    public static Intent createIntent(Context context, String userId, String securityQuestion, String securityAnswer, String emailAddress) {
        Intent intent = new Intent(context, BackupService.class);

        intent.putExtra("uid", userId);
        intent.putExtra("security_question", securityQuestion);
        intent.putExtra("security_answer", securityAnswer);
        intent.putExtra("email_address", emailAddress);

        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        this.userId = intent.getStringExtra("uid");
        this.securityQuestion = intent.getStringExtra("security_question");
        this.securityAnswer = intent.getStringExtra("security_answer");
        this.emailAddress = intent.getStringExtra("email_address");
        // Any exception from the backup is caught and dropped, so a failed run leaves the schedule
        // unchanged. A null email extra, which makes emailChanged throw, also ends up here.
        if (shouldRunAutoBackup()) {
            try {
                performBackup();
            } catch (Exception e) {
                // auto backup failures are ignored
            }
        } else {
            String message = "onHandleIntent: " + String.valueOf(daysUntilBackup) + " days till next auto backup";
        }
    }

    private boolean shouldRunAutoBackup() {
        BackupInterval backupInterval = BackupInterval.getSaved();
        int baseline = (Integer) SettingStore.readSetting("auto_backup_days", Integer.valueOf(0));
        int daysSince = BackupCrypto.getDaysSinceBackup();
        // Days left until the next backup, for example a 7-day interval with 5 days since the last
        // backup gives 2. A negative stored counter forces a backup whatever the interval says.
        daysUntilBackup = backupInterval.getDays() - daysSince;
        return backupInterval.isOverdue(daysSince) || baseline < 0;
    }

    private void performBackup() {
        List<Record> records = RecordDatabase.listRecords(false, Record.OwnershipFilter.OWNED_ONLY);
        JSONObject publicPayloads = RecordJson.mergeRecordData(records);
        JSONArray encryptedPayloads = RecordJson.recordsToJsonArray(records);

        JSONObject request = buildBackupRequest(encryptedPayloads, publicPayloads);

        // The backup is sent only if the email in the intent still matches the stored one. If it
        // differs, nothing is sent and the schedule is not reset.
        if (!emailChanged()) {
            // With no owned records there is no network call, but the backup date is still saved
            // as if a backup had run.
            if (encryptedPayloads.length() == 0) {
                // nothing to send; just record that we backed up
                resetBackupSchedule();
            } else {
                ApiRequest apiRequest = new ApiRequest(this, ApiRequest.RequestMode.NONE);
                JSONObject response = apiRequest.processRequest(request);
                // If the server reports failure, the last-backup date and counter are left as they
                // were.
                if (ApiRequest.isSuccess(response)) {
                    resetBackupSchedule();
                    AppEventBus.getInstance().publish(AppEventBus.AppEvent.create(AppEventBus.EventType.AUTO_BACKUP_SUCCESS));
                }
            }
        }
    }

    /**
     * Saves the backup date and sets the counter back to 0, which also clears a negative value
     * that would otherwise force the next run.
     */
    private void resetBackupSchedule() {
        BackupCrypto.saveLastBackupDate();
        SettingStore.writeSetting("auto_backup_days", Integer.valueOf(0));
    }

    private boolean emailChanged() {
        return !emailAddress.equals(SettingStore.getString("email_address"));
    }

    private JSONObject buildBackupRequest(JSONArray payloads, JSONObject data) {
        // Two keys are derived: the data key from the answer alone, and the record key from both
        // the answer and the email. A different email therefore gives a different record key.
        DataKeyBlob dataKey = BackupCrypto.deriveKeyFromAnswer(securityAnswer);
        String plainJson = payloads.toString();
        byte[] records = CipherManager.createCipher(
                null, 3,
                BackupCrypto.deriveRecordKey(securityAnswer, emailAddress)).encrypt(plainJson);

        // The record count is the length of the plaintext array. The merged record data is passed
        // on as is and does not go through the cipher here.
        return RequestBuilder.createBackupRequest(
                emailAddress,
                userId,
                getString(R.string.app_label),
                "Android 11.0.1.4",
                securityQuestion,
                dataKey,
                records,
                payloads.length(),
                data);
    }
}
