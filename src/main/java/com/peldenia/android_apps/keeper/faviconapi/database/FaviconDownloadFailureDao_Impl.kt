package com.peldenia.android_apps.keeper.faviconapi.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangesCount
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = arrayOf("androidx.room.RoomProcessor"))
@Suppress(names = arrayOf("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION",
    "REMOVAL"))
public class FaviconDownloadFailureDao_Impl(
  __db: RoomDatabase,
) : FaviconDownloadFailureDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfDbFaviconDownloadFailure:
      EntityInsertAdapter<DbFaviconDownloadFailure>

  private val __updateAdapterOfDbFaviconDownloadFailure:
      EntityDeleteOrUpdateAdapter<DbFaviconDownloadFailure>
  init {
    this.__db = __db
    this.__insertAdapterOfDbFaviconDownloadFailure = object :
        EntityInsertAdapter<DbFaviconDownloadFailure>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `FaviconDownloadFailures` (`id`,`downloadsFailed`,`lastFailedDownloadTimeMillis`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DbFaviconDownloadFailure) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.downloadsFailed.toLong())
        statement.bindLong(3, entity.lastFailedDownloadTimeMillis)
      }
    }
    this.__updateAdapterOfDbFaviconDownloadFailure = object :
        EntityDeleteOrUpdateAdapter<DbFaviconDownloadFailure>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `FaviconDownloadFailures` SET `id` = ?,`downloadsFailed` = ?,`lastFailedDownloadTimeMillis` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DbFaviconDownloadFailure) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.downloadsFailed.toLong())
        statement.bindLong(3, entity.lastFailedDownloadTimeMillis)
        statement.bindText(4, entity.id)
      }
    }
  }

  public override fun insert(faviconDownloadFailure: DbFaviconDownloadFailure) {
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfDbFaviconDownloadFailure.insert(_connection, faviconDownloadFailure)
    }
  }

  public override fun update(faviconDownloadFailure: DbFaviconDownloadFailure) {
    performBlocking(__db, false, true) { _connection ->
      __updateAdapterOfDbFaviconDownloadFailure.handle(_connection, faviconDownloadFailure)
    }
  }

  public override fun getById(id: String): DbFaviconDownloadFailure? {
    val _sql: String = "SELECT * FROM FaviconDownloadFailures WHERE id = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDownloadsFailed: Int = getColumnIndexOrThrow(_stmt, "downloadsFailed")
        val _columnIndexOfLastFailedDownloadTimeMillis: Int = getColumnIndexOrThrow(_stmt,
            "lastFailedDownloadTimeMillis")
        val _result: DbFaviconDownloadFailure?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpDownloadsFailed: Int
          _tmpDownloadsFailed = _stmt.getLong(_columnIndexOfDownloadsFailed).toInt()
          val _tmpLastFailedDownloadTimeMillis: Long
          _tmpLastFailedDownloadTimeMillis = _stmt.getLong(_columnIndexOfLastFailedDownloadTimeMillis)
          _result =
              DbFaviconDownloadFailure(_tmpId,_tmpDownloadsFailed,_tmpLastFailedDownloadTimeMillis)
        } else {
          _result = null
        }
        return@performBlocking _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun deleteById(id: String): Int {
    val _sql: String = "DELETE FROM FaviconDownloadFailures WHERE id = ?"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        _stmt.step()
        getTotalChangesCount(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
