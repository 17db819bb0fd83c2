package com.peldenia.android_apps.keeper.common.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveFolderRecord
import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveFolderRecordCompositeKey

/**
 * Room's implementation of [DriveFolderRecordDao]. saveRecords keeps the interface's own body;
 * the @Transaction methods run their bodies inside one write transaction.
 */
@Suppress("UNCHECKED_CAST", "unused")
public class DriveFolderRecordDao_Impl(
  private val __db: RoomDatabase,
) : DriveFolderRecordDao {
  private val __insertAdapterOfDbDriveFolderRecord: EntityInsertAdapter<DbDriveFolderRecord> = object : EntityInsertAdapter<DbDriveFolderRecord>() {
        override fun createQuery(): String {
            // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new rowid. Any other id is
            // written as given. For example, id 0 gets a new id, while id 5 writes row 5.
            return "INSERT OR REPLACE INTO `DriveFolderRecord` (`id`,`folderUid`,`recordUid`,`userId`) VALUES (nullif(?, 0),?,?,?)"
        }

        override fun bind(
            statement: SQLiteStatement,
            entity: DbDriveFolderRecord,
        ) {
            statement.bindLong(1, entity.id.toLong())
            val _tmpFolderUid: String? = entity.folderUid
            if (_tmpFolderUid == null) {
                statement.bindNull(2)
            } else {
                statement.bindText(2, _tmpFolderUid)
            }
            statement.bindText(3, entity.recordUid)
            statement.bindLong(4, entity.userId.toLong())
        }
  }

  /**
   * Matches by id alone. The id is bound twice, as the new value and as the WHERE key, so the id
   * itself never changes.
   */
  private val __updateAdapterOfDbDriveFolderRecord: EntityDeleteOrUpdateAdapter<DbDriveFolderRecord> = object : EntityDeleteOrUpdateAdapter<DbDriveFolderRecord>() {
        override fun createQuery(): String {
            return "UPDATE `DriveFolderRecord` SET `id` = ?,`folderUid` = ?,`recordUid` = ?,`userId` = ? WHERE `id` = ?"
        }

        override fun bind(
            statement: SQLiteStatement,
            entity: DbDriveFolderRecord,
        ) {
            statement.bindLong(1, entity.id.toLong())
            // A null folderUid binds NULL.
            val _tmpFolderUid: String? = entity.folderUid
            if (_tmpFolderUid == null) {
                statement.bindNull(2)
            } else {
                statement.bindText(2, _tmpFolderUid)
            }
            statement.bindText(3, entity.recordUid)
            statement.bindLong(4, entity.userId.toLong())
            statement.bindLong(5, entity.id.toLong())
        }
  }

  override fun getRecords(userId: Int): List<DbDriveFolderRecord> =
    query("SELECT * FROM DriveFolderRecord WHERE userId = ?", { it.bindLong(1, userId.toLong()) }) { readRecords(it) }

  override fun getRecordUids(userId: Int): List<String> =
    query("SELECT recordUid FROM DriveFolderRecord WHERE userId = ?", { it.bindLong(1, userId.toLong()) }) { _stmt ->
      val _result: MutableList<String> = mutableListOf()
      while (_stmt.step()) {
        _result.add(_stmt.getText(0))
      }
      _result
    }

  override fun getRecordsForFolder(userId: Int, folderUid: String): List<DbDriveFolderRecord> =
    query("SELECT * FROM DriveFolderRecord WHERE folderUid = ? AND userId = ?", {
      it.bindText(1, folderUid)
      it.bindLong(2, userId.toLong())
    }) { readRecords(it) }

  override fun insertRecord(driveFolderRecord: DbDriveFolderRecord): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfDbDriveFolderRecord.insertAndReturnId(_connection, driveFolderRecord)
  }

  override fun findRecordId(userId: Int, folderUid: String?, recordUid: String): Int? =
    query("SELECT id FROM DriveFolderRecord WHERE userId = ? AND folderUid IS ? AND recordUid = ?", {
      it.bindLong(1, userId.toLong())
      if (folderUid == null) it.bindNull(2) else it.bindText(2, folderUid)
      it.bindText(3, recordUid)
    }) { _stmt -> if (_stmt.step() && !_stmt.isNull(0)) _stmt.getLong(0).toInt() else null }

  override fun deleteRecord(userId: Int, folderUid: String?, recordUid: String): Int =
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM DriveFolderRecord WHERE folderUid IS ? AND recordUid = ? AND userId = ?")
      try {
        if (folderUid == null) _stmt.bindNull(1) else _stmt.bindText(1, folderUid)
        _stmt.bindText(2, recordUid)
        _stmt.bindLong(3, userId.toLong())
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }

  override fun deleteRecordsByKeys(
    userId: Int,
    driveFolderRecordCompositeKeys: Set<DbDriveFolderRecordCompositeKey>,
  ): Int = performBlocking(__db, false, true) { _ ->
    super.deleteRecordsByKeys(userId, driveFolderRecordCompositeKeys)
  }

  override fun getRecordsByUid(userId: Int, recordUid: String): List<DbDriveFolderRecord> =
    query("SELECT * FROM DriveFolderRecord WHERE recordUid = ? AND userId = ?", {
      it.bindText(1, recordUid)
      it.bindLong(2, userId.toLong())
    }) { readRecords(it) }

  override fun getRecordsByUids(userId: Int, recordUids: List<String>): List<DbDriveFolderRecord> {
    val _stringBuilder: StringBuilder = StringBuilder("SELECT * FROM DriveFolderRecord WHERE recordUid IN (")
    appendPlaceholders(_stringBuilder, recordUids.size)
    _stringBuilder.append(") AND userId = ?")
    return query(_stringBuilder.toString(), { _stmt ->
      var _argIndex: Int = 1
      for (_item: String in recordUids) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      _stmt.bindLong(_argIndex, userId.toLong())
    }) { readRecords(it) }
  }

  override fun countRecordsByUid(userId: Int, recordUid: String): Int =
    query("SELECT COUNT(*) FROM DriveFolderRecord WHERE recordUid = ? AND userId = ?", {
      it.bindText(1, recordUid)
      it.bindLong(2, userId.toLong())
    }) { _stmt -> if (_stmt.step()) _stmt.getLong(0).toInt() else 0 }

  override fun replaceFolderRecords(
    userId: Int,
    driveFolderRecordKeysToDelete: Set<DbDriveFolderRecordCompositeKey>,
    driveFolderRecordsToSave: Set<DbDriveFolderRecord>,
  ): Unit = performBlocking(__db, false, true) { _ ->
    super.replaceFolderRecords(userId, driveFolderRecordKeysToDelete, driveFolderRecordsToSave)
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

  private fun readRecords(_stmt: SQLiteStatement): List<DbDriveFolderRecord> {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfFolderUid: Int = getColumnIndexOrThrow(_stmt, "folderUid")
    val _columnIndexOfRecordUid: Int = getColumnIndexOrThrow(_stmt, "recordUid")
    val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
    val _result: MutableList<DbDriveFolderRecord> = mutableListOf()
    while (_stmt.step()) {
      _result.add(
        DbDriveFolderRecord(
          id = _stmt.getLong(_columnIndexOfId).toInt(),
          folderUid = if (_stmt.isNull(_columnIndexOfFolderUid)) null else _stmt.getText(_columnIndexOfFolderUid),
          recordUid = _stmt.getText(_columnIndexOfRecordUid),
          userId = _stmt.getLong(_columnIndexOfUserId).toInt(),
        )
      )
    }
    return _result
  }

  public companion object {
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
