/*
 * Stores notifications and their per-user read and approval statuses in three Room tables:
 * Notification, NotificationReadStatus and NotificationApprovalStatus. Each blocking method first
 * checks that it is not inside a suspending transaction. It then binds its arguments to a reusable
 * statement or an upsert adapter built in the constructor and runs the work in its own
 * transaction. deleteAllForUser nests three of these deletes under one outer transaction.
 * observeNotifications returns a Flow that re-queries whenever any of the three tables changes: it
 * loads the user's notifications, batch-loads status rows by uid and pairs each notification with
 * them.
 */
package com.peldenia.android_apps.keeper.common.database.room.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.peldenia.android_apps.keeper.common.database.room.data.NotificationApprovalStatusEntity;
import com.peldenia.android_apps.keeper.common.database.room.data.NotificationCombined;
import com.peldenia.android_apps.keeper.common.database.room.data.NotificationEntity;
import com.peldenia.android_apps.keeper.common.database.room.data.NotificationReadStatusEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDao_Impl implements NotificationDao {
  // The database that every statement, adapter and transaction in this class is tied to.
  private final RoomDatabase __db;

  // Each shared statement compiles its SQL once; acquire hands back the cached statement when it
  // is free, and a matching release is needed so later callers can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteNotificationsByUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteReadStatusesByUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteApprovalStatusesByUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteNotificationByUserAndUid;

  private final SharedSQLiteStatement __preparedStmtOfDeleteReadStatusByUserAndUid;

  private final SharedSQLiteStatement __preparedStmtOfDeleteApprovalStatusByUserAndUid;

  private final SharedSQLiteStatement __preparedStmtOfUpdateReadStatusByUserAndUid;

  private final SharedSQLiteStatement __preparedStmtOfDeleteNotificationsBefore;

  private final SharedSQLiteStatement __preparedStmtOfDeleteReadStatusesBefore;

  private final SharedSQLiteStatement __preparedStmtOfDeleteApprovalStatusesBefore;

  private final SharedSQLiteStatement __preparedStmtOfUpdateReadStatusBefore;

  // Each upsertion adapter pairs an INSERT with an UPDATE keyed on (userId, uid): upsert tries the
  // insert and, on a unique-constraint conflict, runs the update instead, so a row sent again
  // overwrites the stored one.
  private final EntityUpsertionAdapter<NotificationEntity> __upsertionAdapterOfNotificationEntity;

  private final EntityUpsertionAdapter<NotificationReadStatusEntity> __upsertionAdapterOfNotificationReadStatusEntity;

  private final EntityUpsertionAdapter<NotificationApprovalStatusEntity> __upsertionAdapterOfNotificationApprovalStatusEntity;

  // Only builds the statement and adapter objects here; their SQL strings are produced when a
  // statement is first acquired or used.
  public NotificationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteNotificationsByUser = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM Notification WHERE userId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteReadStatusesByUser = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM NotificationReadStatus WHERE userId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteApprovalStatusesByUser = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM NotificationApprovalStatus WHERE userId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNotificationByUserAndUid = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM Notification WHERE userId = ? AND uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteReadStatusByUserAndUid = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM NotificationReadStatus WHERE userId = ? AND uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteApprovalStatusByUserAndUid = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM NotificationApprovalStatus WHERE userId = ? AND uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateReadStatusByUserAndUid = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The surrounding newlines and spaces are ignored by SQLite; the placeholders take
        // readStatus, then userId, then uid.
        final String _query = "\n"
                + "        UPDATE NotificationReadStatus\n"
                + "        SET readStatus = ?\n"
                + "        WHERE userId = ? AND uid = ?\n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNotificationsBefore = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The cutoff comparison is inclusive: with a cutoff of 1000, a row at 1000 is removed and
        // a row at 1001 stays.
        final String _query = "DELETE FROM Notification WHERE userId = ? AND timeInSeconds <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteReadStatusesBefore = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM NotificationReadStatus WHERE userId = ? AND timeInSeconds <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteApprovalStatusesBefore = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM NotificationApprovalStatus WHERE userId = ? AND timeInSeconds <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateReadStatusBefore = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholder order is new status, userId, cutoff, and updateReadStatus binds them in
        // exactly that order; the same inclusive cutoff applies.
        final String _query = "UPDATE NotificationReadStatus SET readStatus = ? WHERE userId = ? AND timeInSeconds <= ?";
        return _query;
      }
    };
    this.__upsertionAdapterOfNotificationEntity = new EntityUpsertionAdapter<NotificationEntity>(new EntityInsertionAdapter<NotificationEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Eleven placeholders in column order; bind below fills them at indexes 1 to 11.
        return "INSERT INTO `Notification` (`userId`,`uid`,`type`,`categories`,`senderType`,`senderEmail`,`senderFullName`,`encryptedData`,`timeInSeconds`,`sharedRefs`,`parameters`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final NotificationEntity entity) {
        // Indexes must follow the column order of the INSERT above; userId, uid, type, sender
        // fields and time are bound directly, while the four byte-array columns bind SQL NULL when
        // absent.
        statement.bindLong(1, entity.getUserId());
        statement.bindString(2, entity.getUid());
        statement.bindLong(3, entity.getType());
        if (entity.getCategories() == null) {
          statement.bindNull(4);
        } else {
          statement.bindBlob(4, entity.getCategories());
        }
        statement.bindLong(5, entity.getSenderType());
        statement.bindString(6, entity.getSenderEmail());
        statement.bindString(7, entity.getSenderFullName());
        if (entity.getEncryptedData() == null) {
          statement.bindNull(8);
        } else {
          statement.bindBlob(8, entity.getEncryptedData());
        }
        statement.bindLong(9, entity.getTimeInSeconds());
        if (entity.getSharedRefs() == null) {
          statement.bindNull(10);
        } else {
          statement.bindBlob(10, entity.getSharedRefs());
        }
        if (entity.getParameters() == null) {
          statement.bindNull(11);
        } else {
          statement.bindBlob(11, entity.getParameters());
        }
      }
    }, new EntityDeletionOrUpdateAdapter<NotificationEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The WHERE pair uses the entity's own userId and uid, so the update rewrites only the
        // existing row with that same key.
        return "UPDATE `Notification` SET `userId` = ?,`uid` = ?,`type` = ?,`categories` = ?,`senderType` = ?,`senderEmail` = ?,`senderFullName` = ?,`encryptedData` = ?,`timeInSeconds` = ?,`sharedRefs` = ?,`parameters` = ? WHERE `userId` = ? AND `uid` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final NotificationEntity entity) {
        statement.bindLong(1, entity.getUserId());
        statement.bindString(2, entity.getUid());
        statement.bindLong(3, entity.getType());
        if (entity.getCategories() == null) {
          statement.bindNull(4);
        } else {
          statement.bindBlob(4, entity.getCategories());
        }
        statement.bindLong(5, entity.getSenderType());
        statement.bindString(6, entity.getSenderEmail());
        statement.bindString(7, entity.getSenderFullName());
        if (entity.getEncryptedData() == null) {
          statement.bindNull(8);
        } else {
          statement.bindBlob(8, entity.getEncryptedData());
        }
        statement.bindLong(9, entity.getTimeInSeconds());
        if (entity.getSharedRefs() == null) {
          statement.bindNull(10);
        } else {
          statement.bindBlob(10, entity.getSharedRefs());
        }
        if (entity.getParameters() == null) {
          statement.bindNull(11);
        } else {
          statement.bindBlob(11, entity.getParameters());
        }
        // Indexes 12 and 13 fill the WHERE clause and repeat the key bound at indexes 1 and 2.
        statement.bindLong(12, entity.getUserId());
        statement.bindString(13, entity.getUid());
      }
    });
    this.__upsertionAdapterOfNotificationReadStatusEntity = new EntityUpsertionAdapter<NotificationReadStatusEntity>(new EntityInsertionAdapter<NotificationReadStatusEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Four columns, no nullable fields, so bind needs no null checks.
        return "INSERT INTO `NotificationReadStatus` (`userId`,`uid`,`readStatus`,`timeInSeconds`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final NotificationReadStatusEntity entity) {
        statement.bindLong(1, entity.getUserId());
        statement.bindString(2, entity.getUid());
        statement.bindLong(3, entity.getReadStatus());
        statement.bindLong(4, entity.getTimeInSeconds());
      }
    }, new EntityDeletionOrUpdateAdapter<NotificationReadStatusEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE `NotificationReadStatus` SET `userId` = ?,`uid` = ?,`readStatus` = ?,`timeInSeconds` = ? WHERE `userId` = ? AND `uid` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final NotificationReadStatusEntity entity) {
        statement.bindLong(1, entity.getUserId());
        statement.bindString(2, entity.getUid());
        statement.bindLong(3, entity.getReadStatus());
        statement.bindLong(4, entity.getTimeInSeconds());
        // Indexes 5 and 6 repeat userId and uid for the WHERE clause.
        statement.bindLong(5, entity.getUserId());
        statement.bindString(6, entity.getUid());
      }
    });
    // Same insert-then-update shape as the read-status adapter, with approvalStatus in place of
    // readStatus.
    this.__upsertionAdapterOfNotificationApprovalStatusEntity = new EntityUpsertionAdapter<NotificationApprovalStatusEntity>(new EntityInsertionAdapter<NotificationApprovalStatusEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT INTO `NotificationApprovalStatus` (`userId`,`uid`,`approvalStatus`,`timeInSeconds`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final NotificationApprovalStatusEntity entity) {
        statement.bindLong(1, entity.getUserId());
        statement.bindString(2, entity.getUid());
        statement.bindLong(3, entity.getApprovalStatus());
        statement.bindLong(4, entity.getTimeInSeconds());
      }
    }, new EntityDeletionOrUpdateAdapter<NotificationApprovalStatusEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE `NotificationApprovalStatus` SET `userId` = ?,`uid` = ?,`approvalStatus` = ?,`timeInSeconds` = ? WHERE `userId` = ? AND `uid` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final NotificationApprovalStatusEntity entity) {
        statement.bindLong(1, entity.getUserId());
        statement.bindString(2, entity.getUid());
        statement.bindLong(3, entity.getApprovalStatus());
        statement.bindLong(4, entity.getTimeInSeconds());
        statement.bindLong(5, entity.getUserId());
        statement.bindString(6, entity.getUid());
      }
    });
  }

  @Override
  public void insertReadStatus(final NotificationReadStatusEntity status) {
    // Guards against running this blocking call from inside a coroutine transaction on this
    // database.
    __db.assertNotSuspendingTransaction();
    // If upsert throws, setTransactionSuccessful is skipped and endTransaction rolls the change
    // back.
    __db.beginTransaction();
    try {
      __upsertionAdapterOfNotificationReadStatusEntity.upsert(status);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes read statuses here, then calls deleteNotifications and deleteApprovalStatuses; their
  // transactions nest inside this one, so a failure in any of the three deletes rolls back all
  // three.
  @Override
  public void deleteAllForUser(final int userId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts; the outer finally returns
    // it to the shared slot even if begin or execute throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteReadStatusesByUser.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        deleteNotifications(userId);
        deleteApprovalStatuses(userId);
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteReadStatusesByUser.release(_stmt);
    }
  }

  // Sets readStatus to newStatus on every row of userId whose timeInSeconds is at or before the
  // cutoff; with cutoff 500, rows at 120 and 500 change and a row at 501 does not. The
  // affected-row count is not returned.
  @Override
  public void updateReadStatus(final int userId, final long timeInSeconds, final int newStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReadStatusBefore.acquire();
    int _argIndex = 1;
    // Argument indexes follow the placeholder order of the UPDATE: status, userId, cutoff.
    _stmt.bindLong(_argIndex, newStatus);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, timeInSeconds);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateReadStatusBefore.release(_stmt);
    }
  }

  // All statuses are upserted in one transaction, so one failing element rolls back the whole
  // collection; an empty collection commits with no change.
  @Override
  public void insertReadStatuses(@NonNull final Collection<NotificationReadStatusEntity> statuses) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfNotificationReadStatusEntity.upsert(statuses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every read-status row for userId, leaving notifications and approval statuses
  // untouched.
  @Override
  public void deleteReadStatuses(final int userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteReadStatusesByUser.acquire();
    int _argIndex = 1;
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
      __preparedStmtOfDeleteReadStatusesByUser.release(_stmt);
    }
  }

  // Also called by deleteAllForUser, where this transaction nests inside the caller's.
  @Override
  public void deleteApprovalStatuses(final int userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteApprovalStatusesByUser.acquire();
    _stmt.bindLong(1, userId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteApprovalStatusesByUser.release(_stmt);
    }
  }

  // The whole list is upserted in one transaction, so one failing element rolls back the rest.
  @Override
  public void insertNotifications(@NonNull final List<NotificationEntity> notifications) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfNotificationEntity.upsert(notifications);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Touches only the Notification table; status rows for the same uids stay until deleted
  // separately, as deleteAllForUser does.
  @Override
  public void deleteNotifications(final int userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNotificationsByUser.acquire();
    int _argIndex = 1;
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
      __preparedStmtOfDeleteNotificationsByUser.release(_stmt);
    }
  }

  // Deletes this user's notifications at or before the cutoff; status rows are trimmed only
  // through trimReadStatuses and trimApprovalStatuses.
  @Override
  public void trimNotifications(final int userId, final long timeCutoffInSeconds) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNotificationsBefore.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, timeCutoffInSeconds);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteNotificationsBefore.release(_stmt);
    }
  }

  // Same inclusive cutoff as trimNotifications, applied to NotificationReadStatus.
  @Override
  public void trimReadStatuses(final int userId, final long timeCutoffInSeconds) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteReadStatusesBefore.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, timeCutoffInSeconds);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteReadStatusesBefore.release(_stmt);
    }
  }

  // Same inclusive cutoff as trimNotifications, applied to NotificationApprovalStatus.
  @Override
  public void trimApprovalStatuses(final int userId, final long timeCutoffInSeconds) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteApprovalStatusesBefore.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, timeCutoffInSeconds);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteApprovalStatusesBefore.release(_stmt);
    }
  }

  // Upserts all approval statuses in one transaction; one failure rolls back the whole collection.
  @Override
  public void insertApprovalStatuses(@NonNull
      final Collection<NotificationApprovalStatusEntity> statuses) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfNotificationApprovalStatusEntity.upsert(statuses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Emits the user's notifications, each paired with the read and approval status rows whose uid
  // matches, or null where none exists.
  @Override
  public Flow<List<NotificationCombined>> observeNotifications(final int userId) {
    final String _sql = "SELECT * FROM Notification WHERE userId = ?";
    // The query is taken from Room's pool once and reused on every re-run of the flow; it goes
    // back to the pool only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // Passing true and the three table names makes the flow re-run the callable when any of them
    // changes, each run inside a transaction so the notifications and both status lookups read the
    // same data.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"NotificationReadStatus",
      "NotificationApprovalStatus","Notification"}, new Callable<List<NotificationCombined>>() {
      @Override
      @NonNull
      public List<NotificationCombined> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Columns are found by name because SELECT * fixes no order; a missing column throws.
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
            final int _cursorIndexOfSenderType = CursorUtil.getColumnIndexOrThrow(_cursor, "senderType");
            final int _cursorIndexOfSenderEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "senderEmail");
            final int _cursorIndexOfSenderFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderFullName");
            final int _cursorIndexOfEncryptedData = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptedData");
            final int _cursorIndexOfTimeInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "timeInSeconds");
            final int _cursorIndexOfSharedRefs = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedRefs");
            final int _cursorIndexOfParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "parameters");
            final ArrayMap<String, NotificationReadStatusEntity> _collectionReadStatus = new ArrayMap<String, NotificationReadStatusEntity>();
            final ArrayMap<String, NotificationApprovalStatusEntity> _collectionApprovalStatus = new ArrayMap<String, NotificationApprovalStatusEntity>();
            // First pass collects the uids whose related statuses are loaded below
            while (_cursor.moveToNext()) {
              // Each uid becomes a key with a null value; repeated uids collapse into one key, so
              // each is queried once.
              _collectionReadStatus.put(_cursor.getString(_cursorIndexOfUid), null);
              _collectionApprovalStatus.put(_cursor.getString(_cursorIndexOfUid), null);
            }
            // Rewinds to before the first row so the second pass reads every row again.
            _cursor.moveToPosition(-1);
            // These fill map values with matching status rows; uids without a row keep null.
            __fetchRelationshipNotificationReadStatusAsNotificationReadStatusEntity(_collectionReadStatus);
            __fetchRelationshipNotificationApprovalStatusAsNotificationApprovalStatusEntity(_collectionApprovalStatus);
            // Sized to the row count, so the list holds one entry per notification row.
            final List<NotificationCombined> _result = new ArrayList<NotificationCombined>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final NotificationEntity _item;
              final int _tmpUserId;
              _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
              final String _tmpUid;
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
              final int _tmpType;
              _tmpType = _cursor.getInt(_cursorIndexOfType);
              final byte[] _tmpCategories;
              // Nullable blob columns stay null rather than becoming empty arrays.
              if (_cursor.isNull(_cursorIndexOfCategories)) {
                _tmpCategories = null;
              } else {
                _tmpCategories = _cursor.getBlob(_cursorIndexOfCategories);
              }
              final int _tmpSenderType;
              _tmpSenderType = _cursor.getInt(_cursorIndexOfSenderType);
              final String _tmpSenderEmail;
              _tmpSenderEmail = _cursor.getString(_cursorIndexOfSenderEmail);
              final String _tmpSenderFullName;
              _tmpSenderFullName = _cursor.getString(_cursorIndexOfSenderFullName);
              final byte[] _tmpEncryptedData;
              if (_cursor.isNull(_cursorIndexOfEncryptedData)) {
                _tmpEncryptedData = null;
              } else {
                _tmpEncryptedData = _cursor.getBlob(_cursorIndexOfEncryptedData);
              }
              final long _tmpTimeInSeconds;
              _tmpTimeInSeconds = _cursor.getLong(_cursorIndexOfTimeInSeconds);
              final byte[] _tmpSharedRefs;
              if (_cursor.isNull(_cursorIndexOfSharedRefs)) {
                _tmpSharedRefs = null;
              } else {
                _tmpSharedRefs = _cursor.getBlob(_cursorIndexOfSharedRefs);
              }
              final byte[] _tmpParameters;
              if (_cursor.isNull(_cursorIndexOfParameters)) {
                _tmpParameters = null;
              } else {
                _tmpParameters = _cursor.getBlob(_cursorIndexOfParameters);
              }
              _item = new NotificationEntity(_tmpUserId,_tmpUid,_tmpType,_tmpCategories,_tmpSenderType,_tmpSenderEmail,_tmpSenderFullName,_tmpEncryptedData,_tmpTimeInSeconds,_tmpSharedRefs,_tmpParameters);
              final NotificationReadStatusEntity _tmpReadStatusEntity;
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfUid);
              // Null when the uid has no read-status row, so NotificationCombined may carry a null
              // status.
              _tmpReadStatusEntity = _collectionReadStatus.get(_tmpKey);
              final NotificationApprovalStatusEntity _tmpApprovalStatusEntity;
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfUid);
              _tmpApprovalStatusEntity = _collectionApprovalStatus.get(_tmpKey_1);
              _result.add(new NotificationCombined(_item,_tmpReadStatusEntity,_tmpApprovalStatusEntity));
            }
            // The run only reads, but the transaction still has to be marked successful before
            // endTransaction.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Returns the pooled query when the callable is garbage-collected, because call may run many
      // times while the flow lives.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Replaces each null value in _map with the NotificationReadStatus row whose uid equals the key.
  // The condition uses uid alone, without userId, and when several rows share a uid the last one
  // read wins.
  private void __fetchRelationshipNotificationReadStatusAsNotificationReadStatusEntity(
      @NonNull final ArrayMap<String, NotificationReadStatusEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With an empty map it returns without querying, which also keeps an empty IN () out of the
    // SQL.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch them in chunks
    if (_map.size() > 999) {
      // Above 999 keys the map is split into batches of at most 999, each fetched by this same
      // method and merged back; 2500 uids run as 999, 999 and 502. This keeps each query within
      // SQLite's default limit of 999 bound parameters.
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipNotificationReadStatusAsNotificationReadStatusEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `userId`,`uid`,`readStatus`,`timeInSeconds` FROM `NotificationReadStatus` WHERE `uid` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one ? per key, comma-separated; three keys give ?,?,?.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the key count because the IN list holds the only placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "uid");
      // If the result has no uid column, the map is left unchanged.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions match the column list in the SELECT above; changing that list means
      // changing these.
      final int _cursorIndexOfUserId = 0;
      final int _cursorIndexOfUid = 1;
      final int _cursorIndexOfReadStatus = 2;
      final int _cursorIndexOfTimeInSeconds = 3;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // Only rows whose uid is a key in the map, possibly the smaller batch map, are stored.
        if (_map.containsKey(_tmpKey)) {
          final NotificationReadStatusEntity _item_1;
          final int _tmpUserId;
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
          final String _tmpUid;
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
          final int _tmpReadStatus;
          _tmpReadStatus = _cursor.getInt(_cursorIndexOfReadStatus);
          final long _tmpTimeInSeconds;
          _tmpTimeInSeconds = _cursor.getLong(_cursorIndexOfTimeInSeconds);
          _item_1 = new NotificationReadStatusEntity(_tmpUserId,_tmpUid,_tmpReadStatus,_tmpTimeInSeconds);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Same lookup as the read-status fetch, over NotificationApprovalStatus; uids without a row keep
  // null.
  private void __fetchRelationshipNotificationApprovalStatusAsNotificationApprovalStatusEntity(
      @NonNull final ArrayMap<String, NotificationApprovalStatusEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch them in chunks
    if (_map.size() > 999) {
      // Same 999-key batching as the read-status fetch.
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipNotificationApprovalStatusAsNotificationApprovalStatusEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `userId`,`uid`,`approvalStatus`,`timeInSeconds` FROM `NotificationApprovalStatus` WHERE `uid` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the result has no uid column, the map is left unchanged.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "uid");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions follow the SELECT column list above.
      final int _cursorIndexOfUserId = 0;
      final int _cursorIndexOfUid = 1;
      final int _cursorIndexOfApprovalStatus = 2;
      final int _cursorIndexOfTimeInSeconds = 3;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final NotificationApprovalStatusEntity _item_1;
          final int _tmpUserId;
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
          final String _tmpUid;
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
          final int _tmpApprovalStatus;
          _tmpApprovalStatus = _cursor.getInt(_cursorIndexOfApprovalStatus);
          final long _tmpTimeInSeconds;
          _tmpTimeInSeconds = _cursor.getLong(_cursorIndexOfTimeInSeconds);
          _item_1 = new NotificationApprovalStatusEntity(_tmpUserId,_tmpUid,_tmpApprovalStatus,_tmpTimeInSeconds);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Returns the shared immutable empty list, so callers cannot add to it.
  @NonNull
  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }
}
