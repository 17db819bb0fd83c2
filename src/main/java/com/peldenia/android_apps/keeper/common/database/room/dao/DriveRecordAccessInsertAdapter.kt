/*
 * Maps one DbDriveRecordAccess onto a row of the DriveRecordAccess table for Room's insert path.
 * createQuery supplies an INSERT with 23 placeholders, and bind fills them from the entity's
 * fields in the same column order. Booleans are stored as 0 or 1 integers. The three tla_ columns
 * come from the nullable embedded DbTlaFields. Room prepares the statement from createQuery and
 * calls bind before each execution, so bind sets every index from 1 to 23 every time.
 */
package com.peldenia.android_apps.keeper.common.database.room.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveRecordAccess
import com.peldenia.android_apps.keeper.common.database.room.data.DbTlaFields

public class DriveRecordAccessInsertAdapter : EntityInsertAdapter<DbDriveRecordAccess>() {
  /**
   * OR REPLACE, as saveAccessRows declares: a row with the same key overwrites the stored one. The
   * column order here fixes the 1-based placeholder indexes used in bind.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `DriveRecordAccess` (`userId`,`recordUid`,`accessTypeUid`,`accessType`,`accessRoleType`,`owner`,`inherited`,`hidden`,`deniedAccess`,`canViewTitle`,`canEdit`,`canView`,`canListAccess`,`canUpdateAccess`,`canDelete`,`canChangeOwnership`,`canRequestAccess`,`canApproveAccess`,`dateCreated`,`lastModified`,`tla_expiration`,`tla_timerNotificationType`,`tla_rotateOnExpiration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: DbDriveRecordAccess) {
    // userId is widened to Long because SQLite binds integers only as 64-bit values. Index 1 pairs
    // with `userId`, the first column in the query.
    statement.bindLong(1, entity.userId.toLong())
    statement.bindText(2, entity.recordUid)
    statement.bindText(3, entity.accessTypeUid)
    statement.bindLong(4, entity.accessType.toLong())
    statement.bindLong(5, entity.accessRoleType.toLong())
    // SQLite has no boolean type, so each flag becomes 1 for true and 0 for false; for example,
    // owner = true binds 1 at index 6. Indexes 6 to 18 follow the column list, so moving a line
    // here without changing the query stores a flag in the wrong column.
    val _tmp: Int = if (entity.owner) 1 else 0
    statement.bindLong(6, _tmp.toLong())
    val _tmp_1: Int = if (entity.inherited) 1 else 0
    statement.bindLong(7, _tmp_1.toLong())
    val _tmp_2: Int = if (entity.hidden) 1 else 0
    statement.bindLong(8, _tmp_2.toLong())
    val _tmp_3: Int = if (entity.deniedAccess) 1 else 0
    statement.bindLong(9, _tmp_3.toLong())
    val _tmp_4: Int = if (entity.canViewTitle) 1 else 0
    statement.bindLong(10, _tmp_4.toLong())
    val _tmp_5: Int = if (entity.canEdit) 1 else 0
    statement.bindLong(11, _tmp_5.toLong())
    val _tmp_6: Int = if (entity.canView) 1 else 0
    statement.bindLong(12, _tmp_6.toLong())
    val _tmp_7: Int = if (entity.canListAccess) 1 else 0
    statement.bindLong(13, _tmp_7.toLong())
    val _tmp_8: Int = if (entity.canUpdateAccess) 1 else 0
    statement.bindLong(14, _tmp_8.toLong())
    val _tmp_9: Int = if (entity.canDelete) 1 else 0
    statement.bindLong(15, _tmp_9.toLong())
    val _tmp_10: Int = if (entity.canChangeOwnership) 1 else 0
    statement.bindLong(16, _tmp_10.toLong())
    val _tmp_11: Int = if (entity.canRequestAccess) 1 else 0
    statement.bindLong(17, _tmp_11.toLong())
    val _tmp_12: Int = if (entity.canApproveAccess) 1 else 0
    statement.bindLong(18, _tmp_12.toLong())
    // dateCreated and lastModified are already Long and bind unchanged.
    statement.bindLong(19, entity.dateCreated)
    statement.bindLong(20, entity.lastModified)
    // tla may be null as a whole. When it is present, each of its three fields may still be null
    // and is bound as SQL NULL on its own.
    val _tla: DbTlaFields? = entity.tla
    if (_tla != null) {
      val _tmpExpiration: Long? = _tla.expiration
      if (_tmpExpiration == null) {
        statement.bindNull(21)
      } else {
        statement.bindLong(21, _tmpExpiration)
      }
      val _tmpTimerNotificationType: Int? = _tla.timerNotificationType
      if (_tmpTimerNotificationType == null) {
        statement.bindNull(22)
      } else {
        statement.bindLong(22, _tmpTimerNotificationType.toLong())
      }
      // rotateOnExpiration is a Boolean?, so null stays NULL while true and false map to 1 and 0;
      // for example, false binds 0 at index 23, not NULL.
      val _tmp_13: Int? = _tla.rotateOnExpiration?.let { if (it) 1 else 0 }
      if (_tmp_13 == null) {
        statement.bindNull(23)
      } else {
        statement.bindLong(23, _tmp_13.toLong())
      }
    } else {
      // Without a tla object, all three columns are written as NULL, the same as a tla whose
      // fields are all null.
      statement.bindNull(21)
      statement.bindNull(22)
      statement.bindNull(23)
    }
  }
}
