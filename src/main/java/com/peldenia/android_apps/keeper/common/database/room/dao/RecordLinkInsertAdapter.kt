/*
 * Maps a DbRecordLink onto a RecordLink insert statement, with one placeholder per column in query
 * order.
 */
package com.peldenia.android_apps.keeper.common.database.room.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.peldenia.android_apps.keeper.common.database.room.data.DbRecordLink

class RecordLinkInsertAdapter : EntityInsertAdapter<DbRecordLink>() {
  /**
   * OR REPLACE means a new row that clashes with an existing key or unique constraint replaces the
   * old row instead of failing.
   */
  override fun createQuery(): String = "INSERT OR REPLACE INTO `RecordLink` (`userId`,`parentRecordUid`,`childRecordUid`,`encryptedRecordKey`,`revision`,`driveRecord`) VALUES (?,?,?,?,?,?)"
  override fun bind(statement: SQLiteStatement, entity: DbRecordLink) {
    statement.bindLong(1, entity.userId.toLong())
    statement.bindText(2, entity.parentRecordUid)
    statement.bindText(3, entity.childRecordUid)
    statement.bindText(4, entity.encryptedRecordKey)
    statement.bindLong(5, entity.revision.toLong())
    // The boolean is stored as 1 or 0.
    statement.bindLong(6, if (entity.driveRecord) 1L else 0L)
  }
}
