package com.peldenia.android_apps.keeper.common.database.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.peldenia.android_apps.keeper.common.database.room.data.DbRecordLinkChange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of RecordLinkChangeDao over the RecordLinkChange table; every query is
 * limited to one userId and one record uid.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecordLinkChangeDao_Impl implements RecordLinkChangeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DbRecordLinkChange> __insertionAdapterOfDbRecordLinkChange;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public RecordLinkChangeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbRecordLinkChange = new EntityInsertionAdapter<DbRecordLinkChange>(__db) {
      @Override
      public String createQuery() {
        // nullif lets the table assign the id of a change built with id 0.
        return "INSERT OR ABORT INTO `RecordLinkChange` (`id`,`uid`,`record_link_change`,`created_time`,`userId`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbRecordLinkChange value) {
        stmt.bindLong(1, value.getId());
        if (value.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUid());
        }
        if (value.getRecordLinkChange() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRecordLinkChange());
        }
        stmt.bindLong(4, value.getCreatedTime());
        stmt.bindLong(5, value.getUserId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RecordLinkChange WHERE uid = ? AND userId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DbRecordLinkChange recordLinkChange) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbRecordLinkChange.insert(recordLinkChange);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final int userId, final String uid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    if (uid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, uid);
    }
    _stmt.bindLong(2, userId);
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

  @Override
  public List<DbRecordLinkChange> getRecordLinkChanges(final int userId, final String uid) {
    // Newest first.
    final String _sql = "SELECT * FROM RecordLinkChange WHERE uid = ? AND userId = ? ORDER BY created_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    _statement.bindLong(2, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfRecordLinkChange = CursorUtil.getColumnIndexOrThrow(_cursor, "record_link_change");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final List<DbRecordLinkChange> _result = new ArrayList<DbRecordLinkChange>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(new DbRecordLinkChange(
            _cursor.getInt(_cursorIndexOfId),
            _cursor.getString(_cursorIndexOfUid),
            _cursor.getString(_cursorIndexOfRecordLinkChange),
            _cursor.getLong(_cursorIndexOfCreatedTime),
            _cursor.getInt(_cursorIndexOfUserId)));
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
