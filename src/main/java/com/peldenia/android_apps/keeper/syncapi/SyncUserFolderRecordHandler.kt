/*
 * Callbacks for user folder record sync, each with a nullable cancel flag; updates also take a
 * sync type.
 */
package com.peldenia.android_apps.keeper.syncapi

import java.util.concurrent.atomic.AtomicBoolean

interface SyncUserFolderRecordHandler {
    fun onUserFolderRecordsUpdated(userFolderRecords: List<*>?, syncType: SyncType?, canceled: AtomicBoolean?)
    /**
     * Deletions arrive as UID strings, whereas onUserFolderRecordsRemoved receives an untyped
     * list.
     */
    fun onUserFolderRecordsDeleted(uids: List<String?>?, canceled: AtomicBoolean?)
    fun onUserFolderRecordsRemoved(userFoldersRemovedRecords: List<*>?, canceled: AtomicBoolean?)
}
