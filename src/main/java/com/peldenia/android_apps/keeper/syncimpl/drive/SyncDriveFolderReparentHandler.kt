/*
 * Rewrites folder parent uids in the shared merge-object map from key server objects, then records
 * which already stored folders ended up with a different parent. reparentFolders reads the stored
 * parent map once and uses it twice: its keys join the known-uid set, and its values are the
 * baseline for comparison. Reparenting must run before marking so the comparison sees the new
 * parents. Marked uids persist until clearReparentedUids and are queried through isReparented.
 */
package com.peldenia.android_apps.keeper.syncimpl.drive

import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRepository
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class SyncDriveFolderReparentHandler(
    private val keyStateHelper: SyncDriveFolderKeyStateHelper,
    private val mergeObjectMap: SyncDriveFolderMergeObjectMap,
    private val folderRepository: DriveFolderRepository
) {

    private val reparentedFolderUids = ConcurrentHashMap.newKeySet<String>()

    fun clearReparentedUids() {
        reparentedFolderUids.clear()
    }

    fun reparentFolders(canceled: AtomicBoolean) {
        if (canceled.get()) {
            return
        }

        val localParentUidMap = folderRepository.getParentUidMap()
        reparentWithKnownUids(localParentUidMap.keys + mergeObjectMap.uids, canceled)
        markReparentedFolders(localParentUidMap, canceled)
    }

    fun reparentWithKnownUids(
        existingFolderUids: Set<String>,
        canceled: AtomicBoolean
    ) {
        val reparentedUidMap = buildParentUidMap(existingFolderUids)
        if (reparentedUidMap.isEmpty()) {
            return
        }

        var reparentedCount = 0
        for ((folderUid, parentUid) in reparentedUidMap) {
            if (canceled.get()) {
                return
            }
            // Only a changed parent produces a copy. An unchanged object is returned when
            // keepUnchanged is set and null otherwise, and an absent one yields null.
            mergeObjectMap.computeMergeObject(folderUid) { mergeObject, keepUnchanged ->
                if (mergeObject == null) {
                    return@computeMergeObject null
                }

                if (mergeObject.parentUid != parentUid) {
                    reparentedCount++
                    mergeObject.copy(parentUid = parentUid)
                } else if (keepUnchanged) {
                    mergeObject
                } else {
                    null
                }
            }
        }
    }

    /**
     * Skips any folder that has a DriveFolderDataFolderKeyServerObject entry, and any folder whose
     * first DriveFolderKeyServerObject is missing or has no parent uid. A folder naming itself as
     * parent maps to null. Every other parent goes through resolveKnownFolderUid with the known
     * uids.
     */
    fun buildParentUidMap(existingFolderUids: Set<String>): Map<String, String?> {
        val reparentedUidMap = mutableMapOf<String, String?>()
        val keyServerObjectMap = keyStateHelper.copyKeyServerObjects()

        for ((folderUid, serverObjects) in keyServerObjectMap) {
            if (serverObjects.any { it is DriveFolderDataFolderKeyServerObject }) {
                continue
            }

            val folderDataFolderKeyServerObject = serverObjects
                .filterIsInstance<DriveFolderKeyServerObject>()
                .firstOrNull()

            val parentFolderUid = folderDataFolderKeyServerObject?.parentFolderUid
                ?: continue

            reparentedUidMap[folderUid] = if (parentFolderUid == folderUid) {
                null
            } else {
                resolveKnownFolderUid(parentFolderUid, existingFolderUids)
            }
        }

        return reparentedUidMap
    }

    fun isReparented(folderUid: String): Boolean {
        return folderUid in reparentedFolderUids
    }

    /**
     * A folder counts as reparented only if it is already stored and its merged parent differs, so
     * new folders are never marked. Example: stored F→P1 with merged F→P2 marks F, while stored
     * null with merged null does not.
     */
    fun markReparentedFolders(
        localParentUidMap: Map<String, String?>,
        canceled: AtomicBoolean
    ) {
        mergeObjectMap.getMergeObjects().forEach { mergeObject ->
            if (canceled.get()) {
                return
            }
            if (
                mergeObject.uid in localParentUidMap &&
                localParentUidMap[mergeObject.uid] != mergeObject.parentUid
            ) {
                reparentedFolderUids.add(mergeObject.uid)
            }
        }
    }
}
