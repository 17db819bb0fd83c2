package com.peldenia.android_apps.keeper.common.database.room.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveFolderRecord

class DriveFolderRecordDao_Impl1 : EntityInsertAdapter<DbDriveFolderRecord>() {
    override fun createQuery(): String {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new rowid. Any other id is
        // written as given. For example, id 0 gets a new id, while id 5 writes row 5.
        return "INSERT INTO `DriveFolderRecord` (`id`,`folderUid`,`recordUid`,`userId`) VALUES (nullif(?, 0),?,?,?)"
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
