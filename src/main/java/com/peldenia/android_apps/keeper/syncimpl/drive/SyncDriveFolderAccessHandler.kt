/*
 * Saves folder access entries from sync batches, applies revoked accesses, and after a full sync
 * deletes stored accesses that the server did not list. storeFolderAccesses builds access objects
 * only for folders that are stored or in the batch and that have a key. It saves them and adds
 * their composite keys to the shared pendingAccessKeys set. processRevokedAccesses updates each
 * revoked access and may hand folders that are now unreachable to the delete handler.
 * cleanUpAfterFullSync compares the stored access keys with that pending set, so the pending set
 * must collect every batch of the sync first. Every step checks the shared canceled flag and stops
 * early when it is set.
 */
package com.peldenia.android_apps.keeper.syncimpl.drive

import com.peldenia.android_apps.keeper.common.database.room.data.DriveFolderAccessCompositeKeyVo
import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderAccessRepository
import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRepository
import com.peldenia.android_apps.keeper.folderapi.access.DriveFolderAccessVo
import com.peldenia.android_apps.keeper.folderapi.access.DriveFolderPermissionsVo
import com.peldenia.android_apps.keeper.folderapi.access.DriveFolderTlaVo
import com.peldenia.android_apps.keeper.syncapi.SyncDriveFolderKeyHandler
import com.peldenia.android_apps.keeper.utils.extensions.toEncodedString
import com.veltalix.proto.Folder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class SyncDriveFolderAccessHandler(
    private val accessRepository: DriveFolderAccessRepository,
    private val keyHandler: SyncDriveFolderKeyHandler,
    private val driveFolderRepository: DriveFolderRepository,
    private val deleteHandler: SyncDriveFolderDeleteHandler
) {
    /**
     * Keeps its keys across calls until clearPendingAccesses runs, so it builds up the keys of
     * every batch saved in a sync.
     */
    private val pendingAccessKeys = ConcurrentHashMap.newKeySet<DriveFolderAccessCompositeKeyVo>()

    /**
     * If keys from an earlier sync are left in the set, the accesses they name are kept out of the
     * next full sync's deletion diff.
     */
    internal fun clearPendingAccesses() {
        pendingAccessKeys.clear()
    }

    /**
     * Deletes each stored access key that is absent from the downloaded set.
     */
    private fun removeUnlistedAccesses(
        downloadedKeys: Set<DriveFolderAccessCompositeKeyVo>,
        canceled: AtomicBoolean
    ) {
        if (canceled.get()) return

        val stored = accessRepository.getAccessKeys()

        // For example, stored {A, B, C} minus downloaded {A, C} gives {B}, and only B is deleted.
        val unlistedKeys = stored - downloadedKeys

        if (canceled.get()) return

        accessRepository.deleteFolderAccessKeys(unlistedKeys, canceled)
    }

    /**
     * A null result means the folder has no key yet, and buildFolderAccessVos then skips that
     * access.
     */
    private fun getFolderKey(folderUid: String): ByteArray? {
        return keyHandler.getFolderKey(folderUid)
    }

    internal fun storeFolderAccesses(
        folderAccessProtos: List<Folder.FolderAccessData>,
        driveFolderDataProtos: List<Folder.FolderData>,
        canceled: AtomicBoolean
    ) {
        if (canceled.get()) return
        // An empty batch returns before reading the repository and leaves the pending set
        // unchanged.
        if (folderAccessProtos.isEmpty()) return

        val folderAccessVos = buildFolderAccessVos(folderAccessProtos, canceled, driveFolderDataProtos)

        if (canceled.get()) return

        if (folderAccessVos.isNotEmpty()) {
            accessRepository.saveFolderAccess(folderAccessVos, canceled)
        }

        if (canceled.get()) return

        // The key is built from folder uid, access type and access type uid, the same triple that
        // cleanup compares against stored keys.
        pendingAccessKeys.addAll(
            folderAccessVos.map { access ->
                DriveFolderAccessCompositeKeyVo(access.folderUid, access.accessType, access.accessTypeUid)
            }
        )
    }

    /**
     * For each revoked access, updates the stored access and then may delete the folder if nothing
     * reaches it any more.
     */
    internal fun processRevokedAccesses(
        revokedAccesses: List<Folder.RevokedAccess>,
        folderAccessProtos: List<Folder.FolderAccessData>,
        canceled: AtomicBoolean
    ) {
        if (revokedAccesses.isEmpty() || canceled.get()) return

        // Lists the folders that still have access data in this same batch, so their revocations
        // never lead to deletion.
        val folderUidsInBatch = folderAccessProtos.map { it.folderUid.toEncodedString() }.toSet()

        for (revoked in revokedAccesses) {
            if (canceled.get()) return

            val folderUid = revoked.folderUid.toEncodedString()
            accessRepository.updateFolderAccess(
                folderUid,
                revoked.accessTypeValue,
                revoked.actorUid.toEncodedString(),
                canceled
            )

            // After a cancel, the next pass of the loop returns at its first check.
            if (canceled.get()) continue

            // A folder not listed in this batch is deleted once nothing grants access to it any more.
            if (folderUid in folderUidsInBatch) continue

            deleteUnreachableFolder(folderUid, folderAccessProtos, revokedAccesses, canceled)
        }
    }

    /** True when `folderUid`'s ancestor chain passes through a folder we still have access to. */
    private fun hasAccessibleAncestor(
        folderUid: String,
        parentUidByFolderUid: Map<String, String?>,
        accessibleFolderUids: Set<String>
    ): Boolean {
        val visited = mutableSetOf<String>()
        // The walk starts at the parent, so the folder's own access is not checked here;
        // deleteUnreachableFolder checks it first.
        var current = parentUidByFolderUid[folderUid]
        while (current != null) {
            // Cycle-safety: stop if an ancestor repeats.
            if (!visited.add(current)) return false
            // For example, with C→B, B→A and accessible {A}, C moves to B (not accessible) and
            // then to A, so it returns true.
            if (current in accessibleFolderUids) return true
            current = parentUidByFolderUid[current]
        }
        return false
    }

    /**
     * Turns protos into access objects, skipping any folder that is unknown or has no key.
     */
    private fun buildFolderAccessVos(
        folderAccessProtos: List<Folder.FolderAccessData>,
        canceled: AtomicBoolean,
        driveFolderDataProtos: List<Folder.FolderData>
    ): List<DriveFolderAccessVo> {
        val existingFolderUids = driveFolderRepository.getFolderUids()

        if (canceled.get()) return emptyList()

        val driveFolderDataUids = driveFolderDataProtos.map { it.folderUid.toEncodedString() }.toSet()
        // For example, stored {F1} plus batch {F2} gives {F1, F2}, so an access for F3 is skipped.
        val knownFolderUids = existingFolderUids + driveFolderDataUids

        val folderAccessVos = mutableListOf<DriveFolderAccessVo>()

        for (folderAccessProto in folderAccessProtos) {
            // Returning an empty list means a canceled build saves nothing.
            if (canceled.get()) return emptyList()

            val folderUid = folderAccessProto.folderUid.toEncodedString()

            if (folderUid !in knownFolderUids) continue

            val folderKey = getFolderKey(folderUid) ?: continue

            folderAccessVos.add(
                DriveFolderAccessVo(
                    folderUid = folderUid,
                    accessTypeUid = folderAccessProto.accessTypeUid.toEncodedString(),
                    accessType = folderAccessProto.accessTypeValue,
                    accessRoleType = folderAccessProto.accessRoleTypeValue,
                    inherited = folderAccessProto.inherited,
                    hidden = folderAccessProto.hidden,
                    deniedAccess = folderAccessProto.deniedAccess,
                    dateCreated = folderAccessProto.dateCreated,
                    lastModified = folderAccessProto.lastModified,
                    folderKey = folderKey,
                    tla = folderAccessProto.toTlaVo(),
                    permissions = folderAccessProto.toPermissionsVo()
                )
            )
        }

        return folderAccessVos
    }

    /**
     * Runs only after a full sync; if nothing was saved during that sync, nothing is deleted.
     */
    internal fun cleanUpAfterFullSync(isFullSync: Boolean, canceled: AtomicBoolean) {
        if (!isFullSync) return
        if (canceled.get()) return

        if (pendingAccessKeys.isEmpty()) return

        removeUnlistedAccesses(pendingAccessKeys, canceled)
    }

    /**
     * Deletes the folder only when no stored access names it and no ancestor has one.
     */
    private fun deleteUnreachableFolder(
        folderUid: String,
        folderAccessProtos: List<Folder.FolderAccessData>,
        revokedAccesses: List<Folder.RevokedAccess>,
        canceled: AtomicBoolean
    ) {
        if (canceled.get()) return

        // This is read after the loop has updated the revoked access, so it sees the repository as
        // that update left it.
        val accessibleFolderUids = accessRepository.getAccessKeys().map { it.folderUid }.toSet()

        if (folderUid in accessibleFolderUids) return
        if (canceled.get()) return
        // The parent map comes from stored folders only, not from the batch.
        if (hasAccessibleAncestor(folderUid, driveFolderRepository.getParentUidMap(), accessibleFolderUids)) {
            return
        }
        if (canceled.get()) return

        // The whole batch and its revocation list are passed along with the single folder uid.
        deleteHandler.deleteFolders(setOf(folderUid), folderAccessProtos, revokedAccesses, canceled)
    }

    /**
     * Returns null when the proto has no permissions message; otherwise it copies each flag one to
     * one.
     */
    private fun Folder.FolderAccessData.toPermissionsVo(): DriveFolderPermissionsVo? {
        if (!hasPermissions()) return null
        return permissions.run {
            DriveFolderPermissionsVo(
                canAdd = canAdd,
                canRemove = canRemove,
                canDelete = canDelete,
                canListAccess = canListAccess,
                canUpdateAccess = canUpdateAccess,
                canChangeOwnership = canChangeOwnership,
                canEditRecords = canEditRecords,
                canViewRecords = canViewRecords,
                canApproveAccess = canApproveAccess,
                canRequestAccess = canRequestAccess,
                canUpdateSetting = canUpdateSetting,
                canListRecords = canListRecords,
                canListFolders = canListFolders
            )
        }
    }

    /**
     * Returns null when the proto has no TLA properties, and stores the timer notification type as
     * its numeric enum value.
     */
    private fun Folder.FolderAccessData.toTlaVo(): DriveFolderTlaVo? {
        return if (hasTlaProperties()) {
            tlaProperties.run {
                DriveFolderTlaVo(
                    expiration = expiration,
                    timerNotificationType = timerNotificationTypeValue,
                    rotateOnExpiration = rotateOnExpiration
                )
            }
        } else {
            null
        }
    }
}
