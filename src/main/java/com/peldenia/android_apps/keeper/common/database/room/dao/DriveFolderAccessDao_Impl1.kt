package com.peldenia.android_apps.keeper.common.database.room.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveFolderAccess
import com.peldenia.android_apps.keeper.common.database.room.data.DbTlaFields

/**
 * Insert adapter for DriveFolderAccess. b supplies the SQL, and a binds one entity to its
 * placeholders.
 */
class DriveFolderAccessDao_Impl1 : EntityInsertAdapter<DbDriveFolderAccess>() {
    override fun createQuery(): String {
        // This column order fixes the 1-based indexes used in a. Adding or moving a column means
        // renumbering every bind after it, in both this adapter and the update adapter.
        return "INSERT INTO `DriveFolderAccess` (`userId`,`folderUid`,`accessTypeUid`,`accessType`,`accessRoleType`,`inherited`,`hidden`,`deniedAccess`,`hasPermissions`,`canAdd`,`canRemove`,`canDelete`,`canListAccess`,`canUpdateAccess`,`canChangeOwnership`,`canEditRecords`,`canViewRecords`,`canApproveAccess`,`canRequestAccess`,`canUpdateSetting`,`canListRecords`,`canListFolders`,`dateCreated`,`lastModified`,`encryptedFolderKey`,`tla_expiration`,`tla_timerNotificationType`,`tla_rotateOnExpiration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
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
