package com.peldenia.android_apps.keeper.common.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveFolder

/**
 * Room's implementation of [DriveFolderDao]: every call runs on a connection of [__db], and the
 * default-bodied transaction methods run inside one write transaction.
 */
@Suppress("UNCHECKED_CAST", "unused")
public class DriveFolderDao_Impl(
  private val __db: RoomDatabase,
) : DriveFolderDao {
  /**
   * Insert adapter for DriveFolder. Bind indexes follow the column list in createQuery.
   */
  private val __insertAdapterOfDbDriveFolder: EntityInsertAdapter<DbDriveFolder> = object : EntityInsertAdapter<DbDriveFolder>() {
        override fun createQuery(): String {
            return "INSERT OR REPLACE INTO `DriveFolder` (`uid`,`userId`,`parentUid`,`encryptedData`,`encryptedFolderKey`,`shared`,`ownerAccountUid`) VALUES (?,?,?,?,?,?,?)"
        }

        override fun bind(
            statement: SQLiteStatement,
            entity: DbDriveFolder,
        ) {
            statement.bindText(1, entity.uid)
            statement.bindLong(2, entity.userId.toLong())
            // A null parentUid is stored as SQL NULL, which is the same value reparentFolders writes.
            val _tmpParentUid: String? = entity.parentUid
            if (_tmpParentUid == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, _tmpParentUid)
            }
            statement.bindBlob(4, entity.encryptedData)
            statement.bindBlob(5, entity.encryptedFolderKey)
            // shared is stored as 1 or 0.
            val _tmp: Int = if (entity.shared) 1 else 0
            statement.bindLong(6, _tmp.toLong())
            statement.bindText(7, entity.ownerAccountUid)
        }
  }

  /**
   * Update adapter for DriveFolder. It matches the row by userId and uid taken from the entity
   * itself.
   */
  private val __updateAdapterOfDbDriveFolder: EntityDeleteOrUpdateAdapter<DbDriveFolder> = object : EntityDeleteOrUpdateAdapter<DbDriveFolder>() {
        override fun createQuery(): String {
            return "UPDATE `DriveFolder` SET `uid` = ?,`userId` = ?,`parentUid` = ?,`encryptedData` = ?,`encryptedFolderKey` = ?,`shared` = ?,`ownerAccountUid` = ? WHERE `userId` = ? AND `uid` = ?"
        }

        override fun bind(
            statement: SQLiteStatement,
            entity: DbDriveFolder,
        ) {
            statement.bindText(1, entity.uid)
            statement.bindLong(2, entity.userId.toLong())
            val _tmpParentUid: String? = entity.parentUid
            if (_tmpParentUid == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, _tmpParentUid)
            }
            statement.bindBlob(4, entity.encryptedData)
            statement.bindBlob(5, entity.encryptedFolderKey)
            val _tmp: Int = if (entity.shared) 1 else 0
            statement.bindLong(6, _tmp.toLong())
            statement.bindText(7, entity.ownerAccountUid)
            // The WHERE key is bound in the order userId then uid, the reverse of SET indexes 1 and 2.
            statement.bindLong(8, entity.userId.toLong())
            statement.bindText(9, entity.uid)
        }
  }

  override fun getFolderUids(userId: Int): List<String> {
    val _sql: String = "SELECT uid FROM DriveFolder WHERE userId = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, userId.toLong())
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          _result.add(_stmt.getText(0))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override fun getFolders(userId: Int): List<DbDriveFolder> {
    val _sql: String = "SELECT * FROM DriveFolder WHERE userId = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, userId.toLong())
        val _result: MutableList<DbDriveFolder> = mutableListOf()
        while (_stmt.step()) {
          _result.add(readFolder(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override fun getFolderKey(userId: Int, uid: String): ByteArray {
    val _sql: String = "SELECT encryptedFolderKey FROM DriveFolder WHERE userId = ? AND uid = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, userId.toLong())
        _stmt.bindText(2, uid)
        // The return type is non-null, so a missing row is an error, as Room reports it.
        if (_stmt.step()) {
          _stmt.getBlob(0)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <kotlin.ByteArray>.")
        }
      } finally {
        _stmt.close()
      }
    }
  }

  override fun getFolder(userId: Int, uid: String): DbDriveFolder? {
    val _sql: String = "SELECT * FROM DriveFolder WHERE userId = ? AND uid = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, userId.toLong())
        _stmt.bindText(2, uid)
        if (_stmt.step()) readFolder(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  override fun getParentUidRows(userId: Int): List<DriveFolderParentUidRow> {
    val _sql: String = "SELECT uid, parentUid FROM DriveFolder WHERE userId = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, userId.toLong())
        val _result: MutableList<DriveFolderParentUidRow> = mutableListOf()
        while (_stmt.step()) {
          _result.add(DriveFolderParentUidRow(_stmt.getText(0), if (_stmt.isNull(1)) null else _stmt.getText(1)))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override fun saveFolders(driveFolders: List<DbDriveFolder>): List<Long> = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfDbDriveFolder.insertAndReturnIdsList(_connection, driveFolders)
  }

  override fun deleteFolders(userId: Int, uids: Set<String>): Int =
    runForUids("DELETE FROM DriveFolder WHERE uid in (", uids, userId)

  override fun countFolderChildren(userId: Int, uid: String): Int {
    val _sql: String = "SELECT COUNT(*) FROM DriveFolder WHERE parentUid = ? AND userId = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, uid)
        _stmt.bindLong(2, userId.toLong())
        if (_stmt.step()) _stmt.getLong(0).toInt() else 0
      } finally {
        _stmt.close()
      }
    }
  }

  override fun reparentFolders(userId: Int, uids: Set<String>): Int =
    runForUids("UPDATE DriveFolder SET parentUid = NULL WHERE uid in (", uids, userId)

  override fun reparentAndDeleteFolders(
    userId: Int,
    folderUidsToReparent: Set<String>,
    folderUidsToDelete: Set<String>,
  ): Unit = performBlocking(__db, false, true) { _ ->
    super.reparentAndDeleteFolders(userId, folderUidsToReparent, folderUidsToDelete)
  }

  /**
   * Runs [_sqlHead] + one placeholder per uid + ") AND userId = ?" and returns the rows changed.
   */
  private fun runForUids(_sqlHead: String, uids: Set<String>, userId: Int): Int {
    val _stringBuilder: StringBuilder = StringBuilder(_sqlHead)
    appendPlaceholders(_stringBuilder, uids.size)
    _stringBuilder.append(") AND userId = ?")
    val _sql: String = _stringBuilder.toString()
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in uids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.bindLong(_argIndex, userId.toLong())
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  private fun readFolder(_stmt: SQLiteStatement): DbDriveFolder {
    val _parentUid: Int = getColumnIndexOrThrow(_stmt, "parentUid")
    return DbDriveFolder(
      uid = _stmt.getText(getColumnIndexOrThrow(_stmt, "uid")),
      userId = _stmt.getLong(getColumnIndexOrThrow(_stmt, "userId")).toInt(),
      parentUid = if (_stmt.isNull(_parentUid)) null else _stmt.getText(_parentUid),
      encryptedData = _stmt.getBlob(getColumnIndexOrThrow(_stmt, "encryptedData")),
      encryptedFolderKey = _stmt.getBlob(getColumnIndexOrThrow(_stmt, "encryptedFolderKey")),
      shared = _stmt.getLong(getColumnIndexOrThrow(_stmt, "shared")).toInt() != 0,
      ownerAccountUid = _stmt.getText(getColumnIndexOrThrow(_stmt, "ownerAccountUid")),
    )
  }

  public companion object {
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
