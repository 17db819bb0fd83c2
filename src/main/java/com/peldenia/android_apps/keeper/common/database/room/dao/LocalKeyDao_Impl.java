/*
 * Stores and reads LocalKey rows in the LocalKeys table through Room's statement adapters. The
 * constructor builds an insertion adapter, a delete-by-id adapter, an update-by-id adapter and a
 * shared delete-by-user statement, all on the one RoomDatabase. Each write method first checks
 * that it is not running inside a suspending transaction, then wraps its work in a transaction
 * that commits only if no exception escapes, and ends that transaction in finally. The reads bind
 * their arguments into a pooled RoomSQLiteQuery and map cursor rows to LocalKey objects column by
 * column, turning the stored integer type back into a LocalKeyType through LocalKeyTypeConverter.
 */
package com.peldenia.android_apps.keeper.common.database.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.peldenia.android_apps.keeper.common.database.room.converter.LocalKeyTypeConverter;
import com.peldenia.android_apps.keeper.common.database.room.data.LocalKey;
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalKeyType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalKeyDao_Impl implements LocalKeyDao {
  // The database that every adapter, statement and query below runs against, and whose
  // transactions the write methods open and close.
  private final RoomDatabase db;

  private final EntityInsertionAdapter<LocalKey> insertionAdapterOfLocalKey;

  private final EntityDeletionOrUpdateAdapter<LocalKey> deletionAdapterOfLocalKey;

  private final EntityDeletionOrUpdateAdapter<LocalKey> updateAdapterOfLocalKey;

  // One compiled statement reused across calls, so each use must pair acquire with release.
  private final SharedSQLiteStatement preparedStmtOfDeleteLocalKeys;

  public LocalKeyDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfLocalKey = new EntityInsertionAdapter<LocalKey>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is bound as NULL through nullif, so SQLite assigns a new row id; any other id
        // is stored as given. On a constraint conflict, OR REPLACE removes the conflicting row and
        // stores the new one in its place.
        return "INSERT OR REPLACE INTO `LocalKeys` (`userId`,`uid`,`localKeyType`,`encodedKey`,`encodedKnownValue`,`localKeyRevision`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalKey value) {
        // The bind indexes 1 to 7 must follow the column order in the INSERT text above, and the
        // id goes last to line up with the nullif placeholder.
        stmt.bindLong(1, value.getUserId());
        if (value.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUid());
        }
        // The enum is stored as an integer, and getLocalKeys and getLocalKey read it back through
        // the matching toLocalKeyType.
        stmt.bindLong(3, LocalKeyTypeConverter.fromLocalKeyType(value.getLocalKeyType()));
        if (value.getEncodedKey() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindBlob(4, value.getEncodedKey());
        }
        if (value.getEncodedKnownValue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindBlob(5, value.getEncodedKnownValue());
        }
        stmt.bindLong(6, value.getLocalKeyRevision());
        // An unsaved key with id 0 reaches nullif as 0 and is stored as NULL, so SQLite picks the
        // row id.
        stmt.bindLong(7, value.getId());
      }
    };
    this.deletionAdapterOfLocalKey = new EntityDeletionOrUpdateAdapter<LocalKey>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `LocalKeys` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalKey value) {
        // Only the id identifies the row, so a LocalKey whose id matches no row deletes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    this.updateAdapterOfLocalKey = new EntityDeletionOrUpdateAdapter<LocalKey>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint conflict raises an exception, which leaves update's
        // transaction unmarked so it rolls back.
        return "UPDATE OR ABORT `LocalKeys` SET `userId` = ?,`uid` = ?,`localKeyType` = ?,`encodedKey` = ?,`encodedKnownValue` = ?,`localKeyRevision` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalKey value) {
        stmt.bindLong(1, value.getUserId());
        if (value.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUid());
        }
        stmt.bindLong(3, LocalKeyTypeConverter.fromLocalKeyType(value.getLocalKeyType()));
        if (value.getEncodedKey() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindBlob(4, value.getEncodedKey());
        }
        if (value.getEncodedKnownValue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindBlob(5, value.getEncodedKnownValue());
        }
        stmt.bindLong(6, value.getLocalKeyRevision());
        // The id is bound twice: once as the new value in SET and once in WHERE. For a key with id
        // 5 this runs SET ... id = 5 WHERE id = 5, so the row is found by its id and that id stays
        // the same.
        stmt.bindLong(7, value.getId());
        stmt.bindLong(8, value.getId());
      }
    };
    this.preparedStmtOfDeleteLocalKeys = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite column names are not case-sensitive, so userID here matches the userId column.
        final String _query = "DELETE FROM LocalKeys WHERE userID = ? ";
        return _query;
      }
    };
  }

  @Override
  public void insert(final LocalKey... localKey) {
    // Room raises an error here if the calling thread is inside a suspending transaction, which
    // this blocking call must not join.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The whole batch is inserted in one transaction, so if any row fails the transaction is
      // never marked successful and no row in the batch is kept.
      insertionAdapterOfLocalKey.insert(localKey);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteLocalKey(final LocalKey... localKey) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once for each entity, inside the same transaction, and its
      // count of affected rows is discarded.
      deletionAdapterOfLocalKey.handleMultiple(localKey);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final LocalKey... localKey) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Keys whose id matches no row are skipped without error, because an UPDATE that matches
      // nothing is not a failure.
      updateAdapterOfLocalKey.handleMultiple(localKey);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteLocalKeys(final int userId) {
    db.assertNotSuspendingTransaction();
    // The borrowed statement is returned in the finally block below even when the delete throws,
    // so later calls can reuse it.
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteLocalKeys.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userId);
    db.beginTransaction();
    try {
      // Removes every key row for the user, and the number of rows removed is not returned.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfDeleteLocalKeys.release(_stmt);
    }
  }

  @Override
  public List<LocalKey> getLocalKeys(final int userId) {
    final String _sql = "SELECT * FROM LocalKeys WHERE userID = ? ";
    // Takes a pooled query with one argument slot, which must be released after the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    db.assertNotSuspendingTransaction();
    // Runs the query with no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow fails
      // fast if the table lacks one of these columns.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfLocalKeyType = CursorUtil.getColumnIndexOrThrow(_cursor, "localKeyType");
      final int _cursorIndexOfEncodedKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encodedKey");
      final int _cursorIndexOfEncodedKnownValue = CursorUtil.getColumnIndexOrThrow(_cursor, "encodedKnownValue");
      final int _cursorIndexOfLocalKeyRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "localKeyRevision");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The row count only sizes the list, so a user with no keys gets an empty list and never
      // null.
      final List<LocalKey> _result = new ArrayList<LocalKey>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocalKey _item;
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final String _tmpUid;
        // The nullable columns are checked with isNull before reading, so a stored NULL comes back
        // as a null String or byte array.
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final LocalKeyType _tmpLocalKeyType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLocalKeyType);
        _tmpLocalKeyType = LocalKeyTypeConverter.toLocalKeyType(_tmp);
        final byte[] _tmpEncodedKey;
        if (_cursor.isNull(_cursorIndexOfEncodedKey)) {
          _tmpEncodedKey = null;
        } else {
          _tmpEncodedKey = _cursor.getBlob(_cursorIndexOfEncodedKey);
        }
        final byte[] _tmpEncodedKnownValue;
        if (_cursor.isNull(_cursorIndexOfEncodedKnownValue)) {
          _tmpEncodedKnownValue = null;
        } else {
          _tmpEncodedKnownValue = _cursor.getBlob(_cursorIndexOfEncodedKnownValue);
        }
        final long _tmpLocalKeyRevision;
        _tmpLocalKeyRevision = _cursor.getLong(_cursorIndexOfLocalKeyRevision);
        // The id is not a constructor argument, so it is read and applied with setId right after
        // the object is built.
        _item = new LocalKey(_tmpUserId,_tmpUid,_tmpLocalKeyType,_tmpEncodedKey,_tmpEncodedKnownValue,_tmpLocalKeyRevision);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LocalKey getLocalKey(final String uid, final int userId) {
    final String _sql = "SELECT * FROM LocalKeys WHERE uid = ? AND userID = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null uid binds SQL NULL, and "uid = NULL" is never true, so such a lookup always returns
    // null.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfLocalKeyType = CursorUtil.getColumnIndexOrThrow(_cursor, "localKeyType");
      final int _cursorIndexOfEncodedKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encodedKey");
      final int _cursorIndexOfEncodedKnownValue = CursorUtil.getColumnIndexOrThrow(_cursor, "encodedKnownValue");
      final int _cursorIndexOfLocalKeyRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "localKeyRevision");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final LocalKey _result;
      // Only the first matching row is read, so any further rows with the same uid and user are
      // ignored, and a search that finds nothing returns null.
      if(_cursor.moveToFirst()) {
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final LocalKeyType _tmpLocalKeyType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLocalKeyType);
        _tmpLocalKeyType = LocalKeyTypeConverter.toLocalKeyType(_tmp);
        final byte[] _tmpEncodedKey;
        if (_cursor.isNull(_cursorIndexOfEncodedKey)) {
          _tmpEncodedKey = null;
        } else {
          _tmpEncodedKey = _cursor.getBlob(_cursorIndexOfEncodedKey);
        }
        final byte[] _tmpEncodedKnownValue;
        if (_cursor.isNull(_cursorIndexOfEncodedKnownValue)) {
          _tmpEncodedKnownValue = null;
        } else {
          _tmpEncodedKnownValue = _cursor.getBlob(_cursorIndexOfEncodedKnownValue);
        }
        final long _tmpLocalKeyRevision;
        _tmpLocalKeyRevision = _cursor.getLong(_cursorIndexOfLocalKeyRevision);
        _result = new LocalKey(_tmpUserId,_tmpUid,_tmpLocalKeyType,_tmpEncodedKey,_tmpEncodedKnownValue,_tmpLocalKeyRevision);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // This DAO needs no converter instances from Room, because LocalKeyTypeConverter is only called
  // through static methods.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
