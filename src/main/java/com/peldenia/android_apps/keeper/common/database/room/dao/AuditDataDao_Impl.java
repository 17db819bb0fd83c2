/*
 * Room DAO for the AuditData table: it inserts entities, deletes them by user and reads one back
 * by user. Both writes are suspending calls through CoroutinesRoom.execute and run inside a
 * transaction. The read is a blocking call. The two protobuf fields are turned into blobs and back
 * by AuditDataConverter. The insert adapter and the delete statement are built once in the
 * constructor and reused on every call.
 */
package com.peldenia.android_apps.keeper.common.database.room.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.peldenia.android_apps.keeper.common.database.room.converter.AuditDataConverter;
import com.peldenia.android_apps.keeper.common.database.room.data.AuditData;
import com.veltalix.proto.Client;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AuditDataDao_Impl implements AuditDataDao {
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so an entity whose id already exists overwrites that row instead of
  // failing. The id is wrapped in nullif(?, 0), so an id of 0 is bound as NULL and the database
  // picks the key.
  private final EntityInsertionAdapter<AuditData> __insertionAdapterOfAuditData;

  // One reusable DELETE statement. Each acquire must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAuditData;

  public AuditDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAuditData = new EntityInsertionAdapter<AuditData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AuditData` (`userId`,`bwPasswordData`,`bwSecurityData`,`pwScoreData`,`auditStrength`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AuditData value) {
        // Bind positions follow the column order in createQuery: userId 1, the two blobs 2 and 3,
        // pwScoreData 4, auditStrength 5, id 6.
        stmt.bindLong(1, value.getUserId());
        final byte[] _tmp;
        // A null converter result is bound as SQL NULL rather than as an empty blob.
        _tmp = AuditDataConverter.INSTANCE.fromBWPassword(value.getBwPasswordData());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, _tmp);
        }
        final byte[] _tmp_1;
        _tmp_1 = AuditDataConverter.INSTANCE.fromBreachWatchData(value.getBwSecurityData());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindBlob(3, _tmp_1);
        }
        if (value.getPwScoreData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPwScoreData());
        }
        if (value.getAuditStrength() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getAuditStrength());
        }
        // Example: id 0 becomes NULL and gets a new key, while id 7 replaces the existing row 7.
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAuditData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AuditData where userId = ? ";
        return _query;
      }
    };
  }

  // The true argument makes CoroutinesRoom.execute treat the work as transactional. All entities
  // in the array are written inside one transaction, so a failure part way through commits none of
  // them.
  @Override
  public Object insert(final AuditData[] auditData,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAuditData.insert(auditData);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAuditData(final int userId, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired and bound before the transaction begins. It is released
        // in finally, after endTransaction, so it returns to the pool even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAuditData.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, userId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAuditData.release(_stmt);
        }
      }
    }, $completion);
  }

  // Blocking read that returns the entity for the first row matching userId, or null when none
  // matches. The assertion rejects a call made from inside a suspending transaction.
  @Override
  public AuditData getAuditData(final int userId) {
    // SQLite column names ignore case, so userID matches the userId column.
    final String _sql = "SELECT * FROM AuditData WHERE userID = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name, so the column order of SELECT * does not matter. A missing
      // column throws.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfBwPasswordData = CursorUtil.getColumnIndexOrThrow(_cursor, "bwPasswordData");
      final int _cursorIndexOfBwSecurityData = CursorUtil.getColumnIndexOrThrow(_cursor, "bwSecurityData");
      final int _cursorIndexOfPwScoreData = CursorUtil.getColumnIndexOrThrow(_cursor, "pwScoreData");
      final int _cursorIndexOfAuditStrength = CursorUtil.getColumnIndexOrThrow(_cursor, "auditStrength");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final AuditData _result;
      // Only the first row is read; any further rows with the same userId are ignored.
      if(_cursor.moveToFirst()) {
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final byte[] _tmp;
        if (_cursor.isNull(_cursorIndexOfBwPasswordData)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getBlob(_cursorIndexOfBwPasswordData);
        }
        final Client.BWPassword _tmpBwPasswordData;
        // The converter receives null for a NULL column and decides what object that becomes.
        _tmpBwPasswordData = AuditDataConverter.INSTANCE.toBWPassword(_tmp);
        final byte[] _tmp_1;
        if (_cursor.isNull(_cursorIndexOfBwSecurityData)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getBlob(_cursorIndexOfBwSecurityData);
        }
        final Client.BreachWatchData _tmpBwSecurityData;
        _tmpBwSecurityData = AuditDataConverter.INSTANCE.toBreachWatchData(_tmp_1);
        final String _tmpPwScoreData;
        if (_cursor.isNull(_cursorIndexOfPwScoreData)) {
          _tmpPwScoreData = null;
        } else {
          _tmpPwScoreData = _cursor.getString(_cursorIndexOfPwScoreData);
        }
        final Double _tmpAuditStrength;
        if (_cursor.isNull(_cursorIndexOfAuditStrength)) {
          _tmpAuditStrength = null;
        } else {
          _tmpAuditStrength = _cursor.getDouble(_cursorIndexOfAuditStrength);
        }
        // The constructor takes no id, so the id is set on the entity afterwards.
        _result = new AuditData(_tmpUserId,_tmpBwPasswordData,_tmpBwSecurityData,_tmpPwScoreData,_tmpAuditStrength);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to Room's pool, whether mapping
      // succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }

  // Reports to Room that this DAO needs no extra converter classes.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
