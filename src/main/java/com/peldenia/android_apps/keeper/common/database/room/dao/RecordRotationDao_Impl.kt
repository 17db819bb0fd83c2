/*
 * Reads and writes per-record rotation entries in the RecordRotation table, and every delete and
 * read filters on userId. Each public method opens a blocking Room call, a transaction for writes
 * and a plain read otherwise, and passes the connection to a private companion helper. The insert
 * helper uses one shared adapter with replace-on-conflict semantics; the other helpers each
 * prepare, bind, step and close one statement. isDisabled is written as 1 or 0 and read back with
 * non-zero meaning true.
 */
package com.peldenia.android_apps.keeper.common.database.room.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.DBUtil
import androidx.room.util.SQLiteStatementUtil
import androidx.room.util.StringUtil
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.peldenia.android_apps.keeper.common.database.room.data.RecordRotation

@Suppress("UNCHECKED_CAST")
public class RecordRotationDao_Impl(
  private val __db: RoomDatabase,
) : RecordRotationDao {
  /**
   * Used by insertAll; its four placeholders follow the column order in the query, matching bind
   * indexes 1 to 4.
   */
  private val insertAdapter: EntityInsertAdapter<RecordRotation> = object : EntityInsertAdapter<RecordRotation>() {
    // OR REPLACE lets a rotation that clashes with an existing key or unique constraint overwrite
    // the stored row, so re-inserting a record's rotation updates it.
    override fun createQuery(): String = "INSERT OR REPLACE INTO `RecordRotation` (`userId`,`recordUid`,`encryptedData`,`isDisabled`) VALUES (?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: RecordRotation) {
      statement.bindLong(1, entity.userId.toLong())
      statement.bindText(2, entity.recordUid)
      statement.bindBlob(3, entity.encryptedData)
      statement.bindLong(4, if (entity.isDisabled) 1L else 0L)
    }
  }

  /**
   * The whole list is inserted inside one transaction, so a failure part way through is not
   * committed.
   */
  override fun insertAll(recordRotations: List<RecordRotation>): Unit = DBUtil.performBlocking(__db, false, true) { _connection ->
    insertRotations(this@RecordRotationDao_Impl, recordRotations, _connection)
  }

  override fun deleteForRecord(userId: Int, recordUid: String): Unit = DBUtil.performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM RecordRotation WHERE userId = ? AND recordUid = ? "
    deleteByRecord(_sql, userId, recordUid, _connection)
  }

  /**
   * Builds one placeholder per uid after the user id, so three uids give IN (?,?,?) and the helper
   * binds them from index 2. An empty list gives IN (), which SQLite accepts and which matches no
   * row. The number of uids plus one must stay within the connection's bound-parameter limit, or
   * preparing the statement fails.
   */
  override fun deleteForRecords(userId: Int, recordUidList: List<String>): Unit = DBUtil.performBlocking(__db, false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM RecordRotation WHERE userId = ? AND recordUid IN (")
    val _inputSize: Int = recordUidList.size
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // This calls the private companion overload, chosen by its leading SQL string parameter, not
    // this method itself.
    deleteForRecords(_sql, userId, recordUidList, _connection)
  }

  override fun deleteForUser(userId: Int): Unit = DBUtil.performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM RecordRotation WHERE userId = ? "
    deleteAllForUserSql(_sql, userId, _connection)
  }

  /**
   * Reads at most one row; if several rows share userId and recordUid, only the first returned is
   * used, and no match gives null.
   */
  override fun getRotation(userId: Int, recordUid: String): RecordRotation? = DBUtil.performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM RecordRotation WHERE userId = ? AND recordUid = ?"
    queryRotation(_sql, userId, recordUid, _connection)
  }

  /**
   * Counts rows whose isDisabled equals the flag passed in, so passing true counts disabled
   * entries and false counts enabled ones.
   */
  override fun countActive(
    userId: Int,
    recordUid: String,
    isDisabled: Boolean,
  ): Int = DBUtil.performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM RecordRotation WHERE userId = ? AND recordUid = ? AND isDisabled = ?"
    countActive(_sql, userId, recordUid, isDisabled, _connection)
  }

  public companion object {
    public fun emptyList(): List<RecordRotation> = kotlin.collections.emptyList()

    /**
     * Takes the DAO instance explicitly because the companion has no receiver through which to
     * reach the private insertAdapter.
     */
    private fun insertRotations(
      `this`: RecordRotationDao_Impl,
      recordRotations: List<RecordRotation>,
      _connection: SQLiteConnection,
    ) = `this`.insertAdapter.insert(_connection, recordRotations)

    private fun deleteByRecord(
      _sql: String,
      userId: Int,
      recordUid: String,
      _connection: SQLiteConnection,
    ) {
      // Closing in finally frees the statement whether or not the delete succeeds.
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, recordUid)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    private fun deleteForRecords(
      _sql: String,
      userId: Int,
      recordUidList: List<String>,
      _connection: SQLiteConnection,
    ) {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId.toLong())
        _argIndex = 2
        for (_item: String in recordUidList) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    private fun deleteAllForUserSql(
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
        _stmt.close()
      }
    }

    private fun queryRotation(
      _sql: String,
      userId: Int,
      recordUid: String,
      _connection: SQLiteConnection,
    ): RecordRotation? {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, recordUid)
        val _columnIndexOfUserId: Int = SQLiteStatementUtil.d(_stmt, "userId")
        val _columnIndexOfRecordUid: Int = SQLiteStatementUtil.d(_stmt, "recordUid")
        val _columnIndexOfEncryptedData: Int = SQLiteStatementUtil.d(_stmt, "encryptedData")
        val _columnIndexOfIsDisabled: Int = SQLiteStatementUtil.d(_stmt, "isDisabled")
        val _result: RecordRotation?
        if (_stmt.step()) {
          val _tmpUserId: Int
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
          val _tmpRecordUid: String
          _tmpRecordUid = _stmt.getText(_columnIndexOfRecordUid)
          val _tmpEncryptedData: ByteArray
          _tmpEncryptedData = _stmt.getBlob(_columnIndexOfEncryptedData)
          val _tmpIsDisabled: Boolean
          // Any non-zero stored value reads as true, matching the 1 or 0 written by the insert
          // adapter.
          _tmpIsDisabled = _stmt.getLong(_columnIndexOfIsDisabled).toInt() != 0
          _result = RecordRotation(_tmpUserId,_tmpRecordUid,_tmpEncryptedData,_tmpIsDisabled)
        } else {
          _result = null
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    private fun countActive(
      _sql: String,
      userId: Int,
      recordUid: String,
      isDisabled: Boolean,
      _connection: SQLiteConnection,
    ): Int {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, recordUid)
        _argIndex = 3
        // The flag is bound as 1 or 0 so it compares equal to what the adapter stores.
        val _tmp: Int = if (isDisabled) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _result: Int
        // COUNT(*) returns a single row even when nothing matches, so the value is read from
        // column 0; the else branch returns 0 if no row is produced.
        if (_stmt.step()) {
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(0).toInt()
          _result = _tmp_1
        } else {
          _result = 0
        }
        return _result
      } finally {
        _stmt.close()
      }
    }
  }
}
