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

import com.peldenia.android_apps.keeper.common.database.room.data.DbFaviconDownloadFailure;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of FaviconDownloadFailureDao over the FaviconDownloadFailures table, one row
 * per favicon id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FaviconDownloadFailureDao_Impl implements FaviconDownloadFailureDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DbFaviconDownloadFailure> __insertionAdapterOfDbFaviconDownloadFailure;

  private final EntityDeletionOrUpdateAdapter<DbFaviconDownloadFailure> __updateAdapterOfDbFaviconDownloadFailure;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFaviconDownloadFailure;

  public FaviconDownloadFailureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbFaviconDownloadFailure = new EntityInsertionAdapter<DbFaviconDownloadFailure>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `FaviconDownloadFailures` (`id`,`downloadsFailed`,`lastFailedDownloadTimeMillis`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbFaviconDownloadFailure value) {
        stmt.bindString(1, value.getId());
        stmt.bindLong(2, value.getDownloadsFailed());
        stmt.bindLong(3, value.getLastFailedDownloadTimeMillis());
      }
    };
    this.__updateAdapterOfDbFaviconDownloadFailure = new EntityDeletionOrUpdateAdapter<DbFaviconDownloadFailure>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `FaviconDownloadFailures` SET `id` = ?,`downloadsFailed` = ?,`lastFailedDownloadTimeMillis` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbFaviconDownloadFailure value) {
        stmt.bindString(1, value.getId());
        stmt.bindLong(2, value.getDownloadsFailed());
        stmt.bindLong(3, value.getLastFailedDownloadTimeMillis());
        stmt.bindString(4, value.getId());
      }
    };
    this.__preparedStmtOfDeleteFaviconDownloadFailure = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM FaviconDownloadFailures WHERE id = ?";
      }
    };
  }

  @Override
  public void insertFaviconDownloadFailure(final DbFaviconDownloadFailure faviconDownloadFailure) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbFaviconDownloadFailure.insert(faviconDownloadFailure);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFaviconDownloadFailure(final DbFaviconDownloadFailure faviconDownloadFailure) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDbFaviconDownloadFailure.handle(faviconDownloadFailure);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteFaviconDownloadFailure(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFaviconDownloadFailure.acquire();
    _stmt.bindString(1, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFaviconDownloadFailure.release(_stmt);
    }
  }

  @Override
  public DbFaviconDownloadFailure getFaviconDownloadFailure(final String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM FaviconDownloadFailures WHERE id = ?", 1);
    _statement.bindString(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if (!_cursor.moveToFirst()) {
        return null;
      }
      return new DbFaviconDownloadFailure(
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
          _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "downloadsFailed")),
          _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "lastFailedDownloadTimeMillis")));
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
