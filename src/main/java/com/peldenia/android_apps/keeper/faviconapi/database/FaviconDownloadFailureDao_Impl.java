/*
 * Stores and reads per-id favicon download failure records, each holding a failure count and the
 * time of the last failure, in the FaviconDownloadFailures table through Room. The constructor
 * builds reusable insert, update-by-id and delete-by-id statements, all tied to the one database
 * passed in. Each write wraps its statement in a transaction, so it commits only if the statement
 * runs without throwing. delete goes through deleteById, so every deletion matches on id alone.
 * findById runs a fresh query and maps the first matching row back into an entity, or returns
 * null.
 */
package com.peldenia.android_apps.keeper.faviconapi.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class FaviconDownloadFailureDao_Impl implements FaviconDownloadFailureDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DbFaviconDownloadFailure> __insertionAdapterOfDbFaviconDownloadFailure;

  private final EntityDeletionOrUpdateAdapter<DbFaviconDownloadFailure> __updateAdapterOfDbFaviconDownloadFailure;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public FaviconDownloadFailureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbFaviconDownloadFailure = new EntityInsertionAdapter<DbFaviconDownloadFailure>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a conflicting insert throw and undo that statement rather than replace
        // the existing row.
        return "INSERT OR ABORT INTO `FaviconDownloadFailures` (`id`,`downloadsFailed`,`lastFailedDownloadTimeMillis`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DbFaviconDownloadFailure value) {
        // Bind indexes follow the column list order above: id, count, then time.
        stmt.bindString(1, value.getId());
        stmt.bindLong(2, value.getDownloadsFailed());
        stmt.bindLong(3, value.getLastFailedDownloadTimeMillis());
      }
    };
    this.__updateAdapterOfDbFaviconDownloadFailure = new EntityDeletionOrUpdateAdapter<DbFaviconDownloadFailure>(__db) {
      @Override
      protected String createQuery() {
        // The trailing placeholder selects the row, so the row to change is found by the entity's
        // own id.
        return "UPDATE OR ABORT `FaviconDownloadFailures` SET `id` = ?,`downloadsFailed` = ?,`lastFailedDownloadTimeMillis` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DbFaviconDownloadFailure value) {
        stmt.bindString(1, value.getId());
        stmt.bindLong(2, value.getDownloadsFailed());
        stmt.bindLong(3, value.getLastFailedDownloadTimeMillis());
        // The same id fills both the SET and the WHERE placeholders, so an update cannot move a
        // row to a different id.
        stmt.bindString(4, value.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FaviconDownloadFailures WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(DbFaviconDownloadFailure dbFaviconDownloadFailure) {
    // Throws if called while a suspending transaction is active on this thread, before any
    // transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbFaviconDownloadFailure.insert(dbFaviconDownloadFailure);
      // Without this mark, endTransaction rolls the insert back; a thrown insert skips the mark,
      // so the row is never committed.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(DbFaviconDownloadFailure dbFaviconDownloadFailure) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // deleteById opens its own transaction, which nests inside this one, so nothing commits
      // until the outer endTransaction. Its row count is dropped here.
      deleteById(dbFaviconDownloadFailure.getId());
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DbFaviconDownloadFailure findById(String id) {
    final String _sql = "SELECT * FROM FaviconDownloadFailures WHERE id = ?";
    // The query is taken from a shared pool with room for one argument and must be given back,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before reading rows; a missing column throws
      // here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDownloadsFailed = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadsFailed");
      final int _cursorIndexOfLastFailedDownloadTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFailedDownloadTimeMillis");
      final DbFaviconDownloadFailure _result;
      // Only the first row is read; an empty result gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpDownloadsFailed;
        _tmpDownloadsFailed = _cursor.getInt(_cursorIndexOfDownloadsFailed);
        final long _tmpLastFailedDownloadTimeMillis;
        _tmpLastFailedDownloadTimeMillis = _cursor.getLong(_cursorIndexOfLastFailedDownloadTimeMillis);
        _result = new DbFaviconDownloadFailure(_tmpId,_tmpDownloadsFailed,_tmpLastFailedDownloadTimeMillis);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on success and on exception, so the cursor is closed and the pooled query returned
      // either way.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteById(String id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused between calls and must be released afterwards, which the
    // outer finally does even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        // Gives the number of rows removed, 0 when no row has this id.
        int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * No type converters are needed, since every column maps to a String, int or long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
