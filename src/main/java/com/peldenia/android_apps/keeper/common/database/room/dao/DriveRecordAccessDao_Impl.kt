package com.peldenia.android_apps.keeper.common.database.room.dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveRecordAccess
import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveRecordAccessCompositeKey
import com.peldenia.android_apps.keeper.common.database.room.data.DbTlaFields

/**
 * Room's implementation of [DriveRecordAccessDao], with [DriveRecordAccessInsertAdapter] for its
 * REPLACE insert. The @Transaction methods run their bodies inside one write transaction.
 */
@Suppress("UNCHECKED_CAST", "unused")
public class DriveRecordAccessDao_Impl(
  private val __db: RoomDatabase,
) : DriveRecordAccessDao {
  private val __insertAdapterOfDbDriveRecordAccess: DriveRecordAccessInsertAdapter = DriveRecordAccessInsertAdapter()

  private val __updateAdapterOfDbDriveRecordAccess: DriveRecordAccessUpdateAdapter = DriveRecordAccessUpdateAdapter()

  override fun getAccessRows(userId: Int): List<DbDriveRecordAccess> =
    query("SELECT * FROM DriveRecordAccess WHERE userId = ?", { it.bindLong(1, userId.toLong()) }) { readRows(it) }

  override fun countAccess(userId: Int, recordUid: String, accessTypeUid: String): Int =
    query("SELECT COUNT(*) FROM DriveRecordAccess WHERE recordUid = ? AND accessTypeUid = ? AND userId = ?", {
      it.bindText(1, recordUid)
      it.bindText(2, accessTypeUid)
      it.bindLong(3, userId.toLong())
    }) { _stmt -> if (_stmt.step()) _stmt.getLong(0).toInt() else 0 }

  override fun getAccessRowsForRecord(userId: Int, recordUid: String): List<DbDriveRecordAccess> =
    query("SELECT * FROM DriveRecordAccess WHERE userId = ? AND recordUid = ?", {
      it.bindLong(1, userId.toLong())
      it.bindText(2, recordUid)
    }) { readRows(it) }

  override fun saveAccessRows(accessRows: List<DbDriveRecordAccess>): List<Long> = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfDbDriveRecordAccess.insertAndReturnIdsList(_connection, accessRows)
  }

  override fun deleteAccess(recordUid: String, accessType: Int, accessTypeUid: String, userId: Int): Int =
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM DriveRecordAccess WHERE recordUid = ? AND accessType = ? AND accessTypeUid = ? AND userId = ?")
      try {
        _stmt.bindText(1, recordUid)
        _stmt.bindLong(2, accessType.toLong())
        _stmt.bindText(3, accessTypeUid)
        _stmt.bindLong(4, userId.toLong())
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }

  override fun countAccessByKeys(userId: Int, accessCompositeKeys: Set<DbDriveRecordAccessCompositeKey>): Int =
    performBlocking(__db, false, true) { _ ->
      super.countAccessByKeys(userId, accessCompositeKeys)
    }

  override fun syncRecordAccess(userId: Int, recordUid: String, downloadedRows: List<DbDriveRecordAccess>): Unit =
    performBlocking(__db, false, true) { _ ->
      super.syncRecordAccess(userId, recordUid, downloadedRows)
    }

  private fun readRows(_stmt: SQLiteStatement): List<DbDriveRecordAccess> {
    val _result: MutableList<DbDriveRecordAccess> = mutableListOf()
    while (_stmt.step()) {
      _result.add(
        DbDriveRecordAccess(
          userId = _stmt.int("userId"),
          recordUid = _stmt.text("recordUid"),
          accessTypeUid = _stmt.text("accessTypeUid"),
          accessType = _stmt.int("accessType"),
          accessRoleType = _stmt.int("accessRoleType"),
          owner = _stmt.flag("owner"),
          inherited = _stmt.flag("inherited"),
          hidden = _stmt.flag("hidden"),
          deniedAccess = _stmt.flag("deniedAccess"),
          canViewTitle = _stmt.flag("canViewTitle"),
          canEdit = _stmt.flag("canEdit"),
          canView = _stmt.flag("canView"),
          canListAccess = _stmt.flag("canListAccess"),
          canUpdateAccess = _stmt.flag("canUpdateAccess"),
          canDelete = _stmt.flag("canDelete"),
          canChangeOwnership = _stmt.flag("canChangeOwnership"),
          canRequestAccess = _stmt.flag("canRequestAccess"),
          canApproveAccess = _stmt.flag("canApproveAccess"),
          dateCreated = _stmt.long("dateCreated"),
          lastModified = _stmt.long("lastModified"),
          tla = readTla(_stmt),
        )
      )
    }
    return _result
  }

  private fun <R> query(_sql: String, bind: (SQLiteStatement) -> Unit, read: (SQLiteStatement) -> R): R =
    performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        bind(_stmt)
        read(_stmt)
      } finally {
        _stmt.close()
      }
    }

  /** Room's @Embedded rule: the tla is null when all three tla_ columns are NULL. */
  private fun readTla(_stmt: SQLiteStatement): DbTlaFields? {
    val _expiration: Int = getColumnIndexOrThrow(_stmt, "tla_expiration")
    val _timerNotificationType: Int = getColumnIndexOrThrow(_stmt, "tla_timerNotificationType")
    val _rotateOnExpiration: Int = getColumnIndexOrThrow(_stmt, "tla_rotateOnExpiration")
    if (_stmt.isNull(_expiration) && _stmt.isNull(_timerNotificationType) && _stmt.isNull(_rotateOnExpiration)) {
      return null
    }
    return DbTlaFields(
      expiration = if (_stmt.isNull(_expiration)) null else _stmt.getLong(_expiration),
      timerNotificationType = if (_stmt.isNull(_timerNotificationType)) null else _stmt.getLong(_timerNotificationType).toInt(),
      rotateOnExpiration = if (_stmt.isNull(_rotateOnExpiration)) null else _stmt.getLong(_rotateOnExpiration).toInt() != 0,
    )
  }

  private fun SQLiteStatement.flag(column: String): Boolean = getLong(getColumnIndexOrThrow(this, column)).toInt() != 0

  private fun SQLiteStatement.int(column: String): Int = getLong(getColumnIndexOrThrow(this, column)).toInt()

  private fun SQLiteStatement.long(column: String): Long = getLong(getColumnIndexOrThrow(this, column))

  private fun SQLiteStatement.text(column: String): String = getText(getColumnIndexOrThrow(this, column))

  public companion object {
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
