/*
 * Callbacks for user folder sync; updates bring untyped folders and a sync type, removals bring
 * folder UID strings.
 */
package com.peldenia.android_apps.keeper.syncapi

import java.util.concurrent.atomic.AtomicBoolean

interface SyncUserFolderHandler {
    fun onUserFoldersUpdated(userFolders: List<*>?, syncType: SyncType?, canceled: AtomicBoolean?)
    fun onUserFoldersRemoved(removedUserFolderUids: List<String?>?, canceled: AtomicBoolean?)
}
