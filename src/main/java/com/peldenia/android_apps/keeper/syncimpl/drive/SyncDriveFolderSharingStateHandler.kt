/*
 * Copies server folder sharing flags onto matching entries of the shared merge-object map. Protos
 * are first turned into pairs of encoded folder uid and shared flag, then applied one by one in
 * list order. The flag set here is what SyncDriveFolderSaveHandler later writes as isShared.
 */
package com.peldenia.android_apps.keeper.syncimpl.drive

import com.peldenia.android_apps.keeper.utils.extensions.toEncodedString
import com.veltalix.proto.Vault
import java.util.concurrent.atomic.AtomicBoolean

class SyncDriveFolderSharingStateHandler(private val mergeObjectMap: SyncDriveFolderMergeObjectMap) {

    fun handleSharingStates(
        driveFolderSharingStateProtos: List<Vault.FolderSharingState>,
        canceled: AtomicBoolean
    ) {
        if (driveFolderSharingStateProtos.isEmpty()) {
            return
        }

        val serverObjects = toServerObjects(driveFolderSharingStateProtos, canceled)

        if (canceled.get()) {
            return
        }

        applySharingStates(serverObjects, mergeObjectMap, canceled)

        if (canceled.get()) {
            return
        }
    }

    fun applySharingStates(
        sharingStates: List<DriveFolderSharingStateServerObject>,
        mergeObjectMap: SyncDriveFolderMergeObjectMap,
        canceled: AtomicBoolean
    ) {
        for (sharingState in sharingStates) {
            if (canceled.get()) {
                return
            }

            applySharingState(sharingState, mergeObjectMap)
        }
    }

    fun applySharingState(
        serverObject: DriveFolderSharingStateServerObject,
        mergeObjectMap: SyncDriveFolderMergeObjectMap
    ) {
        val folderUid = serverObject.folderUid

        // Only the shared flag changes. The keepUnchanged argument is ignored, and a missing merge
        // object gets null back.
        mergeObjectMap.computeMergeObject(folderUid) { mergeObject, _ ->
            if (mergeObject == null) {
                return@computeMergeObject null
            }

            mergeObject.copy(shared = serverObject.shared)
        }
    }

    /**
     * On cancel an empty list is returned, so no partial set of states is applied.
     */
    fun toServerObjects(
        sharingStates: List<Vault.FolderSharingState>,
        canceled: AtomicBoolean
    ): List<DriveFolderSharingStateServerObject> {
        val serverObjects = ArrayList<DriveFolderSharingStateServerObject>(sharingStates.size)
        for (sharingState in sharingStates) {
            if (canceled.get()) {
                return emptyList()
            }
            serverObjects.add(
                DriveFolderSharingStateServerObject(
                    folderUid = sharingState.folderUid.toEncodedString(),
                    shared = sharingState.shared
                )
            )
        }
        return serverObjects
    }
}
