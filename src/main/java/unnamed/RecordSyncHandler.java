/*
 * Applies the per-record results of a sync response to local records, branching on each result's
 * status. handleSyncResult marks a successful record unmodified, stamps it with the given revision
 * and queues it in pendingRecords, which savePendingRecords later writes with forced saves. Error
 * statuses go to handlers: out_of_sync sets the shared outOfSync flag, no_record_key gives the
 * record a key and collects it in unkeyedRecords, record_exists moves the record to a new random
 * uid, and access_denied or any other status steps the revision back and queues the uid in
 * retryRecordUids. The constructor resets the static lists and the flag, so a handler must be
 * built before results are handled and savePendingRecords called afterwards.
 */
package unnamed;

import com.peldenia.android_apps.keeper.record.Record;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecordSyncHandler {

    private static final String TAG = "axi";

    public List<Record> unkeyedRecords;
    /**
     * Static, yet the constructor replaces it, so each new handler discards the uids an earlier
     * handler queued.
     */
    public static List<String> retryRecordUids;

    /**
     * Static so that the static savePendingRecords can reach it; it stays null until the first
     * handler is constructed.
     */
    private static List<Record> pendingRecords;
    public static boolean outOfSync = false;

    /**
     * Resets shared static state as well as this instance's list, so creating a second handler
     * mid-batch loses the first one's pending records and outOfSync flag.
     */
    public RecordSyncHandler() {
        pendingRecords = new ArrayList<>();
        outOfSync = false;
        unkeyedRecords = new ArrayList<>();
        retryRecordUids = new ArrayList<>();
    }

    /**
     * The list is not cleared afterwards, so a second call saves the same records again.
     */
    public static void savePendingRecords() {
        for (Record record : pendingRecords) {
            RecordRepository2.saveRecord(
                    record,
                    RecordRepository2.SaveAction.Save,
                    RecordRepository2.ModifiedState.NotModified,
                    RecordRepository2.SaveTarget.DoNotSave,
                    RecordRepository2.ForceFlag.Force);
        }
    }

    public void handleSyncResult(JSONObject result, long revision) {

        // optString yields an empty string when the key is absent, so the blank check also drops
        // results with no uid.
        String recordUid = result.optString("record_uid");

        if (StringUtils.isBlank(recordUid)) {
            return;
        }

        String status = result.optString("status");
        // The match is exact, so a missing status (empty string) or any other variant is handled
        // as an error.
        if (!status.equals("success")) {
            handleErrorStatus(recordUid, status);
        } else {
            Record record = RecordRepository2.getRecord(recordUid);
            // A success for a uid with no local record only removes that uid.
            if (record == null) {
                RecordRepository2.removeRecord(recordUid, false);
            } else {
                record.setModified(false);
                record.setRevision(revision);
                // The same number goes into both the revision and the server revision, so the two
                // agree after a successful sync.
                record.setServerRevision(Long.valueOf(revision));
                pendingRecords.add(record);
            }
        }
    }

    private void handleErrorStatus(String recordUid, String status) {
        switch (status) {
            case "out_of_sync":
                markOutOfSync();
                break;
            case "no_record_key":
                handleNoRecordKey(recordUid);
                break;
            case "access_denied":
                handleAccessDenied(recordUid);
                break;
            case "record_exists":
                handleRecordExists(recordUid);
                break;
            // Unrecognized statuses, including an empty one, get the same handling as
            // access_denied.
            default:
                handleAccessDenied(recordUid);
                break;
        }
    }

    private void markOutOfSync() {
        outOfSync = true;
    }

    private void handleNoRecordKey(String recordUid) {
        Record record = RecordRepository2.getRecord(recordUid, false);
        if (record == null) {
            return;
        }
        byte[] key = record.getRecordKey();
        // A record that already has a key keeps it; only a keyless record has a key looked up or
        // generated.
        if (key == null) {
            // take the first key found in the record's shared folders, else a fresh one
            outer:
            for (AccountInfo account : record.getAccounts()) {
                for (SharedFolderInfo sharedFolder : account.getRecords()) {
                    if (sharedFolder.getRecordKey() != null) {
                        key = sharedFolder.getRecordKey();
                        break outer;
                    }
                }
            }
            // Reached when no shared folder of any account has a key, which includes a record with
            // no accounts at all.
            if (key == null) {
               key = EncryptionUtil.generateKeyBytes();
            }
        }
        record.setRecordKey(key);
        // The record is not saved here; it is only keyed in memory and left in unkeyedRecords for
        // the caller.
        unkeyedRecords.add(record);
    }

    private void handleAccessDenied(String recordUid) {
        Record record = RecordRepository2.getRecord(recordUid, false);
        if (record == null) {
            return;
        }
        // Steps the revision back by one, e.g. 42 becomes 41, and saves it; each further
        // access_denied result steps it back again.
        record.setRevision(record.getRevision() - 1);
        RecordRepository2.saveRecord(record);
        retryRecordUids.add(recordUid);
    }

    private void handleRecordExists(String recordUid) {
        Record record = RecordRepository2.getRecord(recordUid, false);
        if (record == null) {
            return;
        }
        // The record gets a new random uid before it is saved as modified, then both removeRecord
        // calls delete the old uid.
        record.setRecordUid(new RandomId().toString());
        RecordRepository2.saveRecord(
                record,
                RecordRepository2.SaveAction.Save,
                RecordRepository2.ModifiedState.Modified,
                RecordRepository2.SaveTarget.DoNotSave,
                RecordRepository2.ForceFlag.Force);
        RecordRepository2.removeRecord(recordUid, true);
        RecordRepository2.removeRecord(recordUid, false);
    }
}
