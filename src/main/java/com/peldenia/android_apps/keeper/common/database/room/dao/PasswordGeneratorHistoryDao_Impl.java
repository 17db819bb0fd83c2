/*
 * Stores, trims, clears and reads per-user password-generator history rows in SQLite through Room.
 * Inserts go through an insertion adapter, and trim and delete-all reuse shared compiled
 * statements that are acquired before binding and released afterwards. Reads take a pooled query
 * and map each cursor row to a new entity. Each write runs in its own transaction and first
 * asserts that it is not inside a suspending transaction. Trimming and reading both sort by
 * createdMillis descending, so trimming to N keeps the same newest rows that getHistory with limit
 * N returns, ties aside.
 */
package com.peldenia.android_apps.keeper.common.database.room.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.peldenia.android_apps.keeper.common.database.room.data.DbPasswordGeneratorHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PasswordGeneratorHistoryDao_Impl implements PasswordGeneratorHistoryDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<DbPasswordGeneratorHistory> insertionAdapter;

  private final SharedSQLiteStatement trimStatement;

  private final SharedSQLiteStatement deleteStatement;

  public PasswordGeneratorHistoryDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<DbPasswordGeneratorHistory>(database) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity without an id does not insert the
        // literal key 0. OR ABORT makes a constraint clash throw, and that rolls back the caller's
        // transaction.
        return "INSERT OR ABORT INTO `PasswordGeneratorHistory` (`id`,`userId`,`createdMillis`,`encryptedData`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull SupportSQLiteStatement statement,
          @NonNull DbPasswordGeneratorHistory entity) {
        // Bind positions 1 to 4 follow the column order in the INSERT text.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getUserId());
        statement.bindLong(3, entity.getCreatedMillis());
        statement.bindBlob(4, entity.getEncryptedData());
      }
    };
    this.trimStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes this user's rows that are not among their newest limit rows. For example, 7 rows
        // with limit 5 lose the 2 oldest. In SQLite, limit 0 deletes all of the user's rows, and a
        // negative limit means no limit, so nothing is deleted.
        final String query = "DELETE FROM PasswordGeneratorHistory WHERE userID = ? AND ID NOT IN (SELECT ID FROM PasswordGeneratorHistory WHERE userID = ? ORDER BY createdMillis DESC limit ?)";
        return query;
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        final String query = "DELETE FROM PasswordGeneratorHistory WHERE userID = ?";
        return query;
      }
    };
  }

  @Override
  public void insertHistory(final DbPasswordGeneratorHistory entry) {
    // Fails fast if called inside a suspending transaction, where this blocking call would run
    // outside it.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // insert back.
      insertionAdapter.insert(entry);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAllForUser(final int userId) {
    database.assertNotSuspendingTransaction();
    // The shared statement is reused across calls, and the release in the finally block returns it
    // so the next acquire can use it again.
    final SupportSQLiteStatement stmt = deleteStatement.acquire();
    int _argIndex = 1;
    stmt.bindLong(_argIndex, userId);
    try {
      database.beginTransaction();
      try {
        // Removes every row of this user. Matching no rows is not an error.
        stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteStatement.release(stmt);
    }
  }

  @Override
  public void trimHistory(final int userId, final int limit) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement stmt = trimStatement.acquire();
    int _argIndex = 1;
    // userId is bound twice because it appears in both the outer WHERE and the subquery.
    stmt.bindLong(_argIndex, userId);
    _argIndex = 2;
    stmt.bindLong(_argIndex, userId);
    _argIndex = 3;
    stmt.bindLong(_argIndex, limit);
    try {
      database.beginTransaction();
      try {
        stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      trimStatement.release(stmt);
    }
  }

  @Override
  public List<DbPasswordGeneratorHistory> getHistory(final int userId, final int limit) {
    final String _sql = "SELECT * FROM PasswordGeneratorHistory WHERE userID = ? order by createdMillis DESC limit ?";
    // Takes a pooled query with two argument slots. The finally block releases it back to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    database.assertNotSuspendingTransaction();
    // Passing false and null means the cursor is not copied and the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop, and a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCreatedMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdMillis");
      final int _cursorIndexOfEncryptedData = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptedData");
      // The list is presized to the row count. No rows gives an empty list, never null.
      final List<DbPasswordGeneratorHistory> _result = new ArrayList<DbPasswordGeneratorHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbPasswordGeneratorHistory _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final long _tmpCreatedMillis;
        _tmpCreatedMillis = _cursor.getLong(_cursorIndexOfCreatedMillis);
        final byte[] _tmpEncryptedData;
        _tmpEncryptedData = _cursor.getBlob(_cursorIndexOfEncryptedData);
        _item = new DbPasswordGeneratorHistory(_tmpId,_tmpUserId,_tmpCreatedMillis,_tmpEncryptedData);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }
}
