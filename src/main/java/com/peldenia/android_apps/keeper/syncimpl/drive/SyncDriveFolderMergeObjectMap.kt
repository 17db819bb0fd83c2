/*
 * Keeps the per-sync folder merge objects keyed by uid, and seeds each entry from the repository
 * the first time its uid is computed. Callers update entries through computeMergeObject, while
 * uids and getMergeObjects return copies taken at call time.
 */
package com.peldenia.android_apps.keeper.syncimpl.drive

import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRepository
import java.util.concurrent.ConcurrentHashMap

class SyncDriveFolderMergeObjectMap(
    private val driveFolderRepository: DriveFolderRepository
) {
    private val mergeObjects = ConcurrentHashMap<String, SyncDriveFolderMergeObject>()

    val uids: Set<String> get() = mergeObjects.keys.toSet()

    val isEmpty: Boolean get() = mergeObjects.isEmpty()

    fun getMergeObjects(): List<SyncDriveFolderMergeObject> = mergeObjects.values.toList()

    fun clear() {
        mergeObjects.clear()
    }

    fun computeMergeObject(
        uid: String,
        transform: (SyncDriveFolderMergeObject?, isExisting: Boolean) -> SyncDriveFolderMergeObject?
    ): SyncDriveFolderMergeObject? {
        // Load from the repository only when the uid is not in the map yet
        val existing = if (mergeObjects.containsKey(uid)) null else loadMergeObject(uid)
        return mergeObjects.compute(uid) { _, current ->
            val prior = current ?: existing
            // isExisting is true only for an entry already in the map; a value loaded from the
            // repository arrives with false. If transform returns null, the entry is removed or
            // never added.
            transform(prior, current != null)
        }
    }

    private fun loadMergeObject(uid: String): SyncDriveFolderMergeObject? {
        val vo = driveFolderRepository.getFolder(uid) ?: return null
        return SyncDriveFolderMergeObject(
            uid = uid,
            parentUid = vo.parentUid,
            folderKey = vo.folderKey,
            data = vo.data,
            ownerAccountUid = vo.ownerAccountUid,
            shared = vo.isShared,
        )
    }
}
