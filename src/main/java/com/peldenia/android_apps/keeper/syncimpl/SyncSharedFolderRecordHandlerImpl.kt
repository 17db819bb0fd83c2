package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.syncapi.SubfolderRecordSyncDownHandler
import com.peldenia.android_apps.keeper.syncapi.SyncSharedFolderRecordHandler
import com.peldenia.android_apps.keeper.syncapi.SyncType
import com.peldenia.android_apps.keeper.utils.extensions.toEncodedString
import com.veltalix.proto.Vault
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Passes sync-down subfolder record changes to the subfolder handler, skipping empty input.
 */
class SyncSharedFolderRecordHandlerImpl(
    private val subfolderRecordSyncDownHandler: SubfolderRecordSyncDownHandler
) : SyncSharedFolderRecordHandler {

    override fun processSharedFolderFolderRecords(sharedFolderFolderRecords: List<Vault.SharedFolderRecord>, syncType: SyncType, cancelSync: AtomicBoolean) {
        if (sharedFolderFolderRecords.isNotEmpty()) {
            subfolderRecordSyncDownHandler.saveSharedFolderFolderRecords(sharedFolderFolderRecords, syncType, cancelSync)
        }
    }

    override fun processRemovedSharedFolderFolderRecords(sharedFolderFolderRecordRemoved: List<Vault.SharedFolderRecord>, cancelSync: AtomicBoolean) {
        if (sharedFolderFolderRecordRemoved.isNotEmpty()) {
            subfolderRecordSyncDownHandler.deleteSharedFolderFolderRecords(sharedFolderFolderRecordRemoved, cancelSync)
        }
    }

    override fun processRemovedSharedFolderRecords(removedSFRList: List<Vault.SharedFolderRecord>, cancelSync: AtomicBoolean) {
        // If every entry has a blank folder uid, the map is empty and the handler is not called.
        groupRecordUidsByFolder(removedSFRList).also {
            if (it.isNotEmpty()) {
                subfolderRecordSyncDownHandler.removeRecordsFromSharedFolders(it)
            }
        }
    }

    /**
     * Example: (A,r1), (A,r2), (B,r3) gives {A: [r1, r2], B: [r3]}. Entries with a blank folder
     * uid are skipped, and record uids are not deduplicated.
     */
    fun groupRecordUidsByFolder(removedSFRList: List<Vault.SharedFolderRecord>): MutableMap<String, MutableList<String>> {
        val sfUidToRecordUidMap = HashMap<String, MutableList<String>>()

        removedSFRList.takeIf { it.isNotEmpty() }?.forEach {
            it.sharedFolderUid.toEncodedString().takeIf { uid -> uid.isNotBlank() }
                ?.let { sfUid ->
                    val recordList =
                        sfUidToRecordUidMap.getOrElse(
                            sfUid
                        ) { mutableListOf() }
                    recordList.add(it.recordUid.toEncodedString())
                    // getOrElse does not insert the new list, so it must be put back.
                    sfUidToRecordUidMap[sfUid] = recordList
                }
        }

        return sfUidToRecordUidMap
    }
}
