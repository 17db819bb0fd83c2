/*
 * Room access to the per-user folder tree, where each folder row points to its parent through
 * parentUid. Folders are read and saved per user. Removal goes through reparentAndDeleteFolders,
 * which detaches some folders to the top level and deletes others in one transaction.
 */
package com.peldenia.android_apps.keeper.common.database.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveFolder

@Dao
interface DriveFolderDao {
    @Query(
        """
        SELECT uid FROM DriveFolder
        WHERE userId = :userId
    """,
    )
    fun getFolderUids(userId: Int): List<String>

    @Query(
        """
        SELECT * FROM DriveFolder
        WHERE userId = :userId 
    """,
    )
    fun getFolders(userId: Int): List<DbDriveFolder>

    @Query(
        """
        SELECT encryptedFolderKey FROM DriveFolder
        WHERE userId = :userId
        AND uid = :uid
    """,
    )
    fun getFolderKey(
        userId: Int,
        uid: String,
    ): ByteArray

    @Query(
        """
        SELECT * FROM DriveFolder
        WHERE userId = :userId
        AND uid = :uid
    """,
    )
    /**
     * Returns null when the user has no folder with that uid.
     */
    fun getFolder(
        userId: Int,
        uid: String,
    ): DbDriveFolder?

    @Query("SELECT uid, parentUid FROM DriveFolder WHERE userId = :userId")
    fun getParentUidRows(userId: Int): List<DriveFolderParentUidRow>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveFolders(driveFolders: List<DbDriveFolder>): List<Long>

    @Query(
        """
        DELETE FROM DriveFolder
        WHERE uid in (:uids)
        AND userId = :userId
    """,
    )
    fun deleteFolders(
        userId: Int,
        uids: Set<String>,
    ): Int

    @Query(
        """
        SELECT COUNT(*) FROM DriveFolder
        WHERE parentUid = :uid
        AND userId = :userId
    """,
    )
    /**
     * Counts direct children only, so a folder with no children gives 0.
     */
    fun countFolderChildren(
        userId: Int,
        uid: String,
    ): Int

    @Query(
        """
        UPDATE DriveFolder
        SET parentUid = NULL
        WHERE uid in (:uids)
        AND userId = :userId
    """,
    )
    /**
     * Setting parentUid to NULL leaves these folders with no parent, and the count of changed rows
     * is returned.
     */
    fun reparentFolders(
        userId: Int,
        uids: Set<String>,
    ): Int

    @Transaction
    fun reparentAndDeleteFolders(
        userId: Int,
        folderUidsToReparent: Set<String>,
        folderUidsToDelete: Set<String>,
    ) {
        // With no folders to reparent the UPDATE is skipped. Both steps commit together or not at
        // all.
        if (folderUidsToReparent.isNotEmpty()) {
            reparentFolders(userId, folderUidsToReparent)
        }
        deleteFolders(userId, folderUidsToDelete)
    }
}
