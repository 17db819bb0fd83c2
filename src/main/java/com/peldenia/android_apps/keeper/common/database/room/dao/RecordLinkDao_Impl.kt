package com.peldenia.android_apps.keeper.common.database.room.dao

import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.peldenia.android_apps.keeper.common.database.room.data.DbRecordLink

/**
 * Room's implementation of [RecordLinkDao] over the RecordLink table (see Migration11to12).
 * Inserts go through [RecordLinkInsertAdapter], which replaces an existing link.
 */
@Suppress("unused")
public class RecordLinkDao_Impl(
  private val __db: RoomDatabase,
) : RecordLinkDao {
  private val __insertAdapterOfDbRecordLink: RecordLinkInsertAdapter = RecordLinkInsertAdapter()

  override fun findByChildUids(userId: Int, childRecordUids: List<String>): List<DbRecordLink> =
    queryIn("SELECT * FROM RecordLink WHERE userId = ? AND childRecordUid IN (", userId, childRecordUids) { readLinks(it) }

  override fun findByParentUids(userId: Int, parentRecordUids: Set<String>, driveRecord: Boolean): List<DbRecordLink> {
    val _stringBuilder: StringBuilder = StringBuilder("SELECT * FROM RecordLink WHERE userId = ? AND driveRecord = ? AND parentRecordUid IN (")
    appendPlaceholders(_stringBuilder, parentRecordUids.size)
    _stringBuilder.append(")")
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_stringBuilder.toString())
      try {
        _stmt.bindLong(1, userId.toLong())
        _stmt.bindLong(2, if (driveRecord) 1L else 0L)
        var _argIndex: Int = 3
        for (_item: String in parentRecordUids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        readLinks(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes the links in which one of the records is the parent or the child: one statement for
   * each side, in one transaction, so each stays under SQLite's limit of bound variables.
   */
  override fun deleteByUids(userId: Int, recordUids: List<String>): Int =
    performBlocking(__db, false, true) { _connection ->
      deleteIn(_connection, "DELETE FROM RecordLink WHERE userId = ? AND parentRecordUid IN (", userId, recordUids) +
        deleteIn(_connection, "DELETE FROM RecordLink WHERE userId = ? AND childRecordUid IN (", userId, recordUids)
    }

  override fun deleteLink(userId: Int, parentRecordUid: String, childRecordUid: String): Int =
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM RecordLink WHERE userId = ? AND parentRecordUid = ? AND childRecordUid = ?")
      try {
        _stmt.bindLong(1, userId.toLong())
        _stmt.bindText(2, parentRecordUid)
        _stmt.bindText(3, childRecordUid)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }

  override fun findAllForUser(userId: Int): List<DbRecordLink> =
    performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM RecordLink WHERE userId = ?")
      try {
        _stmt.bindLong(1, userId.toLong())
        readLinks(_stmt)
      } finally {
        _stmt.close()
      }
    }

  override fun insertAll(recordLinks: List<DbRecordLink>): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfDbRecordLink.insert(_connection, recordLinks)
  }

  private fun <R> queryIn(_prefix: String, userId: Int, uids: Collection<String>, read: (SQLiteStatement) -> R): R {
    val _stringBuilder: StringBuilder = StringBuilder(_prefix)
    appendPlaceholders(_stringBuilder, uids.size)
    _stringBuilder.append(")")
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_stringBuilder.toString())
      try {
        bindUserAndUids(_stmt, userId, uids)
        read(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  private fun deleteIn(_connection: SQLiteConnection, _prefix: String, userId: Int, uids: Collection<String>): Int {
    val _stringBuilder: StringBuilder = StringBuilder(_prefix)
    appendPlaceholders(_stringBuilder, uids.size)
    _stringBuilder.append(")")
    val _stmt: SQLiteStatement = _connection.prepare(_stringBuilder.toString())
    try {
      bindUserAndUids(_stmt, userId, uids)
      _stmt.step()
    } finally {
      _stmt.close()
    }
    return getTotalChangedRows(_connection)
  }

  private fun bindUserAndUids(_stmt: SQLiteStatement, userId: Int, uids: Collection<String>) {
    _stmt.bindLong(1, userId.toLong())
    var _argIndex: Int = 2
    for (_item: String in uids) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
  }

  private fun readLinks(_stmt: SQLiteStatement): List<DbRecordLink> {
    val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
    val _columnIndexOfParentRecordUid: Int = getColumnIndexOrThrow(_stmt, "parentRecordUid")
    val _columnIndexOfChildRecordUid: Int = getColumnIndexOrThrow(_stmt, "childRecordUid")
    val _columnIndexOfEncryptedRecordKey: Int = getColumnIndexOrThrow(_stmt, "encryptedRecordKey")
    val _columnIndexOfRevision: Int = getColumnIndexOrThrow(_stmt, "revision")
    val _columnIndexOfDriveRecord: Int = getColumnIndexOrThrow(_stmt, "driveRecord")
    val _result: MutableList<DbRecordLink> = mutableListOf()
    while (_stmt.step()) {
      _result.add(
        DbRecordLink(
          userId = _stmt.getLong(_columnIndexOfUserId).toInt(),
          parentRecordUid = _stmt.getText(_columnIndexOfParentRecordUid),
          childRecordUid = _stmt.getText(_columnIndexOfChildRecordUid),
          encryptedRecordKey = _stmt.getText(_columnIndexOfEncryptedRecordKey),
          revision = _stmt.getLong(_columnIndexOfRevision),
          driveRecord = _stmt.getLong(_columnIndexOfDriveRecord).toInt() != 0,
        )
      )
    }
    return _result
  }

  public companion object {
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
