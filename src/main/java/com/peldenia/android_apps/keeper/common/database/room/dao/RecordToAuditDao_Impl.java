package com.peldenia.android_apps.keeper.common.database.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.peldenia.android_apps.keeper.common.database.room.data.DbRecordToAudit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of RecordToAuditDao over the RecordsToAudit table, whose primary key is the
 * record uid.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecordToAuditDao_Impl implements RecordToAuditDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DbRecordToAudit> __insertionAdapterOfDbRecordToAudit;

  private final EntityDeletionOrUpdateAdapter<DbRecordToAudit> __deletionAdapterOfDbRecordToAudit;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RecordToAuditDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbRecordToAudit = new EntityInsertionAdapter<DbRecordToAudit>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `RecordsToAudit` (`recordUid`,`userId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbRecordToAudit value) {
        if (value.getRecordUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRecordUid());
        }
        stmt.bindLong(2, value.getUserId());
      }
    };
    this.__deletionAdapterOfDbRecordToAudit = new EntityDeletionOrUpdateAdapter<DbRecordToAudit>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `RecordsToAudit` WHERE `recordUid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbRecordToAudit value) {
        if (value.getRecordUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRecordUid());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RecordsToAudit WHERE userId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DbRecordToAudit recordToAudit) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbRecordToAudit.insert(recordToAudit);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final DbRecordToAudit recordToAudit) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __deletionAdapterOfDbRecordToAudit.handle(recordToAudit);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final int userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    _stmt.bindLong(1, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteAllInList(final int userId, final List<String> recordUidsToDelete) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM RecordsToAudit WHERE recordUid IN (");
    final int _inputSize = recordUidsToDelete.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND userId = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : recordUidsToDelete) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    _stmt.bindLong(_argIndex, userId);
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

  @Override
  public List<String> getRecordUidsToAudit(final int userId) {
    final String _sql = "SELECT recordUid FROM RecordsToAudit WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
