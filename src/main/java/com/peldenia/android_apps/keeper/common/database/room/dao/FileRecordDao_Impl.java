/*
 * Keeps per-user file records in the SQLite table FileRecord through a Room database, mapping each
 * row to and from DbFileRecord. Inserts, updates and deletes by entity go through adapters built
 * once in the constructor. Deletes by user and uid, and the revision decrement, reuse shared
 * statements that are borrowed and returned on each call. Reads bind their arguments into a pooled
 * query, run it on the database and copy each cursor row into a new DbFileRecord, column by
 * column. Every write runs inside its own transaction that is ended in a finally block, so a
 * thrown error leaves none of that call's changes behind.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.peldenia.android_apps.keeper.common.database.room.data.DbFileRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * All queries and writes go through the single RoomDatabase passed to the constructor, and each of
 * them checks assertNotSuspendingTransaction before it touches the database.
 */
public final class FileRecordDao_Impl implements FileRecordDao {
  /**
   * Shared by every method; all transactions, shared statements and queries are opened on this
   * database.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT for whole records; it is created once and reused by both save
   * methods.
   */
  private final EntityInsertionAdapter<DbFileRecord> __insertionAdapterOfDbFileRecord;

  /**
   * Deletes a record by its id alone; the other fields of the passed record are not read.
   */
  private final EntityDeletionOrUpdateAdapter<DbFileRecord> __deletionAdapterOfDbFileRecord;

  /**
   * Rewrites every column of the row whose id matches the passed record.
   */
  private final EntityDeletionOrUpdateAdapter<DbFileRecord> __updateAdapterOfDbFileRecord;

  /**
   * Reusable DELETE keyed on user and uid; callers must release it after each acquire.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFileRecord;

  /**
   * Reusable DELETE that removes every row of one user.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFileRecords;

  /**
   * Reusable UPDATE that lowers the revision of one user's record by one.
   */
  private final SharedSQLiteStatement __preparedStmtOfDecrementRevision;

  public FileRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbFileRecord = new EntityInsertionAdapter<DbFileRecord>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict stop this statement with an error. nullif(?, 0)
        // stores NULL instead of an id of 0, so a new record built with id 0 does not claim the
        // literal key 0.
        return "INSERT OR ABORT INTO `FileRecord` (`id`,`uid`,`userId`,`recordKey`,`data`,`fileSize`,`thumbSize`,`revision`,`fileKeyType`,`modified`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbFileRecord value) {
        // Parameter positions 1 to 10 follow the column list in the INSERT above, so a new column
        // must be added to both in the same place.
        stmt.bindLong(1, value.getId());
        // A null string is stored as SQL NULL; the read methods below turn NULL back into null.
        if (value.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUid());
        }
        stmt.bindLong(3, value.getUserId());
        if (value.getEncryptedRecordKey() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEncryptedRecordKey());
        }
        if (value.getEncryptedData() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEncryptedData());
        }
        stmt.bindLong(6, value.getFileSize());
        stmt.bindLong(7, value.getThumbSize());
        stmt.bindLong(8, value.getRevision());
        stmt.bindLong(9, value.getFileKeyType());
        final int _tmp;
        // SQLite has no boolean type, so modified is stored as 1 or 0. getModifiedFileRecords
        // relies on true being written as exactly 1.
        _tmp = value.getModified() ? 1 : 0;
        stmt.bindLong(10, _tmp);
      }
    };
    this.__deletionAdapterOfDbFileRecord = new EntityDeletionOrUpdateAdapter<DbFileRecord>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched, so a record whose id is not in the table deletes nothing.
        return "DELETE FROM `FileRecord` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbFileRecord value) {
        // Single parameter: the id of the record to remove.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDbFileRecord = new EntityDeletionOrUpdateAdapter<DbFileRecord>(__db) {
      @Override
      public String createQuery() {
        // Sets id as well as the data columns, but the WHERE clause uses that same id, so the key
        // does not change. A record whose id has no row updates nothing, and OR ABORT turns a
        // constraint conflict into an error.
        return "UPDATE OR ABORT `FileRecord` SET `id` = ?,`uid` = ?,`userId` = ?,`recordKey` = ?,`data` = ?,`fileSize` = ?,`thumbSize` = ?,`revision` = ?,`fileKeyType` = ?,`modified` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbFileRecord value) {
        // Positions 1 to 10 match the SET list in the same order as the insert binding.
        stmt.bindLong(1, value.getId());
        if (value.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUid());
        }
        stmt.bindLong(3, value.getUserId());
        if (value.getEncryptedRecordKey() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEncryptedRecordKey());
        }
        if (value.getEncryptedData() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEncryptedData());
        }
        stmt.bindLong(6, value.getFileSize());
        stmt.bindLong(7, value.getThumbSize());
        stmt.bindLong(8, value.getRevision());
        stmt.bindLong(9, value.getFileKeyType());
        final int _tmp;
        _tmp = value.getModified() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        // Position 11 fills the WHERE clause with the same id as position 1.
        stmt.bindLong(11, value.getId());
      }
    };
    this.__preparedStmtOfDeleteFileRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite matches column names without regard to case, so userID here refers to the userId
        // column.
        final String _query = "DELETE FROM FileRecord WHERE userID = ? AND uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllFileRecords = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all of one user's rows at once; other users' rows are untouched.
        final String _query = "DELETE FROM FileRecord WHERE userID = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfDecrementRevision = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Works in place inside SQLite without reading the row first; for example, a revision of 5
        // becomes 4 after one call.
        final String _query = "UPDATE FileRecord SET revision = revision - 1 WHERE userID = ? AND uid = ?";
        return _query;
      }
    };
  }

  @Override
  public void saveFileRecord(final DbFileRecord... dbFileRecord) {
    // The insert runs between beginTransaction and setTransactionSuccessful. If any record fails,
    // setTransactionSuccessful is skipped and endTransaction in the finally block drops every row
    // this call inserted.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts the array elements in order, one statement execution each, all inside the one
      // transaction.
      __insertionAdapterOfDbFileRecord.insert(dbFileRecord);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveFileRecords(final List<DbFileRecord> dbFileRecords) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same as the varargs save, but for a list; an empty list commits an empty transaction.
      __insertionAdapterOfDbFileRecord.insert(dbFileRecords);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFileRecord(final DbFileRecord... dbFileRecord) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the id-keyed delete once per record, so several records are removed together or not
      // at all.
      __deletionAdapterOfDbFileRecord.handleMultiple(dbFileRecord);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFileRecord(final DbFileRecord... dbFileRecord) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the full-row update once per record inside one transaction; a conflict on any record
      // undoes the updates already made in this call.
      __updateAdapterOfDbFileRecord.handleMultiple(dbFileRecord);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteFileRecord(final int userId, final String uid) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement. The finally block returns it only after the
    // transaction has ended, so every exit path releases it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFileRecord.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 2;
    // A null uid is bound as SQL NULL, and uid = NULL is never true in SQL, so a null uid deletes
    // nothing and returns 0.
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    __db.beginTransaction();
    try {
      // The number of rows removed: 0 when nothing matched, and more than 1 only if a user holds
      // several rows with the same uid.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFileRecord.release(_stmt);
    }
  }

  @Override
  public void deleteAllFileRecords(final int userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFileRecords.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      // The count of removed rows is not returned; zero matching rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllFileRecords.release(_stmt);
    }
  }

  @Override
  public int decrementRevision(final int userId, final String uid) {
    __db.assertNotSuspendingTransaction();
    // Same acquire, bind, transact and release sequence as deleteFileRecord, with the same
    // handling of a null uid.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDecrementRevision.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 2;
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    __db.beginTransaction();
    try {
      // Returns how many rows were changed, so 0 tells the caller that no record matched the user
      // and uid.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDecrementRevision.release(_stmt);
    }
  }

  @Override
  public DbFileRecord getFileRecord(final int userId, final String uid) {
    final String _sql = "SELECT * FROM FileRecord WHERE userID = ? AND uid = ? ";
    // Takes a query object with room for two arguments; it is released in the finally block once
    // the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query on this database; the returned cursor must be closed, which the finally block
    // does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. A missing column
      // throws at once, so a renamed column fails here rather than returning wrong fields. The
      // columns recordKey and data fill the encrypted key and data fields.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfEncryptedRecordKey = CursorUtil.getColumnIndexOrThrow(_cursor, "recordKey");
      final int _cursorIndexOfEncryptedData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfThumbSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbSize");
      final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
      final int _cursorIndexOfFileKeyType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKeyType");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final DbFileRecord _result;
      // Only the first row is used. With no match the result is null; if several rows share the
      // user and uid, the row returned depends on SQLite's order, since the query has no ORDER BY.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final String _tmpEncryptedRecordKey;
        if (_cursor.isNull(_cursorIndexOfEncryptedRecordKey)) {
          _tmpEncryptedRecordKey = null;
        } else {
          _tmpEncryptedRecordKey = _cursor.getString(_cursorIndexOfEncryptedRecordKey);
        }
        final String _tmpEncryptedData;
        if (_cursor.isNull(_cursorIndexOfEncryptedData)) {
          _tmpEncryptedData = null;
        } else {
          _tmpEncryptedData = _cursor.getString(_cursorIndexOfEncryptedData);
        }
        final long _tmpFileSize;
        // fileSize and revision are read as long, while thumbSize and fileKeyType are read as int.
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        final int _tmpThumbSize;
        _tmpThumbSize = _cursor.getInt(_cursorIndexOfThumbSize);
        final long _tmpRevision;
        _tmpRevision = _cursor.getLong(_cursorIndexOfRevision);
        final int _tmpFileKeyType;
        _tmpFileKeyType = _cursor.getInt(_cursorIndexOfFileKeyType);
        final boolean _tmpModified;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfModified);
        // Any non-zero stored value counts as true, not only 1.
        _tmpModified = _tmp != 0;
        // The arguments must stay in the order of the DbFileRecord constructor; two fields of the
        // same type swapped here would compile but mix up the data.
        _result = new DbFileRecord(_tmpId,_tmpUid,_tmpUserId,_tmpEncryptedRecordKey,_tmpEncryptedData,_tmpFileSize,_tmpThumbSize,_tmpRevision,_tmpFileKeyType,_tmpModified);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before its query object goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbFileRecord> getFileRecords(final int userId, final Collection<String> uids) {
    // The IN list gets one placeholder per uid, so the SQL text depends on how many uids are
    // passed.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM FileRecord WHERE userID = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND uid in (");
    // For example, three uids produce "uid in (?,?,?)" and an argument count of 4, with userId at
    // position 1 and the uids at positions 2 to 4. An empty collection produces "in ()" with no
    // uid placeholders.
    final int _inputSize = uids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    // Binds uids in the collection's iteration order, which does not affect the IN match. A null
    // element becomes NULL, which matches no row.
    for (String _item : uids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfEncryptedRecordKey = CursorUtil.getColumnIndexOrThrow(_cursor, "recordKey");
      final int _cursorIndexOfEncryptedData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfThumbSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbSize");
      final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
      final int _cursorIndexOfFileKeyType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKeyType");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      // Sized from the row count so the list does not grow while filling.
      final List<DbFileRecord> _result = new ArrayList<DbFileRecord>(_cursor.getCount());
      // Rows come back in SQLite's order, not the order of uids. A uid listed twice still yields
      // its row only once, and uids with no row are simply absent.
      while(_cursor.moveToNext()) {
        final DbFileRecord _item_1;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final String _tmpEncryptedRecordKey;
        if (_cursor.isNull(_cursorIndexOfEncryptedRecordKey)) {
          _tmpEncryptedRecordKey = null;
        } else {
          _tmpEncryptedRecordKey = _cursor.getString(_cursorIndexOfEncryptedRecordKey);
        }
        final String _tmpEncryptedData;
        if (_cursor.isNull(_cursorIndexOfEncryptedData)) {
          _tmpEncryptedData = null;
        } else {
          _tmpEncryptedData = _cursor.getString(_cursorIndexOfEncryptedData);
        }
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        final int _tmpThumbSize;
        _tmpThumbSize = _cursor.getInt(_cursorIndexOfThumbSize);
        final long _tmpRevision;
        _tmpRevision = _cursor.getLong(_cursorIndexOfRevision);
        final int _tmpFileKeyType;
        _tmpFileKeyType = _cursor.getInt(_cursorIndexOfFileKeyType);
        final boolean _tmpModified;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfModified);
        _tmpModified = _tmp != 0;
        _item_1 = new DbFileRecord(_tmpId,_tmpUid,_tmpUserId,_tmpEncryptedRecordKey,_tmpEncryptedData,_tmpFileSize,_tmpThumbSize,_tmpRevision,_tmpFileKeyType,_tmpModified);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbFileRecord> getAllFileRecords(final int userId) {
    final String _sql = "SELECT * FROM FileRecord WHERE userID = ? ";
    // One argument slot for userId; the query object is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfEncryptedRecordKey = CursorUtil.getColumnIndexOrThrow(_cursor, "recordKey");
      final int _cursorIndexOfEncryptedData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfThumbSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbSize");
      final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
      final int _cursorIndexOfFileKeyType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKeyType");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      // With no rows for the user, an empty list is returned, not null.
      final List<DbFileRecord> _result = new ArrayList<DbFileRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbFileRecord _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final String _tmpEncryptedRecordKey;
        if (_cursor.isNull(_cursorIndexOfEncryptedRecordKey)) {
          _tmpEncryptedRecordKey = null;
        } else {
          _tmpEncryptedRecordKey = _cursor.getString(_cursorIndexOfEncryptedRecordKey);
        }
        final String _tmpEncryptedData;
        if (_cursor.isNull(_cursorIndexOfEncryptedData)) {
          _tmpEncryptedData = null;
        } else {
          _tmpEncryptedData = _cursor.getString(_cursorIndexOfEncryptedData);
        }
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        final int _tmpThumbSize;
        _tmpThumbSize = _cursor.getInt(_cursorIndexOfThumbSize);
        final long _tmpRevision;
        _tmpRevision = _cursor.getLong(_cursorIndexOfRevision);
        final int _tmpFileKeyType;
        _tmpFileKeyType = _cursor.getInt(_cursorIndexOfFileKeyType);
        final boolean _tmpModified;
        final int _tmp;
        // Same rule as the other reads: a non-zero modified value becomes true.
        _tmp = _cursor.getInt(_cursorIndexOfModified);
        _tmpModified = _tmp != 0;
        _item = new DbFileRecord(_tmpId,_tmpUid,_tmpUserId,_tmpEncryptedRecordKey,_tmpEncryptedData,_tmpFileSize,_tmpThumbSize,_tmpRevision,_tmpFileKeyType,_tmpModified);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbFileRecord> getModifiedFileRecords(final int userId) {
    // Matches only rows stored with modified exactly 1, which is what the insert and update
    // bindings write for true.
    final String _sql = "SELECT * FROM FileRecord WHERE userID = ? and modified = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfEncryptedRecordKey = CursorUtil.getColumnIndexOrThrow(_cursor, "recordKey");
      final int _cursorIndexOfEncryptedData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfThumbSize = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbSize");
      final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
      final int _cursorIndexOfFileKeyType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileKeyType");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      // The list may be empty but is never null; the caller gets every flagged row for the user in
      // SQLite's order.
      final List<DbFileRecord> _result = new ArrayList<DbFileRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbFileRecord _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final String _tmpEncryptedRecordKey;
        if (_cursor.isNull(_cursorIndexOfEncryptedRecordKey)) {
          _tmpEncryptedRecordKey = null;
        } else {
          _tmpEncryptedRecordKey = _cursor.getString(_cursorIndexOfEncryptedRecordKey);
        }
        final String _tmpEncryptedData;
        if (_cursor.isNull(_cursorIndexOfEncryptedData)) {
          _tmpEncryptedData = null;
        } else {
          _tmpEncryptedData = _cursor.getString(_cursorIndexOfEncryptedData);
        }
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        final int _tmpThumbSize;
        _tmpThumbSize = _cursor.getInt(_cursorIndexOfThumbSize);
        final long _tmpRevision;
        _tmpRevision = _cursor.getLong(_cursorIndexOfRevision);
        final int _tmpFileKeyType;
        _tmpFileKeyType = _cursor.getInt(_cursorIndexOfFileKeyType);
        final boolean _tmpModified;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfModified);
        _tmpModified = _tmp != 0;
        _item = new DbFileRecord(_tmpId,_tmpUid,_tmpUserId,_tmpEncryptedRecordKey,_tmpEncryptedData,_tmpFileSize,_tmpThumbSize,_tmpRevision,_tmpFileKeyType,_tmpModified);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every field above is mapped directly, with no type converter:
   * strings, ints and longs as they are, and the boolean as 1 or 0.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
