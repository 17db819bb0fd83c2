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

import com.peldenia.android_apps.keeper.common.database.room.converter.RecordTemplateConverter;
import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of RecordTemplateDao over the RecordTemplate table. Categories and fields
 * go through RecordTemplateConverter, which stores them encrypted with the client key.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecordTemplateDao_Impl implements RecordTemplateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RecordTemplate> __insertionAdapterOfRecordTemplate;

  private final EntityDeletionOrUpdateAdapter<RecordTemplate> __deletionAdapterOfRecordTemplate;

  private final EntityDeletionOrUpdateAdapter<RecordTemplate> __updateAdapterOfRecordTemplate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRecordTemplates;

  public RecordTemplateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecordTemplate = new EntityInsertionAdapter<RecordTemplate>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `RecordTemplate` (`typeId`,`userId`,`typeName`,`scope`,`categories`,`description`,`fields`,`version`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecordTemplate value) {
        bindTemplate(stmt, value);
      }
    };
    this.__deletionAdapterOfRecordTemplate = new EntityDeletionOrUpdateAdapter<RecordTemplate>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `RecordTemplate` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecordTemplate value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfRecordTemplate = new EntityDeletionOrUpdateAdapter<RecordTemplate>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `RecordTemplate` SET `typeId` = ?,`userId` = ?,`typeName` = ?,`scope` = ?,`categories` = ?,`description` = ?,`fields` = ?,`version` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecordTemplate value) {
        bindTemplate(stmt, value);
        stmt.bindLong(10, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllRecordTemplates = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM recordTemplate WHERE userId = ?";
      }
    };
  }

  private static void bindBlob(SupportSQLiteStatement stmt, int index, byte[] value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindBlob(index, value);
    }
  }

  private static void bindTemplate(SupportSQLiteStatement stmt, RecordTemplate value) {
    stmt.bindLong(1, value.getTypeId());
    stmt.bindLong(2, value.getUserId());
    stmt.bindString(3, value.getTypeName());
    stmt.bindLong(4, value.getScope());
    bindBlob(stmt, 5, RecordTemplateConverter.fromCategories(value.getCategories()));
    stmt.bindString(6, value.getDescription());
    bindBlob(stmt, 7, RecordTemplateConverter.fromFields(value.getFields()));
    stmt.bindLong(8, value.getVersion());
    stmt.bindLong(9, value.getId());
  }

  private List<RecordTemplate> readTemplates(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
      final int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(_cursor, "scope");
      final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfFields = CursorUtil.getColumnIndexOrThrow(_cursor, "fields");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<RecordTemplate> _result = new ArrayList<RecordTemplate>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecordTemplate _item = new RecordTemplate(
            _cursor.getInt(_cursorIndexOfTypeId),
            _cursor.getInt(_cursorIndexOfUserId),
            _cursor.getString(_cursorIndexOfTypeName),
            _cursor.getInt(_cursorIndexOfScope),
            RecordTemplateConverter.toCategories(_cursor.isNull(_cursorIndexOfCategories) ? null : _cursor.getBlob(_cursorIndexOfCategories)),
            _cursor.getString(_cursorIndexOfDescription),
            RecordTemplateConverter.toFields(_cursor.isNull(_cursorIndexOfFields) ? null : _cursor.getBlob(_cursorIndexOfFields)),
            _cursor.getInt(_cursorIndexOfVersion));
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private void inTransaction(Runnable body) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      body.run();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveRecordTemplate(final RecordTemplate... recordTemplate) {
    inTransaction(() -> __insertionAdapterOfRecordTemplate.insert(recordTemplate));
  }

  @Override
  public void updateRecordTemplate(final RecordTemplate... recordTemplate) {
    inTransaction(() -> __updateAdapterOfRecordTemplate.handleMultiple(recordTemplate));
  }

  @Override
  public void deleteRecordTemplate(final RecordTemplate... recordTemplate) {
    inTransaction(() -> __deletionAdapterOfRecordTemplate.handleMultiple(recordTemplate));
  }

  @Override
  public void deleteAllRecordTemplates(final int userId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRecordTemplates.acquire();
    _stmt.bindLong(1, userId);
    try {
      inTransaction(_stmt::executeUpdateDelete);
    } finally {
      __preparedStmtOfDeleteAllRecordTemplates.release(_stmt);
    }
  }

  @Override
  public List<RecordTemplate> getAllRecordTemplates(final int userId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recordTemplate WHERE userId = ?", 1);
    _statement.bindLong(1, userId);
    return readTemplates(_statement);
  }

  @Override
  public RecordTemplate getRecordTemplate(final int userId, final int templateID) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recordTemplate WHERE id = ? AND userId = ?", 2);
    _statement.bindLong(1, templateID);
    _statement.bindLong(2, userId);
    final List<RecordTemplate> _result = readTemplates(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<RecordTemplate> getTemplatesByScope(final int userId, final int scope) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recordTemplate WHERE userId = ? AND scope = ?", 2);
    _statement.bindLong(1, userId);
    _statement.bindLong(2, scope);
    return readTemplates(_statement);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
