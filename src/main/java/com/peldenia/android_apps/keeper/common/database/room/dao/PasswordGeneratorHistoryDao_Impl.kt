/*
 * Stores and reads password-generator history rows per user in the PasswordGeneratorHistory table.
 * Each public method opens a blocking Room call, writing inside a transaction or reading outside
 * one, and passes the connection to a private companion helper. The insert helper goes through the
 * shared adapter; the other helpers each prepare, bind, step and close one statement. trimToLimit
 * keeps only a user's newest rows by createdMillis, and getRecent returns them newest first.
 */
package com.peldenia.android_apps.keeper.common.database.room.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.DBUtil
import androidx.room.util.SQLiteStatementUtil
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.peldenia.android_apps.keeper.common.database.room.data.DbPasswordGeneratorHistory

@Suppress("UNCHECKED_CAST")
public class PasswordGeneratorHistoryDao_Impl(
  private val __db: RoomDatabase,
) : PasswordGeneratorHistoryDao {
  /**
   * Shared insert adapter whose placeholders follow the column order in the query, so bind indexes
   * 1 to 4 must stay aligned with that list.
   */
  private val insertAdapter: EntityInsertAdapter<DbPasswordGeneratorHistory> = object : EntityInsertAdapter<DbPasswordGeneratorHistory>() {
    // nullif turns an id of 0 into NULL, so an entity with id 0 is inserted without an explicit
    // id; OR ABORT makes a clash on any constraint fail the insert instead of overwriting.
    override fun createQuery(): String = "INSERT OR ABORT INTO `PasswordGeneratorHistory` (`id`,`userId`,`createdMillis`,`encryptedData`) VALUES (nullif(?, 0),?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: DbPasswordGeneratorHistory) {
      statement.bindLong(1, entity.id.toLong())
      statement.bindLong(2, entity.userId.toLong())
      statement.bindLong(3, entity.createdMillis)
      statement.bindBlob(4, entity.encryptedData)
    }
  }

  /**
   * The performBlocking arguments mark this as a write run inside a transaction; the read method
   * below passes the opposite pair.
   */
  override fun insert(dbPasswordGeneratorHistory: DbPasswordGeneratorHistory): Unit = DBUtil.performBlocking(__db, false, true) { _connection ->
    insertHistory(this@PasswordGeneratorHistoryDao_Impl, dbPasswordGeneratorHistory, _connection)
  }

  override fun deleteForUser(userId: Int): Unit = DBUtil.performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM PasswordGeneratorHistory WHERE userID = ?"
    deleteByUser(_sql, userId, _connection)
  }

  /**
   * SQLite matches column names without regard to case, so userID and ID name userId and id. The
   * subquery picks the user's newest limit ids, and every other row for that user is deleted.
   * Example: 25 rows and limit 20 remove the 5 oldest; limit 0 removes all; a negative limit means
   * no bound in SQLite, so nothing is removed.
   */
  override fun trimToLimit(userId: Int, limit: Int): Unit = DBUtil.performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM PasswordGeneratorHistory WHERE userID = ? AND ID NOT IN (SELECT ID FROM PasswordGeneratorHistory WHERE userID = ? ORDER BY createdMillis DESC limit ?)"
    deleteExcessForUser(_sql, userId, limit, _connection)
  }

  override fun getRecent(userId: Int, limit: Int): List<DbPasswordGeneratorHistory> = DBUtil.performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM PasswordGeneratorHistory WHERE userID = ? order by createdMillis DESC limit ?"
    queryHistory(_sql, userId, limit, _connection)
  }

  public companion object {
    public fun emptyList(): List<DbPasswordGeneratorHistory> = kotlin.collections.emptyList()

    private fun insertHistory(
      `this`: PasswordGeneratorHistoryDao_Impl,
      dbPasswordGeneratorHistory: DbPasswordGeneratorHistory,
      _connection: SQLiteConnection,
    ) = `this`.insertAdapter.insert(_connection, dbPasswordGeneratorHistory)

    private fun deleteByUser(
      _sql: String,
      userId: Int,
      _connection: SQLiteConnection,
    ) {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId.toLong())
        _stmt.step()
      } finally {
        // Closing in finally releases the statement even when binding or stepping throws.
        _stmt.close()
      }
    }

    private fun deleteExcessForUser(
      _sql: String,
      userId: Int,
      limit: Int,
      _connection: SQLiteConnection,
    ) {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId.toLong())
        // The user id is bound twice because the outer filter and the subquery each have their own
        // placeholder.
        _argIndex = 2
        _stmt.bindLong(_argIndex, userId.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, limit.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    private fun queryHistory(
      _sql: String,
      userId: Int,
      limit: Int,
      _connection: SQLiteConnection,
    ): List<DbPasswordGeneratorHistory> {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfId: Int = SQLiteStatementUtil.d(_stmt, "id")
        val _columnIndexOfUserId: Int = SQLiteStatementUtil.d(_stmt, "userId")
        val _columnIndexOfCreatedMillis: Int = SQLiteStatementUtil.d(_stmt, "createdMillis")
        val _columnIndexOfEncryptedData: Int = SQLiteStatementUtil.d(_stmt, "encryptedData")
        val _result: MutableList<DbPasswordGeneratorHistory> = mutableListOf()
        // Each step yields one row, already ordered newest first by the query; no match leaves the
        // returned list empty.
        while (_stmt.step()) {
          val _item: DbPasswordGeneratorHistory
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpCreatedMillis: Long
          _tmpCreatedMillis = _stmt.getLong(_columnIndexOfCreatedMillis)
          val _tmpEncryptedData: ByteArray
          _tmpEncryptedData = _stmt.getBlob(_columnIndexOfEncryptedData)
          _item = DbPasswordGeneratorHistory(_tmpId,_tmpUserId,_tmpCreatedMillis,_tmpEncryptedData)
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }
  }
}
