package com.peldenia.android_apps.keeper.common.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveFolderRecord

/**
 * Matches by id alone. The id is bound twice, as the new value and as the WHERE key, so the id
 * itself never changes.
 */
class DriveFolderRecordDao_Impl2 : EntityDeleteOrUpdateAdapter<DbDriveFolderRecord>() {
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
