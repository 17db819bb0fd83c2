/*
 * Room DAO that stores and queries results for a user, domain, package name and fingerprint, each
 * with a check time, a linked flag, a max age and a permission. Every call is blocking and is
 * rejected if made from inside a suspending transaction. Inserts and deletes each run in their own
 * transaction. The two queries match on user, domain, package and fingerprint, one also on
 * permission, and return rows newest first.
 */
package com.peldenia.android_apps.keeper.common.database.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.peldenia.android_apps.keeper.common.database.room.data.DbDigitalAssetLinkResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DigitalAssetLinkResultDao_Impl implements DigitalAssetLinkResultDao {
  private final RoomDatabase __db;

  // INSERT OR ABORT makes a conflicting row fail with an exception instead of replacing the stored
  // row. nullif(?, 0) binds an id of 0 as NULL so the database assigns it.
  private final EntityInsertionAdapter<DbDigitalAssetLinkResult> __insertionAdapterOfDbDigitalAssetLinkResult;

  // Deletes by the same five fields the five-argument query filters on. The statement is reused
  // across calls.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public DigitalAssetLinkResultDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbDigitalAssetLinkResult = new EntityInsertionAdapter<DbDigitalAssetLinkResult>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `DigitalAssetLinkResult` (`id`,`domain`,`packageName`,`fingerprint`,`timeChecked`,`linked`,`maxAge`,`permission`,`userId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbDigitalAssetLinkResult value) {
        // Positions 1 to 9 follow the column order in createQuery. The three string fields bind
        // NULL when absent.
        stmt.bindLong(1, value.getId());
        if (value.getDomain() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDomain());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPackageName());
        }
        if (value.getFingerprint() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFingerprint());
        }
        stmt.bindLong(5, value.getTimeChecked());
        final int _tmp;
        // The boolean is stored as 1 or 0; the queries below read any nonzero value as true.
        _tmp = value.getLinked() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindDouble(7, value.getMaxAge());
        stmt.bindLong(8, value.getPermission());
        stmt.bindLong(9, value.getUserId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DigitalAssetLinkResult WHERE userID = ? and domain = ? and packageName = ? and fingerprint = ? and permission = ?";
        return _query;
      }
    };
  }

  // Inserts one row in its own transaction. If the insert throws, for example on a conflict,
  // endTransaction runs without setTransactionSuccessful and nothing is committed.
  @Override
  public void insert(final DbDigitalAssetLinkResult digitalAssetLinkResult) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbDigitalAssetLinkResult.insert(digitalAssetLinkResult);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows removed, or 0 when none match. A null domain, package name or
  // fingerprint is bound as NULL. Because "= NULL" never matches in SQL, such a call deletes
  // nothing.
  @Override
  public int delete(final int userId, final String domain, final String packageName,
      final String fingerprint, final int permission) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 2;
    if (domain == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, domain);
    }
    _argIndex = 3;
    if (packageName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, packageName);
    }
    _argIndex = 4;
    if (fingerprint == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fingerprint);
    }
    _argIndex = 5;
    _stmt.bindLong(_argIndex, permission);
    // Arguments are bound before the transaction opens. The statement is released only after
    // endTransaction, so it is not handed out again while still in use.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Returns every row matching all five fields, sorted by timeChecked descending, or an empty list
  // if none match. Example: matches checked at 100 and 200 come back as 200 then 100. Null string
  // arguments match nothing, for the same reason given for delete.
  @Override
  public List<DbDigitalAssetLinkResult> getDigitalAssetLinkResults(final int userId,
      final String domain, final String packageName, final String fingerprint,
      final int permission) {
    // userID here matches the userId column because SQLite ignores case in identifiers.
    final String _sql = "SELECT * FROM DigitalAssetLinkResult WHERE userID = ? and domain = ? and packageName = ? and fingerprint = ? and permission = ? ORDER BY timeChecked DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    if (domain == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, domain);
    }
    _argIndex = 3;
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    _argIndex = 4;
    if (fingerprint == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fingerprint);
    }
    _argIndex = 5;
    _statement.bindLong(_argIndex, permission);
    // The assertion runs only after binding, just before the cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once, before the loop, and reused for every row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfFingerprint = CursorUtil.getColumnIndexOrThrow(_cursor, "fingerprint");
      final int _cursorIndexOfTimeChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "timeChecked");
      final int _cursorIndexOfLinked = CursorUtil.getColumnIndexOrThrow(_cursor, "linked");
      final int _cursorIndexOfMaxAge = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAge");
      final int _cursorIndexOfPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "permission");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      // The list is sized from the cursor's row count so it does not need to grow.
      final List<DbDigitalAssetLinkResult> _result = new ArrayList<DbDigitalAssetLinkResult>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbDigitalAssetLinkResult _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDomain;
        if (_cursor.isNull(_cursorIndexOfDomain)) {
          _tmpDomain = null;
        } else {
          _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        }
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpFingerprint;
        if (_cursor.isNull(_cursorIndexOfFingerprint)) {
          _tmpFingerprint = null;
        } else {
          _tmpFingerprint = _cursor.getString(_cursorIndexOfFingerprint);
        }
        final long _tmpTimeChecked;
        // timeChecked is read as a long, matching the bindLong used on insert.
        _tmpTimeChecked = _cursor.getLong(_cursorIndexOfTimeChecked);
        final boolean _tmpLinked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLinked);
        // 0 reads as false and any other value as true, the reverse of the 1/0 written on insert.
        _tmpLinked = _tmp != 0;
        final double _tmpMaxAge;
        // maxAge is read as a double, matching bindDouble on insert.
        _tmpMaxAge = _cursor.getDouble(_cursorIndexOfMaxAge);
        final int _tmpPermission;
        _tmpPermission = _cursor.getInt(_cursorIndexOfPermission);
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        // The constructor receives id directly, so unlike an entity set up after construction,
        // this one is complete once built.
        _item = new DbDigitalAssetLinkResult(_tmpId,_tmpDomain,_tmpPackageName,_tmpFingerprint,_tmpTimeChecked,_tmpLinked,_tmpMaxAge,_tmpPermission,_tmpUserId);
        _result.add(_item);
      }
      // The cursor is closed and the query object released in finally, even if building a row
      // throws.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same query without the permission filter, so rows for every permission of that user, domain,
  // package and fingerprint come back together, newest first.
  @Override
  public List<DbDigitalAssetLinkResult> getDigitalAssetLinkResults(final int userId,
      final String domain, final String packageName, final String fingerprint) {
    // Four placeholders, so the query object is acquired with capacity 4 to match.
    final String _sql = "SELECT * FROM DigitalAssetLinkResult WHERE userID = ? and domain = ? and packageName = ? and fingerprint = ? ORDER BY timeChecked DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    if (domain == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, domain);
    }
    _argIndex = 3;
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    _argIndex = 4;
    if (fingerprint == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fingerprint);
    }
    // The assertion again runs after binding and before the cursor opens.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Name lookup again makes the mapping independent of the column order of SELECT *.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfFingerprint = CursorUtil.getColumnIndexOrThrow(_cursor, "fingerprint");
      final int _cursorIndexOfTimeChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "timeChecked");
      final int _cursorIndexOfLinked = CursorUtil.getColumnIndexOrThrow(_cursor, "linked");
      final int _cursorIndexOfMaxAge = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAge");
      final int _cursorIndexOfPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "permission");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      // Presized from the cursor's row count, as in the five-argument variant.
      final List<DbDigitalAssetLinkResult> _result = new ArrayList<DbDigitalAssetLinkResult>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbDigitalAssetLinkResult _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDomain;
        if (_cursor.isNull(_cursorIndexOfDomain)) {
          _tmpDomain = null;
        } else {
          _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        }
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpFingerprint;
        if (_cursor.isNull(_cursorIndexOfFingerprint)) {
          _tmpFingerprint = null;
        } else {
          _tmpFingerprint = _cursor.getString(_cursorIndexOfFingerprint);
        }
        final long _tmpTimeChecked;
        _tmpTimeChecked = _cursor.getLong(_cursorIndexOfTimeChecked);
        final boolean _tmpLinked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLinked);
        // Any nonzero stored value reads as linked.
        _tmpLinked = _tmp != 0;
        final double _tmpMaxAge;
        _tmpMaxAge = _cursor.getDouble(_cursorIndexOfMaxAge);
        final int _tmpPermission;
        _tmpPermission = _cursor.getInt(_cursorIndexOfPermission);
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        // Each row becomes a fully built entity, including its id, and is appended in descending
        // timeChecked order.
        _item = new DbDigitalAssetLinkResult(_tmpId,_tmpDomain,_tmpPackageName,_tmpFingerprint,_tmpTimeChecked,_tmpLinked,_tmpMaxAge,_tmpPermission,_tmpUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports to Room that this DAO needs no extra converter classes.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
