/*
 * Stores password records in two SQLite tables, the live "password" table and a "recordLastGood"
 * copy, and turns rows into Record objects and back. Reads go through readRecord or the inline row
 * mapping in searchRecords, which decrypt blob columns with a KeyCipher when a row's encrypted
 * flag is 1 and read plain strings otherwise. Writes go through saveRecord, which always encrypts
 * the text fields, so every row it writes is marked encrypted=1 with version 2. Several read paths
 * catch a RuntimeException caused by BadPaddingException and retry the same cursor row once with a
 * cipher built from EncryptionManager's data key. Shared state lives in
 * EncryptionManager.instance, CipherFactory.instance, SharedFolderManager and the static
 * searchFilter field.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Base64;

import com.peldenia.android_apps.keeper.KeeperApp;
import com.peldenia.android_apps.keeper.record.Record;
import com.peldenia.android_apps.keeper.tasks.SuggestedItem;

import io.requery.android.database.sqlite.SQLiteDatabase;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.BadPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * record repository/DAO; responsible for basic CRUD operations against the records table
 */
public class RecordRepository2 {

    private static final String TAG = "bqj";

    /**
     * Public mutable static shared by all callers; deleteFolder resets it to an empty string
     * before running its search.
     */
    public static String searchFilter = "";

    // whether the "extra" column is written on save
    public enum ExtraAction {
        Save, DoNotSave
    }

    // whether an existing, unmodified record is still updated
    public enum ForceUpdate {
        Force, DoNotForce
    }

    // save to the last good record table instead of the live one
    public enum LastGoodSave {
        Save, DoNotSave
    }

    // whether search results must have non-shared data
    public enum DataRequirement {
        Required, NotRequired
    }

    /**
     * Modified makes saveRecord set the record's isModified flag and refresh its client modified
     * time before writing; NotModified leaves both as they are unless the key type is NONE.
     */
    public enum ModifiedState {
        Modified, NotModified
    }

    /**
     * Reads from the live table and skips soft-deleted rows; the given cipher is used as is, and
     * when it is non-null, missing password or data key does not redirect to the results activity.
     */
    public static Record getRecord(String recordKey, KeyCipher cipher) {
        return getRecord(recordKey, false, false, cipher);
    }

    /**
     * Returns a single record, including its decrypted record key.
     *
     * @param recordKey      UID of the record to retrieve
     * @param lastValidRS    read from the last good record set if true
     * @param includeDeleted also return records flagged as deleted
     **/
    public static Record getRecord(String recordKey, boolean lastValidRS, boolean includeDeleted) {
        // Passes a null cipher, so the full overload applies its key checks and falls back to the
        // type-3 cipher from CipherFactory.
        return getRecord(recordKey, lastValidRS, includeDeleted, null);
    }

    public static Record getRecord(String recordKey, boolean lastValidRS) {
        return getRecord(recordKey, lastValidRS, false, null);
    }

    public static Record getRecord(String recordKey) {
        return getRecord(recordKey, false, false, null);
    }

    /**
     * Returns a single record, including its decrypted record key.
     * Exits the app if the data key cannot be unlocked.
     *
     * @param recordKey      UID of the record to retrieve
     * @param lastValidRS    read from the last good record set if true
     * @param includeDeleted also return records flagged as deleted
     * @param cipher         cipher used for decryption; the AES cipher if null
     **/
    public static Record getRecord(String recordKey, boolean lastValidRS, boolean includeDeleted, KeyCipher cipher) {
        // The password and data key checks run only while account recovery is not blocked; when it
        // is blocked the method goes straight to the query with whatever cipher is chosen below.
        if (!AccountRecovery.isBlocked()) {
            byte[] dataKey;
            try {
                // Failing to unlock the data key ends the app through CryptoHelper.exitApp and
                // returns null to any code still running.
                dataKey = EncryptionManager.instance.getDataKey();
            } catch (KeyUnlockException e) {
                CryptoHelper.exitApp();
                return null;
            }
            // A blank password or a null data key only redirects when the caller gave no cipher;
            // with a caller cipher the read still proceeds.
            if (StringUtils.isBlank(EncryptionManager.instance.getPasswordString()) || dataKey == null) {
                if (cipher == null) {
                    AppHelper.startResultsActivity(KeeperApp.getAppContext());
                    return null;
                }
            }
        }

        KeyCipher aesCipher;
        if (cipher == null) {
            // Cipher type 3 selects the factory's first cached cipher rather than building one
            // from the password.
            aesCipher = getCipher(3);
        } else {
            aesCipher = cipher;
        }

        return queryRecord(recordKey, includeDeleted, lastValidRS, aesCipher);

    }

    /**
     * Type 3 returns CipherFactory.instance.getFirstValue(); any other type builds a cipher from
     * the password string and that type. Both failure kinds call exitApp and then return null, so
     * callers may receive a null cipher after the exit request.
     */
    private static KeyCipher getCipher(int cipherType) {
        try {
            if (3 == cipherType) {
                return CipherFactory.instance.getFirstValue();
            } else {
                return CipherFactory.createCipher(EncryptionManager.instance.getPasswordString(), cipherType, null);
            }
        } catch (KeyUnlockException ufw) {
            CryptoHelper.exitApp();
            return null;
        } catch (CipherException ce) {
            CryptoHelper.exitApp();
            return null;
        }
    }

    /**
     * Maps the cursor's current row into a new Record, decrypting with the given cipher or the
     * type-3 cipher when it is null. It returns null when decryption inside the encrypted block
     * fails with a GeneralSecurityException cause, and rethrows every other RuntimeException to
     * the caller.
     */
    private static Record readRecord(Cursor cursor, int schema_version, KeyCipher cipher) {
        Record record = new Record();

        if (cipher == null) {
            cipher = getCipher(3);
        }

        record.setUid(cursor.getString(cursor.getColumnIndex("record_uid")));
        record.setRevision(cursor.getLong(cursor.getColumnIndex("revision")));
        record.setClientModifiedTime(cursor.getDouble(cursor.getColumnIndex("client_modified_time")));
        // Rows stored with a zero client modified time are given one through
        // updateClientModifiedTime, so the returned record never carries zero in that field.
        if (record.getClientModifiedTime() == 0) {
            record.updateClientModifiedTime();
        }

        record.setHasMeta(cursor.getInt(cursor.getColumnIndex("hasMeta")) == 1);
        record.setModified(cursor.getInt(cursor.getColumnIndex("isModified")) == 1);
        record.setShareable(cursor.getInt(cursor.getColumnIndex("shareable")) == 1);
        record.setKeyType(KeyType.fromCode(cursor.getInt(cursor.getColumnIndex("record_key_type"))));

        // non_shared_data is decrypted for every row, whether or not the encrypted flag is set,
        // and outside the try block below, so a decrypt failure here goes straight to the caller.
        // Invalid JSON is ignored and leaves the field unset.
        byte[] bytes = cursor.getBlob(cursor.getColumnIndex("non_shared_data"));
        if (bytes != null) {
            try {
                record.setNonSharedData(new JSONObject(cipher.decryptString(bytes)));
            } catch (JSONException e) {
            }
        }
        record.setFavorite(cursor.getInt(cursor.getColumnIndex("favorite")) == 1);
        record.setWatchFavorite(cursor.getInt(cursor.getColumnIndex("watch_favorite")) == 1);

        record.setDeleted(cursor.getInt(cursor.getColumnIndex("deleted")));
        record.setEncrypted(cursor.getInt(cursor.getColumnIndex("encrypted")));
        record.setCipher(cursor.getInt(cursor.getColumnIndex("cipher")));
        record.setOrdering(cursor.getInt(cursor.getColumnIndex("ordering")));
        record.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
        record.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));

        String login = "";
        // Only an encrypted value of exactly 1 takes the decrypting path; any other value reads
        // the columns as plain text.
        if (record.getEncrypted() == 0x1) {
            try {
                record.setRecordKey(cipher.decrypt(cursor.getBlob(cursor.getColumnIndex("record_key"))));
                record.setTitle(cipher.decryptString(cursor.getBlob(cursor.getColumnIndex("title"))));
                record.setPassword(cipher.decryptString(cursor.getBlob(cursor.getColumnIndex("secret1"))));
                record.setSecret2(cipher.decryptString(cursor.getBlob(cursor.getColumnIndex("secret2"))));
                record.setNotes(cipher.decryptString(cursor.getBlob(cursor.getColumnIndex("notes"))));
                record.setFolder(cipher.decryptString(cursor.getBlob(cursor.getColumnIndex("folder"))));
                record.setLink(cipher.decryptString(cursor.getBlob(cursor.getColumnIndex("link"))));
                record.setCustom(cipher.decryptString(cursor.getBlob(cursor.getColumnIndex("custom"))) == null ? null : cipher.decryptString(cursor.getBlob(cursor.getColumnIndex("custom"))));
                // The username column is never decrypted: its raw bytes become a String in the
                // platform default charset, and a null blob becomes "". It is only used for the
                // owner decision after the branches.
                login = cursor.getBlob(cursor.getColumnIndex("username")) == null ? "" : new String(cursor.getBlob(cursor.getColumnIndex("username")));
                record.setExtra(cipher.decryptString(cursor.getBlob(cursor.getColumnIndex("extra"))) == null ? null : cipher.decryptString(cursor.getBlob(cursor.getColumnIndex("extra"))));
                record.setUdata(cipher.decryptString(cursor.getBlob(cursor.getColumnIndex("udata"))) == null ? null : cipher.decryptString(cursor.getBlob(cursor.getColumnIndex("udata"))));
            } catch (RuntimeException e) {
                // BadPaddingException extends GeneralSecurityException, so a padding failure
                // inside this block also yields null instead of reaching the callers' retry path;
                // only other causes are rethrown.
                if (e.getCause() instanceof GeneralSecurityException) {
                    // the record could not be decrypted
                    return null;
                }
                throw e;
            }
        } else {
            /** name * */
            record.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            /** password * */
            record.setPassword(cursor.getString(cursor.getColumnIndex("secret1")));
            record.setSecret2(cursor.getString(cursor.getColumnIndex("secret2")));
            /** notes * */
            record.setNotes(cursor.getString(cursor.getColumnIndex("notes")));
            /** folder * */
            record.setFolder(cursor.getString(cursor.getColumnIndex("folder")));
            /** link * */
            record.setLink(cursor.getString(cursor.getColumnIndex("link")));
            /** custom * */
            record.setCustom(StringUtils.nullToEmpty(cursor.getString(cursor.getColumnIndex("custom"))));
            /** login * */
            login = cursor.getString(cursor.getColumnIndex("username"));
            // For unencrypted rows the record key blob is stored on the record unchanged.
            record.setRecordKey(cursor.getBlob(cursor.getColumnIndex("record_key")));
            /** extra * */
            record.setExtra(StringUtils.nullToEmpty(cursor.getString(cursor.getColumnIndex("extra"))));
            /** udata * */
            record.setUdata(cursor.getString(cursor.getColumnIndex("udata")));
        }
        /** editable * */
        record.setEditable(cursor.getInt(cursor.getColumnIndex("editable")) == 1);
        record.setShared(cursor.getInt(cursor.getColumnIndex("shared")) == 1);
        // For cipher version 1 ownership is inferred from the username: a blank login means the
        // record is owned. Other versions read the owner column directly.
        if (0x1 == record.getCipher()) {
            record.setOwner(StringUtils.isBlank(login));
        } else {
            record.setOwner(cursor.getInt(cursor.getColumnIndex("owner")) == 1);
        }
        record.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
        return record;
    }

    /**
     * Looks up one record by UID in either table and returns null for a blank UID, no matching
     * row, or a swallowed SQLException. With includeDeleted false and lastValidRS false the SQL is
     * "SELECT * FROM password WHERE deleted=? AND record_uid=?" with arguments ["0", uid].
     */
    public static Record queryRecord(String recordUid, boolean includeDeleted, boolean lastValidRS, KeyCipher cipher) {
        if (StringUtils.isBlank(recordUid)) {
            return null;
        }
        StringBuilder query = new StringBuilder();

        query.append(lastValidRS ? "SELECT * FROM recordLastGood" : "SELECT * FROM password");

        // The LinkedHashMap keeps insertion order, so the clause keys are appended in the same
        // order as their values become positional arguments. Each key must be distinct or a later
        // put would replace an earlier clause.
        Map<String, String> whereMap = new LinkedHashMap<String, String>();
        if (!includeDeleted) {
            whereMap.put(" WHERE deleted=?", String.valueOf(0));
        }
        // With the deleted clause already present this adds " AND record_uid=?"; without it the
        // UID clause opens the WHERE.
        whereMap.put(andOrWhere(!whereMap.isEmpty()) + "record_uid=?", recordUid);

        for (Map.Entry<String, String> whereClause : whereMap.entrySet()) {
            query.append(whereClause.getKey());
        }

        String[] args = whereMap.values().toArray(new String[whereMap.size()]);

        Cursor cursor = null;
        Record record = null;

        try {
            cursor = DatabaseManager.getDatabase().rawQuery(query.toString(), args);
            // Only the first matching row is read; any further rows with the same UID are ignored.
            if (cursor.moveToFirst()) {
                try {
                    record = readRecord(cursor, 0, cipher);
                } catch (RuntimeException e) {
                    KeyCipher mykey = null;
                    // A RuntimeException without a BadPaddingException cause is swallowed here and
                    // leaves record null. With that cause, one retry uses a cipher built from the
                    // data key, and a failure on the retry propagates after the finally block
                    // closes the cursor.
                    if (e.getCause() instanceof BadPaddingException) {
                        // retry with a cipher built from the data key
                        try {
                            byte[] dataKey = EncryptionManager.instance.getDataKey();
                            mykey = CipherFactory.createCipherFromKey(dataKey);
                        } catch (KeyUnlockException ufw) {
                            CryptoHelper.exitApp();
                            return null;
                        } catch (CipherException ce) {
                            CryptoHelper.exitApp();
                            return null;
                        }
                        // The cursor has not moved, so the retry reads the same row again.
                        record = readRecord(cursor, 0, mykey);
                    }
                }
            }
        } catch (SQLException e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return record;
    }

    /**
     * Returns every UID in the live table, soft-deleted rows included; a null cursor gives an
     * empty list, and SQL errors are not caught.
     */
    public static List<String> listRecordUids() {
        List<String> records = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = DatabaseManager.getDatabase().rawQuery("SELECT record_uid FROM password", null);
            if (cursor == null) {
                return records;
            }
            while (cursor.moveToNext()) {
                records.add(cursor.getString(cursor.getColumnIndex("record_uid")));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return records;
    }

    /**
     * Builds autofill suggestions from every row of the live table, soft-deleted rows included,
     * reading only the link, title, password and custom columns. Rows whose read fails for a
     * reason other than bad padding are dropped, and a key unlock failure on retry returns null
     * instead of a set.
     */
    public static Set<SuggestedItemRow> listSearchEntries() {
        Set<SuggestedItemRow> itemEntries = new HashSet<SuggestedItemRow>();
        // One type-3 cipher is fetched up front and shared by every row; only rows that fail with
        // bad padding get the data-key cipher.
        KeyCipher mykey = getCipher(3);
        Cursor cursor = null;
        try {
            cursor = DatabaseManager.getDatabase().rawQuery("SELECT encrypted,secret1,link,title,custom FROM password", null);
            if (cursor == null) {
                return itemEntries;
            }
            while (cursor.moveToNext()) {
                SuggestedItemRow entry = null;
                try {
                    entry = readSearchEntry(cursor, mykey);
                } catch (RuntimeException e) {
                    KeyCipher aesCipher = null;
                    if (e.getCause() instanceof BadPaddingException) {
                        // retry with a cipher built from the data key
                        try {
                            byte[] dataKey = EncryptionManager.instance.getDataKey();
                            aesCipher = CipherFactory.createCipherFromKey(dataKey);
                        } catch (KeyUnlockException ufw) {
                            CryptoHelper.exitApp();
                            return null;
                        } catch (CipherException ce) {
                            CryptoHelper.exitApp();
                            return null;
                        }
                        // The data-key cipher is rebuilt for each failing row rather than kept
                        // across the loop; a second failure on the same row propagates.
                        entry = readSearchEntry(cursor, aesCipher);
                    }
                }
                if (entry != null) {
                    itemEntries.add(entry);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return itemEntries;
    }

    /**
     * Encrypted rows (flag exactly 1) have their four blob columns decrypted; plain rows read
     * strings with nulls turned into "". The link column becomes the suggestion's domain, and
     * decrypted values are passed on without null conversion.
     */
    private static SuggestedItemRow readSearchEntry(Cursor cursor, KeyCipher cipher) {
        int encrypted = cursor.getInt(cursor.getColumnIndex("encrypted"));
        boolean isCryptoEntry = (encrypted == 1);
        String domain = isCryptoEntry ? cipher.decryptString(cursor.getBlob(cursor.getColumnIndex("link"))) : StringUtils.nullToEmpty(cursor.getString(cursor.getColumnIndex("link")));
        String title = isCryptoEntry ? cipher.decryptString(cursor.getBlob(cursor.getColumnIndex("title"))) : StringUtils.nullToEmpty(cursor.getString(cursor.getColumnIndex("title")));
        String password = isCryptoEntry ? cipher.decryptString(cursor.getBlob(cursor.getColumnIndex("secret1"))) : StringUtils.nullToEmpty(cursor.getString(cursor.getColumnIndex("secret1")));
        String customfields = isCryptoEntry ? cipher.decryptString(cursor.getBlob(cursor.getColumnIndex("custom"))) : StringUtils.nullToEmpty(cursor.getString(cursor.getColumnIndex("custom")));
        SuggestedItem autoFillItem = SuggestedItem.builder().domain(domain).title(title).build();
        SuggestedItemRow row = SuggestedItemRow.builder().password(password).customFields(customfields).suggestedItem(autoFillItem).build();
        return row;
    }

    /**
     * Saves all records within a single transaction.
     *
     * @return the UIDs of the saved records, or null if saving failed
     */
    public static Set<String> saveAll(List<Record> records) {
        // A null list returns null, the same value used for a failed transaction, so callers
        // cannot tell the two apart.
        if (records == null) {
            return null;
        }
        Set<String> esUIDS = new HashSet<String>();
        // All saves share one transaction; an SQLException ends it without calling
        // commitTransaction and returns null, and other runtime exceptions end it the same way
        // before being rethrown.
        DatabaseManager.beginTransaction();
        try {
            for (Record record : records) {
                // Force makes existing rows update even though NotModified leaves their isModified
                // flag alone. A record without a UID gets one inside saveRecord, so getUid here
                // already returns the new ID.
                boolean inserted = saveRecord(record, ExtraAction.Save, ModifiedState.NotModified, LastGoodSave.DoNotSave, ForceUpdate.Force);
                if (inserted) {
                    esUIDS.add(record.getUid());
                }
            }
        } catch (SQLException sqe) {
            DatabaseManager.endTransaction();
            return null;
        } catch (RuntimeException re) {
            DatabaseManager.endTransaction();
            throw re;
        }
        // Commit happens only once every record in the list has been processed without an
        // exception.
        DatabaseManager.commitTransaction();
        return esUIDS;
    }

    /**
     * Default save: writes extra, marks the record modified, targets the live table and does not
     * force updates.
     */
    public static boolean saveRecord(Record record) {
        return saveRecord(record, ExtraAction.Save, ModifiedState.Modified, LastGoodSave.DoNotSave, ForceUpdate.DoNotForce);
    }

    public static boolean saveRecord(Record record, ExtraAction saveAction, ModifiedState modifiedState, LastGoodSave saveTarget, ForceUpdate forceFlag) {
        return saveRecord(record, saveAction, modifiedState, saveTarget, forceFlag, null);
    }

    /**
     * Encrypts and writes one record, choosing insert or update by whether a row with its UID can
     * already be read. It returns false for a blank password, a null or save-suppressed record, a
     * null cipher, a failed insert, or an existing record that is neither modified nor forced. The
     * record object itself is changed along the way: link, record key, UID, modified flag and time
     * may all be set.
     */
    public static boolean saveRecord(Record record, ExtraAction saveAction, ModifiedState modifiedState, LastGoodSave saveTarget, ForceUpdate forceFlag, byte[] key2Encipher) {
        boolean isSaveAction = (saveAction == ExtraAction.Save);
        boolean isModifiedState = (modifiedState == ModifiedState.Modified);
        boolean isSaveTarget = (saveTarget == LastGoodSave.Save);
        boolean forceModification = (forceFlag == ForceUpdate.Force);
        // LastGoodSave.Save writes to recordLastGood; every other value writes to the live
        // password table.
        final String table = (!isSaveTarget) ? "password" : "recordLastGood";
        if (StringUtils.isBlank(EncryptionManager.instance.getPasswordString())) {
            return false;
        }

        if (record == null || record.isSaveSuppressed()) {
            return false;
        }
        // A record with key type NONE is flagged for a key upgrade and always treated as modified,
        // even when the caller passed NotModified.
        if (record.getKeyType() == KeyType.NONE) {
            record.setNeedsKeyUpgrade(true);
            isModifiedState = true;
        }
        // The flag and time are set on the record before the ContentValues are filled, so both are
        // persisted by this save.
        if (isModifiedState) {
            record.setModified(true);
            record.updateClientModifiedTime();
        }
        // trimming
        if (!StringUtils.isBlank(record.getLink())) {
            // Trims the link and then removes every remaining space, for example "  my site.com "
            // becomes "mysite.com"; the caller's record keeps the changed link.
            record.setLink(record.getLink().trim());
            record.setLink(record.getLink().replaceAll(" ", ""));
        }

        ContentValues cv = new ContentValues();
        // unencrypted
        cv.put("ordering", record.getOrdering());
        cv.put("latitude", record.getLatitude());
        cv.put("longitude", record.getLongitude());
        cv.put("client_modified_time", record.getClientModifiedTime());
        cv.put("revision", record.getRevision());
        cv.put("hasMeta", record.hasMeta() ? 1 : 0);
        cv.put("isModified", record.isModified() ? 1 : 0);
        cv.put("deleted", record.getDeleted());
        cv.put("record_key_type", record.getKeyType().getCode());

        // encrypted
        KeyCipher aesCipher = null;

        // Without an explicit key the type-3 cipher is used; with one, a cipher is built from
        // those bytes and a build failure ends the process with System.exit(0).
        if (key2Encipher == null) {
            aesCipher = getCipher(3);
        } else {
            try {
                aesCipher = CipherFactory.createCipherFromKey(key2Encipher);
            } catch (KeyUnlockException ufw) {
                System.exit(0);
            } catch (CipherException ce) {
                System.exit(0);
            }
        }

        if (aesCipher == null) {
            return false;
        }

        cv.put("encrypted", 1);
        // The cipher's version is stored per row, and searchRecords, listFolders and findFileEntry
        // later pass it to getCipher to pick the decrypting cipher.
        cv.put("cipher", aesCipher.getVersion());
        cv.put("title", aesCipher.encryptString(record.getTitle()));
        cv.put("secret1", aesCipher.encryptString(record.getPassword())); // password
        cv.put("secret2", aesCipher.encryptString(record.getSecret2()));
        cv.put("notes", aesCipher.encryptString(record.getNotes()));
        cv.put("folder", aesCipher.encryptString(record.getFolder()));
        // A null link is replaced by "" on the record itself before it is encrypted.
        if (record.getLink() == null) record.setLink("");
        cv.put("link", aesCipher.encryptString(record.getLink()));
        // A null custom value is not put, so an update leaves the stored column unchanged while an
        // insert leaves it empty.
        if (record.getCustom() != null) {
            cv.put("custom", aesCipher.encryptString(record.getCustom().toString()));
        }
        // A missing record key is generated on the record before it is encrypted, so the new key
        // stays with the caller's object.
        if (record.getRecordKey() == null) record.generateRecordKey();
        cv.put("record_key", aesCipher.encrypt(record.getRecordKey()));
        // Extra is written only when it is non-null and the caller asked for ExtraAction.Save;
        // otherwise an update keeps the stored value.
        if (record.getExtra() != null && isSaveAction) {
            cv.put("extra", aesCipher.encryptString(record.getExtra().toString()));
        }

        cv.put("editable", record.isEditable() ? 1 : 0);
        cv.put("shareable", record.isShareable() ? 1 : 0);
        cv.put("shared", record.isShared() ? 1 : 0);
        cv.put("owner", record.isOwner() ? 1 : 0);
        // Every row written here gets version 2, whatever version it had when read.
        cv.put("version", 2);
        cv.put("favorite", record.isFavorite());
        cv.put("watch_favorite", record.isWatchFavorite() ? 1 : 0);
        if (record.getUdata() != null) {
            cv.put("udata", aesCipher.encryptString(record.getUdata().toString()));
        }
        if (record.getNonSharedData() != null) {
            cv.put("non_shared_data", aesCipher.encryptString(record.getNonSharedData().toString()));
        }
        // A non-blank UID means the record may already exist; a blank UID falls through to the
        // branch below that creates a new ID and always inserts.
        if (!StringUtils.isBlank(record.getUid())) {
            cv.put("record_uid", record.getUid());
            String[] args = new String[]{record.getUid()};

            // check to see if we need to insert to this table
            Record stored_rec = new Record();
            // The existence check always reads the live password table, including soft-deleted
            // rows, even when the target table is recordLastGood. Passing an explicit cipher
            // avoids the results-activity redirect inside getRecord.
            stored_rec = getRecord(record.getUid(), false, true, getCipher(3));
            // if we don't have an entry, insert otherwise only if isModified is true
            if (stored_rec == null) {
                cv.put("record_uid", record.getUid());
                if (DatabaseManager.getDatabase().insert(table, null, cv) == -1)
                    return false;
            } else {
                // make sure it was updated, otherwise create a new entry
                if (record.isModified() || forceModification) {
                    // If the update touched zero rows an insert is attempted instead, so a forced
                    // or modified save still ends with a row.
                    if (DatabaseManager.getDatabase().update(table, cv, "record_uid=?", args) == 0) {
                        if (DatabaseManager.getDatabase().insert(table, null, cv) == -1)
                            return false;
                    }
                } else {
                    // An existing record that is neither modified nor forced is not written and
                    // reports false; this is why saveAll forces updates.
                    return false;
                }
            }

        } else {
            // The new random ID is stored on the record as well, so callers can read the UID after
            // a successful insert.
            record.setUid(new RandomId().toString());
            cv.put("record_uid", record.getUid());
            // no record uid means we need to create a new reocrd... so just insrt it.
            long response = DatabaseManager.getDatabase().insert(table, null, cv);
            if (response == -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Soft-deletes by setting deleted=1 in the live table, detaches the UID from shared folders
     * and sets SyncSession.initialSyncPending. It returns true whenever the UID is non-blank,
     * whether or not the update matched a row.
     */
    public static boolean deleteRecord(String recordUid) {
        boolean success = false;
        if (!StringUtils.isBlank(recordUid)) {
            ContentValues cv = new ContentValues();
            cv.put("deleted", 1);
            String[] args = new String[]{recordUid};
            int i = DatabaseManager.getDatabase().update("password", cv, "record_uid=?", args);
            success = true;
            SharedFolderManager.getInstance().detachRecords(recordUid);
            SyncSession.initialSyncPending = true;
        }
        return success;
    }

    /**
     * remove registros da tabela do db
     *
     * @param recordKey    uid para registros removidos (db table row)
     * @param lastValidRS remove from the last good record set, otherwise from the live view (db table row)
     */
    public static boolean removeRecord(String recordKey, boolean lastValidRS) {
        // Hard-deletes the row from the chosen table; true only when at least one row was removed.
        if (StringUtils.isBlank(recordKey)) {
            return false;
        }
        String[] args = new String[]{recordKey};
        return DatabaseManager.getDatabase().delete(selectTable(lastValidRS), "record_uid = ?", args) > 0;
    }

    /**
     * With lastValidRecordSet set, every row of the password table is hard-deleted and the
     * database handle is closed. Otherwise each non-deleted record is soft-deleted, except
     * non-owned records whose UID appears among the shared folder UIDs. Owned records in that set
     * also have their folder removed through the manager.
     */
    public static void clearRecords(boolean lastValidRecordSet, Record.Filter recordAccess) {
        SharedFolderManager sfManager = SharedFolderManager.getInstance();

        // Starts as an empty set so the membership test below still works when no
        // SharedFolderManager instance exists.
        Set<String> sharedFolderRecordUids = new HashSet<>();
        if (sfManager != null) {
            sharedFolderRecordUids = sfManager.getFolderUids();
        }

        try {
            if (lastValidRecordSet) {
                SQLiteDatabase db = DatabaseManager.getDatabase();
                db.delete("password", null, null);
                db.close();
            } else {
                List<Record> recordList = listRecords(false, Record.Filter.IGNORE, new AtomicBoolean(false));
                for (Record r : recordList) {
                    // An empty folder set short-circuits to false, marking no record as a folder
                    // record.
                    boolean recordIsFolderRecord = !sharedFolderRecordUids.isEmpty() && sharedFolderRecordUids.contains(r.getUid());
                    if (r.isOwner()) {
                        deleteRecord(r.getUid());
                        // delete folder record
                        if (recordIsFolderRecord && sfManager != null) {
                            sfManager.removeFolder(r.getUid());
                        }
                    } else {
                        if (!recordIsFolderRecord) {
                            deleteRecord(r.getUid());
                        }
                    }
                }
            }
        } catch (SQLException sqe) {
        }
    }

    /**
     * Renames the folder on owned, non-deleted records whose folder equals the source name
     * exactly. Only the target is trimmed, and each changed record is saved as modified. It
     * returns true whenever both names are non-blank, even if no record matched.
     */
    public static boolean renameFolder(String srcFolderName, String targetFolderName) {
        boolean success = false;
        if (!StringUtils.isBlank(srcFolderName) && !StringUtils.isBlank(targetFolderName)) {
            String folderName = targetFolderName.trim();
            List<Record> recordList = listRecords(false, Record.Filter.OWNED_ONLY, new AtomicBoolean(false));
            for (Record r : recordList) {
                if (r.getFolder() != null && r.getFolder().equals(srcFolderName)) {
                    r.setFolder(folderName);
                    saveRecord(r);
                }
            }
            success = true;
        }
        return success;
    }

    /**
     * Hard-deletes live rows with revision above 0 whose UID is not in the set, so rows with
     * revision 0 are always kept. For the set {"a", "b'c"} the clause is "record_uid NOT IN
     * ('a','b''c') AND revision > ?" with argument "0"; an empty set deletes every row with
     * revision above 0. A null set returns false, and an SQLException also returns false.
     */
    public static boolean deleteRecordsNotIn(Set<String> allActiveRecordsQueriedFromBE) {
        boolean success = true;
        if (allActiveRecordsQueriedFromBE == null) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        if (!allActiveRecordsQueriedFromBE.isEmpty()) {
            sb.append("record_uid NOT IN (");
            String prefix = "";
            for (String recordUidFromFullSyncQuery : allActiveRecordsQueriedFromBE) {
                sb.append(prefix);
                sb.append("'");
                // escape quotes so the UID stays inside the SQL literal
                sb.append(recordUidFromFullSyncQuery.replace("'", "''"));
                sb.append("'");
                prefix = ",";
            }
            sb.append(") AND revision > ?");
        } else {
            sb.append("revision > ?");
        }

        // The single positional argument supplies the 0 for the revision comparison; the UIDs are
        // inlined as quoted literals instead.
        String[] args = new String[]{String.valueOf(0)};

        try {
            int answ = DatabaseManager.getDatabase().delete("password", sb.toString(), args);
        } catch (SQLException ufw) {
            success = false;
        }
        return success;
    }

    /**
     * Soft-deletes each non-deleted record whose folder equals the given name exactly. The search
     * with an empty query already narrows results to that folder, and the equality check here
     * repeats that test.
     */
    public static boolean deleteFolder(String folderName) {
        boolean success = false;
        if (StringUtils.isBlank(folderName)) return success;

        searchFilter = "";
        List<Record> recordList = searchRecords("", RecordDetailLevel.WITH_DETAILS, folderName, false, Record.SortOrder.TITLE_ASC, new AtomicBoolean(false));
        for (Record r : recordList) {
            if (r.getFolder().equals(folderName)) {
                deleteRecord(r.getUid());
            }
        }

        return true;
    }

    /**
     * Convenience overload with no list type and a fresh, never-cancelled flag.
     */
    public static List<Record> searchRecords(String query, RecordDetailLevel recordDetailLevel, String folderName, boolean includeDeleted, Record.SortOrder sortOrder) {
        return searchRecords(query, recordDetailLevel, folderName, includeDeleted, sortOrder, null, new AtomicBoolean(false));
    }

    /**
     * Same search with no list type but a caller-supplied cancellation flag.
     */
    public static List<Record> searchRecords(String query, RecordDetailLevel recordDetailLevel, String folderName, boolean includeDeleted, Record.SortOrder sortOrder, AtomicBoolean isCancelled) {
        return searchRecords(query, recordDetailLevel, folderName, includeDeleted, sortOrder, null, isCancelled);
    }

    /**
     * Defaults the data requirement to NotRequired, so records without non-shared data are still
     * returned.
     */
    public static List<Record> searchRecords(String query, RecordDetailLevel recordDetailLevel, String folderName, boolean includeDeleted, Record.SortOrder sortOrder, RecordListType recordListType, AtomicBoolean isCancelled) {
        return searchRecords(query, recordDetailLevel, folderName, includeDeleted, sortOrder, recordListType, isCancelled, DataRequirement.NotRequired);
    }

    /**
     * Reads records from the live table, maps each row inline, filters them in memory through
     * addIfMatches, and returns the list sorted by sortOrder. It returns null on an SQLException
     * or an IllegalStateException, and a partial sorted list if isCancelled becomes true during
     * the loop.
     */
    public static List<Record> searchRecords(String query, RecordDetailLevel recordDetailLevel, String folderName, boolean includeDeleted, Record.SortOrder sortOrder, RecordListType recordListType, AtomicBoolean isCancelled, DataRequirement dataRequirement) {
        // A null or blank query becomes ""; the lower-cased copy is what addIfMatches compares
        // against, using the app locale.
        query = StringUtils.isBlank(query) ? "" : query;
        String lowerCaseQuery = query.toLowerCase(LocaleHolder.INSTANCE.getLocale());
        String sql;
        // FOR_LISTING selects a reduced column list, so columns it omits (secret1, notes, link,
        // custom, udata, latitude, longitude) may only be read inside the WITH_DETAILS guards
        // below. Reading them elsewhere would look up a column index of -1.
        if (RecordDetailLevel.FOR_LISTING == recordDetailLevel) {
            sql = "SELECT record_uid,deleted,encrypted,cipher,ordering,revision,title,folder,record_key,editable," +
                    "shareable,shared,owner,hasMeta,isModified,favorite,watch_favorite,secret2,client_modified_time,extra,non_shared_data FROM password";
        } else {
            sql = "SELECT * FROM password";
        }
        // When deleted rows are excluded the WHERE clause already exists, which is why whereOrAnd
        // receives includeDeleted below.
        if (!includeDeleted) {
            sql += " WHERE deleted = 0 ";
        }

        // At most one case runs per call, so RECENT's ORDER BY is always the last clause. For
        // SHARED with includeDeleted false the SQL ends in " WHERE deleted = 0  AND shared = 1".
        if (recordListType != null) {
            switch (recordListType) {
                case SHARED:
                    sql += whereOrAnd(includeDeleted) + "shared = 1";
                    break;
                case RECENT:
                    sql += " ORDER BY client_modified_time DESC ";
                    break;
                case FAVORITES:
                    sql += whereOrAnd(includeDeleted) + "favorite = 1";
                    break;
                case PASSWORD_AUDIT_REUSED:
                case PASSWORD_AUDIT_ALL:
                    sql += whereOrAnd(includeDeleted) + "owner = 1";
                    break;
            }
        }

        ArrayList<Record> searchList = new ArrayList<Record>();
        // Shared folders are loaded once per search and reused for every row by
        // findFoldersContaining.
        FolderListLoader folderListLoader = new FolderListLoader();
        List<AccountInfo> cachedFolderList = folderListLoader.loadSharedFolders();
        Cursor cursor = null;
        try {
            cursor = DatabaseManager.getDatabase().rawQuery(sql, new String[0]);
            // The flag is checked after each successful move, so a cancellation stops the loop at
            // the next row and keeps the records already matched.
            while (cursor.moveToNext() && !isCancelled.get()) {
                Record record = new Record();
                // first set all the base properties
                record.setUid(cursor.getString(cursor.getColumnIndex("record_uid")));
                record.setDeleted(cursor.getInt(cursor.getColumnIndex("deleted")));
                record.setEncrypted(cursor.getInt(cursor.getColumnIndex("encrypted")));
                record.setCipher(cursor.getInt(cursor.getColumnIndex("cipher")));
                record.setOrdering(cursor.getInt(cursor.getColumnIndex("ordering")));
                record.setRevision(cursor.getLong(cursor.getColumnIndex("revision")));
                record.setHasMeta(cursor.getInt(cursor.getColumnIndex("hasMeta")) == 1);
                record.setModified(cursor.getInt(cursor.getColumnIndex("isModified")) == 1);
                record.setClientModifiedTime(cursor.getDouble(cursor.getColumnIndex("client_modified_time")));
                // Latitude and longitude are only read for full detail; for FOR_LISTING they are
                // not in the selected columns.
                if (RecordDetailLevel.WITH_DETAILS == recordDetailLevel) {
                    // only set these properties if we are looking for full details
                    record.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
                    record.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
                }

                if (record.getEncrypted() == 0x1) {
                    // this record is encrypted
                    try {
                        // The cipher is chosen per row from its stored cipher version, so rows
                        // written with different versions can be read in one pass.
                        KeyCipher cipher = getCipher(record.getCipher());
                        record.setTitle(cipher.decryptString(cursor.getBlob(cursor.getColumnIndex("title"))));
                        record.setFolder(cipher.decryptString(cursor.getBlob(cursor.getColumnIndex("folder"))));
                        record.setExtra(cipher.decryptString(cursor.getBlob(cursor.getColumnIndex("extra"))) == null ? null : cipher.decryptString(cursor.getBlob(cursor.getColumnIndex("extra"))));
                        record.setSecret2(cipher.decryptString(cursor.getBlob(cursor.getColumnIndex("secret2"))));
                        // skip records without secret2 when the list type requires it
                        if (recordListType != null && recordListType.requiresSecret2() && StringUtils.isBlank(record.getSecret2())) {
                            continue;
                        }

                        if (RecordDetailLevel.WITH_DETAILS == recordDetailLevel) {
                            // password and notes are encrypted too
                            record.setPassword(cipher.decryptString(cursor.getBlob(cursor.getColumnIndex("secret1"))));
                            record.setNotes(cipher.decryptString(cursor.getBlob(cursor.getColumnIndex("notes"))));
                            record.setLink(cipher.decryptString(cursor.getBlob(cursor.getColumnIndex("link"))));
                            record.setCustom(cipher.decryptString(cursor.getBlob(cursor.getColumnIndex("custom"))) == null ? null : cipher.decryptString(cursor.getBlob(cursor.getColumnIndex("custom"))));
                            record.setUdata(cipher.decryptString(cursor.getBlob(cursor.getColumnIndex("udata"))) == null ? null : cipher.decryptString(cursor.getBlob(cursor.getColumnIndex("udata"))));
                            byte[] bytes = cursor.getBlob(cursor.getColumnIndex("non_shared_data"));
                            if (bytes != null) {
                                try {
                                    record.setNonSharedData(new JSONObject(cipher.decryptString(bytes)));
                                } catch (JSONException e) {
                                }
                            }

                        }
                        // A null record key blob stays null instead of being passed to decrypt.
                        record.setRecordKey(cursor.getBlob(cursor.getColumnIndex("record_key")) == null ? null : cipher.decrypt(cursor.getBlob(cursor.getColumnIndex("record_key"))));
                    } catch (RuntimeException e) {
                        // Rows that fail with a GeneralSecurityException cause are skipped
                        // silently; any other runtime failure closes the cursor and ends the whole
                        // search with that exception.
                        if (e.getCause() instanceof GeneralSecurityException) {
                            // the record could not be decrypted, so skip it
                            continue;
                        } else {
                            cursor.close();
                            throw e;
                        }
                    }
                } else {
                    // this record is unencrypted
                    record.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    record.setFolder(cursor.getString(cursor.getColumnIndex("folder")));
                    // Unencrypted rows keep their record key blob unchanged, as in readRecord.
                    record.setRecordKey(cursor.getBlob(cursor.getColumnIndex("record_key")));
                    record.setExtra(StringUtils.nullToEmpty(cursor.getString(cursor.getColumnIndex("extra"))));
                    record.setSecret2(cursor.getString(cursor.getColumnIndex("secret2")));
                    // skip records without secret2 when the list type requires it
                    if (recordListType != null && recordListType.requiresSecret2() && StringUtils.isBlank(record.getSecret2())) {
                        continue;
                    }
                    if (RecordDetailLevel.WITH_DETAILS == recordDetailLevel) {
                        // password and notes aren't encrypted
                        record.setPassword(cursor.getString(cursor.getColumnIndex("secret1")));
                        record.setNotes(cursor.getString(cursor.getColumnIndex("notes")));
                        record.setLink(cursor.getString(cursor.getColumnIndex("link")));
                        record.setCustom(StringUtils.nullToEmpty(cursor.getString(cursor.getColumnIndex("custom"))));
                    }
                }
                // common properties for all records
                record.setEditable(cursor.getInt(cursor.getColumnIndex("editable")) == 1);
                record.setShareable(cursor.getInt(cursor.getColumnIndex("shareable")) == 1);
                record.setShared(cursor.getInt(cursor.getColumnIndex("shared")) == 1);
                // Unlike readRecord, ownership here always comes from the owner column, whatever
                // the row's cipher version.
                record.setOwner(cursor.getInt(cursor.getColumnIndex("owner")) == 1);
                // Attaches the shared folders that list this record's UID, or null when no folder
                // list was loaded.
                record.setSharedFolders(findFoldersContaining(record, cachedFolderList));
                record.setFavorite(cursor.getInt(cursor.getColumnIndex("favorite")) == 1);
                record.setWatchFavorite(cursor.getInt(cursor.getColumnIndex("watch_favorite")) == 1);

                // The record is added to searchList only if it passes the query, folder and
                // data-requirement tests.
                addIfMatches(lowerCaseQuery, recordDetailLevel, folderName, dataRequirement, record, searchList);
            }
        } catch (SQLException | IllegalStateException e) {
            // Errors return null, not an empty list, so callers must check for null before
            // iterating.
            return null;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (SQLException e) {
                }
            }
        }

        // Records are collected in cursor order and only sorted here, once matching is complete.
        return RecordListUtils.sortRecords(searchList, sortOrder);

    }

    /**
     * Returns the folders whose record entries contain the record's UID. A null folder list gives
     * null and a null record gives the whole list. A folder that lists the UID more than once is
     * added once per entry.
     */
    private static List<AccountInfo> findFoldersContaining(Record record, List<AccountInfo> folderList) {
        List<AccountInfo> foldersContainingRecord = new ArrayList<>();
        if (folderList == null) {
            return null;
        } else if (record == null) {
            return folderList;
        }
        for (AccountInfo folder : folderList) {
            for (SharedFolderInfo recordFolder : folder.getRecordEntries()) {
                if (recordFolder.getRecordUid().equals(record.getUid())) {
                    foldersContainingRecord.add(folder);
                }
            }
        }
        return foldersContainingRecord;
    }

    /**
     * Expects the query already lower-cased by the caller. With a query, FOR_LISTING matches only
     * title and folder and ignores folderName; other detail levels also match password, secret2,
     * notes, link and matchesSearch, and respect folderName. Without a query, records are kept by
     * folder alone. For example, query "bank" matches the title "My Bank" because its lower-cased
     * form "my bank" contains it.
     */
    static void addIfMatches(String query, RecordDetailLevel detailLevel, String folderName, DataRequirement dataRequirement, Record record, List<Record> searchList) {
        // True when no non-shared data is required, or when the record's non-shared data object
        // has at least one key; every add below also requires it.
        boolean isUncategorizedRequestedAndRecordHasFiles = dataRequirement == DataRequirement.NotRequired || (record.getNonSharedData() != null && record.getNonSharedData().length() > 0);
        if (StringUtils.isNotBlank(query)) {
            // we are searching, so lets filter the result list
            if (RecordDetailLevel.FOR_LISTING == detailLevel) {
                // only titles are available
                if (record.getTitle().toLowerCase(LocaleHolder.INSTANCE.getLocale()).contains(query)
                        || record.getFolder().toLowerCase(LocaleHolder.INSTANCE.getLocale()).contains(query)) {
                    if (isUncategorizedRequestedAndRecordHasFiles) {
                        // Titles are shortened to 100 characters only on records that pass the
                        // match, and the change is made on the record object itself.
                        record.setTitle(StringUtils.abbreviate(record.getTitle(), 100)); // truncate long record names
                        searchList.add(record);
                    }
                }
            } else { // looking for full details, so we can match on more fields
                // apply the search query
                if (record.getTitle().toLowerCase(LocaleHolder.INSTANCE.getLocale()).contains(query)
                        || record.getFolder().toLowerCase(LocaleHolder.INSTANCE.getLocale()).contains(query)
                        || record.getPassword().toLowerCase(LocaleHolder.INSTANCE.getLocale()).contains(query)
                        || record.getSecret2().toLowerCase(LocaleHolder.INSTANCE.getLocale()).contains(query)
                        || record.getNotes().toLowerCase(LocaleHolder.INSTANCE.getLocale()).contains(query)
                        || record.getLink().toLowerCase(LocaleHolder.INSTANCE.getLocale()).contains(query)
                        || record.matchesSearch(query)) {
                    record.setTitle(StringUtils.abbreviate(record.getTitle(), 100)); // truncate long record names
                    boolean addRecord = false;
                    if (StringUtils.isNotBlank(folderName)) {
                        if (record.getFolder().equals(folderName) && isUncategorizedRequestedAndRecordHasFiles) {
                            addRecord = true;
                        }
                    } else {
                        if (isUncategorizedRequestedAndRecordHasFiles) {
                            addRecord = true;
                        }
                    }
                    if (addRecord) {
                        searchList.add(record);
                    }
                }
            }
        } else {
            // no search query, so return everything from that folder
            record.setTitle(StringUtils.abbreviate(record.getTitle(), 100)); // truncate long record names
            // Folder matching is exact and case-sensitive; a blank folderName accepts records from
            // every folder.
            if (StringUtils.isNotBlank(folderName)) {  // display only records from this specific folder
                if (StringUtils.isNotBlank(record.getFolder()) && record.getFolder().equals(folderName) && isUncategorizedRequestedAndRecordHasFiles) {
                    searchList.add(record);
                }
            } else {
                if (isUncategorizedRequestedAndRecordHasFiles) {
                    searchList.add(record);
                }
            }
        }
    }

    /**
     * All non-deleted records from the live table with no ownership or edit filter, never
     * cancelled.
     */
    public static List<Record> listAllRecords() {
        return RecordRepository2.listRecords(false, Record.Filter.IGNORE, new AtomicBoolean(false));
    }

    public static List<Record> listRecords(boolean includeDeleted, Record.Filter filter) {
        return queryRecords(includeDeleted, false, filter, new AtomicBoolean(false));
    }

    public static List<Record> listRecords(boolean includeDeleted, Record.Filter filter, AtomicBoolean isCancelled) {
        return queryRecords(includeDeleted, false, filter, isCancelled);
    }

    /**
     * Reads every matching row through readRecord, with retry on bad padding, and returns the
     * records in cursor order. OWNED_ONLY is applied in SQL and EDITABLE_OWNED_DELETED in memory;
     * any other filter keeps every row. For includeDeleted false with OWNED_ONLY the clause is "
     * WHERE deleted=? AND owner=?" with arguments ["0", "1"]. A key unlock failure during a retry
     * returns null.
     */
    public static List<Record> queryRecords(boolean includeDeleted, boolean lastValidRS, Record.Filter filter, AtomicBoolean isCancelled) {
        StringBuilder query = new StringBuilder();
        query.append(lastValidRS ? "SELECT * FROM recordLastGood" : "SELECT * FROM password");

        Map<String, String> whereMap = new LinkedHashMap<String, String>();
        if (!includeDeleted) {
            whereMap.put(" WHERE deleted=?", "0");
        }
        if (Record.Filter.OWNED_ONLY == filter) {
            whereMap.put(andOrWhere(!whereMap.isEmpty()) + "owner=?", "1");
        }

        for (Map.Entry<String, String> whereClause : whereMap.entrySet()) {
            query.append(whereClause.getKey());
        }

        String[] args = whereMap.values().toArray(new String[whereMap.size()]);

        List<Record> recordsFromDB = new ArrayList<Record>();
        Cursor cursor = null;
        try {
            cursor = DatabaseManager.getDatabase().rawQuery(query.toString(), args);
            if (cursor == null) {
                return Collections.emptyList();
            }
            // An empty result returns an immutable empty list, so callers must not add to it.
            if (cursor.getCount() == 0) {
                return Collections.emptyList();
            }
            // Cancellation is checked before each move, so a cancelled call returns the records
            // read so far.
            while (!isCancelled.get() && cursor.moveToNext()) {
                Record record = null;
                try {
                    // A null cipher makes readRecord fetch the type-3 cipher again for each row.
                    record = readRecord(cursor, 1, null);
                } catch (RuntimeException e) {
                    KeyCipher mykey = null;
                    if (e.getCause() instanceof BadPaddingException) {
                        // retry with a cipher built from the data key
                        try {
                            byte[] dataKey = EncryptionManager.instance.getDataKey();
                            mykey = CipherFactory.createCipherFromKey(dataKey);
                        } catch (KeyUnlockException ufw) {
                            CryptoHelper.exitApp();
                            return null;
                        } catch (CipherException ce) {
                            CryptoHelper.exitApp();
                            return null;
                        }
                        record = readRecord(cursor, 1, mykey);
                    }
                }
                // Rows that readRecord could not decrypt come back null and are left out rather
                // than ending the listing.
                if (record != null) {
                    if (Record.Filter.EDITABLE_OWNED_DELETED == filter) {
                        // The in-memory filter keeps records that can be edited, are owned, or are
                        // soft-deleted.
                        if (record.canEdit() || record.isOwner() || record.isDeleted()) {
                            recordsFromDB.add(record);
                        }
                    } else {
                        recordsFromDB.add(record);
                    }
                }
            }

        } catch (SQLException sqe) {
            // SQL and cursor-state errors both give an immutable empty list, unlike searchRecords,
            // which returns null.
            recordsFromDB = Collections.emptyList();
        } catch (IllegalStateException ise) {
            recordsFromDB = Collections.emptyList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return recordsFromDB;
    }

    /**
     * Removes the given file IDs from every record, soft-deleted ones included, rewrites the
     * file_ids entry of each changed record's extra, and saves it as modified. Only records whose
     * list actually changed are returned. A JSONException stops the loop and returns the records
     * updated up to that point.
     */
    public static List<Record> unlinkFileIds(JSONArray fileIdsToRemove) {
        List<Record> updatedRecordList = new ArrayList<>();
        List<Record> recordList = listRecords(true, Record.Filter.IGNORE);
        try {
            final List<String> fileIdList = FileIdUtils.toStringList(fileIdsToRemove);
            for (Record rec : recordList) {
                List<String> fileIds = rec.getFileIds();
                // removeAll returns true only when at least one ID was removed, so untouched
                // records are neither saved nor returned.
                if (fileIds.removeAll(fileIdList)) {
                    JSONObject updatedFileIds = new JSONObject();
                    updatedFileIds.put(Record.ExtraKey.file_ids.name(), new JSONArray(fileIds));
                    rec.updateExtra(updatedFileIds);
                    RecordRepository2.saveRecord(rec);
                    updatedRecordList.add(rec);
                }
            }
        } catch (JSONException jex) {
        }
        return updatedRecordList;
    }

    public static List<PersonalFolderData> listFolders() {
        // uses a set to avoid duplicate folders
        List<PersonalFolderData> folderList = new ArrayList<>();
        // The query takes no arguments, so an empty array is passed.
        String[] args = new String[0];
        Cursor cursor = null;
        try {
            // Every row has a different record_uid, so DISTINCT does not merge folders here;
            // duplicates are removed by name in the loop below.
            cursor = DatabaseManager.getDatabase().rawQuery("SELECT DISTINCT folder, cipher, record_uid FROM password WHERE deleted=0", args);
            if (cursor != null) {
                Set<String> encounteredNames = new HashSet<>();
                while (cursor.moveToNext()) {
                    // Columns are read by position in SELECT order: 0 is folder, 1 is cipher and 2
                    // is record_uid. The folder is decrypted with the row's cipher version
                    // whatever its encrypted flag, and the result is the plain folder name.
                    String encodedFolderPath = getCipher(cursor.getInt(1)).decryptString(cursor.getBlob(0));
                    String recordUid = cursor.getString(2);
                    // ignores blank or dupes
                    if (!StringUtils.isBlank(encodedFolderPath) && !encounteredNames.contains(encodedFolderPath)) {
                        encounteredNames.add(encodedFolderPath);
                        PersonalFolderData folderData = PersonalFolderData.builder()
                                .name(encodedFolderPath)
                                .recordUid(recordUid)
                                .build();
                        folderList.add(folderData);
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // sort list by folder name
        Collections.sort(folderList, (PersonalFolderData first, PersonalFolderData second) -> {
            // String.compareTo is case-sensitive, so "Work", "Bank" and "bank" sort as "Bank",
            // "Work", "bank".
            return first.name().compareTo(second.name());
        });
        return folderList;
    }

    /**
     * Counts non-deleted rows in the live table; the count stays 0 when there is no cursor or no
     * first row.
     */
    public static int countRecords() {
        Cursor cursor = null;
        String query = "SELECT COUNT(*) as counter FROM password WHERE deleted=0";
        int count = 0;
        try {
            cursor = DatabaseManager.getDatabase().rawQuery(query, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Same count as countRecords; a null cursor or an empty result gives 0.
     */
    public static int countActiveRecords() {
        Cursor mcursor = null;
        int i = 0;
        try {
            mcursor = DatabaseManager.getDatabase().rawQuery("SELECT count(*) as counter FROM password WHERE deleted=0", null);
            if (mcursor == null) {
                return 0;
            }
            mcursor.moveToFirst();
            if (mcursor.getCount() == 0) {
                mcursor.close();
                return 0;
            }
            i = mcursor.getInt(0);
        } finally {
            if (mcursor != null) {
                mcursor.close();
            }
        }
        return i;
    }

    /**
     * Finds the file entry of a record whose id, or one of whose thumbnail ids, matches the given id.
     */
    private static JSONObject findFileEntry(String recordUid, String correctFileName) {
        // Loads the cipher and extra columns of one record and searches the decrypted extra's
        // files array. It returns the first file whose id equals the given ID, or the file owning
        // the first thumbnail with that ID. No row, a null extra, no files key, no match or a JSON
        // error all give null.
        JSONObject mfile = null;
        Cursor cursor = null;
        try {
            cursor = DatabaseManager.getDatabase().query("password", new String[]{"cipher", "extra"}, "record_uid = ?", new String[]{recordUid}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The cipher follows the row's stored cipher version, and extra is decrypted with
                // it whatever the encrypted flag says.
                KeyCipher cipher = getCipher(cursor.getInt(cursor.getColumnIndex("cipher")));
                try {

                    int column_index = cursor.getColumnIndex("extra");

                    // A null extra blob becomes an empty object, which has no files key and so
                    // yields null.
                    JSONObject extra = cursor.getBlob(column_index) == null ? new JSONObject() : new JSONObject(cipher.decryptString(cursor.getBlob(column_index)));

                    if (extra.has(Record.ExtraKey.files.name())) {
                        JSONArray files = extra.optJSONArray(Record.ExtraKey.files.name());
                        int len = files.length();
                        for (int i = 0; i < len; ++i) {
                            JSONObject file = files.getJSONObject(i);
                            // file attaches with id
                            if (file.has(Record.ExtraKey.id.name()) && file.opt(Record.ExtraKey.id.name()).equals(correctFileName)) {
                                mfile = file;
                                break;
                            }
                            // thumbnail attaches with id; the owning file is returned
                            if (file.has(Record.ExtraKey.thumbs.name())) {
                                JSONArray thumbs = file.optJSONArray(Record.ExtraKey.thumbs.name());
                                int thumbLen = thumbs.length();
                                for (int j = 0; j < thumbLen; ++j) {
                                    JSONObject thumb = thumbs.getJSONObject(j);
                                    if (thumb.has(Record.ThumbKey.id.name()) && thumb.opt(Record.ThumbKey.id.name()).equals(correctFileName)) {
                                        mfile = file;
                                        break;
                                    }
                                }
                                // After a thumbnail match this break also leaves the outer files
                                // loop, so the first owning file is the one returned.
                                if (mfile != null) {
                                    break;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mfile;
    }

    /**
     * Returns the file's key decoded from URL-safe Base64 without padding or line wrapping, or
     * null when the file is not found.
     */
    public static byte[] getFileKey(String recordUid, String fileUid) {
        JSONObject fileData = findFileEntry(recordUid, fileUid);
        if (fileData != null) {
            String temp = fileData.optString(Record.ExtraKey.key.name());
            byte[] theKey = Base64.decode(temp, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            return theKey;
        }
        return null;
    }

    /**
     * Returns the file's type, or the MIME type derived from its name if no type is stored.
     */
    public static String getFileName(String recordUid, String fileUid) {
        // The type value is returned as stored; only a blank type falls back to a MIME type
        // guessed from the file's name entry.
        JSONObject fileData = findFileEntry(recordUid, fileUid);
        if (fileData != null) {
            String temp = fileData.optString(Record.ExtraKey.type.name());
            if (!StringUtils.isBlank(temp)) {
                return fileData.optString(Record.ExtraKey.type.name());
            } else {
                return FilePathResolver.getMimeTypeFromName(fileData.optString(Record.ExtraKey.name.name()));
            }
        }
        return null;
    }

    /**
     * Reports whether the live table has a record_uid column.
     */
    public static boolean hasRecordUidColumn() {
        return DatabaseManager.columnExists("password", "record_uid");
    }

    /**
     * Returns " AND " when a clause already exists and " WHERE " otherwise; callers pass
     * !whereMap.isEmpty().
     */
    private static String andOrWhere(boolean and) {
        if (and) {
            return " AND ";
        } else {
            return " WHERE ";
        }
    }

    /**
     * Returns " AND " for false and " WHERE " for true; searchRecords passes includeDeleted,
     * because excluding deleted rows has already opened the WHERE clause.
     */
    private static String whereOrAnd(boolean where) {
        if (!where) {
            return " AND ";
        } else {
            return " WHERE ";
        }
    }

    /**
     * True selects recordLastGood and false the live password table, matching the table choice
     * made in the query methods.
     */
    private static String selectTable(boolean lastValidRS) {
        return lastValidRS ? "recordLastGood" : "password";
    }


}
