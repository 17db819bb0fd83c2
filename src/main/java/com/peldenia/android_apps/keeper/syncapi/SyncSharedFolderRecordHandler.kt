/*
 * Callbacks for shared-folder record changes; updates carry a sync type, while deletions and
 * removals take just a list and a nullable cancel flag.
 */
package com.peldenia.android_apps.keeper.syncapi

import java.util.concurrent.atomic.AtomicBoolean

interface SyncSharedFolderRecordHandler {
    fun onSharedFolderRecordsUpdated(
        sharedFolderFolderRecords: List<*>?,
        syncType: SyncType?,
        canceled: AtomicBoolean?
    )

    fun onSharedFolderRecordsDeleted(sharedFolderFolderRecordRemoved: List<*>?, canceled: AtomicBoolean?)
    fun onRecordsRemoved(removedSFRList: List<*>?, canceled: AtomicBoolean?)
}
