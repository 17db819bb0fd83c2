/*
 * Callbacks for changes to folders inside shared folders; updates also get the sync type, while
 * removals get just the items and a nullable cancel flag.
 */
package com.peldenia.android_apps.keeper.syncapi

import java.util.concurrent.atomic.AtomicBoolean

interface SyncSharedFolderFolderHandler {
    fun onSharedFolderFoldersUpdated(sharedFolderFolders: List<*>?, syncType: SyncType?, canceled: AtomicBoolean?)
    fun onSharedFolderFoldersRemoved(sharedFolderFolderRemoved: List<*>?, canceled: AtomicBoolean?)
}
