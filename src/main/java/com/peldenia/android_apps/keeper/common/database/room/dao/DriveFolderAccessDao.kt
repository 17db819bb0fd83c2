/*
 * Room access to folder access rows for several users in one table, so every query and delete is
 * scoped by userId. Rows are read per user or per folder and saved with replace-on-conflict. They
 * are removed one at a time by the folder, access type and access type uid that make up a
 * composite key.
 */
package com.peldenia.android_apps.keeper.common.database.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveFolderAccess
import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveFolderAccessCompositeKey

@Dao
interface DriveFolderAccessDao {
    @Query(
        """
        SELECT * FROM DriveFolderAccess
        WHERE userId = :userId 
    """,
    )
    fun getAccessRows(userId: Int): List<DbDriveFolderAccess>

    @Query(
        """
        SELECT * FROM DriveFolderAccess
        WHERE folderUid = :folderUid
        AND userId = :userId 
    """,
    )
    fun getAccessRowsForFolder(
        userId: Int,
        folderUid: String,
    ): List<DbDriveFolderAccess>

    /**
     * All of the user's rows, lowest accessRoleType first. It is empty when the user has none.
     */
    @Query(
        """
        SELECT * FROM DriveFolderAccess
        WHERE userId = :userId
        ORDER BY accessRoleType ASC
    """,
    )
    fun getAccessRowsForUser(userId: Int): List<DbDriveFolderAccess>

    /**
     * On a key conflict the stored row is replaced, and the returned row ids follow the input
     * order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAccessRows(accessRows: List<DbDriveFolderAccess>): List<Long>

    @Query(
        """
        DELETE FROM DriveFolderAccess
        WHERE folderUid = :folderUid AND accessType = :accessType AND accessTypeUid = :accessTypeUid AND userId = :userId
    """,
    )
    /**
     * All four columns must match, and the number of rows deleted is returned, 0 when none match.
     */
    fun deleteAccess(
        folderUid: String,
        accessType: Int,
        accessTypeUid: String,
        userId: Int,
    ): Int

    /**
     * Deletes the row for each key in one transaction and returns how many were removed. An empty
     * set gives 0, and a key with no row adds nothing, so three keys with one stored row give 1.
     */
    @Transaction
    fun countAccessByKeys(
        userId: Int,
        accessCompositeKeys: Set<DbDriveFolderAccessCompositeKey>,
    ): Int {
        var accessesDeleted = 0
        for (access in accessCompositeKeys) {
            accessesDeleted += deleteAccess(
                access.folderUid,
                access.accessType,
                access.accessTypeUid,
                userId,
            )
        }
        return accessesDeleted
    }
}
