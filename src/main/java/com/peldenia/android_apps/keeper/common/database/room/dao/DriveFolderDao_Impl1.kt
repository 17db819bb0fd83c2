package com.peldenia.android_apps.keeper.common.database.room.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveFolder

/**
 * Insert adapter for DriveFolder. Bind indexes follow the column list in createQuery.
 */
class DriveFolderDao_Impl1 : EntityInsertAdapter<DbDriveFolder>() {
    override fun createQuery(): String {
        return "INSERT INTO `DriveFolder` (`uid`,`userId`,`parentUid`,`encryptedData`,`encryptedFolderKey`,`shared`,`ownerAccountUid`) VALUES (?,?,?,?,?,?,?)"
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
