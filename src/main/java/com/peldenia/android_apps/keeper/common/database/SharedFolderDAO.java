/*
 * Keeps shared folders and their member users, records and teams in SQLite, with a second "stale"
 * set of the same four tables that holds a last-good snapshot of each folder. Before a folder or
 * any of its members is changed or deleted in the live tables, verifyHasLastGood copies the
 * folder's current live state into the stale tables, once per folder, unless it is new or a
 * snapshot already exists. synced later drops that snapshot or rewrites a new folder with revision
 * 1. Folder data, folder keys and record keys are stored encrypted; reads fall back to a data-key
 * encrypter when the shared-folder encrypter fails with a padding error. Two instance flags
 * coordinate the nested snapshot write with the outer save and its transaction.
 */
package com.peldenia.android_apps.keeper.common.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderTeamVo;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderUserVo;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo;
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory;
import com.peldenia.android_apps.keeper.encryption.Encrypter;
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import io.requery.android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.BadPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every table name comes from the getSF*Table helpers, where true selects the stale (last-good)
 * copy and false the live one; the boolean parameters named saveStale, fromLastGood, fetchStale,
 * useStale, staleData and includeStale all carry this meaning.
 */
public class SharedFolderDAO {

    private static final String TAG = SharedFolderDAO.class.getSimpleName();
    /**
     * When false, verifyHasLastGood does nothing, so live-table changes take no snapshot; set by
     * verify() and cleared by saveFolder for the length of a new-folder insert.
     */
    private boolean mShouldVerify;
    /**
     * Supplies the shared-folder encrypter used to encrypt folder data, folder keys and record
     * keys, and to decrypt them when no other encrypter is given.
     */
    private AbstractEncrypterFactory encrypterFactory;
    /**
     * Set by verifyHasLastGood just before its nested stale save; that nested saveFolder call sees
     * it, opens no transaction of its own and resets it instead of marking success, leaving commit
     * to the outer call.
     */
    private boolean mLastGoodFromVerify = false;

    public SharedFolderDAO(AbstractEncrypterFactory encrypterFactory) {
        this.encrypterFactory = encrypterFactory;
        mShouldVerify = true;
    }

    /**
     * Uses the shared EncrypterFactory instance; the other constructor takes a factory directly.
     */
    public SharedFolderDAO() {
        this(EncrypterFactory.INSTANCE);
    }

    public void verify(boolean shouldVerify) {
        mShouldVerify = shouldVerify;
    }

    public String saveFolder(SharedFolderVo folder) {
        return saveFolder(folder, false, false);
    }

    public String saveFolder(SharedFolderVo folder, boolean fromConversion) {
        return saveFolder(folder, false, fromConversion);
    }

    /**
     * Returns the folder uid on success and an empty string when the folder is null, its uid is
     * blank, or no encrypter is available (an InvalidKeyException restarts the app and then also
     * ends here). saveStale writes into the stale tables with no snapshot step; otherwise the live
     * row is inserted or updated. Trace for an existing, non-new folder with no snapshot: the
     * outer call begins a transaction, verifyHasLastGood sets mLastGoodFromVerify and re-enters
     * with saveStale true, which writes the stale rows and clears the flag; the outer call then
     * updates live rows, marks success, and endTransaction commits both.
     */
    public String saveFolder(SharedFolderVo folder, boolean saveStale, boolean fromConversion) {
        if (folder == null || StringUtil.isBlank(folder.getUid())) {
            return "";
        }

        Encrypter encrypter = null;
        try {
            encrypter = encrypterFactory.getSharedFolderEncrypter();
        } catch (InvalidKeyException exception) {
            EncryptionExceptionUtils.restartApp();
        }

        if (encrypter == null) {
            return "";
        }

        // A transaction is opened only by a top-level, non-conversion call; the nested snapshot
        // save and conversion saves run inside whatever transaction the caller already has.
        boolean ownsTransaction = !mLastGoodFromVerify && !fromConversion;
        if (ownsTransaction) {
            getDatabase().beginTransaction();
        }
        try {

        // Saved so the mShouldVerify change made for a new folder below can be restored once the
        // member rows are written.
        boolean temp = mShouldVerify;

        String sharedFolderUid = folder.getUid();

        String[] selectionArgs = {sharedFolderUid};

        // Read from the live table with its members attached; only its presence matters, choosing
        // insert or update in the live branch.
        SharedFolderVo existingFolder = fetchSharedFolder(sharedFolderUid);

        ContentValues values = new ContentValues();
        values.put("account_folder", folder.isAccountFolder());
        // The folder's JSON data is stored as an encrypted string; folder.getData() must be
        // non-null here.
        values.put("data", encrypter.encryptString(folder.getData().toString()));
        values.put("revision", folder.getRevision());
        values.put("manage_users", folder.canManageUsers());
        values.put("manage_records", folder.canManageRecords());
        values.put("member", folder.isMember());
        values.put("default_can_edit", folder.isDefaultCanEdit());
        values.put("default_can_share", folder.isDefaultCanShare());
        values.put("default_manage_records", folder.isDefaultManageRecords());
        values.put("default_manage_users", folder.isDefaultManageUsers());
        byte[] encryptedKey = encrypter.encrypt(folder.getKey());

        if (saveStale) {
            values.put("shared_folder_uid", folder.getUid());
            values.put("shared_folder_key", encryptedKey);
            // Upsert on the stale table: insert when no snapshot row exists for this uid,
            // otherwise overwrite it; the key is always rewritten in this branch.
            if (fetchSharedFolder(sharedFolderUid, true, false) == null) {
                getDatabase().insert(getSFTable(true), null, values);
            } else {
                getDatabase().update(getSFTable(true), values, "shared_folder_uid = ? ", selectionArgs);
            }

        } else {
            if (existingFolder == null) {
                // A freshly inserted folder has no earlier state to preserve, so snapshots are
                // turned off while its users, records and teams are saved.
                mShouldVerify = false;
                values.put("shared_folder_key", encryptedKey);
                values.put("shared_folder_uid", folder.getUid());
                getDatabase().insert(getSFTable(false), null, values);
            } else {
                // On update the stored folder key is replaced only for conversion saves; otherwise
                // the existing key column is left unchanged.
                if(fromConversion) {
                    values.put("shared_folder_key", encryptedKey);
                }
                // Takes the last-good snapshot before the live row is overwritten, so the stale
                // tables hold the state from before this change.
                verifyHasLastGood(sharedFolderUid);
                values.put("shared_folder_uid", folder.getUid());
                getDatabase().update(getSFTable(false), values, "shared_folder_uid = ? ", selectionArgs);
            }
        }

        // Members go to the same table set as the folder; with saveStale false each member save
        // calls verifyHasLastGood again, which returns early once the snapshot row exists.
        saveUsers(folder.getSharedUsers(), saveStale);
        saveRecords(folder.getSharedRecords(), saveStale);
        saveTeams(folder.getSharedTeams(), saveStale);

        mShouldVerify = temp;

        // True only in the nested snapshot save: the flag is cleared here and success is left to
        // the outer call, which reaches the else branch afterwards.
        if(mLastGoodFromVerify){
            mLastGoodFromVerify = false;
        } else {
            if (!fromConversion) {
                // Marks the transaction as successful so endTransaction commits; conversion saves
                // leave this to the code that owns the transaction.
                getDatabase().setTransactionSuccessful();
            }
        }

        return folder.getUid();
        } finally {
            // Ends only a transaction this call began, so a nested or conversion call never closes
            // its caller's transaction.
            if (ownsTransaction) {
                getDatabase().endTransaction();
            }
        }
    }

    /**
     * Copies the live folder, with users, records and teams, into the stale tables the first time
     * it is about to change. It does nothing when verification is off, when a stale row already
     * exists (so the first snapshot is kept until removed), when the live folder is missing, or
     * when the folder reports isNew.
     */
    private void verifyHasLastGood(String sharedFolderUid) {
        if (!mShouldVerify) {
            return;
        }

        SharedFolderVo staleFolder = fetchSharedFolder(sharedFolderUid, true, false);
        if (staleFolder != null) {
            return;
        }

        SharedFolderVo goodFolder = fetchSharedFolder(sharedFolderUid);

        if (goodFolder != null) {
            if (!goodFolder.isNew()) {
                mLastGoodFromVerify = true;
                // Recursive save into the stale tables; the flag set just before keeps this inner
                // call from opening or committing a transaction.
                saveFolder(goodFolder, true, false);
            }
        }
    }

    /**
     * Stops at the first member that fails, but saveUser returns true on every path, so in
     * practice every user in the list is written.
     */
    private boolean saveUsers(List<SharedFolderUserVo> users, boolean saveStale) {
        if (users.size() == 0) {
            return true;
        }

        for (SharedFolderUserVo user : users) {
            if (!saveUser(user, saveStale)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Upserts one membership row keyed by folder uid and email: an update is tried first and, when
     * it touches no rows, the same values are inserted.
     */
    public boolean saveUser(SharedFolderUserVo user, boolean saveStale) {
        String sharedFolderUid = user.sharedFolderUid();

        if (!saveStale) {
            verifyHasLastGood(sharedFolderUid);
        }

        // The values include both key columns, so the same ContentValues serves the update and the
        // fallback insert.
        ContentValues update = new ContentValues();
        update.put("shared_folder_uid", sharedFolderUid);
        update.put("email", user.email());
        update.put("manage_records", user.canManageRecords());
        update.put("manage_users", user.canManageUsers());

        String[] selectionArgs = {sharedFolderUid, user.email()};

        int result = getDatabase().update(getSFUserTable(saveStale), update, "shared_folder_uid = ?  AND email = ? ", selectionArgs);

        // An update count of zero means no row matched the folder uid and email pair, so the row
        // is new.
        if (result <= 0) {
            getDatabase().insert(getSFUserTable(saveStale), null, update);
        }

        return true;
    }

    public boolean deleteUser(SharedFolderUserVo user) {
        return deleteUser(user, false);
    }

    /**
     * Returns true when at least one row was deleted; a live delete first snapshots the folder
     * into the stale tables.
     */
    public boolean deleteUser(SharedFolderUserVo user, boolean saveStale) {
        if(!saveStale) {
            verifyHasLastGood(user.sharedFolderUid());
        }
        String[] selectionArgs = {user.sharedFolderUid(), user.email()};
        int result = getDatabase().delete(getSFUserTable(saveStale), "shared_folder_uid = ?  AND email = ? ", selectionArgs);
        return result > 0;
    }

    /**
     * Stops at the first record that fails; saveRecord returns true on every path.
     */
    private boolean saveRecords(List<SharedFolderRecordVo> records, boolean saveStale) {
        if (records.size() == 0) {
            return true;
        }
        for (SharedFolderRecordVo record : records) {
            if (!saveRecord(record, saveStale)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Records without a decrypted key are skipped and still reported as saved. Otherwise the
     * record key is encrypted with the shared-folder encrypter and the row is upserted keyed by
     * folder uid and record uid.
     */
    public boolean saveRecord(SharedFolderRecordVo sharedRecord, boolean saveStale) {
        if (sharedRecord.getRecordKey() == null) {
            return true;
        }

        String sharedFolderUid = sharedRecord.getSharedFolderUid();
        if (!saveStale) {
            verifyHasLastGood(sharedFolderUid);
        }

        ContentValues update = new ContentValues();
        update.put("shared_folder_uid", sharedRecord.getSharedFolderUid());
        update.put("record_uid", sharedRecord.getRecordUid());
        update.put("can_edit", sharedRecord.canEdit());
        update.put("can_reshare", sharedRecord.canReshare());
        try {
            Encrypter encrypter = encrypterFactory.getSharedFolderEncrypter();
            // If the encrypter cannot be obtained the app is restarted and record_key is absent
            // from the values, so the update or insert proceeds without that column.
            update.put("record_key", encrypter.encrypt(sharedRecord.getRecordKey()));
        } catch (InvalidKeyException exception) {
            EncryptionExceptionUtils.restartApp();
        }

        String[] selectionArgs = {sharedRecord.getSharedFolderUid(), sharedRecord.getRecordUid()};
        int result = getDatabase().update(getSFRecordTable(saveStale), update, "shared_folder_uid = ?  AND record_uid = ? ", selectionArgs);

        // No existing row for this folder and record pair, so the same values are inserted.
        if (result <= 0) {
            getDatabase().insert(getSFRecordTable(saveStale), null, update);
        }

        return true;
    }

    public boolean deleteRecords(List<SharedFolderRecordVo> records) {
        return deleteRecords(records, false);
    }

    /**
     * Always returns true; per-record delete results are ignored.
     */
    public boolean deleteRecords(List<SharedFolderRecordVo> records, boolean fromLastGood) {
        for (SharedFolderRecordVo record : records) {
            deleteRecord(record, fromLastGood);
        }
        return true;
    }

    public boolean deleteRecord(SharedFolderRecordVo record) {
        return deleteRecord(record, false);
    }

    /**
     * A live delete snapshots the folder first; fromLastGood deletes from the stale records table
     * instead and takes no snapshot.
     */
    public boolean deleteRecord(SharedFolderRecordVo record, boolean fromLastGood) {
        if(!fromLastGood) {
            verifyHasLastGood(record.getSharedFolderUid());
        }
        String[] selectionArgs = {record.getSharedFolderUid(), record.getRecordUid()};
        int result = getDatabase().delete(getSFRecordTable(fromLastGood), "shared_folder_uid = ?  AND record_uid = ? ", selectionArgs);
        return result > 0;
    }

    /**
     * Always returns true; each team is upserted whatever saveTeam reports.
     */
    public boolean saveTeams(List<SharedFolderTeamVo> teams, boolean saveStale) {
        for (SharedFolderTeamVo team : teams) {
            saveTeam(team, saveStale);
        }
        return true;
    }

    /**
     * Upserts one team row keyed by folder uid and team uid, after snapshotting the folder when
     * writing to the live tables.
     */
    public boolean saveTeam(SharedFolderTeamVo team, boolean saveStale) {
        String sharedFolderUid = team.sharedFolderUid();

        if (!saveStale) {
            verifyHasLastGood(sharedFolderUid);
        }

        ContentValues update = new ContentValues();
        update.put("shared_folder_uid", team.sharedFolderUid());
        update.put("team_uid", team.uid());
        update.put("team_name", team.name());
        update.put("restrict_edit", team.restrictEdit());
        update.put("restrict_share", team.restrictShare());
        update.put("manage_records", team.canManageRecords());
        update.put("manage_users", team.canManageUsers());

        String[] selectionArgs = {team.sharedFolderUid(), team.uid()};
        int result = getDatabase().update(getSFTeamTable(saveStale), update, "shared_folder_uid = ?  AND team_uid = ? ", selectionArgs);

        if (result <= 0) {
            getDatabase().insert(getSFTeamTable(saveStale), null, update);
        }

        return true;
    }

    public boolean deleteTeam(SharedFolderTeamVo team) {
        return deleteTeam(team, false);
    }

    /**
     * Returns true when a team row was removed from the chosen table.
     */
    public boolean deleteTeam(SharedFolderTeamVo team, boolean fromLastGood) {
        String sharedFolderUid = team.sharedFolderUid();
        if(!fromLastGood) {
            verifyHasLastGood(sharedFolderUid);
        }
        String[] selectionArgs = {team.sharedFolderUid(), team.uid()};
        int result = getDatabase().delete(getSFTeamTable(fromLastGood), "shared_folder_uid = ?  AND team_uid = ? ", selectionArgs);
        return result > 0;
    }

    /**
     * Returns null for a blank uid; otherwise reads the live folder with users, records and teams
     * attached.
     */
    public SharedFolderVo fetchSharedFolder(String sharedFolderUid) {
        if (StringUtil.isBlank(sharedFolderUid)) {
            return null;
        }
        return fetchSharedFolder(sharedFolderUid, false, true);
    }

    /**
     * Same as fetchSharedFolder but reads the stale snapshot tables, members included.
     */
    public SharedFolderVo fetchLastGoodFolder(String shareFolderUid) {
        if (StringUtil.isBlank(shareFolderUid)) {
            return null;
        }
        return fetchSharedFolder(shareFolderUid, true, true);
    }

    /**
     * Reads at most one folder row (the final "1" is the query limit) and decodes it with the
     * shared-folder encrypter. If decoding throws a RuntimeException caused by
     * BadPaddingException, the same row is decoded again with a default encrypter built from the
     * key manager's data key. Any other RuntimeException leaves the result null. addSharedMetadata
     * then loads members from the same table set.
     */
    private SharedFolderVo fetchSharedFolder(String sharedFolderUid, boolean fromLastGood, boolean addSharedMetadata) {
        Cursor cursor = null;
        SharedFolderVo folder = null;
        String[] selectionArgs = {sharedFolderUid};

        try {
            cursor = getDatabase().query(getSFTable(fromLastGood), null, "shared_folder_uid = ? ", selectionArgs, null, null, null, "1");
            if (cursor.moveToNext()) {
                try {
                    folder = sharedFolderfromCursor(cursor, null);
                } catch (RuntimeException e) {
                    // Only padding failures get the retry; with a wrong key, decryption typically
                    // ends in a padding error, which is the case the data-key encrypter is tried
                    // for.
                    if (e.getCause() instanceof BadPaddingException) {
                        Encrypter encrypter;
                        try {
                            encrypter = EncrypterFactory.getDefaultEncrypter(KeyManager.getInstance().getDataKey());
                        } catch (InvalidKeyException exception) {
                            EncryptionExceptionUtils.restartApp();
                            return null;
                        }
                        folder = sharedFolderfromCursor(cursor, encrypter);
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (addSharedMetadata && folder != null) {
            folder.setSharedUsers(fetchUsers(sharedFolderUid, fromLastGood));
            folder.setSharedRecords(fetchRecordsFromFolder(sharedFolderUid, fromLastGood));
            folder.setSharedTeams(fetchTeams(sharedFolderUid, fromLastGood));
        }

        return folder;
    }

    /**
     * Builds a folder from the current cursor row. A null encrypter makes decrypt use the
     * factory's shared-folder encrypter. When the data blob is present it is decrypted and parsed
     * as JSON, and a parse error leaves the data unset; when it is missing or empty, the plain
     * "name" column is read instead.
     */
    private synchronized SharedFolderVo sharedFolderfromCursor(Cursor cursor, Encrypter encrypter) {
        SharedFolderVo folder = new SharedFolderVo();
        folder.setUid(DB.getString(cursor, "shared_folder_uid"));
        byte[] data = DB.getBlob(cursor, "data");
        if (data != null && data.length > 0) {
            byte[] decryptedData = decrypt(data, encrypter);
            if (decryptedData != null && decryptedData.length > 0) {
                try {
                    folder.setData(new JSONObject(new String(decryptedData)));
                } catch (JSONException ignored) {
                }
            }
        } else {
            folder.setName(DB.getString(cursor, "name"));
        }
        folder.setRevision(DB.getLong(cursor, "revision"));
        // The folder key is decrypted with the same encrypter as the data, so a fallback retry
        // decrypts both with the data-key encrypter.
        folder.setKey(decrypt(DB.getBlob(cursor, "shared_folder_key"), encrypter));
        folder.setIsAccountFolder(DB.getBoolean(cursor, "account_folder"));
        folder.setCanManageUsers(DB.getBoolean(cursor, "manage_users"));
        folder.setCanManageRecords(DB.getBoolean(cursor, "manage_records"));
        folder.setDefaultCanEdit(DB.getBoolean(cursor, "default_can_edit"));
        folder.setDefaultCanShare(DB.getBoolean(cursor, "default_can_share"));
        folder.setDefaultManageRecords(DB.getBoolean(cursor, "default_manage_records"));
        folder.setDefaultManageUsers(DB.getBoolean(cursor, "default_manage_users"));
        folder.setIsMember(DB.getBoolean(cursor, "member"));

        return folder;
    }

    /**
     * Uses the given encrypter, or the factory's shared-folder encrypter when it is null; an
     * InvalidKeyException restarts the app and yields null.
     */
    private byte[] decrypt(final byte[] data, final Encrypter encrypter) {
        Encrypter encrypterForDecryption;

        try {
            if (encrypter == null) {
                encrypterForDecryption = encrypterFactory.getSharedFolderEncrypter();
            } else {
                encrypterForDecryption = encrypter;
            }

            return encrypterForDecryption.decrypt(data);
        } catch (InvalidKeyException exception) {
            EncryptionExceptionUtils.restartApp();
            return null;
        }
    }

    /**
     * Returns the first live membership row for this email and folder uid, or null when none
     * matches or the query returns no cursor.
     */
    public SharedFolderUserVo fetchUser(String sharedFolderUid, String email) {
        Cursor cursor = null;
        try {
            cursor = getDatabase().query(getSFUserTable(false), null, "email = ?  AND shared_folder_uid = ? ", new String[]{email, sharedFolderUid}, null, null, "1");
            if (cursor == null) {
                return null;
            }
            if (!cursor.moveToNext()) {
                cursor.close();
                return null;
            }
            return userFromCursor(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public List<SharedFolderUserVo> fetchUsers(String sharedFolderUid) {
        return fetchUsers(sharedFolderUid, false);
    }

    /**
     * Returns an empty list when the folder has no users; the flag picks the stale or live users
     * table.
     */
    public List<SharedFolderUserVo> fetchUsers(String sharedFolderUid, boolean includeStale) {
        List<SharedFolderUserVo> users = new ArrayList<>();
        Cursor cursor = null;
        String[] selectionArgs = {sharedFolderUid};
        try {
            cursor = getDatabase().query(getSFUserTable(includeStale), null, "shared_folder_uid = ? ", selectionArgs, null, null, null);
            while (cursor.moveToNext()) {
                users.add(userFromCursor(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return users;
    }

    /**
     * Builds a user value from the current row; no decryption is involved.
     */
    private SharedFolderUserVo userFromCursor(Cursor cursor) {
        return SharedFolderUserVo.builder()
            .email(DB.getString(cursor, "email"))
            .sharedFolderUid(DB.getString(cursor, "shared_folder_uid"))
            .canManageRecords(DB.getBoolean(cursor, "manage_records"))
            .canManageUsers(DB.getBoolean(cursor, "manage_users"))
            .build();
    }

    /**
     * Loads every record row from one table set, decrypting each record key through
     * recordFromCursor.
     */
    public List<SharedFolderRecordVo> fetchAllSharedFolderRecords(boolean fetchStale) {
        List<SharedFolderRecordVo> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            String query = "SELECT * FROM " + getSFRecordTable(fetchStale);
            cursor = getDatabase().rawQuery(query, null);
            while (cursor.moveToNext()) {
                result.add(recordFromCursor(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public List<SharedFolderRecordVo> fetchRecordsFromFolder(String sharedFolderUid) {
        return fetchRecordsFromFolder(sharedFolderUid, false);
    }

    /**
     * Same decoding as fetchAllSharedFolderRecords, limited to one folder by a bound parameter.
     */
    public List<SharedFolderRecordVo> fetchRecordsFromFolder(String sharedFolderUid, boolean fetchStale) {
        List<SharedFolderRecordVo> result = new ArrayList<>();
        String query = "SELECT * FROM " + getSFRecordTable(fetchStale) + " WHERE shared_folder_uid=?";
        String[] args = {sharedFolderUid};
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery(query, args);
            while (cursor.moveToNext()) {
                result.add(recordFromCursor(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns the first row for this folder and record pair, or null when none exists.
     */
    public SharedFolderRecordVo fetchRecord(String sharedFolderUid, String recordUid, boolean useStale) {
        SharedFolderRecordVo record = null;
        Cursor cursor = null;
        try {
            cursor = getDatabase().query(getSFRecordTable(useStale), null, "shared_folder_uid = ?  AND record_uid = ? ", new String[]{sharedFolderUid, recordUid}, null, null, "1");
            if (cursor.moveToNext()) {
                record = recordFromCursor(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return record;
    }

    public List<SharedFolderRecordVo> fetchRecords(String recordUid) {
        return fetchRecords(recordUid, false);
    }

    /**
     * Lists every folder link for one record uid, one entry per shared folder that holds it.
     */
    public List<SharedFolderRecordVo> fetchRecords(String recordUid, boolean staleData) {
        Cursor cursor = null;
        try {
            cursor = getDatabase().query(getSFRecordTable(staleData), null, "record_uid = ? ", new String[]{recordUid}, null, null, null);
            List<SharedFolderRecordVo> records = new ArrayList<>();
            while (cursor.moveToNext()) {
                records.add(recordFromCursor(cursor));
            }
            return records;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns an empty list when the folder has no teams in the chosen table set.
     */
    public List<SharedFolderTeamVo> fetchTeams(String sharedFolderUid, boolean staleData) {
        List<SharedFolderTeamVo> teamList = new ArrayList<>();
        Cursor cursor = null;
        String[] selectionArgs = {sharedFolderUid};
        try {
            cursor = getDatabase().query(getSFTeamTable(staleData), null, "shared_folder_uid = ? ", selectionArgs, null, null, null);
            while (cursor.moveToNext()) {
                teamList.add(teamFromCursor(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return teamList;
    }

    private SharedFolderTeamVo teamFromCursor(Cursor cursor) {
        return SharedFolderTeamVo.builder()
            .sharedFolderUid(DB.getString(cursor, "shared_folder_uid"))
            .uid(DB.getString(cursor, "team_uid"))
            .name(DB.getString(cursor, "team_name"))
            .canManageRecords(DB.getBoolean(cursor, "manage_records"))
            .canManageUsers(DB.getBoolean(cursor, "manage_users"))
            .restrictEdit(DB.getBoolean(cursor, "restrict_edit"))
            .restrictShare(DB.getBoolean(cursor, "restrict_share"))
            .build();
    }

    /**
     * Groups the live records table by record_uid, so a record shared through several folders
     * appears once.
     */
    public Set<String> fetchAllUniqueRecordUids() {
        Cursor cursor = null;
        try {
            cursor = getDatabase().query(getSFRecordTable(false), new String[]{"record_uid"}, "", new String[]{}, "record_uid", null, null);
            Set<String> uids = new HashSet<>();
            while (cursor.moveToNext()) {
                uids.add(cursor.getString(cursor.getColumnIndex("record_uid")));
            }
            return uids;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Booleans are stored as integers, so any value above zero reads as true. The record key is
     * decrypted with the shared-folder encrypter only, with no data-key fallback; an
     * InvalidKeyException restarts the app and leaves the key null.
     */
    private SharedFolderRecordVo recordFromCursor(Cursor cursor) {
        String sharedFolderUid = cursor.getString(cursor.getColumnIndex("shared_folder_uid"));
        String recordUid = cursor.getString(cursor.getColumnIndex("record_uid"));
        boolean canEdit = cursor.getInt(cursor.getColumnIndex("can_edit")) > 0;
        boolean canReshare = cursor.getInt(cursor.getColumnIndex("can_reshare")) > 0;
        byte[] recordKey = cursor.getBlob(cursor.getColumnIndex("record_key"));
        byte[] decryptedRecordKey = null;
        try {
            decryptedRecordKey = encrypterFactory.getSharedFolderEncrypter().decrypt(recordKey);
        } catch (InvalidKeyException exception) {
            EncryptionExceptionUtils.restartApp();
        }
        return new SharedFolderRecordVo(sharedFolderUid, recordUid, decryptedRecordKey, canEdit, canReshare);
    }

    public List<SharedFolderVo> fetchAllFolders() {
        return fetchAllFolders(false, false, true);
    }

    public List<SharedFolderVo> fetchAllLastGoodFolders() {
        return fetchAllFolders(true, false, true);
    }

    public List<SharedFolderVo> fetchAllNewFolders() {
        return fetchAllFolders(false, true, true);
    }

    public List<SharedFolderVo> fetchAllFoldersNoMeta() {
        return fetchAllFolders(false, false, false);
    }

    /**
     * Lists folders ordered by name. onlyNewFolders restricts the rows to revision 0, and
     * fetchMetadata attaches users, records and teams from the same table set. Row decoding uses
     * the same padding-error retry as the single-folder read.
     */
    private List<SharedFolderVo> fetchAllFolders(boolean fromLastGood, boolean onlyNewFolders, boolean fetchMetadata) {
        Cursor cursor = null;
        String[] selection = new String[]{};

        String selectionString = "";
        // With no filter the selection stays an empty string with no arguments, so every row is
        // returned.
        if (onlyNewFolders) {
            selection = new String[]{"0"};
            selectionString = "revision = ? ";
        }

        try {
            cursor = getDatabase().query(getSFTable(fromLastGood), null, selectionString, selection, null, null, "name", null);
            List<SharedFolderVo> folders = new ArrayList<>();
            while (cursor.moveToNext()) {
                SharedFolderVo folder = null;
                try {
                    folder = sharedFolderfromCursor(cursor, null);
                } catch (RuntimeException e) {
                    if (e.getCause() instanceof BadPaddingException) {
                        Encrypter encrypter;
                        try {
                            encrypter = EncrypterFactory.getDefaultEncrypter(KeyManager.getInstance().getDataKey());
                        } catch (InvalidKeyException exception) {
                            EncryptionExceptionUtils.restartApp();
                            // Failing to build the data-key encrypter returns null for the whole
                            // list, not a partial one.
                            return null;
                        }
                        folder = sharedFolderfromCursor(cursor, encrypter);
                    }
                }
                if (fetchMetadata && folder != null) {
                    folder.setSharedUsers(fetchUsers(folder.getUid(), fromLastGood));
                    folder.setSharedRecords(fetchRecordsFromFolder(folder.getUid(), fromLastGood));
                    folder.setSharedTeams(fetchTeams(folder.getUid(), fromLastGood));
                }

                // A row whose decoding throws a RuntimeException not caused by a padding error
                // leaves folder null, and that null is still added to the list.
                folders.add(folder);
            }
            return folders;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reads only the uid column of the live folder table.
     */
    public Set<String> fetchAllFolderUids() {
        Set<String> uids = new HashSet<>();
        Cursor cursor = null;
        try {
            cursor = getDatabase().query(getSFTable(false), new String[]{"shared_folder_uid"}, null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                uids.add(cursor.getString(cursor.getColumnIndex("shared_folder_uid")));
            }
            return uids;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reports zero instead of querying when the database is not open.
     */
    public long getSharedFolderCount() {
        return getDatabase().isOpen() ? getDatabase().queryNumEntries(getSFTable(false)) : 0;
    }

    /**
     * Settles a folder after sync. If the live folder is gone, its snapshot is removed. A new
     * folder is rewritten with revision 1 through delete and insert, so later changes will
     * snapshot it, and the result says whether saveFolder returned the same uid. Any other folder
     * just has its snapshot removed.
     */
    public boolean synced(String shareFolderUid) {
        SharedFolderVo sharedFolder = fetchSharedFolder(shareFolderUid);
        if (sharedFolder == null) {
            return deleteLastGoodFolder(shareFolderUid);
        }
        if (sharedFolder.isNew()) {
            sharedFolder.setRevision(1L);
            // The delete is needed because saveFolder only takes the insert path, which writes the
            // key and turns off snapshots, when no live row exists.
            deleteSharedFolder(shareFolderUid);
            return saveFolder(sharedFolder).equals(shareFolderUid);
        }

        return deleteLastGoodFolder(shareFolderUid);
    }

    public boolean deleteSharedFolder(String sharedFolderUid) {
        return deleteSharedFolder(sharedFolderUid, false);
    }

    /**
     * Returns false when the folder has no row in the chosen table set, without touching member
     * tables. Otherwise removes the folder row and all its users, records and teams there, and
     * returns true when any row was deleted.
     */
    private boolean deleteSharedFolder(String sharedFolderUid, boolean fromLastGood) {
        String[] selectionArgs = {sharedFolderUid};
        SharedFolderVo sharedFoldersEntry = fetchSharedFolder(sharedFolderUid, fromLastGood, false);
        if (sharedFoldersEntry == null) {
            return false;
        }

        if(!fromLastGood) {
            // The snapshot must be taken before the live rows are removed, or the last-good copy
            // would be lost.
            verifyHasLastGood(sharedFolderUid);
        }

        int result = getDatabase().delete(getSFTable(fromLastGood), "shared_folder_uid = ? ", selectionArgs);
        result += getDatabase().delete(getSFUserTable(fromLastGood), "shared_folder_uid = ? ", selectionArgs);
        result += getDatabase().delete(getSFRecordTable(fromLastGood), "shared_folder_uid = ? ", selectionArgs);
        result += getDatabase().delete(getSFTeamTable(fromLastGood), "shared_folder_uid = ? ", selectionArgs);
        // The counts are summed across the four tables, so deleting just the folder row is enough
        // for true.
        return result > 0;
    }

    private boolean deleteLastGoodFolder(String sharedFolderUid) {
        return deleteSharedFolder(sharedFolderUid, true);
    }

    /**
     * Every query goes through the shared connection returned by Database.getDB().
     */
    private SQLiteDatabase getDatabase() {
        return Database.getDB();
    }

    private String getSFRecordTable(boolean isStale) {
        return isStale ? "shared_folder_records_stale" : "shared_folder_records";
    }

    private String getSFTable(boolean isStale) {
        return isStale ? "shared_folder_stale" : "shared_folder";
    }

    private String getSFTeamTable(boolean isStale) {
        return isStale ? "shared_folder_teams_stale" : "shared_folder_teams";
    }

    private String getSFUserTable(boolean isStale) {
        return isStale ? "shared_folder_users_stale" : "shared_folder_users";
    }
}
