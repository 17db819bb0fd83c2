/*
 * Converts synced access records into DriveRecordAccessVo rows with encoded uids, saves them
 * through the repository, and collects each saved row's composite key in a concurrent set.
 * revokeAccess deletes rows by record uid and actor uid. pruneAfterFullSync then deletes stored
 * rows whose keys were not collected. Keys stay in the set until clearAccessKeys is called, so a
 * sync that begins without clearing still carries earlier keys. Every step checks the shared
 * cancel flag and returns early once it is set.
 */
package com.peldenia.android_apps.keeper.syncimpl.drive

import com.peldenia.android_apps.keeper.common.database.room.data.DriveRecordAccessCompositeKeyVo
import com.peldenia.android_apps.keeper.common.database.room.repository.DriveRecordAccessRepository
import com.peldenia.android_apps.keeper.recordapi.access.DriveRecordAccessVo
import com.peldenia.android_apps.keeper.recordapi.access.DriveRecordTlaVo
import com.peldenia.android_apps.keeper.utils.extensions.encodeUid
import com.veltalix.proto.Folder.RecordAccessData
import com.veltalix.proto.api.record.v3.sharing.RevokedAccess
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class SyncDriveRecordAccessHandler(
    private val repository: DriveRecordAccessRepository
) {
    // Composite keys of every access row saved during the current sync
    private val accessKeys = ConcurrentHashMap.newKeySet<DriveRecordAccessCompositeKeyVo>()

    fun saveRecordAccess(
        recordAccessProtos: List<RecordAccessData>,
        canceled: AtomicBoolean = AtomicBoolean(false)
    ) {
        if (canceled.get()) return
        if (recordAccessProtos.isEmpty()) return

        val accessList = convertRecordAccessData(recordAccessProtos, canceled)
        // Conversion returns an empty list if canceled partway, so this check keeps that empty
        // result from being treated as a finished batch.
        if (canceled.get()) return
        if (accessList.isNotEmpty()) {
            repository.saveAccessList(accessList, canceled)
        }
        // Keys are added only when the save finished without cancellation, so a canceled batch
        // contributes no keys.
        if (canceled.get()) return

        // The set drops duplicates, so saving the same record, access type and uid twice leaves
        // one key.
        accessKeys.addAll(accessList.map { access ->
            DriveRecordAccessCompositeKeyVo(
                accessType = access.accessType,
                recordUid = access.recordUid,
                accessTypeUid = access.accessTypeUid
            )
        })
    }

    fun revokeAccess(
        revokedAccesses: List<RevokedAccess>,
        canceled: AtomicBoolean = AtomicBoolean(false)
    ) {
        // The flag is also checked before each deletion; rows deleted before cancellation stay
        // deleted.
        if (revokedAccesses.isEmpty() || canceled.get()) return

        for (revoked in revokedAccesses) {
            if (canceled.get()) return

            val encodedRecordUid = revoked.recordUid.encodeUid()
            val encodedActorUid = revoked.actorUid.encodeUid()
            repository.deleteRecordAccess(encodedRecordUid, encodedActorUid, canceled)
        }
    }

    /**
     * Deletes drive record access rows whose composite keys were not collected during this sync.
     *
     * Only runs on a full sync ([isFullSync] true); otherwise nothing is pruned.
     */
    fun pruneAfterFullSync(isFullSync: Boolean, canceled: AtomicBoolean = AtomicBoolean(false)) {
        if (!isFullSync) return
        if (canceled.get()) return
        // With no collected keys nothing is pruned, so a full sync that saved no access rows never
        // wipes every stored row.
        if (accessKeys.isEmpty()) return

        deleteUnlistedAccess(accessKeys, canceled)
    }

    fun clearAccessKeys() {
        accessKeys.clear()
    }

    fun deleteUnlistedAccess(
        newKeys: Set<DriveRecordAccessCompositeKeyVo>,
        canceled: AtomicBoolean = AtomicBoolean(false)
    ) {
        if (canceled.get()) return

        val existing = repository.getCompositeKeys()
        // Set difference: stored keys {A, B, C} minus collected {A, C} deletes {B}.
        val toDelete = existing.minus(newKeys)
        if (canceled.get()) return
        // This runs even when toDelete is empty; the repository receives an empty set.
        repository.deleteCompositeKeys(toDelete, canceled)
    }

    private fun convertRecordAccessData(
        recordAccessProtos: List<RecordAccessData>,
        canceled: AtomicBoolean
    ): List<DriveRecordAccessVo> {
        val accessList = mutableListOf<DriveRecordAccessVo>()

        for (raProto in recordAccessProtos) {
            if (canceled.get()) {
                // Returns nothing rather than the rows built so far, so the caller saves none of a
                // canceled batch.
                return emptyList()
            }

            val access = DriveRecordAccessVo(
                recordUid = raProto.recordUid.encodeUid(),
                accessTypeUid = raProto.accessTypeUid.encodeUid(),
                accessType = raProto.accessTypeValue,
                accessRoleType = raProto.accessRoleTypeValue,
                owner = raProto.owner,
                inherited = raProto.inherited,
                hidden = raProto.hidden,
                deniedAccess = raProto.deniedAccess,
                canViewTitle = raProto.canViewTitle,
                canEdit = raProto.canEdit,
                canView = raProto.canView,
                canListAccess = raProto.canListAccess,
                canUpdateAccess = raProto.canUpdateAccess,
                canDelete = raProto.canDelete,
                canChangeOwnership = raProto.canChangeOwnership,
                canRequestAccess = raProto.canRequestAccess,
                canApproveAccess = raProto.canApproveAccess,
                dateCreated = raProto.dateCreated,
                lastModified = raProto.lastModified,
                tla = buildTlaVo(raProto)
            )
            accessList.add(access)
        }

        return accessList
    }

    private fun buildTlaVo(raProto: RecordAccessData): DriveRecordTlaVo? {
        // Records without a tlaProperties message get a null tla instead of a default-filled one.
        if (!raProto.hasTlaProperties()) return null

        val tlaProperties = raProto.tlaProperties
        return DriveRecordTlaVo(
            expiration = tlaProperties.expiration,
            timerNotificationType = tlaProperties.timerNotificationTypeValue,
            rotateOnExpiration = tlaProperties.rotateOnExpiration
        )
    }
}
