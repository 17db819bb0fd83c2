/*
 * Declares drive folder callbacks for a sync: a start with the full-sync flag, removals, folder
 * and sharing-state protos, and completion. Every list is untyped.
 */
package com.peldenia.android_apps.keeper.syncapi

import java.util.concurrent.atomic.AtomicBoolean

interface SyncDriveFolderHandler {
    fun onSyncBegin(isFullSync: Boolean, canceled: AtomicBoolean)
    fun handleRemovedFolders(removedFolders: List<*>, folderAccessProtos: List<*>, revokedFolderAccesses: List<*>, canceled: AtomicBoolean)
    fun handleDriveFolders(driveFolderProtos: List<*>, driveFolderSharingStateProtos: List<*>, syncType: SyncType, canceled: AtomicBoolean)
    fun onSyncComplete()
}
