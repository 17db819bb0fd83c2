/*
 * Stores and reads notifications together with their read and approval statuses, which live in
 * three tables whose rows are matched by userId and uid. Every write method blocks the caller and
 * runs inside a database transaction. The three save paths go through upsert adapters built once
 * in init, while deletes and the bulk read-status update run fixed SQL with positional arguments.
 * observeNotifications is the only read: it returns a Flow that loads the user's notifications,
 * batch-loads matching status rows through fillReadStatuses and fillApprovalStatuses, and joins
 * them in memory into NotificationCombined values, re-running whenever any of the three tables
 * changes.
 */
package com.peldenia.android_apps.keeper.common.database.room.dao

import androidx.collection.ArrayMap
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.peldenia.android_apps.keeper.common.database.room.data.NotificationApprovalStatusEntity
import com.peldenia.android_apps.keeper.common.database.room.data.NotificationCombined
import com.peldenia.android_apps.keeper.common.database.room.data.NotificationEntity
import com.peldenia.android_apps.keeper.common.database.room.data.NotificationReadStatusEntity
import kotlinx.coroutines.flow.Flow

/**
 * Implements NotificationDao over the given RoomDatabase; the constructor only stores it and
 * builds the adapters, so no SQL runs until a method is called.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class NotificationDao_Impl(
  __db: RoomDatabase,
) : NotificationDao {
  /**
   * Source of connections for every method: writes reach it through performBlocking, and the
   * observed query reaches it through createFlow.
   */
  private val __db: RoomDatabase
  /**
   * Inserts a NotificationEntity and, when the insert hits a unique-key conflict, updates the
   * existing row with the same userId and uid instead.
   */
  private val __upsertAdapterOfNotificationEntity:
      EntityUpsertAdapter<NotificationEntity>
  /**
   * Read statuses get the same insert-or-update behaviour, matching existing rows on userId and
   * uid; the approval-status adapter below works the same way.
   */
  private val __upsertAdapterOfNotificationReadStatusEntity:
      EntityUpsertAdapter<NotificationReadStatusEntity>
  private val __upsertAdapterOfNotificationApprovalStatusEntity:
      EntityUpsertAdapter<NotificationApprovalStatusEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfNotificationEntity = EntityUpsertAdapter<NotificationEntity>(object : EntityInsertAdapter<NotificationEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `Notification` (`userId`,`uid`,`type`,`categories`,`senderType`,`senderEmail`,`senderFullName`,`encryptedData`,`timeInSeconds`,`sharedRefs`,`parameters`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      // Binds the 11 values in the order of the INSERT column list; indices are 1-based, so index
      // 4 is categories. Int fields are widened to Long because integers are bound through
      // bindLong.
      protected override fun bind(statement: SQLiteStatement, entity: NotificationEntity) {
        statement.bindLong(1, entity.userId.toLong())
        statement.bindText(2, entity.uid)
        statement.bindLong(3, entity.type.toLong())
        // An absent blob is bound as SQL NULL; the same pattern repeats for encryptedData,
        // sharedRefs and parameters at indices 8, 10 and 11.
        val _tmpCategories: ByteArray? = entity.categories
        if (_tmpCategories == null) {
          statement.bindNull(4)
        } else {
          statement.bindBlob(4, _tmpCategories)
        }
        statement.bindLong(5, entity.senderType.toLong())
        statement.bindText(6, entity.senderEmail)
        statement.bindText(7, entity.senderFullName)
        val _tmpEncryptedData: ByteArray? = entity.encryptedData
        if (_tmpEncryptedData == null) {
          statement.bindNull(8)
        } else {
          statement.bindBlob(8, _tmpEncryptedData)
        }
        // timeInSeconds is already a Long, so it is bound without conversion.
        statement.bindLong(9, entity.timeInSeconds)
        val _tmpSharedRefs: ByteArray? = entity.sharedRefs
        if (_tmpSharedRefs == null) {
          statement.bindNull(10)
        } else {
          statement.bindBlob(10, _tmpSharedRefs)
        }
        val _tmpParameters: ByteArray? = entity.parameters
        if (_tmpParameters == null) {
          statement.bindNull(11)
        } else {
          statement.bindBlob(11, _tmpParameters)
        }
      }
    }
    , object : EntityDeleteOrUpdateAdapter<NotificationEntity>() {
      // Update half of the upsert: rewrites all 11 columns, including the key columns, on the row
      // whose userId and uid match the entity.
      protected override fun createQuery(): String = "UPDATE `Notification` SET `userId` = ?,`uid` = ?,`type` = ?,`categories` = ?,`senderType` = ?,`senderEmail` = ?,`senderFullName` = ?,`encryptedData` = ?,`timeInSeconds` = ?,`sharedRefs` = ?,`parameters` = ? WHERE `userId` = ? AND `uid` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: NotificationEntity) {
        statement.bindLong(1, entity.userId.toLong())
        statement.bindText(2, entity.uid)
        statement.bindLong(3, entity.type.toLong())
        val _tmpCategories: ByteArray? = entity.categories
        if (_tmpCategories == null) {
          statement.bindNull(4)
        } else {
          statement.bindBlob(4, _tmpCategories)
        }
        statement.bindLong(5, entity.senderType.toLong())
        statement.bindText(6, entity.senderEmail)
        statement.bindText(7, entity.senderFullName)
        val _tmpEncryptedData: ByteArray? = entity.encryptedData
        if (_tmpEncryptedData == null) {
          statement.bindNull(8)
        } else {
          statement.bindBlob(8, _tmpEncryptedData)
        }
        statement.bindLong(9, entity.timeInSeconds)
        val _tmpSharedRefs: ByteArray? = entity.sharedRefs
        if (_tmpSharedRefs == null) {
          statement.bindNull(10)
        } else {
          statement.bindBlob(10, _tmpSharedRefs)
        }
        val _tmpParameters: ByteArray? = entity.parameters
        if (_tmpParameters == null) {
          statement.bindNull(11)
        } else {
          statement.bindBlob(11, _tmpParameters)
        }
        // Indices 12 and 13 feed the WHERE clause with the entity's own key, so the SET values for
        // userId and uid equal the ones matched and the row keeps its key.
        statement.bindLong(12, entity.userId.toLong())
        statement.bindText(13, entity.uid)
      }
    }
    )
    // Read statuses use four columns on insert; the update binds those four and then rebinds the
    // key at indices 5 and 6 for its WHERE clause.
    this.__upsertAdapterOfNotificationReadStatusEntity = EntityUpsertAdapter<NotificationReadStatusEntity>(object : EntityInsertAdapter<NotificationReadStatusEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `NotificationReadStatus` (`userId`,`uid`,`readStatus`,`timeInSeconds`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: NotificationReadStatusEntity) {
        statement.bindLong(1, entity.userId.toLong())
        statement.bindText(2, entity.uid)
        statement.bindLong(3, entity.readStatus.toLong())
        statement.bindLong(4, entity.timeInSeconds)
      }
    }
    , object : EntityDeleteOrUpdateAdapter<NotificationReadStatusEntity>() {
      protected override fun createQuery(): String = "UPDATE `NotificationReadStatus` SET `userId` = ?,`uid` = ?,`readStatus` = ?,`timeInSeconds` = ? WHERE `userId` = ? AND `uid` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: NotificationReadStatusEntity) {
        statement.bindLong(1, entity.userId.toLong())
        statement.bindText(2, entity.uid)
        statement.bindLong(3, entity.readStatus.toLong())
        statement.bindLong(4, entity.timeInSeconds)
        statement.bindLong(5, entity.userId.toLong())
        statement.bindText(6, entity.uid)
      }
    }
    )
    // Mirrors the read-status adapter, with approvalStatus in place of readStatus.
    this.__upsertAdapterOfNotificationApprovalStatusEntity = EntityUpsertAdapter<NotificationApprovalStatusEntity>(object : EntityInsertAdapter<NotificationApprovalStatusEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `NotificationApprovalStatus` (`userId`,`uid`,`approvalStatus`,`timeInSeconds`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: NotificationApprovalStatusEntity) {
        statement.bindLong(1, entity.userId.toLong())
        statement.bindText(2, entity.uid)
        statement.bindLong(3, entity.approvalStatus.toLong())
        statement.bindLong(4, entity.timeInSeconds)
      }
    }
    , object : EntityDeleteOrUpdateAdapter<NotificationApprovalStatusEntity>() {
      protected override fun createQuery(): String = "UPDATE `NotificationApprovalStatus` SET `userId` = ?,`uid` = ?,`approvalStatus` = ?,`timeInSeconds` = ? WHERE `userId` = ? AND `uid` = ?"

      protected override fun bind(statement: SQLiteStatement,
          entity: NotificationApprovalStatusEntity) {
        statement.bindLong(1, entity.userId.toLong())
        statement.bindText(2, entity.uid)
        statement.bindLong(3, entity.approvalStatus.toLong())
        statement.bindLong(4, entity.timeInSeconds)
        statement.bindLong(5, entity.userId.toLong())
        statement.bindText(6, entity.uid)
      }
    }
    )
  }

  /**
   * Upserts one read status and blocks the calling thread until the transaction finishes.
   */
  public override fun saveReadStatus(status: NotificationReadStatusEntity) {
    performBlocking(__db, false, true) { _connection ->
      __upsertAdapterOfNotificationReadStatusEntity.upsert(_connection, status)
    }
  }

  /**
   * Removes every read-status row of the user, whatever its timestamp; this statement touches only
   * the NotificationReadStatus table.
   */
  public override fun deleteReadStatusesForUser(userId: Int) {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM NotificationReadStatus WHERE userId = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId.toLong())
        _stmt.step()
      }
    }
  }

  /**
   * Sets readStatus on the user's existing read-status rows with timeInSeconds at or before
   * timestamp. The bound is inclusive: with timestamp 1000, a row at 1000 changes and a row at
   * 1001 does not. Notifications that have no read-status row get none from this call.
   */
  public override fun updateReadStatusUpTo(
    userId: Int,
    timestamp: Long,
    readStatus: Int,
  ) {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "UPDATE NotificationReadStatus SET readStatus = ? WHERE userId = ? AND timeInSeconds <= ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // Binding follows the placeholder order: readStatus, then userId, then timestamp.
        _stmt.bindLong(_argIndex, readStatus.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, userId.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, timestamp)
        _stmt.step()
      }
    }
  }

  /**
   * Upserts the whole collection inside one transaction, so an exception part way through rolls
   * back the statuses already written.
   */
  public override fun saveReadStatuses(statuses: Collection<NotificationReadStatusEntity>) {
    performBlocking(__db, false, true) { _connection ->
      __upsertAdapterOfNotificationReadStatusEntity.upsert(_connection, statuses)
    }
  }

  /**
   * Removes all approval-status rows of the user, whatever their timestamp.
   */
  public override fun deleteApprovalStatusesForUser(userId: Int) {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM NotificationApprovalStatus WHERE userId = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId.toLong())
        _stmt.step()
      }
    }
  }

  /**
   * Upserts the list in one transaction; an entry whose userId and uid already exist overwrites
   * that stored row.
   */
  public override fun saveNotifications(notification: List<NotificationEntity>) {
    performBlocking(__db, false, true) { _connection ->
      __upsertAdapterOfNotificationEntity.upsert(_connection, notification)
    }
  }

  /**
   * Removes the user's rows from the Notification table only; status rows are handled by their own
   * delete methods.
   */
  public override fun deleteNotificationsForUser(userId: Int) {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM Notification WHERE userId = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId.toLong())
        _stmt.step()
      }
    }
  }

  /**
   * Trims the user's read statuses with timeInSeconds at or before trimTimestamp, inclusive:
   * trimTimestamp 500 removes rows at 500 and below and keeps 501.
   */
  public override fun deleteReadStatusesBefore(userId: Int, trimTimestamp: Long) {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM NotificationReadStatus WHERE userId = ? AND timeInSeconds <= ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, trimTimestamp)
        _stmt.step()
      }
    }
  }

  /**
   * Applies the same inclusive trim to the user's Notification rows.
   */
  public override fun deleteNotificationsBefore(userId: Int, trimTimestamp: Long) {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM Notification WHERE userId = ? AND timeInSeconds <= ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, trimTimestamp)
        _stmt.step()
      }
    }
  }

  /**
   * Applies the same inclusive trim to the user's approval statuses.
   */
  public override fun deleteApprovalStatusesBefore(userId: Int, trimTimestamp: Long) {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM NotificationApprovalStatus WHERE userId = ? AND timeInSeconds <= ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, trimTimestamp)
        _stmt.step()
      }
    }
  }

  /**
   * Upserts the approval statuses in one transaction, like saveReadStatuses.
   */
  public override fun saveApprovalStatuses(statuses: Collection<NotificationApprovalStatusEntity>) {
    performBlocking(__db, false, true) { _connection ->
      __upsertAdapterOfNotificationApprovalStatusEntity.upsert(_connection, statuses)
    }
  }

  /**
   * Emits the user's notifications, each paired with its read and approval status, or null where
   * no status row is found.
   */
  public override fun observeNotifications(userId: Int): Flow<List<NotificationCombined>> {
    val _sql: String = "SELECT * FROM Notification WHERE userId = ?"
    // The block re-runs whenever any of the three listed tables is invalidated, so a status change
    // alone re-emits the list. The true flag runs the block in a transaction, so the main query
    // and both fills see the same data.
    return createFlow(__db, true, arrayOf("NotificationReadStatus", "NotificationApprovalStatus", "Notification"), { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId.toLong())
        // Columns are located by name because SELECT * leaves their order to the table definition;
        // a missing column throws here.
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfCategories: Int = getColumnIndexOrThrow(_stmt, "categories")
        val _columnIndexOfSenderType: Int = getColumnIndexOrThrow(_stmt, "senderType")
        val _columnIndexOfSenderEmail: Int = getColumnIndexOrThrow(_stmt, "senderEmail")
        val _columnIndexOfSenderFullName: Int = getColumnIndexOrThrow(_stmt, "senderFullName")
        val _columnIndexOfEncryptedData: Int = getColumnIndexOrThrow(_stmt, "encryptedData")
        val _columnIndexOfTimeInSeconds: Int = getColumnIndexOrThrow(_stmt, "timeInSeconds")
        val _columnIndexOfSharedRefs: Int = getColumnIndexOrThrow(_stmt, "sharedRefs")
        val _columnIndexOfParameters: Int = getColumnIndexOrThrow(_stmt, "parameters")
        // These maps collect which uids need status rows; each value starts as null and stays null
        // if no row is found.
        val _collectionReadStatus: ArrayMap<String, NotificationReadStatusEntity?> =
            ArrayMap<String, NotificationReadStatusEntity?>()
        val _collectionApprovalStatus: ArrayMap<String, NotificationApprovalStatusEntity?> =
            ArrayMap<String, NotificationApprovalStatusEntity?>()
        // The first pass reads only uid, and a uid seen twice becomes a single key.
        while (_stmt.step()) {
          _collectionReadStatus.put(_stmt.getText(_columnIndexOfUid), null)
          _collectionApprovalStatus.put(_stmt.getText(_columnIndexOfUid), null)
        }
        // Rewinds the statement so the second pass can step through the same rows again once the
        // relations are loaded.
        _stmt.reset()
        // Both fills must finish before the second pass, because that pass only reads from the
        // maps.
        fillReadStatuses(_connection, _collectionReadStatus)
        fillApprovalStatuses(_connection, _collectionApprovalStatus)
        val _result: MutableList<NotificationCombined> = mutableListOf<NotificationCombined>()
        while (_stmt.step()) {
          val _item: NotificationEntity
          val _tmpUserId: Int
          // Int columns are read back as Long and narrowed with toInt.
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpUid: String
          _tmpUid = _stmt.getText(_columnIndexOfUid)
          val _tmpType: Int
          _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
          val _tmpCategories: ByteArray?
          if (_stmt.isNull(_columnIndexOfCategories)) {
            _tmpCategories = null
          } else {
            _tmpCategories = _stmt.getBlob(_columnIndexOfCategories)
          }
          val _tmpSenderType: Int
          _tmpSenderType = _stmt.getLong(_columnIndexOfSenderType).toInt()
          val _tmpSenderEmail: String
          _tmpSenderEmail = _stmt.getText(_columnIndexOfSenderEmail)
          val _tmpSenderFullName: String
          _tmpSenderFullName = _stmt.getText(_columnIndexOfSenderFullName)
          val _tmpEncryptedData: ByteArray?
          if (_stmt.isNull(_columnIndexOfEncryptedData)) {
            _tmpEncryptedData = null
          } else {
            _tmpEncryptedData = _stmt.getBlob(_columnIndexOfEncryptedData)
          }
          val _tmpTimeInSeconds: Long
          _tmpTimeInSeconds = _stmt.getLong(_columnIndexOfTimeInSeconds)
          val _tmpSharedRefs: ByteArray?
          if (_stmt.isNull(_columnIndexOfSharedRefs)) {
            _tmpSharedRefs = null
          } else {
            _tmpSharedRefs = _stmt.getBlob(_columnIndexOfSharedRefs)
          }
          val _tmpParameters: ByteArray?
          if (_stmt.isNull(_columnIndexOfParameters)) {
            _tmpParameters = null
          } else {
            _tmpParameters = _stmt.getBlob(_columnIndexOfParameters)
          }
          _item = NotificationEntity(_tmpUserId,_tmpUid,_tmpType,_tmpCategories,_tmpSenderType,_tmpSenderEmail,_tmpSenderFullName,_tmpEncryptedData,_tmpTimeInSeconds,_tmpSharedRefs,_tmpParameters)
          val _tmpReadStatusRelation: NotificationReadStatusEntity?
          val _tmpKey: String
          // The status is looked up by uid alone, the same key the fill queries select on.
          _tmpKey = _stmt.getText(_columnIndexOfUid)
          _tmpReadStatusRelation = _collectionReadStatus.get(_tmpKey)
          val _tmpApprovalStatusRelation: NotificationApprovalStatusEntity?
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfUid)
          _tmpApprovalStatusRelation = _collectionApprovalStatus.get(_tmpKey_1)
          val _item_1: NotificationCombined = NotificationCombined(_item,_tmpReadStatusRelation,_tmpApprovalStatusRelation)
          _result.add(_item_1)
        }
        _result
      } finally {
        // Closes the statement even when mapping throws.
        _stmt.close()
      }
    })
  }

  /**
   * Fills the map in place: each key is a notification uid, and its value becomes the read-status
   * row with that uid, while keys without a row keep null.
   */
  private fun fillReadStatuses(_connection: SQLiteConnection,
      _map: ArrayMap<String, NotificationReadStatusEntity?>) {
    val _keySet: Set<String> = _map.keys
    // With no keys there is nothing to fetch, so no query is prepared.
    if (_keySet.isEmpty()) {
      return
    }
    // Too many keys for one query: fetch in chunks
    if (_map.size > 999) {
      // recursiveFetchArrayMap splits the keys into batches of at most 999, calls this method on
      // each batch and copies the results back. For example, 2500 keys take three queries of 999,
      // 999 and 502 keys.
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        fillReadStatuses(_connection, _tmpMap)
        return@recursiveFetchArrayMap Unit
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Lists the four columns explicitly, so the column indexes below can be constants.
    _stringBuilder.append("SELECT `userId`,`uid`,`readStatus`,`timeInSeconds` FROM `NotificationReadStatus` WHERE `uid` IN (")
    val _inputSize: Int = _keySet.size
    // Adds one placeholder per key, so three keys give ?,?,? inside the parentheses.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Keys are bound in the set's iteration order starting at 1, pairing them one-to-one with the
    // placeholders.
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "uid")
      // Without a uid column, rows could not be matched to keys, so the map is returned unchanged.
      if (_itemKeyIndex == -1) {
        return
      }
      // These indexes follow the column order of the SELECT built above.
      val _columnIndexOfUserId: Int = 0
      val _columnIndexOfUid: Int = 1
      val _columnIndexOfReadStatus: Int = 2
      val _columnIndexOfTimeInSeconds: Int = 3
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        // Rows whose uid is not a key of this map are skipped.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: NotificationReadStatusEntity
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpUid: String
          _tmpUid = _stmt.getText(_columnIndexOfUid)
          val _tmpReadStatus: Int
          _tmpReadStatus = _stmt.getLong(_columnIndexOfReadStatus).toInt()
          val _tmpTimeInSeconds: Long
          _tmpTimeInSeconds = _stmt.getLong(_columnIndexOfTimeInSeconds)
          _item_1 = NotificationReadStatusEntity(_tmpUserId,_tmpUid,_tmpReadStatus,_tmpTimeInSeconds)
          // If several rows share a uid, the last one stepped overwrites the earlier ones.
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Works like fillReadStatuses but reads NotificationApprovalStatus rows. The rules are the same:
   * an empty map returns at once, more than 999 keys are fetched in batches, and a uid without a
   * row keeps null.
   */
  private fun fillApprovalStatuses(_connection: SQLiteConnection,
      _map: ArrayMap<String, NotificationApprovalStatusEntity?>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    // Too many keys for one query: fetch in chunks
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        fillApprovalStatuses(_connection, _tmpMap)
        return@recursiveFetchArrayMap Unit
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `userId`,`uid`,`approvalStatus`,`timeInSeconds` FROM `NotificationApprovalStatus` WHERE `uid` IN (")
    val _inputSize: Int = _keySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "uid")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfUserId: Int = 0
      val _columnIndexOfUid: Int = 1
      val _columnIndexOfApprovalStatus: Int = 2
      val _columnIndexOfTimeInSeconds: Int = 3
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: NotificationApprovalStatusEntity
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpUid: String
          _tmpUid = _stmt.getText(_columnIndexOfUid)
          val _tmpApprovalStatus: Int
          _tmpApprovalStatus = _stmt.getLong(_columnIndexOfApprovalStatus).toInt()
          val _tmpTimeInSeconds: Long
          _tmpTimeInSeconds = _stmt.getLong(_columnIndexOfTimeInSeconds)
          _item_1 = NotificationApprovalStatusEntity(_tmpUserId,_tmpUid,_tmpApprovalStatus,_tmpTimeInSeconds)
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Returns the standard empty list, typed as List<Any>.
     */
    public fun emptyList(): List<Any> = kotlin.collections.emptyList()
  }
}
