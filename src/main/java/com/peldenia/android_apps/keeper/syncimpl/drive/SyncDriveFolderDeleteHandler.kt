/*
 * Deletes drive folders locally while sparing folders that hold their own direct access. It reads
 * the parent map and merges stored access flags with pending sync changes to find folders with a
 * non-inherited entry. It keeps those whose upward chain reaches a deleted folder before any other
 * direct-access folder, and hands them to the repository to reparent in the same call that deletes
 * the requested folders.
 */
package com.peldenia.android_apps.keeper.syncimpl.drive

import com.peldenia.android_apps.keeper.common.database.room.data.DriveFolderAccessCompositeKeyVo
import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderAccessRepository
import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRepository
import com.peldenia.android_apps.keeper.utils.extensions.toUidString
import com.veltalix.proto.Folder
import java.util.concurrent.atomic.AtomicBoolean

class SyncDriveFolderDeleteHandler(
    private val folderRepository: DriveFolderRepository,
    private val folderAccessRepository: DriveFolderAccessRepository,
) {

    fun deleteFolders(
        folderUids: Set<String>,
        pendingFolderAccessProtos: List<Folder.FolderAccessData>,
        pendingRevokedAccesses: List<Folder.RevokedAccess>,
        canceled: AtomicBoolean,
    ) {
        // The flag is checked again after each repository read, so a cancel returns before
        // reparentAndDeleteFolders writes anything.
        if (folderUids.isEmpty() || canceled.get()) return

        val parentUidByFolderUid = folderRepository.getParentUidMap()
        if (canceled.get()) return
        val directAccessFolderUids = getDirectAccessFolderUids(
            inheritedByAccessKey = folderAccessRepository.getInheritedByMap(),
            pendingFolderAccessProtos = pendingFolderAccessProtos,
            pendingRevokedAccesses = pendingRevokedAccesses,
        )
        if (canceled.get()) return

        // Only direct-access folders outside the delete set qualify, and they go to the repository
        // as folders to reparent, not to delete.
        val descendantUidsToDelete = directAccessFolderUids
            .filter { folderUid ->
                folderUid !in folderUids &&
                    hasDeletedAncestor(
                        folderUid = folderUid,
                        folderUidsToDelete = folderUids,
                        directAccessFolderUids = directAccessFolderUids,
                        parentUidByFolderUid = parentUidByFolderUid,
                    )
            }
            .toSet()
        if (canceled.get()) return

        folderRepository.reparentAndDeleteFolders(
            folderUidsToReparent = descendantUidsToDelete,
            folderUidsToDelete = folderUids,
        )
    }

    fun getDirectAccessFolderUids(
        inheritedByAccessKey: Map<DriveFolderAccessCompositeKeyVo, Boolean>,
        pendingFolderAccessProtos: List<Folder.FolderAccessData>,
        pendingRevokedAccesses: List<Folder.RevokedAccess>,
    ): Set<String> {
        // Order matters: revocations remove stored keys first and pending accesses are put
        // afterwards, so an access both revoked and re-granted in one sync survives. A folder with
        // one inherited key and one non-inherited key still counts as direct, because any false
        // entry adds its folder.
        val accessStates = buildMap<DriveFolderAccessCompositeKeyVo, Boolean> {
            putAll(inheritedByAccessKey)
            pendingRevokedAccesses.forEach { revoked ->
                remove(revoked.toRevokedAccessKey())
            }
            pendingFolderAccessProtos.forEach { accessProto ->
                put(accessProto.toAccessKey(), accessProto.inherited)
            }
        }

        return accessStates.entries
            .filter { (_, inherited) -> !inherited }
            .map { (key) -> key.folderUid }
            .toSet()
    }

    /**
     * Walks parent links upward: the first deleted ancestor yields true, while a nearer
     * direct-access ancestor, a missing or null parent, or a revisited folder yields false.
     * Example: A is deleted, B is a child of A, and C is a child of B with direct access; C's walk
     * passes B, reaches A and returns true, but if B also had direct access C would get false.
     */
    fun hasDeletedAncestor(
        folderUid: String,
        folderUidsToDelete: Set<String>,
        directAccessFolderUids: Set<String>,
        parentUidByFolderUid: Map<String, String?>,
    ): Boolean {
        // Tracks visited folders so a cycle in the parent chain ends the walk
        val visitedFolderUids = mutableSetOf(folderUid)
        var parentUid = parentUidByFolderUid[folderUid]
        while (parentUid != null) {
            if (!visitedFolderUids.add(parentUid)) return false
            if (parentUid in folderUidsToDelete) return true
            if (parentUid in directAccessFolderUids) return false
            parentUid = parentUidByFolderUid[parentUid]
        }
        return false
    }

    fun Folder.FolderAccessData.toAccessKey(): DriveFolderAccessCompositeKeyVo {
        return DriveFolderAccessCompositeKeyVo(
            folderUid = folderUid.toUidString(),
            accessType = accessTypeValue,
            accessTypeUid = accessTypeUid.toUidString(),
        )
    }

    /**
     * Uses actorUid as accessTypeUid so that a revocation builds the same key as the matching
     * access record.
     */
    fun Folder.RevokedAccess.toRevokedAccessKey(): DriveFolderAccessCompositeKeyVo {
        return DriveFolderAccessCompositeKeyVo(
            folderUid = folderUid.toUidString(),
            accessType = accessTypeValue,
            accessTypeUid = actorUid.toUidString(),
        )
    }
}
