/*
 * Stores and loads shared folders in SQLite. Each folder is one row plus member, record and team
 * rows keyed by shared_folder_uid, and the folder, member, record and team tables each have a
 * stale twin. Writes go through saveFolder and the per-item save and delete methods. Before a live
 * folder or its children change, restoreStaleCopy copies the current live folder into the stale
 * tables once, by reusing saveFolder with stale set. Folder and record keys are encrypted with
 * keySource's second value on write and decrypted on read. Folder reads retry with a cipher built
 * from the data key when the stored key gives a BadPaddingException, and the restoringStale and
 * autoStore fields steer the nested saves.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.peldenia.android_apps.keeper.record.Record;

import io.requery.android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.BadPaddingException;

public class FolderListLoader {
    private static final String TAG = "axl";
    /**
     * Set by restoreStaleCopy just before its nested saveFolder call, so that call neither opens
     * nor commits a transaction; the nested call clears it again at its end.
     */
    private boolean restoringStale = false;
    /**
     * Its second value encrypts and decrypts folder and record keys; its first value decrypts
     * record titles in readRecordEntry.
     */
    private KeySource keySource;
    /**
     * When false, restoreStaleCopy does nothing, so no stale copy is taken. saveFolder clears it
     * while inserting a brand-new folder and puts the old value back afterwards.
     */
    private boolean autoStore;

    /**
     * Stale copying starts enabled.
     */
    public FolderListLoader(KeySource userDataKeyObject) {
        this.keySource = userDataKeyObject;
        this.autoStore = true;
    }

    /**
     * Uses the shared CipherFactory instance as the key source.
     */
    public FolderListLoader() {
        this(CipherFactory.instance);
    }

    /**
     * Turning this off lets callers change live rows without a stale copy of the folder being
     * taken first.
     */
    public void setAutoStore(boolean autoStore) {
        this.autoStore = autoStore;
    }

    /**
     * Saves a live folder in a transaction of its own.
     */
    public String saveFolder(AccountInfo folder) {
        return saveFolder(folder, false, false);
    }

    /**
     * With inTransaction true the caller must already hold an open transaction and commit it; this
     * call then neither begins it nor marks it successful.
     */
    public String saveFolder(AccountInfo folder, boolean inTransaction) {
        return saveFolder(folder, false, inTransaction);
    }

    /**
     * Returns the folder uid on success, and an empty string when folder is null, its uid is blank
     * or no cipher is available. With stale set it writes to the stale tables; otherwise a missing
     * live row is inserted and an existing one is updated after its stale copy is taken. Example:
     * saving uid F that exists live but has no stale copy first copies F into the stale tables,
     * then updates the live row and upserts its members, records and teams, all in one
     * transaction.
     */
    public String saveFolder(AccountInfo folder, boolean stale, boolean inTransaction) {
        if (folder == null || StringUtils.isBlank(folder.getUid())) {
            return "";
        }

        KeyCipher cipher;
        try {
            // If unlocking the key or building the cipher fails, the process exits; the null
            // assignment below only satisfies definite assignment.
            cipher = keySource.getSecondValue();
        } catch (KeyUnlockException | CipherException e) {
            System.exit(0);
            cipher = null;
        }
        if (cipher == null) {
            return "";
        }

        // A nested save started by restoreStaleCopy, or a transaction the caller owns, must not be
        // begun or ended here; only the outermost call owns it.
        boolean ownsTransaction = !restoringStale && !inTransaction;
        if (ownsTransaction) {
            database().beginTransaction();
        }
        try {

        // Kept so that the autoStore change made for a new folder can be undone once the child
        // rows are written.
        boolean tempAuto = autoStore;
        final String sharedFolderUid = folder.getUid();
        String[] selectionArgs = new String[]{sharedFolderUid};

        // Looked up before any write, so it tells whether the live row existed when this save
        // began.
        AccountInfo current = getFolder(sharedFolderUid);

        // Boolean getters are paired with columns whose names differ (pending invite goes to
        // default_can_edit, and so on). readFolder reads the same columns back into the matching
        // setters, so the two lists must be changed together.
        ContentValues values = new ContentValues();
        values.put("account_folder", folder.isAccountFolder());
        values.put("name", folder.getName());
        values.put("revision", folder.getRevision());
        values.put("manage_users", folder.isCanManageUsers());
        values.put("manage_records", folder.isCanManageRecords());
        values.put("member", folder.isMember());
        values.put("default_can_edit", folder.isPendingInvite());
        values.put("default_can_share", folder.isPendingApproval());
        values.put("default_manage_records", folder.isTransferable());
        values.put("default_manage_users", folder.isLocked());

        // Only this encrypted form of the folder key is written to the table.
        byte[] key = cipher.encrypt(folder.getKey());

        // For a stale save, the row is upserted in the stale folder table. Whether it exists is
        // checked there, because current describes the live table.
        if (stale) {
            values.put("shared_folder_uid", folder.getUid());
            values.put("shared_folder_key", key);
            boolean staleCopy = queryFolder(sharedFolderUid, true, false) != null;
            if (!staleCopy)
                database().insert(folderTable(true), null, values);
            else
                database().update(folderTable(true), values, "shared_folder_uid = ? ", selectionArgs);
        } else if (current == null) {
            // With no live row there is nothing old to preserve. Without this, the child saves
            // below would see the row just inserted and copy it into the stale tables.
            autoStore = false;
            values.put("shared_folder_key", key);
            values.put("shared_folder_uid", folder.getUid());
            database().insert(folderTable(false), null, values);
        } else {
            // The key column is rewritten only when the caller passed inTransaction; otherwise the
            // update leaves the stored key as it was.
            if (inTransaction)
                values.put("shared_folder_key", key);
            // Must run before the update, so the stale copy holds the row as it was before this
            // save.
            restoreStaleCopy(sharedFolderUid);
            values.put("shared_folder_uid", folder.getUid());
            database().update(folderTable(false), values, "shared_folder_uid = ? ", selectionArgs);
        }

        // Child rows are upserted one by one. With stale set they go to the stale tables and skip
        // the stale-copy check.
        saveMembers(folder.getShares(), stale);
        saveRecords(folder.getRecords(), stale);
        saveTeams(folder.getTeams(), stale);

        // Restored only on the path that reaches this line.
        autoStore = tempAuto;

        // In a nested stale save the flag is cleared here and the outer call commits. Otherwise a
        // call that owns its transaction marks it successful, so the finally block commits instead
        // of rolling back.
        if (restoringStale)
            restoringStale = false;
        else if (!inTransaction) {
            database().setTransactionSuccessful();
        }
        return folder.getUid();
        } finally {
            if (ownsTransaction) {
                // Ending without setTransactionSuccessful rolls back every write made above,
                // including a nested stale copy.
                database().endTransaction();
            }
        }
    }

    // Keeps a stale copy of an existing folder before it is changed for the first time.
    private void restoreStaleCopy(String sharedFolderUid) {
        // Copies at most once per folder: it stops when copying is off, when a stale copy already
        // exists, or when the live folder is missing or new.
        if (!autoStore) {
            return;
        }
        boolean staleCopy = queryFolder(sharedFolderUid, true, false) != null;
        if (staleCopy) {
            return;
        }
        // getFolder also loads the members, records and teams, so the nested save copies the whole
        // folder.
        AccountInfo folder = getFolder(sharedFolderUid);
        if (folder == null || folder.isNew()) {
            return;
        }
        // Tells the nested saveFolder to leave alone the transaction of the call that is already
        // running.
        restoringStale = true;
        saveFolder(folder, true, false);
    }

    private boolean saveMembers(List<ShareAccess> data, boolean isStale) {
        // The list must not be null. The loop would stop at the first member that fails to save,
        // but saveMember always returns true.
        if (data.size() == 0) {
            return true;
        }

        for (ShareAccess info : data) {
            if (!saveMember(info, isStale)) {
                return false;
            }
        }

        return true;
    }

    private boolean saveMember(ShareAccess info, boolean isStale) {
        // The member's name carries the folder uid; readMember fills it from the shared_folder_uid
        // column, so writing and reading stay matched.
        String sharedFolderUid = info.getName();
        if (!isStale) {
            restoreStaleCopy(sharedFolderUid);
        }

        ContentValues values = new ContentValues();
        values.put("shared_folder_uid", sharedFolderUid);
        values.put("email", info.getId());
        values.put("manage_records", info.isCanManageRecords());
        values.put("manage_users", info.isCanManageUsers());

        String[] selectionArgs = new String[]{sharedFolderUid, info.getId()};

        // Upsert: the row for this folder and email is updated, and a new row is inserted only
        // when none matched.
        int rowsUpdated = database().update(memberTable(isStale), values, "shared_folder_uid = ?  AND email = ? ", selectionArgs);
        if (rowsUpdated <= 0) {
            database().insert(memberTable(isStale), null, values);
        }
        return true;
    }

    public boolean deleteMember(ShareAccess info) {
        return deleteMember(info, false);
    }

    /**
     * Returns true only when at least one row was removed. A non-stale delete first takes the
     * folder's stale copy.
     */
    public boolean deleteMember(ShareAccess info, boolean isStale) {
        if (!isStale) {
            restoreStaleCopy(info.getName());
        }

        String[] selectionArgs = new String[]{info.getName(), info.getId()};

        int rowsDeleted = database().delete(memberTable(isStale), "shared_folder_uid = ?  AND email = ? ", selectionArgs);
        if (rowsDeleted > 0) {
            return true;
        }
        return false;
    }

    /**
     * Follows the same rules as saveMembers: the list must not be null, and the first false result
     * stops the loop.
     */
    private boolean saveRecords(List<SharedFolderInfo> data, boolean isStale) {
        if (data.size() == 0) {
            return true;
        }
        for (SharedFolderInfo info : data) {
            if (!saveRecord(info, isStale)) {
                return false;
            }
        }
        return true;
    }

    private boolean saveRecord(SharedFolderInfo info, boolean isStale) {
        String sharedFolderUid = info.getSharedFolderUid();
        if (!isStale)
            restoreStaleCopy(sharedFolderUid);

        ContentValues values = new ContentValues();
        values.put("shared_folder_uid", info.getSharedFolderUid());
        values.put("record_uid", info.getRecordUid());
        values.put("can_edit", info.isCanEdit());
        values.put("can_reshare", info.isCanReshare());
        try {
            // The record key is encrypted with the same cipher as folder keys; if the key source
            // cannot be unlocked, the process exits.
            byte[] key = keySource.getSecondValue().encrypt(info.getRecordKey());
            values.put("record_key", key);
        } catch (KeyUnlockException | CipherException e) {
            System.exit(0);
        }

        String[] selectionArv = new String[]{info.getSharedFolderUid(), info.getRecordUid()};

        // Upsert keyed by folder uid and record uid.
        int rowsUpdated = database().update(recordTable(isStale), values, "shared_folder_uid = ?  AND record_uid = ? ", selectionArv);
        if (rowsUpdated <= 0) {
            database().insert(recordTable(isStale), null, values);
        }

        // Runs for stale and live saves alike, and clears the link on the matching record in the
        // record store.
        unlinkRecord(info.getRecordUid());

        return true;
    }

    /**
     * Returns true only when a record with a non-blank link uid was found and saving it succeeded.
     * A null uid, a missing record or a blank link give false.
     */
    private boolean unlinkRecord(String recordUid) {
        if (recordUid != null) {
            Record record = RecordRepository2.getRecord(recordUid);
            if (record != null && !StringUtils.isBlank(record.getLinkUid())) {
                record.setLinkUid(null);
                return RecordRepository2.saveRecord(record);
            }
        }
        return false;
    }

    public boolean deleteRecords(List<SharedFolderInfo> data) {
        return deleteRecords(data, false);
    }

    /**
     * The results of the single deletes are ignored, so this returns true even when nothing was
     * deleted; the list must not be null.
     */
    public boolean deleteRecords(List<SharedFolderInfo> data, boolean isStale) {
        for (SharedFolderInfo info : data) {
            deleteRecord(info, isStale);
        }

        return true;
    }

    public boolean deleteRecord(SharedFolderInfo info) {
        return deleteRecord(info, false);
    }

    public boolean deleteRecord(SharedFolderInfo info, boolean isStale) {
        if (!isStale) {
            restoreStaleCopy(info.getSharedFolderUid());
        }

        String[] selectionArgs = new String[]{info.getSharedFolderUid(), info.getRecordUid()};

        int rowsDeleted = database().delete(recordTable(isStale), "shared_folder_uid = ?  AND record_uid = ? ", selectionArgs);
        if (rowsDeleted > 0) {
            return true;
        }

        return false;
    }

    /**
     * Always returns true; each team is upserted in list order.
     */
    public boolean saveTeams(List<SharedFolderTeam> data, boolean isStale) {
        for (SharedFolderTeam row : data) {
            saveTeam(row, isStale);
        }

        return true;
    }

    public boolean saveTeam(SharedFolderTeam row, boolean isStale) {
        String sharedFolderUid = row.getSharedFolderUid();
        if (!isStale) {
            restoreStaleCopy(sharedFolderUid);
        }

        ContentValues values = new ContentValues();
        values.put("shared_folder_uid", row.getSharedFolderUid());
        values.put("team_uid", row.getUid());
        values.put("team_name", row.getName());
        values.put("restrict_edit", row.isRestrictEdit());
        values.put("restrict_share", row.isRestrictShare());
        values.put("manage_records", row.isCanManageRecords());
        values.put("manage_users", row.isCanManageUsers());

        String[] selectionArv = new String[]{row.getSharedFolderUid(), row.getUid()};

        // Upsert keyed by folder uid and team uid.
        int rowsUpdated = database().update(teamTable(isStale), values, "shared_folder_uid = ?  AND team_uid = ? ", selectionArv);
        if (rowsUpdated <= 0) {
            database().insert(teamTable(isStale), null, values);
        }
        return true;
    }

    public boolean deleteTeam(SharedFolderTeam row) {
        return deleteTeam(row, false);
    }

    /**
     * Returns true only when a row was removed.
     */
    public boolean deleteTeam(SharedFolderTeam row, boolean isStale) {
        if (!isStale) {
            restoreStaleCopy(row.getSharedFolderUid());
        }

        String[] selectionArgs = new String[]{row.getSharedFolderUid(), row.getUid()};

        int rowsDeleted = database().delete(teamTable(isStale), "shared_folder_uid = ?  AND team_uid = ? ", selectionArgs);
        if (rowsDeleted > 0) {
            return true;
        }
        return false;
    }

    /**
     * Reads the live folder with its members, records and teams; a blank uid gives null without
     * running a query.
     */
    public AccountInfo getFolder(String sharedFolderUid) {
        if (StringUtils.isBlank(sharedFolderUid)) return null;

        return queryFolder(sharedFolderUid, false, true);
    }

    /**
     * Reads the folder from the stale tables, together with its child rows.
     */
    public AccountInfo getSharedFolder(String folderUid) {
        if (StringUtils.isBlank(folderUid)) return null;

        return queryFolder(folderUid, true, true);
    }

    /**
     * Only the first matching row is read. With loadSubVars the child lists come from the same
     * table set as the folder, and they are skipped when no folder was found.
     */
    private AccountInfo queryFolder(String sharedFolderUid, boolean isStale, boolean loadSubVars) {
        AccountInfo folder = null;
        Cursor cursor = null;

        try {
            cursor = database().query(
                folderTable(isStale),
                null,
                "shared_folder_uid = ? ",
                new String[]{ sharedFolderUid },
                null,
                null,
                null,
                "1"
            );

            if (cursor.moveToNext()) {
                try {
                    // A null cipher makes readFolder use keySource. If decryption fails with
                    // BadPaddingException as the cause, the row is read once more with a cipher
                    // built from the data key. Any other RuntimeException is passed on to the
                    // caller.
                    folder = readFolder(cursor, null);
                } catch (RuntimeException re) {
                    // Retry with a cipher built from the data key when the stored key cannot be decrypted.
                    if (re.getCause() instanceof BadPaddingException) {
                        KeyCipher alternativeCipher;
                        try {
                            // Builds a cipher from the data key instead of keySource, for a second
                            // attempt on the same cursor row.
                            alternativeCipher = CipherFactory.createCipherFromKey(EncryptionManager.instance.getDataKey());
                        } catch (KeyUnlockException | CipherException e) {
                            // If the data key cannot be unlocked either, the app is ended and null
                            // is returned.
                            CryptoHelper.exitApp();
                            return null;
                        }
                        // A second failure here is not caught and reaches the caller.
                        folder = readFolder(cursor, alternativeCipher);
                    } else {
                        throw re;
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Runs after the folder cursor has been closed.
        if (loadSubVars && folder != null) {
            folder.setShares(getMembers(sharedFolderUid, isStale));
            folder.setRecords(getFolderRecords(sharedFolderUid, isStale));
            folder.setTeams(getFolderTeams(sharedFolderUid, isStale));
        }

        return folder;
    }

    /**
     * Builds the folder from the current cursor row without moving the cursor, so a caller can
     * retry the same row with another cipher. A null cipher means keySource's second value is
     * used. Failures other than KeyUnlockException or CipherException, such as a wrapped
     * BadPaddingException, pass on to the caller.
     */
    private synchronized AccountInfo readFolder(Cursor cursor, KeyCipher cipher) {
        AccountInfo folder = new AccountInfo();
        folder.setUid(CursorHelper.getString(cursor, "shared_folder_uid"));
        folder.setName(CursorHelper.getString(cursor, "name"));
        folder.setRevision(CursorHelper.getLong(cursor, "revision").longValue());

        byte[] folderKey = CursorHelper.getBlob(cursor, "shared_folder_key");

        // Stays empty if decryption does not complete normally.
        byte[] key = new byte[]{};
        try {
            KeyCipher cipherToUse = cipher == null ? keySource.getSecondValue() : cipher;
            key = cipherToUse.decrypt(folderKey);
        } catch (KeyUnlockException | CipherException e) {
            System.exit(0);
        }

        folder.setKey(key);
        folder.setAccountFolder(CursorHelper.getBoolean(cursor, "account_folder"));
        folder.setCanManageUsers(CursorHelper.getBoolean(cursor, "manage_users"));
        folder.setCanManageRecords(CursorHelper.getBoolean(cursor, "manage_records"));
        folder.setPendingInvite(CursorHelper.getBoolean(cursor, "default_can_edit"));
        folder.setPendingApproval(CursorHelper.getBoolean(cursor, "default_can_share"));
        folder.setTransferable(CursorHelper.getBoolean(cursor, "default_manage_records"));
        folder.setLocked(CursorHelper.getBoolean(cursor, "default_manage_users"));
        folder.setMember(CursorHelper.getBoolean(cursor, "member"));

        return folder;
    }

    /**
     * Returns null when no row matches this folder and email.
     */
    public ShareAccess getMember(String folderUid, String userId) {
        Cursor cursor = null;

        try {
            cursor = database().query(memberTable(false), null,
                    "email = ?  AND shared_folder_uid = ? ",
                    new String[]{userId, folderUid},
                    null,
                    null,
                    "1"
            );
            if (cursor == null) {
                return null;
            }

            if (!cursor.moveToNext()) {
                cursor.close();
                return null;
            }

            return readMember(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Lists every member of a folder from the live or the stale table; an unknown uid gives an
     * empty list.
     */
    public List<ShareAccess> getMembers(String sharedFolderUid, boolean isStale) {
        Cursor cursor = null;
        List<ShareAccess> result = new ArrayList<>();
        String[] selectionArgs = new String[]{sharedFolderUid};
        try {
            cursor = database().query(memberTable(isStale), null, "shared_folder_uid = ? ", selectionArgs, null, null, null);
            while (cursor.moveToNext()) {
                result.add(readMember(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private ShareAccess readMember(Cursor cursor) {
        return ShareAccess.newBuilder()
                .setId(CursorHelper.getString(cursor, "email"))
                .setName(CursorHelper.getString(cursor, "shared_folder_uid"))
                .setCanManageRecords(CursorHelper.getBoolean(cursor, "manage_records"))
                .setCanManageUsers(CursorHelper.getBoolean(cursor, "manage_users"))
                .build();
    }

    public List<SharedFolderInfo> getFolderRecords(String sharedFolderUid) { return getFolderRecords(sharedFolderUid, false); }

    /**
     * Joins the records with the title table so each entry can carry its decrypted title. Example:
     * for record columns x and y the statement is SELECT A.x,A.y,B.title FROM
     * shared_folder_records A LEFT JOIN password B ON A.record_uid=B.record_uid WHERE
     * A.shared_folder_uid=?, and the LEFT JOIN keeps records that have no title row.
     */
    public List<SharedFolderInfo> getFolderRecords(String sharedFolderUid, boolean isStale) {
        List<SharedFolderInfo> list = new ArrayList<>();
        String recordSchemaPrefix = "A";
        String passwordSchemePrefix = "B";
        StringBuilder builder = new StringBuilder();
        for (String uid : SharedFolderSchema.Constants.RecordColumns.columns) {
            builder.append(recordSchemaPrefix).append(".").append(uid).append(",");
        }
        // Appending the title column last uses up the comma left after the final record column.
        builder.append(passwordSchemePrefix).append(".").append("title");
        String columnsToFetch = builder.toString();
        String statement = "SELECT " + columnsToFetch +
                " FROM " + recordTable(isStale) + " " + recordSchemaPrefix + "  LEFT JOIN " +
                titleTable(isStale) + " " + passwordSchemePrefix + " ON " + recordSchemaPrefix + ".record_uid" +
                "=" + passwordSchemePrefix + ".record_uid" +
                " WHERE " + recordSchemaPrefix + ".shared_folder_uid=?";

        String[] selectionArgs = new String[]{sharedFolderUid};

        Cursor cursor = null;
        try {
            cursor = database().rawQuery(statement, selectionArgs);
            while (cursor.moveToNext()) {
                list.add(readRecordEntry(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns null when no row matches. No title is joined here, so the owner uid stays unset.
     */
    public SharedFolderInfo getFolderRecord(String sharedFolderUid, String recordUid, boolean isStale) {
        SharedFolderInfo record = null;
        Cursor cursor = null;
        try {
            cursor = database().query(recordTable(isStale),
                    null,
                    "shared_folder_uid = ?  AND record_uid = ? ",
                    new String[]{sharedFolderUid, recordUid},
                    null, null, "1");
            if (cursor.moveToNext()) {
                record = readRecordEntry(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return record;
    }

    public List<SharedFolderInfo> getRecordFolders(String recordUid) { return getRecordFolders(recordUid, false); }

    /**
     * Lists every entry for one record, across all the folders that hold it.
     */
    public List<SharedFolderInfo> getRecordFolders(String recordUid, boolean isStale) {
        Cursor cursor = null;
        try {
            cursor = database().query(recordTable(isStale), null,
                    "record_uid = ? ",
                    new String[]{recordUid}, null, null, null);
            List<SharedFolderInfo> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                list.add(readRecordEntry(cursor));
            }
            return list;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public List<SharedFolderTeam> getFolderTeams(String sharedFolderUid, boolean isStale) {
        List<SharedFolderTeam> list = new ArrayList<>();
        String[] selectionArgs = new String[]{sharedFolderUid};
        Cursor cursor = null;
        try {
            cursor = database().query(teamTable(isStale), null, "shared_folder_uid = ? ", selectionArgs, null, null, null);
            while (cursor.moveToNext()) {
                list.add(readTeam(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    private SharedFolderTeam readTeam(Cursor cursor) {
        return SharedFolderTeam.defaultBuilder()
                .setSharedFolderUid(CursorHelper.getString(cursor, "shared_folder_uid"))
                .setUid(CursorHelper.getString(cursor, "team_uid"))
                .setName(CursorHelper.getString(cursor, "team_name"))
                .setCanManageRecords(CursorHelper.getBoolean(cursor, "manage_records"))
                .setCanManageUsers(CursorHelper.getBoolean(cursor, "manage_users"))
                .setRestrictEdit(CursorHelper.getBoolean(cursor, "restrict_edit"))
                .setRestrictShare(CursorHelper.getBoolean(cursor, "restrict_share"))
                .build();
    }

    /**
     * Grouping by record_uid returns each uid once, even when a record sits in several live
     * folders.
     */
    public Set<String> getRecordUids() {
        Set<String> uids = new HashSet<>();
        Cursor cursor = null;
        try {
            cursor = database().query(
                recordTable(false),
                new String[]{ "record_uid" },
                "",
                new String[]{},
                "record_uid",
                null,
                null
            );
            while (cursor.moveToNext()) {
                String uid = cursor.getString(cursor.getColumnIndex("record_uid"));
                uids.add(uid);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uids;
    }

    /**
     * Decrypts the record key with keySource's second value, and the process exits if the key
     * source cannot be unlocked. can_edit and can_reshare count as true for any positive value.
     */
    private SharedFolderInfo readRecordEntry(Cursor cursor) {
        SharedFolderInfo record = new SharedFolderInfo();
        record.setSharedFolderUid(cursor.getString(cursor.getColumnIndex("shared_folder_uid")));
        record.setRecordUid(cursor.getString(cursor.getColumnIndex("record_uid")));
        byte[] recordKey = cursor.getBlob(cursor.getColumnIndex("record_key"));
        try {
            record.setRecordKey(keySource.getSecondValue().decrypt(recordKey));
            record.setCanEdit(cursor.getInt(cursor.getColumnIndex("can_edit")) > 0);
            record.setCanReshare(0 < cursor.getInt(cursor.getColumnIndex("can_reshare")));

            // The title column is only present when the records were joined with the password table.
            if (cursor.getColumnIndex("title") >= 0) {
                byte[] title = cursor.getBlob(cursor.getColumnIndex("title"));
                // The title is decrypted with the first value and stored as the owner uid.
                record.setOwnerUid(keySource.getFirstValue().decryptString(title));
            }
        } catch (KeyUnlockException | CipherException e) {
            System.exit(0);
        }
        return record;
    }

    public List<AccountInfo> getFolders() {
        return queryFolders(false, false, true);
    }

    public List<AccountInfo> getStaleFolders() {
        return queryFolders(true, false, true);
    }

    /**
     * Unsynced means revision 0 in the live table.
     */
    public List<AccountInfo> getUnsyncedFolders() {
        return queryFolders(false, true, true);
    }

    /**
     * Folder rows only, without child lists.
     */
    public List<AccountInfo> getFoldersWithoutDetails() {
        return queryFolders(false, false, false);
    }

    /**
     * Rows come back ordered by name. Each row gets the same bad-padding retry as queryFolder; if
     * the data key cannot be unlocked, the app is ended and null is returned instead of a list.
     */
    private List<AccountInfo> queryFolders(boolean isStale, boolean onlyUnsynced, boolean loadSubVars) {
        String selection = "";
        String[] selectionArgs = new String[]{};
        if (onlyUnsynced) {
            selection = "revision = ? ";
            selectionArgs = new String[]{ "0" };
        }
        Cursor cursor = null;
        try {
            cursor = database().query(
                folderTable(isStale),
                null, selection, selectionArgs,
                null,
                null,
                "name",
                null
            );
            List<AccountInfo> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                AccountInfo folder = null;
                try {
                    folder = readFolder(cursor, null);
                } catch (RuntimeException re) {
                    // Retry with a cipher built from the data key when the stored key cannot be decrypted.
                    if (re.getCause() instanceof BadPaddingException) {
                        KeyCipher alternativeCipher;
                        try {
                            alternativeCipher = CipherFactory.createCipherFromKey(EncryptionManager.instance.getDataKey());
                        } catch (KeyUnlockException | CipherException e) {
                            CryptoHelper.exitApp();
                            return null;
                        }
                        folder = readFolder(cursor, alternativeCipher);
                    } else {
                        throw re;
                    }
                }
                // The child queries run while the folder cursor is still open.
                if (loadSubVars && folder != null) {
                    folder.setShares(getMembers(folder.getUid(), isStale));
                    folder.setRecords(getFolderRecords(folder.getUid(), isStale));
                    folder.setTeams(getFolderTeams(folder.getUid(), isStale));
                }
                // A row that fails to read for any reason other than a bad key passes its error on
                // to the caller.
                list.add(folder);
            }
            return list;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Every live folder uid, read from the uid column only.
     */
    public Set<String> getFolderUids() {
        Set<String> uids = new HashSet<>();
        Cursor cursor = null;
        try {
            cursor = database().query(
                folderTable(false),
                new String[]{ "shared_folder_uid" },
                null,
                null,
                null,
                null,
                null,
                null
            );
            while (cursor.moveToNext()) {
                String uid = cursor.getString(cursor.getColumnIndex("shared_folder_uid"));
                uids.add(uid);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uids;
    }

    public long getFolderCount() {
        // A closed database reports zero instead of being queried.
        if (!database().isOpen()) {
            return 0L;
        }
        return database().queryNumEntries(folderTable(false));
    }

    /**
     * With no live folder, only the stale copy is deleted. A new folder is rewritten with revision
     * 1: its live rows are deleted and saved again, and the result is true when the save returns
     * the same uid. Any other existing folder keeps its live rows and loses its stale copy.
     */
    public boolean discardFolder(String sharedFolderUid) {
        AccountInfo folder = getFolder(sharedFolderUid);
        if (folder == null)
            return deleteStaleFolder(sharedFolderUid);
        else if (folder.isNew()) {
            folder.setRevision(1L);
            deleteFolder(sharedFolderUid);
            return saveFolder(folder).equals(sharedFolderUid);
        }
        return deleteStaleFolder(sharedFolderUid);
    }

    public boolean deleteFolder(String sharedFolderUid) {
        return deleteFolderRows(sharedFolderUid, false);
    }

    /**
     * Returns false without deleting anything when the folder row is absent from the chosen table
     * set, and for live rows takes the stale copy first. The four delete counts are summed; for
     * example one folder row, two members, no records and one team give 4, so the result is true.
     */
    private boolean deleteFolderRows(String sharedFolderUid, boolean isStale) {
        int affectedRows = 0;
        String[] selectionArgs = new String[]{sharedFolderUid};
        if (queryFolder(sharedFolderUid, isStale, false) == null) {
            return false;
        }
        if (!isStale) {
            restoreStaleCopy(sharedFolderUid);
        }
        affectedRows += database().delete(folderTable(isStale), "shared_folder_uid = ? ", selectionArgs);
        affectedRows += database().delete(memberTable(isStale), "shared_folder_uid = ? ", selectionArgs);
        affectedRows += database().delete(recordTable(isStale), "shared_folder_uid = ? ", selectionArgs);
        affectedRows += database().delete(teamTable(isStale), "shared_folder_uid = ? ", selectionArgs);
        if (affectedRows <= 0) {
            return false;
        }
        return true;
    }

    private boolean deleteStaleFolder(String sharedFolderUid) {
        return deleteFolderRows(sharedFolderUid, true);
    }

    /**
     * The database is fetched from DatabaseManager on every call rather than kept in a field.
     */
    private SQLiteDatabase database() {
        return DatabaseManager.getDatabase();
    }

    private String folderTable(boolean isStale) {
        if (isStale) {
            return "shared_folder_stale";
        }
        return "shared_folder";
    }

    private String memberTable(boolean isStale) {
        return isStale ? "shared_folder_users_stale" : "shared_folder_users";
    }

    private String recordTable(boolean isStale) {
        return isStale ? "shared_folder_records_stale" : "shared_folder_records";
    }

    /**
     * Titles come from the password table for live records and from recordLastGood for stale ones.
     */
    private String titleTable(boolean isStale) {
        return isStale ? "recordLastGood" : "password";
    }

    private String teamTable(boolean isStale) {
        return isStale ? "shared_folder_teams_stale" : "shared_folder_teams";
    }
}
