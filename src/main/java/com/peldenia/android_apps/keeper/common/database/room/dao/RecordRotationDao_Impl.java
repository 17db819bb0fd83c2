/*
 * Persists encrypted rotation data per user and record uid, with a disabled flag stored as 1 or 0.
 * Every write runs in its own transaction after asserting that it is not inside a suspending
 * transaction. Single-row and all-rows deletes reuse shared statements. The list delete and the
 * flag update compile a new statement for each call. getRotation reads at most one matching row
 * and returns null when none exists, while setRotationDisabled reports how many rows it changed.
 * Inserts use OR REPLACE, so a row that clashes on a uniqueness constraint is replaced rather than
 * causing an error.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.peldenia.android_apps.keeper.common.database.room.data.RecordRotation;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class RecordRotationDao_Impl implements RecordRotationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RecordRotation> __insertionAdapterOfRecordRotation;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRotation;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRotations;

  public RecordRotationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecordRotation = new EntityInsertionAdapter<RecordRotation>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE deletes any existing row that conflicts on a unique constraint, then inserts
        // the new one.
        return "INSERT OR REPLACE INTO `RecordRotation` (`userId`,`recordUid`,`encryptedData`,`isDisabled`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull RecordRotation value) {
        statement.bindLong(1, value.getUserId());
        statement.bindString(2, value.getRecordUid());
        statement.bindBlob(3, value.getEncryptedData());
        final int _tmp;
        // The boolean is stored as 1 or 0. getRotation reads any nonzero value back as true.
        _tmp = value.isDisabled() ? 1 : 0;
        statement.bindLong(4, _tmp);
      }
    };
    this.__preparedStmtOfDeleteRotation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM RecordRotation WHERE userId = ? AND recordUid = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllRotations = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM RecordRotation WHERE userId = ? ";
        return _query;
      }
    };
  }

  @Override
  public void insertRotations(final List<RecordRotation> rotations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each list element is inserted in order within one transaction, so a failure on any element
      // rolls back all of them. An empty list commits with no change.
      __insertionAdapterOfRecordRotation.insert(rotations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRotation(final int userId, final String recordUid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRotation.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 2;
    _stmt.bindString(_argIndex, recordUid);
    try {
      __db.beginTransaction();
      try {
        // Removes the matching row if one exists. No match is not an error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteRotation.release(_stmt);
    }
  }

  @Override
  public void deleteAllRotations(final int userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRotations.acquire();
    int _argIndex = 1;
    // Removes every rotation row for this user.
    _stmt.bindLong(_argIndex, userId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllRotations.release(_stmt);
    }
  }

  @Override
  public void deleteRotations(final int userId, final List<String> recordUids) {
    __db.assertNotSuspendingTransaction();
    // Builds SQL with one placeholder per uid. For the uids a, b and c the clause becomes
    // recordUid IN (?,?,?), with userId bound at position 1 and the uids at positions 2 to 4. An
    // empty list gives IN (), which SQLite treats as matching nothing.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM RecordRotation WHERE userId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND recordUid IN (");
    final int _inputSize = recordUids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The SQL text depends on the list size, so it is compiled for each call rather than shared.
    // It is closed after the transaction ends, and any IOException from close is ignored.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 2;
    // The argument index starts at 2 and increases once per uid, so bind order matches list order.
    for (String _item : recordUids) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  /**
   * Sets the disabled flag for the user and uid pair. It returns how many rows were changed, so
   * the result is 0 when no row matches.
   */
  @Override
  public int setRotationDisabled(final int userId, final String recordUid, final boolean isDisabled) {
    __db.assertNotSuspendingTransaction();
    final String _sql = "UPDATE RecordRotation SET isDisabled = ? WHERE userId = ? AND recordUid = ?";
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    final int _tmp;
    // The flag is stored as 1 or 0, matching the encoding used by the insertion adapter.
    _tmp = isDisabled ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 3;
    _stmt.bindString(_argIndex, recordUid);
    __db.beginTransaction();
    try {
      // The count is returned only after the commit is marked. The finally block then ends the
      // transaction before the value reaches the caller.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public RecordRotation getRotation(final int userId, final String recordUid) {
    final String _sql = "SELECT * FROM RecordRotation WHERE userId = ? AND recordUid = ?";
    // Takes a pooled query with two slots, for userId and recordUid. It is released in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindString(_argIndex, recordUid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfRecordUid = CursorUtil.getColumnIndexOrThrow(_cursor, "recordUid");
      final int _cursorIndexOfEncryptedData = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptedData");
      final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisabled");
      final RecordRotation _result;
      // Only the first row is read. With no match the result is null.
      if (_cursor.moveToFirst()) {
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final String _tmpRecordUid;
        _tmpRecordUid = _cursor.getString(_cursorIndexOfRecordUid);
        final byte[] _tmpEncryptedData;
        _tmpEncryptedData = _cursor.getBlob(_cursorIndexOfEncryptedData);
        final boolean _tmpIsDisabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDisabled);
        // Any nonzero stored value maps to true.
        _tmpIsDisabled = _tmp != 0;
        _result = new RecordRotation(_tmpUserId,_tmpRecordUid,_tmpEncryptedData,_tmpIsDisabled);
      } else {
        _result = null;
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
