package com.peldenia.android_apps.keeper.common.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveFolderAccess
import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveFolderAccessCompositeKey
import com.peldenia.android_apps.keeper.common.database.room.data.DbTlaFields

/**
 * Room's implementation of [DriveFolderAccessDao]. countAccessByKeys runs its body inside one
 * write transaction.
 */
@Suppress("UNCHECKED_CAST", "unused")
public class DriveFolderAccessDao_Impl(
  private val __db: RoomDatabase,
) : DriveFolderAccessDao {
  /**
   * Insert adapter for DriveFolderAccess. b supplies the SQL, and a binds one entity to its
   * placeholders.
   */
  private val __insertAdapterOfDbDriveFolderAccess: EntityInsertAdapter<DbDriveFolderAccess> = object : EntityInsertAdapter<DbDriveFolderAccess>() {
        override fun createQuery(): String {
            // This column order fixes the 1-based indexes used in a. Adding or moving a column means
            // renumbering every bind after it, in both this adapter and the update adapter.
            return "INSERT OR REPLACE INTO `DriveFolderAccess` (`userId`,`folderUid`,`accessTypeUid`,`accessType`,`accessRoleType`,`inherited`,`hidden`,`deniedAccess`,`hasPermissions`,`canAdd`,`canRemove`,`canDelete`,`canListAccess`,`canUpdateAccess`,`canChangeOwnership`,`canEditRecords`,`canViewRecords`,`canApproveAccess`,`canRequestAccess`,`canUpdateSetting`,`canListRecords`,`canListFolders`,`dateCreated`,`lastModified`,`encryptedFolderKey`,`tla_expiration`,`tla_timerNotificationType`,`tla_rotateOnExpiration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }

        override fun bind(
            statement: SQLiteStatement,
            entity: DbDriveFolderAccess,
        ) {
            statement.bindLong(1, entity.userId.toLong())
            statement.bindText(2, entity.folderUid)
            statement.bindText(3, entity.accessTypeUid)
            statement.bindLong(4, entity.accessType.toLong())
            statement.bindLong(5, entity.accessRoleType.toLong())
            // SQLite has no boolean type, so each flag from here to index 22 is stored as 1 or 0.
            val _tmp: Int = if (entity.inherited) 1 else 0
            statement.bindLong(6, _tmp.toLong())
            val _tmp_1: Int = if (entity.hidden) 1 else 0
            statement.bindLong(7, _tmp_1.toLong())
            val _tmp_2: Int = if (entity.deniedAccess) 1 else 0
            statement.bindLong(8, _tmp_2.toLong())
            val _tmp_3: Int = if (entity.hasPermissions) 1 else 0
            statement.bindLong(9, _tmp_3.toLong())
            val _tmp_4: Int = if (entity.canAdd) 1 else 0
            statement.bindLong(10, _tmp_4.toLong())
            val _tmp_5: Int = if (entity.canRemove) 1 else 0
            statement.bindLong(11, _tmp_5.toLong())
            val _tmp_6: Int = if (entity.canDelete) 1 else 0
            statement.bindLong(12, _tmp_6.toLong())
            val _tmp_7: Int = if (entity.canListAccess) 1 else 0
            statement.bindLong(13, _tmp_7.toLong())
            val _tmp_8: Int = if (entity.canUpdateAccess) 1 else 0
            statement.bindLong(14, _tmp_8.toLong())
            val _tmp_9: Int = if (entity.canChangeOwnership) 1 else 0
            statement.bindLong(15, _tmp_9.toLong())
            val _tmp_10: Int = if (entity.canEditRecords) 1 else 0
            statement.bindLong(16, _tmp_10.toLong())
            val _tmp_11: Int = if (entity.canViewRecords) 1 else 0
            statement.bindLong(17, _tmp_11.toLong())
            val _tmp_12: Int = if (entity.canApproveAccess) 1 else 0
            statement.bindLong(18, _tmp_12.toLong())
            val _tmp_13: Int = if (entity.canRequestAccess) 1 else 0
            statement.bindLong(19, _tmp_13.toLong())
            val _tmp_14: Int = if (entity.canUpdateSetting) 1 else 0
            statement.bindLong(20, _tmp_14.toLong())
            val _tmp_15: Int = if (entity.canListRecords) 1 else 0
            statement.bindLong(21, _tmp_15.toLong())
            val _tmp_16: Int = if (entity.canListFolders) 1 else 0
            statement.bindLong(22, _tmp_16.toLong())
            statement.bindLong(23, entity.dateCreated)
            statement.bindLong(24, entity.lastModified)
            statement.bindBlob(25, entity.encryptedFolderKey)
            // tla is spread over columns 26 to 28. A null tla binds NULL to all three, so it stores
            // the same as a tla whose fields are all null.
            val _tmpTla: DbTlaFields? = entity.tla
            if (_tmpTla != null) {
                val _tmpExpiration: Long? = _tmpTla.expiration
                if (_tmpExpiration == null) {
                    statement.bindNull(26)
                } else {
                    statement.bindLong(26, _tmpExpiration)
                }
                val _tmpTimerNotificationType: Int? = _tmpTla.timerNotificationType
                if (_tmpTimerNotificationType == null) {
                    statement.bindNull(27)
                } else {
                    statement.bindLong(27, _tmpTimerNotificationType.toLong())
                }
                // Kept three-valued: null binds NULL, true binds 1, false binds 0. An unset flag is
                // therefore not stored as false.
                val _tmpRotateOnExpiration: Boolean? = _tmpTla.rotateOnExpiration
                val _tmp_17: Int?
                _tmp_17 = if (_tmpRotateOnExpiration == null) {
                    null
                } else {
                    if (_tmpRotateOnExpiration) 1 else 0
                }
                if (_tmp_17 == null) {
                    statement.bindNull(28)
                } else {
                    statement.bindLong(28, _tmp_17.toLong())
                }
            } else {
                statement.bindNull(26)
                statement.bindNull(27)
                statement.bindNull(28)
            }
        }
  }

  /**
   * Update adapter for DriveFolderAccess. It rewrites all 28 columns of the row matched by its four
   * key columns.
   */
  private val __updateAdapterOfDbDriveFolderAccess: EntityDeleteOrUpdateAdapter<DbDriveFolderAccess> = object : EntityDeleteOrUpdateAdapter<DbDriveFolderAccess>() {
        override fun createQuery(): String {
            // Placeholders 1 to 28 follow the insert column order. Placeholders 29 to 32 are the WHERE
            // key in the order userId, folderUid, accessType, accessTypeUid, which differs from the
            // SET order.
            return "UPDATE `DriveFolderAccess` SET `userId` = ?,`folderUid` = ?,`accessTypeUid` = ?,`accessType` = ?,`accessRoleType` = ?,`inherited` = ?,`hidden` = ?,`deniedAccess` = ?,`hasPermissions` = ?,`canAdd` = ?,`canRemove` = ?,`canDelete` = ?,`canListAccess` = ?,`canUpdateAccess` = ?,`canChangeOwnership` = ?,`canEditRecords` = ?,`canViewRecords` = ?,`canApproveAccess` = ?,`canRequestAccess` = ?,`canUpdateSetting` = ?,`canListRecords` = ?,`canListFolders` = ?,`dateCreated` = ?,`lastModified` = ?,`encryptedFolderKey` = ?,`tla_expiration` = ?,`tla_timerNotificationType` = ?,`tla_rotateOnExpiration` = ? WHERE `userId` = ? AND `folderUid` = ? AND `accessType` = ? AND `accessTypeUid` = ?"
        }

        override fun bind(
            statement: SQLiteStatement,
            entity: DbDriveFolderAccess,
        ) {
            statement.bindLong(1, entity.userId.toLong())
            statement.bindText(2, entity.folderUid)
            statement.bindText(3, entity.accessTypeUid)
            statement.bindLong(4, entity.accessType.toLong())
            statement.bindLong(5, entity.accessRoleType.toLong())
            // Flags are stored as 1 or 0, exactly as in the insert adapter.
            val _tmp: Int = if (entity.inherited) 1 else 0
            statement.bindLong(6, _tmp.toLong())
            val _tmp_1: Int = if (entity.hidden) 1 else 0
            statement.bindLong(7, _tmp_1.toLong())
            val _tmp_2: Int = if (entity.deniedAccess) 1 else 0
            statement.bindLong(8, _tmp_2.toLong())
            val _tmp_3: Int = if (entity.hasPermissions) 1 else 0
            statement.bindLong(9, _tmp_3.toLong())
            val _tmp_4: Int = if (entity.canAdd) 1 else 0
            statement.bindLong(10, _tmp_4.toLong())
            val _tmp_5: Int = if (entity.canRemove) 1 else 0
            statement.bindLong(11, _tmp_5.toLong())
            val _tmp_6: Int = if (entity.canDelete) 1 else 0
            statement.bindLong(12, _tmp_6.toLong())
            val _tmp_7: Int = if (entity.canListAccess) 1 else 0
            statement.bindLong(13, _tmp_7.toLong())
            val _tmp_8: Int = if (entity.canUpdateAccess) 1 else 0
            statement.bindLong(14, _tmp_8.toLong())
            val _tmp_9: Int = if (entity.canChangeOwnership) 1 else 0
            statement.bindLong(15, _tmp_9.toLong())
            val _tmp_10: Int = if (entity.canEditRecords) 1 else 0
            statement.bindLong(16, _tmp_10.toLong())
            val _tmp_11: Int = if (entity.canViewRecords) 1 else 0
            statement.bindLong(17, _tmp_11.toLong())
            val _tmp_12: Int = if (entity.canApproveAccess) 1 else 0
            statement.bindLong(18, _tmp_12.toLong())
            val _tmp_13: Int = if (entity.canRequestAccess) 1 else 0
            statement.bindLong(19, _tmp_13.toLong())
            val _tmp_14: Int = if (entity.canUpdateSetting) 1 else 0
            statement.bindLong(20, _tmp_14.toLong())
            val _tmp_15: Int = if (entity.canListRecords) 1 else 0
            statement.bindLong(21, _tmp_15.toLong())
            val _tmp_16: Int = if (entity.canListFolders) 1 else 0
            statement.bindLong(22, _tmp_16.toLong())
            statement.bindLong(23, entity.dateCreated)
            statement.bindLong(24, entity.lastModified)
            statement.bindBlob(25, entity.encryptedFolderKey)
            // A null tla clears all three tla columns. A non-null tla keeps each field's own
            // null-or-value state.
            val _tmpTla: DbTlaFields? = entity.tla
            if (_tmpTla != null) {
                val _tmpExpiration: Long? = _tmpTla.expiration
                if (_tmpExpiration == null) {
                    statement.bindNull(26)
                } else {
                    statement.bindLong(26, _tmpExpiration)
                }
                val _tmpTimerNotificationType: Int? = _tmpTla.timerNotificationType
                if (_tmpTimerNotificationType == null) {
                    statement.bindNull(27)
                } else {
                    statement.bindLong(27, _tmpTimerNotificationType.toLong())
                }
                val _tmpRotateOnExpiration: Boolean? = _tmpTla.rotateOnExpiration
                val _tmp_17: Int?
                _tmp_17 = if (_tmpRotateOnExpiration == null) {
                    null
                } else {
                    if (_tmpRotateOnExpiration) 1 else 0
                }
                if (_tmp_17 == null) {
                    statement.bindNull(28)
                } else {
                    statement.bindLong(28, _tmp_17.toLong())
                }
            } else {
                statement.bindNull(26)
                statement.bindNull(27)
                statement.bindNull(28)
            }
            // The key is bound from the entity itself, so only a row already stored under these exact
            // values is updated, and SET writes them back unchanged. For example, entity (7, "f1", 2,
            // "u9") binds 29=7, 30="f1", 31=2, 32="u9".
            statement.bindLong(29, entity.userId.toLong())
            statement.bindText(30, entity.folderUid)
            // accessType comes before accessTypeUid here, so the long bind precedes the text bind, the
            // reverse of indexes 3 and 4.
            statement.bindLong(31, entity.accessType.toLong())
            statement.bindText(32, entity.accessTypeUid)
        }
  }

  override fun getAccessRows(userId: Int): List<DbDriveFolderAccess> =
    query("SELECT * FROM DriveFolderAccess WHERE userId = ?", { it.bindLong(1, userId.toLong()) }) { readRows(it) }

  override fun getAccessRowsForFolder(userId: Int, folderUid: String): List<DbDriveFolderAccess> =
    query("SELECT * FROM DriveFolderAccess WHERE folderUid = ? AND userId = ?", {
      it.bindText(1, folderUid)
      it.bindLong(2, userId.toLong())
    }) { readRows(it) }

  override fun getAccessRowsForUser(userId: Int): List<DbDriveFolderAccess> =
    query("SELECT * FROM DriveFolderAccess WHERE userId = ? ORDER BY accessRoleType ASC", {
      it.bindLong(1, userId.toLong())
    }) { readRows(it) }

  override fun saveAccessRows(accessRows: List<DbDriveFolderAccess>): List<Long> = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfDbDriveFolderAccess.insertAndReturnIdsList(_connection, accessRows)
  }

  override fun deleteAccess(folderUid: String, accessType: Int, accessTypeUid: String, userId: Int): Int =
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM DriveFolderAccess WHERE folderUid = ? AND accessType = ? AND accessTypeUid = ? AND userId = ?")
      try {
        _stmt.bindText(1, folderUid)
        _stmt.bindLong(2, accessType.toLong())
        _stmt.bindText(3, accessTypeUid)
        _stmt.bindLong(4, userId.toLong())
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }

  override fun countAccessByKeys(userId: Int, accessCompositeKeys: Set<DbDriveFolderAccessCompositeKey>): Int =
    performBlocking(__db, false, true) { _ ->
      super.countAccessByKeys(userId, accessCompositeKeys)
    }

  private fun readRows(_stmt: SQLiteStatement): List<DbDriveFolderAccess> {
    val _result: MutableList<DbDriveFolderAccess> = mutableListOf()
    while (_stmt.step()) {
      _result.add(
        DbDriveFolderAccess(
          userId = _stmt.int("userId"),
          folderUid = _stmt.text("folderUid"),
          accessTypeUid = _stmt.text("accessTypeUid"),
          accessType = _stmt.int("accessType"),
          accessRoleType = _stmt.int("accessRoleType"),
          inherited = _stmt.flag("inherited"),
          hidden = _stmt.flag("hidden"),
          deniedAccess = _stmt.flag("deniedAccess"),
          hasPermissions = _stmt.flag("hasPermissions"),
          canAdd = _stmt.flag("canAdd"),
          canRemove = _stmt.flag("canRemove"),
          canDelete = _stmt.flag("canDelete"),
          canListAccess = _stmt.flag("canListAccess"),
          canUpdateAccess = _stmt.flag("canUpdateAccess"),
          canChangeOwnership = _stmt.flag("canChangeOwnership"),
          canEditRecords = _stmt.flag("canEditRecords"),
          canViewRecords = _stmt.flag("canViewRecords"),
          canApproveAccess = _stmt.flag("canApproveAccess"),
          canRequestAccess = _stmt.flag("canRequestAccess"),
          canUpdateSetting = _stmt.flag("canUpdateSetting"),
          canListRecords = _stmt.flag("canListRecords"),
          canListFolders = _stmt.flag("canListFolders"),
          dateCreated = _stmt.long("dateCreated"),
          lastModified = _stmt.long("lastModified"),
          encryptedFolderKey = _stmt.getBlob(getColumnIndexOrThrow(_stmt, "encryptedFolderKey")),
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
