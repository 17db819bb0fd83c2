package com.peldenia.android_apps.keeper.common.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveFolder

/**
 * Update adapter for DriveFolder. It matches the row by userId and uid taken from the entity
 * itself.
 */
class DriveFolderDao_Impl2 : EntityDeleteOrUpdateAdapter<DbDriveFolder>() {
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
