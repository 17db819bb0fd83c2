/*
 * Holds the records touched during a sync in a map keyed by record uid and writes them back
 * through RecordRepository2 in save. Records enter the map from owned shared folders at
 * construction or are loaded on demand by getRecord. Sync JSON then updates them: updateRecord
 * sets keys and permissions, mergeRecord applies revisions and decrypted fields, updateRecordData
 * replaces data, and updateSharing sets the shared flag. mergeRecord decrypts with the key already
 * on the cached record, so that key must be set first by updateRecord or by an earlier load.
 */
package unnamed;

import android.util.Base64;

import com.peldenia.android_apps.keeper.record.Record;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class RecordCache {

    private static final String TAG = "axg";

    private boolean offline;
    /**
     * Filled by mergeRecord; in offline mode save keeps only these uids in the repository.
     */
    private Set<String> changedUids = new HashSet<>();
    protected Map<String, Record> records = new HashMap<>();

    public RecordCache(List<SharedFolderInfo> ownedSharedFolders) {
        addOwnedRecords(ownedSharedFolders);
    }

    public void setOffline(boolean value) {
        offline = value;
    }

    public void save() {
        if (offline) {
            // When offline and nothing was merged, save writes nothing.
            if (changedUids == null || changedUids.size() == 0) {
                return;
            }

            // If the delete fails, the sync error is recorded and no records are saved.
            if (!RecordRepository2.deleteRecordsNotIn(changedUids)) {
                SyncSession.setLastSyncError("Failed saving records to the database");
                return;
            }
        }

        List<Record> recordList = new ArrayList<>(records.values());
        // Every cached record is written, not only the changed ones.
        RecordRepository2.saveAll(recordList);
    }

    private void addOwnedRecords(List<SharedFolderInfo> sharedFolders) {
        for (SharedFolderInfo sharedFolderInfo : sharedFolders) {
            Record record = getRecord(sharedFolderInfo.getRecordUid());
            // A folder record that is not stored yet becomes a placeholder with its key, all
            // permission flags false and no metadata; an existing record only has its key type
            // set.
            if (record == null) {
                record = new Record();
                record.setRecordUid(sharedFolderInfo.getRecordUid());
                record.setRecordKey(sharedFolderInfo.getRecordKey());
                record.setRecordKeyType(KeyType.OWNER_DATA_KEY);
                record.setOwner(false);
                record.setShareable(false);
                record.setEditable(false);
                record.setHasMetadata(false);
            } else {
                record.setRecordKeyType(KeyType.OWNER_DATA_KEY);
            }
            putRecord(record);
        }
    }

    public void updateRecord(JSONObject recordObject) {
        ignoreRecord(recordObject);
        String recordUid = recordObject.optString("record_uid");
        if (StringUtils.isBlank(recordUid)) {
            return;
        }

        // A missing record_key_type falls back to the NONE code.
        int keyTypeInt = recordObject.optInt("record_key_type", KeyType.NONE.getCode());
        KeyType keyType = KeyType.fromCode(keyTypeInt);
        String keyAsString = recordObject.optString("record_key");
        // The key arrives as URL-safe Base64 without padding or line breaks.
        byte[] keyBytes = Base64.decode(keyAsString, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);

        Record record = getRecord(recordUid);
        if (record == null) {
            record = new Record();
            record.setRecordUid(recordUid);
        }

        byte[] key;
        try{
            // selectKey turns the raw bytes into the record key for this key type. If it throws, a
            // decrypt error is posted and the method returns before putRecord, so a newly created
            // record is not added to the map.
            key = EncryptionUtil.selectKey(keyType, keyBytes);
        } catch (RuntimeException e) {
            ErrorQueue.INSTANCE.postDecryptError("recordKey: " + recordUid, "keyType: " + keyType.name(), e);
            return;
        }

        record.setRecordKey(key);
        record.setRecordKeyType(keyType);
        // Missing permission flags default to false.
        record.setOwner(recordObject.optBoolean("owner", false));
        record.setEditable(recordObject.optBoolean("can_edit", false));
        record.setShareable(recordObject.optBoolean("can_share", false));
        record.setHasMetadata(true);
        putRecord(record);
    }

    public String mergeRecord(JSONObject recordObject) {
        ignoreRecord(recordObject);

        String recordUid = recordObject.optString("record_uid");
        long revision = recordObject.optLong("revision");

        Record record = getRecord(recordUid);
        // A uid unknown to both the cache and the repository is skipped with null; otherwise the
        // uid is added to changedUids and returned.
        if (record == null) {
            return null;
        }

        Record savedRecord = RecordRepository2.getRecord(recordUid);

        changedUids.add(recordUid);
        record.setShared(recordObject.optBoolean("shared"));
        record.setClientModifiedTime(recordObject.optDouble("client_modified_time"));
        record.setRevision(revision);
        record.setVersion(ExtraSupport.fromCode(recordObject.optInt("version")));

        // keep the saved record unless the incoming one is newer by both revision and modification time
        boolean keepSavedRecord = !offline && savedRecord != null &&
                (record.getRevision() <= savedRecord.getRevision()
                        || !(record.getClientModifiedTime() > savedRecord.getClientModifiedTime()));

        // For example, an incoming revision 5 against a saved 4 but a modified time of 100 against
        // 120 is newer only by revision, so the saved record is kept, and because 100 is less than
        // 120 it is flagged as modified. When offline the incoming record always wins.
        if (keepSavedRecord) {
            if (record.getClientModifiedTime() < savedRecord.getClientModifiedTime()) {
                savedRecord.setModified(true);
            }
            // The saved record keeps its content but takes the server's permissions, revision and
            // key.
            savedRecord.setOwner(record.isOwner());
            savedRecord.setEditable(record.isEditable());
            savedRecord.setShareable(record.isShareable());
            savedRecord.setShared(record.isShared());
            savedRecord.setRevision(record.getRevision());
            savedRecord.setRecordKey(record.getRecordKey());
            savedRecord.setRecordKeyType(record.getRecordKeyType());
            putRecord(savedRecord);
        } else {
            // The cached record, already in the map through getRecord, takes the decrypted field
            // values.
            applyRecordFields(record, recordObject);
        }
        return recordUid;
    }

    public void updateRecordData(JSONObject recordObject, byte[] encryptionKey) {
        String recordUid = recordObject.optString("record_uid");
        Long revision = recordObject.optLong("revision");

        Record record = getRecord(recordUid);
        if (record == null) {
            return;
        }
        // Data is replaced only when the incoming revision is newer, for example stored 3 and
        // incoming 4; a decrypt that returns null keeps the old data.
        if (record.getDataRevision() < revision) {
            JSONObject data = EncryptionUtil.decryptJsonField(recordObject, "data", encryptionKey);
            if (data != null) {
                record.setData(data);
            }
        }
        putRecord(record);
    }

    public void updateSharing(JSONObject recordObject) {
        String recordUid = recordObject.optString("record_uid");
        Record record = getRecord(recordUid);
        if (record != null) {
            boolean isShared = recordObject.optBoolean("shared");
            // markChanged is called only when the shared flag actually changes.
            if (record.isShared() != isShared) {
                record.setShared(isShared);
                record.markChanged();
            }
            putRecord(record);
        }
    }

    private void applyRecordFields(Record record, JSONObject recordObject) {
        JSONObject data;
        // With a data field, content is decrypted with the record's key, and extra is read only if
        // data decrypted. Without one, the fields are read from the top-level object itself.
        if (recordObject.has("data")) {
            data = EncryptionUtil.decryptJsonField(recordObject, "data", record.getRecordKey());
            if (data != null && recordObject.has("extra")) {
                JSONObject extra = EncryptionUtil.decryptJsonField(recordObject, "extra", record.getRecordKey());
                JSONObject udata = recordObject.optJSONObject("udata");
                record.setExtra(extra, udata);
            }
        } else {
            data = recordObject;
        }

        // A failed decrypt applies no fields.
        if (data == null) {
            return;
        }
        record.setTitle(data.optString("title"));
        record.setSecret1(data.optString("secret1"));
        record.setSecret2(data.optString("secret2"));
        record.setNotes(data.optString("notes"));
        record.setFolder(data.optString("folder"));
        record.setLink(data.optString("link"));

        record.setCustomFields(data.optJSONArray("custom"));
    }

    private void ignoreRecord(JSONObject recordObject) {
    }

    private Record getRecord(String uid) {
        Record record;
        if (StringUtils.isBlank(uid)) {
            return null;
        }
        // Map hits skip the repository, and whatever the repository returns is stored, so later
        // calls get the same instance.
        if (records.containsKey(uid)) {
            record = records.get(uid);
        } else {
            record = RecordRepository2.getRecord(uid, false, true);
        }
        records.put(uid, record);

        return record;
    }

    private void putRecord(Record record) {
        records.put(record.getRecordUid(), record);
    }
}
