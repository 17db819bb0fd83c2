/*
 * Passes shared-folder record sync events to SubfolderRecordSyncDownHandler after narrowing
 * untyped lists. Updated and deleted folder-record links go through as typed lists, with removal
 * messages rebuilt as SharedFolderFolderRecord. Removed shared-folder records are first grouped
 * into a map of folder uid to record uids. Each path skips the downstream call when nothing is
 * left.
 */
package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.syncapi.SubfolderRecordSyncDownHandler
import com.peldenia.android_apps.keeper.syncapi.SyncSharedFolderRecordHandler
import com.peldenia.android_apps.keeper.syncapi.SyncType
import com.peldenia.android_apps.keeper.utils.extensions.toEncodedString
import com.veltalix.proto.Vault
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class SyncSharedFolderRecordHandlerImpl(
    private val subfolderRecordSyncDownHandler: SubfolderRecordSyncDownHandler
) : SyncSharedFolderRecordHandler {

    override fun onSharedFolderRecordsUpdated(sharedFolderFolderRecords: List<*>?, syncType: SyncType?, canceled: AtomicBoolean?) {
        val records = sharedFolderFolderRecords.orEmpty().filterIsInstance<Vault.SharedFolderFolderRecord>()
        if (records.isNotEmpty()) {
            subfolderRecordSyncDownHandler.onSharedFolderFolderRecordsUpdated(records, syncType ?: SyncType.Partial, canceled)
        }
    }

    /**
     * Removed links arrive as SharedFolderFolderRecordRemove messages; they carry the same uids as
     * the links themselves.
     */
    override fun onSharedFolderRecordsDeleted(sharedFolderFolderRecordRemoved: List<*>?, canceled: AtomicBoolean?) {
        // Link and removal messages are both kept, while other types and nulls are dropped. [link
        // L, removal R, 5] becomes [L, a link carrying R's shared folder, folder and record uids].
        val removed = sharedFolderFolderRecordRemoved.orEmpty().mapNotNull {
            when (it) {
                is Vault.SharedFolderFolderRecord -> it
                is Vault.SharedFolderFolderRecordRemove -> Vault.SharedFolderFolderRecord.newBuilder()
                    .setSharedFolderUid(it.sharedFolderUid)
                    .setFolderUid(it.folderUid)
                    .setRecordUid(it.recordUid)
                    .build()
                else -> null
            }
        }
        if (removed.isNotEmpty()) {
            subfolderRecordSyncDownHandler.onSharedFolderFolderRecordsRemoved(removed, canceled)
        }
    }

    override fun onRecordsRemoved(removedSFRList: List<*>?, canceled: AtomicBoolean?) {
        groupRecordUidsByFolder(removedSFRList.orEmpty().filterIsInstance<Vault.SharedFolderRecord>()).also {
            if (it.isNotEmpty()) {
                subfolderRecordSyncDownHandler.onSharedFolderRemovedRecords(it)
            }
        }
    }

    /**
     * Groups record uids under their encoded shared folder uid, in input order, and skips any
     * folder uid that encodes to blank. Example: (F1,r1), (F2,r2), (F1,r3) gives {F1: [r1, r3],
     * F2: [r2]}, and a repeated pair stays repeated. The map is a HashMap, so key order is not
     * kept.
     */
    fun groupRecordUidsByFolder(removedSFRList: List<Vault.SharedFolderRecord>): MutableMap<String, List<String>> {
        val sfUidToRecordUidMap = HashMap<String, List<String>>()

        removedSFRList.takeIf { it.isNotEmpty() }?.forEach {
            it.sharedFolderUid.toEncodedString().takeIf { uid -> uid.isNotBlank() }
                ?.let { sfUid ->
                    val recordList =
                        sfUidToRecordUidMap.getOrElse(
                            sfUid
                        ) { emptyList() }
                    // getOrElse does not insert the new list, so the longer list must be put back.
                    sfUidToRecordUidMap[sfUid] = recordList + it.recordUid.toEncodedString()
                }
        }

        return sfUidToRecordUidMap
    }
}
