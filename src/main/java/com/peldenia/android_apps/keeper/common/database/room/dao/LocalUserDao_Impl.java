/*
 * Stores and reads LocalUser records in the LocalUsers table of a RoomDatabase, and deletes rows
 * from LocalKeys by user id. Every method works through the one database handle held in a field.
 * Write methods wrap their statement in a transaction so a failure rolls back the whole call. Read
 * methods bind a key, walk a cursor and rebuild each LocalUser column by column, turning integer
 * flags into booleans and passing the stored settings text through LocalUserConverter. The
 * LiveData query re-runs its read whenever the LocalUsers table is reported changed, and
 * selfDestruct runs the interface's default body inside one outer transaction.
 */
package com.peldenia.android_apps.keeper.common.database.room.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.peldenia.android_apps.keeper.common.database.room.converter.LocalUserConverter;
import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser;
import com.peldenia.android_apps.keeper.localaccountapi.UserSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements LocalUserDao over a single RoomDatabase; every adapter and shared statement below is
 * created once in the constructor, bound to that database, and reused by later calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalUserDao_Impl implements LocalUserDao {
    // Database handle shared by every method; all transactions, cursors and reusable statements
    // come from it.
    private final RoomDatabase __db;

    // Insert adapter; its OR ABORT clause makes a row that breaks a constraint fail the statement
    // rather than replace the existing row.
    private final EntityInsertionAdapter<LocalUser> __insertionAdapterOfLocalUser;

    // Delete adapter that matches rows only by the entity's id, so the other fields of the passed
    // LocalUser do not affect which row is removed.
    private final EntityDeletionOrUpdateAdapter<LocalUser> __deletionAdapterOfLocalUser;

    // Update adapter that rewrites every column of the row whose id matches the entity's id.
    private final EntityDeletionOrUpdateAdapter<LocalUser> __updateAdapterOfLocalUser;

    // Reusable statement for deleting one LocalUsers row by a bare int id; callers must acquire it
    // and release it after use.
    private final SharedSQLiteStatement __preparedStmtOfDeleteLocalUser;

    // Reusable statement that clears LocalKeys rows for one userId, following the same acquire and
    // release rule as the statement above.
    private final SharedSQLiteStatement __preparedStmtOfDeleteLocalKeys;

    // Only SQL text and bind logic are supplied here; no statement touches the database until one
    // of the DAO methods uses it.
    public LocalUserDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLocalUser = new EntityInsertionAdapter<LocalUser>(__db) {
            @Override
            public String createQuery() {
                // nullif turns a bound id of 0 into NULL, so a LocalUser whose id is still 0 is
                // inserted with NULL for id and the column's own rules decide the value, while an
                // id of 7 is stored as 7.
                return "INSERT OR ABORT INTO `LocalUsers` (`uid`,`primaryEmail`,`availableOffline`,`userSettings`,`recordTypesEnabled`,`standard_rt`,`user_rt`,`enterprise_rt`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalUser value) {
                // Null strings are bound as SQL NULL explicitly, since bindString takes no null
                // value.
                if (value.getUid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUid());
                }
                if (value.getPrimaryEmail() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPrimaryEmail());
                }
                final int _tmp;
                // Booleans are stored as integers, true as 1 and false as 0; the readers below
                // treat any nonzero value as true.
                _tmp = value.getAvailableOffline() ? 1 : 0;
                stmt.bindLong(3, _tmp);
                final String _tmp_1;
                // Settings are stored as the converter's text form; if the converter yields null,
                // column 4 gets NULL.
                _tmp_1 = LocalUserConverter.INSTANCE.fromUserSettings(value.getUserSettings());
                if (_tmp_1 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp_1);
                }
                final int _tmp_2;
                _tmp_2 = value.getRecordTypesEnabled() ? 1 : 0;
                stmt.bindLong(5, _tmp_2);
                // The three template version numbers are int values widened to long for binding.
                stmt.bindLong(6, value.getStandardRecordTemplateVersion());
                stmt.bindLong(7, value.getUserRecordTemplateVersion());
                stmt.bindLong(8, value.getEnterpriseRecordTemplateVersion());
                // The id is bound last so it lands in the nullif placeholder at position 9.
                stmt.bindLong(9, value.getId());
            }
        };
        this.__deletionAdapterOfLocalUser = new EntityDeletionOrUpdateAdapter<LocalUser>(__db) {
            @Override
            public String createQuery() {
                // Deletes by id alone; an entity whose id matches no row deletes nothing.
                return "DELETE FROM `LocalUsers` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalUser value) {
                // Only the id is bound, so the single placeholder in the WHERE clause is position
                // 1.
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfLocalUser = new EntityDeletionOrUpdateAdapter<LocalUser>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means that if the new values clash with a uniqueness constraint held
                // by another row, that other row is removed so the update can go through.
                return "UPDATE OR REPLACE `LocalUsers` SET `uid` = ?,`primaryEmail` = ?,`availableOffline` = ?,`userSettings` = ?,`recordTypesEnabled` = ?,`standard_rt` = ?,`user_rt` = ?,`enterprise_rt` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalUser value) {
                if (value.getUid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUid());
                }
                if (value.getPrimaryEmail() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPrimaryEmail());
                }
                final int _tmp;
                _tmp = value.getAvailableOffline() ? 1 : 0;
                stmt.bindLong(3, _tmp);
                final String _tmp_1;
                _tmp_1 = LocalUserConverter.INSTANCE.fromUserSettings(value.getUserSettings());
                if (_tmp_1 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp_1);
                }
                final int _tmp_2;
                _tmp_2 = value.getRecordTypesEnabled() ? 1 : 0;
                stmt.bindLong(5, _tmp_2);
                stmt.bindLong(6, value.getStandardRecordTemplateVersion());
                stmt.bindLong(7, value.getUserRecordTemplateVersion());
                stmt.bindLong(8, value.getEnterpriseRecordTemplateVersion());
                // The id is written back as the SET value and bound again as the WHERE key, so the
                // row is located by the entity's current id and that id stays unchanged.
                stmt.bindLong(9, value.getId());
                stmt.bindLong(10, value.getId());
            }
        };
        this.__preparedStmtOfDeleteLocalUser = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes the LocalUsers row whose id matches the bound int; used by
                // deleteLocalUser(int) rather than by the entity-based delete.
                final String _query = "DELETE FROM LocalUsers where id = ? ";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteLocalKeys = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Targets the LocalKeys table, not LocalUsers, matching rows on their userId
                // column.
                final String _query = "DELETE FROM LocalKeys where userId = ? ";
                return _query;
            }
        };
    }

    @Override
    public void insert(final LocalUser... localUser) {
        // Guards against calling this blocking write from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // All given users are inserted in one transaction; if any insert aborts, the exception
        // skips setTransactionSuccessful and endTransaction rolls back every row of this call.
        // Passing an empty array commits nothing.
        __db.beginTransaction();
        try {
            __insertionAdapterOfLocalUser.insert(localUser);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteLocalUser(final LocalUser... localUser) {
        // Same transaction pattern as insert: either every listed row is deleted or, on an
        // exception, none are.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the delete once per entity; ids that match no row simply affect
            // zero rows, and the returned count is discarded.
            __deletionAdapterOfLocalUser.handleMultiple(localUser);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final LocalUser... localUser) {
        // Same all-or-nothing transaction pattern as insert and delete.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Each entity is updated by its own id; an entity whose id matches no row changes
            // nothing, and the total count is ignored.
            __updateAdapterOfLocalUser.handleMultiple(localUser);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void selfDestruct(final int userId) {
        // Runs the interface's default implementation inside a single transaction
        __db.beginTransaction();
        // The default body only commits if it returns normally; an exception from it leaves the
        // transaction unmarked so endTransaction rolls back all of its changes. Any of this DAO's
        // write methods reached from there open nested transactions that commit only with this
        // outer one.
        try {
            LocalUserDao.DefaultImpls.selfDestruct(this, userId);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteLocalUser(final int id) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired and bound before the transaction starts; the argument
        // index is 1 because the query has a single placeholder.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLocalUser.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            // An id that matches no row deletes nothing and raises no error; the affected row
            // count is not returned.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release runs in the finally block after endTransaction, so the shared statement is
            // handed back even when the delete throws.
            __preparedStmtOfDeleteLocalUser.release(_stmt);
        }
    }

    @Override
    public void deleteLocalKeys(final int userId) {
        __db.assertNotSuspendingTransaction();
        // Same acquire, bind, transaction and release order as deleteLocalUser(int), applied to
        // the LocalKeys statement.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLocalKeys.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, userId);
        __db.beginTransaction();
        try {
            // Removes every LocalKeys row carrying this userId; zero matching rows is not an
            // error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteLocalKeys.release(_stmt);
        }
    }

    @Override
    public LocalUser getUser(final String email) {
        // A null email is bound as NULL, and since "primaryEmail = NULL" is never true in SQL, a
        // null argument always yields a null result.
        final String _sql = "SELECT * FROM LocalUsers WHERE primaryEmail = ? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (email == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, email);
        }
        // The guard runs after binding but before the cursor is opened, so nothing has been read
        // when it throws.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved by name once before reading; a missing column throws
            // instead of reading the wrong field.
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfPrimaryEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryEmail");
            final int _cursorIndexOfAvailableOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "availableOffline");
            final int _cursorIndexOfUserSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "userSettings");
            final int _cursorIndexOfRecordTypesEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTypesEnabled");
            final int _cursorIndexOfStandardRecordTemplateVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "standard_rt");
            final int _cursorIndexOfUserRecordTemplateVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "user_rt");
            final int _cursorIndexOfEnterpriseRecordTemplateVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "enterprise_rt");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final LocalUser _result;
            // Only the first row is used; if several rows share the email, which one comes back
            // depends on SQLite's row order, since the query has no ORDER BY.
            if (_cursor.moveToFirst()) {
                final String _tmpUid;
                if (_cursor.isNull(_cursorIndexOfUid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(_cursorIndexOfUid);
                }
                final String _tmpPrimaryEmail;
                if (_cursor.isNull(_cursorIndexOfPrimaryEmail)) {
                    _tmpPrimaryEmail = null;
                } else {
                    _tmpPrimaryEmail = _cursor.getString(_cursorIndexOfPrimaryEmail);
                }
                final boolean _tmpAvailableOffline;
                final int _tmp;
                // A stored availableOffline of 0 reads as false, and any other integer, for
                // example 1 or 2, reads as true.
                _tmp = _cursor.getInt(_cursorIndexOfAvailableOffline);
                _tmpAvailableOffline = _tmp != 0;
                final String _tmpUserSettings;
                // A NULL settings column is passed to the converter as null rather than skipped.
                if (_cursor.isNull(_cursorIndexOfUserSettings)) {
                    _tmpUserSettings = null;
                } else {
                    _tmpUserSettings = _cursor.getString(_cursorIndexOfUserSettings);
                }
                final UserSettings _tmpUserSettings1 = LocalUserConverter.INSTANCE.toUserSettings(_tmpUserSettings);
                final boolean _tmpRecordTypesEnabled;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfRecordTypesEnabled);
                _tmpRecordTypesEnabled = _tmp_1 != 0;
                final int _tmpStandardRecordTemplateVersion;
                _tmpStandardRecordTemplateVersion = _cursor.getInt(_cursorIndexOfStandardRecordTemplateVersion);
                final int _tmpUserRecordTemplateVersion;
                _tmpUserRecordTemplateVersion = _cursor.getInt(_cursorIndexOfUserRecordTemplateVersion);
                final int _tmpEnterpriseRecordTemplateVersion;
                _tmpEnterpriseRecordTemplateVersion = _cursor.getInt(_cursorIndexOfEnterpriseRecordTemplateVersion);
                // The LocalUser constructor takes no id, so the primary key is set separately
                // right after construction.
                _result = new LocalUser(_tmpUid,_tmpPrimaryEmail,_tmpAvailableOffline,_tmpUserSettings1,_tmpRecordTypesEnabled,_tmpStandardRecordTemplateVersion,_tmpUserRecordTemplateVersion,_tmpEnterpriseRecordTemplateVersion);
                _result.setId(_cursor.getInt(_cursorIndexOfId));
            } else {
                // No matching row gives null rather than an exception.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query object released in finally, so both are freed
            // even when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LocalUser getUserByUid(final String uid) {
        // Same shape as getUser, but keyed on uid; a null uid binds NULL and therefore matches no
        // row.
        final String _sql = "SELECT * FROM LocalUsers WHERE uid = ? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfPrimaryEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryEmail");
            final int _cursorIndexOfAvailableOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "availableOffline");
            final int _cursorIndexOfUserSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "userSettings");
            final int _cursorIndexOfRecordTypesEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTypesEnabled");
            final int _cursorIndexOfStandardRecordTemplateVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "standard_rt");
            final int _cursorIndexOfUserRecordTemplateVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "user_rt");
            final int _cursorIndexOfEnterpriseRecordTemplateVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "enterprise_rt");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final LocalUser _result;
            // First row only, with the same mapping and the same order caveat as getUser.
            if (_cursor.moveToFirst()) {
                final String _tmpUid;
                if (_cursor.isNull(_cursorIndexOfUid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(_cursorIndexOfUid);
                }
                final String _tmpPrimaryEmail;
                if (_cursor.isNull(_cursorIndexOfPrimaryEmail)) {
                    _tmpPrimaryEmail = null;
                } else {
                    _tmpPrimaryEmail = _cursor.getString(_cursorIndexOfPrimaryEmail);
                }
                final boolean _tmpAvailableOffline;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfAvailableOffline);
                _tmpAvailableOffline = _tmp != 0;
                final String _tmpUserSettings;
                if (_cursor.isNull(_cursorIndexOfUserSettings)) {
                    _tmpUserSettings = null;
                } else {
                    _tmpUserSettings = _cursor.getString(_cursorIndexOfUserSettings);
                }
                // Settings text, or null, is turned back into a UserSettings by the converter,
                // mirroring the text form written by the insert and update adapters.
                final UserSettings _tmpUserSettings1 = LocalUserConverter.INSTANCE.toUserSettings(_tmpUserSettings);
                final boolean _tmpRecordTypesEnabled;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfRecordTypesEnabled);
                _tmpRecordTypesEnabled = _tmp_1 != 0;
                final int _tmpStandardRecordTemplateVersion;
                _tmpStandardRecordTemplateVersion = _cursor.getInt(_cursorIndexOfStandardRecordTemplateVersion);
                final int _tmpUserRecordTemplateVersion;
                _tmpUserRecordTemplateVersion = _cursor.getInt(_cursorIndexOfUserRecordTemplateVersion);
                final int _tmpEnterpriseRecordTemplateVersion;
                _tmpEnterpriseRecordTemplateVersion = _cursor.getInt(_cursorIndexOfEnterpriseRecordTemplateVersion);
                _result = new LocalUser(_tmpUid,_tmpPrimaryEmail,_tmpAvailableOffline,_tmpUserSettings1,_tmpRecordTypesEnabled,_tmpStandardRecordTemplateVersion,_tmpUserRecordTemplateVersion,_tmpEnterpriseRecordTemplateVersion);
                _result.setId(_cursor.getInt(_cursorIndexOfId));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LocalUser getUserSync(final String email) {
        // Runs the same SQL, binding and row mapping as getUser, on the calling thread.
        final String _sql = "SELECT * FROM LocalUsers WHERE primaryEmail = ? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (email == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, email);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfPrimaryEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryEmail");
            final int _cursorIndexOfAvailableOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "availableOffline");
            final int _cursorIndexOfUserSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "userSettings");
            final int _cursorIndexOfRecordTypesEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTypesEnabled");
            final int _cursorIndexOfStandardRecordTemplateVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "standard_rt");
            final int _cursorIndexOfUserRecordTemplateVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "user_rt");
            final int _cursorIndexOfEnterpriseRecordTemplateVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "enterprise_rt");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final LocalUser _result;
            // Returns the first matching row mapped to a LocalUser, or null when the email matches
            // nothing.
            if (_cursor.moveToFirst()) {
                final String _tmpUid;
                if (_cursor.isNull(_cursorIndexOfUid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(_cursorIndexOfUid);
                }
                final String _tmpPrimaryEmail;
                if (_cursor.isNull(_cursorIndexOfPrimaryEmail)) {
                    _tmpPrimaryEmail = null;
                } else {
                    _tmpPrimaryEmail = _cursor.getString(_cursorIndexOfPrimaryEmail);
                }
                final boolean _tmpAvailableOffline;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfAvailableOffline);
                _tmpAvailableOffline = _tmp != 0;
                final String _tmpUserSettings;
                if (_cursor.isNull(_cursorIndexOfUserSettings)) {
                    _tmpUserSettings = null;
                } else {
                    _tmpUserSettings = _cursor.getString(_cursorIndexOfUserSettings);
                }
                final UserSettings _tmpUserSettings1 = LocalUserConverter.INSTANCE.toUserSettings(_tmpUserSettings);
                final boolean _tmpRecordTypesEnabled;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfRecordTypesEnabled);
                _tmpRecordTypesEnabled = _tmp_1 != 0;
                final int _tmpStandardRecordTemplateVersion;
                _tmpStandardRecordTemplateVersion = _cursor.getInt(_cursorIndexOfStandardRecordTemplateVersion);
                final int _tmpUserRecordTemplateVersion;
                _tmpUserRecordTemplateVersion = _cursor.getInt(_cursorIndexOfUserRecordTemplateVersion);
                final int _tmpEnterpriseRecordTemplateVersion;
                _tmpEnterpriseRecordTemplateVersion = _cursor.getInt(_cursorIndexOfEnterpriseRecordTemplateVersion);
                _result = new LocalUser(_tmpUid,_tmpPrimaryEmail,_tmpAvailableOffline,_tmpUserSettings1,_tmpRecordTypesEnabled,_tmpStandardRecordTemplateVersion,_tmpUserRecordTemplateVersion,_tmpEnterpriseRecordTemplateVersion);
                _result.setId(_cursor.getInt(_cursorIndexOfId));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Cursor and query are freed in finally, just as in getUser.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<LocalUser> getAllUsers() {
        // Reads every row with no filter or ordering, so list order is whatever SQLite returns.
        final String _sql = "SELECT * FROM LocalUsers";
        // The argument count is 0 because the query has no placeholders, so nothing is bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfPrimaryEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryEmail");
            final int _cursorIndexOfAvailableOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "availableOffline");
            final int _cursorIndexOfUserSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "userSettings");
            final int _cursorIndexOfRecordTypesEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTypesEnabled");
            final int _cursorIndexOfStandardRecordTemplateVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "standard_rt");
            final int _cursorIndexOfUserRecordTemplateVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "user_rt");
            final int _cursorIndexOfEnterpriseRecordTemplateVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "enterprise_rt");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // The list is sized to the row count up front; an empty table gives an empty list,
            // never null.
            final List<LocalUser> _result = new ArrayList<LocalUser>(_cursor.getCount());
            // moveToNext starts before the first row, so the loop visits each row exactly once,
            // including the first.
            while(_cursor.moveToNext()) {
                final LocalUser _item;
                final String _tmpUid;
                if (_cursor.isNull(_cursorIndexOfUid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(_cursorIndexOfUid);
                }
                final String _tmpPrimaryEmail;
                if (_cursor.isNull(_cursorIndexOfPrimaryEmail)) {
                    _tmpPrimaryEmail = null;
                } else {
                    _tmpPrimaryEmail = _cursor.getString(_cursorIndexOfPrimaryEmail);
                }
                final boolean _tmpAvailableOffline;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfAvailableOffline);
                _tmpAvailableOffline = _tmp != 0;
                final String _tmpUserSettings;
                if (_cursor.isNull(_cursorIndexOfUserSettings)) {
                    _tmpUserSettings = null;
                } else {
                    _tmpUserSettings = _cursor.getString(_cursorIndexOfUserSettings);
                }
                final UserSettings _tmpUserSettings1 = LocalUserConverter.INSTANCE.toUserSettings(_tmpUserSettings);
                final boolean _tmpRecordTypesEnabled;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfRecordTypesEnabled);
                _tmpRecordTypesEnabled = _tmp_1 != 0;
                final int _tmpStandardRecordTemplateVersion;
                _tmpStandardRecordTemplateVersion = _cursor.getInt(_cursorIndexOfStandardRecordTemplateVersion);
                final int _tmpUserRecordTemplateVersion;
                _tmpUserRecordTemplateVersion = _cursor.getInt(_cursorIndexOfUserRecordTemplateVersion);
                final int _tmpEnterpriseRecordTemplateVersion;
                _tmpEnterpriseRecordTemplateVersion = _cursor.getInt(_cursorIndexOfEnterpriseRecordTemplateVersion);
                // Each row is mapped exactly as in the single-row readers, with the id set after
                // construction.
                _item = new LocalUser(_tmpUid,_tmpPrimaryEmail,_tmpAvailableOffline,_tmpUserSettings1,_tmpRecordTypesEnabled,_tmpStandardRecordTemplateVersion,_tmpUserRecordTemplateVersion,_tmpEnterpriseRecordTemplateVersion);
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed in finally, so a mapping failure on one row still frees it.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<LocalUser>> getAllUsersLiveData() {
        // The query object is built once here and shared by every later run of the callable below.
        final String _sql = "SELECT * FROM LocalUsers";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The LiveData depends only on LocalUsers; a change reported for that table re-runs the
        // callable, and the false flag means the query is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"LocalUsers"}, false, new Callable<List<LocalUser>>() {
            @Override
            public List<LocalUser> call() throws Exception {
                // Each run opens a fresh cursor on the same query object; there is no
                // assertNotSuspendingTransaction check here, unlike the blocking readers.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    final int _cursorIndexOfPrimaryEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryEmail");
                    final int _cursorIndexOfAvailableOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "availableOffline");
                    final int _cursorIndexOfUserSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "userSettings");
                    final int _cursorIndexOfRecordTypesEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTypesEnabled");
                    final int _cursorIndexOfStandardRecordTemplateVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "standard_rt");
                    final int _cursorIndexOfUserRecordTemplateVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "user_rt");
                    final int _cursorIndexOfEnterpriseRecordTemplateVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "enterprise_rt");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    // Each run builds a new list sized to the current row count; an empty table
                    // emits an empty list.
                    final List<LocalUser> _result = new ArrayList<LocalUser>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final LocalUser _item;
                        final String _tmpUid;
                        if (_cursor.isNull(_cursorIndexOfUid)) {
                            _tmpUid = null;
                        } else {
                            _tmpUid = _cursor.getString(_cursorIndexOfUid);
                        }
                        final String _tmpPrimaryEmail;
                        if (_cursor.isNull(_cursorIndexOfPrimaryEmail)) {
                            _tmpPrimaryEmail = null;
                        } else {
                            _tmpPrimaryEmail = _cursor.getString(_cursorIndexOfPrimaryEmail);
                        }
                        final boolean _tmpAvailableOffline;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfAvailableOffline);
                        _tmpAvailableOffline = _tmp != 0;
                        final String _tmpUserSettings;
                        if (_cursor.isNull(_cursorIndexOfUserSettings)) {
                            _tmpUserSettings = null;
                        } else {
                            _tmpUserSettings = _cursor.getString(_cursorIndexOfUserSettings);
                        }
                        final UserSettings _tmpUserSettings1 = LocalUserConverter.INSTANCE.toUserSettings(_tmpUserSettings);
                        final boolean _tmpRecordTypesEnabled;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfRecordTypesEnabled);
                        _tmpRecordTypesEnabled = _tmp_1 != 0;
                        final int _tmpStandardRecordTemplateVersion;
                        _tmpStandardRecordTemplateVersion = _cursor.getInt(_cursorIndexOfStandardRecordTemplateVersion);
                        final int _tmpUserRecordTemplateVersion;
                        _tmpUserRecordTemplateVersion = _cursor.getInt(_cursorIndexOfUserRecordTemplateVersion);
                        final int _tmpEnterpriseRecordTemplateVersion;
                        _tmpEnterpriseRecordTemplateVersion = _cursor.getInt(_cursorIndexOfEnterpriseRecordTemplateVersion);
                        // Rows are mapped the same way as in getAllUsers, so both readers return
                        // equal contents for the same table state.
                        _item = new LocalUser(_tmpUid,_tmpPrimaryEmail,_tmpAvailableOffline,_tmpUserSettings1,_tmpRecordTypesEnabled,_tmpStandardRecordTemplateVersion,_tmpUserRecordTemplateVersion,_tmpEnterpriseRecordTemplateVersion);
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per run; the query object stays in use because
                    // later runs reuse it.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The shared query object is released when the callable itself is finalized, not
                // after each run.
                _statement.release();
            }
        });
    }

    // Returns an empty list, so no converter has to be supplied from outside; LocalUserConverter
    // is reached directly through its INSTANCE field.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
