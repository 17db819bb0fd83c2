/*
 * Converts folder access entries between the API value objects and Room rows for the logged-in
 * user, and reads, saves and removes those rows through the access DAO. Each public operation
 * first resolves the user id from the login status, and it does nothing or returns an empty result
 * when no user is logged in, so every query is scoped to one user. Folder keys are encrypted on
 * the way into a row and decrypted on the way out, and an entry whose key fails either step is
 * dropped rather than stored or returned. Write operations take a shared cancel flag and check it
 * before touching the database.
 */
package com.peldenia.android_apps.keeper.common.database.room.repository

import com.peldenia.android_apps.keeper.common.database.room.converter.RoomConverterHelper
import com.peldenia.android_apps.keeper.common.database.room.dao.DriveFolderAccessDao
import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveFolderAccess
import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveFolderAccessCompositeKey
import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveFolderAccessInheritedByCompositeKey
import com.peldenia.android_apps.keeper.common.database.room.data.DbTlaFields
import com.peldenia.android_apps.keeper.common.database.room.data.DriveFolderAccessCompositeKeyVo
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.folderapi.access.DriveFolderAccessVo
import com.peldenia.android_apps.keeper.folderapi.access.DriveFolderPermissionsVo
import com.peldenia.android_apps.keeper.folderapi.access.DriveFolderTlaVo
import java.util.concurrent.atomic.AtomicBoolean

class DriveFolderAccessRepository(
    private val accessDao: DriveFolderAccessDao,
    private val converterHelper: RoomConverterHelper,
    private val loginStatus: LoginStatus
) {

    /**
     * Null when no local user is logged in; every method below treats that as nothing to do.
     */
    fun getUserId() = loginStatus.localUser?.id

    /**
     * Returns null when the folder key cannot be encrypted, which lets saveFolderAccess drop that
     * entry through mapNotNull.
     */
    fun toDbFolderAccess(accessVo: DriveFolderAccessVo, userId: Int): DbDriveFolderAccess? {
        val key = converterHelper.encrypt(accessVo.folderKey) ?: return null

        val permissions = accessVo.permissions
        // A missing permissions object is stored as hasPermissions = false with every flag false,
        // so toPermissionsVo can restore null instead of an all-false object.
        return DbDriveFolderAccess(
            userId,
            accessVo.folderUid,
            accessVo.accessTypeUid,
            accessVo.accessType,
            accessVo.accessRoleType,
            accessVo.inherited,
            accessVo.hidden,
            accessVo.deniedAccess,
            hasPermissions = permissions != null,
            permissions?.canAdd ?: false,
            permissions?.canRemove ?: false,
            permissions?.canDelete ?: false,
            permissions?.canListAccess ?: false,
            permissions?.canUpdateAccess ?: false,
            permissions?.canChangeOwnership ?: false,
            permissions?.canEditRecords ?: false,
            permissions?.canViewRecords ?: false,
            permissions?.canApproveAccess ?: false,
            permissions?.canRequestAccess ?: false,
            permissions?.canUpdateSetting ?: false,
            permissions?.canListRecords ?: false,
            permissions?.canListFolders ?: false,
            accessVo.dateCreated,
            accessVo.lastModified,
            key,
            toDbTlaFields(accessVo.tla)
        )
    }

    /**
     * Copies the three timer fields one to one; a null input gives null, so the row carries no
     * embedded value.
     */
    fun toDbTlaFields(tla: DriveFolderTlaVo?): DbTlaFields? {
        return tla?.let {
        DbTlaFields(
            it.expiration,
            it.timerNotificationType,
            it.rotateOnExpiration
        )
    }
    }

    /**
     * Reverses toDbFolderAccess. A row whose key cannot be decrypted yields null, and
     * getFolderAccess then skips it.
     */
    fun toFolderAccessVo(dbAccess: DbDriveFolderAccess): DriveFolderAccessVo? {
        val folderKey = converterHelper.decrypt(dbAccess.encryptedFolderKey) ?: return null
        return DriveFolderAccessVo(
            dbAccess.folderUid,
            dbAccess.accessTypeUid,
            dbAccess.accessType,
            dbAccess.accessRoleType,
            dbAccess.inherited,
            dbAccess.hidden,
            dbAccess.deniedAccess,
            dbAccess.dateCreated,
            dbAccess.lastModified,
            folderKey,
            toTlaVo(dbAccess.tla),
            toPermissionsVo(dbAccess)
        )
    }

    /**
     * The hasPermissions flag alone decides between null and an object, so a row with the flag set
     * and every permission false still yields an object that denies everything.
     */
    fun toPermissionsVo(dbAccess: DbDriveFolderAccess): DriveFolderPermissionsVo? {
        return if (!dbAccess.hasPermissions) null else {
            DriveFolderPermissionsVo(
                dbAccess.canAdd,
                dbAccess.canRemove,
                dbAccess.canDelete,
                dbAccess.canListAccess,
                dbAccess.canUpdateAccess,
                dbAccess.canChangeOwnership,
                dbAccess.canEditRecords,
                dbAccess.canViewRecords,
                dbAccess.canApproveAccess,
                dbAccess.canRequestAccess,
                dbAccess.canUpdateSetting,
                dbAccess.canListRecords,
                dbAccess.canListFolders
            )
        }
    }

    fun toTlaVo(dbTla: DbTlaFields?): DriveFolderTlaVo? {
        return dbTla?.let {
             DriveFolderTlaVo(
                 it.expiration,
                 it.timerNotificationType,
                 it.rotateOnExpiration
             )
        }
    }

    /**
     * Builds the same folderUid, accessType and accessTypeUid key as toCompositeKeyVo;
     * getInheritedByMap uses it to key its map.
     */
    fun toInheritedKeyVo(inherited: DbDriveFolderAccess): DriveFolderAccessCompositeKeyVo {
        return DriveFolderAccessCompositeKeyVo(inherited.folderUid, inherited.accessType, inherited.accessTypeUid)
    }

    fun toCompositeKeyVo(dbKey: DbDriveFolderAccess): DriveFolderAccessCompositeKeyVo {
        return DriveFolderAccessCompositeKeyVo(dbKey.folderUid, dbKey.accessType, dbKey.accessTypeUid)
    }

    /**
     * Skips all work on empty input or an early cancel. It checks the flag again after the
     * conversions, so a cancel raised during encryption still stops the write, and nothing is
     * written if every entry fails encryption.
     */
    fun saveFolderAccess(accessVos: List<DriveFolderAccessVo>, canceled: AtomicBoolean) {
        if (accessVos.isEmpty() || canceled.get()) {
            return
        }

        val userId = getUserId() ?: return

        val dbAccessRows = accessVos.mapNotNull { toDbFolderAccess(it, userId) }
        if (dbAccessRows.isEmpty() || canceled.get()) {
            return
        }

        accessDao.saveAccessRows(dbAccessRows)
    }

    /**
     * Returns the composite key of each stored access row for the user; rows that share a key
     * collapse into one set entry.
     */
    fun getAccessKeys(): Set<DriveFolderAccessCompositeKeyVo> {
        val userId = getUserId() ?: return emptySet()

        return accessDao.getAccessRows(userId).map { rowKey ->
            toCompositeKeyVo(rowKey)
        }.toSet()
    }

    /**
     * Maps each row's key to its inherited flag. Because associate keeps the last value, if two
     * rows share a key, the later row in the DAO's order wins.
     */
    fun getInheritedByMap(): Map<DriveFolderAccessCompositeKeyVo, Boolean> {
        val userId = getUserId() ?: return emptyMap()

        return accessDao.getAccessRowsForUser(userId).associate { row ->
            toInheritedKeyVo(row) to row.inherited
        }
    }

    /**
     * Only rows whose key decrypts are returned, so the result can be shorter than the stored
     * rows.
     */
    fun getFolderAccess(folderUid: String): List<DriveFolderAccessVo> {
        val userId = getUserId() ?: return emptyList()
        val accessRows = accessDao.getAccessRowsForFolder(userId, folderUid)

        if (accessRows.isEmpty()) {
            return emptyList()
        }

        return accessRows.mapNotNull { toFolderAccessVo(it) }
    }

    /**
     * Empty input, a cancel or a missing user ends the call first; otherwise the value keys are
     * converted to the database key type and handed to the DAO's countAccessByKeys.
     */
    fun deleteFolderAccessKeys(compositeKeys: Set<DriveFolderAccessCompositeKeyVo>, canceled: AtomicBoolean) {
        if (compositeKeys.isEmpty() || canceled.get()) {
            return
        }

        val userId = getUserId() ?: return
        val dbCompositeKeys = compositeKeys.map { keyVo ->
            DbDriveFolderAccessCompositeKey(keyVo.folderUid, keyVo.accessType, keyVo.accessTypeUid)
        }.toSet()

        accessDao.countAccessByKeys(userId, dbCompositeKeys)
    }

    /**
     * After the cancel and user checks, passes the three-part key and the user id to the DAO's
     * deleteAccess.
     */
    fun updateFolderAccess(folderUid: String, accessType: Int, accessTypeUid: String, canceled: AtomicBoolean) {
        if (canceled.get()) {
            return
        }

        val userId = getUserId() ?: return
        accessDao.deleteAccess(folderUid, accessType, accessTypeUid, userId)
    }
}
