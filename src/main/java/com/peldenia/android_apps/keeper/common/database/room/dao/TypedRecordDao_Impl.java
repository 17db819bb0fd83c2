package com.peldenia.android_apps.keeper.common.database.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.peldenia.android_apps.keeper.common.database.room.converter.TypedRecordConverter;
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord;
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of TypedRecordDao over the TypedRecord table. The title, type and notes
 * columns hold the record's encrypted strings; fields and custom hold the encrypted field JSON.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TypedRecordDao_Impl implements TypedRecordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TypedRecord> __insertionAdapterOfTypedRecord;

  private final EntityDeletionOrUpdateAdapter<TypedRecord> __deletionAdapterOfTypedRecord;

  private final EntityDeletionOrUpdateAdapter<TypedRecord> __updateAdapterOfTypedRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTypedRecordByUid;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTypedRecords;

  public TypedRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTypedRecord = new EntityInsertionAdapter<TypedRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `TypedRecord` (`uid`,`userId`,`title`,`type`,`fields`,`custom`,`notes`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TypedRecord value) {
        bindRecord(stmt, value);
      }
    };
    this.__deletionAdapterOfTypedRecord = new EntityDeletionOrUpdateAdapter<TypedRecord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `TypedRecord` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TypedRecord value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTypedRecord = new EntityDeletionOrUpdateAdapter<TypedRecord>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `TypedRecord` SET `uid` = ?,`userId` = ?,`title` = ?,`type` = ?,`fields` = ?,`custom` = ?,`notes` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TypedRecord value) {
        bindRecord(stmt, value);
        stmt.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfDeleteTypedRecordByUid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM typedRecord WHERE uid = ? AND userId = ?";
      }
    };
    this.__preparedStmtOfDeleteAllTypedRecords = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM typedRecord WHERE userId = ?";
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

  private static void bindRecord(SupportSQLiteStatement stmt, TypedRecord value) {
    stmt.bindString(1, value.getUid());
    stmt.bindLong(2, value.getUserId());
    stmt.bindString(3, value.getEncryptedTitle());
    stmt.bindString(4, value.getEncryptedType());
    bindBlob(stmt, 5, TypedRecordConverter.fromFields(value.getFields()));
    bindBlob(stmt, 6, TypedRecordConverter.fromFields(value.getCustom()));
    stmt.bindString(7, value.getEncryptedNotes());
    stmt.bindLong(8, value.getId());
  }

  private static List<FieldTypeJsonData> readFields(Cursor cursor, int index) {
    final List<FieldTypeJsonData> fields = TypedRecordConverter.toFields(cursor.isNull(index) ? null : cursor.getBlob(index));
    return fields != null ? fields : new ArrayList<FieldTypeJsonData>();
  }

  private List<TypedRecord> readRecords(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFields = CursorUtil.getColumnIndexOrThrow(_cursor, "fields");
      final int _cursorIndexOfCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "custom");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<TypedRecord> _result = new ArrayList<TypedRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // The decrypted title, type and notes are filled in by TypedRecordProcessor.
        final TypedRecord _item = new TypedRecord(
            _cursor.getString(_cursorIndexOfUid),
            _cursor.getInt(_cursorIndexOfUserId),
            "",
            _cursor.getString(_cursorIndexOfTitle),
            "",
            _cursor.getString(_cursorIndexOfType),
            readFields(_cursor, _cursorIndexOfFields),
            readFields(_cursor, _cursorIndexOfCustom),
            "",
            _cursor.getString(_cursorIndexOfNotes));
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
  public void saveTypedRecord(final TypedRecord... typedRecord) {
    inTransaction(() -> __insertionAdapterOfTypedRecord.insert(typedRecord));
  }

  @Override
  public void saveTypedRecords(final List<TypedRecord> typedRecords) {
    inTransaction(() -> __insertionAdapterOfTypedRecord.insert(typedRecords));
  }

  @Override
  public void deleteTypedRecord(final TypedRecord... typedRecord) {
    inTransaction(() -> __deletionAdapterOfTypedRecord.handleMultiple(typedRecord));
  }

  @Override
  public void updateTypedRecord(final TypedRecord... typedRecord) {
    inTransaction(() -> __updateAdapterOfTypedRecord.handleMultiple(typedRecord));
  }

  @Override
  public void deleteTypedRecordByUid(final int userId, final String recordUid) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTypedRecordByUid.acquire();
    _stmt.bindString(1, recordUid);
    _stmt.bindLong(2, userId);
    try {
      inTransaction(_stmt::executeUpdateDelete);
    } finally {
      __preparedStmtOfDeleteTypedRecordByUid.release(_stmt);
    }
  }

  @Override
  public void deleteAllTypedRecords(final int userId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTypedRecords.acquire();
    _stmt.bindLong(1, userId);
    try {
      inTransaction(_stmt::executeUpdateDelete);
    } finally {
      __preparedStmtOfDeleteAllTypedRecords.release(_stmt);
    }
  }

  @Override
  public List<TypedRecord> getAllTypedRecords(final int userId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM typedRecord WHERE userId = ?", 1);
    _statement.bindLong(1, userId);
    return readRecords(_statement);
  }

  @Override
  public TypedRecord getTypedRecord(final int userId, final String recordUid) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM typedRecord WHERE uid = ? AND userId = ?", 2);
    _statement.bindString(1, recordUid);
    _statement.bindLong(2, userId);
    final List<TypedRecord> _result = readRecords(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<TypedRecord> getTypedRecords(final int userId, final List<String> recordUid) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM typedRecord WHERE userId = ? AND uid IN (");
    final int _inputSize = recordUid.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 1 + _inputSize);
    _statement.bindLong(1, userId);
    int _argIndex = 2;
    for (String _item : recordUid) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    return readRecords(_statement);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
