/*
 * Maps drive record access rows between the record API value objects and Room entities, and stores
 * them through the DAO for the current user. Each public method first resolves userId. It then
 * converts its inputs with the private mappers in the Mappers region before calling the DAO, and
 * converts DAO rows back on reads. The sync-side methods check the cancellation flag before
 * touching the DAO, while saveRecordAccess and the getters take no flag. toDbAccess and toAccessVo
 * mirror each other field for field, so a saved row reads back the same apart from the userId it
 * was stamped with.
 */
package com.peldenia.android_apps.keeper.common.database.room.repository

import com.peldenia.android_apps.keeper.common.database.room.dao.DriveRecordAccessDao
import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveRecordAccess
import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveRecordAccessCompositeKey
import com.peldenia.android_apps.keeper.common.database.room.data.DbTlaFields
import com.peldenia.android_apps.keeper.common.database.room.data.DriveRecordAccessCompositeKeyVo
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.recordapi.access.DriveRecordAccessVo
import com.peldenia.android_apps.keeper.recordapi.access.DriveRecordTlaVo
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Repository for drive record access metadata.
 *
 * All queries are scoped to the current user, whose id is resolved internally from [loginStatus].
 * If no user is available (logged-out), reads return empty results and writes do nothing.
 * Sync methods accept an [AtomicBoolean] cancellation flag.
 */
class DriveRecordAccessRepository(
    private val dao: DriveRecordAccessDao,
    private val loginStatus: LoginStatus,
) {

    /** Resolves the current user's internal ID, or null if no user is logged in. */
    private val userId: Int? get() = loginStatus.localUser?.id

    // region Access

    fun saveAccessList(
        accessVos: List<DriveRecordAccessVo>,
        canceled: AtomicBoolean
    ) {
        // Empty input or an already canceled run returns before the user is looked up, so no DAO
        // call is made.
        if (accessVos.isEmpty() || canceled.get()) return

        val userId = userId ?: return
        // map keeps size and order, so there is one entity per value object, each stamped with the
        // same userId.
        val entities = accessVos.map { it.toDbAccess(userId) }
        // The flag is read again after mapping, so a run canceled while a long list is converted
        // writes nothing.
        if (entities.isEmpty() || canceled.get()) return

        dao.saveAccessRows(entities)
    }

    fun deleteCompositeKeys(
        compositeKeys: Set<DriveRecordAccessCompositeKeyVo>,
        canceled: AtomicBoolean
    ) {
        if (compositeKeys.isEmpty() || canceled.get()) return

        val userId = userId ?: return
        // Each value key becomes a DB key with the same recordUid, accessType and accessTypeUid,
        // and the keys are collected into a set.
        val dbCompositeKeys = compositeKeys.map {
            DbDriveRecordAccessCompositeKey(it.recordUid, it.accessType, it.accessTypeUid)
        }.toSet()
        dao.countAccessByKeys(userId, dbCompositeKeys)
    }

    fun deleteRecordAccess(
        recordUid: String,
        accessTypeUid: String,
        canceled: AtomicBoolean
    ) {
        if (canceled.get()) return
        val userId = userId ?: return
        // Rows are matched on accessTypeUid alone, so every row of the record with that uid is
        // dropped, whatever its accessType. For example, rows with uids A, B and B leave just [A].
        // That list goes to syncRecordAccess, the same call saveRecordAccess uses for a downloaded
        // list.
        val remaining = dao.getAccessRowsForRecord(userId, recordUid)
            .filter { it.accessTypeUid != accessTypeUid }
        dao.syncRecordAccess(userId, recordUid, remaining)
    }

    fun getCompositeKeys(): Set<DriveRecordAccessCompositeKeyVo> {
        val userId = userId ?: return emptySet()
        // Every access row of the user is reduced to its recordUid, accessType and accessTypeUid
        // triple and gathered into a set.
        return dao.getAccessRows(userId).map { it.toCompositeKeyVo() }.toSet()
    }

    fun saveRecordAccess(recordUid: String, downloadedRecordAccessVos: List<DriveRecordAccessVo>) {
        val userId = userId ?: return
        val entities = downloadedRecordAccessVos.map { it.toDbAccess(userId) }
        // Unlike saveAccessList, there is no empty or cancel check here, so an empty list is still
        // passed to syncRecordAccess for the record.
        dao.syncRecordAccess(userId, recordUid, entities)
    }

    fun getRecordAccess(recordUid: String): List<DriveRecordAccessVo> {
        val userId = userId ?: return emptyList()
        // Only rows for this user and record are returned, and toAccessVo leaves out their userId.
        return dao.getAccessRowsForRecord(userId, recordUid).map { it.toAccessVo() }
    }

    // endregion
    // region Mappers

    private fun DriveRecordAccessVo.toDbAccess(userId: Int): DbDriveRecordAccess {
        // Copies every field one to one and takes userId from the argument. tla goes through
        // toDbTla, so a missing timer stays null.
        return DbDriveRecordAccess(
            userId = userId,
            recordUid = this.recordUid,
            accessType = this.accessType,
            accessTypeUid = this.accessTypeUid,
            accessRoleType = this.accessRoleType,
            owner = this.owner,
            inherited = this.inherited,
            hidden = this.hidden,
            deniedAccess = this.deniedAccess,
            canViewTitle = this.canViewTitle,
            canEdit = this.canEdit,
            canView = this.canView,
            canListAccess = this.canListAccess,
            canUpdateAccess = this.canUpdateAccess,
            canDelete = this.canDelete,
            canChangeOwnership = this.canChangeOwnership,
            canRequestAccess = this.canRequestAccess,
            canApproveAccess = this.canApproveAccess,
            dateCreated = this.dateCreated,
            lastModified = this.lastModified,
            tla = this.tla.toDbTla()
            )
    }

    /**
     * A null timer maps to null; otherwise the three timer fields are copied unchanged.
     */
    private fun DriveRecordTlaVo?.toDbTla(): DbTlaFields? {
        if (this == null) return null
        return DbTlaFields(
            expiration = this.expiration,
            timerNotificationType = this.timerNotificationType,
            rotateOnExpiration = this.rotateOnExpiration
        )
    }

    /**
     * Reverse of toDbTla, used when rows are read back.
     */
    private fun DbTlaFields?.toTlaVo(): DriveRecordTlaVo? {
        if (this == null) return null
        return DriveRecordTlaVo(
            expiration = this.expiration,
            timerNotificationType = this.timerNotificationType,
            rotateOnExpiration = this.rotateOnExpiration
        )
    }

    /**
     * Only the three key fields are kept; permissions and dates are dropped.
     */
    private fun DbDriveRecordAccess.toCompositeKeyVo(): DriveRecordAccessCompositeKeyVo {
        return DriveRecordAccessCompositeKeyVo(
            recordUid = this.recordUid,
            accessType = this.accessType,
            accessTypeUid = this.accessTypeUid
        )
    }

    private fun DbDriveRecordAccess.toAccessVo(): DriveRecordAccessVo {
        // Mirror of toDbAccess: the same fields are copied back, and the row's userId is not
        // carried over.
        return DriveRecordAccessVo(
            recordUid = this.recordUid,
            accessTypeUid = this.accessTypeUid,
            accessType = this.accessType,
            accessRoleType = this.accessRoleType,
            owner = this.owner,
            inherited = this.inherited,
            hidden = this.hidden,
            deniedAccess = this.deniedAccess,
            canViewTitle = this.canViewTitle,
            canEdit = this.canEdit,
            canView = this.canView,
            canListAccess = this.canListAccess,
            canUpdateAccess = this.canUpdateAccess,
            canDelete = this.canDelete,
            canChangeOwnership = this.canChangeOwnership,
            canRequestAccess = this.canRequestAccess,
            canApproveAccess = this.canApproveAccess,
            dateCreated = this.dateCreated,
            lastModified = this.lastModified,
            tla = this.tla.toTlaVo()
            )
    }

    // endregion
}
