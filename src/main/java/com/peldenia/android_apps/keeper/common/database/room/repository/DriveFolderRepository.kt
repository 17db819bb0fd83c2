/*
 * Persists drive folders for the logged-in user, encrypting each folder's key and its JSON data
 * before storage and decrypting them on read. Saving first converts value objects to rows, then
 * clears any parent uid that points at neither a stored folder nor a folder in the same batch, and
 * finally writes the rows in chunks inside one database transaction. Reads and deletes are scoped
 * to the user id from the login status and return an empty or null result when no user is logged
 * in. Folders whose key or data fail to encrypt or decrypt are left out of both saves and reads.
 */
package com.peldenia.android_apps.keeper.common.database.room.repository

import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase
import com.peldenia.android_apps.keeper.common.database.room.converter.RoomConverterHelper
import com.peldenia.android_apps.keeper.common.database.room.dao.DriveFolderDao
import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveFolder
import com.peldenia.android_apps.keeper.common.drive.DriveFolderVo
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

class DriveFolderRepository(
    private val folderDao: DriveFolderDao,
    private val converterHelper: RoomConverterHelper,
    private val loginStatus: LoginStatus,
    private val database: KeeperDatabase
) {
    fun getUserId() = loginStatus.localUser?.id

    /**
     * The JSON data is stored in its string form; if either encryption returns null, the folder is
     * dropped from the batch.
     */
    fun toDbFolder(vo: DriveFolderVo, userId: Int): DbDriveFolder? {
        val key = converterHelper.encrypt(vo.folderKey) ?: return null
        val data = converterHelper.encryptString(vo.data.toString()) ?: return null
        return DbDriveFolder(vo.uid, userId, vo.parentUid, data, key, vo.isShared, vo.ownerAccountUid)
    }

    /**
     * Rebuilds the JSON object from the decrypted string; JSONObject throws JSONException if that
     * text is not a valid object.
     */
    fun toFolderVo(dbFolder: DbDriveFolder): DriveFolderVo? {
        val folderKey = converterHelper.decrypt(dbFolder.encryptedFolderKey) ?: return null
        val data = converterHelper.decryptString(dbFolder.encryptedData) ?: return null
        return DriveFolderVo(
            dbFolder.uid,
            dbFolder.parentUid,
            folderKey,
            JSONObject(data),
            dbFolder.shared,
            dbFolder.ownerAccountUid
        )
    }

    fun deleteFolders(uids: Set<String>) {
        if (uids.isEmpty()) {
            return
        }

        val userId = getUserId() ?: return
        folderDao.deleteFolders(userId, uids)
    }

    /**
     * A chunkSize of zero or less throws IllegalArgumentException before the user is even checked;
     * for example, 0 is rejected.
     */
    fun saveFolders(driveFolderVos: List<DriveFolderVo>, chunkSize: Int, canceled: AtomicBoolean) {
        when {
            chunkSize > 0 -> {
                val userId = getUserId() ?: return
                // A cancel during conversion returns out of saveFolders itself, so nothing is
                // written.
                val dbFolders = driveFolderVos.mapNotNull { i ->
                    if (canceled.get()) {
                        return
                    }
                    toDbFolder(i, userId)
                }
                dbFolders.forEach { }
                if (dbFolders.isEmpty()) {
                    return
                }

                val normalizedFolders = clearMissingParents(userId, dbFolders)
                // Because every chunk runs in one transaction, a failure in a later chunk also
                // rolls back the earlier ones. For example, 250 folders with chunkSize 100 are
                // written as 100, 100 and 50.
                database.runInTransaction {
                    for (chunk in normalizedFolders.chunked(chunkSize)) {
                        folderDao.saveFolders(chunk)
                    }
                }
            }
            else -> throw IllegalArgumentException("saveDriveFolders: chunkSize must be positive, was $chunkSize")
        }
    }

    // Drops parent uids that are neither stored nor part of this batch.
    fun clearMissingParents(
        userId: Int,
        dbFolders: List<DbDriveFolder>
    ): List<DbDriveFolder> {
        // Adding this batch's uids to the stored ones lets a child keep a parent saved in the same
        // call, whatever the order of the list.
        val knownFolderUids = folderDao.getFolderUids(userId).toSet() + dbFolders.map { it.uid }
        return dbFolders.map { dbFolder ->
            if (dbFolder.parentUid == null || dbFolder.parentUid in knownFolderUids) {
                dbFolder
            } else {
                dbFolder.copy(parentUid = null)
            }
        }
    }

    /**
     * Makes no DAO call when there is nothing to delete, even if uids to reparent were given.
     */
    fun reparentAndDeleteFolders(folderUidsToReparent: Set<String>, folderUidsToDelete: Set<String>) {
        if (folderUidsToDelete.isEmpty()) {
            return
        }

        val userId = getUserId() ?: return
        folderDao.reparentAndDeleteFolders(userId, folderUidsToReparent, folderUidsToDelete)
    }

    fun hasFolder(uid: String): Boolean {
        val userId = getUserId() ?: return false
        return folderDao.getFolder(userId, uid) != null
    }

    /**
     * Returns the decrypted folder key, or null when there is no user, no row, or decryption
     * fails.
     */
    fun getFolderData(folderUid: String): ByteArray? {
        val userId = getUserId() ?: return null
        val encryptedKey = folderDao.getFolderKey(userId, folderUid) ?: return null
        return converterHelper.decrypt(encryptedKey)
    }

    fun getFolder(folderUid: String): DriveFolderVo? {
        val userId = getUserId() ?: return null
        val dbFolder = folderDao.getFolder(userId, folderUid) ?: return null
        return toFolderVo(dbFolder)
    }

    /**
     * Maps each folder uid to its parent uid, which is null where the row has no parent.
     */
    fun getParentUidMap(): Map<String, String?> {
        val userId = getUserId() ?: return emptyMap()
        return folderDao.getParentUidRows(userId).associate { row ->
            row.uid to row.parentUid
        }
    }

    fun getFolderUids(): Set<String> {
        val userId = getUserId() ?: return emptySet()
        return folderDao.getFolderUids(userId).toSet()
    }

    /**
     * Returns an empty list on cancel, and folders that fail decryption are skipped.
     */
    fun getAllFolders(canceled: AtomicBoolean = AtomicBoolean(false)): List<DriveFolderVo> {
        val userId = getUserId() ?: return emptyList()
        return folderDao.getFolders(userId).mapNotNull { dbFolder ->
            if (canceled.get()) {
                return emptyList()
            }
            toFolderVo(dbFolder)
        }
    }
}
