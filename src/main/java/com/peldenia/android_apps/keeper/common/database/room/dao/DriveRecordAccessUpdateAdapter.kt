/*
 * Writes a DbDriveRecordAccess back over its existing row through Room's update path. createQuery
 * sets all 23 columns and matches the row on userId, recordUid, accessType and accessTypeUid. bind
 * fills indexes 1 to 23 with the new values and 24 to 27 with the match key. Conversions are the
 * same as in the insert adapter: booleans become 0 or 1, and absent tla fields become NULL.
 * Because the key columns are both set and matched from the same entity, an update cannot move a
 * row to another key, and an entity whose key matches no row changes nothing.
 */
package com.peldenia.android_apps.keeper.common.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveRecordAccess
import com.peldenia.android_apps.keeper.common.database.room.data.DbTlaFields

public class DriveRecordAccessUpdateAdapter : EntityDeleteOrUpdateAdapter<DbDriveRecordAccess>() {
  /**
   * The WHERE clause lists accessType before accessTypeUid, which is the reverse of their SET
   * order. bind has to follow the WHERE order at indexes 26 and 27.
   */
  protected override fun createQuery(): String =
      "UPDATE `DriveRecordAccess` SET `userId` = ?,`recordUid` = ?,`accessTypeUid` = ?,`accessType` = ?,`accessRoleType` = ?,`owner` = ?,`inherited` = ?,`hidden` = ?,`deniedAccess` = ?,`canViewTitle` = ?,`canEdit` = ?,`canView` = ?,`canListAccess` = ?,`canUpdateAccess` = ?,`canDelete` = ?,`canChangeOwnership` = ?,`canRequestAccess` = ?,`canApproveAccess` = ?,`dateCreated` = ?,`lastModified` = ?,`tla_expiration` = ?,`tla_timerNotificationType` = ?,`tla_rotateOnExpiration` = ? WHERE `userId` = ? AND `recordUid` = ? AND `accessType` = ? AND `accessTypeUid` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: DbDriveRecordAccess) {
    // Indexes 1 to 23 bind exactly as in the insert; for example, canDelete = false binds 0 at
    // index 15.
    statement.bindLong(1, entity.userId.toLong())
    statement.bindText(2, entity.recordUid)
    statement.bindText(3, entity.accessTypeUid)
    statement.bindLong(4, entity.accessType.toLong())
    statement.bindLong(5, entity.accessRoleType.toLong())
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
    statement.bindLong(19, entity.dateCreated)
    statement.bindLong(20, entity.lastModified)
    // A missing tla clears all three tla_ columns of the stored row to NULL rather than leaving
    // their old values.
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
      val _tmp_13: Int? = _tla.rotateOnExpiration?.let { if (it) 1 else 0 }
      if (_tmp_13 == null) {
        statement.bindNull(23)
      } else {
        statement.bindLong(23, _tmp_13.toLong())
      }
    } else {
      statement.bindNull(21)
      statement.bindNull(22)
      statement.bindNull(23)
    }
    // These four binds select the row to change. They reuse the entity's key fields, so the SET
    // values at indexes 1 to 4 rewrite the key columns with what they already hold.
    statement.bindLong(24, entity.userId.toLong())
    statement.bindText(25, entity.recordUid)
    // This follows the WHERE order: accessType at index 26 and accessTypeUid at index 27. Swapping
    // them would compare a number against the text column, so the update would match no row.
    statement.bindLong(26, entity.accessType.toLong())
    statement.bindText(27, entity.accessTypeUid)
  }
}
